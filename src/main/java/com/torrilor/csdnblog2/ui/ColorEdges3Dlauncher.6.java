package com.torrilor.csdnblog2.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.s6_edge_people.tool.Constant;

/**
 * Swipe handling and icon layout for the people and app edge panels. show_edge and status are
 * static, so every instance shares them: status is 0 while the people panel is built and 1 while
 * the app panel is built.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener,
        DraggableFlagView.OnDraggableFlagViewListener {
    private DraggableFlagView[][] appIcons;
    private DraggableFlagView[] images;
    private SharedPreferences preferences;
    private FrameLayout view;
    // default show edge
    public static boolean show_edge = true;
    public static int status = 0;

    private int i;

    private MainActivity context;

    RelativeLayout people_rl;
    RelativeLayout app_rl;

    public float down_x;
    public float down_y;
    
    /**
     * Compared with status on swipe-out to decide whether the panel being left is the first one,
     * which closes the edge.
     */
    int first;//0是people，1是app
    
    /**
     * Builds the app panel: five rows of two icons, each with a name label, then slides the panel
     * in. Constant.favoriteAppsList must hold at least 10 entries and appIcons must be at least 5
     * by 2, because entry i*2+0 and i*2+1 are read for row i.
     */
    public void initViewApp(boolean need_offset, boolean animation) {
    	show_edge = false;
    	status = 1;
    	if (app_rl != null) {
    		app_rl = null;
    	}
    	app_rl = new RelativeLayout(context);
    	// Swipes are measured from the ACTION_DOWN point to the ACTION_UP point. Movement under
    	// 10% of screen width counts as a tap and plays the search bar animation.
    	app_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    down_x = x;
                    down_y = y;
                        
                } else if (action == MotionEvent.ACTION_UP) {
                    if (Constant.right){
                    	// The edge sits on the right, so a rightward swipe goes outward. From the
                    	// app panel this closes the edge only when first is 1; otherwise it steps
                    	// back with -1.
                    	if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if(first==1){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		// An inward swipe moves to the next panel.
                    		turn_off_on(status, 1);
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    } else {
                    	// Mirror of the right-side branch: with the edge on the left, an outward
                    	// swipe is a leftward one, so the sign of the difference is flipped.
                    	if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if(first==1){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		turn_off_on(status, 1);
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    }
                }

                // Always consumes the event so the ACTION_UP that follows ACTION_DOWN is delivered
                // here.
                return true;
            }
        });
        
        RelativeLayout.LayoutParams rlrl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        app_rl.setLayoutParams(rlrl);
        view.addView(app_rl);
        
        // Icon size is one eighth of screen width, and rows are a sixth of screen height apart.
        // For a 1080 by 1920 screen that gives image_width 135 and step 320.
        int image_width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.125F);
        int step = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/6.0F);
        //从上到下
        float top_margin_ratio = 0.8f;
        float step_ratio = 0.95f;
        // Each row reuses one layout formula: top = step*(0.95*i + 0.8). With step 320, row 0 sits
        // at 256 and row 4 at 1472.
        for (int i = 0; i < 5; i++) {
        	// a1 and the "0727" logs record the milliseconds spent on each stage of building a
        	// row.
        	long a1 = System.currentTimeMillis();
        	appIcons[i][0] = new DraggableFlagView(context);
        	TextView textview0 = new AlwaysMarqueeTextView(context); 
        	appIcons[i][0].textView = textview0;
        	// Left column of row i takes even entries of the favorites list; the right column
        	// below takes the odd ones.
        	appIcons[i][0].app_info = Constant.favoriteAppsList.get(i*2+0);
        	textview0.setText(appIcons[i][0].app_info.getAppName());
        	textview0.setSingleLine();
            textview0.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview0.setMarqueeRepeatLimit(30);
            
            
            appIcons[i][1] = new DraggableFlagView(context);
            TextView textview1 = new AlwaysMarqueeTextView(context); 
        	appIcons[i][1].textView = textview1;
        	appIcons[i][1].app_info = Constant.favoriteAppsList.get(i*2+1);
        	textview1.setText(appIcons[i][1].app_info.getAppName());
        	textview1.setSingleLine();
        	textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview1.setMarqueeRepeatLimit(30);
            
            
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(image_width, image_width);
    		rl.topMargin = (int) (step*(step_ratio*i+top_margin_ratio));
    		// On the right edge, columns start at 0.6 and 0.8 of screen width. On the left edge,
    		// icons end at 0.2 and 0.4, found by subtracting image_width, so the panel is
    		// mirrored.
    		if (Constant.right) { 
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.6f);
    		} else {
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.2f - image_width);
    		}
    		appIcons[i][0].setLayoutParams(rl);
    		Log.i("0727", "app step aaaa " + (System.currentTimeMillis()-a1));
    		
    		// A drawable_id other than -1 means a bundled resource icon. Otherwise the app's own
    		// drawable is converted to a bitmap, and if it is null no icon is set.
    		if (appIcons[i][0].app_info.drawable_id != -1) {
    			appIcons[i][0].setTypeAppIcon(null, appIcons[i][0].app_info.drawable_id, i, rl.width);
    		} else {
    			if (appIcons[i][0].app_info.getAppIcon() != null) {
    				appIcons[i][0].setTypeAppIcon(convertDrawable2BitmapSimple(appIcons[i][0].app_info.getAppIcon()), -1, i, rl.width);
    			}
    		}
    		Log.i("0727", "app step bbbbb " + (System.currentTimeMillis()-a1));
    		
            // Labels are 1.26 times the icon width. They sit 0.6 step below the icon top (192 px
            // when step is 320) and are shifted left of the icon's left edge.
            RelativeLayout.LayoutParams rl_text = new RelativeLayout.LayoutParams((int) (image_width * 1.26f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_text.topMargin = (int) (step*(step_ratio*i+top_margin_ratio+0.6f));
            if (Constant.right) { 
                rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.6f - 0.2f * image_width);
            } else {
         	   rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.2f - 1.2f * image_width);
            }
            textview0.setLayoutParams(rl_text);
            textview0.setGravity(Gravity.CENTER);//居中
            if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
            	textview0.setTextColor(Color.WHITE);
            } else {
            	textview0.setTextColor(Color.WHITE);
            }
            Log.i("0727", "app step ccccc " + (System.currentTimeMillis()-a1));
            
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(image_width, image_width);
    		rl1.topMargin = (int) (step*(step_ratio*i+top_margin_ratio));
    		if (Constant.right) { 
    			rl1.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.8f);
    		} else {
    			rl1.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.4f - image_width);
    		}
    		appIcons[i][1].setLayoutParams(rl1);
    		if (appIcons[i][1].app_info.drawable_id != -1) {
    			appIcons[i][1].setTypeAppIcon(null, appIcons[i][1].app_info.drawable_id, i, rl.width);
    		} else {
    			if (appIcons[i][1].app_info.getAppIcon() != null) {
    				appIcons[i][1].setTypeAppIcon(convertDrawable2BitmapSimple(appIcons[i][1].app_info.getAppIcon()), appIcons[i][1].app_info.drawable_id, i, rl.width);
    			}
    		}

            
            rl_text = new RelativeLayout.LayoutParams((int) (image_width * 1.26f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_text.topMargin = (int) (step*(step_ratio*i+top_margin_ratio+0.6f));
            if (Constant.right) { 
                rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.8f - 0.2f * image_width);
            } else {
           	 rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.4f - 1.2f * image_width);
            }
            textview1.setLayoutParams(rl_text);
            textview1.setGravity(Gravity.CENTER);//居中
            if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
            	textview1.setTextColor(Color.WHITE);
            } else {
            	textview1.setTextColor(Color.WHITE);
            }
      
            // Icons are added before their labels.
            app_rl.addView(appIcons[i][0]);
            app_rl.addView(appIcons[i][1]);
            
            app_rl.addView(textview0);
            app_rl.addView(textview1);
            // Return listeners get the flat favorites index (i*2+column); drag listeners get the
            // row and the column.
            appIcons[i][0].setOnReturnListener(new MyOnReturnListener(i*2+0, appIcons[i][0]));
            appIcons[i][1].setOnReturnListener(new MyOnReturnListener(i*2+1, appIcons[i][1]));
            appIcons[i][0].setOnDraggableFlagViewListener(new MyAppOnDraggableFlagViewListener(i,0));
            appIcons[i][1].setOnDraggableFlagViewListener(new MyAppOnDraggableFlagViewListener(i,1));
            Log.i("0727", "app step ddddd " + (System.currentTimeMillis()-a1));
        }
    		
        
        // The panel slides 450 px in from the side the edge is on. OvershootInterpolator lets it
        // pass its resting place briefly before settling.
        Animation animFadein = null;
        if (Constant.right) {
            animFadein = new TranslateAnimation(450, 0, 0, 0);
        } else {
             animFadein = new TranslateAnimation(-450, 0, 0, 0);
        }
        // need_offset delays the slide by 450 ms.
        if (need_offset) {
        	animFadein.setStartOffset(450);
        }
        
        animFadein.setDuration(750);
        animFadein.setInterpolator(new OvershootInterpolator());
        
        // The panel is drawn on a hardware layer for the animation. The check keeps setLayerType
        // to API 11 and up, where it exists.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
        	app_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        
        // When animation is false, the panel appears in place at once.
        if (animation){
        	app_rl.startAnimation(animFadein);
        }
        
        
        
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
    
    
	/**
	 * Plays scale 0.3 to 1, translate and fade-in together over 350 ms, after startOffset ms. The
	 * set is built with shareInterpolator false, so only the translate uses the
	 * accelerate-decelerate curve. The scale pivot is the view's own centre (type 1 with 0.5,
	 * 0.5). A null view is ignored.
	 */
	private void setContactOptionAnimation(View targetView, int fromX, int fromY, int toX, int toY, int startOffset)
	{
		if (targetView != null)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
			translateAnimation.setDuration(350L);
			translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.3F, 1.0F, 0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
			scaleAnimation.setDuration(350L);
			AnimationSet animationSet = new AnimationSet(false);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			alphaAnimation.setDuration(350L);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setStartOffset(startOffset);
			targetView.startAnimation(animationSet);
		}
	}
	
	/**
	 * Converts dp to pixels by screen density, truncating. At density 3, 16 dp gives 48 px.
	 */
	private int fromDPtoPx(int dp)
	{
		return (int)(context.getResources().getDisplayMetrics().density * dp);
	}
    
	private DraggableFlagView setting;
	
    /**
     * Builds the people panel: a settings button plus six contact slots, each with an optional
     * name label. Constant.peoples and images must both hold at least 6 entries.
     */
    public void initViewPeople(boolean need_animation) {
    	show_edge = false;
    	status = 0;
    	if (people_rl != null) {
    		people_rl = null;
    	}
    	people_rl = new RelativeLayout(context);
    
        people_rl.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        float x = event.getX();
		        float y = event.getY();
		        int action = event.getAction();
		        if (action == MotionEvent.ACTION_DOWN) {
		            down_x = x;
		            down_y = y;  
		        } else if (action == MotionEvent.ACTION_UP) {
                    if (Constant.right){
                    	if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		// An outward swipe closes the edge when the people panel is the first
                    		// one; otherwise it steps back.
                    		if(first==status){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		// An inward swipe moves to the next edge only if some other edge type
                    		// is enabled. If none is, it switches straight from people to the
                    		// colour edge.
                    		if (Constant.support_app_edge || Constant.support_tool_edge || Constant.support_splanner_edge || Constant.support_weather_edge) {
                        		turn_off_on(status, 1);
                        	} else {
                        		turn_off_people_turn_on_color_edge();
                        	}
                    		
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    } else {
                    	if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if(first==status){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if (Constant.support_app_edge || Constant.support_tool_edge || Constant.support_splanner_edge || Constant.support_weather_edge) {
                        		turn_off_on(status, 1);
                        	} else {
                        		turn_off_people_turn_on_color_edge();
                        	}
                    		
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    }      		  
		        }
		        return true;
		    }
		});
        
        RelativeLayout.LayoutParams rlrl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        people_rl.setLayoutParams(rlrl);
        view.addView(people_rl);
        
        // Sizes come from screen height here. For a 1920 px tall screen, image_width is 153 and
        // step is 160.
        int image_width = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/12.5F);
        int step = com.smart.my3dlauncher6.util.Constant.screenHeight/12;
        
        setting = new DraggableFlagView(context);
        // The settings button is 0.7 of a contact icon (107 px in the example above). It sits near
        // the bottom, at 93% of height (1785 px).
        setting.setTypeSetting((int)(image_width*0.7F));
        RelativeLayout.LayoutParams rl_setting = new RelativeLayout.LayoutParams((int)(image_width*0.7F), (int)(image_width*0.7F));
        rl_setting.topMargin = (int)(com.smart.my3dlauncher6.util.Constant.screenHeight*0.93f);
		if (Constant.right) { 
			rl_setting.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.79f) ;
		} else {
			// With the edge on the left, the button's right edge is placed at 0.21 of width,
			// mirroring 0.79 on the right.
			rl_setting.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.21f - image_width*0.7F);
		}
		
        Animation animFadein_setting = null;
        // The settings button slides 300 px in from the edge side, without a start delay.
        if (need_animation) {
            if (Constant.right) {
                animFadein_setting = new TranslateAnimation(300, 0, 0, 0);
            } else {
                 animFadein_setting = new TranslateAnimation(-300, 0, 0, 0);
            }
            animFadein_setting.setDuration(750);
            animFadein_setting.setInterpolator(new OvershootInterpolator());
            if (android.os.Build.VERSION.SDK_INT >= 11) {
            	setting.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            
            setting.startAnimation(animFadein_setting);
            
            
            animFadein_setting.setAnimationListener(new Animation.AnimationListener() {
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
        
        

        // Layout params are set after the animation starts; the slide plays once the view is laid
        // out.
        setting.setLayoutParams(rl_setting);
        // 100 lies outside the slot indices 0 to 5, so the return listener can tell the settings
        // button from a contact.
        setting.setOnReturnListener(new MyOnReturnListener(100));
        
        
        float top_margin_ratio = 1.45f;
        float step_ratio = 1.6f;
        // Contact rows sit at step*(1.6*i + 1.45). With step 160, slot 0 is at 232 and slot 5 at
        // 1512.
        for (int i = 0; i < 6; i++) {
        	long aa = System.currentTimeMillis();
        	images[i] = new DraggableFlagView(context);
    		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(image_width, image_width);
    		rl.topMargin = (int) (step*(step_ratio*i+top_margin_ratio));
    		if (Constant.right) { 
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.77f) ;
    		} else {
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.23f - image_width);
    		}
    		images[i].setLayoutParams(rl);
    		
    		// A slot with a non-empty name and a photo shows the photo (type 4). A name with no
    		// photo shows a filled placeholder. An empty or missing slot shows the empty
    		// placeholder.
    		if (Constant.peoples[i] != null && Constant.peoples[i].name != null && !Constant.peoples[i].name.equals("") && Constant.peoples[i].photo != null) {
    			images[i].setType(4, i, Constant.peoples[i].photo, image_width);
    		} else if (Constant.peoples[i] != null && Constant.peoples[i].name != null && !Constant.peoples[i].name.equals("")) {
    			images[i].setTypePeople(null, true, i, rl.width);
    		} else {
    			images[i].setTypePeople(null, false, i, rl.width);
    		}
    		
            TextView textview0 = new AlwaysMarqueeTextView(context); 
        	
            // Re-reads show_name from preferences, keeping the current value as the default when
            // the key is absent. When it is off, the labels are GONE.
            Constant.show_name = preferences.getBoolean("show_name", Constant.show_name);
        	if (Constant.show_name) {
        		textview0.setVisibility(View.VISIBLE);
        	} else {
        		textview0.setVisibility(View.GONE);
        	}

        	textview0.setSingleLine();
            textview0.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview0.setMarqueeRepeatLimit(30);
        	images[i].textView = textview0;
        	// A missing name shows an empty label, so each slot still has its TextView.
        	if (Constant.peoples[i]!=null && Constant.peoples[i].name!=null) {
        		textview0.setText(Constant.peoples[i].name);
        	} else {
        		textview0.setText("");
        	}
        	
        	RelativeLayout.LayoutParams rltext0 = new RelativeLayout.LayoutParams((int) (image_width * 1.4f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        	// Labels start one full step below the icon top.
        	rltext0.topMargin = (int) (step*(step_ratio*i+top_margin_ratio+1.0f));
            if (Constant.right) { 
      		  rltext0.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.77f - 0.2f * image_width);
    		} else {
    			rltext0.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.23f - 1.2f * image_width);
    		}
            textview0.setLayoutParams(rltext0);
            textview0.setGravity(Gravity.CENTER);//居中
            if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
          	  textview0.setTextColor(Color.WHITE);
            } else {
          	  textview0.setTextColor(Color.WHITE);
            }
            
            people_rl.addView(images[i]);
            people_rl.addView(textview0);

            // Each slot waits (i+1)*50 ms, 50 to 300 ms, so the contacts slide in one after
            // another.
            if (need_animation) {
                Animation animFadein = null;
                if (Constant.right) {
                    animFadein = new TranslateAnimation(300, 0, 0, 0);
                } else {
                     animFadein = new TranslateAnimation(-300, 0, 0, 0);
                }
                animFadein.setStartOffset((i+1)*50);
                animFadein.setDuration(750);
                animFadein.setInterpolator(new OvershootInterpolator());
            	if (android.os.Build.VERSION.SDK_INT >= 11) {
    	            images[i].setLayerType(View.LAYER_TYPE_HARDWARE, null);
            	}
            	if (android.os.Build.VERSION.SDK_INT >= 11) {
    	            textview0.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            	}
                // The icon and its label share one Animation instance, so they move together.
                images[i].startAnimation(animFadein);
                textview0.startAnimation(animFadein);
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
            // Return and drag listeners get the slot index 0 to 5.
            images[i].setOnReturnListener(new MyOnReturnListener(i));
            images[i].setOnDraggableFlagViewListener(new MyOnDraggableFlagViewListener(i));
        }
        
    }

}
