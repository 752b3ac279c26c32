/*
 * Drives VoiceChangeActivity through its list rows. Each test first writes a short silent WAV into
 * a temporary folder, then starts the screen with that path as the "filename" extra. A tap is a
 * click on imageView1 of a row freshly built by the adapter for that position. Results are read
 * back two ways: the play or pause drawable on a new row, and Robolectric's SoundPool shadow,
 * which logs every playback of the recording's path with its rate. The rate list therefore grows
 * in playback order from setup onward, and a test can assert the whole history.
 */
package com.zallarex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangeActivityTest {
    /**
     * The rule makes a new folder for each test and deletes it afterwards, so every test gets its
     * own recording file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String recording;
    private ActivityController<VoiceChangeActivity> controller;
    private VoiceChangeActivity activity;

    @Before
    public void openScreenWithRecording() throws IOException {
        recording = writeWav(folder.newFile("recording.wav"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceChangeActivity.class)
                .putExtra("filename", recording);
        // setup() takes the activity through create, start, resume and visible, so the list is
        // laid out before any test reads its height or rows.
        controller = Robolectric.buildActivity(VoiceChangeActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void openShowsTheWaitDialogForFiveSecondsNineVoicesAndTheBannerUnderTheList() throws Exception {
        assertNotNull(activity.getSupportActionBar());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = activity.findViewById(R.id.list);
        assertEquals(9, list.getAdapter().getCount());
        for (int position = 0; position < 9; position++) {
            assertEquals(activity.voiceNames[position], ((TextView) row(position).findViewById(R.id.textView1)).getText().toString());
            assertEquals(VoiceChangeActivity.avatarIcons[position], resourceOf(row(position).findViewById(R.id.imageView_save)));
            assertEquals(R.drawable.play, icon(position));
        }
        LinearLayout root = activity.findViewById(R.id.rootViewGroup);
        assertEquals(list, root.getChildAt(0));
        // The list has to sit above the banner in the root group and still get a nonzero height,
        // so the banner cannot have pushed it out of view.
        assertTrue(root.getChildAt(1) instanceof AdView);
        assertTrue(list.getHeight() > 0);

        // The loop sleeps in real time and idles the main looper so that work posted back to it
        // runs. The ten-second cap makes a dialog that never closes fail the assertion instead of
        // hanging the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (dialog.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playShowsPauseOnTheRowAndPlayOnTheOthersAtTheRowsRate() {
        tap(2);
        for (int position = 0; position < 9; position++) {
            assertEquals(position == 2 ? R.drawable.pause : R.drawable.play, icon(position));
        }
        // A single tap gives exactly one playback, and row 2 plays at 1.4.
        assertEquals(List.of(1.4f), rates());
    }

    @Test
    public void tapOnAnotherRowMovesPauseThereAndPlaysAtItsRate() {
        tap(0);
        tap(7);
        assertEquals(R.drawable.play, icon(0));
        assertEquals(R.drawable.pause, icon(7));
        // Tapping row 7 while row 0 plays adds a second playback at 1.9, and the pause icon moves
        // from row 0 to row 7.
        assertEquals(List.of(1.8f, 1.9f), rates());
    }

    @Test
    public void secondTapStopsAndReloadsAndAFurtherTapPlaysAgain() {
        tap(5);
        tap(5);
        assertEquals(R.drawable.play, icon(5));
        // The second tap on the same row stops playback instead of starting it, so the history
        // still holds only the first 1.2.
        assertEquals(List.of(1.2f), rates());
        tap(5);
        assertEquals(R.drawable.pause, icon(5));
        assertEquals(List.of(1.2f, 1.2f), rates());
        // Stopping reloaded the recording, so the second playback is of a new sample of the same path.
        List<ShadowSoundPool.Playback> playbacks = shadowOf(activity.sp).getPathPlaybacks(recording);
        assertNotEquals(playbacks.get(0).soundId, playbacks.get(1).soundId);
    }

    @Test
    public void backFinishesTheScreenAndFindsNoInterstitialLoaded() {
        tap(3);
        // No interstitial is ever loaded here, so going back must finish the screen and log "Ad is
        // not loaded" under the tag "Check Dev".
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Check Dev").stream().anyMatch(log -> log.msg.equals("Ad is not loaded")));
        // The screen is torn down before the five seconds are up.
        controller.pause().stop().destroy();
        // Left within the five seconds, the wait dialog goes with the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachRowPlaysAtItsOwnRateAndAPositionPastTheRowsPlaysNothing() {
        for (int position = 0; position <= 9; position++) {
            activity.playVoice(1, position);
        }
        // One rate per position, in order: 0 gives 1.8, 7 gives 1.9 and 8 gives 0.95. Position 9
        // adds no entry, so the list stays at nine.
        assertEquals(List.of(1.8f, 1.6f, 1.4f, 1.3f, 1.25f, 1.2f, 1.1f, 1.9f, 0.95f), rates());
    }

    /**
     * The adapter builds a new view on every call, so each read reflects the adapter's current
     * state for that position and not a view cached earlier.
     */
    private View row(int position) {
        ListView list = activity.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    private int icon(int position) {
        return resourceOf(row(position).findViewById(R.id.imageView1));
    }

    private void tap(int position) {
        row(position).findViewById(R.id.imageView1).performClick();
    }

    /**
     * Only playbacks of this test's recording path are kept, in the order they happened.
     */
    private List<Float> rates() {
        return shadowOf(activity.sp).getPathPlaybacks(recording).stream().map(playback -> playback.rate).collect(Collectors.toList());
    }

    static int resourceOf(ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    /** Writes 0.1 s of 8 kHz, 8-bit mono PCM as a WAV file. */
    private static String writeWav(File file) throws IOException {
        // 800 one-byte samples at 8000 Hz make 0.1 s. ByteBuffer.allocate zero-fills, so the data
        // after the header is silence.
        int samples = 800;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 + 800, counting everything after its own field. The fmt chunk is 16
        // bytes: PCM format 1, one channel, 8000 Hz, a byte rate of 8000 (8000 × 1 channel × 1
        // byte), a block align of 1 and 8 bits per sample. The data chunk then declares 800 bytes.
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        Files.write(file.toPath(), wav.array());
        return file.getPath();
    }
}
