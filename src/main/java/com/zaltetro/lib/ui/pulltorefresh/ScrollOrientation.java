package com.zaltetro.lib.ui.pulltorefresh;

/**
 * The direction a pull-to-refresh view scrolls in.
 */
public enum ScrollOrientation {
	VERTICAL, HORIZONTAL
}
