package com.rendavio.dslrhdcamera.Utility;

import android.graphics.Bitmap;

/**
 * The picked image and the hand blur's brush, shared between screens, and the box blur.
 */
public class CommonUtilities {
    /**
     * The picked image that the blur, splash and edit screens open on.
     */
    public static Bitmap bitmap;
    /**
     * The hand blur's brush as stamped on the mask, and the drawable id it was decoded from.
     */
    public static Bitmap mBitmapBrush;
    public static int currentBrush;

    /**
     * Returns a blurred copy of the same size as src: src is scaled by scale, box-blurred with the
     * given radius across and down, and scaled back.
     */
    public static Bitmap fastblur(Bitmap src, float scale, int radius) {
        Bitmap s = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
        int w = s.getWidth(), h = s.getHeight();
        int[] p = new int[w * h];
        s.getPixels(p, 0, w, 0, 0, w, h);
        p = blurRows(blurRows(p, w, h, radius), h, w, radius);
        return Bitmap.createScaledBitmap(Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888),
                src.getWidth(), src.getHeight(), true);
    }

    /**
     * Averages each pixel of every row of the w x h pixels with its neighbours up to r away (a
     * running sum), and returns the result turned on its side (h x w), so a second call blurs the
     * columns and turns it back.
     */
    private static int[] blurRows(int[] in, int w, int h, int r) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int[] sum = new int[5];
            for (int x = -r; x < w; x++) {
                if (x + r < w) add(sum, in[y * w + x + r], 1);
                if (x - r > 0) add(sum, in[y * w + x - r - 1], -1);
                if (x >= 0) {
                    int n = sum[4];
                    out[x * h + y] = sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
                }
            }
        }
        return out;
    }

    /**
     * Adds (k = 1) or takes away (k = -1) the colour c's channels and one to the count.
     */
    private static void add(int[] sum, int c, int k) {
        sum[0] += k * (c >>> 24);
        sum[1] += k * (c >> 16 & 255);
        sum[2] += k * (c >> 8 & 255);
        sum[3] += k * (c & 255);
        sum[4] += k;
    }
}
