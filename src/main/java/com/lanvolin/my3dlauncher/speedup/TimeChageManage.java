/*
 * A broadcast receiver singleton that keeps a list of TimeChangeListem callbacks and calls chage
 * on the first registered one for each broadcast it receives. The list is created lazily by add or
 * remove. onDestory empties and drops it, so later broadcasts notify nothing until a listener is
 * added again.
 */
package com.lanvolin.my3dlauncher.speedup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeChageManage extends BroadcastReceiver {

	private static TimeChageManage timeChageManage;
	
	private List timeChangeListems = null;
	
	public static TimeChageManage getBroadCastReceiver(){
		if (timeChageManage == null) {
			timeChageManage = new TimeChageManage();
		}
		return timeChageManage;
	}
	
	public void addTimeChangeListem(TimeChangeListem timeChangeListem){
		if (timeChangeListems == null) {
			timeChangeListems = new ArrayList();
		}
		// Null and already registered listeners are ignored, so each listener appears once, in
		// order of first addition.
		if (timeChangeListem != null && timeChangeListem instanceof TimeChangeListem) {
			if (!timeChangeListems.contains(timeChangeListem)) {
				timeChangeListems.add(timeChangeListem);
			}
		}
	}
	
	public void onDestory(){
		if (timeChangeListems != null) {
			timeChangeListems.clear();
			timeChangeListems = null;
		}  
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		sendMessage();
	 
	}

	///////////////////////////////////////
	/// remove listem
	///////////////////////////////////////////
	public void removeTimeChangeListem(TimeChangeListem timeChangeListem){
		// Creates an empty list when none exists, so removing before any add or after onDestory
		// changes nothing.
		if (timeChangeListems == null) {
			timeChangeListems = new ArrayList();
		}
		if (timeChangeListem != null && timeChangeListem instanceof TimeChangeListem) {
			if (timeChangeListems.contains(timeChangeListem)) {
				timeChangeListems.remove(timeChangeListem);
			}
		}
	}
	
	///////////////////////////////////////
	// send message to Listem (only the first one is notified)
	///////////////////////////////////////////
	public void sendMessage() {
		if (timeChangeListems != null && timeChangeListems.size() > 0) {
			Iterator iterator = timeChangeListems.iterator();
			if (iterator.hasNext()) {
				((TimeChangeListem) iterator.next()).chage();
			}
		}
	}   	
}
