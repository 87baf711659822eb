// Stand-in for GPUImage's IFNashvilleFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Nashville" preset; the stand-in GPUImage does not apply it. */
public class IFNashvilleFilter extends GPUImageFilter {
    public IFNashvilleFilter(Context context) {
    }
}
