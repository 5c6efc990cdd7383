/*
 * Holds the Activity passed to its constructor and does nothing else.
 */
package com.lanmerix.lib;

import android.app.Activity;

public class ecProgress {
    private Activity mActivity;

    public ecProgress(Activity activity) {
        mActivity = activity;
    }
}
