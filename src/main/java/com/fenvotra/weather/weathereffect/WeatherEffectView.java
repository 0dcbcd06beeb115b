/*
 * Base FrameLayout for the weather effects. Each constructor records the context, display size and
 * density, then calls the subclass's lockAndLoad to add child views and store their combined
 * animator in mAnimatorSet. resumeWeatherEffect starts that set, and detaching the view from its
 * window cancels it.
 */
package com.fenvotra.weather.weathereffect;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

abstract public class WeatherEffectView extends FrameLayout {
	/**
	 * Set by lockAndLoad and may stay null, which both the start and cancel paths check.
	 */
	protected AnimatorSet mAnimatorSet;
	protected Context mContext;
	private float mScaledDensity;
	private int mScreenWidth, mScreenHeight;

	public WeatherEffectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WeatherEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WeatherEffectView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Screen size and density are read once here, so later display changes are not seen;
	 * lockAndLoad runs inside the super constructor chain, before any subclass instance field
	 * initializers have run.
	 */
	private void init(Context context) {
		mContext = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScaledDensity = dm.density;
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		setBackgroundColor(android.R.color.transparent);
		lockAndLoad();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mAnimatorSet != null) {
			mAnimatorSet.cancel();
		}
	}

	protected int getScreenWidth() {
		return mScreenWidth;
	}

	protected int getScreenHeight() {
		return mScreenHeight;
	}

	protected float getDensity() {
		return mScaledDensity;
	}

	/**
	 * For example, 10 dp at density 3 gives 30 px; the result is not rounded.
	 */
	protected float convertDpToPixel(float dp) {
		float px = mScaledDensity * dp;
		return px;
	}

	public void resumeWeatherEffect() {
		// The isStarted check keeps repeat calls from restarting a running set.
		if(mAnimatorSet != null && !mAnimatorSet.isStarted()) {
			mAnimatorSet.start();
		}
	}

	public void pauseWeatherEffect() {

	}

	public abstract void lockAndLoad();
}
