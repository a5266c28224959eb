/*
 * Compile-time switch; debugEnabled is a constant fixed to true.
 */
package com.selrivio;

public final class BuildFlags {
	/** 调试模式 */
	public static final boolean debugEnabled = true;
}
