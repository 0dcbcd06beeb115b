/*
 * Builds a Toast whose view is a custom inflated layout chosen by the constructor overload: a
 * plain message layout, one with an ad view, or one with a falling-coin animation. Each init
 * method inflates its layout, finds the message TextView, pins the toast to the top of the screen
 * at a fraction of the screen height, and sets the long duration. setMsg and setMsg2 then fill
 * that TextView.
 */
package com.lanvolin.my3dlauncher.speedup;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

import gold.FlakeView;
import gold.GoldControl;

public class CleanToast extends Toast {

	private TextView clear_master_tv; // 提示语

	private View mView;
	private Context mContext;

	private AdView mAdView;

	public CleanToast(Context context) {
		super(context);

		mContext = context;
		initView();
  
	}

	
	/**
	 * Neither flag is read; the three-parameter signature is what selects the ad-view layout.
	 */
	public CleanToast(Context context, boolean gold, boolean clean) {
		super(context);

		mContext = context;
		initViewClean();
 
	}
	
	private FlakeView flakeView;

	/**
	 * The flag is not read; the two-parameter signature selects the falling-coin layout.
	 */
	public CleanToast(Context context, boolean gold) {
		super(context); // 金币掉落

		mContext = context;
		initViewGold();

		
	}

	GoldControl gold_2;

	/**
	 * When mContext is null all setup is skipped and clear_master_tv stays null, so setMsg and
	 * setMsg2 then do nothing.
	 */
	private void initViewGold() {
		if (mContext != null) {
			mView = View.inflate(mContext, R.layout.gold_coins_drop, null);
			clear_master_tv = (TextView) mView
					.findViewById(R.id.clear_master_tv);
			 
			// The y offset is 35% of Constant.screenHeight; for example, a 2000 px screen places
			// the toast 700 px below the top.
			setGravity(Gravity.TOP, 0, (int) (Constant.screenHeight * 0.35f));
			setDuration(Toast.LENGTH_LONG);
			setView(mView);

			LinearLayout coins_drop = (LinearLayout) mView
					.findViewById(R.id.coins_drop);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT  );
			// The FlakeView fills the coins_drop container, is told that container is its parent,
			// and is started with addFlakes(5).
			flakeView = new FlakeView(mContext);
			flakeView.setLayoutParams(lp);
			
			flakeView.setParent(coins_drop);
			
			coins_drop.addView(flakeView);
			flakeView.addFlakes(5);
			flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	private void initView() {

		if (mContext != null) {
			
			mView = View.inflate(mContext, R.layout.clear_master_toast, null);

			
			LinearLayout toast_layout_root = (LinearLayout) mView.findViewById(R.id.toast_layout_root);
			// The cast expects toast_layout_root to sit inside a LinearLayout in the layout file.
			// The width becomes 85% of the screen width, for example 918 px on a 1080 px screen.
			LinearLayout.LayoutParams layoutParam = ( LinearLayout.LayoutParams ) toast_layout_root.getLayoutParams();
			layoutParam.width = (int) (Constant.screenWidth * 0.85f);
			toast_layout_root.setLayoutParams(layoutParam);

			clear_master_tv = (TextView) mView
					.findViewById(R.id.clear_master_tv);

			
			// This 17% offset places the message toast higher than the coin toast's 35%.
			setGravity(Gravity.TOP, 0, (int) (Constant.screenHeight * 0.17f));
			setDuration(Toast.LENGTH_LONG);
			setView(mView);

		}
	}

	private void initViewClean() {

		if (mContext != null) {
			
			mView = View.inflate(mContext, R.layout.clear_master_toast_ads, null);

			 
			LinearLayout toast_layout_root = (LinearLayout) mView.findViewById(R.id.toast_layout_root);
			LinearLayout.LayoutParams layoutParam = ( LinearLayout.LayoutParams ) toast_layout_root.getLayoutParams();
			layoutParam.width = (int) (Constant.screenWidth * 0.85f);
			toast_layout_root.setLayoutParams(layoutParam);

			clear_master_tv = (TextView) mView
					.findViewById(R.id.clear_master_tv);

			setGravity(Gravity.TOP, 0, (int) (Constant.screenHeight * 0.17f));
			setDuration(Toast.LENGTH_LONG);
			setView(mView);

			mAdView = (AdView) mView.findViewById(R.id.ad_view);

			if(!com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
				// A GoldControl instance is fetched only when have_buy_static is false.
				gold_2 = GoldControl.getInstance(mContext.getApplicationContext());
			}
			if(com.lanvolin.s6_edge_people.tool.Constant.support_adv && !com.lanvolin.s6_edge_people.tool.Constant.have_buy_static){
				mAdView.setVisibility(View.GONE);
			}else{
				mAdView.setVisibility(View.GONE); // 永远不显示
			}
			
		}
	} 

	public void setMsg(String str) {
		if (clear_master_tv != null) {
			
			// Html.fromHtml parses str as markup so tags format the text, whereas setMsg2 shows
			// the string literally.
			clear_master_tv.setText(Html.fromHtml(str));
		}
	}

	public void setMsg2(String str) {
		if (clear_master_tv != null) {
			clear_master_tv.setText(str);
		}
	}
}
