package net.obbenix.www.weather;

import java.util.Iterator;
import java.util.Map;

/**
 * Builds the GET URLs of the maker's API: the base comes from the system property "weather.server"
 * (for example http://127.0.0.1:8080/, the stand-in server of stubs/weather-server), the method
 * name is the path and the parameters form the query, appended as is like AccuWeatherUrl does.
 * The sources do not hold the maker's host, so with the property unset there is nothing to call:
 * getUrl returns an empty URL, which the HTTP client refuses, and the callers' failure paths run.
 */
public class HttpEncryption {

	public static String getUrl(String method, Map params) {
		String base = System.getProperty("weather.server");
		if (base == null) {
			return "";
		}
		// The method is joined to the base with no separator, so the base must end with the slash.
		String url = base + method;
		if (params != null) {
			String separator = "?";
			// The parameters follow the map's iteration order, which a HashMap does not fix.
			for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
				Map.Entry param = (Map.Entry) iter.next();
				url += separator + param.getKey() + "=" + param.getValue();
				separator = "&";
			}
		}
		return url;
	}
}
