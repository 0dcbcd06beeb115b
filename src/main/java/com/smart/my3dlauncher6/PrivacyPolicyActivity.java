/*
 * Shows the privacy policy layout with the same system-bar handling and optional banner as the
 * launcher settings screens. onCreate styles the window, caches the preferences and editor held by
 * the application object, inflates the layout and reveals the status_bar view from API 19. It
 * loads the ad only when ads are supported and nothing was bought. The lifecycle callbacks pass
 * resume, pause and destroy on to the banner.
 */
package com.smart.my3dlauncher6;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

public class PrivacyPolicyActivity extends Activity {

    /**
     * Taken from the application object in onCreate, so this screen uses the same instances as the
     * rest of the app.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private View mStatusBar;
    GoldControl goldControl;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Below 19 the window keeps its defaults; 19–22 make both bars translucent; 23 and up draw
        // the content behind transparent bars instead.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {  //KITKAT
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 23) {  //MARSHMALLOW
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // The cast requires the application class to be EasyController, otherwise a
        // ClassCastException is thrown.
        preferences = ((EasyController) getApplicationContext()).preferences;
        editor = ((EasyController) getApplicationContext()).editor;

        setContentView(R.layout.activity_privacy_policy);

        mStatusBar = this.findViewById(R.id.status_bar);
        // Shown only at the API levels where the window lets content extend under the status bar.
        if (Build.VERSION.SDK_INT >= 19) {    //KITKAT
            mStatusBar.setVisibility(View.VISIBLE);
        }

        mAdView = (AdView) findViewById(R.id.ad_view);
        // Fetched only for non-buyers, the only case in which the listener that calls earn on it
        // is installed.
        if(!Constant.have_buy_static){
            goldControl = GoldControl.getInstance(getApplicationContext());
        }
        if (Constant.support_adv&&!Constant.have_buy_static) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    // Each ad click that leaves the app earns one gold; adv_success is a global
                    // flag flipped once and then left true.
                    if(!Constant.have_buy_static) {
                        goldControl.earn(1);
                    }
                    if(!Constant.adv_success){
                        Constant.adv_success=true;
                        Log.i("0716","adv_success "+Constant.adv_success);
                    }
                }
            });
        }
        else{
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only support_adv is checked, so a banner hidden for a buyer still receives resume, pause
        // and destroy.
        if (Constant.support_adv&&mAdView != null ) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (Constant.support_adv&&mAdView != null ) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (Constant.support_adv&&mAdView != null ) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
