/*
 * Applies one of a fixed set of per-pixel color effects to an Android Bitmap. applyEffect works
 * either on the given mutable bitmap or on an ARGB_8888 copy of it. It records the chosen effect
 * and dispatches to one private method per enum value. Most effects decode a texture resource
 * scaled to the bitmap's size and combine it pixel by pixel with the image, using the integer
 * blend helpers grayScale, multiply255, softlight, lighten and darken. The Context from the
 * constructor is kept to reach those resources.
 */
package com.garnobex.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.library.jhlabs.port.PixelUtils;
import com.library.jhlabs.port.RGBAdjustFilter;
import com.zallatra.camera.free.R;
import com.zallatra.filters.BitmapUtils;

public class TextureEffects {
	/**
	 * Drawable resource ids for the textures: texEdgeburn serves most textured effects, tex80
	 * serves gem and momentus, and tex70 serves only precious.
	 */
	private static final int texEdgeburn = R.drawable.tex_edgeburn;
	private static final int tex70 = R.drawable.tex_70_2;
	private static final int tex80 = R.drawable.tex_80_2;
	
	/**
	 * Each value except NORMAL maps to one private method through the switch in applyEffect.
	 */
	public enum TextureEffect {
		ADORABLE,
		ANTIQUE,
		ATTRACTIVE,
		BELOVED,
		CHARMING,
		CUTE,
		DAZZLING,
		DELIGHTFUL,
		FASCINATING,
		GEM,
		LOVELY,
		MOMENTUS,
		NORMAL,
		PASSIONATE,
		PRECIOUS,
		ROMANTIC,
	}
 	/**
 	 * Last effect that got past applyEffect's early returns; it starts as NORMAL and is what
 	 * getEffect reports.
 	 */
 	private TextureEffect effect;

	public TextureEffect getEffect() {
		return effect;
	}

	/**
	 * Starts with NORMAL recorded, so getEffect has a value before any effect is applied.
	 */
	public TextureEffects(Context context) {
		this.context = context;
		effect = TextureEffect.NORMAL;
	}

	/**
	 * Always takes the copying path, so pBitmap's own pixels are not written; on a failed copy it
	 * is returned without the effect.
	 */
	public Bitmap applyEffect(Bitmap pBitmap, TextureEffect pEffect) {
		return applyEffect(pBitmap, pEffect, false);
	}

	/**
	 * Returns pBitmap unchanged when either argument is null, when pUseSource is set but pBitmap
	 * is immutable, or when the copy runs out of memory; otherwise it returns the bitmap the
	 * effect was written into.
	 */
	public Bitmap applyEffect(Bitmap pBitmap, TextureEffect pEffect, boolean pUseSource) {
		if (pBitmap == null || pEffect == null) {  
			return pBitmap;  
		} else {  
			Bitmap lBitmap;  

			// setPixel needs a mutable bitmap, so an immutable source is handed back untouched
			// instead of being copied.
			if (pUseSource) {  
				if (pBitmap.isMutable()) {  
					lBitmap = pBitmap;  
				} else {  
					return pBitmap;  
				}  
			} else {  
				try {  
					// copy with isMutable true gives a writable 32-bit bitmap that the effect
					// methods can change in place.
					lBitmap = pBitmap.copy(Bitmap.Config.ARGB_8888, true);  
				} catch (OutOfMemoryError e) {  
					return pBitmap;  
				}  
			} 
			// Set only once a writable bitmap exists, so the early returns keep the previously
			// recorded effect.
			effect = pEffect;
			// NORMAL has no case, so lBitmap comes back with unchanged pixels, still a fresh copy
			// unless pUseSource was set.
			switch (effect) {  
			case ADORABLE:  
				adorable(lBitmap);
				break;  
			case ANTIQUE:  
				antique(lBitmap);
				break;
			case ATTRACTIVE:  
				attractive(lBitmap);
				break;
			case BELOVED:  
				beloved(lBitmap);
				break;
			case CHARMING:  
				charming(lBitmap);
				break;  
			case CUTE:  
				cute(lBitmap);
				break;
			case DAZZLING:  
				dazzling(lBitmap);
				break;
			case DELIGHTFUL:  
				delightful(lBitmap);
				break;
			case FASCINATING:  
				fascinating(lBitmap);
				break;
			case GEM:  
				gem(lBitmap);
				break;  
			case LOVELY:  
				lovely(lBitmap);
				break;
			case MOMENTUS:  
				momentus(lBitmap);
				break;
			case PASSIONATE:  
				passionate(lBitmap);
				break;
			case PRECIOUS:  
				precious(lBitmap);
				break;
			case ROMANTIC:  
				romantic(lBitmap);
				break;
			}
			return lBitmap; 
		}  
	}
	/**
	 * Weighted luminance whose weights sum to 256, so the shift divides by the weight total; white
	 * (255,255,255) gives 255 and pure red (255,0,0) gives 19635 >> 8 = 76.
	 */
	private final static int grayScale(int r, int g, int b) {
		return (r * 77 + g * 151 + b * 28) >> 8;
	}
	// Rounded approximation of src * dst / 255.
	private final static int multiply255(int src, int dst) {
		// Worked values: 255 and 255 give 65153, then (65153 + 254) >> 8 = 255; 128 and 128 give
		// 64, close to 16384 / 255 = 64.25; a zero input gives 0.
		int dc = src * dst + 0x80;
		dc = (dc + (dc >> 8)) >> 8;
		return dc;
	}
	private final static int lighten(int src, int dst) {
		return src <= dst ? dst : src;
	}
	private final static int darken(int src, int dst) {
		return src >= dst ? dst : src;
	}
	/**
	 * Starts from the multiply d = a*b/255 and adds b/255 of the gap between screen and multiply,
	 * so the result moves toward screen as the base b brightens; a = 128 leaves b = 128 at 64 + 64
	 * = 128, while a = 255 with b = 128 gives 128 + 64 = 192.
	 */
	private final static int softlight(int a, int b) {
		int d = multiply255(a, b);
		return d + multiply255(b, 255 - multiply255(255 - b, 255 - a) - d);
	}
	/**
	 * The texture is scaled to exactly the target size so that texBitmap.getPixel(x, y) lines up
	 * with bitmap.getPixel(x, y) in the effect loops. Returns null if the size still does not
	 * match, and callers that check for null then leave the bitmap untouched.
	 */
	private final Bitmap getTexture(Bitmap bitmap, int resource) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap texBitmap = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(), resource, width, height);
		// With filter false the scale samples pixels without bilinear smoothing.
		texBitmap = Bitmap.createScaledBitmap(texBitmap, width, height, false);
		if (texBitmap.getWidth() != width || texBitmap.getHeight() != height) {
			texBitmap = null;
		}
		return texBitmap;
	}
	/**
	 * Rewrites every pixel with only the alpha rule applied; each effect below keeps this loop
	 * shape, reading a pixel, splitting its channels and writing the result back in place.
	 */
	final void template(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); ++y) {
			for (int x = 0; x < bitmap.getWidth(); ++x) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24) & 0xff;
				// Channel alpha is 0..255, so this turns only fully transparent pixels opaque with
				// whatever RGB they held; each effect repeats the same rule.
				if (a <= 0) {  
					a = 255;  
				}
				int r = (color >> 16) & 0xff;
				int g = (color >> 8) & 0xff;
				int b = color & 0xff;
				color = Color.argb(a, r, g, b);
				bitmap.setPixel(x, y, color);
			}
		}
	}
	/**
	 * Multiplies each channel by the pixel's luminance, soft-lights the result under the tint
	 * (209,129,129), then multiplies by the texture; without a texture of matching size the bitmap
	 * is left as it is.
	 */
	private final void adorable(Bitmap bitmap) {
		int r = 209, g = 129, b = 129;
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		if (texBitmap != null) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					// The luminance multiply darkens, for example a gray 200 pixel gives
					// multiply255(200, 200) = 157 per channel.
					int t = grayScale(rb, gb, bb);
					rb = multiply255(t, rb);
					gb = multiply255(t, gb);
					bb = multiply255(t, bb);
					rb = softlight(r, rb);
					gb = softlight(g, gb);
					bb = softlight(b, bb);
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			// The scaled texture belongs to this method and is recycled once the loop has read it.
			texBitmap.recycle();
		}
	}
	/**
	 * Replaces each pixel with its luminance gray and multiplies it by the texture, so the
	 * texture's colors tint the gray.
	 */
	private final void antique(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		// Columns are outer here, rows inner; each output depends only on the same pixel and the
		// texture pixel at that spot, so the order does not change the result.
		for (int x = 0; x < bitmap.getWidth(); ++x) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24) & 0xff;
				if (a <= 0) {  
					a = 255;  
				}
				int r = (color >> 16) & 0xff;
				int g = (color >> 8) & 0xff;
				int b = color & 0xff;
				color = texBitmap.getPixel(x, y);
				int rb = (color >> 16) & 0xff;
				int gb = (color >> 8) & 0xff;
				int bb = color & 0xff;
				int dst = grayScale(r, g, b);
				r = dst; g = dst; b = dst;
				r = multiply255(rb, r);
				g = multiply255(gb, g);
				b = multiply255(bb, b);
				color = Color.argb(a, r, g, b);
				bitmap.setPixel(x, y, color);
			}
		}
		texBitmap.recycle();
	}
	/**
	 * Soft-lights under (255,235,144), multiplies by the texture, boosts red by 1.2, then
	 * multiplies by the texture a second time, so a texture channel of 128 leaves roughly a
	 * quarter of the value instead of half.
	 */
	private final void attractive(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		if (texBitmap != null) {
			int r = 255, g = 235, b = 144;
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					rb = softlight(r, rb);
					gb = softlight(g, gb);
					bb = softlight(b, bb);
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					// A channel up to 255 times 1.2 can reach 306, past eight bits, which is why
					// it goes through PixelUtils.clamp before the second multiply.
					rb = PixelUtils.clamp((int) (rb * 1.2f));
					gb = PixelUtils.clamp((int) (gb * 1.0f));
					bb = PixelUtils.clamp((int) (bb * 1.0f));
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Converts to a plain average gray and soft-lights it with the texture as the blend layer, so
	 * here the texture supplies the tint rather than a multiply.
	 */
	private final void beloved(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		if (texBitmap != null) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					// Integer division truncates, for example (10,20,31) sums to 61 and gives 20.
					rb = gb = bb = (rb + gb + bb) / 3;
					rb = softlight(rmap, rb);
					gb = softlight(gmap, gb);
					bb = softlight(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Same steps as attractive, except blue is also scaled by 0.8 before the second texture
	 * multiply, so a blue of 200 becomes 160.
	 */
	private final void charming(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		if (texBitmap != null) {
			int r = 255, g = 235, b = 144;
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					rb = softlight(r, rb);
					gb = softlight(g, gb);
					bb = softlight(b, bb);
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					rb = PixelUtils.clamp((int) (rb * 1.2f));
					gb = PixelUtils.clamp((int) (gb * 1.0f));
					bb = PixelUtils.clamp((int) (bb * 0.8f));
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Multiplies every pixel by the fixed color (208,143,68) without a texture, so white becomes
	 * (208,143,68) and black stays black.
	 */
	private final void cute(Bitmap bitmap) {
		int r = 208, g = 143, b = 68;
		for (int y = 0; y < bitmap.getHeight(); ++y) {
			for (int x = 0; x < bitmap.getWidth(); ++x) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24) & 0xff;
				if (a <= 0) {  
					a = 255;  
				}
				int rb = (color >> 16) & 0xff;
				int gb = (color >> 8) & 0xff;
				int bb = color & 0xff;
				rb = multiply255(rb, r);
				gb = multiply255(gb, g);
				bb = multiply255(bb, b);
				color = Color.argb(a, rb, gb, bb);
				bitmap.setPixel(x, y, color);
			}
		}
	}
	/**
	 * Soft-lights under (235,255,144) and multiplies by the texture once, without the boost and
	 * second multiply of attractive.
	 */
	private final void dazzling(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		if (texBitmap != null) {
			int r = 235, g = 255, b = 144;
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					rb = softlight(r, rb);
					gb = softlight(g, gb);
					bb = softlight(b, bb);
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Multiplying by 255 keeps a channel as it was (100 stays 100), so red and green end as the
	 * larger of their value and 34; blue multiplied by 5 is at most 5, so lightening with 130
	 * always yields 130.
	 */
	private final void delightful(Bitmap bitmap) {
		int r = 0, g = 0, b = 0;
		for (int y = 0; y < bitmap.getHeight(); ++y) {
			for (int x = 0; x < bitmap.getWidth(); ++x) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24) & 0xff;
				if (a <= 0) {  
					a = 255;  
				}
				int rb = (color >> 16) & 0xff;
				int gb = (color >> 8) & 0xff;
				int bb = color & 0xff;
				r = 255;
				g = 255;
				b = 5;
				rb = multiply255(rb, r);
				gb = multiply255(gb, g);
				bb = multiply255(bb, b);
				r = 34;
				g = 34;
				b = 130;
				rb = lighten(r, rb);
				gb = lighten(g, gb);
				bb = lighten(b, bb);
				color = Color.argb(a, rb, gb, bb);
				bitmap.setPixel(x, y, color);
			}
		}
	}
	/**
	 * Soft-lights each channel with the pixel's own luminance, then with the fixed (229,193,95),
	 * then multiplies by the texture.
	 */
	private final void fascinating(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		if (texBitmap != null) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					int blackAndWhite = grayScale(rb, gb, bb);
					rb = softlight(blackAndWhite, rb);
					gb = softlight(blackAndWhite, gb);
					bb = softlight(blackAndWhite, bb);
					rb = softlight(229, rb);
					gb = softlight(193, gb);
					bb = softlight(95, bb);
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Soft-lights under (176,139,216), then takes the per-channel minimum with the tex80 texture,
	 * so no channel ends brighter than the texture's.
	 */
	private final void gem(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, tex80);
		if (texBitmap != null) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					rb = softlight(176, rb);
					gb = softlight(139, gb);
					bb = softlight(216, bb);
					rb = darken(rmap, rb);
					gb = darken(gmap, gb);
					bb = darken(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Multiplies each channel by the pixel's luminance without a texture; white stays 255 while
	 * mid gray 128 falls to 64, so dark tones drop fastest.
	 */
	private final void lovely(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); ++y) {
			for (int x = 0; x < bitmap.getWidth(); ++x) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24) & 0xff;
				if (a <= 0) {  
					a = 255;  
				}
				int rb = (color >> 16) & 0xff;
				int gb = (color >> 8) & 0xff;
				int bb = color & 0xff;
				int dst = grayScale(rb, gb, bb);
				rb = multiply255(dst, rb);
				gb = multiply255(dst, gb);
				bb = multiply255(dst, bb);
				color = Color.argb(a, rb, gb, bb);
				bitmap.setPixel(x, y, color);
			}
		}
	}
	/**
	 * Soft-lights under (157,167,0), passes the color through the RGBAdjustFilter, then multiplies
	 * by the tex80 texture; one filter instance serves every pixel of the call.
	 */
	private final void momentus(Bitmap bitmap) {
		RGBAdjustFilter colorFilter = new RGBAdjustFilter(-0.3f, -0.1f, 0.1f);		
		int r = 157, g = 167, b = 0;
		Bitmap texBitmap = getTexture(bitmap, tex80);
		if (texBitmap != null) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					rb = softlight(r, rb);
					gb = softlight(g, gb);
					bb = softlight(b, bb);
					color = Color.argb(a, rb, gb, bb);
					color = colorFilter.filterRGB(x, y, color);
					// filterRGB returns a packed ARGB int, so it is split again and its alpha goes
					// through the same zero-to-255 rule.
					a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					rb = (color >> 16) & 0xff;
					gb = (color >> 8) & 0xff;
					bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Same steps as adorable with the tint (242,210,142) in place of (209,129,129).
	 */
	private final void passionate(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, texEdgeburn);
		if (texBitmap != null) {
			int r = 242, g = 210, b = 142;
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					int dst = grayScale(rb, gb, bb);
					rb = multiply255(dst, rb);
					gb = multiply255(dst, gb);
					bb = multiply255(dst, bb);
					rb = softlight(r, rb);
					gb = softlight(g, gb);
					bb = softlight(b, bb);
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Raises each channel to at least the pixel's luminance, then multiplies by the tex70 texture;
	 * for example (200,50,50) has luminance 24350 >> 8 = 95 and becomes (200,95,95) before the
	 * texture.
	 */
	private final void precious(Bitmap bitmap) {
		Bitmap texBitmap = getTexture(bitmap, tex70);
		if (texBitmap != null) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				for (int x = 0; x < bitmap.getWidth(); ++x) {
					int color = bitmap.getPixel(x, y);
					int a = (color >> 24) & 0xff;
					if (a <= 0) {  
						a = 255;  
					}
					int rb = (color >> 16) & 0xff;
					int gb = (color >> 8) & 0xff;
					int bb = color & 0xff;
					color = texBitmap.getPixel(x, y);
					int rmap = (color >> 16) & 0xff;
					int gmap = (color >> 8) & 0xff;
					int bmap = color & 0xff;
					int gray = grayScale(rb, gb, bb);
					rb = lighten(gray, rb);
					gb = lighten(gray, gb);
					bb = lighten(gray, bb);
					rb = multiply255(rmap, rb);
					gb = multiply255(gmap, gb);
					bb = multiply255(bmap, bb);
					color = Color.argb(a, rb, gb, bb);
					bitmap.setPixel(x, y, color);
				}
			}
			texBitmap.recycle();
		}
	}
	/**
	 * Plain average gray without a texture or tint; (90,120,255) sums to 465 and gives 155 on
	 * every channel.
	 */
	private final void romantic(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); ++y) {
			for (int x = 0; x < bitmap.getWidth(); ++x) {
				int color = bitmap.getPixel(x, y);
				int a = (color >> 24) & 0xff;
				if (a <= 0) {  
					a = 255;  
				}
				int r = (color >> 16) & 0xff;
				int g = (color >> 8) & 0xff;
				int b = color & 0xff;
				r = g = b = (r + g + b) / 3;
				color = Color.argb(a, r, g, b);
				bitmap.setPixel(x, y, color);
			}
		}
	}
	/**
	 * Set in the constructor and read only by getTexture to get the Resources for decoding
	 * textures.
	 */
	private Context context;

}
