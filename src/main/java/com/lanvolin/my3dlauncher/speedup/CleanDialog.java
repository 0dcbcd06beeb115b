/*
 * Shows cleanup messages as custom CleanToast popups rather than as a dialog. Each show method
 * builds a new toast, sets its text and displays it. The ad-layout variant is kept on screen for a
 * set time by showing it again on a timer.
 */
package com.lanvolin.my3dlauncher.speedup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolin.my3dlauncher6.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CleanDialog implements OnClickListener {

	private View view;
	private Context context;
	private TextView tv_clear_master;
	private RatingBar rb_clean_dialog_star;
	private RelativeLayout layout_clean_dialog_recommend;

	private TextView tv_clean_dialog_appname;
	private List infos;

	private ImageView iv_app_photo;

	private Dialog cleanDialog;

	private Animation animation;
	private TextView tv_clear_master2;

	public CleanDialog(Context context) {
		this.context = context;
		initView();
	}

	/**
	 * Loads the enter animation on the first call and returns the cached instance on later calls.
	 */
	private Animation getAnimation() {
		if (animation == null) {
			animation = AnimationUtils.loadAnimation(context,
					R.anim.clean_dialog_enter);
		}
		return animation;
	}

	private void initView() {
	}

	/**
	 * Keeps a toast visible longer than the system duration allows. The first timer shows it at
	 * once and again every 3000 ms. A second timer cancels both the toast and the repeating timer
	 * after time ms. For example, time 6000 cancels after 6 s, so the toast is shown again at 3000
	 * ms in between.
	 */
	public void showMyToast(final Toast toast, final int time) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				toast.show();
			}
		}, 0, 3000);
		
		Timer timer1 = new Timer();
		timer1.schedule(new TimerTask() {
			public void run() {
				toast.cancel();
				timer.cancel();
			}
		}, time);
	}

	public void dismissCleanDialog() {
		if (cleanDialog != null) {
			cleanDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

	}

	public void showCleanDialog1208(String text) {

		// The three-argument constructor selects the layout that holds the ad view instead of the
		// plain message layout.
		CleanToast cleanToast = new CleanToast(context, false, true); 
		cleanToast.setMsg2(text);
		showMyToast(cleanToast, 1000 * 6); // 6s
	}

	public void showCleanDialog2(String text) {

		// The one-argument constructor inflates the plain message layout. setMsg2 shows the text
		// as it is, while showCleanDialog's setMsg parses it as HTML.
		CleanToast cleanToast = new CleanToast(context);
		cleanToast.setMsg2(text);
		cleanToast.show();
	}

	public void showCleanDialog(String str) {

		CleanToast cleanToast = new CleanToast(context);
		cleanToast.setMsg(str);
		cleanToast.show();
	}
}
