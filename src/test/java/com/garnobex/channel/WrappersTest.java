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

        Bitmap precious = wrapper.applyEffect(photo(Color.rgb(100, 150, 200)), MyWrapper.Effect.PRECIOUS);
        assertEquals(Color.rgb(0, 99, 98), precious.getPixel(1, 1));
    }

    @Test
    public void myWrapperApplyEffectOldWorksInPlace() {
        Bitmap photo = photo(Color.rgb(100, 150, 200));

        assertSame(photo, new MyWrapper().applyEffectOld(photo, MyWrapper.Effect.ROMANTIC));
        assertEquals(Color.rgb(140, 140, 140), photo.getPixel(1, 1));
    }

    @Test
    public void effectWrapperApplyEffectGem() {
        Bitmap gem = new EffectWrapper().applyEffect(photo(Color.rgb(100, 150, 200)), EffectWrapper.Effect.GEM);

        assertEquals(Color.rgb(122, 141, 142), gem.getPixel(1, 1));
    }

    @Test
    public void effectWrapperApplyEffectOldSepia() {
        Bitmap photo = photo(Color.rgb(255, 51, 0));

        // the channel mix gives (255, 155, 51); its saturation and value take the hue of (255, 204, 0)
        assertSame(photo, new EffectWrapper().applyEffectOld(photo, EffectWrapper.Effect.SEPIA));
        assertEquals(Color.rgb(255, 214, 51), photo.getPixel(1, 1));
    }
}
