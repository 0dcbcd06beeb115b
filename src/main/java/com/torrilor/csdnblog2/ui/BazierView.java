/*
 * Draws a filled shape anchored to one screen edge and a circle that moves away from it, and
 * replays the animation on each size change. onSizeChanged builds the outline from twelve control
 * points in BezierUtil.al_int. A chain of ValueAnimators then runs in order: the outline's x
 * extent grows out from the edge, the circle travels away while a bridging shape (nian) is rebuilt
 * between circle and outline, the bridge's height shrinks, and finally the circle stops being
 * drawn. The stages write shared state (the BezierUtil arrays, path, nian and the ratio fields)
 * and call postInvalidate, and onDraw paints from that state. The geometry methods and stages
 * branch on Constant.right, anchoring to the right edge (x = mTotalWidth) or the left edge (x =
 * 0).
 */
package com.torrilor.csdnblog2.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

/**
 * ValueAnimator and the animator listener classes used below need API level 11.
 */
@TargetApi(11)
public class BazierView extends View {
	/**
	 * When false, onDraw skips the circle even after begin_circle is set; startAnimation4 clears
	 * it at the end of the chain, and only the constructor sets it to true.
	 */
	public boolean draw_circle;
	/**
	 * When true, onDraw paints its parts blue, red and green, and startAnimation2 gives stage
	 * three 5000 ms instead of 100 ms. Each color is set on the single shared mWavePaint, so the
	 * last one stays on the paint after the frame.
	 */
	public boolean debug;

	/**
	 * The application object is cast to EasyController to get preferences and editor, so it must
	 * be that type or the cast throws ClassCastException. The paint starts with the same value as
	 * Colors[0], and the draw filter turns on anti-aliasing and bitmap filtering for every draw.
	 */
	public BazierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		draw_circle = true;
		this.context = context;
		debug = false;
		preferences = ((EasyController) context.getApplicationContext()).preferences;
		editor = ((EasyController) context.getApplicationContext()).editor;
		begin_circle = false;
		path = null;
		nian = null;
		mWavePaint = new Paint();
		mWavePaint.setAntiAlias(true);
		mWavePaint.setStyle(Paint.Style.FILL);
		mWavePaint.setColor(WAVE_PAINT_COLOR_CHENG);
		mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		setFocusable(true);
	}

	/**
	 * Eight ARGB colors indexed by setColor; an index outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException there.
	 */
	public int Colors[] = { 0xFFF16D21, 0xFFEAB001, 0xFF70AE0E, 0xFF0FAAE3,
			0xFF00B09F, 0xFFF12E6A, 0xFF9C27B0, 0xFF3D53CB };
	/**
	 * Vertical scale of the bridge set by startAnimation3, running from 1.0 down to 0.01; onDraw
	 * treats 0.01 at the circle's resting position as the signal to stop drawing the bridge.
	 */
	private float y_nian_ratio;
	private int mTotalWidth;
	/**
	 * Row count requested from getBezierData; the outline uses rows 0 to Length-2 (60 points), and
	 * the step passed is 1/60.
	 */
	private static final int Length = 61;
	private static final int WAVE_PAINT_COLOR_CHENG = 0xFFF16D21;
	/**
	 * Fraction of mTotalWidth passed as Width to the outline builders; onSizeChanged uses its
	 * current value (1.0 on first layout), and startAnimation1 overwrites it every frame.
	 */
	private float ratio = 1.0f;
	/**
	 * step of y
	 */
	private float stepY;

	/**
	 * Holds the points returned by getBezierData; the array allocated here is replaced by the
	 * returned one on each outline rebuild.
	 */
	int position_int[][] = new int[Length][2];
	/**
	 * Circle center as a fraction of mTotalWidth. It is set to 0.6 when stage one ends, then
	 * animated to 0.16 (right) or 0.84 (left), the two values onDraw compares against with a
	 * 0.0001 tolerance.
	 */
	private float x_circle_ratio;
	private float circle_x = 0f;
	/**
	 * Gates all bridge and circle drawing; onSizeChanged clears it before restarting the chain and
	 * stage one's end listener sets it.
	 */
	private boolean begin_circle = false;
	private Paint mWavePaint;
	private DrawFilter mDrawFilter;

	private Context context;
	/**
	 * Both come from the application object; setColor writes through editor with commit, which is
	 * synchronous.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * Maps a palette slot to a stored color index under the key "color_list_" + which, defaulting
	 * to which itself. When the stored value equals which, including the first call when no entry
	 * exists, that value is written back so the key then exists. Example: which = 3 with no entry
	 * stores 3 and paints 0xFF0FAAE3; if 5 is stored under "color_list_3", Colors[5] is used and
	 * nothing is written.
	 */
	public void setColor(int which) {
		int color = which;
		int color_index_of_list_item = preferences.getInt("color_list_"
				+ color, color);
		if (color_index_of_list_item == color) {
			editor.putInt("color_list_" + color, color);
			editor.commit();
		}
		mWavePaint.setColor(Colors[color_index_of_list_item]);
	}

	/**
	 * Builds the outline's control points and the closed path: x positions are multiples of stepX
	 * measured from the anchoring edge and y positions are multiples of stepY. Example, left edge,
	 * screenWidth 1080, Width 700: stepX = 100, stepY ≈ 274.3, so the points run (0,274),
	 * (100,740), (200,822), bulge out to x 550 to 580 between y 685 and 1206, then return through
	 * (220,1097) and (100,1179) to (0,1645).
	 */
	public void setBazierSource(int Width) {
		if (Constant.right) {
			// On the right edge stepX is a seventh of the gap between the edge and Width, so Width
			// is the x the shape reaches toward; Width equal to mTotalWidth gives stepX = 0 and
			// every x lies on the edge.
			float stepX = (mTotalWidth - Width) / 7.0f;
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
			stepY = (float) Height / 7;
			BezierUtil.al_int[0][0] = mTotalWidth;
			BezierUtil.al_int[0][1] = (int) (stepY * 1);
			BezierUtil.al_int[1][0] = (int) (mTotalWidth - 1.0f * stepX);
			BezierUtil.al_int[1][1] = (int) (stepY * 2.7f);
			BezierUtil.al_int[2][0] = (int) (mTotalWidth - 2.0f * stepX);
			BezierUtil.al_int[2][1] = (int) (stepY * 3.0f);

			BezierUtil.al_int[3][0] = (int) (mTotalWidth - 5.5f * stepX);
			BezierUtil.al_int[3][1] = (int) (stepY * 2.5f);
			BezierUtil.al_int[4][0] = (int) (mTotalWidth - 5.7f * stepX);
			BezierUtil.al_int[4][1] = (int) (stepY * 2.6f);
			BezierUtil.al_int[5][0] = (int) (mTotalWidth - 5.8f * stepX);
			BezierUtil.al_int[5][1] = (int) (stepY * 3.2f);
			BezierUtil.al_int[6][0] = (int) (mTotalWidth - 5.7f * stepX);
			BezierUtil.al_int[6][1] = (int) (stepY * 3.7f);
			BezierUtil.al_int[7][0] = (int) (mTotalWidth - 5.5f * stepX);
			BezierUtil.al_int[7][1] = (int) (stepY * 4.3f);
			BezierUtil.al_int[8][0] = (int) (mTotalWidth - 5.2f * stepX);
			BezierUtil.al_int[8][1] = (int) (stepY * 4.4f);

			BezierUtil.al_int[9][0] = (int) (mTotalWidth - 2.2 * stepX);
			BezierUtil.al_int[9][1] = (int) (stepY * 4.0f);
			BezierUtil.al_int[10][0] = (int) (mTotalWidth - 1.0f * stepX);
			BezierUtil.al_int[10][1] = (int) (stepY * 4.3f);
			BezierUtil.al_int[11][0] = mTotalWidth;
			BezierUtil.al_int[11][1] = (int) (stepY * 6);
			// The returned array replaces position_int, and its first Length-1 rows become the
			// polyline, so it must hold at least that many rows.
			position_int = BezierUtil.getBezierData(Length, 1 / (float) (Length - 1),
					BezierUtil.al_int.length, 2, BezierUtil.al_int);
			// The path starts and ends on the first control point, runs through the computed
			// points and then through the last control point, so the filled region closes against
			// the anchoring edge.
			path = new Path();
			path.moveTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			for (int i = 0; i < Length - 1; i++) {
				path.lineTo(position_int[i][0], position_int[i][1]);
			}
			path.lineTo(BezierUtil.al_int[BezierUtil.al_int.length - 1][0],
					BezierUtil.al_int[BezierUtil.al_int.length - 1][1]);
			path.lineTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			path.close();// 封闭
		} else {
			// On the left edge x offsets grow from 0 directly, so Width = 0 puts every point on x
			// = 0.
			float stepX = (Width) / 7.0f;
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
			stepY = (float) Height / 7;
			BezierUtil.al_int[0][0] = 0;
			BezierUtil.al_int[0][1] = (int) (stepY * 1);
			BezierUtil.al_int[1][0] = (int) (1.0f * stepX);
			BezierUtil.al_int[1][1] = (int) (stepY * 2.7f);
			BezierUtil.al_int[2][0] = (int) (2.0f * stepX);
			BezierUtil.al_int[2][1] = (int) (stepY * 3.0f);

			BezierUtil.al_int[3][0] = (int) (5.5f * stepX);
			BezierUtil.al_int[3][1] = (int) (stepY * 2.5f);
			BezierUtil.al_int[4][0] = (int) (5.7f * stepX);
			BezierUtil.al_int[4][1] = (int) (stepY * 2.6f);
			BezierUtil.al_int[5][0] = (int) (5.8f * stepX);
			BezierUtil.al_int[5][1] = (int) (stepY * 3.2f);
			BezierUtil.al_int[6][0] = (int) (5.7f * stepX);
			BezierUtil.al_int[6][1] = (int) (stepY * 3.7f);
			BezierUtil.al_int[7][0] = (int) (5.5f * stepX);
			BezierUtil.al_int[7][1] = (int) (stepY * 4.3f);
			BezierUtil.al_int[8][0] = (int) (5.2f * stepX);
			BezierUtil.al_int[8][1] = (int) (stepY * 4.4f);

			BezierUtil.al_int[9][0] = (int) (2.2 * stepX);
			BezierUtil.al_int[9][1] = (int) (stepY * 4.0f);
			BezierUtil.al_int[10][0] = (int) (1.0f * stepX);
			BezierUtil.al_int[10][1] = (int) (stepY * 4.3f);
			BezierUtil.al_int[11][0] = 0;
			BezierUtil.al_int[11][1] = (int) (stepY * 6);
			position_int = BezierUtil.getBezierData(Length, 1 / (float) (Length - 1),
					BezierUtil.al_int.length, 2, BezierUtil.al_int);
			path = new Path();
			path.moveTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			for (int i = 0; i < Length - 1; i++) {
				path.lineTo(position_int[i][0], position_int[i][1]);
			}
			path.lineTo(BezierUtil.al_int[BezierUtil.al_int.length - 1][0],
					BezierUtil.al_int[BezierUtil.al_int.length - 1][1]);
			path.lineTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			path.close();// 封闭

		}
	}
	

	/**
	 * Rewrites only the x column of the control points and rebuilds the path, keeping the y values
	 * from the last setBazierSource, so setBazierSource must run first; onSizeChanged does this
	 * before starting the animation. Right-edge example, mTotalWidth 1080: Width 1080 gives stepX
	 * = 0 and a flat shape on the edge, while Width 108 gives stepX ≈ 138.9 and a bulge reaching
	 * about x = 1080 − 5.8 × 138.9 ≈ 274.
	 */
	public void setBazierSourceX(int Width) {
		if (Constant.right) {
			float stepX = (mTotalWidth - Width) / 7.0f;
			BezierUtil.al_int[0][0] = mTotalWidth;
			BezierUtil.al_int[1][0] = (int) (mTotalWidth - 1.0f * stepX);
			BezierUtil.al_int[2][0] = (int) (mTotalWidth - 2.0f * stepX);

			BezierUtil.al_int[3][0] = (int) (mTotalWidth - 5.5f * stepX);
			BezierUtil.al_int[4][0] = (int) (mTotalWidth - 5.7f * stepX);
			BezierUtil.al_int[5][0] = (int) (mTotalWidth - 5.8f * stepX);
			BezierUtil.al_int[6][0] = (int) (mTotalWidth - 5.7f * stepX);
			BezierUtil.al_int[7][0] = (int) (mTotalWidth - 5.5f * stepX);
			BezierUtil.al_int[8][0] = (int) (mTotalWidth - 5.2f * stepX);

			BezierUtil.al_int[9][0] = (int) (mTotalWidth - 2.2 * stepX);

			BezierUtil.al_int[10][0] = (int) (mTotalWidth - 1.0f * stepX);

			BezierUtil.al_int[11][0] = mTotalWidth;

			position_int = BezierUtil.getBezierData(Length, 1 / (float) (Length - 1),
					BezierUtil.al_int.length, 2, BezierUtil.al_int);
			path = new Path();
			path.moveTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			for (int i = 0; i < Length - 1; i++) {
				path.lineTo(position_int[i][0], position_int[i][1]);
			}
			path.lineTo(BezierUtil.al_int[BezierUtil.al_int.length - 1][0],
					BezierUtil.al_int[BezierUtil.al_int.length - 1][1]);
			path.lineTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			path.close();// 封闭
		} else {
			float stepX = Width / 7.0f;
			BezierUtil.al_int[0][0] = 0;
			BezierUtil.al_int[1][0] = (int) (1.0f * stepX);
			BezierUtil.al_int[2][0] = (int) (2.0f * stepX);

			BezierUtil.al_int[3][0] = (int) (5.5f * stepX);
			BezierUtil.al_int[4][0] = (int) (5.7f * stepX);
			BezierUtil.al_int[5][0] = (int) (5.8f * stepX);
			BezierUtil.al_int[6][0] = (int) (5.7f * stepX);
			BezierUtil.al_int[7][0] = (int) (5.5f * stepX);
			BezierUtil.al_int[8][0] = (int) (5.2f * stepX);

			BezierUtil.al_int[9][0] = (int) (2.2 * stepX);
			BezierUtil.al_int[10][0] = (int) (1.0f * stepX);
			BezierUtil.al_int[11][0] = 0;

			position_int = BezierUtil.getBezierData(Length, 1 / (float) (Length - 1),
					BezierUtil.al_int.length, 2, BezierUtil.al_int);
			path = new Path();
			path.moveTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			for (int i = 0; i < Length - 1; i++) {
				path.lineTo(position_int[i][0], position_int[i][1]);
			}
			path.lineTo(BezierUtil.al_int[BezierUtil.al_int.length - 1][0],
					BezierUtil.al_int[BezierUtil.al_int.length - 1][1]);
			path.lineTo(BezierUtil.al_int[0][0], BezierUtil.al_int[0][1]);
			path.close();// 封闭
		}
	}
	
	/**
	 * Returns sqrt(r² − w²) when r > w and −1 otherwise; callers test for exactly −1. Example: r =
	 * 81, w = 52.8 gives about 61.4.
	 */
	public double getH(double r,double w) {
		int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
		if(r>w)
			return Math.sqrt(r*r-w*w); 
		else
			return -1;
	}
	
	/**
	 * Returns |r² / L|; the absolute value keeps l positive when L is negative, as in set_nian_y's
	 * left branch, and L = 0 yields infinity under double division. Example: r = 81, L = 124.2
	 * gives about 52.8.
	 */
	public double getl(double r,double L) {
		return Math.abs((r*r/L)); 
	}
	
	/**
	 * Equals π/4 + acos(cos)/2, so cos = 1 gives π/4 and cos = 0 gives π/2; cos outside [−1, 1]
	 * makes acos return NaN.
	 */
	public double getAngle1(double cos) {
		return (Math.PI / 2 - Math.acos(cos)) / 2 + Math.acos(cos);
	}
	
	private float banjing_ration = 1.0f;
	private Path path = null;
	private Path nian = null;
	

	/**
	 * Multiplies dp by the display density and adds 0.5, so truncating the result to int rounds to
	 * nearest; 10 dp at density 3 gives 30.5.
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale + 0.5f;
	}

	/**
	 * Builds the bridge between the circle at circle_x and a fixed anchor x (0.39 × screenWidth on
	 * the right layout, 0.61 × screenWidth on the left) as two quadratic curves whose control
	 * points sit on the circle's center line. half_width equals the circle's full radius before
	 * truncation (81 for 1080). L is half the gap, l = r²/L, and H = sqrt(r² − l²) sets how far
	 * the curve ends sit from the center line. The control points are written to up_int and
	 * down_int before the H test, so those arrays change even when nian ends up null.
	 */
	public void set_nian(float circle_x) {
		// 先确定l
		int half_width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * .15f / 2);
		if (Constant.right) {
			if (circle_x < com.smart.my3dlauncher6.util.Constant.screenWidth * 0.39f) {
				int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
				float l = (float) getl(half_width,
						((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.39f - circle_x) / 2));
				float H = (float) getH(half_width, l);
				Log.i("0131", "l " + l + " h " + H);
				BezierUtil.up_int[0][0] = (int) (circle_x + l);
				BezierUtil.up_int[0][1] = (int) (-H + Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.up_int[1][0] = (int) ((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.39f - circle_x)
						/ 2f + circle_x);
				BezierUtil.up_int[1][1] = (int) (+Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.up_int[2][0] = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.39f - l);
				BezierUtil.up_int[2][1] = (int) (-H * 0.8 + Height / 2f - mTotalWidth * 0.03f);

				BezierUtil.down_int[0][0] = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.39f - l);
				BezierUtil.down_int[0][1] = (int) (H * 0.8 + Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.down_int[1][0] = (int) ((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.39f - circle_x)
						/ 2f + circle_x);
				BezierUtil.down_int[1][1] = (int) (+Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.down_int[2][0] = (int) (circle_x + l);
				BezierUtil.down_int[2][1] = (int) (+H + Height / 2f - mTotalWidth * 0.03f);
				if (H == -1) {
					nian = null;
					return;
				}
				// The circle-side end (circle_x + l) must stay left of the anchor-side end (anchor
				// − l), otherwise the curves would cross and no bridge is drawn.
				if (BezierUtil.up_int[0][0] < BezierUtil.up_int[2][0]) {
					nian = new Path();
					nian.reset();
					nian.moveTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.quadTo(BezierUtil.up_int[1][0], BezierUtil.up_int[1][1],
							BezierUtil.up_int[2][0], BezierUtil.up_int[2][1]);
					nian.lineTo(BezierUtil.down_int[0][0],
							BezierUtil.down_int[0][1]);
					nian.quadTo(BezierUtil.down_int[1][0],
							BezierUtil.down_int[1][1], BezierUtil.down_int[2][0],
							BezierUtil.down_int[2][1]);
					nian.lineTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.close();
				} else {
					nian = null;

				}

			} else {
				nian = null;
			}
		} else {
			// Mirror of the right case: the circle must be right of 0.61 × screenWidth, the gap is
			// measured the other way, and the anchor-side ends use 0.9 × H so that end is slightly
			// narrower.
			if (circle_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f) {
				int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
				float l = (float) getl(half_width,
						((circle_x - com.smart.my3dlauncher6.util.Constant.screenWidth * .61f) / 2));
				float H = (float) getH(half_width, l);
				Log.i("0131", "l " + l + " h " + H);
				BezierUtil.up_int[0][0] = (int) (circle_x - l);
				BezierUtil.up_int[0][1] = (int) (-H + Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.up_int[1][0] = (int) ((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f - circle_x)
						/ 2f + circle_x);
				BezierUtil.up_int[1][1] = (int) (+Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.up_int[2][0] = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f + l);
				BezierUtil.up_int[2][1] = (int) (-H * 0.9f + Height / 2f - mTotalWidth * 0.03f);

				BezierUtil.down_int[0][0] = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f + l);
				BezierUtil.down_int[0][1] = (int) (H * 0.9f + Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.down_int[1][0] = (int) ((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f - circle_x)
						/ 2f + circle_x);
				BezierUtil.down_int[1][1] = (int) (+Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.down_int[2][0] = (int) (circle_x - l);
				BezierUtil.down_int[2][1] = (int) (+H + Height / 2f - mTotalWidth * 0.03f);
				if (H == -1) {
					nian = null;
					return;
				}
				// Here the ends stay apart only while circle_x − l is right of 0.61 × screenWidth
				// + l.
				if (BezierUtil.up_int[0][0] > BezierUtil.up_int[2][0]) {
					nian = new Path();
					nian.reset();
					nian.moveTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.quadTo(BezierUtil.up_int[1][0], BezierUtil.up_int[1][1],
							BezierUtil.up_int[2][0], BezierUtil.up_int[2][1]);
					nian.lineTo(BezierUtil.down_int[0][0],
							BezierUtil.down_int[0][1]);
					nian.quadTo(BezierUtil.down_int[1][0],
							BezierUtil.down_int[1][1], BezierUtil.down_int[2][0],
							BezierUtil.down_int[2][1]);
					nian.lineTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.close();
				} else {
					nian = null;
				}

			} else {
				nian = null;
			}
		}
	}

	/**
	 * Returns π/2 − length·π/(5r); for example length = r gives 3π/10.
	 */
	public double getAngle(double length, double r) {
		return Math.PI / 2 - length / 2 * (2 * Math.PI / 5) / r;
	}
	
	/**
	 * Variant of set_nian whose right branch uses an anchor at 0.35 × screenWidth and takes the
	 * end heights straight from half_width instead of getH. Below x_circle_ratio 0.22 both heights
	 * are scaled by 3.5714285 × x_circle_ratio + 0.0714285: 0.1 gives about 0.43, turning 81 into
	 * about 34.7. The left branch repeats set_nian's left branch except for its crossing test.
	 */
	public void set_nian1(float circle_x, float x_circle_ratio) {
		// 先确定l
		int half_width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * .15f / 2);
		if (Constant.right) {
			if (circle_x < com.smart.my3dlauncher6.util.Constant.screenWidth * 0.35f) {
				int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
				float right_x = com.smart.my3dlauncher6.util.Constant.screenWidth * 0.35f;
				float left_h = half_width;
				float right_h = half_width;
				if (x_circle_ratio < 0.22f) 
				{
					float y = (3.5714285f * x_circle_ratio) + 0.07142854f;
					right_h = right_h*y;
					left_h = left_h*y;
				}

				// Points are built around y = 0 and shifted onto the center line by the loop
				// below; the middle control points lie on the line itself, which pinches the
				// bridge there.
				BezierUtil.up_int[0][0] = (int) (circle_x);
				BezierUtil.up_int[0][1] = (int) (-left_h);
				BezierUtil.up_int[1][0] = (int) ((right_x - circle_x) / 2f + circle_x);
				BezierUtil.up_int[1][1] = (int) 0;
				BezierUtil.up_int[2][0] = (int) (right_x);
				BezierUtil.up_int[2][1] = (int) (-right_h);

				BezierUtil.down_int[0][0] = (int) (right_x);
				BezierUtil.down_int[0][1] = (int) (right_h);
				BezierUtil.down_int[1][0] = (int) ((right_x - circle_x) / 2f + circle_x);
				BezierUtil.down_int[1][1] =(int) 0;
				BezierUtil.down_int[2][0] = (int) (circle_x);
				BezierUtil.down_int[2][1] = (int) (left_h);
				
				for (int i = 0; i < 3; i++) {
					BezierUtil.up_int[i][1] += (int) (+Height / 2f -mTotalWidth*0.03f);
					BezierUtil.down_int[i][1] += (int) (+Height / 2f -mTotalWidth*0.03f);
				}
				
				if (BezierUtil.up_int[0][0] < BezierUtil.up_int[2][0]) {
					nian = new Path();
					nian.reset();
					nian.moveTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.quadTo(BezierUtil.up_int[1][0], BezierUtil.up_int[1][1],
							BezierUtil.up_int[2][0], BezierUtil.up_int[2][1]);
					nian.lineTo(BezierUtil.down_int[0][0],
							BezierUtil.down_int[0][1]);
					nian.quadTo(BezierUtil.down_int[1][0],
							BezierUtil.down_int[1][1], BezierUtil.down_int[2][0],
							BezierUtil.down_int[2][1]);
					nian.lineTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.close();
				} else {
					nian = null;

				}

			} else {
				nian = null;
			}
		} else {
			if (circle_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f) {
				int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
				float l = (float) getl(half_width,
						((circle_x - com.smart.my3dlauncher6.util.Constant.screenWidth * .61f) / 2));
				float H = (float) getH(half_width, l);
				Log.i("0131", "l " + l + " h " + H);
				BezierUtil.up_int[0][0] = (int) (circle_x - l);
				BezierUtil.up_int[0][1] = (int) (-H + Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.up_int[1][0] = (int) ((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f - circle_x)
						/ 2f + circle_x);
				BezierUtil.up_int[1][1] = (int) (+Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.up_int[2][0] = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f + l);
				BezierUtil.up_int[2][1] = (int) (-H * 0.9f + Height / 2f - mTotalWidth * 0.03f);

				BezierUtil.down_int[0][0] = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f + l);
				BezierUtil.down_int[0][1] = (int) (H * 0.9f + Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.down_int[1][0] = (int) ((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f - circle_x)
						/ 2f + circle_x);
				BezierUtil.down_int[1][1] = (int) (+Height / 2f - mTotalWidth * 0.03f);
				BezierUtil.down_int[2][0] = (int) (circle_x - l);
				BezierUtil.down_int[2][1] = (int) (+H + Height / 2f - mTotalWidth * 0.03f);
				if (H == -1) {
					nian = null;
					return;
				}
				if (BezierUtil.up_int[0][0] < BezierUtil.up_int[2][0]) {
					nian = new Path();
					nian.reset();
					nian.moveTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.quadTo(BezierUtil.up_int[1][0], BezierUtil.up_int[1][1],
							BezierUtil.up_int[2][0], BezierUtil.up_int[2][1]);
					nian.lineTo(BezierUtil.down_int[0][0],
							BezierUtil.down_int[0][1]);
					nian.quadTo(BezierUtil.down_int[1][0],
							BezierUtil.down_int[1][1], BezierUtil.down_int[2][0],
							BezierUtil.down_int[2][1]);
					nian.lineTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
					nian.close();
				} else {
					nian = null;
				}

			} else {
				nian = null;
			}
		}
	}


	/**
	 * Scales the distance of the bridge's four end points from the center line by ratio, keeping
	 * all x coordinates and both middle control points from the last set_nian call, so it must
	 * follow set_nian. H is recomputed for the circle's resting place rather than its current
	 * position: 0.16 × mTotalWidth on the right (H ≈ 61.4 at 1080), 0.8 × mTotalWidth on the left.
	 * Each call builds a new nian path.
	 */
	public void set_nian_y(float ratio) {

		// 先确定l
		if (Constant.right) {
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
			float circle_x = 0.16f * mTotalWidth;
			int half_width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * .15f / 2);
			float l = (float) getl(half_width,
					((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.39f - circle_x) / 2));
			float H = (float) getH(half_width, l);
			BezierUtil.up_int[0][1] = (int) (-H * ratio + Height / 2f - mTotalWidth * 0.03f);
			BezierUtil.up_int[2][1] = (int) (-H * ratio + Height / 2f - mTotalWidth * 0.03f);
			BezierUtil.down_int[0][1] = (int) (H * ratio + Height / 2f - mTotalWidth * 0.03f);
			BezierUtil.down_int[2][1] = (int) (H * ratio + Height / 2f - mTotalWidth * 0.03f);

			nian = new Path();
			nian.reset();
			nian.moveTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
			nian.quadTo(BezierUtil.up_int[1][0], BezierUtil.up_int[1][1],
					BezierUtil.up_int[2][0], BezierUtil.up_int[2][1]);
			nian.lineTo(BezierUtil.down_int[0][0], BezierUtil.down_int[0][1]);
			nian.quadTo(BezierUtil.down_int[1][0], BezierUtil.down_int[1][1],
					BezierUtil.down_int[2][0], BezierUtil.down_int[2][1]);
			nian.lineTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
			nian.close();
		} else {
			// Left example at 1080: L = (658.8 − 864) / 2 = −102.6, getl's absolute value gives l
			// ≈ 63.9 and H ≈ 49.7; the anchor-side ends again use 0.9 × H.
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
			float circle_x = 0.8f * mTotalWidth;
			int half_width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * .15f / 2);
			float l = (float) getl(half_width,
					((com.smart.my3dlauncher6.util.Constant.screenWidth * 0.61f - circle_x) / 2));
			float H = (float) getH(half_width, l);
			BezierUtil.up_int[0][1] = (int) (-H * ratio + Height / 2f - mTotalWidth * 0.03f);
			BezierUtil.up_int[2][1] = (int) (-H * 0.9f * ratio + Height / 2f
					- mTotalWidth * 0.03f);
			BezierUtil.down_int[0][1] = (int) (0.9f * H * ratio + Height / 2f
					- mTotalWidth * 0.03f);
			BezierUtil.down_int[2][1] = (int) (H * ratio + Height / 2f - mTotalWidth * 0.03f);

			nian = new Path();
			nian.reset();
			nian.moveTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
			nian.quadTo(BezierUtil.up_int[1][0], BezierUtil.up_int[1][1],
					BezierUtil.up_int[2][0], BezierUtil.up_int[2][1]);
			nian.lineTo(BezierUtil.down_int[0][0], BezierUtil.down_int[0][1]);
			nian.quadTo(BezierUtil.down_int[1][0], BezierUtil.down_int[1][1],
					BezierUtil.down_int[2][0], BezierUtil.down_int[2][1]);
			nian.lineTo(BezierUtil.up_int[0][0], BezierUtil.up_int[0][1]);
			nian.close();
		}
	}

	/**
	 * Draws the outline, then the bridge, then the circle, all with mWavePaint. The bridge is
	 * hidden only when the circle is at its resting ratio (0.16 right, 0.84 left, within 0.0001)
	 * and y_nian_ratio is 0.01, the value startAnimation3 sets at its end; elsewhere it is drawn
	 * whenever nian exists.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(mDrawFilter);
		if (debug)
			mWavePaint.setColor(Color.BLUE);
		if (path != null)
			canvas.drawPath(path, mWavePaint);
		if (begin_circle) {
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
			if (Constant.right && Math.abs(x_circle_ratio - 0.16f) < 0.0001) {
				if (debug)
					mWavePaint.setColor(Color.RED);
				if (nian != null && !(Math.abs(y_nian_ratio - 0.01f) < 0.0001))
					canvas.drawPath(nian, mWavePaint);
			} else if (!Constant.right && Math.abs(x_circle_ratio - 0.84f) < 0.0001) {
				if (debug)
					mWavePaint.setColor(Color.RED);
				if (nian != null && !(Math.abs(y_nian_ratio - 0.01f) < 0.0001))
					canvas.drawPath(nian, mWavePaint);
			} else {
				if (debug)
					mWavePaint.setColor(Color.RED);
				if (nian != null)
					canvas.drawPath(nian, mWavePaint);
			}
			if (debug)
				mWavePaint.setColor(Color.GREEN);

			// Center x is x_circle_ratio × mTotalWidth on the shared center line. The radius is
			// screenWidth × 0.075 × banjing_ration, 81 px at 1080 with ratio 1.
			if (draw_circle)
				canvas.drawCircle(x_circle_ratio * mTotalWidth, Height / 2f
						- mTotalWidth * 0.03f, com.smart.my3dlauncher6.util.Constant.screenWidth * .075f
						* banjing_ration, mWavePaint);
		}
	}

	/**
	 * Restarts the sequence on each size change: the outline is rebuilt for the new width with the
	 * current ratio, begin_circle is cleared so the circle and bridge stay hidden, and the 150 ms
	 * outline stage begins.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTotalWidth = w;
		setBazierSource((int) (mTotalWidth * ratio));
		begin_circle = false; 
		startAnimation1(150);
		
	}

	/**
	 * 设置动画，监听动画数值变化，更新组件效果
	 * 
	 * @param duration
	 */
	private void startAnimation1(long duration) {
		// Stage one: ratio runs 1.0 → 0.1 on the right, where a shrinking Width grows the outline
		// leftward, or 0 → 0.9 on the left, and each frame rebuilds only the x column. The end
		// listener places the circle and sets begin_circle before starting stage two, so the
		// circle appears only after the outline is fully out.
		ValueAnimator animation1 = null;
		if (Constant.right)
			animation1 = ValueAnimator.ofFloat(1.0f, 0.1f);
		else
			animation1 = ValueAnimator.ofFloat(0f, 0.9f);
		animation1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue(); // 获取当前动画的进度值
						ratio = value;
						setBazierSourceX((int) (mTotalWidth * ratio));
						postInvalidate();// 刷新组件
					}
				});
		animation1.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(android.animation.Animator animation) {
				super.onAnimationEnd(animation);
				// 600f / 1000 is 0.6, the right-layout start of stage two.
				x_circle_ratio = 600f / 1000;
				begin_circle = true;
				startAnimation2(450);
				
			}
		});
		animation1.setDuration(duration);
		animation1.start();
	}
	
	/**
	 * Stage two moves the circle 0.6 → 0.16 (right) or 0.4 → 0.84 (left) with
	 * AccelerateInterpolator, starting slowly and speeding up, and rebuilds the bridge with
	 * set_nian each frame. On the left the first frame moves the circle from 0.6 to 0.4. When it
	 * ends, stages three and four start together.
	 */
	private void startAnimation2(long duration) {
		ValueAnimator animation1 = null;
			if(Constant.right)
			animation1 = ValueAnimator.ofFloat(0.6f, 0.16f);
			else
				animation1 = ValueAnimator.ofFloat(0.4f, 0.84f);
		animation1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value =  (Float) animation.getAnimatedValue(); // 获取当前动画的进度值
						x_circle_ratio = value;
						circle_x = x_circle_ratio * mTotalWidth;
						set_nian(circle_x);
						postInvalidate();// 刷新组件
						
					}
				});
		animation1.setInterpolator(new AccelerateInterpolator());
		animation1.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(android.animation.Animator animation) {
				super.onAnimationEnd(animation);
				// With debug on, stage three takes 5000 ms while stage four keeps 450 ms, so the
				// circle stops being drawn well before the bridge finishes shrinking.
				if(debug)
					startAnimation3(5000);
				else
				startAnimation3(100);
				postInvalidate();
				// Full radius; no other method here assigns banjing_ration.
				banjing_ration = 1.0f;
				 startAnimation4(450);
				
			};
		});

		animation1.setDuration(duration);
		animation1.start();
	}
	
	/**
	 * Stage three scales the bridge height 1.0 → 0.01 through set_nian_y. The end listener sets
	 * 0.01 explicitly and rebuilds once more, so onDraw's 0.01 test matches after the stage.
	 */
	private void startAnimation3(long duration) {
		ValueAnimator animation1 = null;
		animation1 = ValueAnimator.ofFloat(1.0f, 0.01f);
		animation1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value =  (Float) animation.getAnimatedValue(); // 获取当前动画的进度值
						y_nian_ratio = value;
						set_nian_y(y_nian_ratio);
						postInvalidate();// 刷新组件
						
					}
				});
		animation1.setInterpolator(new AccelerateInterpolator());
		animation1.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(android.animation.Animator animation) {
				super.onAnimationEnd(animation);
				y_nian_ratio = 0.01f;
				set_nian_y(y_nian_ratio);
				postInvalidate();
				
			};
		});

		animation1.setDuration(duration);
		animation1.start();
	}

	/**
	 * Same 1.0 → 0.01 height shrink as startAnimation3, with identical end handling.
	 */
	private void startAnimation31(long duration) {
		ValueAnimator animation1 = null;
		animation1 = ValueAnimator.ofFloat(1.0f, 0.01f);
		animation1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value =  (Float) animation.getAnimatedValue(); // 获取当前动画的进度值
						y_nian_ratio = value;
						set_nian_y(y_nian_ratio);
						postInvalidate();// 刷新组件
				
					}
				});
		animation1.setInterpolator(new AccelerateInterpolator());
		animation1.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(android.animation.Animator animation) {
				super.onAnimationEnd(animation);
				y_nian_ratio = 0.01f;
				set_nian_y(y_nian_ratio);
				postInvalidate();
			
			};
		});

		animation1.setDuration(duration);
		animation1.start();
	}
	
	/**
	 * Stage four acts as a timer: its animated value is not stored, each frame only calls
	 * postInvalidate, and its end clears draw_circle so onDraw stops drawing the circle.
	 */
	private void startAnimation4(long duration) {
		ValueAnimator animation1 = null;
		animation1 = ValueAnimator.ofFloat(1.0f, 0.01f);
		animation1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						((Float) animation.getAnimatedValue()).floatValue(); // 获取当前动画的进度值
						postInvalidate();// 刷新组件
					}
				});
		animation1.setInterpolator(new AccelerateInterpolator());
		animation1.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(android.animation.Animator animation) {
				super.onAnimationEnd(animation);
				draw_circle = false;
				postInvalidate();
				
			};
		});

		animation1.setDuration(duration);
		animation1.start();
	}

}
