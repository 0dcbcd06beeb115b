/*
 * Builds the animation for one vertically moving image through initAnimator and a LinearEvaluatorY
 * over the fromX-to-toX range.
 */
package com.fenvotra.weather.weathereffect;

import android.widget.ImageView;

import com.fenvotra.weather.weathereffect.utils.LinearEvaluatorY;
import com.fenvotra.weather.weathereffect.utils.MoveItem;

public class Drop extends MoveItem {

    public Drop(ImageView imgDrop, float fromX, float toX, float startY, int startImgOffset, long delay, long duration) {
        super();
        // Unlike Cloud, startImgOffset is a distance: the end is startY plus it, e.g. startY -40
        // and offset 2400 end at 2360.
        initAnimator(imgDrop,
                startY,
                startY + startImgOffset,
                delay,
                duration,
                1,
                -1,
                new LinearEvaluatorY(fromX, toX, startY, startY + startImgOffset)
        );
    }
}
