/*
 * Static helpers that drive short property animations on Android views: a press effect that
 * shrinks and springs back, a repeated scale pulse, a shrink-then-swap-image effect, and two alpha
 * blink effects. Each effect starts its second phase by posting a Runnable to a Handler after the
 * first phase's duration, instead of sequencing both phases inside one AnimatorSet. The animators,
 * sets and currently animated views live in static fields shared by all callers, so starting an
 * effect replaces the previous one of its kind. The alpha effects cancel the earlier view's
 * animators and reset its alpha before switching views. All work is skipped below API level 11,
 * where ObjectAnimator is not available.
 */
package com.lanvolin.s6_edge_people;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class CircleCommAnimation {
    private static ObjectAnimator scaleSmallAnimatorX = null;
    private static ObjectAnimator scaleSmallAnimatorY = null;
    private static ObjectAnimator scaleLargeAnimatorX = null;
    private static ObjectAnimator scaleLargeAnimatorY = null;

    private static ObjectAnimator rotateAnimatorX = null;
    private static ObjectAnimator rotateAnimatorY = null;

    private static ObjectAnimator rotateAnimatorX2= null;
    private static ObjectAnimator rotateAnimatorY2 = null;

    private static AnimatorSet mCircleClickSmallSet = null;
    private static AnimatorSet mCircleClickLargeSet = null;

    private static ObjectAnimator alphaMoreAnimator = null;
    private static ObjectAnimator alphaLessAnimator = null;

    private static ObjectAnimator alphaMoreAnimator2 = null;
    private static ObjectAnimator alphaLessAnimator2 = null;

    static ObjectAnimator scaleSmallAnimatorX2= null;
    static ObjectAnimator scaleSmallAnimatorY2= null;
    private static ObjectAnimator scaleLargeAnimatorX2 = null;
    private static ObjectAnimator scaleLargeAnimatorY2 = null;

    static AnimatorSet mCircleClickSmallSet2= null;
    private static AnimatorSet mCircleClickLargeSet2 = null;

    /**
     * Guard for playCircleClickAnimation2. It is set true when a pulse run begins and set false
     * only by a shrink set's end or cancel listener, so calls made in between do nothing.
     */
    public static boolean now_enter = false;

    /**
     * 点击时视图先缩小再回弹到原大小
     * @param view      指定视图
     */
    public static void playCircleClickAnimation(final View view) {
        if (Build.VERSION.SDK_INT >= 11) {

            mCircleClickSmallSet = new AnimatorSet();
            mCircleClickLargeSet = new AnimatorSet();

            // With a single target value the animator starts from the view's current scale, so a
            // press during a running effect continues from wherever the view is.
            scaleSmallAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX", 0.95f);
            scaleSmallAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY", 0.95f);


            scaleSmallAnimatorX.setDuration(167);
            scaleSmallAnimatorY.setDuration(167);

            // The grow phase is posted after 167 ms, equal to the shrink duration, so it begins as
            // the shrink ends. The Handler binds to the calling thread's Looper, so this must be
            // called on a thread that has one, normally the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaleLargeAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX", 1f);
                    scaleLargeAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY", 1f);

                    scaleLargeAnimatorX.setDuration(167);
                    scaleLargeAnimatorY.setDuration(167);


                    mCircleClickLargeSet.playTogether(scaleLargeAnimatorX, scaleLargeAnimatorY);
                    mCircleClickLargeSet.start();
                }
            }, 167);

            mCircleClickSmallSet.playTogether(scaleSmallAnimatorX, scaleSmallAnimatorY);
            mCircleClickSmallSet.start();
        }
    }

    // 按次数重复放大再还原，动画结束前不会再次进入
    public static synchronized void playCircleClickAnimation2(final View view, int warningNum){
        if(now_enter == false) {
            now_enter  =true;
            // Each iteration schedules one pulse, and the 502 ms period is two 251 ms phases. For
            // warningNum 2, pulse 0 grows from 400 to 651 ms and shrinks from 651 to 902 ms, and
            // pulse 1 grows from 902 to 1153 ms and shrinks from 1153 to 1404 ms.
            for(int i=0;i< warningNum;i++) {
                if (Build.VERSION.SDK_INT >= 11) {

                    mCircleClickSmallSet2 = new AnimatorSet();
                    mCircleClickLargeSet2 = new AnimatorSet();

                    scaleLargeAnimatorX2 = ObjectAnimator.ofFloat(view, "ScaleX", 1.4f);
                    scaleLargeAnimatorY2 = ObjectAnimator.ofFloat(view, "ScaleY", 1.4f);


                    scaleLargeAnimatorX2.setDuration(251);
                    scaleLargeAnimatorY2.setDuration(251);
                    // The delay counts from this call, and the 400 ms offset leaves a pause before
                    // the first pulse.
                    mCircleClickLargeSet2.setStartDelay(i * 502 + 400);

                    // The shrink phase is posted at the grow set's start delay plus the 251 ms
                    // grow duration, which gives i*502+651.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scaleSmallAnimatorX2 = ObjectAnimator.ofFloat(view, "ScaleX", 1f);
                            scaleSmallAnimatorY2 = ObjectAnimator.ofFloat(view, "ScaleY", 1f);

                            scaleSmallAnimatorX2.setDuration(251);
                            scaleSmallAnimatorY2.setDuration(251);

                            mCircleClickSmallSet2.playTogether(scaleSmallAnimatorX2, scaleSmallAnimatorY2);
                            mCircleClickSmallSet2.start();

                            // A shrink set that ends or is cancelled reopens the guard, so the
                            // next call can start a new run.
                            mCircleClickSmallSet2.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    now_enter = false;
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    now_enter = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }
                    }, i * 502 + 651);

                    mCircleClickLargeSet2.playTogether(scaleLargeAnimatorX2, scaleLargeAnimatorY2);
                    mCircleClickLargeSet2.start();
                }
            }
        }
    }
    /**
     * 图片先缩小，换成新图片后再回弹
     * @param view      指定视图
     * @param resId     回弹时设定图片
     */
    public static void playCircleClickAnimation(final ImageView view, final int resId) {
        if (Build.VERSION.SDK_INT >= 11) {

            // These locals shadow the static fields, so this overload leaves the shared animators
            // untouched and each call gets its own sets.
            final AnimatorSet mCircleClickSmallSet = new AnimatorSet();
            final AnimatorSet mCircleClickLargeSet = new AnimatorSet();

            final ObjectAnimator scaleSmallAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX", 0.5f);
            final ObjectAnimator scaleSmallAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY", 0.5f);
            final ObjectAnimator scaleLargeAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX", 1f);
            final ObjectAnimator scaleLargeAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY", 1f);

            scaleSmallAnimatorX.setDuration(150);
            scaleSmallAnimatorY.setDuration(150);

            // At 150 ms, when the shrink to half size ends, the image is swapped while the view is
            // small, and the view then grows back to full size over 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.setImageResource(resId);

                    scaleLargeAnimatorX.setDuration(200);
                    scaleLargeAnimatorY.setDuration(200);
                    view.setVisibility(View.VISIBLE);
                    mCircleClickLargeSet.playTogether(scaleLargeAnimatorX, scaleLargeAnimatorY);
                    mCircleClickLargeSet.start();
                }
            }, 150);

            mCircleClickSmallSet.playTogether(scaleSmallAnimatorX, scaleSmallAnimatorY);
            mCircleClickSmallSet.start();
        }
    }

	
    public static void playCircleAlphaClickAnimation(final View view) {
    }

    /**
     * The Handler is created when the class initializes and binds to that thread's Looper. The
     * runnable reads alphaLessAnimator when it runs, so it plays the fade-out built by the latest
     * preview call.
     */
    public static Handler alpha_less_handler=new Handler();
    public static Runnable runnable_less=new Runnable() {
        @Override
        public void run() {
            if(alphaLessAnimator!=null)
                alphaLessAnimator.start();

        }
    };
    /**
     * The view currently owned by the preview fade. It is kept so that a later call or
     * cancelAlphaClickAnimationForPreview can stop its fade and hide it.
     */
    public static View now_view=null;
    public static synchronized void playCircleAlphaClickAnimationForPreview(View view){// 视图先渐显，稍后再渐隐
        if (Build.VERSION.SDK_INT >= 11) {
            // The first call only records the view. A repeat call on the same view, or a call on a
            // different view, removes the pending fade-out, cancels both animators and makes the
            // old view transparent before restarting.
            if(now_view==null)
                now_view=view;
            else if(now_view==view){
                alpha_less_handler.removeCallbacks(runnable_less);
                if(alphaMoreAnimator!=null)
                    alphaMoreAnimator.cancel();
                if(alphaLessAnimator!=null)
                    alphaLessAnimator.cancel();
                now_view.setAlpha(0.0f);
            }
            else{
                alpha_less_handler.removeCallbacks(runnable_less);
                if(alphaMoreAnimator!=null)
                    alphaMoreAnimator.cancel();
                if(alphaLessAnimator!=null)
                    alphaLessAnimator.cancel();
                now_view.setAlpha(0.0f);
                now_view=view;
            }
            // Showing the view at alpha 0 lets the fade-in start from fully transparent, even if
            // the view was hidden before.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0.0f);

            alphaMoreAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaLessAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);

            alphaMoreAnimator.setDuration(500);
            alphaLessAnimator.setDuration(1500);

            // Removing earlier posts keeps a single fade-out scheduled. The fade-in runs from 0 to
            // 500 ms, the view stays opaque until the fade-out starts at 1200 ms, and the 1500 ms
            // fade-out ends near 2700 ms.
            alpha_less_handler.removeCallbacks(runnable_less);
            alpha_less_handler.postDelayed(runnable_less,1200);
            alphaMoreAnimator.start();
        }
    }

    /**
     * Stops a running preview fade and leaves the last view transparent, and returns early if no
     * preview has played yet. now_view keeps its value, so the next preview call takes the
     * same-view or different-view branch.
     */
    public static synchronized void cancelAlphaClickAnimationForPreview() {
        if (Build.VERSION.SDK_INT >= 11) {
            if (now_view == null) {
                return ;
            }
            alpha_less_handler.removeCallbacks(runnable_less);
            if (alphaMoreAnimator != null) {
                alphaMoreAnimator.cancel();
            }
            if (alphaLessAnimator != null) {
                alphaLessAnimator.cancel();
            }
            now_view.setAlpha(0.0f);
        }
    }

    /**
     * Plays the same role as alpha_less_handler for the dimming effect. runnable_more starts
     * whichever restore animator is current when it runs.
     */
    public static Handler alpha_more_handler=new Handler();
    public static Runnable runnable_more=new Runnable() {
        @Override
        public void run() {
            if(alphaMoreAnimator2!=null)
                alphaMoreAnimator2.start();

        }
    };
    /**
     * The view currently being dimmed by playCircleAlphaClickAnimationForEdit_and_Enable.
     */
    public static View now_view_more=null;
    public static synchronized void playCircleAlphaClickAnimationForEdit_and_Enable(View view){// 视图先变暗到半透明，稍后再恢复
        if(Build.VERSION.SDK_INT >= 11){
            // This follows the same switching rules as the preview effect, but it returns the old
            // view to fully opaque instead of hiding it.
            if(now_view_more==null)
                now_view_more=view;
            else if(now_view_more==view){
                alpha_more_handler.removeCallbacks(runnable_more);
                if(alphaMoreAnimator2!=null)
                    alphaMoreAnimator2.cancel();
                if(alphaLessAnimator2!=null)
                    alphaLessAnimator2.cancel();
                now_view_more.setAlpha(1.0f);
            }
            else{
                alpha_more_handler.removeCallbacks(runnable_more);
                if(alphaMoreAnimator2!=null)
                    alphaMoreAnimator2.cancel();
                if(alphaLessAnimator2!=null)
                    alphaLessAnimator2.cancel();
                now_view_more.setAlpha(1.0f);
                now_view_more=view;
            }
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1.0f);

            alphaMoreAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
            alphaLessAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f);

            alphaMoreAnimator2.setDuration(200);
            alphaLessAnimator2.setDuration(200);

            // The view dims from 1 to 0.5 between 0 and 200 ms and holds at half until 400 ms. The
            // restore then brings it back to 1 by about 600 ms.
            alpha_more_handler.removeCallbacks(runnable_more);
            alpha_more_handler.postDelayed(runnable_more,400);
            alphaLessAnimator2.start();
        }
    }
}
