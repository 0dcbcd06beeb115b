/*
 * Shows a screen that lists each launcher activity on the device. Each row has a checkbox that
 * adds or removes the app's string name in the shared Constant.mApps_hide list, and tapping the
 * row opens the system app-details page. The ResolveInfo list is cached in Constant.alltmp, filled
 * by onCreate or by the adapter's getGroupCount when it is null, and all row positions index that
 * list. Any checkbox change sets Constant.hideListChanged. Leaving through the back button or back
 * key then starts a worker thread that recycles and resets the shared home-screen icon caches and
 * calls loadApps. An AdMob banner loads unless ads are unsupported or the static have_buy_static
 * flag is set.
 */
package com.smart.my3dlauncher6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smart.my3dlauncher6.control.BigCube;
import com.smart.my3dlauncher6.control.FolderCube;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

import java.lang.reflect.Field;

import gold.GoldControl;

public class HideApp extends Activity implements View.OnClickListener{
	//隐藏应用界面
	public LinearLayout hideList;
	private Button mBack;
	private AdView mAdView;
	/**
	 * Set true in onPause and checked in onResume, so the list is redrawn once after returning,
	 * for example from the app-details page opened by a row tap.
	 */
	public boolean isPaused=false;
	private View mStatusBar;
	private static final String SCHEME = "package";
	/**
	 * Extra keys used only below API 9 by showInstalledAppDetails: APP_PKG_NAME_22 on API level 8,
	 * APP_PKG_NAME_21 below that.
	 */
	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
	private static final String APP_PKG_NAME_22 = "pkg";
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
	/**
	 * Created only when have_buy_static is false, and its earn call sits behind the same check.
	 */
	GoldControl gold_2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // API 19 to 22 uses translucent bar flags; API 23 and up clears them and instead lays
		 // content out behind fully transparent status and navigation bars.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < 23){ // Android4.4水晶效果
	            // 透明状态栏
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }else if(Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.clearFlags(
                         WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                             | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                     );
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor and setNavigationBarColor only take effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
		// Reset on entry so that only changes made during this visit trigger the icon-cache
		// rebuild on exit.
		Constant.hideListChanged=false;
		isPaused=false;
		// An existing list is reused as is, so the query runs only when the cache is null.
		if(Constant.alltmp==null){
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null); 
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Constant.alltmp = getPackageManager().queryIntentActivities(mainIntent, 0);
		}
		setContentView(R.layout.hide_folder);
		hideList=(LinearLayout)findViewById(R.id.settingListHide);
		mStatusBar=findViewById(R.id.status_bar);
		// The placeholder view fills the strip under the status bar that the flags above let
		// content draw beneath.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			mStatusBar.setVisibility(View.VISIBLE);
		}
		LinearLayout root=(LinearLayout)findViewById(R.id.settingListHide);
		// Bottom padding is Constant.realHeight minus the current display height, for example 1920
		// minus 1794 gives 126 px. Constant.mainActivity must be non-null here.
		if(Constant.have_xunijian){
			root.setPadding(0,0,0,Constant.realHeight-Constant.mainActivity.getResources().getDisplayMetrics().heightPixels);
		}
		final ExpandableListView expandableListView=(ExpandableListView)findViewById(R.id.list_hide);
		// Every group reports zero children, so without an indicator the list behaves as a flat
		// list.
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);
		mBack=(Button)findViewById(R.id.back);
		mBack.setOnClickListener(this);
		//our admob code
	      mAdView = (AdView) findViewById(R.id.ad_view);
	      if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
	    	  gold_2=GoldControl.getInstance(getApplicationContext());
	      }
	      // The banner is hidden when ads are unsupported or the purchase flag is set; otherwise
	      // it loads a request and listens for clicks.
	      if(!com.lanvolin.s6_edge_people.tool.Constant.support_adv||com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
	    	  mAdView.setVisibility(View.GONE);
	      }else{
	    	  // Request for Ads
		      AdRequest adRequest =
		          // Use AdRequest.Builder to create an adRequest.
		          new AdRequest.Builder()
		            .build();
		      // Start loading ads into the AdView.
		      mAdView.loadAd(adRequest);
		      mAdView.setAdListener(new AdListener() {
					
					@Override
					public void onAdLeftApplication() {
						if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
							gold_2.earn(1);
						}
						if(!com.lanvolin.s6_edge_people.tool.Constant.adv_success){
							com.lanvolin.s6_edge_people.tool.Constant.adv_success=true;
							Log.i("0716","adv_success "+com.lanvolin.s6_edge_people.tool.Constant.adv_success);
						}
					}
				});
	      }
	      
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Refreshes only after a pause, under the same Constant.mainActivity lock the exit threads
		// hold while resetting the icon caches.
		if(isPaused){
			if(Constant.mainActivity!=null){
			synchronized(Constant.mainActivity){
	        	isPaused=false;
	        	((BaseExpandableListAdapter)adapter).notifyDataSetChanged();	
			}
			}
		}
		// The AdView's resume, pause and destroy follow the activity lifecycle whenever ads are
		// supported and the view exists.
		if(com.lanvolin.s6_edge_people.tool.Constant.support_adv&&mAdView!=null){
			mAdView.resume();
		}
	}
	
	/** Called when leaving the activity */
	  @Override
	  public void onPause() {
		  if(com.lanvolin.s6_edge_people.tool.Constant.support_adv&&mAdView!=null){
			  mAdView.pause();
		  }
	    super.onPause();
	    isPaused=true;
	    System.gc();
	  }
	  
	  /** Called before the activity is destroyed */
	  @Override
	  protected void onDestroy() {
		if(com.lanvolin.s6_edge_people.tool.Constant.support_adv&&mAdView!=null){
			mAdView.destroy();
		}
	    super.onDestroy();
	  }
	
	/**
	 * Each launcher activity in Constant.alltmp is one group with no children, so group position
	 * equals list index.
	 */
	final ExpandableListAdapter adapter=new BaseExpandableListAdapter() {
		
		@Override
		public int getGroupCount() {
			// Same fallback query as onCreate, for when the list asks for its size while the cache
			// is null.
			if(Constant.alltmp==null){
				final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null); 
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				Constant.alltmp = getPackageManager().queryIntentActivities(mainIntent, 0);
			}
			
			
			return Constant.alltmp.size();
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			return 0;
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			
			return Constant.alltmp.get(groupPosition);
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
		
		@Override
		public long getGroupId(int groupPosition) {

			return groupPosition;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		@Override
		public boolean hasStableIds() {
			// Ids are positions, so they stay stable only while the order of Constant.alltmp does
			// not change.
			return true;
		}
		
		private String[] child_text_array = new String[] { };
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, final ViewGroup parent) {
			Log.i("hide_dev","groupPosition "+groupPosition);
			// Inflates a fresh row on every call without reusing convertView, and attaches new
			// listeners each time.
			RelativeLayout mRelativeLayout = 
					(RelativeLayout) RelativeLayout.inflate(
							getBaseContext(), R.layout.hide_listitem, null);
			ImageView group_logo = (ImageView) mRelativeLayout
					.findViewById(R.id.group_logo_hide);
			TextView group_title = (TextView) mRelativeLayout
					.findViewById(R.id.group_title_hide);
			CheckBox group_state=(CheckBox)mRelativeLayout.findViewById(R.id.group_state_checkbox);
			RelativeLayout groupLayout=(RelativeLayout)mRelativeLayout.findViewById(R.id.group_layout_1122);
			ResolveInfo mResolveInfo=Constant.alltmp.get((groupPosition));
			Bitmap apkIcon=null;
			// Icon precedence works as follows. A package name containing "mail", "clock" or
			// "samsungapps" picks a bundled drawable. A cached hotseat bitmap, and then a
			// main-screen bitmap, overrides that when the same ResolveInfo sits there. For
			// example, a clock package in hotseat slot 2 shows mHotSeatBitmap[2]. Only when
			// nothing matches is the system icon loaded.
			if(mResolveInfo.activityInfo.packageName.contains("mail")){
				apkIcon=BitmapFactory.decodeResource(getResources(), R.drawable.email);
			}else if(mResolveInfo.activityInfo.packageName.contains("clock")){
				apkIcon=BitmapFactory.decodeResource(getResources(), R.drawable.clock);
			}else if(mResolveInfo.activityInfo.packageName.contains("samsungapps")){
				apkIcon=BitmapFactory.decodeResource(getResources(), R.drawable.market);
			}
			for(int i=0;i<Constant.mHotSeat.length;i++){
				
				// Reference comparison, so it matches only when the home screen holds the very
				// same ResolveInfo object as Constant.alltmp.
				if(Constant.mHotSeat[i]==mResolveInfo){
					apkIcon=Constant.mHotSeatBitmap[i];
				}
			}
			for(int i=0;i<Constant.mInitMainScreenItem.length;i++){
				
				if(Constant.mInitMainScreenItem[i]==mResolveInfo){
					apkIcon=Constant.mInitMainScreenItemBitmap[i];
				}
			}
			if(apkIcon==null){
				Log.i("hide","apkIcon is null");
				group_logo.setImageDrawable(Constant.alltmp.get(groupPosition).activityInfo.loadIcon(getPackageManager()));
			}else{
				Log.i("hide","apkIcon is not null");
				group_logo.setImageBitmap(apkIcon);
			}
			
			
			group_title.setText(
					Constant.alltmp.get((groupPosition)).loadLabel(getPackageManager()).toString());
			if(Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(Constant.alltmp.get((groupPosition))))){
				// The checked state is restored before the listener is attached below, so
				// restoring it neither fires onCheckedChanged nor marks the list as changed.
				group_state.setChecked(true);
			}else{
				group_state.setChecked(false);
			}
			
			group_state.setOnCheckedChangeListener(new myOnCheckedChangeListener(groupPosition));
			// Tapping the row body, not the checkbox, opens the system app-details page for that
			// package.
			groupLayout.setOnClickListener(new myOnClickListener(groupPosition));
			return mRelativeLayout;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View view, ViewGroup viewgroup) {
			return null;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	};
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			//关闭页面 并 通知刷新桌面
			new Thread(){
				@Override
				public void run(){
					//由于桌面上有使用快捷图标 所以图标需要更新
					if(Constant.hideListChanged){
						BigCube.surface=0;
						FolderCube.surface=0;
						// Locks Constant.mainActivity when it exists; otherwise it locks a fresh
						// object, which excludes no other thread.
						Object hideLock=Constant.mainActivity!=null?Constant.mainActivity:new Object();
						synchronized(hideLock){
						// Bitmaps are recycled before the arrays are replaced, since the old
						// arrays are dropped right after.
						for(Bitmap tmp : Constant.mHotSeatBitmap){
								if(tmp!=null){
									tmp.recycle();
								}
							}
						for(Bitmap tmp : Constant.mInitMainScreenItemBitmap){
								if(tmp!=null){
									tmp.recycle();
								}
							}
						// Fresh empty caches with 4 hotseat and 8 main-screen slots, all null, are
						// then refilled by mainActivity.loadApps.
						Constant.mHotSeat=new ResolveInfo[4];
						Constant.mHotSeatBitmap=new Bitmap[4];
						Constant.mInitMainScreenItemBitmap=new Bitmap[8];
						Constant.mInitMainScreenItem=new ResolveInfo[8];
							if(Constant.mainActivity!=null){
								Constant.mainActivity.loadApps();
							}
						}
					    }
				
					
				}
			}.start();
			System.gc();
			finish();
		default:
			break;
		}
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 	// Runs the same rebuild as the back button. The key is still passed on to super, whose
		 	// default back handling also finishes the activity.
		 	if(keyCode == KeyEvent.KEYCODE_BACK){
		 		new Thread(){
					@Override
					public void run(){
						if(Constant.hideListChanged){
							BigCube.surface=0;
							FolderCube.surface=0;
							Object hideLock=Constant.mainActivity!=null?Constant.mainActivity:new Object();
							synchronized(hideLock){
								for(Bitmap tmp : Constant.mHotSeatBitmap){
									if(tmp!=null){
										tmp.recycle();
									}
								}
								for(Bitmap tmp : Constant.mInitMainScreenItemBitmap){
									if(tmp!=null){
										tmp.recycle();
									}
								}
								Constant.mHotSeat=new ResolveInfo[4];
								Constant.mHotSeatBitmap=new Bitmap[4];
								Constant.mInitMainScreenItemBitmap=new Bitmap[8];
								Constant.mInitMainScreenItem=new ResolveInfo[8];
								if(Constant.mainActivity!=null){
									Constant.mainActivity.loadApps();
								}
							}
							}
					
						
					}
				}.start();
				System.gc();
				finish();
		 	}
			
			return super.onKeyDown(keyCode, event);
		}
	/*
	 * 获取状态栏高度
	 */
	public int getBarHeight(){
		// This default is returned when any step of the reflective lookup throws.
		int statusBarHeight=38;
		try {
			// Reads the id of the internal status_bar_height dimension through reflection, then
			// converts it to pixels from this app's resources.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
			} 
		catch (Exception e) 
			{
			e.printStackTrace();
			}
		return statusBarHeight;
	}
	
	 /** 
     * 显示内置应用信息界面 ,如应用信息界面，解决不同版本配置文件的不同
     * @param context 
     * @param packageName  应用包名 
     */  
    public static void showInstalledAppDetails(Context context,String packageName){  
        Intent intent = new Intent();  
        final int apiLevel = Build.VERSION.SDK_INT;  
        // API 9 and up opens the standard details screen with a "package:" URI built from the
        // package name.
        if(apiLevel >= 9){  
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);  
            Uri uri = Uri.fromParts(SCHEME, packageName, null);  
            intent.setData(uri);  
        }else{  
            // Older levels target the settings app's details activity directly and pass the
            // package name in a level-specific extra.
            final String app_details_id = apiLevel==8?APP_PKG_NAME_22:APP_PKG_NAME_21;  
            intent.setAction(Intent.ACTION_VIEW);  
            intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);  
            intent.putExtra(app_details_id, packageName);  
        }  
        // Called here with the activity itself, so no new-task flag is needed.
        context.startActivity(intent);  
    }
    private class myOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		private int mPosition;
		    public myOnCheckedChangeListener(int position){
		    	this.mPosition=position;
		    }
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.i("hide_dev","onCheckedChanged "+mPosition);
				// Any callback marks the list as changed, even one that leaves mApps_hide as it
				// was.
				Constant.hideListChanged=true;
				// Adds only when checked and absent, and removes only when unchecked and present,
				// so the list never gains a duplicate name.
				if(!Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(Constant.alltmp.get((mPosition))))&&
						isChecked){
					Log.i("hide_dev","add app name "+Constant.getStringNameFromResolveInfo(Constant.alltmp.get((mPosition))));
		    		Constant.mApps_hide.add(Constant.getStringNameFromResolveInfo(Constant.alltmp.get((mPosition))));
		    		Log.i("hide_dev","mApps_hide size "+Constant.mApps_hide.size());
		    	}
		    	else if(Constant.mApps_hide.contains(Constant.getStringNameFromResolveInfo(Constant.alltmp.get((mPosition))))&&
		    			!isChecked){
		    		Log.i("hide_dev","remove app name "+Constant.getStringNameFromResolveInfo(Constant.alltmp.get((mPosition))));
		    		Constant.mApps_hide.remove(Constant.getStringNameFromResolveInfo(Constant.alltmp.get((mPosition))));
		    		Log.i("hide_dev","mApps_hide size "+Constant.mApps_hide.size());
		    	}
				((BaseExpandableListAdapter)HideApp.this.adapter).notifyDataSetChanged();
			}
    }
    
    private class myOnClickListener implements View.OnClickListener{
    	private int mPosition;
	    public myOnClickListener(int position){
	    	this.mPosition=position;
	    }
		@Override
		public void onClick(View v) {
			// The position was captured when the row was built, so it indexes Constant.alltmp as
			// it was at that time.
			showInstalledAppDetails(HideApp.this, Constant.alltmp.get(mPosition).activityInfo.packageName);
		}
 }
}
