/*
 * Hands out one shared static Typeface; the context argument is not read.
 */
package com.lanrevo.launcher3.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;

public class FontUtils {
	private static Typeface tf=null;
	private static WeakReference mcReference;
	
	public static Typeface getTypeFace(Context context) {
        return tf;
    }
}
