/*
 * Fills the view with ten cloud images, one for each row of cloudParameter, and gives each its own
 * Cloud animation that moves it to the right. All of these animations are played together in one
 * AnimatorSet, which the base class starts and cancels. Sizes and distances are rescaled from a
 * reference screen of 1440 by 2560 px at density 4, so the clouds keep the same proportions on
 * other displays.
 */
package com.fenvotra.weather.weathereffect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.Random;

public class Cloudy extends WeatherEffectView {
	/**
	 * Rows differ in travel distance and base time, so the clouds drift at different speeds.
	 */
	private static final int[][] cloudParameter = {
			//id, from y, to y (dp), from x (dp), to x offset (dp), time (ms)
			{R.drawable.cloudy_day_cloud2, 0, 200, -500, 500, 60*1000},
			{R.drawable.cloudy_day_cloud2, 0, 240, -500, 500, 50*1000},
			{R.drawable.cloudy_day_cloud4, 0, 250, -600, 600, 60*1000},
			{R.drawable.cloudy_day_cloud4, 0, 250, -700, 700, 50*1000},
			{R.drawable.cloudy_day_cloud6, 0, 230, -550, 550, 60*1000},


			{R.drawable.cloudy_day_cloud3, 0, 205, -150, 150, 25*1000},
			{R.drawable.cloudy_day_cloud1, 0, 225, -170, 170, 27*1000},
			{R.drawable.cloudy_day_cloud1, 0, 245, -100, 100, 30*1000},
			{R.drawable.cloudy_day_cloud5, 0, 235, -120, 120, 35*1000},
			{R.drawable.cloudy_day_cloud7, 0, 225, -200, 200, 27*1000},


	};

    public Cloudy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Cloudy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cloudy(Context context) {
        super(context);
    }

    @Override
	public void lockAndLoad() {
		Random random = new Random();
		ArrayList<Animator> cloudAnimatorList = new ArrayList<Animator>();
		int delay = 1;
		// Equals the density, so at density 4 the images are drawn at 4x.
		float imgScale = (4f * getDensity() / 4f);
		// At 1440 px wide and density 4 the rate is 1; a 1080 px screen at density 3 also gives 1.
		float XRate = getScreenWidth()/1440f * 4 / getDensity();
		float YRate = getScreenHeight()/2560f * 4 / getDensity();

		for(int[] param: cloudParameter) {
			ImageView imgView = new ImageView(mContext);
			// delay grows by one per cloud, so the k-th cloud (from 1) waits a random 0 to k*1000
			// ms, e.g. under 10 s for the tenth.
			int delayRand = random.nextInt(delay * 1000);
			delay = delay + 1;
			// Scales the base time by the real path length in dp over the path on a 360 dp screen,
			// keeping speed fixed: first row on a 411 dp screen gives (500+411+500)*60000/1360 =
			// 62250 ms.
			long duration = (long) (((param[4] + getScreenWidth() / getDensity() - param[3]) * param[5]) / (param[4] + 360f - param[3]));
			imgView.setImageResource(param[0]);
			imgView.setScaleX(imgScale);
			imgView.setScaleY(imgScale);
			// -2 is WRAP_CONTENT for both width and height.
			addView(imgView, -2, -2);
			// Start y is passed raw while end y is converted and scaled; the end x is the screen's
			// right edge plus the scaled offset.
			cloudAnimatorList.add(new Cloud(imgView,
					param[1], convertDpToPixel(param[2]) * YRate,
					convertDpToPixel(param[3]) * XRate,
					(int) (getScreenWidth() + convertDpToPixel(param[4]) * XRate),
					delayRand,
					duration).getAnimatorSet()
			);
		}
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.playTogether(cloudAnimatorList);
	}
}
