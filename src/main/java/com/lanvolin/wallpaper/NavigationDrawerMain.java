package com.lanvolin.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.lanvolin.my3dlauncher6.R;
import com.smart.my3dlauncher6.wallpaper.LocalWallpaperFragment;

/**
 * The wallpaper screen of the "wallpaper" and "themes online" buttons. There is no online
 * source, so wallpapers and themes alike (Constant.isTheme) come from the local wallpaper folder.
 */
public class NavigationDrawerMain extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_navigation_drawer_main);
		// Only on a fresh start; after recreation the fragment manager restores the fragment
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.wallpaper_container, new LocalWallpaperFragment(),
							LocalWallpaperFragment.TAG)
					.commit();
		}
	}
}
