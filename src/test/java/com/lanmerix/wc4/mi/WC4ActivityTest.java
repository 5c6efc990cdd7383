package com.lanmerix.wc4.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.engine.ShadowWC4Activity;
import stub.engine.ShadowWC4Activity.Call;

@RunWith(RobolectricTestRunner.class)
public class WC4ActivityTest {
    private ActivityController<WC4Activity> controller;
    private WC4Activity activity;

    @Before
    public void launch() {
        ShadowWC4Activity.calls.clear();
        controller = Robolectric.buildActivity(WC4Activity.class).setup().windowFocusChanged(true);
        activity = controller.get();
    }

    /** Waits until the GL thread has run everything queued so far, and returns the engine's calls. */
    private static List<String> engineCalls() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ecActivity.mGLView.queueEvent(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        List<String> names = new ArrayList<>();
        synchronized (ShadowWC4Activity.calls) {
            for (Call call : ShadowWC4Activity.calls) {
                boolean onGLThread = call.thread().startsWith("GLThread");
                names.add(call.name() + (call.args().isEmpty() ? "" : call.args())
                        + (onGLThread ? " gl" : ""));
            }
        }
        ShadowWC4Activity.calls.clear();
        return names;
    }

    @Test
    public void launchShowsTheGameAndResumesTheEngine() throws InterruptedException {
        assertTrue(activity.getApplication() instanceof MiAppApplication);
        assertNotNull(MiAppApplication.appInfo);
        assertSame(MiAppApplication.appInfo, MiCommplatform.appInfo);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.editText1).getVisibility());
        assertTrue(ecActivity.mGLView.isAttachedToWindow());
        assertSame(activity.getWindow().getDecorView(), ecActivity.mGLView.getRootView());
        List<String> calls = engineCalls();
        assertTrue(calls.toString(), calls.contains("nativeResume gl"));
        assertTrue(calls.toString(), calls.contains("onEnterForeground"));
        assertTrue(ecRender.isAppRunning);
    }
}
