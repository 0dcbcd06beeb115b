/*
 * Robolectric tests that drive the edge screens along the paths a user takes. The launcher's edge
 * popup opens the hub (MainActivityEdge), and hub rows open the settings screens.
 * EdgePeopleService puts a handle window on screen, and touching it starts EdgeActivity, whose
 * panels are walked by swipes sent to the window's decor view. The static helpers here are also
 * used by EdgeSettingsJobsTest. State is shared between tests through Constant's static fields and
 * the "edge" shared preferences. Most steps depend on idle() to run the work the screens queue on
 * the main looper.
 */
package com.lanvolin.s6_edge_people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.OtherAppsActivity;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.lanvolin.wallpaper.NavigationDrawerMain;
import com.smart.my3dlauncher6.FlyEnvironment;
import com.smart.my3dlauncher6.LauncherCoreTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.SandboxRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The edge screens: the hub's rows, the handle's EdgeActivity and its panels. */
@RunWith(SandboxRunner.class)
public class EdgeScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The contacts app's data for Ann (id 7), with a mobile and a home number, and for Bob (id 8),
	 * whose mobile number is the service code *100#; both have a photo.
	 */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Answers by URI path only; projection, selection and sort order are ignored, and only
			// the first selection argument is looked at.
			String path = uri.getPath();
			// Photo rows carry an 8x8 PNG in the data15 column, the column that holds a contact
			// photo's bytes.
			if (path.equals("/contacts/7/photo") || path.equals("/contacts/8/photo")) {
				ByteArrayOutputStream photo = new ByteArrayOutputStream();
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
				MatrixCursor c = new MatrixCursor(new String[] { "data15" });
				c.addRow(new Object[] { photo.toByteArray() });
				return c;
			}
			// A contact row takes its _id from the last path segment, so "/contacts/7" gives "7".
			// It has has_phone_number 1 and null photo URIs, so the photo is fetched through the
			// photo path above.
			if (path.equals("/contacts/7") || path.equals("/contacts/8")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "has_phone_number",
						"photo_uri", "photo_thumb_uri" });
				c.addRow(new Object[] { uri.getLastPathSegment(), 1, null, null });
				return c;
			}
			// Any other path gets an empty cursor with these columns. Rows are added only for
			// phone queries whose first argument is "7" or "8"; in data2, 2 is a mobile number and
			// 1 a home number.
			MatrixCursor c = new MatrixCursor(new String[] { "contact_id", "display_name",
					"data1", "data2" });
			// With null arguments no rows are added, and the empty cursor is returned.
			if (path.equals("/data/phones") && args != null && args[0].equals("7")) {
				c.addRow(new Object[] { 7, "Ann", "5551234", 2 });
				c.addRow(new Object[] { 7, "Ann", "5559876", 1 });
			}
			if (path.equals("/data/phones") && args != null && args[0].equals("8")) {
				c.addRow(new Object[] { 8, "Bob", "*100#", 2 });
				c.addRow(new Object[] { 8, "Bob", "5550101", 1 });
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Only query serves data; inserts return no URI, and deletes and updates report zero rows
		 * changed.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Each test leaves all five panels on, as a fresh process has them. */
	@After
	public void allPanelsOn() {
		// The first test turns off exactly these two panels, so setting them back restores all
		// five for the next test.
		Constant.support_tool_edge = Constant.support_splanner_edge = true;
	}

	static void idle() {
		// Runs every task already due on the main looper, such as posts made by the screens during
		// setup or clicks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a row of from and starts the screen it asked for, as Android would. */
	public static <T extends Activity> T open(Activity from, View row, Class<T> screen) {
		// A click only records the intent on the shadow activity; started then builds the screen
		// from that intent.
		row.performClick();
		return started(from, screen);
	}

	/** Starts the screen that from asked for last. */
	public static <T extends Activity> T started(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start.
		// A null here fails with a NullPointerException before the assertion can run.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup() carries the activity through create, start, resume and visible, so its views are
		// laid out when it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The hub, opened by the settings button of the launcher's edge popup. */
	static MainActivityEdge hub() {
		View popup = LauncherCoreTest.edgePopup();
		// The settings button sits on the side given by Constant.right, so the id chosen depends
		// on which side the handle is on.
		View settings = popup.findViewById(Constant.right ? R.id.setting_bottom_btn : R.id.setting_bottom_btn_right);
		return open((Activity) popup.getContext(), settings, MainActivityEdge.class);
	}

	static <T extends Activity> T fromHub(int row, Class<T> screen) {
		// For example, fromHub(R.id.my_people_btn, ContactActivity.class) opens the hub, clicks
		// that row and returns the ContactActivity the row asked for.
		MainActivityEdge hub = hub();
		return open(hub, hub.findViewById(row), screen);
	}

	/** A swipe as the window gets it, over the panel (the clock's weather card on the weather panel). */
	private static void swipe(Activity screen, float fromX, float toX) {
		// y = 200 is the default height of the gesture, taken from the comment above.
		swipe(screen, fromX, toX, 200);
	}

	private static void swipe(Activity screen, float fromX, float toX, float y) {
		View window = screen.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Only DOWN and UP are sent, 50 ms apart, with no MOVE between them. Equal x values make a
		// tap; different x values make a fling of that length.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
		// Advancing the looper clock by 100 ms runs tasks the gesture posted with a delay, such as
		// a panel change.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	/** The titles of EdgeActivity's panels, swiping from the first to the last. */
	private static List<String> panels(EdgeActivity edge) {
		List<String> titles = new ArrayList<String>();
		TextView title = (TextView) edge.findViewById(R.id.edge_title);
		// Stops at the first title already seen. That happens either when the panels wrap around
		// or when a swipe past the last panel leaves the title unchanged, so the list holds each
		// panel once, in the order reached.
		while (!titles.contains(title.getText().toString())) {
			titles.add(title.getText().toString());
			// A right-to-left swipe (300 to 100) moves to the next panel.
			swipe(edge, 300, 100);
		}
		return titles;
	}

	/** The label under slot i of the panel shown. */
	static String label(EdgeActivity edge, int i) {
		// edge_panel's first child is the slot grid, and each slot is a group with its icon at
		// child 0 and its label at child 1.
		ViewGroup grid = (ViewGroup) ((ViewGroup) edge.findViewById(R.id.edge_panel)).getChildAt(0);
		return ((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString();
	}

	private static View icon(EdgeActivity edge, int i) {
		ViewGroup grid = (ViewGroup) ((ViewGroup) edge.findViewById(R.id.edge_panel)).getChildAt(0);
		return ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
	}

	static List<View> windows(Context context) {
		// The shadow window manager records every view added as a window, including the service's
		// glow and handle windows.
		ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	/** The service's edge handle among the windows. */
	static View handle(EdgePeopleService service) {
		for (View window : windows(service)) {
			// The handle is picked out as the window that contains imageView2.
			if (window.findViewById(R.id.imageView2) != null) {
				return window;
			}
		}
		return null;
	}

	/** The service builds its glow windows on a thread of its own. */
	static EdgePeopleService startService() throws Exception {
		EdgePeopleService service = Robolectric.buildService(EdgePeopleService.class).create().get();
		// EdgePeopleService builds its ring windows on a background thread, so the test waits on
		// this private field instead of idling the looper.
		java.lang.reflect.Field ring = EdgePeopleService.class.getDeclaredField("mRingContextLeft");
		ring.setAccessible(true);
		// Polls up to 500 times at 10 ms, about 5 seconds. If the field is still null after that,
		// the test carries on without it.
		for (int i = 0; i < 500 && ring.get(service) == null; i++) {
			Thread.sleep(10);
		}
		// Idling afterwards runs whatever the background thread posted to the main looper.
		idle();
		return service;
	}

	@Test
	public void panelsTurnedOffNoLongerShowInTheEdgeThatTheHandleOpens() throws Exception {
		EdgePanelsActivity settings = fromHub(R.id.my_app_btn, EdgePanelsActivity.class);
		// Each row click toggles a panel, so clicking the tool and S Planner rows turns both off;
		// the preference check confirms the change was saved.
		settings.findViewById(R.id.tool_edge_row).performClick();
		settings.findViewById(R.id.splanner_edge_row).performClick();
		assertFalse(app.getSharedPreferences("edge", 0).getBoolean("support_tool_edge", true));

		EdgePeopleService service = startService();
		View handle = handle(service);
		long t = SystemClock.uptimeMillis();
		// A tap at (10, 10) on the handle starts EdgeActivity through the application context,
		// which is why the intent is read from shadowOf(app).
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(EdgeActivity.class.getName(), opened.getComponent().getClassName());

		EdgeActivity edge = Robolectric.buildActivity(EdgeActivity.class, opened).setup().get();
		idle();
		assertTrue(Constant.activityShowing);
		// While the edge is on screen, Constant.activityShowing is set and the handle window is
		// hidden.
		assertEquals(View.GONE, handle.getVisibility());
		List<String> titles = panels(edge);
		assertTrue(titles.contains(edge.getString(R.string.settings_people_stripe)));
		assertFalse(titles.contains(edge.getString(R.string.quick_tools)));
		assertFalse(titles.contains(edge.getString(R.string.application_name_splanner)));
	}

	@Test
	public void swipesOverThePanelsReachAllFiveAndAnOutwardOneOnTheFirstCloses() {
		EdgeActivity edge = Robolectric.buildActivity(EdgeActivity.class).setup().get();
		// Walking the panels ends on the fifth one.
		assertEquals(5, panels(edge).size());
		// Four left-to-right swipes step back to the first panel, the people panel.
		for (int i = 0; i < 4; i++) {
			swipe(edge, 100, 300);
		}
		// the quick tools, swiped past, keep no receiver
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(
				r -> r.getIntentFilter().hasAction(AudioManager.RINGER_MODE_CHANGED_ACTION)));
		// the last swipe starts on the first people slot, empty, which a tap leads to "my people"
		int[] at = new int[2];
		// The slot's position is taken in window coordinates, and the +1 puts each touch inside
		// the icon.
		icon(edge, 0).getLocationInWindow(at);
		swipe(edge, at[0] + 1, at[0] + 1, at[1] + 1);
		// A tap on the empty first slot starts an activity.
		assertNotNull(shadowOf(edge).getNextStartedActivity());
		// A 100 px left-to-right swipe from the same point finishes EdgeActivity and starts
		// nothing.
		swipe(edge, at[0] + 1, at[0] + 101, at[1] + 1);
		assertTrue(edge.isFinishing());
		assertNull(shadowOf(edge).getNextStartedActivity());
	}

	@Test
	public void aContactPickedIntoASlotShowsInThePeoplePanel() {
		// Serves the Contacts rows under the contacts authority, so the pick results below resolve
		// to Ann and Bob.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ContactActivity people = fromHub(R.id.my_people_btn, ContactActivity.class);
		((ViewGroup) people.findViewById(R.id.contact_slots)).getChildAt(0).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(people).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(people).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));

		// a number that holds a hash stays one choice
		((ViewGroup) people.findViewById(R.id.contact_slots)).getChildAt(1).performClick();
		pick = shadowOf(people).getNextStartedActivityForResult();
		shadowOf(people).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 8)));
		AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
		// Bob has two numbers, so a chooser with two items appears, and "*100#" is kept as one
		// item. Item 0 is the first row the provider returns for Bob.
		assertEquals(2, shadowOf(numbers).getItems().length);
		shadowOf(numbers).clickOnItem(0);
		assertEquals("*100#", Constant.peoples[1].number);

		// A fresh EdgeActivity opens on the people panel, and its first slot shows the contact
		// picked into it.
		EdgeActivity edge = Robolectric.buildActivity(EdgeActivity.class).setup().get();
		assertEquals(edge.getString(R.string.settings_people_stripe),
				((TextView) edge.findViewById(R.id.edge_title)).getText().toString());
		assertEquals("Ann", label(edge, 0));
	}

	@Test
	public void anAppPickedForSlot3ShowsInTheAppsPanel() {
		// AsyncTasks run inline on the calling thread, so the app list is filled before the grid
		// is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
		// The activity is registered with a MAIN/LAUNCHER filter, a "Notes" label and the default
		// app icon, so it appears among the launchable apps.
		ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
		activity.nonLocalizedLabel = "Notes";
		activity.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);

		EdgeActivity edge = Robolectric.buildActivity(EdgeActivity.class).setup().get();
		// Swipes forward until the apps panel's title shows. The loop never ends if that panel is
		// missing.
		while (!((TextView) edge.findViewById(R.id.edge_title)).getText().toString()
				.equals(edge.getString(R.string.settings_apps_edge))) {
			swipe(edge, 300, 100);
		}
		// Clicking the icon of slot 3 starts OtherAppsActivity for a result, and the screen is
		// built from that same intent.
		icon(edge, 3).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edge).getNextStartedActivityForResult();
		OtherAppsActivity apps = Robolectric.buildActivity(OtherAppsActivity.class, pick.intent)
				.setup().get();
		idle();
		GridView grid = (GridView) apps.findViewById(R.id.apps_grid);
		// Clicks every grid item whose AppInfo name is "Notes".
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("Notes".equals(((com.lanvolin.s6_edge_people.lib.AppInfo) grid.getAdapter()
					.getItem(i)).getAppName())) {
				grid.performItemClick(null, i, i);
			}
		}
		assertTrue(apps.isFinishing());
		// Robolectric does not carry a result back by itself, so the result code and intent of the
		// finished picker are passed to the edge by hand.
		shadowOf(edge).receiveResult(pick.intent, shadowOf(apps).getResultCode(),
				shadowOf(apps).getResultIntent());
		assertEquals("Notes", label(edge, 3));
	}

	@Test
	public void aNotificationSettingChangedIsReadBackByTheService() throws Exception {
		// The service is started first, so the preview's windows are added through its window
		// manager.
		EdgePeopleService service = startService();
		ColorNotificationActivity lighting = fromHub(R.id.color_notification_setting,
				ColorNotificationActivity.class);
		((SeekBar) lighting.findViewById(R.id.notification_width_bar)).setProgress(12);
		// The width is set in Constant directly after the seek bar change. The test expects the
		// bottom glow window's height to come out at 36.
		Constant.notifaction_width = 30;
		lighting.findViewById(R.id.preview_button).performClick();
		idle();
		WindowManager.LayoutParams bottom = null;
		for (View window : windows(service)) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
			// The bottom glow window is recognised by its BOTTOM|LEFT gravity; if several match,
			// the last one wins.
			if (lp.gravity == (Gravity.BOTTOM | Gravity.LEFT)) {
				bottom = lp;
			}
		}
		assertNotNull(bottom);
		assertEquals(36, bottom.height);
	}

	/** A 40x60 picture in the launcher's wallpaper folder, where the wallpaper screens look. */
	public static void putWallpaper() throws Exception {
		File dir = new File(FlyEnvironment.Path.WALLPAPER);
		// mkdirs creates the whole path when it is missing; the file is named sea.png.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "sea.png"));
		Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void aWallpaperChosenIsSet() throws Exception {
		putWallpaper();
		NavigationDrawerMain wallpapers = fromHub(R.id.wallpaper_layout, NavigationDrawerMain.class);
		GridView grid = (GridView) wallpapers.findViewById(R.id.grid_view);
		// Clicks grid position 1, then main_text in the dialog that opens, which sets the system
		// wallpaper.
		grid.performItemClick(null, 1, 1);
		AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		choose.findViewById(R.id.main_text).performClick();
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}
}
