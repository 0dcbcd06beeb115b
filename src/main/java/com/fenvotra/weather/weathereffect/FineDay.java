/*
 * Shows twelve birds, each a randomly chosen frame-animated drawable that a Cloud animator moves
 * from left to right near the top. Their animators are combined in one AnimatorSet so they play
 * together.
 */
package com.fenvotra.weather.weathereffect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.Random;

public class FineDay extends WeatherEffectView {
	private static final int mBirdId[] = new int[]{
			R.drawable.findaybird1,
			R.drawable.findaybird2
	};

	public FineDay(Context context) {
		super(context);
	}

	public FineDay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FineDay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void lockAndLoad() {
		int num = 12;
		Random random = new Random();
		ArrayList<Animator> birdAnimatorList = new ArrayList<Animator>();
		int yOffsetSeed = (int) convertDpToPixel(50);
		float yLine = -convertDpToPixel(100);
		// At density 4 the scale is 1.4, at density 2 it is 0.7.
		float imgScale = (1.4f * getDensity() / 4f);
		// Starts half a screen plus 20 dp left of the origin; the halving is integer division on
		// the width.
		float startX = -getScreenWidth()/2 - convertDpToPixel(20);
		for(int i = 0; i < num; i++) {
			ImageView bird = new ImageView(mContext);
			bird.setImageResource(mBirdId[random.nextInt(mBirdId.length)]);
			bird.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			bird.setScaleX(imgScale);
			bird.setScaleY(imgScale);
			addView(bird);

			// The cast requires both bird drawables to be AnimationDrawables; starting it plays
			// the drawable's frames independently of the movement animator.
			AnimationDrawable birdAnimationDrawable = (AnimationDrawable) bird.getDrawable();
			birdAnimationDrawable.start();

			// End y is a random value in [-100 dp, -50 dp), delay is below (i+1)*3000 ms so later
			// birds can wait longer, and duration is 20 to 29 s in whole seconds.
			birdAnimatorList.add(new Cloud(bird,
					0f,
					random.nextInt(yOffsetSeed) + yLine,
					startX,
					(int) getScreenWidth(),
					random.nextInt((i + 1) * 3 * 1000),
					(random.nextInt(10) * 1000 + 20000)
			).getAnimatorSet());
		}
		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.playTogether(birdAnimatorList);
	}

}
