/*
 * Returns the shared tf field; the context argument is unused, and no code in this class assigns
 * tf.
 */
package com.smart.my3dlauncher6;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;

public class FontUtils {
     private static WeakReference mcReference = null;
     private static Typeface tf = null;
    public static Typeface getTypeFace(Context context){
         return tf;
     }
}
