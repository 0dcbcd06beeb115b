/*
 * Keeps date and clock bitmaps for the launcher screens current. register subscribes a receiver to
 * minute ticks, time, time-zone and configuration changes and screen-on. Each broadcast, like the
 * constructor and register itself, calls updateClock, which rebuilds the bitmaps on a new thread
 * under a lock and asks the home view to refresh. The calendar is static and shared by every
 * instance; the date formatter takes its time zone, while the time string uses the default zone.
 */
package com.smart.my3dlauncher6.control;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;

import com.smart.my3dlauncher6.util.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

public class DateAndTime {
	/**
	 * Static, so the latest zone change applies to every instance; null until the first
	 * constructor call.
	 */
	private static Calendar mCalendar;
	private Context mContext;
	public Bitmap date_for_apps_screen, date_for_main_screen, time;
	public boolean registered, changed;
	public MainItem mainItem;
	private final ReentrantLock lock = new ReentrantLock();
	private String date_time;

	//time
	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A zone change replaces the calendar with one in the zone named by the "time-zone"
			// extra, when that extra is non-empty; every action then falls through to updateClock.
			if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				String tz = intent.getStringExtra("time-zone");
				if(tz!=null){
					try{
						if(!tz.isEmpty()){
							mCalendar = Calendar.getInstance(TimeZone.getTimeZone(tz));
						}
					}
					catch (NullPointerException e){
						e.printStackTrace();
					}
				}
			} else if (action.equals(Intent.ACTION_TIME_TICK)
					|| action.equals(Intent.ACTION_TIME_CHANGED)) {
			} else if(action.equals(Intent.ACTION_SCREEN_ON)){

			}
			updateClock();
		}
	};

	public DateAndTime(Context context) {
		mContext = context;
		mCalendar = Calendar.getInstance();
		updateClock();
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		mContext.registerReceiver(mIntentReceiver, filter, null, null);
		registered = true;
		updateClock();
	}

	public void unRegister() {
		// Skipped unless registered, since unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		if (registered)
			mContext.unregisterReceiver(mIntentReceiver);
		registered = false;
	}

	//update date and time
	public void updateClock() {
		// Each call starts its own thread; the lock makes the rebuilds run one at a time, so two
		// of them do not recycle and replace the bitmaps together.
		new Thread() {
			@Override
			public void run() {
				try {
					lock.lock();
					// Old bitmaps are recycled before they are replaced, so any holder of the
					// previous ones must not draw them afterwards.
					if (date_for_apps_screen != null && !date_for_apps_screen.isRecycled()) {
						date_for_apps_screen.recycle();
					}
					if (date_for_main_screen != null && !date_for_main_screen.isRecycled()) {
						date_for_main_screen.recycle();
					}
					try{
						date_for_apps_screen = Constant.getDate(getStringDate());
					}
					catch (ArrayIndexOutOfBoundsException e){
						date_for_apps_screen = Constant.getDate("");
					}

					date_for_main_screen = Constant.getDateAndTime(
							getStringDate2(), getStringTime());
					changed = true;

					// The home view is refreshed from this background thread, and only while
					// have_turn_setting is false.
					if (!Constant.have_turn_setting) {
						if (Constant.mHomeView != null) {
							Constant.mHomeView.refresh();
						}
					}
				} finally {
					lock.unlock();
				}
			}
		}.start();
	}

	//format date
    @TargetApi(9) public static String getStringDate() {
		Locale locale = Locale.getDefault();
		String mDatePattern = "";
		SimpleDateFormat mDateFormat;
		// Korean locales use the skeleton "EEEE, d MMM", all others "eeeMMMMd"; API 18 and up let
		// getBestDateTimePattern fit it to the locale, while older devices or a missing method
		// fall back to yyyy-MM-dd.
		if(Locale.getDefault().getLanguage().endsWith("ko")){
			mDatePattern = "EEEE, d MMM";
		}
		else{
			mDatePattern = "eeeMMMMd";
		}

		//It needs API level 18 and more for getBestDateTimePattern better date format
		if(Build.VERSION.SDK_INT >= 18){
		    try{
                //Get the best possible localized date pattern
                String bestPattern= DateFormat.getBestDateTimePattern(locale, mDatePattern);
                mDateFormat = new SimpleDateFormat(bestPattern, locale);
            }catch(NoSuchMethodError e){
                //getBestDateTimePattern not found
                mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            }
		}
		else {
			mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		}

		// The current moment in the static calendar's zone, so a constructor must have set it up first.
		mDateFormat.setTimeZone(mCalendar.getTimeZone());
		// Formats the present moment, not the calendar's stored time.
		String str = mDateFormat.format(new java.util.Date());
		return str;
	}

	public static String getStringDate2() {
		// Returns exactly what getStringDate returns.
		return getStringDate();
	}

	//format time
	public static String getStringTime() {
		// 24-hour HH:mm in the default time zone, e.g. 9:05 pm gives "21:05"; mCalendar's zone is
		// not applied here.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String time = formatter.format(currentTime);
		return time;
	}

}
