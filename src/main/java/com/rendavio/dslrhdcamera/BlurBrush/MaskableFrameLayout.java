package com.rendavio.dslrhdcamera.BlurBrush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only through a mask drawable: the children are drawn, then
 * the mask, stretched over the layout, is combined with them by mPorterDuffXferMode.
 */
public class MaskableFrameLayout extends FrameLayout {
    /**
     * How the mask combines with the children; getModeFromInteger gives it.
     */
    public static PorterDuffXfermode mPorterDuffXferMode;
    private final Paint mPaint = new Paint();
    private Drawable mMask;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 6 keeps the children only where the mask is (hand and pixel blur: the blurred copy shows
     * where the user painted); 5, and any other value, keeps them only where the mask is not
     * (linear, ripple and square: the shape stays sharp, the rest is blurred).
     */
    public static PorterDuffXfermode getModeFromInteger(int index) {
        return new PorterDuffXfermode(index == 6 ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.DST_OUT);
    }

    /**
     * Sets the mask and redraws.
     */
    public void setMask(Drawable mask) {
        mMask = mask;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mMask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The mask goes into a layer of its own, which is laid onto the children with the mode.
        mPaint.setXfermode(mPorterDuffXferMode);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint);
        mMask.setBounds(0, 0, getWidth(), getHeight());
        mMask.draw(canvas);
        canvas.restoreToCount(count);
    }
}
