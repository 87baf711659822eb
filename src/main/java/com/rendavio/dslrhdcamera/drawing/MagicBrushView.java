package com.rendavio.dslrhdcamera.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The magic-brush surface shared by DrawView, DrawView1 and DrawView2: a drag stamps the four
 * brush bitmaps of the editor in turn along the finger's path, one every SPACING pixels, centred
 * on the path. Each stroke is kept apart so onClickUndo can take back the last one.
 */
public abstract class MagicBrushView extends View {
    private static final float SPACING = 50f;
    private final ArrayList<ArrayList<Stamp>> strokes = new ArrayList<>();
    private float lastX, lastY;

    protected MagicBrushView(Context context) {
        super(context);
    }

    /**
     * The editor's four brush bitmaps: btm, btm2, btm3, btm4.
     */
    protected abstract Bitmap[] stamps();

    /**
     * Returns the index (0-3) of the stamp to place next and advances the class's friendflag.
     */
    protected abstract int nextStamp();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY(), dist;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            strokes.add(new ArrayList<Stamp>());
            stamp(x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            while ((dist = (float) Math.hypot(x - lastX, y - lastY)) >= SPACING) {
                stamp(lastX + (x - lastX) * SPACING / dist, lastY + (y - lastY) * SPACING / dist);
            }
        }
        return true;
    }

    private void stamp(float x, float y) {
        strokes.get(strokes.size() - 1).add(new Stamp(stamps()[nextStamp()], x, y));
        lastX = x;
        lastY = y;
        invalidate();
    }

    /**
     * Takes back the last stroke; does nothing when there is none.
     */
    public void onClickUndo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ArrayList<Stamp> stroke : strokes) {
            for (Stamp s : stroke) {
                canvas.drawBitmap(s.bitmap, s.x - s.bitmap.getWidth() / 2f, s.y - s.bitmap.getHeight() / 2f, null);
            }
        }
    }

    private static class Stamp {
        final Bitmap bitmap;
        final float x, y;

        Stamp(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }
}
