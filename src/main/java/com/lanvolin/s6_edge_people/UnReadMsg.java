package com.lanvolin.s6_edge_people;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.lanvolin.s6_edge_people.data.People;
import com.smart.my3dlauncher6.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fills the missed-call and unread-SMS fields of the slot contacts from the call log and the SMS inbox, and keeps
 * them current while the call log or the messages change.
 */
public class UnReadMsg {
	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	private final Context context;
	private final People[] peoples;
	private final ContentObserver calls, messages;

	public UnReadMsg(Context context, People[] peoples) {
		this.context = context;
		this.peoples = peoples;
		Handler handler = new Handler(Looper.getMainLooper());
		// Both observers run onChange on the main thread through this handler.
		calls = new ContentObserver(handler) {
			@Override
			public void onChange(boolean selfChange) {
				readMissedCalls();
				// Only a MainActivity with edges set gets its edges refreshed. Otherwise only the
				// People fields change.
				if (UnReadMsg.this.context instanceof MainActivity && ((MainActivity) UnReadMsg.this.context).edges != null)
					((MainActivity) UnReadMsg.this.context).edges.updateMissedCall();
			}
		};
		messages = new ContentObserver(handler) {
			@Override
			public void onChange(boolean selfChange) {
				readUnreadSms();
				if (UnReadMsg.this.context instanceof MainActivity && ((MainActivity) UnReadMsg.this.context).edges != null)
					((MainActivity) UnReadMsg.this.context).edges.updateMissedMessage();
			}
		};
		context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, calls);
		context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, messages);
		readMissedCalls();
		readUnreadSms();
	}

	public void unregisterObserver() {
		context.getContentResolver().unregisterContentObserver(calls);
		context.getContentResolver().unregisterContentObserver(messages);
	}

	/** The slot whose contact the number or name belongs to, or -1. */
	private int slotOf(String number, String name) {
		for (int i = 0; i < peoples.length; i++) {
			People p = peoples[i];
			// Slots without a contact name never match, even if the number would.
			if (p == null || p.name == null || p.name.isEmpty())
				continue;
			if (name != null && name.equals(p.name))
				return i;
			// number_alls is a '#'-separated list. An entry's number is whatever follows its first
			// '&', or the whole entry when it has none (indexOf gives -1, so substring starts at
			// 0).
			String numbers = (p.number_alls != null ? p.number_alls : "") + "#" + p.number;
			for (String entry : numbers.split("#")) {
				String own = entry.substring(entry.indexOf('&') + 1);
				// PhoneNumberUtils.compare matches numbers despite formatting differences.
				if (number != null && !own.isEmpty() && PhoneNumberUtils.compare(number, own))
					return i;
			}
		}
		return -1;
	}

	private static String time(long millis) {
		// Uses the default time zone and has no year.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis));
	}

	/** New missed calls, newest first: their count, the newest one's number and time. */
	public void readMissedCalls() {
		// Counts are reset first, so a contact whose missed calls were all seen drops back to
		// zero.
		for (People p : peoples) {
			if (p != null) {
				p.missed_call_cishu = 0;
				p.missed_call_number = "";
				p.missed_call_time = "";
				p.missed_call_time_long = 0;
			}
		}
		Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE },
				CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
				new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }, CallLog.Calls.DATE + " DESC");
		// A null cursor leaves every slot at the reset values.
		if (c == null)
			return;
		while (c.moveToNext()) {
			int slot = slotOf(c.getString(0), c.getString(1));
			if (slot == -1)
				continue;
			People p = peoples[slot];
			// Rows come DATE DESC, so the first match is the newest. Every match is counted, but
			// only the first fills the fields.
			if (p.missed_call_cishu++ == 0) {
				p.missed_call_number = c.getString(0);
				p.missed_call_time_long = c.getLong(2);
				p.missed_call_time = time(p.missed_call_time_long);
			}
		}
		c.close();
	}

	/** Unread received messages, newest first: their count, the newest one's text, time and address. */
	public void readUnreadSms() {
		for (People p : peoples) {
			if (p != null) {
				p.missed_sms_cishu = 0;
				p.missed_sms_body = "";
				p.missed_message_time = "";
				p.missed_message_time_long = 0;
			}
		}
		Cursor c = context.getContentResolver().query(SMS_INBOX, new String[] { "address", "body", "date" },
				"read=?", new String[] { "0" }, "date DESC");
		if (c == null)
			return;
		while (c.moveToNext()) {
			// Messages match on address only, never on name.
			int slot = slotOf(c.getString(0), null);
			if (slot == -1)
				continue;
			People p = peoples[slot];
			if (p.missed_sms_cishu++ == 0) {
				p.address = c.getString(0);
				p.missed_sms_body = c.getString(1);
				p.missed_message_time_long = c.getLong(2);
				p.missed_message_time = time(p.missed_message_time_long);
			}
		}
		c.close();
	}
}
