/*
 * On every broadcast, reloads Constant.support_3d_contact from shared preferences. Only when that
 * flag is set does it look at actions other than boot completed: USER_PRESENT is logged, and the
 * other recognised actions do nothing.
 */
package com.lanvolin.s6_edge_people;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

public class TServiceBroadcastReceiver extends BroadcastReceiver {
	private static final String ACTION = "android.intent.action.BOOT_COMPLETED";

	private SharedPreferences preferences;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		preferences = ((EasyController) context.getApplicationContext()).preferences;
		// The current static value is the default, so a missing key leaves it unchanged.
		Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
		
		if(Constant.support_3d_contact)
		{
			if (!intent.getAction().equals(ACTION)) {
			    if("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
			    	Log.i("anr", "receive ACTION_USER_PRESENT");
		        } else if("com.example.service_destory".equals(intent.getAction())) {
		        }else if("com.example.clock".equals(intent.getAction())) {
		        }
	        }
		}
		
        
	}

	 

}
