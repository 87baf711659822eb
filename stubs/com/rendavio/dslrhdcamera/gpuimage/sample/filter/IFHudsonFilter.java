// Stand-in for GPUImage's IFHudsonFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Hudson" preset; the stand-in GPUImage does not apply it. */
public class IFHudsonFilter extends GPUImageFilter {
    public IFHudsonFilter(Context context) {
    }
}
