/*
 * Builds a one-row dialog of eight fixed colour swatches, each carrying its own colour in its tag;
 * a tap reads the tag back, passes it to the listener and dismisses. The listener and the outlined
 * swatch are both fixed in the constructor, so showing a different current colour takes a new
 * dialog.
 */
package com.rendavio.dslrhdcamera.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog with a row of colour swatches; a tap hands that colour to the listener and closes it.
 * The swatch of the current colour is outlined.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    private static final int[] COLORS = {Color.RED, 0xFFFF9800, Color.YELLOW, 0xFF4CAF50,
            Color.BLUE, 0xFF9C27B0, Color.BLACK, Color.WHITE};
    private final OnColorChangedListener listener;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        setTitle("Brush colour");
        LinearLayout row = new LinearLayout(context);
        // Swatch height is 40 dp in pixels; at density 2.0 that is 80 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            GradientDrawable d = new GradientDrawable();
            d.setColor(color);
            // The swatch equal to initialColor gets a stroke of size/8 (10 px at 80 px) instead of
            // 1 px; if initialColor matches none of COLORS, no swatch stands out.
            d.setStroke(color == initialColor ? size / 8 : 1, Color.DKGRAY);
            swatch.setBackground(d);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            // Width 0 with weight 1 shares the row equally among the eight swatches.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1f);
            lp.setMargins(4, 8, 4, 8);
            row.addView(swatch, lp);
        }
        setContentView(row);
    }

    @Override
    public void onClick(View v) {
        // The tag set in the constructor is the boxed colour, so the cast unboxes it to the int
        // the listener takes.
        listener.colorChanged((Integer) v.getTag());
        dismiss();
    }

    /**
     * Receives the picked colour.
     */
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }
}
