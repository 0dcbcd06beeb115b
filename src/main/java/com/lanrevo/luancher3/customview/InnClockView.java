/*
 * Drives a weather panel that lives inside a launcher layout. When inflated, it binds its child
 * views and paints a fixed three-colour gradient behind the panel. It then fills the panel from
 * values cached in the "weather.shared.citys" preferences and starts a network lookup. The lookup
 * either locates the device or asks for current conditions of a stored city key. Results come back
 * through onResult as a City, which chains a conditions request, and then as CurrentConditions.
 * While attached, the view observes the network and weather-model observables: an available
 * network triggers a refetch, and every notification re-reads the cache. Ticks through chage()
 * also trigger a refetch on a fixed count.
 */
package com.lanrevo.luancher3.customview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrevo.launcher3.utils.NetUtils;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.CircleCommAnimation;
import com.lanvolin.s6_edge_people.tool.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import net.obbenix.www.weather.AccuWeatherMethod;
import net.obbenix.www.weather.CitiesWeatherActivity;
import net.obbenix.www.weather.CityWeather;
import net.obbenix.www.weather.WeatherModel;
import net.obbenix.www.weather.WeatherSettings;
import net.obbenix.www.weather.WeatherUtils;

/**
 * Acts as the tick listener, the observable observer and the weather-request callback at once, so
 * all three paths update the same views.
 */
public class InnClockView extends RelativeLayout implements TimeChangeListem, Observer, AccuWeatherMethod.Callback {

    private LinearLayout mCityTemperatureContainer = null;

    private TextView mCityTextView = null;

    private RelativeLayout mClockCalendarView = null;

    /**
     * Number of ticks seen since the last refetch; only chage() reads it, and only chage() and its
     * reset change it.
     */
    private int mRefreshWeatherCount = 0;

    /**
     * Tick threshold for a refetch: the counter starts at 0 and is checked before it is
     * incremented, so the first refetch happens on the 61st tick and later ones on every 60th
     * tick.
     */
    private static final int REFRESH_WEATHER_TIME = 60;

    private TextView mTemperatureTextView = null;

    private TextView mUnknownStateTextView = null;

    private ProgressBar mWaitingBar = null;

    private ImageView mWeatherImageView = null;

    private RelativeLayout mWeatherView = null;

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context here.
     */
    private WeatherModel mModel = new WeatherModel(getContext());

    /**
     * Forecasts keyed by city key, read back in initLocal; it may still be null after
     * construction, so initLocal asks the model again.
     */
    private HashMap mForecasts;

    public InnClockView(Context context) {
        super(context);

        // Each constructor asks the model to refresh before reading the forecast map, so the map
        // reflects whatever that refresh left in place.
        mModel.refreshWeather();

        mForecasts = mModel.getForecasts();
    }

    public InnClockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mModel.refreshWeather();

        mForecasts = mModel.getForecasts();
    }

    public InnClockView(Context context, AttributeSet attrs, int def_style_attr) {
        super(context, attrs, def_style_attr);

        mModel.refreshWeather();

        mForecasts = mModel.getForecasts();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run before refreshWeather, which toggles views that only findView assigns.
        findView();

        refreshWeather();
    }

    private void findView() {
        mWeatherView = (RelativeLayout) findViewById(R.id.weather_container);

        mWeatherImageView = (ImageView) findViewById(R.id.weather_image);

        mCityTemperatureContainer = (LinearLayout) findViewById(R.id.city_temperature_container);

        mCityTextView = (TextView) findViewById(R.id.city_text_view);

        mTemperatureTextView = (TextView) findViewById(R.id.temperature_text_view);

        mUnknownStateTextView = (TextView) findViewById(R.id.unknown_text_view);

        mWaitingBar = (ProgressBar) findViewById(R.id.progress_bar);


        ImageView mWeather = (ImageView) findViewById(R.id.edge_panel_weather_bg);

        mWeather.setImageDrawable(makeBackgroundImage(getContext()));

        // Assigned before initLocal is called below, because initLocal reads every cached value
        // from these preferences.
        mSharedPreferences = getContext().getSharedPreferences("weather.shared.citys", Context.MODE_PRIVATE);

        edge_panel_weather_location = (TextView) findViewById(R.id.edge_panel_weather_location);

        edge_panel_weather_date = (TextView) findViewById(R.id.edge_panel_weather_date);
        edge_panel_weather_current_temp = (TextView) findViewById(R.id.edge_panel_weather_current_temp);
        edge_panel_weather_description = (TextView) findViewById(R.id.edge_panel_weather_description);
        edge_panel_weather_high_temp = (TextView) findViewById(R.id.edge_panel_weather_high_temp);
        edge_panel_weather_low_temp = (TextView) findViewById(R.id.edge_panel_weather_low_temp);

        edge_panel_weather_life_left_text = (TextView) findViewById(R.id.edge_panel_weather_life_left_text);

        edge_panel_weather_life_right_text = (TextView) findViewById(R.id.edge_panel_weather_life_right_text);

        edge_panel_weather_icon = (ImageView) findViewById(R.id.edge_panel_weather_icon);


        // Runs only after all edge_panel text and icon fields above are bound, because it writes
        // into them directly.
        initLocal();

        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.edge_panel_weather_layout);
        rl.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sets a static flag on the activity before opening the city list, so the activity
                // can tell that the weather panel started the selection.
                MainActivity.isSelectWeather = true;
                Intent intent = new Intent();
                intent.setClass(getContext(), CitiesWeatherActivity.class);
                getContext().startActivity(intent);
            }

        });

        edge_panel_weather_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.playAnimationY(v);
            }
        });
        edge_panel_weather_date = (TextView) findViewById(R.id.edge_panel_weather_date);// 实例化
        // 创建日期时间展示格式化对象
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        // The date text is set once per inflate from the current time in yyyy-MM-dd form.
        String datestring = dateformat.format(new Date(Calendar.getInstance()
                .getTimeInMillis()));
        edge_panel_weather_date.setText(datestring);
        edge_panel_weather_life_right_icon = (ImageView) findViewById(R.id.edge_panel_weather_life_right_icon);
    }

    public void animator() {
    }

    public void refreshWeather() {
        // Shows only the progress bar until onResult swaps visibility back to the city/temperature
        // row or the unknown-state text.
        mCityTemperatureContainer.setVisibility(View.GONE);

        mUnknownStateTextView.setVisibility(View.GONE);

        mWaitingBar.setVisibility(View.VISIBLE);

        refreshWeatherData();
    }

    private void refreshWeatherData() {
        // In automatic mode the device is always located; in manual mode a stored key is used
        // directly, and an empty key falls back to locating.
        boolean automatic = WeatherSettings.isAutomaticPositioning(getContext());

        if (automatic) {
            AccuWeatherMethod.locate(getContext(), this);
        } else {
            String key = WeatherSettings.getCurrentCityKey(getContext());

            if (!TextUtils.isEmpty(key)) {
                AccuWeatherMethod.getCurrentConditions(getContext(), key, this);

                String name = WeatherSettings.getCurrentCityName(getContext());
                // The stored city name is shown at once, because this path skips the City result
                // that would otherwise set it.
                mCityTextView.setText(name);
            } else {
                AccuWeatherMethod.locate(getContext(), this);
            }
        }

    }

    private void regitsBroadCastReceiver() {

    }

    @Override
    public void chage() {
        updateDate();
        // Calls refreshWeatherData rather than refreshWeather, so periodic refetches leave the
        // current views visible instead of showing the progress bar.
        if (mRefreshWeatherCount >= REFRESH_WEATHER_TIME) {
            mRefreshWeatherCount = 0;

            refreshWeatherData();
        }

        mRefreshWeatherCount++;
    }

    public void destory() {

    }

    public View getClockCalendarView() {
        return mClockCalendarView;
    }

    public View getWeatherView() {
        return mWeatherView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            regitsBroadCastReceiver();
        } catch (IllegalArgumentException e) {
        }
        // Both subscriptions are undone in onDetachedFromWindow; keeping them paired stops a
        // detached view from receiving notifications.
        NetUtils.getNetObservable().addObserver(this);
        mModel.getWeatherObservable().addObserver(this);

        if (edge_panel_weather_life_right_icon != null) {
            // A linear interpolator keeps the rotation speed constant, so repeated turns join
            // without easing at each turn boundary.
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lanrevo_rotate2);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);

            edge_panel_weather_life_right_icon.startAnimation(operatingAnim);
        }

        ImageView edge_panel_weather_life_left_icon = (ImageView) findViewById(R.id.edge_panel_weather_life_left_icon);
        // Plays once with argument 600 when attached, and again with argument 60 on each click of
        // the left icon.
        CircleCommAnimation.playCircleClickAnimation2(findViewById(R.id.edge_panel_weather_life_left_icon), 600);
        if (edge_panel_weather_life_left_icon != null) {
            edge_panel_weather_life_left_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleCommAnimation.playCircleClickAnimation2(findViewById(R.id.edge_panel_weather_life_left_icon), 60);
                }
            });
        }
    }

    /**
     * Scales the view from 1.0 to 1.5 about its centre after durationOffset ms; each pass lasts
     * 167 ms.
     */
    public static void animationIcon(int durationOffset, final View mView, final Runnable mRunable) {
        // 设置缩放动画
        int time = 167;

        Animation mAcaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 动画效果的构造函数
        mAcaleAnimation.setDuration(time);// 设置动画的时间
        // With 3 repeats in REVERSE mode there are 4 passes (grow, shrink, grow, shrink), so the
        // view ends at normal size after 4 × 167 = 668 ms.
        mAcaleAnimation.setRepeatCount(3);// 闪烁的次数
        mAcaleAnimation.setRepeatMode(Animation.REVERSE);// 闪烁的模式
        mAcaleAnimation.setStartOffset(durationOffset);

        mAcaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mView.startAnimation(mAcaleAnimation);// 启动动画
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            removeBroadCastReceiver();
        } catch (IllegalArgumentException e) {
        }
        // Removing the observers here pairs with the subscriptions added in onAttachedToWindow.
        NetUtils.getNetObservable().deleteObserver(this);
        mModel.getWeatherObservable().deleteObserver(this);
    }

    @Override
    public void onResult(Object object) {
        android.util.Log.i("0823", "onResult");
        // A null result is ignored, so the views stay as they were, including a visible progress
        // bar.
        if (object == null) {
            return;
        }

        if (object instanceof CityWeather.City) {
            CityWeather.City city = (CityWeather.City) object;

            if (city.success) {
                mWaitingBar.setVisibility(View.GONE);

                mUnknownStateTextView.setVisibility(View.GONE);

                mCityTemperatureContainer.setVisibility(View.VISIBLE);

                mCityTextView.setText(city.name);

                // A located city immediately chains a conditions request with its key, which
                // returns here as CurrentConditions.
                AccuWeatherMethod.getCurrentConditions(getContext(), city.key, this);
            } else {
                // An unsuccessful location swaps the progress bar for the unknown-state text and
                // hides the city/temperature row.
                mWaitingBar.setVisibility(View.GONE);

                mUnknownStateTextView.setVisibility(View.VISIBLE);

                mCityTemperatureContainer.setVisibility(View.GONE);
            }
        } else if (object instanceof CityWeather.CurrentConditions) {
            CityWeather.CurrentConditions conditions = (CityWeather.CurrentConditions) object;

            if (conditions.success) {
                mWaitingBar.setVisibility(View.GONE);

                mUnknownStateTextView.setVisibility(View.GONE);

                mCityTemperatureContainer.setVisibility(View.VISIBLE);

                mWeatherImageView.setImageResource(WeatherUtils.code2resource(conditions.icon));

                // A true setting shows Celsius; otherwise Fahrenheit is shown, with the same
                // degree sign either way.
                if (WeatherSettings.getTemperatureBoolean(getContext())) {
                    mTemperatureTextView.setText(conditions.temperatureC + "°");

                } else {
                    mTemperatureTextView.setText(conditions.temperatureF + "°");

                }
                // Refreshes the larger panel from the cached preferences after the compact row has
                // been updated; an unsuccessful conditions result leaves all views unchanged.
                initLocal();
            }
        }
    }

    /**
     * Builds a top-to-bottom gradient from the three colour arrays at one index; valid indexes are
     * 0 to 13, and any other index throws ArrayIndexOutOfBoundsException.
     */
    private Drawable makeBackgroundImage(Context mContext, int mIndex) {
        GradientDrawable mGradientDrawable;

        int topColor = topColorArray[mIndex];
        int centerColor = centerColroArray[mIndex];
        int bottomColor = bottomColorArray[mIndex];

        mGradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, centerColor, bottomColor});

        // Sets the drawable's intrinsic size to 138 by 648 pixels.
        mGradientDrawable.setSize(138, 648);
        return mGradientDrawable;
    }

    private int[] getGradientColor(int mIndex) {
        int topIndex = mIndex;
        int centerIndex = mIndex;
        int bottomIndex = mIndex;

        int topColor = topColorArray[topIndex];
        int centerColor = centerColroArray[centerIndex];
        int bottomColor = bottomColorArray[bottomIndex];

        return new int[]{topColor, centerColor, bottomColor};
    }

    public void removeBroadCastReceiver() {

    }

    /**
     * Overridden with an empty body, so calls to setPadding on this view change nothing.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {

    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the network observable with an available NetworkInfo triggers a full refresh with
        // the progress bar; other data leaves the fetch state alone.
        if (observable instanceof NetUtils.NetObservable && data != null) {
            if (data instanceof NetworkInfo) {
                if (((NetworkInfo) data).isAvailable()) {
                    refreshWeather();
                }
            }
        }
        // Runs for every notification from either observable, so model updates reach the panel
        // through the cache.
        initLocal();
    }

    public void updateDate() {
    }

    /**
     * Each array holds 14 ARGB colours; the entries at the same index across the three arrays form
     * one top/centre/bottom gradient.
     */
    private static final int[] topColorArray = {
            -15846271, -13066781, -12412748, -15249045, -10444067, -15125912, -10058602,
            -15322285, -9594976, -15059132, -13595168, -14065784, -10645546, -1406450
    };

    private static final int[] centerColroArray = {
            -15978635, -14838811, -13858135, -15316382, -13071410, -16637870, -12291182,
            -15192250, -11500400, -14536641, -13669167, -14070639, -12294689, -1410290
    };

    // 底部的颜色
    private static final int[] bottomColorArray = {
            -16027721, -13380390, -12269086, -12539712, -11480334, -14256708, -6707282,
            -10389360, -9133897, -9662816, -8950041, -10666828, -9971208, -1787114
    };

    public static Drawable makeBackgroundImage(Context mContext) {
        GradientDrawable mGradientDrawable;

        int[] colorArray = getGradientColor();
        int topColor = colorArray[0];
        int centerColor = colorArray[1];
        int bottomColor = colorArray[2];

        mGradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, centerColor, bottomColor});
        mGradientDrawable.setSize(138, 648);
        return mGradientDrawable;
    }

    public static final int[] getGradientColor() {
        // The index is fixed at 1, so every static gradient uses the second triple of the three
        // arrays.
        int mIndex = 1;// 确定显示哪种颜色

        int topIndex = mIndex;
        int centerIndex = mIndex;
        int bottomIndex = mIndex;

        int topColor = topColorArray[topIndex];
        int centerColor = centerColroArray[centerIndex];
        int bottomColor = bottomColorArray[bottomIndex];
        return new int[]{topColor, centerColor, bottomColor};
    }

    /**
     * Assigned in findView; initLocal dereferences it, so initLocal must not run earlier.
     */
    SharedPreferences mSharedPreferences;

    TextView edge_panel_weather_location;
    TextView edge_panel_weather_date;
    TextView edge_panel_weather_current_temp;
    TextView edge_panel_weather_description;
    TextView edge_panel_weather_high_temp;
    TextView edge_panel_weather_low_temp;
    TextView edge_panel_weather_life_left_text;
    TextView edge_panel_weather_life_right_text;
    ImageView edge_panel_weather_icon;

    ImageView edge_panel_weather_life_right_icon;

    /**
     * Rebuilds the panel only from cached preference values; when "current_inited" is false or
     * absent, the panel keeps its layout defaults.
     */
    private void initLocal() {
        boolean current_inited = mSharedPreferences.getBoolean("current_inited", false);
        Log.i("0823","initLocal "+current_inited);

        // Missing keys fall back to "" or 0, so a partly written cache shows empty text or zero
        // values rather than failing.
        if (current_inited) {
            Log.i("0822", "current_inited");
            CityWeather.CurrentConditions current = new CityWeather.CurrentConditions();
            current.key = mSharedPreferences.getString("current_key", "");
            current.description = mSharedPreferences.getString("current_description", "");
            current.icon = mSharedPreferences.getInt("current_icon", 0);

            if (mForecasts == null) {
                mForecasts = mModel.getForecasts();
            }

            // When the forecast map has an entry for the cached key, the first day's description
            // and icon replace the cached ones.
            if (mForecasts != null) {
                CityWeather.Forecasts forecasts = (CityWeather.Forecasts) mForecasts.get(current.key);

                if (forecasts != null) {
                    CityWeather.Day day = (CityWeather.Day) forecasts.days.get(0);

                    if (day != null) {
                        current.description = day.description;
                        current.icon = day.icon;
                    }
                }
            }

            current.url = mSharedPreferences.getString("current_url", "");
            current.wind_direction_local = mSharedPreferences.getString("current_wind_direction_local", "");
            current.UVIndexText = mSharedPreferences.getString("current_UVIndexText", "");
            current.temperatureC = mSharedPreferences.getInt("current_temperatureC", 0);
            current.temperatureF = mSharedPreferences.getInt("current_temperatureF", 0);
            current.feel_temperatureC = mSharedPreferences.getInt("current_feel_temperatureC", 0);
            current.feel_temperatureF = mSharedPreferences.getInt("current_feel_temperatureF", 0);
            current.relative_humidity = mSharedPreferences.getInt("current_relative_humidity", 0);
            current.wind_speed_metric = mSharedPreferences.getInt("current_wind_speed_metric", 0);

            // A true setting means Celsius for every temperature in the panel.
            boolean diffent = WeatherSettings.getTemperatureBoolean(getContext());
            edge_panel_weather_location.setText("" + mSharedPreferences.getString("current_name", ""));
            edge_panel_weather_date = (TextView) findViewById(R.id.edge_panel_weather_date);// 实例化
            if (diffent) {
                edge_panel_weather_current_temp
                        .setText(current.temperatureC + "°c");
            } else {
                edge_panel_weather_current_temp
                        .setText(current.temperatureF + "°");
            }
            edge_panel_weather_description.setText("" + current.description);

            // High and low are cached as Fahrenheit: the Celsius branch converts them with f2c,
            // while the other branch shows the raw value with °F.
            if (diffent) {
                edge_panel_weather_high_temp.setText(""
                        + WeatherUtils.f2c(mSharedPreferences
                        .getInt("current_high", 0)) + "°c");
                edge_panel_weather_low_temp.setText(""
                        + WeatherUtils.f2c(mSharedPreferences
                        .getInt("current_low", 0)) + "°c");
            } else {
                edge_panel_weather_high_temp.setText(""
                        + mSharedPreferences.getInt("current_high", 0)
                        + "°F");
                edge_panel_weather_low_temp.setText(""
                        + mSharedPreferences.getInt("current_low", 0)
                        + "°F");
            }

            edge_panel_weather_life_left_text.setText("" + current.UVIndexText);

            // The cached metric wind speed is shown with a fixed km/h suffix whatever the
            // temperature setting.
            edge_panel_weather_life_right_text.setText(current.wind_speed_metric
                    + " km/h");
            edge_panel_weather_icon.setImageResource(WeatherUtils.code2resource(current.icon));

        }


    }
}
