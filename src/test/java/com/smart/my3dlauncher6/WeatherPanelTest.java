package com.smart.my3dlauncher6;

import static net.obbenix.www.weather.WeatherServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;
import com.smart.my3dlauncher6.util.Constant;
import com.torrilor.csdnblog2.ui.ColorEdges3Dlauncher;

import net.obbenix.www.weather.CitiesWeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The weather panel of the edge, against the stand-in weather server
 * (it locates this machine in Sao Paulo, 19 °C; London is 12 °C with rain).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WeatherPanelTest {
    MainActivity launcher;

    @Before
    public void start() {
        // Resets static state before a new launcher is built.
        LauncherCoreTest.freshProcess();
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) launcher.popupWindow_view.findViewById(id)).getText().toString();
    }

    /** Opens the edge and swipes from the people panel past apps and tools to the weather panel; taps it. */
    private CitiesWeatherActivity openWeatherScreenFromThePanel() throws Exception {
        launcher.show_edge();
        // Three swipes move from the people panel through apps and tools to weather.
        for (int i = 0; i < 3; i++) {
            ViewGroup panels = (ViewGroup) launcher.popupWindow_view.findViewById(R.id.container_edge_main);
            View panel = panels.getChildAt(0);
            // The swipe runs right to left, from 80% to 40% of the screen width, at y 630 near the
            // bottom of the 640 high screen.
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, Constant.screenWidth * 0.8f, 630, 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, Constant.screenWidth * 0.4f, 630, 0));
            // Two seconds let the page change settle before the next swipe reads the panels again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Status 3 is the fourth panel, counting the people panel as 0.
        assertEquals(3, ColorEdges3Dlauncher.status);
        // The city is filled in asynchronously, so the test waits for it.
        await(() -> "Sao Paulo".equals(text(R.id.city_text_view)));
        assertEquals("19°", text(R.id.temperature_text_view));
        launcher.popupWindow_view.findViewById(R.id.edge_panel_weather_layout).performClick();
        // The screen is built from the intent the panel tap started, so its extras arrive with it.
        CitiesWeatherActivity weather = Robolectric.buildActivity(CitiesWeatherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Waits until each city has its forecast, so the pager holds a page for each city.
        await(() -> weather.getModel().getForecasts().size() == weather.getModel().getCities().size());
        return weather;
    }

    @Test
    public void theCityChosenForTheEdgeShowsOnThePanel() throws Exception {
        // Adds a saved city under key 3101, which the weather screen reads when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather.shared.citys", 0).edit()
                .putString("weather.keys", "3101").putString("3101", "London").commit();
        CitiesWeatherActivity weather = openWeatherScreenFromThePanel();
        ViewGroup pages = (ViewGroup) weather.findViewById(R.id.view_pager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if ("London".equals(((TextView) pages.getChildAt(i).findViewById(R.id.city_name)).getText().toString())) {
                pages.getChildAt(i).findViewById(R.id.show_on_edge).performClick();
            }
        }
        weather.finish();

        // Closing and reopening rebuilds the panel with the city chosen for the edge.
        launcher.close_edge();
        launcher.show_edge();
        assertEquals("London", text(R.id.edge_panel_weather_location));
        assertEquals("12°c", text(R.id.edge_panel_weather_current_temp));
    }
}
