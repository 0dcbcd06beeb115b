/*
 * Turns a numeric weather code into a color resource, a drawable, a background index or a weather
 * effect class. It also converts and formats integer temperatures. Codes are grouped by switch
 * fall-through, and codes with no case, such as 9, 10, 27, 28 or anything above 44, go to default.
 * Only codes 30 to 32 and the default in code2Color, and 30 to 32 in code2resource, change with
 * AccuWeatherMethod.isDay().
 */
package net.obbenix.www.weather;

import android.util.Log;

import com.fenvotra.weather.weathereffect.Cloudy;
import com.fenvotra.weather.weathereffect.FineDay;
import com.fenvotra.weather.weathereffect.Rain;
import com.fenvotra.weather.weathereffect.Snow;
import com.lanvolin.my3dlauncher6.R;

public class WeatherUtils {

	/**
	 * Writes t followed by one of two fixed suffixes, the first when c is true. No conversion is
	 * done, so t must already be in the unit c selects.
	 */
	public static String t2s(int t, boolean c) {
		StringBuilder sb = new StringBuilder();
		sb.append(t);
		if (c) {
			sb.append("??");
		} else {
			sb.append("?H");
		}
		return sb.toString();
	}

	/**
	 * The int cast truncates toward zero: 20 gives 68, and -1 gives 30.2, returned as 30.
	 */
	public static int c2f(int c) {
		return (int) (32 + 1.8f * c);
	}

	/**
	 * Also truncates toward zero: 50 gives 10, and 0 gives -17.78, returned as -17. The round trip
	 * loses precision: c2f(1) is 33 and f2c(33) is 0.
	 */
	public static int f2c(int f) {
		return (int) ((f - 32) / 1.8f);
	}

	/**
	 * Codes without a case take the day or night color, like 30 to 32.
	 */
	public static int code2Color(int code) {
		switch (code) {
		case 1:
		case 2:
		case 3:
		case 4:
			return R.color.weather_sun;
		case 5:
		case 11:
		case 37:
			return R.color.weather_hazy;
		case 6:
		case 7:
		case 8:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 29:
			return R.color.weather_rain;
		case 30:
		case 31:
		case 32:
			if (AccuWeatherMethod.isDay()) {
				return R.color.weather_sun;
			} else {
				return R.color.weather_night;
			}
		case 33:
		case 34:
		case 35:
		case 36:
			return R.color.weather_night;
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
			return R.color.weather_rain;
		default:
			if (AccuWeatherMethod.isDay()) {
				return R.color.weather_sun;
			} else {
				return R.color.weather_night;
			}
		}
	}

	/**
	 * Unlisted codes get the not-available drawable rather than a day or night choice. Example: 13
	 * falls through to weather_rain, and 38 gives weather_partly_cloudy_night.
	 */
	public static int code2resource(int code) {
		switch (code) {
		case 1:
		case 2:
		case 3:
		case 4:
			return R.drawable.weather_sunny;
		case 5:
			return R.drawable.weather_hazy_sunshine;
		case 6:
			return R.drawable.weather_partly_cloudy_day;
		case 7:
		case 8:
			return R.drawable.weather_cloudy;
		case 11:
			return R.drawable.weather_fog;
		case 12:
		case 13:
		case 14:
		case 18:
		case 39:
		case 40:
			return R.drawable.weather_rain;
		case 15:
		case 16:
		case 17:
		case 41:
		case 42:
			return R.drawable.weather_thunderstorm;
		case 19:
		case 20:
		case 21:
		case 43:
			return R.drawable.weather_snow_rain_mix;
		case 22:
		case 23:
		case 24:
		case 44:
			return R.drawable.weather_snow;
		case 25:
			return R.drawable.weather_mixed_snow_and_sleet;
		case 26:
			return R.drawable.weather_mixed_rain_and_sleet;
		case 29:
			return R.drawable.weather_snow_rain_mix;
		case 30:
		case 31:
		case 32:
			if (AccuWeatherMethod.isDay()) {
				return R.drawable.weather_sunny;
			} else {
				return R.drawable.weather_sunny_night;
			}
		case 33:
		case 34:
		case 35:
		case 36:
			return R.drawable.weather_sunny_night;
		case 37:
			return R.drawable.weather_haze;
		case 38:
			return R.drawable.weather_partly_cloudy_night;
		default:
			return R.drawable.weather_not_available;
		}
	}
	
	
	
	
	/**
	 * Returns a small index, not a resource id. Unlisted codes and codes 30 to 36 all give 0, and
	 * 7 gives 6 like code 6.
	 */
	public static int code2background(int code){
		switch (code) {
		case 1:
		case 2:
		case 3:
		case 4:
			return 0;
		case 5:
			return 1;
		case 6:
			return 6;
		case 7:
		case 8:
			return 6;
		case 11:
			return 8;
		case 12:
		case 13:
		case 14:
		case 18:
		case 39:
		case 40:
			return 2;
		case 15:
		case 16:
		case 17:
		case 41:
		case 42:
			return 10;
		case 19:
		case 20:
		case 21:
		case 43:
			return 2;
		case 22:
		case 23:
		case 24:
		case 44:
			return 4;
		case 25:
			return 4;
		case 26:
			return 2;
		case 29:
			return 4;
		case 30:
		case 31:
		case 32:
			if (AccuWeatherMethod.isDay()) {
				return 0;
			} else {
				return 0;
			}
		case 33:
		case 34:
		case 35:
		case 36:
			return 0;
		case 37:
			return 1;
		case 38:
			return 7;
		default:
			return 0;
		}
	}
	
	
	/**
	 * Logs every code and picks one of four effect classes. Unlisted codes get Cloudy, as do 5 to
	 * 11 and 37 to 38. Example: 44 gives Snow, and 26 gives Rain.
	 */
	public static Class<?> code2Class(int code){
		Log.i("1115", "code2Class "+code);
		switch (code) {
		case 1:
		case 2:
		case 3:
		case 4:
			return FineDay.class;
		case 5:
			return Cloudy.class;
		case 6:
			return Cloudy.class;
		case 7:
		case 8:
			return Cloudy.class;
		case 11:
			return Cloudy.class;
		case 12:
		case 13:
		case 14:
		case 18:
		case 39:
		case 40:
			return Rain.class;
		case 15:
		case 16:
		case 17:
		case 41:
		case 42:
			return Rain.class;
		case 19:
		case 20:
		case 21:
		case 43:
			return Rain.class;
		case 22:
		case 23:
		case 24:
		case 44:
			return Snow.class;
		case 25:
			return Snow.class;
		case 26:
			return Rain.class;
		case 29:
			return Snow.class;
		case 30:
		case 31:
		case 32:
			if (AccuWeatherMethod.isDay()) {
				return FineDay.class;
			} else {
				return FineDay.class;
			}
		case 33:
		case 34:
		case 35:
		case 36:
			return FineDay.class;
		case 37:
			return Cloudy.class;
		case 38:
			return Cloudy.class;
		default:
			return Cloudy.class;
		}
	}
}
