// Stand-in for GPUImage's IFSierraFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Sierra" preset; the stand-in GPUImage does not apply it. */
public class IFSierraFilter extends GPUImageFilter {
    public IFSierraFilter(Context context) {
    }
}
