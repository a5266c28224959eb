package com.zaltetro.lib.ui.pulltorefresh;

/**
 * Which end of a list can be pulled to refresh.
 */
public enum PullMode {
	PULL_FROM_START, PULL_FROM_END
}
