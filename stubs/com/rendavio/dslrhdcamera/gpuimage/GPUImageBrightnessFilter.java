// Stand-in for GPUImage's GPUImageBrightnessFilter (GPUImage needs OpenGL ES, which no machine here has).
package com.rendavio.dslrhdcamera.gpuimage;

/**
 * Holds its brightness value; the stand-in GPUImage does not apply it.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
