// Stand-in for GPUImage's GPUImageContrastFilter (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage;

/**
 * Holds its contrast value; the stand-in GPUImage does not apply it.
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
