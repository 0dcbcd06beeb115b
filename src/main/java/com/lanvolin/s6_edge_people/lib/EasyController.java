/*
 * Application object that holds the launcher's shared state. On start it maps the theme index to
 * icon type and wallpaper defaults, then overlays settings stored in the "edge" preferences onto
 * static Constant fields. It also builds a ten-slot favorites list from AppEdgeProvider and fills
 * maps of installed apps through a background AsyncTask. Package broadcasts and locale changes
 * route through startAsyncTask, which starts a load or queues a single rerun. Every finished load
 * and every map edit sends an ACTION_UPDATE_DATA broadcast so listening views can refresh.
 */
package com.lanvolin.s6_edge_people.lib;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.tool.Constant;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class EasyController extends Application {

	public static final String TAG = "EasyLauncher.EasyController";
	private static final boolean DEBUGGABLE = false;
	public static int CENTRE_SCREEN_POSITION;
	public static int mIconDpi;
	/**
	 * Set by the constructor, so getInstance returns null until the framework has created this
	 * Application.
	 */
	private static EasyController mEasyController;
	public static int mListIconDpi;
	public static final boolean USE_SECRET_BOX = false;
	public static int APPS_SCREEN_POSITION;
	public static int CONTACT_SCREEN_POSITION;
	public static int CONTACT_WIDGET_POSITION;
	public static String ACTION_UPDATE_DATA = "UPdateListData";
	DefaultAppsLoader mDefaultHomeApps;
	/**
	 * mOtherAppsList is keyed "appName:packageName" by addAppToMap and removefromMap, and uses
	 * plain String order. All three maps are filled by Lib.getApplicationsWithClass on the loader
	 * thread, so they must stay concurrent.
	 */
	public ConcurrentSkipListMap<String, AppInfo> mOtherAppsList, mOtherAppsList1, mOtherAppsList2;
	/**
	 * Keyed "packageName:className" (see loadCurrentApp) and ordered by MyComparator. The same
	 * instance is shared with DefaultAppsLoader and the loader task.
	 */
	public ConcurrentSkipListMap<String, Integer> mApps_icon_id;
	/**
	 * Static flag that collapses any number of reload requests made during a running load into one
	 * extra pass.
	 */
	static boolean reRunTask = false;
	/**
	 * Holds the display language after onCreate; after a configuration change it holds the
	 * locale's toString form.
	 */
	public static String mCurrentLanguage = "";
	/**
	 * Used by MyComparator; recreated on language change because Collator.getInstance picks up the
	 * current default locale.
	 */
	private static  Collator  sCollator = Collator.getInstance();
	private boolean doesMoreApps_exist;
	public static int START_POSITION_WIDGET_CENTRE_SCREEN; 
	public static int APPS_FRAGMENT_DEFAULT_APPS_COUNT = 0;
	public static int CENTER_FRAGMENT_APPS_COUNT = 0;
	public static final String[] VIEW_TYPE={"EASY_CLOCK"};

	public static final String PREFS = "com.sec.android.app.easylauncher.prefs";
	public static final String PREFS_CONTACT_EDIT = "PrefContactEdit";
	public static final String PREFS_CONTACT_DISABLE = "PrefContactDisable";
	/**
	 * Opened on the private "edge" file in onCreate; null before that, so load() must not run
	 * earlier.
	 */
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor; 

	

	public int getResult() {
		return result;
	}

	public Intent getIntent() {
		return intent;
	}



	public void setResult(int result) {
		this.result = result;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	
	/**
	 * The framework constructs the Application once per process, which makes this the instance
	 * getInstance hands out.
	 */
	public EasyController() {
		mEasyController = this;
	}

	public static EasyController getInstance() {
		return mEasyController;
	}
	
	/**
	 * Refreshes icons on DefaultAppsLoader when both it and the id map exist. It forces a rebuild
	 * of the favorites list and renews the collator. It then empties the app map and requests a
	 * reload, so the list is empty until the task finishes.
	 */
	public void change_icons(){
		if(mApps_icon_id!=null&&mDefaultHomeApps!=null)mDefaultHomeApps.change_icons(mApps_icon_id);
		loadFromFavorites(true);
		sCollator = Collator.getInstance();
		mOtherAppsList.clear();
		startAsyncTask();
	}
	
	/**
	 * Reads each setting on a new thread, using the current Constant value as the default, so a
	 * missing key keeps whatever initTheme set. Values may change after onCreate has returned;
	 * code needing one immediately must read it directly, as onCreate does for type_icon.
	 */
	public void load(){
		new Thread(new Runnable(){
		@Override
		public void run() {
			Constant.have_buy_static = preferences.getBoolean("have_buy_static", Constant.have_buy_static);
			Constant.right = preferences.getBoolean("right", Constant.right);
			Constant.local_wallpaper = preferences.getString("local_wallpaper", Constant.local_wallpaper);
			Constant.local_wallpaper_enable = preferences.getBoolean("local_wallpaper_enable", Constant.local_wallpaper_enable);
			Constant.support_wallpaper = preferences.getBoolean("support_wallpaper", Constant.support_wallpaper);
			Constant.wallpaper_id = preferences.getInt("wallpaper_id", Constant.wallpaper_id);
			Constant.type_icon = preferences.getInt("type_icon", Constant.type_icon);
			Constant.skype_hot = preferences.getBoolean("skype_hot", Constant.skype_hot);
			Constant.viber_hot = preferences.getBoolean("viber_hot", Constant.viber_hot);
			Constant.tele_hot =  preferences.getBoolean("tele_hot", Constant.tele_hot);
			Constant.phone_hot = preferences.getBoolean("phone_hot", Constant.phone_hot);
			Constant.email_hot = preferences.getBoolean("email_hot", Constant.email_hot);
			Constant.message_hot = preferences.getBoolean("message_hot", Constant.message_hot);
			Constant.whatsapp_hot = preferences.getBoolean("whatsapp_hot", Constant.whatsapp_hot);
			Constant.color_notification_position = preferences.getInt("color_notification_position", Constant.color_notification_position);
			Constant.notifaction_width = preferences.getInt("notifaction_width", Constant.notifaction_width);
			Constant.support_alpha = preferences.getBoolean("support_alpha", Constant.support_alpha);
			Constant.support_wave = preferences.getBoolean("support_wave", Constant.support_wave);
			Constant.support_in_out = preferences.getBoolean("support_in_out", Constant.support_in_out);
			Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
			Constant.have_yinxiao = preferences.getBoolean("have_yinxiao", Constant.have_yinxiao);
			Constant.rocket_is_open_or_not = preferences.getBoolean("rocket_is_open_or_not", Constant.rocket_is_open_or_not);
			Constant.is_s6_effect = preferences.getBoolean("is_s6_effect", Constant.is_s6_effect);
			Constant.show_name = preferences.getBoolean("show_name", Constant.show_name);
			Constant.color_edge_position = preferences.getInt("color_edge_position", Constant.color_edge_position);
			Constant.color_edge_position_for_edge = preferences.getInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
			Constant.edge_type_is_circle = preferences.getBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
			Constant.edge_type_is_pink_love = preferences.getBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
			Constant.size_circle = preferences.getFloat("size_circle", Constant.size_circle);
			Constant.size_edge = preferences.getFloat("size_edge", Constant.size_edge);
			Constant.alpha_edge = preferences.getInt("alpha_edge", Constant.alpha_edge);
			Constant.support_app_edge = preferences.getBoolean("support_app_edge", Constant.support_app_edge);
			Constant.support_tool_edge = preferences.getBoolean("support_tool_edge", Constant.support_tool_edge);
			Constant.support_splanner_edge = preferences.getBoolean("support_splanner_edge", Constant.support_splanner_edge);
			Constant.support_weather_edge = preferences.getBoolean("support_weather_edge", Constant.support_weather_edge);
		}}).start();
	}

	/**
	 * Maps theme indexes 0 to 6 to an icon type, wallpaper support and wallpaper id; any other
	 * index leaves all three unchanged. Example: theme 4 gives type_icon 6, wallpaper off and
	 * wallpaper_id 6. Themes 1 and 5 share wallpaper 4. Stored preferences override these defaults
	 * afterwards.
	 */
	public void initTheme() {
		switch (com.smart.my3dlauncher6.util.Constant.theme) {
		case 0:
			Constant.type_icon = 0;
			Constant.support_wallpaper = true;
			break;
		case 1:
			Constant.type_icon = 1;
			Constant.support_wallpaper = true;
			break;
		case 2:
			Constant.type_icon = 4;
			Constant.support_wallpaper = true;
			break;
		case 3:
			Constant.type_icon = 5;
			Constant.support_wallpaper = true;
			break;
		case 4:
			Constant.type_icon = 6;
			Constant.support_wallpaper = false;
			break;
		case 5:
			Constant.type_icon = 2;
			Constant.support_wallpaper = true;
			break;
		case 6:
			Constant.type_icon = 7;
			Constant.support_wallpaper = true;
			break;
		default:
			break;
		}
		switch (com.smart.my3dlauncher6.util.Constant.theme) {
		case 0:
			Constant.wallpaper_id = 0;
			break;
		case 1:
			Constant.wallpaper_id = 4;
			break;
		case 2:
			Constant.wallpaper_id = 3;
			break;
		case 3:
			Constant.wallpaper_id = 5;
			break;
		case 4:
			Constant.wallpaper_id = 6;
			break;
		case 5:
			Constant.wallpaper_id = 4;
			break;
		case 6:
			Constant.wallpaper_id = 7;
			break;
		default:
			break;
		}
	}

	public void onCreate() {
		super.onCreate();
		
		// Theme defaults must be in place before load() so stored values win over them and not the
		// reverse.
		initTheme();

		mIconDpi = setIconDpi();

		// The map must exist before DefaultAppsLoader is built, because the loader receives this
		// same instance.
		mApps_icon_id = new ConcurrentSkipListMap<String, Integer>(new MyComparator());
		preferences = getSharedPreferences("edge", Context.MODE_PRIVATE);
		editor = preferences.edit();
		load();
		// Read synchronously because load() is asynchronous; this way type_icon already holds the
		// stored value when DefaultAppsLoader is constructed below.
		Constant.type_icon = preferences.getInt("type_icon", Constant.type_icon);
		mDefaultHomeApps = new DefaultAppsLoader(this,mApps_icon_id);
		mOtherAppsList = new ConcurrentSkipListMap<String, AppInfo>();
		mOtherAppsList1 = new ConcurrentSkipListMap<String, AppInfo>();
		mOtherAppsList2 = new ConcurrentSkipListMap<String, AppInfo>();
		// register receiver to get notification when applications
		// install/uninstall in device
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a "package:" data URI, and a filter without this scheme would
		// not match them.
		filter.addDataScheme("package");
		getApplicationContext().registerReceiver(mReceiver, filter);

		mCurrentLanguage = getResources().getConfiguration().locale
				.getDisplayLanguage();
		CENTRE_SCREEN_POSITION = getResources().getInteger(
				R.integer.config_centre_screen_posotion);
		APPS_FRAGMENT_DEFAULT_APPS_COUNT =getResources().getInteger(
				R.integer.config_appCountOfAppScreen);
		CENTER_FRAGMENT_APPS_COUNT =getResources().getInteger(
				R.integer.config_appCountOfCentreScreen);
		CONTACT_SCREEN_POSITION = getResources().getInteger(
				R.integer.config_contact_screen_posotion);
		APPS_SCREEN_POSITION = getResources().getInteger(
				R.integer.config_apps_screen_posotion);
		CONTACT_WIDGET_POSITION = getResources().getInteger(
				R.integer.config_contact_widget_posotion);
		START_POSITION_WIDGET_CENTRE_SCREEN = getResources().getInteger(
				R.integer.config_start_posotion_widget_centre_screen);
		// Passing false builds the favorites list only if no earlier code created it.
		loadFromFavorites(false);
	}
	
	/**
	 * Rebuilds the list when it is null or when forced. It starts from ten "Add" placeholders,
	 * then overwrites slots with saved apps from the provider. Each saved app's position must lie
	 * in 0 to 9, or the set call in loadCurrentApp throws.
	 */
	public void loadFromFavorites(boolean need_reload){
		if (Constant.favoriteAppsList == null||need_reload) {
			Constant.favoriteAppsList = new ArrayList<AppInfo>();

			Constant.favoriteAppsList.clear();

			// Empty slots 1 to 10 to begin with
			for (int i = 0; i < 10; i++) {
				AppInfo newApp = getEmptyApp();
				Constant.favoriteAppsList.add(newApp);
			}
			AppEdgeProvider easyProviderLocal = new AppEdgeProvider(this);
			List<AppInfo> allApps = new ArrayList<AppInfo>();
			allApps = easyProviderLocal.getUserSelectedApps(
					"favorites", APPS_SCREEN_POSITION, 10);
			for (AppInfo app : allApps) {
				loadCurrentApp(app);
			}
			easyProviderLocal.closeDatabase();
			
		}
	}

	/**
	 * Placeholder shown in an unused favorites slot. Package, component and class stay null, which
	 * is how a slot is recognised as free.
	 */
	AppInfo getEmptyApp() {
		AppInfo empty = new AppInfo("Add");
		empty.setPackageName(null);
		empty.setComponentName(null);
		empty.setClassName(null);
		Resources r = getResources();
		empty.setAppIcon(r.getDrawable(R.drawable.add_new));
		empty.drawable_id = R.drawable.add_new;
		String emptyAppName = "";
		empty.setAppName(emptyAppName);
		return empty;
	}

	/**
	 * Resolves a stored favorite against the PackageManager for label and icon, then puts it into
	 * its slot. A slot without a package or class, or whose activity no longer exists, is reset to
	 * a placeholder and cleared in the database.
	 */
	private void loadCurrentApp(AppInfo newApp) {
		String packageName = newApp.getPackageName();
		String className = newApp.getClassName();
		int position = newApp.getPosition();
		Log.i("loadCurrentApp", packageName+" "+className+" "+position);
		if (packageName == null || className == null
				|| packageName.length() == 0 || className == "") {
			setEmptyIcon(position);
		} else {
			ComponentName componentName = new ComponentName(packageName,
					className);
			ActivityInfo info = new ActivityInfo();
			PackageManager mPm = this.getPackageManager();
			try {
				info = mPm.getActivityInfo(componentName,
						PackageManager.GET_INTENT_FILTERS);
				Resources res = mPm.getResourcesForActivity(componentName);
				Drawable dr = null;
				if (dr != null)
					newApp.setAppIcon(dr);
				else
					newApp.setAppIcon(res, info.getIconResource());

				newApp.setComponentName(componentName);
				newApp.setAppName(info.loadLabel(mPm).toString());
				EasyController appContext = (EasyController) getApplicationContext();
				// Same "package:class" key format as mApps_icon_id, so a theme icon id found there
				// replaces the default drawable id.
				String key = packageName + ":" + className;
				Integer value = (Integer) appContext.mApps_icon_id.get(key);
				if (value != null) {
					newApp.drawable_id = value;
				}

				Constant.favoriteAppsList.set(newApp.getPosition(), newApp);

			} catch (PackageManager.NameNotFoundException e) {
				setEmptyIcon(position);
			}
		}
	}

	/**
	 * Keeps memory and database consistent: the slot becomes a placeholder and the stored row is
	 * blanked.
	 */
	public void setEmptyIcon(int position) {
		Constant.favoriteAppsList.set(position, getEmptyApp());
		addEmptyEntryToDB(position);
	}

	/**
	 * Writes a row with empty package and class for this position on the apps screen, which
	 * loadCurrentApp later treats as empty. The database is closed after each update.
	 */
	AppInfo addEmptyEntryToDB(final int position) {
		AppInfo newApp = new AppInfo();
		newApp.setPackageName("");
		newApp.setClassName("");
		newApp.setScreen(EasyController.APPS_SCREEN_POSITION);
		newApp.setPosition(position);
		AppEdgeProvider easyProvider = new AppEdgeProvider(this);
		easyProvider.updateAppInfo(newApp);

		if (easyProvider != null)
			easyProvider.closeDatabase();
		return newApp;
	}

	/**
	 * Starts a load unconditionally, unlike startAsyncTask, which avoids overlapping runs.
	 */
	public void loadApps() {
		mLoadApplication = new LoadApplicationLists();
		mLoadApplication.execute("");
		setMoreAppsListState(true);
	}

	/**
	 * An existing key keeps its first AppInfo. The update broadcast is sent even when nothing was
	 * added.
	 */
	void addAppToMap(AppInfo newApp) {
		String key = newApp.getAppName() + ":" + newApp.getPackageName();
		if (!mOtherAppsList.containsKey(key)) {
			mOtherAppsList.put(key, newApp);
		}
		Intent in = new Intent();
		in.setAction(EasyController.ACTION_UPDATE_DATA);
		sendBroadcast(in);
	}

	void removefromMap(AppInfo newApp) {
		String key = newApp.getAppName() + ":" + newApp.getPackageName();

		mOtherAppsList.remove(key);

		Intent in = new Intent();
		in.setAction(EasyController.ACTION_UPDATE_DATA);
		sendBroadcast(in);
	}
	
	
	
	/**
	 * Data strings look like "package:com.example.app", so index 1 after splitting on ":" is the
	 * package name. Any intent without that part is ignored.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String packagename[] = null;
			String details = intent.getDataString();
			if (details != null)
				packagename = details.split(":");
			if (packagename == null || packagename.length <= 1
					|| packagename[1] == null)
				return;
			if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				// checking if uninstalled app is present in map
				for (Map.Entry<String, AppInfo> entry : mOtherAppsList.entrySet()) {
					AppInfo value = (AppInfo) entry.getValue();
					final String key = (String) entry.getKey();
					if (value.getPackageName().equals(packagename[1])) {
						mOtherAppsList.remove(key);
						break;
					}
				}
				// send broadcast to view to update list
				Intent in = new Intent();
				in.setAction(EasyController.ACTION_UPDATE_DATA);
				EasyController.this.sendBroadcast(in);
			} else if (Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {
				Log.i(TAG, "Intent.ACTION_PACKAGE_CHANGED has been called for "
						+ packagename[1]);
				// A changed package empties the whole map; the reload below then rebuilds it.
				// Added, replaced and install actions skip both branches and only trigger the
				// reload.
				mOtherAppsList.clear();
			}
			startAsyncTask();
		}
	};
	
	public  MediaProjectionManager getMediaProjectionManager() {
		return mMediaProjectionManager;
	}

	public  void setMediaProjectionManager(MediaProjectionManager sMediaProjectionManager) {
		mMediaProjectionManager = sMediaProjectionManager;
	}


	private MediaProjectionManager mMediaProjectionManager;
	
	private  Intent intent;
	private  int result;
	
	/**
	 * Unregisters with the same application context used for registration, then drops the app map
	 * and unbinds the default-apps loader.
	 */
	@Override
	public void onTerminate() {
		getApplicationContext().unregisterReceiver(mReceiver);
		if (mOtherAppsList != null)
			mOtherAppsList.clear();
		mOtherAppsList = null;
		if (mDefaultHomeApps != null)
			mDefaultHomeApps.unBind();
		mDefaultHomeApps = null;
		super.onTerminate();
	}

	public void setMoreAppsListState(boolean state) {
		this.doesMoreApps_exist = state;
	}

	public boolean getMoreAppsListState() {
		return this.doesMoreApps_exist;
	}

	LoadApplicationLists mLoadApplication;

	/**
	 * doInBackground fills the shared maps on a worker thread. onPostExecute runs on the main
	 * thread, notifies views, and if a reload was requested meanwhile, starts exactly one more
	 * pass and clears the flag.
	 */
	private class LoadApplicationLists extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			Lib.getApplicationsWithClass(EasyController.this.getApplicationContext(),
					mOtherAppsList, mApps_icon_id, mOtherAppsList1, mOtherAppsList2);
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			Intent in = new Intent();
			in.setAction(EasyController.ACTION_UPDATE_DATA);
			sendBroadcast(in);
			if (reRunTask) {
				mLoadApplication =  new LoadApplicationLists();
				mLoadApplication.execute("");
				reRunTask = false;
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * Keys are split on ":" and their first parts compared. If either first part contains the
	 * other, whitespace is removed from both full keys before collating. Example: "Mail Pro:y" and
	 * "Mail:x" become "MailPro:y" and "Mail:x". An empty first part is contained in every string,
	 * so such keys are always stripped.
	 */
	class MyComparator implements Comparator<String> {
		public int compare(String o1, String o2) {
			String[] appname1 = o1.split(":");
			String[] appname2 = o2.split(":");
			if (appname1[0].contains(appname2[0])
					|| appname2[0].contains((appname1[0]))) {
				o1 = o1.replaceAll("\\s", "");
				o2 = o2.replaceAll("\\s", "");
			}
			return sCollator.compare(o1, o2);
		}
	}

	/**
	 * Reacts only when the language string differs from the stored one. It renews the collator,
	 * empties the app map and reloads, so names sort by the new locale's rules.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Locale locale = newConfig.locale;
		if (mCurrentLanguage != null
				&& !mCurrentLanguage.equals(locale.toString())) {
			sCollator =  Collator.getInstance();
			mOtherAppsList.clear();
			startAsyncTask();
			mCurrentLanguage = locale.toString();
		}
	}

	/**
	 * Returns the density to load icons at so they match grid_app_icon_size. The standard icon
	 * size is scaled by the screen density and rounded up to the next bucket from 120 to 480.
	 * Example: a 72 px target, 48 px standard and 320 dpi give 480, which is above 320 and so maps
	 * to 480. With 60 px, 48 px and 240 dpi the result is 300, which maps to 320. It stays at 240
	 * if the app resources are null.
	 */
	public int setIconDpi() {
		int iconDensityDpi = 240;

		Resources appRes = getResources();
		Resources sysRes = Resources.getSystem();
		// The system display density is stored separately for list icons, regardless of the grid
		// calculation.
		mListIconDpi = sysRes.getDisplayMetrics().densityDpi;
		if (appRes != null) {
			int targetIconSize = appRes.getDimensionPixelSize(R.dimen.grid_app_icon_size);
			int stdIconSize = sysRes.getDimensionPixelSize(android.R.dimen.app_icon_size);
			DisplayMetrics dm = appRes.getDisplayMetrics();
			if (targetIconSize == stdIconSize) {
				iconDensityDpi = dm.densityDpi;
			} else {
				int targetDPI = (int)(targetIconSize / (float) stdIconSize * dm.densityDpi);
				if (targetDPI <= 120) {
					iconDensityDpi = 120;
				} else if (targetDPI <= 160) {
					iconDensityDpi = 160;
				} else if (targetDPI <= 240) {
					iconDensityDpi = 240;
				} else if (targetDPI <= 320) {
					iconDensityDpi = 320;
				} else {
					iconDensityDpi = 480;
				}
			}
		}
		return iconDensityDpi;
	}

	/**
	 * Keeps at most one load running. A request during a pending or running task only sets
	 * reRunTask, and onPostExecute honours it. Otherwise a new task is created, since an AsyncTask
	 * instance can execute only once.
	 */
	void startAsyncTask() {
		if (mLoadApplication != null	&& (mLoadApplication.getStatus() == AsyncTask.Status.RUNNING
			|| mLoadApplication.getStatus() == AsyncTask.Status.PENDING)) {
			reRunTask = true;
		} else {
			setMoreAppsListState(true);
			mLoadApplication = new LoadApplicationLists();
			mLoadApplication.execute("");
		}
	}
}
