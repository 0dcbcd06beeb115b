/*
 * Builds and maintains one shared weather bitmap for a launcher home view. The constructor
 * subscribes to the network and weather-model observables, asks the model for a refresh, and
 * renders the icon from cached values in the "weather.shared.citys" preferences. Each observer
 * notification re-renders the icon, and an available network also triggers a download. onResume
 * and the time-tick callback request downloads on a 30-minute and a 60-tick schedule, each render
 * posts a delayed home view refresh, and destroy unsubscribes and recycles the bitmap.
 */
package net.obbenix.www.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.lanrevo.launcher3.utils.NetUtils;
import com.lanrevo.luancher3.customview.TimeChangeListem;
import com.smart.my3dlauncher6.control.MainItem;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class WidgetWeather implements TimeChangeListem,Observer {

	/**
	 * Counts chage() calls; a download is requested once it has reached 60, after which it
	 * restarts at 1.
	 */
	private int mRefreshWeatherCount = 0;
	private WeatherModel mModel;
	/**
	 * Forecasts keyed by city key, fetched from the model the first time initLocal finds this null
	 * and kept afterwards.
	 */
	private HashMap mForecasts;
	/**
	 * Set to true on every render and every posted refresh; this class never clears it.
	 */
	public boolean changed = false;
	SharedPreferences mSharedPreferences;
	/**
	 * Compared in onResume with the stored "current_key"; a difference causes a re-render.
	 */
	String current_key = "";
	
	/**
	 * Static, so all instances share and replace the same bitmap; it is recycled before each
	 * re-render and in destroy.
	 */
	public static Bitmap weather_icon = null;
	public MainItem mainItem;
	Context mContext;
	/**
	 * Observers are registered before the refresh request so that its completion reaches update(),
	 * and the preferences are opened before initLocal reads them.
	 */
	public WidgetWeather(Context context){
		mContext = context;
		mModel = new WeatherModel(mContext);
		NetUtils.getNetObservable().addObserver(this); 
		mModel.getWeatherObservable().addObserver(this);
		refreshWeather();
		
		mSharedPreferences = getContext().getSharedPreferences(
				"weather.shared.citys", Context.MODE_PRIVATE);
		initLocal();
	}
	
	/**
	 * Drops this instance from both observables and recycles the shared icon, which also affects
	 * any other instance using it.
	 */
	public void destroy(){
		NetUtils.getNetObservable().deleteObserver(this); 
		mModel.getWeatherObservable().deleteObserver(this);
		if(weather_icon!=null && !weather_icon.isRecycled()){
			weather_icon.recycle();
			weather_icon = null;
		}
	}
	
	private Context getContext(){
		return mContext;
	}
	
	/**
	 * Width is the rounded-up text width and height the rounded-up descent minus ascent, with the
	 * baseline at height minus descent; ascent -28 and descent 7 give a 35 px bitmap with baseline
	 * 28. An empty string gives width 0, which Bitmap.createBitmap rejects.
	 */
	public static Bitmap getWeather(String date_time){
		String ARIALUNI_TFF = "楷体";
		Typeface font = Typeface.create(ARIALUNI_TFF, Typeface.NORMAL);
		Paint p = new Paint();
		p.setColor(Color.WHITE);// 采用的颜色
		p.setTypeface(font);
		p.setTextSize(30);
		p.setAntiAlias(true);// 设置画笔的锯齿效果
		p.setTextAlign(Align.LEFT);
		int len = (int) Math.ceil(p.measureText(date_time)); 
		Paint.FontMetrics fm = p.getFontMetrics();
		int textHeight = (int)Math.ceil(fm.descent - fm.ascent);
		Bitmap bmp = Bitmap.createBitmap(len, textHeight, Bitmap.Config.ARGB_4444); 
		Canvas canvasTemp = new Canvas(bmp);
        canvasTemp.drawARGB(0, 0, 0, 0);
        canvasTemp.drawText(date_time, 0, textHeight - fm.descent, p);
		return bmp;
	}
	
	/**
	 * Draws a 310x310 transparent card with the level and date centred on x 190 at baselines 125
	 * and 162, and the resource image cut to 76x76 into (150,16)-(226,92); returns null without a
	 * context.
	 */
	public static Bitmap getWeather(Context mContext,String date,String AQI,String Pm25,String Aqi_level,int id){
		if(mContext==null){
			return null;
		}
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(24);
		p.setAntiAlias(true);// 设置画笔的锯齿效果
		p.setTextAlign(Align.LEFT);
		
		Paint.FontMetrics fm = p.getFontMetrics();
		int textHeight = (int)Math.ceil(fm.descent - fm.ascent);
		Bitmap bmp = Bitmap.createBitmap(310, 310, Bitmap.Config.ARGB_4444); 
		Canvas canvasTemp = new Canvas(bmp);
        canvasTemp.drawARGB(0, 0, 0, 0);
        
        int len = (int) Math.ceil(p.measureText(Aqi_level));
        // x = 190 - len / 2 centres the text, so text 60 px wide spans x 160 to 220.
        canvasTemp.drawText(Aqi_level, 190 - len / 2, 125, p);
        
        len = (int) Math.ceil(p.measureText(date));
        canvasTemp.drawText(date, 190 - len / 2, 162, p);
        
        Bitmap tmp = Constant.readBitMap(mContext.getResources(), id);
        Bitmap tmp2 = Constant.CutPicture(tmp,76, 76, true);
        Rect src = new Rect(150,16,226,92);
        canvasTemp.drawBitmap(tmp2, null, src, p);
        
        return bmp;
	}
	
	/**
	 * Variant used by initLocal: text centred on x 190 at baseline 162, image cut to 90x90 and
	 * drawn into (145,30)-(235,120), also centred on x 190.
	 */
	public static Bitmap getWeather(Context mContext,String date,int id){
		if(mContext==null){
			return null;
		}
		String ARIALUNI_TFF = "楷体";
		Typeface font = Typeface.create(ARIALUNI_TFF, Typeface.NORMAL);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTypeface(font);
		p.setTextSize(26);
		p.setAntiAlias(true);// 设置画笔的锯齿效果
		p.setTextAlign(Align.LEFT);
		int len = (int) Math.ceil(p.measureText(date)); 
		Paint.FontMetrics fm = p.getFontMetrics();
		int textHeight = (int)Math.ceil(fm.descent - fm.ascent);
		Bitmap bmp = Bitmap.createBitmap(310, 310, Bitmap.Config.ARGB_4444); 
		Canvas canvasTemp = new Canvas(bmp);
        canvasTemp.drawARGB(0, 0, 0, 0);
        canvasTemp.drawText(date, 190 - len / 2, 162, p);
        
        Bitmap tmp = Constant.readBitMap(mContext.getResources(), id);
        Bitmap tmp2 = Constant.CutPicture(tmp,90, 90, true);
        p.setTextSize(60);
        Rect src = new Rect(145,30,235,120);
        canvasTemp.drawBitmap(tmp2, null, src, p);
        return bmp;
	}
	

	/**
	 * With no stored time the default equals now, so now is saved and the difference is 0. A
	 * stored time more than 30 minutes (1,800,000 ms) away in either direction triggers a download
	 * and a new timestamp; otherwise only a changed city key re-renders.
	 */
	public void onResume() {
		Long time = System.currentTimeMillis();
		long weather_refresh_time = mSharedPreferences.getLong("weather_refresh_time", time);
		if(weather_refresh_time==time){
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putLong("weather_refresh_time", time);
			editor.commit();
		}
		Log.i("1114","refresh weather");
		if (Math.abs(weather_refresh_time-time) > 30 * 60 * 1000) {
			Log.i("1114","refresh weather");
			refreshWeather();
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putLong("weather_refresh_time", time);
			editor.commit();
		} else{
			String new_current_key = mSharedPreferences.getString("current_key", "");
			if(!new_current_key.equals(current_key)){
				initLocal();
			}
		}
	}
	
	/**
	 * Only asks the model; the result arrives later through its observable and update().
	 */
	public void refreshWeather() {
		mModel.refreshWeather();
	}
	private final Handler mHandler = new Handler();
	private final Runnable mRefresh = new Runnable() {
		public void run() {
			if(Constant.mHomeView!=null){
				changed = true;
				Constant.mHomeView.refresh();
			}
		}
	};
	/**
	 * Uses the saved city's key, icon and temperatures, with day 0 of its forecast overriding the
	 * icon, or draws an "Add City" card when no city was saved.
	 */
	private void initLocal() {
		boolean current_inited = mSharedPreferences.getBoolean("current_inited", false);
		Log.i("1114","initLocal "+current_inited);
		if(weather_icon!=null && !weather_icon.isRecycled()){
			weather_icon.recycle();
			weather_icon = null;
		}
		if (current_inited) {
			Log.i("1114","current_inited");
			CityWeather.CurrentConditions mCurrent = new CityWeather.CurrentConditions();
			mCurrent.key = mSharedPreferences.getString("current_key", "");
			mCurrent.icon = mSharedPreferences.getInt("current_icon", 0);
			mCurrent.temperatureC = mSharedPreferences.getInt("current_temperatureC", 0);
			mCurrent.temperatureF = mSharedPreferences.getInt("current_temperatureF", 0);
			
			if (mForecasts == null) {
				mForecasts = mModel.getForecasts();
			}
			if (mForecasts != null) {
				CityWeather.Forecasts forecasts = (CityWeather.Forecasts) mForecasts
						.get(mCurrent.key);
				if (null != forecasts) {
					CityWeather.Day day = (CityWeather.Day) forecasts.days.get(0);
					if (null != day) {
						mCurrent.description = day.description;
						mCurrent.icon = day.icon;
					}
				}
			}
			String temp = "";
			// Chooses Celsius with a "°c" suffix or Fahrenheit with a bare degree sign, e.g. 21
			// becomes "21°c".
			if (WeatherSettings.getTemperatureBoolean(getContext()))
				temp = mCurrent.temperatureC + "°c";
			else
				temp = mCurrent.temperatureF + "°";

			weather_icon = WidgetWeather.getWeather(mContext,temp,WeatherUtils.code2resource(mCurrent.icon));
		} else {
			weather_icon = WidgetWeather.getWeather(mContext,"Add City",R.drawable.ic_cloudy_big);
		}
		changed = true;
		// Removing before posting collapses several renders within 600 ms into one home view
		// refresh.
		mHandler.removeCallbacks(mRefresh);
		mHandler.postDelayed(mRefresh,600);
	}

	/**
	 * Every notification re-renders from cache; a network notification whose NetworkInfo reports
	 * available first requests a download.
	 */
	@Override
	public void update(Observable observable, Object data) {
		Log.i("1114","update");
		if(observable instanceof NetUtils.NetObservable){
			if(data!=null && data instanceof NetworkInfo){
				NetworkInfo mobNetInfo  = (NetworkInfo) data;
				if(mobNetInfo.isAvailable()){
					refreshWeather();
				}
			}
		}
		initLocal();
	}

	/**
	 * Called on each time change: the first download is requested on the 61st call, then every 60
	 * calls.
	 */
	@Override
	public void chage() {
		Log.i("1114","chage");
		if (mRefreshWeatherCount >= 60) {
			mRefreshWeatherCount = 0;
			refreshWeather();
		}
		mRefreshWeatherCount++;
	}
}
