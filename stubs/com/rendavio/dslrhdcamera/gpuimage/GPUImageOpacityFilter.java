// Stand-in for GPUImage's GPUImageOpacityFilter (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage;

/**
 * Holds its opacity value; the stand-in GPUImage does not apply it.
 */
public class GPUImageOpacityFilter extends GPUImageFilter {
    private float opacity;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
