/*
 * Applies one of a fixed set of per-pixel colour effects to an Android Bitmap. applyEffect either
 * edits a mutable bitmap in place or works on a mutable ARGB_8888 copy. It records the chosen
 * Effect and dispatches to an effect* method that reads and writes each pixel with
 * getPixel/setPixel. The deprecated applyEffectOld instead reads all pixels into an int array,
 * runs the matching apply* method on it and writes the array back. Its formulas mostly mirror the
 * effect* ones but differ in grayscale weighting and alpha handling. The effects are built from
 * integer channel arithmetic (multiply, darken, lighten, soft light, subtract) plus the library's
 * RGBAdjustFilter and ChannelMixFilter.
 */
package com.renrenix.wrapper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.library.jhlabs.port.ChannelMixFilter;
import com.library.jhlabs.port.PixelUtils;
import com.library.jhlabs.port.RGBAdjustFilter;

public class EffectWrapper {

	// a * b / 255, rounded
	private static int multiply255( int a, int b) {
		// Adding 0x80 and folding t>>8 back in divides by 255 with shifts only: for 255*255, t =
		// 65153 and (254 + 65153) >> 8 = 255; for 128*128, t = 16512 and (64 + 16512) >> 8 = 64,
		// matching 16384/255 ≈ 64.25. Inputs are expected in 0-255.
		int t = a * b + 0x80;
		return ((t>>8) + t) >> 8;
	}

	/**
	 * Soft-light blend of fill a over base b: term1 is the multiply a*b/255, and term2 moves
	 * toward the screen value 255-(255-a)(255-b)/255 by b/255. Example a=102, b=200: term1 = 80,
	 * screen = 222, term2 = 200*142/255 = 111, result 191. With a=0 it reduces to b*b/255, so 128
	 * becomes 64. The result never exceeds the screen value, so it stays within 0-255.
	 */
	private static int softlight( int a, int b) {
		int term1 = multiply255(a, b);
		int term2 = multiply255(b, 255-multiply255(255-b, 255-a) - term1);
		return term1 + term2;
	}

	
	/**
	 * Each constant selects a branch in both applyEffect and applyEffectOld. A new constant needs
	 * a case in both switches. Otherwise applyEffect falls back to effectNormal and applyEffectOld
	 * leaves the pixels unchanged.
	 */
	public enum Effect {
		ADORABLE,
		ANTIQUE,
		BELOVED,
		COLOR1,
		COLOR2,
		COLOR3,
		COLOR4,
		COLOR5,
		COLOR6,
		DELIGHTFUL,
		GEM,
		HEAT,
		MOMENTUS,
		NORMAL,
		PRECIOUS,
		ROMANTIC,
		SEPIA
	}

	/**
	 * Last effect requested with a usable bitmap. It starts as NORMAL and is not updated when
	 * applyEffect returns early.
	 */
	private Effect mEffect;

	public EffectWrapper() {
		this.mEffect = Effect.NORMAL;
	}

	public Effect getEffect() {
		return mEffect;
	}


	/**
	 * Never edits the input: the effect is drawn on a copy.
	 */
	public Bitmap applyEffect(Bitmap in_bm, Effect in_effect) {
		return applyEffect(in_bm, in_effect, false);
	}


	/**
	 * Returns in_bm itself, with no effect applied and mEffect unchanged, in three cases: a null
	 * bitmap or effect, an in-place request on an immutable bitmap, or an OutOfMemoryError while
	 * copying.
	 */
	public Bitmap applyEffect(Bitmap in_bm, Effect in_effect, boolean isInPlace) {


		Bitmap la_bmDst = in_bm;

		if (in_bm != null && in_effect != null) {

			if (isInPlace) {
				// In-place mode needs a mutable bitmap because the effect methods write with
				// setPixel. An immutable one is returned untouched rather than copied.
				if (in_bm.isMutable()) {
					la_bmDst = in_bm;
				} else {
					return in_bm;
				}
			} else {
				try {
					// The copy is forced to ARGB_8888 and mutable so the effect methods can write
					// 8-bit channels whatever the input config was.
					la_bmDst = in_bm.copy(Bitmap.Config.ARGB_8888, true);
				} catch (OutOfMemoryError e) {
					// Running out of memory for the copy degrades to returning the original image
					// without the effect.
					return in_bm;
				}
			}

			mEffect = in_effect;

			switch (in_effect) {
			case ADORABLE:
				effectAdorable(la_bmDst);
				break;
			case ANTIQUE:
				effectAntique(la_bmDst);
				break;
			case PRECIOUS:
				effectPrecious(la_bmDst);
				break;
			case ROMANTIC:
				effectRomantic(la_bmDst);
				break;
			case BELOVED:
				effectBeloved(la_bmDst);
				break;
			case MOMENTUS:
				effectMomentus(la_bmDst);
				break;
			case DELIGHTFUL:
				effectDelightful(la_bmDst);
				break;
			case COLOR1:
				effectColor1(la_bmDst);
				break;
			case COLOR2:
				effectColor2(la_bmDst);
				break;
			case COLOR3:
				effectColor3(la_bmDst);
				break;
			case COLOR4:
				effectColor4(la_bmDst);
				break;
			case COLOR5:
				effectColor5(la_bmDst);
				break;
			case COLOR6:
				effectColor6(la_bmDst);
				break;				
			case SEPIA:
				effectSepia(la_bmDst);
				break;
			case HEAT:
				effectHeat(la_bmDst);
				break;
			case NORMAL:
				effectNormal(la_bmDst);
				break;
			case GEM:
				effectGem(la_bmDst);
				break;
			// Every current constant has its own case, so this only catches constants added later.
			default:
				effectNormal(la_bmDst);
				break;
			}
		}

		return la_bmDst;
	}


	/**
	 * Bulk variant using one getPixels/setPixels pair. A mutable input is always edited in place;
	 * an immutable one is copied. in_effect must not be null, because switching on a null enum
	 * throws NullPointerException. NORMAL reaches the default branch and changes nothing.
	 */
	@Deprecated
	public Bitmap applyEffectOld(Bitmap in_bm, Effect in_effect) {

		if (in_bm != null) {

			Bitmap bmDst;

			if (in_bm.isMutable()) {
				bmDst = in_bm;
			} else {
				bmDst = in_bm.copy(Bitmap.Config.ARGB_8888, true);
			}

			int la_width  = bmDst.getWidth();
			int la_height = bmDst.getHeight();
			// Row-major buffer with stride la_width, so pixel (x, y) is colors[y * la_width + x].
			// It costs width*height ints on top of the bitmap.
			int[] colors = new int[la_width * la_height];

			bmDst.getPixels(colors, 0, la_width, 0, 0, la_width, la_height);

			mEffect = in_effect;

			switch (in_effect) {
			case ADORABLE:
				applyAdorable(colors);
				break;
			case ANTIQUE:
				applyAntique(colors);
				break;
			case PRECIOUS:
				applyPrecious(colors);
				break;
			case ROMANTIC:
				applyRomantic(colors);
				break;
			case BELOVED:
				applyBeloved(colors);
				break;
			case MOMENTUS:
				applyMomentus(colors);
				break;
			case DELIGHTFUL:
				applyDelightful(colors);
				break;
			case COLOR1:
				applyColor1(colors);
				break;
			case COLOR2:
				applyColor2(colors);
				break;
			case COLOR3:
				applyColor3(colors);
				break;
			case COLOR4:
				applyColor4(colors);
				break;
			case COLOR5:
				applyColor5(colors);
				break;
			case COLOR6:
				applyColor6(colors);
				break;				
			case SEPIA:
				applySepia(colors);
				break;
			case HEAT:
				applyHeat(colors);
				break;
			case GEM:
				applyGem(colors);
				break;
			default:
				break;
			}

			// Required, because the apply* methods change only the array, not the bitmap.
			bmDst.setPixels(colors, 0, la_width, 0, 0, la_width, la_height);
			in_bm = bmDst;
		}
		return in_bm;
	}

	/**
	 * Runs RGBAdjustFilter.filterRGB on every pixel. The three factors are all that distinguish
	 * COLOR1 from COLOR2-6. applyColor1 uses the same factors, so the two paths agree.
	 */
	private void effectColor1(Bitmap bitmap) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(-0.30f, -0.2f, -0.7f);
	
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {				
				int color = bitmap.getPixel(x, y);
				color = ra_filter.filterRGB( x, y, color);
				bitmap.setPixel(x, y, color);
			}
		}
	}
	
	/**
	 * Same loop with factors (0.10, 0.1, -0.2), matching applyColor2.
	 */
	private void effectColor2(Bitmap bitmap) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.10f, 0.1f, -0.2f);
	
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {				
				int color = bitmap.getPixel(x, y);
				color = ra_filter.filterRGB( x, y, color);
				bitmap.setPixel(x, y, color);
			}
		}
	}
	
	
	private void effectColor3(Bitmap bitmap) {
	 
		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.10f, -0.20f, -.8f);
	
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {				
				int color = bitmap.getPixel(x, y);
				color = ra_filter.filterRGB( x, y, color);				
				bitmap.setPixel(x, y, color);
			}
		}
	}
	
	private void effectColor4(Bitmap bitmap) {
		
		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.20f, -0.10f, -.6f);
	
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {				
				int color = bitmap.getPixel(x, y);
				color = ra_filter.filterRGB( x, y, color);				
				bitmap.setPixel(x, y, color);
			}
		}		
	}	
	
	private void effectColor5(Bitmap bitmap) {
		
		RGBAdjustFilter ra_filter = new RGBAdjustFilter(-0.10f, -0.40f, -.5f);
	
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {				
				int color = bitmap.getPixel(x, y);
				color = ra_filter.filterRGB( x, y, color);				
				bitmap.setPixel(x, y, color);
			}
		}		
	}

	
	private void effectColor6(Bitmap bitmap) {
			
		RGBAdjustFilter ra_filter = new RGBAdjustFilter(-.70f, +0.10f, -.8f);
	
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {				
				int color = bitmap.getPixel(x, y);
				color = ra_filter.filterRGB( x, y, color);				
				bitmap.setPixel(x, y, color);
			}
		}
	}
	
	
	
	
	/**
	 * Channel-mixes each pixel, then keeps its saturation and value but forces one hue.
	 * HSVToColor(float[]) produces an opaque colour, so the source alpha is not carried over.
	 */
	private void effectSepia(Bitmap bitmap) {

		ChannelMixFilter ra_filter = new ChannelMixFilter();
		ra_filter.setBlueGreen(255);
		ra_filter.setIntoR(0);
		ra_filter.setRedBlue(0);
		ra_filter.setIntoG(130);
		ra_filter.setIntoB(255);

		float sHSB[] = new float[3];
		float dHSB[] = new float[3];

		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				color = ra_filter.filterRGB( 0, 0, color);
				
				int a = (color & 0xff000000);
				int r = (color >> 16) & 255;
				int g = (color >> 8) & 255;
				int b = color & 255;

				// Only the hue is replaced, with the hue of (255, 204, 0). Saturation and
				// brightness come from the channel-mixed pixel.
				Color.RGBToHSV(r, g, b, sHSB);
				// Red is the maximum and blue is zero, so the target hue is 60 * 204/255 = 48
				// degrees.
				Color.RGBToHSV(255, 204, 0, dHSB);
				sHSB[0] = dHSB[0];
				color = Color.HSVToColor(sHSB);
								
				bitmap.setPixel(x, y, color);
			}
		}
	}

	private void effectHeat(Bitmap bitmap) {
	}

	/**
	 * Multiplies by (255, 255, 5), then lightens against (34, 34, 130). Multiplying by 255 keeps
	 * red and green as they were, while blue drops to at most 5. The lighten step therefore always
	 * sets blue to 130 and raises red and green to at least 34. Example (200, 20, 180): the
	 * multiply gives (200, 20, 4) and the lighten gives (200, 34, 130).
	 */
	private void effectDelightful(Bitmap bitmap) {

		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				// a comes from an 8-bit mask, so this fires only for a == 0: fully transparent
				// pixels become opaque and their stored RGB becomes visible.
				if (a <= 0) {
					a = 255;
				}

				int fillR = 255;
				int fillG = 255;
				int fillB = 5;

				// multiply

				int t;

				t = (r*fillR) + 0x80;
				r = ((t >> 8) + t) >> 8;

				t = (g*fillG) + 0x80;
				g = ((t >> 8) + t) >> 8;

				t = (b*fillB) + 0x80;
				b = ((t >> 8) + t) >> 8;

				int overlayR = 34;
				int overlayG = 34;
				int overlayB = 130;

				int tempR, tempG, tempB;

				//lighten

				if( overlayR > r ) { tempR = overlayR; } else { tempR = r; }
				if( overlayG > g ) { tempG = overlayG; } else { tempG = g; }				
				if( overlayB > b ) { tempB = overlayB; } else { tempB = b; }
				r = tempR;
				g = tempG;
				b = tempB;

				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}
	}

	
	/**
	 * Darken blend: each channel becomes the smaller of itself and (215, 180, 75), which caps the
	 * channels at those values. For example, (250, 100, 200) becomes (215, 100, 75).
	 */
	private void effectAdorable(Bitmap bitmap) {
		
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}
				
				int overlayR = 215;
				int overlayG = 180;
				int overlayB = 75;
				int tempR, tempG, tempB;

				if( overlayR < r ) { tempR = overlayR; } else { tempR = r; }
				if( overlayG < g ) { tempG = overlayG; } else { tempG = g; }				
				if( overlayB < b ) { tempB = overlayB; } else { tempB = b; }
				r = tempR;
				g = tempG;
				b = tempB;

				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}		
	}
		
	/**
	 * Gray by plain average with integer division, e.g. (255, 0, 0) gives 85. applyRomantic
	 * weights green more heavily, so the two paths give different grays for the same pixel.
	 */
	private void effectRomantic(Bitmap bitmap) {

		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}

				int t = (r + g + b) / 3;
				r = t;
				g = t;
				b = t;

				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}		
	}

	/**
	 * Only the multiply step of effectDelightful: red and green survive, and blue is scaled by
	 * 5/255 to at most 5, e.g. 180 becomes 4.
	 */
	private void effectMomentus(Bitmap bitmap) {

		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}

				int fillR = 255;
				int fillG = 255;
				int fillB = 5;

				// multiply

				int t;

				t = (r*fillR) + 0x80;
				r = ((t >> 8) + t) >> 8;

				t = (g*fillG) + 0x80;
				g = ((t >> 8) + t) >> 8;

				t = (b*fillB) + 0x80;
				b = ((t >> 8) + t) >> 8;

				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}
	}

	/**
	 * Leaves RGB as it is and only raises alpha 0 to 255. NORMAL through applyEffect is therefore
	 * not a pure copy for images with fully transparent pixels.
	 */
	private void effectNormal(Bitmap bitmap) {

		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}

				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}
	}
	
	/**
	 * Applies softlight with fill (102, 0, 0) twice per channel. With fill 0, green and blue go
	 * through b*b/255 twice, so 128 becomes 64 and then 16. Red is pulled toward its soft-light
	 * value against 102, e.g. 200 becomes 191 after the first pass.
	 */
	private void effectAntique(Bitmap bitmap) {
		
		int fillR = 102;
		int fillG = 0;
		int fillB = 0;
				
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel( x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}

				r = softlight( fillR, r);
				g = softlight( fillG, g);
				b = softlight( fillB, b);
				r = softlight( fillR, r);
				g = softlight( fillG, g);				
				b = softlight( fillB, b);
				
				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}
	}


	/**
	 * Averages to gray, soft-lights once with (102, 0, 0), then runs RGBAdjustFilter. Because the
	 * fill is fixed, the result depends only on the gray level and alpha. Example: gray 200
	 * becomes (191, 157, 157) before the filter.
	 */
	private void effectBeloved(Bitmap bitmap) {

		int fillR = 102;
		int fillG = 0;
		int fillB = 0;

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.1f, -0.1f, -0.3f);

		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}


				int t = (r + g + b) / 3;
				r = t;
				g = t;
				b = t;

				r = softlight( fillR, r);
				g = softlight( fillG, g);
				b = softlight( fillB, b);
				
				color = a << 24 | r << 16 | g << 8 | b;
				
				// The filter receives a packed colour that already carries the corrected alpha.
				color = ra_filter.filterRGB( 0, 0, color);
				bitmap.setPixel(x, y, color);
			}
		}
	}

	
	/**
	 * Each channel becomes its fill offset plus the channel passed through PixelUtils.multiply255
	 * with a fixed factor: 51 for red and blue, 153 for green. The sum is packed without clamping,
	 * so the offsets and factors together must keep it within 0-255 or it spills into the
	 * neighbouring channel.
	 */
	private void effectGem(Bitmap bitmap) {
				
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = (color >> 16) & 0xFF;
				int g = (color >> 8) & 0xFF;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}
				
				int fillR = 102;
				int fillG = 51;
				int fillB = 102;
				
				r = fillR + PixelUtils.multiply255(r, 51);
				g = fillG + PixelUtils.multiply255(g, 153);
				b = fillB + PixelUtils.multiply255(b, 51);
						
				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}
	}


	/**
	 * Subtracts (102, 51, 102) and clamps below at 0. No upper clamp is needed because inputs are
	 * at most 255. Example: (200, 40, 150) becomes (98, 0, 48).
	 */
	private void effectPrecious(Bitmap bitmap) {

		int fillR = 102;
		int fillG = 51;
		int fillB = 102;		
		
		for( int y = 0; y < bitmap.getHeight(); y++) {
			for( int x = 0; x < bitmap.getWidth(); x++) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24 & 255);
				int r = color >> 16 & 255;
				int g = color >> 8 & 255;
				int b = color & 255;

				if (a <= 0) {
					a = 255;
				}

				r -= fillR;
				g -= fillG;
				b -= fillB;					
				
				if( r < 0) r = 0;
				if( g < 0) g = 0;
				if( b < 0) b = 0;
				
				color = a << 24 | r << 16 | g << 8 | b;
				bitmap.setPixel(x, y, color);
			}
		}
	}


	/**
	 * Array form of effectColor1 with the same factors. It passes (0, 0) for the coordinates
	 * because the array index is never split into x and y.
	 */
	private void applyColor1(int[] colors) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(-0.30f, -0.2f, -0.7f);

		for( int i = 0; i < colors.length; i++) {
			colors[i] = ra_filter.filterRGB( 0, 0, colors[i]);
		}
	}

	private void applyColor2(int[] colors) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.10f, 0.1f, -0.2f);

		for( int i = 0; i < colors.length; i++) {
			colors[i] = ra_filter.filterRGB( 0, 0, colors[i]);
		}
	}

	private void applyColor3(int[] colors) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.10f, -0.20f, -.8f);

		for( int i = 0; i < colors.length; i++) {
			colors[i] = ra_filter.filterRGB( 0, 0, colors[i]);
		}
	}

	private void applyColor4(int[] colors) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.20f, -0.10f, -.6f);

		for( int i = 0; i < colors.length; i++) {
			colors[i] = ra_filter.filterRGB( 0, 0, colors[i]);
		}
	}

	private void applyColor5(int[] colors) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(-0.10f, -0.40f, -.5f);

		for( int i = 0; i < colors.length; i++) {
			colors[i] = ra_filter.filterRGB( 0, 0, colors[i]);
		}
	}

	private void applyColor6(int[] colors) {

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(-.70f, +0.10f, -.8f);

		for( int i = 0; i < colors.length; i++) {
			colors[i] = ra_filter.filterRGB( 0, 0, colors[i]);
		}
	}


	/**
	 * Same multiply and lighten as effectDelightful, but alpha keeps its original value instead of
	 * being raised from 0, so transparent pixels stay transparent.
	 */
	private void applyDelightful(int[] colors) {

		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			// a keeps alpha in bits 24-31, so it is ORed back in without shifting.
			int a = (color & 0xff000000);
			int r = color >> 16 & 255;
			int g = color >> 8 & 255;
			int b = color & 255;

			int fillR = 255;
			int fillG = 255;
			int fillB = 5;

			// multiply

			int t;

			t = (r*fillR) + 0x80;
			r = ((t >> 8) + t) >> 8;

			t = (g*fillG) + 0x80;
			g = ((t >> 8) + t) >> 8;

			t = (b*fillB) + 0x80;
			b = ((t >> 8) + t) >> 8;

			int overlayR = 34;
			int overlayG = 34;
			int overlayB = 130;

			int tempR, tempG, tempB;

			//lighten

			if( overlayR > r ) { tempR = overlayR; } else { tempR = r; }
			if( overlayG > g ) { tempG = overlayG; } else { tempG = g; }
			if( overlayB > b ) { tempB = overlayB; } else { tempB = b; }
			r = tempR;
			g = tempG;
			b = tempB;

			color = a | r << 16 | g << 8 | b;
			colors[i] = color;
		}
	}


	/**
	 * Same darken caps (215, 180, 75) as effectAdorable, with the original alpha kept.
	 */
	private void applyAdorable(int[] colors) {
		
		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int a = (color & 0xff000000);
			int r = color >> 16 & 255;
			int g = color >> 8 & 255;
			int b = color & 255;

			int overlayR = 215;
			int overlayG = 180;
			int overlayB = 75;
			int tempR, tempG, tempB;
			
			// darken
			if( overlayR < r ) { 
				tempR = overlayR; 
			} else { 
				tempR = r; 
			}
			
			if( overlayG < g ) { 
				tempG = overlayG; 
			} else { 
				tempG = g;
			}
			
			if( overlayB < b ) { 
				tempB = overlayB; 
			} else { 
				tempB = b; 
			}

			r = tempR;
			g = tempG;
			b = tempB;

			color = a | r << 16 | g << 8 | b;
			colors[i] = color;
		}		
	}


	private void applyRomantic(int[] colors) {
		
		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int a = (color & 0xff000000);
			int r = color >> 16 & 255;
			int g = color >> 8 & 255;
			int b = color & 255;

			// The weights sum to 256, so >> 8 divides by their total and white stays 255. Example:
			// (255, 0, 0) gives 19635 >> 8 = 76, where effectRomantic gives 85.
			int t = (r*77 + g*151 + b*28) >> 8;
			r = t;
			g = t;
			b = t;
						
			color = a | r << 16 | g << 8 | b;
			colors[i] = color;
		}				
	}

	/**
	 * Same multiply by (255, 255, 5) as effectMomentus, with the original alpha kept.
	 */
	private void applyMomentus(int[] colors) {

		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int a = (color & 0xff000000);
			int r = color >> 16 & 255;
			int g = color >> 8 & 255;
			int b = color & 255;

			int fillR = 255;
			int fillG = 255;
			int fillB = 5;

			// multiply

			int t;

			t = (r*fillR) + 0x80;
			r = ((t >> 8) + t) >> 8;

			t = (g*fillG) + 0x80;
			g = ((t >> 8) + t) >> 8;

			t = (b*fillB) + 0x80;
			b = ((t >> 8) + t) >> 8;

			color = a | r << 16 | g << 8 | b;
			colors[i] = color;
		}		
	}

	
	/**
	 * Unlike the other apply* methods, this one sets alpha to 255 for every pixel, not only
	 * transparent ones. The gray, soft-light and filter chain matches effectBeloved.
	 */
	private void applyBeloved(int[] colors) {

		int fillR = 102;
		int fillG = 0;
		int fillB = 0;

		RGBAdjustFilter ra_filter = new RGBAdjustFilter(0.1f, -0.1f, -0.3f);

		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int a = 255;
			int r = color >> 16 & 255;
			int g = color >> 8 & 255;
			int b = color & 255;

			int t = (r + g + b) / 3;
			r = t;
			g = t;
			b = t;

			colors[i] = a << 24 | r << 16 | g << 8 | b;

			r = softlight( fillR, r);
			g = softlight( fillG, g);
			b = softlight( fillB, b);

			color = a << 24 | r << 16 | g << 8 | b;
			colors[i] = ra_filter.filterRGB( 0, 0, color);
		}
	}


	/**
	 * Double soft light with (102, 0, 0) as in effectAntique, with the original alpha kept.
	 */
	private void applyAntique(int[] colors) {

		int fillR = 102;
		int fillG = 0;
		int fillB = 0;

		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int a = (color & 0xff000000);
			int r = color >> 16 & 255;
			int g = color >> 8 & 255;
			int b = color & 255;

			r = softlight( fillR, r);
			g = softlight( fillG, g);
			b = softlight( fillB, b);
			r = softlight( fillR, r);
			g = softlight( fillG, g);
			b = softlight( fillB, b);

			color = a | r << 16 | g << 8 | b;
			colors[i] = color;
		}
	}



	/**
	 * Same mixer settings and hue replacement as effectSepia. Since HSVToColor returns opaque
	 * colours, this path also drops the source alpha.
	 */
	private void applySepia(int[] colors) {

		ChannelMixFilter ra_filter = new ChannelMixFilter();
		ra_filter.setBlueGreen(255);
		ra_filter.setIntoR(0);
		ra_filter.setRedBlue(0);
		ra_filter.setIntoG(130);
		ra_filter.setIntoB(255);

		float sHSB[] = new float[3];
		float dHSB[] = new float[3];

		for( int i = 0; i < colors.length; i++) {
			int color = ra_filter.filterRGB( 0, 0, colors[i]);
			int r = (color >> 16) & 255;
			int g = (color >> 8) & 255;
			int b = color & 255;

			Color.RGBToHSV(r, g, b, sHSB);
			Color.RGBToHSV(255, 204, 0, dHSB);
			sHSB[0] = dHSB[0];
			colors[i] = Color.HSVToColor(sHSB);
		}
	}	 

	
	private void applyHeat(int[] colors) {
	}


	/**
	 * Same offsets and factors as effectGem, also packed without clamping, with the original alpha
	 * kept.
	 */
	private void applyGem(int[] colors) {

		int fillR = 102;
		int fillG = 51;
		int fillB = 102;		

		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int a = (color & 0xff000000);
			int r = (color >> 16) & 0xFF;
			int g = (color >> 8) & 0xFF;
			int b = color & 255;
			
			int tempR, tempG, tempB;
			
			tempR = fillR + PixelUtils.multiply255(r, 51);
			tempG = fillG + PixelUtils.multiply255(g, 153);
			tempB = fillB + PixelUtils.multiply255(b, 51);
			
			r = tempR;
			g = tempG;
			b = tempB;
			
			color = a | r << 16 | g << 8 | b;
			colors[i] = color;
		}		
	}


	/**
	 * Same clamped subtraction as effectPrecious. Alpha is kept, so transparent pixels stay
	 * transparent here.
	 */
	private void applyPrecious(int[] colors) {

		int fillR = 102;
		int fillG = 51;
		int fillB = 102;		
		
		for( int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int a = (color & 0xff000000);
			int r = color >> 16 & 255;
			int g = color >> 8 & 255;
			int b = color & 255;
			
			int tempR, tempG, tempB;
						
			tempR = r - fillR;
			tempG = g - fillG;
			tempB = b - fillB;
			
			if( tempR < 0) tempR = 0;
			if( tempG < 0) tempG = 0;
			if( tempB < 0) tempB = 0;
			
			r = tempR;
			g = tempG;
			b = tempB;
					
			color = a | r << 16 | g << 8 | b;
			colors[i] = color;
			
		}		
	}
}
