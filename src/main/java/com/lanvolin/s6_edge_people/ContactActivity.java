/*
 * Shows and edits the six contact slots kept in Constant.peoples, which loadPeoples fills from
 * PeopleProvider. refresh() rebuilds one row per slot; tapping an empty one runs the paid contact
 * picker, tapping a filled one opens its detail screen. Picks come back to onActivityResult, whose
 * request code says whether it was a contact or a photo and for which slot. getContactPhone reads
 * the contact's name, numbers, e-mail and photo URIs from the contacts provider, stores the slot
 * and may ask for a default number; setPhoto crops a picked picture to a square file. The static
 * helpers here are used by EdgeActivity and ColorNotificationActivity as well.
 */
package com.lanvolin.s6_edge_people;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * "My people": the six contact slots of the people edge. An empty slot picks a contact from the
 * contacts app (behind the same coin gate as the launcher's people panel), a filled one opens
 * PeopleDetailSetting. With the extra set_image = slot + 666 it goes straight to picking that
 * slot's photo.
 */
public class ContactActivity extends Activity {
	/** The slots GoldControl sells and the service looks up. */
	private static final int SLOTS = 6;
	/** Photo picks come back at slot + 200, contact picks at slot + 1. */
	private static final int PIC_FROM_LOCALPHOTO = 200;
	/**
	 * Nine colours, indexed 0 to 8; ColorNotificationActivity's nine swatches index it by
	 * position, so a position must stay below its length.
	 */
	private static int[] Colors = { -955103, -1396735, -9392626,
			-16732001, -15750429, -971158, -1, -6543440,
			-12758069 };

	private PeopleProvider myProvider;
	private LinearLayout contact_slots;
	private TextView number_contacts;
	GoldControl gold_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact);
		myProvider = new PeopleProvider(this);
		loadPeoples(myProvider);
		gold_2 = GoldControl.getInstance(getApplicationContext());
		contact_slots = (LinearLayout) findViewById(R.id.contact_slots);
		number_contacts = (TextView) findViewById(R.id.number_of_people_txt);

		// 666 or more asks for a slot photo: set_image 668 starts the picker with code 668 - 666 +
		// 200 = 202, which onActivityResult maps back to slot 2. A missing extra (-1) or a smaller
		// value skips this.
		int set_image = getIntent().getIntExtra("set_image", -1);
		if (set_image >= 666) {
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			try {
				// With no app to take the pick the exception is swallowed and the screen simply
				// stays open.
				startActivityForResult(i, set_image - 666 + PIC_FROM_LOCALPHOTO);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, so the rows show Constant.peoples as it stands on return from
		// any screen this one starts.
		refresh();
	}

	/**
	 * Fills Constant.peoples from the people table the way MainActivityEdge does: every slot gets
	 * an empty People first, then each stored row lands on its line.
	 */
	public static void loadPeoples(PeopleProvider myProvider) {
		ArrayList<People> array_people = myProvider.getPeoplesList();
		// surfaceNum counts the stored rows, not the filled slots; getContactPhone raises it by
		// one for each contact it stores.
		Constant.surfaceNum = array_people.size();
		// All eight entries are reset, more than the six slots shown, so any line without a stored
		// row ends up as an empty People. Each stored row's line must lie in 0 to 7.
		for (int i = 0; i < 8; i++) {
			Constant.peoples[i] = new People();
			Constant.peoples[i].line = i;
		}
		for (People people : array_people) {
			// A later row with the same line replaces an earlier one.
			Constant.peoples[people.line] = people;
		}
		Constant.have_load = true;
	}

	static boolean isEmptySlot(People people) {
		// Emptiness is judged by the name alone: a People with a number but no name still counts
		// as empty.
		return people == null || people.name == null || people.name.isEmpty();
	}

	/** Draws a slot's photo, or its initial ("+" when empty) on the slot's colour. */
	static void setSlotImage(Context context, ImageView imageView, int which) {
		People people = Constant.peoples[which];
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.people_comm_tool_container_size);
		// A stored photo is used only for a filled slot; otherwise the name's first letter is
		// drawn upper-cased, so a name starting with "m" shows "M".
		if (!isEmptySlot(people) && people.photo != null) {
			imageView.setImageBitmap(people.photo);
		} else {
			String text = isEmptySlot(people) ? "+" : people.name.substring(0, 1).toUpperCase();
			PeopleDetailSetting.setTextToImageView(true, which, context, imageView, text, size);
		}
	}

	private void refresh() {
		number_contacts.setText(String.format(getResources().getString(
				R.string.settings_people_count), Constant.surfaceNum));
		// Rows are rebuilt from scratch each time, so each click listener belongs to the current
		// set of slots.
		contact_slots.removeAllViews();
		for (int i = 0; i < SLOTS; i++) {
			final int which = i;
			final People people = Constant.peoples[i];
			View row = getLayoutInflater().inflate(R.layout.contact_slot_item,
					contact_slots, false);
			setSlotImage(this, (ImageView) row.findViewById(R.id.slot_photo), i);
			TextView name = (TextView) row.findViewById(R.id.slot_name);
			TextView number = (TextView) row.findViewById(R.id.slot_number);
			if (isEmptySlot(people)) {
				name.setText(R.string.add_people);
			} else {
				name.setText(people.name);
				number.setText(people.number);
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(v);
					// Reads the slot at click time rather than the captured people, so the choice
					// follows the slot's state when tapped.
					if (isEmptySlot(Constant.peoples[which])) {
						selectPeople(which);
					} else {
						Intent intent = new Intent(ContactActivity.this,
								PeopleDetailSetting.class);
						intent.putExtra("which_persion", which);
						startActivity(intent);
					}
				}
			});
			contact_slots.addView(row);
		}
	}

	/**
	 * The picker opens when everything is bought, the slot is already paid for, or a coin is
	 * spent on it now, as MainActivity.selectPeople does.
	 */
	public boolean selectPeople(int which) {
		// Short-circuit order: costPeople is reached only when nothing is bought and the slot is
		// not already owned. Returns true whenever the picker was tried, also when no contacts app
		// took the intent.
		if (Constant.have_buy_static || gold_2.is_buy_people(which)
				|| gold_2.costPeople(which)) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			try {
				// The request code is slot + 1, so slot 0 uses 1 and all six slots stay below
				// PIC_FROM_LOCALPHOTO.
				startActivityForResult(intent, which + 1);
			} catch (ActivityNotFoundException e) {
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without a URI changes nothing and skips the refresh.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// Codes from 200 up are photo picks for slot code - 200; lower codes are contact picks for
		// slot code - 1, so 3 means slot 2.
		if (requestCode >= PIC_FROM_LOCALPHOTO) {
			setPhoto(requestCode - PIC_FROM_LOCALPHOTO, data.getData());
		} else {
			getContactPhone(data.getData(), requestCode - 1);
		}
		refresh();
	}

	/**
	 * Reads the picked contact's name, numbers ("type&number" joined by "#", the first one the
	 * default), last e-mail and photo into the slot, and stores it.
	 */
	private void getContactPhone(Uri contactData, int which) {
		String contactId = null, photoUri = null, thumbnailUri = null;
		Cursor c = getContentResolver().query(contactData, null, null, null, null);
		if (c != null) {
			// A contact without a phone number leaves contactId null, which ends in the "no phone
			// number" toast below.
			if (c.moveToFirst()
					&& c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
				contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
				photoUri = c.getString(c.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
				thumbnailUri = c.getString(c.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
			}
			c.close();
		}
		String displayName = "", displayEmail = "", phoneResult = "", phoneDefault = "";
		if (contactId != null) {
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
			// Each phone row overwrites displayName, so the last row's name is kept, while the
			// first row's number becomes phoneDefault. Two rows of types 2 and 1 give a
			// phoneResult like "2&111#1&222".
			while (phones != null && phones.moveToNext()) {
				displayName = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
				String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
				if (phoneDefault.isEmpty()) {
					phoneDefault = phoneNumber;
				}
				phoneResult += (phoneResult.isEmpty() ? "" : "#")
						+ phones.getInt(phones.getColumnIndex(Phone.TYPE)) + "&" + phoneNumber;
			}
			if (phones != null) {
				phones.close();
			}
			Cursor emails = getContentResolver().query(Email.CONTENT_URI, null,
					Email.CONTACT_ID + " = ?", new String[] { contactId }, null);
			while (emails != null && emails.moveToNext()) {
				// Each non-empty address replaces the one before, so the last one wins.
				String email = emails.getString(emails.getColumnIndex(Email.DATA1));
				if (!TextUtils.isEmpty(email)) {
					displayEmail = email;
				}
			}
			if (emails != null) {
				emails.close();
			}
		}
		// A null contactId also lands here, because phoneResult then stays empty.
		if (displayName == null || displayName.isEmpty() || phoneResult.isEmpty()) {
			Toast.makeText(this, R.string.have_not_phone_number, Toast.LENGTH_LONG).show();
			return;
		}
		People people = Constant.peoples[which];
		people.id = contactId;
		people.line = which;
		people.name = displayName;
		people.email = displayEmail;
		// Every messaging channel starts on the default number; the dialog below can switch them
		// all together.
		people.number = people.num_message = people.num_whatsapp = people.num_viber
				= people.num_tele = phoneDefault;
		people.number_alls = phoneResult;
		// contactId is not null here: a null id left phoneResult empty and returned above.
		people.photo_uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
				Long.parseLong(contactId));
		// Prefers the full photo and falls back to the thumbnail; with neither, photo_larger_uri
		// keeps whatever it held.
		if (!TextUtils.isEmpty(photoUri)) {
			people.photo_larger_uri = Uri.parse(photoUri);
		} else if (!TextUtils.isEmpty(thumbnailUri)) {
			people.photo_larger_uri = Uri.parse(thumbnailUri);
		}
		people.name_bitmap = Constant.getName(people.name);
		// Raised once for each contact stored, matching the row count that loadPeoples reads.
		Constant.surfaceNum++;
		// updatePeopleInfo also decodes the contact's photo into people.photo
		myProvider.updatePeopleInfo(people);
		// A "#" means more than one number, so the user picks which becomes the default.
		if (phoneResult.contains("#")) {
			showSetDefaultPhoneDialog(which, phoneResult);
		}
		if (people.photo == null) {
			Toast.makeText(this, R.string.set_photo, Toast.LENGTH_SHORT).show();
		}
	}

	/** The chosen number becomes the default of every channel. */
	private void showSetDefaultPhoneDialog(final int which, String phoneResult) {
		// Each part is "type&number"; numbers[i] is cut down to the number and labels[i] shows the
		// type label then the number, so "2&111" keeps "111".
		final String[] numbers = phoneResult.split(Constant.NUMBERS_SPLIT);
		String[] labels = new String[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			String[] type_number = numbers[i].split("&");
			// The last piece after "&" is the number and the first is the type code.
			numbers[i] = type_number[type_number.length - 1];
			labels[i] = Phone.getTypeLabel(getResources(), Integer.parseInt(type_number[0]), "")
					+ "   " + numbers[i];
		}
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("Select Default Phone")
				.setIcon(R.drawable.ic_launcher_little)
				.setItems(labels, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						People people = Constant.peoples[which];
						people.number = people.num_message = people.num_whatsapp
								= people.num_viber = people.num_tele = numbers[i];
						myProvider.updatePeopleInfo(people);
						refresh();
					}
				}).create();
		// Not cancelable, so the dialog closes only when a number is chosen.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Keeps the centre square of the picked picture as the slot's photo file; PeopleProvider reads
	 * a file: photo_uri back as a plain picture.
	 */
	private void setPhoto(int which, Uri uri) {
		People people = Constant.peoples[which];
		// Photos go only to filled slots; a pick for an empty one is dropped.
		if (isEmptySlot(people)) {
			return;
		}
		try {
			Bitmap picked = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
			if (picked == null) {
				return;
			}
			// Centre square crop: a 400 x 300 picture gives side 300 taken from x 50, y 0.
			int side = Math.min(picked.getWidth(), picked.getHeight());
			Bitmap photo = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2,
					(picked.getHeight() - side) / 2, side, side);
			// One file per slot, so a new pick overwrites that slot's previous photo.
			File file = new File(getFilesDir(), "people_" + which + ".png");
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			people.photo_uri = people.photo_larger_uri = Uri.fromFile(file);
			myProvider.updatePeopleInfo(people);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A swatch: a filled circle in Colors[position] as the view's background. */
	public static void setTextToImageViewBackground(boolean crystal, int position,
			Context context, ImageView targetView, String text, int size) {
		if (targetView == null) {
			return;
		}
		// drawn at twice the size, so it stays sharp when the view scales it down
		int side = 2 * (size > 0 ? size : Math.max(targetView.getWidth(), targetView.getHeight()));
		// Nothing is drawn when no size is given and the view has not been laid out yet, so both
		// sides are 0.
		if (side <= 0) {
			return;
		}
		Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// position picks the fill colour and must be within 0 to 8.
		p.setColor(Colors[position]);
		canvas.drawCircle(side / 2f, side / 2f, side / 2f, p);
		p.setColor(0xffffffff);
		p.setTextSize(side * 0.5f);
		p.setTextAlign(Paint.Align.CENTER);
		// Moving the baseline by half of ascent plus descent centres the text vertically on side /
		// 2.
		canvas.drawText(text, side / 2f, side / 2f - (p.descent() + p.ascent()) / 2, p);
		if (crystal) {
			Bitmap shuijingqiu = Constant.readBitMap(context.getResources(),
					R.drawable.taskmanager_water_top);
			// The top-left 200 x 200 pixels of the overlay are stretched over the whole bitmap.
			canvas.drawBitmap(shuijingqiu, new Rect(0, 0, 200, 200),
					new RectF(0, 0, side, side), p);
			// Recycled once drawn, since only the canvas result is kept.
			shuijingqiu.recycle();
		}
		targetView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), b));
	}

	/** The swatches of the circle edge handle's colours: the ring that the service draws. */
	public static void setTextToImageViewBackgroundForEdge(boolean crystal, int position,
			Context context, ImageView targetView, String text, int size) {
		if (targetView != null) {
			// The drawable is built by EdgePeopleService; a null view skips the call altogether.
			targetView.setBackgroundDrawable(EdgePeopleService.setTextToImageViewBackgroundForEdge(crystal,
					position, context, targetView, text, size));
		}
	}
}
