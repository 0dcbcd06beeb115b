/*
 * Keeps a favorites table in SQLite in which each row is a slot identified by a unique screen and
 * position pair and may hold an app's package, class and intent. fillEmptyApps and
 * initializeFavorites create slots through addRow. updateAppInfo rewrites a slot and inserts it
 * when no row matched. getUserSelectedApps reads slots back as AppInfo lists through the helper's
 * getAppsList. The shared database field is opened by the Context constructor or by onCreate, and
 * the other ContentProvider overrides return 0 or null.
 */
package com.lanvolin.s6_edge_people.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public class AppEdgeProvider extends ContentProvider
{
	/**
	 * Gates the error and debug logs; the Log.i calls run regardless.
	 */
	private static final boolean DEBUGGABLE = true;
	
	private static final String TAG = "AppEdge";
	
    /**
     * Changing this makes onUpgrade drop the favorites table and recreate it empty.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "AppEdge.db";
    
    private Context mContext;
    
    private EasyHelper mEasyHelper;
    
	public static final String TABLE_FAVORITES = "favorites";
	public SQLiteDatabase database;
 
    
    /**
     * onCreate later builds a new helper from the provider's context and replaces database.
     */
    public AppEdgeProvider() {
    	
    	mContext = this.getContext();
		try {
			
			if(mEasyHelper ==null)
			{

			mEasyHelper = new EasyHelper(mContext);
			database = mEasyHelper.getWritableDatabase();
			}

		}
		catch(SQLiteException ee)
		{
			if (DEBUGGABLE) Log.e(TAG, "Error in Creating Database");
			ee.printStackTrace();
		}
		catch(Exception e)
		{
			if (DEBUGGABLE) Log.e(TAG, "Unknown error occurred during Database creation");
			e.printStackTrace();
		}
	}
    
    /**
     * Opens or creates the database at construction; on failure the error is logged and database
     * stays null.
     */
    public AppEdgeProvider(Context context){
    	
		try {
			
			if(mEasyHelper ==null || database == null )
			{
			
			mEasyHelper = new EasyHelper(context);
			database = mEasyHelper.getWritableDatabase();
			Log.i(TAG," Database Created: " + database.toString());
			}
		}
		catch(SQLiteException ee)
		{
			if (DEBUGGABLE) Log.e(TAG, "Error in Creating Database");
			ee.printStackTrace();
		}
		catch(Exception e)
		{
			if (DEBUGGABLE) Log.e(TAG, "Unknown error occurred during Database creation");
			e.printStackTrace();
		}
    	
    	mContext = context;
    }
    
    /**
     * Returns the existing helper if there is one; getUserSelectedApps reaches getAppsList through
     * it.
     */
    private EasyHelper getDatabaseHelper()
    {
    	if(mEasyHelper == null)
    	{
    		mEasyHelper = new EasyHelper(getContext());
    	}
    	return mEasyHelper;
    }


	
	private class EasyHelper extends SQLiteOpenHelper
	{
		private Context controllerContext;
		
		public EasyHelper(Context context)
		{
			super( context, DATABASE_NAME, null, DATABASE_VERSION );
			Log.i(TAG, "Database helper Created");
			controllerContext=context;
		}
		
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			if (DEBUGGABLE) Log.d(TAG, "creating new launcher database");
			createFavorites(db, TABLE_FAVORITES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.i(TAG, "Database onUpgrade");
			// No migration: every saved slot is lost on a version change.
			db.execSQL("drop table if exists " + TABLE_FAVORITES);
			onCreate(db);
		}

		
		/**
		 * Highest position on screen 2, or 0 when that screen has no rows.
		 */
		public int getMaxPosition()
		{
				return initializeMaxId(TABLE_FAVORITES,2);
		}

		/**
		 * Uses the outer database field, not the db handed to the helper. Any screen other than 2
		 * queries screen 0. ifnull turns an empty match into 0, so -1 remains only when no result
		 * row comes back, and that case throws. For example, screen 2 slots at positions 0 to 9
		 * give 9.
		 */
		private int initializeMaxId(String table,int screen)
		{
			Cursor c;
			
			if(screen==2)
			c = database.rawQuery("select ifnull(max(" + "position" + "),0) from " + table + " where screen=2", null);
			else
				c = database.rawQuery("select ifnull(max(" + "position" + "),0) from " + table + " where screen=0", null);
			
			int id = -1;
			if (c != null)
			{
				if (c.moveToNext() )
				{
					id = c.getInt(0);
				}
				c.close();
			}
			if (id == -1)
			{
				throw new RuntimeException("Error: could not query max id from table " + table);
			}
			return id;
		}

		/**
		 * Reads columns by index, so columns must be ordered screen, position, packageName,
		 * className, intent. A NULL screen or position makes parseInt throw; the error is logged
		 * and the apps read so far are returned.
		 */
		public ArrayList<AppInfo> getAppsList(SQLiteDatabase db, String tableName, String[] columns, String where, String orderBy)
		{
			
			ArrayList<AppInfo> appsList = new ArrayList<AppInfo>();

			try
    		{
			Cursor cursor = db.query(tableName, columns, where, null, null, null, orderBy);

			if (cursor != null && cursor.moveToFirst())
			{
				do 
				{
					AppInfo newApp = new AppInfo();

					newApp.setScreen(Integer.parseInt(cursor.getString(0)));
					newApp.setPosition(Integer.parseInt(cursor.getString(1)));
					newApp.setPackageName(cursor.getString(2));
					newApp.setClassName(cursor.getString(3));
					newApp.setIntent(cursor.getString(4));
					appsList.add(newApp);
				 }while(cursor.moveToNext());

			}

			if (cursor != null) cursor.close();
    		}
    		catch(SQLException ee)
    		{
    			if (DEBUGGABLE) Log.e(TAG, ee.toString());
    			ee.printStackTrace();
    		}
    		catch(Exception e)
    		{
    			if (DEBUGGABLE) Log.e(TAG, e.toString());
    			e.printStackTrace();
    		}

			return appsList;
			
		}

	}

	   
	   public void closeDatabase()
	    {
			database.close();
	    }
	   
	   /**
	    * Inserts ten empty slots on screen 2 at positions 0 to 9. The unique (screen, position)
	    * constraint rejects repeats, so a second run adds no rows.
	    */
	   void fillEmptyApps()
		{
			final String[] columns = new String[] { "screen", "position" };
			final String tableName = TABLE_FAVORITES;

			// The same array is reused, and only the position entry changes on each pass.
			final String user_Apps=Integer.toString(2);
			final String[] values_user_Apps=new String[2];
			values_user_Apps[0]=user_Apps;

			for( int loopIndex=0; loopIndex < 10 ; loopIndex++)
			{
				values_user_Apps[1]=Integer.toString(loopIndex);
				addRow( database, tableName, columns, values_user_Apps );

			}
		}
	   
	   public void createTable(SQLiteDatabase db, String tableStatement)
	    {
			try
			{
				db.execSQL(tableStatement);
			}
			catch (SQLException ee)
			{
				if (DEBUGGABLE) Log.e(TAG, "Error in creating Table => " + tableStatement);
				ee.printStackTrace();
			}
			catch(Exception  e)
			{
				if (DEBUGGABLE) Log.e(TAG, "Unknown Exception in creating Table => " + tableStatement);
				e.printStackTrace();
			}
	    }


	/**
	 * Runs a raw SQL insert and returns the new row id; mEasyHelper must already exist.
	 */
	public long insert(String stmt)
	{
		database = mEasyHelper.getWritableDatabase();
		final SQLiteStatement dbStatement = database.compileStatement(stmt);
		final long recordID = dbStatement.executeInsert();

		return recordID;
	}

	   /**
	    * Returns the number of rows changed and logs it. whereCondition is used as given, with no
	    * bound arguments.
	    */
	   public int updateTable(SQLiteDatabase db, String table, ContentValues values, String whereCondition)
	    {
			final int count = db.update(table, values, whereCondition, null);
			Log.i(TAG, "Updated Rows: " + count);
			return count;
	    }


	   
	   /**
	    * A null where deletes every favorite.
	    */
	   public void deletefavoritesdata(String where, String[] whereargument)
		{


 	    	Log.i(TAG, "Where condition :" + where);

			delete(TABLE_FAVORITES, where,whereargument);


		}

	private void delete(String tblName, String whereClause, String[] args) 
	{

		if (whereClause == null) {
			database.delete(tblName, null, null);
		}
		else
		{
			database.delete(tblName, whereClause, args);

		}
	}

	   
	   
	   /**
	    * unique (screen, position) keeps one row per slot, so inserts that repeat a slot are
	    * rejected.
	    */
	   public void createFavorites(SQLiteDatabase db, String tableName)
	    {
			final String tableStatement = "CREATE TABLE if not exists " + tableName + " ( "
					+ " rowID INTEGER PRIMARY KEY autoincrement, "
					+ " screen INTEGER, "
					+ " position INTEGER, "
					+ " cellX INTEGER, "
					+ " cellY INTEGER, "
					+ " spanX INTEGER, "
					+ " spanY INTEGER, "
					+ " appWidgetID INTEGER, "
					+ " packageName TEXT, "
					+ " className TEXT, "
					+ " intent TEXT, "
					+ " appIcon BLOB,"
					+ " unique (screen, position) ); ";
			Log.i(TAG, tableStatement);
			createTable(db, tableStatement);
	    }
	   

	  /**
	   * Returns getMaxPosition's value, which is the highest position on screen 2, or 0 when that
	   * screen is empty.
	   */
	  public long getNewRowId()
		{
			return mEasyHelper.getMaxPosition();
		}
	 
	    
	    /**
	     * These framework entry points do nothing and return 0 or null.
	     */
	    @Override
		public int delete(Uri arg0, String arg1, String[] arg2) 
	    {
			return 0;
		}

		@Override
		public String getType(Uri arg0)
		{
			return null;
		}

		@Override
		public Uri insert(Uri arg0, ContentValues arg1)
		{
			return null;
		}

		@Override
		public boolean onCreate()
		{
			// Unlike the constructors, this does not catch errors from opening the database.
			mContext = getContext();
			mEasyHelper = new EasyHelper(mContext);
			database = mEasyHelper.getWritableDatabase();

			return true;
		}

		@Override
		public Cursor query(Uri arg0, String[] arg1, String arg2, String[] arg3,
				String arg4) 
		{
			return null;
		}

		@Override
		public int update(Uri arg0, ContentValues arg1, String arg2,
				String[] arg3)
		{
			return 0;
		}
		
		/**
		 * Counts the slots on a screen whose packageName is non-empty. Slots created with only
		 * screen and position have a NULL packageName, which never satisfies != '', so a screen
		 * filled only by fillEmptyApps gives false.
		 */
		public boolean doWeHaveFavoriteApps(String table,int screen)
		{
			
			final Cursor c = database.rawQuery("select count(*) from " + table +" where packageName !='' and screen="+screen, null);
			int count = -1;
			if (c != null)
			{
				if (c.moveToNext()) {
					count = c.getInt(0);
				}
				c.close();
			}
			if (count == -1)
			{
				throw new RuntimeException("Error: could not query max id from table " + table);
			}
			
	       return (count > 0)?true:false;
		}
		
		/**
		 * Screen 1 is limited to positions below ItemCount + 1, which is 0 to 5; other screens
		 * return every slot. Rows come back ordered by position.
		 */
		public ArrayList<AppInfo> getUserSelectedApps(String table,int screen,int AppsCount)
		{
			 
			final int ItemCount=5;

	    	ArrayList<AppInfo> aplication_info = new ArrayList<AppInfo>(AppsCount);
	    	
	    	final String[] columns = new String[] { "screen", "position", "packageName", "className", "intent"};
	    	String where1;
	    	if(screen==1)
	    		where1 = " screen ="+screen +" and position<"+(ItemCount + 1);
	    	else
		   		where1 = " screen ="+screen;

	    	String where = where1;
	    	
	    	String orderBy ="position ";
	    	
	    	aplication_info  = getDatabaseHelper().getAppsList(database, table, columns, where, orderBy);
	    	
			return aplication_info;
		}

	    /**
	     * Pairs columns[i] with values[i]; values must be at least as long as columns. The row id
	     * from insert is dropped, so a slot rejected as a duplicate goes unnoticed by callers.
	     */
	    public void addRow(SQLiteDatabase db, String tblName, String[] columns, String[] values) {
			ContentValues rowValues = new ContentValues();
			for (int column_id = 0; column_id < columns.length; column_id++) {
				rowValues.put(columns[column_id], values[column_id]);
			}
			try {
				db.insert(tblName, null, rowValues);
			} catch (java.lang.Exception ee) {
				Log.e(TAG,"DB ERROR",ee);
			}
		}

		/**
		 * Delegates directly to initializeFavorites.
		 */
		public void setNewAppInfo(SQLiteDatabase db,AppInfo app,int position, boolean bPackageExists) {
            initializeFavorites(db,app, position,bPackageExists);
		}


		/**
		 * The screen comes from app, but the position comes from the parameter. A missing package
		 * writes only screen and position and leaves the package columns NULL; otherwise package
		 * and class are written with an empty intent.
		 */
		private void initializeFavorites(SQLiteDatabase db,AppInfo app,int position, boolean bPackageExists) {
			final String[] columns = new String[] { "screen", "position", "packageName", "className", "intent" };
			final String[] unavailablePackages = new String[] { "screen", "position" };

			int screen = app.getScreen();
			String tableName = TABLE_FAVORITES;

			Log.d(TAG, " Inside initializeDatabase");
			if (bPackageExists == false) {

				String[] data = new String[] { Integer.toString(screen), Integer.toString(position) };
				addRow(db, tableName, unavailablePackages, data);
				Log.d(TAG, "initializeDatabase: Packages not available: " + position);

			} else {
				String[] data = new String[] { Integer.toString(screen), Integer.toString(position), app.getPackageName(), app.getClassName(), "" };

				addRow(db, tableName, columns, data);
			}
		}
        /**
         * Null package and class names are replaced with "" in both the app object and the row.
         * intent is written only when it is non-null, so a null intent leaves the stored value
         * unchanged.
         */
        public void updateAppInfo(AppInfo app)
    	{
    		Log.i(TAG,"Inside Update App Info, position :"+app.getPosition());
    		final ContentValues values = new ContentValues();
    		if (app.getPackageName() == null ) 
    		{
    			app.setPackageName("");
    		}
    		if (app.getClassName() == null ) 
    		{
				app.setClassName("");
    		}
    		values.put("packageName", app.getPackageName());
    		// SQLite matches column names without regard to case, so this writes the className
    		// column.
    		values.put("classname", app.getClassName());
    		if(app.getIntent()!=null)
    		values.put("intent", app.getIntent().toString());

			// Screen and position are joined into the clause as numbers, so no selection args are
			// needed.
			final String where = " screen=" + app.getScreen() + " and " + "position=" + app.getPosition();
			Log.i(TAG, "Update Query" + values.toString() +" Arguments: "+ where);
            final int count = updateTable(database, TABLE_FAVORITES, values, where);
            // When no slot matched, for example screen 1 position 3 with no row yet, a row is
            // inserted through initializeFavorites, which writes "" rather than app's intent.
            if(count<=0)
    		{
				initializeFavorites(database,app, app.getPosition(),true);
    		}
            Log.i(TAG, "Updated Rows: " + count);
    	}

}
