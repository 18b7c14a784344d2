// Stand-in for the Android port of the JHLabs image filters, which no registry serves: it hands the
// work on to com.jhlabs:filters.
package com.library.jhlabs.port;

public class HSBAdjustFilter extends com.jhlabs.image.HSBAdjustFilter {

	public HSBAdjustFilter(float h, float s, float b) {
		super(h, s, b);
	}
}
