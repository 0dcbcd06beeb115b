/*
 * Seeds default apps into a provider-backed store and builds the map from "package:class" keys to
 * drawable resource ids for the current icon theme in Constant.type_icon. The constructor first
 * records every launcher activity in all_apps, which both later passes rely on, then seeds the ten
 * grid slots only when the store is empty, and finally fills the icon map. Both passes resolve a
 * fixed 5x2 grid of intents to the first matching activity and can swap it for a launcher entry
 * from the same package. change_icons re-runs only the mapping step, and unBind closes the
 * provider's database.
 */
package com.lanvolin.s6_edge_people.lib;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.tool.Constant;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DefaultAppsLoader {
	private Context mContext;
	private AppEdgeProvider easyProvider;
	/**
	 * Captured once in the constructor; change_icons reuses it, so apps installed later are not
	 * seen until a new loader is made.
	 */
	private List<ResolveInfo> all_apps;
	private boolean debug=true;

	public DefaultAppsLoader(Context cxt,ConcurrentSkipListMap<String, Integer> mApps_icon_id) {
		mContext = cxt;

		easyProvider = new AppEdgeProvider(mContext);
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		all_apps = mContext.getPackageManager().queryIntentActivities(
				mainIntent, 0);
		// Seeding happens only when the store reports no rows, so rows already present are not
		// rewritten on each construction.
		if (doWeHaveDatabase() == false) {
			loadDataIntoDatabase();
			if(debug){
				for (ResolveInfo tmp : all_apps){
					Log.i("0323", getStringNameFromResolveInfo(tmp));
				}
			}
		}
		// Runs on every construction, after all_apps has been filled.
		doMapToDrawableId(mApps_icon_id);
	}

	private boolean doWeHaveDatabase() {
		if (null == easyProvider)
			easyProvider = new AppEdgeProvider(mContext);
		// getNewRowId is read as a row count and cast to int; anything above 0 means the store is
		// already filled.
		int count = (int) easyProvider.getNewRowId();
		return (count > 0);
	}

	/**
	 * Calls fillEmptyApps first, then writes one AppInfo for each grid cell whose intent resolves.
	 * The cell in row i, column j goes to screen 2, position i * 2 + j; for example row 3, column
	 * 1 lands at position 7.
	 */
	public void loadDataIntoDatabase() {
		easyProvider.fillEmptyApps();
		/*
		 * 总共是5*2的排列。5个起始序号为 0, 2, 4, 6, 8
		 */

		Intent i_sms = null;
		// If parsing fails, i_sms stays null and its grid cell is skipped by the null check in the
		// loop below.
		try {
			i_sms = Intent.parseUri(
					"smsto:" + "5550100" + "#"
							+ "Intent;action=android.intent.action.SENDTO;"
							+ "launchFlags=0x10000000;end", 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		Intent i_email = new Intent(android.content.Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + "xxx" + "@" + "abc.com"));
		Intent i_contact = new Intent();
		i_contact.setAction(Intent.ACTION_VIEW);
		i_contact.setData(Contacts.People.CONTENT_URI);
		Intent i_phone = new Intent(Intent.ACTION_DIAL);
		i_phone.setData(Uri.parse("tel:" + 231));
		Intent i_picture = new Intent(Intent.ACTION_GET_CONTENT);
		i_picture.addCategory(Intent.CATEGORY_OPENABLE);
		i_picture.setType("image/*");
		Intent i_calendar = new Intent();
		ComponentName cn;
		// Build.VERSION.SDK is a string, so it is parsed before comparing; API level 8 and above
		// use the first calendar component, older levels the second.
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			cn = new ComponentName("com.android.calendar",
					"com.android.calendar.LaunchActivity");
		} else {
			cn = new ComponentName("com.google.android.calendar",
					"com.android.calendar.LaunchActivity");
		}
		i_calendar.setComponent(cn);
		Intent i_time = new Intent();
		i_time.setClassName("com.android.deskclock",
				"com.android.deskclock.deskclock");
		Intent i_calculator = new Intent();
		i_calculator.setClassName("com.android.calculator2",
				"com.android.calculator2.Calculator");
		Intent i_internet = new Intent();
		i_internet.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("http://www.cnblogs.com");
		i_internet.setData(content_url);
		Intent i_calllog = new Intent();
		i_calllog.setAction(Intent.ACTION_CALL_BUTTON);
		Intent i_music = new Intent(Intent.ACTION_VIEW);
		i_music.setDataAndType(Uri.parse("file://"
				+ Environment.getExternalStorageDirectory() + "/a.MP3"),
				"audio/MP3");
		Intent i_camera = new Intent("android.media.action.IMAGE_CAPTURE");
		i_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/cwj" + ".jpg")));
		Intent i_record = new Intent();
		i_record.setType("audio/*");
		i_record.setAction(Intent.ACTION_GET_CONTENT);
		i_record.putExtra("return-data", true);
		Intent i_file = new Intent(Intent.ACTION_GET_CONTENT);
		i_file.setType("*/*");
		i_file.addCategory(Intent.CATEGORY_OPENABLE);
		Intent i_setting = new Intent(Settings.ACTION_SETTINGS);
		Intent i_weixin = new Intent();
		i_weixin.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

		// Rows are i and columns j; the null in the last row leaves position 9 as fillEmptyApps
		// left it.
		Intent intents[][] = { { i_contact, i_sms }, { i_phone, i_picture },
				{ i_internet, i_email }, { i_setting, i_camera },
				{ i_calendar, null } };
		boolean need_ensures[][] = { { false, true }, { false, true },
				{ true, true }, { true, true }, { true, false } }; // 因为部分手机，比如联想，或者一些用户自己安装的软件，可能会向系统注册queryIntentActivities方法，
																		// 使得无论怎么样都能调用成功。
																		// 这样拿到的是伪造的，系统内当前没有这个apps
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 2; j++) {
				if (intents[i][j] != null) {
					List<ResolveInfo> alltmp = mContext.getPackageManager()
							.queryIntentActivities(intents[i][j], 0);
					if(debug){
						for (ResolveInfo tmp : alltmp){
							Log.i("0318", i+" "+j+" "+"packageName "+tmp.activityInfo.packageName+" className "+tmp.activityInfo.name);
						}
					}
					// When no activity resolves, that position is not written at all.
					if (alltmp != null && alltmp.size() > 0) {
						ResolveInfo tmp = alltmp.get(0);

						// When the flag is set, the first resolved activity is compared with the
						// launcher list. The first launcher entry of the same package replaces it
						// if the class names differ, so the stored class is one that appears in
						// the launcher list. If no launcher entry shares the package, the resolved
						// activity is kept.
						if (need_ensures[i][j]) {
							for (ResolveInfo ensure : all_apps) {
								if (getPackageNameFromResolveInfo(tmp).equals(
										getPackageNameFromResolveInfo(ensure))) {
									if (!getClassNameFromResolveInfo(tmp)
											.equals(getClassNameFromResolveInfo(ensure))) {
										tmp = ensure;
									}
									// Stops at the first launcher entry of the matching package,
									// even when that package has several launcher activities.
									break;
								}
							}
						}

						if (debug) {
							Log.i("0318", i+" "+j+" "+
									getPackageNameFromResolveInfo(tmp) + " "
											+ getClassNameFromResolveInfo(tmp));
						} 
						AppInfo newApp = new AppInfo();
						newApp.setPackageName(getPackageNameFromResolveInfo(tmp));
						newApp.setClassName(getClassNameFromResolveInfo(tmp));
						newApp.setScreen(2);
						newApp.setPosition(i * 2 + j);
						easyProvider.updateAppInfo(newApp);
					}
				}
			}
		}

	}

	//	获取PackageName
	public static String getPackageNameFromResolveInfo(ResolveInfo tmp) {
		// Prefers activityInfo and falls back to serviceInfo; the "" + concatenation turns a null
		// package name into the text "null" rather than a null reference.
		return (tmp.activityInfo !=null?    ""+tmp.activityInfo.packageName:""+tmp.serviceInfo.packageName);
	}

//	获取ClassName
	public static String getClassNameFromResolveInfo(ResolveInfo tmp) {
		return (tmp.activityInfo!=null?""+tmp.activityInfo.name:""+tmp.serviceInfo.name);
	}

	/**
	 * Gives "package/class", used only for logging.
	 */
	public static String getStringNameFromResolveInfo(ResolveInfo tmp) {
		return (tmp.activityInfo !=null?tmp.activityInfo.packageName+"/"+tmp.activityInfo.name:tmp.serviceInfo.packageName+"/"+tmp.serviceInfo.name);
	}

	public void unBind() {
		if (easyProvider != null) {
			easyProvider.closeDatabase();
		}
	}

	/**
	 * Theme 2 empties the map and returns, so no custom ids are used. Other themes run two passes:
	 * a keyword pass over every launcher activity, then the grid pass, which writes afterwards and
	 * so replaces a keyword entry with the same key. Keys from an earlier call are removed only by
	 * theme 2, or replaced when the same key is written again.
	 */
	public void doMapToDrawableId(ConcurrentSkipListMap<String, Integer> mApps_icon_id) {
		if(Constant.type_icon==2){
			mApps_icon_id.clear();
	        return ;
	    }
		/*
		 * 总共是5*2的排列。5个起始序号为 0, 2, 4, 6, 8
		 */

		Intent i_sms = new Intent("android.intent.action.SENDTO",
				Uri.parse("smsto:" + "5550100"));
		Intent i_email = new Intent(android.content.Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + "xxx@abc.com"));
		Intent i_contact = new Intent();
		i_contact.setAction(Intent.ACTION_VIEW);
		i_contact.setData(Contacts.People.CONTENT_URI);
		Intent i_phone = new Intent(Intent.ACTION_DIAL);
		i_phone.setData(Uri.parse("tel:" + 231));
		Intent i_picture = new Intent(Intent.ACTION_GET_CONTENT);
		i_picture.addCategory(Intent.CATEGORY_OPENABLE);
		i_picture.setType("image/*");
		Intent i_calendar = new Intent();
		ComponentName cn;
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			cn = new ComponentName("com.android.calendar",
					"com.android.calendar.LaunchActivity");
		} else {
			cn = new ComponentName("com.google.android.calendar",
					"com.android.calendar.LaunchActivity");
		}
		i_calendar.setComponent(cn);
		Intent i_time = new Intent();
		i_time.setClassName("com.android.deskclock",
				"com.android.deskclock.deskclock");
		Intent i_calculator = new Intent();
		i_calculator.setClassName("com.android.calculator2",
				"com.android.calculator2.Calculator");
		Intent i_internet = new Intent();
		i_internet.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("http://www.cnblogs.com");
		i_internet.setData(content_url);
		Intent i_calllog = new Intent();
		i_calllog.setAction(Intent.ACTION_CALL_BUTTON);
		Intent i_music = new Intent(Intent.ACTION_VIEW);
		i_music.setDataAndType(Uri.parse("file://"
				+ Environment.getExternalStorageDirectory() + "/a.MP3"),
				"audio/MP3");
		Intent i_camera = new Intent("android.media.action.IMAGE_CAPTURE");
		i_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/cwj" + ".jpg")));
		Intent i_record = new Intent();
		i_record.setType("audio/*");
		i_record.setAction(Intent.ACTION_GET_CONTENT);
		i_record.putExtra("return-data", true);
		Intent i_file = new Intent(Intent.ACTION_GET_CONTENT);
		i_file.setType("*/*");
		i_file.addCategory(Intent.CATEGORY_OPENABLE);
		Intent i_setting = new Intent(Settings.ACTION_SETTINGS);
		Intent i_weixin = new Intent();
		i_weixin.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

		// This grid differs from the seeding one: the calendar sits in the second column of the
		// last row and the first column is empty.
		Intent intents[][] = { { i_contact, i_sms }, { i_phone, i_picture },
				{ i_internet, i_email }, { i_setting, i_camera },
				{ null, i_calendar } };
		boolean need_ensures[][] = { { false, true }, { false, true },
				{ true, true }, { true, true }, { true, true } };
		// Filled only in the grid pass, which runs after the keyword pass, so it is still empty
		// while the keyword loop checks it.
		List<String> have_ensure_package = new ArrayList<String>();
		for (ResolveInfo tmp : all_apps) {
			String package_name = getPackageNameFromResolveInfo(tmp);
			
			int drawable_id=-1;
 
			if (!have_ensure_package.contains(package_name)) {
				
				// The test is on the package name only, and the first matching substring wins, so
				// the order of the branches matters. A package containing "usic" and no earlier
				// keyword gets column 9 of the current theme's row in appIconByNames. The branches
				// from "acebook" onward apply only to themes 6 and 7.
				if (tmp.activityInfo.packageName.contains("mail")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][0];
				} else if (tmp.activityInfo.packageName.contains("ideo")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][1];
				} else if (tmp.activityInfo.packageName.contains("alcu")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][2];
				} else if (tmp.activityInfo.packageName.contains("ealth")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][3];
				} else if (tmp.activityInfo.packageName.contains("oice")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][4];
				} else if (tmp.activityInfo.packageName.contains("clock")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][5];
				} else if (tmp.activityInfo.packageName.contains("samsungapps")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][6];
				} else if (tmp.activityInfo.packageName.contains("vlingo")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][7];
				} else if (tmp.activityInfo.packageName.contains("themechooser")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][8];
				} else if (tmp.activityInfo.packageName.contains("usic")) {
					drawable_id = Constant.appIconByNames[Constant.type_icon][9];
				} else if (Constant.type_icon==6 && tmp.activityInfo.packageName.contains("acebook")) {
					drawable_id = R.drawable.facebook;
				} else if (Constant.type_icon==6 && tmp.activityInfo.packageName.contains("aps")) {
					drawable_id = R.drawable.maps;
				} else if (Constant.type_icon==6 && tmp.activityInfo.packageName.contains("twitter")) {
					drawable_id = R.drawable.twitter;
				} else if (Constant.type_icon==7 && tmp.activityInfo.packageName.contains("acebook")) {
					drawable_id = R.drawable.facebook;
				} else if (Constant.type_icon==7 && tmp.activityInfo.packageName.contains("aps")) {
					drawable_id = R.drawable.twitter;
				} else if (Constant.type_icon==7 && tmp.activityInfo.packageName.contains("twitter")) {
					drawable_id = R.drawable.twitter;
				} else if (Constant.type_icon==7 && tmp.activityInfo.packageName.contains("whatsapp")) {
					drawable_id = R.drawable.skype;
				} else if (Constant.type_icon==7 && tmp.activityInfo.packageName.contains("skype")) {
					drawable_id = R.drawable.skype;
				}

				String key = getPackageNameFromResolveInfo(tmp)
						+ ":" + getClassNameFromResolveInfo(tmp);
				
				// A drawable_id still at -1 means no keyword matched, and nothing is stored for
				// that activity.
				if (drawable_id != -1) {
					mApps_icon_id.put(key, Integer.valueOf(drawable_id));
				} 
				
			}
		}
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 2; j++) {
				if (intents[i][j] != null) {
					List<ResolveInfo> alltmp = mContext.getPackageManager()
							.queryIntentActivities(intents[i][j], 0);
					if(debug){
					for (ResolveInfo tmp : alltmp){
						Log.i("03181", i+" "+j+" "+"packageName "+tmp.activityInfo.packageName+" className "+tmp.activityInfo.name);
					}}
					if (alltmp != null && alltmp.size() > 0) {
						ResolveInfo tmp = alltmp.get(0);

						if (need_ensures[i][j]) {
							for (ResolveInfo ensure : all_apps) {
								if (getPackageNameFromResolveInfo(tmp).equals(
										getPackageNameFromResolveInfo(ensure))) {
									if (!getClassNameFromResolveInfo(tmp)
											.equals(getClassNameFromResolveInfo(ensure))) {
										tmp = ensure;
									}
									break;
								}
							}
						}

						if (debug) {
							Log.i("0318", i+" "+j+" "+getPackageNameFromResolveInfo(tmp) + " "
									+ getClassNameFromResolveInfo(tmp));
						} 
						have_ensure_package.add(getPackageNameFromResolveInfo(tmp));
						String key = getPackageNameFromResolveInfo(tmp)
								+ ":" + getClassNameFromResolveInfo(tmp);
						// The id comes from the current theme's table, indexed by the same grid
						// cell [i][j]. A theme value other than 0, 1 or 3 to 7 writes nothing
						// here.
						if(Constant.type_icon==0){
							mApps_icon_id.put(key,
									Integer.valueOf(Constant.appIconsId[i][j]));
						}else if(Constant.type_icon==1){
							mApps_icon_id.put(key,
									Integer.valueOf(Constant.appIconsIdIos[i][j]));
						}else if(Constant.type_icon==3){
							mApps_icon_id.put(key,
									Integer.valueOf(Constant.appIconsIdCartoon[i][j]));
						}else if(Constant.type_icon==4){
							mApps_icon_id.put(key,
									Integer.valueOf(Constant.appIconsIdCartoon_z[i][j]));
						}else if(Constant.type_icon==5){
							mApps_icon_id.put(key,
									Integer.valueOf(Constant.appIconsIdCartoon_s[i][j]));
						}else if(Constant.type_icon==6){
							mApps_icon_id.put(key,
									Integer.valueOf(Constant.appIconsIdAroma[i][j]));
						}else if(Constant.type_icon==7){
							mApps_icon_id.put(key,
									Integer.valueOf(Constant.appIconsIdFuture[i][j]));
						}
						
					}
				}
			}
		}
	}
	/**
	 * Rebuilds the map for the current Constant.type_icon, using the all_apps list captured when
	 * this loader was made.
	 */
	public void change_icons(ConcurrentSkipListMap<String, Integer> mApps_icon_id) {
		doMapToDrawableId(mApps_icon_id);
	}
}
