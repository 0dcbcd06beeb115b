package com.cloud.www;

/** Stand-in for the native water renderer's library (not available here); it holds nothing to free. */
public class GL2JNILib {
    public static void free() {
    }
}
