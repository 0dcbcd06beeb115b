/*
 * Shows one settings list for whichever launcher option the caller names in the "which" intent
 * extra, and stores the user's pick. onCreate takes the shared preferences and editor from the
 * application object and reads "which". findView then sets the title and an optional on/off row,
 * and initEffectData fills the list through getEffectTitle and TransitionsArrayAdapter and marks
 * the stored choice. Row taps go to mSettingsItemListener, which writes the choice into static
 * fields of Constant and into preferences; for themes it may charge gold and reload icons,
 * wallpaper and home-screen slots before closing. Back, toggle and online-theme taps go to
 * onClick, and gallery picks return through onActivityResult.
 */
package com.smart.my3dlauncher6;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smart.my3dlauncher6.control.BigCube;
import com.smart.my3dlauncher6.control.FolderCube;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.wallpaper.NavigationDrawerMain;
import com.lanvolin.wallpaper.RoundedImageView;

import gold.GoldControl;

/**
 * Acts as its own click listener for the back button, the toggle button and the online-themes
 * layout; list rows use mSettingsItemListener instead.
 */
public class ChooseScrollingEffectsActivity extends Activity implements OnClickListener{

	private int mPreferenceValue;
	/**
	 * Index of the chosen row. initEffectData sets it from stored settings, mSettingsItemListener
	 * replaces it with the tapped row's tag, and getView compares each position against it to draw
	 * the selected radio icon.
	 */
	private int mCurrentPosition;
    private String mSettingsProviderValue;
    /**
     * Resource id of the settings row that opened this screen, read from the "which" extra. Nearly
     * every branch in the class switches on it to pick titles, icons, preference keys and closing
     * behaviour.
     */
    private int which;
    private ListView mListView;
    private ScrollView myScrollView;
    /**
     * Row view currently drawn as selected; the listener clears it before the tapped row takes its
     * place.
     */
    private View mCurrentSelection;
    
    private FontableTextView mTitle;
    private ImageView icon_open;
	private RelativeLayout rl_open;
	private TextView title_open;
    private Button button_open;
    private AdView mAdView;
    /**
     * Both are taken from the application object in onCreate and are null until then, so nothing
     * that reads or writes settings may run before that.
     */
    SharedPreferences preferences;
	SharedPreferences.Editor editor; 
	/**
	 * Created only when nothing has been bought outright. The theme branch skips its gold checks
	 * while this is null.
	 */
	GoldControl gold_2;

	FrameLayout theme_internet_layout;
	/**
	 * Thumbnails for theme rows, indexed by row position; its seven entries line up with the seven
	 * theme titles.
	 */
	int[] images= new int[]{R.drawable.ic_launcher2,R.drawable.i_market,R.drawable.z_mm,R.drawable.s_image,R.drawable.a_iconback3,R.drawable.ic_launcher2,R.drawable.phone};
	
	/**
	 * Preview drawables for animation rows, indexed by position. The main, folder and apps lists
	 * have two or six rows, so only the leading entries are read.
	 */
	private int[] effect = new int[]{
			R.drawable.setting_screen_animation_qube, 
			R.drawable.setting_screen_animation_random,
			R.drawable.setting_screen_animation_classic,
			R.drawable.setting_screen_animation_wheel,
			
    		R.drawable.setting_screen_animation_fade, 
    		R.drawable.setting_screen_animation_classic,
    		R.drawable.setting_screen_animation_rotate			
	};
	/**
	 * Icons for the three feedback rows, indexed by position.
	 */
	private int[] effect_feed = new int[]{
			R.drawable.i_market, 
			R.drawable.i_com_tencent_mobileqq,
			R.drawable.i_market	
			};
	/**
	 * Clipboard text indexed by feedback row; the listener only reads it for row 1.
	 */
	private String[] str = new String[]{"","123456789","987654321","10000000000"};
    private View mStatusBar = null;
    private Button mBack = null;
    private int mCurrentState = 0;
    
    /**
     * Request codes matched in onActivityResult; code 2 is the one the custom smile row sends when
     * it opens the gallery.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int RESULT_LOAD_IMAGE2 = 2;	
	
    /**
     * Binds views and configures them for the current which value. It must run after
     * setContentView and before initEffectData, which needs mListView.
     */
    private void findView()
    {
    	LinearLayout root = (LinearLayout)findViewById(R.id.root);
    	// Pads the bottom by the gap between the real screen height and the reported display
    	// height. For example, 1920 real against 1776 reported gives 144 px of padding.
    	if(Constant.have_xunijian){
    		root.setPadding(0, 0, 0, Constant.realHeight-Constant.mainActivity.getResources().getDisplayMetrics().heightPixels);
    	}
		
    	theme_internet_layout = (FrameLayout)findViewById(R.id.theme_internet_layout);
    	Button preview_button_theme = (Button)findViewById(R.id.preview_button_theme);
    	preview_button_theme.setText(getString(R.string.search_tab_themes)+" Online");
    	// Sets the same two wallpaper flags as the theme_internet_layout branch in onClick before
    	// starting NavigationDrawerMain, and also plays the circle click animation.
    	preview_button_theme.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				com.lanvolin.s6_edge_people.CircleCommAnimation.playCircleClickAnimation(v);
				com.lanvolin.wallpaper.Constant.isTheme = false;
				com.lanvolin.wallpaper.Constant.isLauncherTheme = true;
				Intent intcat = new Intent(ChooseScrollingEffectsActivity.this, NavigationDrawerMain.class);
				startActivity(intcat);
			}
		});    	
    	
        mStatusBar = findViewById(R.id.status_bar);
        // The spacer view is shown from API 19 on, the same levels at which onCreate lets the
        // window draw under the status bar.
        if(Build.VERSION.SDK_INT >= 19){
        	mStatusBar.setVisibility(View.VISIBLE);
        }
        
        mBack = (Button)findViewById(R.id.back);
        mBack.setOnClickListener(this);
        
        mTitle = (FontableTextView)findViewById(R.id.title);
        // Only the clean, smile and ringtone screens get the on/off row. For any other value
        // rl_open, title_open, icon_open and button_open stay null, so any code that touches
        // button_open must be limited to these three values.
        if(which == R.id.rl_clean || which == R.id.rl_3d_weixiao||which == R.id.rl_lingsheng){
        	rl_open = (RelativeLayout)findViewById(R.id.rl_open);
            rl_open.setVisibility(View.VISIBLE);
            title_open = (TextView)findViewById(R.id.tv_open);
            icon_open = (ImageView)findViewById(R.id.iv_open);
            button_open = (Button)findViewById(R.id.btn_open);
            button_open.setOnClickListener(this);
            // The toggle's drawable mirrors the current static flag; onClick flips that same flag
            // and redraws the button.
            switch(which){
            case R.id.rl_clean:
            	title_open.setText(R.string.notify_scene_clean_action);
            	icon_open.setImageResource(R.drawable.edge_people);
            	if(Constant.support_clean){
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
            		
            	}else{
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
            	}
            	break;
            case R.id.rl_3d_weixiao:
            	title_open.setText("3D Smile ^ _ ^");
            	icon_open.setImageResource(R.drawable.i_gallery);
            	if(Constant.support_smile){
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
            	}else{
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
            	}
            	break;
            case R.id.rl_lingsheng:
            	title_open.setText(R.string.ringtone_title);
            	icon_open.setImageResource(R.drawable.search_music_icon);
            	if(Constant.sound_effect){
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
            	}else{
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
            	}
            	break;
        	default:
        		break;
            }
        }
        
    	// The four animation screens share one title; a value not listed here keeps the layout's
    	// own title.
    	switch (which) {
        case R.id.rl_main_appearance:
    		mTitle.setText(R.string.dialog_check_animation_effect);
    		break;
        case R.id.rl_apps_appearance:
    		mTitle.setText(R.string.dialog_check_animation_effect);
    		break;
    	case R.id.rl_folder_appearance:
    		mTitle.setText(R.string.dialog_check_animation_effect);
    		break;
    		
    	case R.id.rl_appearance:
    		mTitle.setText(R.string.dialog_check_animation_effect);
    		break;
    	case R.id.rl_3d_weixiao:
    		mTitle.setText(R.string.threed_smile_text);
    		break;
    	case R.id.rl_clean:
    		mTitle.setText(R.string.notify_scene_clean_action);
    		break;
    	case R.id.rl_shuibo:
    		mTitle.setText(R.string.shuibo_text);
    		break;
    	case R.id.rl_lingsheng:
    		mTitle.setText(R.string.ringtone_title);
    		break;
    	// Only the themes screen shows the online-themes entry and sends its clicks to onClick.
    	case R.id.rl_themes:
    		mTitle.setText(R.string.theme_settings);
    		
    		theme_internet_layout.setVisibility(View.VISIBLE);
    		theme_internet_layout.setOnClickListener(this);
    		
    		break;
    	case R.id.rl_feedback:
    		mTitle.setText(R.string.more_cuntact_us);
    		break;
    	default:
    		break;
    	}
    	
    	mListView = (ListView)findViewById(R.id.settings_transitions_list);
    }
	// Sizes the list to the full height of its items so it fits inside the scroll view.
	public void setListViewHeightBasedOnChildren(ListView listView){
		// Builds each row, measures it with unspecified size and sums the heights, then adds one
		// divider between each pair of rows. For example, three 120 px rows with 2 px dividers
		// give 360 + 4 = 364 px. A null adapter leaves the height unchanged, and an empty adapter
		// subtracts one divider height.
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter != null){
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for(int i=0;i<len;i++){
			// Passing null as the convert view makes the adapter build a fresh row purely for
			// measuring.
			View listItem = listAdapter.getView(i,null,listView);
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight()*(listAdapter.getCount()-1));
		Log.i("20161210","params.height "+params.height);
		listView.setLayoutParams(params);  }
	}
    /**
     * Fills the list, then takes mCurrentPosition from the stored setting and moves the list to
     * that row; it runs after findView. When getEffectTitle returns null because which has no
     * list, the screen shows no rows and no position is set.
     */
    private void initEffectData()
    {
    	String[] titles = getEffectTitle();
    	if (titles != null)
    	{
    		mListView.setAdapter(new TransitionsArrayAdapter(this, R.layout.settings_pane_list_item, titles));
    		// The height is fixed only after the adapter is set, because the measurement needs the
    		// rows. Giving the list its full height lets the surrounding ScrollView show every
    		// row.
    		setListViewHeightBasedOnChildren(mListView);
        	myScrollView = (ScrollView)findViewById(R.id.scroll_view_contact);
        	myScrollView.smoothScrollTo(0, 20); 		
        	
    		switch (which) {
    		case R.id.rl_3d_weixiao:
				// The stored value takes priority over the static default and is written back into
				// Constant, so the static field matches storage. The same read, store and select
				// pattern repeats for each keyed setting below.
				Constant.gif_type = preferences.getInt("gif_type", Constant.gif_type);
				mCurrentPosition = Constant.gif_type;
				mListView.setSelection(Constant.gif_type);
    			break;
    		case R.id.rl_clean:
    			Constant.clean_type = preferences.getInt("clean_type", Constant.clean_type);
    			mCurrentPosition = Constant.clean_type;
    			mListView.setSelection(Constant.clean_type);
    			break;
    		case R.id.rl_shuibo:
    			// For the water effect, row 0 means on and row 1 means off, which matches how the
    			// listener writes have_water.
    			if(Constant.have_water){
    				mCurrentPosition = 0;
    			}else{
    				mCurrentPosition = 1;
    			}
    			mListView.setSelection(mCurrentPosition);
    			break;
    			
    		case R.id.rl_lingsheng:
    			Constant.voice_type = preferences.getInt("voice_type", Constant.voice_type);
    			mCurrentPosition = Constant.voice_type;
    			mListView.setSelection(Constant.voice_type);
    			break;
    		case R.id.rl_main_appearance:

    			Constant.type_main = preferences.getInt("type_main", Constant.type_main);
    			mCurrentPosition = Constant.type_main;
    			mListView.setSelection(Constant.type_main);

        		break;
    		case R.id.rl_folder_appearance:
    			Constant.type_folder = preferences.getInt("type_folder", Constant.type_folder);
    			mCurrentPosition = Constant.type_folder;
    			mListView.setSelection(Constant.type_folder);
        		break;
    		case R.id.rl_apps_appearance:
    			Constant.type_app = preferences.getInt("type_app", Constant.type_app);
    			mCurrentPosition = Constant.type_app;
    			mListView.setSelection(Constant.type_app);
    			break;
    		case R.id.rl_themes:
				// The stored theme is compared with the seven theme constants in turn, each
				// mapping to rows 0 to 6. A value matching none of them leaves mCurrentPosition at
				// its previous value.
				Constant.theme = preferences.getInt("theme", Constant.theme);
				if(Constant.theme == Constant.samsung){
					mCurrentPosition = 0;
				}else if(Constant.theme == Constant.iphone){
					mCurrentPosition = 1;
				}else if(Constant.theme == Constant.cartoon){
					mCurrentPosition = 2;
				}else if(Constant.theme == Constant.handsome){
					mCurrentPosition = 3;
    			}else if(Constant.theme == Constant.aroma){
					mCurrentPosition = 4;
    		   }else if(Constant.theme == Constant.your){
    			mCurrentPosition = 5;
    		   }else if(Constant.theme == Constant.defalut_launcher_theme){
    			   mCurrentPosition = 6;
    		   }
				
				mListView.setSelection(mCurrentPosition); 
    			break;
    		default:
        		break;
        	}
    	}
    }
    
    /**
     * Builds every row from scratch without reusing convert views. For each row it decides from
     * which whether to show a thumbnail, a radio icon or a preview image.
     */
    private class TransitionsArrayAdapter extends ArrayAdapter
    {
    	Context mContext;
    	String[] titles;
    	public TransitionsArrayAdapter(Context context, int resource, String[] titles) {
    		super(context, resource, titles);
    		mContext = context;
    		this.titles = titles;
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View itemView = inflater.inflate(R.layout.settings_pane_list_item, parent, false);
    		FontableTextView itemName = (FontableTextView)itemView.findViewById(R.id.item_name);
    		ImageView itemState = (ImageView)itemView.findViewById(R.id.item_state);
    		ImageView item_view =  (ImageView)itemView.findViewById(R.id.item_view);
    		RoundedImageView image_category = (RoundedImageView)itemView.findViewById(R.id.image_category);
    		// Theme rows get a thumbnail from images at the same position.
    		if(which == R.id.rl_themes){
    			image_category.setVisibility(View.VISIBLE);
    			image_category.setImageResource(images[position]);
    		}
    		itemName.setText(titles[position]);
    		
    		// Feedback rows trigger actions rather than store a choice, so their radio icon is
    		// hidden.
    		if(which == R.id.rl_feedback){
    			itemState.setVisibility(View.GONE);
    		}else{
    			itemState.setImageResource(R.drawable.radiobtn_nomal);
    		}
    		
    		// The row at mCurrentPosition is remembered so the listener can clear it when another
    		// row is tapped.
    		if(position == mCurrentPosition)
    		{
    			mCurrentSelection = itemView;
    			setSelected(mCurrentSelection);
    		}
			itemView.setOnClickListener(mSettingsItemListener);
			// The tag carries the row index back to mSettingsItemListener, which casts it to
			// Integer.
			itemView.setTag(position);
			// Animation screens show a preview per position, feedback rows show a 100 by 100 px
			// icon, and all other screens hide the image.
			if(which == R.id.rl_apps_appearance || which == R.id.rl_main_appearance || which == R.id.rl_folder_appearance){
				item_view.setImageResource(effect[position]);
			}else if(which == R.id.rl_feedback){
				item_view.setImageResource(effect_feed[position]);
				ViewGroup.LayoutParams params = item_view.getLayoutParams();
				params.height = 100;
				params.width = 100;
				item_view.setLayoutParams(params);
			}else{
				item_view.setVisibility(View.GONE);
			}
			return itemView;
    	}
    }
    
	/**
	 * Picks the string ids for the current which value and turns each into text; it returns null
	 * when which has no list. The order here defines the positions every other method relies on;
	 * for example, on rl_shuibo position 0 is the first string and means water on.
	 */
	public String[] getEffectTitle()
	{
		String[] titles = null;
		int[] id = null;
		
		switch (which) {

		case R.id.rl_main_appearance:
    					id = new int[] {R.string.screen_effect_cube, R.string.screen_effect_crossfade};
    			break;
		case R.id.rl_apps_appearance:
			id = new int[] { R.string.screen_effect_cube, R.string.screen_effect_crossfade,R.string.screen_effect_page,R.string.screen_effect_rotation,R.string.screen_effect_classic,
					R.string.screen_effect_tumbling,};

			
            break;
		case R.id.rl_folder_appearance:
			id = new int[] {R.string.screen_effect_cube, R.string.screen_effect_crossfade};
				break;
			
			
			
		case R.id.rl_appearance:
        		id = new int[] { R.string.screen_effect_cube, R.string.screen_effect_crossfade,R.string.screen_effect_page,R.string.screen_effect_rotation,R.string.screen_effect_classic,
        				R.string.screen_effect_tumbling,R.string.yuanzhu};
			break;
		case R.id.rl_3d_weixiao:
			id = new int[]{
					R.string.lady,
					R.string.handsome,
					R.string.zuoyaoji,
					R.string.zidingyi,
					};
			break;
		case R.id.rl_clean:
			id = new int[]{
					R.string.screen_effect_rotation,
					R.string.texuanshuibo,
					R.string.shanjian,
					};
			break;
		case R.id.rl_lingsheng:
			id = new int[]{
					R.string.shuidi,
					R.string.kongling,
					R.string.shanjian,
					};
			break;
		case R.id.rl_shuibo:
			id = new int[]{
					R.string.kaiqi,
					R.string.guanbi,
					};
			break;
		// Seven theme rows, in the same order as the images array and as the position checks in
		// initEffectData and the listener.
		case R.id.rl_themes:
			id = new int[]{
					R.string.s7_theme,
					R.string.iphone_theme,
					R.string.theme_cartoon,
					R.string.theme_song,
					R.string.theme_aroma,
					R.string.theme_your,
					R.string.iwlan_network_skt_default
					};
			break;
		case R.id.rl_feedback:
			// Feedback positions: 0 opens the share chooser, 1 copies str[1] to the clipboard, and
			// 2 opens the privacy policy.
			id = new int[]{R.string.wifi_ap_qr_code_share,R.string.qq_qun,R.string.privacy_policy};
			break;
		}
		
		if (id != null)
		{
			titles = new String[id.length];
			for (int i = 0; i < id.length; i++) 
			{
				titles[i] = getString(id[i]);
			}
			return titles;
		}
		
		return titles;
	}

	/**
	 * Applies a tapped row. It reads the row's position, updates the matching Constant fields and
	 * preferences for the current which value, moves the radio mark to the tapped row, and then
	 * closes the screen in most cases.
	 */
	OnClickListener mSettingsItemListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			mCurrentPosition = (Integer)v.getTag();
			
					switch (which) {
					case R.id.rl_3d_weixiao:
						// Row 3 is the custom style. It opens the gallery, and the screen stays
						// open until onActivityResult finishes it.
						Constant.gif_type = mCurrentPosition;
						if(Constant.gif_type == 3){
							Toast.makeText(getBaseContext(), "制作Gif文件可以选择 美图Gif 软件,^ _ ^", Toast.LENGTH_SHORT).show();
							Intent i1 = new Intent(
									Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(i1, RESULT_LOAD_IMAGE2);
						}
						// Picking any smile style also switches the feature on and redraws the
						// toggle; button_open is set here because findView creates it for this
						// which value.
						Constant.support_smile = true;
						if(Constant.support_smile){
	            			button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
	            		}else{
	            			button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
	            		}
						editor.putBoolean("support_smile", Constant.support_smile);
						editor.commit();
						
						editor.putInt("gif_type", Constant.gif_type);
						editor.commit();
						break;
					case R.id.rl_clean:
						Constant.clean_type = mCurrentPosition;
						Constant.support_clean = true;
						if(Constant.support_clean ){
	            			button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
	            		}else{
	            			button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
	            		}
						editor.putBoolean("support_clean", Constant.support_clean);
						editor.commit();
						
						editor.putInt("clean_type", Constant.clean_type);
						editor.commit();
						break;
					case R.id.rl_shuibo:
						// Row 1 turns the water effect off; any other row turns it on.
						if(mCurrentPosition == 1){
							Constant.have_water = false;
						}else{
							Constant.have_water = true;
						}
						editor.putBoolean("support_water", Constant.have_water);
						editor.commit();
						break;
					case R.id.rl_lingsheng:
						Constant.voice_type = mCurrentPosition;
						// Unlike clean and smile, choosing a ringtone does not switch sound_effect
						// on; the toggle is only redrawn and its current value saved.
						if(Constant.sound_effect ){
	            			button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
	            		}else{
	            			button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
	            		}
						editor.putBoolean("sound_effect", Constant.sound_effect);
						editor.commit();
						
						editor.putInt("voice_type", Constant.voice_type);
						editor.commit();
						
						break;
					case R.id.rl_main_appearance:
						
						// Position 6 shows a toast and leaves the setting unchanged; any other
						// position is saved as the effect type.
						if(mCurrentPosition==6){
						Toast.makeText(getBaseContext(), "功能调试中,^ _ ^", Toast.LENGTH_SHORT).show();
						}else{
							Constant.type_main = mCurrentPosition;
		    				editor.putInt("type_main", Constant.type_main);
		    				editor.commit();
						}
        				break;
					case R.id.rl_folder_appearance:
						if(mCurrentPosition==6){
							Toast.makeText(getBaseContext(), "功能调试中,^ _ ^", Toast.LENGTH_SHORT).show();
						}else{
							Constant.type_folder = mCurrentPosition;
		    				editor.putInt("type_folder", Constant.type_folder);
		    				editor.commit();
						}
						break;
					case R.id.rl_apps_appearance:
						if(mCurrentPosition==6){
							Toast.makeText(getBaseContext(), "功能调试中,^ _ ^", Toast.LENGTH_SHORT).show();
						}else{
							Constant.type_app = mCurrentPosition;
		    				editor.putInt("type_app", Constant.type_app);
		    				editor.commit();
						}
        				break;
					case R.id.rl_themes:
						Log.i("themes0106", "mCurrentPosition "+mCurrentPosition);
						// Paid themes must already be bought or be paid for with gold before they apply.
						if(mCurrentPosition == 3){
							// The check passes when the theme was bought before or when cost()
							// succeeds. If both fail, the handler returns before anything changes,
							// so the old theme and the old selection mark stay. Rows 0, 5 and 6
							// have no gold check.
							if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
								if(gold_2!=null&&!gold_2.is_buy_which(gold.GoldControl.Type.song)&&!gold_2.cost(gold.GoldControl.Type.song))
								{
									return;
								}
							}
						}else if(mCurrentPosition == 1){
							if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
								if(gold_2!=null&&!gold_2.is_buy_which(gold.GoldControl.Type.iphone)&&!gold_2.cost(gold.GoldControl.Type.iphone))
								{
									return;
								}
							}
						}else if(mCurrentPosition == 2){
							if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
								if(gold_2!=null&&!gold_2.is_buy_which(gold.GoldControl.Type.cartoon)&&!gold_2.cost(gold.GoldControl.Type.cartoon))
								{
									return;
								}
							}
						}else if(mCurrentPosition == 4){
							if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
								if(gold_2!=null&&!gold_2.is_buy_which(gold.GoldControl.Type.aroma)&&!gold_2.cost(gold.GoldControl.Type.aroma))
								{
									return;
								}
							}
						}
						// The row index itself becomes Constant.theme, and that index is what gets
						// stored under "theme" below.
						Constant.theme = mCurrentPosition;
        				
        				// Resets shared drawing state: vertex data is reloaded and both cube
        				// surface indexes go back to 0.
        				Constant.vertex_load();
        				BigCube.surface = 0;
        				FolderCube.surface = 0;
        				
						// Old icon bitmaps are recycled first. Then new empty arrays of 4 hotseat
						// and 8 home-screen slots replace the old ones, and loadApps runs on the
						// main activity if one exists.
						for (Bitmap bitmap : Constant.mHotSeatBitmap) {if(bitmap!=null) bitmap.recycle();}
						for (Bitmap bitmap : Constant.mInitMainScreenItemBitmap) {if(bitmap!=null) bitmap.recycle();}
        				
						Constant.mHotSeat = new ResolveInfo[4];
    					Constant.mHotSeatBitmap = new Bitmap[4];
    					
            			Constant.mInitMainScreenItemBitmap = new Bitmap[8];
    		    		Constant.mInitMainScreenItem = new ResolveInfo[8];
        				
        				if(Constant.mainActivity!=null) Constant.mainActivity.loadApps();
            			Constant.Full_changed = true;
            			
    					editor.putInt("theme", Constant.theme);
    					editor.commit();
    					
    					// Maps the theme row to an icon set number; for example, row 2 gives 4 and
    					// row 5 gives 2. The number is committed before change_icons runs.
    					switch (Constant.theme) {
						
						case 0:
							com.lanvolin.s6_edge_people.tool.Constant.type_icon=0;
							break;
						case 1:
							com.lanvolin.s6_edge_people.tool.Constant.type_icon=1;
							break;
						case 2:
							com.lanvolin.s6_edge_people.tool.Constant.type_icon=4;
							break;
						case 3:
							com.lanvolin.s6_edge_people.tool.Constant.type_icon=5;
							break;
						case 4:
							com.lanvolin.s6_edge_people.tool.Constant.type_icon=6;
							break;

						case 5:
							com.lanvolin.s6_edge_people.tool.Constant.type_icon=2;
							break;
						case 6:
							com.lanvolin.s6_edge_people.tool.Constant.type_icon=7;
							break;
						default:
							break;
						}
    					editor.putInt("type_icon", com.lanvolin.s6_edge_people.tool.Constant.type_icon);
						editor.commit();
						((EasyController)getApplication()).change_icons();
    					
    					Constant.isFromMyfolder = false;
    					// Picks a wallpaper slot per theme row; rows 1 and 5 both use slot 4.
    					switch (Constant.theme) {
    	    			
    	    			case 0:
    	    				Constant.setWallpaperForMyLauncher(com.lanvolin.s6_edge_people.tool.Constant.wallpapers[0]);
    	    				break;
    	    			case 1:
    	    				Constant.setWallpaperForMyLauncher(com.lanvolin.s6_edge_people.tool.Constant.wallpapers[4]);
    	    				break;
    	    			case 2:
    	    				Constant.setWallpaperForMyLauncher(com.lanvolin.s6_edge_people.tool.Constant.wallpapers[3]);
    	    				break;
    	    			case 3:
    	    				Constant.setWallpaperForMyLauncher(com.lanvolin.s6_edge_people.tool.Constant.wallpapers[5]);
    	    				break;
    	    			case 4:
    	    				Constant.setWallpaperForMyLauncher(com.lanvolin.s6_edge_people.tool.Constant.wallpapers[6]);
    	    				break;
    	    			case 5:
    	    				Constant.setWallpaperForMyLauncher(com.lanvolin.s6_edge_people.tool.Constant.wallpapers[4]);
    	    				break;
    	    			case 6:
    	    				Constant.setWallpaperForMyLauncher(com.lanvolin.s6_edge_people.tool.Constant.wallpapers[7]);
    	    				break;

    	    			default:
    	    				break;
    	    			}
        			
						break;
					case R.id.rl_feedback:
						// Row 1 copies str[1] to the clipboard, using the row title as the clip
						// label, and confirms it in a toast.
						if(mCurrentPosition == 1){
				    	    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);    
				    	    ClipData clip = ClipData.newPlainText(getEffectTitle()[mCurrentPosition], str[mCurrentPosition]);   
				    	    clipboard.setPrimaryClip(clip);    
				    	    Toast.makeText(ChooseScrollingEffectsActivity.this, str[mCurrentPosition]+" has been placed on the clipboard ^ _ ^", Toast.LENGTH_SHORT).show();  
						}else if(mCurrentPosition == 2){
							Intent intcat = new Intent(ChooseScrollingEffectsActivity.this, PrivacyPolicyActivity.class);
							startActivity(intcat);
						}else{
							shareapp();
						}

					default:
						break;
					}
			
    		// The previous row gets the list background colour and a white title, and the tapped
    		// row gets the selected radio icon. notifyDataSetChanged then rebuilds the rows, and
    		// getView redraws the mark from mCurrentPosition.
    		setCleared(mCurrentSelection);
    		setSelected(v);
    		mCurrentSelection = v;
    		((TransitionsArrayAdapter)mListView.getAdapter()).notifyDataSetChanged();
    		
    		// Closes after most picks. The screen stays open for position 6 on animation screens,
    		// for the custom smile row while it waits for the gallery, and for feedback rows.
    		switch (which) {

    		case R.id.rl_appearance:
    			if(mCurrentPosition != 6){
    				finish();
    			}
    			break;
    		case R.id.rl_3d_weixiao:
    			if(Constant.gif_type != 3){
    				finish();
    			}
    			break;
    		case R.id.rl_clean:
    			finish();
    			break;
    		case R.id.rl_shuibo:
    			finish();
    			break;
    		case R.id.rl_lingsheng:
    			finish();
    			break;
    		case R.id.rl_main_appearance:
    			if(mCurrentPosition != 6){
    				finish();
    			}
    			break;
    		case R.id.rl_folder_appearance:
    			if(mCurrentPosition != 6){
    				finish();
    			}
    			break;
    		case R.id.rl_apps_appearance:
    			if(mCurrentPosition != 6){
    				finish();
    			}
        		break;

    		case R.id.rl_themes:
    			finish();
    			break;
    			
    		}
		}
	};
    		
	
	/**
	 * Skips a null view, which is the case when no row has been remembered yet.
	 */
	private void setCleared(View view) 
	{
		if (view != null && getResources()!=null) 
		{
			view.setBackgroundColor(getResources().getColor(R.color.settings_bg_color));
		}
		
		if(view!=null && (TextView)view.findViewById(R.id.item_name)!=null)
		{
			((TextView)view.findViewById(R.id.item_name)).setTextColor(0xFFFFFFFF);
		}
	}
	/**
	 * Expects a non-null row view that contains item_state.
	 */
	private void setSelected(View view) 
	{
		((ImageView)view.findViewById(R.id.item_state)).setImageResource(R.drawable.radiobtn_selected);
	}
	
	/**
	 * Opens the system share chooser with a plain-text subject and body taken from string
	 * resources.
	 */
	public void shareapp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title_1));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_title_2));
		startActivity(Intent.createChooser(intent, getString(R.string.share_title_3)));
	}
    
    /**
     * Handles the back button, the online-themes layout and the toggle; row taps never reach this
     * method.
     */
    @Override
	public void onClick(View v) {
		switch(v.getId()){		
			case R.id.theme_internet_layout:{
				com.lanvolin.wallpaper.Constant.isTheme = false;
				com.lanvolin.wallpaper.Constant.isLauncherTheme = true;
				Intent intcat = new Intent(ChooseScrollingEffectsActivity.this, NavigationDrawerMain.class);
				startActivity(intcat);		
				break;
		}
		case R.id.back:
			finish();
			break;
		case R.id.btn_open:{
			
            // Each toggle flips its static flag, redraws button_open to match and commits the new
            // value under its preference key.
            switch(which){
            case R.id.rl_clean:
				Constant.support_clean = !Constant.support_clean;
            	
				if(Constant.support_clean){
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
            		
            	}else{
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
            	}
				
				editor.putBoolean("support_clean", Constant.support_clean);
				editor.commit();
            	break;
            case R.id.rl_3d_weixiao:
            	Constant.support_smile = !Constant.support_smile;
            	
            	if(Constant.support_smile){
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
            	}else{
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
            	}
				editor.putBoolean("support_smile", Constant.support_smile);
				editor.commit();
            	break;
            case R.id.rl_lingsheng:
            	Constant.sound_effect = !Constant.sound_effect;
            	
            	if(Constant.sound_effect){
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
            	}else{
            		button_open.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
            	}
				editor.putBoolean("sound_effect", Constant.sound_effect);
				editor.commit();
            	break;
        	default:
        		break;
            }
			
		}
			break;
		}
		
	}
    
    /**
     * The order of steps matters: the no-title feature must be requested before setContentView,
     * and preferences, editor and which must be set before findView and initEffectData read them.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// API 19 to 22 get translucent bars. From API 23 translucency is cleared, the layout
		// extends under both bars and the bars are drawn transparent, which is why findView shows
		// the status bar spacer.
		if(Build.VERSION.SDK_INT < 23 &&Build.VERSION.SDK_INT >= 19){
    	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    	} else if(Build.VERSION.SDK_INT >= 23){
     	    Window window = getWindow();
     	    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
     	    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
     	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
     	    window.setStatusBarColor(Color.TRANSPARENT);
     	    window.setNavigationBarColor(Color.TRANSPARENT);
     	}
		preferences = ((EasyController) this.getApplicationContext()).preferences;
	    editor = ((EasyController) this.getApplicationContext()).editor;
		// Falls back to rl_appearance when the intent carries no "which" extra.
		which = this.getIntent().getIntExtra("which", R.id.rl_appearance);
		
		setContentView(R.layout.activity_setting_scrolling_effect);
		
		findView();
		initEffectData();

    	mAdView = (AdView) findViewById(R.id.ad_view);
    	// gold_2 is only created for users without a purchase, and the ad listener uses it under
    	// the same condition.
    	if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) gold_2 = GoldControl.getInstance(getApplicationContext());
		// Ads load only when ads are enabled and nothing has been bought; otherwise the ad view is
		// hidden.
		if(com.lanvolin.s6_edge_people.tool.Constant.support_adv && !com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
			AdRequest adRequest = new AdRequest.Builder().build();
			// 加载准备好的广告即可
			mAdView.loadAd(adRequest);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLeftApplication() {
					// Leaving the app from an ad earns one gold, and adv_success is set true the
					// first time.
					if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static) gold_2.earn(1);
					if(!com.lanvolin.s6_edge_people.tool.Constant.adv_success){
						com.lanvolin.s6_edge_people.tool.Constant.adv_success = true;
						Log.i("0716", "adv_success "+com.lanvolin.s6_edge_people.tool.Constant.adv_success);
					}
				}
			});
		}else{
			mAdView.setVisibility(View.GONE);
		}
	}
    
    /**
     * Handles two gallery requests, each turning the returned Uri into a file path through the
     * DATA column. Code 1 stores a background image path; code 2 stores a gif path and closes the
     * screen.
     */
    @Override
	protected void onActivityResult(int requestCode , int resultCode , Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.i("1225","onActivityResult 1111");
		if(requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) 
		{
			Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
            int columnIndex = -1;
            if (cursor != null && cursor.moveToFirst())
            	columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            
            // A pick with no file path changes nothing.
            if(columnIndex < 0 || Constant.backgroudpath!=null&&Constant.backgroudpath.equals(cursor.getString(columnIndex)))
            {
            	// When no path is found or the path matches the stored one, both background change
            	// flags are cleared.
            	Constant.background_changed=false;
            	Constant.background_changed_2 = false;
            }
            else
            {
            	// A new path is stored and both change flags are set for other code that reads
            	// them.
            	Constant.backgroudpath=cursor.getString(columnIndex);
                Constant.background_changed = true;
                Constant.background_changed_2 = true;
            }
            if (cursor != null) cursor.close();
		}
		Log.i("1225","onActivityResult 2222");
		if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };
	
		            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
		            
		            if(cursor!=null)
		            {
			            int columnIndex = -1;
			            if (cursor.moveToFirst())
			            	columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			            
			            // Applies the same rule to the gif path: a missing or unchanged path
			            // clears the flag, and a new path is stored and sets it.
			            if(columnIndex < 0 || Constant.backgroudpath_gif!=null&&Constant.backgroudpath_gif.equals(cursor.getString(columnIndex)))
			            {
			            	Constant.background_changed_gif=false;
			            }
			            else
			            {
			            	Constant.backgroudpath_gif=cursor.getString(columnIndex);
				            Constant.background_changed_gif = true;
			            }
			            
	
			            Log.i("1225","backgroudpath_gif "+Constant.backgroudpath_gif);
			            
			            cursor.close();
		            }
				
				// Finishes whenever the pick came back OK with data, even if no path was found; a
				// cancelled pick leaves the screen open.
				finish();
		}
    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and requests garbage collection, and the default key
		// handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			System.gc();
		}
		
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		
		// The ad view follows the activity lifecycle: it resumes after super here, and pauses and
		// is destroyed before super in the methods below.
		if(com.lanvolin.s6_edge_people.tool.Constant.support_adv && mAdView!=null) mAdView.resume();
	}

	@Override
	public void onPause() {
		if(com.lanvolin.s6_edge_people.tool.Constant.support_adv && mAdView!=null) mAdView.pause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if(com.lanvolin.s6_edge_people.tool.Constant.support_adv && mAdView!=null) mAdView.destroy();
		super.onDestroy();
	}
}
