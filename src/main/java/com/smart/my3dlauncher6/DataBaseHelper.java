/*
 * Gives read-only access to a prebuilt SQLite file, classification.db, which ships in the app's
 * assets and is copied into the app's database directory on first use. createDataBase must run
 * before any query: it looks for an existing copy, and if none is found it lets SQLiteOpenHelper
 * create an empty file and overwrites it byte for byte. openDataBase waits on the haveCopyed flag,
 * then opens one read-only handle and caches it. The three query methods share that handle, and
 * close releases it. The queries map app packages to category ids and category ids to localized
 * folder names.
 */
package com.smart.my3dlauncher6;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvolin.my3dlauncher6.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class DataBaseHelper extends SQLiteOpenHelper{
    /**
     * Set once the file in the database directory is usable, either because checkDataBase found it
     * or because copyDataBase wrote it; openDataBase polls this flag.
     */
    public boolean haveCopyed = false;
    //The Android's default system path of your application database.
    private static String DB_PATH = "";
    private static String DB_NAME = "classification.db";

    private SQLiteDatabase myDataBase; 

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DataBaseHelper(Context context) {
        // Version 1 with no cursor factory; the schema comes from the copied asset, which is why
        // onCreate and onUpgrade do nothing.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH =
                context.getDatabasePath(DB_NAME).getParent() + "/";
    }   

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException{
        boolean dbExist = checkDataBase();
        if(dbExist){
           //do nothing - database already exist
        	haveCopyed = true;
        }else{
           //By calling this method and empty database will be created into the default system path
               //of your application so we are gonna be able to overwrite that database with our database.
        	this.getReadableDatabase();
        	// Closing the helper here releases the empty database before its file is overwritten
        	// by the copy.
        	this.close();

            copyDataBase();

        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DB_NAME;
            // Opening read-only throws SQLiteException when the file is absent or unreadable,
            // which leaves checkDB null and the result false. A successful probe is closed at
            // once.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);        	

        }catch(SQLiteException e){
            //database does't exist yet.
        }
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase(){

        InputStream myInput = null;
        try {
			myInput = myContext.getAssets().open(DB_NAME);
		} catch (IOException e) {
			e.printStackTrace();
		}
        //Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = null;
        try {
			myOutput = new FileOutputStream(outFileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        try {
			// Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
			// loop.
			while ((length = myInput.read(buffer))>0){
			    myOutput.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

        //Close the streams
        try {
			myOutput.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
        try {
			myOutput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        try {
			myInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        // The flag is set even when a stream step above printed an exception, so waiting callers
        // go on in either case.
        haveCopyed = true;
    }

    public SQLiteDatabase openDataBase() throws SQLException{
        int index = 0;
    	// Polls in 10 ms waits while holding this object's monitor, which wait releases during
    	// each pause. After 151 rounds, about 1.5 seconds, it stops waiting and opens the file
    	// anyway.
    	while(!haveCopyed){
    		synchronized (this) {
	    		 try {
	    			 Log.i("jyl","wait bbbb");
	                 wait(10);
	                 if(++index > 150){
	                 	break;
	                 }
	    		 } catch (InterruptedException ex) {
	                 ex.printStackTrace();
	             }
	    	}
        }
        // The handle is opened once and reused until close clears it.
        if(myDataBase == null){
	    	//Open the database
	        String myPath = DB_PATH + DB_NAME;
	    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	    	return myDataBase;
        }
    	return myDataBase;
    }

    @Override
	public synchronized void close() {
    	    // Clearing the cached handle makes a later openDataBase reopen the file instead of
    	    // returning a closed handle.
    	    if(myDataBase != null){
    		    myDataBase.close();
    		    myDataBase = null;
    	    }
    	    super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public Map<Integer, String> queryFoldersMap(){
        // A single entry holding a comma-separated list, so the query selects rowid and type as
        // columns 0 and 1.
        final String columns[] = {"rowid,type"};
        Cursor cursor = null;
        Map<Integer, String> folderMap = new HashMap<Integer, String>();
        try{
         cursor = openDataBase().query("type", columns, null, null,null, null, null);
         if(cursor != null && cursor.moveToFirst()){
             do{
                 int cid = Integer.parseInt(cursor.getString(0));
                 Log.i("0913", "cid "+cid +" name "+cursor.getString(1));
                 String name = "";
                 // Maps each rowid to a localized folder name. Some ids share a name, such as 3
                 // and 15 for wallpaper and 7 and 10 for utilities. Ids outside 1 to 16 keep an
                 // empty name and are skipped.
                 switch (cid) {
                    case 1:
                        name = myContext.getResources().getString(R.string.cat_name_office);
                        break;
                    case 2:
                        name = myContext.getResources().getString(R.string.cat_name_finance);
                        break;
                    case 3:
                    case 15:
                        name = myContext.getResources().getString(R.string.cat_name_wallpaper);
                        break;
                    case 4:
                        name = myContext.getResources().getString(R.string.cat_name_health);
                        break;
                    case 5:
                        name = myContext.getResources().getString(R.string.cat_name_kids);
                        break;
                    case 6:
                        name = myContext.getResources().getString(R.string.cat_name_lifestyle);
                        break;
                    case 7:
                    case 10:
                        name = myContext.getResources().getString(R.string.cat_name_utilities);
                        break;
                    case 8:
                        name = myContext.getResources().getString(R.string.cat_name_travel);
                        break;
                    case 9:
                        name = myContext.getResources().getString(R.string.cat_name_education);
                        break;
                    case 11:
                        name = myContext.getResources().getString(R.string.cat_name_entertainment);
                        break;
                    case 12:
                        name = myContext.getResources().getString(R.string.cat_name_reading);
                        break;
                    case 13:
                        name = myContext.getResources().getString(R.string.cat_name_social);
                        break;
                    case 14:
                        name = myContext.getResources().getString(R.string.cat_name_shopping);
                        break;
                    case 16:
                        name = myContext.getResources().getString(R.string.cat_name_game);
                        break;
                    default:
                        break;
                }
                 // Keeps the first name seen for each rowid. Any exception ends the scan, and the
                 // map built so far is returned.
                 if(name != null && !name.isEmpty() && !folderMap.containsKey(cid)){
                     folderMap.put(cid, name);
                 }
             }while(cursor.moveToNext());
         }
       }catch (SQLException e) {
    	   e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}finally{
		if(cursor != null)
			cursor.close();
	}
        return folderMap;
    }
    
    /**
     * Looks up one package's category in the classification table by exact className match.
     * Returns -1 when there is no matching row or when the query or number parse fails.
     */
    public int queryAppClassification(String packagename ){
        final String columns[] = {"classType"};
    	Cursor cursor = null;
        int classification = -1;
        try{
        	
        	String where = " " + "className = ? ";
        	Log.i("1117", "where " + where);
        	String[] selectionArgs = {packagename};
        	
           cursor = openDataBase().query("classification", columns, where, selectionArgs, null, null, null);
           
           if(cursor != null && cursor.moveToFirst()){
               classification = Integer.parseInt(cursor.getString(0));
               Log.i("0913", "classification "+classification );
               // 合并相近的分类
               switch (classification) {
                case 6:
                case 11:
                    classification = 11;
                    break;
                case 10:
                case 15:
                    classification = 15;
                    break;
                default:
                    break;
            }
           }
       }catch (SQLException e) {
    	   e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
        return classification;
    }
    /**
     * Finds the type row whose typeid equals tags and returns its rowid, the id that
     * queryFoldersMap uses as its key. Returns -1 when no row matches or the lookup fails.
     */
    public int queryCid(int tags ){
        final String columns[] = {"rowid"};
    	Cursor cursor = null;
        int classification = -1;
        try{
           String where = " " + "typeid = ? ";
           String[] selectionArgs = {tags + ""};
           cursor = openDataBase().query("type", columns, where, selectionArgs, null, null, null);
           if(cursor != null && cursor.moveToFirst()){
               classification = Integer.parseInt(cursor.getString(0));
           }
       }catch (SQLException e) {
    	   e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
        return classification;
    }

}
