package com.zallatra.filters;

import android.graphics.Color;

/**
 * HSB conversions for FilterHSBAdjust, with the hue in radians (0..2*PI) and saturation and
 * brightness in 0..1.
 */
class JColor {

	public static void RGBtoHSB(int r, int g, int b, float[] hsb) {
		Color.RGBToHSV(r, g, b, hsb);
		hsb[0] = (float) Math.toRadians(hsb[0]);
	}

	public static int HSBtoRGB(float h, float s, float b) {
		// The modulo folds turns of 2*PI or more back into one turn before converting to degrees.
		return Color.HSVToColor(new float[] { (float) Math.toDegrees(h % (2 * Math.PI)), s, b });
	}
}
