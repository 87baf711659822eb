// Stand-in for GPUImage's GPUImageHighlightShadowFilter (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage;

/**
 * Holds its shadows value; the stand-in GPUImage does not apply it.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float shadows;

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }
}
