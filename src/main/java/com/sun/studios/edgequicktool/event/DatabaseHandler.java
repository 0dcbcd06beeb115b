/*
 * Stores schedule events in one SQLite table and turns its rows back into MyEvent objects. Each
 * query selects every column, so cursor indexes 0 to 7 follow the column order set in onCreate:
 * id, date, start, stop, title, detail, alarm, extended data. That is also the argument order of
 * the eight-argument MyEvent constructor. Time filtering and both sorts go through compareTime,
 * which reads start times as "hours:minutes" strings. The date-list methods close the database
 * after reading, while getEventCursor hands an open cursor to its caller.
 */
package com.sun.studios.edgequicktool.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
	
	//database version
	private static final int DATABASE_VERSION = 1;
	//Database name
	private static final String DATABASE_NAME = "scheduleManager";
	//Table name
	private static final String TABLE_SCHEDULE = "schedules";
	//table column name
	private static final String KEY_ID = "id";
	private static final String KEY_START_TIME = "start_time";
	private static final String KEY_STOP_TIME = "stop_time";
	private static final String KEY_TITLE = "title";
	private static final String KEY_DETAIL = "detail";
	private static final String KEY_ARLARM = "arlarm";
	private static final String KEY_EXTENDED_DATA = "extended_data";
	private static final String KEY_DATE = "date";
	
	
	/**
	 * Opens the "scheduleManager" database at version 1; raising DATABASE_VERSION makes the helper
	 * call onUpgrade, which discards all stored events.
	 */
	public DatabaseHandler(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version);
	}
	
	
	//compare time1 with time2
	// 0: equal
	// 1: time1 is later
	// -1: time2 is later
	private int compareTime(String time1, String time2){
		// Starts at 1 so that any parse failure (null input, no colon, a non-numeric part) reports
		// time1 as the later time.
		int result = 1;
		try{
			// Both parts are read as integers, so "9:5" and "09:05" compare equal (0), and "9:05"
			// against "10:00" is decided by the hours, giving -1.
			int hour1 = Integer.parseInt(time1.split(":")[0]);
			int min1 =  Integer.parseInt(time1.split(":")[1]);
			int hour2 = Integer.parseInt(time2.split(":")[0]);
			int min2 =  Integer.parseInt(time2.split(":")[1]);
			if(hour1>hour2){
				result = 1;
			}else if(hour1<hour2){
				
				result = -1;
			}else{
				//hour1 = hour2
				if(min1 == min2){
					result = 0;
				}else if(min1>min2){
					result =1;
				}else{
					result = -1;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
		
	}
	

	public void addEvent(MyEvent mEvent){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_START_TIME, mEvent.getStartTime());
		values.put(KEY_STOP_TIME, mEvent.getStopTime());
		values.put(KEY_TITLE,mEvent.getTitle());
		values.put(KEY_DETAIL, mEvent.getDetails());
		values.put(KEY_ARLARM,mEvent.getAlarm());
		values.put(KEY_EXTENDED_DATA,mEvent.getExtendedData());
		values.put(KEY_DATE, mEvent.getDate());
		// The event's own id is never written; the autoincrement key assigns a new one, which is
		// returned here but not stored back into mEvent.
		long id =  db.insert(TABLE_SCHEDULE, null, values);
		Cursor cursor = db.query(TABLE_SCHEDULE, null, KEY_ID + " = " + id, null, null, null, null);
	    cursor.moveToFirst();
	    cursor.close();
	    db.close();
	}
	
	//Delete an event
	public void deleteEvent(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = new String[1];
		args[0] = String.valueOf(id);
		// Removes the row with that id; an id with no row deletes nothing.
		db.delete(TABLE_SCHEDULE, KEY_ID+" =? ",args);
	}
	
	//Get an event
	public MyEvent getEvent(int id){
		MyEvent event = null;
		Cursor cursor = null;
		try{
			SQLiteDatabase db = this.getReadableDatabase();
			String[] args = new String[1];
			args[0] = id + "";
			cursor = db.query(TABLE_SCHEDULE, null, KEY_ID+"=?", args, null, null, null, null);
		    if(cursor != null){
		    	// When no row matches, the cursor has no current row, getString throws, the catch
		    	// absorbs it and the method returns null.
		    	cursor.moveToFirst();
		    	event = new MyEvent(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),cursor.getString(7));
		    }
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Closing in finally covers both the normal path and the exception path.
			if(cursor != null){
				cursor.close();
			}
		}
		return event;
	}
	
	/**
	 * Returns the first row matching both date and title, or null when none does; any further
	 * matches are ignored.
	 */
	public MyEvent getEvent(String date, String title){
		MyEvent event = null;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SCHEDULE, null, KEY_DATE+"=? AND "+KEY_TITLE+"=?", new String[]{date,title}, null, null, null, null);
	    if(cursor != null){
	    	if(cursor.moveToFirst()){
	    		event = new MyEvent(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),cursor.getString(7));
	    	}
	    	cursor.close();
	    }
	    return event;
	}

	/**
	 * Returns every event stored for the date, in whatever order SQLite yields them since no ORDER
	 * BY is given, or an empty list when none match.
	 */
	public ArrayList<MyEvent> getEventByDate(String date){
	
		ArrayList<MyEvent> eventList = new ArrayList<MyEvent>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SCHEDULE, null, KEY_DATE+"=?",new String[]{date} , null, null, null, null);
		// From the cursor's start position before the first row, moveToNext acts like moveToFirst,
		// so an empty result skips the loop.
		if(cursor.moveToNext()){
			do{
				MyEvent event = new MyEvent(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),cursor.getString(7));
				eventList.add(event);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		return eventList;
	}
	
	
	//This method is used to get the first N events of a date
	public ArrayList<MyEvent> getEventByDate(String date, int numberOfEvents){
		
		ArrayList<MyEvent> eventList = new ArrayList<MyEvent>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SCHEDULE, null, KEY_DATE+"=?",new String[]{date} , null, null, null, null);
		if(cursor.moveToNext()){
			int i = numberOfEvents;
			do{
				MyEvent event = new MyEvent(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),cursor.getString(7));
				eventList.add(event);
				// i counts how many more rows may be added. The do-while adds the first row before
				// any check, so a numberOfEvents of 0 or less still returns one event when the
				// date has any. With 2 and three rows: add, i=1, continue; add, i=0, stop.
				i--;
			}while(cursor.moveToNext() && i > 0);
		}
		
		cursor.close();
		db.close();
		return eventList;
	}
	
	
	//This method is used to get all events of a date starting later than a specific time
	public ArrayList<MyEvent> getEventByDateFrom(String date, String time){
		
		ArrayList<MyEvent> eventList = new ArrayList<MyEvent>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SCHEDULE, null, KEY_DATE+"=?",new String[]{date} , null, null, null, null);
		if(cursor.moveToNext()){
				do{
					// Column 2 is start_time. Only starts strictly later than time are kept: an
					// equal start gives 0 and is dropped, while an unreadable start gives 1 and is
					// kept.
					if(compareTime(cursor.getString(2),time) == 1){
						MyEvent event = new MyEvent(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),cursor.getString(7));
						eventList.add(event);
					}
				}while(cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		return eventList;
	}
	
	//This method is used to get the first N events of a date starting later than a specific time
	public ArrayList<MyEvent> getEventByDateFrom(String date, String time, int numberOfEvents){
		
		ArrayList<MyEvent> eventList = new ArrayList<MyEvent>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SCHEDULE, null, KEY_DATE+"=?",new String[]{date} , null, null, null, null);
		if(cursor.moveToNext()){
			int i = numberOfEvents;
				do{
					if(compareTime(cursor.getString(2),time) == 1){
						MyEvent event = new MyEvent(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),cursor.getString(7));
						eventList.add(event);
						// Only matching rows count toward the limit. With numberOfEvents of 0 or
						// less, the loop stops after the first row whether it matched or not.
						i--;
					}
				}while(cursor.moveToNext() && i > 0);
		}
		
		cursor.close();
		db.close();
		return eventList;
	}
	
	/**
	 * Returns the open cursor over rows matching date and title; the caller owns it and must close
	 * it.
	 */
	public Cursor getEventCursor(String date, String title){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SCHEDULE, null, KEY_DATE+"=? AND "+KEY_TITLE+"=?", new String[]{date,title}, null, null, null, null);
		return cursor;
	}
	
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the cursor indexes 0 to 7 that every read method passes to
		// MyEvent; reordering the columns would shift every field.
		String CREATE_SHOOL_SCHEDULE_TABLE = "CREATE TABLE "+TABLE_SCHEDULE +"("+
				KEY_ID+" integer primary key autoincrement, "+
				KEY_DATE+" TEXT,"+
				KEY_START_TIME+" TEXT,"+
				KEY_STOP_TIME+" TEXT,"+
				KEY_TITLE+" TEXT,"+
				KEY_DETAIL+" TEXT,"+
				KEY_ARLARM+" TEXT,"+
				KEY_EXTENDED_DATA+" TEXT"+
				")";
		db.execSQL(CREATE_SHOOL_SCHEDULE_TABLE);		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table loses every stored event on any version change, after which onCreate
		// rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_SCHEDULE);
		onCreate(db);
	}
	
	/**
	 * Bubble sort in place, latest start first: adjacent events swap when the left one starts
	 * earlier. For example 9:00, 13:30, 11:00 becomes 13:30, 11:00, 9:00 after the first pass.
	 * Equal starts keep their order, and an unreadable start never causes a swap because
	 * compareTime then returns 1. The same list object is returned.
	 */
	public ArrayList<MyEvent> sortEventByDecreaseTime(ArrayList<MyEvent> events){
		
		for(int i = 0;i < events.size()-1; ++i){
			for(int count=0; count < events.size()-i-1; ++count){
				if(compareTime(events.get(count).getStartTime(),events.get(count+1).getStartTime()) == -1){
					MyEvent temp = events.get(count);
					events.set(count, events.get(count+1));
					events.set(count+1, temp);
				}
			}
		}
		return events;
	}
	
	/**
	 * Same bubble sort with earliest start first: adjacent events swap when the left one starts
	 * later. Here a pair with an unreadable start compares as 1 and is swapped.
	 */
	public ArrayList<MyEvent> sortEventByIncreaseTime(ArrayList<MyEvent> events){
		
		for(int i = 0;i < events.size()-1; ++i){
			for(int count=0; count < events.size()-i-1; ++count){
				if(compareTime(events.get(count).getStartTime(),events.get(count+1).getStartTime()) == 1){
					MyEvent temp = events.get(count);
					events.set(count, events.get(count+1));
					events.set(count+1, temp);
				}
			}
		}
		return events;
	}

	
	//Update an event
	public void updateEvent(MyEvent event){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_START_TIME, event.getStartTime());
		values.put(KEY_STOP_TIME, event.getStopTime());
		values.put(KEY_TITLE,event.getTitle());
		values.put(KEY_DETAIL, event.getDetails());
		values.put(KEY_ARLARM,event.getAlarm());
		values.put(KEY_EXTENDED_DATA,event.getExtendedData());
		values.put(KEY_DATE, event.getDate());
		String[] args = new String[1];
		args[0] = event.getId()+"";
		// Overwrites every column of the row whose id equals event.getId(). An event built without
		// an id keeps 0, which matches no row given a key by autoincrement, since those start at
		// 1.
		db.update(TABLE_SCHEDULE, values, KEY_ID+"=?", args);
		db.close();
	}
}
