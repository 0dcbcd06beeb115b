/*
 * Plays a one-shot, three-stage animation anchored at the bottom-left corner, restarted whenever
 * the view's size changes. Stage one grows a bitmap square from that corner. Its end listener
 * starts stage two, a growing ring, whose end listener starts stage three, a wider ring. Each
 * handoff also sets the flag that lets onDraw paint the next stage. Animators write the ratio
 * fields and post invalidations, and onDraw turns each ratio into a size as a fraction of the view
 * width. free() recycles the bitmap and clears the reference.
 */
package com.torrilor.csdnblog2.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HolaCurrentView extends View {
	// Width of total view
	private int mTotalWidth, mTotalHeight;
	// paint of wave
	private Paint mWavePaint;
	// draw filter for anti-aliasing
	private DrawFilter mDrawFilter;

	private static final int WAVE_PAINT_COLOR_CHENG = 0x66ffffff;

	Paint paint;

	/**
	 * Side of the bitmap square as a fraction of the width; the other two ratios scale the outer
	 * radius of each ring.
	 */
	private float ratio_first = 0;// 从下到上的比例
	private float ratio_second = 0;// 从下到上的比例
	private float ratio_three = 0;// 从下到上的比例

	public int[] Colors = { 0xFFF16D21, 0xFFF12E6A, 0xFF9C27B0, 0xFF3D53CB,
			0xFFEAB001, 0xFF70AE0E, 0xFF0FAAE3, 0xFF00B09F };

	/**
	 * Set by the previous stage's end listener, so a ring is drawn only once its stage has begun.
	 */
	boolean begin_draw_second = false;
	boolean begin_draw_three = false;

	Context context;
	private Bitmap bit_first;

	public HolaCurrentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Init the painter
		mWavePaint = new Paint();
		// Antialias pattern for curve
		mWavePaint.setAntiAlias(true);
		// Solid pattern
		mWavePaint.setStyle(Paint.Style.FILL);
		// Set wave color
		mWavePaint.setColor(WAVE_PAINT_COLOR_CHENG);
		// A kind of intervention painter's border allows users to use two
		mDrawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		this.setFocusable(true);

		bit_first = Constant.readBitMap(context.getResources(),
				R.drawable.ia);
	}

	public void free() {
		if (bit_first != null && !bit_first.isRecycled()) {
			bit_first.recycle();
		}
		bit_first = null;
	}

	public void setColor(int x) {
		// x indexes Colors, so it must be 0..7 or an ArrayIndexOutOfBoundsException is thrown.
		mWavePaint.setColor(Colors[x]);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 rounds positive results to the nearest pixel.
		return (int) (dpValue * scale + 0.5f);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.i("0125", "draw");

		canvas.setDrawFilter(mDrawFilter);// 抗据齿

		// Two circles at the bottom-left corner wound in opposite directions under WINDING fill
		// cancel where they overlap. Only the annulus is filled, from 0.344W out to 0.815W x
		// ratio_three, which grows from about 0.35W to 0.815W.
		if (begin_draw_three) {
			Paint p = new Paint();

			p.setAntiAlias(true);// 设置画笔的锯齿效果
			p.setColor(0x55ffffff);
			Path path = new Path();
			path.addCircle(0, mTotalHeight, mTotalWidth * 0.8f * 0.43F,
					Path.Direction.CCW);// 逆时针
			path.addCircle(0, mTotalHeight, mTotalWidth * 0.815f
					* ratio_three, Path.Direction.CW);// 顺时针
			path.setFillType(Path.FillType.WINDING);
			canvas.drawPath(path, p);
		}

		// Same annulus technique: the inner radius is 0.132W, and the outer grows from about
		// 0.137W to 0.334W.
		if (begin_draw_second) {
			Paint p = new Paint();
			p.setAntiAlias(true);// 设置画笔的锯齿效果

			Path path2 = new Path();
			p.setColor(0xbb0faae3);
			path2.addCircle(0, mTotalHeight, mTotalWidth * 0.8f * 0.165F,
					Path.Direction.CCW);// 逆时针
			path2.addCircle(0, mTotalHeight, mTotalWidth * 0.815f
					* ratio_second, Path.Direction.CW);// 顺时针
			path2.setFillType(Path.FillType.WINDING);
			canvas.drawPath(path2, p);
		}

		// Drawn last so it sits above the rings. The whole bitmap is stretched into a square of
		// side ratio_first x width at the corner; with width 800 and the final ratio 0.125, that
		// square is 100 px.
		canvas.drawBitmap(bit_first, new Rect(0, 0, bit_first.getWidth(),
				bit_first.getHeight()), new Rect(0, (int) (mTotalHeight - ratio_first
				* mTotalWidth), (int) (ratio_first * mTotalWidth), mTotalHeight), null);

	}

	// Called when the dimensions of the screen which is in the layout are
	// changed
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTotalWidth = w;
		mTotalHeight = h;

		// A new chain starts on each size change, since onSizeChanged is its only starter.
		startAnimation1(100);

	}

	private void startAnimation1(long t) {
		// Grows from 0.01 to 0.125 over t ms. Each update stores the value and schedules a redraw.
		ValueAnimator animation1 = ValueAnimator.ofFloat(0.01F, 0.125F);
		animation1.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				ratio_first = value;

				HolaCurrentView.this.postInvalidate();
			}
		});
		animation1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				// Pins the exact end value before handing off to stage two.
				ratio_first = 0.125F;
				HolaCurrentView.this.postInvalidate();

				startAnimation2(150);
				begin_draw_second = true;

			}
		});
		animation1.setDuration(t);
		animation1.start();
	}

	private void startAnimation2(long t) {
		// Sets the start value first so the first frame after the flag is set has a matching outer
		// radius.
		ratio_second = 0.168F;

		ValueAnimator animation1 = ValueAnimator.ofFloat(0.168F, 0.41F);
		animation1.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				ratio_second = value;

				HolaCurrentView.this.postInvalidate();
			}
		});
		animation1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				ratio_second = 0.41F;
				HolaCurrentView.this.postInvalidate();

				startAnimation3(50);
				begin_draw_three = true;

			}
		});
		animation1.setDuration(t);
		animation1.start();
	}

	private void startAnimation3(long t) {
		// Starts at 0.43 so the outer radius begins just outside the fixed inner radius of 0.344W.
		ratio_three = 0.43F;

		ValueAnimator animation1 = ValueAnimator.ofFloat(0.43F, 1);
		animation1.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				ratio_three = value;

				HolaCurrentView.this.postInvalidate();
			}
		});
		animation1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				ratio_three = 1;
				HolaCurrentView.this.postInvalidate();

			}
		});
		animation1.setDuration(t);
		animation1.start();
	}
}
