/*
 * Plays short press feedback: the target shrinks a little, then returns to full size.
 * playCircleClickAnimation animates a view's ScaleX and ScaleY directly. playValueClickAnimation
 * only drives the public static scaleValue, for code that reads it on each frame. All animators
 * are kept in static fields, so each call replaces the ones from the previous call and no state is
 * kept per view.
 */
package com.smart.my3dlauncher6;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

public class CircleCommAnimation {

    private static ObjectAnimator scaleSmallAnimatorX = null;
    private static ObjectAnimator scaleSmallAnimatorY = null;
    private static ObjectAnimator scaleLargeAnimatorX = null;
    private static ObjectAnimator scaleLargeAnimatorY = null;
    private static AnimatorSet mCircleClickSmallSet = null;
    private static AnimatorSet mCircleClickLargeSet = null;
    private static ValueAnimator scaleSmallAnimationValue = null;
    private static ValueAnimator scaleLargeAnimationValue = null;
    /**
     * Current value of the value-driven press animation; it rests at 1 and dips to 0.97 during
     * playValueClickAnimation.
     */
    public static float scaleValue = 1;

    public static void playCircleClickAnimation(final View view) {
        if (view == null)
            return;
        // Null views are ignored above. The two phases run 167 ms each, so a tap takes about 334
        // ms to go from 1.0 to 0.95 and back.
        mCircleClickSmallSet = new AnimatorSet();
        mCircleClickLargeSet = new AnimatorSet();
        scaleSmallAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX", 0.95f);
        scaleSmallAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY", 0.95f);

        scaleSmallAnimatorX.setDuration(167);
        scaleSmallAnimatorY.setDuration(167);

        // The grow phase starts from a delayed post timed to the shrink's 167 ms duration, not
        // from an end listener. new Handler() binds to the calling thread's Looper, so this must
        // run on a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            // delay to start
            @Override
            public void run() {
                scaleLargeAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX",
                        1.0f);
                scaleLargeAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY",
                        1.0f);

                scaleLargeAnimatorX.setDuration(167);
                scaleLargeAnimatorY.setDuration(167);

                mCircleClickLargeSet.playTogether(scaleLargeAnimatorX,
                        scaleLargeAnimatorY);
                mCircleClickLargeSet.start();

            };

        }, 167);
        mCircleClickSmallSet.playTogether(scaleSmallAnimatorX,
                scaleSmallAnimatorY);

        mCircleClickSmallSet.start();

    }

    public static void playValueClickAnimation()
    {        
        scaleSmallAnimationValue = ValueAnimator.ofFloat(1.0f, 0.97f);
        scaleSmallAnimationValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleValue = (Float)animation.getAnimatedValue();
            }
        });

        scaleLargeAnimationValue = ValueAnimator.ofFloat(0.97f, 1.0f);
        scaleLargeAnimationValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleValue = (Float)animation.getAnimatedValue();
            }
        });
        
       // Here the grow phase is chained to the end of the shrink, so it starts only after the
       // shrink finishes: scaleValue goes from 1.0 to 0.97 over 167 ms, then back to 1.0 over the
       // next 167 ms.
       scaleSmallAnimationValue.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animation) {
                
                super.onAnimationEnd(animation);
               scaleLargeAnimationValue.setDuration(167);
               scaleLargeAnimationValue.start();
            }
            
        });

       scaleSmallAnimationValue.setDuration(167);
       scaleSmallAnimationValue.start();
    }
}
