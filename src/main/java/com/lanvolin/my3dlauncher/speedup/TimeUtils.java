/*
 * Throttles actions by time. Each check passes and records the current time unless the last
 * recorded pass was under 5 s (or 5 min) ago.
 */
package com.lanvolin.my3dlauncher.speedup;

public class TimeUtils {
	private static long lastClickTime2;
	private static long lastClickTime;

	public static boolean isCanClick2() { // 5s

		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime2;
		// A difference of zero or less, such as after the clock is set back, also passes.
		if (0 < timeD && timeD < 5000) {
			
			return false;
		}
		lastClickTime2 = currentTime;
		return true;
	}
	
	public static boolean isCanVerifyIcon() { // 5分钟

		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (0 < timeD && timeD < 300000) {
			
			return false;
		}
		lastClickTime = currentTime;
		return true;
	}
}
