// Stand-in for GPUImage's IFWaldenFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Walden" preset; the stand-in GPUImage does not apply it. */
public class IFWaldenFilter extends GPUImageFilter {
    public IFWaldenFilter(Context context) {
    }
}
