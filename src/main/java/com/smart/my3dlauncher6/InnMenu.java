package com.smart.my3dlauncher6;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanvolin.my3dlauncher6.R;
import com.smart.my3dlauncher6.wallpaper.LocalWallpaperActivity;

/**
 * The launcher's bottom settings menu: each row opens a settings screen; the buy row goes to MainActivity.onClick.
 */
public class InnMenu extends BaseMenu implements View.OnClickListener {
	/** The rows that open ChooseScrollingEffectsActivity; each passes its own id as "which". */
	private static final int[] CHOOSE = { R.id.rl_themes, R.id.rl_3d_weixiao, R.id.rl_clean, R.id.rl_shuibo,
			R.id.rl_lingsheng, R.id.rl_feedback };
	private View root;

	public InnMenu(MainActivity activity) {
		super(activity);
	}

	@Override
	public void setContent() {
		// Kept so free() can still reach the background.
		root = layout;
		for (int id : CHOOSE)
			layout.findViewById(id).setOnClickListener(this);
		layout.findViewById(R.id.rl_effect).setOnClickListener(this);
		layout.findViewById(R.id.rl_hide_app).setOnClickListener(this);
		layout.findViewById(R.id.rl_wallpaper).setOnClickListener(this);
		// The buy row goes straight to the activity, so context must be a MainActivity.
		layout.findViewById(R.id.buy_layout).setOnClickListener((MainActivity) context);
	}

	@Override
	public void onClick(View v) {
		// Default for every row not named in the switch, which are the CHOOSE rows.
		Class<?> screen = ChooseScrollingEffectsActivity.class;
		switch (v.getId()) {
		case R.id.rl_effect:
			screen = LauncherSettingActivityEffect.class;
			break;
		case R.id.rl_hide_app:
			screen = HideApp.class;
			break;
		case R.id.rl_wallpaper:
			screen = LocalWallpaperActivity.class;
			break;
		}
		Intent intent = new Intent(context, screen);
		// Only ChooseScrollingEffectsActivity gets "which"; the row's view id tells it which list
		// to show.
		if (screen == ChooseScrollingEffectsActivity.class)
			intent.putExtra("which", v.getId());
		context.startActivity(intent);
	}

	/** Releases the blurred background that MainActivity set on the menu. */
	public void free() {
		if (root == null)
			return;
		Drawable background = root.getBackground();
		// Detached before recycling so the view never draws a recycled bitmap.
		root.setBackgroundDrawable(null);
		if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null)
			((BitmapDrawable) background).getBitmap().recycle();
		// Cleared so a second free() does nothing.
		root = null;
	}
}
