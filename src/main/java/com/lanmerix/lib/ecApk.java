/*
 * Holds the Activity passed to its constructor and does nothing else.
 */
package com.lanmerix.lib;

import android.app.Activity;

public class ecApk {
    private Activity mActivity;

    public ecApk(Activity activity) {
        mActivity = activity;
    }
}
