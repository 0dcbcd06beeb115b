/*
 * Settings screen for the edge panel's 3D contact switch, a rocket cleaning feature and its ring
 * sound, with a banner ad when ads are on and nothing is bought. Each switch flips a static flag
 * in Constant and writes it through the application's shared SharedPreferences editor, so other
 * code reading Constant sees the change at once. The rocket switch is gated by GoldControl, which
 * can charge coins before it turns on. onCreate must fetch preferences and editor before initView,
 * because initView reads stored values to draw each switch.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Activity_rockect_clean extends Activity implements OnClickListener {
	/**
	 * Both come from the EasyController application object, so this screen writes to the same
	 * preferences file as the rest of the app.
	 */
	private SharedPreferences preferences;
	private Editor editor;

	private AdView mAdView;
	/**
	 * Stays null when Constant.have_buy_static is true, so every use must first check that flag.
	 */
	GoldControl gold_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// API 19 to 22 gets translucent system bars; API 23 and up instead lays out behind fully
		// transparent bars; below 19 the window is left as it is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.activity_rocket_clean);

		View mStatusBar = findViewById(R.id.status_bar);
		// The placeholder is shown only from API 19, where both branches above let content draw
		// under the status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			mStatusBar.setVisibility(View.VISIBLE);
		}

		EasyController controller = (EasyController) getApplicationContext();
		preferences = controller.preferences;
		editor = controller.editor;
		// Must run after preferences and editor are set, since initView reads saved switch states
		// from them.
		initView();

		mAdView = (AdView) findViewById(R.id.ad_view);
		if (!Constant.have_buy_static) {
			gold_2 = GoldControl.getInstance(getApplicationContext());
		}
		// The ad is requested only when ads are supported and no purchase exists; otherwise the
		// view is hidden and never loaded.
		if (Constant.support_adv && !Constant.have_buy_static) {
			// 请求广告
			AdRequest adRequest = new AdRequest.Builder().build();

			
			mAdView.loadAd(adRequest);
			mAdView.setAdListener(new AdListener() {
				// Leaving the app through the ad rewards one coin, and the first such exit also
				// records adv_success in preferences so it survives restarts.
				public void onAdLeftApplication() {
					if (!Constant.have_buy_static) {
						gold_2.earn(1);
					}
					if (!Constant.adv_success) {
						Constant.adv_success = true;
						editor.putBoolean("adv_success", Constant.adv_success);
						editor.commit();
						Log.i("0716", "adv_success " + Constant.adv_success);
					}

				}
			});

		} else {
			mAdView.setVisibility(View.GONE);
		}

		if (!Constant.have_buy_static) {
			gold_2 = GoldControl.getInstance(getApplicationContext());
		}
	}

	/**
	 * Reads each saved flag into Constant, falling back to the current static value when the key
	 * is missing, then sets the label and checkbox background to match and wires each row's click
	 * handler.
	 */
	void initView() {

		enable = (TextView) findViewById(R.id.enable_txt);
		enable_button = (Button) findViewById(R.id.btn_3d_contact_enable);
		enable_button.setOnClickListener(this);
		Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
		if (Constant.support_3d_contact) {
			enable.setText(R.string.settings_subappbar_switch_on);
		} else {
			enable.setText(R.string.settings_subappbar_switch_off);
		}
		if (Constant.support_3d_contact) {
			enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		} else {
			enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}
		enable_button.setOnClickListener(this);

		final View view_edge = findViewById(R.id.edge_icon_setting_ll);
		final View view_edge_ll = findViewById(R.id.edge_icon_setting_ll);

		view_edge_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(view_edge_ll);

			}
		});

		View view_rocket = view_edge_ll;
		final LinearLayout button1_layout = (LinearLayout) view_rocket.findViewById(R.id.button1_layout);
		final Button button1 = (Button) view_rocket.findViewById(R.id.button1);
		final TextView button1_txt = (TextView) view_rocket.findViewById(R.id.button1_txt);

		final LinearLayout button2_layout = (LinearLayout) view_rocket.findViewById(R.id.button2_layout);
		final Button button2 = (Button) view_rocket.findViewById(R.id.button2);
		final TextView button2_txt = (TextView) view_rocket.findViewById(R.id.button2_txt);

		// Loaded before any label is set so the rocket and ring rows open in their saved state.
		Constant.have_yinxiao = preferences.getBoolean("have_yinxiao", Constant.have_yinxiao);
		Constant.rocket_is_open_or_not = preferences.getBoolean("rocket_is_open_or_not", Constant.rocket_is_open_or_not);
		if (Constant.rocket_is_open_or_not) {
			button1_txt.setText("Clean Off");
			button1.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		} else {
			button1_txt.setText("Clean On");
			button1.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}

		preview_button = (Button) view_edge.findViewById(R.id.preview_button);
		if (Constant.rocket_is_open_or_not) {
			preview_button.setText("PREVIEW");
		} else {
			preview_button.setText("Done");
		}
		// With the rocket off the button reads "Done" and closes the screen; with it on it reads
		// "PREVIEW" and sends a broadcast with action com.lanvolin.edge.rocket_preview for
		// whatever receiver handles the preview.
		preview_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Constant.rocket_is_open_or_not) {
					finish();
				} else {
					Intent intent = new Intent("com.lanvolin.edge.rocket_preview");
					sendBroadcast(intent);
				}
			}
		});

		if (Constant.have_yinxiao) {
			button2_txt.setText("Ring Open");
			button2.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		} else {
			button2_txt.setText("Ring Off");
			button2.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}
		button1_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(button1_layout);

				// Short-circuit order keeps gold_2 from being touched when have_buy_static is
				// true, and charges coins only when the rocket is not already owned; for example,
				// not owned and cost returns false leaves the switch and its labels unchanged.
				if (Constant.have_buy_static || gold_2.is_buy_which(GoldControl.Type.rocket_type) || gold_2.cost(GoldControl.Type.rocket_type)) {// 已经购买或者成功消费
					// The new state is saved at once and both the row and the preview button are
					// redrawn from it.
					Constant.rocket_is_open_or_not = !Constant.rocket_is_open_or_not;
					editor.putBoolean("rocket_is_open_or_not", Constant.rocket_is_open_or_not);
					editor.commit();
					if (Constant.rocket_is_open_or_not) {
						button1_txt.setText("Clean Off");
						button1.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					} else {
						button1_txt.setText("Clean On");
						button1.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
					if (Constant.rocket_is_open_or_not) {
						preview_button.setText("PREVIEW");
					} else {
						preview_button.setText("Done");
					}
				}
			}
		});
		button2_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// play onclick anim

				CircleCommAnimation.playCircleClickAnimation(button2_layout);

				// change judge 
				
				Constant.have_yinxiao = !Constant.have_yinxiao;
				// The ring switch has no purchase gate; every tap flips and saves it.
				editor.putBoolean("have_yinxiao", Constant.have_yinxiao);
				editor.commit();
				if (Constant.have_yinxiao) {
					button2_txt.setText("Ring Open");
					button2.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				} else {
					button2_txt.setText("Ring Off");
					button2.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle calls are forwarded to the ad view only when ads are supported, matching the
		// condition under which it may have been loaded.
		if (Constant.support_adv && mAdView != null) {
			mAdView.resume();
		}

	}

	@Override
	public void onPause() {
		if (Constant.support_adv && mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (Constant.support_adv && mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	private TextView enable = null;
	Button preview_button;

	private Button enable_button = null;

	/**
	 * Reports whether a service is running whose class name contains EdgePeopleService and whose
	 * package name contains this app's package name, scanning at most 30 running services as
	 * returned by ActivityManager.
	 */
	public boolean isWorked() {
		@SuppressWarnings("unchecked")
		List<RunningServiceInfo> runningService = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).getRunningServices(30);

		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString().contains("EdgePeopleService")
					&& runningService.get(i).service.getPackageName().toString().contains(getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_3d_contact_enable : {
				CircleCommAnimation.playCircleClickAnimation(enable_button);
				CircleCommAnimation.playCircleClickAnimation(enable);

				// The stored value is reread before flipping, so the toggle starts from what is
				// saved rather than a possibly stale static value.
				Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
				Constant.support_3d_contact = !Constant.support_3d_contact;
				editor.putBoolean("support_3d_contact", Constant.support_3d_contact);
				editor.commit();
				Log.i("0329jyl", "support_3d_contact " + Constant.support_3d_contact);
				if (Constant.support_3d_contact) {
					enable.setText(R.string.settings_subappbar_switch_on);
					enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);

					// When the switch turns on and Constant.surfaceNum is 0, a long toast with the
					// add_people message is shown.
					if (Constant.surfaceNum != 0) {
						Log.i("jyl", "3333 " + isWorked());
						isWorked();

					} else {
						Log.i("jyl", "4444 " + isWorked());
						Toast.makeText(this, R.string.add_people, Toast.LENGTH_LONG).show();
						isWorked();
					}

				} else {
					enable.setText(R.string.settings_subappbar_switch_off);
					Log.i("jyl", "5555 " + isWorked());
					enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}
				break;
			}
		}
	}

	private static int[] Colors = {-955103, -1396735, -9392626, -16732001, -15750429, -971158, -1, -6543440, -12758069};

}
