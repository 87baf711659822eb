/*
 * Robolectric tests for the launcher's three buttons, each of which asks for an image with
 * ACTION_GET_CONTENT. Once a result arrives, the launcher opens that button's screen on the chosen
 * Uri, with CommonUtilities.bitmap filled from it. pick clicks a button, checks and consumes the
 * request, and feeds back a result. The main test writes a 30x20 PNG to the cache and loops over
 * pairs of button and screen.
 */
package com.rendavio.dslrhdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.rendavio.dslrhdcamera.Utility.CommonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher: each choice picks an image and opens its screen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets a freshly set-up activity.
     */
    private final StartActivity activity =
            Robolectric.buildActivity(StartActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    /** Clicks a choice and answers its image pick with the given result. */
    private void pick(int buttonId, int resultCode, Intent result) {
        activity.findViewById(buttonId).performClick();
        // The shadow keeps started-for-result and started intents in separate queues; taking the
        // request from the second queue too stops it from being read later as the screen the
        // result started.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertEquals(request, shadow.getNextStartedActivity());
        // receiveResult delivers the result to the activity, and idling runs any work it posted.
        shadow.receiveResult(request, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachChoiceOpensItsScreenOnThePickedImage() throws Exception {
        File png = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        int[] buttons = {R.id.btnBlur, R.id.btnSplash, R.id.btnEdit};
        Class<?>[] screens = {HandBlurActivityWithoutGPU.class, SplashEffectActivity.class,
                CameraActivity.class};
        for (int i = 0; i < 3; i++) {
            // Clearing the static bitmap each round means the 30x20 size checked below can only
            // come from this pick.
            CommonUtilities.bitmap = null;
            pick(buttons[i], Activity.RESULT_OK, new Intent().setData(uri));
            Intent started = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(uri, started.getData());
            assertEquals(30, CommonUtilities.bitmap.getWidth());
            assertEquals(20, CommonUtilities.bitmap.getHeight());
        }
    }

    @Test
    public void cancelledPickStartsNothing() {
        pick(R.id.btnSplash, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing beyond the picker request itself.
        assertNull(shadow.getNextStartedActivity());
    }
}
