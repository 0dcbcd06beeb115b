/*
 * Checks whether this app is a preferred home app and helps the user make it one, using a Context
 * held through the WeakReference passed to the constructor. isDefaultHome counts the preferred
 * activities recorded for this package. setDefault fires a home intent so the system can offer a
 * chooser when no launcher is the resolved default, and otherwise shows a toast pointing to system
 * settings. onDestory clears the reference, after which every method that uses the Context can no
 * longer get one.
 */
package com.smart.my3dlauncher6;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeManager implements IHomeManager {
	private final Handler mHandler = new Handler();
	private final IntentFilter mHomeFilter;
	/**
	 * Raw reference; each use casts get() to Context, and get() returns null once onDestory has
	 * cleared it.
	 */
	private final WeakReference thisCont;
	private CleanDialog cleanDialog;
	private ComponentName[] mHomeComponentSet;
	private PackageManager mPm;

	public HomeManager(WeakReference contextRef) {
		this.thisCont=contextRef;
		mHomeFilter = new IntentFilter(Intent.ACTION_MAIN);
	    mHomeFilter.addCategory(Intent.CATEGORY_HOME);
	    mHomeFilter.addCategory(Intent.CATEGORY_DEFAULT);
	    // The dialog is built from the referenced Context, so that Context must still be reachable
	    // at construction.
	    cleanDialog=new CleanDialog((Context)thisCont.get());
	    }
	@Override
	public void onDestory() {
		if(thisCont!=null)
			this.thisCont.clear();

	}
	private final Runnable mCheckIfIsDefault = new Runnable() {
		@Override
		public void run() {
			if(!isDefaultHome()){
			    Toast toast = Toast.makeText((Context) thisCont.get(),
			    		"没有设置成功，请在系统设置 - 应用管理 - 默认程序中设置 , ^ ^",1);
				// A long toast placed down from the top by 35 percent of Constant.screenHeight,
				// for example 672 px on a 1920 px screen.
				toast.setGravity(Gravity.TOP, 0, (int)(Constant.screenHeight*0.35f));
				toast.show();
			}
			
		}
	};
	public static String getLauncherPackageName(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
    	intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = context.getPackageManager();
        // With no default home chosen, the intent resolves to the system chooser in package
        // "android", which maps to null here.
        ResolveInfo res = pm.resolveActivity(intent, 0);
        if (res.activityInfo == null
                || res.activityInfo.packageName.equals("android")) {
            return null;
        } else {
            return res.activityInfo.packageName;
        }
    }
	@Override
	public Boolean isDefaultHome() {
		List<IntentFilter> filters = new ArrayList<IntentFilter>();
		List<ComponentName> activities = new ArrayList<ComponentName>();  
		((Context) thisCont.get()).getPackageManager().getPreferredActivities(filters, activities, 
				((Context) thisCont.get()).getPackageName());
		if(activities.size()>0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void setDefault() {
		Log.i("dev0406","getLauncherPackageName((Context)thisCont.get()) "+getLauncherPackageName((Context)thisCont.get()));
		// With no default launcher, it briefly enables MainActivity, starts a home intent so the
		// system can prompt for a choice, and then resets the component to its default state.
		if(getLauncherPackageName((Context)thisCont.get())==null){
			PackageManager pm = ((Context)thisCont.get()).getPackageManager();
			ComponentName launcherComponent = new ComponentName(((Context)thisCont.get()).getApplicationInfo().packageName,
			"com.smart.my3dlauncher6.MainActivity");
			pm.setComponentEnabledSetting(launcherComponent,
				    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				    PackageManager.DONT_KILL_APP);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			((Context)thisCont.get()).startActivity(intent);
			// Set back to the default state
			pm.setComponentEnabledSetting(launcherComponent,
				    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
				    PackageManager.DONT_KILL_APP);
		}else{
			// A default launcher already exists, so the user is directed to change it in system
			// settings.
			Toast toast = Toast.makeText((Context) thisCont.get(),
		    		"请在系统设置 - 应用管理 - 默认应用程序中设置 , ^ ^",1);
			toast.setGravity(Gravity.TOP, 0, (int)(Constant.screenHeight*0.35f));
			toast.show();
			
		}
	    
	}
	
	

}
