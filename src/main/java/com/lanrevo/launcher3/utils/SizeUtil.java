package com.lanrevo.launcher3.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.smart.my3dlauncher6.MainActivity;
import com.smart.my3dlauncher6.util.Constant;

/**
 * Size helpers of the weather screens. reset(Context) takes the display metrics that dip2px and
 * getScreenWidth read, so it must be called before them.
 */
public class SizeUtil {

    private static DisplayMetrics sMetrics;

    public static void reset(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dip at
        // density 2.75 is 27.5, giving 28.
        return (int) (dipValue * sMetrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        return sMetrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return MainActivity.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return Constant.getNavigationBarHeight(context);
    }
}
