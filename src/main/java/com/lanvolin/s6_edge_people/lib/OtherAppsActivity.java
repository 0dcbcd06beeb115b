package com.lanvolin.s6_edge_people.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an installed app for the apps-edge slot EditPosition: the choice is stored in the
 * favourites table and the caller gets RESULT_OK with EditPosition, upon which it reloads the
 * favourites.
 */
public class OtherAppsActivity extends Activity {
	private int mEditPosition;
	private EasyController appContext;
	private List<AppInfo> mApps = new ArrayList<AppInfo>();
	private BaseAdapter mAdapter;

	/** The app list is loaded in the background; EasyController tells when it has changed. */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reload();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_other_apps);
		// -1 when the caller gives none. It is passed on unchanged to the stored row and the
		// result.
		mEditPosition = getIntent().getIntExtra("EditPosition", -1);
		appContext = (EasyController) getApplicationContext();
		// Loading starts only if the list is not ready. ACTION_UPDATE_DATA triggers reload when it
		// is.
		if (!appContext.getMoreAppsListState()) {
			appContext.loadApps();
		}
		GridView grid = (GridView) findViewById(R.id.apps_grid);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mApps.size();
			}

			@Override
			public Object getItem(int position) {
				return mApps.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.search_record_item, parent, false);
				}
				AppInfo app = mApps.get(position);
				ImageView icon = (ImageView) convertView.findViewById(R.id.app_ioc);
				// A themed resource id wins. -1 means none, so the loaded icon is used.
				if (app.drawable_id != -1) {
					icon.setImageResource(app.drawable_id);
				} else {
					icon.setImageDrawable(app.getAppIcon());
				}
				((TextView) convertView.findViewById(R.id.app_name)).setText(app.getAppName());
				return convertView;
			}
		};
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(mApps.get(position));
			}
		});
		IntentFilter filter = new IntentFilter(EasyController.ACTION_UPDATE_DATA);
		// RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps from
		// reaching this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
		// The receiver is registered before this first reload, so a load finishing in between
		// still triggers a refresh.
		reload();
	}

	private void reload() {
		// A fresh list is made in the map's value order, and the adapter reads mApps by position.
		mApps = new ArrayList<AppInfo>(appContext.mOtherAppsList.values());
		mAdapter.notifyDataSetChanged();
	}

	private void pick(AppInfo app) {
		// Only package and class are carried over, plus the apps screen and the slot position.
		AppInfo chosen = new AppInfo(app.getPackageName(), app.getClassName(), null);
		chosen.setScreen(EasyController.APPS_SCREEN_POSITION);
		chosen.setPosition(mEditPosition);
		AppEdgeProvider easyProvider = new AppEdgeProvider(this);
		easyProvider.updateAppInfo(chosen);
		// The provider is opened for this one write and closed at once.
		easyProvider.closeDatabase();
		Intent result = new Intent();
		result.putExtra("EditPosition", mEditPosition);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
