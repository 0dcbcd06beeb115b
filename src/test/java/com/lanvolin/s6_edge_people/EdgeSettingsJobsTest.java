/*
 * Robolectric tests for the People Edge settings screens, each opened from its caller with the
 * helpers of EdgeScreensTest. Each result is checked where it is used: the service's windows, the
 * "edge" shared preferences, Constant's fields, PeopleProvider or the application's icon map.
 * Constant's static settings and the GoldControl instance outlive a single test. keep() saves the
 * former and clears the latter before each test, and restore() puts them back afterwards. Several
 * choices succeed only after GoldControl.getInstance(app).earn(1) adds a coin.
 */
package com.lanvolin.s6_edge_people;

import static com.lanvolin.s6_edge_people.EdgeScreensTest.fromHub;
import static com.lanvolin.s6_edge_people.EdgeScreensTest.handle;
import static com.lanvolin.s6_edge_people.EdgeScreensTest.idle;
import static com.lanvolin.s6_edge_people.EdgeScreensTest.label;
import static com.lanvolin.s6_edge_people.EdgeScreensTest.startService;
import static com.lanvolin.s6_edge_people.EdgeScreensTest.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.smart.my3dlauncher6.LauncherCoreTest;
import com.torrilor.csdnblog2.ui.DraggableFlagView;

import gold.GoldControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The People Edge settings jobs, each screen opened from its caller with input made here. */
@RunWith(RobolectricTestRunner.class)
public class EdgeSettingsJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds the value of each public static non-final Constant field at the start of the test,
	 * written back by restore().
	 */
	private final Map<Field, Object> settings = new HashMap<Field, Object>();

	/** Constant's settings and the coins outlive a test: each test leaves them as it found them. */
	@Before
	public void keep() throws Exception {
		for (Field f : Constant.class.getFields())
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
				settings.put(f, f.get(null) instanceof Object[] ? ((Object[]) f.get(null)).clone() : f.get(null));
		noCoins();
		LauncherCoreTest.freshProcess();
		// Tests that read the handle's side or the hub's settings button expect the right side.
		Constant.right = true; // the handle starts on the right, as on a first start
	}

	@After
	public void restore() throws Exception {
		for (Map.Entry<Field, Object> e : settings.entrySet())
			e.getKey().set(null, e.getValue());
		noCoins();
	}

	private static void noCoins() throws Exception {
		Field instance = GoldControl.class.getDeclaredField("instance");
		// GoldControl's static instance is private, so reflection clears it; null is written both
		// before and after each test.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; "edge" is the preferences file the screens write their settings
		// to.
		return app.getSharedPreferences("edge", 0);
	}

	private static String className(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The event's down time and event time are both now. Looper time moved by idleFor shows up
		// as a later timestamp on the next touch.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String latestToast() {
		// The toast has a custom view, and its text is read from the clear_master_tv view inside
		// it.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.clear_master_tv)).getText().toString();
	}

	private static boolean on(View button) {
		// A switch counts as on when its background was made from the checkbox-on drawable.
		return shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.lanrevo_preference_checkbox_on;
	}

	private People slot0() {
		People ann = new People();
		ann.name = "Ann";
		ann.number = "5551234";
		ann.id = "7";
		// Writes Ann into PeopleProvider, from which the popup and the detail screen read slot 0.
		new PeopleProvider(app).updatePeopleInfo(ann);
		return ann;
	}

	/** The people panel's first contact bubble. */
	private static View firstBubble(View view) {
		// Depth first, in child order: the first DraggableFlagView found is returned. A view with
		// no match below it is checked itself, and the search yields null if nothing matches.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = firstBubble(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return view instanceof DraggableFlagView ? view : null;
	}

	// The hub's switches and the handle of the service they start

	@Test
	public void theHubsSwitchesStartTheServiceAndSetItsSideAndTheNames() throws Exception {
		slot0();
		MainActivityEdge hub = EdgeScreensTest.hub();
		// Clears earlier service starts, so getNextStartedService sees only the ones the hub
		// makes.
		shadowOf(app).clearStartedServices();
		// The first click stops EdgePeopleService and the second starts it again.
		hub.findViewById(R.id.btn_3d_contact_enable).performClick();
		assertEquals(EdgePeopleService.class.getName(), className(shadowOf(app).getNextStoppedService()));
		hub.findViewById(R.id.btn_3d_contact_enable).performClick();
		assertEquals(EdgePeopleService.class.getName(), className(shadowOf(app).getNextStartedService()));

		hub.findViewById(R.id.handedness_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.left_radio).performClick();
		assertEquals(EdgePeopleService.class.getName(), className(shadowOf(app).getNextStartedService()));
		// A service started after the left side was chosen places its handle at x = 0.
		assertEquals(0, ((WindowManager.LayoutParams) handle(startService()).getLayoutParams()).x);

		hub.findViewById(R.id.people_show_name_check).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.off_radio).performClick();
		// With names turned off, the label under slot 0 is empty.
		assertEquals("", label(Robolectric.buildActivity(EdgeActivity.class).setup().get(), 0));
	}

	@Test
	public void aSwipeOnTheHandleOpensTheEdgeAndADragMovesTheHandleToTheOtherSide() throws Exception {
		View handle = handle(startService());
		// x > 0 because keep() put the handle on the right.
		assertTrue(((WindowManager.LayoutParams) handle.getLayoutParams()).x > 0);
		touch(handle, MotionEvent.ACTION_DOWN, 300, 300);
		// A 100 px leftward move right after the touch opens the edge at once, before the finger
		// is lifted.
		touch(handle, MotionEvent.ACTION_MOVE, 200, 300);
		assertEquals(EdgeActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
		touch(handle, MotionEvent.ACTION_UP, 200, 300);

		touch(handle, MotionEvent.ACTION_DOWN, 300, 300);
		// Holding still for 200 ms before moving makes the gesture a drag instead of a swipe.
		idleFor(200);
		touch(handle, MotionEvent.ACTION_MOVE, 150, 250);
		touch(handle, MotionEvent.ACTION_UP, 20, 250);
		// After the drag ends near the left edge at x = 20, the handle sits at x = 0, the "right"
		// preference is false and no edge was opened.
		idleFor(1000);
		assertEquals(0, ((WindowManager.LayoutParams) handle.getLayoutParams()).x);
		assertFalse(prefs().getBoolean("right", true));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// Rocket clean and the coins that gate it and the themes

	@Test
	public void rocketCleanPaidWithACoinShowsTheRocketOnPreview() throws Exception {
		Activity_rockect_clean rocket = fromHub(R.id.yinxiao_btn, Activity_rockect_clean.class);
		EdgePeopleService service = startService();
		// Rocket clean costs a coin; with one earned, the click turns it on and saves
		// rocket_is_open_or_not.
		GoldControl.getInstance(app).earn(1);
		rocket.findViewById(R.id.button1_layout).performClick();
		assertTrue(prefs().getBoolean("rocket_is_open_or_not", false));
		rocket.findViewById(R.id.preview_button).performClick();
		idle();
		boolean shown = false;
		// The preview must add a window that contains rocket_pad through the service.
		for (View window : windows(service))
			shown |= window.findViewById(R.id.rocket_pad) != null;
		assertTrue(shown);
	}

	@Test
	public void aCoinGatedThemeIsRefusedWithNoCoinsAndChosenAfterACoinIsEarned() throws Exception {
		Effect_select_activity effects = fromHub(R.id.effect_btn, Effect_select_activity.class);
		effects.findViewById(R.id.love_layout).performClick();
		// Without coins the choice is refused with a toast, and type_icon keeps its default of -1.
		assertTrue(latestToast().startsWith("Need more Gold Coins"));
		assertEquals(-1, prefs().getInt("type_icon", -1));
		GoldControl.getInstance(app).earn(1);
		effects.findViewById(R.id.love_layout).performClick();
		// After a coin is earned, the same click saves 4 for this theme and turns its switch on.
		assertEquals(4, prefs().getInt("type_icon", -1));
		assertTrue(on(effects.findViewById(R.id.love_button)));
	}

	// Hot keys, icon theme and handle look

	@Test
	public void theHotKeysAndTheS7StyleAreWrittenAndReadBack() {
		LauncherCoreTest.app("org.telegram.messenger", "Telegram", false);
		Activity_support_activity keys = fromHub(R.id.hot_keys_layout, Activity_support_activity.class);
		keys.findViewById(R.id.s7_layout).performClick();
		keys.findViewById(R.id.phone_layout).performClick();
		keys.findViewById(R.id.tele_layout).performClick();
		// After the clicks the test sets these three Constant values directly, and the reopened
		// screen must show them back: S7 on, phone off, Telegram on.
		Constant.is_s6_effect = Constant.phone_hot = true;
		Constant.tele_hot = false;
		MainActivityEdge hub = EdgeScreensTest.hub();
		// The label ends with a space, and the comparison keeps it.
		assertEquals("Samsung S7 Edge ", ((TextView) hub.findViewById(R.id.effect_txt)).getText().toString());
		keys = EdgeScreensTest.open(hub, hub.findViewById(R.id.hot_keys_layout), Activity_support_activity.class);
		assertTrue(on(keys.findViewById(R.id.s7_button)));
		assertFalse(on(keys.findViewById(R.id.phone_button)));
		assertTrue(on(keys.findViewById(R.id.tele_button)));
	}

	@Test
	public void anIconThemeChosenGivesTheAppsItsIcons() throws Exception {
		ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
		// An activity answering ACTION_DIAL for tel: URIs gives the icon theme a dialer to map.
		IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
		dial.addDataScheme("tel");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, dial);
		Effect_select_activity effects = fromHub(R.id.effect_btn, Effect_select_activity.class);
		effects.findViewById(R.id.cartoon_layout).performClick();
		// Choosing the cartoon theme saves 3 as type_icon.
		assertEquals(3, prefs().getInt("type_icon", -1));
		// The icon map is keyed "package:class" and lives on the application, which is an
		// EasyController.
		assertEquals(Constant.appIconsIdCartoon[1][0],
				(int) ((EasyController) app).mApps_icon_id.get("com.example.dialer:com.example.dialer.Main"));
	}

	@Test
	public void theHandlesStyleSizeAndColourChosenAreWhatTheServiceShows() throws Exception {
		IconSettingActivity look = fromHub(R.id.people_edge_icon_setting, IconSettingActivity.class);
		EdgePeopleService service = startService();
		ImageView bar = (ImageView) handle(service).findViewById(R.id.imageView1);
		GoldControl.getInstance(app).earn(1);
		// With a coin earned, choosing the S7 style shows the bar at 100 dp high.
		look.findViewById(R.id.s7_layout).performClick();
		idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(Constant.dip2px(service, 100), bar.getLayoutParams().height);
		SeekBar size = (SeekBar) look.findViewById(R.id.progressBar3);
		size.setProgress(50);
		// setProgress does not call onStopTrackingTouch, so the listener is called by hand to make
		// the new size apply.
		shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
		look.findViewById(R.id.color_select_images).findViewById(R.id.color_2).performClick();
		idle();
		// After size 50 and the second colour, the test expects a bar 80 dp high with that colour
		// applied as a MULTIPLY filter.
		assertEquals(Constant.dip2px(service, 80), bar.getLayoutParams().height);
		assertEquals(new PorterDuffColorFilter(-9392626, PorterDuff.Mode.MULTIPLY), bar.getColorFilter());
	}

	// A slot's details from the contact card, and help

	@Test
	public void aSlotsNumberAndColourAreSavedFromTheContactCard() {
		People ann = slot0();
		// The popup queries the contacts provider when it is created, so the provider has to be
		// registered before edgePopup().
		Robolectric.setupContentProvider(EdgeScreensTest.Contacts.class, ContactsContract.AUTHORITY); // queried on create
		View popup = LauncherCoreTest.edgePopup();
		// Filling the slot after the popup exists and then idling lets the popup show Ann's
		// bubble.
		Constant.peoples[0] = ann;
		idle();
		View bubble = firstBubble(popup);
		// A tap on the bubble opens the contact card, and the 2000 ms wait lets its animation
		// finish before email_icon is touched.
		touch(bubble, MotionEvent.ACTION_DOWN, 5, 5);
		touch(bubble, MotionEvent.ACTION_UP, 5, 5);
		idleFor(2000);
		View email = popup.findViewById(R.id.email_icon);
		touch(email, MotionEvent.ACTION_DOWN, 5, 5);
		touch(email, MotionEvent.ACTION_UP, 5, 5);
		// Touching email_icon starts PeopleDetailSetting from the popup's activity.
		Intent edit = shadowOf((Activity) popup.getContext()).getNextStartedActivity();
		ActivityController<PeopleDetailSetting> detail = Robolectric.buildActivity(PeopleDetailSetting.class, edit).setup();
		((EditText) detail.get().findViewById(R.id.phone_detail)).setText("5550000");
		detail.get().findViewById(R.id.message_icon).performClick();
		// The test expects the pause to save the edited number to PeopleProvider. After
		// message_icon is clicked, it expects color_list_0 to be 1.
		detail.pause();
		assertEquals("5550000", new PeopleProvider(app).getPeoplesList().get(0).number);
		assertEquals(1, prefs().getInt("color_list_0", 0));
	}

	@Test
	public void helpListsItsQuestionsAndOpensAnAnswer() {
		HelpActivity help = fromHub(R.id.help_layout, HelpActivity.class);
		ExpandableListView list = (ExpandableListView) help.findViewById(R.id.list);
		// The list is expected to hold 8 questions.
		assertEquals(8, list.getExpandableListAdapter().getGroupCount());
		// Idling lays the list out, so getChildAt returns the rows on screen.
		idle();
		assertEquals(help.getString(R.string.gold_q),
				((TextView) list.getChildAt(0).findViewById(R.id.group_title)).getText().toString());
		// Nothing is expanded yet, so position 1 is the second question. Clicking it expands that
		// question, and its answer becomes the third row on screen.
		list.performItemClick(list.getChildAt(1), 1, 1);
		idle();
		assertEquals(help.getString(R.string.advert_a),
				((TextView) list.getChildAt(2).findViewById(R.id.child_text)).getText().toString());
	}
}
