/*
 * Builds the animation for one horizontally moving image by passing the view, start x, end offset
 * and timing to initAnimator, with a LinearEvaluatorX made from the fromY-to-toY range.
 */
package com.fenvotra.weather.weathereffect;

import android.widget.ImageView;

import com.fenvotra.weather.weathereffect.utils.LinearEvaluatorX;
import com.fenvotra.weather.weathereffect.utils.MoveItem;

public class Cloud extends MoveItem {

    public Cloud(ImageView imgCloud, float fromY, float toY, float startX, int startImgOffset, long delay, long duration) {
        super();
        initAnimator(imgCloud,
                startX,
                startImgOffset,
                delay,
                duration,
                1,
                -1,
                new LinearEvaluatorX(fromY, toY, startX, startImgOffset)
        );
    }
}
