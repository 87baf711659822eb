/*
 * Checks how each of the three editors loads its picture, then drives CameraActivity's adjust,
 * effects, frame, crop, rotate and flip, back and save panels by clicking their views. Every test
 * starts from the same 80x50 green picture with a red corner, which setUp builds. camera() hands
 * that picture over through the static CommonUtilities.bitmap before building the activity and
 * keeps it in a, so the click, visibility and shown helpers act on it. Results are read from the
 * bitmap shown in imageView, from Robolectric shadows for toasts, dialogs, started activities and
 * content-resolver output, and from files on disk.
 */
package com.rendavio.dslrhdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.rendavio.dslrhdcamera.Utility.CommonUtilities;
import com.rendavio.dslrhdcamera.Utility.Constants;
import com.rendavio.dslrhdcamera.Utility.Utils;
import com.rendavio.dslrhdcamera.lib.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The editors' image panels: adjust, effects, frames, crop, rotate and flip, back and
 * save, driven through CameraActivity; and how each of the three editors gets its image.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorImagePanelsTest {
    /**
     * The sides are unequal, so a quarter turn shows up as width and height swapping.
     */
    private static final int W = 80, H = 50;
    private Bitmap image;
    private Activity a;

    @Before
    public void setUp() {
        // AsyncTasks (effect thumbs, save) run their background part at once on the caller.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Green, with a red 10x10 block in the top-left corner.
        image = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // drawRect's right and bottom edges are exclusive, so red covers pixels 0 to 9 on each
        // axis, and (2,2) is red.
        new Canvas(image).drawRect(0, 0, 10, 10, red);
    }

    /**
     * The static bitmap must be set before building, and a is replaced, so later helper calls act
     * on this activity.
     */
    private CameraActivity camera() {
        CommonUtilities.bitmap = image;
        CameraActivity c = Robolectric.buildActivity(CameraActivity.class).setup().get();
        a = c;
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Throws ClassCastException if imageView holds anything other than a BitmapDrawable.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    /**
     * PNG is lossless, so editors that decode these bytes get exactly RED and GREEN back.
     */
    private byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Switches a to the given editor, then checks the size, a pixel in the red block and one in
     * the far green corner, and that flEditor was laid out with a non-zero height.
     */
    private void assertShowsImage(Activity editor) {
        a = editor;
        Bitmap b = shown();
        assertEquals(W, b.getWidth());
        assertEquals(H, b.getHeight());
        assertEquals(Color.RED, b.getPixel(2, 2));
        assertEquals(Color.GREEN, b.getPixel(W - 3, H - 3));
        assertTrue(a.findViewById(R.id.flEditor).getHeight() > 0);
    }

    @Test
    public void eachEditorShowsItsImage() throws Exception {
        // CameraActivity reads the static bitmap, BlurEditActivity reads a file path from its
        // intent, and SplashEditActivity reads the bytes in Utils.bytearray.
        CommonUtilities.bitmap = image;
        assertShowsImage(Robolectric.buildActivity(CameraActivity.class).setup().get());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurEditActivity.class)
                .putExtra(Constants.INT_FILEPATH, file.getAbsolutePath());
        assertShowsImage(Robolectric.buildActivity(BlurEditActivity.class, intent).setup().get());

        Utils.bytearray = png();
        assertShowsImage(Robolectric.buildActivity(SplashEditActivity.class).setup().get());

        // A path to a file that does not exist makes BlurEditActivity finish instead of showing
        // anything.
        intent.putExtra(Constants.INT_FILEPATH, file.getAbsolutePath() + ".missing");
        assertTrue(Robolectric.buildActivity(BlurEditActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void adjustRowsShowTheirSliderWhichFiltersAndDoneKeeps() {
        camera();
        click(R.id.Adjustll);
        assertEquals(View.VISIBLE, visibility(R.id.AdjustListll));
        // Columns: the row's button, its slider container, its SeekBar and its done button.
        int[][] rows = {
                {R.id.Brightnessll, R.id.Briteseekll, R.id.seekBarBrightness, R.id.doneBrite},
                {R.id.Contrastll, R.id.Contrasseekll, R.id.seekBarContras, R.id.doneContras},
                {R.id.Tempraturell, R.id.Tempraseekll, R.id.seekBarTempra, R.id.doneTempra},
                {R.id.Sharpenll, R.id.shaseekll, R.id.seekBarsharpen, R.id.doneSharp},
                {R.id.Saturationll, R.id.Saturseekll, R.id.seekBarSaturation, R.id.doneSatur},
                {R.id.Huell, R.id.Hueseekll, R.id.seekBarHue, R.id.doneHue},
                {R.id.Glowll, R.id.Gloweseekll, R.id.seekBarGlow, R.id.doneGlow},
                {R.id.Lightnessll, R.id.Lightneseekll, R.id.seekBarLightne, R.id.doneLightne}};
        for (int[] row : rows) {
            click(row[0]);
            for (int[] other : rows) {
                // Only the chosen row's slider container is VISIBLE. The others are INVISIBLE, not
                // GONE.
                assertEquals(other == row ? View.VISIBLE : View.INVISIBLE, visibility(other[1]));
            }
            ((SeekBar) a.findViewById(row[2])).setProgress(40);
            Bitmap filtered = shown();
            assertNotSame(image, filtered);
            assertEquals(W, filtered.getWidth());
            assertEquals(H, filtered.getHeight());
            // Done keeps the filtered bitmap as it is; the same object stays on screen.
            click(row[3]);
            assertSame(filtered, shown());
        }
    }

    @Test
    public void effectsStripFillsInOrderShowsAtOnceAndAThumbFilters() {
        camera();
        click(R.id.Adjustll);
        // The effects strip is opened from inside the adjust panel, so Adjustll has to be clicked
        // first.
        click(R.id.Effectll);
        assertEquals(View.VISIBLE, visibility(R.id.effectList));
        ViewGroup strip = a.findViewById(R.id.llhsList);
        String[] names = {"Original", "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson",
                "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster",
                "Valencia", "Walden", "Xp roll"};
        // setUp runs AsyncTask work inline, so all 18 thumbnails are already in the strip, in this
        // order.
        assertEquals(names.length, strip.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = strip.getChildAt(i).findViewById(R.id.tvEffectName);
            assertEquals(names[i], name.getText().toString());
        }
        // Earlybird sits at strip position 4 and sets filterIndex to 3, one less. The result is
        // the shared Utils.rotbitmap, kept at full width.
        strip.getChildAt(4).findViewById(R.id.llThumb).performClick();
        assertEquals(3, Utils.filterIndex);
        assertSame(Utils.rotbitmap, shown());
        assertEquals(W, shown().getWidth());
    }

    @Test
    public void framesListShowsAssetFramesAndATapPutsItOnIvFrame() throws Exception {
        camera();
        click(R.id.Framell);
        assertEquals(View.VISIBLE, visibility(R.id.FrameListll));
        HorizontalListView list = a.findViewById(R.id.hlvCustomList);
        // There is one list child per file in the assets' frame folder, and each adapter item is
        // its path "frame/<name>".
        String[] assets = a.getAssets().list("frame");
        assertEquals(assets.length, list.getChildCount());
        assertEquals("frame/" + assets[1], list.getAdapter().getItem(1));
        assertTrue(list.getChildAt(1).getWidth() > 0);
        // A tap decodes that asset and sets it as ivFrame's background. Its corner matches the
        // decoded asset, and its centre is fully transparent.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Bitmap frame = ((BitmapDrawable) a.findViewById(R.id.ivFrame).getBackground()).getBitmap();
        Bitmap expected = BitmapFactory.decodeStream(a.getAssets().open("frame/" + assets[1]));
        assertEquals(expected.getWidth(), frame.getWidth());
        assertEquals(expected.getPixel(2, 2), frame.getPixel(2, 2));
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
    }

    @Test
    public void cropShowsTheImageAndDonePutsTheCropInImageView() {
        camera();
        click(R.id.Cropll);
        assertEquals(View.VISIBLE, visibility(R.id.cropimage));
        CropImageView crop = a.findViewById(R.id.CropImageView);
        ImageView inCrop = (ImageView) crop.getChildAt(0);
        // The crop view shows the very same bitmap object the editor started with.
        assertSame(image, ((BitmapDrawable) inCrop.getDrawable()).getBitmap());
        // The default crop window is smaller than the picture on both sides. Done replaces
        // imageView's picture with a bitmap of those dimensions.
        Bitmap expected = crop.getCroppedImage();
        assertTrue(expected.getWidth() < W && expected.getHeight() < H);
        click(R.id.CropDone);
        assertEquals(View.INVISIBLE, visibility(R.id.cropimage));
        assertEquals(expected.getWidth(), shown().getWidth());
        assertEquals(expected.getHeight(), shown().getHeight());
    }

    @Test
    public void rotateSwapsSidesAndFlipsMirrorTheCorner() {
        camera();
        click(R.id.Rotatell);
        assertEquals(View.VISIBLE, visibility(R.id.RotateEditll));
        // A quarter turn gives a 50x80 picture and moves the red block to the top right, at
        // (47,2): a clockwise turn.
        click(R.id.RotateEll);
        assertEquals(H, shown().getWidth());
        assertEquals(W, shown().getHeight());
        assertEquals(Color.RED, shown().getPixel(H - 3, 2));
        // A horizontal flip mirrors x, so red returns to (2,2) and (47,2) turns green again.
        click(R.id.Horizontalll);
        assertEquals(Color.RED, shown().getPixel(2, 2));
        assertEquals(Color.GREEN, shown().getPixel(H - 3, 2));
        // A vertical flip mirrors y, so red moves to the bottom left, at (2,77).
        click(R.id.Verticalll);
        assertEquals(Color.RED, shown().getPixel(2, W - 3));
        assertEquals(Color.GREEN, shown().getPixel(2, 2));
    }

    @Test
    public void backClosesPanelsThenAsksNoStaysYesFinishes() {
        camera();
        click(R.id.Rotatell);
        // The first back closes the open panel and shows no dialog.
        click(R.id.btnBack);
        assertEquals(View.INVISIBLE, visibility(R.id.RotateEditll));
        assertNull(ShadowDialog.getLatestDialog());

        // With no panel open, back asks for confirmation. No closes the dialog and keeps the
        // editor open.
        click(R.id.btnBack);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView title = prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Confirm", title.getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertFalse(a.isFinishing());

        // The system back key goes the same way, and Yes finishes the activity.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWritesFlEditorKeepsAGalleryCopyAndOpensSaveActivity() throws Exception {
        camera();
        // The gallery copy goes to the first row that MediaStore's insert makes: media/1.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Bytes the app writes to that URI through the content resolver are captured in gallery.
        shadowOf(a.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        View flEditor = a.findViewById(R.id.flEditor);
        // A file where the images folder goes makes saving fail: the editor stays open.
        File images = a.getDir("images", Activity.MODE_PRIVATE);
        // A plain file replaces the images folder, so the save cannot create its output file.
        assertTrue(images.delete() && images.createNewFile());
        // The failed save starts nothing, keeps the editor open and shows the "Image is not saved"
        // toast.
        click(R.id.btnSave);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals("Image is not saved", ShadowToast.getTextOfLatestToast());
        // With the file gone, the folder can be made again and the second save succeeds.
        assertTrue(images.delete());
        click(R.id.btnSave);

        // SaveActivity receives the path of a PNG inside the app's data directory. The PNG is a
        // snapshot of flEditor at its size, green at the centre. The gallery copy has the same
        // width, and the editor finishes.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra(Constants.INT_FILEPATH);
        assertTrue(path.startsWith(a.getApplicationInfo().dataDir));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(flEditor.getWidth(), saved.getWidth());
        assertEquals(flEditor.getHeight(), saved.getHeight());
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        byte[] copy = gallery.toByteArray();
        assertEquals(flEditor.getWidth(), BitmapFactory.decodeByteArray(copy, 0, copy.length).getWidth());
        assertTrue(a.isFinishing());
    }
}
