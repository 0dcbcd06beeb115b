/*
 * Shows a ten-cell grid of quick toggles (Bluetooth, Wi-Fi, auto-rotate, auto-brightness, sync,
 * ringer mode, home, torch, screenshot, lock) and keeps each icon matched to the live system
 * state. init() must be called once after construction: it reads each starting state, registers
 * broadcast receivers and settings observers, inflates the layout, and installs MyListAdapter and
 * the tap listener. A tap flips a local *_enable flag at once, plays the icon animation and asks
 * the system to change. The matching receiver or observer later confirms or overrides that flag
 * and redraws the grid. Detaching and reattaching the view unregisters and re-registers the
 * listeners, tracked by the inited and registered flags.
 */
package com.lanvolin.s6_edge_people;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.lib.RootShellCmd;

import java.util.List;
import java.util.Map;

public class ToolEdgeView extends LinearLayout{
	

	/**
	 * Action string that SyncChange listens for. It is registered both in init() and again in
	 * onAttachedToWindow after a detach.
	 */
	private static final String SYNC_CONN_STATUS_CHANGED = "com.android.sync.SYNC_CONN_STATUS_CHANGED";

	/**
	 * Constructor context, used for settings reads and writes, system services and starting
	 * activities, alongside getContext().
	 */
	private Context context;
	GridView gview;
	List<Map<String, Object>> data_list;
	
	SimpleAdapter sim_adapter;


	/**
	 * Each toggle uses the same four fields. The ImageView is its cell's icon and is re-pointed by
	 * getView and by the tap handler. *_enable is the state the icon shows. *_changing is set by a
	 * tap and cleared by the next system callback, so taps while a change is pending only replay
	 * the animation. receive_change_* tells the callback that the state differs from what the
	 * panel expected, so the grid must redraw.
	 */
	protected ImageView iv_bluetooth = null;
	private boolean receive_change_bluetooth = false;
	private boolean bluetooth_enable = false;  
	private boolean bluetooth_changing = false;
	
	protected ImageView iv_wifi = null;
	private boolean receive_change_wifi = false;
	private boolean wifi_enable = false; 
	private boolean wifi_changing = false;
	
	protected ImageView iv_torch = null;
	private boolean receive_change_torch  = false;
	private boolean torch_enable = false;
	private boolean torch_changing = false;
	
	protected ImageView iv_rotate = null;
	private boolean receive_change_rotate = false;
	private boolean rotate_enable = false; 
	private boolean rotate_changing = false;
	
	protected ImageView iv_sound = null;
	/**
	 * Starts as SILENT, but init() overwrites it with the real ringer mode. The ringer receiver
	 * compares new broadcasts against it.
	 */
	private int soundMode = AudioManager.RINGER_MODE_SILENT;
	private boolean receive_change_sound = false;
	private boolean sound_enable = false;
	private boolean sound_changing = false;
	
	protected ImageView iv_brightness = null;

	private boolean receive_change_brightness = false;
	private boolean brightness_enable = false; 
	private boolean brightness_changing = false;
	
	protected ImageView iv_flymodel = null;
	
	protected ImageView iv_gps = null;
	private boolean receive_change_gps = false;
	private boolean gps_enable = false;
	private boolean gps_changing = false;
	
	protected ImageView iv_sync = null;
	private boolean receive_change_sync = false;

	private boolean sync_enable = false;
	private boolean sync_changing = false;
	
	protected ImageView iv_lock = null;
	protected ImageView iv_screenshot = null;
	
	protected ImageView iv_homescreen = null;
	
	/**
	 * Default Bluetooth adapter fetched in init(). The tap handler, changeBluetoothImage and the
	 * receiver all query its live state through this field.
	 */
	protected BluetoothAdapter adapter = null;
	
	protected WifiManager wifiManager = null; 
	
	private SyncChange syncChange;
	
	protected AudioManager audioManager = null;

	protected LocationManager locationManager = null;
	
	View linearLayout = null;
	
	RotateContentObserver rotateContentObserver;
	
	BrightContentObserver brightContentObserver;
	
	String[] iconName = {"Bluetooth", "Wifi", "Rotate", "Brightness","Sync", "Ring", "Home screen", "Torch", "Screenshot", "Lock screen"};
	
	/**
	 * Label resources for the ten grid positions. This order must match the switch cases in
	 * getView and in the tap listener, and its length must match MyListAdapter.getCount(), which
	 * returns 10.
	 */
	int[] iconNameIds  = new int[]{
			R.string.quick_settings_bluetooth_label,
			R.string.quick_settings_wifi_label,
			R.string.quick_settings_rotation_unlocked_label,
			R.string.quick_settings_brightness_label,
			R.string.quick_settings_sync_text,
			R.string.quick_settings_silent_mode_sound,
			R.string.home_settings,
			R.string.quick_settings_torch_label,
			R.string.quick_settings_screen_capture_label,
			R.string.accessibility_desc_lock_screen,
			};
	
	
	/**
	 * Used when the view is inflated from XML. It only stores the context; nothing is built until
	 * init() runs.
	 */
	public ToolEdgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public ToolEdgeView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Registers the system listeners, reads the starting state of each toggle and builds the grid.
	 * The inited flag makes repeat calls do nothing, so each receiver and observer is registered
	 * only once at a time.
	 */
	public void init() {
		if(!inited) {
		// init bluetooth   
		adapter = BluetoothAdapter.getDefaultAdapter();
		//注册蓝牙广播接收者
		IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		getContext().registerReceiver(myBlueToothReceiver, intentFilter);
		// Only STATE_ON and STATE_OFF set the flag. A transitional state such as turning on leaves
		// it at its default of false.
		int state = adapter.getState();//获取蓝牙的状态 
		if(state==BluetoothAdapter.STATE_ON){
			bluetooth_enable = true;
		}else if(state==BluetoothAdapter.STATE_OFF){
			bluetooth_enable = false;
		}
		//init wifi
		wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		
		IntentFilter wifiIntentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);  

		getContext().registerReceiver(myWifiBroadcastReceiver, wifiIntentFilter);  
		
		// Only ENABLED and DISABLED are mapped. Enabling, disabling and unknown states leave
		// wifi_enable false.
		int wifiState = wifiManager.getWifiState();  
		if(wifiState == WifiManager.WIFI_STATE_DISABLED){
			wifi_enable = false;
		}else if(wifiState == WifiManager.WIFI_STATE_ENABLED){
			wifi_enable = true;
		}
		
		
		// The current state is read before the observer is registered, so the observer's first
		// callback has a baseline to compare against.
		rotate_enable = isRotationOn();
		rotateContentObserver = new RotateContentObserver();
		Uri mRotation = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		getContext().getContentResolver().registerContentObserver(mRotation, true, rotateContentObserver);
		
		brightness_enable = isScreenAutoMode();
		brightContentObserver = new BrightContentObserver();
		Uri mBright = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		getContext().getContentResolver().registerContentObserver(mBright, true, brightContentObserver);
		
		audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		
		// Holds the real ringer mode, so the first RINGER_MODE_CHANGED broadcast is compared
		// against the actual state rather than the field's default.
		soundMode = audioManager.getRingerMode();
		
		IntentFilter soundIntentFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);  
		// This receiver is kept in a field so onDetachedFromWindow() can unregister it.
		ringerModeReceiver = new RingerModeBrocastReceiver();
		getContext().registerReceiver(ringerModeReceiver, soundIntentFilter);  
	
		gps_enable =  isGPSEnable(context);
        
        sync_enable = getSyncStatus(context);
        
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(SYNC_CONN_STATUS_CHANGED);
        syncChange = new SyncChange();
        getContext().registerReceiver(syncChange, mIntentFilter);

		View tool_rl = LayoutInflater.from(getContext()).inflate(R.layout.quick_toogle, null);
		addView(tool_rl);
		
		gview = (GridView) tool_rl.findViewById(R.id.gview);
		// The cast to LinearLayout.LayoutParams requires the grid's parent in the inflated layout
		// to be a LinearLayout.
		LayoutParams gview_lp = (LayoutParams) gview.getLayoutParams();
		// Top margin is 11% of the screen height, truncated to an integer. For example, 1920 ×
		// 0.11 = 211.2 gives 211 px.
		gview_lp.topMargin = (int) (Constant.screenHeight * 0.11f);
		gview.setLayoutParams(gview_lp);
		gview.setAdapter(new MyListAdapter());
		
		
		
		// Runs after setAdapter so it can measure a real cell. Before an adapter is set, it would
		// take the fixed 2% spacing branch instead.
		setGridViewVerticalSpacing(gview);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions follow the iconNameIds order. Cases 0–5 and 7 are state toggles; 6, 8
				// and 9 are one-shot actions.
				switch (position) {
				case 0:// bluetooth
					// v is the cell that was tapped, so the icon field is re-pointed to it before
					// animating. A recycled cell may differ from the one getView last bound.
					iv_bluetooth = (ImageView) v.findViewById(R.id.image);
					// A previous tap is still waiting for its broadcast. The tap only replays the
					// animation and does not send a second request.
					if(bluetooth_changing){
						CircleCommAnimation.playCircleClickAnimation(iv_bluetooth);
						return;
					}
					bluetooth_changing = true;
					// The flag is flipped before the request is sent. Icon index 1 is the on image
					// and index 0 the off image. The receiver later confirms the new state or
					// corrects it.
					bluetooth_enable = !bluetooth_enable;
					if(bluetooth_enable) {
						CircleCommAnimation.playCircleClickAnimation(iv_bluetooth, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
					}else{
						CircleCommAnimation.playCircleClickAnimation(iv_bluetooth, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
					}
					// The request is chosen from the adapter's live state, not from the flag. In a
					// transitional state neither call is made, and bluetooth_changing stays true
					// until a STATE_ON or STATE_OFF broadcast clears it.
					if(adapter.getState() == BluetoothAdapter.STATE_OFF) {
						adapter.enable();
					} else if(adapter.getState() == BluetoothAdapter.STATE_ON) {
						adapter.disable();
					}
					break;
				case 1:// wifi
					iv_wifi = (ImageView) v.findViewById(R.id.image);
					if(wifi_changing){
						CircleCommAnimation.playCircleClickAnimation(iv_wifi);
						return;
					}
					wifi_changing = true;
					wifi_enable = !wifi_enable;
					if(wifi_enable) {
						CircleCommAnimation.playCircleClickAnimation(iv_wifi, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
					}else{
						CircleCommAnimation.playCircleClickAnimation(iv_wifi, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
					}
					// Uses the already flipped flag. WifiBroadcastReceiver clears wifi_changing
					// when ENABLED or DISABLED is reported.
					wifiManager.setWifiEnabled(wifi_enable);
					break;
				case 2:// rotate
					iv_rotate = (ImageView) v.findViewById(R.id.image);
					if(rotate_changing){
						CircleCommAnimation.playCircleClickAnimation(iv_rotate);
						return;
					}
					rotate_changing = true;
					rotate_enable = !rotate_enable;
					if(rotate_enable) {
						CircleCommAnimation.playCircleClickAnimation(iv_rotate, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
					}else{
						CircleCommAnimation.playCircleClickAnimation(iv_rotate, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
					}
					// Writing ACCELEROMETER_ROTATION triggers RotateContentObserver, which clears
					// rotate_changing.
					rotationUtils(rotate_enable);
					break;
				case 3:// brightness
					iv_brightness = (ImageView) v.findViewById(R.id.image);
					if(brightness_changing){
						CircleCommAnimation.playCircleClickAnimation(iv_brightness);
						return;
					}
					brightness_changing = true;
					brightness_enable = !brightness_enable;
					if(brightness_enable) {
						CircleCommAnimation.playCircleClickAnimation(iv_brightness, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
					}else{
						CircleCommAnimation.playCircleClickAnimation(iv_brightness, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
					}
					// If the write throws, setScreenAutoMode itself clears brightness_changing and
					// redraws the icon from the real mode.
					setScreenAutoMode(brightness_enable);
					break;
				case 4:// sync
					iv_sync = (ImageView) v.findViewById(R.id.image);
					if(sync_changing){
						CircleCommAnimation.playCircleClickAnimation(iv_sync);
						return;
					}
					sync_changing = true;
					sync_enable = !sync_enable;
					if(sync_enable) {
						CircleCommAnimation.playCircleClickAnimation(iv_sync, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
					}else{
						CircleCommAnimation.playCircleClickAnimation(iv_sync, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
					}
					// Changes master auto-sync. SyncChange later compares getSyncStatus against
					// the flipped flag.
					setSyncStatus(sync_enable);
					break;
				case 5:// sound
					iv_sound = (ImageView) v.findViewById(R.id.image);
					if(sound_changing){
						CircleCommAnimation.playCircleClickAnimation(iv_sound);
						return;
					}
					sound_changing = true;
					// The mode is re-read from AudioManager rather than taken from the field. For
					// example, NORMAL shows icon index 2 and switches to VIBRATE; VIBRATE shows
					// index 1 and switches to SILENT; SILENT shows index 0 and switches to NORMAL.
					// This is the same mapping changeRingerModeImage uses. soundMode is set before
					// the request, so the resulting broadcast matches and only clears
					// sound_changing.
					soundMode = audioManager.getRingerMode();
					// cycle: normal -> vibrate -> silent -> normal
					if(soundMode == AudioManager.RINGER_MODE_NORMAL){
						CircleCommAnimation.playCircleClickAnimation(iv_sound, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][2]);
						soundMode = AudioManager.RINGER_MODE_VIBRATE;
					    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE); 
					}else if(soundMode == AudioManager.RINGER_MODE_VIBRATE){
						CircleCommAnimation.playCircleClickAnimation(iv_sound, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
						soundMode = AudioManager.RINGER_MODE_SILENT;
						audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT); 
					}else if(soundMode == AudioManager.RINGER_MODE_SILENT){
						CircleCommAnimation.playCircleClickAnimation(iv_sound, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
						soundMode = AudioManager.RINGER_MODE_NORMAL;
						audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL); 
					}
					break;
				case 6: // home
					iv_homescreen = (ImageView) v.findViewById(R.id.image);
					CircleCommAnimation.playCircleClickAnimation(iv_homescreen);
					context.getPackageManager();
			        // An ACTION_MAIN plus CATEGORY_HOME intent starts the home screen activity.
			        Intent intent = new Intent();
			        intent.setAction(Intent.ACTION_MAIN);
			        intent.addCategory(Intent.CATEGORY_HOME);
			        context.startActivity(intent);
			        break;
				case 7://torch
					iv_torch = (ImageView) v.findViewById(R.id.image);
					// The torch has no pending guard, because no system callback reports its
					// state. The flag alone decides whether enableTourch opens or releases the
					// camera.
					torch_enable = !torch_enable;
					if(torch_enable) {
						CircleCommAnimation.playCircleClickAnimation(iv_torch, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
					}else{
						CircleCommAnimation.playCircleClickAnimation(iv_torch, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
					}
					enableTourch(torch_enable);
					break;
				case 8://screenshot
					// On Lollipop and later, this asks for screen-capture permission through
					// edgeActivity, which setActivity must have set. Older versions use the shell
					// helper instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0 以上
			        	mMediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			        	startIntent();
			    	}else{
			    		// The shell helper is created on first use and shared with the lock-screen
			    		// cell.
			    		if(rsc == null){
							rsc = new RootShellCmd(context);
						}
						rsc.savecreen("test");
			    	}
					iv_screenshot = (ImageView) v.findViewById(R.id.image);
					CircleCommAnimation.playCircleClickAnimation(iv_screenshot);
					break;
				case 9: // lock screen
					if(rsc == null){
						rsc = new RootShellCmd(context);
					}
					// Locks the screen by having the shell helper send a power key event, not
					// through a system API.
					rsc.simulateKey(KeyEvent.KEYCODE_POWER);
					iv_lock = (ImageView) v.findViewById(R.id.image);
					CircleCommAnimation.playCircleClickAnimation(iv_lock);
					break;
				default:
					break;
				}
			}

		});
		// Both flags are set together, so onAttachedToWindow does not register the listeners a
		// second time, and onDetachedFromWindow knows it may unregister them.
		inited = true;
		registered = true;
		}
    }
	
	/**
	 * Reads the live adapter state and stores it in bluetooth_enable. When param is false the
	 * drawable is set directly; when true it is animated. In transitional states neither the flag
	 * nor the icon changes.
	 */
	protected void changeBluetoothImage(boolean param){
		int blueState = adapter.getState();  
		if(blueState==BluetoothAdapter.STATE_ON){
			bluetooth_enable = true;
			if(!param) {
				iv_bluetooth.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[0][1]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_bluetooth, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[0][1]);
			}
		}else if(blueState==BluetoothAdapter.STATE_OFF){
			bluetooth_enable = false;
			if(!param){
				iv_bluetooth.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[0][0]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_bluetooth, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[0][0]);
			}
		}
	}
	
	/**
	 * Unlike the others, this takes the target ImageView as an argument. It also updates
	 * wifi_enable from the live state. States other than ENABLED and DISABLED leave the icon
	 * unchanged.
	 */
	protected void changeWifiImage(ImageView iv_wifi, boolean param){
		int wifiState = wifiManager.getWifiState();  
		if(wifiState == WifiManager.WIFI_STATE_DISABLED){
			wifi_enable = false;
			if(!param){
				iv_wifi.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[1][0]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_wifi, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[1][0]);
			}
		}else if(wifiState == WifiManager.WIFI_STATE_ENABLED){
			wifi_enable = true;
			if(!param){
				iv_wifi.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[1][1]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_wifi, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[1][1]);
			}
		}
	}
	
	/**
	 * Draws from torch_enable alone, since the torch state is kept only in this view. param
	 * selects an animated change over a direct drawable swap.
	 */
	protected void changeTorchImage(boolean param){
		if(!torch_enable){
			if(!param){
				iv_torch.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[7][0]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_torch, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[7][0]);
			}
		}else{
			if(!param){
				iv_torch.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[7][1]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_torch, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[7][1]);
			}
		}
	}
	
	/**
	 * Re-reads the rotation setting into rotate_enable before drawing, so a refresh shows the
	 * system value, not the last tap.
	 */
	protected void changeRotateImage(boolean param){
		rotate_enable = isRotationOn();
		if (!rotate_enable){
			if(!param){
				iv_rotate.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[2][0]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_rotate, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[2][0]);
			}
		} else {
			if(!param){
				iv_rotate.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[2][1]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_rotate, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[2][1]);
			}
		}
	}
	
	/**
	 * Icon index 0 is normal, 1 is silent and 2 is vibrate. Any other mode leaves the drawable
	 * unchanged.
	 */
	protected void changeRingerModeImage(){
		soundMode = audioManager.getRingerMode();
		Log.i("0629", "soundMode " + soundMode);
		if(soundMode == AudioManager.RINGER_MODE_NORMAL){
			iv_sound.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[5][0]);
		}else
		if(soundMode == AudioManager.RINGER_MODE_SILENT){
			iv_sound.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[5][1]);
		}else
		if(soundMode == AudioManager.RINGER_MODE_VIBRATE){
			iv_sound.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[5][2]);
		}
	}
	
	/**
	 * Re-reads the brightness mode into brightness_enable. brightAnim picks animation over a
	 * direct drawable swap.
	 */
	protected void changeBrightnessImage(boolean brightAnim){
		brightness_enable = isScreenAutoMode();
		if(!brightness_enable){
			if(!brightAnim){
				iv_brightness.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[3][0]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_brightness, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[3][0]);
			}
		}else{
			if(!brightAnim){
				iv_brightness.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[3][1]);
			}else{
				CircleCommAnimation.playCircleClickAnimation(iv_brightness, com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[3][1]);
			}
		}
	}
	
	/**
	 * Reads the providers setting through isGPSEnable and draws row 4 of quick_tool_ids on iv_gps.
	 */
	protected void changeGpsImage(){
		gps_enable = isGPSEnable(context);
		if(!gps_enable){
			iv_gps.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[4][0]);
		}else{
			iv_gps.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[4][1]);
		}
	}
	
	/**
	 * Re-reads the combined sync status into sync_enable. Index 0 is the off icon and index 1 the
	 * on icon.
	 */
	protected void changeSyncImage(){
		sync_enable = getSyncStatus(context);
		if(!sync_enable){
			iv_sync.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[4][0]);
		}else{
			iv_sync.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[4][1]);
		}
	}
	
	/**
	 * Sets ContentResolver's master auto-sync switch. This needs the WRITE_SYNC_SETTINGS
	 * permission.
	 */
	private void setSyncStatus(boolean enable) {
		ContentResolver.setMasterSyncAutomatically(enable);
    } 
	
	/**
	 * Sync counts as on only when both background data and master auto-sync are on. For example,
	 * auto-sync on with background data off returns false, and the icon shows off.
	 */
	private boolean getSyncStatus(Context context) { 
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   

        return cm.getBackgroundDataSetting() && ContentResolver.getMasterSyncAutomatically();
	}
	
    /**
     * Checks the allowed-providers setting, a comma-separated list, for the substring gps. For
     * example, "network,gps" gives true; a null value gives false.
     */
    public static boolean isGPSEnable(Context mContext) {  
        String str = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED); 
        Log.v("GPS", String.valueOf(str));  
        return str != null ? str.contains("gps"):false;
    } 
    
    /**
     * First broadcasts a GPS enable request. If the providers setting still lacks gps afterward,
     * it sends a second broadcast to the Settings widget provider.
     */
    public void turnGPSOn() {
        Log.i("0629", "turnGPSOn");
        Intent intent = new Intent("Android.location.GPS_ENABLED_CHANGE");
        intent.putExtra("enabled", true);
        context.sendBroadcast(intent);
        if (!Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED).contains("gps")) {
            Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            context.sendBroadcast(poke);
        }
    }
    
    /**
     * Sends the Settings widget broadcast through a PendingIntent. A cancelled intent is only
     * printed.
     */
    private void toggleGPS() {
        Log.i("0629", "toggleGPS");
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        gpsIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, gpsIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Turning on opens a new Camera each time and stores it in the camera field. Turning off uses
	 * that stored instance, so the off call relies on an earlier on call in the same view.
	 */
	public void enableTourch(boolean islight) {
		if (islight) {
			this.camera = Camera.open();
			turnOn();
		} else {
			turnOff();
		}
	}  
	/**
	 * Selects torch flash mode, then starts the preview. The flash mode is applied to the camera
	 * that enableTourch just opened.
	 */
	private void turnOn() {
		Camera.Parameters mParameters;
		mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(mParameters);
		camera.startPreview();
	}

	/**
	 * Turns the flash off, then releases the camera and nulls the field. onDetachedFromWindow
	 * checks that field for null before releasing it again.
	 */
	private void turnOff() {
		Camera.Parameters mParameters;
		mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(mParameters);
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.stopPreview();
		camera.release();
		camera = null;
	}
	
	
    /**
     * A missing setting leaves status at 0, so the method reports rotation off rather than
     * throwing.
     */
    public boolean isRotationOn() {
        int status = 0;
        try {
            status = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return (status != 0) ? true : false;
    }
    
    /**
     * Writes 1 for on and 0 for off. Changing system settings needs the WRITE_SETTINGS permission.
     */
    public void rotationUtils(boolean enable) {
        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, (enable ? 1:0));
    }
    
    /**
     * Any failure reading the mode yields false, which the panel shows as manual brightness.
     */
    private boolean isScreenAutoMode() {
		boolean autoBrightness = false;
		try {
			autoBrightness = (Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == 
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} catch (Exception e) {
		}
		return autoBrightness;
	}
	
	/**
	 * Returns the stored brightness on the 0–255 scale. It falls back to 255 if the setting cannot
	 * be read.
	 */
	private int getScreenBrightness() {
		int nowBrightnessValue = 255;
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					context.getContentResolver(),android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
		}
		return nowBrightnessValue;
	}
	
	/**
	 * If the write throws, the pending flag is cleared and the icon is redrawn from the real mode.
	 * This way the optimistic flip from the tap does not remain on screen.
	 */
	private void setScreenAutoMode(boolean bAutoMode) {
		try {
			if(bAutoMode) {
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			} else {
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			brightness_changing = false;
			changeBrightnessImage(true);
		}
	}
	/**
	 * Brightness presets on the 0–255 scale used by SCREEN_BRIGHTNESS.
	 */
	protected static final int mostBrightness = 255;
	protected static final int moreBrightness = 150;
	protected static final int lowBrightness = 50;
	
	/**
	 * Writes an absolute brightness value. Failures are only printed.
	 */
	private void saveScreenBrightness(int brightness) {
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * With no adapter, spacing is 2% of the screen height and -1 is returned. Otherwise the first
	 * cell is measured unconstrained, and the leftover height is spread over four gaps between
	 * five rows. For example, height 1920 and a 200 px cell give (1478.4 − 1000) / 4 = 119.6,
	 * which truncates to 119. A zero or negative result leaves the spacing unchanged. The measured
	 * cell height is returned.
	 */
	public int setGridViewVerticalSpacing(GridView grid) {
		ListAdapter listAdapter = grid.getAdapter();
		int rc = -1;
		if (listAdapter == null) {
			grid.setVerticalSpacing((int) (Constant.screenHeight*0.02f));
		} else {
			final int ROW_NUM = 5;
			View listItem = listAdapter.getView(0, null, grid);
			listItem.measure(0, 0);
			rc = listItem.getMeasuredHeight();

			int offset = (int) ((Constant.screenHeight * 0.77f - rc * ROW_NUM) / (ROW_NUM - 1));
			if (offset > 0)
				grid.setVerticalSpacing(offset);
		}
		return rc;
	}
	/**
	 * Non-null only while the torch is on. It is released by turnOff or on detach.
	 */
	Camera camera;
	
	/**
	 * Screen-capture manager handed to the application object in startIntent.
	 */
	public MediaProjectionManager mMediaProjectionManager;
	public String TAG = "Service";
	public int result = 0;
	public Intent intent = null;
	/**
	 * Request code passed to startActivityForResult. edgeActivity receives the capture permission
	 * result under this code.
	 */
	public int REQUEST_MEDIA_PROJECTION =123456;
	/**
	 * inited is set once by init(). registered tracks whether the receivers and observers are
	 * currently registered, and is toggled by init and the attach and detach callbacks.
	 */
	boolean inited=false;
	boolean registered=false;
	RingerModeBrocastReceiver ringerModeReceiver;
    /**
     * Needs edgeActivity to be set through setActivity beforehand. It also casts the application
     * context to EasyController to store the manager there.
     */
    private void startIntent() {
    	edgeActivity.startActivityForResult(
    			mMediaProjectionManager.createScreenCaptureIntent(),
    			REQUEST_MEDIA_PROJECTION);
 		((EasyController) getContext().getApplicationContext())
 				.setMediaProjectionManager(mMediaProjectionManager);
    }
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs only after a detach has unregistered everything. On the first attach after init,
		// registered is already true. If the view attaches before init, inited is false and init
		// does the registering.
		if(inited && !registered) {
			getContext().registerReceiver(myBlueToothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			getContext().registerReceiver(myWifiBroadcastReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
			getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotateContentObserver);
			getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, brightContentObserver);
			getContext().registerReceiver(ringerModeReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
			getContext().registerReceiver(syncChange, new IntentFilter(SYNC_CONN_STATUS_CHANGED));
			// Redraws every cell from live state, to pick up changes made while the view was
			// detached and not listening.
			registered = true;
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cleanup runs only while the listeners are registered, because unregistering a receiver
		// that is not registered throws. Any open camera is released so the torch does not keep it.
		if(inited && registered) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		
		getContext().unregisterReceiver(myBlueToothReceiver);
		getContext().unregisterReceiver(myWifiBroadcastReceiver);
		getContext().unregisterReceiver(ringerModeReceiver);
		getContext().unregisterReceiver(syncChange);
		getContext().getContentResolver().unregisterContentObserver(rotateContentObserver);
		getContext().getContentResolver().unregisterContentObserver(brightContentObserver);
		registered = false;
		
		}
	}
	
	/**
	 * Bluetooth state receiver. For example, a tap while the state is off sets the flag true and
	 * pending. The later STATE_ON broadcast matches, so it only clears the pending flag, because
	 * the animation already showed the change. If Bluetooth is turned on elsewhere, the flag is
	 * false, so it is set and the grid redraws. Transitional states match neither branch and are
	 * ignored.
	 */
	class BluetoothBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			
			int blueState = adapter.getState();  
			if(blueState==BluetoothAdapter.STATE_ON){
				if(bluetooth_enable == true && bluetooth_changing == true){
					bluetooth_changing = false;
				}else{
					receive_change_bluetooth = true;
					bluetooth_enable = true;
					bluetooth_changing = false;
				}
			}else if(blueState==BluetoothAdapter.STATE_OFF){
				if(bluetooth_enable == false && bluetooth_changing == true){
					bluetooth_changing = false;
				}else{
					receive_change_bluetooth = true;
					bluetooth_enable = false;
					bluetooth_changing = false;
				}
			}
			
			if(receive_change_bluetooth) {
				((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
				gview.invalidate();
				receive_change_bluetooth = false;
			}
		}
		
	}
	/**
	 * Created with the view, so init, onAttachedToWindow and onDetachedFromWindow all register and
	 * unregister the same instance.
	 */
	BluetoothBroadcastReceiver myBlueToothReceiver = new BluetoothBroadcastReceiver();
	
	
	/**
	 * Follows the same pattern as the Bluetooth receiver, using the Wi-Fi manager's state.
	 * Enabling, disabling and unknown states are ignored.
	 */
	class WifiBroadcastReceiver extends BroadcastReceiver {
		@Override
	    public void onReceive(Context context, Intent intent) {  
	        int wifiState = wifiManager.getWifiState();  
	        if(wifiState ==  WifiManager.WIFI_STATE_ENABLED){
	        	if(wifi_enable == true && wifi_changing == true){
	        		wifi_changing = false;
				}else{
					receive_change_wifi = true;
					wifi_enable = true;
					wifi_changing = false;
				}
	        }else if(wifiState == WifiManager.WIFI_STATE_DISABLED){
	        	if(wifi_enable == false && wifi_changing == true){
	        		wifi_changing = false;
				}else{
					receive_change_wifi = true;
					wifi_enable = false;
					wifi_changing = false;
				}
	        }
			if(receive_change_wifi) {
				((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
				gview.invalidate();
				receive_change_wifi = false;
			}
	    }
	}
	
	WifiBroadcastReceiver myWifiBroadcastReceiver = new WifiBroadcastReceiver();


	
	/**
	 * Compares the new mode against soundMode, which a tap sets before requesting the change. A
	 * matching mode with a pending tap only clears the pending flag. Any other mode is adopted and
	 * the grid redraws.
	 */
	class RingerModeBrocastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int soundModeTemp = audioManager.getRingerMode();
			if(soundModeTemp == soundMode && sound_changing == true){
				sound_changing = false;
			}else{
				receive_change_sound = true;
				sound_changing = false;
				soundMode = soundModeTemp;
			}
			if(receive_change_sound) {
				((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
				gview.invalidate();
				receive_change_sound = false;
			}
		}
		
	}
	

	/**
	 * Handler() binds to the Looper of the thread that constructs the observer, which is the
	 * thread that ran init(). onChange is delivered there, which lets it touch the grid.
	 */
	private class RotateContentObserver extends ContentObserver {

		public RotateContentObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			Log.i("0627", "selfChange " + selfChange);
			boolean rotate = isRotationOn();
			if(rotate) {
				
				if(rotate_enable == true && rotate_changing == true){
					rotate_changing = false;
				}else{
					receive_change_rotate = true;
					rotate_enable = true;
					rotate_changing  = false;
				}
				
			} else if(!rotate) {
				if(rotate_enable == false && rotate_changing == true){
					rotate_changing = false;
				}else{
					receive_change_rotate = true;
					rotate_enable = false;
					rotate_changing  = false;
				}
			}
			if(receive_change_rotate) {
				((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
				gview.invalidate();
				receive_change_rotate = false;
			}
		}

	}
	
	/**
	 * Follows the same pattern as the rotation observer, using the automatic brightness mode as
	 * the state.
	 */
	private class BrightContentObserver extends ContentObserver {
		public BrightContentObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			
			Log.i("0627", "selfChange " + selfChange);
			boolean bright = isScreenAutoMode();
			if(bright) {
				if(brightness_enable == true && brightness_changing == true){
					brightness_changing = false;
				}else{
					receive_change_brightness = true;
					brightness_enable = true;
					brightness_changing  = false;
				}
			} else if(!bright) {
				if(brightness_enable == false && brightness_changing == true){
					brightness_changing = false;
				}else{
					receive_change_brightness = true;
					brightness_enable = false;
					brightness_changing  = false;
				}
			}
			if(receive_change_brightness) {
				((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
				gview.invalidate();
				receive_change_brightness = false;
			}
		}

	}
	
	/**
	 * Re-reads the combined background data and auto-sync status on each broadcast, then applies
	 * the same match-or-adopt rule as the other receivers.
	 */
	private class SyncChange extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	boolean sync = getSyncStatus(context);
				
			if(sync == sync_enable && sync_changing == true){
				sync_changing = false;
			}else{
				receive_change_sync = true;
				sync_changing = false;
				sync_enable = sync;
			}
			
			if(receive_change_sync) {
				((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
				gview.invalidate();
				receive_change_sync = false;
			}
        }
    }

	/**
	 * Serves exactly ten cells with no backing items. getItemId returns the position. Each getView
	 * call re-points the per-toggle icon fields at the cell being bound, so receivers that call
	 * notifyDataSetChanged redraw every icon from live state.
	 */
	public class MyListAdapter extends BaseAdapter {

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View item_row, ViewGroup parent) {
			if(item_row == null){
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				item_row = inflater.inflate(R.layout.item, parent, false);
			}
			ImageView image = (ImageView) item_row.findViewById(R.id.image);
			TextView text = (TextView) item_row.findViewById(R.id.text);
			
			// Labels are dark and semi-transparent only when wallpaper support is on, wallpaper_id
			// equals 6 and no local wallpaper is enabled. Otherwise they are white.
			if (com.lanvolin.s6_edge_people.tool.Constant.support_wallpaper) {
				if (com.lanvolin.s6_edge_people.tool.Constant.wallpaper_id == 6 && !com.lanvolin.s6_edge_people.tool.Constant.local_wallpaper_enable) {
					text.setTextColor(0xAA000000);
				} else {
					text.setTextColor(Color.WHITE);
				}
			} else {
				text.setTextColor(Color.WHITE);
			}
			
			
			switch(position){
			case 0:
				// The field is stored so later change*Image calls and the tap handler target this
				// cell's icon.
				iv_bluetooth = image;
				changeBluetoothImage(false);
				break;
			case 1:
				iv_wifi = image;
				changeWifiImage(image, false);
				break;
			case 2:
				iv_rotate = image;
				changeRotateImage(false);
				break;
			case 3:
				iv_brightness = image;
				changeBrightnessImage(false);
				break;
			case 4:
				iv_sync = image;
				changeSyncImage(); 
				break;
			case 5:
				iv_sound = image;
				changeRingerModeImage();
				break;
			// The home, screenshot and lock cells show fixed icons. Home uses index 0; screenshot,
			// lock and any other position use index 1.
			case 6: 
				iv_homescreen = image;
				image.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][0]);
				break;
			case 7:
				iv_torch = image;
				changeTorchImage(false);
				break;
			case 8:
				image.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
				break;
			case 9:
				image.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
				break;
			default:
				image.setImageResource(com.lanvolin.s6_edge_people.tool.Constant.quick_tool_ids[position][1]);
				break;
				
			}
			

			// The label is chosen by position from iconNameIds. It is kept to a single line and
			// set to a marquee ellipsis.
			text.setText(iconNameIds[position]);
			
			text.setSingleLine();
			text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			
			return item_row;
		}

	}
	/**
	 * Remains null until setActivity is called. The screenshot path on Lollipop and later calls
	 * startActivityForResult on it.
	 */
	public Activity edgeActivity = null;
	
	public void setActivity(Activity mainEdgeActivity){
		this.edgeActivity = mainEdgeActivity;
	}
	/**
	 * Created on the first screenshot (before Lollipop) or lock tap, then reused.
	 */
	RootShellCmd rsc;
}
