// Stand-in for GPUImage's IFEarlybirdFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Earlybird" preset; the stand-in GPUImage does not apply it. */
public class IFEarlybirdFilter extends GPUImageFilter {
    public IFEarlybirdFilter(Context context) {
    }
}
