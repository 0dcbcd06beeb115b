package com.torrilor.csdnblog2.ui;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.CircleCommAnimation;
import com.lanvolin.s6_edge_people.PeopleDetailSetting;
import com.lanvolin.s6_edge_people.tool.Constant;
import java.io.IOException;

/**
 * 卡片界面
 * 
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener,
		DraggableFlagView.OnDraggableFlagViewListener {

	private FrameLayout view;
	private MainActivity context;
	DraggableFlagView tele_icon;
	ImageButton draggableFlagView_s7;
	ImageButton draggableFlagView2_s7;
	ImageButton whats_app_icon_s7;
	ImageButton email_icon_s7;
	ImageButton skype_icon_s7;
	ImageButton viber_icon_s7;
	ImageButton tele_icon_s7;
	TextView number;
	private int i;

	DraggableFlagView skype_icon;
	DraggableFlagView viber_icon;
	DraggableFlagView email_icon;
	DraggableFlagView whats_app_icon;
	RelativeLayout color_edges_rl;
	TextView tv;

	
	public static int now_show_which = 0;
	public static boolean show_edge = true;
	private Handler mHandler = new Handler();
	public float down_x;
	public long down_time;
	private final Runnable mCheckIfIsTurnOnPeople;
	
	// 初始化九宫格联系人点进去的界面
	public void initView_s7_before(int which) {
		show_edge=true;
		int Height = com.smart.my3dlauncher6.util.Constant.screenHeight;
		color_edges_rl = (RelativeLayout) context.getLayoutInflater().inflate(
				R.layout.pop_edge_circle, null, false);
		view.addView(color_edges_rl);
		
		//防止点击穿透
		RelativeLayout response=(RelativeLayout)color_edges_rl.findViewById(R.id.response);
		// Returning true from this listener consumes every touch on the full-screen response
		// layer, so nothing underneath the card gets taps or swipes while it is shown.
		response.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				Log.i("0116", "y "+y);
				
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					down_x=x;
					down_time=System.currentTimeMillis();
					// The pending check is removed before it is posted again, so repeated downs
					// never queue more than one 800 ms callback.
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					// If the finger is still down after 800 ms, mCheckIfIsTurnOnPeople runs. An up
					// event within 800 ms cancels it below and is handled as a tap or swipe
					// instead.
					mHandler.postDelayed(mCheckIfIsTurnOnPeople, 800);
				}
				// screenWidth * 1.7777778f is the 16:9 screen height worked out from the width.
				// This branch covers ups in the top 30% or bottom 30% of that height. For example,
				// a width of 1080 gives a height of 1920, so y < 576 or y > 1344.
				if (action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800
						&&( y>com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.7f||y<com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.3f)) {
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					// Constant.right mirrors the swipe direction: the same branches run on x -
					// down_x when it is true and on down_x - x when it is false.
					if(Constant.right){
						// The swipe threshold is 10% of the screen width, which is 108 px at a
						// width of 1080. Shorter moves count as a tap and close the card.
						if(x-down_x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							// A swipe the other way tries refresh(-1) first. The card is only
							// closed when refresh reports false.
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}else{
						if(down_x-x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}
				}else if(action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800){
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					if(Constant.right){
						if(x-down_x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}else{
						if(down_x-x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}
				
				}
				
				return true;
			}});
		
		
		tv = (TextView) color_edges_rl.findViewById(R.id.name_dfv);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
		// The name sits 23% of the screen height from the top. Its text size is 6.3% of the width,
		// converted from px to sp.
		lp.topMargin = (int) (Height * 0.23f);
		tv.setLayoutParams(lp);
		tv.setTextSize(Constant.px2sp(context,
				com.smart.my3dlauncher6.util.Constant.screenWidth * 0.063f));
		// An empty slot (a null person, a null name or an empty name) shows the "add people" text
		// instead of a name.
		if (Constant.peoples[which] == null
				|| Constant.peoples[which].name == null
				|| Constant.peoples[which].name.equals("")) {
			tv.setText(R.string.add_people);
		} else {
			tv.setText(Constant.peoples[which].name.trim());
		}
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CircleCommAnimation.playCircleClickAnimation(tv);
			}
		});
		LinearLayout edge_icons = (LinearLayout) color_edges_rl
				.findViewById(R.id.edge_icons);
		RelativeLayout.LayoutParams lp_for_edge_icons = (RelativeLayout.LayoutParams) edge_icons
				.getLayoutParams();
		// The icon row's top is 53% of the screen height plus half the avatar size (0.64583 of the
		// width). The avatar below has the same size, so the row lines up with the avatar's lower
		// edge.
		lp_for_edge_icons.topMargin = (int) (Height * 0.53f + com.smart.my3dlauncher6.util.Constant.screenWidth
				* 0.64583f * 0.5f);

		// The count of enabled hot keys sets the row width here and, further down, the slot width
		// that spaces the icons.
		int icon_number = 0;
		if (Constant.phone_hot) {
			icon_number++;
		}
		if (Constant.email_hot) {
			icon_number++;
		}
		if (Constant.message_hot) {
			icon_number++;
		}
		if (Constant.whatsapp_hot) {
			icon_number++;
		}
		if (Constant.skype_hot) {
			icon_number++;
		}
		if (Constant.viber_hot) {
			icon_number++;
		}
		if (Constant.tele_hot) {
			icon_number++;
		}
		// Seven icons get 83% of the width, six get 79%, and five get 75%. Four or fewer share
		// 66%.
		if (icon_number == 7) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.83f);
		} else if (icon_number == 6) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.79f);
		} else if (icon_number == 5) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.75f);
		} else if (icon_number == 4) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.66f);
		} else if (icon_number == 3) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.66f);
		} else {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.66f);

		}
		edge_icons.setLayoutParams(lp_for_edge_icons);
		RelativeLayout phone_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.phone_icon_rl);
		RelativeLayout message_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.message_icon_rl);
		RelativeLayout whatsapp_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.whatsapp_icon_rl);
		RelativeLayout email_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.email_icon_rl);
		RelativeLayout skype_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.skype_icon_rl);
		RelativeLayout viber_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.viber_icon_rl);
		RelativeLayout tele_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.tele_icon_rl);
		// Each hot flag also hides its icon container (GONE), so only enabled icons take up space
		// in the row.
		if (Constant.tele_hot) {
			tele_icon_rl.setVisibility(View.VISIBLE);
		} else {
			tele_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.viber_hot) {
			viber_icon_rl.setVisibility(View.VISIBLE);
		} else {
			viber_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.skype_hot) {
			skype_icon_rl.setVisibility(View.VISIBLE);
		} else {
			skype_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.phone_hot) {
			phone_icon_rl.setVisibility(View.VISIBLE);
		} else {
			phone_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.message_hot) {
			message_icon_rl.setVisibility(View.VISIBLE);
		} else {
			message_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.email_hot) {
			email_icon_rl.setVisibility(View.VISIBLE);
		} else {
			email_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.whatsapp_hot) {
			whatsapp_icon_rl.setVisibility(View.VISIBLE);
		} else {
			whatsapp_icon_rl.setVisibility(View.GONE);
		}

		draggableFlagView_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.main_dfv);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) draggableFlagView_s7
				.getLayoutParams();
		// Every action icon is a square 12% of the screen width on each side. The slot layout
		// below uses the same 0.12f, so the two must stay in step.
		lp2.width = lp2.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		draggableFlagView_s7.setLayoutParams(lp2);
		// ACTION_MOVE is ignored. Down dims the icon to 0.7 and plays the click animation. Any
		// other action restores full alpha and fires the action.
		draggableFlagView_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					// The handlers read the static now_show_which when the touch happens, not the
					// `which` passed to this method. A number of "-1" means there is no phone
					// number, and no call is made.
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].number
									.equals("-1")) {
						gotoCall(Constant.peoples[now_show_which].number);
					}
				}
				return true;
			}
		});
		draggableFlagView2_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.main_dfv2);
		RelativeLayout.LayoutParams lp21 = (RelativeLayout.LayoutParams) draggableFlagView2_s7
				.getLayoutParams();
		lp21.width = lp21.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		draggableFlagView2_s7.setLayoutParams(lp21);
		draggableFlagView2_s7.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView2_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView2_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView2_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					// The message, WhatsApp and email handlers call equals("") on the stored field
					// directly. A null field is only checked for skype, viber and the name.
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].num_message
									.equals("")) {
						gotoMMs(Constant.peoples[now_show_which].num_message);
					}
				}
				return true;
			}
		});
		whats_app_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.whats_app_icon);
		RelativeLayout.LayoutParams lp22 = (RelativeLayout.LayoutParams) whats_app_icon_s7.getLayoutParams();
		lp22.width = lp22.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		whats_app_icon_s7.setLayoutParams(lp22);
		whats_app_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					whats_app_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(whats_app_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						whats_app_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].num_whatsapp
									.equals("")) {
						Constant.sendWhatsApp(
								context,
								Constant.peoples[now_show_which].num_whatsapp);
					}

				}
				return true;
			}
		});
		email_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.email_icon);
		RelativeLayout.LayoutParams lp23 = (RelativeLayout.LayoutParams) email_icon_s7.getLayoutParams();
		lp23.width = lp23.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		email_icon_s7.setLayoutParams(lp23);
		email_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					email_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(email_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						email_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					// With no email address, the user gets a prompt and PeopleDetailSetting is
					// opened. The extras "which_persion" and "hot_key" tell it which person and
					// which field to edit.
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].email
									.equals("")) {
						gotoEmail(Constant.peoples[now_show_which].email);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter email address " + " , " + " ^ _ ^ "
								+ "</font>";
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);
						Intent intent = new Intent(context,
								PeopleDetailSetting.class);
						intent.putExtra("which_persion", now_show_which);
						intent.putExtra("hot_key", "email");
						context.startActivity(intent);
					}

				}
				return true;
			}
		});
		skype_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.skype_icon);
		RelativeLayout.LayoutParams lp24 = (RelativeLayout.LayoutParams) skype_icon_s7.getLayoutParams();
		lp24.width = lp24.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		skype_icon_s7.setLayoutParams(lp24);
		skype_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					skype_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(skype_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						skype_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& Constant.peoples[now_show_which].skype != null
							&& !Constant.peoples[now_show_which].skype
									.equals("")) {
						Constant.chat_with_skype(
								context,
								Constant.peoples[now_show_which].skype);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter skype contact name, "
								+ " ^ _ ^ " + "</font>";
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);
						Intent intent = new Intent(context,
								PeopleDetailSetting.class);
						intent.putExtra("which_persion", now_show_which);
						intent.putExtra("hot_key", "skype");
						context.startActivity(intent);
					}

				}
				return true;
			}
		});
		viber_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.viber_icon);
		RelativeLayout.LayoutParams lp25 = (RelativeLayout.LayoutParams) viber_icon_s7.getLayoutParams();
		lp25.width = lp25.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		viber_icon_s7.setLayoutParams(lp25);
		viber_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					viber_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(viber_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						viber_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					// Viber only starts when the person has a non-empty name and a non-empty viber
					// number.
					if (Constant.peoples[now_show_which] != null
							&& Constant.peoples[now_show_which].name != null
							&& !Constant.peoples[now_show_which].name.isEmpty()
							&& Constant.peoples[now_show_which].num_viber != null
							&& !Constant.peoples[now_show_which].num_viber
									.isEmpty()) {
						Constant.sendViber(
								context,
								Constant.peoples[now_show_which].num_viber);
					}

				}
				return true;
			}
		});

		tele_icon_s7 = (ImageButton) color_edges_rl.findViewById(R.id.tele_icon);
		RelativeLayout.LayoutParams lp26 = (RelativeLayout.LayoutParams) tele_icon_s7.getLayoutParams();
		lp26.width = lp26.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		tele_icon_s7.setLayoutParams(lp26);
		tele_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					tele_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(tele_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						tele_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& Constant.peoples[now_show_which].name != null
							&& !Constant.peoples[now_show_which].name.isEmpty()) {
						Constant.sendTelegram(context, "");
					}

				}
				return true;
			}
		});

		
		
		final ImageView imageTou = (ImageView) color_edges_rl
				.findViewById(R.id.tou_dfv);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) imageTou
				.getLayoutParams();
		// The avatar is a square 64.583% of the screen width. The initial letter on top of it has
		// a text size of 45% of that height.
		lp1.width = lp1.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.64583f);
		imageTou.setLayoutParams(lp1);
		final TextView contact_info_name = (TextView) color_edges_rl
				.findViewById(R.id.contact_info_name);
		contact_info_name.setTextSize(Constant.px2sp(context,
				lp1.height * 0.45f));
		contact_info_name.setVisibility(View.GONE);
		// A missing photo, or a missing or empty name, falls back to a drawn placeholder with a
		// letter or "+". Only a person who has both a name and a photo takes the photo path.
		if (Constant.peoples[which] == null
				|| Constant.peoples[which].name == null
				|| Constant.peoples[which].name.equals("")
				|| Constant.peoples[which].photo == null) {
			contact_info_name.setVisibility(View.VISIBLE);
			if (Constant.peoples != null
					&& Constant.peoples[which] != null
					&& Constant.peoples[which].name != null
					&& Character.isLetter(Constant.peoples[which].name
							.charAt(0))) {
				// getFirstCharForIndian may return null. In that case the first character of the
				// name is used.
				String name = getFirstCharForIndian(Constant.peoples[which].name);
				Log.i("0311", "name " + name);
				if (name == null) {
					name = Constant.peoples[which].name.substring(0, 1);
				}
				Bitmap bit = setTextToImageView(true, which, context, "",
						lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			} else if (Constant.peoples != null
					&& Constant.peoples[which] != null
					&& Constant.peoples[which].name != null) {
				String name = Constant.peoples[which].name.substring(0, 1);
				Log.i("0311", "name " + name);
				Bitmap bit = setTextToImageView(true, which, context, "",
						lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			} else {
				Bitmap bit = setTextToImageView(false, which, context, "",
						lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText("+");
			}

		} else {
			contact_info_name.setVisibility(View.GONE);
			try {
				Bitmap b;
				// The larger photo URI is used when it exists. Otherwise a mutable copy of the
				// thumbnail is taken.
				if (Constant.peoples[which].photo_larger_uri != null) {
					b = MediaStore.Images.Media.getBitmap(
							context.getContentResolver(),
							Constant.peoples[which].photo_larger_uri);
				} else {
					if (Constant.peoples[which].photo!=null) {
						b = Constant.peoples[which].photo.copy(Bitmap.Config.ARGB_8888, true);
					}else{
						// Returning here skips the avatar click handler and all of the entry
						// animations below.
						return;
					}
				}
				// b is copied and then recycled, so only `bitmap` is used from here on.
				Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
				b.recycle();
				Bitmap tmp = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(tmp);
				c.drawColor(Color.TRANSPARENT);
				// The radius is half the width, so the circle assumes a square source. Three
				// circles are drawn: white at the full radius, then a ring colour at 98.4%, then
				// the photo shader at 98%. This leaves a thin border, for example about 1 px at a
				// radius of 300.
				final int radius = tmp.getWidth() / 2;
				BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(Color.WHITE);
				c.drawCircle(radius, radius, radius, paint);
				paint.setColor(Color.parseColor("#BAB399"));
				c.drawCircle(radius, radius, radius - radius * 0.016f, paint);
				paint.setShader(bitmapShader);
				c.drawCircle(radius, radius, radius - radius * 0.02f, paint);
				imageTou.setImageBitmap(tmp);

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		imageTou.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				CircleCommAnimation
				.playCircleClickAnimation(imageTou);
				if(contact_info_name.getVisibility()==View.VISIBLE){
					CircleCommAnimation
					.playCircleClickAnimation(contact_info_name);
				}
			}});
				// In this constructor 1 means RELATIVE_TO_SELF, so the scale from 0.3 to 1.0
				// pivots on the view's centre. The overshoot makes it bounce past 1.0 over 500 ms.
				// The same animation instance is shared with the initial letter.
				ScaleAnimation localScaleAnimation = new ScaleAnimation(0.3F,1.0F, 0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
				localScaleAnimation.setDuration(500L);
				localScaleAnimation.setInterpolator(new OvershootInterpolator());
				imageTou.startAnimation(localScaleAnimation);
				if(contact_info_name.getVisibility()==View.VISIBLE){
					contact_info_name.startAnimation(localScaleAnimation);
				}
				
			
		
		
	
		// Each icon loads its own animation instance, each with a 100 ms start offset.
		Animation animFadein3 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein3.setStartOffset(100);
		draggableFlagView_s7.startAnimation(animFadein3);
		
		Animation animFadein4 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein4.setStartOffset(100);
		draggableFlagView2_s7.startAnimation(animFadein4);

		Animation animFadein5 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein5.setStartOffset(100);
		whats_app_icon_s7.startAnimation(animFadein5);

		Animation animFadein6 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein6.setStartOffset(100);
		email_icon_s7.startAnimation(animFadein6);

		Animation animFadein7 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein7.setStartOffset(100);
		skype_icon_s7.startAnimation(animFadein7);

		Animation animFadein8 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein8.setStartOffset(100);
		viber_icon_s7.startAnimation(animFadein8);
		
		Animation animFadein9 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein9.setStartOffset(100);
		tele_icon_s7.startAnimation(animFadein9);
		
		int all_width = lp_for_edge_icons.width;
		int w = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		// Each icon gets a slot of all_width / icon_number. width_need_move_length is the
		// horizontal distance from the row centre to the centre of slot which_this: slot * (n/2 -
		// index - 0.5). For example, n = 4 at a width of 1080 gives all_width 712 and a slot of
		// 178. Index 0 then moves 267, index 3 moves -267, and the middle two move ±89.
		int i1 = (int) ((all_width - icon_number * w) / (2f * icon_number));
		int which_this = 0;
		int width_need_move_length = 0;
		// The order of these checks fixes the left-to-right slot order: phone, message, email,
		// WhatsApp, skype, viber, tele. The counting order above only affects the total, not the
		// positions.
		if (Constant.phone_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			// Each icon starts 70 dp lower and offset by its slot distance, then moves to its
			// place. The start delay is 300 ms plus 50 ms per earlier icon, which makes them
			// arrive one after another.
			setContactOptionAnimation(draggableFlagView_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0, 1 * 300);
			which_this++;
		}
		if (Constant.message_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(draggableFlagView2_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}
		if (Constant.email_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(email_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0, which_this
							* 50 + 1 * 300);
			which_this++;
		}
		if (Constant.whatsapp_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(whats_app_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0, which_this
							* 50 + 1 * 300);
			which_this++;
		}
		if (Constant.skype_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(skype_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}
		if (Constant.viber_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(viber_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}
		if (Constant.tele_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(tele_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}

	}

}
