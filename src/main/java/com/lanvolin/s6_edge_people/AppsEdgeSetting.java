/*
 * Presents a settings screen whose content is one expandable list fed by the anonymous adapter
 * field. Tapping a group header increments that group's entry in group_checked, and the adapter
 * picks the header's state icon from the parity of that count. Tapping a child goes through
 * MyOnClickListener, which marks one child per row of click as selected. Both paths call
 * notifyDataSetChanged so the list is rebuilt from these arrays. The lifecycle methods forward
 * resume, pause and destroy to the ad view only when Constant.support_adv is set, and
 * onActivityResult reacts to two image-pick request codes.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.lang.reflect.Field;

public class AppsEdgeSetting extends Activity {
	/**
	 * Request codes matched in onActivityResult; the two values keep the results of two separate
	 * image picks apart.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static int RESULT_LOAD_IMAGE2 = 2;
	/**
	 * Click count per group header, indexed by group position and read for its parity in
	 * getGroupView; it has 42 slots though the adapter reports one group.
	 */
	private int[] group_checked = new int[42];
	public LinearLayout settingList;
	public Context context;
	/**
	 * Selection grid indexed [group][child], where 1 marks the chosen child; its bounds of 8
	 * groups and 7 children limit the positions MyOnClickListener and getChildView can address.
	 */
	public int[][] click = new int[8][7];

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private AdView mAdView;
	GoldControl gold_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// API 19 to 22 use translucent bar flags, while 23 and above clear them and lay out behind
		// transparent bars instead, so in both ranges content is drawn under the status and
		// navigation bars.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.setting_main);

		View mStatusBar = (View) findViewById(R.id.status_bar);
		// Shown in the same API 19 and above range in which the window draws under the status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			mStatusBar.setVisibility(View.VISIBLE);
		}

		settingList = (LinearLayout) findViewById(R.id.root);

		LinearLayout root = (LinearLayout) findViewById(R.id.root);
		 // Bottom padding is the gap between Constant.realHeight and the height reported by the
		 // display metrics; for example 1920 minus 1794 gives 126 pixels of padding.
		 if (Constant.have_xunijian) {
			 root.setPadding(0, 0, 0,
				 com.smart.my3dlauncher6.util.Constant.realHeight -
				 getResources().getDisplayMetrics().heightPixels);
		 }

		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.list);
		// The default expand arrow is removed because getGroupView draws its own state icon.
		expandableListView.setGroupIndicator(null);

		expandableListView.setAdapter(adapter);

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false lets the list run its default expand or collapse, so the count's
				// parity follows the expanded state as long as group clicks are the only toggle.
				group_checked[groupPosition] += 1;
				((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				return false;
			}
		});

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.settings_people_stripe);

		final boolean support_adv = Constant.support_adv;

		mAdView = (AdView) findViewById(R.id.ad_view);

		if (!Constant.have_buy_static) {
			gold_2 = GoldControl.getInstance(getApplicationContext());
		}

		if (support_adv) {
			mAdView.setVisibility(View.GONE);
		} else {
			mAdView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle forward is guarded by the same flag and a null check; pause and destroy
		// reach the ad view before the superclass call.
		if (Constant.support_adv && mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		if (Constant.support_adv && mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (Constant.support_adv && mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Parallel arrays indexed by group position drive the list. The group count comes from
	 * group_text_array and each group's child count from its row in child_text_array.
	 * group_state_array gives the icon for an even count at index 0 and for an odd count at index
	 * 1.
	 */
	final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {

		int[] group_logo_array = { R.drawable.ic_help };

		private int[] group_title_arry = { R.string.q_app_edge_add };

		private int[] group_text_array = { R.string.q_app_edge_add };

		private int[][] child_text_array = { { R.string.a_app_edge_add } };

		int[] group_state_array = { R.drawable.music, R.drawable.music };

		@Override
		public int getGroupCount() {
			return group_text_array.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group_text_array[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child_text_array[groupPosition].length;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child_text_array[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Views are inflated and bound only when convertView is null; a recycled view is
			// returned as it is, without rebinding its text or state icon.
			if (convertView == null) {

				convertView = LinearLayout.inflate(getBaseContext(),
						R.layout.group, null);
				LinearLayout group_layout = (LinearLayout) convertView
						.findViewById(R.id.group_layout);
				if (Build.VERSION.SDK_INT >= 21)
					group_layout.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ripple_bg));
				ImageView group_logo = (ImageView) convertView
						.findViewById(R.id.group_logo);
				TextView group_title = (TextView) convertView
						.findViewById(R.id.group_title);
				TextView group_text = (TextView) convertView
						.findViewById(R.id.group_text);
				ImageView group_state = (ImageView) convertView
						.findViewById(R.id.group_state);

				group_logo.setBackgroundResource(group_logo_array[groupPosition]);

				group_title.setText(group_title_arry[groupPosition]);
				// Positions 2, 3 and 5 have special cases here, but with a single group only
				// position 0 reaches this code.
				if (groupPosition != 3) {
					group_text.setText(group_text_array[groupPosition]);
				}

				if (groupPosition == 2 || groupPosition == 3
						|| groupPosition == 5) {
					group_state.setVisibility(View.GONE);
				} else if (group_checked[groupPosition] % 2 == 1) {
					group_state.setBackgroundResource(group_state_array[1]);
				} else {
					for (int j : group_checked) {
						if (j == 0 || j % 2 == 0) {
							group_state.setBackgroundResource(group_state_array[0]);
						}
					}

				}

			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new child view and listener are created on every call, and the listener captures
			// this group and child position.
			RelativeLayout childView = (RelativeLayout) RelativeLayout.inflate(
					getBaseContext(), R.layout.child, null);
			childView.setOnClickListener(new MyOnClickListener(groupPosition,
					childPosition));

			TextView child_text = (TextView) childView
					.findViewById(R.id.child_text);
			RadioButton radioButton = (RadioButton) childView
					.findViewById(R.id.radioButton1);
			if (groupPosition == 7) {
				radioButton.setVisibility(View.GONE);
			}

			child_text.setText(child_text_array[groupPosition][childPosition]);

			// The radio button mirrors the click grid, so it is checked only for the child that
			// MyOnClickListener last marked in this group.
			if (click[groupPosition][childPosition] == 1) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}

			return childView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	};

	/**
	 * Keeps one selection per group. Clicking child 0 of group 0 sets click[0][0] to 1 and
	 * click[0][1] through click[0][6] to 0, then refreshes the adapter so getChildView rechecks
	 * the radio buttons.
	 */
	class MyOnClickListener implements View.OnClickListener {

		int child_groupId = -1;
		int child_childId = -1;

		MyOnClickListener(int groupId, int childId) {
			this.child_groupId = groupId;
			this.child_childId = childId;
		}

		@Override
		public void onClick(View v) {
			for (int i = 0; i < click[child_groupId].length; i++) {
				if (i == child_childId) {
					click[child_groupId][child_childId] = 1;

					if (child_groupId == 1) {

					}

				} else {
					click[child_groupId][i] = 0;
				}
			}
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result counts only with a matching request code, RESULT_OK and non-null data, so a
		// cancelled pick does nothing; both branches run the same query and close the cursor.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// query may return null for some providers, which is then skipped.
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				cursor.getColumnIndex(filePathColumn[0]);

				cursor.close();
			}
		}

		if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				cursor.getColumnIndex(filePathColumn[0]);

				cursor.close();
			}
		}
	}

	/**
	 * Looks up the status_bar_height id through reflection on the internal dimension class and
	 * converts it to pixels; any exception along the way, such as a missing class or field, leaves
	 * the fallback of 38.
	 */
	public int getBarHeight() {
		int GuZhi = 38;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			GuZhi = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return GuZhi;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing on back, the key event still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			System.gc();

		}
		return super.onKeyDown(keyCode, event);
	}
}
