/*
 * Fills the view with 400 rain streaks. Each streak gets a Drop animator that lasts 2000 ms and
 * starts after a random delay shorter than one cycle. All of the animators are played together in
 * one AnimatorSet.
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

public class Rain extends WeatherEffectView {

    public Rain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Rain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rain(Context context) {
        super(context);
    }

    @Override
	public void lockAndLoad() {
		Random random = new Random();
		ArrayList<Animator> rainAnimatorList = new ArrayList<Animator>();

		int eachNum = 400;
		int duration = 2000;
		float XRate = getScreenWidth()/1440f * 4 / getDensity();
		float YRate = getScreenHeight()/2560f * 4 / getDensity();

		int endOffsetSeed = (int) convertDpToPixel(500);
		int startYseed = (int) convertDpToPixel(100);
		// At 1440 by 2560 px and density 4, YRate is 1, so this is 2000 px; each drop falls that
		// far plus up to another 2000 px.
		int endLineY = (int) (convertDpToPixel(500) * YRate);
		for(int i = 0; i < eachNum; i++) {
			int startXoffset = (int) (random.nextInt((int) convertDpToPixel(700)) * XRate);
			int delay = (int) random.nextInt(duration);
			int endOffset = (int) (random.nextInt(endOffsetSeed) * YRate);
			int startY = random.nextInt(startYseed);
			ImageView rainDrop = new ImageView(mContext);
			rainDrop.setImageResource(R.drawable.raindrop_xl);
			// Only the width is stretched, by half the density: 2x at density 4.
			rainDrop.setScaleX(convertDpToPixel(0.5f));
			addView(rainDrop, -2, -2);
			// The start y is negated so drops begin up to 100 dp above the top; toX is
			// startXoffset minus a tenth of endLineY, e.g. 200 px less for a 2000 px line.
			rainAnimatorList.add(new Drop(rainDrop,
					0.1f,
					startXoffset - 0.1f * endLineY,
					-startY,
					endLineY + endOffset,
					delay,
					duration).getAnimatorSet()
			);
		}
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.playTogether(rainAnimatorList);
	}
}
