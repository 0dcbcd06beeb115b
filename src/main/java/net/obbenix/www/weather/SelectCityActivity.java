/*
 * Lets the user pick a city and returns it to the caller: a located city, a set of top-city tags
 * and a type-as-you-search list are offered, and choosing any of them finishes the activity with
 * result code 4113 and "city" and "key" extras. All three data sources answer through one
 * AccuWeatherMethod.Callback, which tells them apart by the result's runtime type: a Map for
 * autocomplete, a CityWeather.City for the located city and an ArrayList for top cities. A header
 * switch toggles and persists the temperature unit through WeatherSettings. A banner ad is loaded
 * when ads are supported and no purchase is recorded.
 */
package net.obbenix.www.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanrevo.launcher3.utils.SizeUtil;
import com.lanrevo.luancher3.customview.FlowLayout;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back, cancel and unit-switch controls and for every top-city
 * tag, and as the item-click listener for the autocomplete list.
 */
public class SelectCityActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private View mStatusBar = null;
	private Button mBack = null;
	private Button mCancel = null;
	private EditText mInputCity = null;
	private RelativeLayout mLocalItem = null;
	private TextView mLocalTextView = null;
	private ProgressBar mProgressBar = null;
	private ImageView mLocationIcon = null;
	private RelativeLayout mTemperatureUnitsSwitch = null;
	private TextView mCentigrade = null;
	private TextView mFahrenheit = null;
	private RelativeLayout mSearchingTipItem = null;
	private ListView mCityListView = null;
	private CitySelectAdapter mCityAdapter = null;
	private FlowLayout mTopCityLayout = null;
	
	/**
	 * Shared by the top-city, locate and autocomplete requests; onResult branches on the result's
	 * type.
	 */
	private AccuWeatherMethod.Callback mCallback = null;
	private CityWeather.City mCity = null;
	EditChangedListener mListener = null;

	/**
	 * Name-to-key map from the latest autocomplete result; mCityNameList holds its keys in the
	 * same order the adapter shows, so a list position resolves to a name and then to a key.
	 */
	private Map mCityList = null;
	private List mCityNameList = null;
	private ArrayList mTopCityList = null;
	
	/**
	 * Row height in dp, converted to pixels by SizeUtil.dip2px in getView.
	 */
	private static final int ITEM_HEIGHT = 48;

	private AdView  mAdView ;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	GoldControl goldControl;

	/**
	 * Only recolours the two labels (true highlights centigrade); persisting the choice is left to
	 * the caller.
	 */
	private void changeUnits(boolean on) {
		// opaque white for the selected unit, translucent grey for the other
		int checked = 0xFFFFFFFF;
		int unchecked = 0xAAAAAAAA;
		if(on) {
			mCentigrade.setTextColor(checked);
			mFahrenheit.setTextColor(unchecked);
		}else {
			mCentigrade.setTextColor(unchecked);
			mFahrenheit.setTextColor(checked);
		}
	}
	
	private void initView() {
		mStatusBar = (View) findViewById(R.id.status_bar);
		// The placeholder is shown on KitKat and later, where onCreate lets content draw under a
		// translucent or transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBar.setVisibility(View.VISIBLE);
		}

		
		mBack = (Button)findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mCancel = (Button)findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);
		
		
		mInputCity = (EditText)findViewById(R.id.city_input);
		mInputCity.setFocusable(true);
		mInputCity.setFocusableInTouchMode(true);
		mInputCity.requestFocus();
		// Consumes every editor action, so the keyboard's action key does nothing; searches are
		// started only by the text watcher.
		mInputCity.setOnEditorActionListener(new TextView.OnEditorActionListener () {
            @Override
            public boolean onEditorAction(TextView v,int actionId,KeyEvent event) {
                return true;
            }
        });

		mListener = new EditChangedListener();
		mInputCity.addTextChangedListener(mListener);
		mLocationIcon = (ImageView)findViewById(R.id.location_icon);
		mLocationIcon.setVisibility(View.GONE);
		mLocalTextView = (TextView)findViewById(R.id.location_city);
		mLocalItem = (RelativeLayout)findViewById(R.id.location_item);
		mLocalItem.setOnClickListener(this);
		// setOnClickListener marks the view clickable, so this call has to follow it to leave the
		// row inert.
		mLocalItem.setClickable(false);
		mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
		// The spinner stands in for the located city until the callback delivers a
		// CityWeather.City.
		mProgressBar.setVisibility(View.VISIBLE);
		mLocalTextView.setVisibility(View.GONE);
		
		mTemperatureUnitsSwitch = (RelativeLayout)findViewById(R.id.temperature_units_switch);
		mTemperatureUnitsSwitch.setOnClickListener(this);
		mCentigrade = (TextView)findViewById(R.id.centigrade);
		mFahrenheit = (TextView)findViewById(R.id.fahrenheit);
		boolean temperatureIsCentigrade = WeatherSettings
				.getTemperatureBoolean(this);
		changeUnits(temperatureIsCentigrade);
		
		mSearchingTipItem = (RelativeLayout)findViewById(R.id.searching_places_item);
		mCityListView = (ListView)findViewById(R.id.search_result_list);
		// With ALWAYS_SCROLL the list jumps to its last row whenever the adapter's data changes.
		mCityListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mCityAdapter = new CitySelectAdapter(this);
		mCityListView.setAdapter(mCityAdapter);
		mCityListView.setOnItemClickListener(this);
		
		mSearchingTipItem.setVisibility(View.GONE);
		mCityListView.setVisibility(View.GONE);
		
		mTopCityLayout = (FlowLayout)findViewById(R.id.hot_city_container);
		mCallback = new AccuWeatherMethod.Callback() {

			@Override
			public void onResult(Object obj) {
				// Map result from getAutoComplete: keys are city names, values their keys.
				if(obj != null&& obj instanceof Map){
					Map map = (Map)obj;
					mCityList = map;
					List list = map2list(map);
					mCityNameList = list;
					// The searching tip is hidden either way; the list was hidden by
					// afterTextChanged and is shown again only when there is at least one name.
					mSearchingTipItem.setVisibility(View.GONE);
					if(list != null && list.size()>0){
						mCityListView.setVisibility(View.VISIBLE);
						mCityAdapter.setCityNameList(list);
					}
				}else{
					// Located city: the spinner gives way to the icon and text, but the name is
					// written only when success is true; otherwise the text view keeps whatever it
					// held.
					if(obj != null&& obj instanceof CityWeather.City){
						CityWeather.City city = (CityWeather.City) obj;
						mCity = city;
						mProgressBar.setVisibility(View.GONE);
						mLocationIcon.setVisibility(View.VISIBLE);
						mLocalTextView.setVisibility(View.VISIBLE);
						if(mCity.success){
							mLocalTextView.setText(mCity.name);
						}
					}
					// Top cities: each City becomes a tag view carrying the City as its tag, which
					// onClick's default branch reads back; views are appended without clearing the
					// layout first.
					if(obj != null&& obj instanceof ArrayList){
						ArrayList list = (ArrayList)obj;
						mTopCityList = list;
						for(int i=0; i<mTopCityList.size(); i++){
							CityWeather.City city = (CityWeather.City)mTopCityList.get(i);
							TextView view = (TextView) LayoutInflater.from(SelectCityActivity.this).inflate(
									R.layout.item_hot_city_tag,mTopCityLayout,false);
							view.setText(city.name);
							view.setTag(city);
							view.setOnClickListener(SelectCityActivity.this);
							mTopCityLayout.addView(view);
						}
					} 
					
				}
				
			}
			
		};
		// The top-city list and the located city are requested here; autocomplete results arrive
		// through the same callback.
		AccuWeatherMethod.getTopCityList(this, mCallback);
		AccuWeatherMethod.locate(this, mCallback);
	}
	
	/**
	 * Copies the key set in the map's iteration order; each key is cast to String, so a non-String
	 * key throws ClassCastException.
	 */
	public List map2list(Map map) {
		List<String> list = new ArrayList<String>();
		for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
			String key = ((String) iter.next()).toString();
			list.add(key);
		}
		return list; 
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cancel:
			// Clearing the text fires EditChangedListener with an empty string, which hides the
			// searching tip and the cancel button.
			mInputCity.getEditableText().clear();
			break;
		case R.id.temperature_units_switch:{
			boolean temperatureIsCentigrade = WeatherSettings
					.getTemperatureBoolean(this);
			// Reads the stored unit, inverts it, recolours and writes it back; for example, stored
			// true (centigrade) becomes false and Fahrenheit is highlighted.
			boolean isCentigrade = !temperatureIsCentigrade;
			changeUnits(isCentigrade);
			WeatherSettings.setTemperatureBoolean(this, isCentigrade, true);
		}
		break;
		default:{
			// Only views tagged with a CityWeather.City, such as the top-city tags, produce a
			// result; other views fall through silently.
			Object tag = v.getTag();
			if(tag != null && tag instanceof CityWeather.City){
				CityWeather.City city = (CityWeather.City) tag;
				Intent intent = new Intent();
				intent.putExtra("city", city.name);
				intent.putExtra("key", city.key);
				// Same result contract as onItemClick: code 4113 with the name under "city" and
				// the key under "key".
				setResult(4113,intent);
				finish();	
			}
			break;
		}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// KitKat to Lollipop use translucent bar flags; Marshmallow and later clear them and
		// instead lay out full screen behind fully transparent system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.activity_select_city);
		// This local shadows the field; initView performs the same lookup and stores it in
		// mStatusBar.
		View mStatusBar = (View) findViewById(R.id.status_bar);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBar.setVisibility(View.VISIBLE);
		}


		initView();
		// Preferences and editor come from the application object, so the app's Application class
		// must be EasyController or this cast fails.
		preferences = ((EasyController)getApplicationContext()).preferences;
		editor = ((EasyController)getApplicationContext()).editor;
		// goldControl is created only without a purchase; the ad listener uses it, and ads are
		// loaded only under that same condition.
		if(!Constant.have_buy_static){
			goldControl = GoldControl.getInstance(getApplicationContext());
		}
		mAdView = (AdView) this.findViewById(R.id.ad_view);
		if(Constant.support_adv && !Constant.have_buy_static){
			AdRequest request = new AdRequest
					.Builder().build();
			mAdView.loadAd(request);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLeftApplication() {
					if(!Constant.have_buy_static && !Constant.have_buy_static){
						goldControl.earn(1);
					}
					if(!Constant.adv_success){
						Constant.adv_success = true;
						editor.putBoolean("adv_success",Constant.adv_success);
						editor.commit();
						Log.i("0716","adv_success "+ Constant.adv_success);
					}

				}
			});
		}else{
			mAdView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are checked against mCityNameList, the same list given to the adapter, so a
		// row index maps directly to a name.
		if(position>=0 && position<mCityNameList.size()){
			String name = (String) mCityNameList.get(position);
			// The map's value for that name is sent back as the city key.
			String key = (String) mCityList.get(name);
			Intent intent = new Intent();
			intent.putExtra("city", name);
			intent.putExtra("key", key);
			setResult(4113,intent);
			finish();	
		}
	}
	
	/**
	 * Shows city names in fixed-height rows; getItem returns null, so callers resolve rows through
	 * mCityNameList by position.
	 */
	private class CitySelectAdapter extends BaseAdapter{
		private List mCityNames;
		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			return (mCityNames != null ? mCityNames.size() : 0 );
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated with no parent, so the row's layout params are set explicitly to match
				// parent width and ITEM_HEIGHT dp.
				convertView = mInflater.inflate(R.layout.city_selected_item, null);
				ViewHolder holder = new ViewHolder();
				holder.city = (TextView) convertView.findViewById(R.id.city_item_name);
				convertView.setTag(holder);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
						SizeUtil.dip2px(ITEM_HEIGHT)));
			}
			
			// Guards against a recycled row requested for a position beyond the current list.
			if(mCityNames != null && position < mCityNames.size()) {
				String city = (String) mCityNames.get(position);
				Object tag = convertView.getTag();
				if(tag != null && tag instanceof ViewHolder) {
					((ViewHolder) tag).city.setText(city);
				}
			}
			return convertView;
		}
		
		/**
		 * Keeps the caller's list reference and asks the ListView to redraw.
		 */
		public void setCityNameList(List cityNames) {
			mCityNames = cityNames;
			notifyDataSetChanged();
		}

		public CitySelectAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// Runs once per adapter, before any getView converts ITEM_HEIGHT with dip2px.
			SizeUtil.reset(context);
		}
	}
	
	class ViewHolder{
		public TextView city;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ad lifecycle calls are forwarded only when ads are supported and the view exists.
		if(Constant.support_adv && mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	protected void onPause() {
		// Pauses the ad before the activity's own pause.
		if(Constant.support_adv && mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view before the activity is torn down.
		if(Constant.support_adv && mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * For EditText content change event
	 */
	private class EditChangedListener implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			// Every edit hides the old results; non-empty text shows the searching tip and starts
			// a new autocomplete request whose Map result arrives in mCallback.
			String city = s.toString();
			mCityListView.setVisibility(View.GONE);
			if(city.length() > 0) {
				mSearchingTipItem.setVisibility(View.VISIBLE);
				AccuWeatherMethod.getAutoComplete(SelectCityActivity.this, 
						city, mCallback);
			} else {
				mSearchingTipItem.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The cancel button appears only while the field holds text.
			if(s.length() > 0) {
				mCancel.setVisibility(View.VISIBLE);
			} else {
				mCancel.setVisibility(View.GONE);
			}
		}
	}
}
