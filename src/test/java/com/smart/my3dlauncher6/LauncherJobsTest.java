package com.smart.my3dlauncher6;

import static net.obbenix.www.weather.WeatherServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.EdgeScreensTest;
import com.smart.my3dlauncher6.graphics.AppIcon;
import com.smart.my3dlauncher6.util.Constant;
import com.smart.my3dlauncher6.wallpaper.LocalWallpaperActivity;

import net.obbenix.www.weather.WeatherServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The launcher's remaining jobs, each opened from its caller: the people slot, the menu's screens, the trial, the location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LauncherJobsTest {
    /**
     * Holds the launcher activity, its controller and the GL fake. The tests here drive that same
     * launcher instead of building their own.
     */
    final LauncherCoreTest core = new LauncherCoreTest();

    @Before
    public void start() {
        // Each test starts from a newly built launcher, so static Constant fields set by an
        // earlier test do not carry over.
        core.start();
    }

    static void idle() {
        // Runs everything posted to the main looper, so broadcasts and posted callbacks have
        // finished before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that a row of the bottom menu opens. */
    <T extends Activity> T fromMenu(int row, Class<T> screen) {
        core.openMenu().layout.findViewById(row).performClick();
        core.controller.pause(); // the screen coming up pauses the launcher, which closes the menu
        // The screen is built from the intent the launcher last started, so the row must start
        // exactly this screen type.
        return EdgeScreensTest.started(core.activity, screen);
    }

    /** Picks the row at position of a settings list. */
    static void choose(ChooseScrollingEffectsActivity settings, int position) {
        ListView list = (ListView) settings.findViewById(R.id.settings_transitions_list);
        // getView with a null convertView inflates a fresh row, and clicking it runs that row's
        // own listener. The list never has to be laid out.
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void eachEffectChosenIsStoredAndReadBackAtTheNextStart() {
        LauncherSettingActivityEffect effects = fromMenu(R.id.rl_effect, LauncherSettingActivityEffect.class);
        // Each pair is {row id, list position}. These three are picked inside the effects screen,
        // which stays open between picks.
        int[][] choices = { { R.id.rl_main_appearance, 0 }, { R.id.rl_folder_appearance, 0 }, { R.id.rl_apps_appearance, 3 } };
        for (int[] c : choices)
            choose(EdgeScreensTest.open(effects, effects.findViewById(c[0]), ChooseScrollingEffectsActivity.class), c[1]);
        int[][] rows = { { R.id.rl_themes, 5 }, { R.id.rl_3d_weixiao, 1 }, { R.id.rl_clean, 2 }, { R.id.rl_shuibo, 1 },
                { R.id.rl_lingsheng, 2 } };
        for (int[] row : rows) {
            // fromMenu leaves the launcher paused, so it is resumed before each further menu row.
            core.controller.resume();
            choose(fromMenu(row[0], ChooseScrollingEffectsActivity.class), row[1]);
        }

        core.start(); // a new process: the settings come only from what was stored
        // The expected values are the positions picked above: 0, 0, 3 for the three appearance
        // rows.
        assertEquals("type_main, type_folder, type_app", "0 0 3",
                Constant.type_main + " " + Constant.type_folder + " " + Constant.type_app);
        // These are the positions 5, 1, 2 and 2 picked on the themes, rl_3d_weixiao, rl_clean and
        // rl_lingsheng rows.
        assertEquals("theme, gif, clean, voice", "5 1 2 2",
                Constant.theme + " " + Constant.gif_type + " " + Constant.clean_type + " " + Constant.voice_type);
        // Position 1 on the rl_shuibo row leaves the water off. The picks leave smile support on.
        assertFalse(Constant.have_water);
        assertTrue(Constant.support_smile);
    }

    @Test
    public void anAppHiddenLeavesTheAllAppsCube() throws Exception {
        HideApp hide = fromMenu(R.id.rl_hide_app, HideApp.class);
        ViewGroup list = (ViewGroup) hide.findViewById(R.id.list_hide);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only the row whose title matches has its checkbox clicked. If no row matches,
            // nothing is hidden and the await below times out.
            if (((TextView) row.findViewById(R.id.group_title_hide)).getText().toString().equals("WhatsApp"))
                row.findViewById(R.id.group_state_checkbox).performClick();
        }
        hide.findViewById(R.id.back).performClick();
        assertTrue(hide.isFinishing());
        // The app list changes off the test thread, so the test waits for the package to leave
        // Constant.mApps.
        await(() -> !hasWhatsApp());
        // back on the launcher, GL makes a new surface and the scene is built again
        core.controller.resume();
        Constant.mHomeView.mRenderer.onSurfaceCreated(core.fake.gl, null);
        core.frame();
        // The icons are rebuilt from mApps: none is left for the hidden package, and there is one
        // icon per remaining app.
        for (AppIcon icon : Constant.icons)
            assertFalse(icon.info.activityInfo.packageName.equals("com.whatsapp"));
        assertEquals(Constant.mApps.size(), Constant.icons.length);
    }

    static boolean hasWhatsApp() {
        // The list is read while holding Constant.mainActivity's monitor. A writer that holds the
        // same monitor cannot change it partway through the loop.
        synchronized (Constant.mainActivity) {
            for (android.content.pm.ResolveInfo info : Constant.mApps)
                if (info.activityInfo.packageName.equals("com.whatsapp"))
                    return true;
        }
        return false;
    }

    @Test
    public void aLocalWallpaperChosenIsSetAndBlursTheMenu() throws Exception {
        Constant.have_water = false; // the water view off: the menu shows the blur
        EdgeScreensTest.putWallpaper();
        LocalWallpaperActivity wallpapers = fromMenu(R.id.rl_wallpaper, LocalWallpaperActivity.class);
        ((android.widget.GridView) wallpapers.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        // the 40x60 picture, cut to the screen's shape
        android.graphics.Bitmap set = shadowOf(WallpaperManager.getInstance(wallpapers)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The 40x60 picture is cut to the 360:640 screen ratio: 60 * 360 / 640 = 33.75, rounded
        // down to 33.
        assertEquals("33x60", set.getWidth() + "x" + set.getHeight());
        assertTrue(wallpapers.isFinishing());
        // back on the launcher (the system tells of the change), the menu's blur is the 33x60 picture at 60 wide
        core.activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        core.controller.resume();
        File blur = new File(Environment.getExternalStorageDirectory(), "3D_Launcher_wallpaper/blur.jpg");
        android.graphics.Bitmap made = android.graphics.BitmapFactory.decodeFile(blur.getPath());
        // The 33x60 picture scaled to 60 wide is 60 * 60 / 33 = 109.09, so 109 high.
        assertEquals("60x109", made.getWidth() + "x" + made.getHeight());
    }

    @Test
    public void theFeedbackRowShowsThePrivacyPolicy() {
        ChooseScrollingEffectsActivity feedback = fromMenu(R.id.rl_feedback, ChooseScrollingEffectsActivity.class);
        choose(feedback, 2);
        PrivacyPolicyActivity policy = EdgeScreensTest.started(feedback, PrivacyPolicyActivity.class);
        assertTrue(shows(policy.getWindow().getDecorView(), policy.getString(R.string.privacy_policy)));
    }

    static boolean shows(View view, String text) {
        // isShown is true only when the view and all of its ancestors are visible. A matching text
        // inside a hidden parent does not count.
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown();
        // |= keeps walking the whole tree instead of stopping at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        return found;
    }

    @Test
    public void theDailyPurchaseCheckAnswersUnpaidAndTheTrialNagAppearsAfterTheTrialTime() {
        SharedPreferences prefs = ((com.lanvolin.s6_edge_people.lib.EasyController) core.activity.getApplication()).preferences;
        idle();
        // The purchase query ran while the launcher started, and the idle above let its reply
        // arrive.
        assertTrue(com.lanvolin.s6_edge_people.tool.Constant.query_is_ok);
        // The default is true, so this passes only if the key was actually stored as false.
        assertFalse(prefs.getBoolean("have_buy_static", true));
        AlertDialog daily = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(daily.isShowing());
        daily.dismiss();

        core.controller.pause().resume();
        // A resume within the trial time shows no new dialog, so the latest dialog is still the
        // same object.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == daily);

        // the trial began its full time ago (the app reads the wall clock, which the test can't move)
        long start = prefs.getLong("start_time", 0);
        // Going back by time_limit plus 1000 ms makes the elapsed time strictly greater than the
        // limit, not equal to it.
        prefs.edit().putLong("start_time", start - com.lanvolin.s6_edge_people.tool.Constant.time_limit - 1000).commit();
        core.controller.pause().resume();
        idle();
        AlertDialog nag = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(nag != daily && nag.isShowing());
        assertTrue(((TextView) nag.findViewById(R.id.time_limit_text)).getText().toString().contains("please buy"));
        assertFalse(com.lanvolin.s6_edge_people.tool.Constant.have_buy_static);
    }

    @Test
    public void aLocationFixRefreshesTheWeather() throws Exception {
        SharedPreferences cities = core.activity.getSharedPreferences("weather.shared.citys", 0);
        // Waits until a current city is stored. Its key names the request paths counted below.
        await(() -> cities.getBoolean("current_inited", false));
        String key = cities.getString("current_key", "");
        // The counts are taken before the fix, so the later check sees new requests and not the
        // ones made at start-up.
        long conditions = WeatherServer.requests("currentconditions/v1/" + key), days = WeatherServer.requests("5day/" + key);
        // Cleared here, so only a refresh caused by the fix can set it again.
        core.activity.weather.changed = false;
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-23.5);
        fix.setLongitude(-46.6);
        shadowOf((LocationManager) core.activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertEquals(fix, MainActivity.myLocation);
        await(() -> core.activity.weather.changed && WeatherServer.requests("currentconditions/v1/" + key) > conditions
                && WeatherServer.requests("5day/" + key) > days);
    }
}
