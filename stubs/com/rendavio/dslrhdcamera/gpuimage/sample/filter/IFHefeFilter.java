// Stand-in for GPUImage's IFHefeFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Hefe" preset; the stand-in GPUImage does not apply it. */
public class IFHefeFilter extends GPUImageFilter {
    public IFHefeFilter(Context context) {
    }
}
