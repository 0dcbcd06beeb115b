package com.fenvotra.weather.weathereffect.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves along y from the start to the end value; x follows the straight line through
 * (fromX, startY) and (toX, endY).
 */
public class LinearEvaluatorY implements TypeEvaluator<Object> {

    // LinearEvaluatorX's line with the axes swapped.
    private final LinearEvaluatorX mSwapped;

    public LinearEvaluatorY(float fromX, float toX, float startY, float endY) {
        mSwapped = new LinearEvaluatorX(fromX, toX, startY, endY);
    }

    @Override
    public PointF evaluate(float fraction, Object startValue, Object endValue) {
        PointF swapped = mSwapped.evaluate(fraction, startValue, endValue);
        // The swapped result holds the animated y in x and the derived x in y, so the two are
        // turned back.
        return new PointF(swapped.y, swapped.x);
    }
}
