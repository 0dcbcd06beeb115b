package com.lanvolin.s6_edge_people;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

/**
 * Turns each edge panel beside the people edge on or off, and moves any panel up or down in the
 * order saved as edge_order_0..4; the edge popup and EdgeActivity read the same flags and order.
 * The apps row also leads to AppsEdgeSetting.
 */
public class EdgePanelsActivity extends Activity implements View.OnClickListener {
	/** Rows in the order of the prefs below: apps, tools, weather, planner. */
	private static final int[] ROWS = { R.id.app_edge_row, R.id.tool_edge_row,
			R.id.weather_edge_row, R.id.splanner_edge_row };
	/**
	 * Same index as ROWS: entry i of BUTTONS, TEXTS and KEYS belongs to ROWS[i], and isOn/onClick
	 * use that index too.
	 */
	private static final int[] BUTTONS = { R.id.app_edge_btn, R.id.tool_edge_btn,
			R.id.weather_edge_btn, R.id.splanner_edge_btn };
	private static final int[] TEXTS = { R.id.app_edge_txt, R.id.tool_edge_txt,
			R.id.weather_edge_txt, R.id.splanner_edge_txt };
	private static final String[] KEYS = { "support_app_edge", "support_tool_edge",
			"support_weather_edge", "support_splanner_edge" };
	/** Rows by panel id, as edge_order_i holds them: people, apps, tools, weather, planner. */
	private static final int[] PANELS = { R.id.people_edge_row, R.id.app_edge_row,
			R.id.tool_edge_row, R.id.weather_edge_row, R.id.splanner_edge_row };

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ViewGroup list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edge_panels);
		preferences = ((EasyController) getApplicationContext()).preferences;
		editor = ((EasyController) getApplicationContext()).editor;
		// The value already in Constant is the default, so an unsaved flag keeps its current
		// state.
		Constant.support_app_edge = preferences.getBoolean(KEYS[0], Constant.support_app_edge);
		Constant.support_tool_edge = preferences.getBoolean(KEYS[1], Constant.support_tool_edge);
		Constant.support_weather_edge = preferences.getBoolean(KEYS[2], Constant.support_weather_edge);
		Constant.support_splanner_edge = preferences.getBoolean(KEYS[3], Constant.support_splanner_edge);
		for (int i = 0; i < ROWS.length; i++) {
			findViewById(ROWS[i]).setOnClickListener(this);
			show(i);
		}
		findViewById(R.id.apps_edge_setting_row).setOnClickListener(this);
		// the rows stand in the saved order, below the title
		list = (ViewGroup) findViewById(R.id.people_edge_row).getParent();
		for (int i = 0; i < PANELS.length; i++) {
			// edge_order_i holds a PANELS index. With nothing saved it defaults to i, which gives
			// the PANELS order.
			View row = findViewById(PANELS[preferences.getInt("edge_order_" + i, i)]);
			row.findViewById(R.id.edge_move_up).setOnClickListener(this);
			row.findViewById(R.id.edge_move_down).setOnClickListener(this);
			list.removeView(row);
			// Child 0 of list is the title, so place i goes to child i + 1. Rows placed earlier
			// already fill children 1..i.
			list.addView(row, i + 1);
		}
	}

	/** Moves a row one place among the five and saves the order as edge_order_0..4. */
	private void move(View row, int step) {
		// Children 1..5 are the rows. A move to 0 (the title) or past the last row is ignored,
		// e.g. the top row moving up.
		int at = list.indexOfChild(row) + step;
		if (at < 1 || at > PANELS.length) {
			return;
		}
		list.removeView(row);
		list.addView(row, at);
		// For each place i, the PANELS index of the row standing there is saved. E.g. the tools
		// row at place 0 gives edge_order_0 = 2.
		for (int i = 0; i < PANELS.length; i++) {
			for (int id = 0; id < PANELS.length; id++) {
				if (list.getChildAt(i + 1).getId() == PANELS[id]) {
					editor.putInt("edge_order_" + i, id);
				}
			}
		}
		editor.commit();
	}

	/**
	 * Any index above 2 answers the planner flag.
	 */
	private boolean isOn(int i) {
		switch (i) {
		case 0:
			return Constant.support_app_edge;
		case 1:
			return Constant.support_tool_edge;
		case 2:
			return Constant.support_weather_edge;
		default:
			return Constant.support_splanner_edge;
		}
	}

	private void show(int i) {
		((TextView) findViewById(TEXTS[i])).setText(isOn(i)
				? R.string.settings_subappbar_switch_on : R.string.settings_subappbar_switch_off);
		((Button) findViewById(BUTTONS[i])).setBackgroundResource(isOn(i)
				? R.drawable.lanrevo_preference_checkbox_on : R.drawable.lanrevo_preference_checkbox_off);
	}

	@Override
	public void onClick(View v) {
		CircleCommAnimation.playCircleClickAnimation(v);
		if (v.getId() == R.id.apps_edge_setting_row) {
			startActivity(new Intent(this, AppsEdgeSetting.class));
			return;
		}
		if (v.getId() == R.id.edge_move_up || v.getId() == R.id.edge_move_down) {
			// The button's parent is passed as the row, so it must be a direct child of list for
			// indexOfChild in move to find it.
			move((View) v.getParent(), v.getId() == R.id.edge_move_up ? -1 : 1);
			return;
		}
		for (int i = 0; i < ROWS.length; i++) {
			if (v.getId() == ROWS[i]) {
				// A click flips the flag, saves it under KEYS[i] and redraws that row.
				boolean on = !isOn(i);
				switch (i) {
				case 0:
					Constant.support_app_edge = on;
					break;
				case 1:
					Constant.support_tool_edge = on;
					break;
				case 2:
					Constant.support_weather_edge = on;
					break;
				default:
					Constant.support_splanner_edge = on;
					break;
				}
				editor.putBoolean(KEYS[i], on);
				editor.commit();
				show(i);
			}
		}
	}
}
