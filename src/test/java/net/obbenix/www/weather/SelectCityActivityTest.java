/*
 * Drives the weather city search through Robolectric. A SelectCityActivity is built either from
 * the intent that CitiesWeatherActivity sends for a result or on its own, and text is typed into
 * its input. The tests then use await to wait for views that fill in later, and a request count
 * from WeatherServer lets a test check that no autocomplete call was made.
 */
package net.obbenix.www.weather;

import static net.obbenix.www.weather.WeatherServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The city search against the stand-in server's eighteen cities. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    /**
     * Builds each row with getView and no view to reuse, then reads its city name, so the list
     * follows the adapter's order.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.city_item_name)).getText().toString());
        }
        return names;
    }

    /**
     * Setting the text starts the search; the list is returned only once it has become visible.
     */
    private static ListView search(SelectCityActivity activity, String text) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.search_result_list);
        ((EditText) activity.findViewById(R.id.city_input)).setText(text);
        await(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void fromTheGridsAddCellListsTopCitiesThenMatchesAndAddsThePick() throws Exception {
        CitiesWeatherActivity weather = Robolectric.buildActivity(CitiesWeatherActivity.class).setup().get();
        weather.findViewById(R.id.page_grid_switcher).performClick();
        ViewGroup grid = (ViewGroup) weather.findViewById(R.id.city_grid_content);
        // The grid's last child is the add cell. Clicking it starts SelectCityActivity for a
        // result, and that same intent builds the activity under test.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent request = shadowOf(weather).getNextStartedActivityForResult().intent;
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, request).setup().get();

        ViewGroup top = (ViewGroup) activity.findViewById(R.id.hot_city_container);
        await(() -> top.getChildCount() > 0);
        // Eighteen top cities, with Beijing first.
        assertEquals(18, top.getChildCount());
        assertEquals("Beijing", ((TextView) top.getChildAt(0)).getText().toString());

        ListView list = search(activity, "to");
        List<String> found = names(list);
        // The names are compared as sets, so the order of Toronto and Tokyo is not checked.
        assertEquals(Set.of("Toronto", "Tokyo"), Set.copyOf(found));
        list.performItemClick(null, found.indexOf("Tokyo"), 0);
        ShadowActivity picked = shadowOf(activity);
        // The picked result is handed back to the weather activity by hand, and a second of looper
        // time lets it add Tokyo. The grid must then have 3 children and the pager 2 pages.
        shadowOf(weather).receiveResult(request, picked.getResultCode(), picked.getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Tokyo", ((TextView) grid.getChildAt(1).findViewById(R.id.city)).getText().toString());
        assertEquals(3, grid.getChildCount());
        assertEquals(2, ((ViewPager) weather.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void showsTheLocatedCity() throws Exception {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        TextView located = (TextView) activity.findViewById(R.id.location_city);
        await(() -> located.getVisibility() == View.VISIBLE);
        assertEquals("Sao Paulo", located.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aLocationKeyLooksUpItsCity() throws Exception {
        // Opens the URL built for key 3101 directly, without an activity, and reads the city from
        // the JSON.
        String url = AccuWeatherUrl.getKeyToCityUrl(RuntimeEnvironment.getApplication(), "3101");
        try (InputStream in = new URL(url).openStream()) {
            JSONObject city = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("London", city.getString("LocalizedName"));
        }
    }

    @Test
    public void aSearchThatMatchesNothingClearsTheSearchingLine() throws Exception {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        View searching = activity.findViewById(R.id.searching_places_item);
        ((EditText) activity.findViewById(R.id.city_input)).setText("zzq");
        // The searching line shows at once on setText, before any answer. A query that matches
        // nothing must hide it again and leave the list hidden.
        assertEquals(View.VISIBLE, searching.getVisibility());
        await(() -> searching.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_list).getVisibility());
    }

    @Test
    public void clearingTheSearchSendsNothingAndListsNothing() throws Exception {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ViewGroup top = (ViewGroup) activity.findViewById(R.id.hot_city_container);
        await(() -> top.getChildCount() > 0);
        ListView list = search(activity, "to");
        // Counted after the first search has shown its list. The cancel click, 200 ms of real time
        // and a second of looper time must add no autocomplete request and must hide both the list
        // and the searching line.
        long requests = WeatherServer.requests("autocomplete");
        activity.findViewById(R.id.cancel).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(requests, WeatherServer.requests("autocomplete"));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searching_places_item).getVisibility());
    }
}
