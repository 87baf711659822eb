// Stand-in for GPUImage's IFAmaroFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Amaro" preset; the stand-in GPUImage does not apply it. */
public class IFAmaroFilter extends GPUImageFilter {
    public IFAmaroFilter(Context context) {
    }
}
