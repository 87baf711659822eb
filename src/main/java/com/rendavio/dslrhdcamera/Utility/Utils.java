package com.rendavio.dslrhdcamera.Utility;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Values handed between screens and the internal-storage save.
 */
public class Utils {
    /**
     * The encoded image that SplashEffectActivity hands to SplashEditActivity.
     */
    public static byte[] bytearray;
    /**
     * The effect strip's last picked filter, its source and its result.
     */
    public static int filterIndex;
    public static Bitmap tempbitmap, rotbitmap;

    /**
     * Writes the bitmap as a PNG file in the app's own storage and returns the file's absolute
     * path.
     */
    public static String saveToInternalStorage(Bitmap bitmap, Context context) throws IOException {
        File dir = context.getDir("images", Context.MODE_PRIVATE);
        File file = new File(dir, "image_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
