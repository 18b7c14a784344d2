/*
 * Checks the Effect constants: pinned pixels for GRAYSCALE, OLDPHOTO, the SUNSET overlay and CUTE,
 * whether the input is copied or rewritten, and the guards for immutable bitmaps and a missing
 * context; it also bounds ImageProcessing.overlay.
 */
package com.zallatra.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

    private static final int DARK = Color.rgb(16, 32, 48);
    private static final int PHOTO = Color.rgb(100, 150, 200);

    /**
     * The context is set through NORMAL yet reaches GRAYSCALE, so it is shared; applyEffectGuards
     * clears it, and this reset keeps the other tests from depending on run order.
     */
    @Before
    public void setContext() {
        Effect.NORMAL.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * One column per colour and two identical rows, so pixels (x, 0) and (x, 1) both hold
     * colors[x].
     */
    private static Bitmap photo(int... colors) {
        Bitmap photo = Bitmap.createBitmap(colors.length, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < colors.length; x++) {
            photo.setPixel(x, 0, colors[x]);
            photo.setPixel(x, 1, colors[x]);
        }
        return photo;
    }

    @Test
    public void pixelEffectsRewriteACopy() {
        Bitmap photo = photo(DARK, Color.rgb(200, 100, 50), Color.WHITE);

        Bitmap gray = Effect.GRAYSCALE.applyEffect(photo);
        assertEquals(Color.rgb(28, 28, 28), gray.getPixel(0, 0));
        assertEquals(Color.rgb(124, 124, 124), gray.getPixel(1, 1));
        assertEquals(Color.WHITE, gray.getPixel(2, 0));

        Bitmap old = Effect.OLDPHOTO.applyEffect(photo);
        assertEquals(Color.rgb(243, 243, 69), old.getPixel(0, 0));
        assertEquals(Color.rgb(255, 255, 194), old.getPixel(2, 1));

        // The source still holds DARK, so the one-argument applyEffect wrote to a copy.
        assertEquals(DARK, photo.getPixel(0, 0));
    }

    @Test
    public void textureEffectOverlaysTheScaledDrawable() {
        // texture_2 is solid (255, 128, 64)
        Bitmap sunset = Effect.SUNSET.applyEffect(photo(PHOTO, PHOTO, PHOTO));

        // A solid texture makes every output pixel equal, so two opposite corners are enough.
        assertEquals(Color.rgb(200, 151, 173), sunset.getPixel(0, 0));
        assertEquals(Color.rgb(200, 151, 173), sunset.getPixel(2, 1));
    }

    @Test
    public void legacyEffectRunsThroughTextureEffects() {
        Bitmap photo = photo(Color.WHITE);

        assertEquals(Color.rgb(208, 143, 68), Effect.CUTE.applyEffect(photo).getPixel(0, 0));
        assertEquals(Color.WHITE, photo.getPixel(0, 0));
    }

    @Test
    public void applyEffectGuards() {
        Bitmap photo = photo(DARK);
        // With true on a mutable bitmap the same object comes back with its pixels rewritten.
        assertSame(photo, Effect.GRAYSCALE.applyEffect(photo, true));
        assertEquals(Color.rgb(28, 28, 28), photo.getPixel(0, 0));

        Bitmap immutable = photo(DARK).copy(Bitmap.Config.ARGB_8888, false);
        // An immutable bitmap is returned as it is, neither copied nor changed.
        assertSame(immutable, Effect.GRAYSCALE.applyEffect(immutable, true));
        assertEquals(DARK, immutable.getPixel(0, 0));

        Bitmap normal = Effect.NORMAL.applyEffect(immutable);
        assertNotSame(immutable, normal);
        assertEquals(DARK, normal.getPixel(0, 0));

        Effect.NORMAL.setContext(null);
        Bitmap noContext = photo(DARK);
        // Without a context the effect returns its input untouched.
        assertSame(noContext, Effect.GRAYSCALE.applyEffect(noContext));
        assertEquals(DARK, noContext.getPixel(0, 0));
    }

    @Test
    public void overlayStaysInChannelRange() {
        assertEquals(231, ImageProcessing.overlay(200, 200));
        assertEquals(156, ImageProcessing.overlay(100, 200));
        // Both channels at 255 give exactly 255, the top of the range.
        assertEquals(255, ImageProcessing.overlay(255, 255));
    }
}
