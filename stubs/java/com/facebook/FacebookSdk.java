/*
 * sdkInitialize does nothing here, unlike the real SDK, which sets itself up for the app.
 */
package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (sign-in service), which cannot be had here. The app only
 * initialises it; nothing else of it is used.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
