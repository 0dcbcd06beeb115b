/*
 * Builds the edge panel from saved settings and shows one panel at a time. onCreate loads the
 * people slots and favourites into Constant, reads which panels are enabled and their saved order
 * into edges, and shows the first panel or finishes when none is enabled. showPanel clears the
 * container and builds the chosen panel again, and horizontal swipes seen in dispatchTouchEvent
 * move between panels or close the screen. onResume and onPause set Constant.activityShowing and
 * broadcast the hide action, and the search button creates one menu that then stays for the life
 * of the activity.
 */
package com.lanvolin.s6_edge_people;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevo.luancher3.customview.InnClockView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.lib.AppInfo;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.lib.OtherAppsActivity;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.sun.studios.edgequicktool.event.EventAdapter;
import com.sun.studios.edgequicktool.event.MyEvent;

import gold.GoldControl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The edge panel that EdgePeopleService opens from the edge handle, outside the launcher: the
 * enabled panels (people, apps, tools, weather, planner) in the user's order, one at a time over
 * the blurred wallpaper, with the search menu and the settings. While it shows, the service hides
 * its handle.
 */
public class EdgeActivity extends Activity {
	/** Titles by panel id, as in the launcher's edge popup. */
	private static final int[] title_str = { R.string.settings_people_stripe,
			R.string.settings_apps_edge, R.string.quick_tools, R.string.action_bar_title,
			R.string.application_name_splanner };
	/**
	 * Five dots, one per possible panel; only the first edges.size() are shown.
	 */
	private static final int[] indicator_ids = { R.id.indicator_0, R.id.indicator_1,
			R.id.indicator_2, R.id.indicator_3, R.id.indicator_4 };
	/**
	 * Request code of the app picker started from an empty favourite slot.
	 */
	private static final int REQUEST = 100;

	private SharedPreferences preferences;
	private View edge_root;
	private FrameLayout edge_panel;
	private TextView edge_title;
	private ImageView[] indicator = new ImageView[5];
	/** Ids of the enabled panels in the user's order. */
	private List<Integer> edges = new ArrayList<Integer>();
	/**
	 * An index into edges, not a panel id.
	 */
	private int now = 0;
	private float down_x;
	private BaseMenu mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edge);
		preferences = ((EasyController) getApplicationContext()).preferences;
		edge_root = findViewById(R.id.edge_root);
		edge_panel = (FrameLayout) findViewById(R.id.edge_panel);
		edge_title = (TextView) findViewById(R.id.edge_title);
		// The blur helper is bound to this activity's wallpaper view before any blur call.
		BackgroundBlurUtil.getInstance().init(this, (ImageView) findViewById(R.id.wallpaper_blur));
		// the blurred wallpaper shows only under the search menu
		dimiss_blur();
		// Constant.peoples and the favourites list are filled here, before showPanel builds any
		// panel from them.
		ContactActivity.loadPeoples(new PeopleProvider(this));
		((EasyController) getApplicationContext()).loadFromFavorites(false);

		Constant.right = preferences.getBoolean("right", Constant.right);
		Constant.support_3d_contact = preferences.getBoolean("support_3d_contact", Constant.support_3d_contact);
		Constant.support_app_edge = preferences.getBoolean("support_app_edge", Constant.support_app_edge);
		Constant.support_tool_edge = preferences.getBoolean("support_tool_edge", Constant.support_tool_edge);
		Constant.support_weather_edge = preferences.getBoolean("support_weather_edge", Constant.support_weather_edge);
		Constant.support_splanner_edge = preferences.getBoolean("support_splanner_edge", Constant.support_splanner_edge);
		// Indexed by panel id: 0 people, 1 apps, 2 tools, 3 weather, 4 planner, the same ids as
		// title_str and the cases of showPanel.
		boolean[] enable = { Constant.support_3d_contact, Constant.support_app_edge,
				Constant.support_tool_edge, Constant.support_weather_edge,
				Constant.support_splanner_edge };
		for (int i = 0; i < 5; i++) {
			// edge_order_i holds the panel id at position i, defaulting to the natural order, and
			// must be 0 to 4. Disabled panels are skipped and the rest close up: order 3,0,1,2,4
			// with only people and weather enabled gives edges [3, 0].
			int id = preferences.getInt("edge_order_" + i, i);
			if (enable[id]) {
				edges.add(id);
			}
		}
		// one dot a panel; a single panel needs none
		for (int i = 0; i < 5; i++) {
			indicator[i] = (ImageView) findViewById(indicator_ids[i]);
			// Two or more panels show one dot each; a single panel shows none.
			indicator[i].setVisibility(i < edges.size() && edges.size() > 1 ? View.VISIBLE : View.GONE);
		}
		findViewById(R.id.edge_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is made on the first tap and reused, with updateMenu run on every tap.
				if (mMenu == null) {
					mMenu = new BaseMenu(EdgeActivity.this);
				}
				mMenu.updateMenu();
			}
		});
		findViewById(R.id.setting_bottom_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleCommAnimation.playCircleClickAnimation(v);
				startActivity(new Intent(EdgeActivity.this, MainActivityEdge.class));
			}
		});
		// With no panel enabled there is nothing to show, so the activity closes at once.
		if (edges.isEmpty()) {
			finish();
		} else {
			showPanel(0);
		}
	}

	/** The swipe sees every touch before the panel's views take it; taps still reach them, a swipe's end comes to them cancelled. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// swiped has already switched panels by the time the finger-up is changed, in place, into
		// a cancel; down and move events pass unchanged.
		if (swiped(event))
			event.setAction(MotionEvent.ACTION_CANCEL);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * A swipe over a tenth of the width toward the edge goes back (or closes the first panel), one
	 * away from the edge goes on to the next panel. True for the finger-up of such a swipe.
	 */
	private boolean swiped(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			down_x = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// outward is positive when the finger moved toward the handle's side: rightward with
			// the handle on the right, leftward with it on the left.
			float outward = Constant.right ? event.getX() - down_x : down_x - event.getX();
			// On a screen 1080 pixels wide step is 108, so a move of 150 pixels counts as a swipe
			// and 100 does not.
			float step = 0.1f * getResources().getDisplayMetrics().widthPixels;
			if (outward > step) {
				if (now == 0) {
					finish();
				} else {
					showPanel(now - 1);
				}
			} else if (outward < -step && now < edges.size() - 1) {
				showPanel(now + 1);
			}
			// Reports a swipe even when nothing changed, such as an inward swipe on the last
			// panel, so that finger-up is still cancelled.
			return Math.abs(outward) > step;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag already holds its new value when the broadcast goes out; the same action is
		// sent on resume and on pause.
		Constant.activityShowing = true;
		sendBroadcast(new Intent("com.smart.hide_edge"));
	}

	@Override
	protected void onPause() {
		Constant.activityShowing = false;
		sendBroadcast(new Intent("com.smart.hide_edge"));
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A menu still open is dismissed along with the activity.
		if (mMenu != null) {
			mMenu.dismiss();
		}
		super.onDestroy();
	}

	public void applyBlur() {
		BackgroundBlurUtil.getInstance().blur(true);
	}

	public void dimiss_blur() {
		BackgroundBlurUtil.getInstance().blur(false);
	}

	/** The view the search menu is shown over. */
	public View get_location_view() {
		return edge_root;
	}

	/** Shows the panel at index of edges. */
	void showPanel(int index) {
		// index is a position in edges; which is the panel id found there.
		now = index;
		int which = edges.get(index);
		edge_title.setText(title_str[which]);
		// Only the dots up to edges.size() are updated; the rest stay hidden.
		for (int i = 0; i < edges.size(); i++) {
			indicator[i].setImageResource(i == index ? R.drawable.weather_pageindicator_current
					: R.drawable.weather_pageindicator_default);
		}
		// Each visit drops the old views and builds the panel anew, which is how onActivityResult
		// refreshes the apps panel.
		edge_panel.removeAllViews();
		switch (which) {
		case 0:
			initViewPeople();
			break;
		case 1:
			initViewApp();
			break;
		case 2:
			ToolEdgeView tools = new ToolEdgeView(this);
			tools.setActivity(this);
			addPanel(tools);
			tools.init();
			break;
		case 3:
			View clock = LayoutInflater.from(this).inflate(R.layout.lanrevo_clockview, edge_panel, false);
			addPanel(clock);
			((InnClockView) clock.findViewById(R.id.container)).animator();
			break;
		case 4:
			initViewSPlanner();
			break;
		}
	}

	/** Docks a panel on the handle's side. */
	private void addPanel(View panel) {
		// Panels wrap their width and fill the height, docked right or left to follow
		// Constant.right.
		edge_panel.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Constant.right ? Gravity.RIGHT : Gravity.LEFT));
	}

	/** An icon with its label below, added to grid; returns the icon. */
	private ImageView addCell(GridLayout grid, CharSequence label) {
		int size = getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size);
		LinearLayout cell = new LinearLayout(this);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		// A quarter of the icon size pads each side; the label is 1.5 icon sizes wide and kept to
		// one line.
		cell.setPadding(size / 4, size / 4, size / 4, size / 4);
		ImageView icon = new ImageView(this);
		cell.addView(icon, new LinearLayout.LayoutParams(size, size));
		TextView text = new TextView(this);
		text.setSingleLine();
		text.setTextColor(0xffffffff);
		text.setText(label);
		cell.addView(text, new LinearLayout.LayoutParams(size * 3 / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
		grid.addView(cell);
		return icon;
	}

	private GridLayout grid(int columns) {
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(columns);
		// The grid is added at once, so the cells added afterwards appear in the panel.
		addPanel(grid);
		return grid;
	}

	/** The six people slots: a contact is called, an empty slot leads to "my people". */
	private void initViewPeople() {
		GridLayout grid = grid(1);
		// Read again on each build, so a changed setting shows the next time this panel is built.
		Constant.show_name = preferences.getBoolean("show_name", Constant.show_name);
		for (int i = 0; i < 6; i++) {
			final People people = Constant.peoples[i];
			// empty and people are fixed when the panel is built; a slot filled elsewhere shows as
			// filled only after showPanel runs again.
			final boolean empty = ContactActivity.isEmptySlot(people);
			ImageView image = addCell(grid, Constant.show_name && !empty ? people.name : "");
			ContactActivity.setSlotImage(this, image, i);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CircleCommAnimation.playCircleClickAnimation(v);
					if (empty) {
						startActivity(new Intent(EdgeActivity.this, ContactActivity.class));
					} else {
						// A filled slot dials its default number directly with ACTION_CALL.
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + people.number)));
					}
				}
			});
		}
	}

	/** The ten favourites: an app is started, an empty slot picks one. */
	private void initViewApp() {
		GridLayout grid = grid(2);
		// Reads the first ten entries of Constant.favoriteAppsList into two columns, so the list
		// must hold at least ten.
		for (int i = 0; i < 10; i++) {
			final int position = i;
			final AppInfo app = Constant.favoriteAppsList.get(i);
			ImageView icon = addCell(grid, app.getAppName());
			// drawable_id -1 means no fixed resource, so the app's own icon is used.
			if (app.drawable_id != -1) {
				icon.setImageResource(app.drawable_id);
			} else {
				icon.setImageDrawable(app.getAppIcon());
			}
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A slot without a package name counts as unused and opens the picker for its
					// position.
					if (TextUtils.isEmpty(app.getPackageName())) {
						showAppsList(position);
					} else {
						app.gotoapp(EdgeActivity.this);
					}
				}
			});
		}
	}

	/** As the launcher's apps panel: a slot not yet bought costs a coin first. */
	private void showAppsList(int position) {
		GoldControl gold = GoldControl.getInstance(this);
		// Short-circuit: a coin is spent only when nothing is bought and the slot is not yet
		// owned; a refused payment returns without opening the list.
		if (!Constant.have_buy_static && !gold.is_buy_app(position) && !gold.costApp(position)) {
			return;
		}
		Intent i = new Intent(this, OtherAppsActivity.class);
		i.putExtra("EditPosition", position);
		startActivityForResult(i, REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that carries an EditPosition reloads the favourites and rebuilds the
		// current panel.
		if (requestCode == REQUEST && resultCode == RESULT_OK
				&& data.getIntExtra("EditPosition", -1) != -1) {
			((EasyController) getApplicationContext()).loadFromFavorites(true);
			showPanel(now);
		}
	}

	/** Today's calendar events, opened on a tap; the add button makes a new one. */
	private void initViewSPlanner() {
		View planner = LayoutInflater.from(this).inflate(R.layout.edge_splanner, edge_panel, false);
		addPanel(planner);
		((TextView) planner.findViewById(R.id.today_time)).setText(
				SimpleDateFormat.getDateInstance().format(new Date()));
		planner.findViewById(R.id.timeline_add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI));
			}
		});
		final ArrayList<MyEvent> events = new ArrayList<MyEvent>();
		Calendar day = Calendar.getInstance();
		// Hour and minute are set to 0 for the start of today, and the query window runs 24 hours
		// from there.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		long begin = day.getTimeInMillis();
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		try {
			// Instances returns each occurrence that overlaps the window as its own row, with
			// columns 0 to 4 in the projection's order.
			Cursor c = CalendarContract.Instances.query(getContentResolver(), new String[] {
					CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN,
					CalendarContract.Instances.END, CalendarContract.Instances.TITLE,
					CalendarContract.Instances.DESCRIPTION }, begin, begin + 24 * 3600 * 1000L);
			while (c != null && c.moveToNext()) {
				MyEvent event = new MyEvent();
				event.setId(c.getInt(0));
				event.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.getLong(1))));
				event.setStartTime(time.format(new Date(c.getLong(1))));
				event.setStopTime(time.format(new Date(c.getLong(2))));
				event.setTitle(c.getString(3));
				event.setDetails(c.getString(4));
				events.add(event);
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			// A failing query, for instance without calendar permission, leaves the list with the
			// events read so far.
			e.printStackTrace();
		}
		ListView list = (ListView) planner.findViewById(R.id.timeline_listview);
		list.setAdapter(new EventAdapter(this, events));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's position selects the event in events, and its id builds the calendar
				// URI that is opened.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
						"content://com.android.calendar/events/" + events.get(position).getId())));
			}
		});
	}
}
