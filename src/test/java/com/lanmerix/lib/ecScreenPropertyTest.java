/*
 * Robolectric tests of ecScreenProperty measured over a launched WC4Activity. Resource qualifiers
 * set the device, and the tests check the pixel sizes, that portrait is reported with the longer
 * side as width, the diagonal in inches, and how a 3:2 emulation mode resizes depending on the
 * Build model.
 */
package com.lanmerix.lib;

import static org.junit.Assert.assertEquals;

import com.lanmerix.lib.ecScreenProperty.DEVICE_EMULATE;
import com.lanmerix.wc4.mi.WC4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ecScreenPropertyTest {
    /**
     * Launches a full WC4Activity on every call, so each measurement sees the qualifiers and model
     * set at that moment.
     */
    private static ecScreenProperty measure(DEVICE_EMULATE emulate) {
        return new ecScreenProperty(Robolectric.buildActivity(WC4Activity.class).setup().get(), emulate);
    }

    /**
     * Checks the screen getters and the display getters against the same pair, so any difference
     * between them fails.
     */
    private static void assertSizes(ecScreenProperty screen, int width, int height) {
        assertEquals(width, screen.getScreenWidth());
        assertEquals(height, screen.getScreenHeigth());
        assertEquals(width, screen.getDisplayWidth());
        assertEquals(height, screen.getDisplayHeigth());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void landscapeKeepsTheRealSizeAndGivesTheDiagonalInInches() {
        ecScreenProperty screen = measure(DEVICE_EMULATE.Normal);
        // 640 dp × 360 dp at xhdpi (2 px per dp) gives 1280 × 720 px.
        assertSizes(screen, 1280, 720);
        // 1280 / 320 dpi = 4 in, 720 / 320 dpi = 2.25 in
        assertEquals(Math.hypot(4, 2.25), screen.getScreenSizeOfDevice(), 0.001);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void portraitSwapsSoTheWidthIsTheLandscapeLength() {
        // The configuration is 360 dp wide, yet the result is the same 1280 × 720, so the longer
        // side comes back as the width.
        assertSizes(measure(DEVICE_EMULATE.Normal), 1280, 720);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void iPhone4ForcesThreeToTwo() {
        ShadowBuild.setModel("MI 3C");
        ecScreenProperty scaled = measure(DEVICE_EMULATE.iPhone_4);
        // With this model the result is 3:2 and larger than the screen: 864 = 720 × 1.2 and 1296 =
        // 864 × 1.5.
        assertEquals(1296, scaled.getScreenWidth());
        assertEquals(864, scaled.getScreenHeigth());

        ShadowBuild.setModel("Pixel");
        ecScreenProperty unscaled = measure(DEVICE_EMULATE.iPhone_4);
        // With the other model the height stays 720 and the width is cut to 720 × 1.5 = 1080.
        assertEquals(1080, unscaled.getScreenWidth());
        assertEquals(720, unscaled.getScreenHeigth());
    }
}
