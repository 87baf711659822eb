// Stand-in for GPUImage's IFRiseFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Rise" preset; the stand-in GPUImage does not apply it. */
public class IFRiseFilter extends GPUImageFilter {
    public IFRiseFilter(Context context) {
    }
}
