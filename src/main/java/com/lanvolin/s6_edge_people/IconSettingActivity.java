/*
 * Settings screen for the floating edge handle. The user picks one of three modes (circle, edge
 * strip, or a pink-love icon chosen from a grid), then its colour, size, transparency and
 * left/right side, plus a 3D contact switch. Each choice is written to a static field in Constant
 * and to SharedPreferences taken from the EasyController application, then announced with a
 * com.lanvolin.edge.icon.* broadcast so other components can react. onCreate inflates the layout
 * and calls initView, which restores stored values, wires every listener and builds the colour
 * picker through initColorSelectView; each mode change re-runs that method so the picker follows
 * the active mode's colour key. Paid modes and grid icons go through GoldControl unless
 * Constant.have_buy_static is set.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.BitmapTool;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;
import gold.GoldControl.Type;

import java.util.ArrayList;

/**
 * Also serves as the click listener for enable_button and cancel_bnt; its onClick switch acts only
 * on btn_3d_contact_enable.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class IconSettingActivity extends Activity implements OnClickListener{
	/**
	 * Shows the on/off string for Constant.support_3d_contact; every path that changes that flag
	 * also updates this text and enable_button's checkbox background.
	 */
	private TextView enable=null;
	private Button enable_button=null;
	/**
	 * Both come from the EasyController application instance, so every write here goes to the
	 * application's shared preferences; each put is followed by commit(), so values persist right
	 * away.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Panel that holds the edge icon settings; almost every control below is looked up inside it
	 * rather than in the whole window.
	 */
	View view_edge;
	RelativeLayout edge_icon_setting_relative_layout;
	/**
	 * Nine colour ints; the picker uses only indices 0 to 6, and index 6 is handled separately
	 * everywhere (no colour layer, different drawables, Colors[2] as text colour).
	 */
	private static int[] Colors = {-955103, -1396735, -9392626, -16732001, -15750429, -971158, -1, -6543440, -12758069};
	LinearLayout colorView;
	LinearLayout colorViewBottom;
	/**
	 * Preview for edge (strip) mode: sized by height only, using size_edge, and tinted through
	 * setColorTrigger.
	 */
	ImageView edge_icon_1;
	/**
	 * Preview for circle and pink-love modes: kept square from size_circle and given a layered
	 * drawable built from the chosen colour.
	 */
	ImageView edge_icon_2;
	/**
	 * Swatch for the current colour; onOffColorPicker swaps it with the picker row.
	 */
	ImageView color_select;
	/**
	 * Closes the activity when tapped; its background and text colour track the selected colour
	 * index.
	 */
	Button preview_button;
	Button right_button;
	Button left_button;
	TextView textView;
	RelativeLayout right_layout;
	RelativeLayout left_layout;
	/**
	 * Kept checked in opposite states; circle_radio's listener switches the flag for circle versus
	 * edge mode.
	 */
	RadioButton circle_radio;
	RadioButton edge_radio;
	
	/**
	 * Rows for the three modes: the iphone row sets circle mode, the s7 row sets edge mode and the
	 * love row sets pink-love mode, as the button states in initView show.
	 */
	RelativeLayout iphone_layout;
	RelativeLayout s7_layout;
	RelativeLayout love_layout;
	/**
	 * Receives the float_str label of the grid icon the user picks.
	 */
	TextView three_type_des;
	Button iphone_button;
	Button s7_button;
	Button love_button;
	
	/**
	 * Grid of pink-love icons filled by ListAdapter from float_res.
	 */
	private GridView float_icon_grid;
	
	/**
	 * Twenty icon drawables, indexed by grid position; that position is what gets saved as
	 * select_which_edge_icon. Position 0 is the only one offered without a purchase check.
	 */
	public static int [] float_res= {
			R.drawable.btn_assistivetouch_pressed,
			R.drawable.float_crystal1, R.drawable.float_crystal2, R.drawable.float_crystal3, R.drawable.float_crystal4,
			R.drawable.float_iphone, R.drawable.float_rainbow, R.drawable.float_hello_kitty,
			R.drawable.float_captain_america, R.drawable.float_hippo,
			R.drawable.float_butterfly1, R.drawable.float_butterfly2, R.drawable.float_rabbit,
			R.drawable.float_mikey, R.drawable.float_doraemon, R.drawable.float_lotus_flower,
			R.drawable.float_rose1, R.drawable.float_rose2, R.drawable.float_rose3, R.drawable.float_rose4
			};
	/**
	 * Labels parallel to float_res: entry n names icon n, so both arrays and
	 * ListAdapter.getCount() must stay at the same length and order.
	 */
	public static String[] float_str = {
		"Pink Love",
		"Crystal",
		"Crystal",
		"Crystal",
		"Crystal",
		"iPhone",
		"Rainbow",
		"Hello Kitty",
		"Captain America",
		"Hippo",
		"Butterfly",
		"Butterfly",
		"Rabbit",
		"Mikey",
		"Doraemon",
		"lotus flower",
		"Rose",
		"Rose",
		"Rose",
		"Rose"
		};
	public static int float_used_flag=R.drawable.float_used_flag;
	
	/**
	 * Only assigned when have_buy_static is false; every purchase check tests have_buy_static
	 * first, so this field is only dereferenced when it was assigned.
	 */
	GoldControl gold_2;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //状态栏透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT < 23) {
			// API 19 to 22: translucent status and navigation bars let the layout extend under
			// them.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}else if (Build.VERSION.SDK_INT >= 23) {
	        // API 23 and up: drop the translucent flags and instead draw opaque-capable bars set
	        // to transparent, with layout flags that put content behind both bars.
	        Window window = getWindow();
	        //! 去掉半透明状态栏
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	        //! 设置状态栏颜色
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	        window.setNavigationBarColor(Color.TRANSPARENT);
	    }
		// The status_bar view found next is part of this layout and is shown from KitKat on, where
		// the content reaches under the system bar.
		setContentView(R.layout.icon_setting_activity);
		View mStatusBar = findViewById(R.id.status_bar);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBar.setVisibility(View.VISIBLE);
		}	
		// The cast needs the application class to be EasyController; preferences must be set
		// before initView, which reads them straight away.
		preferences = ((EasyController) getApplicationContext()).preferences;
		editor=((EasyController) getApplicationContext()).editor;
		initView();

		// gold_2 is only needed while the purchase is not owned; click listeners created in
		// initView read it later, when it has already been assigned.
		if(!Constant.have_buy_static){
			gold_2= GoldControl.getInstance(getApplicationContext());
		}
		
		// Both branches below set the ad view to GONE; onResume, onPause and onDestroy still call
		// its lifecycle methods when support_adv is true.
		mAdView = (AdView) findViewById(R.id.ad_view);
       if(Constant.support_adv&&!Constant.have_buy_static){
    	   mAdView.setVisibility(View.GONE);
       }else{
    	   mAdView.setVisibility(View.GONE);
       }
		if(!Constant.have_buy_static){
			gold_2= GoldControl.getInstance(getApplicationContext());
		}
	}
	
	/**
	 * Restores every setting into Constant and the views, then attaches the listeners. setChecked
	 * and setProgress calls made here come before their listeners are attached, so restoring
	 * values does not write them back.
	 */
	void initView(){
		View all = findViewById(R.id.settings);
		// Taps on the root only play the circle click animation; they change no setting.
		all.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
			}});
		enable=(TextView)findViewById(R.id.enable_txt);
		enable_button=(Button)findViewById(R.id.btn_3d_contact_enable);
		enable_button.setOnClickListener(this);
		// The stored value wins over the current static, which serves only as the default when the
		// key is missing.
		Constant.support_3d_contact=preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
		if (Constant.support_3d_contact) {
			enable.setText(R.string.settings_subappbar_switch_on);
		}else {
			enable.setText(R.string.settings_subappbar_switch_off);
		}
		if (Constant.support_3d_contact) {
			enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		}else {
			enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}
		enable_button.setOnClickListener(this);
		// Both mode flags are restored. If both were true, circle mode takes priority in the
		// branches below.
		Constant.edge_type_is_circle=preferences.getBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
		Constant.edge_type_is_pink_love=preferences.getBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
		view_edge=findViewById(R.id.edge_icon_setting_ll);
		// This animation listener is replaced at the second setOnClickListener call on view_edge
		// further down.
		view_edge.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
			}});
		preview_button = (Button) view_edge.findViewById(R.id.preview_button);
		// Settings are already saved on each change, so the preview button only has to close the
		// screen.
		preview_button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				IconSettingActivity.this.finish();
			}});
		edge_icon_setting_relative_layout=(RelativeLayout) view_edge.findViewById(R.id.edge_icon_setting_relative_layout);
		colorView=(LinearLayout)view_edge.findViewById(R.id.color_select_images);
		colorViewBottom=(LinearLayout)view_edge.findViewById(R.id.color_select_images2);
		color_select = (ImageView) view_edge.findViewById(R.id.color_select);
		textView = (TextView) view_edge.findViewById(R.id.edge_icon_setting_txt);
		textView.setText(getResources().getString(
				R.string.tts_icon));
		edge_icon_1 = (ImageView) view_edge.findViewById(R.id.edge_icon_1);
		edge_icon_2 = (ImageView) view_edge.findViewById(R.id.edge_icon_2);
		circle_radio = (RadioButton) view_edge.findViewById(R.id.circle_radio);
		edge_radio = (RadioButton) view_edge.findViewById(R.id.edge_radio);
		
		iphone_layout=(RelativeLayout) view_edge.findViewById(R.id.iphone_layout);
		s7_layout=(RelativeLayout) view_edge.findViewById(R.id.s7_layout);
		love_layout=(RelativeLayout) view_edge.findViewById(R.id.love_layout);
		three_type_des=(TextView) view_edge.findViewById(R.id.love_text);
		
		iphone_button = (Button) view_edge.findViewById(R.id.iphone_button);
		s7_button = (Button) view_edge.findViewById(R.id.s7_button);
		love_button = (Button) view_edge.findViewById(R.id.love_button);
		
		right_layout = (RelativeLayout) view_edge.findViewById(R.id.right_layout);
		left_layout = (RelativeLayout) view_edge.findViewById(R.id.left_layout);
		right_button = (Button) view_edge.findViewById(R.id.right_button);
		left_button = (Button) view_edge.findViewById(R.id.left_button);
		// Constant.right is not read from preferences here; its current static value decides which
		// side checkbox starts as on.
		if(Constant.right){
			right_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			left_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}else{
			right_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			left_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		}
		
		// Choosing a side sets Constant.right and shows the two buttons as a one-of-two pair. The
		// if after the assignment always takes its first branch here, and the left handler's
		// always takes its second.
		right_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(right_layout);
				Constant.right=true;
				if(Constant.right){
					right_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					left_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}else{
					right_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					left_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				}
				
				// Persisted under "right" so the stored side matches the static.
				editor.putBoolean("right", Constant.right);
	   			editor.commit();
			}});
		left_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(left_layout);
				Constant.right=false;
				if(Constant.right){
					right_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					left_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}else{
					right_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					left_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				}
				
				editor.putBoolean("right", Constant.right);
	   			editor.commit();
			}});
		// Shows the restored mode: circle shows edge_icon_2 and checks the iphone row, edge shows
		// edge_icon_1 and checks the s7 row.
		if(Constant.edge_type_is_circle){
			edge_icon_1.setVisibility(View.GONE);
			edge_icon_2.setVisibility(View.VISIBLE);
			circle_radio.setChecked(true);
			edge_radio.setChecked(false);
			iphone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			love_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}else if(Constant.edge_type_is_pink_love){
			
			// In pink-love mode only the row checkboxes change; both preview icons keep the
			// visibility set in the layout.
			iphone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			love_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		}else{
			edge_icon_2.setVisibility(View.GONE);
			edge_icon_1.setVisibility(View.VISIBLE);
			circle_radio.setChecked(false);
			edge_radio.setChecked(true);
			iphone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			love_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}
		
		// Switches to circle mode, after the purchase check, then persists the flags, broadcasts
		// the change and resizes and recolours the preview.
		iphone_layout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				CircleCommAnimation.playCircleClickAnimation(iphone_layout);
				// Short-circuit order: an owned purchase or an earlier buy skips cost(); cost() is
				// only tried last, and if it returns false nothing on screen or in preferences
				// changes.
				if(Constant.have_buy_static || gold_2.is_buy_which(Type.iphone7) || gold_2.cost(Type.iphone7)){
				iphone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				love_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				Constant.edge_type_is_circle=true;
				Constant.edge_type_is_pink_love=false;
				
				// Both flags are stored, so a later restore cannot find pink-love still set next
				// to circle.
				editor.putBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
	   			editor.commit();
	   			editor.putBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
				editor.commit();
				// Sent before the preview is updated; receivers pick up the new flags from
				// preferences or Constant.
				Intent intent = new Intent("com.lanvolin.edge.icon.change");
				sendBroadcast(intent);
				// The size bar is shared by all modes, so its position has to be reloaded whenever
				// the mode changes.
				SeekBar size_seek_bar=(SeekBar) view_edge.findViewById(R.id.progressBar3);
				if(Constant.edge_type_is_circle){
					edge_icon_1.setVisibility(View.GONE);
					edge_icon_2.setVisibility(View.VISIBLE);
				}else if(!Constant.edge_type_is_pink_love){
					edge_icon_2.setVisibility(View.GONE);
					edge_icon_1.setVisibility(View.VISIBLE);
				}
				// Reloads the circle size and maps it back to bar progress; size 30 gives
				// (30-20)*5 = 50. setProgress fires the size listener attached in initView
				// whenever the value changes, and that listener writes the size back.
				if(Constant.edge_type_is_circle){
					Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
					lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					edge_icon_2.setLayoutParams(lp);
					size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
				}else if(!Constant.edge_type_is_pink_love){
					Constant.size_edge=preferences.getFloat("size_edge",Constant.size_edge);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_1.getLayoutParams();
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_edge);
					edge_icon_1.setLayoutParams(lp);
					size_seek_bar.setProgress((int)((Constant.size_edge-70f)*5));
				}
				// Both picker rows are rebuilt, so the marked swatch and the click handlers now
				// use the new mode's colour key.
				initColorSelectView(colorView,color_select,edge_icon_1, edge_icon_2);
				initColorSelectView(colorViewBottom,color_select,edge_icon_1, edge_icon_2);
				
				((ListAdapter)float_icon_grid.getAdapter()).notifyDataSetChanged();
				}
			}});
		
		// Switches to edge mode with the same steps as the iphone row, using its own purchase
		// type.
		s7_layout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				CircleCommAnimation.playCircleClickAnimation(s7_layout);
				// Same short-circuit purchase order as the circle row, using Type.s7.
				if(Constant.have_buy_static || gold_2.is_buy_which(Type.s7) || gold_2.cost(Type.s7)){
					iphone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					love_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					// Both flags false means edge mode everywhere else in this class.
					Constant.edge_type_is_circle=false;
					Constant.edge_type_is_pink_love=false;
					
					editor.putBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
		   			editor.commit();
		   			editor.putBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
					editor.commit();
					Intent intent = new Intent("com.lanvolin.edge.icon.change");
					sendBroadcast(intent);
					SeekBar size_seek_bar=(SeekBar) view_edge.findViewById(R.id.progressBar3);
					if(Constant.edge_type_is_circle){
						edge_icon_1.setVisibility(View.GONE);
						edge_icon_2.setVisibility(View.VISIBLE);
					}else if(!Constant.edge_type_is_pink_love){
						edge_icon_2.setVisibility(View.GONE);
						edge_icon_1.setVisibility(View.VISIBLE);
					}
					if(Constant.edge_type_is_circle){
						Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
						lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
						lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
						edge_icon_2.setLayoutParams(lp);
						size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
					}else if(!Constant.edge_type_is_pink_love){
						Constant.size_edge=preferences.getFloat("size_edge",Constant.size_edge);
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_1.getLayoutParams();
						lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_edge);
						edge_icon_1.setLayoutParams(lp);
						// This mapping is the inverse of the size listener's 0.8*progress+40: size
						// 80 gives (80-40)*1.25 = 50.
						size_seek_bar.setProgress((int)((Constant.size_edge-40f)*1.25f));
					}
					initColorSelectView(colorView,color_select,edge_icon_1, edge_icon_2);
					initColorSelectView(colorViewBottom,color_select,edge_icon_1, edge_icon_2);
					
					((ListAdapter)float_icon_grid.getAdapter()).notifyDataSetChanged();
				}
			}});
		
		// Switches to pink-love mode. No purchase check here; payment for pink-love is checked per
		// icon in the grid.
		love_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(love_layout);
				iphone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				love_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				// Pink-love is marked by the second flag; circle is cleared so the two are never
				// both true after this click.
				Constant.edge_type_is_circle=false;
				Constant.edge_type_is_pink_love=true;
				
				editor.putBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
	   			editor.commit();
	   			editor.putBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
				editor.commit();
				Intent intent = new Intent("com.lanvolin.edge.icon.change");
				sendBroadcast(intent);
				SeekBar size_seek_bar=(SeekBar) view_edge.findViewById(R.id.progressBar3);
				if(Constant.edge_type_is_circle){
					edge_icon_1.setVisibility(View.GONE);
					edge_icon_2.setVisibility(View.VISIBLE);
				}else if(!Constant.edge_type_is_pink_love){
					edge_icon_2.setVisibility(View.GONE);
					edge_icon_1.setVisibility(View.VISIBLE);
				}
				if(Constant.edge_type_is_circle){
					Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
					lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					edge_icon_2.setLayoutParams(lp);
					size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
				}else if(Constant.edge_type_is_pink_love){
					Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
					lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					edge_icon_2.setLayoutParams(lp);
					size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
				}else{
					Constant.size_edge=preferences.getFloat("size_edge",Constant.size_edge);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_1.getLayoutParams();
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_edge);
					edge_icon_1.setLayoutParams(lp);
					size_seek_bar.setProgress((int)((Constant.size_edge-70f)*5));
				}
				initColorSelectView(colorView,color_select,edge_icon_1, edge_icon_2);
				initColorSelectView(colorViewBottom,color_select,edge_icon_1, edge_icon_2);
			}});
		
		// Toggles circle versus edge mode straight from the radio. Only edge_type_is_circle is
		// written; the pink-love flag keeps its value.
		circle_radio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag follows the radio state, and the preview icon shown is switched to
				// match.
				if(isChecked){
					edge_icon_1.setVisibility(View.GONE);
					edge_icon_2.setVisibility(View.VISIBLE);
					Constant.edge_type_is_circle=true;
				}else{
					edge_icon_2.setVisibility(View.GONE);
					edge_icon_1.setVisibility(View.VISIBLE);
					Constant.edge_type_is_circle=false;
				}
				
				// Committed before the broadcast so any receiver reading preferences sees the new
				// value.
				editor.putBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
	   			editor.commit();
				Intent intent = new Intent("com.lanvolin.edge.icon.change");
				sendBroadcast(intent);
				SeekBar size_seek_bar=(SeekBar) view_edge.findViewById(R.id.progressBar3);
				if(Constant.edge_type_is_circle){
					Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
					lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					edge_icon_2.setLayoutParams(lp);
					size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
				}else if(!Constant.edge_type_is_pink_love){
					Constant.size_edge=preferences.getFloat("size_edge",Constant.size_edge);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_1.getLayoutParams();
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_edge);
					edge_icon_1.setLayoutParams(lp);
					size_seek_bar.setProgress((int)((Constant.size_edge-40f)*1.25f));
				}
				initColorSelectView(colorView,color_select,edge_icon_1, edge_icon_2);
				initColorSelectView(colorViewBottom,color_select,edge_icon_1, edge_icon_2);
			}
		});
		
		TextView cancel5 =(TextView) view_edge.findViewById(R.id.cancel_bnt);
		cancel5.setOnClickListener(this);
		// Replaces the animation listener set earlier, so taps on the panel now do nothing; the
		// panel stays clickable, which keeps those taps from reaching the views behind it.
		view_edge.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}});
		// First build of both picker rows, for whichever mode was restored above.
		initColorSelectView(colorView,color_select,edge_icon_1, edge_icon_2);
		initColorSelectView(colorViewBottom,color_select,edge_icon_1, edge_icon_2);
		
		// Tapping the header row shows the picker and hides the swatch and label, or does the
		// reverse.
		edge_icon_setting_relative_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onOffColorPicker(textView,colorView,color_select);
			}});
		
		// Initial bar position for the restored mode, set before the listener below is attached,
		// so it does not write the size back.
		SeekBar size_seek_bar=(SeekBar) view_edge.findViewById(R.id.progressBar3);
		if(Constant.edge_type_is_circle){
			Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
			lp.width= Constant.dip2px(this, Constant.size_circle);
			lp.height= Constant.dip2px(this, Constant.size_circle);
			edge_icon_2.setLayoutParams(lp);
			// Example: stored size_circle 36 gives progress (36-20)*5 = 80.
			size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
		}else if(Constant.edge_type_is_pink_love){
			Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
			lp.width= Constant.dip2px(this, Constant.size_circle);
			lp.height= Constant.dip2px(this, Constant.size_circle);
			edge_icon_2.setLayoutParams(lp);
			size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
		}else{
			Constant.size_edge=preferences.getFloat("size_edge",Constant.size_edge);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_1.getLayoutParams();
			lp.height= Constant.dip2px(this, Constant.size_edge);
			edge_icon_1.setLayoutParams(lp);
			// Example: stored size_edge 60 gives progress (60-40)*1.25 = 25.
			size_seek_bar.setProgress((int)((Constant.size_edge-40f)*1.25f));
		}
		// Turns bar progress into a size in dp for the current mode, stores it at once and resizes
		// the preview. The broadcast waits until the drag ends.
		size_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(Constant.edge_type_is_circle){
					// Linear map: progress 0 is 20 dp, and each step adds 0.2; progress 50 gives
					// 30 dp.
					Constant.size_circle=0.2f*progress+20f;
					editor.putFloat("size_circle", Constant.size_circle);
					editor.commit();
					//修改底圈大小
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
					lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
					edge_icon_2.setLayoutParams(lp);
					Resources r = IconSettingActivity.this.getResources();
					Drawable mCircleDrawable;
					Drawable drawable_color=null;
					// Index 6 gets no colour layer: only the ring drawable at layers[1] is used,
					// and the null first slot is never wrapped.
					if(Constant.color_edge_position!=6){
						drawable_color = EdgePeopleService.setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,IconSettingActivity.this, edge_icon_2,
								"",r.getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
					}
					// Colour layer first, ring drawable second, so the ring is drawn on top.
					Drawable[] layers = new Drawable[] {
							drawable_color,
							r.getDrawable(R.drawable.handler_circle_drawable_layer)
					};
			        if(Constant.color_edge_position!=6){
			        	mCircleDrawable = new LayerDrawable(layers);
					}else{
						mCircleDrawable =layers[1];
					}
					edge_icon_2.setImageDrawable(mCircleDrawable);
				}else if(Constant.edge_type_is_pink_love){
					Constant.size_circle=0.2f*progress+20f;
					editor.putFloat("size_circle", Constant.size_circle);
					editor.commit();
				}else{
					// Edge strip height: progress 0 is 40 dp, and each step adds 0.8; progress 50
					// gives 80 dp.
					Constant.size_edge=0.8f*progress+40f;
					editor.putFloat("size_edge", Constant.size_edge);
					editor.commit();
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_1.getLayoutParams();
					lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_edge);
					edge_icon_1.setLayoutParams(lp);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Sent once per drag, when the finger lifts, rather than on every progress step.
				Intent intent = new Intent("com.lanvolin.edge.icon.change_size_circle");
				sendBroadcast(intent);
			}

	    });
		
		
		// Alpha restored as an int and used directly as the transparency bar's progress.
		Constant.alpha_edge=preferences.getInt("alpha_edge",Constant.alpha_edge);
		SeekBar color_seek_bar=(SeekBar) view_edge.findViewById(R.id.progressBar2);
		color_seek_bar.setProgress((int)(Constant.alpha_edge));
		// The mask keeps the low 24 colour bits and ANDs the top byte with alpha_edge. With alpha
		// 128, a colour whose top byte is 0xFF ends with top byte 0x80.
		this.setColorTrigger(edge_icon_1, (Colors[Constant.color_edge_position_for_edge]& ((Constant.alpha_edge<<24)|0x00ffffff)));
		// The circle preview gets the same alpha through EdgePeopleService rather than a colour
		// filter.
		EdgePeopleService.setAlphaTrigger(edge_icon_2, (int)(Constant.alpha_edge));
		
		// Each step retints both previews and stores alpha_edge; the broadcast is sent only when
		// the drag ends.
		color_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Constant.alpha_edge=progress;
				Log.i("0511", "alpha_edge "+Constant.alpha_edge);
				Log.i("0511", "((int)alpha_edge<<12) "+((Constant.alpha_edge<<24)|0x00ffffff));
				
				// The edge colour index is re-read from preferences on each step, so a colour
				// picked in another picker row is used.
				Constant.color_edge_position_for_edge=preferences.getInt("color_edge_position_for_edge",Constant.color_edge_position_for_edge);
				setColorTrigger(edge_icon_1, (Colors[Constant.color_edge_position_for_edge]& ((Constant.alpha_edge<<24)|0x00ffffff)));
				EdgePeopleService.setAlphaTrigger(edge_icon_2, (int)(progress));
				editor.putInt("alpha_edge", Constant.alpha_edge);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Intent intent = new Intent("com.lanvolin.edge.icon.change_alpha");
				sendBroadcast(intent);
			}

	    });
		
		
		// The grid lists the pink-love icons. Clicking an owned icon switches to pink-love mode
		// and records which icon was picked.
		float_icon_grid = (GridView) findViewById(R.id.float_icon_grid);
        float_icon_grid.setTextFilterEnabled(true);
        
       
        ListAdapter adapter = new ListAdapter(this);
        float_icon_grid.setAdapter(adapter);
        // A transparent selector hides the grid's default press highlight; the item listener plays
        // its own animation.
        float_icon_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	 /**
	  * Assigned in onCreate; the lifecycle methods below check it for null before use.
	  */
	 private AdView mAdView;
	 
	/** Called when returning to the activity */
	@Override
	protected void onResume() {
		super.onResume();
		// Ad calls run only when support_adv is true and the view exists.
		if (Constant.support_adv && mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad is paused before super.onPause.
		if (Constant.support_adv && mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	protected void onDestroy() {
		// The ad is released before super.onDestroy.
		if (Constant.support_adv && mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/** Whether EdgePeopleService is currently running. */
	public boolean isWorked() {
		// Asks for at most 30 running services and returns true on the first whose class name
		// contains "EdgePeopleService"; returns false when the list is empty or nothing matches.
		ActivityManager myManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.contains("EdgePeopleService")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Only btn_3d_contact_enable is handled; every other id, including cancel_bnt, falls to
	 * default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_3d_contact_enable:
			CircleCommAnimation.playCircleClickAnimation(enable_button);
			CircleCommAnimation.playCircleClickAnimation(enable);
			// The stored value is re-read before flipping, so the toggle inverts the persisted
			// value rather than a stale static.
			Constant.support_3d_contact=preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
			Constant.support_3d_contact=!Constant.support_3d_contact;
			editor.putBoolean("support_3d_contact", Constant.support_3d_contact);
			editor.commit();
			Log.i("0329jyl", "support_3d_contact "+Constant.support_3d_contact);
        	// The label and checkbox background are updated to match the new value.
        	if (Constant.support_3d_contact) {
				enable.setText(R.string.settings_subappbar_switch_on);
        		enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
        		// Turning the feature on when Constant.surfaceNum is 0 also shows the add_people
        		// toast.
        		if(Constant.surfaceNum!=0){
        			Log.i("jyl", "3333 "+isWorked());
        			isWorked();
        		}else{
        			Log.i("jyl", "4444 "+isWorked());
        			Toast.makeText(this,R.string.add_people, Toast.LENGTH_LONG).show();
        			isWorked();
        		}
        	}else{
        		enable.setText(R.string.settings_subappbar_switch_off);
				Log.i("jyl", "5555 "+isWorked());
        		enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
        	}
			break;

		default:
			break;
		}	
	}
	
	/**
	 * Fills one picker row for the active mode. It marks the saved swatch, updates the plate,
	 * swatch and preview button colours, redraws the mode's preview and sets a click handler on
	 * each of the seven swatches. Each click stores that mode's own key (color_edge_position,
	 * color_edge_position_for_edge or color_edge_position_for_pink) and broadcasts change_color.
	 * Only one branch runs per call; every new handler replaces the one set by the earlier call,
	 * so calling this again after a mode change rewires the row.
	 */
	void initColorSelectView(View colorView, ImageView color_select , ImageView edge_icon_1, ImageView edge_icon_2){
		// Colors.length - 2 = 7 slots, matching the seven swatch ids color_0 to color_6.
		ImageView [] images = new ImageView[Colors.length-2];
		images[0] = ((ImageView) colorView.findViewById(R.id.color_0));
		images[1] = ((ImageView) colorView.findViewById(R.id.color_1));
		images[2] = ((ImageView) colorView.findViewById(R.id.color_2));
		images[3] = ((ImageView) colorView.findViewById(R.id.color_3));
		images[4] = ((ImageView) colorView.findViewById(R.id.color_4));
		images[5] = ((ImageView) colorView.findViewById(R.id.color_5));
		images[6] = ((ImageView) colorView.findViewById(R.id.color_6));
		
		// Slot 7 is hidden, but its image, imagePlate, is still recoloured below as the plate.
		colorView.findViewById(R.id.color_7_ll).setVisibility(View.GONE);
		final ImageView imagePlate = ((ImageView) colorView.findViewById(R.id.color_7));
		// Gray is the plate's starting colour; every branch below overwrites it.
		imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.GRAY));
		
		// All three colour keys are reloaded on each call, so a value changed elsewhere is picked
		// up when the row is rebuilt.
		Constant.color_edge_position=preferences.getInt("color_edge_position", Constant.color_edge_position);
		Constant.color_edge_position_for_edge=preferences.getInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
		Constant.color_edge_position_for_pink=preferences.getInt("color_edge_position_for_pink", Constant.color_edge_position_for_pink);
		// Circle mode: the swatches are made visible and the choice is kept in
		// color_edge_position.
		if(Constant.edge_type_is_circle){//是圆圈
			for(int i=0;i<7;i++){
				images[i].setVisibility(View.VISIBLE);
				ContactActivity.setTextToImageViewBackgroundForEdge(true, i, this, images[i], "",this.getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size));

				// Only the saved index gets the selection marker and redraws edge_icon_2; the
				// other swatches are cleared through the else branch.
				if(i==Constant.color_edge_position){
					// For index 6 the plate and swatch show Colors[6] itself; every other index
					// shows them white.
					if(Constant.color_edge_position==6){
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Colors[i]));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Colors[i]));
					}else{
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
					}
					images[i].setImageResource(R.drawable.color_view_select);
					Resources r = IconSettingActivity.this.getResources();
					Drawable mCircleDrawable;
					Drawable drawable_color=null;
					// Same two-layer build as the size listener: for index 6 only the ring layer
					// is used.
					if(Constant.color_edge_position!=6){
						drawable_color = EdgePeopleService.setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,IconSettingActivity.this, edge_icon_2,"",r.getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
					} 
					Drawable[] layers = new Drawable[] {
							drawable_color,
							r.getDrawable(R.drawable.handler_circle_drawable_layer)};
					if(Constant.color_edge_position!= 6){
			        	mCircleDrawable = new LayerDrawable(layers);
					}else{
						mCircleDrawable =layers[1];
					}
					edge_icon_2.setImageDrawable(mCircleDrawable);
				}else{
					// Unselected swatches get resource id -1 instead of the marker image.
					images[i].setImageResource(-1);	
				}
				// Set on each loop pass with the same saved index, so the last pass leaves the
				// same result as the first.
				preview_button.setBackgroundColor(Colors[Constant.color_edge_position]);
				if(Constant.color_edge_position==6){
					preview_button.setTextColor(Colors[2]);
				}else{
					preview_button.setTextColor(Color.WHITE);
				}
				// A final copy of the loop index, captured by the click handler; i itself cannot
				// be captured.
				final int j = i ;
				images[j].setOnClickListener(new OnClickListener(){
					public void onClick(View arg0){
						//设置边界颜色
						Constant.color_edge_position=j;
						// Stored under the circle key, so edge and pink-love colour choices are
						// left untouched.
						editor.putInt("color_edge_position", Constant.color_edge_position);
						editor.commit();
						preview_button.setBackgroundColor(Colors[Constant.color_edge_position]);
						if(Constant.color_edge_position==6){
							preview_button.setTextColor(Colors[2]);
						}else{
							preview_button.setTextColor(Color.WHITE);
						}
						images[j].setImageResource(R.drawable.color_view_select);
						if(j==6){
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Colors[j]));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Colors[j]));
						}else{
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Color.WHITE));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Color.WHITE));
						}
						
						// Swatches share no state, so the handler clears every other marker
						// itself.
						for(int i=0;i<7;i++){
							if(i!=j){
								images[i].setImageResource(-1);	
							}
						}
						//修改底圈颜色
						Resources r = IconSettingActivity.this.getResources();
						Drawable mCircleDrawable;
						Drawable drawable_color=null;
						if(Constant.color_edge_position!=6){
							drawable_color = EdgePeopleService.setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,IconSettingActivity.this, edge_icon_2,"",getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
						} 
						Drawable[] layers = new Drawable[] {
								drawable_color,
								r.getDrawable(R.drawable.handler_circle_drawable_layer)};
						if(Constant.color_edge_position!=6){
				        	mCircleDrawable = new LayerDrawable(layers);
						}else{
							mCircleDrawable =layers[1];
						}
						edge_icon_2.setImageDrawable(mCircleDrawable);
						
						// Sent after the preview is redrawn, so this screen and any receiver both
						// see the new index.
						Intent intent = new Intent("com.lanvolin.edge.icon.change_color");
						sendBroadcast(intent);
					}
				});
			}
			// Each branch returns, so only one mode's handlers are installed per call.
			return;
		}
		else if(Constant.edge_type_is_circle==false&&Constant.edge_type_is_pink_love==false){//是边界
			//图标颜色
			for(int i=0;i<7;i++){
				// Edge mode does not change swatch visibility; the swatches keep whatever
				// visibility they already had.
				ContactActivity.setTextToImageViewBackgroundForEdge(true, i, this, images[i], "",this.getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size));

				if(i==Constant.color_edge_position_for_edge){
					if(Constant.color_edge_position_for_edge==6){
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Colors[i]));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Colors[i]));
					}else{
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
					}
					images[i].setImageResource(R.drawable.color_view_select);
					// Four strip drawables: index 6 uses the plain layer drawables, other indices
					// use the only_color ones, each chosen by Constant.right for side.
					if(Constant.color_edge_position_for_edge==6){
						if(Constant.right){
							edge_icon_1.setImageDrawable(this.getResources().getDrawable(R.drawable.handler_drawable_layer));
						}else{
							edge_icon_1.setImageDrawable(this.getResources().getDrawable(R.drawable.handler_drawable_layer_left));
						}
					}else{
						if(Constant.right){
							edge_icon_1.setImageDrawable(this.getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_right));
						}else{
							edge_icon_1.setImageDrawable(this.getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_left));
						}
					}
					// Tint uses the same alpha mask as the transparency bar, so colour and alpha
					// stay in step.
					setColorTrigger(edge_icon_1,(Colors[i]& ((Constant.alpha_edge<<24)|0x00ffffff)));
				 }else{
					 images[i].setImageResource(-1);	
				 }
				preview_button.setBackgroundColor(Colors[Constant.color_edge_position_for_edge]);
				if(Constant.color_edge_position_for_edge==6){
					preview_button.setTextColor(Colors[2]);
				}else{
					preview_button.setTextColor(Color.WHITE);
				}
				final int j = i ;
				images[j].setOnClickListener(new OnClickListener(){
					public void onClick(View arg0){
						//设置边界颜色
						Constant.color_edge_position_for_edge=j;
						editor.putInt("color_edge_position_for_edge", Constant.color_edge_position_for_edge);
						editor.commit();
						preview_button.setBackgroundColor(Colors[Constant.color_edge_position_for_edge]);
						if(Constant.color_edge_position_for_edge==6){
							preview_button.setTextColor(Colors[2]);
						}else{
							preview_button.setTextColor(Color.WHITE);
						}
						if(Constant.color_edge_position_for_edge==6){
							if(Constant.right){
								edge_icon_1.setImageDrawable(IconSettingActivity.this.getResources().getDrawable(R.drawable.handler_drawable_layer));
							}else{
								edge_icon_1.setImageDrawable(IconSettingActivity.this.getResources().getDrawable(R.drawable.handler_drawable_layer_left));
							}
						}else{
							if(Constant.right){
								edge_icon_1.setImageDrawable(IconSettingActivity.this.getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_right));
							}else{
								edge_icon_1.setImageDrawable(IconSettingActivity.this.getResources().getDrawable(R.drawable.handler_drawable_layer_only_color_left));
							}
						}
						images[j].setImageResource(R.drawable.color_view_select);
						if(j==6){
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Colors[j]));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Colors[j]));
						}else{
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Color.WHITE));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Color.WHITE));
						}
						
						for(int i=0;i<7;i++){
							if(i!=j){
								images[i].setImageResource(-1);	
							}
						}
		     			
						// Retinted with the current alpha_edge, so a new colour keeps the chosen
						// transparency.
						IconSettingActivity.this.setColorTrigger(edge_icon_1,(Colors[j]& ((Constant.alpha_edge<<24)|0x00ffffff)));
						Intent intent = new Intent("com.lanvolin.edge.icon.change_color");
						sendBroadcast(intent);
					}
				});
				

			}
			// Returns without building the circle drawable; only edge_icon_1 is redrawn for this
			// mode.
			return;
		}else if(Constant.edge_type_is_pink_love==true){
			// Plate and swatch start white; the saved index may overwrite them inside the loop.
			imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
			color_select.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
			for(int i=0;i<7;i++){
				images[i].setVisibility(View.VISIBLE);
				ContactActivity.setTextToImageViewBackgroundForEdge(true, i, this, images[i], "",this.getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
				if(i==Constant.color_edge_position_for_pink){
					if(Constant.color_edge_position_for_pink==6){
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Colors[i]));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Colors[i]));
					}else{
						imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
						color_select.setImageBitmap(BitmapTool.getBitmapWithColor(this,R.drawable.homescreen_folder_color,Color.WHITE));
					}
					images[i].setImageResource(R.drawable.color_view_select);
					Resources r = IconSettingActivity.this.getResources();
					Drawable mCircleDrawable;
					Drawable drawable_color=null;
					if(Constant.color_edge_position_for_pink!=6){
						drawable_color = EdgePeopleService.setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,IconSettingActivity.this, edge_icon_2,"",r.getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
					} 
					Drawable[] layers = new Drawable[] {
							drawable_color,
							r.getDrawable(R.drawable.handler_circle_drawable_layer)};
					if(Constant.color_edge_position_for_pink!= 6){
			        	mCircleDrawable = new LayerDrawable(layers);
					}else{
						mCircleDrawable =layers[1];
					}
					edge_icon_2.setImageDrawable(mCircleDrawable);
				}else{
					images[i].setImageResource(-1);	
				}
				preview_button.setBackgroundColor(Colors[Constant.color_edge_position_for_pink]);
				if(Constant.color_edge_position_for_pink==6){
					preview_button.setTextColor(Colors[2]);
				}else{
					preview_button.setTextColor(Color.WHITE);
				}
				final int j = i ;
				images[j].setOnClickListener(new OnClickListener(){
					public void onClick(View arg0){
						// Stored under the pink-love key only.
						Constant.color_edge_position_for_pink=j;
						editor.putInt("color_edge_position_for_pink", Constant.color_edge_position_for_pink);
						editor.commit();
						preview_button.setBackgroundColor(Colors[Constant.color_edge_position_for_pink]);
						if(Constant.color_edge_position_for_pink==6){
							preview_button.setTextColor(Colors[2]);
						}else{
							preview_button.setTextColor(Color.WHITE);
						}
						images[j].setImageResource(R.drawable.color_view_select);
						if(j==6){
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Colors[j]));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Colors[j]));
						}else{
							imagePlate.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Color.WHITE));
							color_select.setImageBitmap(BitmapTool.getBitmapWithColor(IconSettingActivity.this,R.drawable.homescreen_folder_color,Color.WHITE));
						}
						
						for(int i=0;i<7;i++){
							if(i!=j){
								images[i].setImageResource(-1);	
							}
						}
						Resources r = IconSettingActivity.this.getResources();
						Drawable mCircleDrawable;
						Drawable drawable_color=null;
						if(Constant.color_edge_position_for_pink!=6){
							drawable_color = EdgePeopleService.setTextToImageViewBackgroundForEdge(true,Constant.color_edge_position,IconSettingActivity.this, edge_icon_2,"",r.getDimensionPixelSize(R.dimen.people_comm_tool_container_size));
						} 
						Drawable[] layers = new Drawable[] {
								drawable_color,
								r.getDrawable(R.drawable.handler_circle_drawable_layer)};
						if(Constant.color_edge_position_for_pink!=6){
				        	mCircleDrawable = new LayerDrawable(layers);
						}else{
							mCircleDrawable =layers[1];
						}
						edge_icon_2.setImageDrawable(mCircleDrawable);
						
						Intent intent = new Intent("com.lanvolin.edge.icon.change_color");
						sendBroadcast(intent);
					}
				});
			}
			// Last branch; if neither earlier condition matches and pink-love is false, the row is
			// left untouched.
			return;
		}
}
	
	/**
	 * MULTIPLY multiplies each pixel by the colour, alpha included, so a lower alpha in the colour
	 * makes the icon more transparent.
	 */
	private void setColorTrigger(ImageView trigger_left, int color){
    	trigger_left.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
	
	/**
	 * Toggles between the open picker row and the closed state of label plus swatch, using the
	 * row's current visibility to decide.
	 */
	private void onOffColorPicker(TextView textView, LinearLayout mFolderOptionView, ImageView color_select) {
		// dismiss sets GONE only when its animation ends, so the row still reports VISIBLE while
		// it fades out.
		if (mFolderOptionView.getVisibility() == View.VISIBLE) {
			dismiss(mFolderOptionView);
			appear(color_select);
			appear(textView);
		} else {
			appear(mFolderOptionView);
			dismiss(color_select);
			dismiss(textView);
		}
	}
	
	
	/**
	 * Makes the view visible before animating, so the appear animation can be seen; a null view is
	 * ignored.
	 */
	public void appear(View targetView) {
		if (targetView != null) {
			targetView.setVisibility(View.VISIBLE);
			Animation ani = AnimationUtils.loadAnimation(this,R.anim.color_picker_appear);
			targetView.startAnimation(ani);
		}
	}

	/**
	 * Plays the dismiss animation first and hides the view afterwards; a null view is ignored.
	 */
	public void dismiss(View targetView) {
		if (targetView != null) {
			final View view = targetView;

			Animation ani = AnimationUtils.loadAnimation(this,R.anim.color_picker_dismiss);
			ani.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {
							// Hiding happens here rather than before the animation starts,
							// otherwise the fade would not be seen.
							view.setVisibility(View.GONE);
						}
						public void onAnimationRepeat(Animation animation) {}
						public void onAnimationStart(Animation animation) {}
					});
			view.startAnimation(ani);
		}
	}
	
	/**
	 * Inner class, because it uses the activity's preferences, editor, views and gold_2. Clicking
	 * an item switches to pink-love mode exactly as love_layout does, then records the icon.
	 */
	public class ListAdapter extends BaseAdapter{
		public ListAdapter(Context context){
			this.context=context;
			// The saved selection is loaded once, when the adapter is created; later changes are
			// made through the click handler.
			Constant.select_which_edge_icon=preferences.getInt("select_which_edge_icon", Constant.select_which_edge_icon);
		}
		Context context;
		LayoutInflater la;
		 
		public int getCount() {
			// Fixed at 20, matching the length of float_res and float_str; a larger value would
			// index past both arrays.
			return 20;
		}
		
		public Object getItem(int position) {
			// Returns the drawable resource id boxed as an Integer, not a view.
			return float_res[position];
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Only calls super; click handlers call it to redraw the selection markers.
		 */
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		/**
		 * Reuses convertView through its ViewHolder tag, sets the icon and the selection marker,
		 * and sets a new click handler that captures this position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder = null;
			// Inflated with a null parent, and the holder stores the three child views so later
			// binds skip the lookups.
			if (convertView == null) 
			{
				la = LayoutInflater.from(context);
				convertView = la.inflate(R.layout.edge_icon_item, null); 
				holder = new ViewHolder();
				holder.imgage=(ImageView)convertView.findViewById(R.id.app_ioc);
				holder.text=(TextView)convertView.findViewById(R.id.app_name);
				// The name label is always hidden, so the "test" text set below never shows.
				holder.text.setVisibility(View.GONE);
				holder.select=(ImageView)convertView.findViewById(R.id.select_icon);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The marker appears only in pink-love mode, and only on the saved icon.
			if (Constant.edge_type_is_pink_love==false) {
				holder.select.setVisibility(View.GONE);
			}else{
				if(Constant.select_which_edge_icon==position){
					holder.select.setVisibility(View.VISIBLE);
				}else{
					holder.select.setVisibility(View.GONE);
				}
			}
			holder.imgage.setImageResource(float_res[position]);
			
			holder.text.setText("test");
			
			// A new handler is set on each bind, so a recycled view always acts for its current
			// position.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(v);
					// Position 0 is always allowed; otherwise an owned purchase or an earlier icon
					// buy skips costIcon(), which is tried last. If all fail, nothing changes.
					if(position==0 || Constant.have_buy_static || gold_2.is_buy_icon(position) || gold_2.costIcon(position)){
						iphone_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						love_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						// The same mode switch as love_layout: circle off, pink-love on, both
						// committed.
						Constant.edge_type_is_circle=false;
						Constant.edge_type_is_pink_love=true;
						
						editor.putBoolean("edge_type_is_circle", Constant.edge_type_is_circle);
			   			editor.commit();
			   			editor.putBoolean("edge_type_is_pink_love", Constant.edge_type_is_pink_love);
						editor.commit();
						SeekBar size_seek_bar=(SeekBar) view_edge.findViewById(R.id.progressBar3);
						if(Constant.edge_type_is_circle){
							edge_icon_1.setVisibility(View.GONE);
							edge_icon_2.setVisibility(View.VISIBLE);
						}else if(!Constant.edge_type_is_pink_love){
							edge_icon_2.setVisibility(View.GONE);
							edge_icon_1.setVisibility(View.VISIBLE);
						}
						if(Constant.edge_type_is_circle){
							Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
							FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
							lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
							lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
							edge_icon_2.setLayoutParams(lp);
							size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
						}else if(Constant.edge_type_is_pink_love){
							Constant.size_circle=preferences.getFloat("size_circle",Constant.size_circle);
							FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_2.getLayoutParams();
							lp.width= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
							lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_circle);
							edge_icon_2.setLayoutParams(lp);
							size_seek_bar.setProgress((int)((Constant.size_circle-20f)*5));
						}else{
							Constant.size_edge=preferences.getFloat("size_edge",Constant.size_edge);
							FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) edge_icon_1.getLayoutParams();
							lp.height= Constant.dip2px(IconSettingActivity.this, Constant.size_edge);
							edge_icon_1.setLayoutParams(lp);
							size_seek_bar.setProgress((int)((Constant.size_edge-70f)*5));
						}
						initColorSelectView(colorView,color_select,edge_icon_1, edge_icon_2);
						initColorSelectView(colorViewBottom,color_select,edge_icon_1, edge_icon_2);
						// Shows the chosen icon's label, taken from the array parallel to
						// float_res.
						three_type_des.setText(float_str[position]);
						// Saved before the broadcast so receivers see the new icon index.
						Constant.select_which_edge_icon=position;
						editor.putInt("select_which_edge_icon", Constant.select_which_edge_icon);
						editor.commit();
						Intent intent = new Intent("com.lanvolin.edge.icon.change");
						sendBroadcast(intent);
						
						// Rebinds every visible item so the marker moves to the new icon.
						notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}

	}
	/**
	 * Caches one grid item's views; it is stored as the item view's tag and fetched again when the
	 * view is recycled.
	 */
	class ViewHolder {
	    ImageView imgage;
	    ImageView select;
	    TextView text;
	}

}
