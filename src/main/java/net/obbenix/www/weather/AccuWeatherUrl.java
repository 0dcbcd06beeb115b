/*
 * Builds the request URLs for AccuWeather location, current-condition and forecast endpoints from
 * a server prefix, a path constant, a query and the API key. Each builder appends "language=" with
 * the device locale's language code, so names and descriptions come back localized. The "KEY"
 * placeholder in the forecast and condition paths is replaced by the location key. A separate
 * instance method finds the device's first non-loopback IPv4 address.
 */
package net.obbenix.www.weather;

import android.content.Context;
import android.net.Uri;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class AccuWeatherUrl {
	private static final boolean DEV = false;
	private static final boolean LOC = true;

	/**
	 * The prefix can be replaced with the "weather.server" system property; it is placed directly
	 * before each path, which starts with the host name.
	 */
	private static final String HEADER = System.getProperty("weather.server", "https://api.");
	private static final String API_KEY = "apikey=YOUR_ACCUWEATHER_API_KEY";
	private static final String LANGUAGE = "language=";
	private static final String TOP_CITY_LIST_URL = "accuweather.com/locations/v1/topcities/50.json?";
	private static final String AUTO_COMPLETE_URL = "accuweather.com/locations/v1/cities/autocomplete?";
	private static final String IP_ADDRESS_TO_CITY_URL = "accuweather.com/locations/v1/cities/ipaddress?";
	private static final String KEY_TO_CURRENT_CONDITION_URL = "accuweather.com/currentconditions/v1/KEY.json?";
	private static final String DAY_FORECASTS_URL = "accuweather.com/forecasts/v1/daily/5day/KEY.json?";

	public AccuWeatherUrl() {
	}

	public static String getAutoCompleteUrl(Context context, String cityName) {
		String ret = "";
		// The city name is URL encoded so spaces, '&' or non-ASCII letters stay inside the query value.
		ret += "q=" + Uri.encode(cityName);
		// The order is prefix, path ending in "?", query, then the API key, so the key joins with
		// "&".
		ret = HEADER + AUTO_COMPLETE_URL + ret + "&" + API_KEY;
		// The locale's language code, for example "en", becomes "language=en" at the end.
		String language = context.getResources().getConfiguration().locale.getLanguage();
		String languageStr = LANGUAGE + language;
		ret += "&" + languageStr;
		return ret;
	}

	public static String getJingWei(Context context, double latitude, double longtitude) {
		String ret = "";
        // Coordinates are joined by a comma without encoding, for example 31.2 and 121.5 give
        // "q=31.2,121.5".
        ret += "q=" + latitude + "," + longtitude;
        ret = HEADER + "accuweather.com/locations/v1/cities/geoposition/search.json?" + ret + "&" + API_KEY;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String languageStr = LANGUAGE + language;
        ret += "&" + languageStr;
        return ret;
	}

	public static String getForecastsUrl(Context context, String locationKey) {
		String url = DAY_FORECASTS_URL;
		// replace swaps the literal "KEY" in the path for the location key before the prefix is
		// added.
		url = url.replace("KEY", locationKey);
		// The path already ends in "?", so the API key follows it with no "&".
		url = HEADER + url + API_KEY;
        String language = context.getResources().getConfiguration().locale.getLanguage();
		String languageStr = LANGUAGE + language;
		url += "&" + languageStr;
		return url;
	}

	public static String getIpToCityUrl(Context context, String ipAddress) {
		String ret = "";
		// The IP address goes into the query as given, without encoding.
		ret += "q=" + ipAddress;
		ret = HEADER + IP_ADDRESS_TO_CITY_URL + ret + "&" + API_KEY;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String languageStr = LANGUAGE + language;
        ret += "&" + languageStr;
        return ret;
	}

	/**
	 * Looks the city up by its location key.
	 */
	public static String getKeyToCityUrl(Context context, String key) {
		String ret = "";
		ret += key + ".json?";
		// The key forms the last path segment, followed by ".json?" and then the API key.
		ret = HEADER + "accuweather.com/locations/v1/" + ret + API_KEY;
		String language = context.getResources().getConfiguration().locale.getLanguage();
		String languageStr = LANGUAGE + language;
        ret += "&" + languageStr;
        return ret;
	}

	/**
	 * Walks every network interface and returns the first address that is not loopback and parses
	 * as IPv4, or null when none is found or listing interfaces throws SocketException.
	 */
	public  String getLocalIpAddress1(){
		try {
			List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : nilist)
			{
				List<InetAddress> ialist = Collections.list(ni.getInetAddresses());
				for (InetAddress address : ialist){
					if (!address.isLoopbackAddress() && InetAddressUtils.isIPv4Address(address.getHostAddress()))
					{
						String ipAddress=address.getHostAddress();
						return ipAddress;
					}
				}

			}

		} catch (SocketException ex){

		}
		return null;
	}

	public static String getLocationConditionsUrl(Context context, String locationKey) {
		String url = KEY_TO_CURRENT_CONDITION_URL;
		url = url.replace("KEY", locationKey);
		url = HEADER + url + API_KEY;
        String language = context.getResources().getConfiguration().locale.getLanguage();
		String languageStr = LANGUAGE + language;
		url += "&" + languageStr;
        url += "&details=true"; //Gets all the current condition information.
		return url;
	}

	public static String getTopCityListUrl(Context context) {
		String ret = HEADER + TOP_CITY_LIST_URL + API_KEY;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String languageStr = LANGUAGE + language;
        ret += "&" + languageStr;
        return ret;
	}

}
