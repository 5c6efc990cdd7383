/*
 * Holds the Activity passed to its constructor and does nothing else.
 */
package com.lanmerix.lib;

import android.app.Activity;

public class ecDevice {
    private Activity mActivity;

    public ecDevice(Activity activity) {
        mActivity = activity;
    }
}
