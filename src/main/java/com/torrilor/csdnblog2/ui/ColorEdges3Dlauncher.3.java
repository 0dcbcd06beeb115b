package com.torrilor.csdnblog2.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.smart.my3dlauncher6.MainActivity;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.CircleCommAnimation;
import com.lanvolin.s6_edge_people.PeopleDetailSetting;

/**
 * The runtime SDK_INT >= 11 checks are what guard setAlpha here. The lint suppression only
 * silences the API-level warning; it adds no guard.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener, DraggableFlagView.OnDraggableFlagViewListener {
	/**
	 * Set to true whenever the panel is built.
	 */
	public static boolean show_edge = true;
	private MainActivity context;
	private FrameLayout view;
	RelativeLayout color_edges_rl;
	BazierView bv;
	DraggableFlagView draggableFlagView, draggableFlagView2,
			draggableFlagView3, draggableFlagView4;
	DraggableFlagView whats_app_icon, email_icon, skype_icon, viber_icon,
			tele_icon;
	private int i;
	TextView tv, message, number;
	/**
	 * Shared across instances. Every click and touch handler reads this at event time, not the
	 * which that was passed when the panel was built, so actions follow whichever contact is
	 * current when the user taps.
	 */
	public static int now_show_which = 0;

	// Builds the edge panel for the selected contact: inflates the layout, sizes and places
	// the views, wires up touch and click handling for the contact's call, message, email,
	// skype, viber and telegram icons, and starts their animations.
	public void initView_s6(int which) {
		// Builds the panel for contact index which. It inflates the right- or left-side layout,
		// positions the views from screen-width fractions, and wires each contact action to its
		// view. The index is used directly into Constant.peoples, so it must lie within that
		// array.
		show_edge = true;

		// Panel height is derived from width at a 16:9 ratio, not the real screen height. For
		// example, a width of 1080 gives 1920. Every vertical margin below is a fraction of this
		// value.
		int Height = (int) (Constant.screenWidth * (16f / 9f));
		if (com.lanvolin.s6_edge_people.tool.Constant.right) {
			color_edges_rl = (RelativeLayout) context.getLayoutInflater()
					.inflate(R.layout.pop_edge, null, false);
		} else {
			color_edges_rl = (RelativeLayout) context.getLayoutInflater()
					.inflate(R.layout.pop_edge_left, null, false);
		}

		// The panel must be attached before its children are looked up and animated.
		view.addView(color_edges_rl);

		bv = (BazierView) color_edges_rl.findViewById(R.id.edge);

		bv.setColor(which);
		bv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();

				float y = event.getY();
				Log.i("0116", "y " + y);
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					down_x = x;
					down_time = System.currentTimeMillis();
					// Any previously posted check is removed before posting again, so only one
					// check is pending per press. If the finger stays down 800 ms,
					// mCheckIfIsTurnOnPeople runs. An ACTION_UP sooner than that cancels it below.
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					mHandler.postDelayed(mCheckIfIsTurnOnPeople, 800);
				}

				// A short tap or swipe ending in the top or bottom 30% of the derived height. With
				// width 1080 the height is 1920, so the bands are y > 1344 or y < 576. In these
				// bands, even a small horizontal movement closes the panel.
				if (action == MotionEvent.ACTION_UP
						&& System.currentTimeMillis() - down_time < 800
						&& (y > Constant.screenWidth * (16f / 9f) * 0.7f || y < Constant.screenWidth
								* (16f / 9f) * 0.3f)) {
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					// 当触屏区域不同时，图标对应的坐标也不同
					if (com.lanvolin.s6_edge_people.tool.Constant.right) {

						// The horizontal threshold is 10% of screen width, for example 108 px at
						// 1080. Swiping toward the edge closes the panel. Swiping inward asks
						// refresh(-1) first and closes only when it returns false.
						if (x - down_x > Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (x - down_x < -Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {

							turn_off_color_edge_turn_on_people();
						}

					} else {

						// The left-edge panel mirrors the right one, so the swipe direction is
						// measured as down_x - x.
						if (down_x - x > Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (down_x - x < -Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {

							turn_off_color_edge_turn_on_people();
						}

					}

				} else if (action == MotionEvent.ACTION_UP
						&& System.currentTimeMillis() - down_time < 800) {
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					// 当触屏区域不同时，图标对应的坐标也不同
					if (com.lanvolin.s6_edge_people.tool.Constant.right) {

						if (x - down_x > Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (x - down_x < -Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {
							context.play_search_bar_circle_animation();
						}

					} else {

						if (down_x - x > Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (down_x - x < -Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {
							context.play_search_bar_circle_animation();
						}

					}

				}

				// Returning true consumes the whole gesture. Without it, ACTION_UP would not reach
				// this listener, and the pending long-press check would never be cancelled.
				return true;
			}
		});

		tv = (TextView) color_edges_rl.findViewById(R.id.name_dfv);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv
				.getLayoutParams();
		// The name sits at 43% of the derived height. Its horizontal offset is taken from the side
		// the panel is attached to.
		lp.topMargin = (int) (0.43f * Height);
		if (com.lanvolin.s6_edge_people.tool.Constant.right)
			lp.leftMargin = (int) (0.52f * Constant.screenWidth);
		else
			lp.rightMargin = (int) (0.54f * Constant.screenWidth);
		tv.setLayoutParams(lp);
		// A missing contact, null name or empty name shows the add-contact prompt.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] == null
				|| com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name == null
				|| com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")) {
			tv.setText(R.string.add_people);
		} else {
			tv
					.setText(com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
							.trim());
		}
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Uses now_show_which, so the contact chosen belongs to the slot current at click
				// time.
				context.selectPeople(ColorEdges3Dlauncher.this, now_show_which);
			}
		});
		number = (TextView) color_edges_rl.findViewById(R.id.number);
		message = (TextView) color_edges_rl.findViewById(R.id.message);

		// The missed-call line appears only for a named contact with at least one missed call. A
		// named contact without missed calls shows its number instead. Otherwise the line is
		// hidden.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_cishu > 0) {
			lp = (RelativeLayout.LayoutParams) number.getLayoutParams();
			lp.topMargin = (int) (0.48f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.52f * Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.54f * Constant.screenWidth);
			number.setLayoutParams(lp);

			String text = substrChinese2("  "
					+ com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_cishu
					+ "个未接来电");
			number.setText(text
					+ "   "
					+ com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_time);
			Drawable img = context.getResources().getDrawable(
					R.drawable.stat_notify_missed_call);
			// Icon bounds must be set explicitly for setCompoundDrawables. Here the icon is a 13sp
			// square.
			img.setBounds(0, 0, sp2px(context, 13), sp2px(context, 13));

			number.setCompoundDrawables(img, null, null, null);
		} else if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")) {
			lp = (RelativeLayout.LayoutParams) number.getLayoutParams();
			lp.topMargin = (int) (0.48f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.52f * Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.54f * Constant.screenWidth);
			number.setLayoutParams(lp);
			number.setText(com.lanvolin.s6_edge_people.tool.Constant.peoples[which].number);
			number.setCompoundDrawables(null, null, null, null);
		} else {
			number.setVisibility(View.GONE);
		}
		// The missed-SMS line appears only for a named contact with a positive unread SMS count.
		// It sits just below the number, at 51.4% of the derived height.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_sms_cishu > 0) {
			lp = (RelativeLayout.LayoutParams) message.getLayoutParams();
			lp.topMargin = (int) (0.514f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.52f * Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.54f * Constant.screenWidth);
			message.setLayoutParams(lp);
			String text = substrChinese2(com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_sms_body);
			message.setText(text
					+ "   "
					+ com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_message_time);
		} else {
			message.setVisibility(View.GONE);
		}

		LinearLayout edge_icons = (LinearLayout) color_edges_rl
				.findViewById(R.id.edge_icons);
		RelativeLayout.LayoutParams lp_for_edge_icons = (RelativeLayout.LayoutParams) edge_icons
				.getLayoutParams();
		lp_for_edge_icons.topMargin = (int) (0.56f * Height);
		// The visible action icons are counted to choose the icon row's width. For example, at
		// width 1080, seven icons give a 518 px row. Two or fewer icons fall back to 30%.
		int icon_number = 0;
		if (com.lanvolin.s6_edge_people.tool.Constant.phone_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.email_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.message_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.whatsapp_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.skype_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.viber_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.tele_hot)
			icon_number++;

		if (icon_number == 7) {
			lp_for_edge_icons.width = (int) (Constant.screenWidth * 0.48f);
		} else if (icon_number == 6) {
			lp_for_edge_icons.width = (int) (Constant.screenWidth * 0.46f);
		} else if (icon_number == 5) {
			lp_for_edge_icons.width = (int) (Constant.screenWidth * 0.45f);
		} else if (icon_number == 4) {
			lp_for_edge_icons.width = (int) (Constant.screenWidth * 0.38f);
		} else if (icon_number == 3) {
			lp_for_edge_icons.width = (int) (Constant.screenWidth * 0.36f);
		} else {
			lp_for_edge_icons.width = (int) (Constant.screenWidth * 0.30f);
		}

		// The icon row is pinned to the same edge the panel is attached to.
		if (com.lanvolin.s6_edge_people.tool.Constant.right)
			lp_for_edge_icons.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		else
			lp_for_edge_icons.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		edge_icons.setLayoutParams(lp_for_edge_icons);

		final RelativeLayout phone_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.phone_icon_rl);
		final RelativeLayout message_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.message_icon_rl);
		final RelativeLayout whatsapp_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.whatsapp_icon_rl);
		final RelativeLayout email_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.email_icon_rl);
		final RelativeLayout skype_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.skype_icon_rl);
		final RelativeLayout viber_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.viber_icon_rl);
		final RelativeLayout tele_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.tele_icon_rl);

		if (com.lanvolin.s6_edge_people.tool.Constant.viber_hot) {
			viber_icon_rl.setVisibility(View.VISIBLE);
		} else {
			viber_icon_rl.setVisibility(View.GONE);
		}

		if (com.lanvolin.s6_edge_people.tool.Constant.phone_hot) {
			phone_icon_rl.setVisibility(View.VISIBLE);
		} else {
			phone_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.message_hot) {
			message_icon_rl.setVisibility(View.VISIBLE);
		} else {
			message_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.email_hot) {
			email_icon_rl.setVisibility(View.VISIBLE);
		} else {
			email_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.whatsapp_hot) {
			whatsapp_icon_rl.setVisibility(View.VISIBLE);
		} else {
			whatsapp_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.skype_hot) {
			skype_icon_rl.setVisibility(View.VISIBLE);
		} else {
			skype_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.tele_hot) {
			tele_icon_rl.setVisibility(View.VISIBLE);
		} else {
			tele_icon_rl.setVisibility(View.GONE);
		}

		viber_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				// Press feedback: dim on ACTION_DOWN, ignore moves. Any other action, such as UP
				// or CANCEL, restores full alpha and plays the circle animation. Below API 11
				// nothing happens at all.
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					viber_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					viber_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(viber_icon_rl);

				}
				return true;
			}
		});
		tele_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					tele_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					tele_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation.playCircleClickAnimation(tele_icon_rl);

				}
				return true;
			}
		});
		phone_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					phone_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					phone_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(phone_icon_rl);

				}
				return true;
			}
		});
		message_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					message_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					message_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(message_icon_rl);

				}
				return true;
			}
		});
		whatsapp_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					whatsapp_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					whatsapp_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(whatsapp_icon_rl);

				}
				return true;
			}
		});
		email_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					email_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					email_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(email_icon_rl);

				}
				return true;
			}
		});
		skype_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					skype_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					skype_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(skype_icon_rl);

				}
				return true;
			}
		});

		draggableFlagView = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.main_dfv);
		RelativeLayout.LayoutParams lp_for_icon = (RelativeLayout.LayoutParams) draggableFlagView
				.getLayoutParams();
		// With six or more icons, the icon size shrinks by 10% so the row fits. The reduced
		// lp_for_icon.width is then passed to every action icon's setType, so they all share one
		// size.
		if (icon_number >= 6) {
			int width = (int) (lp_for_icon.width * 0.9f);
			lp_for_icon.width = width;
			lp_for_icon.height = width;
		}

		// Each DraggableFlagView gets its own type code (0, 1, 2, 3 and -1 to -5), together with
		// the contact index and the size it should draw at.
		draggableFlagView.setType(0, which,
				lp_for_icon.width);
		// Registers this panel for the icon's return callback. The same registration is repeated
		// for each DraggableFlagView below.
		draggableFlagView.setOnReturnListener(this);
		draggableFlagView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A click clears the new-calls flag and refreshes the missed-call display.
				resetNewCallsFlag();
				updateMissedCall();
				updateX();
			}
		});
		draggableFlagView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView.setAlpha(1);
						v.setAlpha(1);
					}
					// The call starts on release, not on click. A stored number of "-1" is skipped
					// and no call is placed.
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].number
									.equals("-1")) {
						gotoCall(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].number);
					}
				}

				return true;
			}
		});
		draggableFlagView2 = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.main_dfv2);
		draggableFlagView2.setType(1, which,
				lp_for_icon.width);
		draggableFlagView2.setOnReturnListener(this);
		draggableFlagView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetNewMessageFlag();
				updateMissedMessage();
				updateX();
			}
		});
		draggableFlagView2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView2.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView2);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView2.setAlpha(1);
						v.setAlpha(1);
					}
					// SMS opens only when the contact has a non-empty message number.
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message
									.equals("")) {
						gotoMMs(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message);
					}
				}
				return true;
			}
		});
		whats_app_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.whats_app_icon);
		whats_app_icon.setType(-1, which,
				lp_for_icon.width);
		whats_app_icon.setOnReturnListener(this);
		whats_app_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		whats_app_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					whats_app_icon.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(whats_app_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						whats_app_icon.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_whatsapp
									.equals("")) {
						com.lanvolin.s6_edge_people.tool.Constant
								.sendWhatsApp(
										context,
										com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_whatsapp);
					}
				}
				return true;
			}
		});
		email_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.email_icon);
		email_icon.setType(-2, which,
				lp_for_icon.width);
		email_icon.setOnReturnListener(this);
		email_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		email_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					email_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(email_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						email_icon.setAlpha(1);
						v.setAlpha(1);
					}
					// With no email stored, the user is told so and taken to PeopleDetailSetting.
					// The extra "hot_key" = "email" selects the field to fill, and "which_persion"
					// selects the contact slot.
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].email
									.equals("")) {
						gotoEmail(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].email);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter email address " + " ,  ^ _ ^ "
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
		skype_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.skype_icon);
		skype_icon.setType(-3, which,
				lp_for_icon.width);
		skype_icon.setOnReturnListener(this);
		skype_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		skype_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					skype_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(skype_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						skype_icon.setAlpha(1);
						v.setAlpha(1);
					}
					// Skype follows the same pattern. A null or empty contact name leads to the
					// prompt and the settings screen with hot_key "skype".
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].skype != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].skype
									.equals("")) {
						com.lanvolin.s6_edge_people.tool.Constant
								.chat_with_skype(
										context,
										com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].skype);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter skype contact name, " + " ^ _ ^ "
								+ "</font>";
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
		viber_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.viber_icon);
		viber_icon.setType(-4, which,
				lp_for_icon.width);
		viber_icon.setOnReturnListener(this);
		viber_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		viber_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					viber_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(viber_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						viber_icon.setAlpha(1);
						v.setAlpha(1);
					}
					// Viber is launched only when the contact has both a name and a Viber number.
					// Otherwise the release does nothing beyond restoring alpha.
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name
									.isEmpty()
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_viber != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_viber
									.isEmpty()) {
						com.lanvolin.s6_edge_people.tool.Constant
								.sendViber(
										context,
										com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_viber);
					}
				}
				return true;
			}
		});
		tele_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.tele_icon);
		tele_icon.setType(-5, which,
				lp_for_icon.width);
		tele_icon.setOnReturnListener(this);
		tele_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		tele_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					tele_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(tele_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						tele_icon.setAlpha(1);
						v.setAlpha(1);
					}
					// Telegram needs only a named contact. It is always launched with an empty
					// string, not a contact value.
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name
									.isEmpty()) {
						com.lanvolin.s6_edge_people.tool.Constant
								.sendTelegram(context, "");
					}
				}
				return true;
			}
		});
		// The avatar is a square 18% of screen width. Its top margin centres it on half the
		// derived height, then raises it by 3% of width. At width 1080: size 194, top = 960 - 97 -
		// 32.4, giving 830. The side margin is 172.8 - 97, giving 75.
		int width = (int) (Constant.screenWidth * 0.18f);
		draggableFlagView3 = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.tou_dfv);
		lp = (RelativeLayout.LayoutParams) draggableFlagView3
				.getLayoutParams();
		lp.height = (int) (Constant.screenWidth * 0.18f);
		lp.width = (int) (Constant.screenWidth * 0.18f);
		lp.topMargin = (int) (0.5f * Height - width * 0.5f - Constant.screenWidth * 0.03f);
		if (com.lanvolin.s6_edge_people.tool.Constant.right)
			lp.leftMargin = (int) (0.16f * Constant.screenWidth - width * 0.5f);
		else
			lp.rightMargin = (int) (0.16f * Constant.screenWidth - width * 0.5f);
		draggableFlagView3.setLayoutParams(lp);
		// The photo variant of setType is used only when the named contact has a photo. Otherwise
		// the plain variant is used.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].photo != null) {
			draggableFlagView3.setType(2, which,
					com.lanvolin.s6_edge_people.tool.Constant.peoples[which].photo,
					lp.width);
		} else {
			draggableFlagView3.setType(2, which,
					lp.width);

		}
		draggableFlagView3.setOnReturnListener(this);

		draggableFlagView4 = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.missed);
		// The badge is shown only for a named contact with missed calls or missed SMS. It sits at
		// 35% of the derived height, 92% across from the attached edge.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& (com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_cishu > 0 || com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_sms_cishu > 0)) {
			lp = (RelativeLayout.LayoutParams) draggableFlagView4
					.getLayoutParams();
			lp.topMargin = (int) (0.35f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.92f * Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.92f * Constant.screenWidth);
			draggableFlagView4.setLayoutParams(lp);
			draggableFlagView4.setType(3, which,
					lp.width);
			draggableFlagView4.setOnReturnListener(this);
			draggableFlagView4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Each display is refreshed only when resetting its flag reports a change.
					// updateX runs in every case.
					if (resetNewCallsFlag()) {
						updateMissedCall();
					}
					if (resetNewMessageFlag()) {
						updateMissedMessage();
					}
					updateX();
				}

			});
		} else {
			draggableFlagView4.setVisibility(View.GONE);
		}

		// One Animation instance is shared by the action icons, so they animate in step.
		Animation animFadein = AnimationUtils.loadAnimation(context,
				R.anim.rotate);
		draggableFlagView.startAnimation(animFadein);
		draggableFlagView2.startAnimation(animFadein);
		whats_app_icon.startAnimation(animFadein);
		email_icon.startAnimation(animFadein);
		skype_icon.startAnimation(animFadein);
		viber_icon.startAnimation(animFadein);
		tele_icon.startAnimation(animFadein);

		Animation animFadein2 = AnimationUtils.loadAnimation(context,
				R.anim.rotate2);
		Animation animFadein_tou = AnimationUtils.loadAnimation(context,
				R.anim.tou_ani);

		// The avatar, badge and text lines use different animations from the action icons.
		draggableFlagView3.startAnimation(animFadein_tou);
		draggableFlagView4.startAnimation(animFadein2);
		tv.startAnimation(animFadein2);
		number.startAnimation(animFadein2);
		message.startAnimation(animFadein2);
		// Tapping the message line clears the unread SMS state first, then opens messaging if a
		// message number exists.
		message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetNewMessageFlag();
				updateMissedMessage();
				updateX();
				if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
						&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message
								.equals("")) {
					gotoMMs(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message);
				}
			}
		});

	}

	/**
	 * State of the last ACTION_DOWN on the edge view. The swipe distance and the 800 ms tap window
	 * are measured from these values.
	 */
	public float down_x = 0;
	public long down_time = 0;

	/**
	 * Posted 800 ms after a press on the edge view. It is cancelled by any release that arrives
	 * sooner.
	 */
	private final Runnable mCheckIfIsTurnOnPeople;

	/**
	 * A no-argument Handler binds to the Looper of the thread that creates this object. The
	 * delayed check therefore runs on that thread.
	 */
	private Handler mHandler = new Handler();

}
