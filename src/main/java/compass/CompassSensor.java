/*
 * Turns Android sensor events into a compass heading in degrees plus one of eight direction
 * letters, and pushes both to a single registered CompassSensorCallback. startSensorUpdates picks
 * a mode: with a rotation-vector sensor, the heading comes from the rotation matrix's azimuth;
 * without one, it comes from values[0] of the orientation sensor. All listeners are registered on
 * a private HandlerThread, so onSensorChanged and every callback run on that background thread.
 * The calibration methods stop the sensors, change a flag and start them again, because
 * registration is skipped while listeners are still registered.
 */
package compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

public class CompassSensor implements SensorEventListener {
	
	/**
	 * Static, so it is shared by every instance; startSensorUpdates sets it to false when its
	 * registration branch cannot register a sensor.
	 */
	public static boolean support = true;
	
	/**
	 * Static mode flag set by startSensorUpdates: true means headings come from rotation-vector
	 * events, false means they come from values[0] of the single sensor registered.
	 */
	public static boolean vector_sensor_enable = false;
	
	// radians to degrees factor
	public static final float RAD2DEG = 180.0f / (float) Math.PI;
	
	// rotation matrix
	private float[] mVData = new float[4];
	/**
	 * A 3x3 rotation matrix stored as 9 floats by getRotationMatrixFromVector; getOrientation then
	 * writes azimuth, pitch and roll in radians into mOrientation, and only the azimuth is used.
	 */
	private float[] mV = new float[9];
	private float[] mOrientation = new float[3];
	
	// compass texts and directions
	public static final String[] BEARINGS = new String[] { "N", "NE", "E", "SE", "S", "SW", "W", "NW", "N" };
	public static final String BEARINGS_NORTH = CompassSensor.BEARINGS[0];
	public static final String BEARINGS_SOUTH = CompassSensor.BEARINGS[4];
	public static final String BEARINGS_EAST = CompassSensor.BEARINGS[2];
	public static final String BEARINGS_WEST = CompassSensor.BEARINGS[6];
	
	private float mBearingOrient;
	
	// sensor manager
	private SensorManager mSensorManager;
	private boolean mSensorListenersRegistered;
	
	// calibration process flags
	private boolean mIsCalibrationRunning = false;
	private int mCurrentCalibrationCode = CALIBRATION_CODE_NONE;
	
	// calibration codes
	public static final int CALIBRATION_CODE_NONE = 0;
	public static final int CALIBRATION_CODE_DONE = 1;
	public static final int CALIBRATION_CODE_NEEDED = 2;
	public static final int CALIBRATION_CODE_BAD_DATA = 3;
	
	private CompassSensorCallback mCallback;
	
	public CompassSensor(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Sensor events are delivered on this thread's looper, so callback code must post back to
		// its own thread before touching views.
		mHandlerThread = new HandlerThread("sensorThread");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
		this.context = context;
	}

	public void registerCallback(CompassSensorCallback callback) {
		mCallback = callback;
	}
	
	public static interface CompassSensorCallback {
		/**
		 * @param codeValue one of the CALIBRATION_CODE_*
		 */
		void onCompassCalibration(int codeValue);
		
		/**
		 * @param bearingsValue value between 0 and 360
		 * @param directionsValue string like N, NE, E, SE, S, SW, W, NW
		 */
		void onCompassChanged(float bearingsValue, String directionsValue);
	}

	public void onSensorChanged(SensorEvent event) {
		if(vector_sensor_enable){
			int sensor_type = event.sensor.getType();
			float[] data;
			int accuracy;
			switch (sensor_type) {
				case Sensor.TYPE_ROTATION_VECTOR:
					data = event.values.clone();
					accuracy = event.accuracy;
					mVData = data;
					SensorManager.getRotationMatrixFromVector(mV, mVData);
					// Index 0 of the result is the azimuth in radians, from -π to π, which
					// radToHeadings maps into degrees.
					SensorManager.getOrientation(mV, mOrientation);	
					// convert the bearings radians to degrees
					mBearingOrient = radToHeadings(mOrientation[0]);
					if (mCallback != null) {
						mCallback.onCompassChanged(mBearingOrient, headingsToDirections(mBearingOrient));
					}
					break;
					// In vector mode the magnetic-field sensor is registered too, but its events
					// land here and do not change the heading.
					default:
						break;
				}
		}
		else{
			// Negating twice passes the raw values[0] to normalizeDegree, so a reading of 30 stays
			// 30.
			final float degree = event.values[0] * -1;
			mBearingOrient = normalizeDegree(-degree);
			
			if (mCallback != null) {
				mCallback.onCompassChanged(mBearingOrient, headingsToDirections(mBearingOrient));
			}
		}
		
		
	}
	
	HandlerThread mHandlerThread;
	Handler mHandler;
	Context context;

	private float normalizeDegree(float degree) {
		// Adding 720 keeps the operand non-negative for inputs above -720, so % returns 0 to under
		// 360; for example, -30 gives 690 % 360 = 330.
		return (720 + degree) % 360;
	}

	public static float radToHeadings(float v) {
		// Negative azimuths are shifted up a full turn, so -π/2 gives -90 + 360 = 270; an input of
		// exactly 0 fails v > 0 and yields 360.
		return (v > 0 ? v * RAD2DEG : v * RAD2DEG + 360);
	}
	
	/**
	 * 0/360 - north, 90 - east, 180 - south, 270 - west.
	 * 
	 * @param mHeadings - heading from radian
	 * @return direction by string
	 */
	public static String headingsToDirections(float mHeadings) {
		// Dividing by 45 and rounding picks the nearest of eight sectors. Index 8 repeats N, so
		// headings near 360 wrap correctly: 350 / 45 = 7.78 rounds to 8, giving N, while 100 / 45
		// = 2.22 gives E.
		return BEARINGS[Math.round((mHeadings % 360) / 45)];
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	public void startSensorUpdates() {
		// If a rotation-vector sensor exists, the second sensor is the magnetic field; otherwise
		// the orientation sensor is used alone.
		Sensor RotSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		Sensor Aceclerometer;
		if(RotSensor == null){
			Aceclerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
		else{
			Aceclerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		}
		
		if (RotSensor != null && Aceclerometer != null && !mSensorListenersRegistered) {
			mSensorManager.registerListener(this, Aceclerometer, SensorManager.SENSOR_DELAY_UI, mHandler);
			// While calibration runs, the rotation vector is left unregistered, so vector mode
			// sends no heading callbacks until cancelCompassCalibration restarts the sensors.
			if (!mIsCalibrationRunning) {
				mSensorManager.registerListener(this, RotSensor, SensorManager.SENSOR_DELAY_UI, mHandler);				
			}
			mSensorListenersRegistered = true;
			vector_sensor_enable = true;
		} else {
			if (Aceclerometer != null && !mSensorListenersRegistered) {
				mSensorManager.registerListener(this, Aceclerometer, SensorManager.SENSOR_DELAY_UI, mHandler);
				mSensorListenersRegistered = true;
				vector_sensor_enable = false;
			}	
			else
				support = false;
		}
	}
	
	public void stopSensorUpdates() {
		if (mSensorListenersRegistered) {
			// Removes every sensor registration held by this listener at once.
			mSensorManager.unregisterListener(this);
			mSensorListenersRegistered = false;
		}
	}
	
	public void requestCompassCalibration() {
		// Stopping first is required, because startSensorUpdates only registers when no listeners
		// are registered, so the new calibration flag would otherwise have no effect.
		stopSensorUpdates();
		
		mIsCalibrationRunning = true;
		
		startSensorUpdates();
	}
	
	public void cancelCompassCalibration() {
		stopSensorUpdates();
		
		mIsCalibrationRunning = false;
		
		// A finished calibration keeps its DONE state; any other state becomes NEEDED.
		if (mCurrentCalibrationCode != CALIBRATION_CODE_DONE) {
			mCurrentCalibrationCode = CALIBRATION_CODE_NEEDED; 
		}
		
		startSensorUpdates();
	}
	
	/** Requests calibration state check. */
	public void requestAutoCalibrationCheck() {
		mCurrentCalibrationCode = CALIBRATION_CODE_NONE;
	}

	public static final float COMPASS_ROTATION_TRESHOLD = 0.1f;
	public static final int COMPASS_CALIBRATING_MSG_DELAY = 5000;
	public static final int COMPASS_UPDATE_DELAY = 500;
	public static final int COMPASS_CALIBRATION_COUNTER = 100;
}
