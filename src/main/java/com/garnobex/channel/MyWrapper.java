/*
 * Applies one of a fixed set of color effects to an Android Bitmap by rewriting every pixel's
 * channels with fixed constants, two integer blend helpers, or the RGBAdjustFilter and
 * ChannelMixFilter ports. applyEffect picks either the caller's mutable bitmap or an ARGB_8888
 * copy, stores the chosen effect in the field that getEffect reports, and then dispatches to an
 * effectX method that reads and writes one pixel at a time. The deprecated applyEffectOld instead
 * copies all pixels into an int array, runs an applyX variant over it, and writes the array back
 * in one call. Both paths share multiply255 and softlight but do not match pixel for pixel:
 * effectRomantic averages the channels while applyRomantic weights them 77:151:28, and where the
 * effectX code maps alpha 0 to 255 most applyX code keeps the alpha byte as read.
 */
package com.garnobex.channel;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.library.jhlabs.port.ChannelMixFilter;
import com.library.jhlabs.port.PixelUtils;
import com.library.jhlabs.port.RGBAdjustFilter;

public class MyWrapper {
	/**
	 * Each constant selects a branch in both dispatch switches; applyEffectOld has no NORMAL case,
	 * so NORMAL falls through to its default branch there.
	 */
	public enum Effect {
		ADORABLE, ANTIQUE, BELOVED, COLOR1, COLOR2, COLOR3, COLOR4, COLOR5, COLOR6, DELIGHTFUL, GEM, HEAT, MOMENTUS, NORMAL, PRECIOUS, ROMANTIC, SEPIA,

	}

	/**
	 * The effect last chosen, starting as NORMAL; applyEffect writes it only after passing its
	 * early returns (null input, an immutable source with pUseSource, a failed copy), while
	 * applyEffectOld writes it for any non-null bitmap.
	 */
	private Effect effect = Effect.NORMAL;

	/**
	 * Rounded x*y/255 without a division: adding 128 rounds, and since + binds tighter than >>,
	 * the second line is ((z>>8)+z)>>8, which corrects a divide by 256 toward 255; for 255,255:
	 * 65153, then 254+65153=65407, then 255, so inputs in 0..255 stay in 0..255.
	 */
	private static int multiply255(int x, int y) {
		int z = x * y + 128;
		z = (z >> 8) + z >> 8;
		return z;
	}

	/**
	 * Soft-light blend, t1 + dst*(255 - (255-dst)(255-src)/255 - t1)/255 with t1 = src*dst/255,
	 * all through multiply255; for src 0x66 (102), dst 128: t1 51, inner product 76,
	 * 255-76-51=128, 128*128/255=64, result 115, and with src 0 it reduces to dst*dst/255, so 128
	 * becomes 64.
	 */
	private static int softlight(int src, int dst) {
		int t1 = multiply255(src, dst);
		int result = multiply255(dst, 255 - multiply255(255 - dst, 255 - src)
				- t1);
		result += t1;
		return result;
	}

	/**
	 * Returns the current effect in use.
	 */
	public Effect getEffect() {
		return effect;
	}

	/**
	 * Applies an effect to a bitmap.
	 * 
	 * @param pBitmap
	 *            Source bitmap.
	 * @param pEffect
	 *            Effect to be used in bitmap.
	 * @return An effect applied bitmap. If a problem occurs, returns the
	 *         source bitmap.
	 */
	public Bitmap applyEffect(final Bitmap pBitmap,
			final Effect pEffect) {
		// Passes pUseSource false, so the caller's bitmap is never modified; the effect goes onto
		// a fresh copy.
		return applyEffect(pBitmap, pEffect, false);
	}

	/**
	 * Applies an effect to a bitmap.
	 * 
	 * @param pBitmap
	 *            Source bitmap.
	 * @param pEffect
	 *            Effect to be used in bitmap.
	 * @param pUseSource
	 *            Indicates whether the same bitmap of the source should be
	 *            affected.
	 * @return An effect applied bitmap. If a problem occurs, returns the
	 *         source bitmap.
	 */
	public Bitmap applyEffect(Bitmap pBitmap, final Effect pEffect,
			final boolean pUseSource) {
		// A null bitmap or effect skips all processing and returns pBitmap exactly as passed,
		// possibly null, leaving the effect field unchanged.
		if (pBitmap != null && pEffect != null) {

			Bitmap lBitmap = null;
			if (pUseSource) {
				// In-place work needs a mutable bitmap; an immutable one is handed back
				// unprocessed rather than raising an error.
				if (pBitmap.isMutable()) {
					lBitmap = pBitmap;
				} else {
					return pBitmap;
				}
			} else {
				/*
				 * Get a mutable copy of the source bitmap ARGB 8888 for effect
				 * processing.
				 */
				try {
					// The copy is requested mutable in ARGB_8888 so setPixel can write to it;
					// running out of memory here returns the source unprocessed.
					lBitmap = pBitmap.copy(Bitmap.Config.ARGB_8888, true);
				} catch (OutOfMemoryError e) {
					return pBitmap;
				}
				// Pointing pBitmap at the copy makes the shared return at the end hand back the
				// processed copy instead of the untouched source.
				pBitmap = lBitmap;
			}

			effect = pEffect;
			// Every effectX method edits lBitmap in place, so nothing is returned from the
			// branches.
			switch (effect) {
			case ADORABLE:
				effectAdorable(lBitmap);
				break;
			case ANTIQUE:
				effectAntique(lBitmap);
				break;
			case BELOVED:
				effectBeloved(lBitmap);
				break;
			case COLOR1:
				effectColor1(lBitmap);
				break;
			case COLOR2:
				effectColor2(lBitmap);
				break;
			case COLOR3:
				effectColor3(lBitmap);
				break;
			case COLOR4:
				effectColor4(lBitmap);
				break;
			case COLOR5:
				effectColor5(lBitmap);
				break;
			case COLOR6:
				effectColor6(lBitmap);
				break;
			case DELIGHTFUL:
				effectDelightful(lBitmap);
				break;
			case GEM:
				effectGem(lBitmap);
				break;
			case HEAT:
				effectHeat(lBitmap);
				break;
			case MOMENTUS:
				effectMomentus(lBitmap);
				break;
			case NORMAL:
				effectNormal(lBitmap);
				break;
			case PRECIOUS:
				effectPrecious(lBitmap);
				break;
			case ROMANTIC:
				effectRomantic(lBitmap);
				break;
			case SEPIA:
				effectSepia(lBitmap);
				break;
			// Covers any constant without its own case by leaving the pixels as effectNormal does.
			default:
				effectNormal(lBitmap);
				break;
			}
		}
		// The result is the processed copy, the caller's own mutable bitmap now changed, or the
		// input unchanged.
		return pBitmap;
	}

	/**
	 * Caps each channel at 0xd7, 0xb4, 0x4b by taking the smaller value, so white (255,255,255)
	 * becomes (215,180,75) while (100,200,50) becomes (100,180,50).
	 */
	private final void effectAdorable(Bitmap lBitmap) {
		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				// A is the alpha shifted down to 0..255; an alpha of 0 is taken as 255.
				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0)
					A = 255;
				// Masking before the shift keeps the red value in 0..255 whatever the alpha bits
				// hold.
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int sR = 0xd7;

				int sG = 0xb4;

				int sB = 0x4b;

				int r = -1, g = -1, b = -1;
				if (sR < R)
					r = sR;
				else
					r = R;

				if (sG < G)
					g = sG;
				else
					g = G;

				if (sB < B)
					b = sB;
				else
					b = B;

				aSrcColor = Color.argb(A, r, g, b);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * Two soft-light passes with the same constants: red is blended with 0x66 twice, 128 to 115 to
	 * 102, while green and blue are blended with 0, which roughly squares them, 128 to 64 to 16.
	 */
	private final void effectAntique(Bitmap lBitmap) {
		int hR = 0x66;
		int sR = 0x66;

		int hG = 0x00;
		int sG = 0x00;

		int hB = 0x00;
		int sB = 0x00;

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0)
					A = 255;
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int r = -1, g = -1, b = -1;
				r = softlight(sR, R);
				g = softlight(sG, G);
				b = softlight(sB, B);

				// The second pass must read the first pass's output, so the results replace the
				// source channels here.
				R = r;
				G = g;
				B = b;

				r = softlight(hR, R);
				g = softlight(hG, G);
				b = softlight(hB, B);

				aSrcColor = Color.argb(A, r, g, b);

				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * Turns the pixel grey by a truncating channel average, e.g. (10,20,31) gives 20, soft-lights
	 * the grey with 0x66 on red and 0 on green and blue, and then runs the result through the
	 * RGBAdjustFilter; alpha 0 becomes 255 first.
	 */
	private final void effectBeloved(Bitmap lBitmap) {

		int sR = 0x66;

		int sG = 0x00;

		int sB = 0x00;

		// Built once outside the loops and reused for every pixel.
		RGBAdjustFilter filter = new RGBAdjustFilter(0.1f, -0.1f, -0.3f);

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0)
					A = 255;
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int rB = (R + G + B) / 3;
				R = rB;
				G = rB;
				B = rB;

				int r = -1, g = -1, b = -1;
				r = softlight(sR, R);
				g = softlight(sG, G);
				b = softlight(sB, B);

				aSrcColor = Color.argb(A, r, g, b);

				aSrcColor = filter.filterRGB(0, 0, aSrcColor);

				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * Passes every pixel through RGBAdjustFilter.filterRGB with these amounts; alpha is not
	 * touched here, so its handling rests with the filter, and effectColor2 through effectColor6
	 * follow the same pattern.
	 */
	private final void effectColor1(Bitmap lBitmap) {

		RGBAdjustFilter filter = new RGBAdjustFilter(-0.3f, -0.2f, -0.7f);

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);
				aSrcColor = filter.filterRGB(x, y, aSrcColor);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	private final void effectColor2(Bitmap lBitmap) {

		RGBAdjustFilter filter = new RGBAdjustFilter(0.1f, 0.1f, -0.2f);

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);
				aSrcColor = filter.filterRGB(x, y, aSrcColor);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	private final void effectColor3(Bitmap lBitmap) {

		RGBAdjustFilter filter = new RGBAdjustFilter(0.1f, -0.2f, -0.8f);

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);
				aSrcColor = filter.filterRGB(x, y, aSrcColor);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	private final void effectColor4(Bitmap lBitmap) {

		RGBAdjustFilter filter = new RGBAdjustFilter(0.2f, -0.1f, -0.6f);

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);
				aSrcColor = filter.filterRGB(x, y, aSrcColor);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	private final void effectColor5(Bitmap lBitmap) {

		RGBAdjustFilter filter = new RGBAdjustFilter(-0.1f, -0.4f, -0.5f);

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);
				aSrcColor = filter.filterRGB(x, y, aSrcColor);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * Same per-pixel pass as the other color effects, using the amounts that applyColor6 also
	 * uses.
	 */
	private final void effectColor6(Bitmap lBitmap) {

		RGBAdjustFilter filter = new RGBAdjustFilter(-0.7f, 0.1f, -0.8f);

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);
				aSrcColor = filter.filterRGB(x, y, aSrcColor);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * First multiplies by (255,255,5): multiply255(255,v) returns v, e.g. 100 stays 100, while
	 * blue shrinks to at most 5 since multiply255(5,255) is 5; then each channel is raised to at
	 * least 0x22, 0x22, 0x82, so every output pixel has blue exactly 0x82.
	 */
	private final void effectDelightful(Bitmap lBitmap) {

		int sR = 0xff;

		int sG = 0xff;

		int sB = 0x05;

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0)
					A = 255;
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int r = -1, g = -1, b = -1;
				r = multiply255(sR, R);
				g = multiply255(sG, G);
				b = multiply255(sB, B);

				R = r;
				G = g;
				B = b;

				int hR = 0x22;
				int hG = 0x22;
				int hB = 0x82;

				// R already equals r at this point, so each if/else here is simply the larger of
				// the floor and the channel.
				if (hR > r)
					r = hR;
				else
					r = R;

				if (hG > g)
					g = hG;
				else
					g = G;

				if (hB > b)
					b = hB;
				else
					b = B;

				aSrcColor = Color.argb(A, r, g, b);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * Scales each channel with PixelUtils.multiply255 by 0x33, 0x99 or 0x33 and adds a fixed
	 * offset; the offsets are the same values effectPrecious subtracts.
	 */
	private final void effectGem(Bitmap lBitmap) {
		int _R = 0x66;
		int _G = 0x33;
		int _B = 0x66;

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0) {
					A = 255;
				}
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int r = PixelUtils.multiply255(R, 0x33);
				r += _R;
				int g = PixelUtils.multiply255(G, 0x99);
				g += _G;
				int b = PixelUtils.multiply255(B, 0x33);
				b += _B;

				aSrcColor = Color.argb(A, r, g, b);

				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	private final void effectHeat(Bitmap lBitmap) {
		// The heat effect leaves the pixels unchanged.
	}

	/**
	 * The multiply step of effectDelightful without the floors: red and green keep their values
	 * while blue ends in 0..5, almost removing it.
	 */
	private final void effectMomentus(Bitmap lBitmap) {

		int sR = 0xff;

		int sG = 0xff;

		int sB = 0x05;

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0)
					A = 255;
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int r = -1, g = -1, b = -1;
				r = multiply255(sR, R);
				g = multiply255(sG, G);
				b = multiply255(sB, B);

				aSrcColor = Color.argb(A, r, g, b);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * The only change it makes is turning alpha 0 into 255; every other pixel is written back with
	 * the same channels.
	 */
	private final void effectNormal(Bitmap lBitmap) {

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0)
					A = 255;
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				aSrcColor = Color.argb(A, R, G, B);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * Subtracts 0x66, 0x33, 0x66 from the channels and clamps at 0, so red 200 becomes 98 and red
	 * 80 becomes 0.
	 */
	private final void effectPrecious(Bitmap lBitmap) {
		int _R = 0x66;
		int _G = 0x33;
		int _B = 0x66;

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0) {
					A = 255;
				}
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int r = -1, g = -1, b = -1;

				r = R - _R;
				if (r < 0)
					r = 0;

				g = G - _G;
				if (g < 0)
					g = 0;

				b = B - _B;
				if (b < 0)
					b = 0;

				aSrcColor = Color.argb(A, r, g, b);

				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * Grey by a plain truncating average, so pure green (0,255,0) becomes 85, unlike the weighted
	 * grey of applyRomantic.
	 */
	private final void effectRomantic(Bitmap lBitmap) {
		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);

				int A = ((aSrcColor) >> 24) & 0xff;
				if (A <= 0)
					A = 255;
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				int rB = (R + G + B) / 3;
				R = rB;
				G = rB;
				B = rB;

				aSrcColor = Color.argb(A, R, G, B);
				lBitmap.setPixel(x, y, aSrcColor);
			}
		}
	}

	/**
	 * The pixel's hue is replaced by the hue of 0xffcc00. Its saturation and value are computed
	 * from the R, G and B of the pixel after the channel mix.
	 */
	private final void effectSepia(Bitmap lBitmap) {
		// The mixer is configured once before the loops and reused for every pixel.
		ChannelMixFilter filter = new ChannelMixFilter();
		filter.setBlueGreen(0xff);
		filter.setIntoR(0);
		filter.setRedBlue(0);
		filter.setIntoG(130);
		filter.setIntoB(255);

		// Allocated once; each RGBToHSV call overwrites all three entries, so reuse across pixels
		// carries nothing over.
		float sHSB[] = new float[3];
		float dHSB[] = new float[3];

		for (int y = 0; y < lBitmap.getHeight(); y++) {
			for (int x = 0; x < lBitmap.getWidth(); x++) {
				int aSrcColor = lBitmap.getPixel(x, y);
				aSrcColor = filter.filterRGB(0, 0, aSrcColor);

				int A = ((aSrcColor) & 0xff000000);
				int R = ((aSrcColor) & 0x00ff0000) >> 16;
				int G = ((aSrcColor) & 0x0000ff00) >> 8;
				int B = ((aSrcColor) & 0x000000ff);

				Color.RGBToHSV(R, G, B, sHSB);
				// The target hue comes from the same constant color for every pixel.
				Color.RGBToHSV(0xff, 0xcc, 0, dHSB);
				// Take the hue of the yellow tone
				sHSB[0] = dHSB[0];

				// HSVToColor with only an HSV array yields a fully opaque color, so the source
				// alpha is dropped.
				aSrcColor = Color.HSVToColor(sHSB);

				lBitmap.setPixel(x, y, aSrcColor);

			}
		}

	}

	/**
	 * Works in place when the source is mutable, changing the caller's bitmap, and otherwise on an
	 * ARGB_8888 copy; pixels move through one getPixels and one setPixels call instead of
	 * per-pixel access.
	 */
	@Deprecated
	public Bitmap applyEffectOld(Bitmap bitmap, Effect effect) {
		if (bitmap != null) {
			/*
			 * Get a mutable copy of the source bitmap ARGB 8888 for effect
			 * processing.
			 */
			final Bitmap bmDst = bitmap.isMutable() ? bitmap : bitmap.copy(
					Bitmap.Config.ARGB_8888, true);

			final int width = bmDst.getWidth();
			final int height = bmDst.getHeight();
			/* Get the raw pixels from the bitmap. */
			final int[] pixels = new int[width * height];
			// The array holds width*height entries and the stride equals width, so rows are packed
			// back to back.
			bmDst.getPixels(pixels, 0, width, 0, 0, width, height);
			/* Apply the effect to raw pixels. */
			this.effect = effect;
			// With no NORMAL case, NORMAL reaches the default branch and the pixels are written
			// back unchanged.
			switch (effect) {
			case ADORABLE:
				this.applyAdorable(pixels);
				break;
			case ANTIQUE:
				this.applyAntique(pixels);
				break;
			case BELOVED:
				this.applyBeloved(pixels);
				break;
			case COLOR1:
				this.applyColor1(pixels);
				break;
			case COLOR2:
				this.applyColor2(pixels);
				break;
			case COLOR3:
				this.applyColor3(pixels);
				break;
			case COLOR4:
				this.applyColor4(pixels);
				break;
			case COLOR5:
				this.applyColor5(pixels);
				break;
			case COLOR6:
				this.applyColor6(pixels);
				break;
			case DELIGHTFUL:
				this.applyDelightful(pixels);
				break;
			case GEM:
				this.applyGem(pixels);
				break;
			case HEAT:
				this.applyHeat(pixels);
				break;
			case MOMENTUS:
				this.applyMomentus(pixels);
				break;
			case PRECIOUS:
				this.applyPrecious(pixels);
				break;
			case ROMANTIC:
				this.applyRomantic(pixels);
				break;
			case SEPIA:
				this.applySepia(pixels);
				break;
			default:
				break;
			}
			/* Apply the pixels into the bitmap. */
			bmDst.setPixels(pixels, 0, width, 0, 0, width, height);
			return bmDst;
		}
		return bitmap;
	}

	/**
	 * Same amounts as effectColor1, but filterRGB always receives coordinates 0,0.
	 */
	private void applyColor1(int[] colors) {
		RGBAdjustFilter filter = new RGBAdjustFilter(-0.3f, -0.2f, -0.7f);

		for (int i = 0; i < colors.length; i++) {
			colors[i] = filter.filterRGB(0, 0, colors[i]);
		}
	}

	private void applyColor2(int[] colors) {
		RGBAdjustFilter filter = new RGBAdjustFilter(0.1f, 0.1f, -0.2f);

		for (int i = 0; i < colors.length; i++) {
			colors[i] = filter.filterRGB(0, 0, colors[i]);
		}
	}

	private void applyColor3(int[] colors) {
		RGBAdjustFilter filter = new RGBAdjustFilter(0.1f, -0.2f, -0.8f);

		for (int i = 0; i < colors.length; i++) {
			colors[i] = filter.filterRGB(0, 0, colors[i]);
		}
	}

	private void applyColor4(int[] colors) {
		RGBAdjustFilter filter = new RGBAdjustFilter(0.2f, -0.1f, -0.6f);

		for (int i = 0; i < colors.length; i++) {
			colors[i] = filter.filterRGB(0, 0, colors[i]);
		}
	}

	private void applyColor5(int[] colors) {
		RGBAdjustFilter filter = new RGBAdjustFilter(-0.1f, -0.4f, -0.5f);

		for (int i = 0; i < colors.length; i++) {
			colors[i] = filter.filterRGB(0, 0, colors[i]);
		}
	}

	private void applyColor6(int[] colors) {
		RGBAdjustFilter filter = new RGBAdjustFilter(-0.7f, 0.1f, -0.8f);

		for (int i = 0; i < colors.length; i++) {
			colors[i] = filter.filterRGB(0, 0, colors[i]);
		}
	}

	/**
	 * Same channel mix and hue replacement as effectSepia, reading channels by shift and mask from
	 * the mixed color.
	 */
	private void applySepia(int[] colors) {
		ChannelMixFilter filter = new ChannelMixFilter();
		filter.setBlueGreen(0xff);
		filter.setIntoR(0);
		filter.setRedBlue(0);
		filter.setIntoG(130);
		filter.setIntoB(255);

		float sHSB[] = new float[3];
		float dHSB[] = new float[3];
		for (int i = 0; i < colors.length; i++) {
			int aRGB = filter.filterRGB(0, 0, colors[i]);

			int sR = (aRGB >> 16) & 0xff;
			int sG = (aRGB >> 8) & 0xff;
			int sB = aRGB & 0xff;

			// Get details of source color as HSV
			Color.RGBToHSV(sR, sG, sB, sHSB);
			// Get details of destination color as HSV
			Color.RGBToHSV(0xff, 0xcc, 0, dHSB);
			// Keep saturation and value, take the hue of the destination color
			sHSB[0] = dHSB[0];

			int doRGB = Color.HSVToColor(sHSB);

			colors[i] = doRGB;
		}

	}

	private void applyHeat(int[] colors) {
		// The heat effect leaves the pixels unchanged.
	}

	/**
	 * Inlines multiply255 with factors 255, 255 and 5, so blue ends at most 5 and is then raised
	 * to 0x82; unlike effectDelightful, alpha 0 stays 0.
	 */
	private void applyDelightful(int[] colors) {
		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];
			int A = aSrcColor & 0xff000000;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			int r = -1, g = -1, b = -1;

			int var = 255 * R + 128;
			r = (var >> 8) + var >> 8;

			var = 255 * G + 128;
			g = (var >> 8) + var >> 8;

			var = 5 * B + 128;
			b = (var >> 8) + var >> 8;

			R = r;
			G = g;
			B = b;

			int hR = 0x22;
			int hG = 0x22;
			int hB = 0x82;

			if (hR > r)
				r = hR;
			else
				r = R;
			if (hG > g)
				g = hG;
			else
				g = G;

			if (hB > b)
				b = hB;
			else
				b = B;

			// A still holds alpha in its top byte, so OR places it without shifting.
			aSrcColor = A | r << 16 | g << 8 | b;
			colors[i] = aSrcColor;

		}
	}

	/**
	 * The same per-channel caps as effectAdorable, but the alpha byte is kept as read.
	 */
	private void applyAdorable(int[] colors) {

		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];
			int A = aSrcColor & 0xff000000;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			int sR = 0xd7;

			int sG = 0xb4;

			int sB = 0x4b;

			int r = -1, g = -1, b = -1;
			if (sR < R)
				r = sR;
			else
				r = R;

			if (sG < G)
				g = sG;
			else
				g = G;

			if (sB < B)
				b = sB;
			else
				b = B;

			R = r;
			G = g;
			B = b;

			aSrcColor = A | R << 16 | G << 8 | B;
			colors[i] = aSrcColor;

		}
	}

	private void applyRomantic(int[] colors) {
		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];

			int A = aSrcColor & 0xff000000;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			// The weights sum to 256, so >>8 divides by 256: white gives 255*256>>8 = 255 and pure
			// green gives 38505>>8 = 150.
			int rB = (77 * R + 151 * G + 28 * B) >> 8;
			R = rB;
			G = rB;
			B = rB;

			aSrcColor = A | R << 16 | G << 8 | B;
			colors[i] = aSrcColor;
		}
	}

	/**
	 * The multiply step of applyDelightful without the floors, so blue ends in 0..5 while the
	 * alpha byte is kept as read.
	 */
	private void applyMomentus(int[] colors) {
		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];
			int A = aSrcColor & 0xff000000;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			int r = -1, g = -1, b = -1;

			int var = 255 * R + 128;
			r = (var >> 8) + var >> 8;

			var = 255 * G + 128;
			g = (var >> 8) + var >> 8;

			var = 5 * B + 128;
			b = (var >> 8) + var >> 8;

			R = r;
			G = g;
			B = b;

			aSrcColor = A | R << 16 | G << 8 | B;
			colors[i] = aSrcColor;
		}
	}

	/**
	 * The same grey, soft-light and filter steps as effectBeloved, except that even translucent
	 * pixels come out opaque here, while effectBeloved keeps a nonzero alpha.
	 */
	private void applyBeloved(int[] colors) {
		int sR = 0x66;

		int sG = 0x00;

		int sB = 0x00;

		RGBAdjustFilter filter = new RGBAdjustFilter(0.1f, -0.1f, -0.3f);

		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];

			// The result is always opaque
			int A = 255;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			int rB = (R + G + B) / 3;
			R = rB;
			G = rB;
			B = rB;

			colors[i] = Color.argb(A, R, G, B);
			int r = softlight(sR, R);
			int g = softlight(sG, G);
			int b = softlight(sB, B);

			aSrcColor = Color.argb(A, r, g, b);
			colors[i] = filter.filterRGB(0, 0, aSrcColor);
		}
	}

	/**
	 * The same two soft-light passes as effectAntique, with the alpha byte carried through as
	 * read.
	 */
	private void applyAntique(int[] colors) {
		int hR = 0x66;
		int sR = 0x66;

		int hG = 0x00;
		int sG = 0x00;

		int hB = 0x00;
		int sB = 0x00;

		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];
			int A = aSrcColor & 0xff000000;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			int r = softlight(sR, R);
			int g = softlight(sG, G);
			int b = softlight(sB, B);

			R = r;
			G = g;
			B = b;

			r = softlight(hR, R);
			g = softlight(hG, G);
			b = softlight(hB, B);

			R = r;
			G = g;
			B = b;
			aSrcColor = A | R << 16 | G << 8 | B;

			colors[i] = aSrcColor;
		}
	}

	/**
	 * The same scale-and-offset math as effectGem, packing the results by shifting instead of
	 * Color.argb.
	 */
	private void applyGem(int[] colors) {
		int _R = 0x66;
		int _G = 0x33;
		int _B = 0x66;

		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];
			int A = aSrcColor & 0xff000000;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			int r = -1, g = -1, b = -1;

			r = PixelUtils.multiply255(R, 0x33);
			r += _R;

			g = PixelUtils.multiply255(G, 0x99);
			g += _G;

			b = PixelUtils.multiply255(B, 0x33);
			b += _B;

			R = r;
			G = g;
			B = b;

			aSrcColor = A | R << 16 | G << 8 | B;

			colors[i] = aSrcColor;
		}

	}

	/**
	 * The same subtract-and-clamp as effectPrecious, e.g. green 40 minus 0x33 clamps to 0, keeping
	 * the alpha byte as read.
	 */
	private void applyPrecious(int[] colors) {
		int _R = 0x66;
		int _G = 0x33;
		int _B = 0x66;

		for (int i = 0; i < colors.length; i++) {
			int aSrcColor = colors[i];
			int A = aSrcColor & 0xff000000;
			int R = (aSrcColor >> 16) & 0xff;
			int G = (aSrcColor >> 8) & 0xff;
			int B = aSrcColor & 0xff;

			int r = -1, g = -1, b = -1;

			r = R - _R;
			if (r < 0)
				r = 0;

			g = G - _G;
			if (g < 0)
				g = 0;

			b = B - _B;
			if (b < 0)
				b = 0;

			R = r;
			G = g;
			B = b;

			aSrcColor = A | R << 16 | G << 8 | B;

			colors[i] = aSrcColor;
		}
	}
}
