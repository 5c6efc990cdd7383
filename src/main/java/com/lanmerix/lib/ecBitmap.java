/*
 * Keeps one Context in a static field that every caller shares.
 */
package com.lanmerix.lib;

import android.content.Context;

public class ecBitmap {
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }
}
