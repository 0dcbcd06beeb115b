/*
 * Renders vertical ruler scales, in centimetres and in inches, as bitmaps sized to the physical
 * height of the device screen. The static helpers combine the real pixel height from Constant with
 * the display's vertical dpi to get pixels per centimetre, pixels per inch and the screen height
 * in centimetres. The constructor caches these values as per-millimetre and per-eighth-inch steps,
 * along with dimension and color resources. Each draw method creates a new bitmap, strokes one
 * tick per step and writes numeric labels along a vertical text path. mActiveEdgeArea chooses
 * between two mirrored layouts.
 */
package ruler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;

import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

public class RulerPicture {
    /**
     * Bitmap width in pixels, taken from the ruler_width dimension.
     */
    private int mRulerWidthPx;
	/**
	 * Pixels per millimetre, one tenth of the per-centimetre reference.
	 */
	private float mRulerMmPxReference;
    /**
     * Pixels per eighth of an inch, the step between adjacent inch-scale ticks.
     */
    private float mRulerInchMarkPxReference;
	/**
	 * Full ruler length in pixels, equal to the screen height in millimetres times
	 * mRulerMmPxReference.
	 */
	private float mRulerHeightPx;
	private float mRulerHeightMm;
    /**
     * Screen height counted in eighths of an inch; a height of 127 mm gives 127 / 25.4 * 8 = 40
     * marks.
     */
    private float mRulerHeightInchMark;
    private int mScaleTextSizePx;
    private float mSingleDigitShift; /* in pixels */
    /**
     * Larger label shift in pixels; it is also added to both bitmap heights so labels near the far
     * end have room.
     */
    private float mDoubleDigitShift;
    private int mScaleMarkerRegularColor;
    private int mScaleMarkerMajorColor;
    private int mScaleMarkerTextColor;
    private Context mContext;
    /**
     * Layout flag: 1 puts the ticks on the right edge, counting down from the top; other values
     * mirror them to the left edge, counting up from the bottom.
     */
    private int mActiveEdgeArea;

    // Calculate how many pixels are in 1 cm of user screen
    public static float getRulerCmReference(Context context) {
        // Screen height in inches times 254 gives tenths of a millimetre, truncated to int; 5.0
        // inches gives 1270.
        int heightMM = (int)(getScreenSizeOfDevice(context) * 2.54 * 100.0);

        // Real pixel height over that length, times 100, gives pixels per centimetre, which works
        // out to about ydpi / 2.54: 2000 px over 1270 gives about 157.48.
        float cmRef = (Constant.realHeight / (float)heightMM) * 100.0f;

        return cmRef;
    }

    // Screen height in inches, from the real pixel height and the vertical dpi
    private static float getScreenSizeOfDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Depends on Constant.realHeight being set before any ruler call; 2000 px at 400 dpi gives
        // 5.0 inches.
        return Constant.realHeight/dm.ydpi;
    }

    public static float getRulerInchReference(Context context) {
        // Dividing by 0.3937 converts the per-centimetre value to per-inch, so 157.48 px/cm gives
        // about 400 px/inch, close to ydpi.
        return getRulerCmReference(context) / 0.3937f; // inch coef
    }

    // Calculate user screen height in centimeters
    public static float getRulerHeightCm(Context context) {
        float retV = getScreenSizeOfDevice(context);
        // Converts inches to centimetres, so 5.0 inches becomes 12.7 cm.
        return retV * 2.54f; // inch coef
    }

	public RulerPicture(Context context, int activeEdgeArea) {
        mContext = context;
        mActiveEdgeArea = activeEdgeArea;

        mRulerWidthPx = context.getResources().getDimensionPixelSize(R.dimen.ruler_width);
        mRulerMmPxReference = getRulerCmReference(mContext) / 10.0f;
        mRulerInchMarkPxReference = getRulerInchReference(mContext) / 8.0f;

        // Height in millimetres, e.g. 127 mm for a 5 inch screen; the tick loop in drawCmBitmap
        // runs up to this value.
        mRulerHeightMm = getRulerHeightCm(mContext) * 10.0f;
        mRulerHeightInchMark = (mRulerHeightMm / 25.4f) * 8.0f;
		// Multiplying back by the per-millimetre step recovers the real pixel height: 127 * 15.748
		// is about 2000.
		mRulerHeightPx = mRulerHeightMm * mRulerMmPxReference;

        mScaleTextSizePx = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_text_size);
        // Both label shifts are fixed fractions of the text size; they pull a label's start back
        // along the text path so the number lines up around its tick.
        mSingleDigitShift = mScaleTextSizePx / 3.5f;
        mDoubleDigitShift = mScaleTextSizePx / 1.5f;

        mScaleMarkerRegularColor = mContext.getResources().getColor(R.color.ruler_scale_marker_regular);
        mScaleMarkerMajorColor = mContext.getResources().getColor(R.color.ruler_scale_marker_major);
        mScaleMarkerTextColor = mContext.getResources().getColor(R.color.ruler_scale_text);
	}
	
	public Bitmap drawCmBitmap() {
        // The extra mDoubleDigitShift pixels beyond the ruler length leave room for the last
        // label.
        Bitmap cmBitmap = Bitmap.createBitmap(mRulerWidthPx, (int)(mRulerHeightPx + mDoubleDigitShift), Bitmap.Config.ARGB_8888);
        Canvas cmCanvas = new Canvas(cmBitmap);

        /* Defining paint brushes */
        Paint textPaint = new Paint();
        textPaint.setColor(mScaleMarkerRegularColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mScaleTextSizePx);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Copy of the label paint, differing only in color, used for labels on the 5 cm ticks.
        Paint textPaint5cm = new Paint(textPaint);
        textPaint5cm.setColor(mScaleMarkerTextColor);

        /* Definig path with text */
        Path textPath = new Path();

        // The text path runs along the edge opposite the ticks. With edge 1 it goes top to bottom
        // down x = 0. Otherwise it goes bottom to top up x = width, starting mSingleDigitShift
        // below the ruler end. Text offsets are therefore measured from the top or from the
        // bottom.
        if (mActiveEdgeArea == 1)
        {
            textPath.moveTo(0, 0);
            textPath.lineTo(0, mRulerHeightPx + mDoubleDigitShift);
        }
        else
        {
            textPath.moveTo(mRulerWidthPx, mRulerHeightPx + mSingleDigitShift);
            textPath.lineTo(mRulerWidthPx, 0);
        }

        Paint paint1mm = new Paint();
        paint1mm.setColor(mScaleMarkerRegularColor);
        paint1mm.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_1mm));
        int scaleLineLength1mm = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_width_1mm);

        Paint paint5mm = new Paint();
        paint5mm.setColor(mScaleMarkerRegularColor);
        paint5mm.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_5mm));
        int scaleLineLength5mm = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_width_5mm);

        Paint paint1cm = new Paint();
        paint1cm.setColor(mScaleMarkerRegularColor);
        paint1cm.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_1cm));
        int scaleLineLength1cm = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_width_1cm);

        // 5 cm ticks reuse the 1 cm stroke and length but take the major color.
        Paint paint5cm = new Paint();
        paint5cm.setColor(mScaleMarkerMajorColor);
        paint5cm.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_1cm));

        int mm;

        // One tick per millimetre, from 0 up to and including the truncated height. Checks run
        // from coarsest to finest: 50 gets the major paint, 30 the 1 cm paint, 45 the 5 mm paint
        // and 47 the 1 mm paint. Millimetre 0 skips the major case and draws as a 1 cm tick.
        for (mm = 0; mm <= mRulerHeightMm; ++mm)
        {
            Paint currentPaint;
            int scaleLineLength;
            float drawMmY = mm * mRulerMmPxReference;

            if (mm % 50 == 0 && mm > 0)
            {
                currentPaint = paint5cm;
                scaleLineLength = scaleLineLength1cm;
            }
            else if (mm % 10 == 0)
            {
                currentPaint = paint1cm;
                scaleLineLength = scaleLineLength1cm;
            }
            else if (mm % 5 == 0)
            {
                currentPaint = paint5mm;
                scaleLineLength = scaleLineLength5mm;
            }
            else
            {
                currentPaint = paint1mm;
                scaleLineLength = scaleLineLength1mm;
            }

            // With edge 1, ticks extend leftward from the right edge at y measured from the top.
            if (mActiveEdgeArea == 1)
                cmCanvas.drawLine(mRulerWidthPx - scaleLineLength, drawMmY, mRulerWidthPx, drawMmY, currentPaint);
            else
            {
                // Otherwise y is flipped so millimetre 0 sits at the bottom of the ruler, and
                // ticks extend rightward from x = 0.
                drawMmY = mRulerHeightPx - drawMmY;
                cmCanvas.drawLine(0, drawMmY, scaleLineLength, drawMmY, currentPaint);
            }
        }

        /* Adding text */
        for (mm = 10; mm < mRulerHeightMm; mm += 10)
        {
            Paint paint;

            if (mm % 50 == 0 && mm > 0)
                paint = textPaint5cm;
            else
                paint = textPaint;

            // The distance along the path equals the tick position, because the path starts at the
            // top for edge 1 and at the bottom (plus mSingleDigitShift) otherwise.
            float drawMmY = mm * mRulerMmPxReference;

            // Edge 1 backs each label up by its shift, using the larger shift for two-digit labels
            // from 10 cm on. On the reversed path the single shift is already built into the path
            // start, so only the difference is subtracted for two-digit labels.
            if (mActiveEdgeArea == 1)
            {
                if (mm >= 100)
                    drawMmY -= mDoubleDigitShift;
                else
                    drawMmY -= mSingleDigitShift;
            }
            else if (mm >= 100)
                drawMmY -= (mDoubleDigitShift - mSingleDigitShift);

            cmCanvas.drawTextOnPath(String.format("%d", mm / 10), textPath, drawMmY, 0, paint);
        }

        // mm now holds the first multiple of 10 at or past the ruler height, and edge 1 draws one
        // more label there. Its shift depends on whether mm exceeds 100.
        if (mActiveEdgeArea == 1)
        {
            Paint paint;

            if (mm % 50 == 0 && mm > 0)
                paint = textPaint5cm;
            else
                paint = textPaint;

            float f = (mm > 100) ? mDoubleDigitShift : mSingleDigitShift;
            float drawMmY = mm * mRulerMmPxReference - f;

            cmCanvas.drawTextOnPath(String.format("%d", mm / 10), textPath, drawMmY, 0, paint);
        }
        else
        {
            // The mirrored layout instead writes "0" at the start of the path, which is the bottom
            // of the ruler.
            cmCanvas.drawTextOnPath(String.format("0"), textPath, 0, 0, textPaint);
        }

        return cmBitmap;
	}
	
	public Bitmap drawInchBitmap() {
        Bitmap inchBitmap = Bitmap.createBitmap(mRulerWidthPx, (int)(mRulerHeightPx + mDoubleDigitShift), Bitmap.Config.ARGB_8888);
        Canvas inchCanvas = new Canvas(inchBitmap);

        /* Defining paint brushes */
        Paint textPaint = new Paint();
        textPaint.setColor(mScaleMarkerRegularColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mScaleTextSizePx);
        textPaint.setTextAlign(Paint.Align.LEFT);

        /* Definig path with text */
        Path textPath = new Path();

        if (mActiveEdgeArea == 1)
        {
            textPath.moveTo(0, 0);
            textPath.lineTo(0, mRulerHeightPx + mDoubleDigitShift);
        }
        else
        {
            textPath.moveTo(mRulerWidthPx, mRulerHeightPx + mSingleDigitShift);
            textPath.lineTo(mRulerWidthPx, 0);
        }

        Paint paint1mark = new Paint();
        paint1mark.setColor(mScaleMarkerRegularColor);
        paint1mark.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_1mark));
        int scaleLineLength1mark = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_width_1mark);

        Paint paint2mark = new Paint();
        paint2mark.setColor(mScaleMarkerRegularColor);
        paint2mark.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_2mark));
        int scaleLineLength2mark = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_width_2mark);

        Paint paint4mark = new Paint();
        paint4mark.setColor(mScaleMarkerRegularColor);
        paint4mark.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_4mark));
        int scaleLineLength4mark = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_width_4mark);

        Paint paint1inch = new Paint();
        paint1inch.setColor(mScaleMarkerRegularColor);
        paint1inch.setStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_stroke_1inch));
        int scaleLineLength1inch = mContext.getResources().getDimensionPixelSize(R.dimen.ruler_scale_width_1inch);

        int inchMark;

        // One tick per eighth inch up to the truncated mark count. Multiples of 8 get the 1 inch
        // paint, multiples of 4 the 4mark paint, multiples of 2 the 2mark paint and odd marks the
        // 1mark paint. For example, mark 12 takes the 4mark paint and mark 6 the 2mark paint.
        for (inchMark = 0; inchMark <= mRulerHeightInchMark; ++inchMark)
        {
            Paint currentPaint;
            int scaleLineLength;
            float drawInchMarkY = inchMark * mRulerInchMarkPxReference;

            if (inchMark % 8 == 0)
            {
                currentPaint = paint1inch;
                scaleLineLength = scaleLineLength1inch;
            }
            else if (inchMark % 4 == 0)
            {
                currentPaint = paint4mark;
                scaleLineLength = scaleLineLength4mark;
            }
            else if (inchMark % 2 == 0)
            {
                currentPaint = paint2mark;
                scaleLineLength = scaleLineLength2mark;
            }
            else
            {
                currentPaint = paint1mark;
                scaleLineLength = scaleLineLength1mark;
            }

            if (mActiveEdgeArea == 1)
                inchCanvas.drawLine(mRulerWidthPx - scaleLineLength, drawInchMarkY, mRulerWidthPx, drawInchMarkY, currentPaint);
            else
            {
                // Same flip as the centimetre scale, putting mark 0 at the bottom.
                drawInchMarkY = mRulerHeightPx - drawInchMarkY;
                inchCanvas.drawLine(0, drawInchMarkY, scaleLineLength, drawInchMarkY, currentPaint);
            }

        }

        /* Adding text */
        for (inchMark = 8; inchMark < mRulerHeightInchMark; inchMark += 8)
        {
            float drawMmY = inchMark * mRulerInchMarkPxReference;

            if (mActiveEdgeArea == 1)
                drawMmY -= mSingleDigitShift;

            inchCanvas.drawTextOnPath(String.format("%d", inchMark / 8), textPath, drawMmY, 0, textPaint);
        }

        // Only edge value 0 gets the "0" label at the bottom of the ruler.
        if (mActiveEdgeArea == 0)
            inchCanvas.drawTextOnPath(String.format("0"), textPath, 0, 0, textPaint);

        return inchBitmap;
	}

}
