package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener (the ad service is not available here); no ad calls it. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
