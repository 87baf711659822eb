package com.rendavio.dslrhdcamera.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text sticker on the editor: moved and sized by touch, with hideable handles. The font is a
 * platform family name such as "sans-serif", "serif" or "monospace".
 */
public class StickerTextView extends StickerFrame {
    public StickerTextView(Context context) {
        super(context, new TextView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text().setTextSize(36);
        int p = dp(context, 8);
        text().setPadding(p, p, p, p);
    }

    private TextView text() {
        return (TextView) getChildAt(0);
    }

    public void setText(String text) {
        text().setText(text);
    }

    public void setColor(int color) {
        text().setTextColor(color);
    }

    public void setFont(String font) {
        text().setTypeface(Typeface.create(font, Typeface.NORMAL));
    }
}
