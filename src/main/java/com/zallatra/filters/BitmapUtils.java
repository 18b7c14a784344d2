package com.zallatra.filters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	/**
	 * Decodes a resource sampled down by the largest power of two that still keeps it at least
	 * width x height.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resourceId, int width,
			int height) {
		// Read the bounds first, without decoding the pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resourceId, options);

		int inSampleSize = 1;
		// Doubles while the next halving still covers both sides: 4000x3000 asked for 1000x700
		// stops at 4 (1000x750), since 8 gives only 500 wide.
		while (options.outWidth / (inSampleSize * 2) >= width
				&& options.outHeight / (inSampleSize * 2) >= height) {
			inSampleSize *= 2;
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resourceId, options);
	}
}
