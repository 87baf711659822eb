// Stand-in for GPUImage's IFInkwellFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Inkwell" preset; the stand-in GPUImage does not apply it. */
public class IFInkwellFilter extends GPUImageFilter {
    public IFInkwellFilter(Context context) {
    }
}
