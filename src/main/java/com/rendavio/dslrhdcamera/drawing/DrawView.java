package com.rendavio.dslrhdcamera.drawing;

import android.content.Context;
import android.graphics.Bitmap;

import com.rendavio.dslrhdcamera.SplashEditActivity;

/**
 * SplashEditActivity's magic-brush surface: stamps SplashEditActivity.btm, btm2, btm3 and btm4 in turn.
 */
public class DrawView extends MagicBrushView {
    /**
     * Set to 0 by the editor at every brush pick; the surface itself does not read it.
     */
    public static int pointflag;
    /**
     * Which of the four stamps comes next; 0 (btm) after every brush pick.
     */
    public static int friendflag;

    public DrawView(Context context) {
        super(context);
    }

    @Override
    protected Bitmap[] stamps() {
        return new Bitmap[]{SplashEditActivity.btm, SplashEditActivity.btm2, SplashEditActivity.btm3, SplashEditActivity.btm4};
    }

    @Override
    protected int nextStamp() {
        return friendflag++ % 4;
    }
}
