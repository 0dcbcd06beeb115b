/*
 * Measures and frees memory. Total RAM is read from the first line of /proc/meminfo and free RAM
 * from ActivityManager, both in MiB, and the used share is derived as a percentage.
 * KillAllProgrecess asks the system to kill other apps' background processes and returns the used
 * percentage afterward. PercentMemory wraps it to report how many percentage points of free memory
 * the kill gained.
 */
package com.lanvolin.my3dlauncher.speedup;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class CleanUtils {

	/**
	 * Reset for each process in the kill loop, so it holds only the current process's package
	 * names for the log line.
	 */
	static String nameList = "";

	/**
	 * 清理背景进程
	 */
	public static int KillAllProgrecess(Context conText) {
		int intKillCount = 0;
		ActivityManager activityManger = (ActivityManager) conText
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = activityManger
				.getRunningAppProcesses();
		getAvailMemory(conText);
		int PercentAll;
		if (appList != null) {
			for (ActivityManager.RunningAppProcessInfo runinfor : appList) {
				nameList = "";
				// Skips this app's own process and any process whose name contains
				// com.android.system. Every package of the other processes is killed and counted,
				// so intKillCount counts packages, not processes.
				if (runinfor.processName.contains("com.android.system")
						|| runinfor.pid == (android.os.Process.myPid())) {

				} else {
					String[] pkNameList = runinfor.pkgList;
					for (int i = 0; i < pkNameList.length; i++) {
						String pkName = pkNameList[i];
						activityManger.killBackgroundProcesses(pkName);
						intKillCount++;
						nameList += "  " + pkName;
					}
					Log.i("TAG", nameList + "---------------------");

				}
			}

			long allMeom = getAllMemory(conText);
			long allAvailMeom2 = getAvailMemory(conText);

			// Used share after killing; for example, 3800 MiB total with 1900 MiB free gives 50.
			PercentAll = (int) (100 * ((float) (allMeom - allAvailMeom2) / (float) allMeom));

		} else {
			// Without a process list the method returns a fixed 50.
			PercentAll = 50;
		}

		return PercentAll;

	}

	/**
	 * 清理前后可用内存比例之差
	 */
	public static long PercentMemory(Context context) {

		long availe = getAvailMemory(context);
		long all = getAllMemory(context);
		// Free share before killing, with a zero total yielding 0. For example, 950 of 3800 MiB
		// gives 25; if 1330 MiB is free afterward, the result is 35 − 25 = 10.
		long pl = all > 0 ? availe * 100 / all : 0;

		KillAllProgrecess(context);

		long availe2 = getAvailMemory(context);
		long all2 = getAllMemory(context);

		long p = (all2 > 0 ? availe2 * 100 / all2 : 0) - pl;
		return p;
	}

	/**
	 * 获得系统总内存
	 */
	public static long getAllMemory(Context conText) {
		long initial_memory = 0;
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			String str2 = localBufferedReader.readLine();// meminfo
			// The first meminfo line has the form "MemTotal: n kB", so field 1 is in kB.
			// Multiplying by 1024 gives bytes, and dividing by 1048576 gives MiB. An IOException
			// leaves the result at 0.
			String[] arrayOfString = str2.split("\\s+");
			for (String num : arrayOfString) {

				Log.i(str2, num + "\t");
			}
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
			localBufferedReader.close();
		} catch (IOException e) {
		}
		return initial_memory / 1048576; // 1024 * 1024
	}

	/**
	 * 获得当前可用内存
	 */
	public static long getAvailMemory(Context conText) {

		ActivityManager am = (ActivityManager) conText
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem / 1048576L; // 1024 * 1024
	}

	public static int getPercentMemory(Context conText) {

		long allMeom = getAllMemory(conText);
		long allAvailMeom2 = getAvailMemory(conText);
		int p = (int) (100 * ((float) (allMeom - allAvailMeom2) / allMeom));
		return p;
	}

	/**
	 * 获得已被占用的内存
	 */
	public long getUesdMemory(Context conText) {

		long UesdMemory = getAllMemory(conText) - getAvailMemory(conText);
		return UesdMemory;
	}
}
