/*
 * Runs the main settings screen for an edge panel of contacts. It loads stored settings into the
 * static Constant fields, fills each row from them, and routes row clicks through one onClick
 * switch that writes preferences, opens other screens, or starts and stops EdgePeopleService.
 * Alongside this it runs an interstitial ad cycle and an in-app billing check through GoogleIAB,
 * whose callbacks update have_buy_static and query_is_ok in Constant and in preferences. Dialogs
 * share the alertDialog field, and user messages travel through msgString to mHandler, which shows
 * them in a CleanDialog. onCreate must run first, because it sets preferences and editor and calls
 * initView before onResume touches those views.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.iab.GoogleIABListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.BitmapTool;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.lanvolin.wallpaper.NavigationDrawerMain;

import gold.GoldControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;
import java.util.Date;

/**
 * Targets Jelly Bean APIs. Activity callbacks drive the flow, the OnClickListener side serves the
 * settings rows and most dialog buttons, and the GoogleIABListener side receives billing results.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivityEdge extends Activity implements OnClickListener,
		GoogleIABListener {

	/**
	 * Preferences and this editor come from the EasyController application object in onCreate.
	 * free() sets both to null after onDestroy, which is why the billing callbacks check editor
	 * for null before writing.
	 */
	private SharedPreferences.Editor editor;
	public static boolean debug = false;
	/**
	 * Created on the worker thread in load(). mHandler skips showing any message while this is
	 * still null.
	 */
	private CleanDialog cleanDialog;

	/**
	 * Assigned in onCreate only when debug is true. copyToSDForWallpaper passes this static to
	 * scanPhoto as its context.
	 */
	public static MainActivityEdge mainActivity;

	private Button enable_button = null;

	private LinearLayout my_people_layout = null;
	private LinearLayout my_app_layout = null;
	private LinearLayout my_location_layout = null;
	private LinearLayout my_effect_layout = null;
	private LinearLayout color_notification_setting = null;

	private LinearLayout my_rocket_layout = null;
	private LinearLayout my_name_show_layout = null;
	private LinearLayout my_edge_icon_setting_layout = null;

	private LinearLayout hot_keys_layout = null;
	private LinearLayout share_layout = null;
	private LinearLayout help_layout = null;
	private LinearLayout buy_layout = null;
	private LinearLayout wallpaper_layout = null;

	private TextView number_contacts = null;

	/**
	 * Holds the dialog shown most recently. The radio, cancel and purchase cases in onClick
	 * dismiss whatever it holds, and each showTimeLimitDialog variant dismisses a showing one
	 * before replacing it.
	 */
	private AlertDialog alertDialog = null;

	private TextView enable = null;

	private TextView app_edge_open_or_close = null;

	private TextView effect = null;

	private TextView location = null;
	private TextView rocket_clean_open_or_not = null;
	private TextView my_name_show_txt = null;

	private Bitmap mWallpaper = null;

	private SharedPreferences preferences;
	GoldControl gold_2;
	AdRequest adRequest;
	/**
	 * Ads are requested and shown only while this and Constant.support_adv are true and
	 * have_buy_static is false.
	 */
	boolean show_adv = true;
	InterstitialAd mInterstitialAd;
	View mWallpaperBlurView;
	public GoogleIAB m_GoogleIAB = null;
	public ArrayList<String> productList = null;
	/**
	 * The single product id; it goes into productList for GoogleIAB and is passed to haveBuy and
	 * buyProduct.
	 */
	public String productId_1 = "com.lanvolin.edge.item01";
	/**
	 * Text waiting for mHandler. It may hold HTML font tags, and the handler resets it to empty
	 * after showing it.
	 */
	private String msgString = "";
	private LinearLayout header_ll;
	/**
	 * Gates both the one-time purchase checks and the time-limit rule in onResume.
	 */
	boolean enable_google_billing = true;

	public ImageView edge_screen_image;
	/**
	 * Packed ARGB ints indexed by swatch position. The swatch pickers read indexes 0 to 6 only,
	 * and index 6 also selects a different edge drawable.
	 */
	private static int[] Colors = { -955103, -1396735, -9392626,
			-16732001, -15750429, -971158, -1, -6543440,
			-12758069 };

	/**
	 * Looks up Paint's getTextRunAdvances by reflection and calls it on a new Paint with a
	 * ten-letter char array, writing the advances into widths. Up to KITKAT the signature has five
	 * ints before the float array; later the fifth becomes a boolean. The lookup and the invoke
	 * must therefore branch on the same SDK check. Failures are only printed, and nothing is
	 * returned.
	 */
	public void test() {
		float[] widths = new float[10];

		char[] t = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j' };

		Class<Paint> paintClass = null;

		try {
			paintClass = (Class<Paint>) Class.forName("android.graphics.Paint");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		Log.i("0311", "paintClass " + paintClass);
		if (paintClass != null) {

			Method method = null;

			try {
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
					method = paintClass.getMethod("getTextRunAdvances", t
							.getClass(), int.class, int.class, int.class,
							int.class, int.class, widths.getClass(),
							int.class);
				} else {
					method = paintClass.getMethod("getTextRunAdvances", t
							.getClass(), int.class, int.class, int.class,
							int.class, boolean.class,
							widths.getClass(), int.class);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			Log.i("0311", "method " + method);

			// method stays null when neither signature is found, and then the call is skipped.
			if (method != null) {
				try {
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
						method.invoke(paintClass.newInstance(), t, 0, 10, 0,
								10, 0, widths, 0);
					} else {
						method.invoke(paintClass.newInstance(), t, 0, 10, 0,
								10, false, widths, 0);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (java.lang.InstantiationException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * On a new thread, copies stored wallpaper, icon, hot-key, notification and animation settings
	 * into Constant. Each read uses the current Constant value as its default, so a missing key
	 * leaves the field unchanged. The thread also builds cleanDialog. Nothing waits for it, so
	 * code right after load() may still see the old values.
	 */
	public void load() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				cleanDialog = new CleanDialog(MainActivityEdge.this);
				Constant.local_wallpaper = preferences.getString(
						"local_wallpaper", Constant.local_wallpaper);
				Constant.local_wallpaper_enable = preferences.getBoolean(
						"local_wallpaper_enable",
						Constant.local_wallpaper_enable);
				Constant.support_wallpaper = preferences.getBoolean(
						"support_wallpaper", Constant.support_wallpaper);
				Constant.wallpaper_id = preferences.getInt("wallpaper_id",
						Constant.wallpaper_id);

				Constant.type_icon = preferences.getInt("type_icon",
						Constant.type_icon);

				Constant.skype_hot = preferences.getBoolean("skype_hot",
						Constant.skype_hot);

				Constant.viber_hot = preferences.getBoolean("viber_hot",
						Constant.viber_hot);
				Constant.tele_hot = preferences.getBoolean("tele_hot",
						Constant.tele_hot);
				Constant.phone_hot = preferences.getBoolean("phone_hot",
						Constant.phone_hot);
				Constant.email_hot = preferences.getBoolean("email_hot",
						Constant.email_hot);
				Constant.message_hot = preferences.getBoolean("message_hot",
						Constant.message_hot);
				Constant.whatsapp_hot = preferences.getBoolean("whatsapp_hot",
						Constant.whatsapp_hot);
				Constant.color_notification_position = preferences.getInt(
						"color_notification_position",
						Constant.color_notification_position);

				Constant.notifaction_width = preferences.getInt(
						"notifaction_width", Constant.notifaction_width);

				Constant.support_alpha = preferences.getBoolean("support_alpha",
						Constant.support_alpha);

				Constant.support_wave = preferences.getBoolean("support_wave",
						Constant.support_wave);
				
				Constant.support_in_out = preferences.getBoolean("support_in_out",
						Constant.support_in_out);
			}
		}).start();
	}

	/**
	 * On a new thread, forces the hot-key flag off for each of four messaging package names that
	 * Constant.checkApkExist reports as not installed. Only the in-memory flags change; the stored
	 * preferences keep their value. onResume calls this again on every return, so the flags are
	 * re-checked each time.
	 */
	public void check_appp() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				if (Constant.checkApkExist(MainActivityEdge.this,
						"com.whatsapp") == false) {
					Constant.whatsapp_hot = false;
				}

				if (Constant.checkApkExist(MainActivityEdge.this,
						"com.skype.raider") == false) {
					Constant.skype_hot = false;
				}

				if (Constant.checkApkExist(MainActivityEdge.this,
						"com.viber.voip") == false) {
					Constant.viber_hot = false;
				}

				if (Constant.checkApkExist(MainActivityEdge.this,
						"org.telegram.messenger") == false) {
					Constant.tele_hot = false;
				}
			}
		}).start();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (debug) {
			mainActivity = this;
		}
		// preferences and editor must be set before load(), initView() and the ad setup, because
		// all of them read or write through these.
		preferences = ((EasyController) getApplicationContext()).preferences;
		editor = ((EasyController) getApplicationContext()).editor;

		// The stored side picks the transition pair, and this happens before super.onCreate.
		Constant.right = preferences.getBoolean("right", Constant.right);
		if (Constant.right) {
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.base_slide_right_out);
		} else {
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.base_slide_left_out);
		}
		super.onCreate(savedInstanceState);

		// GoogleIAB receives the product list at construction. initIAB is called later with
		// Constant.Key wherever a check is needed.
		productList = new ArrayList<String>();
		productList.add(productId_1);

		m_GoogleIAB = new GoogleIAB(this, productList);

		com.smart.my3dlauncher6.util.Constant.screenWidth = getResources()
				.getDisplayMetrics().widthPixels;
		com.smart.my3dlauncher6.util.Constant.screenHeight = getResources()
				.getDisplayMetrics().heightPixels;

		// realHeight is the full panel height from getDpi, or 0 if the reflective call fails.
		com.smart.my3dlauncher6.util.Constant.realHeight = getDpi();

		// A visible height smaller than the real height means part of the screen is taken by a
		// bar, so screenHeight is raised to the full height and have_xunijian is set. Example:
		// real 1920 and visible 1794 give screenHeight 1920, and initView later pads the root by
		// 126. With realHeight 0 this test never passes.
		if (com.smart.my3dlauncher6.util.Constant.screenHeight < com.smart.my3dlauncher6.util.Constant.realHeight) {
			com.smart.my3dlauncher6.util.Constant.screenHeight = com.smart.my3dlauncher6.util.Constant.realHeight;
			Constant.have_xunijian = true;
		}

		// requestWindowFeature must be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// KitKat up to Lollipop MR1 only gets translucent bars. From M on, the bars are made
		// transparent and the layout flags let content draw under them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.activity_main_setting);

		View mStatusBar = findViewById(R.id.status_bar);
		// Shown from KitKat on, the versions where the flags above let content reach under the
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBar.setVisibility(View.VISIBLE);
		}

		load();
		EasyController appContext = (EasyController) MainActivityEdge.this
				.getApplicationContext();

		// Loads the more-apps list only if the application object reports that it is not loaded
		// yet.
		if (!appContext.getMoreAppsListState()) {
			appContext.loadApps();
		}

		initView();

		// gold_2 is created from the in-memory flag before that flag is refreshed from preferences
		// just below. onAdLeftApplication uses gold_2 only while the flag is false.
		if (Constant.have_buy_static == false) {
			gold_2 = GoldControl.getInstance(getApplicationContext());
		}

		Constant.have_buy_static = preferences.getBoolean("have_buy_static",
				Constant.have_buy_static);

		// The ad setup runs only for non-buyers. The listener loads a fresh ad whenever one
		// closes, so showAd can find a loaded ad on a later resume.
		if (Constant.support_adv && show_adv && !Constant.have_buy_static) {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			requestNewInterstitial();
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}

				// Leaving the app through an ad earns one through gold_2 and records adv_success
				// the first time. onResume reads that flag to hold back the time-limit dialog
				// until the date in Constant.next_10_day_time_str.
				@Override
				public void onAdLeftApplication() {
					if (!Constant.have_buy_static) {
						gold_2.earn_edge_activity(1);
					}
					if (!Constant.adv_success) {
						Constant.adv_success = true;
						editor.putBoolean("adv_success", Constant.adv_success);
						editor.commit();
					}
				}
			});

			// Only the day of the month is compared. When it differs from the stored one, today's
			// click count is reset, the new day is saved, a fresh billing query starts and the
			// promotion dialog appears. Example: stored 14 and today 15 make
			// today_adv_click_in_time 0 and store 15. This runs only inside the ad branch.
			int day = getDay();

			Constant.day_in_preference = preferences.getInt(
					"day_in_preference", Constant.day_in_preference);
			Constant.today_adv_click_in_time = preferences.getInt(
					"today_adv_click_in_time", Constant.today_adv_click_in_time);
			if (day != Constant.day_in_preference) {
				Constant.day_in_preference = day;

				Constant.today_adv_click_in_time = 0;
				editor.putInt("today_adv_click_in_time",
						Constant.today_adv_click_in_time);
				editor.commit();

				editor.putInt("day_in_preference", Constant.day_in_preference);
				editor.commit();
				// query_is_ok is cleared before initIAB, so only a new successful
				// queryProductsCall marks the query as done.
				Constant.query_is_ok = false;
				m_GoogleIAB.initIAB(Constant.Key);
				showTimeLimitDialog3();
			}
		}
	}

	/**
	 * Returns the day of the month, 1 to 31, from a Calendar for the default time zone. Callers
	 * store it in preferences and treat a different number as a new day.
	 */
	public int getDay() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		return day;
	}

	public void showAd(int adv_init_time) {
		// Any integer modulo 1 is 0, so only a created and loaded ad decides whether it is shown.
		// Nothing is shown when onCreate did not create mInterstitialAd.
		if (adv_init_time % 1 == 0 && mInterstitialAd != null
				&& mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Builds a default request and loads it into mInterstitialAd, which must already exist;
	 * onCreate creates it before the first call.
	 */
	public void requestNewInterstitial() {

		adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Calls Display.getRealMetrics through reflection and returns the real height in pixels, bar
	 * areas included, rather than a density. Any failure is printed and 0 is returned, which makes
	 * the height test in onCreate fail.
	 */
	private int getDpi() {
		int dpi = 0;
		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		Class<?> c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			dpi = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * Runs on every return to the screen, in this order: the daily purchase re-check, the ad
	 * cadence, the installed-app check, text refreshes and the time-limit rule.
	 */
	@Override
	public void onResume() {
		super.onResume();

		Constant.have_buy_static = preferences.getBoolean("have_buy_static",
				Constant.have_buy_static);
		int day = getDay();
		Constant.day_in_preference_for_check_buy = preferences.getInt(
				"day_in_preference_for_check_buy",
				Constant.day_in_preference_for_check_buy);
		// Once a day, a user recorded as a buyer gets a new billing query. The haveBuy call right
		// after initIAB runs only if isInItOk and query_is_ok are already true at that moment.
		// Otherwise queryProductsCall records the result when it arrives.
		if (day != Constant.day_in_preference_for_check_buy) {
			Constant.day_in_preference_for_check_buy = day;
			editor.putInt("day_in_preference_for_check_buy",
					Constant.day_in_preference_for_check_buy);
			editor.commit();

			Constant.have_buy_static = preferences.getBoolean(
					"have_buy_static", Constant.have_buy_static);
			if (m_GoogleIAB != null && Constant.have_buy_static) {

				Constant.query_is_ok = false;
				m_GoogleIAB.initIAB(Constant.Key);

				if (m_GoogleIAB.isInItOk() && Constant.query_is_ok) {
					haveBuy(productId_1);
				}
			}
		}

		Constant.check_buy_static = preferences.getBoolean("check_buy_static",
				Constant.check_buy_static);

		Constant.adv_success = preferences.getBoolean("adv_success",
				Constant.adv_success);

		// An ad is offered on each resume whose count is a multiple of adv_init_per_time, and the
		// count then rises by one. Example: with adv_init_per_time 3, the resumes counted 0, 3 and
		// 6 try to show an ad. The counter is not written to preferences here.
		if (Constant.support_adv && show_adv && !Constant.have_buy_static) {

			if (Constant.adv_init_time % Constant.adv_init_per_time == 0) {
				showAd(Constant.adv_init_time);
			}

			Constant.adv_init_time++;

		}

		check_appp();

		// Read again on every resume, so a change to Constant.surfaceNum made while this screen
		// was away shows up.
		number_contacts.setText(String.format(getResources().getString(
				R.string.settings_people_count), Constant.surfaceNum));

		// Reloaded so a switch changed elsewhere shows. Only the button background is updated
		// here; the enable text is set in initView and onClick.
		Constant.support_3d_contact = preferences.getBoolean(
				"support_3d_contact", Constant.support_3d_contact);
		if (Constant.support_3d_contact) {
			enable_button
					.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		} else {
			enable_button
					.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}

		// is_first is true only until the first resume saves false. That resume also records
		// start_time, the start of the free-use period that the time-limit rule measures from.
		Constant.is_first = preferences.getBoolean("is_first", Constant.is_first);
		if (Constant.is_first) {
			Constant.is_first = false;
			editor.putBoolean("is_first", Constant.is_first);
			editor.commit();

			long start_time = System.currentTimeMillis();
			editor.putLong("start_time", start_time);
			editor.commit();

			Log.i("0415", "< 30 minutes,first time");
			if (enable_google_billing == true) {

				// A non-buyer whose purchase was never checked gets one check. If it completes,
				// check_buy_static is stored as true so that later resumes skip it.
				if (m_GoogleIAB != null && !Constant.have_buy_static
						&& !Constant.check_buy_static) {

					m_GoogleIAB.initIAB(Constant.Key);

					if (m_GoogleIAB.isInItOk() && Constant.query_is_ok) {
						haveBuy(productId_1);

						Constant.check_buy_static = true;
						editor.putBoolean("check_buy_static",
								Constant.check_buy_static);
						editor.commit();
					}
				}
			}
		} else {
			long current_time = System.currentTimeMillis();
			// start_time falls back to now when missing, which makes the elapsed time 0.
			long start_time = preferences.getLong("start_time", current_time);
			// After Constant.time_limit milliseconds of use, a non-buyer sees the time-limit
			// dialog. The exception is when an ad click was recorded and the current time is not
			// past the date in Constant.next_10_day_time_str. An unparsable date also shows the
			// dialog.
			if (enable_google_billing == true
					&& current_time - start_time > Constant.time_limit) {

				Constant.have_buy_static = preferences.getBoolean(
						"have_buy_static", Constant.have_buy_static);

				if (!Constant.have_buy_static) {

					if (!Constant.adv_success) {
						Log.i("0715", "adv_success false");

						Constant.query_is_ok = false;
						m_GoogleIAB.initIAB(Constant.Key);

						showTimeLimitDialog();
					} else {
						Log.i("0715", "adv_success true");
						// Parsed as yyyy-MM-dd, so the date stands for the start of that day in
						// the default time zone.
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

						Date next_10_day_time = null;
						try {
							next_10_day_time = df
									.parse(Constant.next_10_day_time_str);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						if (next_10_day_time != null
								&& current_time > next_10_day_time.getTime()) {
							Log.i("0715", "adv after 25");

							Constant.query_is_ok = false;
							m_GoogleIAB.initIAB(Constant.Key);

							showTimeLimitDialog();
						} else {
							Log.i("0715", "adv before 25");
							if (next_10_day_time == null) {
								Log.i("0715", "next_10_day_time null");

								Constant.query_is_ok = false;
								m_GoogleIAB.initIAB(Constant.Key);

								showTimeLimitDialog();
							}
						}
					}
				}
			} else {
				// Within the time limit, the same one-time purchase check as on the first resume
				// runs.
				Log.i("0415", "< 30 minutes");
				if (enable_google_billing == true) {

					if (m_GoogleIAB != null && !Constant.have_buy_static
							&& !Constant.check_buy_static) {

						m_GoogleIAB.initIAB(Constant.Key);

						if (m_GoogleIAB.isInItOk() && Constant.query_is_ok) {
							haveBuy(productId_1);

							Constant.check_buy_static = true;
							editor.putBoolean("check_buy_static",
									Constant.check_buy_static);
							editor.commit();
						}
					}
				}
			}
		}

		// Refreshed on every resume, so a side chosen on another screen shows here.
		TextView people_edge_icon_setting_txt = (TextView) findViewById(R.id.people_edge_icon_setting_txt);
		if (Constant.right) {
			people_edge_icon_setting_txt.setText(R.string.edge_screen_position_right);
		} else {
			people_edge_icon_setting_txt.setText(R.string.edge_screen_position_left);
		}
	}

	@Override
	public void onPause() {
		// Sets the same transition pair as onCreate, chosen by the current side, before pausing.
		if (Constant.right) {
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.base_slide_right_out);
		} else {
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.base_slide_left_out);
		}
		super.onPause();
	}

	/**
	 * Binds every row, tints the row icons, loads contacts into Constant.peoples and shows the
	 * stored switch states. When the switch is on, it also starts EdgePeopleService if isWorked
	 * finds no running instance.
	 */
	private void initView() {
		edge_screen_image = (ImageView) findViewById(R.id.edge_screen_image);
		edge_screen_image.setImageBitmap(BitmapTool.getBitmapWithColor(
				MainActivityEdge.this, R.drawable.ic_setting_system_advanced,
				-16732001));

		((ImageView) findViewById(R.id.people_edge_peoples))
				.setImageBitmap(BitmapTool.getBitmapWithColor(
						MainActivityEdge.this, R.drawable.people_edge_1,
						-16732001));
		((ImageView) findViewById(R.id.people_edge_effect))
				.setImageBitmap(BitmapTool.getBitmapWithColor(
						MainActivityEdge.this, R.drawable.people_edge_2,
						-16732001));
		((ImageView) findViewById(R.id.share_image))
				.setImageBitmap(BitmapTool.getBitmapWithColor(
						MainActivityEdge.this, R.drawable.ic_share, -16732001));

		// Before Lollipop, rows get no ripple background, so this plays the circle effect on touch
		// down. Returning false lets the click still reach onClick.
		OnTouchListener touchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						CircleCommAnimation.playCircleClickAnimation(v);
					}
				}
				return false;
			}
		};

		LinearLayout root = (LinearLayout) findViewById(R.id.root);

		// Pads the bottom by the bar height measured in onCreate, for example 1920 - 1794 = 126
		// pixels.
		if (Constant.have_xunijian) {
			root.setPadding(0,
					0,
					0,
					com.smart.my3dlauncher6.util.Constant.realHeight
							- getResources().getDisplayMetrics().heightPixels);
		}

		final View des_icon = findViewById(R.id.des_icon);
		des_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(des_icon);
			}
		});

		// Constant.peoples holds eight slots indexed by line. Each slot starts as an empty People
		// with its line set, and then every stored person overwrites the slot matching its own
		// line. A stored line outside 0 to 7 throws ArrayIndexOutOfBoundsException. surfaceNum
		// counts stored people, not slots, so two people with the same line count twice while only
		// the later one is kept.
		PeopleProvider myProvider = new PeopleProvider(this);

		ArrayList<People> array_people = myProvider.getPeoplesList();
		Constant.surfaceNum = array_people.size();

		for (int i = 0; i < 8; i++) {
			Constant.peoples[i] = new People();
			Constant.peoples[i].line = i;
		}

		if (array_people.size() != 0) {
			for (int i = 0; i < array_people.size(); i++) {
				Constant.peoples[array_people.get(i).line] = array_people.get(i);
			}
		}

		Constant.have_load = true;

		number_contacts = (TextView) findViewById(R.id.number_of_people_txt);
		number_contacts.setText(String.format(getResources().getString(
				R.string.settings_people_count), Constant.surfaceNum));

		enable_button = (Button) findViewById(R.id.btn_3d_contact_enable);
		enable_button.setOnClickListener(this);

		my_people_layout = (LinearLayout) findViewById(R.id.my_people_btn);
		my_people_layout.setOnClickListener(this);

		my_app_layout = (LinearLayout) findViewById(R.id.my_app_btn);
		my_app_layout.setOnClickListener(this);

		my_location_layout = (LinearLayout) findViewById(R.id.handedness_btn);
		my_location_layout.setOnClickListener(this);

		my_effect_layout = (LinearLayout) findViewById(R.id.effect_btn);
		my_effect_layout.setOnClickListener(this);

		color_notification_setting = (LinearLayout) findViewById(R.id.color_notification_setting);
		color_notification_setting.setOnClickListener(this);

		my_rocket_layout = (LinearLayout) findViewById(R.id.yinxiao_btn);
		my_rocket_layout.setOnClickListener(this);

		my_name_show_layout = (LinearLayout) findViewById(R.id.people_show_name_check);
		my_name_show_layout.setOnClickListener(this);

		my_edge_icon_setting_layout = (LinearLayout) findViewById(R.id.people_edge_icon_setting);
		my_edge_icon_setting_layout.setOnClickListener(this);

		hot_keys_layout = (LinearLayout) findViewById(R.id.hot_keys_layout);
		hot_keys_layout.setOnClickListener(this);

		share_layout = (LinearLayout) findViewById(R.id.share_layout);
		share_layout.setOnClickListener(this);

		help_layout = (LinearLayout) findViewById(R.id.help_layout);
		help_layout.setOnClickListener(this);

		buy_layout = (LinearLayout) findViewById(R.id.buy_layout);
		buy_layout.setOnClickListener(this);

		wallpaper_layout = (LinearLayout) findViewById(R.id.wallpaper_layout);
		wallpaper_layout.setOnClickListener(this);

		TextView edge_icon_setting_title = (TextView) findViewById(R.id.edge_icon_setting_title);
		edge_icon_setting_title.setText(getResources().getString(R.string.settings_active_area));
		TextView people_edge_icon_setting_txt = (TextView) findViewById(R.id.people_edge_icon_setting_txt);
		if (Constant.right) {
			people_edge_icon_setting_txt.setText(R.string.edge_screen_position_right);
		} else {
			people_edge_icon_setting_txt.setText(R.string.edge_screen_position_left);
		}

		TextView edge_panels_text = (TextView) findViewById(R.id.edge_panels_text);
		// Joins the edge panel names with commas; one name is a literal rather than a string
		// resource.
		edge_panels_text.setText(getResources().getString(R.string.settings_people_stripe)
				+ " , "+
				getResources().getString(R.string.settings_apps_edge)
				+ " , "+
				"Weather"
				+ " , "+
				getResources().getString(R.string.quick_tools)
				+ " , "+
				getResources().getString(R.string.application_name_splanner)
				);

		// From Lollipop on, rows use the ripple background; older versions get touchListener
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			my_people_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			my_app_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			my_location_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			my_effect_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			color_notification_setting.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.ripple_bg));
			my_rocket_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			my_name_show_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.ripple_bg));
			my_edge_icon_setting_layout.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.ripple_bg));
			hot_keys_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			share_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			help_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			buy_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));
			wallpaper_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ripple_bg));

		} else {

			my_people_layout.setOnTouchListener(touchListener);
			my_app_layout.setOnTouchListener(touchListener);
			my_location_layout.setOnTouchListener(touchListener);
			my_effect_layout.setOnTouchListener(touchListener);
			color_notification_setting.setOnTouchListener(touchListener);
			my_rocket_layout.setOnTouchListener(touchListener);
			my_name_show_layout.setOnTouchListener(touchListener);
			my_edge_icon_setting_layout.setOnTouchListener(touchListener);
			hot_keys_layout.setOnTouchListener(touchListener);
			share_layout.setOnTouchListener(touchListener);
			help_layout.setOnTouchListener(touchListener);
			buy_layout.setOnTouchListener(touchListener);
			wallpaper_layout.setOnTouchListener(touchListener);
		}

		enable = (TextView) findViewById(R.id.enable_txt);

		rocket_clean_open_or_not = (TextView) findViewById(R.id.rocket_clean_open_or_not);

		// support_3d_contact is read here and again below, where it also sets the button and may
		// start the service.
		Constant.support_3d_contact = preferences.getBoolean(
				"support_3d_contact", Constant.support_3d_contact);
		if (Constant.support_3d_contact) {
			enable.setText(R.string.settings_subappbar_switch_on);
		} else {
			enable.setText(R.string.settings_subappbar_switch_off);
		}

		Constant.have_yinxiao = preferences.getBoolean("have_yinxiao",
				Constant.have_yinxiao);

		Constant.rocket_is_open_or_not = preferences.getBoolean("rocket_is_open_or_not", Constant.rocket_is_open_or_not);
		if(Constant.rocket_is_open_or_not){
			rocket_clean_open_or_not.setText(R.string.settings_subappbar_switch_on);
		}else{
			rocket_clean_open_or_not.setText(R.string.settings_subappbar_switch_off);
		}
		
		location = (TextView) findViewById(R.id.handedness_txt);
		if (Constant.right) {
			location.setText(R.string.edge_screen_position_right);
		} else {
			location.setText(R.string.edge_screen_position_left);
		}

		effect = (TextView) findViewById(R.id.effect_txt);

		Constant.is_s6_effect = preferences.getBoolean("is_s6_effect",
				Constant.is_s6_effect);

		if (Constant.is_s6_effect) {
			effect.setText("Samsung S6 Edge ");
		} else {
			effect.setText("Samsung S7 Edge ");
		}
		my_name_show_txt = (TextView) findViewById(R.id.people_show_name_check_txt);
		Constant.show_name = preferences.getBoolean("show_name",
				Constant.show_name);

		if (Constant.show_name) {
			my_name_show_txt.setText(R.string.settings_subappbar_switch_on);
		} else {
			my_name_show_txt.setText(R.string.settings_subappbar_switch_off);
		}

		Constant.support_3d_contact = preferences.getBoolean(
				"support_3d_contact", Constant.support_3d_contact);
		// With the switch on, EdgePeopleService is started only when isWorked finds no running
		// instance.
		if (Constant.support_3d_contact) {
			enable_button
					.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			Log.i("jyl", "111 isworked " + isWorked());
			if (isWorked() == false) {
				Intent intent = new Intent(MainActivityEdge.this,
						EdgePeopleService.class);
				startService(intent);
			}
		} else {
			enable_button
					.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}
	}

	/**
	 * Wires seven color swatches and a plate preview inside colorView, and paints the preview
	 * icons. Circle-style edges read and write color_edge_position and paint edge_icon_2. Other
	 * styles use color_edge_position_for_edge and tint edge_icon_1, while the pink style only
	 * whitens the plate and wires no swatches. Each swatch click saves its index, marks it
	 * selected, clears the others and broadcasts the change-color action.
	 */
	void initColorSelectView(View colorView, final ImageView color_select,
			final ImageView edge_icon_1, final ImageView edge_icon_2) {
		final ImageView[] images = new ImageView[7];
		images[0] = (ImageView) colorView.findViewById(R.id.color_0);
		images[1] = (ImageView) colorView.findViewById(R.id.color_1);
		images[2] = (ImageView) colorView.findViewById(R.id.color_2);
		images[3] = (ImageView) colorView.findViewById(R.id.color_3);
		images[4] = (ImageView) colorView.findViewById(R.id.color_4);
		images[5] = (ImageView) colorView.findViewById(R.id.color_5);
		images[6] = (ImageView) colorView.findViewById(R.id.color_6);
		final ImageView imagePlate = (ImageView) colorView
				.findViewById(R.id.color_7);

		// Grey by default; replaced below when a stored index matches a swatch.
		imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFF888888));

		Constant.color_edge_position = preferences.getInt("color_edge_position", Constant.color_edge_position);
		Constant.color_edge_position_for_edge = preferences.getInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
		if (Constant.edge_type_is_circle) {
			for (int j = 0; j < 7; j++) {
				ContactActivity.setTextToImageViewBackgroundForEdge(true, j,
						MainActivityEdge.this, images[j], "", getResources()
								.getDimensionPixelSize(
										R.dimen.people_comm_tool_container_size));
				final int k = j;
				// Index 6 shows its own color on the plate and preview and draws edge_icon_2 with
				// the circle layer alone. Any other index shows white and puts a generated color
				// drawable under the circle layer.
				if (j == Constant.color_edge_position) {
					if(Constant.color_edge_position == 6){
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[j]));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[j]));	
					}else{
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
					}
					images[j].setImageResource(R.drawable.color_view_select);
					Drawable drawable_color = null;
					if(Constant.color_edge_position != 6){
						drawable_color = EdgePeopleService
								.setTextToImageViewBackgroundForEdge(true, Constant.color_edge_position,
										MainActivityEdge.this, edge_icon_2, "", getResources()
												.getDimensionPixelSize(
														R.dimen.people_comm_tool_container_size));
					}
					Resources r = getResources();
					// layers[0] stays null for index 6, so a LayerDrawable is built only for the
					// other indexes.
					Drawable[] layers = new Drawable[2];
					layers[0] = drawable_color;

					layers[1] = r
							.getDrawable(R.drawable.handler_circle_drawable_layer);

					Drawable mCircleDrawable = null;
					if(Constant.color_edge_position != 6){
						mCircleDrawable = new LayerDrawable(
								layers);	
					}else{
						mCircleDrawable = layers[1];
					}

					edge_icon_2.setImageDrawable(mCircleDrawable);
				} else {
					images[j].setImageResource(0xFFFFFFFF);
				}
				images[j].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Constant.color_edge_position = k;
						editor.putInt("color_edge_position", Constant.color_edge_position);
						editor.commit();

						images[k].setImageResource(R.drawable.color_view_select);

						if(k==6){
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[k]));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[k]));
						}else{
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
						}
						for (int m = 0; m < 7; m++) {
							if (m != k) {
								images[m].setImageResource(0xFFFFFFFF);
							}
						}
						Drawable drawable_color = null;
						if(Constant.color_edge_position != 6){
							drawable_color = EdgePeopleService
								.setTextToImageViewBackgroundForEdge(true, Constant.color_edge_position, MainActivityEdge.this, edge_icon_2, "", getResources()
									.getDimensionPixelSize(
											R.dimen.people_comm_tool_container_size));
						}
						Resources r = getResources();
						Drawable[] layers = new Drawable[2];
						layers[0] = drawable_color;
						layers[1] = r
								.getDrawable(R.drawable.handler_circle_drawable_layer);

						Drawable mCircleDrawable = null;
						if(Constant.color_edge_position != 6){
							mCircleDrawable = new LayerDrawable(
								layers);	
						}else{
							mCircleDrawable = layers[1];
						}
						
						edge_icon_2.setImageDrawable(mCircleDrawable);
						
						// Announces the change with this action; the new index travels through
						// preferences, not in the intent.
						Intent intent = new Intent(
								"com.lanvolin.edge.icon.change_color");
						sendBroadcast(intent);
					}
				});
			}
			// Circle style ends here; the branch below handles the other styles.
			return;
		}

		if (!Constant.edge_type_is_circle) {
			if (Constant.edge_type_is_pink_love) {
				imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
				color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
			} else {
				for (int j = 0; j < 7; j++) {
					ContactActivity.setTextToImageViewBackgroundForEdge(true,
							j, MainActivityEdge.this, images[j], "",
							getResources().getDimensionPixelSize(
									R.dimen.people_comm_tool_container_size));
					final int k = j;
					if (j == Constant.color_edge_position_for_edge) {
						if(Constant.color_edge_position_for_edge == 6){
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[j]));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[j]));
						}else{
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
						}
						images[j].setImageResource(R.drawable.color_view_select);
						// Index 6 uses the full handle drawable and other indexes the color-only
						// one. Each has a right and a left variant, picked by Constant.right.
						if(Constant.color_edge_position_for_edge == 6){
							if(Constant.right){
								edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer));
							}else{
								edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_left));
							}
						}else{
							if(Constant.right){
								edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_right));
							}else{
								edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_left));
							}
						}

						// The mask keeps the swatch's RGB bits and ANDs its alpha with alpha_edge.
						// Example: alpha_edge 0x80 gives the mask 0x80FFFFFF, so an opaque color
						// ends with alpha 0x80.
						setColorTrigger(edge_icon_1, Colors[j]
								& (0x00FFFFFF | (Constant.alpha_edge << 24)));
					} else {
						images[j].setImageResource(0xFFFFFFFF);
					}
					images[j].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Constant.color_edge_position_for_edge = k;
							editor.putInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
							editor.commit();

							if(Constant.color_edge_position_for_edge == 6){
								if(Constant.right){
									edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer));
								}else{
									edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_left));
								}
							}else{
								if(Constant.right){
									edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_right));
								}else{
									edge_icon_1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_left));
								}
							}
							
							images[k]
									.setImageResource(R.drawable.color_view_select);

							if(k==6){
								imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[k]));
								color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, Colors[k]));
							}else{
								imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
								color_select.setImageBitmap(BitmapTool.getBitmapWithColor(MainActivityEdge.this, R.drawable.homescreen_folder_color, 0xFFFFFFFF));
							}

							for (int m = 0; m < 7; m++) {
								if (m != k) {
									images[m].setImageResource(0xFFFFFFFF);
								}
							}
							setColorTrigger(edge_icon_1,
									Colors[k]
											& (0x00FFFFFF | (Constant.alpha_edge << 24)));
							Intent intent = new Intent(
									"com.lanvolin.edge.icon.change_color");
							sendBroadcast(intent);
						}
					});
				}
			}

		}
	}

	/**
	 * MULTIPLY multiplies each pixel by the filter color, so white parts take the color fully and
	 * darker parts stay proportionally darker.
	 */
	private void setColorTrigger(ImageView mColorTrigger, int color) {
		mColorTrigger.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Toggles between the picker panel and the preview. If the panel is visible, it plays the
	 * dismiss animation and the preview and label appear again; otherwise the reverse happens.
	 */
	private void onOffColorPicker(TextView textView,
			LinearLayout mFolderOptionView, ImageView color_select) {
		if (mFolderOptionView.getVisibility() == View.VISIBLE) {
			dismiss(mFolderOptionView);
			appear(color_select);
			appear(textView);
		} else {
			appear(mFolderOptionView);
			dismiss(color_select);
			dismiss(textView);
		}
	}

	/**
	 * Makes the view visible before starting the appear animation, so the animation has something
	 * to draw. A null view is ignored.
	 */
	public void appear(View targetView) {
		if (targetView == null)
			return;
		targetView.setVisibility(View.VISIBLE);
		Animation ani = AnimationUtils.loadAnimation(MainActivityEdge.this,
				R.anim.color_picker_appear);
		targetView.startAnimation(ani);
	}

	/**
	 * Hides the view only when the dismiss animation ends, so it stays visible while animating. A
	 * null view is ignored.
	 */
	public void dismiss(View targetView) {
		if (targetView == null)
			return;
		final View view = targetView;
		Animation ani = AnimationUtils.loadAnimation(MainActivityEdge.this,
				R.anim.color_picker_dismiss);
		ani.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		view.startAnimation(ani);
	}

	/**
	 * One switch serves the rows and the dialog buttons. Dialog ids arrive here only because those
	 * buttons were given this listener when their dialog was built.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.btn_3d_contact_enable:

			CircleCommAnimation.playCircleClickAnimation(enable_button);
			CircleCommAnimation.playCircleClickAnimation(enable);

			// Reads the stored value before flipping it, so the toggle follows preferences even if
			// Constant was changed elsewhere; the new value is committed at once.
			Constant.support_3d_contact = preferences.getBoolean(
					"support_3d_contact", Constant.support_3d_contact);
			Constant.support_3d_contact = !Constant.support_3d_contact;
			editor.putBoolean("support_3d_contact",
					Constant.support_3d_contact);
			editor.commit();
			Log.i("0329jyl", "support_3d_contact "+Constant.support_3d_contact);
			if (Constant.support_3d_contact) {
				enable.setText(R.string.settings_subappbar_switch_on);
				enable_button
						.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				// Both branches start the service if it is not found running. With no contacts
				// stored, a toast also asks the user to add people.
				if (Constant.surfaceNum == 0) {
					Log.i("jyl", "4444 " + isWorked());
					Toast.makeText(MainActivityEdge.this, R.string.add_people,
							Toast.LENGTH_LONG).show();
					if (isWorked() == false) {
						Intent intent = new Intent(MainActivityEdge.this,
								EdgePeopleService.class);
						startService(intent);
					}
				} else {
					Log.i("jyl", "3333 " + isWorked());
					if (isWorked() == false) {
						Intent intent = new Intent(MainActivityEdge.this,
								EdgePeopleService.class);
						startService(intent);
					}
				}
			} else {
				enable.setText(R.string.settings_subappbar_switch_off);
				Log.i("jyl", "5555 " + isWorked());
				enable_button
						.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				Intent intent = new Intent(MainActivityEdge.this,
						EdgePeopleService.class);
				stopService(intent);
			}
			break;

		case R.id.right_radio:

			// Saves the side. When the panel is on, the service is stopped and then started again
			// if isWorked no longer lists it.
			Constant.right = true;
			editor.putBoolean("right", Constant.right);
			editor.commit();
			if (Constant.support_3d_contact) {
				final Intent intent = new Intent(MainActivityEdge.this,
						EdgePeopleService.class);

				stopService(intent);
				if (isWorked() == false) {
					final Intent intent2 = new Intent(MainActivityEdge.this,
							EdgePeopleService.class);
					startService(intent2);
				}
			}

			if (Constant.right) {
				location.setText(R.string.edge_screen_position_right);
			} else {
				location.setText(R.string.edge_screen_position_left);
			}
			// alertDialog here is the side picker from handedness_btn, the only dialog that gives
			// these radios this listener.
			alertDialog.dismiss();
			break;

		case R.id.left_radio:
			Constant.right = false;
			editor.putBoolean("right", Constant.right);
			editor.commit();
			if (Constant.support_3d_contact) {
				final Intent intent = new Intent(MainActivityEdge.this,
						EdgePeopleService.class);

				stopService(intent);
				if (isWorked() == false) {
					final Intent intent2 = new Intent(MainActivityEdge.this,
							EdgePeopleService.class);
					startService(intent2);
				}
			}

			if (Constant.right) {
				location.setText(R.string.edge_screen_position_right);
			} else {
				location.setText(R.string.edge_screen_position_left);
			}
			alertDialog.dismiss();
			break;

		case R.id.cancel_bnt:
			alertDialog.dismiss();
			break;
			
		case R.id.my_people_btn:
			startActivity(new Intent(MainActivityEdge.this,
					ContactActivity.class));
			break;
		case R.id.handedness_btn:

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				CircleCommAnimation.playCircleClickAnimation(my_location_layout);
			}

			// Builds the side picker with the current side pre-checked. The radios and cancel
			// route back into this onClick, which dismisses alertDialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View view = getLayoutInflater().inflate(
					R.layout.activity_handedness, null);
			builder.setView(view);
			alertDialog = builder.create();
			alertDialog.show();
			RadioButton rightRadio = (RadioButton) view
					.findViewById(R.id.right_radio);
			RadioButton leftRadio = (RadioButton) view
					.findViewById(R.id.left_radio);
			TextView cancel = (TextView) view.findViewById(R.id.cancel_bnt);
			if (Constant.right) {
				rightRadio.setChecked(true);
			} else {
				leftRadio.setChecked(true);
			}

			rightRadio.setOnClickListener(this);
			leftRadio.setOnClickListener(this);
			cancel.setOnClickListener(this);

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(view);
				}
			});
			break;
		case R.id.effect_btn:
			startActivity(new Intent(MainActivityEdge.this,
					Effect_select_activity.class));
			break;
		case R.id.my_app_btn:

			startActivity(new Intent(MainActivityEdge.this,
					EdgePanelsActivity.class));
			break;

		case R.id.wallpaper_layout:
			com.lanvolin.wallpaper.Constant.isTheme = false;
			com.lanvolin.wallpaper.Constant.isLauncherTheme = false;
			startActivity(new Intent(MainActivityEdge.this,
					NavigationDrawerMain.class));
			break;
		case R.id.people_edge_icon_setting:
			Log.i("0516", "my_edge_icon_setting_layout clicked");
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				CircleCommAnimation
						.playCircleClickAnimation(my_edge_icon_setting_layout);
			}
			startActivity(new Intent(MainActivityEdge.this,
					IconSettingActivity.class));
			break;
		case R.id.color_notification_setting:
			startActivity(new Intent(MainActivityEdge.this,
					ColorNotificationActivity.class));
			break;
		case R.id.hot_keys_layout:
			startActivity(new Intent(MainActivityEdge.this,
					Activity_support_activity.class));
			break;
		case R.id.people_show_name_check:

			// Reuses the app-edge dialog layout. Its radios get their own listeners, so the
			// on_radio and off_radio cases below never see this dialog, while cancel_bnt still
			// comes to this onClick.
			AlertDialog.Builder builder_name_show = new AlertDialog.Builder(
					this);
			final View view_name_show = getLayoutInflater().inflate(
					R.layout.app_edge_dialog, null);
			builder_name_show.setView(view_name_show);
			alertDialog = builder_name_show.create();
			alertDialog.show();

			TextView title = (TextView) view_name_show
					.findViewById(R.id.title);
			title.setText("People Show Name");

			RadioButton onRadio_name_show = (RadioButton) view_name_show
					.findViewById(R.id.on_radio);
			RadioButton offRadio_name_show = (RadioButton) view_name_show
					.findViewById(R.id.off_radio);
			TextView cancel_name_show = (TextView) view_name_show
					.findViewById(R.id.cancel_bnt);

			if (Constant.show_name) {
				onRadio_name_show.setChecked(true);
			} else {
				offRadio_name_show.setChecked(true);
			}

			onRadio_name_show.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.show_name = true;
					editor.putBoolean("show_name",
							Constant.show_name);
					editor.commit();
					if (Constant.show_name) {
						my_name_show_txt
								.setText(R.string.settings_subappbar_switch_on);
					} else {
						my_name_show_txt
								.setText(R.string.settings_subappbar_switch_off);
					}
					alertDialog.dismiss();
				}
			});

			offRadio_name_show.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.show_name = false;
					editor.putBoolean("show_name",
							Constant.show_name);
					editor.commit();

					if (Constant.show_name) {
						my_name_show_txt
								.setText(R.string.settings_subappbar_switch_on);
					} else {
						my_name_show_txt
								.setText(R.string.settings_subappbar_switch_off);
					}
					alertDialog.dismiss();
				}
			});

			cancel_name_show.setOnClickListener(this);

			view_name_show.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(view_name_show);
				}
			});

			break;

		case R.id.yinxiao_btn:
			startActivity(new Intent(MainActivityEdge.this,
					Activity_rockect_clean.class));
			break;
		case R.id.buy_layout:

			// A non-buyer gets a new billing query and the purchase dialog; a buyer gets a message
			// through mHandler instead.
			Constant.have_buy_static = preferences.getBoolean(
					"have_buy_static", Constant.have_buy_static);
			if (!Constant.have_buy_static) {
				Constant.query_is_ok = false;
				m_GoogleIAB.initIAB(Constant.Key);

				showTimeLimitDialog2();
			} else {
				msgString = "<font color=\"#00bf12\">" + "Have Buy"
						+ "</font>" + " ,  ^ _ ^";
				Message message = Message.obtain();
				mHandler.sendMessage(message);
			}
			break;
		case R.id.help_layout:
			startActivity(new Intent(MainActivityEdge.this, HelpActivity.class));

			break;
		case R.id.share_layout:
			shareapp();

			break;
		case R.id.time_limit_bnt:

			// Purchase button of the dialogs. Buying starts only after init and a product query
			// have both succeeded and haveBuy reports no purchase; otherwise a message asks for
			// the store app and a network. The dialog is dismissed in every case.
			if (m_GoogleIAB != null) {

				if (m_GoogleIAB.isInItOk() && Constant.query_is_ok) {
					boolean have_buy = haveBuy(productId_1);
					if (!have_buy) {
						m_GoogleIAB.buyProduct(productId_1);
					}

				} else {
					msgString = "Please install " + "<font color=\"#00bf12\">"
							+ "Google Play" + "</font>"
							+ " and connect network, ^ _ ^";
					Message message = Message.obtain();
					mHandler.sendMessage(message);
				}
			} else {

				msgString = "Please install " + "<font color=\"#00bf12\">"
						+ "Google Play" + "</font>"
						+ " and connect network ,  ^ _ ^";
				Message message = Message.obtain();
				mHandler.sendMessage(message);
			}
			alertDialog.dismiss();
			break;
		case R.id.on_radio:

			Constant.support_app_edge = true;
			editor.putBoolean("support_app_edge",
					Constant.support_app_edge);
			editor.commit();

			if (Constant.support_app_edge) {
				app_edge_open_or_close
						.setText(R.string.settings_subappbar_switch_on);
			} else {
				app_edge_open_or_close
						.setText(R.string.settings_subappbar_switch_off);
			}
			alertDialog.dismiss();
			break;
		case R.id.off_radio:
			Constant.support_app_edge = false;
			editor.putBoolean("support_app_edge",
					Constant.support_app_edge);
			editor.commit();

			if (Constant.support_app_edge) {
				app_edge_open_or_close
						.setText(R.string.settings_subappbar_switch_on);
			} else {
				app_edge_open_or_close
						.setText(R.string.settings_subappbar_switch_off);
			}
			alertDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// free() runs after super.onDestroy and nulls several fields, so callbacks that arrive
		// later must not rely on them.
		super.onDestroy();
		free();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Writes bm into a folder under external storage, creating that one folder level if needed and
	 * deleting any file with the same name first, then asks the media scanner to index it. The
	 * bitmap is compressed as PNG, where the quality argument has no effect. Write errors are
	 * printed; any other exception in the body, scanPhoto included, is dropped by the outer catch.
	 */
	public static void copyToSDForWallpaper(Bitmap bm, String name) {
		try {
			String path = Environment.getExternalStorageDirectory().getPath();
			path = path + "/3D_Launcher_wallpaper";
			String dbPathAndName = path + "/" + name + ".jpg";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			File dbFile = new File(dbPathAndName);
			if (dbFile.exists()) {
				dbFile.delete();
			}
			try {
				FileOutputStream out = new FileOutputStream(dbFile);
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			scanPhoto(mainActivity, dbPathAndName);
		} catch (Exception e) {
		}
	}

	/**
	 * Scales bitmap to exactly width by height, redraws it into a new ARGB_8888 bitmap, and
	 * returns that copy run through FastBlur.doBlur with 4 as its second argument. The axes scale
	 * separately: a 1080x1920 source with target 270x480 scales by 0.25 on each, but a square
	 * target would stretch it. The source is recycled unless isSystem is true, so callers must not
	 * use it afterwards. A null source returns null.
	 */
	public static Bitmap CutPicture(Bitmap bitmap, int width, int height,
			boolean isSystem) {
		Bitmap bitmap1 = null;

		if (bitmap != null) {
			float widthScale = (float) width / bitmap.getWidth();
			float heightScale = (float) height / bitmap.getHeight();
			Matrix m = new Matrix();
			m.postScale(widthScale, heightScale);

			bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);

			Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth(),
					bitmap1.getHeight(), Bitmap.Config.ARGB_8888);

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(0xFF);

			Canvas canvas1 = new Canvas(bitmap2);
			canvas1.drawBitmap(bitmap1, 0, 0, paint);

			bitmap1 = FastBlur.doBlur(bitmap2, 4, false);

			if (bitmap != null) {
				if (!isSystem) {
					bitmap.recycle();
				}
			}
		}
		return bitmap1;
	}

	/**
	 * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI, so the media store picks up
	 * the new image.
	 */
	public static void scanPhoto(Context ctx, String imgFileName) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(imgFileName);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		ctx.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Drops references after onDestroy; the billing callbacks check editor for null because of
	 * this.
	 */
	private void free() {
		enable_button = null;
		preferences = null;
		editor = null;
		my_people_layout = null;
		number_contacts = null;
	}

	/**
	 * Scans at most 30 running services from ActivityManager and matches any whose class name
	 * contains EdgePeopleService, so any class holding that text in its name also matches. Returns
	 * false when nothing matches or the list is empty.
	 */
	public boolean isWorked() {
		ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningServiceInfo> runningService = myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.contains("EdgePeopleService")) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Purchase results from buyProduct come back through this method and must be handed to the
		// billing helper, which reports whether it consumed them.
		if (m_GoogleIAB.getIabHelper() != null
				&& m_GoogleIAB.getIabHelper().handleActivityResult(requestCode,
						resultCode, data)) {
			Log.d("iab", "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Shows the time-limit dialog, first dismissing any dialog still held in alertDialog, so the
	 * field always points to the one on screen. Its button goes to the time_limit_bnt case in
	 * onClick.
	 */
	public void showTimeLimitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.activity_time_limit,
				null);
		builder.setView(view);
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.create();
		alertDialog.show();

		TextView time_limit_text = (TextView) view
				.findViewById(R.id.time_limit_text);

		String text = "<font color=\"#00bf12\">" + "Dear friends , "
				+ "</font>"
				+ "this app can free use 60 Minutes , you need"
				+ "<font color=\"#00bf12\">" + " click in advertisement 1 time "
				+ "</font>" + "or" + "<font color=\"#00bf12\">"
				+ " please buy using google play , </font>" + " thank you ^ _ ^";
		time_limit_text.setText(Html.fromHtml(text));

		TextView time_limit_ensure = (TextView) view
				.findViewById(R.id.time_limit_bnt);
		time_limit_ensure.setOnClickListener(this);
	}

	/**
	 * Same layout and button as showTimeLimitDialog, but with promotion text; onCreate shows it on
	 * a new day.
	 */
	public void showTimeLimitDialog3() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.activity_time_limit,
				null);
		builder.setView(view);
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.create();
		alertDialog.show();

		TextView time_limit_text = (TextView) view
				.findViewById(R.id.time_limit_text);

		String text = "Dear friends , "

				+ "<font color=\"#00bf12\">" + "  Advance Version"  + "  is Very Good , ^ _ ^ "
				+ "</font>";

		time_limit_text.setText(Html.fromHtml(text));

		TextView time_limit_ensure = (TextView) view
				.findViewById(R.id.time_limit_bnt);
		time_limit_ensure.setOnClickListener(this);
	}

	/**
	 * Same as showTimeLimitDialog3 apart from its text; opened from the buy row.
	 */
	public void showTimeLimitDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.activity_time_limit,
				null);
		builder.setView(view);
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.create();
		alertDialog.show();

		TextView time_limit_text = (TextView) view
				.findViewById(R.id.time_limit_text);

		String text = "Dear friends , "

				+ "<font color=\"#00bf12\">" + "  Advance Version" + " is Very Good , ^ _ ^  ."
				+ "</font>";

		time_limit_text.setText(Html.fromHtml(text));

		TextView time_limit_ensure = (TextView) view
				.findViewById(R.id.time_limit_bnt);
		time_limit_ensure.setOnClickListener(this);
	}

	/**
	 * Built with the looper of the thread that creates the activity, which is the main thread, so
	 * messages from the billing callbacks are shown there. The message itself carries nothing: the
	 * text is read from msgString and cleared after showing. Two sends before handling therefore
	 * show only the later text, once.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (msgString != null) {
				if (cleanDialog != null) {
					if (!TextUtils.isEmpty(msgString)) {
						cleanDialog.showCleanDialog(msgString);
						msgString = "";
					}
				}
			}
		}
	};

	/**
	 * Returns false when no billing helper exists; otherwise GoogleIAB answers.
	 */
	public boolean haveBuy(String productId) {
		boolean result = false;
		if (m_GoogleIAB != null) {
			result = m_GoogleIAB.haveBuy(productId);
		}
		return result;
	}

	@Override
	public void initIABCall(boolean state) {
		if (state) {
			Log.i("0715", "init success");
		} else {
			Log.i("0715", "init fail");
		}
	}

	/**
	 * A successful query marks query_is_ok, stores the purchase state, and closes any open dialog
	 * when the product is owned. A failure clears query_is_ok, so the purchase button shows the
	 * store message instead of buying.
	 */
	@Override
	public void queryProductsCall(boolean state, String info) {
		if (state) {
			Constant.query_is_ok = true;
			Log.i("0715", "query success");

			boolean have_buy = haveBuy(productId_1);
			Constant.have_buy_static = have_buy;

			if (editor != null) {
				editor.putBoolean("have_buy_static", Constant.have_buy_static);
				editor.commit();
			}
			Log.i("0715", "have_buy " + have_buy);

			if (have_buy) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}

		} else {
			Log.i("0715", "query fail");
			Constant.query_is_ok = false;
		}
	}

	/**
	 * Success and failure both overwrite have_buy_static and its stored value, so a failed
	 * purchase also replaces an earlier true with false. The outcome text reaches the user through
	 * mHandler.
	 */
	@Override
	public void buyProductCall(boolean buyState, String productId) {
		if (buyState) {
			Log.i("0415", "buy success");
			Constant.have_buy_static = true;
			if (editor != null) {
				editor.putBoolean("have_buy_static", Constant.have_buy_static);
				editor.commit();
			}

			msgString = "<font color=\"#00bf12\">" + "Buy Success" + "</font>"
					+ "  ,  ^ _ ^";
			Message message = Message.obtain();
			mHandler.sendMessage(message);
		} else {
			Log.i("0415", "buy fail");
			Constant.have_buy_static = false;

			if (editor != null) {
				editor.putBoolean("have_buy_static", Constant.have_buy_static);
				editor.commit();
			}

			msgString = "<font color=\"#00bf12\">" + "Buy Fail,please try again"
					+ "</font>" + "  ,  ^ _ ^";
			Message message = Message.obtain();
			mHandler.sendMessage(message);
		}

	}

	/**
	 * A successful order destruction resets the purchase flag in memory and in storage; a false
	 * state changes nothing.
	 */
	@Override
	public void destroyOrderCall(boolean state, String productId) {
		if (state) {
			Constant.have_buy_static = false;

			if (editor != null) {
				editor.putBoolean("have_buy_static", Constant.have_buy_static);
				editor.commit();
			}

		}
	}

	/**
	 * Offers a plain-text share through the system chooser; the subject and the body carry the
	 * same sentence.
	 */
	public void shareapp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "I am using People Edge S7，it is wanderful，^ _ ^");
		intent.putExtra(Intent.EXTRA_TEXT, "I am using People Edge S7，it is wanderful， ^ _ ^ ");
		startActivity(Intent.createChooser(intent, "People Edge S7"));
	}
}
