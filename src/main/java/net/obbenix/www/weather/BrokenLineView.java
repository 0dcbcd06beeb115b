/*
 * Draws a five-day temperature chart with one polyline for daily highs and one for daily lows,
 * each point a round dot labelled with its value. setData takes exactly five TemperatureWrap items
 * and scales every high and low into a pixel height between a shared minimum and maximum. It
 * stores those heights in mTopAnchor and mBottomAnchor, keeps the list in mData, and invalidates
 * the view. onDraw then reads the two anchor lists together with mData, so nothing is drawn until
 * setData has succeeded once.
 */
package net.obbenix.www.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanrevo.launcher3.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class BrokenLineView extends View {
    /**
     * Fixed number of points: setData ignores a list of any other size, and onDraw refuses anchor
     * lists of another length.
     */
    private final int COLUMN = 5;
    /**
     * Chart height and top margin in dp: the highest temperature lands MARGIN_TOP below the top,
     * and the lowest lands at HEIGHT.
     */
    private final int HEIGHT = 90;
    private final int MARGIN_TOP = 20;
    private final int FONT_SIZE = 12;
    /**
     * Gap between a high label's baseline and its dot. FONT_TOP is larger because a label under a
     * low dot is also placed by its baseline, so it must clear the whole text height.
     */
    private final int FONT_BOTTOM = 10;
    private final int FONT_TOP = 20;
    private int mHeight;
    private int mMarginTop;
    private int mFontMarginBttom;
    private int mFontMarginTop;
    private Paint mTextPaint;
    private Paint mPointPaint;
    private Paint mLinePaint;
    private int mSeparated;
    private int mStartLeft;
    ArrayList mTopAnchor;
    ArrayList mBottomAnchor;
    List mData;

    public BrokenLineView(Context context) {
        super(context);
        init(context);
    }

    public BrokenLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrokenLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        SizeUtil.reset(context);
        mHeight = SizeUtil.dip2px(HEIGHT);
        mMarginTop = SizeUtil.dip2px(MARGIN_TOP);
        // The screen width is split into five equal columns, with each point centred in its
        // column. With a 1080 px width, mSeparated is 216 and the points fall at x = 108, 324,
        // 540, 756 and 972.
        mSeparated = SizeUtil.getScreenWidth() / 5;
        mStartLeft = mSeparated / 2;
        mFontMarginBttom = SizeUtil.dip2px(FONT_BOTTOM);
        mFontMarginTop = SizeUtil.dip2px(FONT_TOP);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(SizeUtil.dip2px(FONT_SIZE));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mPointPaint = new Paint();
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStrokeCap(Paint.Cap.ROUND);
        // With a round cap, drawPoint renders a filled circle of this diameter.
        mPointPaint.setStrokeWidth(SizeUtil.dip2px(6));

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(SizeUtil.dip2px(1));

        mTopAnchor = new ArrayList();
        mBottomAnchor = new ArrayList();
    }

    /**
     * Largest high across the list. get(0) seeds the search, so the list must hold at least one
     * item.
     */
    public int max(List temperatures) {
        int max = ((TemperatureWrap) temperatures.get(0)).high;
        for (int i = 1; i < temperatures.size(); i++) {
            int h = ((TemperatureWrap) temperatures.get(i)).high;
            if (h > max)
                max = h;
        }
        return max;
    }

    /**
     * Smallest low across the list, seeded from the first item in the same way as max.
     */
    public int min(List temperatures) {
        int min = ((TemperatureWrap) temperatures.get(0)).low;
        for (int i = 1; i < temperatures.size(); i++) {
            int l = ((TemperatureWrap) temperatures.get(i)).low;
            if (l < min)
                min = l;
        }
        return min;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The anchor lists reach five entries only through a successful setData, which also
        // assigns mData, so these checks cover mData as well.
        if (null == mTopAnchor || mTopAnchor.size() != COLUMN) return;
        if (null == mBottomAnchor || mBottomAnchor.size() != COLUMN) return;

        int startLeft = mStartLeft;
        for (int i = 0; i < COLUMN; i++) {
            TemperatureWrap point = (TemperatureWrap) mData.get(i);
            // drawText's y is the text baseline, so subtracting mFontMarginBttom lifts the high
            // label above its dot, and centre alignment keeps it over the dot's x.
            canvas.drawText(String.valueOf(point.high), startLeft, (int) mTopAnchor.get(i) - mFontMarginBttom, mTextPaint);
            canvas.drawPoint(startLeft, (int) mTopAnchor.get(i), mPointPaint);
            // Each segment joins this point to the next column's point, so the last point has no
            // outgoing line.
            if (i < COLUMN - 1) {
                canvas.drawLine(startLeft, (int) mTopAnchor.get(i), startLeft + mSeparated, (int) mTopAnchor.get(i + 1), mLinePaint);
            }

            canvas.drawText(String.valueOf(point.low), startLeft, (int) mBottomAnchor.get(i) + mFontMarginTop, mTextPaint);
            canvas.drawPoint(startLeft, (int) mBottomAnchor.get(i), mPointPaint);
            if (i < COLUMN - 1) {
                canvas.drawLine(startLeft, (int) mBottomAnchor.get(i), startLeft + mSeparated, (int) mBottomAnchor.get(i + 1), mLinePaint);
            }
            startLeft += mSeparated;
        }
    }

    public void setData(List data) {
        // A null or wrongly sized list is ignored, and the previous chart stays on screen.
        if (null == data || data.size() != COLUMN) return;

        int max = max(data);
        int min = min(data);
        float distance = mHeight - mMarginTop;
        // Pixels per degree. Example: with 90 px and 20 px heights, distance is 70, and
        // temperatures spanning min 10 to max 30 give a ratio of 3.5.
        float ratio = distance / (max - min);

        // Both lists are cleared before refilling, so anchors from an earlier call never mix with
        // the new ones.
        mTopAnchor.clear();
        mBottomAnchor.clear();
        for (int i = 0; i < data.size(); i++) {
            TemperatureWrap point = (TemperatureWrap) data.get(i);
            // Offset above the minimum, flipped because canvas y grows downward. A high of 20
            // gives (20-10)*3.5 = 35, stored as 90-35 = 55; max 30 maps to 20 (the top margin) and
            // min 10 maps to 90.
            int hBorder = (int) ((point.high - min) * ratio);
            hBorder = mHeight - hBorder;

            int lBorder = (int) ((point.low - min) * ratio);
            lBorder = mHeight - lBorder;

            mTopAnchor.add(hBorder);
            mBottomAnchor.add(lBorder);
        }

        mData = data;

        this.invalidate();
    }

    public static class TemperatureWrap {
        public int high;
        public int low;
    }
}
