/*
 * Runs the launcher's home screen. onCreate copies saved settings into static Constant fields,
 * writes the first-run wallpaper files, binds the HomeView, and registers receivers for package,
 * home-key, wallpaper and date events plus network location updates. Touch and BACK events are
 * routed to HomeView handlers chosen by Constant.status and Constant.type_app, while onResume and
 * onPause start and stop the optional GL water view, the location listener and the edge popup. The
 * edge panel is a MyPopupWindow built by initPopuptWindow and torn down by close_edge, which
 * MyPopupWindow.dismiss also calls. Purchase state lives in have_buy_static, is mirrored in
 * SharedPreferences and updated by the GoogleIABListener callbacks, and it decides whether
 * interstitial ads and time-limit dialogs appear. loadApps fills the hotseat, the initial
 * main-screen slots, the full app list and the category folders from the installed launcher
 * activities.
 */
package com.smart.my3dlauncher6;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.iab.GoogleIABListener;
import com.cloud.www.GL2JNILib;
import com.cloud.www.GL2JNIView;
import com.torrilor.csdnblog2.ui.ColorEdges3Dlauncher;
import com.torrilor.csdnblog2.ui.DraggableFlagView;
import com.torrilor.csdnblog2.ui.HolaPopUpWindow;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.my3dlauncher6.control.DateAndTime;
import com.smart.my3dlauncher6.control.Folder;
import com.smart.my3dlauncher6.control.HomeView;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.FastBlur;
import com.lanvolin.s6_edge_people.GoogleIAB;
import com.lanvolin.s6_edge_people.MainActivityEdge;
import com.lanvolin.s6_edge_people.ToolEdgeView;
import com.lanvolin.s6_edge_people.UnReadMsg;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.lib.AppEdgeProvider;
import com.lanvolin.s6_edge_people.lib.AppInfo;
import com.lanvolin.s6_edge_people.lib.EasyController;

import gold.GoldControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.obbenix.www.weather.WidgetWeather;

/**
 * Each implemented interface has its own role: OnClickListener handles the buttons of the
 * time-limit dialogs, LocationListener feeds the geocoder and weather widget, GoogleIABListener
 * receives billing results, and the draggable-flag listener only shows a toast.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends Activity implements View.OnClickListener,
		LocationListener, GoogleIABListener, DraggableFlagView.OnDraggableFlagViewListener {
	public static boolean isSelectWeather = false;
	/**
	 * Minimum distance in meters and minimum interval in milliseconds (5 * 1000 = 5000 ms) passed
	 * to every requestLocationUpdates call, so the network provider is asked for a fix at most
	 * every five seconds and after a five-meter move.
	 */
	static final float MIN_DIST = 5;
	static final int MIN_TIME = 5 * 1000;
	/**
	 * These statics are written only by onLocationChanged. latitude and longitude hold
	 * Location.convert output in degrees-and-minutes form (FORMAT_MINUTES), and country, admin and
	 * local come from the first geocoder address; all stay null until a lookup succeeds.
	 */
	public static Location myLocation;
	public static String country;// 国家
	public static String admin;// 省
	public static String local;// 城市
	public static String latitude;// 维度
	public static String longitude;// 经度
	public static Geocoder geocoder;
	/**
	 * Counter persisted under the key show_time_limit_time. showTimeLimitDialog and
	 * showTimeLimitDialogBefore10Days show their dialog only when it is a multiple of 6, so with
	 * counts 0, 6, 12 a dialog appears and the calls in between only advance the counter.
	 */
	public static int show_time_limit_time = 0;

	public ToolEdgeView edgeView = null;

	/**
	 * Receiver for closing system dialogs (home key)
	 */
	private HomeWatcherReceiver mHomeKeyReceiver = null;
	/**
	 * Is choosing people
	 */
	public boolean isSelectPeople = false;
	/**
	 * Is choosing App
	 */
	public boolean isSelectApp = false;
	/**
	 * Is enter splanner
	 */
	public boolean isEnterSplanner = false;
	/**
	 * Is enter setting
	 */
	public boolean isEnterSetting = false;

	/**
	 * Popup used when type_popup_window is 1. getHolaPopUpWindow builds a new one on every show,
	 * and close_edge frees and nulls it, so it is non-null only while that kind of edge is open.
	 */
	public HolaPopUpWindow myHolaPopUpWindow;
	public static boolean before_isdefult = false;

	/**
	 * Set on every ACTION_DOWN in onTouchEvent, in each of the three screen states, so it always
	 * holds the start of the latest gesture.
	 */
	public long startTime;
	/**
	 * Registered in onCreate and unregistered in onDestroy only while its registered flag is still
	 * set, then dropped.
	 */
	public DateAndTime mDateAndTime;

	/**
	 * GL water-effect view. onResume creates it lazily when the effect is allowed and, when it is
	 * not, frees the native side and removes it, so it can be null at any point after a resume.
	 */
	public GL2JNIView mView;

	/**
	 * Created lazily by getLauncherMenu and set back to null by closeBottomMenu, which onResume
	 * and onPause both call, so each opening after a resume works on a fresh menu.
	 */
	public InnMenu mLauncherMenu;

	/**
	 * Built in onCreate with a WeakReference to this activity, so the manager does not keep the
	 * activity reachable by itself.
	 */
	private IHomeManager mLanreVoHomeManager;

	/**
	 * Receiver for wallpaper changes.
	 */
	WallpaperIntentReceiver mWallpaperReceiver;

	/**
	 * Image view inside the edge popup that shows blur_b; setBackground hides it when no bitmap
	 * could be loaded.
	 */
	private ImageView mWallpaperBlurView;

	/**
	 * 提示popupWindow
	 */
	private MyPopupWindow popupWindow;
	/**
	 * Inflated root of the edge popup. initPopuptWindow replaces it on each build and close_edge
	 * clears it so the old view tree can be collected; play_search_bar_circle_animation and
	 * setBackground read it.
	 */
	FrameLayout popupWindow_view = null;
	/**
	 * Non-null only while the edge popup is built. onKeyDown tests it to decide whether BACK
	 * switches the panel page or closes the panel.
	 */
	public ColorEdges3Dlauncher edges = null;
	/**
	 * Banner inside the edge popup; it is set to GONE when the popup is built and again when the
	 * edge closes, and the reference is dropped on close.
	 */
	public AdView ad_view_all = null;

	public TextView edge_title;

	public LinearLayout setting_bottom_layout;

	/**
	 * Its database is created or copied in onCreate. loadApps reads folder names and per-package
	 * categories from it and closes it at the end of every load.
	 */
	private DataBaseHelper myDbHelper;
	/**
	 * Provider URI that loadFoldersXMLToDatabase inserts the fixed folder names into.
	 */
	public static Uri CONTENT_URI_FOLDERNAMES = Uri
			.parse("content://com.sec.launcher.apkclassificationprovider/foldernames");

	/**
	 * Both are taken from the EasyController application object in onCreate, so every read and
	 * commit in this activity goes through that application-wide pair.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * Application context, filled lazily by the favorites helpers because loadFromFavorites runs
	 * first thing in onCreate.
	 */
	Context mContext;

	/**
	 * Handles the per-slot purchase and cost checks in selectPeople and the reward granted when an
	 * interstitial click leaves the app.
	 */
	GoldControl gold_2;

	/**
	 * Device configuration. Its reqGlEsVersion must be at least 0x20000, meaning OpenGL ES 2.0,
	 * before the water view is created or fed touch events.
	 */
	private ConfigurationInfo info;
	private ActivityManager am;
	/**
	 * Location manager. Updates are requested in onCreate, again in each onResume until a location
	 * resolves, and removed in every onPause.
	 */
	LocationManager mgr;
	/**
	 * Created on the first picked contact in getContactPhone and reused by the default-number
	 * dialog, which is only opened after that creation.
	 */
	private PeopleProvider myProvider;

	/**
	 * Shows the text posted through mHandler. It is created as the last step of onCreate, and
	 * handleMessage drops messages while it is still null.
	 */
	private CleanDialog cleanDialog;
	/**
	 * Reads missed calls and unread SMS for the slot contacts; getContactPhone asks it to re-read
	 * after a new pick, and onDestroy unregisters its observer.
	 */
	private UnReadMsg contact_message_control;

	/**
	 * Five page indicators of the edge popup. With the panel on the other side, the _right ids are
	 * bound in reverse order.
	 */
	public ImageView[] indicator;
	public WidgetWeather weather;
	/**
	 * Background bitmap of the edge popup; setBackground recycles the previous one before loading
	 * again.
	 */
	Bitmap blur_b = null;

	/**
	 * Holds exactly ten slots indexed by position; empty slots hold the Add placeholder from
	 * getEmptyApp.
	 */
	public ArrayList<AppInfo> favoriteAppsList;

	int onResumeAfterSetDefalutHomeTime = 0;
	/**
	 * Gate for all purchase checks and time-limit prompts in onResume.
	 */
	boolean enable_google_billing = true;
	/**
	 * Set once the geocoder returns an address; from then on onResume only resumes the weather
	 * widget instead of requesting location updates again.
	 */
	public boolean locate_success = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the content view and before preferences are read; it needs only an
		// application context, which the favorites helpers fetch themselves.
		loadFromFavorites();

		weather = new WidgetWeather(this);
		Log.i("0412", "onCreate " + Build.VERSION.SDK_INT);
		// Window features must be requested before setContentView further down, otherwise the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// API 19 to 22 use the translucent status and navigation flags. API 23 and later clear
		// those and instead lay the content out under both bars with the system UI flags and paint
		// the bars with 0x0000, whose alpha is 0, so they are fully transparent.
		if (android.os.Build.VERSION.SDK_INT >= 19
				&& android.os.Build.VERSION.SDK_INT < 23) {// 4.4
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		} else if (android.os.Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.getDecorView().setSystemUiVisibility(visibility);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0x0000);
			window.setNavigationBarColor(0x0000);
		}

		mLanreVoHomeManager = new HomeManager(new WeakReference<Context>(this));
		// preferences and editor must be set before initData, which reads and writes every setting
		// through them.
		preferences = ((EasyController) getApplicationContext()).preferences;
		editor = ((EasyController) getApplicationContext()).editor;
		this.initData();
		// Set before the wallpaper code and view lookups below, which go through
		// Constant.mainActivity; blur and loadApps also lock on this reference.
		Constant.mainActivity = this;
		myDbHelper = new DataBaseHelper(this);

		// A failed database copy is fatal: the IOException becomes an Error that ends onCreate,
		// since loadApps cannot work without the database.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		// Constant.load runs only once per process; have_load keeps later instances of this
		// activity from loading again.
		if (!Constant.have_load) {
			Constant.load();
			Constant.have_load = true;
		}

		// The stored first-run flag falls back to the current static value when no key is saved
		// yet.
		com.lanvolin.s6_edge_people.tool.Constant.is_first_for_wallpaper = preferences.getBoolean(
				"is_first_for_wallpaper",
				com.lanvolin.s6_edge_people.tool.Constant.is_first_for_wallpaper);
		// On the first run the selected bundled wallpaper is set as the system wallpaper and two
		// derived copies are saved: a 60-pixel-wide version keeping the aspect ratio for blurring
		// (a 1080x1920 image gives 60x106) and a copy rotated by 270 degrees for the native
		// renderer.
		if (com.lanvolin.s6_edge_people.tool.Constant.is_first_for_wallpaper) {
			try {
				Bitmap wallpaper = Constant
						.readBitMap(
								Constant.mainActivity.getResources(),
								com.lanvolin.s6_edge_people.tool.Constant.wallpapers[com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id]);
				// Screens narrower than 720 pixels get the wallpaper cut to the screen size before
				// it is installed and before the copies are made from it.
				if (Constant.screenWidth < 720) {
					wallpaper = Constant.CutPicture(wallpaper,
							Constant.screenWidth, Constant.screenHeight, true);
				}
				WallpaperManager.getInstance(Constant.mainActivity
						.getApplication()).setBitmap(wallpaper);
				Bitmap b_blur = Constant.CutPicture(wallpaper, 60,
						(int) (60.0f * wallpaper.getHeight() / wallpaper.getWidth()),
						true);
				Constant.copyToSDForWallpaper(b_blur, "blur");
				b_blur.recycle();
				// The source is recycled only after the rotated copy exists, because
				// adjustPhotoRotation reads from it; each derived bitmap is recycled right after
				// it is written.
				Bitmap processd = GL2JNIView.adjustPhotoRotation(wallpaper, 270);
				wallpaper.recycle();
				Constant.copyToSDForWallpaper(processd, "for_jni_wallpaper");
				processd.recycle();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The flag is cleared even when writing failed with an IOException, so the first-run
			// wallpaper step is tried only once.
			editor.putBoolean("is_first_for_wallpaper", false);
			editor.commit();
		}

		setContentView(R.layout.activity_main);
		View mStatusBar = (View) findViewById(R.id.status_bar);
		// The status-bar spacer view is shown only on API 19 and later, where the window draws
		// under a translucent or transparent status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			mStatusBar.setVisibility(View.VISIBLE);
		}
		// Kept in a field because onResume adds and removes the GL water view in this FrameLayout.
		container = (FrameLayout) Constant.mainActivity
				.findViewById(R.id.container);
		Constant.mHomeView = (HomeView) Constant.mainActivity
				.findViewById(R.id.homeview);

		String model = android.os.Build.MODEL;

		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		info = am.getDeviceConfigurationInfo();

		Constant.mHomeView.setFocusableInTouchMode(false);

		Constant.mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		/** 注册广播接收者 */
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package added, removed and changed broadcasts go to Constant.mModel; the receiver is
		// unregistered again in onDestroy.
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);

		filter.addAction("com.android.phone.NotificationMgr.MissedCall_intent");
		// Because a data scheme is set, only intents carrying a package: URI match this filter.
		filter.addDataScheme("package");
		Constant.mainActivity.registerReceiver(Constant.mModel, filter);
		// Both receivers registered here are removed in onDestroy; the home-key receiver watches
		// ACTION_CLOSE_SYSTEM_DIALOGS.
		registerHomeKeyReceiver(this);
		registerWallpaperReceivers();

		mDateAndTime = new DateAndTime(this);
		mDateAndTime.register();

		// The slot contacts are loaded here unless another screen has loaded them already.
		if (!com.lanvolin.s6_edge_people.tool.Constant.have_load)
			com.lanvolin.s6_edge_people.ContactActivity.loadPeoples(new PeopleProvider(this));
		contact_message_control = new UnReadMsg(this,
				com.lanvolin.s6_edge_people.tool.Constant.peoples);
		EasyController appState = ((EasyController) this.getApplicationContext());
		// After a restart with saved state, the app list is reloaded when the application object
		// reports that it is not loaded.
		if (savedInstanceState != null && !appState.getMoreAppsListState()) {
			appState.loadApps();
		}

		mgr = (LocationManager) getSystemService(LOCATION_SERVICE);
		geocoder = new Geocoder(this, Locale.getDefault());
		gold_2 = GoldControl.getInstance(this.getApplicationContext());

		// Location by network provider
		String best = LocationManager.NETWORK_PROVIDER;
		// Registration failures, such as a disabled provider, are swallowed; onResume tries again
		// for as long as locate_success stays false.
		if (best != null) {
			try {
				mgr.requestLocationUpdates(best, MIN_TIME, MIN_DIST, this);
			} catch (IllegalArgumentException e) {
			} catch (Exception e) {
			}
		}

		// init product ID
		productList = new ArrayList<String>();
		// The IAB helper is built with this single-entry product list.
		productList.add(productId_1);

		m_GoogleIAB = new GoogleIAB(this, productList);

		if (!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
			gold_2 = GoldControl.getInstance(this
					.getApplicationContext());
		}
		// have_buy_static is refreshed from preferences right before the ad block, so a stored
		// purchase keeps the interstitial from being created.
		com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = preferences
				.getBoolean("have_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);

		// The interstitial is only created when ads are supported, enabled and not bought.
		// mInterstitialAd stays null otherwise, and showAd then shows nothing.
		if (com.lanvolin.s6_edge_people.tool.Constant.support_adv
				&& show_adv
				&& !com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd
					.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// The first ad is requested at once and onAdClosed requests the next, so a loaded ad
			// is usually ready when showAd runs.
			requestNewInterstitial();
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}

				@Override
				public void onAdLeftApplication() {
					// Leaving the app through the ad counts as an ad click: it earns one unit
					// through gold_2 when not bought and sets adv_success once, which onResume
					// uses to pick the milder purchase dialogs.
					if (!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
						gold_2.earn_edge_activity(1);
					}
					if (!com.lanvolin.s6_edge_people.tool.Constant.adv_success) {
						com.lanvolin.s6_edge_people.tool.Constant.adv_success = true;
						editor.putBoolean("adv_success",
								com.lanvolin.s6_edge_people.tool.Constant.adv_success);
						editor.commit();
					}
				}
			});

			// Once per new day of the month the click counter resets, the billing query restarts
			// and the promotional dialog shows. Example: stored day 14, today 15, so everything
			// resets; the next launch on the 15th skips the block. Only the day number is stored,
			// so a launch on the same date one month later does not count as a new day.
			int day = getDay();
			com.lanvolin.s6_edge_people.tool.Constant.day_in_preference = preferences
					.getInt("day_in_preference",
							com.lanvolin.s6_edge_people.tool.Constant.day_in_preference);
			com.lanvolin.s6_edge_people.tool.Constant.today_adv_click_in_time = preferences
					.getInt("today_adv_click_in_time",
							com.lanvolin.s6_edge_people.tool.Constant.today_adv_click_in_time);
			if (day != com.lanvolin.s6_edge_people.tool.Constant.day_in_preference) {
				com.lanvolin.s6_edge_people.tool.Constant.day_in_preference = day;
				com.lanvolin.s6_edge_people.tool.Constant.today_adv_click_in_time = 0;
				editor.putInt("today_adv_click_in_time",
						com.lanvolin.s6_edge_people.tool.Constant.today_adv_click_in_time);
				editor.commit();
				editor.putInt("day_in_preference",
						com.lanvolin.s6_edge_people.tool.Constant.day_in_preference);
				editor.commit();
				// query_is_ok is cleared before initIAB so it only becomes true again when
				// queryProductsCall reports success.
				com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
				m_GoogleIAB
						.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
				showTimeLimitDialog3();
			}

		}

		// Created last, so mHandler ignores any message posted before this line runs.
		cleanDialog = new CleanDialog(MainActivity.this);

	}

	AdRequest adRequest;
	InterstitialAd mInterstitialAd;

	/** Request a new interstitial ad from AdMob */
	public void requestNewInterstitial() {
		// Requires mInterstitialAd to exist; both callers, onCreate and onAdClosed, run only after
		// it was created.
		adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

	}

	/**
	 * Sets or clears only the translucent-status bit and leaves all other window flags as they
	 * are.
	 */
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * BACK is always consumed here, never passed on; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// With the edge panel built and its color page showing, BACK switches back to the people
		// page; with any other page, BACK closes the whole panel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("0111", "back key onKeyDown");
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& edges != null && ColorEdges3Dlauncher.show_edge) {
				edges.turn_off_color_edge_turn_on_people();
				return consumed;
			} else if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& edges != null && !ColorEdges3Dlauncher.show_edge) {
				close_edge();
				return consumed;
			} else {
				// With no animation running, BACK from all-apps or a folder returns to the main
				// screen and refreshes it; on the main screen it sets add90 and starts HomeView's
				// turnaround.
				if (!Constant.isrunning) {
					if (Constant.status == Constant.status_allApps
							|| Constant.status == Constant.status_folder) {
						Constant.status_change = true;
						Constant.status = Constant.status_mainScreen;
						Constant.mHomeView.refresh();
						Constant.a = 0;
						Constant.a_havebeen_zero = true;

					} else {
						Constant.mHomeView.add90 = 1;
						Constant.mHomeView.turnaround();
					}
				} else {
					// While an animation runs, a pending add450 or minus450 is replaced by add90
					// or minus90 of the same direction instead of starting anything new.
					if (Constant.mHomeView.add90 == 1
							|| Constant.mHomeView.add450 == 1) {
						Constant.mHomeView.add90 = 1;
						Constant.mHomeView.add450 = 0;
					}
					if (Constant.mHomeView.minus90 == 1
							|| Constant.mHomeView.minus450 == 1) {
						Constant.mHomeView.minus90 = 1;
						Constant.mHomeView.minus450 = 0;
					}
				}
			}
		} else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	/**
	 * Events are routed only after Constant.homeview_isok is set, which onResume and onPause
	 * clear; the handler is picked by Constant.status, and the GL water view also gets the event
	 * when it is active.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		{
			int action;
			if (Constant.homeview_isok) {
				if (Constant.status == Constant.status_mainScreen) {
					Constant.mHomeView.processBigCuteTypeMainScreen(event);
					action = event.getAction();
					switch (action) {
					// Each ACTION_DOWN resets the per-gesture flags and recycles the renderer's
					// cached frame, so blur always requests a new snapshot.
					case MotionEvent.ACTION_DOWN:
						startTime = System.currentTimeMillis();
						Constant.have_turn_setting = false;
						Constant.enter_app = false;
						if (!Constant.draging) {
							Constant.draging = false;
						} else {
							Constant.draging = true;
						}

						Constant.have_turn_setting = false;

						if (Constant.mHomeView.mRenderer.cach != null) {
							Constant.mHomeView.mRenderer.cach.recycle();
							Constant.mHomeView.mRenderer.cach = null;
						}
						break;
					}
				} else if (Constant.status == Constant.status_folder) {
					Constant.mHomeView.processBigCuteTypeFolder(event);
					action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						startTime = System.currentTimeMillis();
						Constant.have_turn_setting = false;
						Constant.enter_app = false;
						if (!Constant.draging) {
							Constant.draging = false;
						} else {
							Constant.draging = true;
						}

						Constant.have_turn_setting = false;

						if (Constant.mHomeView.mRenderer.cach != null) {
							Constant.mHomeView.mRenderer.cach.recycle();
							Constant.mHomeView.mRenderer.cach = null;
						}
						break;
					}
				} else if (Constant.status == Constant.status_allApps) {
					// type_app picks the gesture handler for the all-apps layout; 2 and 4 share
					// one handler, and values outside 0 to 6 get none, while the down and up cases
					// below still run.
					if (Constant.type_app == 0) {// big cute
						Constant.mHomeView.processBigCuteType(event);
					} else if (Constant.type_app == 1) {// big cute 2
						Constant.mHomeView.processBigCuteType2(event);
					} else if (Constant.type_app == 2
							|| Constant.type_app == 4) {// feng
						Constant.mHomeView.processFengCheType(event);
					} else if (Constant.type_app == 3) {// feng 2
						Constant.mHomeView.processFengType2(event);
					} else if (Constant.type_app == 5) {// big cute little
						Constant.mHomeView.processBigCuteTypeLittle(event);
					} else if (Constant.type_app == 6) {// cylinder
						Constant.mHomeView.processCylinderType(event);
					}
					action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						startTime = System.currentTimeMillis();
						Constant.have_turn_setting = false;
						Constant.enter_app = false;
						if (!Constant.draging) {
							Constant.draging = false;
						} else {
							Constant.draging = true;
						}

						Constant.have_turn_setting = false;

						if (Constant.mHomeView.mRenderer.cach != null) {
							Constant.mHomeView.mRenderer.cach.recycle();
							Constant.mHomeView.mRenderer.cach = null;
						}
						break;
					case MotionEvent.ACTION_UP:
						// ACTION_UP inside a square near the top-right corner opens the bottom
						// menu. Both axes scale from a 1440-wide layout using screenWidth, so on a
						// 1080-wide screen x must be 946 to 1051 and y 75 to 180.
						if (x >= Constant.screenWidth * 1262 / 1440
								&& x <= Constant.screenWidth * 1402 / 1440
								&& y >= Constant.screenWidth * 100 / 1440
								&& y <= Constant.screenWidth * 240 / 1440) {
							// The menu opens only for a plain tap: not after an app was entered,
							// not during a drag, not twice in one gesture and not while an item is
							// being dragged.
							if (!Constant.enter_app) {
								if (!Constant.draging) {
									if (!Constant.have_turn_setting) {
										if (Constant.drag_an_item) {

										} else {
											Constant.have_turn_setting = true;
											openBottomMenu();
										}
									}
								}
							}
						}
						break;
					}
				}
			}
		}

		String model = android.os.Build.MODEL;
		// The water view gets events only when it was set up for this device: water_isok set, the
		// model not excluded, OpenGL ES 2.0 or later, and the effect enabled.
		if (Constant.water_isok && !exceptModel(model)
				&& info.reqGlEsVersion >= 0x20000) {
			if (Constant.have_water) {
				mView.processEvent(event);
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Exact matches on Build.MODEL for three devices that never get the GL water view.
	 */
	public boolean exceptModel(String model) {
		return model.equals("GT-I9502") || model.equals("GT-I9500")
				|| model.equals("V819i");
	}

	/**
	 * Returns only the day of the month, 1 to 31, used as a once-a-day marker in preferences.
	 */
	public int getDay() {
		Calendar calender = Calendar.getInstance();
		int day = calender.get(Calendar.DATE);
		return day;
	}

	boolean show_adv = true;

	// show the interstitial every 100th time
	public void showAd(int adv_init_time) {
		// onResume calls this only when adv_init_time is a multiple of adv_init_per_time, so
		// showing also needs a multiple of 100, such as 0, 100 or 200, and an ad that has finished
		// loading.
		if (adv_init_time % 100 == 0

		&& mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Purchase state is reread from preferences on every resume, and all checks below use this
		// value.
		com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = preferences
				.getBoolean("have_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);

		// Once per new day of the month, an owner is re-checked: billing restarts and haveBuy runs
		// only if isInItOk and query_is_ok already report success right after initIAB.
		int day = getDay();
		com.lanvolin.s6_edge_people.tool.Constant.day_in_preference_for_check_buy = preferences
				.getInt("day_in_preference_for_check_buy",
						com.lanvolin.s6_edge_people.tool.Constant.day_in_preference_for_check_buy);
		if (day != com.lanvolin.s6_edge_people.tool.Constant.day_in_preference_for_check_buy) {
			com.lanvolin.s6_edge_people.tool.Constant.day_in_preference_for_check_buy = day;
			editor.putInt("day_in_preference_for_check_buy",
					com.lanvolin.s6_edge_people.tool.Constant.day_in_preference_for_check_buy);
			editor.commit();

			com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = preferences
					.getBoolean("have_buy_static",
							com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
			if (m_GoogleIAB != null
					&& com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
				com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
				m_GoogleIAB
						.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
				if (m_GoogleIAB.isInItOk()
						&& com.lanvolin.s6_edge_people.tool.Constant.query_is_ok) {
					haveBuy(productId_1);
				}
			}
		}

		com.lanvolin.s6_edge_people.tool.Constant.check_buy_static = preferences
				.getBoolean("check_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.check_buy_static);
		com.lanvolin.s6_edge_people.tool.Constant.adv_success = preferences
				.getBoolean("adv_success",
						com.lanvolin.s6_edge_people.tool.Constant.adv_success);
		// adv_init_time counts resumes while ads apply, and showAd is tried each time it is a
		// multiple of adv_init_per_time.
		if (com.lanvolin.s6_edge_people.tool.Constant.support_adv && show_adv
				&& !com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
			if (com.lanvolin.s6_edge_people.tool.Constant.adv_init_time
					% com.lanvolin.s6_edge_people.tool.Constant.adv_init_per_time == 0) {
				showAd(com.lanvolin.s6_edge_people.tool.Constant.adv_init_time);
			}
			com.lanvolin.s6_edge_people.tool.Constant.adv_init_time++;
		}

		// The first resume after install stores start_time; later resumes compare the elapsed time
		// with Constant.time_limit to decide whether a purchase prompt is due.
		com.lanvolin.s6_edge_people.tool.Constant.is_first = preferences
				.getBoolean("is_first",
						com.lanvolin.s6_edge_people.tool.Constant.is_first);

		if (com.lanvolin.s6_edge_people.tool.Constant.is_first) {// time
			// limitation
			com.lanvolin.s6_edge_people.tool.Constant.is_first = false;
			editor.putBoolean("is_first", false);
			editor.commit();
			long start_time = System.currentTimeMillis();// start counting
			// the time
			editor.putLong("start_time", start_time);
			editor.commit();
			Log.i("20161210", "first time");
			// On the first run billing is set up, and if the query is already done the purchase is
			// checked once and check_buy_static is saved so the check is not repeated.
			if (enable_google_billing
					&& m_GoogleIAB != null
					&& !com.lanvolin.s6_edge_people.tool.Constant.have_buy_static
					&& !com.lanvolin.s6_edge_people.tool.Constant.check_buy_static) {
				m_GoogleIAB.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
				if (m_GoogleIAB.isInItOk()
						&& com.lanvolin.s6_edge_people.tool.Constant.query_is_ok) {
					haveBuy(productId_1);
					com.lanvolin.s6_edge_people.tool.Constant.check_buy_static = true;
					editor.putBoolean(
							"check_buy_static",
							com.lanvolin.s6_edge_people.tool.Constant.check_buy_static);
					editor.commit();
				}
			}
		} else {
			Log.i("20161210", "not first time");
			// time limitation
			long current_time = System.currentTimeMillis();
			long start_time = preferences.getLong("start_time", current_time);
			// Past the time limit and not bought, the prompt depends on adv_success: without an ad
			// click showTimeLimitDialog; with one, the stored next_10_day_time_str date selects
			// the before-date or after-date dialog.
			if (enable_google_billing
					&& (current_time - start_time) > com.lanvolin.s6_edge_people.tool.Constant.time_limit) {
				Log.i("20161210", "> 60 minus ");
				com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = preferences
						.getBoolean(
								"have_buy_static",
								com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
				if (!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
					if (!com.lanvolin.s6_edge_people.tool.Constant.adv_success) {
						Log.i("20161210", "adv_success false");
						com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
						m_GoogleIAB
								.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
						showTimeLimitDialog();
					} else {
						Log.i("20161210", "adv_success true");
						// next_10_day_time
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Date next_10_day_time = null;
						// When the date string does not parse, next_10_day_time stays null and the
						// user gets the same dialog as without an ad click.
						try {
							next_10_day_time = df
									.parse(com.lanvolin.s6_edge_people.tool.Constant.next_10_day_time_str);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The date is parsed as midnight in the default time zone, so the
						// after-date dialog applies from the start of that day onward.
						if (next_10_day_time != null
								&& current_time > next_10_day_time.getTime()) {
							Log.i("20161210", "adv after 2017 12 31");
							com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
							m_GoogleIAB
									.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
							showTimeLimitDialogAfter10Days();

						} else {
							Log.i("20161210", "adv before 2017 12 31");
							if (next_10_day_time == null) {
								Log.i("20161210", "next_10_day_time null");
								com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
								m_GoogleIAB
										.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
								showTimeLimitDialog();
							} else {
								showTimeLimitDialogBefore10Days();
							}
						}

					}
				}
			} else {
				Log.i("20161210", "< 60 minutes");
				// Within the limit, the one-time purchase check runs exactly as on the first run.
				if (enable_google_billing
						&& m_GoogleIAB != null
						&& !com.lanvolin.s6_edge_people.tool.Constant.have_buy_static
						&& !com.lanvolin.s6_edge_people.tool.Constant.check_buy_static) {
					m_GoogleIAB
							.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
					if (m_GoogleIAB.isInItOk()
							&& com.lanvolin.s6_edge_people.tool.Constant.query_is_ok) {
						haveBuy(productId_1);
						com.lanvolin.s6_edge_people.tool.Constant.check_buy_static = true;
						editor.putBoolean(
								"check_buy_static",
								com.lanvolin.s6_edge_people.tool.Constant.check_buy_static);
						editor.commit();
					}
				}
			}
		}

		// Once a location has resolved, only the weather widget is resumed; otherwise location
		// updates are requested again, since onPause removed them.
		if (locate_success) {
			weather.onResume();
		} else {
			String best = LocationManager.NETWORK_PROVIDER;
			if (best != null) {
				try {
					mgr.requestLocationUpdates(best, MIN_TIME, MIN_DIST, this);
				} catch (IllegalArgumentException e) {
				} catch (Exception e) {
				}
			}
		}

		// getWallpaperInfo is non-null only for a live wallpaper. For a static one the blurred copy on
		// storage is refreshed through CopyBlurBitToSD.
		if (WallpaperManager.getInstance(this).getWallpaperInfo() == null)
			Constant.CopyBlurBitToSD();

		// Any open edge panel and bottom menu are closed on every resume, and the homeview and
		// water ready flags are cleared, so touches are ignored until they are set again.
		close_edge();
		closeBottomMenu();
		Constant.water_isok = false;
		Constant.enter_app = false;
		Constant.homeview_isok = false;
		String model = android.os.Build.MODEL;
		// The water view is used only on non-excluded devices with OpenGL ES 2.0, the effect
		// enabled and a static wallpaper (getWallpaperInfo null).
		if (!exceptModel(model) && info.reqGlEsVersion >= 0x20000
				&& Constant.have_water
				&& WallpaperManager.getInstance(this).getWallpaperInfo() == null) {
			// first counts qualifying resumes, and before_is_ok is written true only after
			// mView.onResume has returned. A resume with first above 1 that finds it still false
			// turns have_water off. Example: the first resume reads 1 and proceeds; if it stops
			// before the flag is saved, the next resume reads 2 and false and disables the effect.
			int first = this.preferences.getInt("first", 1);
			editor.putInt("first", first + 1);
			editor.commit();
			boolean first_is_ok = this.preferences.getBoolean("before_is_ok",
					false);
			if (!first_is_ok) {
				editor.putBoolean("before_is_ok", false);
				editor.commit();
			}
			if (first != 1 && !first_is_ok) {
				Constant.have_water = false;
			}
			if (Constant.have_water) {
				// The GL view is added to the container and HomeView is then brought to the front,
				// so HomeView stays drawn above the water surface.
				if (mView == null) {
					mView = new GL2JNIView(MainActivity.this, getResources());
					mView.setFocusableInTouchMode(false);
					mView.setVisibility(View.VISIBLE);
					mView.setLayoutParams(new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
					container.addView(mView);
					mView.requestLayout();
					Constant.mHomeView.bringToFront();
					container.requestLayout();
					container.invalidate();
				}
				// ShadowRate is 4000 while the water view is active and 3000 otherwise.
				Constant.ShadowRate = 4000;
				mView.onResume();
			}
			if (!first_is_ok && Constant.have_water) {
				editor.putBoolean("before_is_ok", true);
				editor.commit();
			}
		} else {
			// Leaving water mode frees the native GL resources before the view is hidden, detached
			// and dropped; the next qualifying resume builds a new one.
			if (mView != null && !exceptModel(model)) {
				GL2JNILib.free();
				mView.setVisibility(View.GONE);
				container.removeView(mView);
				mView = null;
			}
			Constant.ShadowRate = 3000;
		}

		Constant.mHomeView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates stop on every pause; onResume restarts them only while no location has
		// resolved.
		mgr.removeUpdates(this);

		close_edge();
		closeBottomMenu();
		String model = android.os.Build.MODEL;
		// The GL view is paused only if it exists and is not GONE, matching the views that
		// onResume resumed.
		if (!exceptModel(model) && mView != null
				&& mView.getVisibility() != View.GONE) {
			mView.onPause();
		}
		Constant.homeview_isok = false;
		Constant.water_isok = false;
		Constant.mHomeView.onPause();
	}

	/**
	 * 处理配置变化时不重新创建界面
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Rebuilds the ten favorites slots: each starts as an Add placeholder, then each app stored
	 * under favorites for APPS_SCREEN_POSITION, at most 10, is resolved by loadCurrentApp into its
	 * position.
	 */
	public void loadFromFavorites() {
		if (favoriteAppsList == null) {
			favoriteAppsList = new ArrayList<AppInfo>();
		}

		// The ten placeholders must exist first, because loadCurrentApp and setEmptyIcon use
		// List.set, which throws for a position past the end.
		favoriteAppsList.clear();
		for (int i = 0; i < 10; i++) {
			AppInfo emptyAppInfo = getEmptyApp();
			favoriteAppsList.add(emptyAppInfo);
		}

		if (mContext == null) {
			mContext = this.getApplicationContext();
		}
		AppEdgeProvider edgeProvider = new AppEdgeProvider(mContext);
		new ArrayList<AppInfo>();

		for (AppInfo app : edgeProvider.getUserSelectedApps(
				"favorites", EasyController.APPS_SCREEN_POSITION, 10)) {
			loadCurrentApp(app);
		}

		edgeProvider.closeDatabase();
	}

	/**
	 * Puts a placeholder in the slot and also writes an empty row for that position to the
	 * database, so the slot loads as empty next time too.
	 */
	public void setEmptyIcon(int position) {
		AppInfo emptyApp = getEmptyApp();
		favoriteAppsList.set(position, emptyApp);
		addEmptyEntryToDB(position);
	}

	/**
	 * The stored row uses empty strings rather than nulls for package and class; loadCurrentApp
	 * treats an empty package as an empty slot.
	 */
	AppInfo addEmptyEntryToDB(int position) {

		AppInfo emptyApp = new AppInfo();
		emptyApp.setPackageName("");
		emptyApp.setClassName("");
		emptyApp.setScreen(EasyController.APPS_SCREEN_POSITION);
		emptyApp.setPosition(position);
		AppEdgeProvider edgeProvider = new AppEdgeProvider(mContext);
		edgeProvider.updateAppInfo(emptyApp);
		if (edgeProvider != null) {
			edgeProvider.closeDatabase();
		}

		return emptyApp;

	}

	/**
	 * Resolves a stored favorite to a live activity with label, icon and optional themed drawable
	 * id. A missing package or class, or an activity no longer installed (NameNotFoundException),
	 * turns the slot empty in memory and in the database.
	 */
	private void loadCurrentApp(AppInfo currentApp) {

		ComponentName mComponentName;
		Drawable appIcon = null;
		String packageName = currentApp.getPackageName();
		String className = currentApp.getClassName();
		int position = currentApp.getPosition();

		Log.i("loadCurrentApp", packageName + " " + className + " " + position);

		if (packageName == null || className == null
				|| packageName.length() == 0 || className == "") {
			setEmptyIcon(position);
		} else {

			mComponentName = new ComponentName(packageName, className);

			ActivityInfo activityInfo = new ActivityInfo();

			if (mContext == null) {
				mContext = this.getApplicationContext();
			}

			PackageManager mPm = mContext.getPackageManager();
			try {
				activityInfo = mPm.getActivityInfo(mComponentName,
						PackageManager.GET_INTENT_FILTERS);

				Resources resources = mPm
						.getResourcesForActivity(mComponentName);

				if (appIcon != null) {
					currentApp.setAppIcon(appIcon);
				} else {
					currentApp.setAppIcon(resources,
							activityInfo.getIconResource());
				}
				currentApp.setComponentName(mComponentName);

				currentApp.setAppName(activityInfo.loadLabel(mPm).toString());

				EasyController appState = ((EasyController) this
						.getApplicationContext());
				// Themed icon ids are keyed as package:class in the application's map; with no
				// entry, drawable_id keeps its default.
				String app_name = packageName + ":" + className;
				Integer id = appState.mApps_icon_id.get(app_name);
				if (id != null) {
					currentApp.drawable_id = id;
				}

				// The position must be 0 to 9, since the list holds exactly ten entries at this
				// point.
				favoriteAppsList.set(currentApp.getPosition(), currentApp);

			} catch (PackageManager.NameNotFoundException e) {
				setEmptyIcon(position);
			}
		}

	}

	/**
	 * Placeholder labeled Add with null package, class and component; add_new is used both as its
	 * icon and as drawable_id.
	 */
	AppInfo getEmptyApp() {

		AppInfo emptyApp = new AppInfo("Add");
		emptyApp.setPackageName(null);
		emptyApp.setComponentName(null);
		emptyApp.setClassName(null);
		if (mContext == null) {
			mContext = this.getApplicationContext();
		}
		Resources res = mContext.getResources();
		emptyApp.setAppIcon(res.getDrawable(R.drawable.add_new));
		emptyApp.drawable_id = R.drawable.add_new;
		emptyApp.setAppName("");

		return emptyApp;

	}

	@Override
	public void onFlagDismiss(DraggableFlagView flag) {
		Toast.makeText(this, "onFlagDismiss", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Always ends with a new HolaPopUpWindow; an existing one is dismissed first and the blur flag
	 * cleared.
	 */
	private void getHolaPopUpWindow() {
		if (myHolaPopUpWindow != null) {
			myHolaPopUpWindow.dismiss();
			Constant.now_blur = false;
			myHolaPopUpWindow = null;
			myHolaPopUpWindow = new HolaPopUpWindow(this,
					HolaPopUpWindow.getPopuptWindowView(this),
					Constant.screenWidth, Constant.screenHeight, true);
		} else {
			myHolaPopUpWindow = new HolaPopUpWindow(this,
					HolaPopUpWindow.getPopuptWindowView(this),
					Constant.screenWidth, Constant.screenHeight, true);
		}
	}

	/**
	 * Opens the contact picker for a slot only if it is unlocked: bought overall, bought for this
	 * slot, or paid for now by gold_2.costPeople, which is evaluated only when the first two
	 * checks fail. The request code is slot + 1, so slot 0 does not use code 0; onActivityResult
	 * subtracts 1 again. Returns whether the picker was attempted.
	 */
	public boolean selectPeople(ColorEdges3Dlauncher edge, final int now_show_which) {
		boolean go_on = false;
		if ((com.lanvolin.s6_edge_people.tool.Constant.have_buy_static || gold_2
				.is_buy_people(now_show_which)) || gold_2.costPeople(now_show_which)) {
			go_on = true;
		}

		if (go_on) {
			isSelectPeople = true;
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			try {
				startActivityForResult(intent, now_show_which + 1);
			} catch (ActivityNotFoundException e) {
			}
		}

		return go_on;
	}

	/**
	 * Codes split three ways: 100 reloads the application's favorites after an edit, 10001 goes to
	 * the billing helper, and every other code is treated as a contact pick for slot requestCode -
	 * 1.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("0117", "onActivityResult " + resultCode);
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				int editposition = data.getIntExtra("EditPosition", -1);
				if (editposition != -1) {
					EasyController appState = (EasyController) getApplication();

					appState.loadFromFavorites(true);
				}
			}
		} else if (requestCode == 10001) {
			if (m_GoogleIAB.getIabHelper() != null) {
				// Pass on the activity result to the helper for handling
				if (m_GoogleIAB.getIabHelper().handleActivityResult(
						requestCode, resultCode, data)) {
					Log.d("iab", "onActivityResult handled by IABUtil.");
				}
			}
		} else {
			Log.i("0117", "onActivityResult " + resultCode);
			if (resultCode == Activity.RESULT_OK) {
				Log.i("0117", "onActivityResult aaaaaaa");
				if (data != null) {
					Uri contactData = data.getData();// 通讯录页面点击相应联系人，返回Uri
					if (contactData != null) {
						// 查询对应人的信息
						Cursor c = this.managedQuery(contactData, null, null,
								null, null);
						// An empty or closed cursor means nothing usable was picked, and the
						// result is ignored.
						if (c == null || c.isClosed() || c.getCount() <= 0) {
						} else {
							c.moveToFirst();// 必须有这一句，否则游标会在其初始位置之前，出现异常
							getContactPhone(c, requestCode - 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the slot's People entry from a picked contact: id, display name, last non-empty
	 * email, first phone number as default for every channel, all numbers joined as type&number
	 * with # between them, photo bitmap and photo URIs. Example: mobile 555 then work 777 gives
	 * 2&555#3&777 with default 555. Nothing is saved unless a name and at least one number were
	 * found.
	 */
	private void getContactPhone(Cursor cursor, int requestCode) {
		int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);// 获取联系人是否存在手机号
		int phoneNum = cursor.getInt(phoneColumn);
		String displayName = "";
		String displayEmail = "";
		String phoneResult = "";
		String phoneDefault = "";
		Bitmap photo = null;
		Uri photo_uri = null;
		String photoUri = null;
		String thumbnailUri = null;
		String contactId = "";
		// Contacts without a phone number skip all lookups, so the name stays empty and the method
		// ends with the no-number toast.
		if (phoneNum > 0) {
			// 获取联系人的ID
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			contactId = cursor.getString(idColumn);
			// 根据联系人的ID获取此人的电话号码
			Cursor phones = this.getContentResolver().query(
					Phone.CONTENT_URI,
					null,
					Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);

			// A separate query fetches the full-size and thumbnail photo URIs; the full-size one
			// is preferred further down.
			Cursor c_for_larger_icon = this
					.getContentResolver()
					.query(ContactsContract.Contacts.CONTENT_URI,
							new String[] { ContactsContract.Contacts._ID,
									ContactsContract.Contacts.PHOTO_URI,
									ContactsContract.Contacts.PHOTO_THUMBNAIL_URI },
							ContactsContract.Contacts._ID + " = ?",
							new String[] { contactId }, null);

			if (c_for_larger_icon != null && c_for_larger_icon.moveToFirst()) {
				photoUri = c_for_larger_icon.getString(1);
				thumbnailUri = c_for_larger_icon.getString(2);
			}
			c_for_larger_icon.close();

			Cursor emails = getContentResolver().query(
					Email.CONTENT_URI,
					null,
					Email.CONTACT_ID + " = ?",
					new String[] { contactId }, null);
			// Every email row is read, and the last non-empty address wins.
			while (emails.moveToNext()) {
				// 获取邮箱账号
				String email = emails.getString(emails
						.getColumnIndex(Email.DATA1));
				if (!TextUtils.isEmpty(email)) {
					displayEmail = email;
				}
			}
			emails.close();
			Log.i("0523dbg", "email " + displayEmail);

			// Each phone row overwrites the name and photo, so those come from the last row, while
			// phoneDefault keeps the first number.
			if (phones.moveToFirst()) {
				for (; !phones.isAfterLast(); phones.moveToNext()) {
					// 遍历所有电话号码
					// 获取联系人的Name信息
					int index_name = phones
							.getColumnIndex(Phone.DISPLAY_NAME);
					displayName = phones.getString(index_name);
					int index = phones.getColumnIndex(Phone.NUMBER);
					int typeindex = phones
							.getColumnIndex(Phone.TYPE);
					int phone_type = phones.getInt(typeindex);
					String phoneNumber = phones.getString(index);
					if (phoneDefault.isEmpty()) {
						phoneDefault = phoneNumber;
					}
					if (phoneResult.isEmpty()) {
						phoneResult += "" + phone_type + "&" + phoneNumber;
					} else {
						phoneResult += "#" + phone_type + "&" + phoneNumber;
					}

					Long contactID = phones.getLong(phones
							.getColumnIndex(ContactsContract.Data.CONTACT_ID));
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactID);
					photo_uri = uri;
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(
									this.getContentResolver(), uri);
					photo = BitmapFactory.decodeStream(input);
				}
			}
			if (!phones.isClosed()) {
				phones.close();
			}
		}

		if (myProvider == null) {
			myProvider = new PeopleProvider(this);
		}
		// The slot object is created on first use, so the fields below can be assigned directly.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode] == null) {
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode] = new People();
		}
		if (displayName != null && !displayName.isEmpty()
				&& phoneResult != null && !phoneResult.isEmpty()) {
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].id = contactId;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].line = requestCode;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].name = displayName;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].email = displayEmail;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].number = phoneDefault;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].num_message = phoneDefault;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].num_whatsapp = phoneDefault;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].num_viber = phoneDefault;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].num_tele = phoneDefault;
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].number_alls = phoneResult;
			// With more than one number, the user picks the default in a dialog, which later
			// overwrites the channel numbers set just above and saves again.
			if (phoneResult.contains("#")) {
				showSetDefaultPhoneDialog(requestCode, phoneResult);
			}
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].photo = photo;
			if (photo != null) {
				Log.i("0802", "photo size " + photo.getWidth());
			}
			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].photo_uri = photo_uri;
			if (photoUri != null && !photoUri.isEmpty()) {
				com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].photo_larger_uri = Uri.parse(photoUri);
			} else if (thumbnailUri != null && !thumbnailUri.isEmpty()) {
				com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].photo_larger_uri = Uri
						.parse(thumbnailUri);
			}

			com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].name_bitmap = com.lanvolin.s6_edge_people.tool.Constant
					.getName(com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode].name);
			com.lanvolin.s6_edge_people.tool.Constant.surfaceNum++;

			// The entry is saved first, then missed calls and unread SMS are read again so the new
			// contact's counts appear at once.
			myProvider.updatePeopleInfo(com.lanvolin.s6_edge_people.tool.Constant.peoples[requestCode]);
			// the new contact's missed calls and unread messages are read now, not at the next change
			contact_message_control.readMissedCalls();
			contact_message_control.readUnreadSms();

			if (photo == null) {
				Toast.makeText(this,
						R.string.set_photo,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this,
					R.string.have_not_phone_number,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Splits phoneResult with NUMBERS_SPLIT and labels each type&number item by phone type: 1
	 * Home, 2 Mobile, 3 Work, anything else Other; an item that does not split into exactly two
	 * parts is shown as it is. The chosen number becomes the default for calls and every messaging
	 * channel and is saved through myProvider.
	 */
	public void showSetDefaultPhoneDialog(final int which_people, String phoneResult) {
		final String[] numbers = phoneResult.split(com.lanvolin.s6_edge_people.tool.Constant.NUMBERS_SPLIT);
		final String[] numbers_chose = new String[numbers.length];
		int i = 0;
		for (String item : numbers) {
			String[] type_number = item.split("&");
			if (type_number.length == 2) {
				if (type_number[0].equals("1")) {
					numbers_chose[i] = "Home           " + type_number[1];
				} else if (type_number[0].equals("2")) {
					numbers_chose[i] = "Mobile         " + type_number[1];
				} else if (type_number[0].equals("3")) {
					numbers_chose[i] = "Work            " + type_number[1];
				} else {
					numbers_chose[i] = "Other           " + type_number[1];
				}
			} else {
				numbers_chose[i] = item;
			}
			i++;
		}

		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("Select Default Phone")
				.setIcon(R.drawable.ic_launcher_little)
				.setItems(numbers_chose,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(MainActivity.this,
										numbers_chose[which],
										Toast.LENGTH_SHORT).show();
								// numbers and numbers_chose share indexes, so which selects the
								// raw type&number item and the part after & is the number itself.
								if (numbers[which].contains("&")) {
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_message = numbers[which]
											.split("&")[1];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_whatsapp = numbers[which]
											.split("&")[1];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_viber = numbers[which]
											.split("&")[1];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_tele = numbers[which]
											.split("&")[1];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].number = numbers[which]
											.split("&")[1];
								} else {
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].number = numbers[which];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_message = numbers[which];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_whatsapp = numbers[which];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_viber = numbers[which];
									com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people].num_tele = numbers[which];
								}
								myProvider
										.updatePeopleInfo(com.lanvolin.s6_edge_people.tool.Constant.peoples[which_people]);
							}
						}).create();
		// BACK and outside touches cannot close the dialog, so the user must choose a default
		// number.
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// swallow the search key
				return keyCode == KeyEvent.KEYCODE_SEARCH;
			}
		});
		alertDialog.show();
	}

	/**
	 * Always leaves a freshly built popup in popupWindow. Dismissing the old one runs
	 * MyPopupWindow.dismiss, which calls close_edge and clears popupWindow, popupWindow_view and
	 * edges before initPopuptWindow rebuilds them.
	 */
	private void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			Constant.now_blur = false;
			popupWindow = null;
			initPopuptWindow();
		} else {
			initPopuptWindow();
		}
	}

	// 获取系统状态栏高度
	public static int getStatusBarHeight(Context context) {
		// Looks up the platform's status_bar_height dimension; returns 0 when the resource id is
		// not found.
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public View for_circle_animation;

	/**
	 * Plays only while the edge popup exists and its circle view is visible; otherwise nothing
	 * happens.
	 */
	public void play_search_bar_circle_animation() {
		if (popupWindow_view != null) {
			for_circle_animation = popupWindow_view
					.findViewById(R.id.for_circle_animation);
		}
		if (for_circle_animation != null) {
			if (for_circle_animation.getVisibility() == View.VISIBLE) {
				com.lanvolin.s6_edge_people.CircleCommAnimation.playCircleClickAnimation(for_circle_animation);
			}
		}
	}

	/**
	 * Loads the edge popup background in this order: a downloaded image if enabled and present, a
	 * local image if enabled, otherwise the bundled wallpaper at wallpaper_id. Any failure to open
	 * a file falls back to the bundled wallpaper.
	 */
	public void setBackground(FrameLayout popupWindow_view) {

		// set from setting
		com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web = preferences
				.getString(
						"edge_wallpaper_web",
						"");
		com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web_enable = preferences
				.getBoolean(
						"edge_wallpaper_web_enable",
						com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web_enable);

		com.lanvolin.s6_edge_people.tool.Constant.support_wallpaper = preferences
				.getBoolean(
						"support_wallpaper",
						com.lanvolin.s6_edge_people.tool.Constant.support_wallpaper);
		com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id = preferences
				.getInt("wallpaper_id",
						com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id);

		com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper = preferences
				.getString(
						"local_wallpaper",
						com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper);
		com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper_enable = preferences
				.getBoolean(
						"local_wallpaper_enable",
						com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper_enable);

		// A downloaded path whose file is gone has its flag cleared in preferences, so the local
		// or bundled image is used now and on later loads.
		if (com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web_enable) {
			File file_web = new File(
					com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web);
			if (!file_web.exists()) {
				com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web_enable = false;
				editor.putBoolean(
						"edge_wallpaper_web_enable",
						com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web_enable);
				editor.commit();
			}
		}

		boolean need_reload = false;
		if (com.lanvolin.s6_edge_people.tool.Constant.support_wallpaper) {
			need_reload = false;
		}

		if (!need_reload) {
			// The previous background is recycled before a new one is loaded, so only one copy
			// stays in memory.
			if (blur_b != null && !blur_b.isRecycled()) {
				blur_b.recycle();
				blur_b = null;
			}
			if (com.lanvolin.s6_edge_people.tool.Constant.support_wallpaper) {
				Log.i("1122", "aaaaaaaaa");
				Log.i("1122",
						"edge_wallpaper_web_enable "
								+ com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web_enable);
				Log.i("1122",
						"edge_wallpaper_web "
								+ com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web);
				if (com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web_enable
						&& com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web != null
						&& !com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web
								.isEmpty()) {
					try {
						Log.i("1122", "bbbbbbbbbb");
						FileInputStream fis = new FileInputStream(
								com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web);
						// Two-pass decode: the first pass reads only the size, then the sample
						// size keeps the decoded image near 1080x1080 to limit memory.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory
								.decodeFile(
										com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web,
										options);
						options.inSampleSize = calculateInSampleSize(options,
								1080, 1080);
						options.inJustDecodeBounds = false;
						blur_b = BitmapFactory
								.decodeFile(
										com.lanvolin.s6_edge_people.tool.Constant.edge_wallpaper_web,
										options);

						try {
							fis.close();
						} catch (IOException e) {
							blur_b = com.lanvolin.s6_edge_people.tool.Constant
									.readBitMap(
											this.getResources(),
											com.lanvolin.s6_edge_people.tool.Constant.wallpapers[com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id]);
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						blur_b = com.lanvolin.s6_edge_people.tool.Constant
								.readBitMap(
										this.getResources(),
										com.lanvolin.s6_edge_people.tool.Constant.wallpapers[com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id]);
						e.printStackTrace();
					}
				} else if (com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper_enable
						&& com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper != null
						&& !com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper
								.isEmpty()) {
					try {
						FileInputStream fis = new FileInputStream(
								com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper);
						blur_b = BitmapFactory.decodeStream(fis);
						try {
							fis.close();
						} catch (IOException e) {
							blur_b = com.lanvolin.s6_edge_people.tool.Constant
									.readBitMap(
											this.getResources(),
											com.lanvolin.s6_edge_people.tool.Constant.wallpapers[com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id]);
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						blur_b = com.lanvolin.s6_edge_people.tool.Constant
								.readBitMap(
										this.getResources(),
										com.lanvolin.s6_edge_people.tool.Constant.wallpapers[com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id]);
						e.printStackTrace();
					}
				} else {
					blur_b = com.lanvolin.s6_edge_people.tool.Constant.readBitMap(this.getResources(),
							com.lanvolin.s6_edge_people.tool.Constant.wallpapers[com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id]);
				}
			}
		}

		mWallpaperBlurView = (ImageView) popupWindow_view
				.findViewById(R.id.wallpaper_blur);

		// With support_wallpaper off, blur_b was just released and stays null, so the view is
		// hidden.
		if (blur_b != null && !need_reload) {
			mWallpaperBlurView.setVisibility(View.VISIBLE);
			mWallpaperBlurView.setImageDrawable(new BitmapDrawable(
					getResources(), blur_b));
		} else {
			mWallpaperBlurView.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks the larger rounded ratio of image size to requested size. Example: a 3000-wide,
	 * 2000-high image against 1080x1080 gives width ratio round(2.78) = 3 and height ratio
	 * round(1.85) = 2, so 3; images within the bounds keep 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw dimensions of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * Inflates the edge layout, loads its background, fades it in over 250 ms, binds the title,
	 * settings bar, settings button and indicators for the side chosen by Constant.right, creates
	 * the ColorEdges3Dlauncher inside the inner container and wraps everything in a full-screen
	 * MyPopupWindow.
	 */
	protected void initPopuptWindow() {
		// 获取自定义布局文件pop_edge_main.xml的视图
		popupWindow_view = (FrameLayout) getLayoutInflater().inflate(
				R.layout.pop_edge_main, null, false);
		popupWindow_view.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);
		popupWindow_view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		ad_view_all = (AdView) popupWindow_view.findViewById(R.id.ad_view_all);
		ad_view_all.setVisibility(View.GONE);// invisible

		setBackground(popupWindow_view);

		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(250);
		popupWindow_view.startAnimation(animation);

		FrameLayout container = (FrameLayout) popupWindow_view
				.findViewById(R.id.container_edge_main);

		indicator = new ImageView[5];

		ImageButton setting_bottom_btn;
		// When right is true the plain ids are used with indicators in natural order; otherwise
		// the _right ids are used with the indicator order reversed.
		if (com.lanvolin.s6_edge_people.tool.Constant.right) {
			edge_title = (TextView) popupWindow_view
					.findViewById(R.id.edge_title);
			setting_bottom_layout = (LinearLayout) popupWindow_view
					.findViewById(R.id.setting_bottom_layout);
			setting_bottom_btn = (ImageButton) popupWindow_view
					.findViewById(R.id.setting_bottom_btn);

			indicator[0] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_0);
			indicator[1] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_1);
			indicator[2] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_2);
			indicator[3] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_3);
			indicator[4] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_4);

		} else {
			edge_title = (TextView) popupWindow_view
					.findViewById(R.id.edge_title_right);
			setting_bottom_layout = (LinearLayout) popupWindow_view
					.findViewById(R.id.setting_bottom_layout_right);
			setting_bottom_btn = (ImageButton) popupWindow_view
					.findViewById(R.id.setting_bottom_btn_right);

			indicator[0] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_4_right);
			indicator[1] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_3_right);
			indicator[2] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_2_right);
			indicator[3] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_1_right);
			indicator[4] = (ImageView) popupWindow_view
					.findViewById(R.id.indicator_0_right);
		}

		edge_title.setVisibility(View.VISIBLE);
		edge_title.getLayoutParams();
		setting_bottom_layout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams switch_lp = (RelativeLayout.LayoutParams) setting_bottom_layout
				.getLayoutParams();
		// The settings bar is 10 percent of the screen height, for example 192 pixels on a
		// 1920-pixel-high screen.
		switch_lp.height = (int) (Constant.screenHeight * 0.1f);
		setting_bottom_layout.setLayoutParams(switch_lp);

		setting_bottom_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isEnterSetting is set before the settings screen starts, together with the click
				// animation.
				isEnterSetting = true;
				com.lanvolin.s6_edge_people.CircleCommAnimation.playCircleClickAnimation(arg0);
				Intent splanner = new Intent(MainActivity.this,
						MainActivityEdge.class);
				MainActivity.this.startActivity(splanner);
			}
		});

		edges = new ColorEdges3Dlauncher(this, container);

		// Created with focus false, so key events such as BACK keep going to this activity's
		// window and onKeyDown.
		popupWindow = new MyPopupWindow(popupWindow_view, Constant.screenWidth,
				Constant.screenHeight, false);
		if (com.lanvolin.s6_edge_people.tool.Constant.right) {
			popupWindow.setAnimationStyle(R.style.AnimationFade);
		} else {
			popupWindow.setAnimationStyle(R.style.AnimationFadeLeft);
		}
	}

	// 显示edge
	public void show_edge1() {
		// Shows a freshly built edge popup centered on the container; unlike show_edge it leaves
		// the status bar as it is.
		getPopupWindow();
		if (popupWindow != null) {
			popupWindow.showAtLocation((View) findViewById(R.id.container),
					Gravity.CENTER, 0, 0);

		}

	}

	Handler handler = new Handler();
	/**
	 * Clears FULLSCREEN, bringing the status bar back; posted with a delay by
	 * toggleSystemStatusBar.
	 */
	private final Runnable turnOffStatusBar = new Runnable() {
		@Override
		public void run() {
			Log.v("My3DLauncher6", "show StatusBar");
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	};

	/**
	 * true shows the status bar after 200 ms, replacing any earlier pending show; false hides it
	 * at once through FULLSCREEN.
	 */
	protected void toggleSystemStatusBar(boolean mFlag) {
		Log.v("My3DLauncher6", "toggleSystemStatusBar");
		if (mFlag) {
			handler.removeCallbacks(turnOffStatusBar);
			handler.postDelayed(turnOffStatusBar, 200);
		} else {
			Log.v("My3DLauncher6", "hide StatusBar");
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * 0 selects MyPopupWindow and 1 selects HolaPopUpWindow; show_edge and close_edge branch on
	 * it.
	 */
	public int type_popup_window = 0;

	/**
	 * For type 0 the status bar is hidden before showing, so the panel covers it. The Hola popup
	 * is shown whenever one exists, whatever the type.
	 */
	public void show_edge() {
		if (type_popup_window == 0) {
			getPopupWindow();
			if (popupWindow != null) {
				toggleSystemStatusBar(false);// when the pop windows show, we
												// must overlap the status bar.

				popupWindow.showAtLocation((View) MainActivity.this
						.findViewById(R.id.container), Gravity.NO_GRAVITY, 0, 0);

			}
		} else if (type_popup_window == 1) {

			getHolaPopUpWindow();

		}
		if (myHolaPopUpWindow != null) {
			myHolaPopUpWindow.showAtLocation(
					(View) findViewById(R.id.container),

					Gravity.CENTER, 0, 0);
		}
	}

	// 隐藏edge
	public void close_edge() {
		// Can run when nothing is showing: it clears every popup reference, marks the edge as not
		// running, drops the blur flag and refreshes HomeView. MyPopupWindow.dismiss also calls
		// it, and that nested call finds the popup no longer showing, so it does not dismiss
		// twice.
		if (type_popup_window == 0) {
			if (popupWindow != null && popupWindow.isShowing()) {
				toggleSystemStatusBar(true);
				popupWindow.dismiss();
			}

			// set to null to gc release
			popupWindow_view = null;

			if (ad_view_all != null) {
				ad_view_all.setVisibility(View.GONE);
				ad_view_all = null;
			}

			popupWindow = null;

			Constant.isrunning = false;
			Constant.now_blur = false;
			if (edges != null) {
				edges.closeEdge();
			}
			edges = null;

			if (Constant.mHomeView != null)
				Constant.mHomeView.refresh();
		} else {
			if (myHolaPopUpWindow != null && myHolaPopUpWindow.isShowing()) {
				// The Hola popup frees its own resources before it is dismissed.
				myHolaPopUpWindow.free();
				myHolaPopUpWindow.dismiss();
			}
			// set to null to gc release
			myHolaPopUpWindow = null;

			Constant.isrunning = false;
			Constant.now_blur = false;
			if (Constant.mHomeView != null)
				Constant.mHomeView.refresh();

		}
	}

	public InnMenu getLauncherMenu() {
		if (mLauncherMenu == null) {
			mLauncherMenu = new InnMenu(this);
		}
		return mLauncherMenu;
	}

	/**
	 * Lets the pre-draw listener blur only on the first frame after openBottomMenu; later frames
	 * pass straight through.
	 */
	private boolean isMenuNeedSetBackgroud = false;

	/**
	 * The blurred background needs the menu's measured size, so it is made in a pre-draw listener
	 * rather than directly here.
	 */
	public void openBottomMenu() {
		isMenuNeedSetBackgroud = true;
		ViewTreeObserver vto = getLauncherMenu().layout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (isMenuNeedSetBackgroud) {
					int height = getLauncherMenu().layout.getMeasuredHeight();
					int width = getLauncherMenu().layout.getMeasuredWidth();
					blur(getLauncherMenu().layout, width, height);
					isMenuNeedSetBackgroud = false;
				}
				return true;
			}
		});
		getLauncherMenu().updateMenu();
	}

	/**
	 * Reads blur.jpg from the 3D_Launcher_wallpaper folder on external storage and falls back to
	 * HomeView.getBlur when the file is missing. The result is turned into a mutable ARGB_8888
	 * copy and the decoded original recycled; returns null when neither source gives a bitmap.
	 */
	private Bitmap getWallpaperBlur() {
		String path = Environment.getExternalStorageDirectory().getPath();
		String dirPath = path + "/3D_Launcher_wallpaper";

		String fileName = "blur";
		// 保存的模糊壁纸的全名，包含后缀
		String dbPathAndName = dirPath + "/" + fileName + ".jpg";
		Bitmap wallpaper = null;
		try {
			FileInputStream fis = new FileInputStream(dbPathAndName);
			wallpaper = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			wallpaper = HomeView.getBlur();
		}
		if (wallpaper != null) {
			Bitmap before = wallpaper;
			wallpaper = wallpaper.copy(Bitmap.Config.ARGB_8888, true);
			before.recycle();
		}
		return wallpaper;
	}

	/**
	 * Builds the bottom menu background: the wallpaper strip and the renderer's current frame are
	 * drawn into an overlay of the view's size, shrunk to a tenth, blurred with radius 6 and set
	 * as the view's background.
	 */
	@SuppressWarnings("deprecation")
	private void blur(final View view, int width, int height) {
		Log.i("1210", "blur " + width + " " + height);
		// needGetCach asks the renderer for a snapshot, and refresh triggers the frame that fills
		// cach.
		Constant.mHomeView.mRenderer.needGetCach = true;
		Constant.mHomeView.refresh();

		int i = 0;

		// wait briefly for the renderer to deliver its cached frame
		while (Constant.mHomeView.mRenderer.cach == null) {
			// Waits at most 31 rounds of 10 ms, about 310 ms. wait(10) is called on this activity,
			// so the lock must be the same object, which holds because onCreate sets
			// Constant.mainActivity to this.
			synchronized (Constant.mainActivity) {
				try {
					Log.i("dbg", "i " + i);
					i++;
					wait(10);

					if (i > 30) {
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Constant.mainActivity.notifyAll();
			}
		}

		Bitmap bkg = null;
		if (Constant.mHomeView.mRenderer.cach != null) {
			Log.i("0114", "cach is not null");
			// The cached frame is squeezed to 60 pixels wide with the screen's aspect ratio, e.g.
			// 60x106 on a 1080x1920 screen, and the cache is then recycled.
			bkg = Bitmap
					.createBitmap(60,
							(int) (60 * ((float) Constant.screenHeight / Constant.screenWidth)),
							Bitmap.Config.ARGB_8888);
			Canvas bckCanvas = new Canvas(bkg);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			bckCanvas.drawBitmap(
					Constant.mHomeView.mRenderer.cach,
					new Rect(0, 0, Constant.mHomeView.mRenderer.cach
							.getWidth(), Constant.mHomeView.mRenderer.cach
							.getHeight()), new Rect(
							0,
							0,
							60,
							(int) (60 * ((float) Constant.screenHeight / Constant.screenWidth))),
					paint);

			Constant.mHomeView.mRenderer.cach.recycle();
			Constant.mHomeView.mRenderer.cach = null;
		} else {
			Log.i("0114", "cach is null");
			Constant.mHomeView.mRenderer.needGetCach = false;
		}

		float radius = 6f;
		Bitmap overlay;
		// A view that is not measured yet (zero size) gets a 200x300 overlay instead.
		if (width > 0 && height > 0)
			overlay = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		else
			overlay = Bitmap.createBitmap(200, 300,
					Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft(), -view.getTop());
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);

		int location[] = new int[2];
		view.getLocationOnScreen(location);
		Log.i("1210", "location x " + location[0] + " y " + location[1]);
		Bitmap wallpaper = getWallpaperBlur();
		if (wallpaper != null) {
			// Only the part of each source below the view's top on screen is used, scaled from
			// screen height to source height. Example: a view top at 1440 on a 1920-high screen
			// with a 106-high source starts at row 79.
			canvas.drawBitmap(wallpaper,
					new Rect(0, (int) (wallpaper.getHeight() * location[1]
							/ (float) Constant.screenHeight), wallpaper
							.getWidth(), wallpaper.getHeight()),
					new Rect(0, 0, width, height), paint);
		}
		if (bkg != null) {
			Log.i("0114",
					"bkg width " + bkg.getWidth() + " hegiht "
							+ bkg.getHeight());
			canvas.drawBitmap(
					bkg,
					new Rect(0, (int) (bkg.getHeight() * location[1]
							/ (float) Constant.screenHeight), bkg.getWidth(),
							bkg.getHeight()), new Rect(0, 0, width, height),
					paint);

		}

		// Shrinking to a tenth per side before blurring leaves a hundredth of the pixels to blur.
		overlay = small(overlay);
		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		Drawable d;
		Log.i("1210", "overlay width " + overlay.getWidth() + " height "
				+ overlay.getHeight());
		d = new BitmapDrawable(getResources(), overlay);// setbackground
		view.setBackgroundDrawable(d);
		Log.i("1210", "blur end");

		// Only the temporary bitmaps are recycled; the overlay stays in use as the background.
		if (bkg != null) {
			bkg.recycle();
		}
		if (wallpaper != null) {
			wallpaper.recycle();
		}
	}

	// Scale down to 1/10 so the blur is quicker.
	private static Bitmap small(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.1f, 0.1f); // 长和宽放大缩小的比例
		// The input bitmap is recycled, so callers must use only the returned one. Example:
		// 1080x300 becomes 108x30.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return resizeBmp;
	}

	/**
	 * Tests FLAG_SYSTEM; null inputs count as non-system.
	 */
	public boolean isSystemApp(PackageInfo pInfo) {
		return pInfo != null && pInfo.applicationInfo != null
				&& ((pInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	public boolean isSystemApp(ResolveInfo rInfo) {
		return rInfo != null && rInfo.activityInfo != null
				&& rInfo.activityInfo.applicationInfo != null
				&& ((rInfo.activityInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	/**
	 * Tests FLAG_UPDATED_SYSTEM_APP; null inputs return false.
	 */
	public boolean isSystemUpdateApp(PackageInfo pInfo) {
		return pInfo != null && pInfo.applicationInfo != null
				&& ((pInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
	}

	/**
	 * A user app is one that is neither preinstalled nor an updated system app.
	 */
	public boolean isUserApp(PackageInfo pInfo) {
		return (!isSystemApp(pInfo) && !isSystemUpdateApp(pInfo));
	}

	/**
	 * getLauncherMenu builds a menu if none exists, so closing always dismisses and frees a menu
	 * object before dropping the reference.
	 */
	public void closeBottomMenu() {
		getLauncherMenu().dismiss();
		getLauncherMenu().free();
		mLauncherMenu = null;
	}

	/**
	 * Inserts fifteen fixed category names, one row each, into the zh_CN column of the
	 * folder-names provider. Nothing checks for existing rows, so each call adds all fifteen
	 * again.
	 */
	public void loadFoldersXMLToDatabase() {

		String[] folders = new String[] { "桌面美化", "学习", "游戏", "影音", "网络",
				"工具", "生活", "沟通", "出行", "办公", "新闻阅读", "系统安全", "购物", "金融理财", "母婴育儿" };

		ContentResolver resolver = getContentResolver();
		for (int i = 0; i < folders.length; ++i) {
			ContentValues values = new ContentValues();
			values.put("zh_CN", folders[i]);

			resolver.insert(CONTENT_URI_FOLDERNAMES, values);
		}
	}

	/**
	 * 初始化数据
	 */
	void initData() {
		// Copies saved settings into static Constant fields, keeping each current value as the
		// default when a key is missing; the water flag is stored under support_water.
		Constant.is_s6_effect = preferences.getBoolean("is_s6_effect",
				Constant.is_s6_effect);
		// is_s6_effect is written back at once, so the key exists after the first start.
		editor.putBoolean("is_s6_effect", Constant.is_s6_effect);
		editor.commit();

		com.lanvolin.s6_edge_people.tool.Constant.right = preferences.getBoolean("right",
				com.lanvolin.s6_edge_people.tool.Constant.right);
		Constant.hide_edge_icon = preferences.getBoolean("hide_edge_icon",
				Constant.hide_edge_icon);

		com.lanvolin.s6_edge_people.tool.Constant.support_3d_contact = preferences.getBoolean(
				"support_3d_contact",
				com.lanvolin.s6_edge_people.tool.Constant.support_3d_contact);
		Constant.support_clean = preferences.getBoolean("support_clean",
				Constant.support_clean);
		Constant.clean_type = preferences.getInt("clean_type",
				Constant.clean_type);

		Constant.have_water = preferences.getBoolean("support_water",
				Constant.have_water);
		Constant.support_smile = preferences.getBoolean("support_smile",
				Constant.support_smile);

		// big cute type
		Constant.type_main = preferences.getInt("type_main", Constant.type_main);
		Constant.type_folder = preferences.getInt("type_folder",
				Constant.type_folder);
		Constant.type_app = preferences.getInt("type_app", Constant.type_app);

		Constant.gif_type = preferences.getInt("gif_type", Constant.gif_type);

		Constant.voice_type = preferences.getInt("voice_type",
				Constant.voice_type);
		Constant.sound_effect = preferences.getBoolean("sound_effect",
				Constant.sound_effect);
		// voice_type 3 is migrated to type 1 with sound_effect on, and both are saved so the
		// migration happens once.
		if (Constant.voice_type == 3) {
			Constant.sound_effect = true;
			Constant.voice_type = 1;
			editor.putInt("voice_type", Constant.voice_type);
			editor.commit();
			editor.putBoolean("sound_effect", Constant.sound_effect);
			editor.commit();
		}

		Constant.theme = preferences.getInt("theme", Constant.theme);
	}

	/**
	 * 注册壁纸改变的广播
	 */
	private void registerWallpaperReceivers() {
		// The receiver only sets wallpaperChange; onDestroy unregisters it.
		mWallpaperReceiver = new WallpaperIntentReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(mWallpaperReceiver, filter);
	}

	private void unregisterWallpaperReceivers() {
		unregisterReceiver(mWallpaperReceiver);
	}

	public boolean wallpaperChange = false;

	/**
	 * watch wallpaper change
	 */
	class WallpaperIntentReceiver extends BroadcastReceiver {
		/**
		 * Sets wallpaperChange on every wallpaper change broadcast; nothing in this class resets
		 * the flag.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			wallpaperChange = true;
			Log.v("dbg", "更换了壁纸 onReceive 111111");
		}
	}

	/**
	 * Rebuilds the app model from all launcher activities while holding the lock on
	 * Constant.mainActivity: hotseat slots from the contacts and dialer intents, a name-matching
	 * pass, fallback passes, then the full list mApps and the category folders. Hidden apps in
	 * mApps_hide are skipped everywhere, and the fallback passes skip apps already placed in a
	 * hotseat or main-screen list.
	 */
	public void loadApps() {
		synchronized (Constant.mainActivity) {
			Log.i("1122", "loadApps");
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			Constant.alltmp = getPackageManager().queryIntentActivities(
					mainIntent, 0);

			List<ResolveInfo> systems = new ArrayList<ResolveInfo>();
			List<ResolveInfo> users = new ArrayList<ResolveInfo>();

			for (ResolveInfo info_tmp : Constant.alltmp) {
				Log.i("1205", "package " + info_tmp.activityInfo.packageName);
				Log.i("1205", "class " + info_tmp.activityInfo.name);
			}

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);

			intent.setData(Contacts.People.CONTENT_URI);

			Intent call = new Intent(Intent.ACTION_DIAL);
			call.setData(Uri.parse("tel:231"));

			// Slot 1 gets the first handler of the contacts view intent with the people icon, and
			// slot 0 the first dialer with the phone icon.
			List<ResolveInfo> people = getPackageManager()
					.queryIntentActivities(intent, 0);
			if (people != null && people.size() > 0) {
				Constant.mHotSeat[1] = people.get(0);
				Constant.mHotSeat_list.add(Constant.mHotSeat[1]);
				Constant.mHotSeatBitmap[1] = getAppThemeIcon(Constant.theme,
						"people");
			}

			people = getPackageManager().queryIntentActivities(call, 0);
			if (people != null && people.size() > 0) {
				Constant.mHotSeat[0] = people.get(0);
				Constant.mHotSeat_list.add(Constant.mHotSeat[0]);
				Constant.mHotSeatBitmap[0] = getAppThemeIcon(Constant.theme,
						"phone");
			}

			// First pass over system apps: each app fills the first matching empty slot by name
			// substring, and the else-if chain lets one app fill at most one slot. A contacts
			// package takes hotseat slot 0 if free, otherwise slot 1.
			for (ResolveInfo info : Constant.alltmp) {
				if (isSystemApp(info)
						&& !Constant.mApps_hide
								.contains(Constant
										.getStringNameFromResolveInfo(info))) {
					systems.add(info);
					if (info != null && info.activityInfo != null
							&& info.activityInfo.packageName != null) {
						// //contact
						if (info.activityInfo.packageName.contains("contacts")
								&& Constant.mHotSeat[0] == null) {
							Constant.mHotSeat[0] = info;
							Constant.mHotSeat_list.add(info);
							Constant.mHotSeatBitmap[0] = getAppThemeIcon(
									Constant.theme, "people");
						} else if (info.activityInfo.packageName
								.contains("contacts")
								&& Constant.mHotSeat[1] == null) {
							Constant.mHotSeat[1] = info;
							Constant.mHotSeat_list.add(info);
							Constant.mHotSeatBitmap[1] = getAppThemeIcon(
									Constant.theme, "phone");
						}
						// //sms
						else if (info.activityInfo.packageName.contains("mms")
								&& Constant.mHotSeat[2] == null) {
							Log.i("1215", "mms");
							Constant.mHotSeat[2] = info;
							Constant.mHotSeat_list.add(info);
							Constant.mHotSeatBitmap[2] = getAppThemeIcon(
									Constant.theme, "message");
						}// //browser
						else if (info.activityInfo.packageName
								.contains("rowser")
								&& Constant.mHotSeat[3] == null) {
							Log.i("1215", "rowser");
							Constant.mHotSeat[3] = info;
							Constant.mHotSeat_list.add(info);
							Constant.mHotSeatBitmap[3] = getAppThemeIcon(
									Constant.theme, "internet");
						}// //qq
						else if (info.activityInfo.packageName
								.contains("com.tencent.mobileqq")
								&& Constant.mInitMainScreenItem[0] == null) {// qq
							// Main-screen slots 0 and 1 match fixed package names and use bundled
							// images chosen by theme instead of getAppThemeIcon.
							Constant.mInitMainScreenItem[0] = info;
							Constant.mInitMainScreen_list.add(info);

							if (Constant.theme == Constant.samsung) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mobileqq);
							} else if (Constant.theme == Constant.iphone) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mobileqq);
							} else if (Constant.theme == Constant.cartoon) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.z_com_tencent_mobileqq);
							} else if (Constant.theme == Constant.aroma) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.a_iconback2);
							} else if (Constant.theme == Constant.handsome) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.s_sweet);
							} else {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mobileqq);
							}
						}// //wechat
						else if (info.activityInfo.packageName
								.contains("com.tencent.mm")
								&& Constant.mInitMainScreenItem[1] == null) {
							Constant.mInitMainScreenItem[1] = info;
							Constant.mInitMainScreen_list.add(info);

							if (Constant.theme == Constant.samsung) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mm);
							} else if (Constant.theme == Constant.iphone) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mm);
							} else if (Constant.theme == Constant.cartoon) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.z_mm);
							} else if (Constant.theme == Constant.aroma) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.a_messaging);
							} else if (Constant.theme == Constant.handsome) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.s_sms);
							} else {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mm);
							}
						}// //gallery
						else if (info.activityInfo.name.contains("allery")
								&& Constant.mInitMainScreenItem[2] == null) {
							// Gallery and camera match on the activity class name; the other slots
							// match on the package name.
							Constant.mInitMainScreenItem[2] = info;
							Constant.mInitMainScreen_list.add(info);
							Constant.mInitMainScreenItemBitmap[2] = getAppThemeIcon(
									Constant.theme, "picture");
						}// //camera
						else if (info.activityInfo.name.contains("amera")
								&& Constant.mInitMainScreenItem[3] == null) {
							Constant.mInitMainScreenItem[3] = info;
							Constant.mInitMainScreen_list.add(info);
							Constant.mInitMainScreenItemBitmap[3] = getAppThemeIcon(
									Constant.theme, "camera");
						}// //myfiles
						else if (info.activityInfo.packageName
								.contains("ile")
								&& Constant.mInitMainScreenItem[4] == null) {
							Constant.mInitMainScreenItem[4] = info;
							Constant.mInitMainScreen_list.add(info);
							Constant.mInitMainScreenItemBitmap[4] = getAppThemeIcon(
									Constant.theme, "myfile");
						}// //qq music
						else if (info.activityInfo.packageName
								.contains("usic")
								&& Constant.mInitMainScreenItem[5] == null) {

							Log.i("music", "qqmusic "
									+ info.activityInfo.packageName);
							Constant.mInitMainScreenItem[5] = info;
							Constant.mInitMainScreen_list.add(info);
							Constant.mInitMainScreenItemBitmap[5] = getAppThemeIcon(
									Constant.theme, "music");
						} else if (info.activityInfo.packageName.contains("mail")
								&& Constant.mInitMainScreenItem[6] == null) {
							Constant.mInitMainScreenItem[6] = info;
							Constant.mInitMainScreen_list.add(info);
							Constant.mInitMainScreenItemBitmap[6] = getAppThemeIcon(
									Constant.theme, "email");
						} else if (info.activityInfo.packageName
								.contains("etting")
								&& Constant.mInitMainScreenItem[7] == null) {
							Constant.mInitMainScreenItem[7] = info;
							Constant.mInitMainScreen_list.add(info);
							Constant.mInitMainScreenItemBitmap[7] = getAppThemeIcon(
									Constant.theme, "setting");
						}
					}
				} else if (!Constant.mApps_hide
						.contains(Constant.getStringNameFromResolveInfo(info)))// user
																				// app
				{
					// User apps can fill only main-screen slots 0, 1 and 5 in this pass; the other
					// slots stay for the later passes.
					users.add(info);
					if (info != null && info.activityInfo != null
							&& info.activityInfo.packageName != null) {
						// //qq
						if (info.activityInfo.packageName
								.contains("com.tencent.mobileqq")
								&& Constant.mInitMainScreenItem[0] == null) {// qq
							Constant.mInitMainScreenItem[0] = info;
							Constant.mInitMainScreen_list.add(info);
							if (Constant.theme == Constant.samsung) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mobileqq);
							} else if (Constant.theme == Constant.iphone) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mobileqq);
							} else if (Constant.theme == Constant.cartoon) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.z_com_tencent_mobileqq);
							} else if (Constant.theme == Constant.aroma) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.a_iconback2);
							} else if (Constant.theme == Constant.handsome) {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.s_sweet);
							} else {
								Constant.mInitMainScreenItemBitmap[0] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mobileqq);
							}
						}// //wechat
						else if (info.activityInfo.packageName
								.contains("com.tencent.mm")
								&& Constant.mInitMainScreenItem[1] == null) {
							Constant.mInitMainScreenItem[1] = info;
							Constant.mInitMainScreen_list.add(info);
							if (Constant.theme == Constant.samsung) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mm);
							} else if (Constant.theme == Constant.iphone) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mm);
							} else if (Constant.theme == Constant.cartoon) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.z_mm);
							} else if (Constant.theme == Constant.aroma) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.a_messaging);
							} else if (Constant.theme == Constant.handsome) {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.s_sms);
							} else {
								Constant.mInitMainScreenItemBitmap[1] = Constant
										.readBitMap(getResources(),
												R.drawable.i_com_tencent_mm);
							}
						}// //qq music
						else if (info.activityInfo.packageName
								.contains("usic")
								&& Constant.mInitMainScreenItem[5] == null) {
							Log.i("music", "qqmusic "
									+ info.activityInfo.packageName);
							Constant.mInitMainScreenItem[5] = info;
							Constant.mInitMainScreen_list.add(info);
							Constant.mInitMainScreenItemBitmap[5] = getAppThemeIcon(
									Constant.theme, "music");
						}
					}
				}
			}

			// Second pass for slots still empty: hotseat slots 0-3 and main-screen slots 0-3 take
			// the first unused app whose package contains one of a fixed list of substrings; the
			// hotseat pass accepts system and user apps alike.
			for (int i = 0; i < 4; i++) {
				if (Constant.mHotSeat[i] == null) {
					Log.i("dbgdbg", "i " + i);
					for (ResolveInfo info : Constant.alltmp) {
						if (!Constant.mApps_hide
								.contains(Constant
										.getStringNameFromResolveInfo(info))
								&& !Constant.mHotSeat_list.contains(info)
								&& !Constant.mInitMainScreen_list.contains(info)) {
							boolean ok = false;
							if (info != null && info.activityInfo != null
									&& info.activityInfo.packageName != null) {
								// //mail
								if (info.activityInfo.packageName
										.contains("mail")) {
									ok = true;
								}
								// //video
								else if (info.activityInfo.packageName
										.contains("ideo")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("alcu")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("oice")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("clock")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("samsungapps")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("vlingo")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("themechooser")) {
									ok = true;
								}

								Log.i("dbgdbg", "add " + ok + " "
										+ info.activityInfo.packageName);

								if (ok) {
									Log.i("dbgdbg", "i " + i);
									Constant.mHotSeat[i] = info;
									Constant.mHotSeat_list.add(info);
									break;
								}
							}
						}
					}
				}
				if (Constant.mInitMainScreenItem[i] == null) {
					for (ResolveInfo info : Constant.alltmp) {
						if (!Constant.mApps_hide
								.contains(Constant
										.getStringNameFromResolveInfo(info))
								&& !Constant.mHotSeat_list.contains(info)
								&& !Constant.mInitMainScreen_list.contains(info)) {
							boolean ok = false;
							if (info != null && info.activityInfo != null
									&& info.activityInfo.packageName != null) {
								// //mail
								if (info.activityInfo.packageName
										.contains("mail")) {
									ok = true;
								}
								// //video
								else if (info.activityInfo.packageName
										.contains("ideo")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("alcu")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("oice")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("clock")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("samsungapps")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("vlingo")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("themechooser")) {
									ok = true;
								}

								if (ok) {
									Constant.mInitMainScreenItem[i] = info;
									Constant.mInitMainScreen_list.add(info);
									break;
								}
							}
						}
					}
				}
			}

			// Main-screen slots 4-7 use the same substring list but accept only non-system apps.
			for (int i = 4; i < 8; i++) {
				if (Constant.mInitMainScreenItem[i] == null) {
					for (ResolveInfo info : Constant.alltmp) {
						if (!Constant.mApps_hide
								.contains(Constant
										.getStringNameFromResolveInfo(info))
								&& !isSystemApp(info)
								&& !Constant.mHotSeat_list.contains(info)
								&& !Constant.mInitMainScreen_list.contains(info)) {
							boolean ok = false;
							if (info != null && info.activityInfo != null
									&& info.activityInfo.packageName != null) {
								// //mail
								if (info.activityInfo.packageName
										.contains("mail")) {
									ok = true;
								}// //video
								else if (info.activityInfo.packageName
										.contains("ideo")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("alcu")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("oice")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("clock")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("samsungapps")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("vlingo")) {
									ok = true;
								} else if (info.activityInfo.packageName
										.contains("themechooser")) {
									ok = true;
								}

								if (ok) {
									Constant.mInitMainScreenItem[i] = info;
									Constant.mInitMainScreen_list.add(info);
									break;
								}
							}
						}
					}
				}
			}

			// Last resort: any unused system app for the hotseat and any unused non-system app for
			// main-screen slots 0-7. Slots can still stay null when too few apps exist, and these
			// choices get no bitmap here.
			for (int i = 0; i < 4; i++) {
				if (Constant.mHotSeat[i] == null) {
					for (ResolveInfo info : Constant.alltmp) {
						if (!Constant.mApps_hide
								.contains(Constant
										.getStringNameFromResolveInfo(info))
								&& isSystemApp(info)
								&& !Constant.mHotSeat_list.contains(info)
								&& !Constant.mInitMainScreen_list.contains(info)) {
							Constant.mHotSeat[i] = info;
							Constant.mHotSeat_list.add(info);
							break;
						}
					}
				}
				if (Constant.mInitMainScreenItem[i] == null) {
					for (ResolveInfo info : Constant.alltmp) {
						if (!Constant.mApps_hide
								.contains(Constant
										.getStringNameFromResolveInfo(info))
								&& !isSystemApp(info)
								&& !Constant.mHotSeat_list.contains(info)
								&& !Constant.mInitMainScreen_list.contains(info)) {
							Constant.mInitMainScreenItem[i] = info;
							Constant.mInitMainScreen_list.add(info);
							break;
						}
					}
				}
			}

			for (int i = 4; i < 8; i++) {
				if (Constant.mInitMainScreenItem[i] == null) {
					for (ResolveInfo info : Constant.alltmp) {
						if (!Constant.mApps_hide
								.contains(Constant
										.getStringNameFromResolveInfo(info))
								&& !isSystemApp(info)
								&& !Constant.mHotSeat_list.contains(info)
								&& !Constant.mInitMainScreen_list.contains(info)) {
							Constant.mInitMainScreenItem[i] = info;
							Constant.mInitMainScreen_list.add(info);
							break;
						}
					}
				}
			}

			// users is sorted oldest first by the modification time of each APK before it is
			// appended.
			Collections.sort(users, new ShortcutDateComparator());
			// mApps order: system apps in hotseat and main-screen slots, then unplaced apps
			// matching the substring list, then non-system slot apps, then remaining system apps
			// in query order, then user apps by date; the contains checks keep each app once.
			Constant.mApps = new ArrayList<ResolveInfo>();
			for (ResolveInfo info : Constant.mHotSeat) {
				if (!Constant.mApps.contains(info) && isSystemApp(info)
						&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
					Constant.mApps.add(info);
				}
			}
			for (ResolveInfo info : Constant.mInitMainScreenItem) {
				if (!Constant.mApps.contains(info) && isSystemApp(info)
						&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
					Constant.mApps.add(info);
				}
			}

			for (ResolveInfo info : Constant.alltmp) {
				if (info == null || info.activityInfo == null
						|| info.activityInfo.packageName == null) {
				} else {
					// //mail
					if (info.activityInfo.packageName.contains("mail")
							&& !Constant.mApps.contains(info)
							&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					}
					// //video
					else if (info.activityInfo.packageName.contains("ideo")
							&& !Constant.mApps.contains(info)
							&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					} else if (info.activityInfo.packageName.contains("alcu")
							&& !Constant.mApps.contains(info)
							&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					} else if (info.activityInfo.packageName.contains("oice")
							&& !Constant.mApps.contains(info)
							&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					} else if (info.activityInfo.packageName.contains("clock")
							&& !Constant.mApps.contains(info)
							&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					} else if (info.activityInfo.packageName
							.contains("samsungapps")
							&& !Constant.mApps.contains(info)
							&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					} else if (info.activityInfo.packageName.contains("vlingo")
							&& !Constant.mApps.contains(info)
							&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					} else if (info.activityInfo.packageName
							.contains("themechooser")
							&& !Constant.mApps.contains(info) && !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
						Constant.mApps.add(info);
					}
				}
			}

			for (ResolveInfo info : Constant.mHotSeat) {
				if (info != null && !Constant.mApps.contains(info) && !isSystemApp(info)
						&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
					Constant.mApps.add(info);
				}
			}
			for (ResolveInfo info : Constant.mInitMainScreenItem) {
				if (info != null && !Constant.mApps.contains(info) && !isSystemApp(info)
						&& !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))) {
					Constant.mApps.add(info);
				}
			}

			// for others
			for (ResolveInfo info : systems) {
				if (!Constant.mApps.contains(info) && !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))
						) {
					Constant.mApps.add(info);
				}
			}
			for (ResolveInfo info : users) {
				if (!Constant.mApps.contains(info) && !Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(info))
						) {
					Constant.mApps.add(info);
				}
			}

			// Folders 1 to size are built from map keys 1 to size; a missing key yields a folder
			// with a null name.
			HashMap<Integer, String> folderNamesMap = (HashMap<Integer, String>) myDbHelper
					.queryFoldersMap();

			// Old folders free their resources before the list is replaced.
			if (Constant.mFolders != null) {
				for (Folder folder : Constant.mFolders) {
					folder.free();
				}
			}
			Constant.mFolders = new ArrayList<Folder>();
			for (int i = 1; i <= folderNamesMap.size(); i++) {
				Folder folder = new Folder(i, folderNamesMap.get(i));
				Constant.mFolders.add(folder);
			}

			// Two extra folders follow the numbered ones: a system folder with id 0 at index size
			// and an others folder with id size + 1 at index size + 1.
			Folder orderFolder = new Folder(0, this.getResources().getString(R.string.header_category_system));
			Constant.mFolders.add(orderFolder);
			Folder noneFolder = new Folder(folderNamesMap.size() + 1, this.getResources().getString(R.string.nfc_others_title));
			Constant.mFolders.add(noneFolder);

			// Each package's category is looked up in the database; a valid cid goes to
			// mFolders.get(cid - 1), which is folder cid, so cid must be 1 to size. Unclassified
			// apps not on the hotseat or main screen go to the system or others folder by their
			// system flag.
			for (ResolveInfo info : Constant.mApps) {
				int tags = myDbHelper.queryAppClassification(getPackageNameFromResolveInfo(info));
				int cid = myDbHelper.queryCid(tags);

				if (cid != -1) {
					Constant.mFolders.get(cid - 1).add(info);
				} else if (isSystemApp(info)
						&& !Constant.mHotSeat_list.contains(info)
						&& !Constant.mInitMainScreen_list.contains(info)) {
					orderFolder.add(info);
				} else if (!Constant.mHotSeat_list.contains(info)
						&& !Constant.mInitMainScreen_list.contains(info)) {
					noneFolder.add(info);
				}
			}

			for (Folder folder : Constant.mFolders) {
				folder.createIcon();
			}

			// The helper is closed at the end of every load.
			myDbHelper.close();
		}
	}

	/**
	 * Returns an empty string when neither activity nor service info is present.
	 */
	public String getPackageNameFromResolveInfo(ResolveInfo info) {
		return (info != null && info.activityInfo != null) ? info.activityInfo.packageName
				: (info != null && info.serviceInfo != null) ? info.serviceInfo.packageName
						: "";
	}

	@Override
	protected void onStop() {
		Log.i("1218", "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.i("1218", "onDestroy");
		// Undoes each registration from onCreate: the date receiver only while still registered,
		// the package receiver, the home-key and wallpaper receivers, and the message observer.
		if (mDateAndTime != null) {
			if (mDateAndTime.registered)
				mDateAndTime.unRegister();
		}
		mDateAndTime = null;

		unregisterReceiver(Constant.mModel);
		unregisterHomeKeyReceiver(this);
		unregisterWallpaperReceivers();

		if (contact_message_control != null)
			contact_message_control.unregisterObserver();
		contact_message_control = null;

		super.onDestroy();
	}

	/**
	 * ShortcutNameComparator
	 * 
	 */
	public static class ShortcutNameComparator implements
			Comparator<ResolveInfo> {
		/**
		 * Labels are loaded once per component and cached, so a cache passed to the second
		 * constructor can be reused across sorts.
		 */
		private PackageManager mPackageManager;
		private HashMap<Object, CharSequence> mLabelCache;
		private Collator mCollator;

		ShortcutNameComparator(PackageManager pm) {
			mPackageManager = pm;
			mLabelCache = new HashMap<Object, CharSequence>();
			mCollator = Collator.getInstance();
		}

		ShortcutNameComparator(PackageManager pm,
				HashMap<Object, CharSequence> labelCache) {
			mPackageManager = pm;
			mLabelCache = labelCache;
			mCollator = Collator.getInstance();
		}

		/**
		 * Orders by locale-aware collation of the app labels.
		 */
		@Override
		public final int compare(ResolveInfo a, ResolveInfo b) {
			ComponentName aCode = getComponentNameFromResolveInfo(a);
			ComponentName bCode = getComponentNameFromResolveInfo(b);
			CharSequence labelA, labelB;
			if (mLabelCache.containsKey(aCode)) {
				labelA = mLabelCache.get(aCode);
			} else {
				labelA = a.loadLabel(mPackageManager).toString();
				mLabelCache.put(aCode, labelA);
			}
			if (mLabelCache.containsKey(bCode)) {
				labelB = mLabelCache.get(bCode);
			} else {
				labelB = b.loadLabel(mPackageManager).toString();
				mLabelCache.put(bCode, labelB);
			}
			return mCollator.compare(labelA, labelB);
		}
	}

	public static class ShortcutDateComparator implements
			Comparator<ResolveInfo> {
		private HashMap<Object, Date> mDateCache;
		private Collator mCollator;

		ShortcutDateComparator() {
			mDateCache = new HashMap<Object, Date>();
			mCollator = Collator.getInstance();
		}

		ShortcutDateComparator(PackageManager pm,
				HashMap<Object, Date> labelCache) {
			mDateCache = labelCache;
			mCollator = Collator.getInstance();
		}

		/**
		 * Orders by the APK modification date, oldest first, caching each date per component.
		 */
		@Override
		public final int compare(ResolveInfo a, ResolveInfo b) {
			ComponentName aCode = getComponentNameFromResolveInfo(a);
			ComponentName bCode = getComponentNameFromResolveInfo(b);
			Date dateA, dateB;
			if (mDateCache.containsKey(aCode)) {
				dateA = mDateCache.get(aCode);
			} else {
				dateA = getDateFromResolveInfo(a);
				mDateCache.put(aCode, dateA);
			}
			if (mDateCache.containsKey(bCode)) {
				dateB = mDateCache.get(bCode);
			} else {
				dateB = getDateFromResolveInfo(b);
				mDateCache.put(bCode, dateB);
			}
			return dateA.compareTo(dateB);
		}
	}

	/**
	 * Ranks by launch count, then by usage time, read through reflection from internal platform
	 * usage-stats classes; more launches compare greater, so an ascending sort puts the most used
	 * last. Any reflection failure yields 0 for the pair.
	 */
	public static class ShortcutPinlvComparator implements
			Comparator<ResolveInfo> {
		@Override
		public final int compare(ResolveInfo a, ResolveInfo b) {
			ApplicationInfo aiA = a.activityInfo.applicationInfo;
			ApplicationInfo aiB = b.activityInfo.applicationInfo;
			int ret = 0;
			ComponentName aName = getComponentNameFromResolveInfo(a);
			ComponentName bName = getComponentNameFromResolveInfo(b);
			try {
				Class<?> ServiceManager = Class
						.forName("android.os.ServiceManager");
				Method getService = ServiceManager.getMethod("getService",
						String.class);
				Object oRemoteService = getService.invoke(null, "usagestats");
				Class<?> cStub = Class
						.forName("com.android.internal.app.IUsageStats$Stub");
				Method asInterface = cStub.getMethod("asInterface",
						IBinder.class);
				Object oIUsageStats = asInterface.invoke(null, oRemoteService);

				Method getPkgUsageStats = oIUsageStats.getClass().getMethod(
						"getPkgUsageStats", ComponentName.class);
				Object aStats = getPkgUsageStats.invoke(oIUsageStats, aName);
				Object bStats = getPkgUsageStats.invoke(oIUsageStats, bName);

				Class<?> PkgUsageStats = Class
						.forName("com.android.internal.os.PkgUsageStats");
				int aLaunchCount = PkgUsageStats.getDeclaredField(
						"launchCount").getInt(aStats);
				int bLaunchCount = PkgUsageStats.getDeclaredField(
						"launchCount").getInt(bStats);
				long aUseTime = PkgUsageStats.getDeclaredField("usageTime")
						.getLong(aStats);
				long bUseTime = PkgUsageStats.getDeclaredField("usageTime")
						.getLong(bStats);

				if (aLaunchCount > bLaunchCount
						|| (aLaunchCount == bLaunchCount && aUseTime > bUseTime)) {
					ret = 1;
				} else if (aLaunchCount < bLaunchCount
						|| (aLaunchCount == bLaunchCount && aUseTime < bUseTime)) {
					ret = -1;
				} else {
					ret = 0;
				}
			} catch (Exception e) {
			}

			return ret;
		}
	}

	/**
	 * Uses activity info when present and service info otherwise; one of the two must be set.
	 */
	static ComponentName getComponentNameFromResolveInfo(ResolveInfo info) {
		if (info.activityInfo != null) {
			return new ComponentName(info.activityInfo.packageName,
					info.activityInfo.name);
		} else {
			return new ComponentName(info.serviceInfo.packageName,
					info.serviceInfo.name);
		}
	}

	/**
	 * Maps a theme number to its icon table and a name to a cell: the first ten names use the 5x2
	 * table as [row][column], the rest use appIconByNames[theme_id][n]. Example: theme 2 with
	 * camera reads appIconsIdCartoon[3][1]. Theme 5 returns null at once, and an unknown name
	 * returns null.
	 */
	public Bitmap getAppThemeIcon(int theme, String name) {
		Bitmap bit = null;
		int theme_id = 0;
		int[][] appIconsIdTmp = null;
		switch (theme) {
		case 0:
			appIconsIdTmp = com.lanvolin.s6_edge_people.tool.Constant.appIconsId;
			theme_id = 0;
			break;

		case 1:
			appIconsIdTmp = com.lanvolin.s6_edge_people.tool.Constant.appIconsIdIos;
			theme_id = 1;
			break;

		case 2:
			appIconsIdTmp = com.lanvolin.s6_edge_people.tool.Constant.appIconsIdCartoon;
			theme_id = 3;
			break;

		case 3:
			appIconsIdTmp = com.lanvolin.s6_edge_people.tool.Constant.appIconsIdCartoon_s;
			theme_id = 5;
			break;

		case 4:
			appIconsIdTmp = com.lanvolin.s6_edge_people.tool.Constant.appIconsIdAroma;
			theme_id = 6;
			break;

		case 5:
			return null;
		case 6:
			appIconsIdTmp = com.lanvolin.s6_edge_people.tool.Constant.appIconsIdFuture;
			theme_id = 7;
			break;

		default:
			break;
		}

		if (name.equals("people")) {// contact
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[0][0]);
		} else if (name.equals("message")) {// sms
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[0][1]);
		} else if (name.equals("phone")) { // dialer
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[1][0]);
		} else if (name.equals("picture")) {// gallery
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[1][1]);
		} else if (name.equals("internet")) {// internet
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[2][0]);
		} else if (name.equals("email")) {// email
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[2][1]);
		} else if (name.equals("setting")) {// setting
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[3][0]);
		} else if (name.equals("camera")) {// camera
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[3][1]);
		} else if (name.equals("myfile")) {// myfile
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[4][0]);
		} else if (name.equals("calendar")) {// calendar
			bit = Constant.readBitMap(this.getResources(),
					appIconsIdTmp[4][1]);
		} else if (name.equals("video")) {// video
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][1]);
		} else if (name.equals("computer")) {// computer
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][2]);
		} else if (name.equals("health")) {// health
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][3]);
		} else if (name.equals("record")) {// record
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][4]);
		} else if (name.equals("clock")) {// clock
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][5]);
		} else if (name.equals("market")) {// market
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][6]);
		} else if (name.equals("svoice")) {// SVoice
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][7]);
		} else if (name.equals("theme")) {// theme
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][8]);
		} else if (name.equals("music")) {// music
			bit = Constant.readBitMap(this.getResources(),
					com.lanvolin.s6_edge_people.tool.Constant.appIconByNames[theme_id][9]);
		}
		return bit;
	}

	/**
	 * Uses the last-modified time of the APK at sourceDir as the install date; File.lastModified
	 * gives 0 for a missing file, so such an app sorts as the oldest.
	 */
	static Date getDateFromResolveInfo(ResolveInfo info) {
		File f;
		Date instDate;
		if (info.activityInfo != null) {
			f = new File(info.activityInfo.applicationInfo.sourceDir);
			instDate = new Date(f.lastModified());
		} else {
			f = new File(info.serviceInfo.applicationInfo.sourceDir);
			instDate = new Date(f.lastModified());
		}
		return instDate;
	}

	/**
	 * Stores the fix, formats the coordinates and asks the geocoder for one address;
	 * locate_success is set only when an address comes back, and any geocoder error is just
	 * logged. The weather refresh runs for every non-null fix, even when the address lookup
	 * failed.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			myLocation = location;
			try {
				latitude = Location.convert(location.getLatitude(),
						Location.FORMAT_MINUTES);
				longitude = Location.convert(location.getLongitude(),
						Location.FORMAT_MINUTES);
				List<Address> listAddr = geocoder.getFromLocation(
						location.getLatitude(), location.getLongitude(), 1);
				if (listAddr != null && listAddr.size() != 0) {
					Address addr = listAddr.get(0);
					country = addr.getCountryName();
					admin = addr.getAdminArea();
					local = addr.getLocality();
					locate_success = true;
				} else {
					Log.i("0928", "error, get 0 city");
				}
			} catch (Exception ex) {
				Log.i("0928", "error " + ex.toString());
			}
			Log.i("1114", "location success");
			weather.refreshWeather();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Shows the purchase dialog on every sixth call by the stored counter, and both branches
	 * increment and save it. Example: stored 0 shows and saves 1, the next five calls only count,
	 * and 6 shows again.
	 */
	public void showTimeLimitDialogBefore10Days() {
		show_time_limit_time = preferences.getInt("show_time_limit_time",
				show_time_limit_time);
		if (show_time_limit_time % 6 == 0) {
			show_time_limit_time++;
			editor.putInt("show_time_limit_time", show_time_limit_time);
			editor.commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = getLayoutInflater().inflate(
					R.layout.activity_time_limit, null);
			builder.setView(view);
			// Any earlier dialog is dismissed first, so alertDialog tracks only one, which
			// queryProductsCall and onClick later close.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = builder.create();
			alertDialog.show();
			TextView time_limit_text = (TextView) view
					.findViewById(R.id.time_limit_text);
			String text = "<font color=\"#00bf12\">" + "Dear friends , "
					+ "</font>" + " Advance version , "
					+ "<font color=\"#00bf12\">"
					+ " please buy using google play , </font>"
					+ " thank you ^ _ ^";
			time_limit_text.setText(Html.fromHtml(text));
			TextView time_limit_ensure = (TextView) view
					.findViewById(R.id.time_limit_bnt);
			// The button is handled by the time_limit_bnt case of onClick, which starts the
			// purchase.
			time_limit_ensure.setOnClickListener(this);
		} else {
			show_time_limit_time++;
			editor.putInt("show_time_limit_time", show_time_limit_time);
			editor.commit();
		}
	}

	public void showTimeLimitDialogAfter10Days() {
		show_time_limit_time = preferences.getInt("show_time_limit_time",
				show_time_limit_time);
		// Any integer modulo 1 is 0, so this dialog shows on every call while the counter still
		// advances.
		if (show_time_limit_time % 1 == 0) {
			show_time_limit_time++;
			editor.putInt("show_time_limit_time", show_time_limit_time);
			editor.commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = getLayoutInflater().inflate(
					R.layout.activity_time_limit, null);
			builder.setView(view);
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = builder.create();
			alertDialog.show();
			TextView time_limit_text = (TextView) view
					.findViewById(R.id.time_limit_text);
			String text = "<font color=\"#00bf12\">" + "Dear friends , "
					+ "</font>" + "<font color=\"#00bf12\">"
					+ " please buy using google play , </font>"
					+ " thank you ^ _ ^";
			time_limit_text.setText(Html.fromHtml(text));
			TextView time_limit_ensure = (TextView) view
					.findViewById(R.id.time_limit_bnt);
			time_limit_ensure.setOnClickListener(this);
		} else {
			show_time_limit_time++;
			editor.putInt("show_time_limit_time", show_time_limit_time);
			editor.commit();
		}
	}

	/**
	 * Same one-in-six rhythm and shared counter as the before-date dialog, with text offering one
	 * ad click as an alternative to buying.
	 */
	public void showTimeLimitDialog() {
		show_time_limit_time = preferences.getInt("show_time_limit_time",
				show_time_limit_time);
		if (show_time_limit_time % 6 == 0) {
			show_time_limit_time++;
			editor.putInt("show_time_limit_time", show_time_limit_time);
			editor.commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = getLayoutInflater().inflate(
					R.layout.activity_time_limit, null);
			builder.setView(view);
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = builder.create();
			alertDialog.show();
			TextView time_limit_text = (TextView) view
					.findViewById(R.id.time_limit_text);
			String text = "<font color=\"#00bf12\">" + "Dear friends , "
					+ "</font>" + "you need" + "<font color=\"#00bf12\">"
					+ " click in advertisement 1 time " + "</font>" + "or"
					+ "<font color=\"#00bf12\">"
					+ " please buy using google play , </font>"
					+ " thank you ^ _ ^";
			time_limit_text.setText(Html.fromHtml(text));
			TextView time_limit_ensure = (TextView) view
					.findViewById(R.id.time_limit_bnt);
			time_limit_ensure.setOnClickListener(this);
		} else {
			show_time_limit_time++;
			editor.putInt("show_time_limit_time", show_time_limit_time);
			editor.commit();
		}
	}

	/**
	 * Shown without any counter check; onCreate calls it once per new day.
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
		String text = "Dear friends , " + "<font color=\"#00bf12\">"
				+ "  Advance Version" + "  is Very Good , ^ _ ^ </font>";
		time_limit_text.setText(Html.fromHtml(text));
		TextView time_limit_ensure = (TextView) view
				.findViewById(R.id.time_limit_bnt);
		time_limit_ensure.setOnClickListener(this);
	}

	/**
	 * Also unconditional; gotobuy and the buy_layout click use it when the product is not bought.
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
		String text = "Dear friends , " + "<font color=\"#00bf12\">"
				+ "  Advance Version" + " is Very Good , ^ _ ^  .</font>";
		time_limit_text.setText(Html.fromHtml(text));
		TextView time_limit_ensure = (TextView) view
				.findViewById(R.id.time_limit_bnt);
		time_limit_ensure.setOnClickListener(this);
	}

	/**
	 * Returns false while billing is not set up.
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
	 * A successful query sets query_is_ok, stores whether the product is owned and closes the
	 * purchase dialog if it is. A failed query clears query_is_ok, so onResume skips its haveBuy
	 * checks.
	 */
	@Override
	public void queryProductsCall(boolean state, String info) {
		if (state) {
			com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = true;
			Log.i("0715", "query success");
			boolean have_buy = haveBuy(productId_1);
			com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = have_buy;
			if (editor != null) {
				editor.putBoolean("have_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
				editor.commit();
			}
			Log.i("0715", "have_buy " + have_buy);
			if (have_buy && alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		} else {
			Log.i("0715", "query fail");
			com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
		}
	}

	/**
	 * Stores the result either way, so a failure sets have_buy_static false, and shows a message
	 * through mHandler; the Message carries no data, the text travels in msgString.
	 */
	@Override
	public void buyProductCall(boolean buyState, String productId) {
		if (buyState) {
			Log.i("0415", "buy success");
			com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = true;
			if (editor != null) {
				editor.putBoolean("have_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
				editor.commit();
			}
			msgString = "<font color=\"#00bf12\">" + "Buy Success" + "</font>"
					+ "  ,  ^ _ ^";
			Message message = Message.obtain();
			mHandler.sendMessage(message);
		} else {
			Log.i("0415", "buy fail");
			com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = false;
			if (editor != null) {
				editor.putBoolean("have_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
				editor.commit();
			}
			msgString = "<font color=\"#00bf12\">"
					+ "Buy Fail,please try again" + "</font>" + "  ,  ^ _ ^";
			Message message = Message.obtain();
			mHandler.sendMessage(message);
		}
	}

	/**
	 * A cancelled order clears the purchase flag in memory and in preferences.
	 */
	@Override
	public void destroyOrderCall(boolean state, String productId) {
		if (state) {
			com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = false;
			if (editor != null) {
				editor.putBoolean("have_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
				editor.commit();
			}
		}
	}

	/**
	 * buy_layout restarts billing and shows the upsell dialog when not bought, else reports the
	 * purchase. time_limit_bnt starts the purchase when billing is ready and the product is not
	 * owned, otherwise asks to open the store app; the dialog closes in both cases.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_layout: {
			com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = preferences
					.getBoolean("have_buy_static",
							com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
			if (!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
				com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
				m_GoogleIAB
						.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
				showTimeLimitDialog2();
				break;
			}
			msgString = "<font color=\"#00bf12\">" + "Have Buy" + "</font>"
					+ " ,  ^ _ ^";
			Message message = Message.obtain();
			mHandler.sendMessage(message);
			break;
		}
		case R.id.time_limit_bnt:
			if (m_GoogleIAB != null) {
				if (m_GoogleIAB.isInItOk()
						&& com.lanvolin.s6_edge_people.tool.Constant.query_is_ok) {
					if (!haveBuy(productId_1)) {
						m_GoogleIAB.buyProduct(productId_1);
					}
				} else {
					msgString = "Please install and open "
							+ "<font color=\"#00bf12\">" + "Google Play"
							+ "</font>" + " and connect network, ^ _ ^";
					Message message = Message.obtain();
					mHandler.sendMessage(message);
				}
			} else {
				msgString = "Please install and open "
						+ "<font color=\"#00bf12\">" + "Google Play"
						+ "</font>" + " and connect network ,  ^ _ ^";
				Message message = Message.obtain();
				mHandler.sendMessage(message);
			}
			alertDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Same logic as the buy_layout click, for callers outside this activity's views.
	 */
	public void gotobuy() {
		com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = preferences
				.getBoolean("have_buy_static",
						com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
		if (!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) {
			com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
			m_GoogleIAB.initIAB(com.lanvolin.s6_edge_people.tool.Constant.Key);
			showTimeLimitDialog2();
		} else {
			msgString = "<font color=\"#00bf12\">" + "Have Buy" + "</font>"
					+ " ,  ^ _ ^";
			Message message = Message.obtain();
			mHandler.sendMessage(message);
		}
	}

	/**
	 * register home KEY Receiver
	 */
	private void registerHomeKeyReceiver(Context context) {
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the home key is pressed, among other
		// cases; onDestroy unregisters the receiver.
		mHomeKeyReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(mHomeKeyReceiver, homeFilter);
	}

	/**
	 * unRegister home key receiver
	 */
	private void unregisterHomeKeyReceiver(Context context) {
		// Skips the call when nothing was registered.
		if (null != mHomeKeyReceiver) {
			context.unregisterReceiver(mHomeKeyReceiver);
		}
	}

	public GoogleIAB m_GoogleIAB = null;
	public ArrayList<String> productList = null;
	/**
	 * The only product that is queried, checked and bought.
	 */
	public String productId_1 = "com.example.edge.item01";
	/**
	 * Single tracked time-limit dialog; each show method dismisses the previous one before
	 * creating its own.
	 */
	private AlertDialog alertDialog = null;
	/**
	 * Text for the next message, set before sending and cleared once shown.
	 */
	private String msgString = "";
	/**
	 * Drops the message when the text is empty or cleanDialog does not exist yet; otherwise shows
	 * the text and clears it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msgString == null || cleanDialog == null
					|| TextUtils.isEmpty(msgString)) {

			} else {
				cleanDialog.showCleanDialog(msgString);
				msgString = "";
			}
		}
	};

	// PopupWindow that closes the edge when dismissed
	public class MyPopupWindow extends PopupWindow {

		/**
		 * i and j are the popup width and height in pixels; focus is passed straight to
		 * PopupWindow.
		 */
		public MyPopupWindow(View popupWindow_view, int i, int j,
				boolean focus) {
			super(popupWindow_view, i, j, focus);
		}

		/**
		 * super.dismiss runs first, so close_edge sees the popup as not showing and does not
		 * dismiss it a second time.
		 */
		@Override
		public void dismiss() {
			Log.i("0117", "dismiss");
			super.dismiss();

			close_edge();
		}

	}

	/**
	 * Root FrameLayout of activity_main; holds HomeView and, while active, the GL water view.
	 */
	public FrameLayout container;
}
