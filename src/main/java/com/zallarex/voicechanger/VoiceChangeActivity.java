/*
 * Screen that lists nine voice presets and plays one recording, named by the filename intent
 * extra, through a single-stream SoundPool at a playback rate chosen per preset. A row's play
 * button updates the shared selectedIndex and playState and rewrites playIcons. It then refreshes
 * the list and calls playVoice, which either plays the sample at that row's rate or stops the
 * stream and reloads the file. onCreate also sets up a banner AdView and an InterstitialAd with
 * one shared AdRequest. onBackPressed and onDestroy stop the current stream, and onDestroy then
 * releases the pool.
 */
package com.zallarex.voicechanger;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class VoiceChangeActivity extends AppCompatActivity {
    /**
     * Mutable: the click handler rewrites it so each row
     * shows play or pause. It must have as many entries as voiceNames.
     */
    final int[] playIcons = new int[]{R.drawable.play, R.drawable.play, R.drawable.play, R.drawable.play, R.drawable.play, R.drawable.play, R.drawable.play, R.drawable.play, R.drawable.play};
    /**
     * One avatar per row, indexed by position, so it must stay as long as voiceNames; getView
     * reads it with no bounds check.
     */
    static final int[] avatarIcons = new int[]{R.drawable.baby, R.drawable.image04, R.drawable.image05, R.drawable.image01, R.drawable.image02, R.drawable.image03, R.drawable.old, R.drawable.icon, R.drawable.icon};
    ProgressDialog progressDialog;
    ListView lv ;
    /**
     * Starts at 100, which matches no row index from 0 to 8, so the first tap on any row takes the
     * play branch.
     */
    int selectedIndex = 100;
    /**
     * 1 asks playVoice to play and 2 asks it to stop; the click handler sets 2 only when the row
     * already selected is tapped while in state 1.
     */
    int playState = 1;
    SoundPool sp;
    /**
     * The index of each label is the position that playVoice switches on, so reordering labels
     * changes which rate each label plays at.
     */
    String[] voiceNames = new String[]{"Cute Baby", "Small Baby", "10 Year Girl / Boy", "15 Year Girl / Boy", "20 Year Girl / Boy", " 35 Year Women / Men", "Old Women / Men", "Loud Tone Girl / Boy","Low Tone Girl / Boy"};
    /**
     * Kept so that playVoice can load the same file again after a stop.
     */
    String filename;
    /**
     * Sample id from the latest load; it is replaced on every stop, so the next play uses the
     * newest load.
     */
    int soundId;
    private InterstitialAd interstitialAd=null;
    /**
     * Holds 0 until the first play call, and afterwards the id of the last stream started.
     */
    int currentStreamId;

    AdRequest adRequest;
    AdView adView;

    /**
     * Inner, non-static adapter, so rows and their click handlers read and write the activity's
     * arrays and play state directly.
     */
    public class VoiceListAdapter extends BaseAdapter {
        Context context;

        VoiceListAdapter(Context context) {

            this.context = context;
        }

        @Override
        public int getCount() {
            return voiceNames.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            View row;

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and the recycled view is ignored, so each row
            // gets a fresh click listener bound to its own position.
            row = inflater.inflate(R.layout.list_item, null);

            final ImageView playButton = row.findViewById(R.id.imageView1);
            TextView text = row.findViewById(R.id.textView1);
            ImageView avatarImageView = row.findViewById(R.id.imageView_save);

            avatarImageView.setImageResource(avatarIcons[position]);
            text.setText(voiceNames[position]);
            playButton.setImageResource(playIcons[position]);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //reset all others
                    for (int i = 0; i < playIcons.length; i++) {
                        // Clearing every entry first leaves at most one pause icon in the list.
                        playIcons[i] = R.drawable.play;
                    }

                    // Example: tap row 3, selectedIndex becomes 3 and state 1, and it plays. Tap 3
                    // again, the state becomes 2, and it stops. Tap 3 once more, the condition
                    // fails on state 2, so the state becomes 1 and it plays again. Tapping row 5
                    // instead always takes the else branch.
                    if (selectedIndex == position && playState == 1) {
                        playIcons[position] = R.drawable.play;
                        playState = 2;
                    } else {
                        playIcons[position] = R.drawable.pause;
                        selectedIndex = position;
                        playState = 1;
                    }

                    // Rows are rebuilt from playIcons, so the icon changes only appear after this
                    // refresh.
                    notifyDataSetChanged();

                    // Passes the updated field; playVoice's parameter has the same name and
                    // shadows it.
                    playVoice(playState, position);
                }
            });

            return row;
        }
    }

    /**
     * Any state other than 2 is treated as play.
     */
    public void playVoice(int playState, int position) {
        Log.d(VoiceChangeActivity.class.getName(), "voice changer========== " + playState + "  position=== " + position);
        if (playState == 2) {
            sp.stop(currentStreamId);
            // Stopping reloads the file, so soundId gets a new sample id. Loading is
            // asynchronous, so the new id may not be playable at once.
            sp.unload(soundId);
            soundId = sp.load(filename, 0);
            // This empty listener replaces the one set in onCreate; neither acts on completion, so
            // nothing waits for the reload.
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                }
            });
        }else {
            // each voice plays the recording at its own playback rate
            switch (position) {
                // The arguments are left and right volume 1, priority 0, loop 0 (play once) and
                // rate. SoundPool accepts rates from 0.5 to 2.0, and all nine rates here fall
                // inside that range. At 1.8 the clip lasts about 1/1.8, roughly 0.56, of its
                // length, with a raised pitch.
                case 0:
                    currentStreamId = sp.play(soundId, 1, 1, 0, 0, 1.8f);

                    break;

                case 1:
                    currentStreamId = sp.play(soundId, 1, 1, 0, 0, 1.6f);
                    break;

                case 2:
                    currentStreamId = sp.play(soundId, 1, 1, 0, 0, 1.4f);
                    break;

                case 3:

                    currentStreamId = sp.play(soundId, 1, 1, 0, 0, 1.3f);
                    break;
                case 4:

                    currentStreamId = sp.play(soundId, 1, 1, 0, 0,  1.25f);

                    break;
                case 5:

                    currentStreamId = sp.play(soundId, 1, 1, 0, 0,  1.2f);

                    break;
                case 6:

                    currentStreamId = sp.play(soundId, 1, 1, 0, 0,  1.1f);

                    break;
                case 7:
                    // Row 7 has the highest rate, 1.9, above rows 0 and 1 at 1.8 and 1.6.
                    currentStreamId = sp.play(soundId, 1, 1, 0, 0,  1.9f);

                    break;
                case 8:

                    // 0.95 is the only rate below 1, so this row plays slightly slower and lower
                    // than the recording.
                    currentStreamId = sp.play(soundId, 1, 1, 0, 0,  0.95f);

                    break;
                // Positions outside 0 to 8 play nothing and leave currentStreamId unchanged.
                default:
                    break;
            }
        }

    }

    /**
     * Each call creates a new interstitial that replaces the one held in the field. It loads with
     * the shared adRequest, so onCreate must build that request before calling this.
     */
    public void loadInterstitialAd() {
        // Instantiate the interstitial ad and load the ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.f(getResources().getString(R.string.ad_unit_id));
        interstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd is called. Two of its overrides log, and all three
        // then call the empty base methods.
        interstitialAd.setAdListener(new AdEventListener(VoiceChangeActivity.this) {

            @Override
            public void f() {
                Log.v("devvvvvv", "add closed!!!!");

                super.f();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void k() {
                super.k();
                Log.d(getClass().getName(), "add loaded!!!!");
            }
        });

    }

    /**
     * Does nothing when interstitialAd is null, and swallows any exception thrown inside.
     */
    public void showAds() {
        try {

            Log.e("bhhhhhh", "showads");
            if (interstitialAd != null) {
                if (interstitialAd.b()) {

                    Log.e("bhhhhhh", "isLoaded");
                    interstitialAd.i();
                } else {
                    Log.e("Check Dev", "Ad is not loaded");

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity is already finishing when the stream is
        // stopped and showAds is called.
        super.onBackPressed();
        try {
            sp.stop(currentStreamId);
            showAds();
        }catch (Exception e){
            Log.e("Exception onBackPressed",""+e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.voice_change_screen);

        // Create the adView.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
        adView.setAdSize(AdSize.m);
        // The banner gets a plain AdEventListener, whose callbacks are all empty.
        adView.setAdListener(new AdEventListener(this));

        LinearLayout layout = findViewById(R.id.rootViewGroup);
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // addView with no index puts the banner after the children that rootViewGroup already has.
        layout.addView(adView, adParams);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.c("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.c("DD526B8468E58631F643D3665D666111");
        adRequestBuilder.c("FA6A0F71A78CF9FCB18B0B03B1B8C7A5");
        adRequestBuilder.c("65FD0DE0B1FCCFDDEDBACC06E800C6DB");
        adRequestBuilder.c("4FD9E123FBCEDFC320CBD9D84CB420E4");
        adRequestBuilder.c("B75D3C9E1987173D1E6C4213D67B8F20");
        adRequestBuilder.c("0AE6D3A9EBC25BBFA3C3A9132EF49E0E");
        adRequestBuilder.c("3D74E49D3DE1DD3B05350D03B0D5F2EB");
        adRequestBuilder.c("065745458F59BB3F1AC65E10FF95363D");
        adRequestBuilder.c("20839FB1A14D32C17F33D1119793AB3B");
        adRequestBuilder.c("ECB0E85A89944B08FB42A1AC8FEDA67A");
        adRequestBuilder.c("F20E1094A43333FCA7797AA29BB156C2");
        adRequestBuilder.c("89E1B1048A3199F60E93983906E23B9C");
        adRequestBuilder.c("BEA15E786FD059ADC71693A52A6AA232");

        // The request is built once and kept in a field so that loadInterstitialAd can reuse it.
        adRequest = adRequestBuilder.d();
        adView.loadAd(adRequest);

        // Must come after adRequest is assigned; called earlier, it would pass null to loadAd.
        loadInterstitialAd();

        lv= findViewById(R.id.list);

        // The launching intent must supply this extra; new File(filename) below throws
        // NullPointerException when it is null.
        filename=getIntent().getStringExtra("filename");

        // maxStreams is 1, so starting a new play ends any stream still sounding, for example when
        // switching from row 3 to row 5 without stopping first.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = sp.load(filename, 0);

        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });
        // The fourth argument makes the dialog indeterminate; it covers the list until the thread
        // below dismisses it.
        progressDialog = ProgressDialog.show(VoiceChangeActivity.this, "Please Wait", "Loading...", true);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // A fixed 5000 ms wait that is not tied to load completion; an interrupt only
                    // ends the wait early, and the dialog is still dismissed.
                    Thread.sleep(5000);
                } catch (Exception e) {

                }


                // The dismiss is posted to the UI thread because this worker thread must not touch
                // the dialog.
                VoiceChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            progressDialog.dismiss();
                    }
                });
            }

        });

        thread.start();

        Log.e("" + soundId, "sp.load(filename, 0)" + filename);

        Log.d("TAG", "filename:" + filename);

        // The File is used only to log the size; length() returns 0 when the file does not exist.
        File file = new File(filename);
        Log.e(VoiceChangeActivity.class.getName(), "file size=========== " + file.length());
        Log.e(VoiceChangeActivity.class.getName(), "soundId========= " + soundId);


        lv.setDivider(new ColorDrawable(Color.LTGRAY));
        // The divider height is in pixels.
        lv.setDividerHeight(6);
        // The adapter is attached last, after sp and soundId are set, so any row click finds a
        // pool to play from.
        lv.setAdapter(new VoiceListAdapter(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // playState goes back to 1, the play value.
            playState = 1;
            progressDialog.dismiss();
            // Stop comes before release because a released pool cannot be used; the catch only
            // logs whatever these calls throw.
            sp.stop(currentStreamId);
            sp.release();

        }catch (Exception e){
            Log.e("Exception onDestroy",""+e);
        }

    }
}
