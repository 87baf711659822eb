package com.rendavio.dslrhdcamera.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Base of the image and text stickers: holds the content (child 0) inside a border (the
 * foreground) with a corner handle (child 1). A drag moves the sticker, a drag on the handle or a
 * pinch scales it, and a tap reaches its OnClickListener. setControlItemsHidden hides border and
 * handle.
 */
public class StickerFrame extends FrameLayout {
    private final Drawable border;
    private final View handle;
    private final int slop;
    private float downX, downY, lastX, lastY, centreX, centreY, startDist, startScale;
    private boolean moved, sizing;

    StickerFrame(Context context, View content, int width, int height) {
        super(context);
        int h = dp(context, 24);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(h / 2, h / 2, h / 2, h / 2);
        addView(content, lp);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(h / 8, 0xFF1E88E5, h / 4f, h / 6f);
        border = new InsetDrawable(frame, h / 2);
        setForeground(border);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF1E88E5);
        dot.setStroke(h / 12, Color.WHITE);
        handle = new View(context);
        handle.setBackground(dot);
        addView(handle, new LayoutParams(h, h, Gravity.BOTTOM | Gravity.END));
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public void setControlItemsHidden(boolean hidden) {
        setForeground(hidden ? null : border);
        handle.setVisibility(hidden ? GONE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getRawX(), y = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                // Local coordinates are unscaled, so the centre on screen is found through the scale.
                centreX = x - (e.getX() - getWidth() / 2f) * getScaleX();
                centreY = y - (e.getY() - getHeight() / 2f) * getScaleY();
                sizing = handle.getVisibility() == VISIBLE
                        && e.getX() >= handle.getLeft() && e.getY() >= handle.getTop();
                startDist = (float) Math.hypot(x - centreX, y - centreY);
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDist = spread(e);
                startScale = getScaleX();
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.abs(x - downX) > slop || Math.abs(y - downY) > slop;
                if (e.getPointerCount() > 1 || sizing) {
                    float d = e.getPointerCount() > 1 ? spread(e) : (float) Math.hypot(x - centreX, y - centreY);
                    float s = Math.max(0.2f, startScale * d / Math.max(startDist, 1));
                    setScaleX(s);
                    setScaleY(s);
                } else if (moved && !Float.isNaN(lastX)) {
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen becomes pointer 0: its next position is the new base.
                lastX = Float.NaN;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        return true;
    }

    private static float spread(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }
}
