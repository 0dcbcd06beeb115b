/*
 * Provides a ruler tool that inflates a left- or right-side layout into the given RelativeLayout
 * and shows centimetre and inch ruler bitmaps in two stacked ImageViews. A TextSwitcher button
 * switches between the two images. The constructor restores the last unit from the application's
 * preferences and wires the button. initView looks up the image views and draws both bitmaps
 * through RulerPicture, so it must run before the button is tapped. Switching cross-fades the
 * images over 250 ms, and onClosePanel saves the chosen unit.
 */
package ruler;

import static ruler.Constants.*;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;

/**
 * The class that provides ruler app.
 */
public class Ruler extends ToolView {
    /**
     * Preference key under which onClosePanel saves the unit and getDefaultDimenMode reads it
     * back.
     */
    public final static String PREV_DIMEN_MODE = "prev_dimen_mode";
    private static final long ANIM_DURATION_UNIT_CHANGE = 250;
    public static final String PREF_FILE_NAME = "pref_cache";
    private ImageView mRulerCmView = null;
    private ImageView mRulerInchView = null;
    private ValueAnimator mUnitChangeAnim = null;
    private TextSwitcher mButtonView = null;
    /**
     * Fade length, in milliseconds, for the button's label change.
     */
    private final int BUTTON_ANIM_DURATION = 100;
    private Animation mAnimIn;
    private Animation mAnimOut;
    /**
     * Replaced in the constructor by the saved unit; compared in updateDimenMode to decide whether
     * to animate.
     */
    private int mDimenMode = SCALE_DIMEN_MODE_CM;
    /**
     * Edge side handed to RulerPicture; a change takes effect only at the next initView.
     */
    private int mEdgeActiveArea = ACTIVE_LEFT_AREA;
    /**
     * Requests a second init() in initView; set by setActiveArea or a keyboard-state change,
     * cleared once bitmaps are drawn.
     */
    private boolean mInitRequired = false;
    private ViewSwitcher.ViewFactory mViewFactory;
    private ViewGroup mRootView = null;
    public RelativeLayout tool_rl;
    private RulerPicture mRulerImageBuilder;

    private android.content.SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Constructor
     *
     * @param context The context the ruler views are created with
     * @param right   Whether the right-side layout is used
     */
    public Ruler(final Context context, final Context cocktailContext,
                 RelativeLayout tool_rl, boolean right) {
        super(context, cocktailContext);
        long begin = System.currentTimeMillis();

        this.tool_rl = tool_rl;
        // Must run before init(), which applies mDimenMode; the cast means the application context
        // must be an EasyController or a ClassCastException is thrown.
        getDefaultDimenMode();

        mAnimIn = AnimationUtils.loadAnimation(mContext,
                android.R.anim.fade_in);
        mAnimOut = AnimationUtils.loadAnimation(mContext,
                android.R.anim.fade_out);
        mAnimIn.setDuration(BUTTON_ANIM_DURATION);
        mAnimOut.setDuration(BUTTON_ANIM_DURATION);

        mRootView = new RelativeLayout(mContext);
        mRootView.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        int restId = -1;
        // right selects the right-side layout, otherwise the left one.
        if (!right) {
            restId = R.layout.ruler_left;
        } else {
            restId = R.layout.ruler_right;
        }
        inflater.inflate(restId, mRootView);
        tool_rl.addView(mRootView);
        mButtonView = (TextSwitcher) mRootView.findViewById(R.id.cm_inch_button);
        // The switcher asks this factory for the two TextViews it alternates between; the
        // placeholder text is replaced by updateDimenMode.
        mViewFactory = new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myView = new TextView(mContext);
                myView.setGravity(Gravity.CENTER);
                myView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                myView.setTextColor(Color.WHITE);
                myView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (float) mContext.getResources().getDimension(R.dimen.scale_dimen_text_size));
                myView.setTypeface(Typeface.SANS_SERIF);
                myView.setText("hello");
                return myView;
            }
        };
        mButtonView = (TextSwitcher) mRootView.findViewById(R.id.cm_inch_button);
        mButtonView.setOnClickListener(mClickListener);
        mButtonView.setFactory(mViewFactory);
        mButtonView.setInAnimation(mAnimIn);
        mButtonView.setOutAnimation(mAnimOut);
        Log.i("0729","Ruler step ddd "+(System.currentTimeMillis()-begin));
    }

    private OnClickListener mClickListener = new OnClickListener() {

        // Only the unit button toggles; other ids are ignored.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cm_inch_button:
                    toogleDimen();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Because mDimenMode is passed to itself, updateDimenMode takes its non-animated branch and
     * just sets visibility.
     */
    private void init() {
        mRulerCmView = (ImageView) mRootView.findViewById(R.id.image_cm);
        mRulerInchView = (ImageView) mRootView.findViewById(R.id.image_inch);
        mRootView.findViewById(R.id.ruler_layout);
        mRulerImageBuilder = new RulerPicture(mContext, mEdgeActiveArea);
        updateDimenMode(mDimenMode);
    }


    /**
     * init() runs on every call and again when mInitRequired is set, rebuilding view lookups and
     * the picture builder.
     */
    @Override
    public void initView(ViewGroup viewGoup) {
        init();

        // The check always returns false, so a re-init here happens only when the stored flag was
        // true.
        boolean isMobileKeyboard = isMobileKeyboardCovered(mContext);
        if (isMobileKeyboard != mIsMobileKeaboard) {
            mIsMobileKeaboard = isMobileKeyboard;
            mInitRequired = true;
        }
        if (mInitRequired) {
            init();
        }
        if (mRulerCmView != null) {
            // Both bitmaps are redrawn on each call although only one is visible.
            mRulerCmView.setImageBitmap(mRulerImageBuilder.drawCmBitmap());
        }
        if (mRulerInchView != null) {
            mRulerInchView.setImageBitmap(mRulerImageBuilder.drawInchBitmap());
        }
        mInitRequired = false;
    }

    public static boolean isMobileKeyboardCovered(Context context) {
        return false;
    }

    /**
     * Drops images and drawing caches; the views stay, and the next initView draws fresh bitmaps.
     */
    @Override
    public void cleanResources() {
        if (mRulerCmView != null) {
            mRulerCmView.setImageDrawable(null);
            mRulerCmView.destroyDrawingCache();
        }
        if (mRulerInchView != null) {
            mRulerInchView.setImageDrawable(null);
            mRulerInchView.destroyDrawingCache();
        }
    }

    /**
     * Only records the side; RulerPicture is rebuilt at the next initView.
     */
    @Override
    public void setActiveArea(int activeArea) {
        if (activeArea != mEdgeActiveArea) {
            mEdgeActiveArea = activeArea;
            mInitRequired = true;
        }
    }

    /**
     * getUnitFeature returns null here, so only the stored preference matters; with nothing stored
     * the mode stays centimetre (0).
     */
    private void getDefaultDimenMode() {
        String initUnit = getUnitFeature();
        if (initUnit != null && initUnit.equalsIgnoreCase("inch")) {
            mDimenMode = SCALE_DIMEN_MODE_INCH;
        }
        SharedPreferences sharePref = ((EasyController) mContext.getApplicationContext())
                .preferences;
        mDimenMode = sharePref.getInt(PREV_DIMEN_MODE,
                mDimenMode);
    }

    private String getUnitFeature() {
        return null;
    }

    /**
     * Flips between the two units; any other value is left as is.
     */
    private void toogleDimen() {
        switch (mDimenMode) {
            case SCALE_DIMEN_MODE_INCH:
                updateDimenMode(SCALE_DIMEN_MODE_CM);
                break;
            case SCALE_DIMEN_MODE_CM:
                updateDimenMode(SCALE_DIMEN_MODE_INCH);
                break;
            default:
                break;
        }
    }

    /**
     * Cross-fades when the mode differs from the current one, or switches visibility directly when
     * equal. mDimenMode is assigned only afterwards so the comparison sees the old value; an
     * unknown mode changes nothing on screen but is still stored.
     */
    private void updateDimenMode(int dimenMode) {
        switch (dimenMode) {
            case SCALE_DIMEN_MODE_INCH:

                mButtonView.setText(mContext.getString(R.string.ruler_inch));
                if (mDimenMode != dimenMode) {
                    scaleUpAnim();
                } else {
                    mRulerInchView.setVisibility(View.VISIBLE);
                    mRulerCmView.setVisibility(View.INVISIBLE);
                }
                break;
            case SCALE_DIMEN_MODE_CM:
                mButtonView.setText(mContext.getString(R.string.ruler_cm));
                if (mDimenMode != dimenMode) {
                    scaleDownAnim();
                } else {
                    mRulerInchView.setVisibility(View.INVISIBLE);
                    mRulerCmView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        mDimenMode = dimenMode;
    }

    /**
     * Saves the unit synchronously with commit so the next constructor restores it.
     */
    public void onClosePanel() {
        SharedPreferences sharePref = ((EasyController) mContext.getApplicationContext())
                .preferences;
        SharedPreferences.Editor editor = sharePref.edit();
        editor.putInt(PREV_DIMEN_MODE, mDimenMode);
        editor.commit();
    }

    public void onHideQuickToolsPanel() {

    }

    /**
     * end() jumps a running fade to its final values and fires its end listener, so the views
     * settle before a new fade starts.
     */
    private void resetUnitChangeAnim() {
        if (mUnitChangeAnim != null && mUnitChangeAnim.isStarted()) {
            mUnitChangeAnim.end();
            mUnitChangeAnim.removeAllListeners();
            mUnitChangeAnim = null;
        }
    }

    /**
     * Runs from 0 to 1 with centimetre alpha 1 - value and inch alpha value, so at 0.25 they are
     * 0.75 and 0.25. At the end the centimetre view is hidden and reset to alpha 1, so a later
     * direct switch shows it opaque.
     */
    private void scaleUpAnim() {
        resetUnitChangeAnim();

        mUnitChangeAnim = ValueAnimator.ofFloat(0f, 1f);
        mRulerInchView.setVisibility(View.VISIBLE);
        mRulerCmView.setVisibility(View.VISIBLE);
        mUnitChangeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animValue) {
                float value = (Float) animValue.getAnimatedValue();
                mRulerCmView.setAlpha(1 - value);
                mRulerInchView.setAlpha(value);
            }
        });
        mUnitChangeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRulerCmView.setVisibility(View.INVISIBLE);
                mRulerCmView.setAlpha(1.0f);
                mRulerInchView.setVisibility(View.VISIBLE);
                super.onAnimationEnd(animation);
            }
        });
        mUnitChangeAnim.setDuration(ANIM_DURATION_UNIT_CHANGE);
        mUnitChangeAnim.start();
    }

    /**
     * Mirror of scaleUpAnim, running from 1 to 0: inch fades out and centimetre fades in, then
     * inch is hidden and reset to alpha 1.
     */
    private void scaleDownAnim() {
        resetUnitChangeAnim();

        mUnitChangeAnim = ValueAnimator.ofFloat(1f, 0f);
        mRulerInchView.setVisibility(View.VISIBLE);
        mRulerCmView.setVisibility(View.VISIBLE);
        mUnitChangeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animValue) {
                float value = (Float) animValue.getAnimatedValue();
                mRulerCmView.setAlpha(1 - value);
                mRulerInchView.setAlpha(value);
            }
        });
        mUnitChangeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRulerInchView.setVisibility(View.INVISIBLE);
                mRulerInchView.setAlpha(1.0f);
                mRulerCmView.setVisibility(View.VISIBLE);
                super.onAnimationEnd(animation);
            }
        });
        mUnitChangeAnim.setDuration(ANIM_DURATION_UNIT_CHANGE);
        mUnitChangeAnim.start();
    }
}
