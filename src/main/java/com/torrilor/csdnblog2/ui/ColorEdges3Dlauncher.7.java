package com.torrilor.csdnblog2.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.CircleCommAnimation;
import com.lanvolin.s6_edge_people.ToolEdgeView;
import com.lanvolin.s6_edge_people.tool.Constant;

import compass.CompassSensor;
import compass.CompassView;

import gold.GoldControl;

import ruler.Ruler;

/**
 * Builds the edge panels (planner, tool and ad pages) into the shared FrameLayout view and routes
 * horizontal swipes between them by the static status page index.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorEdges3Dlauncher implements
		DraggableFlagView.OnReturnListener,
		DraggableFlagView.OnDraggableFlagViewListener {

	/**
	 * Cleared by every initView method before a panel is built.
	 */
	public static boolean show_edge = true;

	RelativeLayout tool_rl;
	/**
	 * Page index of the panel now shown: 4 for the planner and 2 for the tool page; initViewAdView
	 * leaves it unchanged.
	 */
	public static int status = 0;
	public float down_x,down_y;
	int first;

	/**
	 * Builds the planner page, sets status to 4 and adds it on top of view; need_animation slides
	 * it in from the edge side.
	 */
	public void initViewSPlanner(boolean need_animation) {
		long begin = System.currentTimeMillis();
		show_edge = false;
		status = 4;
		if (splanner_rl != null)
			splanner_rl = null;

		// A new layout is built on every call; any earlier splanner_rl still attached to view is
		// not removed here.
		splanner_rl = new RelativeLayout(context);
		splanner_rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		splanner_rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN) {
					// Only the x coordinate is compared on release; down_y is stored but never
					// read by this handler.
					down_x = x;
					down_y = y;
				} else if (action == MotionEvent.ACTION_UP) {
					if (Constant.right) {
						// A swipe counts only past 10% of the screen width, e.g. 108 px on a 1080
						// px wide screen; shorter movements fall through to the search bar
						// animation.
						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							// A swipe away from the edge closes the panel when the current page
							// equals first; otherwise it steps back one page through turn_off_on.
							if (first == status)
								context.close_edge();
							else 
								turn_off_on(status, -1);
						} else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					} else {
						// With the panel on the left the sign of the gesture is mirrored, so
						// down_x - x replaces x - down_x and the same thresholds keep the same
						// meaning.
						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (first == status)
								context.close_edge();
							else 
								turn_off_on(status, -1);
						} else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					}
				}
				// Returning true consumes every event, including the down event, so this panel
				// receives the matching up event and touches do not reach views behind it.
				return true;
			}
		});
		FrameLayout mRootView = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		int restId = R.layout.edge_splanner;
		inflater.inflate(restId, mRootView);
		 // Width wraps the inflated content and height fills the parent, pinned to whichever side
		 // Constant.right selects.
		 RelativeLayout.LayoutParams rl = new
		 RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		 if (Constant.right)
		 rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 else
		 rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		 splanner_rl.addView(mRootView, rl);

		view.addView(splanner_rl);

		// initTimeLine runs only after mRootView is attached, and before the margin of
		// timeline_layout is changed.
		initTimeLine(mRootView);
		
		RelativeLayout container = (RelativeLayout) mRootView
				.findViewById(R.id.timeline_layout);
		// This cast holds only while timeline_layout is a direct child of a FrameLayout, as the
		// inflate into mRootView makes it.
		FrameLayout.LayoutParams rl_container = (FrameLayout.LayoutParams)container.getLayoutParams();
		
		// The timeline is pushed down by 12% of the screen height, e.g. 230 px on a 1920 px
		// screen.
		rl_container.topMargin = (int)(com.smart.my3dlauncher6.util.Constant.screenHeight*0.12f);
		container.setLayoutParams(rl_container);

		if (need_animation) {

			Animation animFadein;
			// The panel starts 300 px outside its final position on the edge side and slides to 0;
			// the overshoot interpolator lets it pass its rest point slightly before settling.
			if (Constant.right)
				animFadein = new TranslateAnimation(300, 0, 0, 0);
			else
				animFadein = new TranslateAnimation(-300, 0, 0, 0);
			animFadein.setDuration(750);
			animFadein.setInterpolator(new OvershootInterpolator());
			// A hardware layer is used for the animation; setLayerType exists only from API 11.
			if (android.os.Build.VERSION.SDK_INT >= 11)
				splanner_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			splanner_rl.startAnimation(animFadein);
			animFadein.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			
			
		}
		Log.i("0729", "tool " + String.valueOf(System.currentTimeMillis() - begin));
	}

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	RelativeLayout splanner_rl;
	RelativeLayout adview_rl;

	/**
	 * Builds the tool page (ruler, compass, torch), sets status to 2 and restores the last chosen
	 * tool from preferences.
	 */
	public void initViewTool(boolean need_animation) {
		long begin = System.currentTimeMillis();
		show_edge = false;
		status = 2;
		if (tool_rl != null)
			tool_rl = null;
		
		tool_rl = new RelativeLayout(context);
		tool_rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		tool_rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN) {
					down_x = x;
					down_y = y;
				} else if (action == MotionEvent.ACTION_UP) {
					if (Constant.right) {
						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (first == status)
								context.close_edge();
							else
								turn_off_on(status, -1);
						} else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					} else {
						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (first == status)
								context.close_edge();
							else
								turn_off_on(status, -1);
						} else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					}
				}
				return true;
			}
		});

		// The ruler and compass are built before the panel is added to view; setActiveArea gets 1
		// for a right-hand edge and 0 for a left-hand edge.
		final Ruler ruler1 = new Ruler(context, context, tool_rl, Constant.right);
		if (Constant.right)
			ruler1.setActiveArea(1);
		else
			ruler1.setActiveArea(0);

		final CompassView compass1 = new CompassView(context, context, tool_rl);

		context.edgeView = new ToolEdgeView(context);
		context.edgeView.setActivity(context);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (Constant.right)
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		else
			rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
		tool_rl.addView(context.edgeView, rl);
					
		view.addView(tool_rl);
		// switcher and the buttons below are looked up only after edgeView is added, so these ids
		// are expected inside edgeView's layout.
		LinearLayout switcher = (LinearLayout) tool_rl.findViewById(R.id.switcher);
		RelativeLayout.LayoutParams switch_lp = (RelativeLayout.LayoutParams)switcher.getLayoutParams();
		// The switcher bar height is set to 10% of the screen height.
		switch_lp.height = (int)(com.smart.my3dlauncher6.util.Constant.screenHeight * 0.1f);
		switcher.setLayoutParams(switch_lp);
		
		final ImageButton ruler_btn = (ImageButton)tool_rl.findViewById(R.id.ruler_btn);
		final ImageButton compass_btn = (ImageButton)tool_rl.findViewById(R.id.compass_btn);
		final ImageButton torch_btn = (ImageButton)tool_rl.findViewById(R.id.torch_btn);
		final FrameLayout ruler_images = (FrameLayout)tool_rl.findViewById(R.id.ruler_images);
		final LinearLayout cm_inch_ll =(LinearLayout)tool_rl.findViewById(R.id.cm_inch_ll);
		
		// The saved tool index falls back to the current Constant.tool_edge_which; an index other
		// than 0, 1 or 2 selects no tool and leaves every button unselected.
		Constant.tool_edge_which = preferences.getInt("tool_edge_which", Constant.tool_edge_which);
		switch(Constant.tool_edge_which){
		case 0:
			ruler_btn.setSelected(true);
			context.edgeView.setVisibility(View.GONE);
			ruler1.initView(tool_rl);
			ruler_images.setVisibility(View.VISIBLE);
			cm_inch_ll.setVisibility(View.VISIBLE);
			compass1.setVisibility(View.GONE);
			break;
		case 1:
			compass_btn.setSelected(true);
			context.edgeView.setVisibility(View.GONE);
			ruler_images.setVisibility(View.GONE);
			cm_inch_ll.setVisibility(View.GONE);
			compass1.initView(tool_rl);
			compass1.setVisibility(View.VISIBLE);
			break;
		case 2:
			torch_btn.setSelected(true);
			context.edgeView.init();
			context.edgeView.setVisibility(View.VISIBLE);
			ruler_images.setVisibility(View.GONE);
			cm_inch_ll.setVisibility(View.GONE);
			compass1.setVisibility(View.GONE);
			break;
		}		
		ruler_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAd();
				// banner_id advances only when it is not a multiple of 3, so it stops at the next
				// multiple of 3, e.g. 4 becomes 5, then 6, then stays at 6.
				if(Constant.banner_id%3 != 0) Constant.banner_id ++;
				// The choice is committed at once so the next initViewTool opens the same tool; 0
				// is the ruler, 1 the compass and 2 the torch.
				editor.putInt("tool_edge_which", 0);
				editor.commit();
				ruler_btn.setSelected(true);
				compass_btn.setSelected(false);
				torch_btn.setSelected(false);
				context.edgeView.setVisibility(View.GONE);
				ruler1.initView(tool_rl);
				ruler_images.setVisibility(View.VISIBLE);
				cm_inch_ll.setVisibility(View.VISIBLE);
				compass1.setVisibility(View.GONE);
				
				CircleCommAnimation.playCircleClickAnimation(ruler_btn);
			}
		});
		torch_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAd();
				if(Constant.banner_id%3 != 0) Constant.banner_id ++;
				editor.putInt("tool_edge_which", 2);
				editor.commit();
				ruler_btn.setSelected(false);
				compass_btn.setSelected(false);
				torch_btn.setSelected(true);
				// The torch view is initialised again on every selection, not only on the first
				// one.
				context.edgeView.init();
				context.edgeView.setVisibility(View.VISIBLE);
				ruler_images.setVisibility(View.GONE);
				cm_inch_ll.setVisibility(View.GONE);
				compass1.setVisibility(View.GONE);
				CircleCommAnimation.playCircleClickAnimation(torch_btn);
			}
		});
		compass_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAd();
				if(Constant.banner_id%3 != 0) Constant.banner_id ++;
				editor.putInt("tool_edge_which", 1);
				editor.commit();
				ruler_btn.setSelected(false);
				compass_btn.setSelected(true);
				torch_btn.setSelected(false);
				context.edgeView.setVisibility(View.GONE);
				ruler_images.setVisibility(View.GONE);
				cm_inch_ll.setVisibility(View.GONE);
				// Unlike the ruler branch, the compass is only made visible here; its initView
				// runs only when the page is restored with index 1.
				compass1.setVisibility(View.VISIBLE);
				CircleCommAnimation.playCircleClickAnimation(compass_btn);
				// The compass still shows when the sensor is missing; only a toast is raised.
				if(!CompassSensor.support){
					Toast.makeText(context, "This phone don't support compass , ^ _ ^", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		if (need_animation) {
			Animation animFadein;
			if (Constant.right)
				animFadein = new TranslateAnimation(300, 0, 0, 0);
			else
				animFadein = new TranslateAnimation(-300, 0, 0, 0);
			animFadein.setDuration(750);
			animFadein.setInterpolator(new OvershootInterpolator());
			if (android.os.Build.VERSION.SDK_INT >= 11)
				tool_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			tool_rl.startAnimation(animFadein);
			animFadein.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}		
		Log.i("0729", "tool " + String.valueOf(System.currentTimeMillis() - begin));
	}

	private MainActivity context;
	private int i;

	private FrameLayout view;
	
	private AdView mAdView;

	GoldControl gold_2;
	/**
	 * Builds the ad page over view without changing status, loads a banner ad and counts ad clicks
	 * in preferences.
	 */
	public void initViewAdView(boolean need_animation) {
		long begin = System.currentTimeMillis();
		show_edge = false;
		if (adview_rl != null)
			adview_rl = null;

		adview_rl = new RelativeLayout(context);
		adview_rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		adview_rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					down_x = x;
					down_y = y;
				} else if (action == MotionEvent.ACTION_UP) {
					if(Constant.right){
						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							// Unlike the other pages, a swipe on the first page calls turn_off_on
							// with 0 instead of closing the edge.
							if(first == status) 
								turn_off_on(status,0);
							else
								turn_off_on(status,-1);
						}
						else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status,1);
						}
						else{
							context.play_search_bar_circle_animation();
						}
					}else{
						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if(first == status) 
								turn_off_on(status,0);
							else
								turn_off_on(status,-1);
						}
						else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status,1);
						}
						else{
							context.play_search_bar_circle_animation();
						}
					}
				}
				return true;
			}
		});

		FrameLayout mRootView = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		int restId =  R.layout.adview_rl;

		inflater.inflate(restId, mRootView);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		adview_rl.addView(mRootView,rl);
		view.addView(adview_rl);
		
		
		// gold_2 is set only when have_buy_static is false; otherwise it keeps any earlier value,
		// which may be null.
		if(!Constant.have_buy_static)
		gold_2 = GoldControl.getInstance(context.getApplicationContext());
        
        
		
		// 在其中Create一个AdView
		 mAdView = (AdView) mRootView.findViewById(R.id.ad_view_all);
		// 请求广告
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mAdView.loadAd(adRequest);
		
		Log.i("jyl0106", "onAdLoaded");
		// The listener is attached after loadAd has been called.
		mAdView.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		    	Log.i("jyl0106", "onAdLoaded");
		    	if(gold_2 != null)
		    	{
		    		Log.i("jyl0106", "onAdLoaded gold!=null");
		    		gold_2.suggest_click_edge_activity();
		    	}
		    }
		    
		    @Override
		    public void onAdLeftApplication()
		    {
		    	// Leaving the app through the ad counts as a click: today's count is read back
		    	// from preferences, incremented and committed.
		    	Constant.adv_edge_time  += 1;
		    	Constant.today_adv_click_in_time = preferences.getInt("today_adv_click_in_time", Constant.today_adv_click_in_time);
		    	Constant.today_adv_click_in_time  += 1;
		    	editor.putInt("today_adv_click_in_time", Constant.today_adv_click_in_time);
		    	editor.commit();
		    	
		    	if(!Constant.have_buy_static && gold_2 != null) gold_2.earn_edge_activity(1);
		    	
		    	// adv_success is set once and stored so that it persists; later clicks leave it
		    	// unchanged.
		    	if(!Constant.adv_success) {
		    		Constant.adv_success = true;
			    	editor.putBoolean("adv_success", Constant.adv_success);
			    	editor.commit();
			    	Log.i("0716", "adv_success " + String.valueOf(Constant.adv_success));
		    	}
		    	
		    }
		});
		mAdView.setVisibility(View.VISIBLE);

		if (need_animation) {
			Animation animFadein;
			if (Constant.right)
				animFadein = new TranslateAnimation(300, 0, 0, 0);
			else
				animFadein = new TranslateAnimation(-300, 0, 0, 0);
			animFadein.setDuration(750);
			animFadein.setInterpolator(new OvershootInterpolator());
			if (android.os.Build.VERSION.SDK_INT >= 11)
				adview_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			adview_rl.startAnimation(animFadein);
			animFadein.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			

		}		
		Log.i("0729", "tool " + String.valueOf(System.currentTimeMillis() - begin));
	}

}
