package com.fenvotra.weather.weathereffect.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves along x from the start to the end value; y follows the straight line through
 * (startX, fromY) and (endX, toY).
 */
public class LinearEvaluatorX implements TypeEvaluator<Object> {

    private final float mFromY, mToY, mStartX, mEndX;

    public LinearEvaluatorX(float fromY, float toY, float startX, float endX) {
        mFromY = fromY;
        mToY = toY;
        mStartX = startX;
        mEndX = endX;
    }

    @Override
    public PointF evaluate(float fraction, Object startValue, Object endValue) {
        float start = ((Number) startValue).floatValue();
        // x runs between the animator's own values, which need not equal startX and endX.
        float x = start + fraction * (((Number) endValue).floatValue() - start);
        // With fromY 0, toY 100, startX 0, endX 200, x = 50 gives y = 25.
        return new PointF(x, mFromY + (x - mStartX) / (mEndX - mStartX) * (mToY - mFromY));
    }
}
