// Stand-in for GPUImage's IFValenciaFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Valencia" preset; the stand-in GPUImage does not apply it. */
public class IFValenciaFilter extends GPUImageFilter {
    public IFValenciaFilter(Context context) {
    }
}
