/*
 * Grid adapter that shows, for each position, the name and the image resource at the same index of
 * two parallel arrays. It inflates grid_item only when no recycled view is passed in, and refills
 * the text and logo on every call.
 */
package com.zallarex.voicechanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class GridAdapter extends BaseAdapter {
    private final int[] images;
    private final String[] names;
    private Context context;
    /**
     * The arrays are kept by reference. images must have at least names.length entries, because
     * getCount counts names while getView indexes both arrays.
     */
    public GridAdapter(Context context, String[] names, int[] images ) {
        this.context = context;
        this.images = images;
        this.names = names;
    }
    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed: every position gives null here and id 0 below.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            grid = inflater.inflate(R.layout.grid_item, null);
        } else {
            grid = view;
        }
        TextView text = grid.findViewById(R.id.grid_text);
        ImageView imageView = grid.findViewById(R.id.logo);
        // Both views are set on every call because a recycled view still shows the name and image
        // of the position it last held.
        text.setText(names[i]);
        imageView.setImageResource(images[i]);
        return grid;
    }
}
