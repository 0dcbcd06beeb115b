package com.lanvolin.s6_edge_people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;

import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.smart.my3dlauncher6.LauncherCoreTest;
import com.smart.my3dlauncher6.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The people panel's missed calls and unread messages, as MainActivity's UnReadMsg reads and follows them. */
@RunWith(RobolectricTestRunner.class)
public class UnReadMsgTest {

    /** A call log, an SMS store or a calendar: one SQLite table that answers the queries as the real providers do. */
    public static class Store extends ContentProvider {
        /**
         * An in-memory database: SQLiteDatabase.create(null) opens one with no file behind it, so
         * each Store starts empty.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // One table carries the columns of calls, messages and calendar events, so a single
            // class serves every kind of store. Columns a row does not set stay null, and untyped
            // columns take any value.
            db.execSQL("create table t (number, name, date integer, type integer, new integer, address, body, read integer, event_id, title, description, hasAlarm, startDay, endDay, begin integer, end integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("t", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("t", null, values);
            // The notification is what wakes the launcher's observers; the second half of the test
            // depends on it.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            int rows = db.update("t", values, selection, args);
            getContext().getContentResolver().notifyChange(uri, null);
            return rows;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are never removed; the count of 0 says so.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * A call-log row. isNew 1 marks a call not yet seen; the test's missed-call counts only take
     * new, missed calls.
     */
    public static ContentValues call(String number, long date, int type, int isNew) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.NEW, isNew);
        return v;
    }

    /**
     * A message row; read 0 marks it unread.
     */
    public static ContentValues sms(String address, String body, long date, int read) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        v.put("read", read);
        return v;
    }

    @Test
    public void fillsTheSlotContactsMissedCallsAndUnreadMessagesAndFollowsNewOnes() {
        LauncherCoreTest.freshProcess();
        Store calls = Robolectric.buildContentProvider(Store.class).create("call_log").get();
        Store messages = Robolectric.buildContentProvider(Store.class).create("sms").get();
        People saved = new People();
        saved.line = 2;
        saved.name = "Ann";
        saved.number = "555-1234";
        // Both of Ann's numbers are listed, so the missed call from 5559876 is expected to count
        // toward her slot.
        saved.number_alls = "2&555-1234#1&555-9876";
        new PeopleProvider(RuntimeEnvironment.getApplication()).updatePeopleInfo(saved);
        // Expected count 2: the new missed calls at 1000 and 3000. The seen call at 4000, the
        // incoming call at 5000 and the unknown number at 6000 stay out. "5551234" has to match
        // the saved "555-1234".
        calls.insert(CallLog.Calls.CONTENT_URI, call("5551234", 1000, CallLog.Calls.MISSED_TYPE, 1));
        calls.insert(CallLog.Calls.CONTENT_URI, call("5559876", 3000, CallLog.Calls.MISSED_TYPE, 1));
        calls.insert(CallLog.Calls.CONTENT_URI, call("5551234", 4000, CallLog.Calls.MISSED_TYPE, 0));
        calls.insert(CallLog.Calls.CONTENT_URI, call("5551234", 5000, CallLog.Calls.INCOMING_TYPE, 1));
        calls.insert(CallLog.Calls.CONTENT_URI, call("5550000", 6000, CallLog.Calls.MISSED_TYPE, 1));
        // Spaces and a country code around the same digits still match Ann. The read message at
        // 7000 is not counted, so the body comes from the row at 2000.
        messages.insert(Uri.parse("content://sms/inbox"), sms("+1 555 1234", "see you", 2000, 0));
        messages.insert(Uri.parse("content://sms/inbox"), sms("5551234", "read already", 7000, 1));

        // Setup runs the launcher's start, which loads the saved slots and reads both stores.
        Robolectric.buildActivity(MainActivity.class).setup();
        People ann = Constant.peoples[2]; // the launcher loads the saved slots
        assertEquals("Ann", ann.name);
        assertEquals(2, ann.missed_call_cishu);
        assertEquals("5559876", ann.missed_call_number);
        assertEquals(3000, ann.missed_call_time_long);
        assertEquals(1, ann.missed_sms_cishu);
        assertEquals("see you", ann.missed_sms_body);
        assertEquals("+1 555 1234", ann.address);

        // A new missed call raises the count to 3 and its time to 8000. A new unread message from
        // her second number raises the message count to 2.
        calls.insert(CallLog.Calls.CONTENT_URI, call("5551234", 8000, CallLog.Calls.MISSED_TYPE, 1));
        messages.insert(Uri.parse("content://sms/inbox"), sms("5559876", "hello", 9000, 0));
        // The observers' work is posted to the main looper; idle runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ann.missed_call_cishu);
        assertEquals(8000, ann.missed_call_time_long);
        assertEquals(2, ann.missed_sms_cishu);
        assertEquals("hello", ann.missed_sms_body);
        // The slot array is static; clearing it keeps this person out of later tests.
        Constant.peoples[2] = null;
    }
}
