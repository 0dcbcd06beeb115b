/*
 * Draws a translucent band along the bottom, right or left edge of the view, chosen by type, and
 * keeps redrawing because every onDraw ends with postInvalidate. Flags read from Constant pick one
 * of three looks: two scrolling sine waves, a flat band whose thickness pulses, or a fixed flat
 * band. In each look the alpha may also pulse. The wave look needs onSizeChanged to have run
 * first, because it allocates and fills the sine tables that resetPositonY and resetPositonX
 * rotate by the current offsets. Pulse timing lives in static fields, so all instances share it.
 */
package com.torrilor.csdnblog2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lanvolin.s6_edge_people.tool.Constant;

public class DynamicWave extends View {
	private int WAVE_PAINT_COLOR = 0x77f16d21;
	/**
	 * Amplitude in pixels of the sine tables, replaced by Constant.notifaction_width in the
	 * constructor and in re(). Waves are lifted 2x this value off the edge, and flat bands are 3x
	 * this value thick.
	 */
	private float STRETCH_FACTOR_A = 30;// 跟屏幕的宽度有关系，要小于宽度
	private static final int OFFSET_Y = 0;// y轴方向

	private int mXOneOffset;
	/**
	 * onSizeChanged and re() set this to half the width, so the second wave starts half a cycle
	 * out of phase with the first, because each table holds exactly one cycle.
	 */
	private int mXTwoOffset = (int) (this.mTotalWidth * 0.5f);
	private int mYOneOffset;
	private int mYTwoOffset = (int) (this.mTotalHeight * 0.5f);// 下面的第二个波
	// You can change this value to adjust the waves speed
	private int mXOffsetSpeedOne;
	/**
	 * Pixels each offset advances per frame, converted from 10 dip; at density 2, dipToPx gives 20
	 * px.
	 */
	private int mXOffsetSpeedTwo;
	private int mYOffsetSpeedOne;
	private int mYOffsetSpeedTwo;
	// Record the center value of total every width
	private float[] mYPositions;
	/**
	 * Copies of mYPositions rotated by mXOneOffset and mXTwoOffset, one entry per pixel column.
	 */
	private float[] mResetOneYPositions;
	private float[] mResetTwoYPositions;// 画第二个图形
	// Record the center value of total every height
	private float[] mXPositions;
	/**
	 * Copies of mXPositions rotated by the Y offsets, one entry per pixel row, used for the side
	 * edges.
	 */
	private float[] mResetOneXPositions;
	private float[] mResetTwoXPositions;// 画第二个图形
	// Width of total view
	private int mTotalWidth, mTotalHeight;
	// Calculate value， it's value is 2ПR /width.
	private float mCycleFactorW;
	// paint of wave
	private Paint mWavePaint;
	// draw filter for anti-aliasing
	private DrawFilter mDrawFilter;

	// default speed of wave's move
	private static final int TRANSLATE_X_SPEED_ONE = 10;
	private static final int TRANSLATE_X_SPEED_TWO = 10;

	/**
	 * Speeds need the display density, so they are computed here. The amplitude is taken from
	 * Constant before onSizeChanged builds the tables from it.
	 */
	public DynamicWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Init the animation Speed
		mXOffsetSpeedOne = dipToPx(context, TRANSLATE_X_SPEED_ONE);
		mXOffsetSpeedTwo = dipToPx(context, TRANSLATE_X_SPEED_TWO);
		mYOffsetSpeedOne = dipToPx(context, TRANSLATE_X_SPEED_ONE);
		mYOffsetSpeedTwo = dipToPx(context, TRANSLATE_X_SPEED_TWO);
		// Init the painter
		mWavePaint = new Paint();
		// Antialias pattern for curve
		mWavePaint.setAntiAlias(true);
		// Solid pattern
		mWavePaint.setStyle(Paint.Style.FILL);
		// Set wave color
		mWavePaint.setColor(WAVE_PAINT_COLOR);
		// A kind of intervention painter's border allows users to use two
		mDrawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		STRETCH_FACTOR_A = Constant.notifaction_width;
	}

	public void setColor(int x) {
		// Only the bits set in the mask survive. onDraw calls setAlpha in every branch, so the
		// alpha part of this colour is replaced on the next frame.
		WAVE_PAINT_COLOR = x & 0x66ffffff;
		mWavePaint.setColor(WAVE_PAINT_COLOR);
	}

	private Path path = new Path();
	private Path path_down_1 = new Path();
	private Path path_down_2 = new Path();
	private Path path_left_1 = new Path();
	private Path path_left_2 = new Path();
	private Path path_right_1 = new Path();
	private Path path_right_2 = new Path();
	private Path patch_normal = new Path();

	public int type = 0;// 默认是向下

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draw mode，gets rid of the crappy edges
		canvas.setDrawFilter(mDrawFilter);

		if (Constant.support_wave) {// 支持波纹
			if (Constant.support_alpha) {// 支持透明
				// The alpha pulse restarts at full opacity on the first frame or after a gap of
				// more than 300 ms, so a paused view does not jump by a large elapsed time.
				if (last_time == 0
						|| Math.abs(System.currentTimeMillis() - last_time) > 300) {
					last_time = System.currentTimeMillis();
					alpha = 255;
					alpha_spped = -0.2f;
				}
				// The value moves by speed times the elapsed ms, and is applied only if it stays
				// strictly between 0 and 255. Otherwise the direction flips and the step is taken
				// the other way. With alpha 2, speed -0.2 and 16 ms elapsed, 2 - 3.2 fails, so the
				// speed becomes +0.2 and alpha becomes 5.2. A full sweep from 255 to 0 takes about
				// 1275 ms.
				if (alpha + alpha_spped * (System.currentTimeMillis() - last_time) < 255
						&& alpha + alpha_spped
								* (System.currentTimeMillis() - last_time) > 0) {
					alpha += alpha_spped
							* (System.currentTimeMillis() - last_time);
				} else {
					alpha_spped = -alpha_spped;
					alpha += alpha_spped
							* (System.currentTimeMillis() - last_time);
				}
				last_time = System.currentTimeMillis();
				mWavePaint.setAlpha((int) alpha);
			} else {
				// Integer arithmetic gives 510 / 5 = 102.
				mWavePaint.setAlpha(255 * 2 / 5);
			}

			switch (type) {

			// Bottom edge: each column i is placed at mTotalHeight - sample - 2A. Samples lie in
			// [-A, A], so the crest stays between A and 3A above the bottom, and the path closes
			// along the bottom edge.
			case 0:
				// PATH向下的时候，绘制的PATH不要超出边界范围！ Draw first wave
				resetPositonY();
				path_down_1.reset();
				path_down_1.moveTo(0, mTotalHeight);
				path_down_2.reset();
				path_down_2.moveTo(0, mTotalHeight);
				for (int i = 0; i < mTotalWidth; i++) {
					path_down_1.lineTo(i, mTotalHeight - mResetOneYPositions[i]
							- STRETCH_FACTOR_A * 2);
					path_down_2.lineTo(i, mTotalHeight - mResetTwoYPositions[i]
							- STRETCH_FACTOR_A * 2);
				}
				path_down_1.lineTo(mTotalWidth, mTotalHeight);
				path_down_1.lineTo(0, mTotalHeight);
				path_down_1.close();
				path_down_2.lineTo(mTotalWidth, mTotalHeight);
				path_down_2.lineTo(0, mTotalHeight);
				path_down_2.close();
				canvas.drawPath(path_down_1, mWavePaint);
				canvas.drawPath(path_down_2, mWavePaint);
				// Calculate the new offset, and redraw the waves
				mXOneOffset += mXOffsetSpeedOne;
				mXTwoOffset += mXOffsetSpeedTwo;
				// Wrapping keeps offsets within 0..width, the range resetPositonY accepts. The
				// second offset may equal the width, which just makes its first copy empty.
				if (mXOneOffset >= mTotalWidth) {
					mXOneOffset = 0;
				}
				if (mXTwoOffset > mTotalWidth) {
					mXTwoOffset = 0;
				}
				break;
			// Right edge: the same shape turned sideways, with x = mTotalWidth - sample - 2A for
			// each row, closed along the right edge.
			case 1:
				// Draw the waves along the right edge
				resetPositonX();
				path_right_1.reset();
				path_right_1.moveTo(mTotalWidth, 0);
				path_right_2.reset();
				path_right_2.moveTo(mTotalWidth, 0);
				for (int i = 0; i < mTotalHeight; i++) {
					path_right_1.lineTo(mTotalWidth - mResetOneXPositions[i]
							- STRETCH_FACTOR_A * 2, i);
					path_right_2.lineTo(mTotalWidth - mResetTwoXPositions[i]
							- STRETCH_FACTOR_A * 2, i);
				}
				path_right_1.lineTo(mTotalWidth, mTotalHeight);
				path_right_1.lineTo(mTotalWidth, 0);
				path_right_1.close();
				path_right_2.lineTo(mTotalWidth, mTotalHeight);
				path_right_2.lineTo(mTotalWidth, 0);
				path_right_2.close();
				canvas.drawPath(path_right_1, mWavePaint);
				canvas.drawPath(path_right_2, mWavePaint);
				// Calculate the new offset, and redraw the waves
				mYOneOffset += mYOffsetSpeedOne;
				mYTwoOffset += mYOffsetSpeedTwo;
				if (mYOneOffset >= mTotalHeight) {
					mYOneOffset = 0;
				}
				if (mYTwoOffset > mTotalHeight) {
					mYTwoOffset = 0;
				}
				break;
			// Left edge: x = sample + 2A for each row, closed along the left edge.
			case 2:
				// Draw the waves along the left edge
				resetPositonX();
				path_left_1.reset();
				path_left_1.moveTo(0, 0);
				path_left_2.reset();
				path_left_2.moveTo(0, 0);
				for (int i = 0; i < mTotalHeight; i++) {
					path_left_1.lineTo(mResetOneXPositions[i] + STRETCH_FACTOR_A
							* 2, i);
					path_left_2.lineTo(mResetTwoXPositions[i] + STRETCH_FACTOR_A
							* 2, i);
				}
				path_left_1.lineTo(0, mTotalHeight);
				path_left_1.lineTo(0, 0);
				path_left_1.close();
				path_left_2.lineTo(0, mTotalHeight);
				path_left_2.lineTo(0, 0);
				path_left_2.close();
				canvas.drawPath(path_left_1, mWavePaint);
				canvas.drawPath(path_left_2, mWavePaint);
				// Calculate the new offset, and redraw the waves
				mYOneOffset += mYOffsetSpeedOne;
				mYTwoOffset += mYOffsetSpeedTwo;
				if (mYOneOffset >= mTotalHeight) {
					mYOneOffset = 0;
				}
				if (mYTwoOffset > mTotalHeight) {
					mYTwoOffset = 0;
				}
				break;
			}

		} else if (Constant.support_in_out) {// 不支持波纹，但支持缩放

			// Same restart rule as the alpha pulse, but in_out runs between 1 and 100 at 0.15 per
			// ms, so one sweep takes about 660 ms.
			if (last_time_for_in_out == 0
					|| Math.abs(System.currentTimeMillis()
							- last_time_for_in_out) > 300) {
				last_time_for_in_out = System.currentTimeMillis();
				in_out = 100;
				in_out_spped = -0.15f;
			}
			if (in_out + in_out_spped
					* (System.currentTimeMillis() - last_time_for_in_out) < 100
					&& in_out
							+ in_out_spped
							* (System.currentTimeMillis() - last_time_for_in_out) > 1) {
				in_out += in_out_spped
						* (System.currentTimeMillis() - last_time_for_in_out);
			} else {
				in_out_spped = -in_out_spped;
				in_out += in_out_spped
						* (System.currentTimeMillis() - last_time_for_in_out);
			}

			if (Constant.support_alpha) {
				// Opacity follows the size pulse; in_out 50 gives 127.5, cast to 127.
				alpha = in_out * 1.0f / 100 * 255;
				mWavePaint.setAlpha((int) alpha);
			} else {
				mWavePaint.setAlpha(136);
			}

			last_time_for_in_out = System.currentTimeMillis();

			// Scaled amplitude. With A = 30 and in_out 50 it is 15, so the band below is 45 px
			// thick.
			float STRETCH_FACTOR_A_tmp = STRETCH_FACTOR_A * (in_out * 1.0f
					/ 100);

			// PATH不太好画，就是用RECT来进行缩放
			switch (type) {

			// A plain rectangle along the bottom, 3 x the scaled amplitude high.
			case 0:
				patch_normal.reset();
				patch_normal.moveTo(0, mTotalHeight);
				patch_normal.lineTo(0, mTotalHeight - STRETCH_FACTOR_A_tmp * 3);
				patch_normal.lineTo(mTotalWidth, mTotalHeight
						- STRETCH_FACTOR_A_tmp * 3);
				patch_normal.lineTo(mTotalWidth, mTotalHeight);
				patch_normal.lineTo(0, mTotalHeight);
				patch_normal.close();
				canvas.drawPath(patch_normal, mWavePaint);

				break;
			// Same rectangle placed against the right edge.
			case 1:
				patch_normal.reset();
				patch_normal.moveTo(mTotalWidth, 0);
				patch_normal.lineTo(mTotalWidth, mTotalHeight);
				patch_normal.lineTo(mTotalWidth - STRETCH_FACTOR_A_tmp * 3,
						mTotalHeight);
				patch_normal.lineTo(mTotalWidth - STRETCH_FACTOR_A_tmp * 3, 0);
				patch_normal.lineTo(mTotalWidth, 0);
				patch_normal.close();
				canvas.drawPath(patch_normal, mWavePaint);
				break;
			// Same rectangle placed against the left edge.
			case 2:
				patch_normal.reset();
				patch_normal.moveTo(0, 0);
				patch_normal.lineTo(0, mTotalHeight);
				patch_normal.lineTo(STRETCH_FACTOR_A_tmp * 3, mTotalHeight);
				patch_normal.lineTo(STRETCH_FACTOR_A_tmp * 3, 0);
				patch_normal.lineTo(0, 0);
				patch_normal.close();
				canvas.drawPath(patch_normal, mWavePaint);
				break;
			}

		} else {
			// Same alpha pulse as the wave look, sharing the same static timing fields.
			if (Constant.support_alpha) {
				if (last_time == 0
						|| Math.abs(System.currentTimeMillis() - last_time) > 300) {
					last_time = System.currentTimeMillis();
					alpha = 255;
					alpha_spped = -0.2f;
				}
				if (alpha + alpha_spped * (System.currentTimeMillis() - last_time) < 255
						&& alpha + alpha_spped
								* (System.currentTimeMillis() - last_time) > 0) {
					alpha += alpha_spped
							* (System.currentTimeMillis() - last_time);
				} else {
					alpha_spped = -alpha_spped;
					alpha += alpha_spped
							* (System.currentTimeMillis() - last_time);
				}
				last_time = System.currentTimeMillis();
				mWavePaint.setAlpha((int) alpha);
			} else {
				mWavePaint.setAlpha(136);
			}

			// PATH不太好画，就是用RECT来进行缩放
			switch (type) {

			// Fixed bands of 3A, for example 90 px when A is 30.
			case 0:
				patch_normal.reset();
				patch_normal.moveTo(0, mTotalHeight);
				patch_normal.lineTo(0, mTotalHeight - STRETCH_FACTOR_A * 3);
				patch_normal.lineTo(mTotalWidth, mTotalHeight
						- STRETCH_FACTOR_A * 3);
				patch_normal.lineTo(mTotalWidth, mTotalHeight);
				patch_normal.lineTo(0, mTotalHeight);
				patch_normal.close();
				canvas.drawPath(patch_normal, mWavePaint);

				break;
			case 1:
				patch_normal.reset();
				patch_normal.moveTo(mTotalWidth, 0);
				patch_normal.lineTo(mTotalWidth, mTotalHeight);
				patch_normal.lineTo(mTotalWidth - STRETCH_FACTOR_A * 3,
						mTotalHeight);
				patch_normal.lineTo(mTotalWidth - STRETCH_FACTOR_A * 3, 0);
				patch_normal.lineTo(mTotalWidth, 0);
				patch_normal.close();
				canvas.drawPath(patch_normal, mWavePaint);
				break;
			case 2:
				patch_normal.reset();
				patch_normal.moveTo(0, 0);
				patch_normal.lineTo(0, mTotalHeight);
				patch_normal.lineTo(STRETCH_FACTOR_A * 3, mTotalHeight);
				patch_normal.lineTo(STRETCH_FACTOR_A * 3, 0);
				patch_normal.lineTo(0, 0);
				patch_normal.close();
				canvas.drawPath(patch_normal, mWavePaint);
				break;
			}

		}

		// Call next draw
		postInvalidate();

	}

	// 获取下一个位置，就是改变PATH的位置 Set the Y value of sin curve
	private void resetPositonY() {
		// Left-rotates the table by the offset: entry k becomes mYPositions[(k + offset) mod
		// width]. With width 4, offset 1 and [a,b,c,d], the result is [b,c,d,a]. The offset must
		// lie in 0..length or arraycopy throws.
		int yOneInterval = mYPositions.length - mXOneOffset;
		System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0,
				yOneInterval);
		System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval,
				mXOneOffset);
		int yTwoInterval = mYPositions.length - mXTwoOffset;
		System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0,
				yTwoInterval);
		System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval,
				mXTwoOffset);
	}

	/**
	 * Same rotation for the row table, driven by the Y offsets, used by the left and right edge
	 * waves.
	 */
	private void resetPositonX() {

		int xOneInterval = mXPositions.length - mYOneOffset;
		System.arraycopy(mXPositions, mYOneOffset, mResetOneXPositions, 0,
				xOneInterval);
		System.arraycopy(mXPositions, 0, mResetOneXPositions, xOneInterval,
				mYOneOffset);

		int xTwoInterval = mXPositions.length - mYTwoOffset;
		System.arraycopy(mXPositions, mYTwoOffset, mResetTwoXPositions, 0,
				xTwoInterval);
		System.arraycopy(mXPositions, 0, mResetTwoXPositions, xTwoInterval,
				mYTwoOffset);
	}

	// Called when the dimensions of the screen which is in the layout are
	// changed
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Every table is sized from these values, so a size change reallocates all of them and
		// resets both phases.
		mTotalWidth = w;
		mTotalHeight = h;

		mYOneOffset = 0;
		mXOneOffset = 0;
		mYTwoOffset = (int) (mTotalHeight * 0.5f);
		mXTwoOffset = (int) (mTotalWidth * 0.5f);

		// Init the array of total pixel of the screen's width
		mYPositions = new float[mTotalWidth];
		mResetOneYPositions = new float[mTotalWidth];
		mResetTwoYPositions = new float[mTotalWidth];

		mXPositions = new float[mTotalHeight];
		mResetOneXPositions = new float[mTotalHeight];
		mResetTwoXPositions = new float[mTotalHeight];

		// Calculate value, must be set 2∏/the width of wave here
		mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);

		// Inited
		for (int i = 0; i < mTotalWidth; i++) {
			// One full sine cycle across the width. With W = 360 and i = 90 the sample is A, and
			// with i = 270 it is -A.
			mYPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math
					.sin(mCycleFactorW * i));
		}
		// Recomputed per height so the row table also spans exactly one cycle.
		mCycleFactorW = (float) (2 * Math.PI / mTotalHeight);
		for (int i = 0; i < mTotalHeight; i++) {
			mXPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math
					.sin(mCycleFactorW * i));
		}
	}

	/**
	 * Rebuilds both tables in place with the current Constant.notifaction_width and resets the
	 * phases. The arrays are reused, so onSizeChanged must already have run.
	 */
	public void re() {
		mYOneOffset = 0;
		mXOneOffset = 0;

		mYTwoOffset = (int) (mTotalHeight * 0.5f);
		mXTwoOffset = (int) (mTotalWidth * 0.5f);

		STRETCH_FACTOR_A = Constant.notifaction_width;

		mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);

		// Inited
		for (int i = 0; i < mTotalWidth; i++) {
			mYPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math
					.sin(mCycleFactorW * i));
		}
		mCycleFactorW = (float) (2 * Math.PI / mTotalHeight);
		for (int i = 0; i < mTotalHeight; i++) {
			mXPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math
					.sin(mCycleFactorW * i));
		}
	}

	/**
	 * Get the width of the screen in px
	 */
	public static int getScreenWidthPixels(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int dipToPx(Context context, int dip) {
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dip at
		// density 1.75 gives 17.5 + 0.5 = 18.
		return (int) (dip * getScreenDensity(context) + 0.5f);
	}

	public static float getScreenDensity(Context context) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			return dm.density;
		} catch (Exception e) {
			return DisplayMetrics.DENSITY_DEFAULT;
		}
	}

	/**
	 * Static timing state shared by every instance. A last_time of 0 means no pulse has started
	 * yet.
	 */
	public static long last_time = 0;
	public static float alpha = 0xff;
	public static float alpha_spped = -0.2f;

	public static long last_time_for_in_out = 0;
	public static float in_out = 100;
	public static float in_out_spped = -0.15f;

}
