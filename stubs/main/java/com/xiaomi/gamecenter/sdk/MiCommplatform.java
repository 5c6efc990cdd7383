/*
 * Stand-in for the Xiaomi game-centre SDK (sign-in and billing, not rebuilt here): Init keeps the
 * app info it is given, and nothing else is done.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    public static MiAppInfo appInfo;

    public static void Init(Context context, MiAppInfo info) {
        appInfo = info;
    }
}
