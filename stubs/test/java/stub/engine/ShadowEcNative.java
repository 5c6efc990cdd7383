/*
 * Stand-in for the native game engine (not rebuilt here): a Robolectric shadow of ecNative's
 * natives, recorded with ShadowWC4Activity's calls.
 */
package stub.engine;

import com.lanmerix.lib.ecNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ecNative.class)
public class ShadowEcNative {
    @Implementation
    protected static void onEnterBackground() {
        ShadowWC4Activity.record("onEnterBackground");
    }

    @Implementation
    protected static void onEnterForeground() {
        ShadowWC4Activity.record("onEnterForeground");
    }
}
