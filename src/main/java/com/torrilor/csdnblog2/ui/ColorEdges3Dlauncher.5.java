package com.torrilor.csdnblog2.ui;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.CircleCommAnimation;
import com.lanvolin.s6_edge_people.PeopleDetailSetting;
import com.lanvolin.s6_edge_people.tool.Constant;
import java.io.IOException;

@SuppressLint("NewApi")
@TargetApi(11)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener,
		DraggableFlagView.OnDraggableFlagViewListener {

	 ImageButton draggableFlagView_s7,draggableFlagView2_s7;
	 ImageButton whats_app_icon_s7;
	 ImageButton email_icon_s7;
	 ImageButton skype_icon_s7;
	 ImageButton viber_icon_s7;
	 ImageButton tele_icon_s7;
	 TextView tv;
	
	 public static boolean show_edge=true;
     DraggableFlagView tele_icon;
     DraggableFlagView email_icon;
     DraggableFlagView skype_icon;
     DraggableFlagView viber_icon;
     DraggableFlagView whats_app_icon;
	
	 public static int now_show_which=0;
	 
	  TextView number;

	private int i;
	private Handler mHandler = new Handler();
	public float down_x;
	public long down_time;
	private final Runnable mCheckIfIsTurnOnPeople;

	RelativeLayout color_edges_rl;
	private FrameLayout view;
	private MainActivity context;
	
	/**
	 * This builds one contact page inside view and wires every button. Each call inflates and adds
	 * a new layout, and it sets show_edge to true. which selects the entry in Constant.peoples for
	 * the name and avatar, while the button actions read now_show_which.
	 */
	public void initView_s7(int which) {
		show_edge=true;
		int Height=com.smart.my3dlauncher6.util.Constant.screenHeight;

		LayoutInflater inflater = context.getLayoutInflater();
		color_edges_rl = (RelativeLayout) inflater.inflate(
				R.layout.pop_edge_circle_new, null, false);
		view.addView(color_edges_rl);
		 RelativeLayout response=(RelativeLayout) color_edges_rl.findViewById(R.id.response);
			response.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent ev) {
					float x=ev.getX();
					float y=ev.getY();
					Log.i("0116", "y "+y);
					final int action = ev.getAction();
					if (action == MotionEvent.ACTION_DOWN) {
						down_x=x;
						down_time=System.currentTimeMillis();
						mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
						// Arms a delayed check that runs 800 ms after the finger goes down. An up
						// within 800 ms removes it, so only a hold of 800 ms or more lets it run.
						mHandler.postDelayed(mCheckIfIsTurnOnPeople, 800);
					}
					// The touch is measured against a vertical band of screenWidth*1.7777778
					// scaled by 0.7 and 0.3; with a width of 1080 the limits are about 1344 and
					// 576. An up inside the band reaches the next branch, which runs the same
					// swipe handling, so the band does not change the outcome.
					if (action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800&&(y>com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.7f||y<com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.3f)) {
						mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
							// Constant.right mirrors the swipe direction. A swipe longer than 10%
							// of the screen width (108 px at width 1080) toward one side closes
							// the edge. One toward the other side moves to the previous entry
							// through refresh(-1) and closes only if refresh returns false. A
							// shorter move counts as a tap and also closes.
							if(Constant.right){
								if(x-down_x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
	                                    turn_off_color_edge_turn_on_people();
								}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
									if(!refresh(-1))
	                                  turn_off_color_edge_turn_on_people();
								}else{
		                            turn_off_color_edge_turn_on_people();
								}
							}else{
								if(down_x-x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
	                                    turn_off_color_edge_turn_on_people();
								}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
									if(!refresh(-1))
	                                  turn_off_color_edge_turn_on_people();
								}else{
		                            turn_off_color_edge_turn_on_people();
								}
							}
						
					}else if(action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800){
						mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
						// Same handling as the band case above. A change to either block has to be
						// made in both.
						if(Constant.right){
							if(x-down_x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
                                    turn_off_color_edge_turn_on_people();
							}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
								if(!refresh(-1))
                                  turn_off_color_edge_turn_on_people();
							}else{
	                            turn_off_color_edge_turn_on_people();
							}
						}else{
							if(down_x-x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
                                    turn_off_color_edge_turn_on_people();
							}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
								if(!refresh(-1))
                                  turn_off_color_edge_turn_on_people();
							}else{
	                            turn_off_color_edge_turn_on_people();
							}
						}
							
					}
					return true;
				}
			});
		tv = (TextView) color_edges_rl.findViewById(R.id.name_dfv);
		RelativeLayout.LayoutParams lp=(LayoutParams) tv.getLayoutParams();
		// The name label sits 23% down the screen height. Its text size is 6.3% of the width,
		// converted to sp.
		lp.topMargin=(int) (Height*0.23f);
		tv.setLayoutParams(lp);
		
		tv.setTextSize(Constant.px2sp(context, com.smart.my3dlauncher6.util.Constant.screenWidth*0.063f));
		
		// A null entry, a null name, or an empty name shows the add-people prompt in place of a
		// name.
		if(Constant.peoples[which]==null||Constant.peoples[which].name==null||Constant.peoples[which].name.equals("")){
			tv.setText(R.string.add_people);
		}else{
			tv.setText(Constant.peoples[which].name.trim());
		}
		
		tv.setOnClickListener(new OnClickListener() {
				@Override
			public void onClick(View arg0) {
					CircleCommAnimation.playCircleClickAnimation(tv);
				}
			});
		// This counts enabled options to size the arc. The count has to match the placement blocks
		// below, which test the same seven flags.
		int icon_number=0;
		if(Constant.phone_hot){
			icon_number++;
		}
		if(Constant.email_hot){
			icon_number++;
		}
		if(Constant.message_hot){
			icon_number++;
		}
		if(Constant.whatsapp_hot){
			icon_number++;
		}
		if(Constant.skype_hot){
			icon_number++;
		}
		if(Constant.viber_hot){
			icon_number++;
		}
		if(Constant.tele_hot){
			icon_number++;
		}
		
		RelativeLayout phone_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.phone_icon_rl);
		RelativeLayout message_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.message_icon_rl);
		RelativeLayout whatsapp_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.whatsapp_icon_rl);
		RelativeLayout email_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.email_icon_rl);
		RelativeLayout skype_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.skype_icon_rl);
		RelativeLayout viber_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.viber_icon_rl);
		RelativeLayout tele_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.tele_icon_rl);
		
		
		// total arc spanned by the option icons, in degrees
		int Angle=icon_number*30;
		
		
		
		if(Angle>150){
			Angle=150;
		}
		if(Angle<80){
			Angle=80;
		}
		// This is the integer step between icons. For 3 icons the arc is 90 and the step is 30.
		// For 7 icons the arc is 150 and the step is 21, because int truncation drops 0.43 and
		// slightly narrows the fan. With no icons enabled no placement block runs, so the step is
		// never used.
		int angle=(int)((float)Angle/(1.0f*icon_number));
		// The radius is 46% of the width (496.8 px at width 1080). item_size is half of 10% of the
		// width (54 px), and subtracting it centres each icon on its arc point.
		float r=com.smart.my3dlauncher6.util.Constant.screenWidth*0.46f;
		
		int item_size=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f*0.5f);
		int index=0;
		// Icons take consecutive slots in this fixed order: phone, message, email, whatsapp,
		// skype, viber, tele. Only enabled ones advance index, so the slots stay contiguous.
		if(Constant.phone_hot){
		// The offset is symmetric around 0. For 3 icons, index 0, 1 and 2 give 30, 0 and -30
		// degrees. Cos puts H below the screen centre and sin moves W to the left, so a single
		// icon (offset 0) sits directly below the centre.
		float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
		float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
		float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
		RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) phone_icon_rl.getLayoutParams();
		rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
	    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
		phone_icon_rl.setLayoutParams(rl);
		// The icon slides in from an offset of (W, -0.7H) relative to its final place. Later icons
		// start 50 ms later each (250, 300, 350 ms ...).
		setContactOptionAnimation(phone_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250);
		index++;
		}
		if(Constant.message_hot){
			float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
			float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
			float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
			RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) message_icon_rl.getLayoutParams();
			rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
		    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
			message_icon_rl.setLayoutParams(rl);
			setContactOptionAnimation(message_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
			index++;
			}
			if(Constant.email_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) email_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				email_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(email_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.whatsapp_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) whatsapp_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				whatsapp_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(whatsapp_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.skype_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) skype_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				skype_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(skype_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.viber_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) viber_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				viber_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(viber_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.tele_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) tele_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				tele_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(tele_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
		
		
		// Disabled options are hidden with GONE. Their margins were never set because their
		// placement block was skipped.
		if(Constant.tele_hot){
			tele_icon_rl.setVisibility(View.VISIBLE);
		}else{
			tele_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.viber_hot){
			viber_icon_rl.setVisibility(View.VISIBLE);
		}else{
			viber_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.skype_hot){
			skype_icon_rl.setVisibility(View.VISIBLE);
		}else{
			skype_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.phone_hot){
			phone_icon_rl.setVisibility(View.VISIBLE);
		}else{
			phone_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.message_hot){
			message_icon_rl.setVisibility(View.VISIBLE);
		}else{
			message_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.email_hot){
			email_icon_rl.setVisibility(View.VISIBLE);
		}else{
			email_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.whatsapp_hot){
			whatsapp_icon_rl.setVisibility(View.VISIBLE);
		}else{
			whatsapp_icon_rl.setVisibility(View.GONE);
		}

		
		 draggableFlagView_s7 = (ImageButton) color_edges_rl.findViewById(R.id.main_dfv);
			RelativeLayout.LayoutParams lp2=(LayoutParams) draggableFlagView_s7.getLayoutParams();
			// Action buttons are squares 12% of the screen width on each side.
			lp2.height=lp2.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
			draggableFlagView_s7.setLayoutParams(lp2);
			draggableFlagView_s7.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					
					final int action = ev.getAction();
					// Down dims the button and plays the click effect. Any other event except move
					// also counts as release: this includes up and cancel, and on SDK below 11 it
					// also includes down. Release restores alpha and fires the action.
					if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
							draggableFlagView_s7.setAlpha(0.7f);
							CircleCommAnimation.playCircleClickAnimation(draggableFlagView_s7);
					} else if (action != MotionEvent.ACTION_MOVE) {
						if(Build.VERSION.SDK_INT>=11){
							draggableFlagView_s7.setAlpha(1f);
							v.setAlpha(1.0f);
						}
						// The action reads now_show_which at tap time, not the which this view was
						// built with. The number "-1" means there is no phone number to call.
						if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].number.equals("-1")){
							gotoCall(Constant.peoples[now_show_which].number);
							
						}
						
					}
					return true;
				}
			});
			
			
			
			draggableFlagView2_s7 = (ImageButton) color_edges_rl.findViewById(R.id.main_dfv2);
			RelativeLayout.LayoutParams lp21=(LayoutParams) draggableFlagView2_s7.getLayoutParams();
			lp21.height=lp21.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
			draggableFlagView2_s7.setLayoutParams(lp21);
			draggableFlagView2_s7.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					
					final int action = ev.getAction();
					if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
							draggableFlagView2_s7.setAlpha(0.7f);
							CircleCommAnimation.playCircleClickAnimation(draggableFlagView2_s7);
					} else if (action != MotionEvent.ACTION_MOVE) {
						if(Build.VERSION.SDK_INT>=11){
							draggableFlagView2_s7.setAlpha(1f);
							v.setAlpha(1.0f);
						}
						// No message is sent when the message number is empty.
						if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].num_message.equals("")){
							gotoMMs(Constant.peoples[now_show_which].num_message);
						}
						
					}
					return true;
				}
			});
		
		whats_app_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.whats_app_icon);
		RelativeLayout.LayoutParams lp22=(LayoutParams) whats_app_icon_s7.getLayoutParams();
		lp22.height=lp22.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		whats_app_icon_s7.setLayoutParams(lp22);
		whats_app_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						whats_app_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(whats_app_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						whats_app_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}

					if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].num_whatsapp.equals("")){
						Constant.sendWhatsApp(context,Constant.peoples[now_show_which].num_whatsapp);
					}
					
				}
				return true;
			}
		});
		
		email_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.email_icon);
		RelativeLayout.LayoutParams lp23=(LayoutParams) email_icon_s7.getLayoutParams();
		lp23.height=lp23.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		email_icon_s7.setLayoutParams(lp23);
		email_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						email_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(email_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						email_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					// When the email is empty, a hint dialog is shown and the contact edit screen
					// opens for this entry. The extra "hot_key" tells that screen which field is
					// missing.
					if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].email.equals("")){
						gotoEmail(Constant.peoples[now_show_which].email);
					}else{//no email yet: open the edit screen
                      final String msgString = "<font color=\"#00bf12\">"+" Please enter email address  ,  ^ _ ^ "+"</font>";


                    CleanDialog cleanDialog = new CleanDialog(context);
                    cleanDialog.showCleanDialog(msgString);
					Intent edit_peaple=new Intent(context, PeopleDetailSetting.class);
					edit_peaple.putExtra("which_persion", now_show_which);
					edit_peaple.putExtra("hot_key", "email");
					context.startActivity(edit_peaple);
					}
					
				}
				return true;
			}
		});
		
		skype_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.skype_icon);
		RelativeLayout.LayoutParams lp24=(LayoutParams) skype_icon_s7.getLayoutParams();
		lp24.height=lp24.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		skype_icon_s7.setLayoutParams(lp24);
		skype_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						skype_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(skype_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						skype_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					// Skype is also treated as missing when it is null. Like email, a missing name
					// opens the edit screen.
					if(Constant.peoples[now_show_which]!=null&&Constant.peoples[now_show_which].skype!=null&&!Constant.peoples[now_show_which].skype.equals("")){
						Constant.chat_with_skype(context,Constant.peoples[now_show_which].skype);
					}
					else{//open the edit screen
						final String msgString = "<font color=\"#00bf12\">"+" Please enter skype contact name,  ^ _ ^ "+"</font>";
						
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);
						Intent edit_peaple=new Intent(context, PeopleDetailSetting.class);
						edit_peaple.putExtra("which_persion", now_show_which);
						edit_peaple.putExtra("hot_key", "skype");
						context.startActivity(edit_peaple);
					}
					
				}
				return true;
			}
		});
		viber_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.viber_icon);
		RelativeLayout.LayoutParams lp25=(LayoutParams) viber_icon_s7.getLayoutParams();
		lp25.height=lp25.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		viber_icon_s7.setLayoutParams(lp25);
		viber_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						viber_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(viber_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						viber_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					// Viber requires a non-empty contact name as well as a viber number.
					if(Constant.peoples[now_show_which]!=null&&Constant.peoples[now_show_which].name!=null&&!Constant.peoples[now_show_which].name.isEmpty()
							&&Constant.peoples[now_show_which].num_viber!=null&&!Constant.peoples[now_show_which].num_viber.isEmpty()){
						Constant.sendViber(context,Constant.peoples[now_show_which].num_viber);
					}
					
				}
				return true;
			}
		});
		tele_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.tele_icon);
		RelativeLayout.LayoutParams lp26=(LayoutParams) tele_icon_s7.getLayoutParams();
		lp26.height=lp26.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		tele_icon_s7.setLayoutParams(lp26);
		tele_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						tele_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(tele_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						tele_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					// Telegram is opened with an empty argument. A non-empty name is the only
					// condition.
					if(Constant.peoples[now_show_which]!=null&&Constant.peoples[now_show_which].name!=null&&!Constant.peoples[now_show_which].name.isEmpty()){
						Constant.sendTelegram(context,"");
					}
					
				}
				return true;
			}
		});
		
		final ImageView imageTou=(ImageView) color_edges_rl.findViewById(R.id.tou_dfv);
		RelativeLayout.LayoutParams lp1=(RelativeLayout.LayoutParams) imageTou.getLayoutParams();
		// The avatar is a square 64.583% of the width (about 697 px at width 1080). Its letter is
		// sized at 45% of that side.
		lp1.height=lp1.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.64583f);
		imageTou.setLayoutParams(lp1);
		
		final TextView contact_info_name=(TextView) color_edges_rl.findViewById(R.id.contact_info_name);
		contact_info_name.setTextSize(Constant.px2sp(context, lp1.height*0.45f));
		contact_info_name.setVisibility(View.GONE);
		

		
		// The letter avatar is used when the entry, its name, or its photo is missing. The photo
		// branch below runs only when there is a name and a photo.
		if(Constant.peoples[which]==null||Constant.peoples[which].name==null||Constant.peoples[which].name.equals("")||Constant.peoples[which].photo==null){//no photo: draw a letter avatar
			contact_info_name.setVisibility(View.VISIBLE);
			if(Constant.peoples!=null&&Constant.peoples[which]!=null&&Constant.peoples[which].name!=null&&!Constant.peoples[which].name.isEmpty()&&Character.isLetter(Constant.peoples[which].name.charAt(0))){
				String name=ColorEdges3Dlauncher.getFirstCharForIndian(Constant.peoples[which].name);
				Log.i("0311", "name "+name);
				// When getFirstCharForIndian returns null, the first character of the name is used
				// instead.
				if(name==null){
					name=Constant.peoples[which].name.substring(0, 1);
				}
				Bitmap bit=setTextToImageView(true,which, context, "",lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			}else if(Constant.peoples!=null&&Constant.peoples[which]!=null&&Constant.peoples[which].name!=null&&!Constant.peoples[which].name.isEmpty()){
				String name=Constant.peoples[which].name.substring(0, 1);
				Log.i("0311", "name "+name);
				Bitmap bit=setTextToImageView(true,which, context, "",lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			}else{
				Bitmap bit=setTextToImageView(false,which, context, "",lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText("+");
			}
		}else{
			contact_info_name.setVisibility(View.VISIBLE);
			try {
				Bitmap b;
				 // The larger photo URI is preferred over the stored thumbnail.
				 if(Constant.peoples[which].photo_larger_uri!=null){
					 b= MediaStore.Images.Media.getBitmap
				              (context.getContentResolver(), Constant.peoples[which].photo_larger_uri);  
				 }else if(Constant.peoples[which].photo!=null){
					 b=Constant.peoples[which].photo.copy(Config.ARGB_8888, true);
				 }else{
					 // Returning here skips the avatar click listener and all of the entry
					 // animations below.
					 return;
				 }
				
				 // A second mutable ARGB_8888 copy is made so that b can be recycled right away.
				 // bitmap is the only source used afterwards.
				 Bitmap bitmap = b.copy(Config.ARGB_8888, true);
	  
				 b.recycle();
				
				 // crop the photo into a circle with a thin white and grey ring
				 Bitmap tmp = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), Config.ARGB_8888);
					Canvas c = new Canvas(tmp);
					c.drawColor(Color.TRANSPARENT);
					// The radius is taken from the width. A non-square photo is tiled by the
					// REPEAT shader instead of being stretched.
					int radius = tmp.getWidth() / 2;
					BitmapShader bitmapShader = new BitmapShader(bitmap,
							TileMode.REPEAT, TileMode.REPEAT);

					Paint paint = new Paint();
					paint.setAntiAlias(true);
					
					paint.setColor(Color.WHITE);
					// The circles are drawn as layers. With radius 100 these are a white disc of
					// 100, a grey disc of 98.4, and the photo at 98, which leaves a 1.6 px white
					// ring and a 0.4 px grey ring.
					c.drawCircle(radius, radius, radius, paint);
					paint.setColor(Color.parseColor("#BAB399"));
					c.drawCircle(radius, radius, radius-radius*0.016f, paint);

					paint.setShader(bitmapShader);
					c.drawCircle(radius, radius, radius-radius*0.02f, paint);
					imageTou.setImageBitmap(tmp);
	              
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		imageTou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CircleCommAnimation.playCircleClickAnimation(imageTou);
				CircleCommAnimation.playCircleClickAnimation(contact_info_name);
			}
		});

		
		// Type 1 is relative-to-self, so the avatar and its letter grow from 30% to full size
		// around their own centres. They use a 400 ms overshoot. One animation instance is shared
		// by both views so they move in step.
		ScaleAnimation localScaleAnimation = new ScaleAnimation(0.3F, 1.0F,
				0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
		localScaleAnimation.setDuration(400L);
		localScaleAnimation.setInterpolator(new OvershootInterpolator());
		imageTou.startAnimation(localScaleAnimation);
		contact_info_name.startAnimation(localScaleAnimation);
		
		
		
		// Each button gets its own loaded animation because they all start at the same 100 ms
		// offset.
		Animation animFadein3 = AnimationUtils.loadAnimation(context,
		R.anim.rotate_people_name);
		animFadein3.setStartOffset(100);
		draggableFlagView_s7.startAnimation(animFadein3);
		
		Animation animFadein4 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_people_name);
				animFadein4.setStartOffset(100);
				draggableFlagView2_s7.startAnimation(animFadein4);
				
				
				Animation animFadein5 = AnimationUtils.loadAnimation(context,
						R.anim.rotate_people_name);
						animFadein5.setStartOffset(100);
						whats_app_icon_s7.startAnimation(animFadein5);
						Animation animFadein6 = AnimationUtils.loadAnimation(context,
								R.anim.rotate_people_name);
								animFadein6.setStartOffset(100);
								email_icon_s7.startAnimation(animFadein6);
								
								Animation animFadein7 = AnimationUtils.loadAnimation(context,
										R.anim.rotate_people_name);
										animFadein7.setStartOffset(100);
										skype_icon_s7.startAnimation(animFadein7);
										
										Animation animFadein8 = AnimationUtils.loadAnimation(context,
												R.anim.rotate_people_name);
												animFadein8.setStartOffset(100);
												viber_icon_s7.startAnimation(animFadein8);
												
												Animation animFadein9 = AnimationUtils.loadAnimation(context,
														R.anim.rotate_people_name);
														animFadein9.setStartOffset(100);
														tele_icon_s7.startAnimation(animFadein9);
	}

}
