/*
 * Stand-in for com.winsontan520.WScratchView, a scratch-card view library that no registry
 * serves. It keeps only what SplashEffectActivity uses, and does the real work: the layer set by
 * setScratchBitmap covers what lies beneath the view, and the finger erases it.
 */
package com.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch layer: a bitmap drawn over the views beneath, erased along the finger's path.
 */
public class WScratchView extends View {
    private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source, layer;
    private Canvas layerCanvas;
    private float lastX, lastY;

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erase.setStyle(Paint.Style.STROKE);
        erase.setStrokeCap(Paint.Cap.ROUND);
        erase.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
    }

    /**
     * Covers the view with the bitmap, stretched to the view's size; earlier scratches are gone.
     */
    public void setScratchBitmap(Bitmap bitmap) {
        source = bitmap;
        makeLayer(getWidth(), getHeight());
    }

    /**
     * The layer at the view's size, scratched parts transparent; null before setScratchBitmap.
     */
    public Bitmap getBitmap() {
        return layer;
    }

    private void makeLayer(int w, int h) {
        if (source == null || w == 0 || h == 0) {
            return;
        }
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        layerCanvas.drawBitmap(source, null, new Rect(0, 0, w, h),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        makeLayer(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        if (layerCanvas != null) {
            layerCanvas.drawLine(lastX, lastY, x, y, erase);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
