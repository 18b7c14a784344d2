/*
 * Reads one photo, then runs every constant of four effect enums on that same bitmap and passes
 * each result to write, which saves it as a PNG named after its class and constant.
 */
package com.zallatra.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garnobex.channel.MyWrapper;
import com.garnobex.channel.TextureEffects;
import com.renrenix.wrapper.EffectWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example, run with Robolectric as the Android host: every effect of the four entry
 * classes on the photo given by -Dphoto, each written as a PNG into target/effects/.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsExample {

    @Test
    public void applyEveryEffect() throws IOException {
        String path = System.getProperty("photo");
        // decodeFile gives null for a file it cannot decode, so a bad file and a missing property
        // end at the same message.
        Bitmap photo = path == null ? null : BitmapFactory.decodeFile(path);
        if (photo == null) {
            System.out.println("No photo: give a PNG or JPEG file with -Dphoto=<file>; nothing written.");
            return;
        }
        File dir = new File("target/effects");
        dir.mkdirs();
        Context context = RuntimeEnvironment.getApplication().getApplicationContext();

        // Set once through NORMAL, the context serves every Effect constant, since they share it.
        Effect.NORMAL.setContext(context);
        for (Effect effect : Effect.values()) {
            // The one-argument Effect.applyEffect works on a copy, so the photo stays as decoded
            // for the later loops.
            write(dir, "Effect", effect, effect.applyEffect(photo));
        }
        TextureEffects textureEffects = new TextureEffects(context);
        for (TextureEffects.TextureEffect effect : TextureEffects.TextureEffect.values()) {
            write(dir, "TextureEffects", effect, textureEffects.applyEffect(photo, effect));
        }
        MyWrapper myWrapper = new MyWrapper();
        for (MyWrapper.Effect effect : MyWrapper.Effect.values()) {
            write(dir, "MyWrapper", effect, myWrapper.applyEffect(photo, effect));
        }
        EffectWrapper effectWrapper = new EffectWrapper();
        for (EffectWrapper.Effect effect : EffectWrapper.Effect.values()) {
            write(dir, "EffectWrapper", effect, effectWrapper.applyEffect(photo, effect));
        }
    }

    private static void write(File dir, String owner, Enum<?> effect, Bitmap result) throws IOException {
        // The owner prefix keeps equal constant names, such as CUTE in Effect and in
        // TextureEffect, from overwriting each other's file.
        File file = new File(dir, owner + "_" + effect + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 changes nothing; try-with-resources closes
            // the stream even if compress throws.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getPath());
    }
}
