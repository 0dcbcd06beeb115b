/*
 * A TextView that applies the shared typeface from FontUtils when one exists and sets its height
 * from font metrics plus 17 pixels of spacing. The constructors that take attributes do both
 * steps; the context-only constructor does neither.
 */
package com.smart.my3dlauncher6;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontableTextView extends TextView {
    private int fontIndex = 0;

    public FontableTextView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        setTypeface();
    }

    public FontableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        setTypeface();
    }

    public FontableTextView(Context context) {
        super(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        fontIndex = 0;
    }

    private int getFontMesureHeight(float fontSize) {
        Paint p = new Paint();
        p.setTextSize(fontSize);
        return getFontMesureHeight(p);
    }

    /**
     * getFontMetricsInt with null returns the recommended line spacing for the paint's current
     * typeface and size.
     */
    private int getFontMesureHeight(Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = null;
        return paint.getFontMetricsInt(fontMetricsInt);
    }

    private void setTypeface() {
        
        Typeface tf = FontUtils.getTypeFace(this.getContext());
        if(tf!=null){
            setTypeface(tf);
        }

        int textSpace = getFontMesureHeight(getTextSize());
        int realSpace = getFontMesureHeight(getPaint());
        // Takes the larger spacing: for example, 40 at the raw text size and 42 for the view's
        // paint gives a height of 42 + 17 = 59.
        int fontHeight = (realSpace < textSpace ? textSpace : realSpace);

        // 添加间距
        setHeight(fontHeight + 17);

    }

}
