/*
 * Shows a rotating compass dial with a degree reading and a direction letter, plus an optional ad
 * banner and location texts. Each init creates a CompassSensor whose callbacks arrive on a sensor
 * thread and store the target bearing. An endless ValueAnimator then runs moveDx on every frame to
 * ease the displayed angle toward that bearing, and text updates are posted back through this
 * view's Handler. Sensors and animation start 500 ms after init; touch, onClosePanel and
 * setVisibility pause, stop or rebuild them.
 */
package compass;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.ValueAnimator;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.BitmapTool;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import ruler.ToolView;

public class CompassView  extends ToolView implements CompassSensor.CompassSensorCallback, View.OnTouchListener {
	
	ViewGroup mPanelLayout;
	
	public RelativeLayout tool_rl;
	
	private float mCurrentViewDegree;
	private float mBearingValue;
	private String mBearingDegreeMark;
	
	private String mBearingText;
	private String mBearingDirectionText;
	
	// calibration process flags
	private int mCalibrationResponseCode = CALIBRATION_CODE_DONE;
	
	private TextView mCompassText;
	private TextView mCompassBearingText;
	private ImageView mCompassDirectBg;
	
	/**
	 * Bound to the looper of the thread that built the view; it carries sensor-thread callbacks
	 * back for text updates and runs the delayed startup.
	 */
	private Handler mHandler = new Handler();
	
	CompassSensor mCompassSensorManager;
	
	private ImageView compass_arrow;
	
	private AdView mAdView;
	
	
	// calibration codes
	public static final int CALIBRATION_CODE_NONE = 0;
	public static final int CALIBRATION_CODE_DONE = 1;
	public static final int CALIBRATION_CODE_NEEDED = 2;
	public static final int CALIBRATION_CODE_BAD_DATA = 3;
	
	// radians to degrees factor
	public static final float RAD2DEG = 180.0f / (float) Math.PI;
	
	// compass texts and directions
	public static final String[] BEARINGS = new String[] { "N", "NE", "E", "SE", "S", "SW", "W", "NW", "N" };
	public static final String BEARINGS_NORTH = CompassView.BEARINGS[0];
	public static final String BEARINGS_SOUTH = CompassView.BEARINGS[4];
	public static final String BEARINGS_EAST = CompassView.BEARINGS[2];
	public static final String BEARINGS_WEST = CompassView.BEARINGS[6];
	
	GoldControl gold_2;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public CompassView(Context context, Context cocktailContext,RelativeLayout tool_rl) {
		super(context, cocktailContext);
				
		this.tool_rl = tool_rl;

		mContext = context;
		mBearingText = context.getResources().getString(R.string.bearing);
		mBearingDirectionText = context.getResources().getString(R.string.direction);
		mPanelLayout = new RelativeLayout(context);
		// The application object is cast to EasyController to reach its shared preferences; the
		// editor persists the adv_success flag.
		preferences = ((EasyController)context.getApplicationContext()).preferences;
		editor = ((EasyController)context.getApplicationContext()).editor;
	}

	private void init(Context context) {

		// Each init builds a new CompassSensor with its own sensor thread and registers this view
		// as its callback.
		mCompassSensorManager = new CompassSensor(context);
		mCompassSensorManager.registerCallback(this);
			
		mPanelLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(mContext);

		// Releases the previous dial bitmap and drawing cache before the layout is inflated again.
		if (mCompassDirectBg != null) {
			mCompassDirectBg.setImageDrawable(null);
			mCompassDirectBg.destroyDrawingCache();
		}

		// remove messages from handler
		mHandler.removeCallbacksAndMessages(null);

		inflater.inflate(R.layout.compass, mPanelLayout);
		mAdView = (AdView)mPanelLayout.findViewById(R.id.ad_view);
        if(!Constant.have_buy_static)
        	gold_2 = GoldControl.getInstance(context.getApplicationContext()); 
        
        // The ad loads only when ads are supported, nothing was purchased, and today's click count
        // exceeds the click limit; otherwise the banner is hidden.
        if(Constant.support_adv  && !Constant.have_buy_static && Constant.today_adv_click_in_time > Constant.Click_in_adv_limit){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                
                // user left the app through the ad
                @Override
                public void onAdLeftApplication() {
                	// Leaving the app through the ad earns one gold, records adv_success in
                	// preferences only the first time, and hides the banner.
                	if(!Constant.have_buy_static)
                        gold_2.earn(1);
                    if(!Constant.adv_success){
                        Constant.adv_success = true;
                        editor.putBoolean("adv_success", Constant.adv_success);
                        editor.commit();
                    }
                    mAdView.setVisibility(View.GONE);
                }
            });
        }
        else{
        	mAdView.setVisibility(View.GONE);
        }
        
        RelativeLayout compass_rl = (RelativeLayout)mPanelLayout.findViewById(R.id.compass_rl);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)compass_rl.getLayoutParams();
        // Pushes the compass down by 15% of the screen height, for example 300 px on a 2000 px
        // screen.
        rl.topMargin = (int)(com.smart.my3dlauncher6.util.Constant.screenHeight *0.15f);
        compass_rl.setLayoutParams(rl);
		
		// init compass image view
		mCompassDirectBg = (ImageView) mPanelLayout.findViewById(R.id.compass_background);
		if (mCompassDirectBg != null) {
			mCompassDirectBg.setDrawingCacheEnabled(true);	
	
			// The dial turns opposite to the heading so that its north mark keeps pointing north.
			mCompassDirectBg.setRotation(-mBearingValue);
			mCompassDirectBg.invalidate();
		}
		
		if (rotateAnim == null) {
			// The animated value itself is unused; the infinite 0-to-1 loop serves only as a
			// per-frame tick that drives moveDx.
			rotateAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
			rotateAnim.setRepeatMode(ValueAnimator.RESTART);
			rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
			rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (mCalibrationResponseCode != CALIBRATION_CODE_NEEDED) moveDx();
				}
			});
		}
	
		// init bearings degree view
		mCompassText = (TextView) mPanelLayout.findViewById(R.id.compass_degree);
		if (mCompassText != null) {
			mCompassText.setText(mBearingText);
		}
		
		// init directions view
		mCompassBearingText = (TextView) mPanelLayout.findViewById(R.id.compass_direction);
		if (mCompassBearingText != null) {
			mCompassBearingText.setText(mBearingDirectionText);
		}
		
		compass_arrow = (ImageView)mPanelLayout.findViewById(R.id.compass_arrow);
		compass_arrow.setImageBitmap(BitmapTool.getBitmapWithColor(context, R.drawable.edge_ic_quick_tools_compass_direction_indicate, -1));
		
		mBearingDegreeMark = mContext.getString(R.string.degree_mark);

		mViewInitiated = true;
		// Sensors and animation start 500 ms after layout, and onClosePanel cancels this post if
		// the panel closes first.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mCompassSensorManager.startSensorUpdates();
				startAnimation();
			}
		}, COMPASS_UPDATE_DELAY);
		
		avalue = (TextView) mPanelLayout.findViewById(R.id.avalue);
		ld_lat_value = (TextView) mPanelLayout.findViewById(R.id.ld_lat_value);
		ld_long_value = (TextView) mPanelLayout.findViewById(R.id.ld_long_value);
		
		// Shows the admin area if present, otherwise the locality, otherwise hides the field;
		// latitude and longitude hide their labels as well when empty.
		if(MainActivity.admin != null && !MainActivity.admin.isEmpty())
			avalue.setText(MainActivity.admin);
		else if(MainActivity.local != null && !MainActivity.local.isEmpty())
			avalue.setText(MainActivity.local);
		else
			avalue.setVisibility(View.GONE);
	
		if(MainActivity.latitude != null && !MainActivity.latitude.isEmpty())
			ld_lat_value.setText(MainActivity.latitude);
		else{
			ld_lat_value.setVisibility(View.GONE);
			mPanelLayout.findViewById(R.id.ld_lat_text).setVisibility(View.GONE);
		}
		
		if(MainActivity.longitude != null && !MainActivity.longitude.isEmpty())
			ld_long_value.setText(MainActivity.longitude);
		else{
			ld_long_value.setVisibility(View.GONE);
			mPanelLayout.findViewById(R.id.ld_long_text).setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void initView(ViewGroup viewGoup) {
		// Detaching clears all children of the old parent, so the panel can be added to the new
		// group below.
		if(mPanelLayout.getParent() != null)
			((ViewGroup)mPanelLayout.getParent()).removeAllViews();
		if(mPanelLayout.getParent() == null)
			viewGoup.addView(mPanelLayout);
		
		this.init(mContext);
		if (mCompassDirectBg != null) {
			mCompassDirectBg.setImageResource(R.drawable.card_point);
			mCompassDirectBg.setDrawingCacheEnabled(true);
			
			mCompassDirectBg.setRotation(-mBearingValue);
			mCompassDirectBg.invalidate();
		}
		startAnimation();
	}
	
	private void moveDx() {
		float destAngle = mCurrentViewDegree;
		float dX = destAngle - mBearingValue;
		// A gap over 300 degrees means the angles straddle 0/360, so the target is shifted a full
		// turn to take the short way. For example, view 350 and bearing 10 give dX 340, the
		// bearing becomes 370, and dX becomes -20.
		if (Math.abs(dX) > 300) {
			if (dX < 0) {
				mBearingValue -= 360;
				dX = destAngle - mBearingValue;
			} else {
				mBearingValue += 360;
				dX = destAngle - mBearingValue;
			}
		}
		
		// Moves 5% of the remaining gap each frame, so in the example above 350 becomes 351 and
		// approaches the target with shrinking steps.
		dX = dX * 0.05f;
		mCurrentViewDegree = mCurrentViewDegree - dX;
		
		if (mCurrentViewDegree < 0) {
			mCurrentViewDegree += 360;
		} else if (mCurrentViewDegree >= 360) {
			mCurrentViewDegree -= 360;
		}
		
		// Skips redrawing when the dial's rotation is already within 0.1 degrees of the new angle.
		if (Math.abs(mCompassDirectBg.getRotation() + mCurrentViewDegree) < COMPASS_ROTATION_TRESHOLD) {
			return;
		}
		
		mCompassDirectBg.setRotation(-mCurrentViewDegree);
		mCompassDirectBg.invalidate();
	}

	@Override
	public void onCompassChanged(float bearing, String direction) {
		// Called on the sensor thread, so only fields are set here and view work is posted.
		mBearingValue = bearing;
		mBearingDirectionText = direction;
		
		// Posts only when the whole-degree parts differ; for example, a view at 45.7 and a bearing
		// of 45.2 both give 45, so nothing is posted.
		if ((int) mCurrentViewDegree != (int) mBearingValue) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					compassTextsUpate();
				}
			});
		}
	}
	
	private void compassTextsUpate() {
		// The text shows the eased display angle, not the raw sensor bearing, so the number tracks
		// the dial.
		mBearingText = new StringBuilder(String.valueOf((int) mCurrentViewDegree)).append(mBearingDegreeMark).toString();
		if (mCompassText != null) {
			mCompassText.setText(mBearingText);
		}
		if (mCompassBearingText != null) {
			mCompassBearingText.setText(mBearingDirectionText);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v != null){
			switch (event.getAction()) {
				// Pressing pauses both the animation and the sensors; releasing or cancelling
				// restarts them.
				case MotionEvent.ACTION_DOWN:
					stopAnimation();
					mCompassSensorManager.stopSensorUpdates();
					break;
	            case MotionEvent.ACTION_CANCEL:
	            case MotionEvent.ACTION_UP:
	            	mCompassSensorManager.startSensorUpdates();
	            	startAnimation();
					break;
				default:
					break;
			}
		}
		// Returning false leaves the touch unconsumed, so other handlers still receive it.
		return false;
	}
	
	ValueAnimator rotateAnim = null;
	
	public static final int COMPASS_CALIBRATING_MSG_DELAY = 5000;
	public static final float COMPASS_ROTATION_TRESHOLD = 0.1f;
	public static final int COMPASS_UPDATE_DELAY = 500;
	public static final int COMPASS_CALIBRATION_COUNTER = 100;
	
	public void startAnimation() {
		// The animation is not started while calibration is needed or while it is already running,
		// so repeated calls have no effect.
		if (mCalibrationResponseCode != CALIBRATION_CODE_NEEDED && rotateAnim != null && !rotateAnim.isStarted()) {
			rotateAnim.start(); 
		}
	}
	
	public void stopAnimation() {
		if (rotateAnim != null && rotateAnim.isStarted()) { 
			rotateAnim.end();
		}
	}

	@Override
	public void cleanResources() {
		this.stopAnimation();
		if (mCompassDirectBg != null) {
			mCompassDirectBg.setImageDrawable(null);
			mCompassDirectBg.destroyDrawingCache();
		}
	}

	@Override
	public void onCompassCalibration(int codeValue) {}

	@Override
	public void onClosePanel() {
		this.stopAnimation();
		mCompassSensorManager.stopSensorUpdates();
		
		// remove messages from handler
		mHandler.removeCallbacksAndMessages(null);
		
		// Dropping the animator makes the next init build a new one.
		rotateAnim = null;
	}

	private TextView avalue;
	private TextView ld_lat_value;
	private TextView ld_long_value;
	
	protected void onResume() {
        // Forwards the lifecycle to the ad banner only when ads are supported and the banner was
        // inflated.
        if(Constant.support_adv  && mAdView != null){
            mAdView.resume();
        }
    }
    public void onPause() {
        if(Constant.support_adv  && mAdView != null){
            mAdView.pause();
        }
    }
    protected void onDestroy() {
        if(Constant.support_adv  && mAdView != null){
            mAdView.destroy();
        }
    }

	public void setVisibility(int Type) {
		RelativeLayout compass_rl = (RelativeLayout)tool_rl.findViewById(R.id.compass_rl_all);
		// If the compass layout is not yet inside tool_rl, showing it builds it through initView;
		// any value other than VISIBLE or GONE is ignored.
		if(Type == View.VISIBLE){
			if(compass_rl != null)
				compass_rl.setVisibility(View.VISIBLE);
			else
				initView(tool_rl);
		}
		else{
			if(compass_rl != null && Type == View.GONE){
				compass_rl.setVisibility(View.GONE);
			}
		}	
	}
}
