package com.rendavio.dslrhdcamera.BlurBrush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rendavio.dslrhdcamera.HandBlurActivityWithoutGPU;
import com.rendavio.dslrhdcamera.Utility.CommonUtilities;

import java.util.ArrayList;

/**
 * The hand blur's touch surface, laid over the image with the same bounds as the maskable
 * layout: it keeps the touch points and draws the mask d by stamping the brush at each of them.
 */
public class SingleBrushDrawingViewHandBlur extends View {
    /**
     * The touch points, in this view's coordinates.
     */
    public static ArrayList<Vector2> mPositions = new ArrayList<>();
    /**
     * The size of mPositions at the end of each stroke, so LL_Undo, which cuts mPositions back to
     * the second-to-last mark, takes back exactly the last stroke.
     */
    public static ArrayList<Integer> arListUndoPositions = new ArrayList<>();
    /**
     * The mask handed to MaskableFrameLayout.setMask, drawn on mask.
     */
    public static Drawable d;
    private static Bitmap mask;

    public SingleBrushDrawingViewHandBlur(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPositions.clear();
        arListUndoPositions.clear();
        d = null;
    }

    /**
     * Makes d afresh: an empty mask of the drawing view's size.
     */
    public static void initLabelView() {
        View v = HandBlurActivityWithoutGPU.drawingView;
        mask = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        d = new BitmapDrawable(v.getResources(), mask);
    }

    /**
     * Redraws d: CommonUtilities.mBitmapBrush centred at every position, and redraws the
     * maskable layout. Until a mode has made d there is nothing to draw on.
     */
    public void redrawView() {
        if (d == null) return;
        mask.eraseColor(0);
        Canvas canvas = new Canvas(mask);
        Bitmap brush = CommonUtilities.mBitmapBrush;
        for (Vector2 p : mPositions) {
            canvas.drawBitmap(brush, p.x - brush.getWidth() / 2f, p.y - brush.getHeight() / 2f, null);
        }
        HandBlurActivityWithoutGPU.maskableFrameLayout.invalidate();
    }

    /**
     * Adds the point; in the shape modes (drawingFlag false) it replaces the one point, so the
     * shape follows the finger and one undo takes it away.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean shape = !HandBlurActivityWithoutGPU.drawingFlag;
        if (shape) mPositions.clear();
        mPositions.add(new Vector2(event.getX(), event.getY()));
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (shape) arListUndoPositions.clear();
            arListUndoPositions.add(mPositions.size());
        }
        redrawView();
        return true;
    }

    /**
     * A touch point.
     */
    public static class Vector2 {
        public float x, y;

        public Vector2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
