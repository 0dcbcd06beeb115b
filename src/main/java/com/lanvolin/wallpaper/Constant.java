package com.lanvolin.wallpaper;

/**
 * Tells NavigationDrawerMain what it was opened for: themes (isTheme) or wallpapers, and launcher
 * themes (isLauncherTheme) or edge ones. Set by the opener just before it starts the browser.
 */
public class Constant {
	public static boolean isTheme = false;
	public static boolean isLauncherTheme = false;
}
