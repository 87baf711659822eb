/*
 * Drives CameraActivity's doodle, magic-brush, sticker and text tools with clicks and synthetic
 * touches, then checks pixels drawn into bitmaps. Each test first sets the static
 * CommonUtilities.bitmap to a grey 200x120 picture and then builds the activity. After each action
 * the main looper is idled, so posted layout, dialog and result work has run before any assert.
 * Colours are read back by drawing views into fresh bitmaps (snap) or by decoding drawables
 * (centre). Private CameraActivity fields are read by reflection where the paint state cannot be
 * seen from views.
 */
package com.rendavio.dslrhdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendavio.dslrhdcamera.Utility.CommonUtilities;
import com.rendavio.dslrhdcamera.drawing.DrawView1;
import com.rendavio.dslrhdcamera.stickerview.Daiog.AddTextDialog;
import com.rendavio.dslrhdcamera.stickerview.StickerImageView;
import com.rendavio.dslrhdcamera.stickerview.StickerListActivity;
import com.rendavio.dslrhdcamera.stickerview.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Doodle, magic brush, stickers and text in CameraActivity (the code path is the same in all three
 * editors).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingPanelsTest {
    /**
     * Opaque mid grey fills the picture, so any pixel a tool paints or erases is told apart from
     * the untouched background.
     */
    private static final int GREY = 0xFF808080;

    /**
     * The static bitmap must be set before buildActivity, because the editor reads it while it is
     * being built.
     */
    private CameraActivity start() {
        CommonUtilities.bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        CommonUtilities.bitmap.eraseColor(GREY);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Runs all tasks posted to the main looper. Clicks and touches often post their effects, so
     * asserts made before this would see the old state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * The down time equals the event time and metaState is 0. The event comes from a pool and is
     * recycled once it has been dispatched.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A drag from (x0, y) to (x1, y) in four moves. */
    private static void drag(View v, float x0, float x1, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        for (int i = 1; i <= 4; i++) {
            // Moves land at equal quarter steps. For x0=10 and x1=150 they fall at 45, 80, 115 and
            // 150, so the path passes x=80, where most checks are made.
            touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y);
        }
        touch(v, MotionEvent.ACTION_UP, x1, y);
        idle();
    }

    /**
     * Draws the view at its current laid-out size. A view that is not laid out has zero size, and
     * createBitmap would then throw.
     */
    private static Bitmap snap(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Always looks the field up on CameraActivity, whatever the class of o. Renaming the field
     * makes this throw NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = CameraActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * The centre pixel of the decoded drawable is the colour expected where a stamp or sticker
     * image lands.
     */
    private static int centre(int drawable) {
        Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Child 1 of a sticker view group is taken to be its handles. They are visible only while that
     * sticker is selected.
     */
    private static boolean handlesShown(View sticker) {
        return ((ViewGroup) sticker).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void doodleDrawsInBrushColourSizeAndEffects() throws Exception {
        CameraActivity a = start();
        // The doodle panel is reached through the Draw menu, so both clicks are needed before
        // DoodleEdit shows.
        click(a, R.id.Drawll);
        click(a, R.id.Doodlelll);
        assertEquals(View.VISIBLE, a.DoodleEdit.getVisibility());
        View mv = a.mv;
        drag(mv, 10, 150, 20);
        // The first stroke runs along y=20, and its pixel at x=80 shows the default brush colour,
        // red.
        assertEquals(Color.RED, snap(mv).getPixel(80, 20));

        click(a, R.id.brushcolor);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Colour swatches in the picker are tagged with their colour int. Clicking one selects it
        // and closes the dialog.
        picker.getWindow().getDecorView().findViewWithTag(Color.BLUE).performClick();
        assertFalse(picker.isShowing());
        drag(mv, 10, 150, 60);
        assertEquals(Color.BLUE, snap(mv).getPixel(80, 60));
        // Ten pixels below the y=60 stroke is still grey, so the default brush is less than 20 px
        // wide.
        assertEquals(GREY, snap(mv).getPixel(80, 70));

        ((SeekBar) a.findViewById(R.id.Brushsize_seekbar)).setProgress(30);
        drag(mv, 10, 150, 95);
        assertEquals(Color.BLUE, snap(mv).getPixel(80, 108));

        // The eraser stroke over the red line at y=20 brings back the grey picture.
        click(a, R.id.brusherase);
        drag(mv, 10, 150, 20);
        assertEquals(GREY, snap(mv).getPixel(80, 20));
        // The eraser lasts one stroke: the next one is opaque again.
        drag(mv, 10, 150, 20);
        assertEquals(Color.BLUE, snap(mv).getPixel(80, 20));
        // The eraser is turned on again to wipe the blue y=20 stroke. This is why the finished
        // bitmap is grey at y=20 further down.
        click(a, R.id.brusherase);
        drag(mv, 10, 150, 20);

        // All effect buttons change this one shared Paint. Emboss toggles on its second click.
        // Blur and outer blur replace each other. Dash clears any mask filter, and a second dash
        // removes the path effect.
        Paint p = (Paint) field(a, "mPaint");
        click(a, R.id.brushEmboss);
        assertSame(field(a, "mEmboss"), p.getMaskFilter());
        click(a, R.id.brushEmboss);
        assertNull(p.getMaskFilter());
        click(a, R.id.brushBlur);
        assertSame(field(a, "mBlur"), p.getMaskFilter());
        click(a, R.id.brushOuterBlur);
        assertSame(field(a, "mBlur_outer"), p.getMaskFilter());
        click(a, R.id.brushDass);
        assertSame(field(a, "dash"), p.getPathEffect());
        assertNull(p.getMaskFilter());
        click(a, R.id.brushDass);
        assertNull(p.getPathEffect());

        // Done puts a snapshot of relsave into imageView at relsave's width, with the strokes
        // baked in.
        click(a, R.id.DoodleDone);
        Bitmap done = ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
        assertEquals(a.relsave.getWidth(), done.getWidth());
        // The window positions of mv and relsave turn mv's (80,60) and (80,20) into bitmap
        // coordinates. The blue y=60 stroke stays, and the erased y=20 line is grey.
        int[] m = new int[2], r = new int[2];
        mv.getLocationInWindow(m);
        a.relsave.getLocationInWindow(r);
        assertEquals(Color.BLUE, done.getPixel(m[0] - r[0] + 80, m[1] - r[1] + 60));
        assertEquals(GREY, done.getPixel(m[0] - r[0] + 80, m[1] - r[1] + 20));
    }

    @Test
    public void magicBrushesStampAlongThePath() {
        CameraActivity a = start();
        // Reset before any brush has been chosen leaves image null and does not throw.
        click(a, R.id.magicreset);
        assertNull(a.image);
        click(a, R.id.Magiclll);
        assertEquals(7, a.magic_list.getAdapter().getCount());
        // One row per list position, giving the four drawables that brush stamps, in the order
        // they appear along a stroke.
        int[][] stamps = {{R.drawable.b2, R.drawable.b1, R.drawable.b3, R.drawable.b4},
                {R.drawable.but1, R.drawable.but2, R.drawable.but3, R.drawable.butterflymix},
                {R.drawable.h2, R.drawable.h1, R.drawable.h3, R.drawable.h4},
                {R.drawable.ff1, R.drawable.ff2, R.drawable.ff3, R.drawable.ff4},
                {R.drawable.s_1, R.drawable.s_2, R.drawable.s_3, R.drawable.s_4},
                {R.drawable.ss1, R.drawable.ss2, R.drawable.ss3, R.drawable.ss4},
                {R.drawable.flower1, R.drawable.mm2, R.drawable.mm3, R.drawable.mm4}};
        View frame = a.findViewById(R.id.magic_frame);
        for (int pos = 0; pos < 7; pos++) {
            // The item click passes a null view, so the list's listener must rely on the position
            // alone.
            a.magic_list.performItemClick(null, pos, pos);
            idle();
            assertSame(frame, a.image.getParent());
            // The 200 px drag moves through 90, 140, 190 and 240 at y=60.
            drag(a.image, 40, 240, 60);
            Bitmap s = snap(frame);
            // One stamp every 50 px, cycling btm, btm2, btm3, btm4, btm.
            for (int k = 0; k < 5; k++) {
                // Stamps fall at x = 40, 90, 140, 190 and 240. k % 4 wraps, so the fifth stamp
                // (k=4) reuses the first drawable.
                assertEquals("brush " + pos + " stamp " + k, centre(stamps[pos][k % 4]), s.getPixel(40 + 50 * k, 60));
            }
            // (120,140) is far from the path, so it stays fully transparent in the brush view.
            assertEquals(0, snap(a.image).getPixel(120, 140));
        }
        // Picking the round brush keeps the stamps of the brush before it on the picture.
        a.magic_list.performItemClick(null, 0, 0);
        idle();
        // After brush 6 the frame at (40,60) still shows brush 6's first stamp, even once brush 0
        // is chosen.
        assertEquals(centre(stamps[6][0]), snap(frame).getPixel(40, 60));
    }

    @Test
    public void magicUndoTakesBackTheLastStroke() {
        CameraActivity a = start();
        click(a, R.id.Magiclll);
        a.magic_list.performItemClick(null, 3, 3);
        idle();
        DrawView1 v = a.image;
        // Reset with nothing drawn leaves the history empty and does not throw.
        click(a, R.id.magicreset);
        drag(v, 40, 120, 60);
        drag(v, 40, 120, 140);
        // The first reset removes only the later stroke at y=140; the one at y=60 stays.
        click(a, R.id.magicreset);
        assertNotEquals(0, snap(v).getPixel(40, 60));
        assertEquals(0, snap(v).getPixel(40, 140));
        click(a, R.id.magicreset);
        assertEquals(0, snap(v).getPixel(40, 60));
        // Reset on an emptied history changes nothing and does not throw.
        click(a, R.id.magicreset);
        assertEquals(0, snap(v).getPixel(40, 60));
    }

    @Test
    public void stickersComeFromTheListAndShowHandlesOnTap() {
        CameraActivity a = start();
        click(a, R.id.Stickerll);
        // The sticker button starts StickerListActivity for a result; this test delivers that
        // result by hand.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StickerListActivity.class.getName(), req.intent.getComponent().getClassName());
        // The list is built from the request intent it was started with.
        StickerListActivity list = Robolectric.buildActivity(StickerListActivity.class, req.intent).setup().get();
        GridView grid = list.findViewById(R.id.sticker_grid);
        assertEquals(5, grid.getChildCount());
        // Cell 1 is the square sticker. A tap finishes the list with RESULT_OK and the drawable id
        // in the "stickerID" extra.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(R.drawable.st_square, result.getIntExtra("stickerID", 0));

        int before = a.flEditor.getChildCount();
        // Both results are delivered back to back. Each appends one sticker to flEditor, in
        // delivery order.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, result);
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("stickerID", R.drawable.st_star));
        idle();
        assertEquals(before + 2, a.flEditor.getChildCount());
        View first = a.flEditor.getChildAt(before), second = a.flEditor.getChildAt(before + 1);
        assertTrue(first instanceof StickerImageView);
        // Child 0 of a sticker view group is the ImageView that draws the chosen drawable.
        ImageView img = (ImageView) ((ViewGroup) first).getChildAt(0);
        assertEquals(centre(R.drawable.st_square), snap(img).getPixel(img.getWidth() / 2, img.getHeight() / 2));

        // Tapping the editor background deselects every sticker.
        click(a, R.id.flEditor);
        assertFalse(handlesShown(first) || handlesShown(second));
        // A tap at (70,70) selects the first sticker only.
        touch(first, MotionEvent.ACTION_DOWN, 70, 70);
        touch(first, MotionEvent.ACTION_UP, 70, 70);
        assertTrue(handlesShown(first));
        assertFalse(handlesShown(second));
        // A 100 px horizontal drag moves the second sticker by translation rather than by layout.
        // The check allows 1 px of rounding.
        drag(second, 70, 170, 70);
        assertEquals(100, second.getTranslationX(), 1);

        // Save hides all handles, so they are not drawn into the saved picture.
        click(a, R.id.btnSave);
        assertFalse(handlesShown(first) || handlesShown(second));
    }

    @Test
    public void textDialogAddsColouredTextInTheChosenFont() {
        CameraActivity a = start();
        int before = a.flEditor.getChildCount();
        click(a, R.id.textll);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AddTextDialog);
        // OK with empty text closes the dialog and adds no view.
        d.findViewById(R.id.dlg_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(before, a.flEditor.getChildCount());

        click(a, R.id.textll);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dlg_text)).setText("Hello");
        d.findViewById(R.id.dlg_color).performClick();
        // Cancelling the colour picker keeps the typed text and the text dialog's colour
        // 0xFF4488CC.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        d = ShadowDialog.getLatestDialog();
        EditText field = d.findViewById(R.id.dlg_text);
        assertEquals("Hello", field.getText().toString());
        assertEquals(0xFF4488CC, field.getCurrentTextColor());

        d.findViewById(R.id.dlg_color).performClick();
        idle();
        AlertDialog colour = ShadowAlertDialog.getLatestAlertDialog();
        // The hue bar belongs to the ambilwarna picker. Touching at x=5, half way down, sets a new
        // hue, and the positive button applies it.
        View hue = colour.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        touch(hue, MotionEvent.ACTION_DOWN, 5, hue.getMeasuredHeight() / 2f);
        touch(hue, MotionEvent.ACTION_UP, 5, hue.getMeasuredHeight() / 2f);
        colour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        d = ShadowDialog.getLatestDialog();
        field = d.findViewById(R.id.dlg_text);
        int picked = field.getCurrentTextColor();
        assertNotEquals(0xFF4488CC, picked);
        assertEquals("Hello", field.getText().toString());
        d.findViewById(R.id.dlg_serif).performClick();
        d.findViewById(R.id.dlg_ok).performClick();

        // The new text sticker is the last child of flEditor. Its child 0 is the TextView carrying
        // the text, the colour and the serif face.
        View added = a.flEditor.getChildAt(a.flEditor.getChildCount() - 1);
        assertTrue(added instanceof StickerTextView);
        TextView tv = (TextView) ((ViewGroup) added).getChildAt(0);
        assertEquals("Hello", tv.getText().toString());
        assertEquals(picked, tv.getCurrentTextColor());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), tv.getTypeface());
    }
}
