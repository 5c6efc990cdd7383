package com.lanmerix.lib;

import android.app.Activity;

/**
 * Loads the game engine's native library and tells it when the app goes to the background or
 * comes back.
 */
public class ecNative {
    private static boolean isLoaded = false;
    private Activity mActivity;

    public ecNative(Activity activity) {
        mActivity = activity;
    }

    public void CheckInit() {
        if (!isLoaded) {
            System.loadLibrary("wc4");
            isLoaded = true;
        }
    }

    public static native void onEnterBackground();

    public static native void onEnterForeground();
}
