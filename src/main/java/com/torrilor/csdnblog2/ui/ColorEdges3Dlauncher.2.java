package com.torrilor.csdnblog2.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;
import java.util.ArrayList;
import java.util.List;

/**
 * Switches between the five edge panels and the people cards with exit animations. The new panel
 * is built only in each animation's end callback, after the old views are removed.
 */
@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB) public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener, DraggableFlagView.OnDraggableFlagViewListener{

	public static int now_show_which = 0;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	GoldControl gold_2;

	private MainActivity context;

	private FrameLayout view;

	private List<Integer> edges;

	public int[] title_str;
	
	public static boolean show_edge = true;
	
	private int i;

	RelativeLayout color_edges_rl;

	RelativeLayout people_rl;
	
	boolean show_full_ad;
	
	public static boolean[] enable = new boolean[5];

	/**
	 * Decides whether the banner ad view is shown and returns true only when a load was requested.
	 * A stored "have_buy_static" overrides the static flag first, so a purchase always hides the
	 * banner.
	 */
	boolean showAd() {
		boolean tmp = false;
		
		// 如果购买
		Constant.have_buy_static = preferences.getBoolean("have_buy_static", Constant.have_buy_static);
		if (Constant.have_buy_static) {
			if (context.ad_view_all != null) {
				context.ad_view_all.setVisibility(View.GONE);
			}
		} else {
			int day = getHour();
			// 日期不同
			Constant.day_in_preference = preferences
					.getInt("day_in_preference", Constant.day_in_preference);
			Constant.today_adv_click_in_time = preferences
					.getInt("today_adv_click_in_time",
							Constant.today_adv_click_in_time);
			// The click counter is kept per value of getHour(): when that value differs from the
			// stored one, the counter resets to 0 and both keys are written before the limit check
			// below reads them back.
			if (day != Constant.day_in_preference) {
				Constant.day_in_preference = day;
				Constant.today_adv_click_in_time = 0;

				editor.putInt("today_adv_click_in_time",
						Constant.today_adv_click_in_time);
				editor.commit();
				
				editor.putInt("day_in_preference",
						Constant.day_in_preference);
				editor.commit();
			}
			
			if (!Constant.have_buy_static) {
				gold_2 = GoldControl.getInstance(context.getApplicationContext());
			}
			
			
			Long time_begin = System.currentTimeMillis();
			long start_time = preferences.getLong("start_time", time_begin);
			// The ad path only opens once more than a third of Constant.time_limit has passed
			// since the stored "start_time"; with no stored value, start_time equals now, so the
			// difference is 0 and the banner stays hidden.
			if ((time_begin - start_time) > (0.333f * Constant.time_limit)) {
				Constant.today_adv_click_in_time = preferences
						.getInt("today_adv_click_in_time",
								Constant.today_adv_click_in_time);
				
				
				if (Constant.support_adv && !Constant.have_buy_static
						&& Constant.today_adv_click_in_time < Constant.Click_in_adv_limit
						) {

					// 显示广告
					if (Constant.adv_edge_time % Constant.adv_edge_per_time == 0) {
						if (context.ad_view_all != null) {
							context.ad_view_all.setVisibility(View.VISIBLE);

							AdRequest adRequestForEdge = new AdRequest.Builder().build();
							if (context.ad_view_all != null) {
								context.ad_view_all.loadAd(adRequestForEdge);
							}
							if (context.ad_view_all != null) {
								context.ad_view_all.setAdListener(new AdListener() {
								    @Override
								    public void onAdLoaded() {
								    	if (gold_2 != null) gold_2.suggest_click_edge_activity();
								    }
								    
								    @Override
								    public void onAdLeftApplication() {
								    	
								        // The user clicked the ad and left the application
								    	Constant.adv_edge_time++;
										// The count is re-read from preferences before
										// incrementing, so a value written elsewhere since the
										// listener was attached is not lost.
										Constant.today_adv_click_in_time = preferences
												.getInt("today_adv_click_in_time",
														Constant.today_adv_click_in_time);
										Constant.today_adv_click_in_time++;
										editor.putInt("today_adv_click_in_time",
												Constant.today_adv_click_in_time);
										editor.commit();
								    			
											if (!Constant.have_buy_static) {
												if (gold_2 != null) {
													gold_2.earn_edge_activity(1);
												}
											}
								    	
								    			if (context != null && context.ad_view_all != null) {
													context.ad_view_all.setVisibility(View.GONE);	
											}
										if(!Constant.adv_success) {
											Constant.adv_success = true;
											editor.putBoolean("adv_success",
													Constant.adv_success);
											editor.commit();
										}
								    }
				
								});
							}
							if (context != null && context.ad_view_all != null) {
								context.ad_view_all.setVisibility(View.VISIBLE);
							}
							tmp = true;
						}
						
						
					} else {
						Constant.adv_edge_time++;
						if (context.ad_view_all != null) {
							context.ad_view_all.setVisibility(View.GONE);
						}
					}
					
					
				} else {
					if (context.ad_view_all != null) {
						context.ad_view_all.setVisibility(View.GONE);
					}
				}
				
			} else {
				if (context.ad_view_all != null) {
					context.ad_view_all.setVisibility(View.GONE);
				}
			}
		}
		return tmp;
	}
	
	
	
	
	
	/**
	 * Hides panel off_which and shows the next enabled one. direction 1 moves forward, -1 moves
	 * backward, and 0 redraws the same panel. Any other direction leaves tmp at 0, which opens the
	 * people panel.
	 */
	public void turn_off_on(int off_which, int direction) {
		Constant.have_buy_static = preferences.getBoolean("have_buy_static",         
				Constant.have_buy_static);
		
		show_full_ad = false;
		
		if (showAd()) {
			show_full_ad = true;
		}
		show_full_ad = true;
		
		// Slot i shows the panel id stored under "edge_order_i", defaulting to i, so the indicator
		// position can differ from the panel id.
		for (int i = 0 ; i < 5 ; i++) {
			int which = preferences.getInt("edge_order_" + i, i);
			if (which == off_which) {
				if (Constant.have_buy_static || show_full_ad || Constant.banner_id % 3 != 0)
					context.indicator[i].setImageResource(R.drawable.weather_pageindicator_default);
			}
		}
		
		
		Log.i("1029", "banner_id " + Constant.banner_id);
		
		Animation animFadeout;
		if(Constant.right){
			//	向右
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
		}
		else {
			//	向左
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
		}
		
		
		//启用硬件加速层
		if(view != null) {
			if (Build.VERSION.SDK_INT >= 11)view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			view.startAnimation(animFadeout);
		}
		
		
		//这里添加动画播放结束之后的监听事件
		animFadeout.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
                if(view != null) view.removeAllViewsInLayout();
				
				
				// When banner_id is a multiple of 3 and neither condition holds, an ad page
				// replaces the next panel and the method returns early. banner_id advances on both
				// branches, so the following switch shows a panel again.
				if (Constant.have_buy_static || show_full_ad || Constant.banner_id % 3 != 0) {
					Constant.banner_id ++; 			
				} else {
					Log.i("1029", "show　ad");
					Constant.banner_id ++;
					
					context.edge_title.setText("Advert View");
					initViewAdView(true);
					return;
				}
				
				int tmp = 0;
				
				int length = enable.length;

				if (direction == 1) {
					// If off_which is not in edges, the search starts from index 0.
					int off_which_index = 0;
					for (int i = 0 ; i < 5 ; i++) {
						int tmpint = edges.get(i);
						if (tmpint == off_which) {
							off_which_index = i;
							break;
						}
					}
					// Steps 1 to 4 past the current index wrap mod 5, so the current panel itself
					// is never picked. If no other panel is enabled, tmp stays 0.
					for (int i = 1; i < 5; i ++) {
						int tmpint = edges.get((off_which_index + i) % 5);
						if (enable[tmpint]) {
							tmp = tmpint;
							break;
						}
					}
				} else if (direction == -1) {
					int off_which_index = 0;
					for (int i = 0 ; i < 5 ; i++) {
						int tmpint = edges.get(i);
						if (tmpint == off_which) {
							off_which_index = i;
							break;
						}
					}
					for (int i = 1; i < 5; i ++) {
						// Adding 5 to a negative index wraps backwards; for example, index 0 minus
						// 1 gives index 4.
						int tmpint = edges.get((off_which_index - i) < 0 ? (off_which_index - i + 5) : (off_which_index - i));
						if (enable[tmpint]) {
							tmp = tmpint;
							break;
						}
					}
				} else if (direction == 0) {
					tmp = off_which;	
				}
				
				// title_str may be shorter than the panel id or unset, so the lookup is guarded
				// and a failure leaves the old title.
				try {
					context.edge_title.setText(title_str[tmp]);
				} catch (Exception e) {e.printStackTrace();}
				if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
					context.edge_title.setTextColor(Color.WHITE);
				} else {
					context.edge_title.setTextColor(Color.WHITE);
				}
				for (int i = 0 ; i < 5 ; i++) {
					int which = preferences.getInt("edge_order_" + i, i);
					if (which == tmp) context.indicator[i].setImageResource(R.drawable.weather_pageindicator_current);
				}
				
				
				 // [0 ] 人脉
				 // [1 ] 应用
				 // [2 ] 工具
				 // [3 ] 天气
				 // [4 ] 日程
				
				switch (tmp) {
	        	case 0:
	        		initViewPeople(true);
					break;	
	        	case 1:
	        		initViewApp(false, true);
					break;
	        	case 2:
	        		initViewTool(true);
					break;	
	        	case 3:
	        		initWeather(true);
	        		break;
	        		
	        	case 4:
	        		initViewSPlanner(true);
					break;
					
	        	default:
					break;
	        	}
				
			}
		});
		
	}
	
	
	public void turn_off_color_edge_turn_on_people() {
		
		showAd();
		
			
			// banner_id advances only when it is not a multiple of 3, so a multiple of 3 stays
			// pending for the next turn_off_on.
			if (Constant.banner_id % 3 != 0) {
				Constant.banner_id ++; 			
			}
			
			
			if (Constant.is_s6_effect) {
				Animation animFadeout;
				if(Constant.right){
					//	向右
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
				}
				else {
					//	向左
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
				}
				
				
				//启用硬件加速层
				if(color_edges_rl!=null){
					if (Build.VERSION.SDK_INT >= 11)color_edges_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					color_edges_rl.startAnimation(animFadeout);
				}
				
				
				//这里添加动画播放结束之后的监听事件
				animFadeout.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						if(view != null) view.removeAllViewsInLayout();
						
						
							initViewPeople(true);
						
					}
				});
			} else {
				Animation animFadeout;
				
				animFadeout = AnimationUtils.loadAnimation(context, R.anim.out_fade_out);
				
				if(color_edges_rl!=null){
					if (Build.VERSION.SDK_INT >= 11)color_edges_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					color_edges_rl.startAnimation(animFadeout);
				}
				
				//这里添加动画播放结束之后的监听事件
				animFadeout.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						if(view != null) view.removeAllViewsInLayout();
							initViewPeople(true);
					}
				});
			}
	}
	
	public void turn_off_people_turn_on_color_edge() {
		
		showAd();
		
			refresh(0);
		
	}
	
	
	
	
	/**
	 * Rounds to the nearest pixel: 14sp at scaledDensity 2.0 gives 28.5, truncated to 28.
	 */
	public static int sp2px(Context context, float spValue) {           
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;           
		return (int) (spValue * fontScale + 0.5f);
	} 
	
	
	/**
	 * Moves now_show_which by add through the 8 people slots, wrapping 8 to 0 and -1 to 7, and
	 * skips slots with no name. It returns false after 8 steps without a named slot. An empty
	 * provider list skips everything and returns true.
	 */
	public boolean refresh(int add) {
		
		PeopleProvider myProvider = new PeopleProvider(context);
		
		ArrayList<People> array_people = myProvider.getPeoplesList();
		int size = array_people.size();

		if (size != 0) {
			
			int search = 0;
			while (true) {
				// With add 0, the index never moves, so an unnamed current slot makes the search
				// run out and return false.
				now_show_which += add;
				if (now_show_which >= 8) now_show_which = 0;
				else
					if (now_show_which < 0) now_show_which = 7;
				search ++ ; 
				if (search >= 8) {
					return false;
				}
				
				if (Constant.peoples[now_show_which] == null) continue;
				if (Constant.peoples[now_show_which].name == null) continue;
				if (Constant.peoples[now_show_which].name.equals("")) continue;
				break;
			}
			
			Animation animFadeout;
			Animation animFadeout_s6;
			
				animFadeout_s6 = AnimationUtils.loadAnimation(context, R.anim.out_fade_out);
			
				if(Constant.right){
					//	向右
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
				}
				else {
					//	向左
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
				}
				
				
			// The edge panel slides out under the S6 effect and fades otherwise. The people card
			// always slides, stretched to 750 ms. The listener is attached to whichever animation
			// was chosen.
			if (show_edge) {
				if(color_edges_rl != null && Constant.is_s6_effect){
					color_edges_rl.startAnimation(animFadeout);
				} else if (color_edges_rl != null && !Constant.is_s6_effect) {
					animFadeout = animFadeout_s6;
					color_edges_rl.startAnimation(animFadeout);
				}
			} else {
				// If people_rl is null, no animation starts, so onAnimationEnd never fires and
				// initView is not called.
				animFadeout.setDuration(750);
				if(people_rl != null){		
					people_rl.startAnimation(animFadeout);
				}
			}
			animFadeout.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(view != null) view.removeAllViewsInLayout();

						initView(now_show_which);
				}
			});
		}
		
		return true;
	}
	
	
	public void refreshWhich(int which) {
		Log.i("0202", "refreshWhich " + which);
		now_show_which = which;
		
		Animation animFadeout;
		if(Constant.right){
			//	向右
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
		}
		else {
			//	向左
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
		}
		
		
		if(show_edge){
			if (color_edges_rl != null) color_edges_rl.startAnimation(animFadeout);
		} else {
			animFadeout.setDuration(750);
			if(people_rl != null){		
				people_rl.startAnimation(animFadeout);
			} else {
				// With no people view to animate, the flag is flipped back to the edge panel, but
				// nothing runs the end listener, so the view is not rebuilt here.
				show_edge = true;
			}
		}
		
		//这里添加动画播放结束之后的监听事件
		animFadeout.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(view != null) view.removeAllViewsInLayout();

					initView(now_show_which);
			}
		});
	}
	
	
	/**
	 * Chooses the card layout from Constant.is_s6_effect, which is read at call time.
	 */
	public void initView(int which) {
		if (Constant.is_s6_effect) {
			initView_s6(which);
		} else {
			initView_s7(which);
		}
	}
}
