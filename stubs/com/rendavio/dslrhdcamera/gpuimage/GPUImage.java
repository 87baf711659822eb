// Stand-in for GPUImage: the real one renders through OpenGL ES, which no machine here has, so
// this one hands back the image's pixels unfiltered.
package com.rendavio.dslrhdcamera.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Applies a filter to a bitmap; as a stand-in it returns an unfiltered copy of the same size.
 */
public class GPUImage {
    private Bitmap image;

    /**
     * Receives one result.
     */
    public interface ResponseListener<T> {
        void response(T item);
    }

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Answers once per filter, in list order, before it returns.
     */
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }
}
