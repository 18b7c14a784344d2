/*
 * Checks MyWrapper and EffectWrapper on 2x2 photos of one colour: applyEffect results are pinned
 * to fixed pixels, applyEffectOld hands back and rewrites the bitmap it is given, and
 * semi-transparent input keeps its alpha.
 */
package com.garnobex.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renrenix.wrapper.EffectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrappersTest {

    /**
     * Every pixel gets the one colour, so reading pixel (1, 1) stands for the whole output.
     */
    private static Bitmap photo(int color) {
        Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    @Test
    public void myWrapperApplyEffectWithAndWithoutTheFilter() {
        MyWrapper wrapper = new MyWrapper();

        Bitmap color1 = wrapper.applyEffect(photo(Color.rgb(101, 151, 201)), MyWrapper.Effect.COLOR1);
        assertEquals(Color.rgb(70, 120, 60), color1.getPixel(1, 1));

        // A fresh photo per call keeps each assertion independent of whatever the previous effect
        // did to its input.
        Bitmap precious = wrapper.applyEffect(photo(Color.rgb(100, 150, 200)), MyWrapper.Effect.PRECIOUS);
        assertEquals(Color.rgb(0, 99, 98), precious.getPixel(1, 1));

        // a semi-transparent pixel keeps its alpha; with 85, multiples of 3 survive premultiplying
        Bitmap adorable = wrapper.applyEffect(photo(Color.argb(85, 210, 255, 255)), MyWrapper.Effect.ADORABLE);
        // At alpha 85 each channel is stored as a third, so 180 becomes 60 and reads back as 180,
        // and the expected colour compares exactly.
        assertEquals(Color.argb(85, 210, 180, 75), adorable.getPixel(1, 1));
    }

    @Test
    public void myWrapperApplyEffectOldWorksInPlace() {
        Bitmap photo = photo(Color.rgb(100, 150, 200));

        // assertSame shows applyEffectOld returns its own argument, and the next line shows the
        // pixels were changed in place.
        assertSame(photo, new MyWrapper().applyEffectOld(photo, MyWrapper.Effect.ROMANTIC));
        assertEquals(Color.rgb(140, 140, 140), photo.getPixel(1, 1));
    }

    @Test
    public void effectWrapperApplyEffectGem() {
        EffectWrapper wrapper = new EffectWrapper();
        Bitmap gem = wrapper.applyEffect(photo(Color.rgb(100, 150, 200)), EffectWrapper.Effect.GEM);

        assertEquals(Color.rgb(122, 141, 142), gem.getPixel(1, 1));

        // semi-transparent pixels keep their alpha in every bitmap-path effect
        int glass = Color.argb(85, 255, 255, 255);
        // GEM shifts the colour of a translucent white pixel but keeps alpha 85, while NORMAL and
        // ANTIQUE leave that pixel as it was.
        assertEquals(Color.argb(85, 153, 204, 153), wrapper.applyEffect(photo(glass), EffectWrapper.Effect.GEM).getPixel(1, 1));
        assertEquals(glass, wrapper.applyEffect(photo(glass), EffectWrapper.Effect.NORMAL).getPixel(1, 1));
        assertEquals(glass, wrapper.applyEffect(photo(glass), EffectWrapper.Effect.ANTIQUE).getPixel(1, 1));
        Bitmap adorable = wrapper.applyEffect(photo(Color.argb(85, 210, 255, 255)), EffectWrapper.Effect.ADORABLE);
        assertEquals(Color.argb(85, 210, 180, 75), adorable.getPixel(1, 1));
    }

    @Test
    public void effectWrapperApplyEffectOldSepia() {
        Bitmap photo = photo(Color.rgb(255, 51, 0));

        // the channel mix gives (255, 155, 51); its saturation and value take the hue of (255, 204, 0)
        assertSame(photo, new EffectWrapper().applyEffectOld(photo, EffectWrapper.Effect.SEPIA));
        assertEquals(Color.rgb(255, 214, 51), photo.getPixel(1, 1));
    }
}
