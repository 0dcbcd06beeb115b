package com.lanvolin.s6_edge_people.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the contacts for PeopleDetailSetting: every change sends message 1 (CONTACT_CHANGE) to
 * its handler.
 */
public class contactContentObservers extends ContentObserver {

	private final Handler mHandler;

	/**
	 * context is not kept.
	 */
	public contactContentObservers(Context context, Handler handler) {
		super(handler);
		mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		// selfChange is ignored. Each change sends its own message on the handler's thread.
		mHandler.sendEmptyMessage(1);
	}
}
