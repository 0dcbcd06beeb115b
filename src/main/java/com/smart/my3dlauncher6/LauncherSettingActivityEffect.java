/*
 * Settings screen listing three scrolling-effect areas. Tapping one opens
 * ChooseScrollingEffectsActivity with that row's view id in the "which" extra. onCreate sets up
 * edge-to-edge system bars and wires the views through setupView. When ads are supported and
 * nothing was bought, it also loads a banner whose off-app clicks earn one gold through
 * GoldControl. The lifecycle callbacks forward resume, pause and destroy to the banner, and both
 * the back button and the back key clear the view fields through free before finishing.
 */
package com.smart.my3dlauncher6;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

public class LauncherSettingActivityEffect extends Activity implements View.OnClickListener {

	/**
	 * Obtained in onCreate only when Constant.have_buy_static is false, and the ad listener reads
	 * it only under the same check.
	 */
	GoldControl goldControl;

	private View mStatusBar = null;
	private Button mBack = null;
	private RelativeLayout mAppearance_folder_Layout = null;
	private RelativeLayout mAppearance_main_Layout = null;
	private RelativeLayout mAppearance_app_Layout = null;

	private AdView mAdView;

	@Override
	protected void onResume() {
		super.onResume();
		// Only support_adv is checked, so a banner hidden for a buyer is still resumed here, and
		// likewise paused and destroyed below.
		if (Constant.support_adv&&mAdView != null ) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and destroyed before super.onDestroy, while
		// onResume calls super first.
		if (Constant.support_adv&&mAdView != null ) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (Constant.support_adv&&mAdView != null ) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	private void setupView() {
		mStatusBar = this.findViewById(R.id.status_bar);
		// Matches the API levels at which onCreate lets the content run under the status bar.
		if (Build.VERSION.SDK_INT >= 19) {	//KITKAT
			mStatusBar.setVisibility(View.VISIBLE);
		}
		mBack = (Button) this.findViewById(R.id.back);
		mBack.setOnClickListener(this);

		mAppearance_folder_Layout = (RelativeLayout) this.findViewById(R.id.rl_main_appearance);
		mAppearance_folder_Layout.setOnClickListener(this);

		mAppearance_main_Layout = (RelativeLayout) this.findViewById(R.id.rl_folder_appearance);
		mAppearance_main_Layout.setOnClickListener(this);

		mAppearance_app_Layout = (RelativeLayout) this.findViewById(R.id.rl_apps_appearance);
		mAppearance_app_Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Dispatch is by view id, and each row's own id becomes the "which" extra, e.g. tapping
		// rl_folder_appearance sends R.id.rl_folder_appearance.
		switch (v.getId()) {
		case R.id.back:
			free();
			finish();
			break;
		case R.id.rl_main_appearance:
			this.startActivity(new Intent(LauncherSettingActivityEffect.this, ChooseScrollingEffectsActivity.class).putExtra("which", R.id.rl_main_appearance));
			break;
		case R.id.rl_folder_appearance:
			this.startActivity(new Intent(LauncherSettingActivityEffect.this, ChooseScrollingEffectsActivity.class).putExtra("which", R.id.rl_folder_appearance));
			break;
		case R.id.rl_apps_appearance:
			this.startActivity(new Intent(LauncherSettingActivityEffect.this, ChooseScrollingEffectsActivity.class).putExtra("which", R.id.rl_apps_appearance));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// API 19–22 get translucent status and navigation bars; API 23 and up clear those flags,
		// lay the content out full-screen behind both bars and paint the bars transparent; below
		// 19 the window keeps its defaults.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {  //KITKAT
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= 23) {  //MARSHMALLOW
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.activity_setting_launcher_effect);
		setupView();

		mAdView = (AdView) findViewById(R.id.ad_view);
		// GoldControl is fetched only for non-buyers, the only case in which the ad listener below
		// is installed.
		if(!Constant.have_buy_static){
			goldControl = GoldControl.getInstance(getApplicationContext());
		}
		// Ads load only when they are supported and not bought; in every other case the banner
		// view is taken out of the layout with GONE.
		if (Constant.support_adv&&!Constant.have_buy_static) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLeftApplication() {
					if(!Constant.have_buy_static) {
						goldControl.earn(1);
					}
					if(!Constant.adv_success){
						Constant.adv_success=true;
						Log.i("0716","adv_success "+Constant.adv_success);
					}
				}
			});
		}
		else{
			mAdView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back frees the view fields and finishes, and the event is still passed on to
		// super.onKeyDown afterwards.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				free();
				finish();
				System.gc();
				break;

			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Drops the view references set in setupView; both callers run it right before finish, so no
	 * later click handling reads the nulled fields.
	 */
	public void free() {
		mStatusBar = null;
		mBack = null;
		mAppearance_folder_Layout = null;
		mAppearance_main_Layout = null;
		mAppearance_app_Layout = null;

	}



}
