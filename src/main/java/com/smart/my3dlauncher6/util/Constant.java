/*
 * Holds the launcher's process-wide state as static fields and gathers the helpers that use it:
 * screen metrics, OpenGL vertex and texture buffers, a sound pool, text and clock bitmaps, and
 * image files written under the "3D_Launcher" and "3D_Launcher_wallpaper" folders of external
 * storage. mainActivity must be assigned before load() or any helper that reaches it (scanPhoto
 * callers, playSound, getDateAndTime, setWallpaperForMyLauncher) runs, since those dereference it
 * directly. load() fills the metrics first, then the buffers through vertex_load(), then starts a
 * background thread that copies bundled images and downloads missing ones. Every file writer ends
 * by broadcasting a media-scan request through scanPhoto.
 */
package com.smart.my3dlauncher6.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ant.liao.GifBitmap;
import com.cloud.www.GL2JNIView;
import com.smart.my3dlauncher6.LauncherModel;
import com.smart.my3dlauncher6.MainActivity;
import com.smart.my3dlauncher6.control.BigCube;
import com.smart.my3dlauncher6.control.CylinderCube;
import com.smart.my3dlauncher6.control.Folder;
import com.smart.my3dlauncher6.control.FolderCube;
import com.smart.my3dlauncher6.control.HomeView;
import com.smart.my3dlauncher6.control.LittleCubes;
import com.smart.my3dlauncher6.control.MainCube;
import com.smart.my3dlauncher6.graphics.AppIcon;
import com.lanvolin.my3dlauncher6.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Constant {
	/**
	 * Integer type codes 0 to 6; every value is distinct, but they are not declared in numeric
	 * order (CylinderType is 6, LittleCubeType is 5).
	 */
	public static final int BigCubeType = 0;
	public static final int BigCubeType2 = 1;
	public static final int CylinderType = 6;
	public static final int FengCheType = 2;
	public static final int FengCheType2 = 3;
	public static final int FengCheType3 = 4;
	public static final int LittleCubeType = 5;
	public static final String TAG = "My3DLauncher6";
	/**
	 * Theme codes 0 to 6. theme starts at the first code (0), and vertex_load() branches on it.
	 */
	public static int samsung = 0;
	public static int iphone = 1;
	public static int cartoon = 2;
	public static int handsome = 3;
	public static int aroma = 4;
	public static int your = 5;
	public static int defalut_launcher_theme = 6;
	public static int theme = samsung;
	// 是否有虚拟按键
	public static boolean have_xunijian = false;
	public static boolean support_app_edge = true;
	public static int[] imageTous = {};
	public static boolean is_s6_effect = true;
	public static boolean isFromMyfolder = false;
	public static String strMyFolder = null;
	public static boolean hide_edge_icon = false;
	
	
	/**
	 * clean_type starts as 1, which equals clean_water among the three codes below it.
	 */
	public static int clean_type = 1;
	public static int clean_normal = 0;
	public static int clean_water = 1;
	public static int clean_hola = 2;
	public static boolean support_clean = true;
	
	public static boolean support_water = false;
	
	
	
	public static boolean have_touch_homekey = false;
	public static boolean hideListChanged = false;
	// 页面状态
	public static int status_mainScreen = 0;
	public static int status_allApps = 1;
	public static int status_folder = 2;
	public static int status = status_mainScreen;
	// 标识状态change
	public static boolean status_change = false;
	//完成homeview的数据加载
	public static boolean homeview_isok = false;
	public static boolean water_isok = false;
	
	/**
	 * GIF type codes. gif_type starts at 0, the same value as gif_girl.
	 */
	public static int gif_girl = 0;
	public static int gif_boy = 1;
	public static int gif_huba = 2;
	public static int gif_type = 0;
	public static boolean support_smile = false;
	public static boolean have_water = true;
	public static boolean have_date = true;
	

	// app
	public static String mykey = "kai";
	public static String defaultValue = "false";
	public static List<ResolveInfo> mApps;
	public static List<String> mApps_hide = new ArrayList<String>();
	public static List<Folder> mFolders;
	public static List<ResolveInfo> mHotSeat_list = new ArrayList<ResolveInfo>();
	/**
	 * Fixed sizes: four hotseat slots and eight initial main-screen slots. Each ResolveInfo array
	 * has a Bitmap array of the same length, indexed in parallel.
	 */
	public static ResolveInfo[] mHotSeat = new ResolveInfo[4];
	public static Bitmap[] mHotSeatBitmap = new Bitmap[4];
	public static List<ResolveInfo> mInitMainScreen_list = new ArrayList<ResolveInfo>();
	public static ResolveInfo[] mInitMainScreenItem = new ResolveInfo[8];
	public static Bitmap[] mInitMainScreenItemBitmap = new Bitmap[8];
	
	
	public static List<ResolveInfo> alltmp;
	public static MainActivity mainActivity;
	public static LauncherModel mModel;
	public static boolean touchScreen = false;
	public static boolean isrunning = false;
	public static boolean zong_heng_have_modify = false;
	public static boolean needApkName = true;
	
	

	/**
	 * Also copied into colors when the class initialises. Later assignments to a therefore leave
	 * colors unchanged.
	 */
	public static int a = 0xffff;
	public static boolean a_havebeen_zero = false;
	public static boolean a_havebeen_zero_mainCube = false;

	// gif
	public static GifBitmap gifBitmap = null;
	public static AppIcon[] icons;
	public static AppIcon[] icons_hotseat;
	public static AppIcon[] icons_all;
	
	

	// Sensor
	public static SensorManager mySensorManager;
	public static SensorListener mySensorListener;
	public static HomeView mHomeView;

	// about sound effect
	public static boolean sound_effect = false;
	public static int sound_return_id;
	public static SoundPool sp;
	public static HashMap<Integer, Integer> spMap;


	// about font size
	public static int fontSize = 27;
	public static final int fontBig = 40;
	public static final int fontNormal = 30;
	public static final int fontSmall = 27;
	public static int type_main = 1;
	public static int type_folder = 1;
	public static int type_app = 0;
	
	public static boolean BackCut = false;
	/**
	 * Shares its value with a's initial value, so colors starts with all 24 entries equal.
	 */
	public static final int one = 0xffff;
	public static int ShadowRate = 4000;
	/**
	 * 24 ints, with every fourth entry being a. load() sizes cbb from this length: 24 * 4 = 96
	 * bytes.
	 */
	public static int[] colors = { one, one, one, a,
			one, one, one, a, one, one,
			one, a, one, one, one, a,
			one, one, one, a, one, one,
			one, a };
	/**
	 * Six (s,t) pairs, one per vertex of the two triangles built in vertex_load(), in the same
	 * order. The +y corners get t=0 and the -y corners get t=1, so the bitmap's top row lands on
	 * the upper edge of the square.
	 */
	public static float[] texST = new float[] { 

	1.0f, 0.0f,
			 
			0.0f, 0.0f,
			 
			0.0f, 1.0f,
			 
			0.0f, 1.0f,
			 
			1.0f, 1.0f,
			 
			1.0f, 0.0f };

	public static int maPositionHandle;
	public static int maTexCoorHandle;

	public static FloatBuffer mTextureBuffer;
	public static String mVertexShader;
	public static String mFragmentShader;

	public static int muMVPMatrixHandle;
	public static int mProgram;

	/**
	 * 72 bytes = 6 vertices × 3 floats × 4 bytes. Each byte buffer is allocated once when the
	 * class initialises; vertex_load() rewrites its contents in place.
	 */
	public static ByteBuffer vbb = ByteBuffer.allocateDirect(72);
	public static FloatBuffer mVertexBuffer;

	public static ByteBuffer vbb_hotseat = ByteBuffer.allocateDirect(72);
	public static FloatBuffer mVertexBuffer_hotSeat;

	public static ByteBuffer vbb_mainScreen = ByteBuffer.allocateDirect(72);
	public static FloatBuffer mVertexBuffer_mainScreen;

	/**
	 * Allocated by load() with colors.length * 4 bytes and native byte order.
	 */
	public static ByteBuffer cbb;
	public static IntBuffer myColorBuffer;

	public static BigCube bigCube;
	public static MainCube mainCube;
	public static CylinderCube cylinderCube;
	public static FolderCube folderCube;
	public static LittleCubes cubes;

	/**
	 * scaleW and scaleH are half the metric width and height. They come from an integer division,
	 * so an odd pixel count drops its half pixel.
	 */
	public static float scaleW;
	public static float scaleH;
	public static int screenWidth;
	public static int realHeight;
	/**
	 * May be raised to realHeight in load(), so it can include the area covered by on-screen keys.
	 */
	public static int screenHeight;

	
	public static String backgroudpath;
	public static String backgroudpath_gif;
	public static Bitmap name;

	
	public static float iconWidth_hotseat;
	public static float iconWidth_mainScreen;
	public static float iconWidth;
	public static float ratio;

	public static int Full = 1;
	public static boolean Full_changed = false;
	public static boolean have_load=false;
	public static boolean background_changed=false;
	public static boolean background_changed_gif=false;
	public static boolean background_changed_2=false; 
	
	/**
	 * Matches the six vertices that the texture and vertex buffers hold.
	 */
	public static int vCount=6;
	public static int voice_type = 1;
	public static float accX;
	public static float pre_accX=0;
	public static float total = 0;
	public static float total_left = 0;
	public static float total_right = 0;
	public static boolean turn_left = false;
	public static boolean turn_right = false;
	public static boolean draging = false;
	public static boolean drag_an_item = false;
	public static boolean drag_edge_trigger = false;
	public static Object drag_an_item_obj = null;
	public static boolean enter_app = false; 
	public static boolean now_blur = false;
	
	public static boolean have_turn_setting = false;

	
	
	/**
	 * Initialises shared state in a fixed order: metrics first, because vertex_load() reads
	 * scaleW. Then app loading, sounds, and the color and texture buffers. Then a background
	 * thread for file work, and finally the model. The thread runs concurrently with the rest of
	 * load() and afterwards, so its files may not exist yet when load() returns.
	 */
	public static void load() {
		scaleW = mainActivity.getResources().getDisplayMetrics().widthPixels / 2;
		scaleH = mainActivity.getResources().getDisplayMetrics().heightPixels / 2;
		screenWidth = mainActivity.getResources().getDisplayMetrics().widthPixels;
		screenHeight = mainActivity.getResources().getDisplayMetrics().heightPixels;
		// getDpi() returns the full physical height, or 0 if reflection fails. With 0, the test
		// below fails and screenHeight keeps the metric value.
		realHeight = getDpi();
		if(realHeight > screenHeight){
			have_xunijian = true;
			screenHeight = realHeight;
		}
		Log.i("0411", "screenWidth "+screenWidth+" screenHeight "+screenHeight+" realHeight "+getDpi()+" have_xunijian "+have_xunijian);
		// Narrower screens switch to fontNormal (30). Screens 1080 px wide or wider keep the
		// initial fontSize of 27 (fontSmall).
		if(screenWidth < 1080){
			Log.i("1129", "fontNormal ");
			fontSize = fontNormal;
		}
		

		mainActivity.loadApps();
		initSoundPool();
		// Direct buffers in native order are required for passing data to OpenGL. The color buffer
		// is only allocated here, not filled.
		cbb = ByteBuffer.allocateDirect(colors.length * 4);
		cbb.order(ByteOrder.nativeOrder());

		myColorBuffer = cbb.asIntBuffer();
		// 纹理坐标数据初始化
		ByteBuffer tbb = ByteBuffer.allocateDirect(texST.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		mTextureBuffer = tbb.asFloatBuffer();
		// Rewinding to position 0 after put() makes readers start at the first coordinate instead
		// of the end.
		mTextureBuffer.put(texST);
		mTextureBuffer.position(0);
		
		vertex_load();
		
		int bitmaps[];
		bitmaps= new int[]{
				R.drawable.s6_wallpaper
		};
		int wallpapers[]= new int[]{
				 R.drawable.gril,R.drawable.ocean,R.drawable.sea_side,R.drawable.cartoon,R.drawable.s_default_wallpaper,R.drawable.flower_default_wallpaper,R.drawable.default_wallpaper
		 };
		
		
		// File copying and HTTP downloads run off the main thread, because Android rejects network
		// access on the main thread and the copies are blocking I/O.
		new Thread(){


			@Override
			public void run() {
				int i;
				// Output files are named by array index (0.png, 1.png, ...) in the 3D_Launcher
				// folder, not by resource name.
				for(i=0;i<bitmaps.length;i++){
					copyToSD(mainActivity, bitmaps[i], i);
				}
				for(i=0;i<wallpapers.length;i++){
					copyToSD(mainActivity, wallpapers[i], i);
				}
				
				// Each image is downloaded only when its .jpg is not already in the 3D_Launcher
				// folder, so later launches skip files fetched earlier.
				if(!isFileExists("alpha33", "jpg")){
					httpTest("http://h.hiphotos.baidu.com/image/pic/item/4b90f603738da9772e215a1bb751f8198618e3f0.jpg", "alpha33");
				}
				if(!isFileExists("alpha22", "jpg")){
					httpTest("http://a.hiphotos.baidu.com/image/pic/item/377adab44aed2e73ab8e5a1c8001a18b87d6fa9f.jpg", "alpha22");
				}
				
				if(!isFileExists("s1", "jpg")){
					httpTest("http://c.hiphotos.baidu.com/image/pic/item/b7003af33a87e950df35a88916385343fbf2b431.jpg", "s1");
				}
				if(!isFileExists("s2", "jpg")){
					httpTest("http://a.hiphotos.baidu.com/image/pic/item/d833c895d143ad4ba9bd1d2584025aafa50f0647.jpg", "s2");
				}
				if(!isFileExists("s3", "jpg")){
					httpTest("http://d.hiphotos.baidu.com/image/pic/item/4b90f603738da977aa29ddceb651f8198718e3d5.jpg", "s3");
				}
				if(!isFileExists("s4", "jpg")){
					httpTest("http://c.hiphotos.baidu.com/image/pic/item/34fae6cd7b899e5165d37af144a7d933c9950df1.jpg", "s4");
				}
				if(!isFileExists("s5", "jpg")){
					httpTest("http://f.hiphotos.baidu.com/image/pic/item/adaf2edda3cc7cd97039773c3f01213fb80e913b.jpg", "s5");
				}
				if(!isFileExists("s6", "jpg")){
					httpTest("http://c.hiphotos.baidu.com/image/pic/item/cefc1e178a82b901c8398ddd758da9773812ef4c.jpg", "s6");
				}
				if(!isFileExists("iphone6", "jpg")){
					httpTest("http://f.hiphotos.baidu.com/image/pic/item/4034970a304e251f0847c523a186c9177e3e53bc.jpg", "iphone6");
				}
			}
			
		}.start();
		mModel = new LauncherModel();
	}
	/**
	 * Downloads one URL and always saves it with a "jpg" extension. Connection and read failures
	 * are printed and leave no file behind.
	 */
	private static void httpTest(String DOWNLOAD_ADDR,String name) {
	    try {
	    	Log.i("1208", "down file name "+name);
	        URL url = new URL(DOWNLOAD_ADDR);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        int length = connection.getContentLength();
	        InputStream in = connection.getInputStream();
	        streamToBytes(in,name,"jpg");
	        in.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } 
	}
	/**
	 * Same as the private overload, but the caller chooses the extension. streamToBytes gets the
	 * input stream before it is closed here.
	 */
	public static void httpTest(String DOWNLOAD_ADDR,String name,String type) {
	    try {
	    	Log.i("1208", "down file name "+name);
	        URL url = new URL(DOWNLOAD_ADDR);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        int length = connection.getContentLength();
	        InputStream in = connection.getInputStream();
	        streamToBytes(in,name,type);
	        in.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } 
	}
	/**
	 * Buffers the whole response in memory first and only then replaces any existing file, so a
	 * failed read never truncates an older copy.
	 */
	private static void streamToBytes(InputStream is,String name,String type) {
	    ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
	    byte[] buffer = new byte[1024];
	    int len;
	    try {
	        // Reads until end of stream; a read error discards the bytes received so far, and
	        // nothing is written to the file.
	        while ((len = is.read(buffer)) >= 0) {
	            os.write(buffer, 0, len);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        return;
	    }
	    FileOutputStream fos = null;
		try {
			String path =Environment.getExternalStorageDirectory().getPath();
			path+="/3D_Launcher";
			String dbPathAndName =  path+ "/"+name+"."+type;
			File file = new File(path);
			// mkdir() creates only the last folder; the external storage root must already exist.
			if(!file.exists()){
				file.mkdir();
			}
			
			File dbFile = new File(dbPathAndName);
			if(dbFile.exists())
				dbFile.delete();
			fos = new FileOutputStream(dbFile);	
			os.writeTo(fos);
			os.flush();
			// Runs only after the write succeeded. Any exception in this block returns without a
			// broadcast.
			scanPhoto(mainActivity,dbPathAndName);
		}catch(Exception e){
			return;
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    
	}
/**
 * Broadcasts a media-scan request for the file's URI so the gallery indexes the new image.
 */
public static void scanPhoto(Context ctx,String imgFileName){
	       Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	       File file = new File(imgFileName);
	       Uri contentUri = Uri.fromFile(file);
	       mediaScanIntent.setData(contentUri);
	        ctx.sendBroadcast(mediaScanIntent);

	   }
	/**
	 * Copies the stream into <name>.gif in 8 KB chunks. The input stream is not closed here, so
	 * the caller keeps ownership of it. Errors are swallowed, and the scan broadcast goes through
	 * mainActivity rather than the passed context.
	 */
	public static void copyToSD(Context context,InputStream is,String name) {
		FileOutputStream fos = null;
		try {
			String path =Environment.getExternalStorageDirectory().getPath();
			path+="/3D_Launcher";
			String dbPathAndName =  path+ "/"+name+".gif";
			File file = new File(path);
			if(!file.exists()){
				file.mkdir();
			}
			
			File dbFile = new File(dbPathAndName);
			if(dbFile.exists())
				dbFile.delete();
			fos = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int count = 0;
			// The loop stops on -1 (end of stream) and also on a 0-byte read.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			scanPhoto(mainActivity,dbPathAndName);
		} catch (Exception e) {

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Copies a raw resource to <i>.png. Unlike the stream overload, it opens and closes both
	 * streams itself. Any exception skips the scan and is silently ignored.
	 */
	public static void copyToSD(Context context, int id,int i) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String path =Environment.getExternalStorageDirectory().getPath();
			path+="/3D_Launcher";
			String dbPathAndName =  path+ "/"+i+".png";
			File file = new File(path);
			if(!file.exists()){
				file.mkdir();
			}
			
			File dbFile = new File(dbPathAndName);
			if(dbFile.exists())
				dbFile.delete();
			is = context.getResources().openRawResource(id);
			fos = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			scanPhoto(mainActivity,dbPathAndName);
		} catch (Exception e) {

		} finally {
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
		/**
		 * Stores the bitmap as PNG-encoded bytes under a .gif name in 3D_Launcher.
		 */
		public static void copyToSDGif(Bitmap bm,String name) {
			try {
				String path =Environment.getExternalStorageDirectory().getPath();
				path+="/3D_Launcher";
				String dbPathAndName =  path+ "/"+name+".gif";
			File file = new File(path);
			if(!file.exists()){
				file.mkdir();
			}
			
			File dbFile = new File(dbPathAndName);
			if(dbFile.exists())
				dbFile.delete();
				try {
				    FileOutputStream out = new FileOutputStream(dbFile);
				    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				    out.flush();
				    out.close();
				} catch (FileNotFoundException e) {
				    e.printStackTrace();
				} catch (IOException e) {
				    e.printStackTrace();
				}
				// Runs even when compressing or writing failed, because the inner catch blocks
				// only print and fall through.
				scanPhoto(mainActivity,dbPathAndName);
			} catch (Exception e) {

			} 
		}
		/**
		 * Stores JPEG-encoded bytes under a .png name in the wallpaper folder. The scan broadcast
		 * is sent even if writing failed.
		 */
		public static void copyToSDForWallpaperpng1(Bitmap bm,String name) {
			try {
				String path =Environment.getExternalStorageDirectory().getPath();
				path+="/3D_Launcher_wallpaper";
				String dbPathAndName =  path+ "/"+name+".png";
			File file = new File(path);
			if(!file.exists()){
				file.mkdir();
			}
			
			File dbFile = new File(dbPathAndName);
			if(dbFile.exists())
				dbFile.delete();
				try {
					FileOutputStream out = new FileOutputStream(dbFile);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
				    e.printStackTrace();
				} catch (IOException e) {
				    e.printStackTrace();
				}
				scanPhoto(mainActivity,dbPathAndName);
			} catch (Exception e) {

			} 
		}
		
		/**
		 * Writes PNG-encoded bytes to <name>.jpg in the wallpaper folder. The blur and rotated
		 * wallpaper images are saved through this method.
		 */
		public static void copyToSDForWallpaper(Bitmap bm,String name) {
			try {
				String path =Environment.getExternalStorageDirectory().getPath();
				path+="/3D_Launcher_wallpaper";
				String dbPathAndName =  path+ "/"+name+".jpg";
			File file = new File(path);
			if(!file.exists()){
				file.mkdir();
			}
			
			File dbFile = new File(dbPathAndName);
			if(dbFile.exists())
				dbFile.delete();
				try {
				    FileOutputStream out = new FileOutputStream(dbFile);
				    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				    out.flush();
				    out.close();
				} catch (FileNotFoundException e) {
				    e.printStackTrace();
				} catch (IOException e) {
				    e.printStackTrace();
				}
				scanPhoto(mainActivity,dbPathAndName);
			} catch (Exception e) {

			} 
		}
	/**
	 * Writes PNG-encoded bytes to <name>.jpg in 3D_Launcher. The bitmap is not recycled here; the
	 * caller still owns it.
	 */
	public static void copyToSD(Bitmap bm,String name) {
		try {
			String path =Environment.getExternalStorageDirectory().getPath();
			path+="/3D_Launcher";
			String dbPathAndName =  path+ "/"+name+".jpg";
			
		File file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}
		
		File dbFile = new File(dbPathAndName);
		if(dbFile.exists())
			dbFile.delete();
			try {
			    FileOutputStream out = new FileOutputStream(dbFile);
			    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			    out.flush();
			    out.close();
			} catch (FileNotFoundException e) {
			    e.printStackTrace();
			} catch (IOException e) {
			    e.printStackTrace();
			}
			scanPhoto(mainActivity,dbPathAndName);
		} catch (Exception e) {

		} 
	}

	/**
	 * Builds three square quads (general, hotseat, main screen) as two triangles each. Every
	 * branch uses half-width scaleW / 7.5, so all themes currently give the same geometry. For a
	 * 1080-pixel-wide screen, scaleW = 540 and the half-width is 72, so each square spans −72 to
	 * 72.
	 */
	public static void vertex_load() {
		Log.i("1129", "theme "+theme);
		if (theme == samsung) {
			iconWidth = scaleW / 7.5f;
			float vertices[] = {

					iconWidth, iconWidth, 0.0f,

			-iconWidth, iconWidth, 0.0f,

			-iconWidth, -iconWidth, 0.0f,

			-iconWidth, -iconWidth, 0.0f,

			iconWidth, -iconWidth, 0.0f,

			iconWidth, iconWidth, 0.0f };
			// Setting native order before asFloatBuffer() fixes the byte order of the float view.
			// The view starts at offset 0 of the byte buffer each time, so repeated calls
			// overwrite the same 72 bytes.
			vbb.order(ByteOrder.nativeOrder());
			mVertexBuffer = vbb.asFloatBuffer();
			mVertexBuffer.put(vertices);
			mVertexBuffer.position(0);
						
			iconWidth_hotseat = scaleW / 7.5f;
			float vertices_hotseat[] = {

					iconWidth_hotseat, iconWidth_hotseat, 0.0f,

			-iconWidth_hotseat, iconWidth_hotseat, 0.0f,

			-iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

			-iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

			iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

			iconWidth_hotseat, iconWidth_hotseat, 0.0f };
			vbb_hotseat.order(ByteOrder.nativeOrder());
			mVertexBuffer_hotSeat = vbb_hotseat.asFloatBuffer();
			mVertexBuffer_hotSeat.put(vertices_hotseat);
			mVertexBuffer_hotSeat.position(0);
			
			iconWidth_mainScreen = scaleW / 7.5f;
			float vertices_mainScreen[] = {

					iconWidth_mainScreen, iconWidth_mainScreen, 0.0f,

			-iconWidth_mainScreen, iconWidth_mainScreen, 0.0f,

			-iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

			-iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

			iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

			iconWidth_mainScreen, iconWidth_mainScreen, 0.0f };
			vbb_mainScreen.order(ByteOrder.nativeOrder());
			mVertexBuffer_mainScreen = vbb_mainScreen.asFloatBuffer();
			mVertexBuffer_mainScreen.put(vertices_mainScreen);
			mVertexBuffer_mainScreen.position(0);

		} else if (theme == iphone) {
			iconWidth = scaleW / 7.5f;
			float vertices[] = {

					iconWidth, iconWidth, 0.0f,

			-iconWidth, iconWidth, 0.0f,

			-iconWidth, -iconWidth, 0.0f,

			-iconWidth, -iconWidth, 0.0f,

			iconWidth, -iconWidth, 0.0f,

			iconWidth, iconWidth, 0.0f };
			vbb.order(ByteOrder.nativeOrder());
			mVertexBuffer = vbb.asFloatBuffer();
			mVertexBuffer.put(vertices);
			mVertexBuffer.position(0);
			
			iconWidth_hotseat = scaleW / 7.5f;
			float vertices_hotseat[] = {

					iconWidth_hotseat, iconWidth_hotseat, 0.0f,

			-iconWidth_hotseat, iconWidth_hotseat, 0.0f,

			-iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

			-iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

			iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

			iconWidth_hotseat, iconWidth_hotseat, 0.0f };
			vbb_hotseat.order(ByteOrder.nativeOrder());
			mVertexBuffer_hotSeat = vbb_hotseat.asFloatBuffer();
			mVertexBuffer_hotSeat.put(vertices_hotseat);
			mVertexBuffer_hotSeat.position(0);
			
			iconWidth_mainScreen = scaleW / 7.5f;
			float vertices_mainScreen[] = {

					iconWidth_mainScreen, iconWidth_mainScreen, 0.0f,

			-iconWidth_mainScreen, iconWidth_mainScreen, 0.0f,

			-iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

			-iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

			iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

			iconWidth_mainScreen, iconWidth_mainScreen, 0.0f };
			vbb_mainScreen.order(ByteOrder.nativeOrder());
			mVertexBuffer_mainScreen = vbb_mainScreen.asFloatBuffer();
			mVertexBuffer_mainScreen.put(vertices_mainScreen);
			mVertexBuffer_mainScreen.position(0);

		} else {
			iconWidth = scaleW / 7.5f;
			
			float vertices[] = {
					
					iconWidth, iconWidth, 0.0f,
					
					-iconWidth, iconWidth, 0.0f,
			
					-iconWidth, -iconWidth, 0.0f,
			
					-iconWidth, -iconWidth, 0.0f,
			
					iconWidth, -iconWidth, 0.0f,
			
					iconWidth, iconWidth, 0.0f };//生成对应的顶点坐标
					vbb.order(ByteOrder.nativeOrder());
					mVertexBuffer = vbb.asFloatBuffer();
					mVertexBuffer.put(vertices);
					mVertexBuffer.position(0);
					
					iconWidth_hotseat = scaleW / 7.5f;
					float vertices_hotseat[] = {

							iconWidth_hotseat, iconWidth_hotseat, 0.0f,

					-iconWidth_hotseat, iconWidth_hotseat, 0.0f,

					-iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

					-iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

					iconWidth_hotseat, -iconWidth_hotseat, 0.0f,

					iconWidth_hotseat, iconWidth_hotseat, 0.0f };
					vbb_hotseat.order(ByteOrder.nativeOrder());
					mVertexBuffer_hotSeat = vbb_hotseat.asFloatBuffer();
					mVertexBuffer_hotSeat.put(vertices_hotseat);
					mVertexBuffer_hotSeat.position(0);
					
					iconWidth_mainScreen = scaleW / 7.5f;
					float vertices_mainScreen[] = {

							iconWidth_mainScreen, iconWidth_mainScreen, 0.0f,

					-iconWidth_mainScreen, iconWidth_mainScreen, 0.0f,

					-iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

					-iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

					iconWidth_mainScreen, -iconWidth_mainScreen, 0.0f,

					iconWidth_mainScreen, iconWidth_mainScreen, 0.0f };
					vbb_mainScreen.order(ByteOrder.nativeOrder());
					mVertexBuffer_mainScreen = vbb_mainScreen.asFloatBuffer();
					mVertexBuffer_mainScreen.put(vertices_mainScreen);
					mVertexBuffer_mainScreen.position(0);
		
					
		}
	}
    /**
     * Reads the physical display height in pixels, including system bars, by calling
     * Display.getRealMetrics through reflection. Despite the name, the result is a height, not a
     * density. It returns 0 if the call fails.
     */
    private static int getDpi(){
       int dpi = 0;
       Display display = mainActivity.getWindowManager().getDefaultDisplay();
       DisplayMetrics dm = new DisplayMetrics();
       Class<?> c;
       try {
           c = Class.forName("android.view.Display");
           Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
           method.invoke(display, dm);
           dpi=dm.heightPixels;
       } catch(Exception e) {
           e.printStackTrace();
       }
       return dpi;
    }	
	/**
	 * Sets the system wallpaper from a drawable resource, then saves two derived images. One is a
	 * 60-pixel-wide "blur" thumbnail; the other is the result of GL2JNIView.adjustPhotoRotation
	 * with 270, saved as "for_jni_wallpaper". Only IOException from setBitmap is caught.
	 */
	public static void setWallpaperForMyLauncher(int id){
		
		try {
			Bitmap wallpaper =readBitMap(mainActivity.getResources(), id);
			// Screens narrower than 720 px get the image stretched to exactly the screen size.
			// Wider screens use the decoded size as is.
			if(Constant.screenWidth <720 ) wallpaper = CutPicture(wallpaper, screenWidth, screenHeight, true);
			WallpaperManager.getInstance(mainActivity.getApplication()).setBitmap(wallpaper);
			// Keeps the aspect ratio at 60 px wide. For example, a 1080×1920 image gives height
			// (int)(60*1920/1080.0) = 106. Passing true keeps the source bitmap alive for the
			// steps below.
			Bitmap blur = CutPicture(wallpaper, 60, (int)(60*wallpaper.getHeight()/(float)wallpaper.getWidth()), true);
			copyToSDForWallpaper(blur, "blur");
			blur.recycle();
			Bitmap newWallpaper = GL2JNIView.adjustPhotoRotation(wallpaper, 270);
			// The source is recycled only after the rotation call has consumed it.
			wallpaper.recycle();
			copyToSDForWallpaper(newWallpaper, "for_jni_wallpaper");
			newWallpaper.recycle();
		}catch (IOException e) {
		    e.printStackTrace();
		}
	}
	/**
	 * Divides by the font scale and adds 0.5 before truncating, which rounds positive values. For
	 * example, 54 px at scaledDensity 3.0 gives 18 sp.
	 */
	public static int px2sp(Context context, float pxValue) {
	    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
	    return (int) (pxValue / fontScale + 0.5f);
	}
	
	/**
	 * Compares the language code only, so any region of "zh" returns true.
	 */
	public static boolean isZh(Context context) {
		  Locale locale = context.getResources().getConfiguration().locale;
		  String language = locale.getLanguage();
		  Log.i("0311", "language "+language);
		  if (language.endsWith("zh"))
		   return true;
		  else
		   return false;
		 }
	/**
	 * Reports a navigation bar when the device has neither a permanent menu key nor a hardware
	 * back key.
	 */
	public static boolean checkDeviceHasNavigationBar2(Context activity) {
		    boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		    return !hasMenuKey && !hasBackKey;
		}
	/**
	 * Starts from the framework's config_showNavigationBar flag, then lets the hidden
	 * qemu.hw.mainkeys system property override it: "1" forces false and "0" forces true.
	 * SystemProperties is reached by reflection because it is not public API. Failures are logged
	 * and keep the resource value.
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
	    boolean hasNavigationBar = false;  
	    Resources rs = context.getResources();  
	    int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");  
	    if (id > 0) {  
	        hasNavigationBar = rs.getBoolean(id);  
	    }  
	    try {  
	        Class systemPropertiesClass = Class.forName("android.os.SystemProperties");  
	        Method m = systemPropertiesClass.getMethod("get", String.class);  
	        String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");  
	        if ("1".equals(navBarOverride)) {  
	            hasNavigationBar = false;  
	        } else if ("0".equals(navBarOverride)) {  
	            hasNavigationBar = true;  
	        }  
	    } catch (Exception e) {  
	    	Log.w("My3DLauncher6", e);
	    }  
	    return hasNavigationBar;  
	} 
	/**
	 * Returns 0 unless both the framework dimension exists and checkDeviceHasNavigationBar reports
	 * a bar.
	 */
	public static int getNavigationBarHeight(Context context){
		int navigationBarHeight = 0;
		Resources rs = context.getResources();  
	    int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");  
	    if (id > 0 && checkDeviceHasNavigationBar(context)) {  
	        navigationBarHeight = rs.getDimensionPixelSize(id);  
	    }
	    return navigationBarHeight;
	}

	/**
	 * Returns a float with 0.5 already added, so the caller's int cast rounds. For example, 10 dp
	 * at density 1.75 gives 18.0, and (int) gives 18.
	 */
	public static float dip2px(Context context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return dpValue * scale + 0.5f;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
	    // For example, 45 px at density 3.0 gives (int)(15 + 0.5) = 15 dp.
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Builds "package/class" from the activity info, falling back to the service info when
	 * activityInfo is null. A null info gives the empty string.
	 */
	public static String getStringNameFromResolveInfo(ResolveInfo info) {
		if (info != null && info.activityInfo != null)
			return info.activityInfo.packageName + "/"
					+ info.activityInfo.name;
		else if (info != null)
			return info.serviceInfo.packageName + "/"
					+ info.serviceInfo.name;
		else
			return "";
	}
	

	/**
	 * Decodes a resource at 32 bits per pixel. The result is null if decoding fails, and the
	 * stream is always closed before returning.
	 */
	public static Bitmap readBitMap(Resources res, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = res.openRawResource(resId);
		Bitmap tmp = null;
		tmp = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmp;
	}
	/**
	 * Pool of at most five simultaneous streams on the notification stream. Keys 1 to 3 map to the
	 * sound IDs that load() returned.
	 */
	public static void initSoundPool() {
		sp = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
		spMap = new HashMap<Integer, Integer>();
		spMap.put(1, sp.load(mainActivity, R.raw.shuidi3, 1));
		spMap.put(2, sp.load(mainActivity, R.raw.shuidi5, 1));
		spMap.put(3, sp.load(mainActivity, R.raw.shuidi1, 1));
		// 三种声音
	}
	/**
	 * sound must be 1, 2 or 3. Any other key makes spMap.get return null, and unboxing it throws.
	 * number is the loop count passed straight to play.
	 */
	public static int playSound(int sound, int number) {
		AudioManager am = (AudioManager) mainActivity
				.getSystemService(Context.AUDIO_SERVICE);
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float audioCurrentVolumn = am
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Uses the music stream's volume level as a 0–1 ratio for both channels, e.g. level 7 of
		// 15 gives about 0.47.
		float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		int streamID = sp.play(spMap.get(sound), volumnRatio, // 左声道音量
				volumnRatio, // 右声道音量
				1, // 优先级，0为最低
				number, // 循环次数，0无不循环，-1无永远循环
				1.0f); // 回放速度，0.5-2.0之间。1为正常速度
		return streamID;
	}
	/**
	 * Renders a white label for an app name, first shortened by substrChinese to 9 width units. A
	 * null name becomes "app". The bitmap is sized to the measured text, and an empty measurement
	 * falls back to a 1×1 bitmap.
	 */
	public static Bitmap getAppName(String appName) {
		if (appName != null)
			appName = substrChinese(appName, 9);
		else appName="app";
		Typeface font;
		  String familyName = "楷体";
		  font = Typeface.create(familyName, Typeface.NORMAL); 
		Paint p = new Paint();
		p.setColor(Color.WHITE);

		p.setTypeface(font);
		p.setTextSize(fontSize);
		
		p.setAntiAlias(true);
		p.setTextAlign(Align.LEFT);
		int len = (int) Math.ceil(p.measureText(appName));
		FontMetrics fm = p.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);


		Bitmap bmp;
		if (len > 0 && textHeight > 0) {
			bmp = Bitmap.createBitmap(len, textHeight,Bitmap.Config.ARGB_4444);
		} else {
			bmp = Bitmap.createBitmap(1, 1,Bitmap.Config.ARGB_4444);
		}
		Canvas canvasTemp = new Canvas(bmp);

		canvasTemp.drawARGB(0, 0, 0, 0);

		// The baseline at textHeight − descent puts the ascent at the top edge, so glyphs fit
		// exactly into the bitmap height.
		canvasTemp.drawText(appName, 0,textHeight - fm.descent, p);

		return bmp;
	}
	/**
	 * Same rendering as getAppName, but without shortening the name.
	 */
	public static Bitmap getFullAppName(String appName) {
		if (appName == null)
			appName = "app";
		Typeface font;
		  String familyName = "楷体";
		  font = Typeface.create(familyName, Typeface.NORMAL); 
		Paint p = new Paint();
		p.setColor(Color.WHITE);

		p.setTypeface(font);
		p.setTextSize(fontSize);
		
		p.setAntiAlias(true);
		p.setTextAlign(Align.LEFT);
		int len = (int) Math.ceil(p.measureText(appName));
		FontMetrics fm = p.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);

		Bitmap bmp;
		if (len > 0 && textHeight > 0) {
			bmp = Bitmap.createBitmap(len, textHeight,Bitmap.Config.ARGB_4444);
		} else {
			bmp = Bitmap.createBitmap(1, 1,Bitmap.Config.ARGB_4444);
		}
		Canvas canvasTemp = new Canvas(bmp);

		canvasTemp.drawARGB(0, 0, 0, 0);

		canvasTemp.drawText(appName, 0,textHeight - fm.descent, p);

		return bmp;
	}
	/**
	 * Uses a fixed text size of 30 and has no 1×1 fallback, so date_time must be non-empty. A zero
	 * width is rejected by Bitmap.createBitmap.
	 */
	public static Bitmap getDate(String date_time) {
		Typeface font;
		  String familyName = "楷体";
		  font = Typeface.create(familyName, Typeface.NORMAL); 
		Paint p = new Paint();
		p.setColor(Color.WHITE);

		p.setTypeface(font);
		p.setTextSize(30);
		p.setAntiAlias(true);
		p.setTextAlign(Align.LEFT);
		int len = (int) Math.ceil(p.measureText(date_time));
		FontMetrics fm = p.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);


		Bitmap bmp;
			bmp = Bitmap.createBitmap(len, textHeight,Bitmap.Config.ARGB_4444);
		Canvas canvasTemp = new Canvas(bmp);

		canvasTemp.drawARGB(0, 0, 0, 0);

		canvasTemp.drawText(date_time, 0,textHeight - fm.descent, p);

		return bmp;
	}
	/**
	 * Draws a 310×310 clock image: the date string centred on x=150 at baseline 162, and the time
	 * as digit images. Digits map to res by value, ':' maps to the colon image, and other
	 * characters are skipped. Size and spacing are chosen by character index, so the layout
	 * assumes "HH:mm" with the separator at index 2.
	 */
	public static Bitmap getDateAndTime(String date,String time) {
		
		int res[] ={R.drawable.iw_tianqitong_0,R.drawable.iw_tianqitong_1,R.drawable.iw_tianqitong_2,R.drawable.iw_tianqitong_3,R.drawable.iw_tianqitong_4,R.drawable.iw_tianqitong_5,R.drawable.iw_tianqitong_6,R.drawable.iw_tianqitong_7,R.drawable.iw_tianqitong_8,R.drawable.iw_tianqitong_9};
		int res_maohao = R.drawable.clear_widget_dian;
		Paint p = new Paint();
		p.setColor(Color.WHITE);

		p.setTextSize(26);
		p.setAntiAlias(true);
		p.setTextAlign(Align.LEFT);
		int len = (int) Math.ceil(p.measureText(date));
		FontMetrics fm = p.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent);

		Bitmap bmp = Bitmap.createBitmap(310, 310,Bitmap.Config.ARGB_4444);

		Canvas canvasTemp = new Canvas(bmp);

		canvasTemp.drawARGB(0, 0, 0, 0);

		canvasTemp.drawText(date, (int)(150-len/2.0f), 162, p);
		Log.i("0119", "(int)(200-len/2.0f) "+(int)(150-len/2.0f));
		int x_offset = 0;
		for(int charIndex=0;charIndex<time.length();charIndex++){
			char c = time.charAt(charIndex);
			int r_t;
			if(c>='0'&&c<='9'){
				int t = c - '0';
				r_t = res[t];
			}else if(c==':'){
				r_t = res_maohao;
			}else{
				continue;
			}
				
			Bitmap bit = readBitMap(mainActivity.getResources(), r_t);
			
			// Digits are scaled to 60×90 and index 2 to 12×14. The source is kept (isSystem true)
			// and recycled explicitly at the end of the iteration.
			Bitmap tmp2 = CutPicture(bit, charIndex==2?12:60, charIndex==2?14:90, true);
			
			int width_of_time = 250+11;
			// Left margin: (int)((300 − 261) / 2.0f) − 2 = 19 − 2 = 17.
			int pianyi = (int)((300-width_of_time)/2.0f)-2;
			if(charIndex!=2)
				canvasTemp.drawBitmap(tmp2, new Rect(0, 0, tmp2.getWidth(), tmp2.getHeight()),
							  new Rect(pianyi+x_offset, 20, pianyi+x_offset+tmp2.getWidth(), 20+tmp2.getHeight()), p);
			else{//这里需要画冒号
				// The 12×14 image is drawn twice, at y 45–59 and y 80–94, forming the two dots of
				// the colon.
				canvasTemp.drawBitmap(tmp2, new Rect(0, 0, tmp2.getWidth(), tmp2.getHeight()),
						  new Rect(pianyi+x_offset, 45, pianyi+x_offset+tmp2.getWidth(), tmp2.getHeight()+15+30), p);
				
				canvasTemp.drawBitmap(tmp2, new Rect(0, 0, tmp2.getWidth(), tmp2.getHeight()),
									  new Rect(pianyi+x_offset, 80, pianyi+x_offset+tmp2.getWidth(), tmp2.getHeight()+15+65), p);
				
				
			}
			// Tracing "12:34" gives digit 0 at x 17–77, digit 1 at 86–146, colon at 157–169, digit
			// 3 at 177–237 and digit 4 at 246–306. Skipped characters do not advance x_offset.
			if(charIndex == 1)
				x_offset += tmp2.getWidth()+11;
			else if(charIndex == 2){
				x_offset += tmp2.getWidth()+8;
			}
			else
				x_offset += tmp2.getWidth()+9;
			
			bit.recycle();
			tmp2.recycle();
		}

		return bmp;
	}
	public static String substrChinese(String content, Integer maxSize) {
		String result = content;
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		for (int i = 0; i < result.length(); i++) {
			/* 获取一个字符 */
			String temp = result.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
			if (valueLength > maxSize) {
				/* 进行截取 */
				result = result.substring(0, i) + "..";
				break;
			}
		}
		return result;
	}
	/**任意语言 裁剪字符串使其最多显示一行
	 * */
	public static String substrChinese2(String content) {
		// computeMaxStringWidth returns a cut index or −1. With −1, the text is padded with spaces
		// until have_reach_max_length reports the limit, then two more spaces are added. The
		// do-while adds at least one space even if the text already reaches the limit.
		String result = content;
		int cut_index = computeMaxStringWidth(result);
		if(cut_index!=-1){
			result = result.substring(0, cut_index) + "..";
		}else{
			do{
				result +=" ";
			}while(!have_reach_max_length(result));
			result +="  ";
		}
		return result;
	}
	/**
	 * The width limit is the rounded width of "." at text size 13, times 47. The cast applies
	 * before the multiply, so a dot measuring 3.6 px gives 4 × 47 = 188 px. Prefixes of 0 to len−1
	 * characters are measured; when prefix i reaches the limit, i−1 is returned.
	 */
	private static int computeMaxStringWidth(String string) {
		Paint p = new Paint();  
		p.setTextSize(13);
		int currentMax = (int)(p.measureText(".")+0.5)*47;
		float maxWidthF = 0;
		int len = string.length();
		int cut_index = -1;
		for(int i=0;i<len;i++){
			// With maxWidthF still 0 on the first pass, this check fires only when the limit
			// rounds to 0, giving cut index 0.
			if((int)(maxWidthF+0.5)>=currentMax)
			{
				cut_index = i;
				break;
			}
			float width = p.measureText(string.substring(0, i));
			maxWidthF = width;
			if((int)(maxWidthF+0.5)>=currentMax)
			{
				cut_index = i-1;
				break;
			}
		}
		return cut_index;
	}
	/**
	 * Measures the string plus one extra space against the same dot-based limit as
	 * computeMaxStringWidth.
	 */
	private static boolean have_reach_max_length(String string){
		Paint p = new Paint();  
		p.setTextSize(13);
		int currentMax = (int)(p.measureText(".")+0.5)*47;
		float width = p.measureText(string+" ");
		if((int)(width+0.5)>=currentMax)
			return true;
		else return false;
	}
	/**
	 * Checks for <name>.<type> in the 3D_Launcher folder, returning false when the folder itself
	 * is missing.
	 */
	public static boolean isFileExists(String name,String type) {
		boolean result = false;
		String path = Environment.getExternalStorageDirectory().getPath();
		path+="/3D_Launcher";
		String dbPathAndName =  path+ "/"+name+"."+type;
		File file = new File(path);
		if(file.exists()){
			File dbFile = new File(dbPathAndName);
			if(dbFile.exists())
				result = true;
		}

		return result;
	}

	/**
	 * Builds the .gif path in 3D_Launcher without checking that the file exists.
	 */
	public static String getFilePath(String name) {
		String path = Environment.getExternalStorageDirectory().getPath();
		path+="/3D_Launcher";
		String dbPathAndName =  path+ "/"+name+".gif";
		return dbPathAndName;
	}
	
	/**
	 * Returns null for any drawable that is not a BitmapDrawable.
	 */
	public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
	    Bitmap bitmap = null;
	 
	       if (drawable instanceof BitmapDrawable) {
	           BitmapDrawable bd = (BitmapDrawable) drawable;
	           bitmap = bd.getBitmap();
	       }
	    return bitmap;
	 }
	/**
	 * Scales to exactly width × height with separate x and y factors, so the aspect ratio is kept
	 * only if the caller passes proportional sizes. A null input returns null. isSystem false
	 * recycles the source, so callers that still need the source pass true.
	 */
	public static Bitmap CutPicture(Bitmap bitmap,int width, int height, boolean isSystem) {
		Bitmap bitmap1 = null;
		if (bitmap != null) {
			// 获得图片的宽高
			int bm_width = bitmap.getWidth();
			int bm_height = bitmap.getHeight();
			// 计算缩放比例
			float scaleWidth = ((float) width / bm_width);
			float scaleHeight = ((float) height / bm_height);
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bm_width, bm_height, matrix, true);
			// The recycle happens after createBitmap has read the source.
			if (bitmap != null && !isSystem) {
				bitmap.recycle();
			}

		}

		return bitmap1;
	}
	/**
	 * Only runs when have_water is false and the activity reports a wallpaper change. It saves a
	 * 60-pixel-wide "blur" image of the screen-shaped part of the wallpaper, taken from the system
	 * wallpaper or from the file at strMyFolder when isFromMyfolder is set.
	 */
	public static void CopyBlurBitToSD(){
    	if(!Constant.have_water&&mainActivity.wallpaperChange){
    		Bitmap mWallpaper;
    		int currentScreen = 1;
    		if(!Constant.isFromMyfolder){
    			Drawable lDrawable = mainActivity.getWallpaper();
    			mWallpaper = ((BitmapDrawable)lDrawable).getBitmap();
    			// step is half the width beyond the screen's aspect. For a 2160×1920 wallpaper on
    			// a 1080×1920 screen, the visible width is 1080 and step = (2160 − 1080) / 2 =
    			// 540. The crop then starts at x=540, the centre slice.
    			float step = (float)(mWallpaper.getWidth()-(float)(Constant.screenWidth*mWallpaper.getHeight())/Constant.screenHeight)/2;
    			Log.i("step","step "+step);
    			if(step>0){
    				Bitmap pbm = Bitmap.createBitmap(mWallpaper, (int) (currentScreen*step), 0,  
    			            (int) ((float)(mWallpaper.getHeight()*Constant.screenWidth)/Constant.screenHeight),  
    			            mWallpaper.getHeight());
    				Bitmap blur = CutPicture(pbm, 60, (int)(60*pbm.getHeight()/(float)pbm.getWidth()), true);
    				copyToSDForWallpaper(blur, "blur");
    				blur.recycle();
    				pbm.recycle();
    			}else{
    				Bitmap blur = CutPicture(mWallpaper, 60, (int)(60*mWallpaper.getHeight()/(float)mWallpaper.getWidth()), true);
    				copyToSDForWallpaper(blur, "blur");
    				blur.recycle();
    			}
    		}else{
    			FileInputStream fis =null;//获得输入流
    		try {
    			fis = new FileInputStream(Constant.strMyFolder );
    		} catch (FileNotFoundException e1) {
    			e1.printStackTrace();
    			return;
    		}
    			// If the file failed to open, the method has already returned, so fis is open here.
    			mWallpaper = BitmapFactory.decodeStream(fis);//图片解码
    			
    			
    			float step = (float)(mWallpaper.getWidth()-(float)(Constant.screenWidth*mWallpaper.getHeight())/Constant.screenHeight)/2;
    			if(step>0){
    				Bitmap pbm = Bitmap.createBitmap(mWallpaper, (int) (currentScreen*step), 0,  
    			            (int) ((float)(mWallpaper.getHeight()*Constant.screenWidth)/Constant.screenHeight),  
    			            mWallpaper.getHeight());
    				Bitmap blur = CutPicture(pbm, 60, (int)(60*pbm.getHeight()/(float)pbm.getWidth()), true);
    				copyToSDForWallpaper(blur, "blur");
    				blur.recycle();
    				pbm.recycle();
    			}else{
    				// An oversized file is first stretched to exactly the screen size. Passing
    				// false recycles the decoded original, and mWallpaper now refers to the scaled
    				// copy.
    				if(mWallpaper.getWidth()>Constant.screenWidth||mWallpaper.getHeight()>Constant.screenHeight)
    					mWallpaper = CutPicture(mWallpaper, Constant.screenWidth, Constant.screenHeight, false);
    				Bitmap blur = CutPicture(mWallpaper, 60, (int)(60*mWallpaper.getHeight()/(float)mWallpaper.getWidth()), true);
    				copyToSDForWallpaper(blur, "blur");
    				blur.recycle();
    			}
    			// Recycles the file-decoded bitmap (or its scaled copy) in this branch only. The
    			// system wallpaper bitmap in the other branch is left alone.
    			mWallpaper.recycle();
    			try {
    				fis.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }


}
