// Stand-in for GPUImage's filter base class (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage;

/**
 * A filter; the stand-in GPUImage does not apply it.
 */
public class GPUImageFilter {
}
