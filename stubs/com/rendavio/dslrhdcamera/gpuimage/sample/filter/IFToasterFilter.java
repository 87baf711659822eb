// Stand-in for GPUImage's IFToasterFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Toaster" preset; the stand-in GPUImage does not apply it. */
public class IFToasterFilter extends GPUImageFilter {
    public IFToasterFilter(Context context) {
    }
}
