/*
 * Robolectric tests that open MainActivity's edge popup and drive its panels through taps, swipes,
 * sensor events and picker results. Each test first seeds content providers (call log, SMS,
 * contacts, calendar) or a sensor, then checks the intents started, the texts and visibilities
 * shown, and the People held in Constant.peoples. open() writes the panel order into the
 * application's editor before show_edge() runs, and idle() advances the main looper's clock so
 * that posted and delayed work runs. start() builds a fresh activity for every test after
 * LauncherCoreTest.freshProcess(), and forget() empties slot 0 afterwards.
 */
package com.torrilor.csdnblog2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.EdgePanelsActivity;
import com.lanvolin.s6_edge_people.EdgeScreensTest;
import com.lanvolin.s6_edge_people.UnReadMsgTest;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.smart.my3dlauncher6.LauncherCoreTest;
import com.smart.my3dlauncher6.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.SandboxRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Calendar;

/** The launcher's edge panels, each opened by MainActivity.show_edge() with the user's panel order. */
@RunWith(SandboxRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EdgePanelsJobsTest {
    /**
     * Built anew by start() for each test; open() hands back its edges field after showing the
     * popup.
     */
    MainActivity activity;

    @Before
    public void start() {
        LauncherCoreTest.freshProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void forget() {
        // Constant.peoples is static, so a contact placed in slot 0, directly or through the
        // contact picker, would otherwise still be there in the next test.
        Constant.peoples[0] = null;
    }

    /** Opens the edge with panel first in the user's order. */
    ColorEdges3Dlauncher open(int panel) {
        ((EasyController) activity.getApplication()).editor.putInt("edge_order_0", panel).putInt("edge_order_" + panel, 0).commit();
        // The two puts above swap panel and 0 in the saved order, which keeps each position used
        // once; open(0) writes edge_order_0 = 0 twice. commit() returns only after the write,
        // before show_edge() is called.
        activity.show_edge();
        // One second of looper time lets the popup's opening work finish before edges is read.
        idle(1);
        return activity.edges;
    }

    static void idle(int seconds) {
        // The main looper is paused under this runner, so nothing posted runs until idleFor moves
        // its clock and runs every task due within that span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void tap(View v) {
        // A DOWN and an UP at (5, 5) in the view's own coordinates go through dispatchTouchEvent,
        // so touch listeners see the gesture that performClick would skip.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aContactCardCallsTextsAndMailsAndItsMissedCallBadgeClears() {
        // Registers a store under the call_log authority, so reads of CallLog.Calls.CONTENT_URI
        // are answered from the rows inserted here.
        UnReadMsgTest.Store calls = Robolectric.buildContentProvider(UnReadMsgTest.Store.class).create("call_log").get();
        ContentValues missed = UnReadMsgTest.call("5551234", 1000, CallLog.Calls.MISSED_TYPE, 1);
        missed.put(CallLog.Calls.CACHED_NAME, "Ann");
        calls.insert(CallLog.Calls.CONTENT_URI, missed);
        People ann = new People();
        ann.name = "Ann";
        ann.number = ann.num_message = "5551234";
        ann.email = "ann@example.com";
        // number and num_message are both 5551234, so the call and SMS checks below can't tell
        // which field each intent is built from; the assertion after the idle shows the one missed
        // call was already counted before the edge opens.
        new PeopleProvider(activity).updatePeopleInfo(ann);
        Constant.peoples[0] = ann;
        idle(1);
        assertEquals(1, ann.missed_call_cishu);

        ColorEdges3Dlauncher edge = open(0);
        // Slot 0 holds the contact, so tapping it opens the contact card in color_edges_rl instead
        // of a picker; two seconds let the card finish opening.
        tap(edge.people_rl.getChildAt(0));
        idle(2);
        View card = edge.color_edges_rl;
        assertEquals("Ann", ((TextView) card.findViewById(R.id.name_dfv)).getText().toString());
        tap(card.findViewById(R.id.main_dfv));
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read in
        // turn.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        tap(card.findViewById(R.id.main_dfv2));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5551234", sms.getDataString());
        tap(card.findViewById(R.id.email_icon));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:ann@example.com", mail.getDataString());

        View badge = card.findViewById(R.id.missed);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // performClick on the badge clears the count; after the idle the count is 0 and the badge
        // is GONE.
        badge.performClick();
        idle(2);
        assertEquals(0, ann.missed_call_cishu);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void thePopupShowsThePanelsInTheOrderSetInTheSettings() {
        // Four move-ups on the S Planner row and one move-down on the People row in the settings
        // activity; the order that results is then read back through the popup's titles.
        EdgePanelsActivity settings = Robolectric.buildActivity(EdgePanelsActivity.class).setup().get();
        for (int i = 0; i < 4; i++)
            settings.findViewById(R.id.splanner_edge_row).findViewById(R.id.edge_move_up).performClick();
        settings.findViewById(R.id.people_edge_row).findViewById(R.id.edge_move_down).performClick();
        activity.show_edge();
        idle(1);
        ViewGroup container = (ViewGroup) activity.edge_title.getRootView().findViewById(R.id.container_edge_main);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            titles.append(activity.edge_title.getText()).append(", ");
            // The last child of container_edge_main is taken as the panel on top; a swipe from x
            // 300 to x 100 goes right to left, and after five swipes each of the five titles has
            // been recorded once.
            View panel = container.getChildAt(container.getChildCount() - 1);
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 5, 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 5, 0));
            idle(2);
        }
        assertEquals("S Planner, Apps edge, People edge, Quick tools, Weather, ", titles.toString());
    }

    @Test
    public void theToolsPanelSwitchesBetweenRulerAndCompassAndTheCompassFollowsTheSensor() {
        // The shadow SensorManager has no orientation sensor until one is added, and it is added
        // here, before open(2) builds the tools panel.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf((SensorManager) activity.getSystemService(SensorManager.class)).addSensor(orientation);
        ColorEdges3Dlauncher edge = open(2);
        ViewGroup tools = edge.tool_rl;
        tools.findViewById(R.id.ruler_btn).performClick();
        assertEquals(View.VISIBLE, tools.findViewById(R.id.ruler_images).getVisibility());
        assertNotNull(((ImageView) tools.findViewById(R.id.image_cm)).getDrawable());
        assertEquals(View.GONE, tools.findViewById(R.id.compass_rl_all).getVisibility());

        tools.findViewById(R.id.compass_btn).performClick();
        assertEquals(View.GONE, tools.findViewById(R.id.ruler_images).getVisibility());
        assertEquals(View.VISIBLE, tools.findViewById(R.id.compass_rl_all).getVisibility());
        idle(1);
        // An orientation event with azimuth 90; five seconds of looper time let the compass
        // settle, and the rotation is expected at -90 within 1 degree with the heading shown as E.
        shadowOf((SensorManager) activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90, 0, 0 }).build());
        idle(5);
        assertEquals(-90, tools.findViewById(R.id.compass_background).getRotation(), 1);
        assertEquals("E", ((TextView) tools.findViewById(R.id.compass_direction)).getText().toString());
    }

    @Test
    public void aContactPickedIntoAnEmptySlotHasItsMissedCallsAtOnceAndIsAskedForItsNumber() {
        // Two missed calls from two different numbers plus one message from the first number;
        // since the picked contact owns both numbers, both calls count toward it.
        UnReadMsgTest.Store calls = Robolectric.buildContentProvider(UnReadMsgTest.Store.class).create("call_log").get();
        UnReadMsgTest.Store messages = Robolectric.buildContentProvider(UnReadMsgTest.Store.class).create("sms").get();
        calls.insert(CallLog.Calls.CONTENT_URI, UnReadMsgTest.call("5551234", 1000, CallLog.Calls.MISSED_TYPE, 1));
        calls.insert(CallLog.Calls.CONTENT_URI, UnReadMsgTest.call("5559876", 2000, CallLog.Calls.MISSED_TYPE, 1));
        messages.insert(Uri.parse("content://sms/inbox"), UnReadMsgTest.sms("5551234", "call me", 3000, 0));
        // Contacts queries go to EdgeScreensTest.Contacts, which answers for the contact id 7 that
        // the picker result below names.
        Robolectric.setupContentProvider(EdgeScreensTest.Contacts.class, ContactsContract.AUTHORITY);
        ColorEdges3Dlauncher edge = open(0);
        // Slot 0 is empty, so this tap starts a contact picker for a result rather than opening a
        // card.
        tap(edge.people_rl.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult hands RESULT_OK and the URI of contact 7 to the activity, as if the user
        // had picked that contact.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        assertEquals("Ann", Constant.peoples[0].name);
        assertEquals(2, Constant.peoples[0].missed_call_cishu);
        assertEquals(1, Constant.peoples[0].missed_sms_cishu);
        // Ann has two numbers: the first is taken, and a dialog offers both
        assertEquals("5551234", Constant.peoples[0].number);
        AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(numbers).getItems().length);
        // Choosing the second number sets both number and num_message to it.
        shadowOf(numbers).clickOnItem(1);
        assertEquals("5559876", Constant.peoples[0].number);
        assertEquals("5559876", Constant.peoples[0].num_message);
    }

    /**
     * Builds one calendar instance row that starts at hour:00:00.000 on today plus dayOffset and
     * lasts an hour. Calendar is lenient by default, so a day past the month's end rolls over:
     * dayOffset -1 on the 1st gives the last day of the month before.
     */
    static ContentValues instance(int id, String title, int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + dayOffset, hour, 0, 0);
        // set(year, month, day, hour, minute, second) leaves the milliseconds of getInstance() in
        // place, so they are zeroed here to make begin fall exactly on the hour.
        c.set(Calendar.MILLISECOND, 0);
        ContentValues v = new ContentValues();
        v.put("event_id", String.valueOf(id));
        v.put("title", title);
        v.put("begin", c.getTimeInMillis());
        // 3600000 ms is one hour.
        v.put("end", c.getTimeInMillis() + 3600000);
        return v;
    }

    @Test
    public void thePlannerListsTodaysEventsAndOpensOne() {
        // A store under the com.android.calendar authority answers CalendarContract.Instances
        // queries from the rows below.
        UnReadMsgTest.Store calendar = Robolectric.buildContentProvider(UnReadMsgTest.Store.class).create("com.android.calendar").get();
        ContentValues lunch = instance(3, "Lunch", 0, 13);
        lunch.put("description", "with Ann");
        // Three events today at 13:00, 9:00 and 0:00, one yesterday and one tomorrow; only today's
        // are expected, sorted by start: Holiday, Dentist, Lunch.
        for (ContentValues event : new ContentValues[] { lunch, instance(4, "Dentist", 0, 9),
                instance(7, "Holiday", 0, 0), instance(5, "Yesterday", -1, 12), instance(6, "Tomorrow", 1, 9) })
            calendar.insert(CalendarContract.Instances.CONTENT_URI, event);

        ColorEdges3Dlauncher edge = open(4);
        ListView list = (ListView) edge.splanner_rl.findViewById(R.id.timeline_listview);
        String[] today = { "Holiday", "Dentist", "Lunch" };
        assertEquals(today.length, list.getAdapter().getCount());
        for (int i = 0; i < today.length; i++)
            assertEquals(today[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_title)).getText().toString());
        // an event's details show under its title
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.item_content).getVisibility());
        // Position 1 is Dentist, whose event_id is 4; the id passed is 1, so the opened events/4
        // URI comes from the row's event_id.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("content://com.android.calendar/events/4", opened.getDataString());
    }
}
