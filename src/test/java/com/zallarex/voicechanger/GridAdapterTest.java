/*
 * Checks under Robolectric that GridAdapter fills each cell with the name and drawable found at
 * the same index of its two arrays. It also checks that a view passed back in as the recycled view
 * is returned again, now showing the new position.
 */
package com.zallarex.voicechanger;

import static com.zallarex.voicechanger.VoiceChangeActivityTest.resourceOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {
    @Test
    public void showsEachNameWithItsImageAndRebindsARecycledView() {
        Context context = RuntimeEnvironment.getApplication();
        GridView grid = new GridView(context);
        GridAdapter adapter = new GridAdapter(context, new String[]{"Baby", "Old"}, new int[]{R.drawable.baby, R.drawable.old});
        grid.setAdapter(adapter);

        View view = adapter.getView(0, null, grid);
        assertShows(view, "Baby", R.drawable.baby);
        // assertSame proves that the adapter rebinds the view it was given instead of inflating a
        // new one. The next check proves that both its text and its image were replaced.
        assertSame(view, adapter.getView(1, view, grid));
        assertShows(view, "Old", R.drawable.old);
    }

    private static void assertShows(View view, String name, int image) {
        assertEquals(name, ((TextView) view.findViewById(R.id.grid_text)).getText().toString());
        // An ImageView keeps only a Drawable, so resourceOf reads the resource id that
        // Robolectric's shadow recorded when that drawable was created.
        assertEquals(image, resourceOf(view.findViewById(R.id.logo)));
    }
}
