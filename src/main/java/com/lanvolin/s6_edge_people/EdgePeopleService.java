/*
 * Runs as a background service that keeps a small draggable handle on the screen edge and draws
 * other overlay windows through WindowManager. onCreate builds the window layout params and copies
 * stored settings into the static Constant fields. It then inflates the handle, attaches its touch
 * listener and posts UPDATE_PIC, so HandlerUI calls refresh() to add or reposition the handle
 * window. Dragging the handle can turn it into a rocket: released over the bottom launch area, it
 * plays a launch animation, queues KillTask and shows the result dialog; released anywhere else,
 * the handle slides to the nearer side. A broadcast receiver and a phone-state listener show
 * coloured wave bars and an ad window during incoming calls, outgoing calls and previews, then
 * remove them. The bottom_add, right_add, left_add and adv_add flags record which of those windows
 * are attached, so each one is added and removed once.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrilor.csdnblog2.ui.DynamicWave;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.lanvolin.my3dlauncher.speedup.AnalysisPoolManager;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher.speedup.CleanUtils;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 边缘悬浮服务：负责边缘触发图标、来电/去电时的边缘光效、火箭加速动画以及悬浮广告
 */

@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EdgePeopleService extends Service {

	/**
	 * When true, addAdView requests an ad for the ad view the first time that view is inflated;
	 * when false, the ad window is still inflated but gets no request.
	 */
	boolean add_adv=true;
	/**
	 * Passed to Vibrator.vibrate with repeat index 0: alternating off/on durations in milliseconds
	 * that loop from the start until cancel() is called on release or when the finger leaves the
	 * launch area.
	 */
	private static final long[] VIBRATOR_PATTERN = {10, 30, 20, 30, 30, 30, 40, 30};
	/**
	 * Bottom and right wave overlays, inflated on the background thread started in createFloatView
	 * (the left one is declared further down); each is attached only while its matching *_add flag
	 * is true.
	 */
	private View mRingContext,mRingContextRight;
	private WindowManager mWindowManager;
	/**
	 * Root of the handle window; its imageView1, imageView2 and imageView3 are alternative icon
	 * styles, of which the code keeps one visible and points trigger_icon at it.
	 */
	private View  trigger_layout;
	/**
	 * Written by KillTask; values outside 1..99 are replaced with 35.
	 */
	private int currentProgress;
	private Vibrator mVibrator;
	/**
	 * Shared with the application object; every setting the service reads comes through
	 * preferences, and positions and side are written back through editor with commit().
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Whichever of the three icon views is currently visible; the drag, rocket and docking code
	 * resizes and redraws this view.
	 */
	private ImageView trigger_icon;
	private SharedPreferences preferences;
	/**
	 * Created in onCreate before createFloatView, because update() calls handler.obtainMessage and
	 * createFloatView ends with update().
	 */
	private HandlerUI handler=null;
	/**
	 * True once trigger_layout is attached; refresh chooses between addView and updateViewLayout
	 * on it, and removeView clears it.
	 */
	private boolean trigger_added=false;
	/**
	 * Gate for update(): removeView sets it to false so no more refreshes are posted after the
	 * handle is detached.
	 */
	private boolean update=true;
	/**
	 * Set while the rocket is flying so refresh hides the handle; cleared when the top smoke
	 * animation ends.
	 */
	private boolean is_need_hide_trigger=false;
	
	/**
	 * Bottom wave window: full width, height three times notifaction_width, anchored at the bottom
	 * left.
	 */
	private WindowManager.LayoutParams mRingLayoutParams;
	private WindowManager.LayoutParams trigger_layout_layoutParams;
	/**
	 * Right and left wave windows: full height, width three times notifaction_width, anchored at
	 * the top of their side.
	 */
	private WindowManager.LayoutParams mRingLayoutParamsRight,mRingLayoutParamsLeft;
	/**
	 * Receives every action registered in registerWallpaperReceivers: call state, outgoing calls,
	 * previews, icon settings, screen-on and configuration changes as well as wallpaper changes.
	 */
	private WallpaperIntentReceiver mWallpaperReceiver;
	public boolean sound_effect=true;
	/**
	 * Obtained in addAdView when the ad window is first attached; the ad listener calls earn(1) on
	 * it.
	 */
	private GoldControl gold_2;
	
	private Drawable mRightDrawable,mLeftDrawable;

	/**
	 * mCircleDrawable is the circle icon, either a generated colour badge layered under the circle
	 * frame or the frame alone for colour position 6; mPinkDrawable is the image picked from
	 * IconSettingActivity.float_res.
	 */
	private Drawable mCircleDrawable,mPinkDrawable;
	/**
	 * Taken from the top of the visible display frame on the createFloatView thread, or
	 * mFixYHeight when that top is 0; subtracted from raw touch Y so the window y matches the
	 * finger.
	 */
	private int mStatusBarHeight;
	/**
	 * Read from trigger_layout right after inflation; fixLayoutParams uses mIconWidth as the gap
	 * kept from the right screen edge.
	 */
	private int mIconWidth, mIconHeight;
	/**
	 * In dp: load() converts it to mFixYHeight, and the docking code also uses it as the side
	 * margin of the bar icon.
	 */
	private static final int FIX_Y_HEIGHT = 30;
	/**
	 * Message code that HandlerUI answers by calling refresh().
	 */
	private static final int UPDATE_PIC = 256;
	/**
	 * Duration in milliseconds of the animation that slides the handle to the left or right edge.
	 */
	private static final long SLIDE_TO_BOUNDARY_TIME = 600;
	/**
	 * Palette of packed ARGB ints indexed by the colour-position settings (0..8); every entry has
	 * an alpha byte of 0xFF, which the alpha masks further down rely on.
	 */
	private static int[] Colors={ -955103, -1396735, -9392626,
		 -16732001, -15750429, -971158, -1, -6543440, -12758069};
	/**
	 * Created on the createFloatView thread; mHandler2 shows the KillTask result in it.
	 */
	private CleanDialog cleanDialog;
	/**
	 * HTML text written by KillTask on a pool thread and read by mHandler2, which empties it after
	 * showing it.
	 */
	private String msgString;
	public int sound_return_id;
	/**
	 * sp and spMap are filled in by the initSoundPool thread; spMap maps the code's own sound
	 * number (1 for the rocket) to the sample id returned by SoundPool.load.
	 */
	public SoundPool sp;
	public HashMap<Integer, Integer> spMap;
	
	/**
	 * Frame animations for the flame under the launch pad and for the floating rocket that
	 * replaces the handle icon during a drag.
	 */
	private AnimationDrawable mFireDrawable; 
	private AnimationDrawable mFLoatRocketDrabable;
	/**
	 * Views inside the full-screen rocket overlay: the pad and flame shown while dragging, two
	 * smoke layers, and the rocket that flies up on launch.
	 */
	private View mRocketContent;
	private View mRocketPad;
	private ImageView mRocketFire;
	private View mSmokePad,mSmoketop;
	private View mBottomRocket; 
	
	/**
	 * Ad window, inflated once by addAdView and attached only while adv_add is true.
	 */
	private View mAdvContext;
	private WindowManager.LayoutParams mAdvContextParams;
	private int mFixYHeight;// fix status bar' height too high
	
	/**
	 * Pixel size of the launch area at the bottom centre of the screen, converted from
	 * VIRBRATE_WIDTH and VIRBRATE_HEIGHT dp in load(); isInLaunchSpace tests touches against it.
	 */
	private int mVirbrateWidth;
	private int mVirbrateHeight;
	
	private static final int VIRBRATE_WIDTH = 280;
	private static final int VIRBRATE_HEIGHT = 180;
	/**
	 * Full-screen, non-focusable window for mRocketContent; mIsRocketContentAdded records whether
	 * that window is attached, so addView and removeView are each called once.
	 */
	private WindowManager.LayoutParams mRocketLayoutParams;
	private boolean mIsRocketContentAdded;
	
	private AdView mAdView;  
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// initSoundPool starts a worker thread that also sets mVibrator; onCreate carries on
		// without waiting for it.
		initSoundPool();
		mRightDrawable=getResources().getDrawable(R.drawable.handler_drawable_layer);
		mLeftDrawable=getResources().getDrawable(R.drawable.handler_drawable_layer_left);
		
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}	
		// Every overlay window in this class picks its type the same way: TYPE_TOAST on API 19 and
		// later, TYPE_PHONE before; FLAG_NOT_FOCUSABLE keeps key input going to the app
		// underneath.
		if(Build.VERSION.SDK_INT>=19)
		{
			mRocketLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSPARENT);
		}else{
			mRocketLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSPARENT);
		}
		mRocketLayoutParams.gravity = Gravity.LEFT|Gravity.TOP;
		
		if(Build.VERSION.SDK_INT>=19)
		{
			mRingLayoutParams = new  WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}else{
			mRingLayoutParams = new  WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}
		
		// The shared settings live in the application class, so getApplicationContext() must be an
		// EasyController for these casts to work.
		preferences=((EasyController)getApplicationContext()).preferences;
		editor=((EasyController)getApplicationContext()).editor;
		// Each stored setting overrides the value in Constant, and the current Constant value is
		// the default; a missing key therefore leaves Constant as it is, and the same pattern
		// repeats throughout the class.
		Constant.notifaction_width=preferences.getInt("notifaction_width", Constant.notifaction_width);
		
		// The bar is three times the stored width thick; for example, notifaction_width 10 gives a
		// 30 px bottom window.
		mRingLayoutParams.height=Constant.notifaction_width*3;
		
		mRingLayoutParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
		
		Constant.color_notification_position=preferences.getInt("color_notification_position", Constant.color_notification_position);
		
		Constant.type_icon=preferences.getInt("type_icon", Constant.type_icon); 
		
		if(Build.VERSION.SDK_INT>=19)
		{
			mRingLayoutParamsRight = new  WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}else{
			mRingLayoutParamsRight = new  WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}
		mRingLayoutParamsRight.width=Constant.notifaction_width*3;
		mRingLayoutParamsRight.gravity = Gravity.TOP|Gravity.RIGHT;
		
		
		if(Build.VERSION.SDK_INT>=19)
		{
			mAdvContextParams = new  WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}else{
			mAdvContextParams = new  WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}
		mAdvContextParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		
		if(Build.VERSION.SDK_INT>=19)
		{
			mRingLayoutParamsLeft = new  WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}else{
			mRingLayoutParamsLeft = new  WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}
		mRingLayoutParamsLeft.width=Constant.notifaction_width*3;
		mRingLayoutParamsLeft.gravity = Gravity.TOP|Gravity.LEFT;
		
		// load() fills sizes, screen metrics and settings on its own thread; the reads below and
		// createFloatView run without waiting for it.
		load();
		Constant.right=preferences.getBoolean("right", Constant.right);
		Constant.support_3d_contact=preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
		
		
		
		// The handler must exist before createFloatView, which ends by calling update().
		handler=new HandlerUI();
		createFloatView();
		update=true;
		// startThread only calls update(), which posts the first UPDATE_PIC so refresh() attaches
		// the handle window.
		startThread();
		// The receiver is registered last, after the overlay views and params it touches have been
		// set up or handed to their thread.
		registerWallpaperReceivers();

	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Runs for every start command, including the ACTION_RUN intent sent on screen-on: it
		// re-reads settings and refreshes the handle directly rather than through the handler.
		Log.i("anr", "EdgePeopleService onStart");
		load();
		Constant.right=preferences.getBoolean("right", Constant.right);
		Constant.support_3d_contact=preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
		super.onStart(intent, startId);
		refresh();
	}

	private void startThread(){
		update();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void update(){
		if (update) { 
			Message msg=handler.obtainMessage();
			msg.what=UPDATE_PIC;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Brings the handle window in line with the current state: visibility, icon style, saved y and
	 * side. The first call attaches the window; later calls update its layout. Called by HandlerUI
	 * for UPDATE_PIC and directly from onStart.
	 */
	private synchronized void refresh(){
		//别忘了顺便更新一下trigger的位置
		int location_y=preferences.getInt("location_y", com.smart.my3dlauncher6.util.Constant.screenHeight/2);
		trigger_layout_layoutParams.y=location_y;
		// The handle shows only when no activity is flagged as showing, no rocket is flying and
		// the screen is not landscape; otherwise it is set GONE but stays attached.
		if(!Constant.activityShowing&&!is_need_hide_trigger&&isPortiralt()){
			// If the handle was GONE, the fade down to the resting alpha starts one second after
			// it reappears.
			boolean before_is_gone=false;
			if(trigger_layout.getVisibility()==View.GONE)
				before_is_gone=true;
			trigger_layout.setVisibility(View.VISIBLE);
			
			Constant.edge_type_is_circle=preferences.getBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
			Constant.edge_type_is_pink_love=preferences.getBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
			ImageView image1=(ImageView) trigger_layout.findViewById(R.id.imageView1);
			ImageView image2=(ImageView) trigger_layout.findViewById(R.id.imageView2);
			ImageView image3=(ImageView) trigger_layout.findViewById(R.id.imageView3);
			if(image1!=null&&image2!=null){

				// The circle style wins over the pink style; with neither set, the bar
				// (imageView1) is shown.
				if(Constant.edge_type_is_circle){
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.GONE);
					trigger_icon=image2;
				}
				else if(Constant.edge_type_is_pink_love){
					image2.setVisibility(View.GONE);
					image1.setVisibility(View.GONE);
					image3.setVisibility(View.VISIBLE);
					trigger_icon=image3;
				}
				else{
					image2.setVisibility(View.GONE);
					image1.setVisibility(View.VISIBLE);
					image3.setVisibility(View.GONE);
					trigger_icon=image1;
				}
			}
			if(before_is_gone){
				hideImageButtonView(1000);
			}
		}else{
			trigger_layout.setVisibility(View.GONE);
		}
		fixLayoutParams(trigger_layout_layoutParams);
		// WindowManager.addView must not be called twice for the same view; trigger_added sends
		// every later call to updateViewLayout instead.
		if(trigger_added){
			mWindowManager.updateViewLayout(trigger_layout,
					trigger_layout_layoutParams);
		}else{
			mWindowManager.addView(trigger_layout,
					trigger_layout_layoutParams);
			trigger_added=true;
			// On first attach, the handle is pushed to the saved side; an x of screenWidth is
			// clamped by fixLayoutParams to screenWidth - mIconWidth.
			if(Constant.right){
				trigger_layout_layoutParams.x=com.smart.my3dlauncher6.util.Constant.screenWidth;
				fixLayoutParams(trigger_layout_layoutParams);
				mWindowManager.updateViewLayout(trigger_layout,
						trigger_layout_layoutParams);
			}
			else{
				trigger_layout_layoutParams.x=0;
				fixLayoutParams(trigger_layout_layoutParams);
				mWindowManager.updateViewLayout(trigger_layout,
						trigger_layout_layoutParams);
			}
		}
	}

	/**
	 * Builds the handle window and its touch behaviour, while a separate thread inflates the
	 * rocket and wave views.
	 */
	private void createFloatView() {
		// The side layout is chosen only here; when the handle later docks on the other side it is
		// repositioned and restyled, not re-inflated.
		if(Constant.right){
			// activity_main is the launcher's own screen: the right-hand handle has its own layout.
			trigger_layout=LayoutInflater.from(this).inflate(R.layout.activity_main_right, null);
		}
        else{
        	trigger_layout=LayoutInflater.from(this).inflate(R.layout.activity_main_left, null);
        }

        mIconWidth = trigger_layout.getWidth();
        mIconHeight = trigger_layout.getHeight();
        
        Constant.edge_type_is_circle=preferences.getBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
		Constant.edge_type_is_pink_love=preferences.getBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
		ImageView image1=(ImageView) trigger_layout.findViewById(R.id.imageView1);
		ImageView image2=(ImageView) trigger_layout.findViewById(R.id.imageView2);
		ImageView image3=(ImageView) trigger_layout.findViewById(R.id.imageView3);
		if(image1!=null&&image2!=null&&image3!=null){

			if(Constant.edge_type_is_circle){
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.VISIBLE);
				image3.setVisibility(View.GONE);
				trigger_icon=image2;
			}
			else if(Constant.edge_type_is_pink_love){
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.GONE);
				image3.setVisibility(View.VISIBLE);
				trigger_icon=image3;
			}
			else{
				image2.setVisibility(View.GONE);
				image1.setVisibility(View.VISIBLE);
				image3.setVisibility(View.GONE);
				trigger_icon=image1;
			}
		}

		// image3 gets the user-picked icon from IconSettingActivity.float_res, indexed by
		// select_which_edge_icon.
		if(image3!=null){
			Constant.select_which_edge_icon=preferences.getInt("select_which_edge_icon", Constant.select_which_edge_icon);
			mPinkDrawable=getResources().getDrawable(IconSettingActivity.float_res[Constant.select_which_edge_icon]);
			image3.setImageDrawable(mPinkDrawable);
		}
				
		Constant.color_edge_position=preferences.getInt("color_edge_position", Constant.color_edge_position);
		Constant.color_edge_position_for_edge=preferences.getInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
		if(image1!=null&&image2!=null){
			Drawable drawable_color=null;
			// Colour position 6 gets no generated colour layer, and the circle frame drawable is
			// used alone. Any other position draws a coloured badge sized from
			// people_comm_tool_container_size and stacks the frame on top of it with a
			// LayerDrawable.
			if(  Constant.color_edge_position!=6){
				drawable_color=setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,this,image2,"",getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
			}
			Resources r = getResources();
			Drawable[] layers=new Drawable[2];
			layers[0]=drawable_color;
			layers[1] = r.getDrawable(R.drawable.handler_circle_drawable_layer);		

			if(  Constant.color_edge_position!=6){
				mCircleDrawable=new LayerDrawable(layers);
			}else{
				mCircleDrawable=layers[1];
			}
			image2.setImageDrawable(mCircleDrawable);
			
			// This MULTIPLY tint is replaced below by a second call that also applies the alpha
			// mask.
			setColorTrigger(image1, Colors[Constant.color_edge_position_for_edge]);
			
			// For position 6 the bar uses the full layered drawable for its side; otherwise it
			// uses the colour-only variant, which the tint colours.
			if( Constant.color_edge_position_for_edge==6){
				if(Constant.right)
					image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer));
				else
					image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_left));
			}else{
				if(Constant.right)
					image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_right));
				else
					image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_left));
			}
			
			Constant.size_circle=preferences.getFloat("size_circle", Constant.size_circle);
			FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) image2.getLayoutParams();
			// size_circle and size_edge are stored in dp and converted here; size_edge sets only
			// the bar's height.
			lp.width = Constant.dip2px(this,Constant.size_circle);
			lp.height = Constant.dip2px(this,Constant.size_circle);
			image2.setLayoutParams(lp);
			
			Constant.size_edge=preferences.getFloat("size_edge", Constant.size_edge);
			FrameLayout.LayoutParams lp1=(FrameLayout.LayoutParams) image1.getLayoutParams();
			lp1.height = Constant.dip2px(this,Constant.size_edge);
			image1.setLayoutParams(lp1);
									
			Constant.alpha_edge=preferences.getInt("alpha_edge", Constant.alpha_edge);
			// AND-ing with (alpha<<24)|0xffffff swaps the palette's 0xFF alpha byte for alpha_edge
			// and keeps the RGB; for example, alpha_edge 100 gives the mask 0x64FFFFFF, so the
			// tint's alpha byte becomes 0x64.
			setColorTrigger(image1,Colors[Constant.color_edge_position_for_edge]&(  ((Constant.alpha_edge<<24)|0xffffff)));
			setAlphaTrigger(image2, Constant.alpha_edge);
		}
		
		if(Build.VERSION.SDK_INT>=19)
		{
			trigger_layout_layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, 
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}else{
			trigger_layout_layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, 
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
		}
		if(Constant.right)
			trigger_layout_layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        else
        	trigger_layout_layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		Log.i("0401", "trigger_layout.getWidth() "+trigger_layout.getWidth());	
        // Starting placement until refresh() runs: 40 px inside the right edge or at x 0,
        // vertically centred.
        if(Constant.right)
			trigger_layout_layoutParams.x = com.smart.my3dlauncher6.util.Constant.screenWidth-40;
        else
        	trigger_layout_layoutParams.x = 0;
        trigger_layout_layoutParams.y =  (com.smart.my3dlauncher6.util.Constant.screenHeight/2);
        // Resource loading and inflation run on a new thread. The touch listener, launch code and
        // call code dereference these views, so they can be used only after this thread has
        // finished.
        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                cleanDialog = new CleanDialog(EdgePeopleService.this);
	                
	                mFLoatRocketDrabable = (AnimationDrawable) getResources().getDrawable(R.drawable.float_rocket);
	        		
	        		mRocketContent = View.inflate(EdgePeopleService.this,
	        				R.layout.float_rocket_layout, null);
	        		mRocketPad = mRocketContent.findViewById(R.id.rocket_pad);
	        		mRocketFire = (ImageView) mRocketContent.findViewById(R.id.rocket_fire);
	        		mFireDrawable = (AnimationDrawable) mRocketFire.getDrawable();
	        		mSmokePad = mRocketContent.findViewById(R.id.desktop_smoke_m);
	        	    mSmoketop = mRocketContent.findViewById(R.id.desktop_smoke_t);
	        		mBottomRocket = mRocketContent.findViewById(R.id.rocket_bottom);
	                mRingContext = View.inflate(EdgePeopleService.this, R.layout.ring_context_layout, null);
	                mRingContextRight = View.inflate(EdgePeopleService.this, R.layout.ring_context_layout_right, null); 
	                mRingContextLeft = View.inflate(EdgePeopleService.this, R.layout.ring_context_layout_left, null); 
	                ((DynamicWave)mRingContext.findViewById(R.id.wave)).type=0;
	            	((DynamicWave)mRingContextRight.findViewById(R.id.wave)).type=1;
	            	((DynamicWave)mRingContextLeft.findViewById(R.id.wave)).type=2;

	                // The status bar height is the top of the handle root's visible display frame;
	                // a top of 0 falls back to the 30 dp mFixYHeight.
	                View rootView = trigger_layout.getRootView();
	                Rect r = new Rect();
	                rootView.getWindowVisibleDisplayFrame(r);
	                mStatusBarHeight = r.top;
	                mStatusBarHeight = (mStatusBarHeight == 0) ? mFixYHeight : mStatusBarHeight;

				
			}
	   }).start();
		
				
		// Tells three gestures apart: a press that becomes a drag (the handle follows the finger
		// and may launch the rocket), a horizontal swipe away from the edge, and a short tap. Both
		// the swipe and the tap open EdgeActivity.
		trigger_layout.setOnTouchListener(new View.OnTouchListener() {
			// down_point holds view-relative and down_raw_point screen coordinates of ACTION_DOWN;
			// the gesture tests use the raw ones.
			float[] down_point={0,0};
			float[] down_raw_point={0,0};
			float time_down=0;
			float distance_y=0;
			float distance_x=0;
			boolean drag=false;
			boolean touch=false;
			// enter_edge records that EdgeActivity was already started in this gesture, so later
			// move events do not start it again.
			boolean enter_edge=false;

			private final Handler mHandler = new Handler();
			// 按住150ms内几乎未移动，则进入拖拽模式
			private final Runnable mCheckIfIsDrag = new Runnable() {
				@Override
				public void run() {
					// Runs 150 ms after ACTION_DOWN: if the finger is still down and has travelled
					// no more than 10% of the screen height, the gesture becomes a drag; on a 1920
					// px screen, up to 192 px of vertical travel still counts.
					if(!drag&&touch&&distance_y<= 0.1f* com.smart.my3dlauncher6.util.Constant.screenHeight){
						drag=true;
					}
				}
			};
			
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	
	        	Log.i("anr", "edge onTouch begin");      	
		        final int eventaction = event.getAction();
		        float rawX = event.getRawX();
				float rawY = event.getRawY();
				switch(eventaction){
				 case MotionEvent.ACTION_DOWN:
					 touch=true;
					 drag=false;
					down_point[0] = event.getX();
				    down_point[1] = event.getY();
				    down_raw_point[0] = event.getRawX();
				    down_raw_point[1] = event.getRawY();
				    time_down=System.currentTimeMillis();
				    // Removing any pending check first keeps a single timer per gesture.
				    mHandler.removeCallbacks(mCheckIfIsDrag);
	                mHandler.postDelayed(mCheckIfIsDrag, 150);
				    // Saves where the handle was at touch-down; after a rocket launch it returns
				    // there.
				    editor.putInt("down_location_x", trigger_layout_layoutParams.x);
					editor.putInt("down_location_y", trigger_layout_layoutParams.y);
					editor.commit();
					enter_edge=false;
					// Brings the handle up to full alpha while it is touched.
					showImageButtonView();
					break;
					
				case MotionEvent.ACTION_UP:
					touch=false;
					if (mVibrator != null) {
						mVibrator.cancel();
					}
					// Release after a drag: move to the finger one last time, then launch the
					// rocket if it was dropped in the bottom launch area, or slide to the nearer
					// side.
					if(!enter_edge&&drag){
						moveIconContent(rawX,rawY);
					
						if(Constant.rocket_is_open_or_not) {
							if(isInLaunchSpace(event)) {
								//隐藏边缘手势,并且执行发射火箭函数
								is_need_hide_trigger=true;
								update();
								handleLaunchRocket();
							}else {
								// The rocket overlay was attached during the move; it is removed
								// before docking so the full-screen window does not stay behind.
								if (mIsRocketContentAdded) {
									mWindowManager.removeView(mRocketContent);
									mIsRocketContentAdded = false;
								}
								handleActionUpNotLaunch(trigger_layout, rawX,com.smart.my3dlauncher6.util.Constant.screenWidth);
							}
						}else {
							handleActionUpNotLaunch(trigger_layout, rawX,com.smart.my3dlauncher6.util.Constant.screenWidth);
						}
						
					}else if(!drag){
						float distance = Math.abs(event.getRawY() - down_raw_point[1]);
						float time=(float) (System.currentTimeMillis()-time_down);
						if (distance < 100) {
							if(time<3000){
								if(!Constant.isScreenLocked(EdgePeopleService.this)){
									// A tap starts EdgeActivity only if a swipe in the same
									// gesture has not already done so; otherwise it resets
									// enter_edge.
									if(!enter_edge){
										enter_edge=true;
										Intent intent = new Intent(EdgePeopleService.this, EdgeActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										EdgePeopleService.this.startActivity(intent);
									}
									else{
										enter_edge=false;
									}
								}
							}
							else{
								hideImageButtonView();
							}
						}else{
							hideImageButtonView();
						}
					}
					
					// drag is reset on every release, so the next gesture starts as a non-drag
					// until the 150 ms check runs.
					drag=false;
					break;
				case MotionEvent.ACTION_MOVE:  
					touch=true;
					distance_y=Math.abs(event.getRawY() - down_raw_point[1]);
					distance_x=Math.abs(event.getRawX() - down_raw_point[0]);
					
					// During a drag the handle follows the finger. With the rocket feature on, the
					// first move swaps the icon for the rocket animation and attaches the
					// full-screen rocket overlay.
					if(!enter_edge&&drag){
						moveIconContent_move(rawX, rawY);
							
						if(Constant.rocket_is_open_or_not) {
							if(!mIsRocketContentAdded){
							// WRAP_CONTENT lets the icon take the rocket drawable's own size;
							// handleActionUpNotLaunch restores the dp sizes after docking.
							FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) trigger_icon.getLayoutParams();
							lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
							lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
							trigger_icon.setLayoutParams(lp);
							
								trigger_icon.setImageDrawable(mFLoatRocketDrabable);
								trigger_icon.setBackgroundDrawable(null);
								// An opaque white MULTIPLY filter leaves the rocket frames at
								// their drawn colours and full opacity.
								setColorTrigger(trigger_icon, false);
								setAlphaTrigger(trigger_icon, 255);
								// Calling stop() before start() restarts the AnimationDrawable
								// from its first frame.
								mFLoatRocketDrabable.stop();
								mFLoatRocketDrabable.start();
							mSmokePad.setVisibility(View.INVISIBLE);
							mSmoketop.setVisibility(View.INVISIBLE);
							mRocketPad.setVisibility(View.VISIBLE);
			        		mRocketFire.setVisibility(View.VISIBLE);
			        		DynamicWave view_down=(DynamicWave) mRingContext.findViewById(R.id.wave);
			            	view_down.type=0;
			        	    view_down.re();          	
							mWindowManager.addView(mRocketContent, mRocketLayoutParams);
							mIsRocketContentAdded = true;
							mFireDrawable.stop();
							mFireDrawable.start();
							}
							
							// Vibrates in a loop while the finger is over the launch area and
							// stops as soon as it leaves.
							handleMoveVibrate(event);
						}
					}else{
						// Not dragging: horizontal travel beyond 10% of the screen width within 3
						// s of touch-down opens EdgeActivity; on a 1080 px wide screen that is 108
						// px.
						float distance = Math.abs(event.getRawX() - down_raw_point[0]);
						float time=(float) (System.currentTimeMillis()-time_down);
						if (distance > 0.10* com.smart.my3dlauncher6.util.Constant.screenWidth&&time<3000) {
							if(!Constant.isScreenLocked(EdgePeopleService.this)){
								if(!enter_edge){
									enter_edge=true;
									Intent intent = new Intent(EdgePeopleService.this, EdgeActivity.class);
					                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					                EdgePeopleService.this.startActivity(intent);
								}
							}
						}
					}

					break;
				 }
			
				// Every touch event posts a refresh, so visibility and the saved y follow the
				// gesture.
				update();
		        return false;

	        }
	    });
		update();
	}


	@Override
	public void onDestroy() {
		// Broadcasts com.example.service_destory only when support_3d_contact is off, then stops
		// the receiver and the phone listener before detaching the handle.
		Log.i("0719", "edge people service on destroy 111");
		Constant.support_3d_contact = preferences.getBoolean(
				"support_3d_contact", Constant.support_3d_contact);
		if (!Constant.support_3d_contact) {

			Intent i1 = new Intent("com.example.service_destory");
			sendBroadcast(i1);

		}
		unregisterWallpaperReceivers();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(ring_listener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
		removeView();

		Log.i("0719", "edge people service on destroy 222");
	}

	/**
	 * Detaches only the handle window and blocks further refresh posts; the call and rocket
	 * overlays are removed by their own code paths.
	 */
	public void removeView(){
		update = false;
		if(trigger_added)
		{
			trigger_layout.setVisibility(View.GONE);
			mWindowManager.removeView(trigger_layout);
			trigger_added=false;
		}
		
	}
	
	/**
	 * Calls refresh() on the looper it was built with; the no-argument constructor used in
	 * onCreate binds it to the thread that created the service.
	 */
	class HandlerUI extends Handler {
		
		public HandlerUI() {
			super();
		}
		
		public HandlerUI(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) { 
			case UPDATE_PIC:
				refresh();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * Applies the fade level mAlpha to whichever icon is visible. The bar gets its palette tint
	 * with mAlpha as the alpha byte, the circle and pink icons get a white MULTIPLY filter with
	 * that alpha, and the whole layout gets the alpha too. mHandlerChangeAlpha calls it on every
	 * fade step.
	 */
	private synchronized void update_edge_alpha(){
		synchronized (trigger_layout) {
			if(trigger_layout!=null){
				ImageView image1=(ImageView) trigger_layout.findViewById(R.id.imageView1);
				ImageView image2=(ImageView) trigger_layout.findViewById(R.id.imageView2);
				ImageView image3=(ImageView) trigger_layout.findViewById(R.id.imageView3);
				if(image1!=null&&image1.getVisibility()==View.VISIBLE)
					setColorTrigger(image1, Colors[Constant.color_edge_position_for_edge]&(  ((mAlpha<<24)|0xffffff)));
				if(image2!=null&&image2.getVisibility()==View.VISIBLE)
					setAlphaTrigger(image2, mAlpha);
				if(image3!=null&&image3.getVisibility()==View.VISIBLE)
					setAlphaTrigger(image3, mAlpha);
				if(Build.VERSION.SDK_INT>=11)
					trigger_layout.setAlpha(mAlpha);
				else
					ViewHelper.setAlpha(trigger_layout, mAlpha/255F);
				trigger_layout.invalidate();
			}
		}
		
	}
	
	/**
	 * Re-applies icon style, side position, drawables, sizes and tint after the settings screen
	 * broadcasts an icon or colour change; the arguments pick the style, and everything else is
	 * re-read from preferences.
	 */
	void change_edge_icon(boolean edge_type_is_circle,boolean edge_type_is_pink_love){
		if(trigger_layout!=null){
			ImageView image1=(ImageView) trigger_layout.findViewById(R.id.imageView1);
			ImageView image2=(ImageView) trigger_layout.findViewById(R.id.imageView2);
			ImageView image3=(ImageView) trigger_layout.findViewById(R.id.imageView3);
			Constant.color_edge_position=preferences.getInt("color_edge_position", Constant.color_edge_position);
			Constant.color_edge_position_for_edge=preferences.getInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
			Constant.color_edge_position_for_pink=preferences.getInt("color_edge_position_for_pink", Constant.color_edge_position_for_pink);

			if(image1!=null&&image2!=null&&image3!=null){

				if(edge_type_is_circle){
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.GONE);
					trigger_icon=image2;
				}
				else if(edge_type_is_pink_love){
					image2.setVisibility(View.GONE);
					image1.setVisibility(View.GONE);
					image3.setVisibility(View.VISIBLE);
					trigger_icon=image3;
				}
				else{
					image2.setVisibility(View.GONE);
					image1.setVisibility(View.VISIBLE);
					image3.setVisibility(View.GONE);
					trigger_icon=image1;
				}
				if(Constant.right){
					trigger_layout_layoutParams.x=com.smart.my3dlauncher6.util.Constant.screenWidth;
					fixLayoutParams(trigger_layout_layoutParams);
					mWindowManager.updateViewLayout(trigger_layout,
							trigger_layout_layoutParams);
				}
				else{
					trigger_layout_layoutParams.x=0;
					fixLayoutParams(trigger_layout_layoutParams);
					mWindowManager.updateViewLayout(trigger_layout,
							trigger_layout_layoutParams);
				}
				if( Constant.color_edge_position_for_edge==6){
					if(Constant.right)
						image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer));
					else
						image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_left));
				}else{
					if(Constant.right)
						image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_right));
					else
						image1.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_left));
				}
				FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) image2.getLayoutParams();
				Constant.size_circle=preferences.getFloat("size_circle", Constant.size_circle);
				lp.width = Constant.dip2px(this,Constant.size_circle);
				lp.height = Constant.dip2px(this,Constant.size_circle);
				image2.setLayoutParams(lp);
				// image3 receives image2's layout params object, so the pink icon gets the same dp
				// size as the circle.
				image3.setLayoutParams(lp);
				Constant.select_which_edge_icon=preferences.getInt("select_which_edge_icon", Constant.select_which_edge_icon);
				
				mPinkDrawable=getResources().getDrawable(IconSettingActivity.float_res[Constant.select_which_edge_icon]);
				
				image3.setImageDrawable(mPinkDrawable);
			
				Drawable drawable_color=null;
				if(Constant.color_edge_position!=6){
					drawable_color=setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,this,image2,"",getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
				}
				Resources r = getResources();
				Drawable[] layers=new Drawable[2];
				layers[0] = drawable_color;
				layers[1] = r.getDrawable(R.drawable.handler_circle_drawable_layer);		

				if(Constant.color_edge_position!=6){
					mCircleDrawable=new LayerDrawable(layers);
				}else{
					mCircleDrawable=layers[1];
				}
				image2.setImageDrawable(mCircleDrawable);
				Constant.size_edge=preferences.getFloat("size_edge", Constant.size_edge);
				FrameLayout.LayoutParams lp1=(FrameLayout.LayoutParams) image1.getLayoutParams();
				lp1.height = Constant.dip2px(this,Constant.size_edge);
				image1.setLayoutParams(lp1);
				
			}	
			
			if(image1!=null&&image2!=null){
				setColorTrigger(image1, Colors[Constant.color_edge_position_for_edge]);
			}
		}
	}

	/**
	 * @method:showImageButtonView
	 * @description:显示界面
	 */
	private void showImageButtonView() {
		// Both fade entry points do nothing unless feature_edge_icon_alpha_fade is on.
		if (!Constant.feature_edge_icon_alpha_fade) {
			return;
		}
		// 取消已经发送出来的隐藏图标的消息以及恢复透明度的消息
		if (mHandlerChangeAlpha.hasMessages(1)) {
			mHandlerChangeAlpha.removeMessages(1);
		}

		if (mHandlerChangeAlpha.hasMessages(0)) {
			mHandlerChangeAlpha.removeMessages(0);
		}
		// 此处立即显示图标
		isHide = false;
		// Message 1 (ALPHA_IN) raises mAlpha by 50 every 100 ms until it reaches 255, as long as
		// isHide stays false.
		mHandlerChangeAlpha.sendEmptyMessage(1);

	}

	/**
	 * @method:hideImageButtonView
	 * @description:隐藏按钮
	 */
	private void hideImageButtonView() {
		if (!Constant.feature_edge_icon_alpha_fade) {
			return;
		}
		// Clearing any pending fade-in and fade-out first means only the newest request drives
		// mAlpha.
		if (mHandlerChangeAlpha.hasMessages(1)) {
			mHandlerChangeAlpha.removeMessages(1);
		}
		if (mHandlerChangeAlpha.hasMessages(0)) {
			mHandlerChangeAlpha.removeMessages(0);
		}
		isHide = true;
		// 1秒之后，开始隐藏图标，ms为单位
		mHandlerChangeAlpha.sendEmptyMessageDelayed(0, 1000);

	}
	
	/**
	 * Same as hideImageButtonView() but with a chosen delay; refresh passes 1000 ms when the
	 * handle reappears.
	 */
	private void hideImageButtonView(int time) {
		if (!Constant.feature_edge_icon_alpha_fade) {
			return;
		}
		mHandlerChangeAlpha.removeMessages(1);
		mHandlerChangeAlpha.removeMessages(0);
		isHide = true;

		mHandlerChangeAlpha.sendEmptyMessageDelayed(0, time);
	}
	
	/**
	 * Sets an opaque white MULTIPLY filter whatever the flag, which leaves the image's colours as
	 * drawn.
	 */
	private static void  setColorTrigger(ImageView trigger,boolean transparent){
		if(transparent)
			trigger.setColorFilter(0xffffffff, PorterDuff.Mode.MULTIPLY);
		else
			trigger.setColorFilter(0xffffffff, PorterDuff.Mode.MULTIPLY);
	}
	
	/**
	 * MULTIPLY scales each channel of the drawable by the tint, so a white-based drawable takes on
	 * the tint colour and alpha.
	 */
	public static void setColorTrigger(ImageView trigger,int color){
		trigger.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
	
	/**
	 * Fades an icon without recolouring it: white RGB leaves the colours unchanged, while the
	 * alpha byte scales opacity (128 roughly halves it).
	 */
	public static void setAlphaTrigger(ImageView trigger,int alpha_edge){
		int c=Color.argb(alpha_edge, 255, 255, 255);
		trigger.setColorFilter(c, PorterDuff.Mode.MULTIPLY);
	}
	
	/**
	 * True from the start of a launch until mCheckIfIsBottomPreview runs 5 s later; while it is
	 * set, another launch neither reschedules the timer nor adds the ad again.
	 */
	boolean now_rockect=false;
	private final Handler mHandler = new Handler();
	/**
	 * Ends a launch round by broadcasting wave_preview_end, which this service's receiver handles
	 * by removing the wave bars and the ad window.
	 */
	private final Runnable mCheckIfIsBottomPreview = new Runnable() {
		@Override
		public void run() {
			if(now_rockect){
				Intent intent = new Intent("com.lanvolin.edge.wave_preview_end");
				sendBroadcast(intent);
				now_rockect=false;
			}
		}
	};
	/**
	 * Left wave overlay, inflated together with the other two in createFloatView.
	 */
	private View mRingContextLeft;
	/**
	 * Places the handle's top-left corner at the finger, turning raw screen Y into window Y by
	 * subtracting mStatusBarHeight, then clamps and saves y.
	 */
	private void moveIconContent(float x, float y) {
		trigger_layout_layoutParams.x=(int) x;
		trigger_layout_layoutParams.y=(int) y- mStatusBarHeight;
		fixLayoutParams(trigger_layout_layoutParams);
		synchronized (trigger_layout) {  
			mWindowManager.updateViewLayout(trigger_layout,
					trigger_layout_layoutParams);
		}
	}
	
	/**
	 * Move-event counterpart of moveIconContent, clamping through fixLayoutParams_move.
	 */
	private void moveIconContent_move(float x, float y) {
		trigger_layout_layoutParams.x=(int) x;
		trigger_layout_layoutParams.y=(int) y- mStatusBarHeight;
		fixLayoutParams_move(trigger_layout_layoutParams);
		synchronized (trigger_layout) {  
			mWindowManager.updateViewLayout(trigger_layout,
					trigger_layout_layoutParams);
		}
	}
	
	/**
     * 确认下位置正确
     * @param layoutParams
     */
	private void fixLayoutParams(WindowManager.LayoutParams layoutParams) {
        int x = layoutParams.x;
        int y = layoutParams.y;
        // fix param
        if (y > com.smart.my3dlauncher6.util.Constant.screenHeight) {
            //底部
            y = com.smart.my3dlauncher6.util.Constant.screenHeight;
        } else if (y < 0) {
            y = 0;
        }
        // x start
        if (x < 0) {
            x = 0;
        } else if (x > com.smart.my3dlauncher6.util.Constant.screenWidth - mIconWidth) {
            // x is kept within 0..screenWidth-mIconWidth, so asking for screenWidth docks the
            // handle at that right limit.
            x = com.smart.my3dlauncher6.util.Constant.screenWidth - mIconWidth;
        }
        // set param      
        layoutParams.x = x;
        layoutParams.y = y;
        // Every clamp also stores location_y, which is where refresh() and the next start put the
        // handle; a requested y of -20 is stored as 0.
        editor.putInt("location_y", layoutParams.y);
        editor.commit();
        
    }
	
	/**
	 * Applies the same clamping and saving as fixLayoutParams to positions produced while
	 * dragging.
	 */
	private void fixLayoutParams_move(WindowManager.LayoutParams layoutParams) {
        int x = layoutParams.x;
        int y = layoutParams.y;
        // fix param
        if (y > com.smart.my3dlauncher6.util.Constant.screenHeight) {
            //底部
            y = com.smart.my3dlauncher6.util.Constant.screenHeight;
        } else if (y < 0) {
            y = 0;
        }
        // x start
        if (x < 0) {
            x = 0;
        } else if (x > com.smart.my3dlauncher6.util.Constant.screenWidth - mIconWidth) {
            x = com.smart.my3dlauncher6.util.Constant.screenWidth - mIconWidth;
        }
        // set param
        layoutParams.x = x;
        layoutParams.y = y;
        editor.putInt("location_y", layoutParams.y);
        editor.commit();
    }
	
	/**
	 * Looks up Display.getRealMetrics by reflection and returns its heightPixels, the full display
	 * height in pixels; returns 0 if the lookup or the call throws.
	 */
	private int getDpi() {  
	    int dpi = 0;  
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
	    DisplayMetrics dm = new DisplayMetrics();  
	    try {  
	        @SuppressWarnings("rawtypes")  
	        Class c = Class.forName("android.view.Display");  
	        @SuppressWarnings("unchecked")  
	        Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);  
	        method.invoke(display, dm);  
	        dpi = dm.heightPixels;
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    return dpi;  
	} 
	   
	/**
	 * Draws a round badge at four times size: a coloured disc from Colors[position], a white inner
	 * disc, centred text and, if the flag is set, the taskmanager_water_top image stretched over
	 * it. A positive size sets both sides; otherwise the view's current size is used. Returns null
	 * when targetView is null or the size is not positive. Example: size 50 gives a 200x200
	 * bitmap, outer radius 100, inner radius 79.2 and 100 px text.
	 */
	public static Drawable setTextToImageViewBackgroundForEdge(boolean shuijing,int position,Context context,ImageView targetView, String text,int size) {
		BitmapDrawable drawable = null;
		if (targetView != null) {

			// FIT_XY makes the square badge fill the target view, which is changed here as a side
			// effect.
			targetView.setScaleType(ImageView.ScaleType.FIT_XY);
			float viewWidth=0;
			if(size<=0)
				viewWidth = (float) ((float) targetView.getWidth()*4);
			else
				viewWidth = (float) ((float) size*4);
			float viewHeight=0;
			if(size<=0)
				viewHeight = (float) ((float) targetView.getHeight()*4);
			else
				viewHeight = (float) ((float) size*4);

			float textSize=0;
			 // The text size is half of the larger bitmap side.
			 if(viewWidth>=viewHeight)
				 textSize=viewWidth*0.5f;
			else 
				textSize=viewHeight*0.5f;
			Log.i("0227", "viewWidth "+viewWidth+" viewHeight "+viewHeight);
			if (viewWidth <= 0 || viewHeight <= 0 )
				return drawable;
			Bitmap textBitmap = Bitmap.createBitmap((int) viewWidth,(int) viewHeight, Bitmap.Config.ARGB_8888);
			textBitmap.eraseColor(Color.TRANSPARENT);
			Canvas canvas = new Canvas(textBitmap);
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(Colors[position]);
			canvas.drawCircle(viewWidth/2,viewHeight/2, viewWidth/2, p);
			p.setColor(0xffffffff);
			canvas.drawCircle(viewWidth/2,viewHeight/2, viewWidth*0.396f, p);
			Paint textPaint = new Paint();
			textPaint.setTextSize(textSize);
			textPaint.setAntiAlias(true);
			textPaint.setColor(0xffffffff);		
			textPaint.setTextAlign(Paint.Align.CENTER);
			float xPos = (canvas.getWidth() / 2f);
			// Subtracting half of (descent + ascent) moves the baseline so the text's box is
			// centred vertically on the canvas.
			float yPos = (canvas.getHeight() / 2f)- ((textPaint.descent() + textPaint.ascent()) / 2);
			canvas.drawText(text, xPos, yPos, textPaint);
			
			if(shuijing){
				Bitmap shuijingqiu=Constant.readBitMap(context.getResources(), R.drawable.taskmanager_water_top);
				// The source rect takes the top-left 200x200 pixels of the overlay image and
				// scales them to the whole canvas; the overlay is recycled once drawn.
				canvas.drawBitmap(shuijingqiu, new Rect(0,0,200,200), new RectF(0,0,viewWidth,viewHeight), textPaint);
				shuijingqiu.recycle();
			}
			
			// A mutable copy goes into the returned drawable, so the working bitmap can be
			// recycled right away.
			drawable = new BitmapDrawable(textBitmap.copy(Bitmap.Config.ARGB_8888, true));
			textBitmap.recycle();
		}
		return drawable;
	}

	/**
	 * Message codes for mHandlerChangeAlpha; the show and hide methods send the matching literals
	 * 1 and 0.
	 */
	private static final int ALPHA_IN=1,ALPHA_OUT=0;
	/**
	 * Current fade level (0..255) that update_edge_alpha applies; it starts at 100.
	 */
	private  int mAlpha=100;
	/**
	 * Direction of the fade: each step reschedules itself only while the direction still matches,
	 * so switching direction stops the other loop.
	 */
	private boolean isHide=false;
	private Handler mHandlerChangeAlpha = new Handler() {
		// 子类必须重写此方法,接受数据
		@Override
		public void handleMessage(Message msg) {
			// Fade-in adds 50 every 100 ms, capped at 255; from 100 it goes 150, 200, 250, 255 in
			// four steps.
			if (msg.what == ALPHA_IN&&mAlpha<255) {
				mAlpha+=50;
				if(mAlpha>255) mAlpha=255;
				update_edge_alpha();
				if(!isHide&&mAlpha<255)
					mHandlerChangeAlpha.sendEmptyMessageDelayed(ALPHA_IN, 100);
			} else if(msg.what == ALPHA_OUT&&mAlpha>Constant.alpha_edge ){
				Log.i("0530", "hide "+mAlpha);
				// Fade-out subtracts 10 every 20 ms, down to alpha_edge; from 255 to 100 takes 16
				// steps, the last one clamped from 95 to 100.
				mAlpha-=10;
				if(mAlpha<Constant.alpha_edge) mAlpha=Constant.alpha_edge;
				update_edge_alpha();
				if(isHide&&mAlpha>Constant.alpha_edge)
					mHandlerChangeAlpha.sendEmptyMessageDelayed(ALPHA_OUT, 20);
			}
		};
	};
	
	/**
	 * Plays the launch sequence. The smoke pad fades in; the rocket then flies up one screen
	 * height over 1 s while the top smoke grows for 700 ms. When that smoke starts, KillTask is
	 * queued and the rocket sound may play. When it ends, the smoke fades out, the overlay is
	 * removed, and the handle returns to where the drag began and docks.
	 */
	private void handleLaunchRocket(){
		// Only the first launch of a round schedules the 5 s end broadcast and tries to add the
		// ad.
		if(!now_rockect){
			now_rockect=true;
			mHandler.removeCallbacks(mCheckIfIsBottomPreview);
			mHandler.postDelayed(mCheckIfIsBottomPreview, 5000); 
			Constant.have_buy_static=preferences.getBoolean("have_buy_static", Constant.have_buy_static);
			addAdView();
		}
		
		// The pad and flame are hidden at once, so only the smoke and the flying rocket are seen.
		mRocketPad.setVisibility(View.INVISIBLE);
		mRocketFire.setVisibility(View.INVISIBLE);
		Animation alphaIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_in);
		alphaIn.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				mBottomRocket.setVisibility(View.VISIBLE);
				ObjectAnimator transY = ObjectAnimator.ofFloat(
						mBottomRocket, "translationY", 
						0, -com.smart.my3dlauncher6.util.Constant.screenHeight);
				transY.setDuration(1000);
				transY.setInterpolator(new DecelerateInterpolator());
				
				ObjectAnimator smokeTopAnim = ObjectAnimator.ofFloat(
						mSmoketop, "scaleY", 0, 1);
				// With the pivot at the bottom centre, the top smoke grows upward from its base;
				// the pivot uses the measured size, so the view must already have been laid out.
				ViewHelper.setPivotX(mSmoketop, mSmoketop.getMeasuredWidth() * 0.5f);
				ViewHelper.setPivotY(mSmoketop, mSmoketop.getMeasuredHeight());
				smokeTopAnim.setDuration(700);
				ObjectAnimator smokeAlphaAnim = ObjectAnimator.ofFloat(
						mSmoketop, "alpha", 0, 1);
				
				smokeTopAnim.setInterpolator(new DecelerateInterpolator());
				smokeTopAnim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						mSmoketop.setVisibility(View.VISIBLE);
						// The memory cleanup runs on AnalysisPoolManager's pool, and its result
						// reaches cleanDialog through mHandler2.
						KillTask task=new KillTask();
						AnalysisPoolManager.getInstance().addTask(task);
						if(Constant.have_yinxiao)
							EdgePeopleService.this.playSound(1, 0);
					}

					@Override
					public void onAnimationEnd(final Animator animation) {
						Animation alphaOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_out);
						alphaOut.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								mSmoketop.setVisibility(View.INVISIBLE);
								mRocketPad.setVisibility(View.INVISIBLE);
								mRocketFire.setVisibility(View.INVISIBLE);
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								if(mIsRocketContentAdded){
									Log.i("0331", " mWindowManager.removeView(mRocketContent);");
									mWindowManager.removeView(mRocketContent);
									mIsRocketContentAdded = false;
								}
								mSmokePad.setVisibility(View.INVISIBLE);
								mSmoketop.setVisibility(View.INVISIBLE); 
								mRocketPad.setVisibility(View.INVISIBLE);
			        		    mRocketFire.setVisibility(View.INVISIBLE);
							}
						});
						mSmokePad.startAnimation(alphaOut);
						// Restores the position saved on ACTION_DOWN; the defaults are the right
						// edge at mid-height.
						int location_x=preferences.getInt("down_location_x", com.smart.my3dlauncher6.util.Constant.screenWidth);
						int location_y=preferences.getInt("down_location_y", com.smart.my3dlauncher6.util.Constant.screenHeight/2); 
						trigger_layout_layoutParams.y=location_y;
						// Un-hiding and posting update() lets refresh show the handle again at the
						// restored y.
						is_need_hide_trigger=false;
						update();
						// Passing location_x as down_x makes the side follow where the drag
						// started, while the slide starts from the current x.
						handleActionUpNotLaunch(trigger_layout, location_x,trigger_layout_layoutParams.x,com.smart.my3dlauncher6.util.Constant.screenWidth);
						
					}
				});
				 
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(transY, smokeTopAnim, smokeAlphaAnim);
				animatorSet.start();
			}
		});
		mSmokePad.setVisibility(View.VISIBLE);
		mSmokePad.startAnimation(alphaIn);
		
	}
	
	private void handleMoveVibrate(MotionEvent event) {
		if (isInLaunchSpace(event)) {
			mVibrator.vibrate(VIBRATOR_PATTERN, 0);
		}else {           
			if (mVibrator != null) {
				mVibrator.cancel();
			}
		}
	}
	
	/**
	 * Overload for an ordinary release: -999 means no touch-down x is given, so rawX alone picks
	 * the side.
	 */
	private void handleActionUpNotLaunch(View view, float rawX,int totalWidth) {
		handleActionUpNotLaunch(view,-999,rawX,totalWidth);
	}
	  
	/**
	 * Picks the nearer edge from down_x, or from rawX when down_x is -999, stores it in
	 * Constant.right, then animates x from rawX to that edge over 600 ms. Example: with width
	 * 1080, rawX 400 is left of 540, so the handle slides to x 0 and right becomes false.
	 */
	private void handleActionUpNotLaunch(View view,int down_x, float rawX,int totalWidth) {
		float toX ;
		if(down_x==-999){
			if (rawX < totalWidth * 0.5f) {
				toX = 0;
				Constant.right=false;
			}else {
				toX = totalWidth;
				Constant.right=true;
			}
		}else{
			if (down_x < totalWidth * 0.5f) {
				toX = 0;
				Constant.right=false;
			}else {
				toX = totalWidth;
				Constant.right=true;
			}
		}
		
		ValueAnimator mSlideToBoundaryAnim = ValueAnimator
				.ofFloat(rawX,toX);
		mSlideToBoundaryAnim.setDuration(SLIDE_TO_BOUNDARY_TIME);
		mSlideToBoundaryAnim.setInterpolator(new DecelerateInterpolator());
		mSlideToBoundaryAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						// Every frame goes through fixLayoutParams, so the target x of totalWidth
						// stops at screenWidth - mIconWidth.
						float currentValue = (Float) valueAnimator.getAnimatedValue();
						trigger_layout_layoutParams.x = (int) currentValue;
						fixLayoutParams(trigger_layout_layoutParams);
						mWindowManager.updateViewLayout(trigger_layout,
								trigger_layout_layoutParams);
						
					}
				});
		mSlideToBoundaryAnim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Saves the chosen side, snaps exactly onto it, then restyles the icon for
						// that side, because the bar drawable and its margin differ between left
						// and right.
						editor.putBoolean("right", Constant.right);
						editor.commit();
						if(Constant.right){
							trigger_layout_layoutParams.x=com.smart.my3dlauncher6.util.Constant.screenWidth;
							fixLayoutParams(trigger_layout_layoutParams);
							mWindowManager.updateViewLayout(trigger_layout,
									trigger_layout_layoutParams);
							}
						else{
							trigger_layout_layoutParams.x=0;
							fixLayoutParams(trigger_layout_layoutParams);
							mWindowManager.updateViewLayout(trigger_layout,
									trigger_layout_layoutParams);
						}

						Constant.edge_type_is_circle=preferences.getBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
						Constant.edge_type_is_pink_love=preferences.getBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
						// Bar style: height from size_edge, a FIX_Y_HEIGHT dp margin on the side
						// away from the edge, and the side-specific drawable.
						if(!Constant.edge_type_is_circle&&!Constant.edge_type_is_pink_love){
							Constant.size_edge=preferences.getFloat("size_edge", Constant.size_edge);
							if(trigger_icon!=null)
							{
								FrameLayout.LayoutParams lp1=(FrameLayout.LayoutParams) trigger_icon.getLayoutParams();
								lp1.height = Constant.dip2px(EdgePeopleService.this,Constant.size_edge);
								int margin_15=Constant.dip2px(EdgePeopleService.this,FIX_Y_HEIGHT);
								if(Constant.right){
									lp1.setMargins(margin_15, 0, 0, 0);
								}
								else{
									lp1.setMargins(0, 0, margin_15, 0);
								}
								trigger_icon.setLayoutParams(lp1);
								
								if( Constant.color_edge_position_for_edge==6){
									if(Constant.right)
										trigger_icon.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer));
									else
										trigger_icon.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_left));
								}else{
									if(Constant.right)
										trigger_icon.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_right));
									else
										trigger_icon.setImageDrawable(getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_left));
								}
								
							}
						}
						else{
							// The pink style gets back its dp size and chosen image; the circle
							// style gets its size and a rebuilt colour badge. Either way, the
							// rocket drawable set during the drag is replaced.
							if(Constant.edge_type_is_pink_love){
								Constant.size_circle=preferences.getFloat("size_circle", Constant.size_circle);
								FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) trigger_icon.getLayoutParams();
								lp.width = Constant.dip2px(EdgePeopleService.this,Constant.size_circle);
								lp.height = Constant.dip2px(EdgePeopleService.this,Constant.size_circle);
								trigger_icon.setLayoutParams(lp);
								Constant.select_which_edge_icon=preferences.getInt("select_which_edge_icon", Constant.select_which_edge_icon);
								mPinkDrawable=getResources().getDrawable(IconSettingActivity.float_res[Constant.select_which_edge_icon]);
								trigger_icon.setImageDrawable(mPinkDrawable);
							}else
							{
								Constant.size_circle=preferences.getFloat("size_circle", Constant.size_circle);
								FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) trigger_icon.getLayoutParams();
								lp.width = Constant.dip2px(EdgePeopleService.this,Constant.size_circle);
								lp.height = Constant.dip2px(EdgePeopleService.this,Constant.size_circle);
								trigger_icon.setLayoutParams(lp);
								
								Drawable drawable_color=null;
								if(  Constant.color_edge_position!=6){
									drawable_color=setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,EdgePeopleService.this,trigger_icon,"",getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
								}
								Resources r = getResources();
								Drawable[] layers=new Drawable[2];
								layers[0] =drawable_color;
								layers[1] = r.getDrawable(R.drawable.handler_circle_drawable_layer);		

								if(  Constant.color_edge_position!=6){
									mCircleDrawable=new LayerDrawable(layers);
								}else{
									mCircleDrawable=layers[1];
								}
								trigger_icon.setImageDrawable(mCircleDrawable);
							}
						}
						Constant.color_edge_position=preferences.getInt("color_edge_position", Constant.color_edge_position);
						Constant.color_edge_position_for_edge=preferences.getInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
						
						ImageView image1=(ImageView) trigger_layout.findViewById(R.id.imageView1);
						ImageView image2=(ImageView) trigger_layout.findViewById(R.id.imageView2);
						if(image1!=null&&image2!=null){
					    	setColorTrigger(image1, Colors[Constant.color_edge_position_for_edge]);
					    	Constant.alpha_edge=preferences.getInt("alpha_edge", Constant.alpha_edge);
					    	// Once docking finishes, the fade back to the resting alpha starts.
					    	hideImageButtonView();
						}
					}
				});
		mSlideToBoundaryAnim.start();
		
	}

	/**
	 * The launch area is a mVirbrateWidth-wide strip, centred horizontally, whose top sits
	 * mVirbrateHeight plus the status bar height above the bottom of the screen. Example: a
	 * 1080x1920 screen, an 840x540 px area and a 72 px status bar give launchHeight 1308 and x
	 * from 120 to 960, so a touch at (500, 1500) is inside.
	 */
	boolean isInLaunchSpace(MotionEvent event) {
		int launchHeight = com.smart.my3dlauncher6.util.Constant.screenHeight - mVirbrateHeight - mStatusBarHeight;
		int minLaunchWidth = (com.smart.my3dlauncher6.util.Constant.screenWidth - mVirbrateWidth)/2;
		int maxLaunchWidth = minLaunchWidth + mVirbrateWidth;
		
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		return rawY >= launchHeight
				&& (rawX >= minLaunchWidth && rawX <= maxLaunchWidth);
	}

	/**
	 * Does nothing when ads are off or today's click count is over the limit. Otherwise it
	 * inflates the ad view and loads the ad the first time, then attaches the window unless it is
	 * already attached or have_buy_static is set; gold_2 is fetched at that point.
	 */
	public void addAdView() {
		if (!Constant.support_adv||Constant.today_adv_click_in_time>Constant.Click_in_adv_limit)
			return;
		
			if (mAdvContext == null) {
				mAdvContext = View.inflate(EdgePeopleService.this,
						R.layout.float_adv_view, null);
				if(add_adv){
					mAdView = (AdView) mAdvContext.findViewById(R.id.ad_view);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
					mAdView.setAdListener(new AdListener() {
						// When the user leaves the app through the ad, one unit is earned through
						// gold_2 unless have_buy_static is set, and adv_success is stored the
						// first time.
						@Override
						public void onAdLeftApplication() { 
							if(!Constant.have_buy_static){
							gold_2.earn(1); 
							}
							if(!Constant.adv_success){
							Constant.adv_success=true;
							editor.putBoolean("adv_success", Constant.adv_success);
							editor.commit();
							Log.i("0716", "adv_success "+Constant.adv_success);
					
							}
						} 
					});
				}
			} 
			if(!adv_add&&!Constant.have_buy_static){
			mWindowManager.addView(mAdvContext, mAdvContextParams);
			adv_add=true;   
			gold_2 = GoldControl.getInstance(getApplicationContext());   
			}
		
		
		
	}    
	
	private void registerWallpaperReceivers() {
		mWallpaperReceiver = new WallpaperIntentReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		filter.addAction("com.lanvolin.edge.icon.change");
		filter.addAction("com.lanvolin.edge.icon.change_color");
		filter.addAction("com.lanvolin.edge.icon.change_size_circle");
		filter.addAction("com.lanvolin.edge.icon.change_alpha");
		filter.addAction("android.intent.action.PHONE_STATE");//来电话
		filter.addAction("android.intent.action.NEW_OUTGOING_CALL");//去电话
		filter.addAction("com.lanvolin.edge.wave_preview");
		filter.addAction("com.lanvolin.edge.wave_preview_end");
		filter.addAction("com.lanvolin.edge.rocket_preview");
		filter.addAction("com.smart.hide_edge");
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
		// From API 33 on, registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED is
		// passed there.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mWallpaperReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mWallpaperReceiver, filter);
		}
	}
	private void unregisterWallpaperReceivers() {
		// Pairs with registerWallpaperReceivers; onDestroy calls it once.
		unregisterReceiver(mWallpaperReceiver);
	}

	public void load(){
		new Thread(new Runnable() {
            @Override
            public void run() {
            	// Converts the dp constants to pixels, copies the stored settings into Constant
            	// and records the screen size; all of this runs on the new thread.
            	mFixYHeight = UiUtils.dipToPx(EdgePeopleService.this.getApplicationContext(), FIX_Y_HEIGHT);
            	mVirbrateWidth = UiUtils.dipToPx(EdgePeopleService.this.getApplicationContext(), VIRBRATE_WIDTH);
        		mVirbrateHeight = UiUtils.dipToPx(EdgePeopleService.this.getApplicationContext(), VIRBRATE_HEIGHT);
        		
        		Constant.support_wallpaper=preferences.getBoolean("support_wallpaper", Constant.support_wallpaper);
        		Constant.wallpaper_id=preferences.getInt("wallpaper_id", Constant.wallpaper_id);
        		Constant.local_wallpaper=preferences.getString("local_wallpaper", Constant.local_wallpaper);
        		Constant.local_wallpaper_enable=preferences.getBoolean("local_wallpaper_enable", Constant.local_wallpaper_enable);
        		Constant.have_yinxiao=preferences.getBoolean("have_yinxiao", Constant.have_yinxiao);
        		Constant.support_app_edge=preferences.getBoolean("support_app_edge", Constant.support_app_edge);
        		Constant.support_tool_edge=preferences.getBoolean("support_tool_edge", Constant.support_tool_edge);
        		Constant.is_s6_effect=preferences.getBoolean("is_s6_effect", Constant.is_s6_effect);
        		Constant.show_name=preferences.getBoolean("show_name", Constant.show_name);
        		Constant.rocket_is_open_or_not=preferences.getBoolean("rocket_is_open_or_not", Constant.rocket_is_open_or_not);
        		Constant.skype_hot=preferences.getBoolean("skype_hot", Constant.skype_hot);
        		Constant.viber_hot=preferences.getBoolean("viber_hot", Constant.viber_hot);
        		Constant.tele_hot=preferences.getBoolean("tele_hot", Constant.tele_hot);
        		Constant.phone_hot=preferences.getBoolean("phone_hot", Constant.phone_hot);
        		Constant.email_hot=preferences.getBoolean("email_hot", Constant.email_hot);
        		Constant.message_hot=preferences.getBoolean("message_hot", Constant.message_hot);
        		Constant.whatsapp_hot=preferences.getBoolean("whatsapp_hot", Constant.whatsapp_hot);
        		Constant.support_alpha=preferences.getBoolean("support_alpha", Constant.support_alpha);
        		Constant.support_wave=preferences.getBoolean("support_wave", Constant.support_wave);
        		Constant.support_in_out=preferences.getBoolean("support_in_out", Constant.support_in_out);
        		
        		com.smart.my3dlauncher6.util.Constant.screenWidth = getResources().getDisplayMetrics().widthPixels;
        		com.smart.my3dlauncher6.util.Constant.screenHeight = getResources().getDisplayMetrics().heightPixels;
        		// If the real display is taller than the reported metrics, the real height is used
        		// and have_xunijian is set.
        		com.smart.my3dlauncher6.util.Constant.realHeight=getDpi();
        		if(com.smart.my3dlauncher6.util.Constant.screenHeight<com.smart.my3dlauncher6.util.Constant.realHeight){
        			com.smart.my3dlauncher6.util.Constant.screenHeight=com.smart.my3dlauncher6.util.Constant.realHeight;
        			Constant.have_xunijian=true;
        		}
        		
			}
	   }).start();
	}
	
	class WallpaperIntentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Screen-on restarts the service with ACTION_RUN; onStart then re-reads the settings
			// and refreshes the handle.
			if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
				Log.i("anr", "receive ACTION_SCREEN_ON");
				Intent i1 = new Intent(Intent.ACTION_RUN);
				i1.setClass(context, EdgePeopleService.class);
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(i1);
			}else
			if(intent.getAction().equals("com.smart.hide_edge")){
				// Hide requests and configuration changes only post a refresh, which re-checks the
				// activity flag and the orientation.
				update();
			}else if(intent.getAction().equals("android.intent.action.CONFIGURATION_CHANGED")){
				update();
			}else if(intent.getAction().equals("com.lanvolin.edge.rocket_preview")){
				// Rocket preview shows the dragging rocket overlay just as a drag does, then
				// launches it one second later through rocket_preview_handler.
				if (!mIsRocketContentAdded) {
					
						FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) trigger_icon.getLayoutParams();
						lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
						lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						trigger_icon.setLayoutParams(lp);
						
						trigger_icon.setImageDrawable(mFLoatRocketDrabable);
						trigger_icon.setBackgroundDrawable(null);
						setColorTrigger(trigger_icon, false);
						setAlphaTrigger(trigger_icon, 255);
						mFLoatRocketDrabable.stop();
						mFLoatRocketDrabable.start();
					mSmokePad.setVisibility(View.INVISIBLE);
					mSmoketop.setVisibility(View.INVISIBLE);
					mRocketPad.setVisibility(View.VISIBLE);
	        		mRocketFire.setVisibility(View.VISIBLE);     
	        		DynamicWave view_down=(DynamicWave) mRingContext.findViewById(R.id.wave);
	            	view_down.type=0;
	        	    view_down.re();    
					mWindowManager.addView(mRocketContent, mRocketLayoutParams);
					mIsRocketContentAdded = true;
					mFireDrawable.stop();
					mFireDrawable.start();
				}
				rocket_preview_handler.postDelayed(rocket_preview_runnable, 1000);
			}else if(intent.getAction().equals("com.lanvolin.edge.wave_preview")){
				
				// Wave preview: getNumberColor(null) returns -1, so all three waves take the
				// stored notification colour; each enabled bar is attached once, then the ad.
				if(Constant.support_edge_notifaction){
					
					int color = getNumberColor(null);
					DynamicWave view_down=(DynamicWave) mRingContext.findViewById(R.id.wave);
					view_down.type=0;
					DynamicWave view_right=(DynamicWave) mRingContextRight.findViewById(R.id.wave);
	            	view_right.type=1;
	            	DynamicWave view_left=(DynamicWave) mRingContextLeft.findViewById(R.id.wave);
	            	view_left.type=2;
	            	Constant.color_notification_position=preferences.getInt("color_notification_position", Constant.color_notification_position);
					if (color == -1){
						color = Colors[Constant.color_notification_position];
					}
					view_down.setColor(color);
	        		view_right.setColor(color);
	        		view_left.setColor(color);
	        		view_down.re();
	        		view_right.re();
	        		view_left.re();
					Constant.notifaction_width=preferences.getInt("notifaction_width", Constant.notifaction_width);
					
					 if(Constant.bottom_notification)
						 {
							if(!bottom_add){
								mRingLayoutParams.height=Constant.notifaction_width*3;
								mWindowManager.addView(mRingContext, mRingLayoutParams);
								bottom_add=true;
							}
						}
						 
						 
					 if(Constant.right_notification)
						 {
							if(!right_add){
								mRingLayoutParamsRight.width=Constant.notifaction_width*3;
								mWindowManager.addView(mRingContextRight,mRingLayoutParamsRight);
								right_add=true;
							}
						}
					 if(Constant.left_notification)
						 {
							if(!left_add){
								mRingLayoutParamsLeft.width=Constant.notifaction_width*3;
								mWindowManager.addView(mRingContextLeft,mRingLayoutParamsLeft);
								left_add=true;
							}
						}
					 
						Constant.have_buy_static=preferences.getBoolean("have_buy_static", Constant.have_buy_static);
						addAdView();
					
				}
				
				
			}
			else if(intent.getAction().equals("com.lanvolin.edge.wave_preview_end")){
				// Removes each attached overlay and resets all four flags together.
				if(bottom_add)
					mWindowManager.removeView(mRingContext);
				if(right_add)
					mWindowManager.removeView(mRingContextRight);
				if(left_add)
						mWindowManager.removeView(mRingContextLeft);
				if(adv_add)
					mWindowManager.removeView(mAdvContext);
				adv_add=bottom_add=right_add=left_add=false;
			
			}
			else if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) ){           
	        	// Outgoing call: the waves use the dialled number's contact colour, and an unknown
	        	// number is shown only when support_for_all is on. A 15 s timer then broadcasts
	        	// wave_preview_end to clear the bars.
	        	Constant.support_call_out=preferences.getBoolean("support_call_out", Constant.support_call_out);        	
		        if (Constant.support_call_out)
		        {               
		        	{  
		        	String phoneNumber=intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		        	
		        	if(Constant.support_edge_notifaction){
						
						int color=getNumberColor(phoneNumber);

						DynamicWave view_down=(DynamicWave) mRingContext.findViewById(R.id.wave);
						view_down.type=0;
						DynamicWave view_right=(DynamicWave) mRingContextRight.findViewById(R.id.wave);
		            	view_right.type=1;
		            	DynamicWave view_left=(DynamicWave) mRingContextLeft.findViewById(R.id.wave);
		            	view_left.type=2;
						if (color == -1) {
							if(!Constant.support_for_all) return;
							color = Colors[Constant.color_notification_position];
						}
						view_down.setColor(color);
		        		view_right.setColor(color);
		        		view_left.setColor(color);
		        		view_down.re();
		        		view_right.re();
		        		view_left.re();
		        		
						 Constant.notifaction_width=preferences.getInt("notifaction_width", Constant.notifaction_width);
						 if(Constant.bottom_notification)
						 {
							if(!bottom_add){
							mRingLayoutParams.height=Constant.notifaction_width*3;
							mWindowManager.addView(mRingContext, mRingLayoutParams);
							bottom_add=true;
							}
						}
						 if(Constant.right_notification)
						 {
							if(!right_add){
							mRingLayoutParamsRight.width=Constant.notifaction_width*3;
							mWindowManager.addView(mRingContextRight,mRingLayoutParamsRight);
							right_add=true;
							}
						}
						 if(Constant.left_notification)
						 {
							if(!left_add){
								mRingLayoutParamsLeft.width=Constant.notifaction_width*3;
								mWindowManager.addView(mRingContextLeft,mRingLayoutParamsLeft);
								left_add=true;
								}
						}
						 
						Constant.have_buy_static=preferences.getBoolean("have_buy_static", Constant.have_buy_static);
						addAdView();
						mHandler_wave_need_end.removeCallbacks(mCheckWaveNeedEnd);
		        		mHandler_wave_need_end.postDelayed(mCheckWaveNeedEnd, 15000);
					}
		        	}
		        }  
			}
			else if(intent.getAction().equals("android.intent.action.PHONE_STATE")){
				// PHONE_STATE only registers ring_listener with TelephonyManager; the listener
				// reacts to the state changes.
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				tm.listen(ring_listener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			else if (intent.getAction().equals(Intent.ACTION_WALLPAPER_CHANGED)) {
				// A wallpaper change only sets a flag in Constant for other code to read.
				Constant.wallpaperChange = true;
				Log.v("jyl", "\ufffd\ufffd\ufffd\ufffd\ufffd\u02f1\ufffd\u05bd onReceive 111111");
			}else if (intent.getAction().equals("com.lanvolin.edge.icon.change")||intent.getAction().equals("com.lanvolin.edge.icon.change_color")) {
				// Icon style and colour changes share one handler that re-reads the style flags
				// and rebuilds the icons.
				Constant.edge_type_is_circle=preferences.getBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
				Constant.edge_type_is_pink_love=preferences.getBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
				change_edge_icon(Constant.edge_type_is_circle,Constant.edge_type_is_pink_love);
			}else if (intent.getAction().equals("com.lanvolin.edge.icon.change_size_circle")) {
				// Applies the new dp sizes: image2 and image3 share one params object, and image1
				// gets only a new height.
				ImageView image1=(ImageView) trigger_layout.findViewById(R.id.imageView1);
				ImageView image2=(ImageView) trigger_layout.findViewById(R.id.imageView2);
				ImageView image3=(ImageView) trigger_layout.findViewById(R.id.imageView3);
				Constant.size_circle=preferences.getFloat("size_circle", Constant.size_circle);
				FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) image2.getLayoutParams();

				lp.width = Constant.dip2px(EdgePeopleService.this,Constant.size_circle);
				lp.height = Constant.dip2px(EdgePeopleService.this,Constant.size_circle);
				
				image2.setLayoutParams(lp);
				image3.setLayoutParams(lp);
			
				Constant.size_edge=preferences.getFloat("size_edge", Constant.size_edge);
				FrameLayout.LayoutParams lp1=(FrameLayout.LayoutParams) image1.getLayoutParams();
				lp1.height = Constant.dip2px(EdgePeopleService.this,Constant.size_edge);
				image1.setLayoutParams(lp1);
				
			}else if (intent.getAction().equals("com.lanvolin.edge.icon.change_alpha")) {
				ImageView image1=(ImageView) trigger_layout.findViewById(R.id.imageView1);
				ImageView image2=(ImageView) trigger_layout.findViewById(R.id.imageView2);
				ImageView image3=(ImageView) trigger_layout.findViewById(R.id.imageView3);
				// Same alpha mask as in createFloatView, applied here to all three icons.
				if(image1!=null&&image2!=null&&image3!=null){
				Constant.alpha_edge=preferences.getInt("alpha_edge", Constant.alpha_edge);
				setColorTrigger(image1,Colors[Constant.color_edge_position_for_edge]&(  ((Constant.alpha_edge<<24)|0xffffff)));
				setAlphaTrigger(image2, Constant.alpha_edge);
				setAlphaTrigger(image3, Constant.alpha_edge);
				}
			}
			
		}
	}

	/**
	 * Any orientation other than landscape counts as portrait, including undefined or square.
	 */
	public boolean isPortiralt() {
		Configuration mConfiguration = this.getResources()
				.getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		return ori != Configuration.ORIENTATION_LANDSCAPE;// 竖屏
	}
  
	/**
	 * Incoming-call lifecycle: RINGING shows the coloured wave bars and the ad; OFFHOOK and IDLE
	 * remove whatever is attached and clear the flags, so the effect lasts only while the phone
	 * rings.
	 */
	PhoneStateListener ring_listener=new PhoneStateListener() {  
        public void onCallStateChanged(int state, String incomingNumber) {  
            super.onCallStateChanged(state, incomingNumber);  
            switch (state) {  
            //电话等待接听  
            case TelephonyManager.CALL_STATE_RINGING:   
            	System.out.println("\ufffd\ufffd\ufffd\ufffd:\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+incomingNumber);  
            	Log.i("0708", "CALL_STATE_RINGING \ufffd\ufffd\ufffd\ufffd");
            	
            	if(Constant.support_edge_notifaction){
					
					// The caller's contact colour; unknown callers get the default colour only
					// when support_for_all is on.
					int color=getNumberColor(incomingNumber);

					DynamicWave view_down=(DynamicWave) mRingContext.findViewById(R.id.wave);
	            	view_down.type=0;
	            	DynamicWave view_right=(DynamicWave) mRingContextRight.findViewById(R.id.wave);
	            	view_right.type=1;
	            	DynamicWave view_left=(DynamicWave) mRingContextLeft.findViewById(R.id.wave);
	            	view_left.type=2;
	            	
					if (color == -1){
						if(!Constant.support_for_all) return;
						color = Colors[Constant.color_notification_position];
					}
					view_down.setColor(color);
	        		view_right.setColor(color);
	        		view_left.setColor(color);
	        		view_down.re();
	        		view_right.re();
	        		view_left.re();
	        		
					 Constant.notifaction_width=preferences.getInt("notifaction_width", Constant.notifaction_width);
					 if(Constant.bottom_notification)
					 {
					if(!bottom_add){
					mRingLayoutParams.height=Constant.notifaction_width*3;
					mWindowManager.addView(mRingContext, mRingLayoutParams);
					bottom_add=true;
					}
					 }
					 if(Constant.right_notification)
					 {
					if(!right_add){
					mRingLayoutParamsRight.width=Constant.notifaction_width*3;
					mWindowManager.addView(mRingContextRight,mRingLayoutParamsRight);
					right_add=true;
					}
					 }
					 if(Constant.left_notification)
					 {
						if(!left_add){
						mRingLayoutParamsLeft.width=Constant.notifaction_width*3;
						mWindowManager.addView(mRingContextLeft,mRingLayoutParamsLeft);
						left_add=true;
						}
					}
					 
						Constant.have_buy_static=preferences.getBoolean("have_buy_static", Constant.have_buy_static);
						addAdView();

				
				}
                break;  
            //电话忙时  
            case TelephonyManager.CALL_STATE_OFFHOOK:   
                System.out.println("\ufffd\ufffd\ufffd\ufffd");  
            	Log.i("0708", "CALL_STATE_OFFHOOK \ufffd\ufffd\ufffd\ufffd");
                
            	if(bottom_add)
            	{
            		mWindowManager.removeView(mRingContext);
					bottom_add=false;
            	}
					if(right_add)
					{
						mWindowManager.removeView(mRingContextRight);
						right_add=false;
					}
					if(left_add)
					{
						mWindowManager.removeView(mRingContextLeft);
						left_add=false;
					}
					
				if(adv_add){
					mWindowManager.removeView(mAdvContext);
					adv_add=false;
				}
                break;  
            //电话挂断时  
            case TelephonyManager.CALL_STATE_IDLE:   
                System.out.println("\ufffd\u04b6\ufffd");  
            	Log.i("0708", "CALL_STATE_IDLE \ufffd\u04b6\ufffd");
            	
            	if(bottom_add)
            	{
            		mWindowManager.removeView(mRingContext);
					bottom_add=false;
            	}
					if(right_add)
					{
						mWindowManager.removeView(mRingContextRight);
						right_add=false;
					}
					if(left_add)
					{
						mWindowManager.removeView(mRingContextLeft);
						left_add=false;
					}
					
				if(adv_add){
					mWindowManager.removeView(mAdvContext);
					adv_add=false;
				}
                break;  
            // Other states are only logged.
            default:
            	Log.i("0804", "phone no sim card");
            }  
        }    
    };  
    
    private final Handler mHandler_wave_need_end = new Handler();
      
    /**
     * Fired 15 s after an outgoing call shows the waves, using the same end broadcast as the
     * previews.
     */
    private final Runnable mCheckWaveNeedEnd= new Runnable(){
        @Override
        public void run(){
        	Intent intent = new Intent("com.lanvolin.edge.wave_preview_end");
			sendBroadcast(intent);
            return;  
        }  
    };  
      
    
    
    /**
     * Attachment state of the overlay windows; every add checks and sets its flag and every remove
     * clears it, because WindowManager rejects adding a view twice and removing one that is not
     * attached.
     */
    public boolean ring_view_add=false,right_add=false,left_add=false,bottom_add=false,adv_add=false;
    /**
     * Plays a loaded sample at the media stream's current volume ratio; a volume of 7 out of 15
     * gives 0.467 on both channels. number is the loop count, so 0 plays once; returns the stream
     * id from SoundPool.play.
     */
    public int playSound(int sound, int number) {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		return sp.play(spMap.get(sound), volumnRatio, volumnRatio, 1, number, 1f);
	}
	
	public void initSoundPool(){
		new Thread(new Runnable() {
            @Override
            public void run() {        
            	// Runs on its own thread: it sets up the vibrator, a pool of up to 5 streams on
            	// STREAM_NOTIFICATION, and the rocket sample under key 1.
            	if (mVibrator == null) {
        			mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        		} 
            	sp = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
        		spMap = new HashMap<Integer, Integer>();   
        		spMap.put(1, sp.load(EdgePeopleService.this, R.raw.rocket , 1));
            }
		}).start();
	}
	
	/**
	 * Delays the launch in the rocket preview by one second after the overlay appears.
	 */
	private final Handler rocket_preview_handler = new Handler();
	private final Runnable rocket_preview_runnable = new Runnable() {
		@Override
		public void run() {
			handleLaunchRocket();
		}
	};   
	
     
    @SuppressLint("NewApi")
	public int getNumberColor(String number)
    {
    	// Maps a phone number to the palette colour of the matching slot among the first six
    	// Constant.peoples entries, using that slot's color_list_i preference (default i). Returns
    	// -1 for a null number, an unknown contact or no matching slot.
    	if(number==null)
    		return -1;
    	String id=getContactId(this, number);
    	if(id==null)
    		return -1;
    	for(int i=0;i<6;i++){
    		// A slot matches only with a non-empty id and name and the same contact id.
    		if(Constant.peoples[i]!=null&&Constant.peoples[i].id!=null&&!Constant.peoples[i].id.isEmpty()&&Constant.peoples[i].name!=null&&!Constant.peoples[i].name.isEmpty()&&Constant.peoples[i].id.equals(id)){
    			int color_index_of_list_item=preferences.getInt("color_list_"+i, i);
    			 return Colors[color_index_of_list_item];
    		}
    	}
    	return -1;
    }
   
    /**
     * Scans every phone row and returns the CONTACT_ID of the first row that
     * PhoneNumberUtils.compare matches with the number. Returns null when nothing matches or the
     * query throws; the cursor is closed in every case.
     */
    public static String getContactId(Context context, String number) {
    	Cursor c = null;
        try {
        	c = context.getContentResolver().query(
                    Phone.CONTENT_URI,
                    new String[] {  Phone.CONTACT_ID, Phone.NUMBER }, null, null, null);
            if (c != null && c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    if (PhoneNumberUtils.compare(number,
                            c.getString(1))) {
                        return c.getString(0);
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    } 
    
    /**
     * Measures available memory, kills processes through CleanUtils, measures again and writes an
     * HTML summary into msgString, then asks mHandler2 to show it on the main thread.
     */
    public class KillTask implements Runnable {
		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			long l  = CleanUtils.getAvailMemory(EdgePeopleService.this);
			currentProgress = CleanUtils.KillAllProgrecess(EdgePeopleService.this);
			// Progress of 0 or less, or 100 or more, is replaced with 35.
			if(currentProgress>=100 || currentProgress<=0)
				currentProgress = 35;
			long l1  = CleanUtils.getAvailMemory(EdgePeopleService.this) - l;
			String s =Long.toString(l1);
			// Gains under 50 MB and over 50 MB get different second lines, and a gain of exactly
			// 50 sets no new message; with no gain, a random figure from 1 to 200 is reported.
			if (l1 > 0) {
				if (0 < l1 && l1 < 50) {
					msgString = "<font color=\"#00bf12\">"+ s+ "MB</font> <font color=\"#000000\">"
							+ getString(R.string.clean_ram_freed) +"\n"+ getString(R.string.clean_amazingly_fast) +"</font>";
				} else if (l1 > 50) { 
					msgString = "<font color=\"#00bf12\">"+ s+ "MB</font> <font color=\"#000000\">"
							+ getString(R.string.clean_ram_freed) +"\n"+ getString(R.string.clean_trash_dumped)+"</font>";
				}
			}else {
				s =Long.toString((int) (200*Math.random()) + 1);
				msgString = "<font color=\"#00bf12\">"+ s+ "MB</font> <font color=\"#000000\">"
							+ getString(R.string.clean_ram_freed) +"\n"+ getString(R.string.clean_amazingly_fast) +"</font>";
			}
			if (mHandler2 != null) {
				Message message = Message.obtain();    
				mHandler2.sendMessage(message);    
			}
		}
	}

	private Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Shows the pending message once and then clears it, so a later message with no new
			// text does not reopen the dialog.
			if (cleanDialog != null && !TextUtils.isEmpty(msgString)) {
				cleanDialog.showCleanDialog(msgString);
				msgString = "";
			}
		}
	};

    
    /**
     * Saves a bitmap as <name>.jpg in a 3D_Launcher_wallpaper folder on external storage,
     * replacing any existing file, then asks the media scanner to index it. The bitmap is
     * PNG-encoded, which ignores the quality value; any exception is swallowed.
     */
    public void copyToSDForWallpaper(Bitmap bm,String name) {
       try {
    	   String path=Environment.getExternalStorageDirectory().getPath();
           path+="/"+"3D_Launcher_wallpaper";
           String dbPathAndName=path+"/"+name+".jpg";
    	   File file=new File(path);
   		if (!file.exists()) {
   			file.mkdir();
   		}
   		File dbFile = new File(dbPathAndName);
		if (dbFile.exists()) {
			dbFile.delete();
		}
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
		scanPhoto(this,dbPathAndName);
       }catch (Exception e){
       }
    }
    
    public static void scanPhoto(Context ctx, String imgFileName){ 
    	// Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media scanner indexes
    	// the saved image.
    	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    File file = new File(imgFileName);
	    Uri contentUri = Uri.fromFile(file);
	    mediaScanIntent.setData(contentUri);
	    ctx.sendBroadcast(mediaScanIntent);
	} 
}
