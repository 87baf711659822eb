/*
 * Launches the app's launcher activity under Robolectric and saves what its first screen draws as
 * a PNG. Robolectric's package manager resolves the launcher activity from the manifest. The
 * activity is then built, made visible so its window has a size, and its decor view is drawn into
 * a bitmap. The bitmap is written under the working directory, and the file's path is printed.
 */
package com.rendavio.dslrhdcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: launches the manifest's launcher activity, lays it out and
 * writes a PNG of the screen to target/start-screen.png. Not a test; the README's start command
 * runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The intent matches the launcher entry of this app's own package, so another package's
        // launcher cannot answer it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no activity matches, and the next line would then fail
        // with a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // visible() attaches the window and lays it out. Without it the decor view is 0x0 and
        // createBitmap throws.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        File file = new File(System.getProperty("user.dir"), "target/start-screen.png");
        // mkdirs creates target/ when it is missing; otherwise FileOutputStream would fail on a
        // fresh checkout.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + file.getAbsolutePath());
    }
}
