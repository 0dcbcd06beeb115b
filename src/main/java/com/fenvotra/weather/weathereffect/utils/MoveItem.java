package com.fenvotra.weather.weathereffect.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * One moving item of a weather effect (a cloud, bird, drop or flake). Its animator runs a value
 * from "from" to "to" at constant speed, the evaluator turns it into the item's position, and the
 * item is shown when the animator starts, after its delay.
 */
public class MoveItem {

    private ValueAnimator mAnimator;

    public MoveItem() {
    }

    /**
     * repeatMode and repeatCount are ValueAnimator's (1 RESTART, -1 INFINITE). The evaluator gets
     * the animated value as Float start and end values and returns the PointF position.
     */
    protected void initAnimator(final View view, float from, float to, long delay, long duration,
            int repeatMode, int repeatCount, TypeEvaluator evaluator) {
        // ofObject boxes from and to as Float, so the evaluator gets Floats and must return a
        // PointF, or the cast in the update listener fails.
        mAnimator = ValueAnimator.ofObject(evaluator, from, to);
        mAnimator.setStartDelay(delay);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatMode(repeatMode);
        mAnimator.setRepeatCount(repeatCount);
        // Constant speed; the default interpolator would ease in and out.
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Shown only on start, so the view keeps its own visibility through the start
                // delay.
                view.setVisibility(View.VISIBLE);
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF position = (PointF) animation.getAnimatedValue();
                view.setX(position.x);
                view.setY(position.y);
            }
        });
    }

    /**
     * Null until initAnimator has run.
     */
    public Animator getAnimatorSet() {
        return mAnimator;
    }
}
