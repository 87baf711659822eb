// Stand-in for GPUImage's IFLomoFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Lomo" preset; the stand-in GPUImage does not apply it. */
public class IFLomoFilter extends GPUImageFilter {
    public IFLomoFilter(Context context) {
    }
}
