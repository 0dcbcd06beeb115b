/*
 * Keeps the list of cities whose weather is shown and caches their current conditions and
 * forecasts. It stores the list and the chosen "current" city in one SharedPreferences file. The
 * constructor rebuilds the list from preferences with the located city first, restores cached
 * conditions for the current city, then asks AccuWeatherMethod to locate the device.
 * refreshWeather sends the requests, and the results come back through three callbacks. These fill
 * the maps, copy the current city's values into preferences, and push the whole map to observers
 * through WeatherObservable.
 */
package net.obbenix.www.weather;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import net.obbenix.www.weather.AccuWeatherMethod.Callback;
import net.obbenix.www.weather.CityWeather.City;
import net.obbenix.www.weather.CityWeather.CurrentConditions;
import net.obbenix.www.weather.CityWeather.Forecasts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

@TargetApi(9)
public class WeatherModel {
	private Context mContext;

	/**
	 * Position 0 is the located city. addCity appends after it, and deleteCity and sortCity only
	 * touch positions 1 and up, so the local city stays first.
	 */
	private ArrayList<City> mCities = null;
	/**
	 * Latest conditions per city key, filled from preferences by initLocal and from results by
	 * mConditionsCallback. Observers receive the whole map.
	 */
	private HashMap<String, CurrentConditions> mConditions = null;
	private Callback mConditionsCallback = null;
	/**
	 * Forecasts per city key. The map is created after the constructor's initLocal calls, which
	 * never read it.
	 */
	private HashMap<String, Forecasts> mForecasts = null;
	private Callback mForecastsCallback = null;
	private Callback mLocalCallback = null;
	/**
	 * Each notification passes one of the two maps as its data, so an observer has to check which
	 * map it received.
	 */
	private Observable mWeatherObserverable = null;
	/**
	 * Name of the preferences file that holds both the city list and the current_* cache.
	 */
	private static final String SHARED_CITYS = "weather.shared.citys";
	/**
	 * Preference whose value is the keys of the non-local cities joined with "-", e.g. "A-B-C".
	 * Each city's name is stored under its own key.
	 */
	private static final String KEYS = "weather.keys";
	SharedPreferences mSharedPreferences;

	public WeatherModel(Context context) {
		mContext = context;
		mCities = new ArrayList<City>();
		mWeatherObserverable = new WeatherObservable();
		mConditions = new HashMap<String, CityWeather.CurrentConditions>();
		// Mode 0 is Context.MODE_PRIVATE.
		mSharedPreferences = mContext.getSharedPreferences(SHARED_CITYS, 0);
		String keys = mSharedPreferences.getString(KEYS, null);
		// The located city is rebuilt from city0_key and city0_name, which are empty strings until
		// a locate has succeeded.
		City city = new City();
		city.local = true;
		city.key = mSharedPreferences.getString("city0_key", "");
		city.name = mSharedPreferences.getString("city0_name", "");
		// Must run after mConditions and the observable exist, because a match with current_key
		// stores the restored conditions and notifies.
		initLocal(city);
		mCities.add(city);
		// An empty or missing key list leaves only the located city. Otherwise each part of the
		// split is a city key, and its name is read from the preference with that same name (null
		// if absent).
		if (!TextUtils.isEmpty(keys)) {
			String[] scities = keys.split("-");
			for (int i = 0; i < scities.length; i++) {
				String k = scities[i];
				String n = mSharedPreferences.getString(k, null);
				city = new City();
				city.local = false;
				city.key = k;
				city.name = n;
				initLocal(city);
				mCities.add(city);
			}
		}
		// Drops results that failed or are not CurrentConditions. A successful result for the
		// current city is also written to the current_* preferences so initLocal can restore it on
		// the next start.
		mConditionsCallback = new Callback() {
			@Override
			public void onResult(Object data) {
				if (data instanceof CurrentConditions) {
					CurrentConditions conditions = (CurrentConditions) data;
					if (conditions.success) {
						String curkey = mSharedPreferences.getString("current_key",
								"");
						if (conditions.key != null && !conditions.key.isEmpty()) {
							if (curkey != null && !curkey.isEmpty()) {
								if (conditions.key.equals(curkey)) {
									SharedPreferences.Editor sd = mSharedPreferences
											.edit();
									sd.putBoolean("current_inited", true);
									// Concatenating with "" turns a null field into the text
									// "null" instead of storing null.
									sd.putString("current_description",
											"" + conditions.description);
									sd.putString("current_key", "" + conditions.key);
									sd.putString("current_url", "" + conditions.url);
									sd.putString("current_wind_direction_local",
											"" + conditions.wind_direction_local);
									sd.putString("current_UVIndexText",
											"" + conditions.UVIndexText);
									sd.putInt("current_icon", conditions.icon);
									sd.putInt("current_temperatureC",
											conditions.temperatureC);
									sd.putInt("current_temperatureF",
											conditions.temperatureF);
									sd.putInt("current_feel_temperatureC",
											conditions.feel_temperatureC);
									sd.putInt("current_feel_temperatureF",
											conditions.feel_temperatureF);
									sd.putInt("current_relative_humidity",
											conditions.relative_humidity);
									sd.putInt("current_wind_speed_metric",
											conditions.wind_speed_metric);
									sd.commit();
								}
							}
						}
						// Stored even when the key is not the current one, and observers get the
						// whole map each time.
						mConditions.put(conditions.key, conditions);
						mWeatherObserverable.notifyObservers(mConditions);
					}
				}
			}
		};
		mForecasts = new HashMap<String, Forecasts>();
		// Handles a forecast result the same way. For the current city it stores day 0's low and
		// high as current_low and current_high, and every successful result replaces that key's
		// entry in mForecasts.
		mForecastsCallback = new Callback() {
			@Override
			public void onResult(Object data) {
				if (data instanceof Forecasts) {
					Forecasts forecasts = (Forecasts) data;
					String curkey = mSharedPreferences.getString("current_key", "");
					if (forecasts.success) {
						if (forecasts.key != null && !forecasts.key.isEmpty()) {
							if (curkey != null && !curkey.isEmpty()) {
								if (forecasts.key.equals(curkey)) {
									SharedPreferences.Editor sd = mSharedPreferences
											.edit();
									// Today's low and high are day 0 of the matching city's forecast.
									for (int i = 0; i < mCities.size(); i++) {
										// Because of the break, only the first city whose key
										// equals the result's key is used.
										if (forecasts.key != null
												&& !forecasts.key.isEmpty()) {
											if (mCities.get(i).key != null
													&& !mCities.get(i).key.isEmpty()) {
												if (forecasts.key
														.equals(mCities.get(i).key)) {
													// A successful forecast for the current city needs
													// at least one day; get(0) throws on an empty list.
													sd.putInt("current_low",
															((CityWeather.Day) forecasts.days.get(0)).low);
													sd.putInt("current_high",
															((CityWeather.Day) forecasts.days.get(0)).high);
													sd.commit();
													break;
												}
											}
										}
									}
								}
							}
						}
						mForecasts.put(forecasts.key, forecasts);
						mWeatherObserverable.notifyObservers(mForecasts);
					}
				}
			}
		};
		// On a successful locate, the device's city replaces position 0's key and name and is
		// saved as city0_*. It becomes the current city if none is chosen yet, and then every city
		// is refreshed.
		mLocalCallback = new Callback() {
			@Override
			public void onResult(Object data) {
				if (data instanceof City) {
					City city = (City) data;
					if (city.success) {
						mCities.get(0).key = city.key;
						mCities.get(0).name = city.name;
						SharedPreferences.Editor sd = mSharedPreferences.edit();
						sd.putString("city0_name", "" + city.name);
						sd.putString("city0_key", "" + city.key);
						sd.commit();
						String curkey = mSharedPreferences.getString("current_key", "");
						if (curkey != null) {
							if (curkey.isEmpty()) {
								sd.putString("current_name", "" + city.name);
								sd.putString("current_key", "" + city.key);
								sd.commit();
							}
						}
						// The located city now has a key, so this refresh sends its conditions and
						// forecast requests.
						refreshWeather();
					}
				}
			}
		};
		// Started last so that mLocalCallback and the callbacks it leads to are already assigned.
		AccuWeatherMethod.locate(mContext, mLocalCallback);
	}

	/**
	 * Returns "" when no city has been chosen yet, so callers can compare the result with
	 * City.key.
	 */
	public String getCurrentKey() {
		return mSharedPreferences != null ? mSharedPreferences.getString(
				"current_key", "") : "";
	}

	/**
	 * Writes city's key and name as current, along with any conditions already cached for its key,
	 * so initLocal can restore them on the next start. Without cached conditions, only the key,
	 * name and flag change until mConditionsCallback next receives this key.
	 */
	public void setCurrentKey(City city) {
		SharedPreferences.Editor sd = mSharedPreferences.edit();
		CurrentConditions conditions = mConditions.get(city.key);
		sd.putBoolean("current_inited", true);
		sd.putString("current_key", "" + city.key);
		sd.putString("current_name", "" + city.name);
		if (conditions != null) {
			sd.putString("current_description", "" + conditions.description);
			sd.putString("current_url", "" + conditions.url);
			sd.putString("current_wind_direction_local", ""
					+ conditions.wind_direction_local);
			sd.putString("current_UVIndexText", "" + conditions.UVIndexText);
			sd.putInt("current_icon", conditions.icon);
			sd.putInt("current_temperatureC", conditions.temperatureC);
			sd.putInt("current_temperatureF", conditions.temperatureF);
			sd.putInt("current_feel_temperatureC", conditions.feel_temperatureC);
			sd.putInt("current_feel_temperatureF", conditions.feel_temperatureF);
			sd.putInt("current_relative_humidity", conditions.relative_humidity);
			sd.putInt("current_wind_speed_metric", conditions.wind_speed_metric);
		}
		sd.commit();
		refreshWeather();
	}
	
	/**
	 * Runs only when current_inited is set and city's key equals current_key. It then rebuilds the
	 * cached conditions into mConditions and renames the city to current_name; in every other case
	 * nothing changes.
	 */
	private void initLocal(City city){
		if(mSharedPreferences.getBoolean("current_inited",false)){
			String curkey = mSharedPreferences.getString(
					"current_key", "");
			if(curkey!=null){
				if(!curkey.isEmpty()){
					if(city.key!=null){
						if(!city.key.isEmpty()){
							if(city.key.equals(curkey)){
								Log.i("0822", "current_inited");
								CurrentConditions conditions = new CurrentConditions();
								conditions.description = mSharedPreferences.getString(
										"current_description", "");
								conditions.key = mSharedPreferences
										.getString("current_key", "");
								city.name = mSharedPreferences.getString("current_name", "");
								city.key = conditions.key;
								conditions.url = mSharedPreferences.getString("current_url", "");
								conditions.wind_direction_local = mSharedPreferences.getString("current_wind_direction_local", "");
								conditions.UVIndexText = mSharedPreferences.getString("current_UVIndexText", "");
								conditions.icon = mSharedPreferences.getInt("current_icon", 0);
								conditions.temperatureC = mSharedPreferences.getInt("current_temperatureC", 0);
								conditions.temperatureF = mSharedPreferences.getInt("current_temperatureF", 0);
								conditions.feel_temperatureC = mSharedPreferences.getInt("current_feel_temperatureC", 0);
								conditions.feel_temperatureF = mSharedPreferences.getInt("current_feel_temperatureF", 0);
								conditions.relative_humidity = mSharedPreferences.getInt("current_relative_humidity", 0);
								conditions.wind_speed_metric = mSharedPreferences.getInt("current_wind_speed_metric", 0);
								mConditions.put(conditions.key, conditions);
								mWeatherObserverable.notifyObservers(mConditions);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Re-sends both maps unchanged so observers can redraw in the new unit; the model itself
	 * stores no unit.
	 */
	public void changeTemperatureUnit() {
		mWeatherObserverable.notifyObservers(mConditions);
		mWeatherObserverable.notifyObservers(mForecasts);
	}

	/**
	 * Returns false, with no change, if city's key matches an existing key; null keys never match.
	 * Otherwise the city is appended, added to the stored key list with its name under its key,
	 * and refreshed. Example: stored "A" plus key B gives "A-B".
	 */
	public boolean addCity(City city) {
		boolean repeat = false;
		for (City c : mCities) {
			repeat = (c.key != null && city.key != null) ? c.key.equals(city.key)
					: false;
			if (repeat)
				return false;
		}
		mCities.add(city);
		String keys = mSharedPreferences.getString(KEYS, null);
		SharedPreferences.Editor sd = mSharedPreferences.edit();
		if (TextUtils.isEmpty(keys)) {
			sd.putString(KEYS, city.key);
			sd.putString(city.key, city.name);
			sd.commit();
		} else {
			keys += "-" + city.key;
			sd.putString(KEYS, keys);
			sd.putString(city.key, city.name);
			sd.commit();
		}
		refreshWeather();
		return true;
	}

	/**
	 * The located city at position 0 can't be deleted, and postion must lie in 1..size-1. Example:
	 * [local, A, B, C] with postion 2 becomes [local, A, C], stored as "A-C".
	 */
	public boolean deleteCity(int postion) {
		if (mCities.size() > 1) {
			if (postion > 0 && postion < mCities.size()) {
				City rc = mCities.get(postion);
				mConditions.remove(rc.key);
				mForecasts.remove(rc.key);
				mCities.remove(postion);
				SharedPreferences.Editor sd = mSharedPreferences.edit();
				sd.remove(rc.key);
				sd.commit();
				// The key list is rebuilt from the list, so removing the only added city stores
				// "".
				String keys = "";
				for (int i = 1; i < mCities.size(); i++) {
					City c = mCities.get(i);
					if (i == 1) {
						keys = c.key;
					} else {
						keys += ("-" + c.key);
					}
				}
				sd.putString(KEYS, keys);
				sd.commit();
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Both indexes must be in 1..size-1 and differ, so at least two added cities are needed.
	 */
	public boolean sortCity(int from, int to) {
		if (mCities.size() > 2) {
			if (from > 0 && from < mCities.size() && to > 0 && to < mCities.size()) {
				if (from == to) {
					return false;
				} else {
					City a = mCities.get(from);
					// Inserting at to shifts the original one step right, hence from + 1. Example:
					// [L,A,B,C] from 3 to 1 gives [L,C,A,B,C], and removing index 4 gives
					// [L,C,A,B].
					if (from > to) {
						mCities.add(to, a);
						mCities.remove(from + 1);
					} else {
						// Inserting after to leaves from in place. Example: from 1 to 3 gives
						// [L,A,B,C,A], and removing index 1 gives [L,B,C,A], stored as "B-C-A".
						mCities.add(to + 1, a);
						mCities.remove(from);
					}
					SharedPreferences.Editor sd = mSharedPreferences.edit();
					String keys = "";
					for (int i = 1; i < mCities.size(); i++) {
						City c = mCities.get(i);
						if (i == 1) {
							keys = c.key;
						} else {
							keys += ("-" + c.key);
						}
					}
					sd.putString(KEYS, keys);
					sd.commit();
					return true;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Sends conditions and forecast requests for each city with a key, and locates again while the
	 * local city has none. An exception from any request ends the loop and never reaches the
	 * caller.
	 */
	public void refreshWeather() {
		try {
			for (City city : mCities) {
				if (city.local && TextUtils.isEmpty(city.key)) {
					AccuWeatherMethod.locate(mContext, mLocalCallback);
				}
				if (!TextUtils.isEmpty(city.key)) {
					AccuWeatherMethod.getCurrentConditions(mContext, city.key,
							mConditionsCallback);
					AccuWeatherMethod.getForecasts(mContext, city.key, mForecastsCallback);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the model's own list, so changes made here skip the preference updates that addCity,
	 * deleteCity and sortCity do.
	 */
	public ArrayList<City> getCities() {
		return mCities;
	}

	public HashMap<String, CurrentConditions> getCurrentCitiesConditions() {
		return mConditions;
	}

	public HashMap<String, Forecasts> getForecasts() {
		return mForecasts;
	}

	public Observable getWeatherObservable() {
		if (mWeatherObserverable == null) {
			mWeatherObserverable = new WeatherObservable();
		}
		return mWeatherObserverable;
	}

	/**
	 * java.util.Observable only notifies while its changed flag is set, so both overrides set it
	 * first and every call reaches the observers.
	 */
	public static class WeatherObservable extends Observable {
		@Override
		public void notifyObservers() {
			setChanged();
			super.notifyObservers();
		}

		@Override
		public void notifyObservers(Object data) {
			setChanged();
			super.notifyObservers(data);
		}
	}
}
