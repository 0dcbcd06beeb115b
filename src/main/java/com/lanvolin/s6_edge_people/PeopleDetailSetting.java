/*
 * Shows and edits one contact slot of the shared Constant.peoples array, picked by the
 * "which_persion" intent extra, and keeps that entry in step with the system contacts. onCreate
 * records every raw contact's id and version in preferences and registers an observer. When the
 * observer posts CONTACT_CHANGE, bChange compares the stored record with the current rows, and
 * notifyMessage sets need_reload if this slot's contact changed, so the next onResume reloads it
 * through getContactPhone before initView rebuilds the screen. Tapping the avatar starts camera
 * (100 + slot) or gallery (200 + slot), then a crop (300 + slot), and onActivityResult writes the
 * crop into the contact and schedules mCheckIfIsDrag to reread the photo URIs. onPause copies
 * non-empty edit fields back into the entry and saves it through PeopleProvider.
 */
package com.lanvolin.s6_edge_people;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrilor.csdnblog2.ui.ColorEdges3Dlauncher;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.view.ViewHelper;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.data.contactContentObservers;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import static com.lanvolin.s6_edge_people.tool.Constant.have_buy_static;
import static com.lanvolin.s6_edge_people.tool.Constant.peoples;
import static com.lanvolin.s6_edge_people.tool.Constant.support_adv;
import static com.lanvolin.s6_edge_people.tool.Constant.surfaceNum;

import gold.GoldControl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the number rows and their "more" buttons, and as a touch
 * listener that dims a pressed view.
 */
@SuppressLint("NewApi")
public class PeopleDetailSetting extends Activity implements
		View.OnTouchListener,
		android.view.View.OnClickListener {
	/**
	 * Saves People entries through updatePeopleInfo. getContactPhone creates it again if it is
	 * null.
	 */
	private PeopleProvider myProvider;
	/**
	 * Index into peoples for the slot being edited. Every lifecycle method indexes the array with
	 * it, so the caller must pass a valid slot; the -1 default fails at the first access.
	 */
	private int which_persion = -1;
	/**
	 * Replaced by getStringExtra in onCreate, so it is null when the extra is absent. The values
	 * "email" and "skype" make initView focus that field and open the keyboard.
	 */
	private String hot_key = "";
	private LinearLayout icons;
	private TextView people_name;
	private ImageButton people_modify;
	/**
	 * App-wide editor shared through the application object. Color choices are committed through
	 * it.
	 */
	private SharedPreferences.Editor editor;
	private ImageView people_photo;
	private ImageView whatsapp_icon;

	private ImageView phone_icon;
	private ImageView message_icon;
	private RelativeLayout phone_rl, viber_rl, message_rl, email_rl,
			whatsapp_rl, skype_rl;
	private ImageView email_icon;
	private ImageView phone_image;
	private ImageView message_image;
	private ImageView email_image;
	private ImageView whatsapp_image;
	private ImageView tele_image;
	private ImageView viber_image;
	private ImageView skype_image;
	private TextView phone_text;
	private TextView message_text;
	private TextView email_text;
	private TextView whatsapp_text;
	private TextView viber_text;
	private TextView tele_text;
	private TextView skype_text;
	private EditText phone_detail;
	private EditText message_detail;
	private EditText email_detail;
	private EditText skype_detail;
	private EditText whatsapp_detail;
	private EditText viber_detail;
	private EditText tele_detail;
	private CheckBox email_checkbox;
	private CheckBox skype_checkbox;
	private CheckBox message_checkbox;
	private CheckBox whatsapp_checkbox;
	private CheckBox phone_checkbox;
	private CheckBox viber_checkbox;
	private CheckBox tele_checkbox;

	private ImageButton more_btn_message;
	private ImageButton more_btn_whatsapp;
	private ImageButton more_btn_phone;
	private ImageButton more_btn_email;
	private ImageButton more_btn_viber;
	private ImageButton more_btn_tele;
	private ImageButton more_btn_skype;
	private String TAG = "ABC";
	private String DEL = "DEL";
	/**
	 * The only message value mHandler acts on. It starts a comparison of the stored raw-contact
	 * snapshot with the current one.
	 */
	private static final int CONTACT_CHANGE = 1;
	private SharedPreferences preferences;
	/**
	 * Filled by bChange with "id#version" strings for raw contacts whose version moved.
	 * notifyMessage reads only this list.
	 */
	ArrayList<String> changedContacts = new ArrayList<String>();
	ArrayList<String> deletedContacts = new ArrayList<String>();
	ArrayList<String> addedContacts = new ArrayList<String>();

	private AdView mAdView;
	
	/**
	 * Column 0 is the raw contact id and column 1 its version. queryIdAndVersion and bChange read
	 * the columns by position, so their order must not change.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
	ContactsContract.RawContacts._ID, ContactsContract.RawContacts.VERSION };
	private contactContentObservers contactobserver;
	/**
	 * Set by notifyMessage when this slot's contact changed, and consumed by the next onResume,
	 * which reloads the entry once.
	 */
	private boolean need_reload=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		which_persion = getIntent().getIntExtra("which_persion", -1);
		hot_key = getIntent().getStringExtra("hot_key");
		Log.i("0522", "which_persion " + which_persion);

		// KitKat through Lollipop only have the translucent bar flags. From M on the flags are
		// cleared, the layout extends behind both bars, and the bars are painted transparent
		// instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.people_detail_activity);
		// Made visible on every version that reaches one of the translucent branches above, so
		// content starts below the status bar area.
		View mStatusBar = (View) findViewById(R.id.status_bar);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBar.setVisibility(View.VISIBLE);
		}
		preferences = ((EasyController) getApplicationContext()).preferences;
		editor = ((EasyController) getApplicationContext()).editor;
		myProvider = new PeopleProvider(this);
		// The observer gets mHandler so its notifications reach the main thread. The snapshot is
		// taken before registering, so the first change is compared against a complete record.
		contactobserver = new contactContentObservers(this, mHandler);
		queryIdAndVersion();
		registerContentObservers();
		// gold_2 is created only when the purchase flag is false and stays null otherwise.
		if (!have_buy_static)
			gold_2 = GoldControl.getInstance(getApplicationContext());
		mAdView = (AdView) findViewById(R.id.ad_view);
		if (support_adv&&!have_buy_static) {
			mAdView.setVisibility(View.GONE);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null when the URI cannot be opened, and also when decodeStream cannot decode the
	 * data.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Finds the first raw contact belonging to an aggregate contact id. Returns -1 when the query
	 * yields a null cursor or no rows. With several raw contacts, the one the provider lists first
	 * is used.
	 */
	private long getRawContactIdOf(String contactId) {
		long rawContactId = -1;
		Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + " = ?",
				new String[] { contactId }, null);
		if (c != null) {
			if (c.moveToFirst())
				rawContactId = c.getLong(0);
			c.close();
		}
		return rawContactId;
	}

	/**
	 * Compresses the bitmap to PNG, where the quality argument has no effect, and writes the bytes
	 * through an "rw" descriptor on RawContacts/<id>/display_photo, so the contacts provider
	 * stores the image. Returns false on any IOException from opening or writing.
	 */
	public boolean setDisplayPhotoByRawContactId(long rawContactId,
			Bitmap bmp) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		Uri rawContactPhotoUri = Uri.withAppendedPath(
				ContentUris
						.withAppendedId(
								ContactsContract.RawContacts.CONTENT_URI,
								rawContactId),
				ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		Uri rawContactPhotoUri_2 = Uri.withAppendedPath(
				ContentUris
						.withAppendedId(
								ContactsContract.RawContacts.CONTENT_URI,
								rawContactId),
				ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		AssetFileDescriptor fd;
		try {
			fd = getContentResolver().openAssetFileDescriptor(
					rawContactPhotoUri, "rw");
			OutputStream os = fd.createOutputStream();
			os.write(byteArray);
			os.close();
			fd.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Nine packed ARGB colors for the letter avatars, indexed by the saved "color_list_<slot>"
	 * value. That value defaults to the slot number, so it must stay below 9 or setTextToImageView
	 * indexes past the end.
	 */
	private static int[] Colors = { -955103, -1396735, -9392626,
			-16732001, -15750429, -971158, -1, -6543440,
			-12758069 };
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode ==RESULT_OK ) {
			Bitmap bitmap_from_share = null;
			// Crop finished. photoUri now names the cropped file, which was written to the
			// EXTRA_OUTPUT given in setIntentParams.
			if (requestCode >= PIC_FROM＿CAMERA_UPDATE) {
				Log.i("0802", "requestCode>=300");
				if (photoUri != null) {
					bitmap_from_share = decodeUriAsBitmap(photoUri);
					// Example: slot 3 gives 303 % 300 = 3.
					int which = requestCode % PIC_FROM＿CAMERA_UPDATE;
					Log.i("0802", "requestCode>=300 which " + which);
					if (bitmap_from_share != null) {
						// The photo goes to the contact's first raw contact only. The decoded
						// bitmap is recycled right after the write, whether or not a raw contact
						// was found.
						long rawContactId = getRawContactIdOf(peoples[which].id);
						if (rawContactId >= 0)
							setDisplayPhotoByRawContactId(rawContactId, bitmap_from_share);
						bitmap_from_share.recycle();
					}
					// mCheckIfIsDrag rereads the photo URIs for this slot one second later.
					// Removing any pending run first means repeated crops schedule a single
					// refresh.
					refresh_which = which;
					mHandler_for_update.removeCallbacks(mCheckIfIsDrag);
					mHandler_for_update.postDelayed(mCheckIfIsDrag, 1000);
				}
			} else if (requestCode >= PIC_FROM＿LOCALPHOTO) {
				int which = requestCode % PIC_FROM_CAMERA;
				if (data != null) {
					Uri uri = data.getData();
					// The DATA column holds the picked image's file path, which the crop intent is
					// given as a file URI.
					String[] filepathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri,
							filepathColumn, null, null, null);
					int columnIndex = -1;
					if (cursor != null && cursor.moveToFirst())
						columnIndex = cursor.getColumnIndex(filepathColumn[0]);
					// Falls back to null when the cursor is null, empty, or has no DATA column, so
					// the picture is then ignored.
					picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
					// A pick with no file path is ignored.
					if (picturePath != null) {
						// The gallery file is only the crop input. The crop intent writes its
						// output to a temporary file, which photoUri points at from here on.
						cropSourceUri = Uri.fromFile((new File(picturePath)));
						// Shares /upload/tmp.jpeg with the camera flow as the crop output file.
						File cropFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
						cropFileDir.mkdirs();
						photoUri = Uri.fromFile(new File(cropFileDir, "tmp.jpeg"));

						try {
							cropImageUriByTakePhoto(which);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (cursor != null) cursor.close();
				}
			} else if (requestCode >= PIC_FROM_CAMERA) {
				Log.i("0802", "requestCode>=100");
				int which = requestCode % PIC_FROM_CAMERA;
				try {
					cropImageUriByTakePhoto(which);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created during Activity construction, so it posts to the main thread where views may be
	 * touched.
	 */
	private final Handler mHandler_for_update = new Handler();
	private final int PIC_FROM_CAMERA = 100;
	private final int PIC_FROM＿LOCALPHOTO = 200;
	private final int PIC_FROM＿CAMERA_UPDATE = 300;
	/**
	 * Slot that mCheckIfIsDrag refreshes, set just before it is posted.
	 */
	public int refresh_which = 0;
	private String picturePath;
	/**
	 * Camera output, crop input for camera shots, and crop output for both flows.
	 */
	Uri photoUri;
	/**
	 * Gallery file used as crop input for one crop only. cropImageUriByTakePhoto clears it after
	 * use.
	 */
	private Uri cropSourceUri;

	@Override
	public void onResume() {
		super.onResume();
		if (Constant.support_adv&&mAdView!=null) {
			mAdView.resume();
		}
		// The reload runs before initView so the rebuilt fields show the refreshed entry.
		if (need_reload) {
			need_reload = false;
			getContactPhone();
		}
		// Runs on every resume, so all views are looked up again, listeners rebound and edit
		// fields refilled from the current peoples entry.
		initView();
	}
	@Override
	protected void onPause() {
		if (Constant.support_adv&&mAdView!=null) {
			mAdView.pause();
		}
		// Saves the edit fields before the activity loses focus. It needs the views that initView
		// looked up.
		WriteUserInfo();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (Constant.support_adv&&mAdView!=null) {
			mAdView.destroy();
		}
		// Pairs with registerContentObservers in onCreate.
		getContentResolver().unregisterContentObserver(contactobserver);
		super.onDestroy();
	}

	private void registerContentObservers() {

		// notifyForDescendants is true, so a change under any single raw contact URI also reaches
		// the observer.
		getContentResolver().registerContentObserver(
				ContactsContract.RawContacts.CONTENT_URI, true,
				contactobserver);

	}

	/**
	 * Stores "#"-terminated id and version lists for raw contacts with deleted = 0 and dirty = 1
	 * ("1==dirty" is the same test). Example: ids 5 and 9 with versions 2 and 7 give id "5#9#" and
	 * version "2#7#". With no rows both stay empty.
	 */
	private void queryIdAndVersion() {
		String id = "";
		String version = "";
		ContentResolver resolver = getContentResolver();
		Cursor phoneCursor = resolver.query(
				ContactsContract.RawContacts.CONTENT_URI,
				PHONES_PROJECTION,
				ContactsContract.RawContacts.DELETED + "==" + 0 + " and " + "1" + "==" + "dirty",
				null, null);

		if (phoneCursor != null) {

			while (phoneCursor.moveToNext()) {
				String number = phoneCursor
						.getString(0);
				id = id + number + "#";
				number = phoneCursor.getString(1);
				version = version + number + "#";
				Log.v(TAG, "ID: " + phoneCursor.getString(0));
				Log.v(TAG, "Version: " + phoneCursor.getString(1));

			}

			SharedPreferences preferences = ((EasyController) getApplicationContext()).preferences;
			SharedPreferences.Editor editor = ((EasyController) getApplicationContext()).editor;
			editor.putString("id", id);
			editor.putString("version", version);
			editor.commit();
		}

		phoneCursor.close();
	}

	/**
	 * Runs on the main thread, so bChange and notifyMessage never overlap each other.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONTACT_CHANGE:
				bChange();

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Compares the snapshot from preferences with the current rows. Example: stored 5/2 and 9/7,
	 * current 5/3 and 12/1. 5 matches with a new version, so "5#3" is changed. 9 is never found,
	 * so "9#7" is deleted. The leftover 12 gives "12#1" as added. The preferences are not
	 * rewritten here, so each later run still compares with the onCreate snapshot.
	 */
	private void bChange() {
		changedContacts.clear();
		deletedContacts.clear();
		deletedContacts.clear();
		ArrayList<String> newid = new ArrayList<String>();
		ArrayList<String> newversion = new ArrayList<String>();
		SharedPreferences sp = ((EasyController) getApplicationContext()).preferences;
		String idStr = sp.getString("id", "");
		String versionStr = sp.getString("version", "");
		// split drops the trailing "#", so "5#9#" gives two ids. An empty string gives one empty
		// element, which matches no row.
		String[] mid = idStr.split("#");
		String[] mversion = versionStr.split("#");
		ContentResolver resolver = getContentResolver();
		Cursor phoneCursor = resolver.query(
				ContactsContract.RawContacts.CONTENT_URI,
				PHONES_PROJECTION,
				ContactsContract.RawContacts.DELETED + "==" + 0 + " and " + "1" + "==" + "dirty",
				null, null);

		while (phoneCursor.moveToNext()) {
			// get id and version
			newid.add(phoneCursor.getString(0));// id
			newversion.add(phoneCursor.getString(1));// version

		}
		phoneCursor.close();
		int i = 0;
		int j = 0;
		int k = 0;
		int m = 0;
		int n = 0;
		// Each matched row is removed from newid and newversion, so it can be claimed only once
		// and whatever remains afterwards counts as added.
		for (i = 0; i < mid.length; i++) {
			k = newid.size();
			for (j = 0; j < k; j++) {
				if (mid[i].equals(newid.get(j))) {
					if (!mversion[i].equals(newversion.get(j))) {
						changedContacts
								.add(newid.get(j) + "#" + newversion.get(j));
						newid.remove(j);
						newversion.remove(j);
						break;
					}
					if (mversion[i].equals(newversion.get(j))) {
						newid.remove(j);
						newversion.remove(j);
						break;
					}
				}
			}
			// j reaches k only when the inner loop ran to the end without a break, meaning this
			// stored id has no current row.
			if (j >= k) {
				deletedContacts.add(mid[i] + "#" + mversion[i]);
				Log.v(DEL, mid[i] + " " + mversion[i]);
			}
		}
		n = newid.size();
		for (m = 0; m < n; m++) {
			addedContacts.add(newid.get(m) + "#" + newversion.get(m));
		}
		notifyMessage();
	}

	/**
	 * Only changed contacts are checked. Deleted or added ones never set need_reload, even for
	 * this slot.
	 */
	private void notifyMessage() {
		for (String id : changedContacts) {
			String[] id_version = id.split("#");
			if (id_version != null && id_version[0] != null
					&& !id_version[0].isEmpty()&&id_version[0].equals(peoples[which_persion].id)) {
				Log.i("0527", "need reload");
				need_reload=true;
			}
		}
	}

	/**
	 * Reloads the slot's contact by its id, from Phone rows, the Contacts photo columns and Email
	 * rows. Phone numbers are joined as "type&number" with "#" between them, for example
	 * "2&555#1&777", and the first number becomes the default for every per-app number field. If
	 * the name or the phone list comes back empty, only a toast is shown and the entry keeps its
	 * old values.
	 */
	private void getContactPhone() {
		Cursor phones;
		Cursor emails;
		String displayName = "";
		String displayEmail = "";
		String phoneResult = "";
		String phoneDefault = "";
		Bitmap photo = null;
		Uri photo_uri = null;
		String photo_larger_uri_str = null;
		String photo_thumb_uri_str = null;

		int requestCode = which_persion;

		String contactId = "";
		contactId = peoples[which_persion].id;
		phones = getContentResolver().query(Phone.CONTENT_URI, null,
				Phone.CONTACT_ID + " = " + contactId, null, null);

		// PHOTO_URI is preferred for photo_larger_uri, and PHOTO_THUMBNAIL_URI is used only when
		// the larger one is null or empty.
		Cursor c_for_larger_icon = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, 
				 new String[] {ContactsContract.Contacts._ID,ContactsContract.Contacts.PHOTO_URI,ContactsContract.Contacts.PHOTO_THUMBNAIL_URI}, 
				 ContactsContract.Contacts._ID + " = " + contactId, null,
	                null);
		if (c_for_larger_icon != null) { 
	         if (c_for_larger_icon.moveToFirst()) {  
	             photo_larger_uri_str = c_for_larger_icon.getString(1);
	             photo_thumb_uri_str = c_for_larger_icon.getString(2);
	         }
		}
		c_for_larger_icon.close();

		emails = getContentResolver().query(Email.CONTENT_URI, null,
				Email.CONTACT_ID + " = " + contactId, null, null);
		// The loop keeps overwriting, so the last non-empty address wins.
		while (emails.moveToNext()) {
			String email = emails.getString(emails.getColumnIndex(Email.DATA));
			if (!TextUtils.isEmpty(email))
				displayEmail = email;
		}
		emails.close();
		Log.i("0523jyl", "email " + displayEmail);
		if (phones.moveToFirst()) {
			while (!phones.isAfterLast()) {
				final int index_name = phones
						.getColumnIndex(Phone.DISPLAY_NAME);
				// get phone number name
				String name = phones.getString(index_name);
				displayName = name;
				final int index = phones.getColumnIndex(Phone.DATA1);
				final int typeindex = phones.getColumnIndex(Phone.DATA2);
				// DATA2 holds the phone type code, which showSetDefaultPhoneDialog turns into a
				// label.
				int phone_type = phones.getInt(typeindex);
				// get phone number
				String phoneNumber = phones.getString(index);
				if (phoneDefault.isEmpty())
					phoneDefault = phoneNumber;
				if (phoneResult.isEmpty())
					phoneResult = phoneResult + phone_type + "&" + phoneNumber;
				else
					phoneResult = phoneResult + "#" + phone_type + "&"
							+ phoneNumber;
				Long phoneID = phones.getLong(phones
						.getColumnIndex(Phone.CONTACT_ID));
				// Every phone row carries the same contact id, so the photo URI and decoded bitmap
				// end up from the last row. The bitmap is null when the contact has no photo.
				Uri uri = ContentUris
						.withAppendedId(
								ContactsContract.Contacts.CONTENT_URI,
								phoneID);
				photo_uri = uri;
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(getContentResolver(),
								uri);
				photo = BitmapFactory.decodeStream(input);

				phones.moveToNext();
			}
		}

		if (!phones.isClosed()) {
			phones.close();
		}
		if (myProvider == null)
			myProvider = new PeopleProvider(this);
		// Creates a blank People entry when the slot is empty, so the empty-result branch still
		// leaves a non-null entry for initView.
		if (peoples[requestCode] == null) {
			peoples[requestCode] = new People();
		}
		if (displayName == null || displayName.isEmpty() || phoneResult == null
				|| phoneResult.isEmpty()) {
			Toast.makeText(this, R.string.have_not_phone_number,
					Toast.LENGTH_LONG).show();
		} else {
			peoples[requestCode].id = contactId;
			peoples[requestCode].line = requestCode;
			peoples[requestCode].name = displayName;
			peoples[requestCode].email = displayEmail;
			peoples[requestCode].number = phoneDefault;
			peoples[requestCode].num_message = phoneDefault;
			peoples[requestCode].num_whatsapp = phoneDefault;
			peoples[requestCode].num_viber = phoneDefault;
			peoples[requestCode].num_tele = phoneDefault;
			peoples[requestCode].number_alls = phoneResult;
			// More than one number is present, so the user is asked which one becomes the default.
			// The choice overwrites the defaults set just above.
			if (phoneResult.contains("#")) {
				showSetDefaultPhoneDialog(requestCode, phoneResult);
			}

			peoples[requestCode].photo = photo;

			peoples[requestCode].photo_uri = photo_uri;

			if (photo_larger_uri_str != null && !photo_larger_uri_str.isEmpty())
				peoples[requestCode].photo_larger_uri = Uri.parse(photo_larger_uri_str);
			else if (photo_thumb_uri_str != null && !photo_thumb_uri_str.isEmpty())
				peoples[requestCode].photo_larger_uri = Uri.parse(photo_thumb_uri_str); 

			peoples[requestCode].name_bitmap = Constant
					.getName(peoples[requestCode].name);
			surfaceNum++;
			myProvider.updatePeopleInfo(peoples[requestCode]);
			if (photo == null) {
				Toast.makeText(this, R.string.set_photo, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Uses the gallery file when one was picked, otherwise the camera file. The result comes back
	 * as 300 + slot and is handled by the first branch of onActivityResult.
	 */
	private void cropImageUriByTakePhoto(int which) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(cropSourceUri != null ? cropSourceUri : photoUri, "image/*");
		cropSourceUri = null;
		setIntentParams(intent);
		startActivityForResult(intent, which+PIC_FROM＿CAMERA_UPDATE);
	}

	/**
	 * 剪裁中设置参数
	 * 
	 * @param intent
	 */
	private void setIntentParams(Intent intent) {
		// Asks for a 1:1 crop scaled to 600 by 600. With return-data false, the image is not
		// returned in the result Intent; it is written as JPEG to photoUri.
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);

		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}

	/**
	 * Copies edit-field text into the slot's entry and saves it. An empty field leaves the stored
	 * value as it is, so clearing a field never clears a number or address.
	 */
	private void WriteUserInfo() {
		String email = email_detail.getText().toString();
		Log.i("0522", "email " + email);

		if (email != null && !email.isEmpty()) {
			peoples[which_persion].email = email;
			Log.i("0522", "peoples[which_persion].email "
					+ peoples[which_persion].email);
		}
		String skype = skype_detail.getText().toString();
		Log.i("0522", "skype " + skype);
		if (skype != null && !skype.isEmpty()) {
			peoples[which_persion].skype = skype;
			Log.i("0522", "peoples[which_persion].skype "
					+ peoples[which_persion].skype);
		}
		String num_phone = phone_detail.getText().toString();
		Log.i("0522", "num_phone " + num_phone);
		if (num_phone != null && !num_phone.isEmpty()) {
			peoples[which_persion].number = num_phone;
			Log.i("0522", "peoples[which_persion].number "
					+ peoples[which_persion].number);
		}
		String num_message = message_detail.getText().toString();
		Log.i("0522", "num_message " + num_message);
		if (num_message != null && !num_message.isEmpty()) {
			peoples[which_persion].num_message = num_message;
			Log.i("0522", "peoples[which_persion].num_message "
					+ peoples[which_persion].num_message);
		}
		String num_whatsapp = whatsapp_detail.getText().toString();
		Log.i("0522", "num_whatsapp " + num_whatsapp);
		if (num_whatsapp != null && !num_whatsapp.isEmpty()) {
			peoples[which_persion].num_whatsapp = num_whatsapp;
			Log.i("0522", "peoples[which_persion].num_whatsapp "
					+ peoples[which_persion].num_whatsapp);
		}
		String num_viber = viber_detail.getText().toString();
		Log.i("0522", "num_viber " + num_viber);
		if (num_viber != null && !num_viber.isEmpty()) {
			peoples[which_persion].num_viber = num_viber;
			Log.i("0522", "peoples[which_persion].num_viber "
					+ peoples[which_persion].num_viber);
		}
		String num_tele = tele_detail.getText().toString();
		Log.i("0522", "num_tele " + num_tele);
		if (num_tele != null && !num_tele.isEmpty()) {
			peoples[which_persion].num_tele = num_tele;
			Log.i("0522", "peoples[which_persion].num_tele "
					+ peoples[which_persion].num_tele);
		}
		myProvider.updatePeopleInfo(peoples[which_persion]);
	}

	void initView() {
		// The listeners below capture this entry object, so they act on the People object that was
		// in the slot when initView ran.
		final People people = peoples[which_persion];
		people_name = (TextView) findViewById(R.id.people_name);
		if (people.name != null)
			people_name.setText(people.name);
		people_modify = (ImageButton) findViewById(R.id.people_modify);
		people_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(findViewById(R.id.people_name));
				CircleCommAnimation.playCircleClickAnimation(findViewById(R.id.people_modify));
				if (people.id!=null&&!people.id.isEmpty()) {
					// Opens the system contact editor for this contact id. Nothing happens when
					// the id is null or empty.
					Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/"
							+ people.id));
					startActivity(intent);
				}
			}
		});

		people_photo = (ImageView) findViewById(R.id.people_photo);
		// Restarts the avatar bounce 800 ms after each rebuild, dropping any run still pending.
		mHandler.removeCallbacks(change_Image_2);
		mHandler.postDelayed(change_Image_2, 800);
		setPeopleImage(people_photo, which_persion);
		people_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.playAnimationY(people_photo);
				// The photo chooser opens only once the slot has both a name and a number.
				if (peoples[which_persion].name != null
						&& !peoples[which_persion].name.isEmpty()
						&& peoples[which_persion].number != null
						&& !peoples[which_persion].number.isEmpty()) {
					final CharSequence[] items = new CharSequence[] {
							getText(R.string.user_image_take_photo),
							getText(R.string.user_image_choose_photo), };
					new AlertDialog.Builder(PeopleDetailSetting.this)
							.setTitle(R.string.user_image_photo_selector)
							.setItems(items,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Camera choice. tmp.jpeg is deleted and recreated
											// empty so the camera writes a fresh file, and the
											// result returns as slot + 100.
											if (which == 0) {
												File pictureFileDir = new File(
														Environment
																.getExternalStorageDirectory(),
														"/upload");
												if (!pictureFileDir.exists()) {
													pictureFileDir
															.mkdirs();
												}
												File picFile = new File(
														pictureFileDir,
														"tmp.jpeg");
												if (!picFile.exists()) {
													try {
														picFile.createNewFile();
													} catch (IOException e) {
														e.printStackTrace();
													}
												} else {
													picFile.delete();
													try {
														picFile.createNewFile();
													} catch (IOException e) {
														e.printStackTrace();
													}
												}
												photoUri = Uri
														.fromFile(picFile);
												Intent cameraIntent = new Intent(
														MediaStore.ACTION_IMAGE_CAPTURE);
												cameraIntent.putExtra(
														MediaStore.EXTRA_OUTPUT,
														photoUri);
												startActivityForResult(
														cameraIntent,
														which_persion
																+ PIC_FROM_CAMERA);
											} else if (which == 1) {
												// Gallery choice, result returns as slot + 200. If
												// no app handles the pick, the exception is caught
												// and nothing happens.
												Intent i = new Intent(
														Intent.ACTION_PICK,
														MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
												try {
													startActivityForResult(
															i,
															which_persion
																	+ PIC_FROM＿LOCALPHOTO); // 直接从相册获取
												} catch (ActivityNotFoundException e) {

												}
											}
										}
									}).create().show();
				}
			}
		});

		icons = (LinearLayout) findViewById(R.id.icons_people_detail);
		icons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(icons);
				if (people.id!=null&&!people.id.isEmpty()) {
					Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/"
							+ people.id));
					startActivity(intent);
				}
			}
		});
		phone_icon = (ImageView) findViewById(R.id.phone_icon);

		message_icon = (ImageView) findViewById(R.id.message_icon);
		email_icon = (ImageView) findViewById(R.id.email_icon);
		whatsapp_icon = (ImageView) findViewById(R.id.whats_app_icon);

		more_btn_message = (ImageButton) findViewById(R.id.more_btn_message);

		phone_image = (ImageView) findViewById(R.id.phone_image);
		phone_text = (TextView) findViewById(R.id.phone_text);
		phone_detail = (EditText) findViewById(R.id.phone_detail);
		phone_detail.setText(people.number);
		phone_checkbox = (CheckBox) findViewById(R.id.phone_checkbox);
		more_btn_phone = (ImageButton) findViewById(R.id.more_btn_phone);

		message_image = (ImageView) findViewById(R.id.message_image);
		message_text = (TextView) findViewById(R.id.message_text);
		message_detail = (EditText) findViewById(R.id.message_detail);
		message_detail.setText(people.num_message);
		message_checkbox = (CheckBox) findViewById(R.id.message_checkbox);
		more_btn_message = (ImageButton) findViewById(R.id.more_btn_message);

		viber_image = (ImageView) findViewById(R.id.viber_image);
		viber_text = (TextView) findViewById(R.id.viber_text);
		viber_detail = (EditText) findViewById(R.id.viber_detail);
		viber_detail.setText(people.num_viber);
		viber_checkbox = (CheckBox) findViewById(R.id.viber_checkbox);
		more_btn_viber = (ImageButton) findViewById(R.id.more_btn_viber);

		tele_image = (ImageView) findViewById(R.id.tele_image);
		tele_text = (TextView) findViewById(R.id.tele_text);
		tele_detail = (EditText) findViewById(R.id.tele_detail);
		tele_detail.setText(people.num_tele);
		tele_checkbox = (CheckBox) findViewById(R.id.tele_checkbox);
		more_btn_tele = (ImageButton) findViewById(R.id.more_btn_tele);

		email_image = (ImageView) findViewById(R.id.email_image);
		email_text = (TextView) findViewById(R.id.email_text);
		email_detail = (EditText) findViewById(R.id.email_detail);

		skype_image = (ImageView) findViewById(R.id.skype_image);
		skype_text = (TextView) findViewById(R.id.skype_text);
		skype_detail = (EditText) findViewById(R.id.skype_detail);

		Log.i("0522", "which_persion " + which_persion + " "
				+ peoples[which_persion].email + "");
		// Email and skype are filled only when non-empty, so the layout's own text stays
		// otherwise.
		if (peoples[which_persion].email != null
				&& !peoples[which_persion].email.isEmpty())
			email_detail.setText(peoples[which_persion].email);
		if (peoples[which_persion].skype != null
				&& !peoples[which_persion].skype.isEmpty())
			skype_detail.setText(peoples[which_persion].skype);
		email_checkbox = (CheckBox) findViewById(R.id.email_checkbox);
		more_btn_email = (ImageButton) findViewById(R.id.more_btn_email);

		whatsapp_image = (ImageView) findViewById(R.id.whatsapp_image);
		whatsapp_text = (TextView) findViewById(R.id.whatsapp_text);
		whatsapp_detail = (EditText) findViewById(R.id.whatsapp_detail);
		whatsapp_detail.setText(people.num_whatsapp);
		whatsapp_checkbox = (CheckBox) findViewById(R.id.whatsapp_checkbox);

		more_btn_whatsapp = (ImageButton) findViewById(R.id.more_btn_whatsapp);

		phone_rl = (RelativeLayout) findViewById(R.id.phone_rl);
		viber_rl = (RelativeLayout) findViewById(R.id.viber_rl);
		message_rl = (RelativeLayout) findViewById(R.id.message_rl);
		email_rl = (RelativeLayout) findViewById(R.id.email_rl);
		whatsapp_rl = (RelativeLayout) findViewById(R.id.whatsapp_rl);
		skype_rl = (RelativeLayout) findViewById(R.id.skype_rl);

		skype_rl.setOnClickListener(this);

		phone_rl.setOnClickListener(this);
		viber_rl.setOnClickListener(this);
		message_rl.setOnClickListener(this);
		email_rl.setOnClickListener(this);
		whatsapp_rl.setOnClickListener(this);

		more_btn_phone.setOnClickListener(this);
		more_btn_viber.setOnClickListener(this);
		more_btn_tele.setOnClickListener(this);
		more_btn_message.setOnClickListener(this);
		more_btn_email.setOnClickListener(this);
		more_btn_whatsapp.setOnClickListener(this);

		// Focuses the requested field now and asks for the keyboard 600 ms later from the Timer's
		// thread.
		if (hot_key!=null&&hot_key.equals("email")) {
			email_detail.setFocusable(true);
			email_detail.setFocusableInTouchMode(true);
			email_detail.requestFocus();
			Timer timer_edit=new Timer();
			timer_edit.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) email_detail.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(email_detail, 0);
				}
			}, 600);
		}

		if (hot_key!=null&&hot_key.equals("skype")) {
			skype_detail.setFocusable(true);
			skype_detail.setFocusableInTouchMode(true);
			skype_detail.requestFocus();
			Timer timer_edit=new Timer();
			timer_edit.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) skype_detail.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(skype_detail, 0);
				}
			}, 600);
		}
		// Six color swatches. Position i draws color i from Colors, and that index is what gets
		// saved as the slot's color choice.
		final ImageView images[] = new ImageView[] {
				(ImageView) findViewById(R.id.phone_icon),
				(ImageView) findViewById(R.id.message_icon),
				(ImageView) findViewById(R.id.email_icon),
				(ImageView) findViewById(R.id.whatsapp_icon),
				(ImageView) findViewById(R.id.skype_icon),
				(ImageView) findViewById(R.id.viber_icon) };
		final int position = which_persion;
		// Defaults to the slot number, matching the default used by setTextToImageView.
		final int color_index_of_list_item = preferences.getInt(
				"color_list_" + position, position);

		for (int i = 0; i < 6; i++) {
			ContactActivity.setTextToImageViewBackground(true, i, this, images[i],
					"",
					getResources()
							.getDimensionPixelSize(
									R.dimen.people_comm_tool_container_size));
			// Marks the swatch whose index equals the saved choice. A saved value of 6 or more
			// marks none of the six swatches.
			if (i == color_index_of_list_item) {
				images[i].setImageResource(R.drawable.color_view_select);
			}
			final int j = i;
			images[j].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Reads the choice again at click time, because another swatch may have been
					// picked since initView ran. The old mark is cleared, the new index is saved,
					// and the avatar is redrawn in the new color.
					final int color_index_of_list_item_ensure = preferences
							.getInt("color_list_" + position, position);
					images[color_index_of_list_item_ensure]
							.setImageResource(-1);
					editor.putInt("color_list_" + position, j);
					editor.commit();
					setPeopleImage(people_photo, which_persion);
					images[j].setImageResource(R.drawable.color_view_select);
				}
			});
			// Halves the swatch's alpha while pressed and restores it on any other action except
			// move. Returning false lets the click listener still fire.
			images[j].setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					int curAction = event.getAction();
					if (curAction == MotionEvent.ACTION_DOWN) {
						if (images[j] != null)
							if (Build.VERSION.SDK_INT >= 11)
								images[j].setAlpha(0.5f);
							else
								ViewHelper.setAlpha(images[j], 0.5f);
					} else if (curAction != MotionEvent.ACTION_MOVE) {
						if (images[j] != null)
							if (Build.VERSION.SDK_INT >= 11)
								images[j].setAlpha(1f);
							else
								ViewHelper.setAlpha(images[j], 1f);
					}
					return false;
				}
			});
		}
	}

	/**
	 * Draws the slot's avatar into imageView. A photo becomes a circle. Otherwise a non-empty name
	 * shows its upper-cased first character, an empty name shows a blank circle, and a null name
	 * shows "+".
	 */
	private void setPeopleImage(ImageView imageView, int position) {

		if (peoples[position].photo != null) {
			// ARGB_4444 uses half the memory of ARGB_8888 at lower color depth.
			Bitmap tmp = Bitmap.createBitmap(peoples[position].photo.getWidth(),
					peoples[position].photo.getHeight(), Bitmap.Config.ARGB_4444);

			Canvas c = new Canvas(tmp);
			c.drawColor(Color.TRANSPARENT);
			// The radius comes from the width only. A 200 by 300 photo gives a circle of radius
			// 100 centred at (100,100), covering the top square. A photo wider than tall is
			// repeated by the REPEAT shader to fill the circle.
			int radius = tmp.getWidth() / 2;

			BitmapShader bitmapShader = new BitmapShader(
					peoples[position].photo, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(bitmapShader);

			c.drawCircle(radius, radius, radius, paint);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(tmp);
		} else if (peoples[position].name != null
				&& !peoples[position].name.isEmpty()) {
			String name="";
			// Letters go through getFirstCharForIndian and fall back to the first character when
			// it returns null. Other first characters are used as they are.
			boolean is_Letter=Character.isLetter(peoples[position].name.charAt(0));
			if (is_Letter) {
				name=ColorEdges3Dlauncher.getFirstCharForIndian(peoples[position].name);
				if (name==null) {
					name = peoples[position].name.substring(0, 1);
				}
			}else {
				name = peoples[position].name.substring(0, 1);
			}
			setTextToImageView(true,position,this, imageView, name.toUpperCase(),
					getResources()
							.getDimensionPixelSize(
									R.dimen.people_comm_tool_container_size));
		} else if (peoples[position].name != null
				&& peoples[position].name.isEmpty()) {
			setTextToImageView(true,position,this, imageView, "",
					getResources()
							.getDimensionPixelSize(
									R.dimen.people_comm_tool_container_size));
		} else {
			setTextToImageView(true,position,this, imageView, "+",
					getResources()
							.getDimensionPixelSize(
									R.dimen.people_comm_tool_container_size));
		}
	}

	/**
	 * Draws text centred on a circle filled with the slot's saved color, then sets a copy of the
	 * result on targetView. Example: size 48 gives a 96 by 96 bitmap and a text size of 48. When
	 * size is 0 or less, the view's current dimensions doubled are used, so a view not yet laid
	 * out gets nothing drawn.
	 */
	public static void setTextToImageView(boolean shuijing,int position,
			Context context, ImageView targetView, String text,
			int size) {
		if (targetView != null) {
			SharedPreferences preferences = ((EasyController) context
					.getApplicationContext()).preferences;
			SharedPreferences.Editor editor = preferences.edit();

			int color_index_of_list_item = preferences.getInt("color_list_"
					+ position, position);
			// When the read value equals the default, it is written back, so the key exists from
			// then on.
			if (color_index_of_list_item == position) {
				editor.putInt("color_list_" + position, position);
				editor.commit();
			}
			targetView.setVisibility(View.VISIBLE);
			targetView.setScaleType(ImageView.ScaleType.FIT_XY);
			float width = size <= 0 ? targetView.getWidth() * 2 : size * 2;
			float height = size <= 0 ? targetView.getHeight() * 2 : size * 2;
			float text_size = width >= height ? width * 0.5f : height * 0.5f;
			if (width <= 0 || height <= 0)
				;
			else {
				Bitmap b = Bitmap.createBitmap((int) (width), (int) (height),
						Bitmap.Config.ARGB_8888);
				b.eraseColor(Color.TRANSPARENT);
				Canvas canvas = new Canvas(b);
				Paint p = new Paint();
				p.setAntiAlias(true);
				p.setColor(Colors[color_index_of_list_item]);

				canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, p);

				Paint textPaint = new Paint();
				textPaint.setTextSize(text_size);
				textPaint.setAntiAlias(true);
				textPaint.setColor(0xffffffff);
				textPaint.setTextAlign(Paint.Align.CENTER);
				float xPos = (canvas.getWidth() / 2.0f);
				// Centres the glyphs vertically. ascent is negative, so subtracting the mean of
				// descent and ascent moves the baseline down by half the text height.
				float yPos = (canvas.getHeight() / 2.0f)
						- ((textPaint.descent() + textPaint.ascent()) / 2.0f);
				canvas.drawText(text, xPos, yPos, textPaint);
				if(shuijing){
					// Overlays the drawable's 200 by 200 source region, stretched to the whole
					// bitmap.
					Bitmap shuijingqiu = Constant.readBitMap(context.getResources(),
							R.drawable.taskmanager_water_top);
					canvas.drawBitmap(shuijingqiu, new Rect(0, 0, 200, 200),
							new RectF(0, 0, width, height), textPaint);
					shuijingqiu.recycle();
				}
				// The view gets a mutable copy, so the original can be recycled at once.
				targetView.setImageBitmap(b.copy(Bitmap.Config.ARGB_8888, true));
				b.recycle();
			}
		}
	}

	/**
	 * Lists every number of the contact for choosing a default. Type codes 1, 2 and 3 are labelled
	 * Home, Mobile and Work, and any other code Other. Example: "2&555#1&777" lists "Mobile 555"
	 * and "Home 777". The choice sets number, num_message, num_whatsapp and num_viber, but not
	 * num_tele, and saves the entry.
	 */
	public void showSetDefaultPhoneDialog(final int which_people,
			String phoneResult) {

		// Entries without exactly one "&" are shown as they are.
		final String[] numbers = phoneResult.split(Constant.NUMBERS_SPLIT);
		final String[] numbers_chose = new String[numbers.length];
		int i = 0;
		for (String number : numbers) {
			String type_number[] = number.split("&");
			if (type_number.length == 2) {
				if (type_number[0].equals("1"))
					numbers_chose[i] = "Home" + "           " + type_number[1];
				else if (type_number[0].equals("2"))
					numbers_chose[i] = "Mobile" + "         " + type_number[1];
				else if (type_number[0].equals("3"))
					numbers_chose[i] = "Work" + "            " + type_number[1];
				else
					numbers_chose[i] = "Other" + "           " + type_number[1];
				i++;
			} else {
				numbers_chose[i] = number;
				i++;
			}
		}
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("Select Default Phone")
				.setIcon(R.drawable.ic_launcher_little)
				.setItems(numbers_chose, // item源
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(PeopleDetailSetting.this,
										numbers_chose[which], Toast.LENGTH_SHORT)

										.show();
								if (numbers[which].contains("&")) {
									peoples[which_people].num_message = numbers[which]
											.split("&")[1];
									peoples[which_people].num_whatsapp = numbers[which]
											.split("&")[1];
									peoples[which_people].num_viber = numbers[which]
											.split("&")[1];
									peoples[which_people].number = numbers[which]
											.split("&")[1];
								} else {
									peoples[which_people].number = numbers[which];
									peoples[which_people].num_message = numbers[which];
									peoples[which_people].num_whatsapp = numbers[which];
									peoples[which_people].num_viber = numbers[which];
								}
								myProvider
										.updatePeopleInfo(peoples[which_people]);

							}
						}).create();
		// The dialog cannot be cancelled and the search key is consumed, so it closes only when a
		// number is chosen.
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent arg2) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		alertDialog.show();
	}

	/**
	 * Same picker, but the clicked view's id decides which single field changes. Both the row and
	 * its "more" button map to the same field, and the matching edit text is refreshed before the
	 * entry is saved.
	 */
	public void showSetDefaultPhoneDialog(final int id,
			final int which_people, String phoneResult) {

		final String[] numbers = phoneResult.split(Constant.NUMBERS_SPLIT);
		final String[] numbers_chose = new String[numbers.length];
		int i = 0;
		for (String number : numbers) {
			String type_number[] = number.split("&");
			if (type_number.length == 2) {
				if (type_number[0].equals("1"))
					numbers_chose[i] = "Home" + "           " + type_number[1];
				else if (type_number[0].equals("2"))
					numbers_chose[i] = "Mobile" + "         " + type_number[1];
				else if (type_number[0].equals("3"))
					numbers_chose[i] = "Work" + "            " + type_number[1];
				else
					numbers_chose[i] = "Other" + "           " + type_number[1];
				i++;
			} else {
				numbers_chose[i] = number;
				i++;
			}
		}
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("Select Default Phone")
				.setIcon(R.drawable.ic_launcher_little)
				.setItems(numbers_chose, // item源
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								Toast.makeText(PeopleDetailSetting.this,
										numbers_chose[which], Toast.LENGTH_SHORT)

										.show();
								if (id == R.id.phone_rl
										|| id == R.id.more_btn_phone) {
									if (numbers[which].contains("&")) {
										peoples[which_people].number = numbers[which]
												.split("&")[1];
									} else {
										peoples[which_people].number = numbers[which];
									}
									phone_detail
											.setText(peoples[which_people].number);
								}
								if (id == R.id.message_rl
										|| id == R.id.more_btn_message) {
									if (numbers[which].contains("&")) {
										peoples[which_people].num_message = numbers[which]
												.split("&")[1];
									} else {
										peoples[which_people].num_message = numbers[which];
									}
									message_detail
											.setText(peoples[which_people].num_message);
								}
								if (id == R.id.whatsapp_rl
										|| id == R.id.more_btn_whatsapp) {
									if (numbers[which].contains("&")) {
										peoples[which_people].num_whatsapp = numbers[which]
												.split("&")[1];
									} else {
										peoples[which_people].num_whatsapp = numbers[which];
									}
									whatsapp_detail
											.setText(peoples[which_people].num_whatsapp);
								}
								if (id == R.id.viber_rl
										|| id == R.id.more_btn_viber) {
									if (numbers[which].contains("&")) {
										peoples[which_people].num_viber = numbers[which]
												.split("&")[1];
									} else {
										peoples[which_people].num_viber = numbers[which];
									}
									viber_detail
											.setText(peoples[which_people].num_viber);
								}
								if (id == R.id.tele_rl
										|| id == R.id.more_btn_tele) {
									if (numbers[which].contains("&")) {
										peoples[which_people].num_tele = numbers[which]
												.split("&")[1];
									} else {
										peoples[which_people].num_tele = numbers[which];
									}
									tele_detail
											.setText(peoples[which_people].num_tele);
								}
								myProvider
										.updatePeopleInfo(peoples[which_people]);

							}
						}).create();
		alertDialog.setCancelable(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent arg2) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		alertDialog.show();
	}

	/**
	 * Dims the touched view to half alpha on down from API 11, and restores it on any action other
	 * than move. Returning false leaves click handling to other listeners.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) 
	{
		int curAction = event.getAction();
		if (curAction == MotionEvent.ACTION_DOWN
				&& Build.VERSION.SDK_INT >= 11) {
			if (arg0 != null)
				if (Build.VERSION.SDK_INT >= 11)
					arg0.setAlpha(0.5f);
		} else if (curAction != MotionEvent.ACTION_MOVE) {
			if (arg0 != null)
				if (Build.VERSION.SDK_INT >= 11)
					arg0.setAlpha(1f);
		}
		return false;
	}

	/**
	 * Reruns after a crop to rebuild this slot's photo_uri and photo_larger_uri from the Contacts
	 * row, then saves the entry and redraws the avatar. Long.parseLong requires the slot's id to
	 * be a numeric string, or it throws.
	 */
	private final Runnable mCheckIfIsDrag = new Runnable() {
		public void run() {
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI,
					Long.parseLong(Constant.peoples[refresh_which].id));
			String photo_larger_uri_str = null;
			String photo_thumb_uri_str = null;
			Cursor c_for_larger_icon = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, 
					 new String[] {ContactsContract.Contacts._ID,ContactsContract.Contacts.PHOTO_URI,ContactsContract.Contacts.PHOTO_THUMBNAIL_URI}, 
					 ContactsContract.Contacts._ID + " = " + Constant.peoples[refresh_which].id, null,
		                null);
			if (c_for_larger_icon != null) { 
		         if (c_for_larger_icon.moveToFirst()) {  
		             photo_larger_uri_str = c_for_larger_icon.getString(1);
		             photo_thumb_uri_str = c_for_larger_icon.getString(2);
		         }
			}
			c_for_larger_icon.close();
			Log.i("0802 ccc  photo_larger_uri", photo_larger_uri_str==null?"null":photo_larger_uri_str);
			Log.i("0802 ccc  photo_larger_uri", photo_thumb_uri_str==null?"null":photo_thumb_uri_str);
			Constant.peoples[refresh_which].photo_uri = uri;
			if (photo_larger_uri_str != null && !photo_larger_uri_str.isEmpty()){
				Constant.peoples[refresh_which].photo_larger_uri = Uri.parse(photo_larger_uri_str);
				Log.i("0802 aaaa  photo_larger_uri", photo_larger_uri_str.toString());
			}else if (photo_thumb_uri_str != null && !photo_thumb_uri_str.isEmpty()){
				Constant.peoples[refresh_which].photo_larger_uri = Uri.parse(photo_thumb_uri_str);
				Log.i("0802 bbbb  photo_larger_uri", photo_thumb_uri_str.toString());
			}
			myProvider.updatePeopleInfo(Constant.peoples[refresh_which]);
			setPeopleImage(people_photo, refresh_which);
		}
	};
	/**
	 * The number rows and their "more" buttons open a menu whose first item leads to the
	 * three-argument picker. Clicks from email_rl, skype_rl and more_btn_email reach here too but
	 * match no branch, so they only play the click animation.
	 */
	@Override
	public void onClick(View v) {
		CircleCommAnimation.playCircleClickAnimation(v);
		int id = v.getId();
		if (id == R.id.more_btn_message || id == R.id.more_btn_phone
				|| id == R.id.more_btn_whatsapp || id == R.id.more_btn_viber
				|| id == R.id.whatsapp_rl || id == R.id.phone_rl
				|| id == R.id.viber_rl || id == R.id.message_rl
				|| id == R.id.more_btn_tele) {
			AlertDialog.Builder builder_app = new AlertDialog.Builder(this);
			View view_app = getLayoutInflater().inflate(
					R.layout.more_setting_dialog, null);
			builder_app.setView(view_app);

			final AlertDialog alertDialog = builder_app.create();// 创建对话框

			alertDialog.show(); // 显示对话框
			View more1 = (View) view_app.findViewById(R.id.more_btn1);
			View more2 = (View) view_app.findViewById(R.id.more_btn2);
			if (peoples[which_persion].number_alls != null)
				if (peoples[which_persion].number_alls.contains("/"))
					;
			// Only the first menu item is ever shown.
			more2.setVisibility(View.GONE);
			more1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A "#" in number_alls means more than one number, so the picker is offered.
					// Otherwise the menu closes with a message.
					if (peoples[which_persion].number_alls != null
							&& peoples[which_persion].number_alls
									.contains("#")) {
						showSetDefaultPhoneDialog(id, which_persion,
								peoples[which_persion].number_alls);
						alertDialog.dismiss();
					} else {
						alertDialog.dismiss();
						Toast.makeText(PeopleDetailSetting.this,
								"Have only one phone number", Toast.LENGTH_LONG)
								.show();
					}
				}
			});
			more2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			// Same press dimming as the Activity's own onTouch, applied to the menu items.
			more1.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					int curAction = event.getAction();
					if (curAction == MotionEvent.ACTION_DOWN
							&& Build.VERSION.SDK_INT >= 11) {
						arg0.setAlpha(0.5f);
					} else if (curAction != MotionEvent.ACTION_MOVE) {
						if (Build.VERSION.SDK_INT >= 11)
							arg0.setAlpha(1f);
					}
					return false;
				}
			});
			more2.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					int curAction = event.getAction();
					if (curAction == MotionEvent.ACTION_DOWN
							&& Build.VERSION.SDK_INT >= 11) {
						arg0.setAlpha(0.5f);
					} else if (curAction != MotionEvent.ACTION_MOVE) {
						if (Build.VERSION.SDK_INT >= 11)
							arg0.setAlpha(1f);
					}
					return false;
				}
			});
		}
	}

	/**
	 * Set in onCreate only when the purchase flag is false, and null otherwise.
	 */
	GoldControl gold_2;
	/**
	 * Bounces the avatar: it moves up 66 px over 155 ms, then back to 0 over 130 ms, both
	 * accelerating. It needs API 14 for the TRANSLATION_Y property and does nothing before
	 * initView has found the photo view.
	 */
	private final Runnable change_Image_2 = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			if (people_photo != null) {
				if (Build.VERSION.SDK_INT >= 14) {
					float y = -66f;
					AnimatorSet set = new AnimatorSet();  
					set.play(ObjectAnimator.ofFloat(people_photo, View.TRANSLATION_Y, y).setDuration(155))
					.before(ObjectAnimator.ofFloat(people_photo, View.TRANSLATION_Y, 0).setDuration(130));  
					set.setInterpolator(new AccelerateInterpolator());  
					set.addListener(new Animator.AnimatorListener() {  
					      @Override  
					      public void onAnimationStart(Animator animation) {  
					      }  
					      @Override  
					      public void onAnimationRepeat(Animator animation) {  
					      }  
					      @Override  
					      public void onAnimationEnd(Animator animation) {  
					      }  
					      @Override  
					      public void onAnimationCancel(Animator animation) {  
					      }  
					 });  
					 set.start(); 
				}
			}	
		}
	};
}
