package com.rendavio.dslrhdcamera.Utility;

/**
 * Keys shared between screens.
 */
public final class Constants {
    /**
     * Intent extra that carries the absolute path of a saved image.
     */
    public static final String INT_FILEPATH = "filepath";

    private Constants() {
    }
}
