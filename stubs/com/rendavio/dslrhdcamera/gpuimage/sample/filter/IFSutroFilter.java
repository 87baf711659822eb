// Stand-in for GPUImage's IFSutroFilter preset (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage.sample.filter;

import android.content.Context;

import com.rendavio.dslrhdcamera.gpuimage.GPUImageFilter;

/** The "Sutro" preset; the stand-in GPUImage does not apply it. */
public class IFSutroFilter extends GPUImageFilter {
    public IFSutroFilter(Context context) {
    }
}
