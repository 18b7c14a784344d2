/*
 * Applies color effects to Android bitmaps, one effect per enum constant. applyEffect works on a
 * mutable ARGB_8888 copy, or on the caller's bitmap when useSource is true and that bitmap is
 * mutable. Constants built with supportLegacy true hand the whole bitmap to the shared
 * TextureEffects through setEffect. The others run initialize, then processBitmap (which calls
 * getARGB once per pixel), then clean. The static context and TextureEffects are shared by every
 * constant and are set through setContext; until that is done, applyEffect returns its input
 * untouched. Each constant is a single instance, so its fields (texture, filter, scratch channels)
 * are shared by every caller of that constant.
 */
package com.zallatra.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garnobex.channel.TextureEffects;
import com.library.jhlabs.port.HSBAdjustFilter;
import com.library.jhlabs.port.PixelUtils;
import com.library.jhlabs.port.RGBAdjustFilter;
import com.zallatra.camera.free.R;

/**
 * The boolean given to each constant picks the path in applyEffect: true calls setEffect only, so
 * initialize, getARGB and clean in those constants are never reached from applyEffect; false runs
 * the per-pixel pipeline and setEffect is never reached.
 */
public enum Effect {

    // No effect
    NORMAL(false) {
        // Returning 1 rather than 0 makes applyEffect skip both processBitmap and clean, so NORMAL
        // returns the copy (or the source) without visiting any pixel.
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 1;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // Rebuilds the pixel from its own channels, so it would return the same color even if
            // it were reached.
            return Color.argb(a, r, g, b);
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    // Grey color
    GRAYSCALE(false) {
        // Returns 0 so that processBitmap visits every pixel; there is no state to set up or
        // release.
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // One gray value from the three channels is written to red, green and blue, and the
            // source alpha is kept.
            int grayColor = ImageProcessing.grayScale(r, g, b);
            return Color.argb(a, grayColor, grayColor, grayColor);
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Legacy constant: the pixel methods are placeholders and all the work happens in setEffect.
     */
    ADORABLE(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // Edits the bitmap chosen by applyEffect in place. mTextureEffects exists here because
            // it is built in setContext, and applyEffect only gets this far when mContext is set.
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.ADORABLE, true);
        }
    },
    /**
     * Same legacy path as ADORABLE; only the TextureEffect value passed on differs.
     */
    ANTIQUE(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.ANTIQUE, true);
        }
    },
    /**
     * Same legacy path as ADORABLE with the CHARMING texture effect.
     */
    CHARMING(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.CHARMING, true);
        }
    },
    CUTE(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.CUTE, true);
        }
    },
    DAZZLING(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.DAZZLING, true);
        }
    },
    DELIGHTFUL(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.DELIGHTFUL, true);
        }
    },
    FASCINATING(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.FASCINATING, true);
        }
    },
    /**
     * Same legacy path as ADORABLE with the PASSIONATE texture effect.
     */
    PASSIONATE(true) {
        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            mTextureEffects.applyEffect(pBitmap, TextureEffects.TextureEffect.PASSIONATE, true);
        }
    },
    /**
     * Overlay-blends a texture scaled to the image size with each pixel, then adjusts the blended
     * color with an RGB filter.
     */
    MOMENTOUS(false) {
        // Holds the scaled texture from initialize until clean; its size always equals that of the
        // bitmap being processed.
        private Bitmap tex;
        private RGBAdjustFilter filter;
        // Scratch channel values reused for every pixel instead of locals.
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            // getTexture returns null when the scaled texture does not match the bitmap size.
            // Returning -1 then makes applyEffect skip processBitmap and clean, so clean never
            // calls recycle on a null texture.
            tex = getTexture(pBitmap, R.drawable.texture_1);

            if (tex == null) {
                return -1;
            }

            // Factors are given for red, green and blue in that order; the filter is created only
            // after the texture check succeeds.
            filter = new RGBAdjustFilter(0.1f, 0.0f, -0.1f);
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // Reading the texture at the same (x, y) works because getTexture matched its size to
            // the bitmap. The packed input color is no longer needed and is overwritten.
            color = tex.getPixel(x, y);
            // Channels are taken by shift and mask, and the texture's alpha is ignored. For
            // example, 0xFF336699 gives tr = 0x33 (51), tg = 0x66 (102) and tb = 0x99 (153).
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            // The image channel is the first overlay argument and the texture channel the second;
            // alpha comes from the source pixel.
            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));

            color = filter.filterRGB(x, y, color);
            return color;
        }

        @Override
        protected int clean() {
            // Only reached after initialize returned 0, so tex is non-null here. Recycling frees
            // the texture's pixel memory, and nulling the field makes the next call load a texture
            // at the next bitmap's size.
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    SUNSET(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.texture_2);
            // Same failure rule as MOMENTOUS in one expression: -1 on a size mismatch stops
            // processing before clean.
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Same texture-overlay-then-RGB-filter pipeline as MOMENTOUS, with a different texture and
     * different factors.
     */
    CT_3(false) {
        private Bitmap tex;
        private RGBAdjustFilter filter;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.texture_3);

            if (tex == null) {
                return -1;
            }

            // Red is left unchanged, green gets -0.1 and blue +0.1.
            filter = new RGBAdjustFilter(0.0f, -0.1f, 0.1f);
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));

            color = filter.filterRGB(x, y, color);
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay only, with no filter step, like SUNSET.
     */
    ATTRACTIVE(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.texture_4);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay followed by an RGB filter that raises red and blue by the same factor.
     */
    PRECIOUS(false) {
        private Bitmap tex;
        private RGBAdjustFilter filter;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.texture_5);

            if (tex == null) {
                return -1;
            }

            filter = new RGBAdjustFilter(0.1f, 0.0f, 0.1f);
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));

            // Unlike MOMENTOUS and CT_3, this passes 0, 0 as the coordinates instead of the pixel
            // position.
            color = filter.filterRGB(0, 0, color);
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {

        }
    },
    /**
     * Texture overlay followed by an RGB filter that changes only blue.
     */
    RUST(false) {
        private Bitmap tex;
        private RGBAdjustFilter filter;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.texture_6);

            if (tex == null) {
                return -1;
            }

            // Only the blue factor is non-zero (0.5); red and green get 0.
            filter = new RGBAdjustFilter(0.0f, 0.0f, 0.5f);
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));

            color = filter.filterRGB(0, 0, color);
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Needs no texture: the filter is applied first and the overlay afterwards, the reverse of the
     * texture effects.
     */
    SUNSHINE(false) {
        private RGBAdjustFilter filter;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            // create filter
            filter = new RGBAdjustFilter(0.0f, 0.0f, -0.5f);
            return 0;
        }

        // Relies on the color parameter still holding the packed pixel that processBitmap read,
        // because it is filtered before anything overwrites it.
        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // filter
            color = filter.filterRGB(x, y, color);

            // overlay filter
            tr = Color.red(color);
            // The filtered channels are unpacked with Color accessors, which give the same results
            // as the shift-and-mask used elsewhere.
            tg = Color.green(color);
            tb = Color.blue(color);

            // The argument order is reversed compared with the texture effects: the filtered
            // channel comes first and the original channel second.
            return Color.argb(a, ImageProcessing.overlay(tr, r),
                    ImageProcessing.overlay(tg, g),
                    ImageProcessing.overlay(tb, b));
        }

        // The filter is kept between runs and rebuilt by each initialize, so nothing needs
        // releasing.
        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * A purely arithmetic effect with no texture or filter; each channel is darkened against a
     * fixed constant.
     */
    DUSK(false) {

        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // The fixed color is (247, 247, 136), so blue is darkened against a lower constant
            // than red and green.
            return Color.argb(a, ImageProcessing.darken(247, r),
                    ImageProcessing.darken(247, g),
                    ImageProcessing.darken(136, b));
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Overlays each channel with itself, then with a fixed color, then shifts hue and brightness.
     */
    SZ_3(false) {
        private HSBAdjustFilter filter;

        @Override
        protected int initialize(Bitmap pBitmap) {
            // Arguments are hue, saturation and brightness in that order: hue -0.2, saturation
            // unchanged, brightness -0.3.
            filter = new HSBAdjustFilter(-0.2f, 0.0f, -0.3f);
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // The first pass blends each channel with itself before the fixed-color pass below.
            r = ImageProcessing.overlay(r, r);
            g = ImageProcessing.overlay(g, g);
            b = ImageProcessing.overlay(b, b);

            // The second pass uses the fixed color (249, 249, 130), with blue again lower than red
            // and green.
            r = ImageProcessing.overlay(r, 249);
            g = ImageProcessing.overlay(g, 249);
            b = ImageProcessing.overlay(b, 130);

            // Color.argb packs its arguments by shifting without masking, so clamping each channel
            // to 0..255 first keeps an out-of-range value from spilling into the neighbouring
            // channel.
            color = Color.argb(a, PixelUtils.clamp(r), PixelUtils.clamp(g),
                    PixelUtils.clamp(b));

            color = filter.filterRGB(x, y, color);
            return color;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Same texture-overlay pipeline as SUNSET, only the texture resource differs.
     */
    GEM(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_color_overlay);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    GOLDEN(false) {
        // Scratch gray value reused for every pixel.
        private int gs;
        private HSBAdjustFilter filter;

        @Override
        protected int initialize(Bitmap pBitmap) {
            // Saturation and brightness factors are both 1.0; hue is unchanged.
            filter = new HSBAdjustFilter(0.0f, 1.0f, 1.0f);
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // The pixel is reduced to one gray value, which is then overlay-blended with itself.
            gs = ImageProcessing.grayScale(r, g, b);
            gs = ImageProcessing.overlay(gs, gs);
            // Each output channel is the soft-light blend of that gray with a fixed tint of (249,
            // 249, 130), which tints the gray image.
            color = Color.argb(a, ImageProcessing.softlight(249, gs),
                    ImageProcessing.softlight(249, gs),
                    ImageProcessing.softlight(130, gs));
            // The HSB filter then works on the tinted color, not on the original pixel.
            color = filter.filterRGB(x, y, color);
            return color;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Same gray, self-overlay and soft-light tint as GOLDEN, without the HSB filter step.
     */
    OLDPHOTO(false) {
        private int gs;

        @Override
        protected int initialize(Bitmap pBitmap) {
            return 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            // Red, green and blue are collapsed to one gray value before blending, so the output
            // depends only on that gray and the fixed tint.
            gs = ImageProcessing.grayScale(r, g, b);
            gs = ImageProcessing.overlay(gs, gs);
            color = Color.argb(a, ImageProcessing.softlight(249, gs),
                    ImageProcessing.softlight(249, gs),
                    ImageProcessing.softlight(130, gs));
            return color;
        }

        @Override
        protected int clean() {
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the disco texture; the structure matches SUNSET.
     */
    DISCO(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_disco);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the galaxy texture; the structure matches SUNSET.
     */
    GALAXY(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_galaxy);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the horizon texture; the structure matches SUNSET.
     */
    HORIZON(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_horizon);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the lens flare texture; the structure matches SUNSET.
     */
    LENSFLARE(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_lensflare);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the skylight texture; the structure matches SUNSET.
     */
    SKYLIGHT(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_skylight);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the spacie texture; the structure matches SUNSET.
     */
    SPACIE(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_spacie);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the starfield texture; the structure matches SUNSET.
     */
    STARFIELD(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_starfield);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the starry texture; the structure matches SUNSET.
     */
    STARRY(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_starry);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the universe texture; the structure matches SUNSET.
     */
    UNIVERSE(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_universe);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    },
    /**
     * Texture overlay with the vibrant texture; the structure matches SUNSET.
     */
    VIBRANT(false) {
        private Bitmap tex;
        private int tr, tg, tb;

        @Override
        protected int initialize(Bitmap pBitmap) {
            tex = getTexture(pBitmap, R.drawable.tex_space_vibrant);
            return (tex == null) ? -1 : 0;
        }

        @Override
        protected int getARGB(int x, int y, int color, int a, int r, int g, int b) {
            color = tex.getPixel(x, y);
            tr = (color >> 16) & 0xFF;
            tg = (color >> 8) & 0xFF;
            tb = color & 0xFF;

            color = Color.argb(a, ImageProcessing.overlay(r, tr),
                    ImageProcessing.overlay(g, tg), ImageProcessing
                            .overlay(b, tb));
            return color;
        }

        @Override
        protected int clean() {
            tex.recycle();
            tex = null;
            return 0;
        }

        @Override
        protected void setEffect(Bitmap pBitmap) {
            // do nothing
        }
    };

    /**
     * Static, so one instance is shared by every constant; each setContext call replaces it.
     */
    protected static TextureEffects mTextureEffects;
    /**
     * Static and shared by every constant; while it is null, applyEffect returns its input without
     * changes.
     */
    private static Context mContext;
    /**
     * Fixed per constant at construction; it selects setEffect or the per-pixel pipeline in
     * applyEffect.
     */
    private boolean supportLegacy;

    Effect(boolean supportLegacy) {
        this.supportLegacy = supportLegacy;
    }

    /**
     * Always works on a copy, so the caller's bitmap is left unchanged.
     */
    public Bitmap applyEffect(Bitmap pBitmap) {
        return applyEffect(pBitmap, false);
    }

    /**
     * Returns the input bitmap itself in four cases: no context, a null bitmap, an immutable
     * bitmap with useSource, or OutOfMemoryError while copying. With useSource on a mutable bitmap
     * it edits and returns that same object.
     */
    public Bitmap applyEffect(Bitmap pBitmap, boolean useSource) {
        // Checked first because getTexture and the TextureEffects path both depend on the context.
        if (mContext == null) {
            return pBitmap;
        }

        Bitmap lBitmap;

        if (pBitmap == null) {
            return pBitmap;
        }

        if (useSource) {
            // setPixel needs a mutable bitmap, so an immutable source is returned as it is rather
            // than edited.
            if (!pBitmap.isMutable()) {
                return pBitmap;
            }
            lBitmap = pBitmap;
        } else {
            try {
                // The copy is both mutable and ARGB_8888, which lets processBitmap read and write
                // every channel including alpha. Running out of memory on a large image returns
                // the original bitmap instead of failing.
                lBitmap = pBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (OutOfMemoryError e) {
                return pBitmap;
            }
        }

        // Legacy constants skip initialize and clean entirely, so they keep no per-run state in
        // their own fields.
        if (supportLegacy) {
            this.setEffect(lBitmap);
        } else {
            // Any non-zero result, such as NORMAL's 1 or a texture failure's -1, skips both
            // processing and clean, so clean only ever follows an initialize that returned 0.
            if (this.initialize(lBitmap) == 0) {
                processBitmap(lBitmap);
                this.clean();
            }
        }

        // When initialize fails, the caller still gets the unmodified copy rather than null.
        return lBitmap;
    }

    /**
     * Walks the bitmap row by row and rewrites each pixel in place through getARGB; a 100x50
     * bitmap gives 5000 calls. Each write lands only on the pixel just read, so no pixel is read
     * after it has been changed.
     */
    private void processBitmap(Bitmap pBitmap) {
        int color, a, r, g, b;
        for (int y = 0; y < pBitmap.getHeight(); y++) {
            for (int x = 0; x < pBitmap.getWidth(); x++) {
                color = pBitmap.getPixel(x, y);
                // Alpha and the three color channels are each extracted in the range 0..255 and
                // passed to getARGB together with the packed color.
                a = Color.alpha(color);
                r = Color.red(color);
                g = Color.green(color);
                b = Color.blue(color);

                color = getARGB(x, y, color, a, r, g, b);
                pBitmap.setPixel(x, y, color);
            }
        }
    }

    /**
     * Produces a texture whose size is exactly that of pBitmap, so getARGB can read it at the same
     * coordinates.
     */
    private static Bitmap getTexture(Bitmap pBitmap, int resourceId) {
        int pw = pBitmap.getWidth();
        int ph = pBitmap.getHeight();

        // load texture
        Bitmap texture = BitmapUtils.decodeSampledBitmapFromResource(mContext.getResources(),
                resourceId, pw, ph);
        // Scales to exactly pw by ph; passing false turns off bilinear filtering during scaling.
        texture = Bitmap.createScaledBitmap(texture, pw, ph, false);

        // A texture whose size still differs is discarded, which initialize turns into -1.
        if (texture.getWidth() != pw || texture.getHeight() != ph) {
            texture = null;
        }

        return texture;
    }

    /**
     * Must return 0 for applyEffect to run processBitmap and clean; any other value stops
     * processing and skips clean.
     */
    protected abstract int initialize(Bitmap pBitmap);

    /**
     * input is the packed pixel and a, r, g and b are its channels in 0..255. The result is
     * written back unchanged, so any value outside a channel's range must be clamped before
     * packing.
     */
    protected abstract int getARGB(int x, int y, int input, int a, int r, int g, int b);

    /**
     * Called only after initialize returned 0 and all pixels have been processed; releases
     * whatever initialize created.
     */
    protected abstract int clean();

    /**
     * Runs only for constants built with supportLegacy true and must change the given bitmap in
     * place.
     */
    protected abstract void setEffect(Bitmap pBitmap);

    /**
     * Returns the shared static context, which is the same whichever constant it is called on.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Calling this on any constant sets the context for all of them and rebuilds the shared
     * TextureEffects. It must run before applyEffect can do any work.
     */
    public void setContext(Context context) {
        mContext = context;
        mTextureEffects = new TextureEffects(mContext);
    }

}
