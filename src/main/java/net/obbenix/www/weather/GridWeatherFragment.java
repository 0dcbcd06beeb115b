/*
 * Shows the saved cities as a grid of cells, each with a name, weather icon, temperature range and
 * a hidden delete button, followed by a last cell that opens city selection. Cities, current
 * conditions and forecasts come from the activity's model, and as an observer of its weather
 * observable, update fills icons and ranges by each cell's city key. A list of holders mirrors the
 * grid's children, and each cell's tag is its position, so adding, deleting and reordering
 * renumber the tags. Long presses start drags in the DragGridLayout, whose start and drop
 * callbacks pass the move to the activity, and the edit button toggles delete mode.
 */
package net.obbenix.www.weather;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevo.launcher3.utils.SizeUtil;
import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class GridWeatherFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener, DragGridLayout.OnCellDragListener, Observer {
    /**
     * Tag of the add-city cell, told apart in onClick from city positions.
     */
    private static final int ADD_CITY = 0x110;
    private View mStatusBar = null;
    private View mBottomBar = null;
    private Button mEdit = null;
    private DragGridLayout mCityGrid = null;
    private DeleteClickListener mDeleteListener = null;
    private Animation mEditAnimation = null;
    private Animation mEditAnimationInverse = null;
    /**
     * True while the delete buttons are shown; clicks and long presses on cells are ignored
     * meanwhile.
     */
    private boolean mIsDeleteModel = false;
    private Vibrator mVibrator;
    private boolean mIsDragging = false;
    /**
     * Index where the current drag began, stored by onStartDrag and sent with the drop index to
     * the activity.
     */
    private int mDragIndex = 0;
    /**
     * One holder per city cell in grid order, so holder i belongs to grid child i; the add-city
     * cell has no holder.
     */
    private ArrayList mHolders = null;
    private WeatherModel mModel = null;
    private ArrayList mCities = null;
    /**
     * Maps from city key to current conditions and to forecasts, taken from the model in
     * onCreateView and read in update.
     */
    private HashMap mConditions = null;
    private HashMap mForecasts = null;

    /**
     * Registers with the model's observable so that weather changes reach update; onDetach
     * unregisters.
     */
    @Override
    public void onAttach(Activity activity) {
        mModel = ((CitiesWeatherActivity) getActivity()).getModel();
        if (mModel != null) {
            mModel.getWeatherObservable().addObserver(this);
        }
        super.onAttach(activity);
    }

    /**
     * Adds a cell for a new city just before the add-city cell, whose index is the child count
     * minus one. The holder is appended at once, but the view is inserted by an AddCellRunnable
     * posted 500 ms later, so for that interval the holder list has one entry more than the grid
     * has city cells. The local marker is left as inflated.
     */
    public void addCity(CityWeather.City city) {
        int index = mCityGrid.getChildCount() - 1;
        // Three cells per row: width is a third of the screen width less 8 dp, height is 1.33
        // times the width. Example: a 1080 px screen at 3 px per dp gives (1080 - 24) / 3 = 352
        // wide and 468 high.
        int width = (SizeUtil.getScreenWidth() - SizeUtil.dip2px(8)) / 3;
        int height = (int) (width * 1.33f);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(width,
                height);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                viewParams);
        final View cityCell = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_weather_grid_city, null);
        Handler handler = new Handler();

        AddCellRunnable runAnimation = new AddCellRunnable(index, params, cityCell);
        handler.postDelayed(runAnimation, 500);

        cityCell.setTag(index);
        cityCell.setOnClickListener(this);
        cityCell.setOnLongClickListener(this);
        final CityViewHolder holder = new CityViewHolder();
        holder.cell = cityCell;
        holder.local = (ImageView) cityCell.findViewById(R.id.local);
        holder.city = (TextView) cityCell.findViewById(R.id.city);
        holder.delete = (Button) cityCell.findViewById(R.id.delete);
        holder.delete.setTag(index);
        holder.delete.setOnClickListener(mDeleteListener);
        holder.icon = (ImageView) cityCell.findViewById(R.id.weather_icon);
        holder.scope = (TextView) cityCell.findViewById(R.id.temperature_scope);
        mHolders.add(holder);
        holder.key = city.key;
        holder.city.setText(city.name);

    }

    /**
     * Leaves delete mode if it is on, and returns whether it was on before the call.
     */
    public boolean cancelEditModelIfIs(boolean vibrate) {
        boolean result = mIsDeleteModel;
        if (mIsDeleteModel) {
            switchEditModel(vibrate);
        }
        return result;
    }

    /**
     * Only indices from 1 to the child count minus one are removed, so the first city always
     * stays. The holders after it move up one, so their cell and delete-button tags are
     * renumbered. Example: deleting index 2 of five holders renumbers the former 3 and 4 to 2 and
     * 3.
     */
    public void deleteCity(int index) {
        int last = mCityGrid.getChildCount();
        if (index > 0 && index < last) {
            mCityGrid.removeViewAt(index);
            mHolders.remove(index);
            for (int i = index; i < mHolders.size(); i++) {
                CityViewHolder holder = (CityViewHolder) mHolders.get(i);
                holder.delete.setTag(i);
                holder.cell.setTag(i);
            }
        }

        // With only the first city left there are no delete buttons to show, so delete mode is
        // turned off.
        if (mHolders.size() <= 1) {
            mIsDeleteModel = false;
        }

    }

    /**
     * Edit toggles delete mode with vibration. Other clicks come from cells and are ignored in
     * delete mode or during a drag; the tag either marks the add-city cell, which starts city
     * selection for a result, or gives the city position for the activity to show.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit: {
                switchEditModel(true);
                break;
            }
            default:
                if (mIsDeleteModel || mIsDragging)
                    break;
                int position = (Integer) view.getTag();
                if (ADD_CITY == position) {
                    Intent intent = new Intent(getActivity(),
                            SelectCityActivity.class);
                    getActivity().startActivityForResult(intent, 4112);
                } else if (position >= 0) {
                    ((CitiesWeatherActivity) getActivity()).switchView(position);
                }

                break;
        }
    }

    /**
     * Builds one cell per model city in model order, then the add-city cell, so once this returns
     * the add cell is the grid's last child.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mModel = ((CitiesWeatherActivity) getActivity()).getModel();
        mConditions = mModel.getCurrentCitiesConditions();
        mForecasts = mModel.getForecasts();
        mCities = mModel.getCities();
        mVibrator = (Vibrator) getActivity().getSystemService(
                Context.VIBRATOR_SERVICE);
        View view = inflater.inflate(R.layout.fragment_grid_weather_view,
                container, false);

        // show the status bar placeholder
        mStatusBar = view.findViewById(R.id.status_bar);
        if (Build.VERSION.SDK_INT >= 19) {
            mStatusBar.setVisibility(View.VISIBLE);
        }
        SizeUtil.reset(getActivity());

        // set the bottom bar height
        mBottomBar = view.findViewById(R.id.bottom_bar);
        if (Build.VERSION.SDK_INT >= 21) {
            int height = SizeUtil.getNavigationBarHeight(getActivity());
            if (height > 0) {
                ViewGroup.LayoutParams params = mBottomBar.getLayoutParams();
                params.height += height;
                mBottomBar.setLayoutParams(params);
            }
        }

        mEdit = (Button) view.findViewById(R.id.edit);
        mEdit.setOnClickListener(this);

        mCityGrid = (DragGridLayout) view
                .findViewById(R.id.city_grid_content);
        mCityGrid.setOnCellDragListener(this);
        mDeleteListener = new DeleteClickListener();
        mHolders = new ArrayList();
        // add the cities that already exists
        SizeUtil.reset(getActivity());
        for (int i = 0; i < mCities.size(); i++) {
            CityWeather.City city = (CityWeather.City) (mCities.get(i));
            int width = (SizeUtil.getScreenWidth() - SizeUtil.dip2px(8)) / 3;
            int height = (int) (width * 1.33f);
            ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                    width, height);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    viewParams);
            View cityCell = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_weather_grid_city, null);
            mCityGrid.addView(cityCell, params);
            cityCell.setTag(i);
            cityCell.setOnClickListener(this);
            // The first city gets no long-click handler, so it cannot be dragged, and
            // DragGridLayout.point2Child never returns index 0, so nothing is swapped into its
            // place.
            if (i > 0) {
                cityCell.setOnLongClickListener(this);
            }
            CityViewHolder holder = new CityViewHolder();
            holder.cell = cityCell;
            holder.local = (ImageView) cityCell.findViewById(R.id.local);
            holder.city = (TextView) cityCell.findViewById(R.id.city);
            holder.delete = (Button) cityCell.findViewById(R.id.delete);
            holder.delete.setTag(i);
            holder.delete.setOnClickListener(mDeleteListener);
            holder.icon = (ImageView) cityCell.findViewById(R.id.weather_icon);
            holder.scope = (TextView) cityCell
                    .findViewById(R.id.temperature_scope);
            mHolders.add(holder);
            holder.key = city.key;
            holder.city.setText(city.name);
            Log.i("0815", "city name " + city.name);
            // The marker is shown only for the city flagged as local.
            if (city.local) {
                holder.local.setVisibility(View.VISIBLE);
            } else {
                holder.local.setVisibility(View.GONE);
            }
        }

        // add the last view (add city)
        int width = (SizeUtil.getScreenWidth() - SizeUtil.dip2px(8)) / 3;
        int height = (int) (width * 1.33f);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(width,
                height);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                viewParams);
        View cityCell = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_weather_grid_add, null);
        cityCell.setOnClickListener(this);
        // Tagged ADD_CITY instead of a position and given no long-click handler, so it cannot be
        // dragged.
        cityCell.setTag(ADD_CITY);
        mCityGrid.addView(cityCell, params);
        // initialize the animations
        mEditAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.weather_grid_view_cell_scale);
        mEditAnimationInverse = AnimationUtils.loadAnimation(getActivity(),
                R.anim.weather_grid_view_cell_scale_inverse);

        return view;
    }

    @Override
    public void onDetach() {
        // Takes the model again from the activity, then stops receiving weather updates.
        mModel = ((CitiesWeatherActivity) getActivity()).getModel();
        mModel.getWeatherObservable().deleteObserver(this);
        super.onDetach();
    }

    /**
     * The drag ended at position; the activity gets the start index saved by onStartDrag and this
     * final index to reorder its cities.
     */
    @Override
    public void onDrop(int position) {
        mIsDragging = false;
        ((CitiesWeatherActivity) getActivity()).sortCity(mDragIndex, position);
        mDragIndex = 0;
    }

    /**
     * Starts a drag on the pressed cell using its current index in the grid, not its tag.
     * Returning true in every case consumes the press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        if (mIsDeleteModel || mIsDragging) {
            return true;
        }
        int index = mCityGrid.indexOfChild(view);
        if (index >= 0) {
            mCityGrid.viewToBeDrag(index, view);
        }
        return true;
    }

    @Override
    public void onStartDrag(int position) {
        mIsDragging = true;
        mDragIndex = position;
    }

    /**
     * Moves the holder at from to index to, then renumbers every holder's tags. The insert comes
     * before the remove, so the indices shift: with A B C D E, moving 1 to 3 inserts B at 4 and
     * removes index 1, giving A C D B E; moving 3 to 1 inserts D at 1 and removes index 4, giving
     * A D B C E.
     */
    public void sortCity(int from, int to) {
        CityViewHolder holder = (CityViewHolder) mHolders.get(from);
        if (from > to) {
            mHolders.add(to, holder);
            mHolders.remove(from + 1);
        } else {
            mHolders.add(to + 1, holder);
            mHolders.remove(from);
        }

        for (int i = 0; i < mHolders.size(); i++) {
            CityViewHolder holdTemp = (CityViewHolder) mHolders.get(i);
            holdTemp.delete.setTag(i);
            holdTemp.cell.setTag(i);
        }
    }

    /**
     * Entering delete mode needs more than one holder; buttons appear on each city except the
     * first, with even indices given the inverse scale animation and odd ones the plain one.
     * Leaving clears the animations and hides the buttons, and the flag is cleared even when none
     * were shown.
     */
    public void switchEditModel(boolean vibrate) {
        if (vibrate) {
            mVibrator.vibrate(80);
        }
        if (!mIsDeleteModel) {
            if (mHolders.size() > 1) {
                for (int i = 1; i < mHolders.size(); i++) {
                    CityViewHolder holder = (CityViewHolder) mHolders.get(i);
                    if (i % 2 == 0) {
                        holder.delete.startAnimation(mEditAnimationInverse);
                    } else {
                        holder.delete.startAnimation(mEditAnimation);
                    }
                    holder.delete.setVisibility(View.VISIBLE);
                }
                mIsDeleteModel = true;
            }
        } else {
            if (mHolders.size() > 1) {
                for (int i = 1; i < mHolders.size(); i++) {
                    CityViewHolder holder = (CityViewHolder) mHolders.get(i);
                    holder.delete.clearAnimation();
                    holder.delete.setVisibility(View.GONE);
                }
            }
            mIsDeleteModel = false;
        }
    }

    /**
     * Refreshes each cell from the condition and forecast maps by its holder's key; if the first
     * holder has no key yet, it takes the model's first city. A cell with no matching entry keeps
     * what it showed.
     */
    @Override
    public void update(Observable observable, Object o) {
        boolean defaultTemperature = WeatherSettings
                .getTemperatureBoolean(getActivity());
        CityViewHolder localHolder = (CityViewHolder) mHolders.get(0);
        // set the local city
        if (TextUtils.isEmpty(localHolder.key)) {
            CityWeather.City city = (CityWeather.City) mModel.getCities().get(0);
            localHolder.key = city.key;
            localHolder.city.setText(city.name);

        }
        for (int i = 0; i < mHolders.size(); i++) {
            CityViewHolder holder = (CityViewHolder) mHolders.get(i);
            CityWeather.CurrentConditions conditions = (CityWeather.CurrentConditions) mConditions
                    .get(holder.key);
            // The current-conditions icon is set first, and when a forecast for today exists its
            // icon replaces it.
            if (conditions != null) {
                int iconCode = conditions.icon;
                holder.icon.setImageResource(WeatherUtils
                        .code2resource(iconCode));
                int resId = WeatherUtils.code2Color(conditions.icon);
                int color = getActivity().getResources().getColor(resId);
            }

            // set the temperature scope
            CityWeather.Forecasts forecasts = (CityWeather.Forecasts) mForecasts
                    .get(holder.key);
            if (forecasts != null) {
                CityWeather.Day today = forecasts.days.isEmpty() ? null
                        : (CityWeather.Day) forecasts.days.get(0);
                if (today != null) {
                    int iconCode = today.icon;
                    holder.icon.setImageResource(WeatherUtils
                            .code2resource(iconCode));
                    int high = 0;
                    int low = 0;
                    // True from the settings means Celsius display: Fahrenheit values are
                    // converted with f2c and Celsius ones kept; false converts Celsius values with
                    // c2f instead.
                    if (defaultTemperature) {
                        if (today.units.equalsIgnoreCase("F")) {
                            high = WeatherUtils.f2c(today.high);
                            low = WeatherUtils.f2c(today.low);
                        } else {
                            high = today.high;
                            low = today.low;
                        }
                    } else {
                        if (today.units.equalsIgnoreCase("F")) {
                            high = today.high;
                            low = today.low;
                        } else {
                            high = WeatherUtils.c2f(today.high);
                            low = WeatherUtils.c2f(today.low);
                        }
                    }
                    // The range reads from low to high with degree signs, for example 15°~25°.
                    String utrRes = low + "\u00b0~" + high + "\u00b0";
                    holder.scope.setText(utrRes);
                }
            }

        }
    }



    /**
     * Delete buttons carry their cell's position as the tag, and the deletion itself goes through
     * the activity.
     */
    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            ((CitiesWeatherActivity) getActivity()).deleteCity(position);
        }
    }

    /**
     * Holds one city cell's views and the key used to look up its weather.
     */
    private class CityViewHolder {
        public View cell;
        public TextView city;
        public Button delete;
        public GradientDrawable drawable;
        public ImageView icon;
        /**
         * Key into the condition and forecast maps; if it is empty on the first holder, update
         * fills it from the model's first city.
         */
        public String key;
        public ImageView local;
        public TextView scope;
    }

    /**
     * Inserts a prepared cell into the grid at a fixed index when run; addCity posts it with a
     * delay.
     */
    public class AddCellRunnable implements Runnable {
        private int mIndex;
        private GridLayout.LayoutParams mLayoutParams;
        private View mView;

        public AddCellRunnable(int index, GridLayout.LayoutParams params,
                View view) {
            mIndex = index;
            mLayoutParams = params;
            mView = view;
        }

        @Override
        public void run() {
            mCityGrid.addView(mView, mIndex, mLayoutParams);
        }

    }

}
