/*
 * Static helpers over a second preferences file, separate from WeatherModel's. It holds the
 * temperature unit flag, the auto-positioning flag and the selected city's key and name. Each
 * setter commits at once; three of them also copy their last argument into the process-wide
 * isSettingsChange flag, which setSelectedCityName leaves alone.
 */
package net.obbenix.www.weather;

import android.content.Context;

public class WeatherSettings {
	/**
	 * Static and shared by all callers. It holds whatever value the latest setter passed, true or
	 * false.
	 */
	public static boolean isSettingsChange = false;
	private static final String TEMPERATURE_UNITS = "temperature.units";// 对应温度显示||管理
	private static final String WEATHER_SETTING = "weather.setting";// 用户设置
	private static final String AUTO_POSITION = "accu.auto.position";// 自动定位的标示值
	private static final String SELECTED_CITY = "accu.selected.city";// 选定的城市KEY
	private static final String SELECTED_CITY_NAME = "accu.selected.city.name";// 选定的城市名称
	
	
	public static String getCurrentCityName(Context context){
		return context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0)
				.getString(WeatherSettings.SELECTED_CITY_NAME, null);
	}
	
	/**
	 * Defaults to true when the unit has never been stored.
	 */
	public static boolean getTemperatureBoolean(Context context) {
		boolean c = context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0)
				.getBoolean(WeatherSettings.TEMPERATURE_UNITS, true);
		return c;
	}

	public static void setTemperatureBoolean(Context context, boolean c, boolean flagIsSettingsChange) {
		context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0).edit()
				.putBoolean(WeatherSettings.TEMPERATURE_UNITS, c).commit();
		isSettingsChange = flagIsSettingsChange;
	}

	/**
	 * Also true until a value is stored.
	 */
	public static boolean isAutomaticPositioning(Context context) {
		boolean c = context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0)
				.getBoolean(WeatherSettings.AUTO_POSITION, true);
		return c;
	}
	public static void setAutomaticPositioning(Context context, boolean c, boolean flagIsSettingsChange){
		context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0).edit()
				.putBoolean(WeatherSettings.AUTO_POSITION, c).commit();
		isSettingsChange = flagIsSettingsChange;
	}
	
	public static void setSelectCityKey(Context context, String key, boolean flagIsSettingsChange){
		context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0).edit()
				.putString(WeatherSettings.SELECTED_CITY, key).commit();
		isSettingsChange = flagIsSettingsChange;
	}
	/**
	 * Returns null when no city has been selected, like getCurrentCityName.
	 */
	public static String getCurrentCityKey(Context context){
		return context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0).getString(WeatherSettings.SELECTED_CITY, null);
	}

	public static void setSelectedCityName(Context context, String name) {
		context.getSharedPreferences(WeatherSettings.WEATHER_SETTING, 0)
				.edit()
				.putString(WeatherSettings.SELECTED_CITY_NAME, name).commit();
	}
}
