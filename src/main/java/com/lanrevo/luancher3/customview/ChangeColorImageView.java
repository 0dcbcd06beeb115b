/*
 * Tints an image view to a dark or light text colour and draws a blurred, offset silhouette shadow
 * behind it. On attach it registers with the FlyTextUtils text observable and applies the status
 * saved in shared preferences. Later changes arrive through update, which posts the tint change to
 * the UI thread. Status 16 selects the dark tint with a light shadow; any other value selects the
 * light tint with a dark shadow. Detaching unregisters the observer.
 */
package com.lanrevo.luancher3.customview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvolin.my3dlauncher6.R;

import java.util.Observable;
import java.util.Observer;

import net.obbenix.www.wallpaper.FlyTextUtils;

public class ChangeColorImageView extends ImageView implements Observer {

	/**
	 * When false, neither attach nor update changes the tint, but the shadow colour still follows
	 * mCurrentColorStatus.
	 */
	private boolean mChangeColorEnable = true;
	// 16 = dark text colour, 17 = light text colour
	private int mCurrentColorStatus;
	private boolean mShadowsEnabled = true;
	private Paint mShadowPaint = null;

	private int mTextDarkColor;
	private int mTextLightColor;
	private int mTextDarkShadowColor;

	public ChangeColorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChangeColorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChangeColorImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mShadowPaint = new Paint();
		BlurMaskFilter blurMaskFilter = new BlurMaskFilter(2,
				BlurMaskFilter.Blur.NORMAL);
		// This colour is replaced in onDraw before the paint is ever used.
		mShadowPaint.setColor(Color.parseColor("#ffff0000"));
		mShadowPaint.setMaskFilter(blurMaskFilter);
		// Starts at 17, matching the preference default, so an unset preference gives the light
		// look.
		mCurrentColorStatus = 17;
		mTextDarkColor = getResources().getColor(R.color.launcher_text_color_dark);
		mTextLightColor = getResources().getColor(R.color.launcher_text_color_light);
		mTextDarkShadowColor = getResources().getColor(R.color.launcher_text_shadow_color_dark);
	}
	public boolean getChangeColorEnable(){
		return mChangeColorEnable;
	}
	public void setChangeColorEnable(boolean enable){
		mChangeColorEnable = enable;
	}

	@Override
	protected void onAttachedToWindow() {
		FlyTextUtils.getTextObservable().addObserver(this);
		if(mChangeColorEnable){
			SharedPreferences pre = getContext().getSharedPreferences(
					"change.wallpaper.shared.preferences",
					Context.MODE_PRIVATE);
			int status = pre.getInt("change.text.flag", 17);
			if (status == 16) {
				setImageColor(mTextDarkColor);
				mCurrentColorStatus = 16;
			} else {
				setImageColor(mTextLightColor);
				mCurrentColorStatus = 17;
			}
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		FlyTextUtils.getTextObservable().deleteObserver(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mShadowsEnabled) {
			Drawable drawable = getDrawable();
			if (drawable instanceof BitmapDrawable) {
				if (mCurrentColorStatus == 16) {
					mShadowPaint.setColor(mTextLightColor);
				} else {
					mShadowPaint.setColor(mTextDarkShadowColor);
				}
				// Restoring to this count undoes the translate and matrix concat, so super.onDraw
				// draws the image in normal coordinates.
				int saveCount = canvas.getSaveCount();
				canvas.save();
				canvas.translate(getPaddingLeft(), getPaddingTop());
				// Padding plus the image matrix places the shadow exactly under the drawn bitmap.
				canvas.concat(getImageMatrix());
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				// The blur mask on the paint softens the extracted alpha mask, which is then drawn
				// in the paint's colour.
				Bitmap alpha = bitmap.extractAlpha(mShadowPaint, null);
				// Shifted two pixels left and drawn before super.onDraw, so the image covers all
				// but the shadow's edge.
				canvas.drawBitmap(alpha, -2, 0, mShadowPaint);
				canvas.restoreToCount(saveCount);
			}
		}
		super.onDraw(canvas);
	}

	public void setImageColor(int color) {
		// MULTIPLY scales each channel by the tint, so white pixels take the tint and black pixels
		// stay black.
		setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
	}

	public void setShadowsEnabled(boolean enabled) {
		mShadowsEnabled = enabled;
		invalidate();
	}

	@Override
	public void update(Observable observable, final Object obj) {
		if(mChangeColorEnable){
			if (observable instanceof FlyTextUtils.TextObservable) {
				if(obj != null){
					post(new Runnable() {

						@Override
						public void run() {
							// 16 gives the dark tint; any other Integer falls to light.
							if ((Integer) obj == 16) {
								setImageColor(mTextDarkColor);
								mCurrentColorStatus = 16;
							} else {
								setImageColor(mTextLightColor);
								mCurrentColorStatus = 17;
							}
						}
					});
				}

			}

		}
	}
}
