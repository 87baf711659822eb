/*
 * Robolectric tests for the save and share screen, each opened on a 60x40 solid blue PNG written
 * with Utils.saveToInternalStorage and passed under Constants.INT_FILEPATH. Share buttons are
 * clicked and the intent they start is read back from the shadow activity. Packages put into the
 * shadow package manager decide whether a button sends straight to its app, wraps the send in a
 * chooser, or only shows a toast. One test swaps the MediaStore provider for one whose insert
 * returns null, to see the share go out without a stream.
 */
package com.rendavio.dslrhdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendavio.dslrhdcamera.Utility.Constants;
import com.rendavio.dslrhdcamera.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * The save and share screen, opened as an editor's save opens it on a saved PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private SaveActivity activity;

    @Before
    public void open() throws Exception {
        Bitmap saved = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        saved.eraseColor(Color.BLUE);
        // Writing through the app's own helper yields a real file path for the intent extra.
        String path = Utils.saveToInternalStorage(saved, RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(SaveActivity.class,
                new Intent().putExtra(Constants.INT_FILEPATH, path)).setup().get();
    }

    /** Clicks a view and returns the activity that the click started. */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package with the shadow package manager is what lets the screen find
        // that app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Checks an ACTION_SEND of an image with a gallery Uri as its stream. */
    private static void assertSendsGalleryImage(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String gallery = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
        // A stream under the gallery's external content Uri shows the image was inserted into
        // MediaStore before sharing.
        assertTrue(stream.toString().startsWith(gallery));
    }

    @Test
    public void previewShowsTheSavedImage() {
        // The preview keeps the file's 60x40 size and its blue centre pixel.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivshareimage))
                .getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(30, 20));
    }

    @Test
    public void sharesToAnInstalledApp() {
        install("com.whatsapp");
        // Once its package is installed, this button sends directly, with that package set on the
        // intent.
        Intent whatsapp = click(R.id.sharewhatsapp);
        assertSendsGalleryImage(whatsapp);
        assertEquals("com.whatsapp", whatsapp.getPackage());

        install("com.facebook.katana");
        // This button instead wraps its package-bound send in an ACTION_CHOOSER, with the send
        // under EXTRA_INTENT.
        Intent chooser = click(R.id.share_facebook);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent facebook = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSendsGalleryImage(facebook);
        assertEquals("com.facebook.katana", facebook.getPackage());
    }

    @Test
    public void failedGalleryInsertSharesWithoutAPicture() {
        // A provider registered under the MediaStore authority replaces the default one; its
        // insert returns null, so adding the image to the gallery yields no Uri.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The share still goes out, as a chooser around a SEND with no EXTRA_STREAM.
        Intent send = click(R.id.share_pinterest).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void missingAppIsToldAndNothingStarts() {
        // No package is installed in this test, so the button starts nothing and shows a toast
        // instead.
        assertNull(click(R.id.share_twitter));
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToAnyAppOffersAChooser() {
        // This button needs no installed app: it offers a chooser whose SEND names no package.
        Intent chooser = click(R.id.share_pinterest);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSendsGalleryImage(send);
        assertNull(send.getPackage());
    }

    @Test
    public void homeGoesBackToTheStart() {
        // Home starts StartActivity and finishes this screen.
        Intent home = click(R.id.tvhome);
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenIsFullWithoutTitle() {
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertNull(activity.getActionBar());
        int flags = window.getAttributes().flags;
        // FLAG_FULLSCREEN is one bit of the window flags, so it is tested by masking.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
