package com.rendavio.dslrhdcamera.lib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One image from the assets per item, read from the given asset paths ("frame/x.png"); the
 * position is the array index and a null path shows an empty ImageView.
 */
public class HorizontalItemAdapter extends BaseAdapter {
    private final Context context;
    private final String[] assetPaths;

    public HorizontalItemAdapter(Context context, String[] assetPaths) {
        this.context = context;
        this.assetPaths = assetPaths;
    }

    /**
     * A null array (the asset listing failed) is an empty list.
     */
    @Override
    public int getCount() {
        return assetPaths == null ? 0 : assetPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return assetPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = new ImageView(context);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setPadding(size / 16, size / 16, size / 16, size / 16);
        if (assetPaths[position] != null) {
            try (InputStream in = context.getAssets().open(assetPaths[position])) {
                iv.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return iv;
    }
}
