/*
 * Builds and drives a pop-up search panel for an EdgeActivity. The constructor loads hotwords
 * (from preferences or a built-in list) and two colour palettes; init then inflates the
 * search_page layout into a focusable PopupWindow, and setContent wires up its views. updateMenu
 * toggles the window. When it shows the window, it either fetches fresh hotwords over HTTP through
 * send (once per day of the month) or reshuffles the stored ones, then focuses the input and opens
 * the keyboard after a delay. Typing feeds ListAdapter.changeFilter, which switches the grid
 * between fixed shortcut entries and app-name matches; show_status and need_show_more_than_4 are
 * shared between the adapter and this class. Tag taps, the editor action, the web-search row and
 * the cancel button each open a web search URL built from the typed text.
 */
package com.lanvolin.s6_edge_people;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrevo.launcher3.search.InnTag;
import com.lanrevo.launcher3.search.InnTagClickListem;
import com.lanrevo.launcher3.search.InnTagView;
import com.lanrevo.launcher3.utils.JsonTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.AppInfo;
import com.lanvolin.s6_edge_people.lib.DefaultAppsLoader;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.BitmapTool;
import com.lanvolin.s6_edge_people.tool.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.obbenix.www.weather.HttpEncryption;

public class BaseMenu implements View.OnClickListener ,InnTagClickListem{
	public LayoutInflater inflater;
	public PopupWindow menuWindow;
	public EdgeActivity context;
	public View layout;
	List<AppInfo> mApps;
	/**
	 * Snapshots of the application's app maps, taken once in init; changeFilter searches mApps1
	 * first and then mApps2, so later changes to the maps are not seen here.
	 */
	List<AppInfo> mApps1;
	List<AppInfo> mApps2;
	private TextView search_cancel; 
	private ImageView search_iv_delete;
	private InnTagView tagView;
	private ImageView iv_refresh;
	private RelativeLayout search_result_default; 

	private TextView search_suggest; 
	private TextView search_clear;
	private GridView search_result_gridview;
	/**
	 * Raw list of InnTag objects, reused by refreshTags: it is cleared and refilled with seven
	 * entries on each refresh before being handed to tagView.
	 */
	private List tags;
	private Handler handler;
	LinearLayout search_result_layout;
	TextView websearch_suggest_title;
	LinearLayout search_listview_item_websearch;
	/**
	 * 0 means the grid shows the shortcut list and 1 means it shows app search matches; every
	 * ListAdapter method branches on it, and only changeFilter sets it.
	 */
	int show_status=0;
	/**
	 * When false and there are more than four matches, getCount caps the grid at four. The
	 * search_clear click toggles it, and clearing the input resets it to false.
	 */
	boolean need_show_more_than_4=false;
	private EditText search_input;
	/**
	 * Index-matched with random_colors_press: refreshTags uses one index j for a tag's normal and
	 * pressed colour, so the two arrays must keep the same length.
	 */
	private int[] random_colors;
	private int[] random_colors_press;
	/**
	 * Pool from which refreshTags draws tag names; send persists it to preferences as one string
	 * joined by '-'.
	 */
	String[] hotwords;
	/**
	 * Makes updateMenu attach the menu-key listener only once, on the first show.
	 */
	private boolean isFirst = true;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * The preferences and editor come from the EasyController application object, so the
	 * application class must be EasyController or these casts throw ClassCastException.
	 */
	public BaseMenu(EdgeActivity launcher) {
		this.context = launcher;
		handler = new Handler();
		preferences = ((EasyController) context.getApplicationContext()).preferences;
		editor = ((EasyController) context.getApplicationContext()).editor;
		String[] words=new String[]{"vps","Blackhawks","August Alsina","Ariel Winter","plumber",
								"disability insurance","2016 Camaro","Rangers","auto financing","Barcelona",
								"bail bonds","Paige VanZant","cheap flights","Batman Vs Superman","NHL Draft Lottery",
								"Johnny Kemp","PlayStation Network","web developer","annuity","disvorce lawyer"};
		// The stored value is the '-'-joined string written by send. There is no escaping, so a
		// word that contains a hyphen comes back as two entries after reload.
		String saved_hotwords = preferences.getString("saved_hotwords", "");
		if (!saved_hotwords.isEmpty()) {
			hotwords =  saved_hotwords.split("-");
		} else {
			hotwords = words;
		}
		// Six normal colours, each paired at the same index with a darker pressed shade in
		// random_colors_press.
		random_colors = new int[]{Color.parseColor("#00baf4"),Color.parseColor("#ff8a80"),Color.parseColor("#4285f4"),
								  Color.parseColor("#9ccc65"),Color.parseColor("#fad53e"),Color.parseColor("#f7ab30")};
		random_colors_press = new int[]{Color.parseColor("#009ed0"),Color.parseColor("#d9756d"),Color.parseColor("#3871d0"),
				Color.parseColor("#85ae56"),Color.parseColor("#d5b535"),Color.parseColor("#d29229")};
		init();
	}

	/**
	 * Loads the app lists if needed, copies them, inflates the layout and wraps it in a
	 * PopupWindow. It then calls setContent, which relies on layout already being set.
	 */
	private void init() {
		EasyController appContext = (EasyController) context
				.getApplicationContext();
		// loadApps runs only when the application reports that its lists are not loaded, so the
		// copies below always come from populated maps, or from whatever loadApps leaves.
		if (!appContext.getMoreAppsListState()) {
			appContext.loadApps();
		}
		mApps = new ArrayList<AppInfo>(appContext.mOtherAppsList.values());
		mApps1 = new ArrayList<AppInfo>(appContext.mOtherAppsList1.values());
		mApps2 = new ArrayList<AppInfo>(appContext.mOtherAppsList2.values());
		inflater = LayoutInflater.from(context);
		layout = inflateLauncherMenu();
		layout.setFocusable(true);
		layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		if (layout != null) {

			menuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Together with outside-touchable and focusable, this lets taps outside the window and
			// the back key close it. Every such close reaches the dismiss listener below, which
			// removes the background blur.
			menuWindow.setBackgroundDrawable(new BitmapDrawable());// 设置好后Outside可以点击
			menuWindow.setAnimationStyle(R.style.lanrevo_menuAnimation);
			menuWindow.setOutsideTouchable(true);
			menuWindow.setFocusable(true);
			setContent();
			menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					context.dimiss_blur();
				}
			});
		}
	}

	public View inflateLauncherMenu() {
		return View.inflate(context, R.layout.search_page, null);
	}

	
	/**
	 * Looks up every view in the inflated layout and attaches listeners. The grid starts with the
	 * shortcut entries from getSuggest, and the hotword tags stay empty until updateMenu triggers
	 * a refresh.
	 */
	public void setContent() {
		search_iv_delete=(ImageView) layout
				.findViewById(R.id.search_iv_delete);
		search_iv_delete.setOnClickListener(this);
		search_cancel=(TextView) layout
				.findViewById(R.id.search_cancel);
		search_cancel.setOnClickListener(this);
		search_result_default=(RelativeLayout) layout
				.findViewById(R.id.search_result_default);
		search_suggest=(TextView) layout.findViewById(R.id.search_suggest);
		search_clear=(TextView) layout.findViewById(R.id.search_clear);
		search_clear.setVisibility(View.GONE);
		//GridView
		search_result_gridview = (GridView) layout
				.findViewById(R.id.search_result_gridview);
		// 过滤查询是否有效
		search_result_gridview.setTextFilterEnabled(true);
		List<Programe> list = getSuggest();
		ListAdapter adapter = new ListAdapter(list, context);

		search_result_gridview.setAdapter(adapter);
		search_input = (EditText) layout.findViewById(R.id.search_input);
		// 为输入框绑定监听器
		search_input.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// 输入字符则进行过滤，不输入字符则还原显示
				
				String keyWord = s.toString();
				ListAdapter test=((ListAdapter) search_result_gridview.getAdapter());

				test.changeFilter(keyWord);
			}
			
			

		});
		
		// Search, Done and Go use the text of websearch_suggest_title, which changeFilter keeps
		// equal to the raw input. Spaces become '+' and no other character is encoded; for
		// example, "cheap flights" gives q=cheap+flights.
		search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(
		        TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId == EditorInfo.IME_ACTION_DONE||actionId == EditorInfo.IME_ACTION_GO) {
		        	String str = websearch_suggest_title.getText().toString();

		    		str = str.replaceAll(" ", "+");
		    		Intent i_internet = new Intent();
		    		i_internet.setAction("android.intent.action.VIEW");
		    		Uri content_url = Uri.parse(
		    				"http://search.launcher.example/web?ih=1&seg=pe&q="
		    						+ str);
		    		i_internet.setData(content_url);
		    		context.startActivity(i_internet);
		    		
		            
		            handled = true;
		        }
		        return handled;
		    }
		});
		
		
		search_result_layout=(LinearLayout) layout.findViewById(R.id.search_result_layout);
		websearch_suggest_title=(TextView) layout.findViewById(R.id.websearch_suggest_title);
		search_listview_item_websearch=(LinearLayout) layout.findViewById(R.id.search_listview_item_websearch);
		// Tapping the web-search row opens the same search URL as the keyboard action, built from
		// the same title text.
		search_listview_item_websearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String str = websearch_suggest_title.getText().toString();

	    		str = str.replaceAll(" ", "+");
	    		Intent i_internet = new Intent();
	    		i_internet.setAction("android.intent.action.VIEW");
	    		Uri content_url = Uri.parse(
	    				"http://search.launcher.example/web?ih=1&seg=pe&q="
	    						+ str);
	    		i_internet.setData(content_url);
	    		context.startActivity(i_internet);
			}
		});
		
		tagView = (InnTagView) layout.findViewById(R.id.search_hotwords);
		tagView.setInnTagClickListem(this);
		iv_refresh = (ImageView) layout.findViewById(R.id.iv_refresh);
		iv_refresh.setOnClickListener(this);
		// The reload drawable is tinted white before display; its click triggers refreshTags
		// through onClick.
		iv_refresh.setImageBitmap(BitmapTool.getBitmapWithColor(context,
				R.drawable.lanrevo_reload, Color.WHITE));
		

	}

	/**
	 * Builds four intents (dial, contacts, image capture, browser) and, for each, takes the first
	 * activity the package manager resolves. Intents with no handler are skipped, so the list
	 * holds between zero and four entries.
	 */
	public List<Programe> getSuggest() {
		List<Programe> list = new ArrayList<Programe>();
		Intent i_phone = new Intent(Intent.ACTION_DIAL); //IntentPhone 
		i_phone.setData(Uri.parse("tel:231"));
		
		Intent i_contact = new Intent(); //IntentPeople
		i_contact.setAction("android.intent.action.VIEW");
		Uri contact_uri=Contacts.People.CONTENT_URI;
		i_contact.setData(contact_uri);
		
		Intent i_camera = new Intent( //IntentCamera
				MediaStore.ACTION_IMAGE_CAPTURE);
		// This file path is only passed as the capture output extra; nothing here reads the file.
		File out = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/cwj" + ".jpg");
		Uri uri = Uri.fromFile(out);

		i_camera.putExtra(MediaStore.EXTRA_OUTPUT,
				uri);
		
		Intent i_internet = new Intent(); //IntentInternet
		i_internet.setAction("android.intent.action.VIEW");
		Uri content_url=Uri.parse("http://www.cnblogs.com");
		i_internet.setData(content_url);
		
		final Intent[] intents={i_phone,i_contact,i_camera,i_internet};
		int[] appIconsId=new int[]{R.drawable.edge_phone,R.drawable.edge_people1,R.drawable.edge_camera,R.drawable.edge_internet};
		for(int i=0;i<4;i++){
			List<ResolveInfo> alltmp = context.getPackageManager()
			.queryIntentActivities(intents[i], 0);
			if (alltmp != null && alltmp.size() > 0) {
				ResolveInfo tmp = alltmp.get(0);
				Programe newApp=new Programe();
				newApp.package_name = DefaultAppsLoader
						.getPackageNameFromResolveInfo(tmp);
				newApp.class_name = DefaultAppsLoader
						.getClassNameFromResolveInfo(tmp);
				final ComponentName componentName = new ComponentName(
						newApp.package_name, newApp.class_name);
				newApp.componentName=componentName;
				
				// A lookup failure is only printed, and the entry is still added; the label is set
				// only when info is non-null.
				ActivityInfo info = new ActivityInfo();
				PackageManager mPm = context.getPackageManager();
				try {
					info = mPm.getActivityInfo(componentName,
							PackageManager.GET_INTENT_FILTERS);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}        
				if (info != null) {
					newApp.setName(info.loadLabel(mPm).toString());
				}
				
				
				// The icon comes from the fixed drawable at the same index as the intent, not from
				// the resolved app, so intents and appIconsId must stay in the same order.
				newApp.setIcon(context.getResources(),appIconsId[i]);
				list.add(newApp);
			}
		}

		return list;
	}
	/**
	 * Returns the day of the month (1 to 31), which send stores as a once-per-day marker. Only the
	 * day number is compared, so the 5th of one month matches the 5th of the next.
	 */
	public int getDay() {
		Calendar calendar = Calendar.getInstance();
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		return dayOfMonth;
	}

	/**
	 * Toggles the panel. When it is hidden, this blurs the activity, shows the window at the top
	 * of the anchor view, refreshes tags and opens the keyboard. When it is showing, this removes
	 * the blur and closes the window.
	 */
	public void updateMenu() {
		if (menuWindow.isShowing() == false) {
			context.applyBlur();
			menuWindow.dismiss();
			menuWindow.showAtLocation(
					context.get_location_view(),
					Gravity.TOP, 0, 0);

			if (isFirst == true)
			{
				isFirst = false;
				// Closes the window on a Menu key press. The listener returns false, so the event
				// still propagates.
				layout.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_MENU) {
								if (menuWindow.isShowing()) {
									menuWindow.dismiss();
								}
							}
						}
						return false;
					}
				});
			}
			
			
			// If the stored day differs from today, send fetches new hotwords and refreshes the
			// tags in its callbacks. Otherwise the current pool is reshuffled after a short delay.
			int saved_hotwords_day = preferences.getInt(
					"saved_hotwords_day", 0);
			if (saved_hotwords_day != getDay()) {
				send();
			} else {
				deleyRefreshTags();
			}
			search_input.setFocusable(true);
			search_input.setFocusableInTouchMode(true);
			search_input.requestFocus();
			// The keyboard request waits 600 ms so the popup and its focused input are on screen
			// first; the task runs on the Timer's own thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) search_input
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(search_input, 0);
				}
				
			}, 600);

		} else {
			context.dimiss_blur();
			menuWindow.dismiss();
		}

	}

	/**
	 * Dispatches clicks by view id for the refresh icon, the delete icon and the cancel button.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_refresh:
			refreshTags();
			break;
		// An already empty input shakes as feedback. Clearing non-empty text fires the
		// TextWatcher, which puts the grid back to the shortcut list.
		case R.id.search_iv_delete:
			if(search_input.getText().toString().isEmpty()){
				Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
				search_input.startAnimation(shake);
			}
			search_input.setText("");
			break;
			
		// The cancel button submits a web search with the raw input text, spaces turned into '+'.
		// With empty input it only shakes and leaves the switch.
		case R.id.search_cancel:
			String str = search_input.getText().toString();
			if(str!=null&&str.isEmpty()){
				Animation shake1 = AnimationUtils.loadAnimation(context, R.anim.shake);
				search_input.startAnimation(shake1);
				break;
			}
			if(str!=null){
			str = str.replaceAll(" ", "+");
			Intent i_internet = new Intent();
			i_internet.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(
					"http://search.launcher.example/web?ih=1&seg=pe&q="
							+ str);
			i_internet.setData(content_url);
			context.startActivity(i_internet);
			
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Closes the window and drops the activity, inflater, layout and window references. The object
	 * must not be used afterwards, because updateMenu dereferences menuWindow.
	 */
	public void dismiss() {
		menuWindow.dismiss();
		context = null;
		inflater = null;
		layout = null;
		menuWindow = null;
	}



	/**
	 * Caches a grid cell's icon and label views in the cell's tag, so recycled cells skip
	 * findViewById.
	 */
	class ViewHolder {
		ImageView imgage;
		TextView text;
	}

	/**
	 * One shortcut entry built by getSuggest, holding the resolved component plus a display name
	 * and icon; gotoapp launches it.
	 */
	public class Programe {
		String package_name;
		String class_name;
		ComponentName componentName;
		private String name;

		public Drawable getIcon() {
			return icon;
		}

		public void setIcon(Drawable icon) {
			this.icon = icon;
		}
		/**
		 * Decodes the resource and falls back to the platform default app icon if that fails. It
		 * shrinks the bitmap only when either side exceeds 121 px and then recycles the original.
		 * For example, 192x192 goes through CutPicture with 121x121, while 96x96 is used as it is.
		 */
		public void setIcon(Resources res,int id) {
			Bitmap apkIcon = Constant.readBitMap(res,id);
			if(apkIcon==null)
				apkIcon = Constant.readBitMap(res,android.R.mipmap.sym_def_app_icon);
			Bitmap after_resize=null;
			if(apkIcon.getWidth()>121||apkIcon.getHeight()>121)
				after_resize = AppInfo.CutPicture(apkIcon, 121, 121, true);
			if(after_resize!=null){
				this.icon = new BitmapDrawable(res,after_resize);
				apkIcon.recycle();
				apkIcon = null;	
			}
			
			if(apkIcon!=null)
			{
			this.icon = new BitmapDrawable(res,apkIcon);

			}
		}
		

		private Drawable icon;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Launches the stored component as a launcher entry in a new task, resetting that task if
		 * needed and without an activity transition.
		 */
		public void gotoapp() {

			final ComponentName componentName = new ComponentName(
					package_name, class_name);
			Intent intent = new Intent();
			intent.setComponent(componentName);
			intent.setAction("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(intent);
		}
	}

	/**
	 * Grid adapter with two data sources: list (shortcut entries, with list_copy keeping the
	 * original) and list_search (app matches). Which one is used is chosen by the outer
	 * show_status.
	 */
	public class ListAdapter extends BaseAdapter {
		List<Programe> list = new ArrayList<Programe>();
		List<AppInfo> list_search=new ArrayList<AppInfo>();
		List<Programe> list_copy;
		LayoutInflater la;
		Context context;
		private Filter myFilter;
		public ListAdapter(List<Programe> list, Context context) {
			this.list = list;
			this.list_copy=list;
			this.context = context;
		}

		/**
		 * Worked sizes in search mode: six matches give 4 when collapsed and 6 when expanded, and
		 * three matches give 3. Any show_status other than 0 or 1 gives 0.
		 */
		@Override
		public int getCount() {
			int size=0;
			if(show_status==0){
				size=list.size();
			}else if(show_status==1){
				if(list_search.size()>4){
					if(need_show_more_than_4){
						size=list_search.size();
					}else{
						size=4;
					}
					
				}else{
					size=list_search.size();
				}
				
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			Object obj=null;
			if(show_status==0){
				obj=list.get(position);
			}else if(show_status==1){
				obj=list_search.get(position);
			}
			
			return obj;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when possible. The click listener is set again on every bind because
		 * a recycled cell may now stand for a different position.
		 */
		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				la = LayoutInflater.from(context);
				convertView = la.inflate(R.layout.search_record_item, null);
				holder = new ViewHolder();
				holder.imgage = (ImageView) convertView
						.findViewById(R.id.app_ioc);
				holder.text = (TextView) convertView
						.findViewById(R.id.app_name);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			
			if(show_status==0){
				Programe pr=list.get(position);
				holder.imgage.setImageDrawable(pr.getIcon());
				holder.text.setText(pr.getName());
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((Programe)getItem(position)).gotoapp();
						
					}
				});
			}else if(show_status==1){
				AppInfo app=(AppInfo) list_search.get(position);
				// A drawable_id of -1 means the entry has no bundled resource, so its loaded app
				// icon is shown instead.
				if (app.drawable_id!=-1) {
					holder.imgage.setImageResource(app.drawable_id);

				} else {
					holder.imgage.setImageDrawable(app.getAppIcon());
				}
				holder.text.setText(app.getAppName());
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppInfo app=(AppInfo)getItem(position);
						app.gotoapp(context);

					}
				});
			}
			
			
			return convertView;
		}
		/**
		 * Non-blank input switches to search mode: it does a case-insensitive substring match over
		 * mApps1 and then mApps2, so "ca" matches both "Camera" and "Calculator". An app present
		 * in both lists appears twice. Blank input, whether empty or only spaces, restores the
		 * shortcut list and resets the expand state.
		 */
		public void changeFilter(CharSequence constraint) {
			
			if(constraint!=null&&constraint.toString().trim().length()>0){
				
				 show_status=1;
				 String key = constraint.toString().trim().toLowerCase();
				 list_search.clear();
				 for (AppInfo item : mApps1)
		         {
		             if (item.getAppName().toLowerCase().indexOf(key) != -1)
		             {
		                 list_search.add(item);
		             }
		         }
				 for (AppInfo item : mApps2)
		         {
		             if (item.getAppName().toLowerCase().indexOf(key) != -1)
		             {
		                 list_search.add(item);
		             }
		         }
				if(list_search.size()>4){
					search_clear.setVisibility(View.VISIBLE);
					// The label follows the current expand state, which persists across keystrokes
					// until the input is cleared.
					if(!need_show_more_than_4){
						search_clear.setText(R.string.search_more);
					}else{
						search_clear.setText(R.string.search_fold);
					}
					
					// This listener is replaced on each filtered keystroke. A click flips the
					// expand state, updates the label and redraws, so getCount applies the new
					// cap.
					search_clear.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							need_show_more_than_4=!need_show_more_than_4;
							if(!need_show_more_than_4){
								search_clear.setText(R.string.search_more);
							}else{
								search_clear.setText(R.string.search_fold);
							}
							
							if (list_search.size() > 0) {
								notifyDataSetChanged();		
							} else {
								notifyDataSetInvalidated();
							}
						}
					});
					
				}else{
					search_clear.setVisibility(View.GONE);
				}
				
				if (list_search.size() > 0) {
					search_result_default.setVisibility(View.VISIBLE);
					notifyDataSetChanged();		
				} else {
					notifyDataSetInvalidated();
					search_result_default.setVisibility(View.GONE);
				}
				search_result_layout.setVisibility(View.GONE);
				// Stores the untrimmed input; the search actions in setContent read their query
				// from this title.
				websearch_suggest_title.setText(constraint);
			}else{
				search_result_layout.setVisibility(View.GONE);
				websearch_suggest_title.setText("");
				search_clear.setVisibility(View.GONE);
				need_show_more_than_4=false;
				list_search=new ArrayList<AppInfo>();
				 show_status=0;
				List<Programe> filterData=(List<Programe>) list_copy;
				list = filterData;
				if (list.size() > 0) {
					search_result_default.setVisibility(View.VISIBLE);
					notifyDataSetChanged();		
				} else {
					notifyDataSetInvalidated();
					search_result_default.setVisibility(View.GONE);
				}
			}
			
			
		}
		
	
		

	}

	/**
	 * Base of every web search URL in this class; the query is appended without encoding.
	 */
	public static String GOOGLE_SEARCH = "http://search.launcher.example/web?ih=1&seg=pe&q=";
	

	@Override
	public void onClick(InnTag inntag) {
		startInternet(context, true, inntag.getName());
	}

	/**
	 * When useGoogle is false, query is used as the complete URL. Any exception, such as no
	 * activity handling the view intent, is swallowed silently.
	 */
	public static void startInternet(Context context, Boolean useGoogle,
			String query) {
		try {
			String url = useGoogle.booleanValue() ? GOOGLE_SEARCH + query
					: query;
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	

	

	

	/**
	 * Posts refreshTags 100 ms later on the handler created in the constructor. This is how send's
	 * callbacks and updateMenu schedule tag updates.
	 */
	public void deleyRefreshTags() {
		if (handler != null) {
			handler.postDelayed(new Runnable() {
				public void run() {
					refreshTags();
				}
			}, 100L);
		}
	}

	/**
	 * Builds seven tags, each with a random colour index from 0 to 5 and a random hotword, so the
	 * same word may appear more than once. It then spins the refresh icon and passes the tags to
	 * tagView.
	 */
	private void refreshTags() {
		if ((tagView == null) || (this.iv_refresh == null))
			return;

		if (tags == null)
			tags = new ArrayList();
		else {
			tags.clear();
		}
		for (int i = 0; i < 7; ++i) {
			// Math.random() lies in [0,1), so 6r+1 lies in [1,7); the cast gives 1 to 6, and
			// subtracting 1 gives 0 to 5. The same pattern below with 20 words and r=0.99 gives
			// index 19.
			int j = (int) (6.0D * Math.random() + 1.0D) - 1;
			int k = (int) (Math.random() * hotwords.length + 1.0D) - 1;

			InnTag inntag = new InnTag();
			inntag.setName(hotwords[k]);
			inntag.setLayoutColor(random_colors[j]);
			inntag.setLayoutColorPress(random_colors_press[j]);
			tags.add(inntag);
		}
		iv_refresh.startAnimation(AnimationUtils.loadAnimation(iv_refresh.getContext(),
				R.anim.lanrevo_rotate));

		tagView.setTags(tags);
	}

	/**
	 * Performs a blocking GET on the calling thread and returns the response body, or null if
	 * anything throws.
	 */
	public String requestCountry() {
		String result = null;
		try {

			HttpUtils instance = new HttpUtils();
			String infoUrl = HttpEncryption.getUrl(
					"Support_Util.country", null);
			String response = instance.sendSync(HttpRequest.HttpMethod.GET,
					infoUrl, null).readString();
			result = response;
			Log.i("0827", "localObject " + result);

		} catch (Exception localException) {
			return result;
		}
		return result;
	}

	/**
	 * Asks the server for the country and stores the value parsed by JsonTools.CountJson under
	 * "location", but only when both the response and the parsed value are non-empty.
	 */
	public void setMobileLocation() {
		String countryJson = requestCountry();
		String locationJson;
		Log.i("0827", "requestCountry() " + requestCountry());
		Log.i("0827", "!TextUtils.isEmpty(s) " + !TextUtils.isEmpty(countryJson));
		if (!TextUtils.isEmpty(countryJson)) {
			locationJson = JsonTools.CountJson(countryJson);
			if (!TextUtils.isEmpty(locationJson)) {
				editor.putString("location", locationJson);
				editor.commit();
			}
		}
	}
	
	/**
	 * Returns the country code of the current configuration locale, such as "US", which send
	 * passes as the country parameter.
	 */
	public String getMobileLocation() {
		return context.getResources().getConfiguration().locale.getCountry();

	}
	
	/**
	 * Requests a hotword pack for the device country asynchronously, with a 10 s timeout, a UTF-8
	 * response and a one-hour HTTP cache. Both failure and success end with a delayed tag refresh,
	 * so the panel always shows tags from the current pool.
	 */
	private void send() {
		HashMap params = new HashMap();
		if (getMobileLocation().equals("empty")) {
			setMobileLocation();
		}
		Log.i("0827", "getMobileLocation() " + getMobileLocation());
		params.put("country", getMobileLocation());
		HttpUtils instance = new HttpUtils(10 * 1000);
		instance.configResponseTextCharset("UTF-8");
		instance.configCurrentHttpCacheExpiry(1000 * 60 * 60);
		String url = HttpEncryption.getUrl(
				"Launcher_KeyWord-v1.dataPack", params);
		instance.send(HttpRequest.HttpMethod.GET, url, null,
				new RequestCallBack() {
					public void onFailure(HttpException httpexception,
							String s) {
						Log.i("0827", "onFailure");

						deleyRefreshTags();
					}

					public void onLoading(long l, long l1, boolean flag) {

					}

					public void onStart() {

					}

					public void onSuccess(ResponseInfo responseinfo) {
						// The day is recorded before the body is checked, so an empty or short
						// response still counts as today's fetch. A failure records nothing, so
						// the next show retries.
						editor.putInt("saved_hotwords_day", getDay());
						editor.commit();
						Log.i("0827", "onSuccess");
						String s = (String) responseinfo.result;
						Log.i("0827", "onSuccess " + (String) responseinfo.result);
						if (!TextUtils.isEmpty(s)) {
							String[] words = JsonTools.getHotWords(s);
							// Only a pack of at least seven words replaces the pool; otherwise the
							// previous words stay.
							if (words!=null&&words.length >= 7) {
								hotwords = words;
								Log.i("0906", "str " + words.length);
								
									// Joins the words with '-' for storage; for example,
									// ["vps","plumber"] becomes "vps-plumber", which the
									// constructor splits again.
									String str = (String) words[0];
									for (int i = 1; i < words.length; i++) {
										str = str + "-"
												+ (String) words[i];
									}
									editor.putString("saved_hotwords", str);
									editor.commit();
									Log.i("0906", "str " + str);
								
								
							}
						}
						deleyRefreshTags();

					}
				});

	}

	

	
}
