package com.lanvolin.wallpaper;

/**
 * What NavigationDrawerMain was opened for: themes (isTheme) or wallpapers, and launcher themes
 * (isLauncherTheme) or edge ones. Set by the opener just before it starts the browser; the local
 * browser shows the same folder either way, so nothing reads them.
 */
public class Constant {
	/**
	 * These are static, so a value lasts until the next opener overwrites it.
	 */
	public static boolean isTheme = false;
	public static boolean isLauncherTheme = false;
}
