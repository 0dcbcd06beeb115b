/*
 * Keeps contact entries in a local SQLite table keyed by the line column and rebuilds People
 * objects from its rows. The constructor that takes a Context opens a writable database through
 * the inner helper and stores it in database, which the list, update and delete methods all use.
 * The ContentProvider overrides return only 0 or null, so data goes through those public methods.
 * Reads drop entries that lack a name or number, and writes delete such an entry instead of saving
 * it. Photos are decoded from the stored URI as either a file stream or a contact photo stream.
 */
package com.lanvolin.s6_edge_people.data;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.lanvolin.s6_edge_people.tool.Constant;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PeopleProvider extends ContentProvider {

	public String TAG = "jyl";
	/**
	 * Raising this makes onUpgrade drop and recreate the table, which discards every saved entry.
	 */
	private static final int DATABASE_VERSION = 12;
	private static final String DATABASE_NAME = "peoples.db";

	private Context mContext;
	private PeopleHelper mPeopleHelper;

	public static final String TABLE_PEOPLE = "peoples";
	public SQLiteDatabase database;

	/**
	 * If opening throws, the error is only printed and database stays null; mContext is still set
	 * below.
	 */
	public PeopleProvider(Context context) {
		try {
			if (mPeopleHelper == null || database == null) {
				mPeopleHelper = new PeopleHelper(context);
				database = mPeopleHelper.getWritableDatabase();
			}
		} catch (SQLiteException ee) {
			ee.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Photo decoding reads the content resolver through this context.
		mContext = context;
	}

	/**
	 * Builds the helper from the provider's own context without opening a database, so database is
	 * not set on this path.
	 */
	private PeopleHelper getDatabaseHelper() {
		if (mPeopleHelper == null) {
			mPeopleHelper = new PeopleHelper(getContext());
		}
		return mPeopleHelper;
	}

	private class PeopleHelper extends SQLiteOpenHelper {
		private Context controllerContext;

		public PeopleHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			controllerContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createPeoples(db, TABLE_PEOPLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// No migration: every stored row is lost on a version change.
			db.execSQL("drop table if exists " + TABLE_PEOPLE);
			onCreate(db);
		}

	}

	public void createPeoples(SQLiteDatabase db, String tableName) {

		// line is not declared unique; updatePeopleInfo's update-then-insert is what keeps one row
		// per line value.
		final String tableStatement = " CREATE TABLE if not exists " + tableName + " ( " + " rowID INTEGER PRIMARY KEY autoincrement, "
				+ " line INTEGER, " + " name TEXT, " + " number TEXT, " + " photo_uri TEXT, " + " photo_larger_uri TEXT, " + " photo BLOB, "
				+ " number_alls TEXT, " + " email TEXT, " + " id TEXT, skype TEXT,"
				+ " num_message TEXT, num_whatsapp TEXT, num_viber TEXT, num_tele TEXT );";
		createTable(db, tableStatement);
	}

	public ArrayList<People> getPeoplesList() {
		ArrayList<People> mPeoplesInfo = new ArrayList<People>();
		String orderBy = null;
		// The cursor indexes used below follow this order: 0 line, 1 name, 2 number, 3 photo_uri,
		// 4 photo_larger_uri, 5 number_alls, then 6 to 12 in the order listed.
		final String[] projection = new String[] { "line", "name", "number", "photo_uri", "photo_larger_uri", "number_alls", "email", "id",
				"skype", "num_message", "num_whatsapp", "num_viber", "num_tele" };
		Cursor cursor = null;
		try {
			// With no orderBy, the list follows SQLite's default row order.
			cursor = database.query(TABLE_PEOPLE, projection, null, null, null, null, orderBy);

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						People people_info = new People();

						// line is stored as an INTEGER and parsed back from its string form. A
						// NULL value throws, the catch below ends the loop, and the entries
						// gathered so far are returned.
						final int line = Integer.parseInt(cursor.getString(0));
						people_info.line = line;
						people_info.name = cursor.getString(1);
						people_info.number = cursor.getString(2);
						people_info.number_alls = cursor.getString(5);
						people_info.email = cursor.getString(6);
						people_info.id = cursor.getString(7);
						people_info.skype = cursor.getString(8);
						people_info.num_message = cursor.getString(9);
						people_info.num_whatsapp = cursor.getString(10);
						people_info.num_viber = cursor.getString(11);
						people_info.num_tele = cursor.getString(12);

						// The delete is keyed by line, so every row sharing that line value is
						// removed, and this entry is not added to the list.
						if (people_info.number == null || people_info.name.isEmpty() || people_info.number.isEmpty()
								|| people_info.name.equals("")) {
							// incomplete entries are removed from the table
							deletePeoplesdata(people_info.line);
						} else {
							people_info.name_bitmap = Constant.getName(people_info.name);
							if (cursor.getString(3) == null || cursor.getString(3).isEmpty()) {
								people_info.photo_uri = null;
								people_info.photo = null;
							} else {
								people_info.photo_uri = Uri.parse(cursor.getString(3));
								// Only URIs containing "file:" go through the content resolver
								// stream. Any other URI is treated as a contact URI and opened
								// with openContactPhotoInputStream.
								if (cursor.getString(3).contains("file:")) {
									Bitmap bitmap = decodeUriAsBitmap(people_info.photo_uri);
									people_info.photo = bitmap;
								} else {
									InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(),
											people_info.photo_uri);
									Bitmap photo = BitmapFactory.decodeStream(input);
									people_info.photo = photo;
								}
							}
							// updatePeopleInfo stores "" for a missing URI, and this check maps it
							// back to null.
							if (cursor.getString(4) == null || cursor.getString(4).isEmpty()) {
								people_info.photo_larger_uri = null;
							} else
								people_info.photo_larger_uri = Uri.parse(cursor.getString(4));

							mPeoplesInfo.add(people_info);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (SQLException ee) {
			ee.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed even when parsing a row throws part way through the loop.
			if (cursor != null)
				cursor.close();
		}
		return mPeoplesInfo;
	}

	/**
	 * Returns null when the URI cannot be opened.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Saves an entry by first updating the rows whose line matches and then inserting a new row if
	 * none matched. For example, app.line = 3 with no row yet makes the update return 0, so a row
	 * with line "3" is inserted.
	 */
	public void updatePeopleInfo(People app) {
		// An entry without a name or number is deleted rather than saved.
		if (app.name == null || app.name.isEmpty() || app.number == null || app.number.isEmpty()) {
			deletePeoplesdata(app.line);
		} else {
			final String[] columns = new String[] { "line", "name", "number", "photo_uri", "photo_larger_uri", "number_alls", "email", "id",
					"skype", "num_message", "num_whatsapp", "num_viber", "num_tele" };
			final ContentValues values = new ContentValues();
			values.put("line", app.line);
			values.put("name", app.name);
			values.put("number", app.number);
			values.put("email", app.email);
			values.put("id", app.id);
			values.put("skype", app.skype);
			values.put("num_message", app.num_message);
			values.put("num_whatsapp", app.num_whatsapp);
			values.put("num_viber", app.num_viber);
			values.put("num_tele", app.num_tele);

			// Besides saving the URI, this refreshes app.photo, so the caller's object ends up
			// holding the decoded bitmap.
			if (app.photo_uri != null) {
				values.put("photo_uri", app.photo_uri.toString());
				// Photos picked from files are opened as plain streams, as in the read path in
				// getPeoplesList.
				if (app.photo_uri.toString().contains("file:")) {
					app.photo = decodeUriAsBitmap(app.photo_uri);
				} else {
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), app.photo_uri);
					Bitmap photo = BitmapFactory.decodeStream(input);
					app.photo = photo;
				}
			} else {
				// Stored as "" for the update path; getPeoplesList reads an empty value back as no
				// photo.
				values.put("photo_uri", "");
			}

			if (app.photo_larger_uri != null) {
				values.put("photo_larger_uri", app.photo_larger_uri.toString());
			} else {
				values.put("photo_larger_uri", "");
			}
			values.put("number_alls", app.number_alls);

			// The int is joined straight into the clause, so no selection args are needed.
			final String where = " line = " + app.line;
			final int count = updateTable(database, TABLE_PEOPLE, values, where);
			// no existing row for this line yet, so insert one
			if (count <= 0) {
				// The insert path stores null for a missing URI, while the update path stores "".
				// Reads treat both as no photo.
				final String photoUri = app.photo_uri == null ? null : app.photo_uri.toString();
				String[] data = app.photo_larger_uri == null ? new String[] { Integer.toString(app.line), app.name, app.number,
						photoUri, null, app.number_alls, app.email, app.id, app.skype, app.num_message, app.num_whatsapp,
						app.num_viber, app.num_tele }
						: new String[] { Integer.toString(app.line), app.name, app.number, photoUri, app.photo_larger_uri.toString(),
								app.number_alls, app.email, app.id, app.skype, app.num_message, app.num_whatsapp, app.num_viber, app.num_tele };
				// columns and data line up by index and both have 13 entries.
				addRow(database, TABLE_PEOPLE, columns, data);
			}

		}
	}

	/**
	 * The ContentProvider entry points do nothing: each returns 0 or null, so framework callers
	 * get no data.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// Only creates the helper and does not open database, unlike the Context constructor.
		mPeopleHelper = getDatabaseHelper();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * database is not reopened afterward, so the read and write methods must not be called after
	 * this.
	 */
	public void closeDatabase() {
		database.close();
	}

	/**
	 * Pairs columns[i] with values[i]; values must be at least as long as columns. The insert
	 * result is discarded, so callers cannot tell whether a row was added.
	 */
	public void addRow(SQLiteDatabase db, String tblName, String[] columns, String[] values) {
		ContentValues rowValues = new ContentValues();
		for (int column_id = 0; column_id < columns.length; column_id++) {
			rowValues.put(columns[column_id], values[column_id]);
		}
		try {
			db.insert(tblName, null, rowValues);
		} catch (Exception ee) {
			// insert failures are ignored
		}
	}

	public void createTable(SQLiteDatabase db, String tableStatement) {
		try {
			db.execSQL(tableStatement);
		} catch (SQLException ee) {
			ee.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the number of rows changed. whereCondition is used as given, with no bound
	 * arguments.
	 */
	public int updateTable(SQLiteDatabase db, String table, ContentValues values, String whereCondition) {
		final int count = db.update(table, values, whereCondition, null);
		return count;
	}

	/**
	 * The line value is bound as a selection argument rather than joined into the clause.
	 */
	public void deletePeoplesdata(int line) {

		final String where = " line = ? ";
		final String[] selectionArgs = new String[] { String.valueOf(line) };

		delete(TABLE_PEOPLE, where, selectionArgs);

	}

	/**
	 * A null whereClause deletes every row in the table.
	 */
	private void delete(String tblName, String whereClause, String[] args) {
		if (whereClause == null) {
			database.delete(tblName, null, null);
		} else {
			database.delete(tblName, whereClause, args);

		}
	}

}
