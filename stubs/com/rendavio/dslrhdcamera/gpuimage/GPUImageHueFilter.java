// Stand-in for GPUImage's GPUImageHueFilter (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage;

/**
 * Holds its hue value; the stand-in GPUImage does not apply it.
 */
public class GPUImageHueFilter extends GPUImageFilter {
    private float hue;

    public void setHue(float hue) {
        this.hue = hue;
    }
}
