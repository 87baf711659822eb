package com.rendavio.dslrhdcamera.stickerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image sticker on the editor: moved and sized by touch, with hideable handles.
 */
public class StickerImageView extends StickerFrame {
    public StickerImageView(Context context) {
        super(context, new ImageView(context), dp(context, 140), dp(context, 140));
    }

    public void setImageResource(int resId) {
        ((ImageView) getChildAt(0)).setImageResource(resId);
    }
}
