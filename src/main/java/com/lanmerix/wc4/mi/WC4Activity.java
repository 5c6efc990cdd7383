package com.lanmerix.wc4.mi;

import android.view.ViewGroup;

/**
 * The launcher activity. It shows the game's GL view over the background layout and declares the
 * engine's entry points.
 */
public class WC4Activity extends ecActivity {

    @Override
    public void startShowGame() {
        mGLView = new ecGLSurfaceView(this);
        addContentView(mGLView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static native void DeviceBackKey();

    public static native void nativePause();

    public static native void nativeResume();

    public static native void nativeTouch(int type, float x, float y, int first);

    public static native void nativeResize(int width, int height);

    public static native void nativeRender();
}
