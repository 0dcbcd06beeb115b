/*
 * Runs a settings screen with three groups of switches: a main on/off switch, a choice between two
 * effect styles, and one shortcut flag for each of seven communication apps. Every choice lives in
 * a static Constant field and is also stored in shared preferences under a key of the same name.
 * onCreate sets up the system bars by API level and inflates the layout. It then takes the
 * preferences and editor from the EasyController application object before initView reads the
 * stored flags, sets each checkbox background and attaches the click listeners. A banner ad is
 * loaded unless ads are turned off or the purchase flag is set, and the ad view pauses, resumes
 * and is destroyed along with the activity.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.util.ArrayList;

@TargetApi(16)
public class Activity_support_activity extends Activity implements View.OnClickListener {

	private static	int[] Colors={-955103,-1396735,-9392626,
			-16732001,-15750429,-971158,
			-1,-6543440,-12758069
	};
	
	/**
	 * The editor and preferences are not created here; both are borrowed from the application
	 * object in onCreate, so every write from this screen goes to the app-wide preference store.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	
	/**
	 * Label that shows the on or off text for the main switch; it is kept in step with
	 * enable_button's checkbox background.
	 */
	private TextView enable = null;
	private Button enable_button = null;
	
	/**
	 * Banner ad view; it stays in the layout but is hidden when ads are off or the purchase flag
	 * is set.
	 */
	private AdView mAdView;
	
	 /**
	  * Found inside the edge settings container; a tap on it just finishes the activity.
	  */
	 Button preview_button ;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// API 19 to 22 only get translucent status and navigation bars, so the content is drawn
		// behind them.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23 ) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}else if (Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS 
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			View decorView = window.getDecorView();  
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;  
			decorView.setSystemUiVisibility(option);  
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
			window.setStatusBarColor(Color.TRANSPARENT);  
			window.setNavigationBarColor(Color.TRANSPARENT); 
		}
			setContentView(R.layout.activity_support_app);
			View mStatusBar = findViewById(R.id.status_bar);
			// The status_bar view is shown on the same API levels (19 and up) where the branches
			// above lay the content out behind the system bars.
			if (Build.VERSION.SDK_INT >= 19) {
				mStatusBar.setVisibility(View.VISIBLE);
			}
			// This cast requires the application class to be EasyController. Both fields must be
			// set before initView, which reads preferences right away and whose listeners write
			// through editor.
			preferences = ((EasyController) getApplicationContext()).preferences;
			editor = ((EasyController) getApplicationContext()).editor;
			initView();
			// 广告条
			mAdView = (AdView)findViewById(R.id.ad_view);
			// The ad is only requested when ads are enabled and the purchase flag is false; in
			// every other case the view is hidden, as the else branch below shows.
			if (Constant.support_adv && !Constant.have_buy_static) {
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				
				mAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLeftApplication() {
						if(!Constant.have_buy_static){
							// gold_2 is assigned after this listener is registered (in the block
							// after the ad set-up), but this callback only runs later, so by then
							// the field is set whenever have_buy_static is false.
							gold_2.earn(1);
						}
						if(!Constant.adv_success){
							Constant.adv_success = true;
							editor.putBoolean("adv_success", Constant.adv_success);
							editor.commit();
							Log.i("0716", "adv_success "+ Constant.adv_success);
						}
					}
				});
			} else { // remove ads
				mAdView.setVisibility(View.GONE);
			}
			// The GoldControl instance is only fetched when the purchase flag is false, which
			// matches the condition checked before gold_2 is used in the ad listener.
			if(!Constant.have_buy_static){
				gold_2 = GoldControl.getInstance(getApplicationContext());
			}
		}
		
		/**
		 * Builds every switch on the screen. For each flag it first refreshes the static Constant
		 * value from preferences (the current static value is the default), then picks the on or
		 * off checkbox drawable. Each row gets a click listener that flips the flag, commits it
		 * and repaints the checkbox.
		 */
		void initView(){
			enable = (TextView) findViewById(R.id.enable_txt);
			enable_button = (Button) findViewById(R.id.btn_3d_contact_enable);
			enable_button.setOnClickListener(this);
			// Reading here overwrites the static value with the stored one. A key that was never
			// written keeps whatever Constant held at start-up.
			Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
			if(Constant.support_3d_contact){
				enable.setText(R.string.settings_subappbar_switch_on);
			}else{
				enable.setText(R.string.settings_subappbar_switch_off);
			}
			if(Constant.support_3d_contact){
				enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			enable_button.setOnClickListener(this);
			
			
			
			
			// view_edge and view_edge_ll come from the same id, so both point to one container;
			// every later findViewById in this method searches inside that container.
			final View  view_edge = findViewById(R.id.edge_icon_setting_ll);
			
			
			
			final View  view_edge_ll = findViewById(R.id.edge_icon_setting_ll);
			view_edge_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(view_edge_ll);
				}
			});
			preview_button = 	(Button)view_edge.findViewById(R.id.preview_button);
			
			preview_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Activity_support_activity.this.finish();
				}
			});
			final View 	 view_s6_s7 = view_edge_ll;
			final View s6_rl = view_s6_s7.findViewById(R.id.s6_layout);
			final Button button_s6 = (Button) view_s6_s7.findViewById(R.id.s6_button);
			
			final View s7_rl = view_s6_s7.findViewById(R.id.s7_layout);
			final Button button_s7 = (Button) view_s6_s7.findViewById(R.id.s7_button);
			
			// Exactly one of the two style checkboxes is shown as on: is_s6_effect true marks s6,
			// and false marks s7.
			if(Constant.is_s6_effect){
				button_s6.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				button_s7.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}else{
				button_s6.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				button_s7.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}
			// Tapping the s6 row always sets is_s6_effect to true instead of flipping it, so
			// tapping it again changes nothing. The if/else that follows then always takes the
			// s6-on branch.
			s6_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Constant.is_s6_effect = true;
					editor.putBoolean("is_s6_effect", Constant.is_s6_effect);
					editor.commit();
					CircleCommAnimation.playCircleClickAnimation(v);
					if(Constant.is_s6_effect){
						button_s6.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						button_s7.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}else{
						button_s6.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						button_s7.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					}
						
				}
			});
			
			// The s7 row mirrors the s6 row: it always stores false, so after a tap the s7
			// checkbox is on and s6 is off.
			s7_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Constant.is_s6_effect = false;
					editor.putBoolean("is_s6_effect", Constant.is_s6_effect);
					editor.commit();
					CircleCommAnimation.playCircleClickAnimation(v);
					if(Constant.is_s6_effect){
						button_s6.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						button_s7.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}else{
						button_s6.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						button_s7.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					}
				
				}
			});
			final View 	 view_hot_keys = view_edge_ll;
			
			final RelativeLayout phone_layout = (RelativeLayout) view_hot_keys.findViewById(R.id.phone_layout);
			final Button phone_button = (Button) view_hot_keys.findViewById(R.id.phone_button);
			
			final RelativeLayout message_layout = (RelativeLayout) view_hot_keys.findViewById(R.id.message_layout);
			final Button message_button = (Button) view_hot_keys.findViewById(R.id.message_button);
			
			final RelativeLayout email_layout = (RelativeLayout) view_hot_keys.findViewById(R.id.email_layout);
			final Button email_button = (Button) view_hot_keys.findViewById(R.id.email_button);
			
			final RelativeLayout whatsapp_layout = (RelativeLayout) view_hot_keys.findViewById(R.id.whatsapp_layout);
			final Button whatsapp_button = (Button) view_hot_keys.findViewById(R.id.whatsapp_button);
			
			final RelativeLayout skype_layout = (RelativeLayout) view_hot_keys.findViewById(R.id.skype_layout);
			final Button skype_button = (Button) view_hot_keys.findViewById(R.id.skype_button);
						
			final RelativeLayout viber_layout = (RelativeLayout) view_hot_keys.findViewById(R.id.viber_layout);
			final Button viber_button = (Button) view_hot_keys.findViewById(R.id.viber_button);
			
			final RelativeLayout tele_layout = (RelativeLayout) view_hot_keys.findViewById(R.id.tele_layout);
			final Button tele_button = (Button) view_hot_keys.findViewById(R.id.tele_button);
			
			// All seven shortcut flags are loaded from preferences before any checkbox is drawn,
			// so the backgrounds show the stored state and not just the start-up defaults.
			Constant.skype_hot = preferences.getBoolean("skype_hot", Constant.skype_hot);
			Constant.phone_hot = preferences.getBoolean("phone_hot", Constant.phone_hot);
			Constant.email_hot = preferences.getBoolean("email_hot", Constant.email_hot);
			Constant.message_hot = preferences.getBoolean("message_hot", Constant.message_hot);
			Constant.whatsapp_hot = preferences.getBoolean("whatsapp_hot", Constant.whatsapp_hot);
			Constant.viber_hot = preferences.getBoolean("viber_hot", Constant.viber_hot);
			Constant.tele_hot = preferences.getBoolean("tele_hot", Constant.tele_hot);
			
			if(Constant.viber_hot){
				viber_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				viber_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			if(Constant.tele_hot){
				tele_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				tele_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			if(Constant.skype_hot){
				skype_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				skype_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			if(Constant.phone_hot){
				phone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				phone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			if(Constant.message_hot){
				message_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				message_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			if(Constant.email_hot){
				email_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				email_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			if(Constant.whatsapp_hot){
				whatsapp_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			}else{
				whatsapp_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			// The Viber, Telegram, Skype and WhatsApp rows only toggle when Constant.checkApkExist
			// finds the named package. Otherwise the flag stays as it is, nothing is saved, and a
			// CleanDialog shows an HTML-coloured message asking the user to install the app.
			viber_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(viber_layout);
					if (Constant.checkApkExist(Activity_support_activity.this, "com.viber.voip")) {
						// Example: if viber_hot is false and Viber is installed, a tap sets it to
						// true, commits "viber_hot"=true and switches the checkbox to on.
						Constant.viber_hot = !Constant.viber_hot ;
						editor.putBoolean("viber_hot", Constant.viber_hot);
						editor.commit();
						if(Constant.viber_hot){
							viber_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						}else{
							viber_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						}
					}else{
						// The message is an HTML font string, so the dialog has to render HTML for
						// the colour to show.
						String msgString = "<font color=\"#00bf12\">"  +" Please Install Viber  "+", "+" ^ _ ^ "+ "</font>"; 
             			final CleanDialog cleanDialog = new CleanDialog(Activity_support_activity.this);
             			cleanDialog.showCleanDialog(msgString);
					
					}
				}
			});
			// Same install-gated toggle as the Viber row, checked against the Telegram package
			// name and saved under "tele_hot".
			tele_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(tele_layout);

					if (Constant.checkApkExist(Activity_support_activity.this, "org.telegram.messenger")) {
						Constant.tele_hot = !Constant.tele_hot ;
						editor.putBoolean("tele_hot", Constant.tele_hot);
						editor.commit();
						if(Constant.tele_hot){
							tele_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						}else{
							tele_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						}
					
					}else{
						String msgString = "<font color=\"#00bf12\">"  +" Please Install Telegram  "+", "+" ^ _ ^ "+ "</font>"; 
             			final CleanDialog cleanDialog = new CleanDialog(Activity_support_activity.this);
             			cleanDialog.showCleanDialog(msgString);
					
					}
				}
			});
			// Same install-gated toggle, checked against the Skype package name and saved under
			// "skype_hot".
			skype_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(skype_layout);
					
					if (Constant.checkApkExist(Activity_support_activity.this, "com.skype.raider")) {
						Constant.skype_hot = !Constant.skype_hot ;
						editor.putBoolean("skype_hot", Constant.skype_hot);
						editor.commit();
						if(Constant.skype_hot){
							skype_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						}else{
							skype_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						}
					
					}else{
						String msgString = "<font color=\"#00bf12\">"  +" Please Install Skype  "+", "+" ^ _ ^ "+ "</font>"; 
             			final CleanDialog cleanDialog = new CleanDialog(Activity_support_activity.this);
             			cleanDialog.showCleanDialog(msgString);
					
					}
					
				}
			});
			// The phone, message and email rows toggle without any install check, because they do
			// not depend on a named third-party package.
			phone_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(phone_layout);
					Constant.phone_hot = !Constant.phone_hot ;
					editor.putBoolean("phone_hot", Constant.phone_hot);
					editor.commit();
					if(Constant.phone_hot){
						phone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					}else{
						phone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
				}
			});
			message_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(message_layout);
					Constant.message_hot = !Constant.message_hot ;
					editor.putBoolean("message_hot", Constant.message_hot);
					editor.commit();
					if(Constant.message_hot){
						message_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					}else{
						message_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
					
				}
			});
			email_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(email_layout);
					Constant.email_hot = !Constant.email_hot ;
					editor.putBoolean("email_hot", Constant.email_hot);
					editor.commit();
					if(Constant.email_hot){
						email_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					}else{
						email_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
				
				}
			});
			// Same install-gated toggle, checked against the WhatsApp package name and saved under
			// "whatsapp_hot".
			whatsapp_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(whatsapp_layout);
					if (Constant.checkApkExist(Activity_support_activity.this, "com.whatsapp")) {
						Constant.whatsapp_hot = !Constant.whatsapp_hot ;
						editor.putBoolean("whatsapp_hot", Constant.whatsapp_hot );
						editor.commit();
						if(Constant.whatsapp_hot ){
							whatsapp_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						}else{
							whatsapp_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						}
					}else{
						String msgString = "<font color=\"#00bf12\">"  +" Please Install WhatsApp  "+", "+" ^ _ ^ "+ "</font>"; 
             			final CleanDialog cleanDialog = new CleanDialog(Activity_support_activity.this);
             			cleanDialog.showCleanDialog(msgString);
					
					}
					
					
				}
			});
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// The ad view is only resumed, paused and destroyed when support_adv is set and the
			// view was found. These checks do not look at the purchase flag.
			if(Constant.support_adv && mAdView!=null){
				mAdView.resume();
			}
		}

		@Override
		public void onPause() {
			// The ad is paused before super.onPause, so it stops working while the activity is
			// still in a consistent state.
			if(Constant.support_adv && mAdView!=null){
				mAdView.pause();
			}
			super.onPause();
		}

		@Override
		protected void onDestroy() {
			// The ad view is destroyed before super.onDestroy so that it releases its resources
			// while the activity still exists.
			if(Constant.support_adv && mAdView!=null){
				mAdView.destroy();
			}
			super.onDestroy();
		}
		
		 // Checks whether this package's EdgePeopleService is among the running services
		 public boolean isWorked() {     
				// getRunningServices(30) returns at most 30 entries, so a matching service further
				// down the list would not be found and the method would return false.
				ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);     
				ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager     
						.getRunningServices(30);     
				for (int i = 0; i < runningService.size(); i++) {     
					// A match needs the class name to contain "EdgePeopleService" and the package
					// name to contain this app's package name; both checks are substring tests,
					// not exact equality.
					if (runningService.get(i).service.getClassName().toString()     
							.contains("EdgePeopleService")      
							&& runningService.get(i).service.getPackageName().toString()     
							.contains(getPackageName())) {   
						return true;     
					}     
				}     
				return false;     
			}     
		    
		 /**
		  * Null when the purchase flag is set; it is only used inside the ad listener, which is
		  * registered only when that flag is false.
		  */
		 GoldControl gold_2;
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_3d_contact_enable:
				CircleCommAnimation.playCircleClickAnimation(enable_button);
				CircleCommAnimation.playCircleClickAnimation(enable);
				
				// The flag is re-read from preferences just before it is flipped, so the toggle
				// starts from the stored value even if the static field was changed elsewhere.
				// Example: stored true gives false, false is committed, and the label and checkbox
				// show off.
				Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
				Constant.support_3d_contact = !Constant.support_3d_contact ;
				editor.putBoolean("support_3d_contact",Constant.support_3d_contact);
				editor.commit();
				Log.i("0329jyl", "support_3d_contact "+ Constant.support_3d_contact);
				if (Constant.support_3d_contact) {
					enable.setText(R.string.settings_subappbar_switch_on);
					enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					// When the switch is turned on, surfaceNum 0 shows the add_people toast as a
					// long toast, and any other value shows nothing. In both branches isWorked is
					// called, but its result is only written to the log.
					if (Constant.surfaceNum != 0) {
						Log.i("jyl", "3333 "+isWorked());
						isWorked();
					} else {
						Log.i("jyl", "4444 "+isWorked());
						Toast.makeText(Activity_support_activity.this, R.string.add_people, Toast.LENGTH_LONG).show();
						isWorked();
					}
				} else {
					// Turning the switch off only updates the label and the checkbox; apart from a
					// log call to isWorked, no other work is done.
					enable.setText(R.string.settings_subappbar_switch_off);
					Log.i("jyl", "5555 "+isWorked());
					enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}
				
				break;
			default:
				break;
			}
		}

	}
