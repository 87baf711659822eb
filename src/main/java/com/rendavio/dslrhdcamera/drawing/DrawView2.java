package com.rendavio.dslrhdcamera.drawing;

import android.content.Context;
import android.graphics.Bitmap;

import com.rendavio.dslrhdcamera.BlurEditActivity;

/**
 * BlurEditActivity's magic-brush surface: stamps BlurEditActivity.btm, btm2, btm3 and btm4 in turn.
 */
public class DrawView2 extends MagicBrushView {
    /**
     * Set to 0 by the editor at every brush pick; the surface itself does not read it.
     */
    public static int pointflag;
    /**
     * Which of the four stamps comes next; 0 (btm) after every brush pick.
     */
    public static int friendflag;

    public DrawView2(Context context) {
        super(context);
    }

    @Override
    protected Bitmap[] stamps() {
        return new Bitmap[]{BlurEditActivity.btm, BlurEditActivity.btm2, BlurEditActivity.btm3, BlurEditActivity.btm4};
    }

    @Override
    protected int nextStamp() {
        return friendflag++ % 4;
    }
}
