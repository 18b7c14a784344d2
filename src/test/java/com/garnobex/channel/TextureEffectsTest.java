/*
 * Checks TextureEffects on a 3x2 photo of one colour: each effect's output pixel is pinned to a
 * fixed value, and the instance reports the effect it last applied.
 */
package com.garnobex.channel;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureEffectsTest {

    @Test
    public void appliesColourAndTextureEffects() {
        TextureEffects textureEffects = new TextureEffects(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);

        photo.eraseColor(Color.WHITE);
        Bitmap cute = textureEffects.applyEffect(photo, TextureEffects.TextureEffect.CUTE);
        assertEquals(Color.rgb(208, 143, 68), cute.getPixel(2, 1));
        // getEffect returns the effect of the latest applyEffect call, here CUTE.
        assertEquals(TextureEffects.TextureEffect.CUTE, textureEffects.getEffect());

        // tex_70_2 is solid (200, 160, 120)
        photo.eraseColor(Color.rgb(100, 150, 200));
        // The same instance serves a second effect, so nothing left over from CUTE may change the
        // PRECIOUS result.
        Bitmap precious = textureEffects.applyEffect(photo, TextureEffects.TextureEffect.PRECIOUS);
        assertEquals(Color.rgb(110, 94, 94), precious.getPixel(2, 1));
    }
}
