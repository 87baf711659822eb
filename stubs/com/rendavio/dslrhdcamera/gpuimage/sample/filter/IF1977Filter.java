// Stand-in for GPUImage's IF1977Filter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "1977" preset; the stand-in GPUImage does not apply it. */
public class IF1977Filter extends GPUImageFilter {
    public IF1977Filter(Context context) {
    }
}
