/*
 * Wraps AccuWeather location, conditions and forecast lookups, plus an IP-address service, in
 * asynchronous xUtils GET requests whose answers go to a one-method Callback. Each public lookup
 * builds its URL with AccuWeatherUrl, parses the JSON body with org.json and reports one object to
 * the callback. City lookups, current conditions and forecasts report result objects with a
 * success flag, while the autocomplete, top-city and IP lookups report a collection or string, or
 * null on failure. locate chains these calls: it uses the static MainActivity.myLocation when set,
 * otherwise it fetches the device's public IP and resolves that to a City.
 */
package net.obbenix.www.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.smart.my3dlauncher6.MainActivity;

import net.obbenix.www.weather.CityWeather.City;
import net.obbenix.www.weather.CityWeather.CurrentConditions;
import net.obbenix.www.weather.CityWeather.Day;
import net.obbenix.www.weather.CityWeather.Forecasts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccuWeatherMethod {
    /**
     * Single sink for every lookup; the runtime type of obj depends on the method (Map, City, List
     * of City, CurrentConditions, Forecasts, String or null), so callers must cast to the type
     * their method reports.
     */
    public interface Callback {
        public void onResult(Object obj);
    }

    /**
     * Reports a map from localized name to location key. If two results share the same
     * LocalizedName, the later one replaces the earlier. On failure or unparseable JSON it reports
     * null; on an empty array it reports the empty map.
     */
    public static void getAutoComplete(final Context context, String cityName, final Callback callback) {
        final String url = AccuWeatherUrl.getAutoCompleteUrl(context, cityName);

        // A fresh HttpUtils per call; send returns at once and the parsed result reaches the
        // callback later, never as a return value.
        HttpUtils httpUtils = new HttpUtils();
        // Sets the charset used to turn the body into the String read from arg0.result, so
        // localized names decode as UTF-8.
        httpUtils.configResponseTextCharset("UTF-8");

        httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callback.onResult(null);
                    }


                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        String s = (String) arg0.result;
                        try {
                            // A body that is not a JSON array, or an item missing "Key" or
                            // "LocalizedName", throws and drops the whole map, so the callback
                            // gets null from the catch rather than a partial map.
                            JSONArray jsonArray = new JSONArray(s);
                            // For an empty array the callback gets the empty map.
                            if (jsonArray != null) {
                                Map<String, String> map = new HashMap<String, String>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String key = item.getString("Key");
                                    String name = item.getString("LocalizedName");
                                    map.put(name, key);
                                }
                                if (callback != null) {
                                    callback.onResult(map);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }


    /**
     * Resolves latitude and longitude to a single City through the geoposition search; the
     * callback always gets a City, with success true only when both Key and LocalizedName were
     * read.
     */
    public static void getCityKeyUseTitude(final Context context, double latitude, double longitude, final Callback callback) {
        final String url = AccuWeatherUrl.getJingWei(context, latitude, longitude);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("UTF-8");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On a network failure key and name are left unset, so callers must check
                        // success before reading them.
                        City city = new City();
                        city.success = false;
                       callback.onResult(city);
                    }


                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        String s = (String) arg0.result;
                        City city = new City();
                        try {
                            // The geoposition answer is one JSON object, not an array; a missing
                            // "Key" or "LocalizedName" throws into the catch and yields success
                            // false.
                            JSONObject jsonObject = new JSONObject(s);
                            String key = jsonObject.getString("Key");
                            String name = jsonObject.getString("LocalizedName");
                            city.success = true;
                            city.key = key;
                            city.name = name;
                          callback.onResult(city);
                        } catch (Exception e) {
                            city.success = false;
                            callback.onResult(city);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }


    /**
     * Same parsing and reporting as getCityKeyUseTitude, but the City is looked up from an IP
     * address; locate passes the address from getNetIpAdress here.
     */
    public static void getCity(final Context context, String ipAddress, final Callback callback) {
        final String url = AccuWeatherUrl.getIpToCityUrl(context, ipAddress);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("UTF-8");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        City city = new City();
                        city.success = false;
                        callback.onResult(city);
                    }


                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        String s = (String) arg0.result;
                        City city = new City();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String key = jsonObject.getString("Key");
                            String name = jsonObject.getString("LocalizedName");
                            city.success = true;
                            city.key = key;
                            city.name = name;
                            callback.onResult(city);
                        } catch (Exception e) {
                            city.success = false;
                            callback.onResult(city);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }

    /**
     * Fetches the current conditions for a location key and reports a CurrentConditions whose
     * success flag tells whether every field was parsed.
     */
    public static void getCurrentConditions(final Context context, final String key, final Callback callback) {
        final String url = AccuWeatherUrl.getLocationConditionsUrl(context, key);
        Log.i("0816", "key : " + key);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("UTF-8");

        httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        CurrentConditions currentConditions = new CurrentConditions();
                        currentConditions.success = false;
                        if (callback != null) {
                            callback.onResult(currentConditions);
                        }
                    }


                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        String s = (String) arg0.result;
                        CurrentConditions currentConditions = new CurrentConditions();
                        try {
                            // Only the first array element is read; any further elements are
                            // ignored.
                            JSONArray jsonArray = new JSONArray(s);
                            if (jsonArray != null && jsonArray.length() > 0) {

                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String description = jsonObject.getString("WeatherText");
                                int icon = jsonObject.getInt("WeatherIcon");


                                JSONObject json_temperature = jsonObject.getJSONObject("Temperature");
                                JSONObject json_temperature_32 = json_temperature.getJSONObject("Metric");
                                JSONObject json_temperature_50 = json_temperature.getJSONObject("Imperial");
                                // Metric values fill the Celsius fields and Imperial values the
                                // Fahrenheit fields below.
                                double temperatureM = json_temperature_32.getDouble("Value");
                                double temperatureF = json_temperature_50.getDouble("Value");
                                String mobileUrl = jsonObject.getString("MobileLink");

                                JSONObject feel_temperatuer_json = jsonObject.getJSONObject("RealFeelTemperatureShade");
                                JSONObject feel_temperatuer_json_metric = feel_temperatuer_json.getJSONObject("Metric");
                                JSONObject feel_temperatuer_json_imperial = feel_temperatuer_json.getJSONObject("Imperial");
                                double feel_metric_value = feel_temperatuer_json_metric.getDouble("Value");
                                double feel_imperial_value = feel_temperatuer_json_imperial.getDouble("Value");


                                int RelativeHumidity = jsonObject.getInt("RelativeHumidity");
                                String UVIndexText = jsonObject.getString("UVIndexText");
                                int UVIndex = jsonObject.getInt("UVIndex");

                                JSONObject Wind = jsonObject.getJSONObject("Wind");
                                JSONObject Wind_Direction = Wind.getJSONObject("Direction");
                                String Wind_Direction_Localized = Wind_Direction.getString("Localized");
                                String Wind_Direction_English = Wind_Direction.getString("English");
                                JSONObject Wind_Speed = Wind.getJSONObject("Speed");
                                JSONObject Wind_Speed_Metric = Wind_Speed.getJSONObject("Metric");
                                JSONObject Wind_Speed_Imperial = Wind_Speed.getJSONObject("Imperial");
                                int Wind_Speed_Metric_Value = Wind_Speed_Metric.getInt("Value");
                                int Wind_Speed_Imperial_Value = Wind_Speed_Imperial.getInt("Value");

                                JSONObject Pressure_json = jsonObject.getJSONObject("Pressure");
                                JSONObject Pressure_json_Metric = Pressure_json.getJSONObject("Metric");
                                JSONObject Pressure_json_Imperial = Pressure_json.getJSONObject("Imperial");
                                double Pressure_value_metric = Pressure_json_Metric.getDouble("Value");
                                double Pressure_value_imperial = Pressure_json_Imperial.getDouble("Value");

                                Log.i("0816", "Pressure_value_metric " + Pressure_value_metric);
                                Log.i("0816", "Pressure_value_imperial " + Pressure_value_imperial);

                                // Every value is read into a local before any field is assigned,
                                // so if a key is missing the catch reports an object that carries
                                // only success false.
                                currentConditions.success = true;
                                //double to int 4舍5入
                                currentConditions.feel_temperatureC = (int) (feel_metric_value + .5);
                                currentConditions.feel_temperatureF = (int) (feel_imperial_value + .5);
                                currentConditions.relative_humidity = RelativeHumidity;
                                currentConditions.UVIndex = UVIndex;
                                currentConditions.UVIndexText = UVIndexText;
                                currentConditions.wind_direction_local = Wind_Direction_Localized;
                                currentConditions.wind_direction_english = Wind_Direction_English;
                                currentConditions.wind_speed_metric = Wind_Speed_Metric_Value;
                                currentConditions.wind_speed_imperial = Wind_Speed_Imperial_Value;
                                // Pressure is truncated, not rounded: 1013.9 becomes 1013.
                                currentConditions.Pressure_value_metric = (int) (Pressure_value_metric);
                                currentConditions.Pressure_value_imperial = (int) (Pressure_value_imperial);

                                currentConditions.key = key;
                                currentConditions.description = description;
                                currentConditions.icon = icon;
                                // Adding .5 before the cast rounds a positive reading: 21.6 gives
                                // 22.1, cast to 22, while 21.4 gives 21.9, cast to 21.
                                currentConditions.temperatureC = (int) (temperatureM + .5);
                                currentConditions.temperatureF = (int) (temperatureF + .5);
                                currentConditions.url = mobileUrl;
                                if (callback != null) {
                                    callback.onResult(currentConditions);
                                }
                            }
                        } catch (Exception e) {
                            currentConditions.success = false;
                            if (callback != null) {
                                callback.onResult(currentConditions);
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }

    /**
     * Fetches the daily forecast for a location key and reports a Forecasts holding one Day per
     * entry of "DailyForecasts".
     */
    public static void getForecasts(final Context context, final String key, final Callback callback) {
        final String url = AccuWeatherUrl.getForecastsUrl(context, key);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("UTF-8");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Forecasts forecasts = new Forecasts();
                        forecasts.success = false;
                        if (callback != null) {
                            callback.onResult(forecasts);
                        }
                    }


                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        String s = (String) arg0.result;
                        Forecasts forecasts = new Forecasts();
                        // The key is set before parsing so that failed results still say which
                        // location they belong to.
                        forecasts.key = key;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray jsonArray = jsonObject.getJSONArray("DailyForecasts");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // The clock is read once, so every day in this response uses the
                                // same Day or Night block even if the parse spans 19:00.
                                boolean isDay = isDay();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    JSONObject temperature = item.getJSONObject("Temperature");
                                    JSONObject tempHigh = temperature.getJSONObject("Maximum");
                                    JSONObject tempLow = temperature.getJSONObject("Minimum");
                                    // The unit is taken from Maximum only and applied to both high
                                    // and low.
                                    String units = tempHigh.getString("Unit");
                                    double high = tempHigh.getDouble("Value");
                                    double low = tempLow.getDouble("Value");
                                    Day day = new Day();
                                    day.units = units;
                                    day.high = (int) (high + .5);
                                    day.low = (int) (low + .5);
                                    JSONObject condition = null;
                                    if (isDay) {
                                        condition = item.getJSONObject("Day");
                                    } else {
                                        condition = item.getJSONObject("Night");
                                    }
                                    int icon = condition.getInt("Icon");
                                    String description = condition.getString("IconPhrase");
                                    day.icon = icon;
                                    day.description = description;
                                    day.url = item.getString("MobileLink");
                                    // Days keep the order of the response array.
                                    forecasts.days.add(day);
                                }
                                forecasts.success = true;
                                if (callback != null) {
                                    callback.onResult(forecasts);
                                }
                            }
                        } catch (Exception e) {
                            forecasts.success = false;
                            if (callback != null) {
                                callback.onResult(forecasts);
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }

    /**
     * Asks a service for the caller's public IP address and reports it as a String, or null on a
     * network failure, an empty body, an error code other than "0", a missing field or an empty
     * "ip".
     */
    public static void getNetIpAdress(final Context context, final Callback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The URL comes from HttpEncryption.getUrl with the service method name and an empty
        // parameter map.
        final String url = HttpEncryption.getUrl("Launcher_Weather-v1.getYourIP", map);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("UTF-8");

        httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callback.onResult(null);
                    }


                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        String s = (String) arg0.result;
                        if (TextUtils.isEmpty(s)) {
                            callback.onResult(null);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws when "error" is absent; the empty catch then lets
                            // control fall through to the null report.
                            String error = jsonObject.getString("error");
                            if (error.equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String ip = data.getString("ip");
                                if (!TextUtils.isEmpty(ip)) {
                                    callback.onResult(ip);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Every success path returns above, so reaching here always means the
                        // answer could not be used.
                        callback.onResult(null);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }

    /**
     * Fetches the top-city list and reports a List of City, each with success true, or null on
     * failure or unparseable JSON.
     */
    public static void getTopCityList(Context context, final Callback callback) {
        String url = AccuWeatherUrl.getTopCityListUrl(context);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("UTF-8");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callback.onResult(null);
                    }


                    @Override
                    public void onSuccess(ResponseInfo arg0) {
                        String s = (String) arg0.result;

                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Initial capacity matches the 50 cities the URL asks for; the
                                // list still grows if more arrive.
                                List<City> cities = new ArrayList<City>(50);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String key = item.getString("Key");
                                    String name = item.getString("LocalizedName");
                                    City city = new City();
                                    city.success = true;
                                    city.key = key;
                                    city.name = name;
                                    cities.add(city);
                                }
                                if (callback != null) {
                                    callback.onResult(cities);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }

    /**
     * Uses local time of day to choose between day and night forecasts: hours 6 through 18 count
     * as day.
     */
    public static boolean isDay() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // For example 18:59 has hour 18 and is day, while 19:00 and 05:59 are night.
        if (hour < 6 || hour >= 19) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Finds the user's City, preferring the stored device location over an IP lookup; the callback
     * always receives a City.
     */
    public static void locate(final Context context, final Callback callback) {
        // MainActivity.myLocation is static state set elsewhere; while it is null the slower
        // two-request IP path runs instead.
        if (MainActivity.myLocation != null) {
            getCityKeyUseTitude(context, MainActivity.myLocation.getLatitude(), MainActivity.myLocation.getLongitude(), callback);
        } else {
            getNetIpAdress(context,
                    new Callback() {
                        @Override
                        public void onResult(Object obj) {
                            // Null or a non-String result means the IP lookup failed, so a City
                            // with success false is reported without calling getCity.
                            if (obj != null && obj instanceof String) {
                                String ipAddress = (String) obj;
                                getCity(context, ipAddress, callback);
                            } else {
                                City city = new City();
                                city.success = false;
                                callback.onResult(city);
                            }
                        }
                    }
            );
        }

    }
}
