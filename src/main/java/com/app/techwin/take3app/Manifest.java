/*
 * Declares the app's permission name strings; MainActivity's storage permission check reads the
 * storage one.
 */
package com.app.techwin.take3app;

public final class Manifest {
    public static final class permission {
        public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
        public static final java.lang.String C2D_MESSAGE = "com.app.techwin.take3app.permission.C2D_MESSAGE";
    }
}
