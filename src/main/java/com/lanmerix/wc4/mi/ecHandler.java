/*
 * A Handler bound to the constructing thread's Looper that keeps its ecActivity.
 */
package com.lanmerix.wc4.mi;

import android.os.Handler;

public class ecHandler extends Handler {
    private ecActivity mActivity;

    public ecHandler(ecActivity activity) {
        mActivity = activity;
    }
}
