// Stand-in for the Android port of the JHLabs image filters, which no registry serves: it hands the
// work on to com.jhlabs:filters.
package com.library.jhlabs.port;

public class ChannelMixFilter extends com.jhlabs.image.ChannelMixFilter {
}
