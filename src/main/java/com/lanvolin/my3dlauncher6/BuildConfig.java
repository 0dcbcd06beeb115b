package com.lanvolin.my3dlauncher6;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
