/*
 * Robolectric tests for the colour splash screen, opened on a 140x100 image of the single colour
 * (220, 40, 30) placed in CommonUtilities.bitmap. AsyncTask work is held on a paused executor
 * during setup, then run with the main looper idled, so loading has finished before any test
 * looks. Tests read the colour ImageView and the WScratchView's grey layer, and drag a finger
 * across the layer. After OK they decode the PNG left in Utils.bytearray and open
 * SplashEditActivity with the started intent.
 */
package com.rendavio.dslrhdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.rendavio.dslrhdcamera.Utility.CommonUtilities;
import com.rendavio.dslrhdcamera.Utility.Utils;
import com.winsontan520.WScratchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The colour splash screen: the picked image in grey over its colour copy, scratched to colour.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashEffectActivityTest {
    private SplashEffectActivity activity;
    private WScratchView scratch;

    /** Opens the screen on a 140x100 colour image as the start does, and lets the loading end. */
    @Before
    public void open() {
        PausedExecutorService background = new PausedExecutorService();
        // The executor is overridden before the activity is built, so the loading task started
        // during setup() waits until runAll().
        ShadowPausedAsyncTask.overrideExecutor(background);
        CommonUtilities.bitmap = Bitmap.createBitmap(140, 100, Bitmap.Config.ARGB_8888);
        CommonUtilities.bitmap.eraseColor(Color.rgb(220, 40, 30));
        activity = Robolectric.buildActivity(SplashEffectActivity.class,
                new Intent().setData(Uri.parse("file:///pick.png"))).setup().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        scratch = activity.findViewById(R.id.scratch_view);
    }

    /** Whether c is the image's grey (luma 92): opaque, red = green = blue. */
    private static boolean grey(int c) {
        // With the common luma weights 0.299, 0.587 and 0.114 the source colour gives about 92.7,
        // which the ±2 window accepts; full alpha is required, so transparent pixels never count
        // as grey.
        return Color.alpha(c) == 255 && Color.red(c) == Color.green(c)
                && Color.green(c) == Color.blue(c) && Math.abs(Color.red(c) - 92) <= 2;
    }

    /** Whether c is the image's colour, give or take rounding in scaling. */
    private static boolean colour(int c) {
        // Alpha is not checked here, only each channel within 2 of the source colour.
        return Math.abs(Color.red(c) - 220) <= 2 && Math.abs(Color.green(c) - 40) <= 2
                && Math.abs(Color.blue(c) - 30) <= 2;
    }

    /** The bitmap an ImageView shows. */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Drags a finger across the middle of the scratch layer. */
    private void dragAcrossMiddle() {
        float y = scratch.getHeight() / 2f;
        float w = scratch.getWidth();
        // All three events share down time t, with event times 10 ms apart, and the single move
        // spans the full width at mid-height.
        long t = SystemClock.uptimeMillis();
        scratch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        scratch.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w, y, 0));
        scratch.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w, y, 0));
    }

    @Test
    public void openShowsColourUnderGreyLayer() {
        // The latest dialog is no longer showing once loading has run.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(colour(shown(activity.findViewById(R.id.imglow)).getPixel(10, 10)));
        Bitmap layer = scratch.getBitmap();
        // The layer matches the scratch view's width, and its centre is grey over the colour image
        // below.
        assertEquals(scratch.getWidth(), layer.getWidth());
        assertTrue(grey(layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2)));
    }

    @Test
    public void dragScratchesTheLayerAlongThePath() {
        dragAcrossMiddle();
        Bitmap layer = scratch.getBitmap();
        int x = layer.getWidth() / 3, y = layer.getHeight() / 2;
        // A third of the way along the dragged row is fully transparent, while a pixel 2 px from
        // the top, off the path, is still grey.
        assertEquals(0, Color.alpha(layer.getPixel(x, y)));
        assertTrue(grey(layer.getPixel(x, 2)));
    }

    @Test
    public void okHandsTheSplashPictureToTheEditor() {
        dragAcrossMiddle();
        activity.findViewById(R.id.okbtn).performClick();
        // OK fills Utils.bytearray during the click itself, with no looper idling, and the bytes
        // decode as an image.
        Bitmap png = BitmapFactory.decodeByteArray(Utils.bytearray, 0, Utils.bytearray.length);
        // 700x500 is five times the 140x100 source in each direction; the centre, on the dragged
        // row, shows colour and y 20 stays grey.
        assertEquals(700, png.getWidth());
        assertEquals(500, png.getHeight());
        assertTrue(colour(png.getPixel(350, 250)));
        assertTrue(grey(png.getPixel(350, 20)));
        // OK starts SplashEditActivity and finishes this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Built from the started intent, the edit screen shows a 700-px-wide picture with colour
        // at its centre.
        Bitmap editing = shown(Robolectric.buildActivity(SplashEditActivity.class, next).setup()
                .get().findViewById(R.id.imageView));
        assertEquals(700, editing.getWidth());
        assertTrue(colour(editing.getPixel(350, 250)));
    }

    @Test
    public void backLeavesTheScreen() {
        activity.findViewById(R.id.btn_back_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
