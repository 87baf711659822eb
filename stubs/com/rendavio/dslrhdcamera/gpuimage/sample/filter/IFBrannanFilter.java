// Stand-in for GPUImage's IFBrannanFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Brannan" preset; the stand-in GPUImage does not apply it. */
public class IFBrannanFilter extends GPUImageFilter {
    public IFBrannanFilter(Context context) {
    }
}
