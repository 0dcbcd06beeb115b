/*
 * Lets the user pick the launcher's icon style, the edge effect variant and the edge wallpaper,
 * then saves each choice into static Constant fields and the shared preferences held by the
 * EasyController application. onCreate sets up the window and the banner ad only. onResume calls
 * initView every time, which re-reads the preferences, rebuilds the views and listeners, and
 * refreshes the wallpaper tag list. Paid choices are gated through GoldControl unless the purchase
 * flag is set. When the activity was started with a "select_wallpaper" extra, any completed
 * selection finishes it, so it works as a one-shot picker.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanrevo.launcher3.search.InnTag;
import com.lanrevo.launcher3.search.InnTagClickListem;
import com.lanrevo.launcher3.search.InnTagView;
import com.smart.my3dlauncher6.control.BigCube;
import com.smart.my3dlauncher6.control.FolderCube;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.lanvolin.wallpaper.NavigationDrawerMain;
import com.lanvolin.wallpaper.RoundedImageView;

import gold.GoldControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the OnClickListener for the 3D contact toggle button and the InnTagClickListem for
 * the wallpaper tags, so onClick is overloaded for a View and for an InnTag.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Effect_select_activity extends Activity implements OnClickListener,InnTagClickListem {
	/**
	 * Label and checkbox-styled button that both show the support_3d_contact state; onClick(View)
	 * updates them together.
	 */
	private TextView enable = null;
	private Button enable_button = null;
	/**
	 * Markers for the local-gallery wallpaper (select_icon) and the web wallpaper (select_icon2);
	 * refreshTags, onClick(InnTag) and onActivityResult keep at most one of them visible.
	 */
	View select_icon;
	View select_icon2;
	RoundedImageView image_category_samsung;
	RoundedImageView image_category_ios;
	RoundedImageView image_category_love;
	RoundedImageView image_category_s;
	RoundedImageView image_category_a;
	RoundedImageView image_category_f;
	RoundedImageView image_category_none;
	RoundedImageView image_s6_layout;
	RoundedImageView image_s7_layout;
	View blur_layout;
	Button blur_button;
	/**
	 * Both are taken from the EasyController application object in onCreate, so every write here
	 * lands in the same preference store the rest of the app reads.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	Button preview_button;
	Button preview_button2;
	private InnTagView tagView;
	/**
	 * Raw list of InnTag objects; refreshTags allocates it once and clears and refills it on each
	 * later call.
	 */
	private List tags;
	/**
	 * Tag background colors; refreshTags only indexes 0..5, so the last entries are never picked.
	 */
	private int[] random_colors = new int[] { -955103, -1396735, -9392626, -16732001, -15750429,
		-971158, -1, -6543440, -12758069};
	/**
	 * Holds the same values as random_colors; refreshTags masks the alpha byte of the chosen entry
	 * to get the pressed color.
	 */
	private int[] random_colors_press = new int[] { -955103, -1396735, -9392626, -16732001, -15750429,
		-971158, -1, -6543440, -12758069};
	private static int[] Colors = new int[] { -955103, -1396735, -9392626, -16732001, -15750429,
		-971158, -1, -6543440, -12758069};
	private AdView mAdView;
	GoldControl gold_2;
	/**
	 * -1 means no "select_wallpaper" extra was passed; any other value makes each successful
	 * selection call finish().
	 */
	public int from_which=-1;
	 /**
	  * Seven drawable ids for the seven category images, indexed 0..6 in initView; index 0 is
	  * reused for the s6 preview image.
	  */
	 int[] images={R.drawable.ic_launcher2,R.drawable.i_market,R.drawable.z_mm,R.drawable.s_image,
			 R.drawable.a_iconback3,R.drawable.ic_launcher2,R.drawable.phone};
	 /**
	  * Request code for the gallery pick, matched in onActivityResult.
	  */
	 private static int RESULT_LOAD_IMAGE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On API 19 to 22 the bars are made translucent with window flags. On API 23 and later
		// those flags are cleared, and the layout is drawn behind transparent bars through system
		// UI flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);		 
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            		|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_effect_select);
		// The status_bar view is probably a spacer for the area under the now-transparent status
		// bar, so it is only shown from API 19, where the content extends there.
		View mStatusBar = findViewById(R.id.status_bar);
        if (Build.VERSION.SDK_INT >= 19) {
            mStatusBar.setVisibility(View.VISIBLE);
        }
		// Must run before onResume, because initView and every listener write through editor.
		preferences = ((EasyController) getApplicationContext()).preferences;
		editor = ((EasyController) getApplicationContext()).editor;
		// gold_2 stays null when the purchase flag is already set; every paid gate below treats a
		// null gold_2 as permission to proceed.
		if(!Constant.have_buy_static)
			gold_2=GoldControl.getInstance(getApplicationContext());
		mAdView = (AdView) findViewById(R.id.ad_view);
		// The ad is hidden when ads are unsupported or the app has been bought; otherwise a
		// request is loaded and the view is made visible.
		if(!Constant.support_adv ||  	Constant.have_buy_static)
			mAdView.setVisibility(View.GONE);
		else{
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			mAdView.setAdListener(new AdListener() {
	            @Override
	            public void onAdLeftApplication() {
						// Leaving the app through an ad earns one unit, but only for users who
						// have not bought the app and have a GoldControl instance.
						if(!Constant.have_buy_static && gold_2!=null)
							gold_2.earn(1);
						// adv_success is written to preferences only the first time it flips to
						// true; later ad clicks skip the commit.
						if(!Constant.adv_success){
							Constant.adv_success=true;
							editor.putBoolean("adv_success", Constant.adv_success);
							editor.commit();
							Log.i("0716", "adv_success "+Constant.adv_success);

						}
	            }
	        });
		mAdView.setVisibility(View.VISIBLE);
		}
		// Read once here and read again from the same intent in each handler before deciding
		// whether to finish.
		from_which=getIntent().getIntExtra("select_wallpaper", -1);
		Log.i("1021", "from_which aaaa "+from_which);
	}
	/**
	 * Called from every onResume, so it re-reads support_3d_contact, type_icon and the wallpaper
	 * preferences and reattaches all listeners. Fields such as blur_button and tagView are
	 * assigned near the end, which works because the listeners that use them only run after this
	 * method returns.
	 */
	void initView(){
		image_category_samsung=(RoundedImageView)findViewById(R.id.image_category_samsung);
		image_category_ios=(RoundedImageView)findViewById(R.id.image_category_ios);
		image_category_love=(RoundedImageView)findViewById(R.id.image_category_love);
		image_category_s=(RoundedImageView)findViewById(R.id.image_category_s);
		image_category_a=(RoundedImageView)findViewById(R.id.image_category_a);
		image_category_f=(RoundedImageView)findViewById(R.id.image_category_f);
		image_category_none=(RoundedImageView)findViewById(R.id.image_category_none);
		
		image_s6_layout=(RoundedImageView)findViewById(R.id.image_s6_layout);
		image_s7_layout=(RoundedImageView)findViewById(R.id.image_s7_layout);
		image_category_samsung.setImageResource(images[0]);
		image_category_ios.setImageResource(images[1]);
		image_category_love.setImageResource(images[2]);
		image_category_s.setImageResource(images[3]);
		image_category_a.setImageResource(images[4]);
		image_category_f.setImageResource(images[5]);
		image_category_none.setImageResource(images[6]);
		image_s6_layout.setImageResource(images[0]);
		image_s7_layout.setImageResource(R.drawable.ic_launcher4);
		enable = (TextView) findViewById(R.id.enable_txt);
		enable_button = (Button) findViewById(R.id.btn_3d_contact_enable);
		enable_button.setOnClickListener(this);
		select_icon =  findViewById(R.id.select_icon);
		select_icon2 =  findViewById(R.id.select_icon2);
		// The current static value is the default, so a missing preference keeps whatever the app
		// already had.
		Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
		Constant.type_icon=preferences.getInt("type_icon", Constant.type_icon);
		if (Constant.support_3d_contact)
			enable.setText(R.string.settings_subappbar_switch_on);
		else
			enable.setText(R.string.settings_subappbar_switch_off);
		if (Constant.support_3d_contact)
			enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		else	
			enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);

		enable_button.setOnClickListener(this);
		// Both lookups use the same id, so view_edge and view_edge_ll refer to the same container;
		// the s6/s7 rows and preview buttons are found inside it.
		final View view_edge=findViewById(R.id.edge_icon_setting_ll);
		final View view_edge_ll=findViewById(R.id.edge_icon_setting_ll);
		view_edge_ll.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(view_edge_ll);
			}
		});
		// Opens the system gallery picker for external images; the chosen path is handled in
		// onActivityResult under RESULT_LOAD_IMAGE.
		preview_button=(Button) view_edge.findViewById(R.id.preview_button);
		preview_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});
		
		preview_button2=(Button) view_edge.findViewById(R.id.preview_button2);
		preview_button2.setText(getString(R.string.wallpaper)+ " Online");
		preview_button2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				com.lanvolin.wallpaper.Constant.isTheme=false;//必须这样  才知道是壁纸还是主题
				com.lanvolin.wallpaper.Constant.isLauncherTheme=false;
				startActivity(new Intent(Effect_select_activity.this, NavigationDrawerMain.class));
			}
		});
		
		final View s6_layout=view_edge.findViewById(R.id.s6_layout);
		final Button s6_button=(Button) view_edge.findViewById(R.id.s6_button);
		
		final View s7_layout=view_edge.findViewById(R.id.s7_layout);
		final Button s7_button=(Button) view_edge.findViewById(R.id.s7_button);

		// is_s6_effect is a single boolean, so exactly one of the two checkboxes shows on: true
		// selects s6, false selects s7.
		if(Constant.is_s6_effect){
			s6_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}else{
			s6_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);							
		}
		// The s6 variant is free: it always sets is_s6_effect to true, commits, and repaints the
		// pair.
		s6_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Constant.is_s6_effect = true;
				editor.putBoolean("is_s6_effect",
						Constant.is_s6_effect);
				editor.commit();
				CircleCommAnimation.playCircleClickAnimation(v);
				if(Constant.is_s6_effect){
					s6_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}else{
					s6_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);							
				}
				// Shared ending of every selection handler: finish only when the activity was
				// opened with the "select_wallpaper" extra.
				Intent i=getIntent();
				from_which=i.getIntExtra("select_wallpaper", -1);
				Log.i("1021", "from_which "+from_which);
				if(from_which!=-1)
				finish();
			}
		});
		s7_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				// The checks short-circuit left to right, so cost(...) is only reached when the
				// app is not bought, gold_2 exists and the s7 type is not already owned. A false
				// result from cost leaves is_s6_effect unchanged.
				if(Constant.have_buy_static || gold_2==null 
						|| gold_2.is_buy_which(GoldControl.Type.s7_edge_type) || gold_2.cost(GoldControl.Type.s7_edge_type)){
					Constant.is_s6_effect = false;
					editor.putBoolean("is_s6_effect",
							Constant.is_s6_effect);
					editor.commit();
					
					if(Constant.is_s6_effect){
						s6_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}else{
						s6_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
						s7_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);							
					}
					Intent i=getIntent();
					from_which=i.getIntExtra("select_wallpaper", -1);
					Log.i("1021", "from_which "+from_which);
					if(from_which!=-1)
					finish();
				}
			}
		});
		// Each row layout sets Constant.type_icon to a fixed value, and the matching button shows
		// the checkbox state.
		final View samsung_layout=findViewById(R.id.samsung_layout);
		final Button samsung_button=(Button) findViewById(R.id.samsung_button);
		final View ios_layout=findViewById(R.id.ios_layout);
		final Button ios_button=(Button) findViewById(R.id.ios_button);
		final View cartoon_layout=findViewById(R.id.cartoon_layout);
		final Button cartoon_button=(Button) findViewById(R.id.cartoon_button);
		final View none_layout=findViewById(R.id.none_layout);
		final Button none_button=(Button) findViewById(R.id.none_button);
		final View love_layout=findViewById(R.id.love_layout);
		final Button love_button=(Button) findViewById(R.id.love_button);
		final View s_layout=findViewById(R.id.s_layout);
		final Button s_button=(Button) findViewById(R.id.s_button);
		final View a_layout=findViewById(R.id.a_layout);
		final Button a_button=(Button) findViewById(R.id.a_button);
		final View f_layout=findViewById(R.id.f_layout);
		final Button f_button=(Button) findViewById(R.id.f_button);


		final Button preview_button_theme=(Button) findViewById(R.id.preview_button_theme);
		preview_button_theme.setText(getString(R.string.search_tab_themes)+ " Online");
		preview_button_theme.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				com.lanvolin.wallpaper.Constant.isTheme=true;
				com.lanvolin.wallpaper.Constant.isLauncherTheme=false;
				Intent intcat = new Intent(Effect_select_activity.this, NavigationDrawerMain.class);
				
				startActivity(intcat);
			}
		});
		// Array order is the type_icon value: samsung 0, ios 1, none 2, cartoon 3, love 4, s 5, a
		// 6, f 7. Each row's handler assigns the same number, so reordering this array breaks the
		// checkbox highlight.
		final Button[] buttons={samsung_button,ios_button,none_button,cartoon_button,love_button,s_button,a_button,f_button};
		for(int b=0;b<buttons.length;b++){
			if(Constant.type_icon==b)
				buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			else
				buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}
		// Free style. change_theme runs before the preference commit and change_icons after it, so
		// the launcher reloads with the new type_icon already stored.
		samsung_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Constant.type_icon = 0;
				change_theme();
				editor.putInt("type_icon",
						Constant.type_icon);
				editor.commit();
				CircleCommAnimation.playCircleClickAnimation(v);
				for(int b=0;b<buttons.length;b++){
					if(Constant.type_icon==b)
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					else
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}
				((EasyController)Effect_select_activity.this.getApplication()).change_icons();
				Intent i=getIntent();
				from_which=i.getIntExtra("select_wallpaper", -1);
				Log.i("1021", "from_which "+from_which);
				if(from_which!=-1)
				finish();
			}
		});
		// Paid style 1, gated on GoldControl.Type.iphone with the same short-circuit order as the
		// s7 row.
		ios_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				if(Constant.have_buy_static || gold_2==null 
						|| gold_2.is_buy_which(GoldControl.Type.iphone) || gold_2.cost(GoldControl.Type.iphone)){
					Constant.type_icon = 1;
					change_theme();
					editor.putInt("type_icon",
							Constant.type_icon);
					editor.commit();
					for(int b=0;b<buttons.length;b++){
						if(Constant.type_icon==b)
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						else
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
					((EasyController)Effect_select_activity.this.getApplication()).change_icons();
					Intent i=getIntent();
					from_which=i.getIntExtra("select_wallpaper", -1);
					Log.i("1021", "from_which "+from_which);
					if(from_which!=-1)
					finish();
				}
			}
		});
		// Free style 2; change_theme maps it to launcher theme 5.
		none_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Constant.type_icon = 2;
				change_theme();
				editor.putInt("type_icon",
						Constant.type_icon);
				editor.commit();
				CircleCommAnimation.playCircleClickAnimation(v);
				for(int b=0;b<buttons.length;b++){
					if(Constant.type_icon==b)
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					else
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}
				((EasyController)Effect_select_activity.this.getApplication()).change_icons();
				Intent i=getIntent();
				from_which=i.getIntExtra("select_wallpaper", -1);
				Log.i("1021", "from_which "+from_which);
				if(from_which!=-1)
				finish();
			}
		});
		cartoon_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Constant.type_icon = 3;
				change_theme();
				editor.putInt("type_icon",
						Constant.type_icon);
				editor.commit();
				CircleCommAnimation.playCircleClickAnimation(v);
				for(int b=0;b<buttons.length;b++){
					if(Constant.type_icon==b)
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					else
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}
				((EasyController)Effect_select_activity.this.getApplication()).change_icons();
				Intent i=getIntent();
				from_which=i.getIntExtra("select_wallpaper", -1);
				Log.i("1021", "from_which "+from_which);
				if(from_which!=-1)
				finish();
			}
		});
		// Paid style 4, gated on GoldControl.Type.cartoon; change_theme maps both 3 and 4 to
		// launcher theme 2.
		love_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				if(Constant.have_buy_static || gold_2==null 
						|| gold_2.is_buy_which(GoldControl.Type.cartoon) || gold_2.cost(GoldControl.Type.cartoon)){
					Constant.type_icon = 4;
					change_theme();
					editor.putInt("type_icon",
							Constant.type_icon);
					editor.commit();
					for(int b=0;b<buttons.length;b++){
						if(Constant.type_icon==b)
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						else
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
					((EasyController)Effect_select_activity.this.getApplication()).change_icons();
					Intent i=getIntent();
					from_which=i.getIntExtra("select_wallpaper", -1);
					Log.i("1021", "from_which "+from_which);
					if(from_which!=-1)
					finish();
				}
			}
		});
		// Paid style 5, gated on GoldControl.Type.song. Besides the icons, it turns the edge
		// wallpaper on and shows the tag list.
		s_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				if(Constant.have_buy_static || gold_2==null 
						|| gold_2.is_buy_which(GoldControl.Type.song) || gold_2.cost(GoldControl.Type.song)){
					Constant.type_icon = 5;
					change_theme();
					editor.putInt("type_icon",
							Constant.type_icon);
					editor.commit();
					for(int b=0;b<buttons.length;b++){
						if(Constant.type_icon==b)
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						else
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
					((EasyController)Effect_select_activity.this.getApplication()).change_icons();
					Constant.support_wallpaper = true;
					editor.putBoolean("support_wallpaper",
							Constant.support_wallpaper);
					editor.commit();
					if(Constant.support_wallpaper)
						blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					else		
						blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					if(Constant.support_wallpaper) tagView.setVisibility(View.VISIBLE);
							// Only when neither a gallery image nor a web wallpaper is active does
							// this style also pick built-in wallpaper 5, so an explicit custom
							// wallpaper is not overridden.
							if(!Constant.local_wallpaper_enable && !Constant.edge_wallpaper_web_enable){
								Constant.wallpaper_id = 5;
								editor.putInt("wallpaper_id",
										Constant.wallpaper_id);
								editor.commit();
								tagView.setSelectView(Constant.wallpaper_id);
							}
					Intent i=getIntent();
					from_which=i.getIntExtra("select_wallpaper", -1);
					Log.i("1021", "from_which "+from_which);
					if(from_which!=-1)
					finish();
				}
			}
		});
		// Paid style 6, gated on GoldControl.Type.aroma; like style 5, it enables the wallpaper
		// and picks built-in wallpaper 6 if no custom one is active.
		a_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				if(Constant.have_buy_static || gold_2==null 
						|| gold_2.is_buy_which(GoldControl.Type.aroma) || gold_2.cost(GoldControl.Type.aroma)){
					Constant.type_icon = 6;
					change_theme();
					editor.putInt("type_icon",
							Constant.type_icon);
					editor.commit();
					for(int b=0;b<buttons.length;b++){
						if(Constant.type_icon==b)
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
						else
							buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					}
					((EasyController)Effect_select_activity.this.getApplication()).change_icons();
					Constant.support_wallpaper = true;
					editor.putBoolean("support_wallpaper",
							Constant.support_wallpaper);
					editor.commit();
					if(Constant.support_wallpaper)
						blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					else		
						blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
					if(Constant.support_wallpaper) tagView.setVisibility(View.VISIBLE);
							if(!Constant.local_wallpaper_enable && !Constant.edge_wallpaper_web_enable){
								Constant.wallpaper_id = 6;
								editor.putInt("wallpaper_id",
										Constant.wallpaper_id);
								editor.commit();
								tagView.setSelectView(Constant.wallpaper_id);
							}
					Intent i=getIntent();
					from_which=i.getIntExtra("select_wallpaper", -1);
					Log.i("1021", "from_which "+from_which);
					if(from_which!=-1)
					finish();
				}
			}
		});
		// Free style 7. It also enables the wallpaper and, with no custom wallpaper active,
		// selects built-in wallpaper 0.
		f_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Constant.type_icon = 7;
				change_theme();
				editor.putInt("type_icon",
						Constant.type_icon);
				editor.commit();
				CircleCommAnimation.playCircleClickAnimation(v);
				for(int b=0;b<buttons.length;b++){
					if(Constant.type_icon==b)
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
					else
						buttons[b].setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				}
				((EasyController)Effect_select_activity.this.getApplication()).change_icons();
				Constant.support_wallpaper = true;
				editor.putBoolean("support_wallpaper",
						Constant.support_wallpaper);
				editor.commit();
				if(Constant.support_wallpaper)
					blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				else		
					blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				if(Constant.support_wallpaper) tagView.setVisibility(View.VISIBLE);
						if(!Constant.local_wallpaper_enable && !Constant.edge_wallpaper_web_enable){
							Constant.wallpaper_id = 0;
							editor.putInt("wallpaper_id",
									Constant.wallpaper_id);
							editor.commit();
							tagView.setSelectView(Constant.wallpaper_id);
						}
				Intent i=getIntent();
				from_which=i.getIntExtra("select_wallpaper", -1);
				Log.i("1021", "from_which "+from_which);
				if(from_which!=-1)
				finish();
			}
		});
		// Loaded before blur_button and refreshTags read them, so the checkbox and tag selection
		// reflect the stored values.
		Constant.support_wallpaper = preferences.getBoolean("support_wallpaper", Constant.support_wallpaper);
		Constant.wallpaper_id = preferences.getInt("wallpaper_id", Constant.wallpaper_id);
		Constant.local_wallpaper = preferences.getString("local_wallpaper", Constant.local_wallpaper);
		Constant.local_wallpaper_enable=preferences.getBoolean("local_wallpaper_enable", Constant.local_wallpaper_enable);
		blur_layout=findViewById(R.id.blur_layout);		
		blur_button=(Button) findViewById(R.id.blur_button);
		if(Constant.support_wallpaper)
			blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
		else		
			blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);

		// Toggles support_wallpaper. Turning it on reveals the tag list; turning it off only
		// updates the checkbox and does not hide the list.
		blur_layout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				Constant.support_wallpaper=!Constant.support_wallpaper;
				editor.putBoolean("support_wallpaper",
						Constant.support_wallpaper);
				editor.commit();
				if(Constant.support_wallpaper)
					blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				else		
					blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				if(Constant.support_wallpaper) tagView.setVisibility(View.VISIBLE);
			}
		});
				// tagView is assigned here, after the listeners above that reference it. It must
				// be set before refreshTags, which does nothing when tagView is null.
				tagView = (InnTagView) findViewById(R.id.wallpapers);
				tagView.setInnTagClickListem(this);
				select_icon.setVisibility(View.GONE);
				select_icon2.setVisibility(View.GONE);
				refreshTags();
				if(Constant.support_wallpaper)
				tagView.setVisibility(View.VISIBLE);

		   
	}
	/**
	 * Rebuilds seven wallpaper tags, each with a random color pair, then marks the active
	 * wallpaper. Which marker is shown depends on local_wallpaper_enable and
	 * edge_wallpaper_web_enable.
	 */
	private void refreshTags() {
        if (tagView != null) {
        	if (tags == null) {
    			tags = new ArrayList();

    		} else {
    			tags.clear();
    		}
        	int s_number=7;
        	for (int i = 0; i < s_number; i++) {
        		// Math.random() is in [0,1), so the product is in [0,6), plus 1 gives [1,7), the
        		// cast gives 1..6, and minus 1 gives 0..5. For example, 0.99 gives 5.94, then
        		// 6.94, then 6, then 5.
        		int p = (int)(Math.random()*6+1)-1;

		    	int w = (int)(Math.random()*Constant.hotwords.length+1)-1;
		    	
    			final InnTag inntag = new InnTag();
    			// Tag 0 takes its name from a string resource; tags 1..6 use Constant.hotwords at
    			// the same index, so hotwords needs at least seven entries.
    			if(i==0) inntag.setName(getString(R.string.iwlan_network_skt_default));
    			else
    				inntag.setName(Constant.hotwords[i]);
    			inntag.setLayoutColor(random_colors[p]);
    			// The AND keeps the RGB bytes and reduces the alpha byte of Android's ARGB int,
    			// giving a more translucent pressed shade of the same color.
    			inntag.setLayoutColorPress(random_colors_press[p]&0x99FFFFFF);
    			// which equals the tag's position, 0..6; onClick(InnTag) stores it directly as
    			// wallpaper_id.
    			inntag.which=i;
    			tags.add(inntag);
    		}
        	tagView.setTags(tags);

			// Neither flag set means a built-in tag is active, selected by wallpaper_id. Only
			// local means the gallery marker is shown; only web means the web marker is shown.
			// With both set, no branch runs and the markers stay as initView left them, hidden.
			if(!Constant.local_wallpaper_enable && !Constant.edge_wallpaper_web_enable){
				tagView.setSelectView(Constant.wallpaper_id);
				select_icon.setVisibility(View.GONE);
				select_icon2.setVisibility(View.GONE);
			}else if(Constant.local_wallpaper_enable && !Constant.edge_wallpaper_web_enable){
				 select_icon.setVisibility(View.VISIBLE);
				select_icon2.setVisibility(View.GONE);
			}
			else if(!Constant.local_wallpaper_enable && Constant.edge_wallpaper_web_enable){
	    	select_icon2.setVisibility(View.VISIBLE);
			select_icon.setVisibility(View.GONE);
			}
        }
    }	
	/**
	 * initView runs on every resume, so returning from the gallery, the online wallpaper screen or
	 * another app refreshes all the state shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initView();
		if(Constant.support_adv)
			if (mAdView != null) mAdView.resume();
	}

	/**
	 * The ad is paused before super.onPause, and only when ads are supported and the view exists.
	 */
	@Override
	public void onPause() {
		if(Constant.support_adv)
			if (mAdView != null) mAdView.pause();
		super.onPause();
	
	}
	@Override
	protected void onDestroy() {
		if(Constant.support_adv)
			if (mAdView != null) mAdView.destroy();
		super.onDestroy();
	}

	/**
	 * Returns true when a running service's class name contains "EdgePeopleService" and its
	 * package name contains this app's package name. Only the first 30 entries from
	 * getRunningServices are examined.
	 */
	@SuppressWarnings("deprecation")
	public boolean isWorked() {
		ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			
			// \u5982\u679c\u670d\u52a1\u6216\u8005\u52a8\u753b\u7684\u7c7b\u540d\u5dee\u4e0d\u591a\uff0c\u9700\u8981\u7ed3\u5408\u5168\u540d\u6765\u5224\u65ad\uff0c\u5982\u679c\u4e24\u8005\u90fd\u5339\u914d\u5219\u8868\u793a\u52a8\u753b\u6216\u8005\u670d\u52a1\u6709\u8fd0\u884c
			if (runningService.get(i).service.getClassName().toString()
					.contains("EdgePeopleService")) {
				// Matching the package as well keeps a same-named service from another app from
				// counting.
				if (runningService.get(i).service.getPackageName().toString()
						.contains(getPackageName())) {
					return true;
				}
			}

		}
		return false;

	}
	
	/**
	 * Only the 3D contact button is handled. The stored value is re-read first, so the toggle
	 * flips what is in preferences even if the static field has drifted.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_3d_contact_enable:	
			CircleCommAnimation.playCircleClickAnimation(enable_button);
			CircleCommAnimation.playCircleClickAnimation(enable);
			Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
			Constant.support_3d_contact = !Constant.support_3d_contact;
			editor.putBoolean("support_3d_contact", Constant.support_3d_contact);
			editor.commit();
			Log.i("0329jyl", "support_3d_contact "+Constant.support_3d_contact);
			
			if (Constant.support_3d_contact) {
				enable.setText(R.string.settings_subappbar_switch_on);
				enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				// With surfaceNum at 0, a long toast asks the user to add people; in both branches
				// isWorked is only called and logged, and its result is not otherwise used.
				if(Constant.surfaceNum!=0){
					Log.i("jyl", "3333 "+isWorked());
					isWorked();
				}else{
					Log.i("jyl", "4444 "+isWorked());
					Toast.makeText(Effect_select_activity.this, R.string.add_people, Toast.LENGTH_LONG).show();
					isWorked();
				}
			} else {
				enable.setText(R.string.settings_subappbar_switch_off);
				Log.i("jyl", "5555 "+isWorked());

				enable_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
			}
			break;
		}
	}
	/**
	 * Choosing a built-in tag forces the wallpaper on and clears both the local and web flags, so
	 * refreshTags will select it by wallpaper_id next time. It then stores the tag's which value
	 * and shows the tag's own marker.
	 */
	public void onClick(InnTag inntag) {
		if(!Constant.support_wallpaper){
			Constant.support_wallpaper = true;
			editor.putBoolean("support_wallpaper",
					Constant.support_wallpaper);
			editor.commit();
			if(Constant.support_wallpaper)
				blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
			else		
				blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
		}
		// Both custom sources are cleared before wallpaper_id is written, so the three-way check
		// in refreshTags lands in its built-in branch.
		Constant.local_wallpaper_enable=false;
		editor.putBoolean("local_wallpaper_enable", Constant.local_wallpaper_enable);
		editor.commit();	
		Constant.edge_wallpaper_web_enable=false;
		editor.putBoolean("edge_wallpaper_web_enable", Constant.edge_wallpaper_web_enable);
		editor.commit();	
		select_icon.setVisibility(View.GONE);
		select_icon2.setVisibility(View.GONE);
		Constant.wallpaper_id = inntag.which;
		editor.putInt("wallpaper_id",
				Constant.wallpaper_id);
		editor.commit();
		// The tag's view may not exist or may lack a select_icon child; in that case only the
		// stored id changes.
		if(inntag.view!=null && inntag.view.findViewById(R.id.select_icon)!=null){
        	inntag.view.findViewById(R.id.select_icon).setVisibility(View.VISIBLE);
		}
		Intent i=getIntent();
		from_which=i.getIntExtra("select_wallpaper", -1);
		Log.i("1021", "from_which "+from_which);
		if(from_which!=-1)
		finish();
	}
	/**
	 * Maps type_icon to the launcher theme number: 0→0, 1→1, 2→5, 3→2, 4→2, 5→3, 6→4, 7→6. Any
	 * other value keeps the current theme. It then reloads vertex data, resets cube surfaces,
	 * recycles and reallocates the icon bitmap arrays, reloads apps, and stores "theme".
	 */
	public void change_theme(){
        		switch(Constant.type_icon){
        		case 0:
        			com.smart.my3dlauncher6.util.Constant.theme=0;
        		break;
        		case 1:
        			com.smart.my3dlauncher6.util.Constant.theme=1;
        		break;
        		case 2:
        			com.smart.my3dlauncher6.util.Constant.theme=5;
        		break;
        		case 3:
        			com.smart.my3dlauncher6.util.Constant.theme=2;
        		break;
        		case 4:
        			com.smart.my3dlauncher6.util.Constant.theme=2;
        		break;
        		case 5:
        			com.smart.my3dlauncher6.util.Constant.theme=3;
        		break;
        		case 6:
        			com.smart.my3dlauncher6.util.Constant.theme=4;
        		break;
        		case 7:
        			com.smart.my3dlauncher6.util.Constant.theme=6;
        		break;
        		}
        		// vertex_load runs after theme is set, since it reads the new value; both cube
        		// surfaces are then reset to 0.
        		com.smart.my3dlauncher6.util.Constant.vertex_load();
    			BigCube.surface=0;
    			FolderCube.surface=0;
        		// release the old icon bitmaps before the launcher reloads its apps
        		 for(final Bitmap tmp: com.smart.my3dlauncher6.util.Constant.mHotSeatBitmap){
 	    			if (tmp != null) {
 	    				tmp.recycle();
 	    			}
        		}
        		for (final Bitmap tmp : com.smart.my3dlauncher6.util.Constant.mInitMainScreenItemBitmap) {
 	    			if (tmp != null) {
 	    				tmp.recycle();
 	    			}
 	    		}
	    		// Fresh arrays sized 4 for the hot seat and 8 for the main screen replace the
	    		// recycled ones before loadApps fills them, so no recycled bitmap stays reachable.
	    		com.smart.my3dlauncher6.util.Constant.mHotSeat = new ResolveInfo[4];
				com.smart.my3dlauncher6.util.Constant.mHotSeatBitmap = new Bitmap[4];
				com.smart.my3dlauncher6.util.Constant.mInitMainScreenItemBitmap = new Bitmap[8];
				com.smart.my3dlauncher6.util.Constant.mInitMainScreenItem=new ResolveInfo[8];
        		// Requires Constant.mainActivity to be set; Full_changed is raised afterwards so
        		// the launcher rebuilds its view with the new theme.
        		com.smart.my3dlauncher6.util.Constant.mainActivity.loadApps();
        		com.smart.my3dlauncher6.util.Constant.Full_changed=true;
    		editor.putInt("theme",
    				com.smart.my3dlauncher6.util.Constant.theme);
    		editor.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 Log.i("1225", "onActivityResult 1111");
		// Only a successful result for the gallery request with non-null data is handled; a cancel
		// or an unrelated request does nothing and never finishes the activity.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data ) {
    		
			    Uri selectedImage = data.getData();
			    String[] filePathColumn = { MediaStore.Images.Media.DATA };

			    Cursor cursor = getContentResolver().query(selectedImage,
			            filePathColumn, null, null, null);
			    // Starts at -1 so that a null cursor, an empty cursor or a missing DATA column all
			    // skip the update below.
			    int columnIndex = -1;
			    if (cursor != null && cursor.moveToFirst())
			    	columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			    // An empty or null path leaves every wallpaper setting as it was.
			    if(columnIndex >= 0 && cursor.getString(columnIndex) != null && !cursor.getString(columnIndex).isEmpty() ){
			    Constant.local_wallpaper = cursor.getString(columnIndex);

					Constant.local_wallpaper_enable=true;
					editor.putBoolean("local_wallpaper_enable", Constant.local_wallpaper_enable);
					editor.commit();	
					Constant.edge_wallpaper_web_enable=false;
					editor.putBoolean("edge_wallpaper_web_enable", Constant.edge_wallpaper_web_enable);
					editor.commit();	
		    		editor.putString("local_wallpaper", Constant.local_wallpaper);
		    		editor.commit();
		    	Log.i("1021", "local_wallpaper "+Constant.local_wallpaper);
		    	select_icon.setVisibility(View.VISIBLE);
				select_icon2.setVisibility(View.GONE);
		    	// -1 matches no tag's which value (0..6), so no built-in tag stays marked while
		    	// the gallery image is active.
		    	tagView.setSelectView(-1);
				Constant.support_wallpaper = true;
				editor.putBoolean("support_wallpaper",
						Constant.support_wallpaper);
				editor.commit();
				if(Constant.support_wallpaper)
					blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_on);
				else		
					blur_button.setBackgroundResource(R.drawable.lanrevo_preference_checkbox_off);
				if(Constant.support_wallpaper) tagView.setVisibility(View.VISIBLE);
    			}
			    // The cursor is closed whether or not a path was found.
			    if (cursor != null) cursor.close();
			    // Once a result has been received, the finish check runs even if no usable path
			    // came back.
			    Intent i=getIntent();
				from_which=i.getIntExtra("select_wallpaper", -1);
				Log.i("1021", "from_which "+from_which);
				if(from_which!=-1)
				finish();
		}

	}

}
