/*
 * Edits the edge-lighting settings held in static Constant fields. Each value is read back from
 * the shared preferences in onCreate, and each change writes the static field and the preference
 * together, commits at once, and redraws through showSwitches or showColor. Flashing and the
 * in-out effect are sold effects, gated by paid(). The preview button alternates between
 * broadcasting a start and an end of the preview, and leaving the screen sends the end if a
 * preview is running.
 */
package com.lanvolin.s6_edge_people;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

/**
 * Edge lighting: the glow that EdgePeopleService shows along the screen edges on calls. Sets its
 * band width, colour, effect (wave, in-out or plain, optionally flashing) and whether outgoing
 * calls glow too; the preview asks the service to show the glow until it is ended.
 */
public class ColorNotificationActivity extends Activity implements View.OnClickListener {
	/**
	 * Number of colour swatches. A colour is chosen by its index, saved as
	 * color_notification_position, and each swatch is drawn from ContactActivity's colour table at
	 * that index.
	 */
	private static final int COLORS = 9;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private GoldControl gold_2;
	private boolean previewing = false;
	private ImageView[] swatches = new ImageView[COLORS];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_color_notification);
		preferences = ((EasyController) getApplicationContext()).preferences;
		editor = ((EasyController) getApplicationContext()).editor;
		// gold_2 stays null when everything is bought; paid() tests have_buy_static first, so it
		// reaches gold_2 only when it was set here.
		if (!Constant.have_buy_static) {
			gold_2 = GoldControl.getInstance(getApplicationContext());
		}
		// The saved preferences replace the static values, each read with the current static as
		// its fallback, so this screen and anything else reading Constant start from the last
		// saved setting.
		Constant.notifaction_width = preferences.getInt("notifaction_width", Constant.notifaction_width);
		Constant.color_notification_position = preferences.getInt("color_notification_position",
				Constant.color_notification_position);
		Constant.support_call_out = preferences.getBoolean("support_call_out", Constant.support_call_out);
		Constant.support_wave = preferences.getBoolean("support_wave", Constant.support_wave);
		Constant.support_alpha = preferences.getBoolean("support_alpha", Constant.support_alpha);
		Constant.support_in_out = preferences.getBoolean("support_in_out", Constant.support_in_out);

		findViewById(R.id.call_out_row).setOnClickListener(this);
		findViewById(R.id.flashing_row).setOnClickListener(this);
		findViewById(R.id.effect_wave).setOnClickListener(this);
		findViewById(R.id.effect_in_out).setOnClickListener(this);
		findViewById(R.id.effect_plain).setOnClickListener(this);
		findViewById(R.id.preview_button).setOnClickListener(this);
		showSwitches();

		SeekBar width = (SeekBar) findViewById(R.id.notification_width_bar);
		width.setProgress(Constant.notifaction_width);
		width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 is stored as width 1, so the band never has zero width. fromUser is
				// not checked, and each change is committed at once.
				Constant.notifaction_width = Math.max(1, progress);
				editor.putInt("notifaction_width", Constant.notifaction_width);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		LinearLayout colors = (LinearLayout) findViewById(R.id.notification_colors);
		int size = getResources().getDimensionPixelSize(R.dimen.people_comm_tool_container_size);
		for (int i = 0; i < COLORS; i++) {
			final int k = i;
			swatches[i] = new ImageView(this);
			// Zero width with weight 1 splits the row evenly among the swatches, each as tall as
			// size.
			colors.addView(swatches[i], new LinearLayout.LayoutParams(0, size, 1));
			// The colour is drawn as the view's background; the image on top is only the selection
			// mark that showColor sets.
			ContactActivity.setTextToImageViewBackground(true, i, this, swatches[i], "", size);
			swatches[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.color_notification_position = k;
					editor.putInt("color_notification_position", k);
					editor.commit();
					showColor();
				}
			});
		}
		showColor();
	}

	private void showColor() {
		for (int i = 0; i < COLORS; i++) {
			// Resource 0 clears the image, so only the selected swatch carries the mark.
			swatches[i].setImageResource(i == Constant.color_notification_position
					? R.drawable.color_view_select : 0);
		}
	}

	private void showSwitches() {
		((TextView) findViewById(R.id.call_out_txt)).setText(Constant.support_call_out
				? R.string.settings_subappbar_switch_on : R.string.settings_subappbar_switch_off);
		((Button) findViewById(R.id.call_out_btn)).setBackgroundResource(Constant.support_call_out
				? R.drawable.lanrevo_preference_checkbox_on : R.drawable.lanrevo_preference_checkbox_off);
		((TextView) findViewById(R.id.flashing_txt)).setText(Constant.support_alpha
				? R.string.settings_subappbar_switch_on : R.string.settings_subappbar_switch_off);
		((Button) findViewById(R.id.flashing_btn)).setBackgroundResource(Constant.support_alpha
				? R.drawable.lanrevo_preference_checkbox_on : R.drawable.lanrevo_preference_checkbox_off);
		// DynamicWave draws the wave first; in-out only shows without it
		((RadioGroup) findViewById(R.id.effect_group)).check(Constant.support_wave ? R.id.effect_wave
				: Constant.support_in_out ? R.id.effect_in_out : R.id.effect_plain);
		((Button) findViewById(R.id.preview_button)).setText(previewing
				? R.string.edge_lighting_preview_end : R.string.edge_lighting_preview);
	}

	/** Everything bought, this effect already paid for, or a coin spent on it now. */
	private boolean paid(GoldControl.Type type) {
		// Short-circuit order: cost() is reached only when nothing is bought and the effect is not
		// owned yet.
		return Constant.have_buy_static || gold_2.is_buy_which(type) || gold_2.cost(type);
	}

	/**
	 * Both flags are written together, so through this screen wave and in-out are never on at
	 * once; plain is both false.
	 */
	private void setEffect(boolean wave, boolean in_out) {
		Constant.support_wave = wave;
		Constant.support_in_out = in_out;
		editor.putBoolean("support_wave", wave);
		editor.putBoolean("support_in_out", in_out);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_out_row:
			CircleCommAnimation.playCircleClickAnimation(v);
			Constant.support_call_out = !Constant.support_call_out;
			editor.putBoolean("support_call_out", Constant.support_call_out);
			editor.commit();
			break;
		case R.id.flashing_row:
			CircleCommAnimation.playCircleClickAnimation(v);
			// Turning flashing off is always allowed; turning it on needs paid(), and a refused
			// tap leaves the flag as it was.
			if (Constant.support_alpha || paid(GoldControl.Type.falshing_type)) {
				Constant.support_alpha = !Constant.support_alpha;
				editor.putBoolean("support_alpha", Constant.support_alpha);
				editor.commit();
			}
			break;
		case R.id.effect_wave:
			setEffect(true, false);
			break;
		case R.id.effect_in_out:
			// Only in-out is gated; wave and plain can be chosen freely. When payment is refused
			// the stored effect stays, and showSwitches below moves the radio check back to it.
			if (paid(GoldControl.Type.inout_type)) {
				setEffect(false, true);
			}
			break;
		case R.id.effect_plain:
			setEffect(false, false);
			break;
		case R.id.preview_button:
			previewing = !previewing;
			// The flag flips before sending, so taps alternate between starting and ending the
			// preview, and the button label follows in showSwitches.
			sendBroadcast(new Intent(previewing ? "com.lanvolin.edge.wave_preview"
					: "com.lanvolin.edge.wave_preview_end"));
			break;
		}
		// Redraws after every click, which also takes back a radio selection that was refused.
		showSwitches();
	}

	@Override
	protected void onPause() {
		// Leaving the screen ends a running preview, so the glow does not stay on after the screen
		// is hidden.
		if (previewing) {
			previewing = false;
			sendBroadcast(new Intent("com.lanvolin.edge.wave_preview_end"));
		}
		super.onPause();
	}
}
