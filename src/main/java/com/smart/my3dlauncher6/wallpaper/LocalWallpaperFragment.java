/*
 * Shows a grid of wallpaper images from a launcher folder, with a first tile that opens the system
 * wallpaper chooser, and applies a tapped image as the system wallpaper, the edge wallpaper
 * setting, or both. onResume rescans the folder into mWallpaperPaths, whose index 0 holds a
 * placeholder so grid positions equal list indexes; the adapter reads that list directly. Tapping
 * a file opens a dialog whose choices call setMainWallpaper (decode, centre-crop to screen aspect,
 * pass to WallpaperManager) and/or setEdgeWallpaper (update static Constant fields and persist
 * them through the shared editor). After a choice is applied, free() empties the grid, destroys
 * the ImageLoader singleton and drops view references before the host activity finishes.
 */
package com.smart.my3dlauncher6.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.smart.my3dlauncher6.FlyEnvironment;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalWallpaperFragment extends Fragment{

	public static final String TAG = "fragment_about";
	private Activity mActivity;
	private AdView mAdView;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private AlertDialog alertDialog = null;
	View mStatusBar = null;
	Button mBack = null;
	GridView mGridView = null;
	LocalWallpaperAdapter mAdapter = null;
	/**
	 * Raw list of path strings; index 0 is the "default" placeholder for the picker tile, so
	 * position N in the grid maps to index N here.
	 */
	ArrayList mWallpaperPaths = null;
	
	public LocalWallpaperFragment() {

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Preferences and editor come from the application object cast to EasyController; if the
		// activity is null they stay null, and setEdgeWallpaper then skips persisting.
		mActivity = activity;
		if (mActivity!=null) {
			preferences = ((EasyController) mActivity.getApplicationContext()).preferences;
			editor = ((EasyController) mActivity.getApplicationContext()).editor;
		}
	}
	
	/**
	 * Collects every activity that handles ACTION_SET_WALLPAPER except this app's own, and offers
	 * them in one chooser; with no other handler it does nothing.
	 */
	private void pickWallpaper(Context mContext) {
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(pickWallpaper, 0);
        ArrayList<Intent> chooserIntents = new ArrayList<Intent>();
        for (ResolveInfo info: list) {
            final String packageName = info.activityInfo.packageName;
            if (mContext.getPackageName().equals(packageName))
                continue;
            Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
            intent.setPackage(packageName);
            // The live wallpaper picker goes to the front of the list, so it ends up among the
            // chooser's initial intents rather than as its main target.
            if ("com.android.wallpaper.livepicker".equals(packageName)) {
                chooserIntents.add(0, intent);
            } else {
                chooserIntents.add(intent);
            }
        }
        int last = chooserIntents.size();
        if (last > 0) {
            String title = mContext.getResources().getString(R.string.choose_text);
            // The last intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS; e.g. handlers [livepicker, A, B] give target B and initial
            // intents [livepicker, A].
            Intent chooserIntent = Intent.createChooser(chooserIntents.remove(last - 1), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    chooserIntents.toArray(new Parcelable[]{}));
            // A non-activity context cannot start an activity without a new task; callers in this
            // class pass the activity, so the flag is not set there.
            if (mContext instanceof Application) {
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(chooserIntent);
        }
    }
	
	/**
	 * Runs on every onResume, so files added or removed while away show up on return; the list
	 * object is reused and cleared rather than replaced when it exists.
	 */
	private void scanLocalWallpaper(){
		if (mWallpaperPaths==null) {
			mWallpaperPaths = new ArrayList();
		}else{
			mWallpaperPaths.clear();
		}
		// Placeholder occupying index 0 to match the picker tile; it is never loaded as an image.
		mWallpaperPaths.add("default");
		File dir = new File(FlyEnvironment.Path.WALLPAPER);
		if (dir.exists()&&dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files!=null&&files.length>0) {
				int size = files.length;
				for (int i = 0; i < size; i++) {
					String absPath = files[i].getAbsolutePath();
					// The test is on the whole absolute path, so a file is also skipped when a
					// directory name in its path contains "temp" or "gif".
					if (!absPath.contains("temp")&&!absPath.contains("gif")) {
						mWallpaperPaths.add(absPath);
					}
				}
			}
		}
		// The adapter exists only after onCreateView, so a scan before that just fills the list,
		// which the adapter reads when first attached.
		if (mAdapter!=null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_wallpaper_shop_local,
				container, false);
		
		// load ad
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        // Ads load only when ads are supported and no purchase flag is set; otherwise the view is
        // hidden so it takes no space.
        if (Constant.support_adv&&!Constant.have_buy_static) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    // Marks the ad as successful the first time the user leaves the app through
                    // it; later departures change nothing.
                    if (!Constant.adv_success) {
                        Constant.adv_success = true;
                        Log.i("0716","adv_success "+Constant.adv_success);
                    }
                }
            });
        } else {
            mAdView.setVisibility(View.GONE);
        }
        
        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.root);
        // Pads the bottom by the gap between the real screen height and the reported display
        // height, e.g. 1920 − 1794 gives 126 pixels.
        if (com.smart.my3dlauncher6.util.Constant.have_xunijian) {
			int diff = com.smart.my3dlauncher6.util.Constant.realHeight
					- com.smart.my3dlauncher6.util.Constant.mainActivity
							.getResources().getDisplayMetrics().heightPixels;
			root.setPadding(0, 0, 0, diff);
		}
        
		mStatusBar = rootView.findViewById(R.id.status_bar);
		mBack = (Button) rootView.findViewById(R.id.back);
		mBack.setVisibility(View.GONE);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the back button is hidden and does nothing
			}
		});
		mGridView = (GridView) rootView.findViewById(R.id.grid_view);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the picker tile; clearing isFromMyfolder there undoes the flag
				// setMainWallpaper sets for a local file.
				if (position==0) {
					com.smart.my3dlauncher6.util.Constant.isFromMyfolder = false;
					pickWallpaper(mActivity);
				}else{
					// Reads the list directly because the adapter's getItem returns null; index
					// equals position thanks to the placeholder at 0.
					String path = (String)mWallpaperPaths.get(position);
					showSetWallpaperChoose(path);
				}
			}
		});
		mAdapter = new LocalWallpaperAdapter();
		mGridView.setAdapter(mAdapter);

		return rootView;
	}
	
	public void showSetWallpaperChoose(final String path){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.set_wallpaper, null);
		builder.setView(view);
	
		// Only one dialog is kept in the field, so any dialog still showing is dismissed before
		// the new one replaces it.
		if (alertDialog!=null&&alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.create();
		alertDialog.show();
		
		TextView mainView = (TextView)view.findViewById(R.id.main_text);
		TextView lockView = (TextView)view.findViewById(R.id.lockscreen_text);
		TextView edgeView = (TextView)view.findViewById(R.id.edge_text);
		TextView allView = (TextView)view.findViewById(R.id.all_text);
		
		// Each option that applies a wallpaper ends the same way: free the adapter and image
		// cache, then finish the host activity, so free must run after the wallpaper call that
		// still needs mActivity.
		mainView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				setMainWallpaper(path);
				Toast.makeText(mActivity, R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
				free();
				System.gc();
				getActivity().finish();
			}
		});
		
		edgeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				com.smart.my3dlauncher6.util.Constant.mainActivity.isSelectPeople = true;
				setEdgeWallpaper(path);
				Toast.makeText(mActivity, R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
				free();
				System.gc();
				getActivity().finish();
			}
		});
		
		// The lock screen option only closes the dialog and sets nothing.
		lockView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		// Applies the same file to both targets; isSelectPeople is set before either call, as in
		// the edge-only option.
		allView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				com.smart.my3dlauncher6.util.Constant.mainActivity.isSelectPeople = true;
				alertDialog.dismiss();
				setMainWallpaper(path);
				setEdgeWallpaper(path);
				Toast.makeText(mActivity, R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
				free();
				System.gc();
				getActivity().finish();
			}
		});
	}
	
	/**
	 * Turns on the local edge wallpaper and turns off the web one, updating the static fields
	 * first and then writing each to preferences with its own commit.
	 */
	public void setEdgeWallpaper(String path){
		Constant.local_wallpaper = path;
		Constant.local_wallpaper_enable = true;
		Constant.edge_wallpaper_web_enable = false;
		// enable wallpaper
		Constant.support_wallpaper = true;
		if (editor!=null) {
	        editor.putBoolean("local_wallpaper_enable", Constant.local_wallpaper_enable);
	        editor.commit();
	        editor.putBoolean("edge_wallpaper_web_enable", Constant.edge_wallpaper_web_enable);
		    editor.commit();
	        editor.putString("local_wallpaper", Constant.local_wallpaper);
		    editor.commit();
		    editor.putBoolean("support_wallpaper", Constant.support_wallpaper);
		    editor.commit();
		}
	}

	/**
	 * Records the path as the "my folder" choice, decodes the file, crops the centre to the
	 * screen's aspect ratio when the image is wider, and sets the result as the system wallpaper.
	 */
	public void setMainWallpaper(String path) {
		
		com.smart.my3dlauncher6.util.Constant.isFromMyfolder = true;
		com.smart.my3dlauncher6.util.Constant.strMyFolder = path;
		
		Bitmap wallpaperBitmap = null, cutedBitmap = null;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		wallpaperBitmap = BitmapFactory.decodeStream(fileInputStream);
		
		if (wallpaperBitmap!=null) {
			// step is half the surplus width; e.g. a 2160×1920 image on a 1080×1920 screen needs
			// width 1080, surplus 1080, step 540, so the crop starts at x=540 and keeps the middle
			// 1080 pixels.
			int i=1;
			float imageRealWidth, step;
			// crop the centre part that matches the screen aspect ratio
			imageRealWidth = wallpaperBitmap.getWidth() - (float) (com.smart.my3dlauncher6.util.Constant.screenWidth*wallpaperBitmap.getHeight())/com.smart.my3dlauncher6.util.Constant.screenHeight;
			step = imageRealWidth/(2);
			Log.i("step", "step "+step);
			// When the image is as narrow as the screen aspect or narrower, step is zero or
			// negative, no crop is made and the decoded bitmap is kept for the steps below.
			if (step>0) {
				cutedBitmap = Bitmap.createBitmap(wallpaperBitmap, (int)(i*step), 0,
						(int) ((float) (wallpaperBitmap.getHeight()* com.smart.my3dlauncher6.util.Constant.screenWidth)/com.smart.my3dlauncher6.util.Constant.screenHeight),
						wallpaperBitmap.getHeight());
				wallpaperBitmap.recycle();
				wallpaperBitmap = null;
			}
			
			// Whichever bitmap survived is handed to CutPicture with the screen size only when it
			// is larger than the screen in either dimension and both screen sizes are positive.
			if (com.smart.my3dlauncher6.util.Constant.screenWidth>0&&com.smart.my3dlauncher6.util.Constant.screenHeight>0&&
				cutedBitmap!=null&&(cutedBitmap.getWidth()>com.smart.my3dlauncher6.util.Constant.screenWidth||cutedBitmap.getHeight()>com.smart.my3dlauncher6.util.Constant.screenHeight)) {
				cutedBitmap = com.smart.my3dlauncher6.util.Constant.CutPicture(cutedBitmap,
						com.smart.my3dlauncher6.util.Constant.screenWidth, com.smart.my3dlauncher6.util.Constant.screenHeight, false);
			}else if (com.smart.my3dlauncher6.util.Constant.screenWidth>0&&com.smart.my3dlauncher6.util.Constant.screenHeight>0&&
					wallpaperBitmap!=null&&(wallpaperBitmap.getWidth()>com.smart.my3dlauncher6.util.Constant.screenWidth||wallpaperBitmap.getHeight()>com.smart.my3dlauncher6.util.Constant.screenHeight)) {
				wallpaperBitmap = com.smart.my3dlauncher6.util.Constant.CutPicture(wallpaperBitmap,
						com.smart.my3dlauncher6.util.Constant.screenWidth, com.smart.my3dlauncher6.util.Constant.screenHeight, false);
			}
			
			// clear() runs before setBitmap; the bitmap is recycled only after setBitmap returns
			// without an exception.
			if (cutedBitmap!=null) {
				try {
					WallpaperManager.getInstance(mActivity).clear();
					WallpaperManager.getInstance(mActivity).setBitmap(cutedBitmap);
					// free the cut bitmap
					cutedBitmap.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if (wallpaperBitmap!=null) {
				try {
					WallpaperManager.getInstance(mActivity).clear();
					WallpaperManager.getInstance(mActivity).setBitmap(wallpaperBitmap);
					// free the wallpaper bitmap
					wallpaperBitmap.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The stream is closed only inside the branch where decoding produced a bitmap.
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * free runs before super.onDestroy so image cache and view references are released as the
	 * fragment goes away, even when no dialog option was used.
	 */
	@Override
	public void onDestroy() {
		free();
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Rescanning here keeps the grid in step with the folder each time the fragment becomes
	 * visible.
	 */
	@Override
	public void onResume() {
		scanLocalWallpaper();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private class LocalWallpaperAdapter extends BaseAdapter {

		/**
		 * Set by free(); once true, getCount reports zero so the grid shows no cells.
		 */
		public boolean free = false;
		
		@Override
		public int getCount() {
			// With no list yet the count is 1, leaving just the picker tile; otherwise it is the
			// list size, which already includes the placeholder.
			int count = 0;
			if (!free) {
				count = 0 + (mWallpaperPaths == null ? 1 : mWallpaperPaths.size());
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = convertView;
			if (convertView == null) {
				// getColumnWidth needs API 16; older versions use half the grid width minus the
				// left padding, which assumes two columns.
				if(Build.VERSION.SDK_INT>15){
					int width = mGridView.getColumnWidth();
					// Cells keep a 720:1000 width-to-height ratio with integer math, e.g. width
					// 360 gives height 500.
					int height = width*1000/720;
					ImageView imageView = new ImageView(mActivity);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new AbsListView.LayoutParams(width,height));
					rootView = imageView;
				}else{
					int width = (int) ((mGridView.getWidth()-1*mGridView.getListPaddingLeft())/2.0f);
					int height = width*1000/720;
					ImageView imageView = new ImageView(mActivity);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new AbsListView.LayoutParams(width,height));
					rootView = imageView;
				}
			}
			
			// position 0 is the system wallpaper picker, the rest are local files
			int actualPosition = position - 1;
			// actualPosition + 1 equals position, so file cells read list entries 1 onward and the
			// placeholder at 0 is never loaded.
			if (actualPosition >= 0 && actualPosition < mWallpaperPaths.size()) {
				String path = "file://" + mWallpaperPaths.get(actualPosition + 1);
				// The ImageLoader singleton is initialised with the default configuration before
				// each display, since free() may have destroyed it.
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mActivity));
				ImageLoader.getInstance().displayImage(path, (ImageView)rootView, null, null);
			} else if (actualPosition == -1) {
				((ImageView)rootView).setImageResource(R.drawable.lanrevo_wallpaper_picker);
			}
			return rootView;
		}
	}
	
	/**
	 * Empties the grid first through the adapter flag so no cell binds during teardown, then
	 * clears and destroys the image loader and drops references; a later scan rebuilds the list,
	 * but without an adapter nothing is notified.
	 */
	public void free() {
		if (mAdapter!=null) {
			mAdapter.free = true;
			mAdapter.notifyDataSetChanged();
		}
    	
    	// Only touches ImageLoader when it was initialised, so calling free again after destroy()
    	// skips the cache calls.
    	if (ImageLoader.getInstance().isInited()) {
    		ImageLoader.getInstance().clearMemoryCache();
        	ImageLoader.getInstance().clearDiscCache();
        	ImageLoader.getInstance().destroy();
        }
    	mStatusBar = null;
    	mBack = null;
    	mGridView = null;
    	mAdapter = null;
    	mWallpaperPaths = null;
    }
}
