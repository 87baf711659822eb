// Stand-in for GPUImage's IFXprollFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Xproll" preset; the stand-in GPUImage does not apply it. */
public class IFXprollFilter extends GPUImageFilter {
    public IFXprollFilter(Context context) {
    }
}
