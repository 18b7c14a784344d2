// Stand-in for the Android port of the JHLabs image filters, which no registry serves: it hands the
// work on to com.jhlabs:filters.
package com.library.jhlabs.port;

public class RGBAdjustFilter extends com.jhlabs.image.RGBAdjustFilter {

	public RGBAdjustFilter(float r, float g, float b) {
		super(r, g, b);
	}
}
