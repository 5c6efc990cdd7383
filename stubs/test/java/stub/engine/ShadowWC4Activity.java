/*
 * Stand-in for the native game engine (not rebuilt here): a Robolectric shadow of WC4Activity's
 * natives. It keeps every call the engine receives, in order, with its arguments and the thread
 * it came on, and prints it.
 */
package stub.engine;

import com.lanmerix.wc4.mi.WC4Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(WC4Activity.class)
public class ShadowWC4Activity extends ShadowActivity {
    public record Call(String name, List<Object> args, String thread) {
        @Override
        public String toString() {
            return name + args + " on " + thread;
        }
    }

    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    static void record(String name, Object... args) {
        Call call = new Call(name, Arrays.asList(args), Thread.currentThread().getName());
        calls.add(call);
        System.out.println("engine: " + call);
    }

    @Implementation
    protected static void DeviceBackKey() {
        record("DeviceBackKey");
    }

    @Implementation
    protected static void nativePause() {
        record("nativePause");
    }

    @Implementation
    protected static void nativeResume() {
        record("nativeResume");
    }

    @Implementation
    protected static void nativeTouch(int type, float x, float y, int first) {
        record("nativeTouch", type, x, y, first);
    }

    @Implementation
    protected static void nativeResize(int width, int height) {
        record("nativeResize", width, height);
    }

    @Implementation
    protected static void nativeRender() {
        record("nativeRender");
    }
}
