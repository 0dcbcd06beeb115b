/*
 * Plain data holders for weather results, with no behaviour. City names a place by key and display
 * name and is flagged when it is the location-derived city. Forecasts groups Day entries under a
 * key. CurrentConditions holds present readings, keeping Celsius and Fahrenheit and metric and
 * imperial values side by side. Forecasts and CurrentConditions each carry a success flag and the
 * key they belong to.
 */
package net.obbenix.www.weather;

import java.util.ArrayList;

public class CityWeather {
    public CityWeather() {
    }

    public static class City {
        public String name;
        public String key;
        public boolean success;
        public boolean local;

    }

    public static class Forecasts {
        /**
         * Untyped list with room for five days up front; it still grows if more are added.
         */
        public ArrayList days = new ArrayList(5);
        public boolean success;
        public String key;
    }

    public static class Day {
        public String url;
        public int high;
        public int low;
        public int icon;
        public String units;
        public String description;
    }

    public static class CurrentConditions {
        public int temperatureC;
        public int temperatureF;
        public String wind_direction_english;
        public String wind_direction_local;
        public int wind_speed_metric;
        public int wind_speed_imperial;
        public int pressure;
        public int Pressure_value_metric;
        public int Pressure_value_imperial;
        public String description;
        public int icon;
        public int relative_humidity;
        public int feel_temperatureC;
        public int feel_temperatureF;
        public int UVIndex;
        public String UVIndexText;
        public String url;
        public String wind_type1;
        public boolean success;
        public String key;
    }
}
