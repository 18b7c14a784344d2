// Stand-in for the Android port of the JHLabs image filters, which no registry serves: it hands the
// work on to com.jhlabs:filters, and adds the multiply255 that the port has and that package lacks.
package com.library.jhlabs.port;

public class PixelUtils extends com.jhlabs.image.PixelUtils {

	// a * b / 255, rounded
	public static int multiply255(int a, int b) {
		int t = a * b + 0x80;
		return ((t >> 8) + t) >> 8;
	}
}
