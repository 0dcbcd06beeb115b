/*
 * Shows one weather page per city in a ViewPager, with a page indicator and a flip animation that
 * switches each page's forecast between a list and a line chart. The fragment takes the model's
 * city list and its condition and forecast maps in onCreateView, registers itself as an observer
 * of the model, and removes itself in onDetach. Every model update, unit change or edge-city
 * change calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that call
 * makes the pager rebuild every page. The adapter recycles page views through RecyclePage records,
 * so instantiateItem must overwrite or clear every field it shows.
 */
package net.obbenix.www.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevo.launcher3.utils.SizeUtil;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.CircleCommAnimation;
import com.lanvolin.s6_edge_people.tool.Constant;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import net.obbenix.www.PageIndicator;
import net.obbenix.www.PageIndicator.PageMarkerResources;
import net.obbenix.www.weather.CityWeather.City;
import net.obbenix.www.weather.CityWeather.Day;

/**
 * ObjectAnimator and the rotationY property used in onClick need API level 11.
 */
@TargetApi(11)
public class PageWeatherFragment extends Fragment implements OnClickListener, Observer {
    private ViewPager mPages;
    private PageIndicator mIndicator;
    private CitiesPagerAdapter mAdapter;
    /**
     * Overwritten each time generatePage runs, so it holds the status bar of the most recently
     * generated page only.
     */
    private View mStatusBar = null;
    private WeatherModel mModel = null;
    /**
     * Shared with the model rather than copied here, so the model's additions, removals and
     * reorders show up on the next rebuild. The adapter's getCount reads its size.
     */
    private ArrayList mCities = null;
    /**
     * Current conditions keyed by city key; instantiateItem looks each page's city up here and
     * clears the page when nothing is found.
     */
    private HashMap mConditions = null;
    /**
     * Forecasts keyed by city key, read by instantiateItem, goToPage and onPageSelected.
     */
    private HashMap mForecasts = null;

    /**
     * The two halves of the flip in onClick share these: accelerate while turning away, decelerate
     * while turning in.
     */
    private Interpolator mAccelerator = new AccelerateInterpolator();
    private Interpolator mDecelerator = new DecelerateInterpolator();

    /**
     * Builds each city page from the shared city list and the condition and forecast maps, reusing
     * detached page views instead of inflating new ones.
     */
    private class CitiesPagerAdapter extends PagerAdapter {
        private Context mContext = null;
        /**
         * RecyclePage records for every page view ever generated. Inside the adapter this name
         * hides the fragment's ViewPager field, so code here reaches the pager through
         * PageWeatherFragment.this.mPages.
         */
        private ArrayList mPages = null;
        
        /**
         * Generate page view for a single city.
         * 
         * @return view
         */
        private View generatePage() {
            // Builds an empty page with all its view references cached in a PageHolder stored as
            // the page's tag; instantiateItem fills in the city's data afterwards.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View page = inflater.inflate(R.layout.page_cities_weather, null);
            LinearLayout container = (LinearLayout) page.findViewById(R.id.container);
            container.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    CircleCommAnimation.playCircleClickAnimation(arg0);
                }
            });
            // The status bar spacer is only made visible on KitKat and later; on older versions it
            // keeps its layout visibility.
            mStatusBar = page.findViewById(R.id.status_bar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mStatusBar.setVisibility(View.VISIBLE);
            }
            
            // Shared by the temperature view and every forecast row. instantiateItem puts a URL
            // string in the tag, and a null tag, set when data is missing, makes the click do
            // nothing.
            OnClickListener itemClickListener = new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    Object tag = arg0.getTag();
                    if (tag instanceof String) {
                        String url = (String) tag;
                        ((CitiesWeatherActivity)getActivity()).goToAccuWeather(url);
                    }
                }
            };

            // The holder is attached to the page at the end of this method, and instantiateItem
            // gets it back with getTag, so every view looked up here is reached without another
            // findViewById.
            PageHolder holder = new PageHolder();
            holder.page = page;
            holder.city = (TextView) page.findViewById(R.id.city_name);
            holder.location = (ImageView) page.findViewById(R.id.location_sign);
            holder.templature = (TextView) page.findViewById(R.id.temperature);
            holder.templature.setOnClickListener(itemClickListener);
            holder.description = (TextView) page.findViewById(R.id.weather_decription);
            holder.scope = (TextView) page.findViewById(R.id.temperature_scope);
            holder.switcher = (Button) page.findViewById(R.id.list_line_switcher);
            // The fragment's onClick gets the holder back from this tag to find the list and line
            // views it flips.
            holder.switcher.setTag(holder);
            holder.switcher.setOnClickListener(PageWeatherFragment.this);
            holder.listView = page.findViewById(R.id.scroll_view);
            holder.forecasts = (LinearLayout) page.findViewById(R.id.forecasts_day);
            
            holder.forecastList = new ArrayList();
            holder.weather_name_tv = (TextView) page.findViewById(R.id.weather_name_tv);
            holder.feelsTemp_tv = (TextView) page.findViewById(R.id.feelsTemp_tv);
            holder.humidity_tv = (TextView) page.findViewById(R.id.humidity_tv);
            holder.wind_tv = (TextView) page.findViewById(R.id.wind_tv);
            holder.wind_desc = (TextView) page.findViewById(R.id.wind_desc);
            holder.weather_details_foot_tv = (TextView) page.findViewById(R.id.weather_details_foot_tv);
            holder.details_icon = (ImageView) page.findViewById(R.id.details_icon);
            holder.details_icon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Constant.playAnimationY(arg0);
				}
			});
            holder.uv_index_tv = (TextView) page.findViewById(R.id.uv_index_tv);
            
            holder.mCentigrade = (TextView) page.findViewById(R.id.centigrade);
            holder.mFahrenheit = (TextView) page.findViewById(R.id.fahrenheit);
            holder.unit_change = page.findViewById(R.id.unit_change);
            holder.show_on_edge = (TextView) page.findViewById(R.id.show_on_edge);
            
            // Flips the stored unit flag, then rebuilds all pages. Rebuilding every page, not just
            // this one, keeps every city in the same unit, because instantiateItem rereads the
            // flag for each page.
            OnClickListener changeUnitListener = new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					boolean temperatureBoolean = WeatherSettings.getTemperatureBoolean(mContext);
					boolean isCentigrate = !temperatureBoolean ;
					WeatherSettings.setTemperatureBoolean(mContext, isCentigrate,true);
					PageWeatherFragment.this.mPages.getAdapter().notifyDataSetChanged();
				}
			};
			holder.unit_change.setOnClickListener(changeUnitListener);
            
            // Exactly five list rows are created, each 42 dp high. instantiateItem fills them by
            // forecast day index, so it relies on the forecast holding no more than five days.
            for (int i = 0; i < 5; i++) {
                // Weather forecasts on this city.
                View forecast = inflater.inflate(R.layout.item_weather_forecasts_list, null);
                LinearLayout.LayoutParams forecastParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    SizeUtil.dip2px(42));
                ForecastHolder forecastHolder = new ForecastHolder();
                forecastHolder.item = forecast;
                forecastHolder.item.setOnClickListener(itemClickListener);
                forecastHolder.weekTextView = (TextView) forecast.findViewById(R.id.week);
                forecastHolder.iconImageView = (ImageView) forecast.findViewById(R.id.day_icon);
                forecastHolder.highTextView = (TextView) forecast.findViewById(R.id.day_high_temperature);
                forecastHolder.lowTextView = (TextView) forecast.findViewById(R.id.day_low_temperature);
                holder.forecastList.add(forecastHolder);

                holder.forecasts.addView(forecast, forecastParams);
            }
            
            // Weather forecasts on this city.
            holder.lineView = page.findViewById(R.id.broken_line_layout);
            holder.forecastsLine = (LinearLayout) page.findViewById(R.id.table_layout);
            holder.forecastsLineList = new ArrayList();
            // Each line-chart column gets a fifth of the screen width, for example 1080 / 5 = 216
            // px, so the five columns span the screen.
            int width = SizeUtil.getScreenWidth() / 5;
            for (int i = 0; i < 5; i++) {
                // Weather forecasts on this city.
                View forecast = inflater.inflate(R.layout.item_weather_forecasts_line, null);
                LinearLayout.LayoutParams forecastParams =
                        new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                ForecastLineHolder forecastseHolder = new ForecastLineHolder();
                forecastseHolder.weekTextView = (TextView) forecast.findViewById(R.id.week);
                forecastseHolder.iconImageView = (ImageView) forecast.findViewById(R.id.day_icon);
                holder.forecastsLineList.add(forecastseHolder);
                
                holder.forecastsLine.addView(forecast, forecastParams);
            }
            holder.brokenLineView = (BrokenLineView) page.findViewById(R.id.broken_line_view);
            
            page.setTag(holder);

            return page;
        }
        
        /**
         * Finds the record holding this position, marks it free so instantiateItem can reuse its
         * view, and detaches that view from the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            View page = null;
            for (Iterator iter = mPages.iterator(); iter.hasNext();) {
                RecyclePage recyclePage = (RecyclePage) iter.next();
                if (recyclePage.position == position) {
                    page = recyclePage.page;
                    recyclePage.position = RecyclePage.NO_USE_PAGE;
                }
            }

            container.removeView(page);
        }
        
        @Override
        public int getCount() {
            // The page count follows the shared city list, so adding or removing a city there and
            // then notifying is what adds or drops a page.
            return mCities.size();
        }
        
        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged destroys and re-instantiates
            // all pages. This is how unit changes, edge-city changes and model updates reach pages
            // that are already showing.
            return POSITION_NONE;
        }

        /** 
         * Instantiate page for list.
         * 
         * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
         */
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Takes the first free recycled view if there is one, otherwise generates a new page
            // and records it under this position.
            View page = null;

            for (Iterator iter = mPages.iterator(); iter.hasNext();) {
                RecyclePage recyclePage = (RecyclePage) iter.next();
                if (recyclePage.position == RecyclePage.NO_USE_PAGE) {
                    page = recyclePage.page;
                    recyclePage.position = position;
                    break;
                }
            }
            
            if (page == null) {
                page = generatePage();
                RecyclePage recyclePage = new RecyclePage();
                recyclePage.page = page;
                recyclePage.position = position;
                mPages.add(recyclePage);
            }
            PageHolder holder = (PageHolder) page.getTag();
            final CityWeather.City city = (City) mCities.get(position);
            
            // ARGB values: opaque white marks the active choice, and white with 0x99 alpha (153 of
            // 255) marks the inactive one.
            final int color_white = 0xffffffff ;
			final int color_transpant = 0x99ffffff;
            // The edge label is only recolored when both this city's key and the model's current
            // key are non-empty. Otherwise a recycled view keeps whatever color it had before.
            if(city.key != null && !city.key.isEmpty() && mModel.getCurrentKey() != null 
            		&& !mModel.getCurrentKey().isEmpty()){
            	if(city.key.equals(mModel.getCurrentKey())){
            		holder.show_on_edge.setTextColor(color_white);
            	}else{
            		holder.show_on_edge.setTextColor(color_transpant);
            	}
            }
            
            // Makes this city the one shown on the edge, then rebuilds every page so only the new
            // city's label is highlighted.
            holder.show_on_edge.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View arg0) {
    				CircleCommAnimation.playCircleClickAnimation(arg0);
    				mModel.setCurrentKey(city);
    				PageWeatherFragment.this.mPages.getAdapter().notifyDataSetChanged();
    				
    			}
            });
            
            String text = city.name ;
            holder.city.setText(text);
            
            if (city.local) {
                holder.location.setVisibility(View.VISIBLE);
            } else {
                holder.location.setVisibility(View.GONE);
            }

            // When there are no conditions, every field is blanked and the temperature tag is
            // nulled, so a recycled page never shows another city's values or opens its URL.
            CityWeather.CurrentConditions conditions = 
                (CityWeather.CurrentConditions) mConditions.get(city.key);
            boolean centigrate = WeatherSettings.getTemperatureBoolean(getActivity());
            if (conditions != null) {
                
                WeatherUtils.code2Color(conditions.icon);
                
            	if (centigrate) {
            		holder.templature.setText(conditions.temperatureC + "°");
                    holder.feelsTemp_tv.setText(conditions.feel_temperatureC + "°");
				}else {
	                holder.templature.setText(conditions.temperatureF + "°");
	                holder.feelsTemp_tv.setText(conditions.feel_temperatureF + "°");
				}
                
            	String url = conditions.url ;
                // itemClickListener reads this URL when the temperature is tapped.
                holder.templature.setTag(url); // Go to weather detail.
                String byline = conditions.description;
                holder.description.setText(byline);
                holder.weather_name_tv.setText(conditions.description);
                holder.humidity_tv.setText(conditions.relative_humidity+"%");
                
                holder.wind_desc.setText(conditions.wind_direction_local);
                holder.wind_tv.setText(conditions.wind_speed_metric+"km/h"); 
                holder.uv_index_tv.setText(conditions.UVIndexText);
            } else {
                holder.templature.setText("");
                holder.templature.setTag(null);
                holder.feelsTemp_tv.setText("");
                holder.description.setText("");
                holder.weather_name_tv.setText("");
                holder.humidity_tv.setText("");
                holder.wind_desc.setText("");
                holder.wind_tv.setText("");
                holder.uv_index_tv.setText("");
            }
            
            // Highlights whichever unit label matches the stored unit flag.
            if (centigrate) {
            	holder.mCentigrade.setTextColor(color_white);
				holder.mFahrenheit.setTextColor(color_transpant);
			}else {
				holder.mCentigrade.setTextColor(color_transpant);
				holder.mFahrenheit.setTextColor(color_white);
			}
            
            // Forecast day i fills list row i and chart column i. Day 0 also sets the detail icon
            // and the description, replacing the text taken from the current conditions.
            CityWeather.Forecasts forecasts = (CityWeather.Forecasts) mForecasts.get(city.key);
            if (forecasts != null) {
                Log.i("0815","forecasts != null");

                Calendar date = Calendar.getInstance();
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which lines up with the
                // weekNames mapping below.
                int weekday = date.get(Calendar.DAY_OF_WEEK);
                ArrayList<BrokenLineView.TemperatureWrap> data = new ArrayList<BrokenLineView.TemperatureWrap>();
                Log.i("0815","forecasts.days.size() "+forecasts.days.size());
                for (int i = 0; i < forecasts.days.size(); i++) {
                    Day day = (Day) forecasts.days.get(i);
                    
                    ForecastHolder forecastHolder = (ForecastHolder) holder.forecastList.get(i);
                    forecastHolder.item.setTag(day.url);
                    forecastHolder.iconImageView.setImageResource(WeatherUtils.code2resource(day.icon));
                    
                    if (i == 0) {
                        holder.details_icon.setImageResource(WeatherUtils.code2resource(day.icon));
                        holder.description.setText(day.description);
                        holder.weather_name_tv.setText(day.description);   
                        Log.i("1115","instantiateItem 1");
                        if (day != null) {
                        	// Only the page the pager is showing changes the activity's weather
                        	// effect; neighbouring pages built in advance leave it alone.
                        	if (position == PageWeatherFragment.this.mPages.getCurrentItem()) {
                                Log.i("1115","instantiateItem d");
                                ((CitiesWeatherActivity)getActivity()).addOrRemoveWeatherEffect(day.icon);                  
                            }
                        }
                        
                    }
                    
                    int high = 0;
                    int low = 0;
                    
                    // Converts each day's high and low into the unit the user chose. Values
                    // already in that unit (units "F" for Fahrenheit, anything else for Celsius)
                    // pass through unchanged.
                    if (centigrate) {
                        if (day.units.equalsIgnoreCase("F")) {
                            high = WeatherUtils.f2c(day.high);
                            low = WeatherUtils.f2c(day.low);
                        } else {
                            high = day.high;
                            low = day.low;
                        }
                    } else {
                        if (day.units.equalsIgnoreCase("F")) {
                            high = day.high;
                            low = day.low;
                        } else {
                            high = WeatherUtils.c2f(day.high);
                            low = WeatherUtils.c2f(day.low);
                        }
                    }
                    
                    // Gathers one high/low pair per day for the broken-line chart, in day order.
                    final BrokenLineView.TemperatureWrap dayData = new BrokenLineView.TemperatureWrap();
                    dayData.high = high;
                    dayData.low = low;
                    data.add(dayData);
                    
                    forecastHolder.highTextView.setText(String.valueOf(high));
                    forecastHolder.lowTextView.setText(String.valueOf(low));
                    
                    // Picks the label for day i. Day 0 uses slot 7 ("today"); later days use
                    // (weekday + i - 1) % 7. For example, on a Wednesday weekday is 4, so i = 1
                    // gives 4 and weekNames[4] = days[5] = Thursday. On a Saturday weekday is 7,
                    // so i = 1 gives 0 and weekNames[0] = days[1] = Sunday.
                    int currentday = 0;
                    if (i == 0) {
                        String scope = low + "°~" + high + "°";
                        holder.scope.setText(scope);
                        currentday = 7;
                    } else {
                        currentday = (weekday + i - 1) % 7;
                    }
                    // Slots 0 to 6 take the locale's short names at indices 1 (Sunday) to 7
                    // (Saturday), moved down by one; slot 7 holds the localized "today" string.
                    String weekNames[] = new String[8];
                    String[] days = new DateFormatSymbols().getShortWeekdays();
                    for (String day2 : days) {
                    }
                    for (int index = 1; index <= 7; index++) {
                        weekNames[index - 1] = days[index];
                    }
                    weekNames[7] = getActivity().getResources().getString(R.string.today);
    
                    
                    // The list row and the chart column for the same day get the same label.
                    ForecastLineHolder forecastseHolder = (ForecastLineHolder) holder.forecastsLineList.get(i);
                    forecastseHolder.iconImageView.setImageResource(WeatherUtils.code2resource(day.icon));
                    forecastseHolder.weekTextView.setText(weekNames[currentday]);
                    forecastHolder.weekTextView.setText(weekNames[currentday]);
                }
                holder.brokenLineView.setData(data);
                holder.brokenLineView.setVisibility(View.VISIBLE);
            } else {
                // With no forecast, every row and column is cleared and the chart is hidden but
                // still takes up space, so a recycled page shows nothing from its previous city.
                holder.scope.setText("");
                holder.details_icon.setImageDrawable(null);
                for (int i = 0; i < holder.forecastList.size(); i++) {
                    ForecastHolder emptyHolder = (ForecastHolder) holder.forecastList.get(i);
                    emptyHolder.item.setTag(null);
                    emptyHolder.weekTextView.setText("");
                    emptyHolder.iconImageView.setImageDrawable(null);
                    emptyHolder.highTextView.setText("");
                    emptyHolder.lowTextView.setText("");
                    ForecastLineHolder emptyLineHolder = (ForecastLineHolder) holder.forecastsLineList.get(i);
                    emptyLineHolder.weekTextView.setText("");
                    emptyLineHolder.iconImageView.setImageDrawable(null);
                }
                holder.brokenLineView.setVisibility(View.INVISIBLE);
            }
            
            // The returned key is the page view itself, which is why isViewFromObject only
            // compares identities.
            container.addView(page);

            return page;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        
        /**
         * SizeUtil is reset here with the context, before generatePage uses it for dip2px and the
         * screen width.
         */
        public CitiesPagerAdapter(Context context) {
            mContext = context;
            mPages = new ArrayList();

            SizeUtil.reset(mContext);
        }
    }
    
    /**
     * Expects the new city to already be at the end of the shared list: the marker goes at the
     * last index, and the rebuild picks the page up through getCount.
     */
    public void addCity(City city) {
        mIndicator.addMarker(mCities.size()-1, 
                new PageMarkerResources(R.drawable.weather_pageindicator_current,
                    R.drawable.weather_pageindicator_default), true, false);
        
        mPages.getAdapter().notifyDataSetChanged();
    }

    
	/** 
     * On attach.
     * 
     * @see android.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    

    @Override
    public void onDetach() {
        // Removes this fragment as an observer, undoing the registration in onCreateView, so model
        // updates stop reaching a detached fragment.
        mModel = ((CitiesWeatherActivity) getActivity()).getModel();
        mModel.getWeatherObservable().deleteObserver(this);
        super.onDetach();
    }

    /**
     * Only removes the marker and rebuilds. The page goes away only if the city has already been
     * removed from the shared list that getCount reads.
     */
    public void deleteCity(int position) {
        mIndicator.removeMarker(position, false);
        mPages.getAdapter().notifyDataSetChanged();
    }
    
    public int getPageIndex() {
        return mPages.getCurrentItem();
    }

    /**
     * Out-of-range positions are ignored. For a valid one, the pager jumps straight to it without
     * a smooth scroll, then the activity's weather effect is set from that city's first forecast
     * day, if a forecast exists.
     */
    public void goToPage(int position) {
        if (position >= 0 && position < mAdapter.getCount()) {
            mPages.setCurrentItem(position, false);
            
            if (mCities != null) {
            	Log.i("1115","goToPage a");
            	CityWeather.City city = (CityWeather.City) mCities.get(position);
            	if (city != null) {
            		if (mForecasts != null) {
            			Log.i("1115","goToPage b");
            			CityWeather.Forecasts forecasts = (CityWeather.Forecasts) mForecasts.get(city.key);
            			if (forecasts != null) {
            				Log.i("1115","goToPage c");
            				CityWeather.Day day = (CityWeather.Day) forecasts.days.get(0);
            				if (day != null) {
            					Log.i("1115","goToPage d");
            					((CitiesWeatherActivity)getActivity()).addOrRemoveWeatherEffect(day.icon);                  
            				}
            			}
            		}
            	}
            }
        }
    }

    /**
     * Only rebuilds the pages, so it relies on the shared city list having already been reordered.
     */
    public void sortCity(int fromPosition, int toPosition) {
        mPages.getAdapter().notifyDataSetChanged();
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save) {
        mModel = ((CitiesWeatherActivity) getActivity()).getModel();
        // Registered before the shared collections below are read; update then rebuilds the pages
        // whenever the model notifies.
        mModel.getWeatherObservable().addObserver(PageWeatherFragment.this);
        View view = inflater.inflate(R.layout.fragment_page_weather_view, container, false);
        mPages = (ViewPager) view.findViewById(R.id.view_pager);
        mIndicator = (PageIndicator) view.findViewById(R.id.page_indicator);

        mModel = ((CitiesWeatherActivity) getActivity()).getModel();
        mConditions = mModel.getCurrentCitiesConditions();
        mForecasts = mModel.getForecasts();
        
        mCities = mModel.getCities();
        
        // Adds one marker per city: local cities get the location drawable and the others get the
        // normal current-page drawable.
        if (mCities != null) {
            for (int i = 0; i < mCities.size(); i++) {
                if(((City)mCities.get(i)).local){//add local
                	mIndicator.addMarker(i, 
                			new PageMarkerResources(R.drawable.weather_pageindicator_locate,
                					R.drawable.weather_pageindicator_default), true, false);
                }else{//add to list
                	mIndicator.addMarker(i, 
                			new PageMarkerResources(R.drawable.weather_pageindicator_current,
                					R.drawable.weather_pageindicator_default), true, false);
                }
            }
        }
        mIndicator.setActiveMarker(0);


       	// The adapter is created after mCities and both maps are set, because its getCount and
       	// instantiateItem read them.
       	mAdapter = new CitiesPagerAdapter(getActivity());
        mPages.setAdapter(mAdapter);
        mPages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            // Page 0 turns automatic positioning on. Any other page turns it off and saves that
            // city's key and name as the selection. Then the weather effect follows the selected
            // city's first forecast day.
            @Override
            public void onPageSelected(int arg0) {
                mIndicator.setActiveMarker(arg0);
                if(arg0 == 0){
                	WeatherSettings.setAutomaticPositioning(getActivity(), true , true);
                }else{
                	WeatherSettings.setAutomaticPositioning(getActivity(), false ,true);
                	CityWeather.City city =(City) mModel.getCities().get(arg0);
                    WeatherSettings.setSelectCityKey(getActivity(),city.key,true);
                    WeatherSettings.setSelectedCityName(getActivity(), city.name);
                }
                Log.i("1115","onPageSelected");
                if (mCities != null) {
                	Log.i("1115","onPageSelected a");
                	CityWeather.City city = (CityWeather.City) mCities.get(arg0);
                	if (city != null) {
                		if (mForecasts != null) {
                			Log.i("1115","onPageSelected b");
                			CityWeather.Forecasts forecasts = (CityWeather.Forecasts) mForecasts.get(city.key);
                			if (forecasts != null) {
                				Log.i("1115","onPageSelected c");
                				CityWeather.Day day = (CityWeather.Day) forecasts.days.get(0);
                				if (day != null) {
                					Log.i("1115","onPageSelected d");
                					((CitiesWeatherActivity)getActivity()).addOrRemoveWeatherEffect(day.icon);                  
                				}
                			}
                		}
                	}
                }
            }
        });
        
        // Chooses the starting page. With automatic positioning off, it uses the index of the city
        // whose key matches the stored key; the loop runs to the end, so the last match wins. With
        // no match, or with automatic positioning on, it starts at page 0.
        int autopos = 0;
        if(!WeatherSettings.isAutomaticPositioning(getActivity())){
        	String currentCityKey = WeatherSettings.getCurrentCityKey(getActivity());
            ArrayList<CityWeather.City> cities = mModel.getCities();
        	for(int i=0;i<cities.size();i++){
        		if(i<cities.size()&&currentCityKey.equals(cities.get(i).key)){
        			autopos = i;
        		}
        	}
        	mPages.setCurrentItem(autopos);
        }else{
        	mPages.setCurrentItem(autopos); 
        }
        
        
        return view;
    }

    /**
     * Change list/line forecasts.
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View view) {
        
        // Only clicks from a list/line switcher, whose tag is its page's PageHolder, get past this
        // check.
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof PageHolder)) {
            return;
        }
        
        PageHolder holder = (PageHolder) tag;
        
        final View visibleView;
        final View invisibleView;
        
        // If the line view is gone, the list is showing and flips out while the line view flips
        // in; otherwise the reverse. The button's background changes to match the new state.
        if (holder.lineView.getVisibility() == View.GONE) {
            visibleView = holder.listView;
            invisibleView = holder.lineView;
            view.setBackgroundResource(R.drawable.weather_list_view_btn);
        } else {
            visibleView = holder.lineView;
            invisibleView = holder.listView;
            view.setBackgroundResource(R.drawable.weather_line_view_btn);
        }
        
        // First half of the flip: the visible view turns from 0 to 90 degrees, edge-on, in 500 ms.
        // The button stays disabled until that half ends, so repeated taps cannot start
        // overlapping flips.
        final ObjectAnimator visToGone = ObjectAnimator.ofFloat(visibleView, "rotationY", 0f, 90f);
        visToGone.setDuration(500);
        visToGone.setInterpolator(mAccelerator);
        view.setClickable(false);
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleView, "rotationY", -90f, 0);
        invisToVis.setDuration(500);
        invisToVis.setInterpolator(mDecelerator);
        // When the first half ends, the outgoing view is hidden, the incoming view turns from -90
        // to 0 degrees and is shown, and the button becomes clickable again.
        visToGone.addListener(new AnimatorListenerAdapter() {
            
            @Override
            public void onAnimationEnd(Animator animation) {
                visibleView.setVisibility(View.GONE);
                invisToVis.start();
                invisibleView.setVisibility(View.VISIBLE);
                view.setClickable(true);
            }
        });
        visToGone.start();
        
    }
    
    @Override
    public void update(Observable arg0, Object arg1) {
        // Any notification from the model rebuilds every page from the shared collections,
        // whatever the argument is.
        mPages.getAdapter().notifyDataSetChanged();
    }
    
    /**
     * Cached view references for one city page, stored as that page's tag by generatePage and read
     * by instantiateItem and the switcher's click handler.
     */
    public class PageHolder {
        public View page;
        public TextView city;
        public ImageView location;
        public TextView templature;
        public TextView scope;
        public TextView description;
        public Button switcher;
        public View listView;
        public View lineView;
        public LinearLayout forecasts;
        /**
         * Holds five ForecastHolder rows, indexed by forecast day.
         */
        public ArrayList forecastList;
        public LinearLayout forecastsLine;
        /**
         * Holds five ForecastLineHolder columns, indexed by forecast day like forecastList.
         */
        public ArrayList forecastsLineList;
        public BrokenLineView brokenLineView;
        
        public TextView weather_name_tv;
        public TextView feelsTemp_tv;
        public TextView uv_index_tv;
        public TextView humidity_tv;
        public TextView wind_tv;
        public TextView wind_desc;
        public TextView weather_details_foot_tv;
        public ImageView details_icon; 
        
        public TextView show_on_edge;
        private TextView mCentigrade;
        private TextView mFahrenheit;
        public View unit_change;
    }

    /**
     * One row of the forecast list; the row's tag holds the day's URL for itemClickListener, or
     * null when there is no forecast.
     */
    public class ForecastHolder {
        public View item;
        public TextView weekTextView;
        public ImageView iconImageView;
        public TextView highTextView;
        public TextView lowTextView;
    }
    
    /**
     * One column above the broken-line chart, holding the day label and icon.
     */
    public class ForecastLineHolder {
        public TextView weekTextView;
        public ImageView iconImageView;
    }
    
    /**
     * Links a generated page view to the pager position it currently shows, so views can be reused
     * across positions.
     */
    public class RecyclePage {
        /**
         * Negative, so it can never equal a real pager position; marks a page as free for
         * instantiateItem to reuse.
         */
        public static final int NO_USE_PAGE = -17;
        public View page;
        public int position;
        
        public RecyclePage() { 
            page = null;
            position = NO_USE_PAGE;
        }
    }

}
