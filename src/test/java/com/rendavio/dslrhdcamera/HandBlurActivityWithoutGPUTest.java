/*
 * Robolectric tests for the hand blur screen that paint on a 300x300 image of alternating 4-px red
 * and blue columns. Each result is judged by rendering flEditor to a bitmap and counting pixels
 * that differ from the first render. The helpers chain together: click performs a click and drains
 * the main looper, stroke turns a vertical drag into down, moves and up on drawingView, and
 * changed compares a 9x9 block against orig. Assertions also read the static position and undo
 * lists of SingleBrushDrawingViewHandBlur. The save test holds AsyncTask work on a paused executor
 * until it runs it.
 */
package com.rendavio.dslrhdcamera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavio.dslrhdcamera.BlurBrush.SingleBrushDrawingViewHandBlur;
import com.rendavio.dslrhdcamera.Utility.CommonUtilities;
import com.rendavio.dslrhdcamera.Utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The hand blur screen on a striped picked image: what flEditor shows after each mode, touch,
 * undo and save.
 */
@RunWith(RobolectricTestRunner.class)
public class HandBlurActivityWithoutGPUTest {
    private HandBlurActivityWithoutGPU a;
    /**
     * flEditor is the view whose drawing every check renders; it is fetched after setup() has run
     * the activity's lifecycle.
     */
    private View editor;
    /** flEditor as first shown: the picked image, nothing blurred. */
    private Bitmap orig;

    @Before
    public void open() {
        // Columns alternate every 4 px (x 0 to 3 red, 4 to 7 blue, and so on), so any 9-px-wide
        // block spans both colours, which lets a blur or mosaic there show up as changed pixels.
        Bitmap img = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setPixel(x, y, x / 4 % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        // Set before the activity is built so the image is in place when setup() runs onCreate.
        CommonUtilities.bitmap = img;
        a = Robolectric.buildActivity(HandBlurActivityWithoutGPU.class,
                new Intent().setData(Uri.parse("content://picked/1"))).setup().get();
        editor = a.findViewById(R.id.flEditor);
        // Taken after setup, so later renders compare against the view at its own size, not
        // against img.
        orig = render();
    }

    private Bitmap render() {
        // Bitmap.createBitmap rejects a zero width or height, so this needs flEditor to have a
        // size; drawing the view captures its children as they appear on screen.
        Bitmap b = Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888);
        editor.draw(new Canvas(b));
        return b;
    }

    /** How many pixels of the 9x9 block around (x, y) differ from the unblurred screen. */
    private int changed(Bitmap b, int x, int y) {
        int n = 0;
        for (int i = -4; i <= 4; i++) {
            for (int j = -4; j <= 4; j++) {
                // Both bitmaps must contain x±4 and y±4 or getPixel throws; the count ranges from
                // 0 to 81.
                n += b.getPixel(x + i, y + j) == orig.getPixel(x + i, y + j) ? 0 : 1;
            }
        }
        return n;
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the caller looks at the
        // screen.
        shadowOf(getMainLooper()).idle();
    }

    private void touch(View v, int action, float x, float y) {
        // Down time and event time are both 0 and no meta state is set.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A finger drag down at x, from y0 to y1, on the drawing view. */
    private void stroke(float x, float y0, float y1) {
        View v = a.findViewById(R.id.drawingView);
        touch(v, MotionEvent.ACTION_DOWN, x, y0);
        // Moves go every 10 px while y is below y1, then UP lands on y1: from 100 to 200 that
        // gives moves at 100, 110, up to 190, and the up at 200.
        for (float y = y0; y < y1; y += 10) touch(v, MotionEvent.ACTION_MOVE, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y1);
    }

    /** A hand mode changes nothing until painted; then the copy shows along the stroke only. */
    private void handStroke(int mode) {
        click(mode);
        // Choosing the mode alone must leave flEditor pixel-identical to the start.
        assertTrue(render().sameAs(orig));
        // On a 300-px-square editor this puts the stroke at x 60 from y 100 to 200, centred on
        // (60, 150).
        int x = editor.getWidth() / 5, h = editor.getHeight();
        stroke(x, h / 3f, h * 2 / 3f);
        Bitmap b = render();
        // More than 40 of the 81 block pixels must differ under the stroke, while a block 20 px
        // from the right edge, away from it, must be untouched.
        assertTrue(changed(b, x, h / 2) > 40);
        assertEquals(0, changed(b, editor.getWidth() - 20, h / 2));
    }

    @Test
    public void handBlurShowsTheBlurAlongTheStroke() {
        handStroke(R.id.LL_Brush);
    }

    @Test
    public void pixelBlurShowsTheMosaicAlongTheStroke() {
        handStroke(R.id.LL_Pixelate);
    }

    /**
     * A shape mode blurs all but the shape, which sits under the finger at 500 px, shrinks to
     * 10 px when the seek bar goes to its lowest value (1) and follows the next touch.
     */
    private void shape(int mode) {
        click(mode);
        int x = editor.getWidth() / 2, y = editor.getHeight() / 2;
        // Shape modes blur at once, before any touch, so the centre block already differs.
        assertTrue(changed(render(), x, y) > 40);
        View v = a.findViewById(R.id.drawingView);
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        // A tap places the shape; the brush bitmap is then 500 px wide and the centre block is
        // back to the original pixels.
        assertEquals(500, CommonUtilities.mBitmapBrush.getWidth());
        assertEquals(0, changed(render(), x, y));
        View seekbar = a.findViewById(R.id.seekbar);
        // A touch at x 0 on the seek bar moves it to its lowest value, which shrinks the brush
        // bitmap to 10 px.
        touch(seekbar, MotionEvent.ACTION_DOWN, 0, 5);
        touch(seekbar, MotionEvent.ACTION_UP, 0, 5);
        assertEquals(10, CommonUtilities.mBitmapBrush.getWidth());
        Bitmap b = render();
        // With the shape 10 px wide the check narrows to the single centre pixel; the block 40 px
        // to the right lies outside the shape and stays blurred.
        assertEquals(orig.getPixel(x, y), b.getPixel(x, y));
        assertTrue(changed(b, x + 40, y) > 40);
        // Tapping 40 px right moves the shape there: that pixel clears and the old centre blurs
        // again. mPositions still holds one entry, so a new tap replaces the shape's position
        // rather than adding one.
        touch(v, MotionEvent.ACTION_DOWN, x + 40, y);
        touch(v, MotionEvent.ACTION_UP, x + 40, y);
        b = render();
        assertEquals(orig.getPixel(x + 40, y), b.getPixel(x + 40, y));
        assertTrue(changed(b, x, y) > 40);
        assertEquals(1, SingleBrushDrawingViewHandBlur.mPositions.size());
    }

    @Test
    public void linearShapeFollowsTheFingerAndResizes() {
        shape(R.id.LL_Linear);
    }

    @Test
    public void rippleShapeFollowsTheFingerAndResizes() {
        shape(R.id.LL_Ripple);
    }

    @Test
    public void squareShapeFollowsTheFingerAndResizes() {
        shape(R.id.LL_Square);
    }

    @Test
    public void undoTakesBackTheLastStrokeThenTheFirst() {
        click(R.id.LL_Brush);
        int h = editor.getHeight();
        // Strokes at x 40 and x 290 need an editor at least 295 px wide for changed(); first
        // records what the first stroke left so the undo can be checked to drop exactly the
        // second.
        stroke(40, h / 3f, h * 2 / 3f);
        int first = SingleBrushDrawingViewHandBlur.mPositions.size();
        stroke(290, h / 3f, h * 2 / 3f);
        assertTrue(changed(render(), 290, h / 2) > 40);
        // One undo brings mPositions back to the first stroke's count, labels txtApplied UNDO, and
        // clears the right stroke while the left one stays.
        click(R.id.LL_Undo);
        assertEquals(first, SingleBrushDrawingViewHandBlur.mPositions.size());
        assertEquals("UNDO", ((TextView) a.findViewById(R.id.txtApplied)).getText().toString());
        Bitmap b = render();
        assertTrue(changed(b, 40, h / 2) > 40);
        assertEquals(0, changed(b, 290, h / 2));
        // A second undo empties both static lists and restores the screen pixel for pixel.
        click(R.id.LL_Undo);
        assertTrue(SingleBrushDrawingViewHandBlur.mPositions.isEmpty());
        assertTrue(SingleBrushDrawingViewHandBlur.arListUndoPositions.isEmpty());
        assertTrue(render().sameAs(orig));
    }

    @Test
    public void undoWithNoStrokesDoesNothing() {
        click(R.id.LL_Brush);
        // Undo with no history changes nothing, and the label keeps the mode text set by the Brush
        // click.
        click(R.id.LL_Undo);
        assertTrue(SingleBrushDrawingViewHandBlur.mPositions.isEmpty());
        assertEquals("HAND BLUR MODE", ((TextView) a.findViewById(R.id.txtApplied)).getText().toString());
        assertTrue(render().sameAs(orig));
    }

    @Test
    public void saveWritesFlEditorAndOpensBlurEdit() throws Exception {
        click(R.id.LL_Brush);
        int h = editor.getHeight();
        stroke(40, h / 3f, h * 2 / 3f);
        Bitmap shown = render();
        // The paused executor is installed before either save, so each save's background work
        // waits until runAll() and its main-thread result until the looper idles.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // A file where the images folder goes makes saving fail: the editor stays open.
        File images = a.getDir("images", Context.MODE_PRIVATE);
        // getDir has already created the folder; deleting it and creating a plain file of the same
        // name must both succeed for the failing case to be set up.
        assertTrue(images.delete() && images.createNewFile());
        click(R.id.LL_Save);
        background.runAll();
        shadowOf(getMainLooper()).idle();
        // After the failed save nothing starts, the screen stays open and a toast reports it.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals("Image is not saved", ShadowToast.getTextOfLatestToast());
        // With the file gone, the second save can create the folder again.
        assertTrue(images.delete());
        click(R.id.LL_Save);
        background.runAll();
        shadowOf(getMainLooper()).idle();
        // This save starts BlurEditActivity and finishes the editor; the intent carries the
        // written file's path.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BlurEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // decodeFile fills outMimeType, which shows the file is a PNG; its width and the pixels at
        // both stroke columns must match what flEditor showed before saving.
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra(Constants.INT_FILEPATH), o);
        assertEquals("image/png", o.outMimeType);
        assertEquals(editor.getWidth(), saved.getWidth());
        for (int x : new int[] {40, 290}) {
            assertEquals(shown.getPixel(x, h / 2), saved.getPixel(x, h / 2));
        }
        // Opening the next screen with that very intent must display a bitmap identical to the
        // saved file.
        ImageView shows = Robolectric.buildActivity(BlurEditActivity.class, next).setup().get()
                .findViewById(R.id.imageView);
        assertTrue(((BitmapDrawable) shows.getDrawable()).getBitmap().sameAs(saved));
    }
}
