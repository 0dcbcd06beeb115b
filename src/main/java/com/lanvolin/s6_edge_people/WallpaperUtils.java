package com.lanvolin.s6_edge_people;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import com.lanvolin.s6_edge_people.lib.EasyController;

import java.util.HashSet;
import java.util.Set;

/**
 * One shared copy of the system wallpaper. Each user takes it under its own tag and releases that
 * tag; when no tag holds it any more, the copy is dropped.
 */
public class WallpaperUtils {

	private static final Set<String> sHolders = new HashSet<String>();
	private static Drawable sWallpaper;

	public static synchronized Drawable getWallpaperDrawable(String tag) {
		if (sWallpaper == null) {
			// The wallpaper is loaded only when no copy is held, i.e. on the first get after
			// everything was released.
			sWallpaper = WallpaperManager.getInstance(EasyController.getInstance()).getDrawable();
		}
		// A set: taking the same tag twice holds it once, and one release frees it.
		sHolders.add(tag);
		return sWallpaper;
	}

	public static synchronized void releaseWallpaperDrawable(String tag) {
		sHolders.remove(tag);
		// Releasing an unknown tag is harmless. forgetLoadedWallpaper also drops the manager's
		// cached copy.
		if (sHolders.isEmpty() && sWallpaper != null) {
			sWallpaper = null;
			WallpaperManager.getInstance(EasyController.getInstance()).forgetLoadedWallpaper();
		}
	}
}
