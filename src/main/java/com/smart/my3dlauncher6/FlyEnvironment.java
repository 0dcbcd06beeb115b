/*
 * Gathers constants and small lookups for the launcher's own package: its version code and name,
 * the live wallpaper picker package, and storage paths. Device asks the PackageManager about the
 * app's own package and falls back to 0 or null when the lookup fails. Path builds fixed folders
 * under the external storage root and per-call folders under the app's external cache directory.
 * Every path ends in a slash, and none of these methods creates the folder.
 */
package com.smart.my3dlauncher6;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

public final class FlyEnvironment {

    public static final class Device {
        /**
         * Flags 0 asks for no extra data, which is enough for the version fields read below.
         */
        private static PackageInfo getFlyPackageInfo(Context context) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return packageInfo;
        }

        public static int getFlyVersionCode(Context context) {
            int versionCode = 0;
            PackageInfo packageInfo = getFlyPackageInfo(context);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }

            return versionCode;
        }

        public static String getFlyVersionName(Context context) {
            String versionName = null;
            PackageInfo packageInfo = getFlyPackageInfo(context);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }

            return versionName;
        }
    }

    public static final class Package {
        public static final String WALLPAPER_PICKER = "com.android.wallpaper.livepicker";
    }

    public static final class Path {
        public static final String INFO_CACHE_FILE = "data";

        /**
         * Read once, when Path is first used, so the fixed paths below reflect the storage root at
         * that moment.
         */
        private static final String SDCARD =
                Environment.getExternalStorageDirectory().getPath();

        private static final String FILE_PATH = SDCARD
                + "/ObbeNix/";

        public static final String DOWNLOAD = FILE_PATH + "download/";
        public static final String LOG = FILE_PATH + "log/";
        public static final String SHOP = FILE_PATH + "shop/";
        public static final String THEME = SHOP + "theme/";
        /**
         * Unlike the paths above, this folder sits directly under the storage root, not inside
         * FILE_PATH.
         */
        public static final String WALLPAPER =
                Environment.getExternalStorageDirectory().getPath() + "/3D_Launcher/";

        public static final String getFeedbackScreenshotCache(Context context) {
            // When shared storage is unavailable, getExternalCacheDir returns null and this line
            // throws NullPointerException; the three methods below behave the same way.
            String path = context.getExternalCacheDir().getAbsolutePath();
            return path + "/screenshot/";
        }

        public static final String getThemePreviewCache(Context context) {
            String path = context.getExternalCacheDir().getAbsolutePath();
            return path + "/theme_preview/";
        }
        
        /*壁纸备份路径*/
        public static final String getWallpaperBackupCache(Context context) {
            String path = context.getExternalCacheDir().getAbsolutePath();
            return path + "/wallpaper/";
        }

        public static final String getWallpaperPreviewCache(Context context) {
            String path = context.getExternalCacheDir().getAbsolutePath();
            return path + "/wallpaper_preview/";
        }
    }
}
