/*
 * Shows weather for a list of cities in two stacked containers: a paged fragment for one city at a
 * time and a grid fragment for all cities, swapped with paired slide animations. Add, delete and
 * sort go to WeatherModel first and are replayed into both fragments only when the model reports
 * success, so the three keep the same index order. Weather is refreshed at creation and on every
 * screen-on broadcast, through a receiver registered in onCreate and unregistered in onDestroy. A
 * banner ad and a full-screen weather effect layer complete the screen, and the effect view is
 * built by reflection from a weather code.
 */
package net.obbenix.www.weather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanrevo.launcher3.utils.SizeUtil;
import com.fenvotra.weather.weathereffect.WeatherEffectView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CitiesWeatherActivity extends Activity implements View.OnClickListener {
    //新增城市请求码
    public static final int ADD_CITY_REQUEST = 0x1010;
    //新增城市返回码
    public static final int RESULT_OK = 0x1011;
    private WeatherModel mModel;
    private PageWeatherFragment mPage;
    private GridWeatherFragment mGrid;
    private Button mGoToAccuWeather;
    private Button mPageGridSwicher;
    private FrameLayout mPageView;
    private FrameLayout mGridView;
    private Animation mGridViewIn;
    private Animation mGridViewOut;
    private Animation mPageViewIn;
    private Animation mPageViewOut;
    private Animation.AnimationListener mPageInListener;
    private Animation.AnimationListener mPageOutListener;
    private View mBottomNavigationBar;
    private FrameLayout mWeatherEffectContainer;

    private ScreenBroadcastReceiver mScreenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 19 to 22 the bars are made translucent. From 23 the content is laid out under
        // both bars and the bars are painted transparent, so from 19 up the layout always extends
        // under the status bar.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 23) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_cities_weather);
        //通知栏占位
        View mStatusBar = (View) findViewById(R.id.status_bar);
        // The placeholder is shown from KitKat because both window branches above let the content
        // run under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(View.VISIBLE);
        }
        mWeatherEffectContainer = (FrameLayout) findViewById(R.id.weather_effect_container);
        mModel = new WeatherModel(this);
        setupView();
        // Initial fetch; the same call runs again whenever the screen turns on.
        mModel.refreshWeather();

        mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen-on broadcasts reach only receivers registered in code, so the receiver is
        // registered here and released in onDestroy.
        registerReceiver(mScreenReceiver, filter);

        //广告 start
        preferences = ((EasyController)getApplicationContext()).preferences;
        editor = ((EasyController)getApplicationContext()).editor;
        // gold_2 is created only when nothing has been bought, the same condition under which the
        // ad listener that uses it is attached.
        if (!Constant.have_buy_static){
            gold_2 = GoldControl.getInstance(getApplicationContext());
        }

        mAdView = (AdView) findViewById(R.id.ad_view);
        // Ads load only when enabled and not bought; otherwise the view is hidden and never
        // loaded.
        if (Constant.support_adv && !Constant.have_buy_static) {

            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    // Leaving the app through the ad earns one unit. The first time, it also sets
                    // adv_success and commits it to preferences so the flag persists across
                    // launches.
                    if (!Constant.have_buy_static && !Constant.have_buy_static){
                        gold_2.earn(1);
                    }
                    if (!Constant.adv_success){
                        Constant.adv_success = true;
                        editor.putBoolean("adv_success", Constant.adv_success);
                        editor.commit();
                        Log.i("0716","adv_success " + Constant.adv_success);
                    }
                }
            });

            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        //广告 end



    }
    /**
     * Taken from the application object in onCreate.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private AdView mAdView;
    GoldControl gold_2;

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mModel.refreshWeather();
            }
        }
    }

    @Override
    protected void onDestroy() {

        //广告 start
        // Destroy the AdView.
        if (Constant.support_adv && null != mAdView) {
            mAdView.destroy();
        }

        //广告 end

        unregisterReceiver(mScreenReceiver);
        // The receiver is released before super.onDestroy, pairing with its registration in
        // onCreate.
        super.onDestroy();
    }

    private void notifyLauncherWeatherWidgetChange() {
        int index = mPage.getPageIndex();
        if (index == 0) {//第0页为当前位置城市，天气小插件改为自动定位
            WeatherSettings.setAutomaticPositioning(this, true, true);
        } else {
            WeatherSettings.setAutomaticPositioning(this, false, true);
            // Page indexes match the model's city list, so this index selects the city whose key
            // and name the widget is pointed at.
            CityWeather.City city = (CityWeather.City) mModel.getCities().get(index);
            WeatherSettings.setSelectCityKey(this, city.key, true);
            WeatherSettings.setSelectedCityName(this, city.name);
        }
    }

    private void setupView() {
        mPageView = (FrameLayout) findViewById(R.id.page_view);
        mPage = new PageWeatherFragment();
        // Each fragment goes into its own container in a separate transaction. Commits run
        // asynchronously, so the fragments are not yet attached when setupView returns.
        getFragmentManager().beginTransaction().add(R.id.page_view, mPage).commit();
        mGridView = (FrameLayout) findViewById(R.id.grid_view);
        mGrid = new GridWeatherFragment();
        getFragmentManager().beginTransaction().add(R.id.grid_view, mGrid).commit();

        mGoToAccuWeather = (Button) findViewById(R.id.accu_weather_logo);
        mGoToAccuWeather.setOnClickListener(this);
        mPageGridSwicher = (Button) findViewById(R.id.page_grid_switcher);
        mPageGridSwicher.setOnClickListener(this);

        // Runs when the page slides out: it re-enables the switcher that switchView disabled and
        // hides the page container, leaving the grid showing.
        mPageOutListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                mPageGridSwicher.setClickable(true);
                mPageGridSwicher.setBackgroundResource(R.drawable.weather_over_view_btn);
                mPageView.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        };
        // Counterpart for the page sliding in: it re-enables the switcher and hides the grid
        // container.
        mPageInListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                mPageGridSwicher.setClickable(true);
                mPageGridSwicher.setBackgroundResource(R.drawable.weather_over_view_btn);
                mGridView.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        };


        SizeUtil.reset(this);
        // The animations run in pairs: page down with grid up to show the grid, and page up with
        // grid down to show the page. Only the page animations have listeners, so their end alone
        // decides when the switcher works again and which container is hidden.
        mPageViewOut = AnimationUtils.loadAnimation(this, R.anim.weather_page_view_down);
        mGridViewIn = AnimationUtils.loadAnimation(this, R.anim.weather_page_view_up);
        mPageViewOut.setAnimationListener(mPageOutListener);


        mPageViewIn = AnimationUtils.loadAnimation(this, R.anim.weather_page_view_up);
        mGridViewOut = AnimationUtils.loadAnimation(this, R.anim.weather_page_view_down);
        mPageViewIn.setAnimationListener(mPageInListener);

    }

    /**
     * 添加新城市
     */
    public void addCity(CityWeather.City city) {
        // The fragments change only when the model accepted the city, keeping their lists aligned
        // with the model's.
        if (mModel.addCity(city)) {
            mGrid.addCity(city);
            mPage.addCity(city);
        }
    }

    /**
     * 改变天气温度刻度
     */
    public void changeTemperatureUnit() {
        mModel.changeTemperatureUnit();
    }

    /**
     * 删除城市
     */
    public void deleteCity(int index) {
        // Same order as addCity: the model first, then the grid and the page at the same index.
        if (mModel.deleteCity(index)) {
            Log.i("0815", "model delete City true " + index);
            mGrid.deleteCity(index);
            mPage.deleteCity(index);
        }
    }

    /**
     * 获得天气数据模型
     */
    public WeatherModel getModel() {
        return mModel;
    }

    public void goToAccuWeather() {
        // Default entry point, opening the weather site's mobile home page.
        goToAccuWeather("http://m.accuweather.com/");
    }

    /**
     * 前往天气预报官网
     */
    public void goToAccuWeather(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The launch is skipped when no app can handle the link, which would otherwise throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 接收通过startActivityForResult方式返回的城市数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK here is this class's own constant, which hides Activity.RESULT_OK, so the city
        // picker must return exactly that value. data is read without a null check, so a matching
        // result must carry an intent with "city" and "key" extras.
        if (requestCode == ADD_CITY_REQUEST && resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("city");
            String cityKey = data.getStringExtra("key");
            CityWeather.City city = new CityWeather.City();
            city.name = cityName;
            city.key = cityKey;
            addCity(city);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press stops here only when cancelEditModelIfIs(false) returns true. Otherwise
        // back returns from the grid to the page view, and only from the page view does it finish
        // the activity.
        if (!mGrid.cancelEditModelIfIs(false)) {//退出编辑模式
            if (mPageView.getVisibility() == View.GONE) {
                switchView(-1);
            } else super.onBackPressed();
        }
    }

    /**
     * 控制页面切换
     *
     * @param index 要切换到的页面索引
     */
    public void switchView(int index) {
        // Resetting all four animations lets each start again from the beginning, even if an
        // earlier run was cut short.
        mPageViewOut.reset();
        mGridViewIn.reset();
        mPageViewIn.reset();
        mGridViewOut.reset();
        // The switcher stays disabled until a page animation's listener re-enables it, so a second
        // tap cannot start an overlapping transition.
        mPageGridSwicher.setClickable(false);
        if (mPageView.getVisibility() == View.GONE) {
            // The page container is hidden, so the grid is showing. The pager moves to index, then
            // the page slides up and the grid slides down, and mPageInListener hides the grid at
            // the end.
            mPage.goToPage(index);
            mPageView.setVisibility(View.VISIBLE);
            mPageView.startAnimation(mPageViewIn);
            mGridView.startAnimation(mGridViewOut);
        } else {
            Log.i("0815", "cities");
            // The grid is made visible first so it can slide up while the page slides down;
            // mPageOutListener hides the page afterwards.
            mGridView.setVisibility(View.VISIBLE);
            mPageView.startAnimation(mPageViewOut);
            mGridView.startAnimation(mGridViewIn);
        }
    }

    /**
     * 城市排序
     */
    public void sortCity(int oldIndex, int newIndex) {
        if (mModel.sortCity(oldIndex, newIndex)) {
            mGrid.sortCity(oldIndex, newIndex);
            mPage.sortCity(oldIndex, newIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accu_weather_logo:
                goToAccuWeather();
                break;
            case R.id.page_grid_switcher:
                switchView(-1);
                // Runs on every switcher tap in either direction, after the transition has
                // started.
                mGrid.cancelEditModelIfIs(true);//切换视图时退出编辑模式
                break;
        }
    }

    @Override
    protected void onResume() {
        if (WeatherSettings.isSettingsChange) {//若设置更改，则温度刻度信息刷新
            changeTemperatureUnit();
        }
        super.onResume();

        //广告 start
        if (Constant.support_adv && null != mAdView) {
            mAdView.resume();
        }
        //广告 end
    }

    //广告
    @Override
    protected void onPause() {
        // Pause here mirrors resume in onResume and uses the same guard as onDestroy.
        if (Constant.support_adv && null != mAdView) {
            mAdView.pause();
        }
        super.onPause();
    }

    public void addOrRemoveWeatherEffect(int code) {
        // code2Class returns the effect class for a weather code, or null. The container is
        // cleared first in every case, so null simply removes the current effect.
        Class<?> effectClazz = WeatherUtils.code2Class(code);
        mWeatherEffectContainer.removeAllViews();
        if (null != effectClazz) {
            try {
                // The effect class needs a public constructor taking a Context. If that
                // constructor is missing or throws, the error is printed and the container stays
                // empty.
                Constructor<?> effectCon = effectClazz.getConstructor(Context.class);
                WeatherEffectView effectView = (WeatherEffectView) effectCon.newInstance(this);
                // -1 for width and height is MATCH_PARENT, so the effect covers the whole
                // container.
                mWeatherEffectContainer.addView(effectView, -1, -1);
                effectView.resumeWeatherEffect();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

}
