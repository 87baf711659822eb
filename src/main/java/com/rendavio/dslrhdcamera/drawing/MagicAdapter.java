/*
 * Wraps a list of drawable resource ids: position indexes the list, and the id itself serves as
 * both item and item id. The selected index is read only in getView, and setSelectedPosition does
 * not notify observers, so the highlight moves only once the list redraws its items.
 */
package com.rendavio.dslrhdcamera.drawing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One image per drawable id; the picked one (setSelectedPosition) gets a highlighted background.
 * Serves the editors' magic brush list and the sticker grid.
 */
public class MagicAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> drawableIds;
    /**
     * -1 matches no position, so nothing is highlighted before the first pick.
     */
    private int selected = -1;

    public MagicAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        // The list is kept by reference, so changes to it show at the next getCount or getView.
        this.drawableIds = drawableIds;
    }

    public void setSelectedPosition(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return drawableIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        // Recycled views are reused as they are; only new ones get the 64 dp size and an eighth of
        // it as padding (128 px and 16 px at density 2).
        if (iv == null) {
            iv = new ImageView(context);
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
            iv.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        iv.setImageResource(drawableIds.get(position));
        // Colour 0 is transparent, which clears the highlight from a recycled view that had it.
        iv.setBackgroundColor(position == selected ? 0xFFFFD54F : 0);
        return iv;
    }
}
