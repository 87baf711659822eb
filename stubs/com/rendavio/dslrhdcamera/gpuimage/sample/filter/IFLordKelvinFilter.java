// Stand-in for GPUImage's IFLordKelvinFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "LordKelvin" preset; the stand-in GPUImage does not apply it. */
public class IFLordKelvinFilter extends GPUImageFilter {
    public IFLordKelvinFilter(Context context) {
    }
}
