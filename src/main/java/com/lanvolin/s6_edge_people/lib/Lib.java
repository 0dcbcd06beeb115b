package com.lanvolin.s6_edge_people.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Map;

public class Lib {

	/**
	 * Loads every launcher activity as an AppInfo keyed "label:package" (as
	 * EasyController.addAppToMap keys them) into all, where the key is not there yet, with its
	 * themed icon id from iconIds ("package:class" keys). list1 is refilled with the installed
	 * apps and list2 with the system ones.
	 */
	public static void getApplicationsWithClass(Context context, Map<String, AppInfo> all,
			Map<String, Integer> iconIds, Map<String, AppInfo> list1, Map<String, AppInfo> list2) {
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// list1 and list2 are rebuilt, but all only grows: a key already present keeps its old
		// AppInfo.
		list1.clear();
		list2.clear();
		for (ResolveInfo info : pm.queryIntentActivities(mainIntent, 0)) {
			String packageName = info.activityInfo.packageName;
			String className = info.activityInfo.name;
			AppInfo app = new AppInfo(packageName, className, null);
			app.setAppName(info.loadLabel(pm).toString());
			app.setAppIcon(info.loadIcon(pm));
			app.setComponentName(new ComponentName(packageName, className));
			// The icon key is "package:class", unlike the map keys.
			Integer iconId = iconIds.get(packageName + ":" + className);
			if (iconId != null) {
				app.drawable_id = iconId;
			}
			// Two launcher activities of one package with the same label share a key. all keeps
			// the first; list1/list2 keep the last.
			String key = app.getAppName() + ":" + packageName;
			if (!all.containsKey(key)) {
				all.put(key, app);
			}
			// FLAG_SYSTEM apps go to list2, all others to list1.
			boolean system = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			(system ? list2 : list1).put(key, app);
		}
	}
}
