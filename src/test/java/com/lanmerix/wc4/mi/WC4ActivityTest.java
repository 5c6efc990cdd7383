/*
 * Robolectric tests of WC4Activity's launch, system bars, back key, pause and resume, touches,
 * frames and rotation. The Shadow classes record each engine native call in one static list along
 * with its thread name. engineCalls waits for the GL thread to drain its queue, formats the list
 * as strings such as "nativeRender gl" and clears it. Each test calls it once first to drop the
 * launch's calls.
 */
package com.lanmerix.wc4.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.engine.ShadowWC4Activity;
import stub.engine.ShadowWC4Activity.Call;

@RunWith(RobolectricTestRunner.class)
public class WC4ActivityTest {
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private ActivityController<WC4Activity> controller;
    private WC4Activity activity;

    @Before
    public void launch() {
        // The list is static, so calls left by the previous test would leak in.
        ShadowWC4Activity.calls.clear();
        controller = Robolectric.buildActivity(WC4Activity.class).setup().windowFocusChanged(true);
        activity = controller.get();
    }

    /** Waits until the GL thread has run everything queued so far, and returns the engine's calls. */
    private static List<String> engineCalls() throws InterruptedException {
        // GLSurfaceView runs queued events in order, so once this latch counts down every earlier
        // GL call is recorded; after 10 s the test fails instead of hanging.
        CountDownLatch latch = new CountDownLatch(1);
        ecActivity.mGLView.queueEvent(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        List<String> names = new ArrayList<>();
        synchronized (ShadowWC4Activity.calls) {
            for (Call call : ShadowWC4Activity.calls) {
                // Calls on the render thread get a " gl" suffix, e.g. "nativeTouch[0, 1.0, 2.0, 1]
                // gl"; calls without it came from another thread.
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
        // The MiAppInfo the application holds must be the very object handed to
        // MiCommplatform.Init.
        assertTrue(activity.getApplication() instanceof MiAppApplication);
        assertNotNull(MiAppApplication.appInfo);
        assertSame(MiAppApplication.appInfo, MiCommplatform.appInfo);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.editText1).getVisibility());
        assertTrue(ecActivity.mGLView.isAttachedToWindow());
        assertSame(activity.getWindow().getDecorView(), ecActivity.mGLView.getRootView());
        List<String> calls = engineCalls();
        // The check uses contains rather than equality, because the renderer may already have
        // called nativeResize or nativeRender.
        assertTrue(calls.toString(), calls.contains("nativeResume gl"));
        assertTrue(calls.toString(), calls.contains("onEnterForeground"));
        assertTrue(ecRender.isAppRunning);
    }

    @Test
    public void focusHidesTheBarsAndAChangeHidesThemAgainThreeSecondsLater() {
        View decor = activity.getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // what the launch itself posted
        // Setting the flags does not notify listeners, so the change is dispatched as if the user
        // had revealed the bars.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
        // The last millisecond reaches 3000 ms, the delayed hide runs and IMMERSIVE returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }

    @Test
    public void backKeyReachesTheEngineAndOtherKeysDoNot() throws InterruptedException {
        engineCalls();
        // A back-key up event with FLAG_LONG_PRESS is consumed but not passed to the engine.
        KeyEvent longPress = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0,
                KeyEvent.FLAG_LONG_PRESS);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, longPress));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertEquals(List.of(), engineCalls());

        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of("DeviceBackKey gl"), engineCalls());
    }

    @Test
    public void pauseAndResumeReachTheEngine() throws InterruptedException {
        engineCalls();
        controller.pause();
        assertFalse(ecRender.isAppRunning);
        // The two calls come from different threads in no fixed order, so they are sorted first;
        // 'n' sorts before 'o'.
        assertEquals(List.of("nativePause gl", "onEnterBackground"), sorted(engineCalls()));

        controller.resume();
        assertTrue(ecRender.isAppRunning);
        assertEquals(List.of("nativeResume gl", "onEnterForeground"), sorted(engineCalls()));
    }

    private static List<String> sorted(List<String> calls) {
        calls.sort(null);
        return calls;
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, and the integer division drops an odd trailing value: 5
        // floats give 2 pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachTheEngineOnTheGLThread() throws InterruptedException {
        engineCalls();
        // Puts pointer index 1 into the action's index bits (1 << 8), so the POINTER_DOWN and
        // POINTER_UP below refer to the second pointer.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        MotionEvent[] events = {
                touch(MotionEvent.ACTION_DOWN, 1, 2),
                touch(MotionEvent.ACTION_POINTER_DOWN | second, 1, 2, 3, 4),
                touch(MotionEvent.ACTION_MOVE, 5, 6, 7, 8),
                touch(MotionEvent.ACTION_POINTER_UP | second, 5, 6, 7, 8),
                touch(MotionEvent.ACTION_UP, 5, 6),
                touch(MotionEvent.ACTION_OUTSIDE, 9, 10),
                touch(MotionEvent.ACTION_CANCEL, 11, 12, 13, 14),
        };
        for (MotionEvent event : events) {
            assertTrue(ecActivity.mGLView.onTouchEvent(event));
        }
        // DOWN starts pointer 0 with last argument 1, and POINTER_DOWN starts only (3, 4) with 0.
        // MOVE drags every pointer. POINTER_UP ends (7, 8), then UP ends (5, 6). OUTSIDE and
        // CANCEL end each pointer they carry.
        assertEquals(List.of("nativeTouch[0, 1.0, 2.0, 1] gl", "nativeTouch[0, 3.0, 4.0, 0] gl",
                "nativeTouch[2, 5.0, 6.0, 0] gl", "nativeTouch[2, 7.0, 8.0, 0] gl",
                "nativeTouch[1, 7.0, 8.0, 0] gl", "nativeTouch[1, 5.0, 6.0, 0] gl",
                "nativeTouch[1, 9.0, 10.0, 0] gl", "nativeTouch[1, 11.0, 12.0, 0] gl",
                "nativeTouch[1, 13.0, 14.0, 0] gl"), engineCalls());
    }

    @Test
    public void framesAreDrawnOnlyWhileTheAppRuns() throws InterruptedException {
        engineCalls();
        ecRender renderer = ecActivity.mGLView.mRenderer;
        ecActivity.mGLView.queueEvent(() -> {
            renderer.onSurfaceChanged(null, 800, 480);
            renderer.onDrawFrame(null);
        });
        // 800 × 480 reaches nativeResize unchanged, and nativeRender runs because isAppRunning is
        // true.
        assertEquals(List.of("nativeResize[800, 480] gl", "nativeRender gl"), engineCalls());

        controller.pause();
        // This frame yields no nativeRender, since onDrawFrame checks isAppRunning after the
        // pause.
        ecActivity.mGLView.queueEvent(() -> renderer.onDrawFrame(null));
        assertEquals(List.of("nativePause gl", "onEnterBackground"), sorted(engineCalls()));
    }

    @Test
    public void rotationIsLoggedWithoutRecreatingTheActivity() {
        for (int orientation : new int[] {Configuration.ORIENTATION_LANDSCAPE,
                Configuration.ORIENTATION_PORTRAIT}) {
            // Logs are cleared each round so the previous orientation's message cannot match.
            ShadowLog.clear();
            Configuration config = new Configuration(activity.getResources().getConfiguration());
            config.orientation = orientation;
            controller.configurationChange(config);
            // The same instance means the activity handled the change itself rather than being
            // recreated.
            assertSame(activity, controller.get());
            String expected = orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? "Screen Orientation: Landscape" : "Screen Orientation: Portrait";
            assertTrue(ShadowLog.getLogsForTag("LanmeRix").stream()
                    .anyMatch(log -> log.msg.equals(expected)));
        }
    }
}
