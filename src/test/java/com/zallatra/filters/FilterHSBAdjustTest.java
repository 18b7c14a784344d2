/*
 * Checks FilterHSBAdjust's hue turn and saturation cut on single pixels.
 */
package com.zallatra.filters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterHSBAdjustTest {

    @Test
    public void turnsHueAndHoldsSaturationInRange() {
        // JColor takes the hue in radians, so PI/2 turns red by 90 degrees to (128, 255, 0).
        FilterHSBAdjust quarterTurn = new FilterHSBAdjust((float) (Math.PI / 2), 0, 0);
        assertEquals(0x8080ff00, quarterTurn.filter(0, 0, 0, 0x80000000, 255, 0, 0));

        FilterHSBAdjust noSaturation = new FilterHSBAdjust(0, -1, 0);
        // Zero saturation leaves gray at the brightness, the largest channel, 200.
        assertEquals(0xffc8c8c8, noSaturation.filter(0, 0, 0, 0xff000000, 200, 100, 50));
    }
}
