/*
 * Scatters sixty snowflakes along and just above the top edge, each showing one of three pictures
 * at a random size and half opacity. Each flake gets a Drop animator of 3500 ms that starts after
 * a random delay. All of the animators are played together in one AnimatorSet.
 */
package com.fenvotra.weather.weathereffect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.Random;

public class Snow extends WeatherEffectView {
    private static final int[] inmSnowImageID = {
            R.drawable.weather_effect_snowflower0,
            R.drawable.weather_effect_snowflower1,
            R.drawable.weather_effect_snowflower2
    };

    public Snow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Snow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Snow(Context context) {
        super(context);
    }

    @Override
    public void lockAndLoad() {
        int num = 60;
        int duration = 3500;

        Random random = new Random();
        ArrayList<Animator> rainAnimatorList = new ArrayList<Animator>();

        // Together with the -200 below, startXoffset runs from -200 to width-101, so flakes can
        // start off the left side but never past the right edge.
        int xRange = getScreenWidth() + 100;

        float XRate = getScreenWidth() / 1440f * 4 / getDensity();
        float YRate = getScreenHeight() / 2560f * 4 / getDensity();
        float densityRate = getDensity() / 4f;

        int endOffsetSeed = (int) convertDpToPixel(200);
        int startYseed = (int) convertDpToPixel(60);
        int endLineY = (int) (convertDpToPixel(400) * YRate);
        for (int i = 0; i < num; i++) {
            int startXoffset = random.nextInt(xRange) - 200;
            int delay = random.nextInt(duration);
            // Up to 200 dp added to the 400 dp fall, scaled by XRate.
            int endOffset = (int) (random.nextInt(endOffsetSeed) * XRate);
            int startY = random.nextInt(startYseed);
            ImageView snowDrop = new ImageView(mContext);
            snowDrop.setImageResource(inmSnowImageID[random.nextInt(inmSnowImageID.length)]);
            // The view is placed at its start position before its animator is built.
            snowDrop.setX(startXoffset);
            snowDrop.setY(-startY);
            // |r-0.5|/2 lies in [0, 0.25], then times density/4, so at density 4 flakes range from
            // nearly zero size up to a quarter of the image.
            float slowSizeScale = Math.abs(random.nextFloat() - 0.5f) / 2f * densityRate;
            snowDrop.setScaleX(slowSizeScale);
            snowDrop.setScaleY(slowSizeScale);
            snowDrop.setVisibility(View.INVISIBLE);
            snowDrop.setAlpha(0.5f);
            addView(snowDrop, -2, -2);
            // The x range passed runs from 0 to startXoffset, while y runs from -startY and moves
            // on by endLineY+endOffset.
            rainAnimatorList.add(new Drop(snowDrop,
                    0f,
                    startXoffset,
                    -startY,
                    endLineY + endOffset,
                    delay,
                    duration).getAnimatorSet()
            );
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(rainAnimatorList);
    }
}
