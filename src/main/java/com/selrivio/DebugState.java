/*
 * Mutable global debug switches and a start timestamp, all off or zero until something sets them.
 */
package com.selrivio;

public class DebugState {
	/** FPS显示信息 */
	public static boolean monitorEnabled = false;
	public static boolean traceEnabled = false;
	public static long startTime = 0;
}
