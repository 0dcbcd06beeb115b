/*
 * Holds one contact entry as public fields. PeopleProvider fills the text fields and line from its
 * peoples table, decodes photo from photo_uri and sets name_bitmap. The missed-call and message
 * fields are not read or written by PeopleProvider.
 */
package com.lanvolin.s6_edge_people.data;

import android.graphics.Bitmap;
import android.net.Uri;

public class People {
	public String name = null;// 姓名
	/**
	 * Starts as "-1" rather than null until a number is assigned.
	 */
	public String number = "-1";// 号码
	public String number_alls;
	public String id;
	public String email = "";
	public String skype = "";
	public String address = "";
	public String num_message= "";
	public String num_whatsapp= "";
	public String num_viber= "";
	public String num_tele= "";
	public Uri photo_uri = null;
	public String missed_call_time = "";
	public long missed_call_time_long = 0;
	public String missed_message_time = "";
	public long missed_message_time_long = 0;
	public Uri photo_larger_uri = null;
	public int missed_call_cishu = 0;
	public String missed_call_number = "";
	public int missed_sms_cishu = 0;
	public String missed_sms_body = "";

	public Bitmap photo;
	public Bitmap name_bitmap;
	public int name_bitmap_id;

	/**
	 * Slot key that PeopleProvider uses to find, update and delete this entry's row.
	 */
	public int line;
}
