package com.lanmerix.wc4.mi;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the GL thread's touches, surface size and frames to the engine.
 */
public class ecRender implements GLSurfaceView.Renderer {
    public static boolean isAppRunning = false;

    // onTouch の種別: 0=開始, 1=終了, 2=ドラッグ
    public void onTouch(int type, float x, float y, int first) {
        WC4Activity.nativeTouch(type, x, y, first);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        WC4Activity.nativeResize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (isAppRunning) {
            WC4Activity.nativeRender();
        }
    }
}
