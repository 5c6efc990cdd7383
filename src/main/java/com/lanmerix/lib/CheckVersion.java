package com.lanmerix.lib;

import android.app.Activity;

/**
 * This build has no version source, so the game is shown at once.
 */
public class CheckVersion {
    private Activity mActivity;
    private CallBack mCallBack;

    public CheckVersion(Activity activity, CallBack callback) {
        mActivity = activity;
        mCallBack = callback;
        mCallBack.startShowGame();
    }
}
