/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.rendavio.dslrhdcamera;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "appbank.faceflagpaint.permission.C2D_MESSAGE";
    }
}
