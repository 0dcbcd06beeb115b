/*
 * Robolectric tests of CitiesWeatherActivity against the server that WeatherServer starts. open()
 * builds the activity and then calls await(), which idles the main looper until the model holds
 * both the current conditions and the forecasts for key 3112, the located city. The helpers read
 * the screen: days() gives the first page's rows as high/low, grid() gives the city grid's names
 * without its last cell, and touch() sends one event to the grid at a child's centre. The tests
 * cover the temperatures in both units, deleting and dragging cities in the grid with the saved
 * key order, and the effect view added for the first day.
 */
package net.obbenix.www.weather;

import static net.obbenix.www.weather.WeatherServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvotra.weather.weathereffect.Rain;
import com.lanvolin.my3dlauncher6.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The weather screen against the stand-in server, which locates this machine (127.0.0.1) in Sao Paulo:
 * 19 °C now, a rainy first day, five days given in °F.
 */
@RunWith(RobolectricTestRunner.class)
public class CitiesWeatherActivityTest {

    private static CitiesWeatherActivity open() throws Exception {
        CitiesWeatherActivity activity = Robolectric.buildActivity(CitiesWeatherActivity.class).setup().get();
        WeatherModel model = activity.getModel();
        // Waits for both maps because the tests read the current temperature as well as the day
        // rows; await fails with timed out after 10 s of real time.
        await(() -> model.getCurrentCitiesConditions().containsKey("3112") && model.getForecasts().containsKey("3112"));
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String week(View day) {
        return ((TextView) day.findViewById(R.id.week)).getText().toString();
    }

    /** The five day rows of the first page as "high/low". */
    private static List<String> days(CitiesWeatherActivity activity) {
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.forecasts_day);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            days.add(((TextView) row.findViewById(R.id.day_high_temperature)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.day_low_temperature)).getText());
        }
        return days;
    }

    @Test
    public void showsTheLocatedCityInCelsiusThenFahrenheit() throws Exception {
        CitiesWeatherActivity activity = open();
        assertEquals("Sao Paulo", text(activity, R.id.city_name));
        assertEquals("19°", text(activity, R.id.temperature));
        // The day rows must exist already when open() returns; the five rows are the first page's
        // forecast list.
        assertEquals(List.of("21/15", "22/15", "23/16", "25/16", "22/15"), days(activity));
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.forecasts_day);
        ViewGroup columns = (ViewGroup) activity.findViewById(R.id.table_layout);
        for (int i = 0; i < 5; i++) {  // the list rows name the chart's days
            assertEquals(week(columns.getChildAt(i)), week(rows.getChildAt(i)));
        }
        // The first row is labelled with the today string, not a weekday name.
        assertEquals(activity.getString(R.string.today), week(rows.getChildAt(0)));

        activity.findViewById(R.id.unit_change).performClick();
        // The °F rows are not the °C rows converted (23 °C is 73.4 °F, yet the third row shows
        // 75), which fits the days arriving in °F; both lists are compared as shown.
        assertEquals("66°", text(activity, R.id.temperature));
        assertEquals(List.of("70/59", "72/60", "75/61", "78/62", "73/60"), days(activity));
    }

    /** The grid's cities, left to right, without the add cell. */
    private static List<String> grid(CitiesWeatherActivity activity) {
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.city_grid_content);
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount() - 1; i++) {
            cities.add(((TextView) grid.getChildAt(i).findViewById(R.id.city)).getText().toString());
        }
        return cities;
    }

    private static void touch(ViewGroup grid, int action, View at) {
        float x = at.getLeft() + at.getWidth() / 2f, y = at.getTop() + at.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void gridDeletesOneCityAndReordersAnother() throws Exception {
        // Seeded before the activity is built: a dash-joined key list plus one name per key. The
        // located city then comes first in the grid, followed by the saved ones.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather.shared.citys", 0).edit()
                .putString("weather.keys", "3101-3116-3107")
                .putString("3101", "London").putString("3116", "Tokyo").putString("3107", "New York").commit();
        CitiesWeatherActivity activity = open();
        activity.findViewById(R.id.page_grid_switcher).performClick();
        // One second lets the switch to the grid finish before its children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.city_grid_content);

        // Edit mode on, delete the second cell (London), edit mode off.
        activity.findViewById(R.id.edit).performClick();
        grid.getChildAt(1).findViewById(R.id.delete).performClick();
        activity.findViewById(R.id.edit).performClick();
        assertEquals(List.of("Sao Paulo", "Tokyo", "New York"), grid(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View newYork = grid.getChildAt(2);
        // The drag begins with a DOWN at New York's centre and a long click, then MOVE events at
        // Tokyo's cell centre and an UP there.
        touch(grid, MotionEvent.ACTION_DOWN, newYork);
        newYork.performLongClick();
        for (int i = 0; i < 15; i++) {
            touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        }
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        assertEquals(List.of("Sao Paulo", "New York", "Tokyo"), grid(activity));
        // The saved list holds only the saved cities in their new order: neither the located
        // city's 3112 nor the deleted 3101 is in it.
        assertEquals("3107-3116", RuntimeEnvironment.getApplication()
                .getSharedPreferences("weather.shared.citys", 0).getString("weather.keys", null));
        // Three pager pages, one for each city left in the grid.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void addsTheWeatherEffectOfTheDaysIcon() throws Exception {
        CitiesWeatherActivity activity = open();
        ViewGroup effects = (ViewGroup) activity.findViewById(R.id.weather_effect_container);
        // One effect view, a Rain, for the rainy first day.
        assertEquals(1, effects.getChildCount());
        assertTrue(effects.getChildAt(0) instanceof Rain);
    }
}
