/*
 * Builds the launcher's side edge inside one FrameLayout owned by MainActivity and moves between
 * its pages: a people list, a card for one contact, a grid of favourite apps, a tool page, an
 * InnClockView page, a day planner and an ad page. The constructor reads which pages are enabled
 * and their saved display order, uses and then clears the host's preselection flags, marks the
 * page dots and builds the opening page. On a list page, a horizontal swipe of more than a tenth
 * of the screen width either closes the edge or calls turn_off_on, which animates the container
 * out and, in the animation's end callback, clears it and builds the neighbouring page. Contact
 * cards are reached through refresh, refreshWhich and initView, which use the same
 * animate-then-rebuild pattern. The static status, show_edge and now_show_which fields, the static
 * arrays and switches on Constant, and the shared preferences carry state between these steps.
 */
package com.torrilor.csdnblog2.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanrevo.luancher3.customview.InnClockView;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.CircleCommAnimation;
import com.lanvolin.s6_edge_people.ContactActivity;
import com.lanvolin.s6_edge_people.Effect_select_activity;
import com.lanvolin.s6_edge_people.PeopleDetailSetting;
import com.lanvolin.s6_edge_people.ToolEdgeView;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.lib.OtherAppsActivity;
import com.lanvolin.s6_edge_people.tool.Constant;
import com.smart.my3dlauncher6.MainActivity;
import com.sun.studios.edgequicktool.event.DatabaseHandler;
import com.sun.studios.edgequicktool.event.EventAdapter;
import com.sun.studios.edgequicktool.event.MyEvent;

import compass.CompassSensor;
import compass.CompassView;
import gold.GoldControl;
import ruler.Ruler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Switches between the five edge panels and the people cards with exit animations. The new panel
 * is built only in each animation's end callback, after the old views are removed.
 *
 * The runtime SDK_INT >= 11 checks are what guard setAlpha here. The lint suppression only
 * silences the API-level warning; it adds no guard.
 *
 * 卡片界面
 *
 * Swipe handling and icon layout for the people and app edge panels. show_edge and status are
 * static, so every instance shares them: status is 0 while the people panel is built and 1 while
 * the app panel is built.
 *
 * Builds the edge panels (planner, tool and ad pages) into the shared FrameLayout view and routes
 * horizontal swipes between them by the static status page index.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener, DraggableFlagView.OnDraggableFlagViewListener {
    /**
     * The host activity. This class reads and writes its fields directly (indicator dots,
     * edge_title, ad_view_all, the isSelect flags and edgeView) and calls close_edge, selectPeople
     * and play_search_bar_circle_animation on it.
     */
    private MainActivity context;
    /**
     * Single container for whichever page is showing. Every builder adds its root view here. A
     * transition clears the container with removeAllViewsInLayout inside an animation end callback
     * before the next builder runs, so pages stack only when a builder is called without that
     * clearing step.
     */
    private FrameLayout view;
    /**
     * Slot of Constant.peoples whose card is shown or about to be shown. refresh steps it within
     * 0..7 with wraparound. The icon handlers on a card read it when they are touched, not the
     * which argument the card was built with.
     */
    public static int now_show_which = 0;
    /**
     * Set to true when a contact card builder starts and to false when a list page builder runs.
     * refresh and refreshWhich use it to pick the layout to animate out: color_edges_rl when true,
     * people_rl when false. updateMissedCall, updateMissedMessage and updateX do nothing while it
     * is false.
     */
    public static boolean show_edge = true;
    /**
     * Page id of the list page built last; beyond 0 and 1, value 2 is the tool page, 3 the
     * InnClockView page and 4 the planner. Swipes hand it to turn_off_on as the page being left,
     * and onResume reads it to decide what to refresh. initViewAdView and the card builders leave
     * it unchanged.
     */
    public static int status = 0;
    /**
     * Indexed by page id, not by display position. The constructor fills it from the
     * Constant.support_* switches, and turn_off_on skips every page whose entry is false when
     * looking for a neighbour.
     */
    public static boolean enable[] = new boolean[5];
    public static int who_have_missed_call = -1;
    BazierView bv;
    DraggableFlagView draggableFlagView, draggableFlagView2, draggableFlagView3, draggableFlagView4;
    ImageButton draggableFlagView_s7, draggableFlagView2_s7, draggableFlagView3_s7, draggableFlagView4_s7;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Display order: entry i is the page id shown at indicator position i, read from preference
     * edge_order_i. Without saved keys it is [0,1,2,3,4]. turn_off_on searches this list for
     * neighbours, while its dot loops read the preference keys again directly.
     */
    private List<Integer> edges = new ArrayList<>();
    TextView number, message;
    TextView tv;
    DraggableFlagView tele_icon, skype_icon, viber_icon, whats_app_icon;
    ImageButton tele_icon_s7, skype_icon_s7, viber_icon_s7, whats_app_icon_s7;
    DraggableFlagView email_icon;
    ImageButton email_icon_s7;
    /**
     * Page id of the first enabled page in display order. A swipe toward the screen edge on this
     * page closes the edge; on any other list page it turns to the previous page.
     */
    int first;
    /**
     * Title resource per page id, indexed with the same ids as enable and edges.
     */
    public int title_str[] = new int[]{R.string.settings_people_stripe, R.string.settings_apps_edge, R.string.quick_tools, R.string.action_bar_title, R.string.application_name_splanner};
    /**
     * Eight ARGB background colours for letter avatars, chosen in setTextToImageView through the
     * color_list_<slot> preference. The index read there must stay below 8.
     */
    private int[] Colors = {
            -955103,
            -1396735,
            -9392626,
            -15750429,
            -16732001,
            -971158,
            -6543440,
            -12758069,
    };
    /**
     * Root layouts of the pages. Each builder replaces its own field with a new layout. The older
     * layout is detached only when the container is cleared.
     */
    RelativeLayout color_edges_rl = null, people_rl = null, tool_rl = null, splanner_rl = null,
            adview_rl = null, weather_rl = null, app_rl = null;
    /**
     * People page icons by slot. initViewPeople fills entries 0 to 5 only; entries 6 and 7 stay
     * null, which refreshPeople and the dialogs check for. closeEdge sets the whole array to null.
     */
    private DraggableFlagView[] images = new DraggableFlagView[8];
    private ResolveInfo info[][] = new ResolveInfo[5][2];
    /**
     * Favourite app icons as 5 rows by 2 columns; cell [r][c] shows Constant.favoriteAppsList
     * entry r*2+c, and the listeners reconstruct that index from row and column.
     */
    private DraggableFlagView appIcons[][] = new DraggableFlagView[5][2];

    /**
     * Last dialog opened by an icon listener, kept so closeEdge can dismiss it if it is still
     * showing.
     */
    AlertDialog dismiss = null;
    private static final int REQUEST = 100;

    /**
     * Press position shared by every page's touch listener: ACTION_DOWN stores it and ACTION_UP
     * measures the swipe from it. Since only one page exists at a time, the listeners do not
     * overwrite each other.
     */
    public float down_x = 0, down_y = 0;
    /**
     * Time of the last press on a contact card. Releases within 800 ms of it are treated as taps
     * or swipes.
     */
    public long down_time = 0;
    /**
     * Schedules mCheckIfIsTurnOnPeople on card presses; closeEdge sets it to null.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted 800 ms after each press on a card and cancelled by a release within that time.
     * Holding a finger on the card for 800 ms therefore returns from the card to the people page.
     */
    private final Runnable mCheckIfIsTurnOnPeople = new Runnable() {
        public void run() {
            turn_off_color_edge_turn_on_people();

        }
    };

    /**
     * True from the start of updateX's exit animation until its end callback, so a second updateX
     * call in between does nothing.
     */
    boolean is_updateX = false;

    /**
     * Settings icon below the people slots. Its return listener uses the reserved position 100,
     * which MyOnReturnListener turns into opening MainActivity and closing the edge.
     */
    private DraggableFlagView setting;
    /**
     * Fetched only when nothing has been bought. The ad callbacks report loads and clicks to it.
     */
    GoldControl gold_2;

    /**
     * Read by the end callback that turn_off_on registers.
     */
    boolean show_full_ad;

    /**
     * Ad view of the ad page built by initViewAdView; it is separate from the host's banner that
     * showAd controls.
     */
    private AdView mAdView;
    private FrameLayout mTotalTimeLineLayout;
    /**
     * Days from today for the planner list. prepareEventList adds it to the current date, and
     * initTimeLine resets it to 0.
     */
    private int mOffsetDay;
    private Calendar mCalendar;
    private TextView mTodayDate;
    private DatabaseHandler mData;
    private ListView mEventListView;
    private EventAdapter mEventAdapter;
    private ImageButton mAddEventButton;
    private ArrayList<MyEvent> event_data;
    private TextView splanner_txt;
    private int i;

    /**
     * Reads the enabled pages and the saved order, marks the page dots on the host, opens one page
     * and updates the banner. The host's preselection flags are read once here and cleared before
     * any page is built.
     */
    public ColorEdges3Dlauncher(MainActivity context2, FrameLayout popupWindow_view) {
        this.context = context2;
        this.view = popupWindow_view;
        // num counts enabled pages; which ends as the page id to open, or -1 if nothing applies.
        int num = 0, i, which;
        if (Constant.support_3d_contact) {
            num++;
            enable[0] = true;
        } else enable[0] = false;
        if (Constant.support_app_edge) {
            num++;
            enable[1] = true;
        } else enable[1] = false;
        if (Constant.support_tool_edge) {
            num++;
            enable[2] = true;
        } else enable[2] = false;

        if (Constant.support_weather_edge) {
            num++;
            enable[3] = true;
        } else enable[3] = false;

        if (Constant.support_splanner_edge) {
            num++;
            enable[4] = true;
        } else enable[4] = false;

        // Renders the container in a hardware layer; the whole-container exit animation in
        // turn_off_on plays on this view.
        if (Build.VERSION.SDK_INT >= 11)
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // preferences and editor are shared instances held by the application object, so the
        // application class must be EasyController or this cast throws ClassCastException.
        preferences = ((EasyController) context.getApplicationContext()).preferences;
        editor = ((EasyController) context.getApplicationContext()).editor;
        // Builds edges from edge_order_0 to edge_order_4, with position i defaulting to page i.
        for (i = 0; i < 5; i++) {
            int temp = preferences.getInt("edge_order_" + i, i);
            edges.add(temp);
        }
        int last_index = -1;
        which = -1;
        // Later checks override earlier ones: if both isSelectPeople and isEnterSplanner are set,
        // the planner page (4) opens. The planner, app picker and people dialogs set these flags
        // before starting another activity, so the construction that follows reopens the page that
        // started it.
        if (context.isSelectPeople) which = 0;
        if (context.isSelectApp) which = 1;
        if (MainActivity.isSelectWeather) which = 3;
        if (context.isEnterSplanner) which = 4;
        // A preselection serves the one opening that follows it.
        context.isSelectPeople = context.isSelectApp = context.isEnterSplanner = MainActivity.isSelectWeather = false;
        // No preselection: open the first enabled page in display order. Example: edges
        // [2,0,1,3,4] with page 2 disabled gives which 0 and last_index 1; dot 0 is hidden, dot 1
        // is marked current and the other enabled dots get the default image.
        if (which == -1) {
            for (i = 0; i < 5; i++) {
                int temp = edges.get(i);
                if (enable[temp]) {
                    if (which == -1) {
                        which = temp;
                        last_index = i;
                        context.indicator[last_index].setImageResource(R.drawable.weather_pageindicator_current);
                    } else {
                        context.indicator[i].setImageResource(R.drawable.weather_pageindicator_default);
                    }
                } else {
                    context.indicator[i].setVisibility(View.GONE);
                }
            }
            // first equals the opened page here because both come from the same scan.
            first = which;
        } else {
            // With a preselection, first is still found separately as the first enabled page in
            // display order, and then only the preselected page's dot is marked current while
            // disabled pages lose their dots.
            for (i = 0; i < 5; i++) {
                int temp = edges.get(i);
                if (enable[temp]) {
                    first = temp;
                    break;
                }
            }
            for (i = 0; i < 5; i++) {
                int temp = edges.get(i);
                if (enable[temp]) {
                    if (which == temp) {
                        last_index = i;
                        context.indicator[last_index].setImageResource(R.drawable.weather_pageindicator_current);
                    } else {
                        context.indicator[i].setImageResource(R.drawable.weather_pageindicator_default);
                    }
                } else {
                    context.indicator[i].setVisibility(View.GONE);
                }
            }
        }
        // A single enabled page gets no dot at all. last_index stays -1 only when no enabled page
        // matched which.
        if (num == 1) {
            if (last_index != -1)
                context.indicator[last_index].setVisibility(View.GONE);
        }
        // which stays -1 when no page is enabled. The index exception is caught, and the switch
        // below then builds nothing.
        try {
            context.edge_title.setText(title_str[which]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
            context.edge_title.setTextColor(0xffffffff);
        } else {
            context.edge_title.setTextColor(0xffffffff);
        }
        // The container is still empty here, so a page is built directly with no exit animation
        // first.
        switch (which) {
            case 0:
                // check_need_turn_off_animation decides whether the people icons slide in.
                if (check_need_turn_off_animation()) initViewPeople(false);
                else initViewPeople(true);
                break;
            case 1:
                initViewApp(false, true);
                break;
            case 2:
                initViewTool(true);
                break;
            case 3:
                initWeather(true);
                break;
            case 4:
                initViewSPlanner(true);
                break;
        }
        // Decides banner visibility every time an instance is created.
        showAd();
    }

    /**
     * Wires the planner views under v: the optional add button, the date header and the list of
     * events for today. mOffsetDay is reset and mData created before prepareEventList runs, and
     * that order is needed because the query and sort use both.
     */
    private void initTimeLine(View v) {
        mAddEventButton = (ImageButton) v.findViewById(R.id.timeline_add_button);
        // The add button is optional in the layout; a listener is set only when it is found.
        if (mAddEventButton != null) mAddEventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                // Set before leaving so that the next construction reopens the planner page.
                context.isEnterSplanner = true;
                Intent intent;
                // API 14 and later open the insert screen of the calendar provider; older releases
                // get a bare ACTION_EDIT with no data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
                    context.startActivity(intent);
                } else {
                    Calendar beginTime = Calendar.getInstance();
                    intent = new Intent(Intent.ACTION_EDIT);
                    context.startActivity(intent);
                }
            }
        });
        mTotalTimeLineLayout = (FrameLayout) v.findViewById(R.id.schedule_layout);
        mTodayDate = (TextView) v.findViewById(R.id.today_time);
        splanner_txt = (TextView) v.findViewById(R.id.splanner_txt);
        if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
            mTodayDate.setTextColor(0xffffffff);
            splanner_txt.setTextColor(0xffffffff);
        } else {
            mTodayDate.setTextColor(0xffffffff);
            splanner_txt.setTextColor(0xffffffff);
        }
        // Resets the list to today every time the planner page is built.
        mOffsetDay = 0;
        mData = new DatabaseHandler(context);
        mEventListView = (ListView) v.findViewById(R.id.timeline_listview);
        mCalendar = Calendar.getInstance();
        Locale l = Locale.getDefault();
        String mDatePattern;
        // Language code ko gets an explicit pattern. Other languages get the skeleton eeeMMMMd,
        // which getBestDateTimePattern (API 18 and later) turns into a locale-ordered pattern.
        // Older releases, or a missing method, fall back to yyyy-MM-dd.
        if (Locale.getDefault().getLanguage().endsWith("ko")) {
            mDatePattern = "EEEE, d MMM";
        } else {
            mDatePattern = "eeeMMMMd";
        }
        SimpleDateFormat mDateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                String fmt = DateFormat.getBestDateTimePattern(l, mDatePattern);
                mDateFormat = new SimpleDateFormat(fmt, l);
            } catch (NoSuchMethodError e) {
                mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            }
        } else {
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        // The header shows the current date, independent of mOffsetDay.
        String str = mDateFormat.format(new java.util.Date(mCalendar.getTimeInMillis()));
        mTodayDate.setText(str);
        // The adapter receives event_data after sorting, and the item click below indexes the same
        // list by position, so both must keep the same order.
        event_data = prepareEventList(mCalendar);
        event_data = mData.sortEventByIncreaseTime(event_data);
        mEventAdapter = new EventAdapter(context, event_data);
        mEventListView.setAdapter(mEventAdapter);

        mEventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                context.isEnterSplanner = true;
                try {
                    MyEvent event = (MyEvent) event_data.get(paramAnonymousInt);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("content://com.android.calendar/events/" + String.valueOf(((MyEvent) event).getId())));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the event instances whose start falls on today plus mOffsetDay, read from the
     * calendar provider's Instances table. On any error it returns the events read so far,
     * possibly none.
     */
    private ArrayList<MyEvent> prepareEventList(Calendar paramCalendar) {
        ArrayList<MyEvent> localArrayList = new ArrayList<MyEvent>();
        try {
            // The projection order fixes the column indexes used below: 0 id, 1 begin, 2 title, 5
            // description, 6 hasAlarm, 7 end.
            String[] arrayOfString = new String[8];
            arrayOfString[0] = "event_id";
            arrayOfString[1] = "begin";
            arrayOfString[2] = "title";
            arrayOfString[3] = "startDay";
            arrayOfString[4] = "endDay";
            arrayOfString[5] = "description";
            arrayOfString[6] = "hasAlarm";
            arrayOfString[7] = "end";
            Calendar localCalendar1 = Calendar.getInstance();
            // Calendar field 1 is YEAR. The query window runs from the first of January of last
            // year to the first of January of next year with hour 24, which the lenient Calendar
            // rolls to the second of January. The URI carries both bounds in milliseconds. Seconds
            // and milliseconds keep the current time's values because this set call does not touch
            // them.
            int i = localCalendar1.get(1);
            localCalendar1.set(i - 1, 0, 1, 0, 0);
            long l1 = localCalendar1.getTimeInMillis();
            Calendar localCalendar2 = Calendar.getInstance();
            localCalendar2.set(i + 1, 0, 1, 24, 0);
            long l2 = localCalendar2.getTimeInMillis();
            Uri.Builder localBuilder = android.provider.CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(localBuilder, l1);
            ContentUris.appendId(localBuilder, l2);
            Calendar localCalendar3 = Calendar.getInstance();
            // Fields 5, 11, 12, 13 and 14 are DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and
            // MILLISECOND, so this is local midnight of the target day.
            localCalendar3.add(5, this.mOffsetDay);
            localCalendar3.set(11, 0);
            localCalendar3.set(12, 0);
            localCalendar3.set(13, 0);
            localCalendar3.set(14, 0);
            Calendar localCalendar4 = (Calendar) localCalendar3.clone();
            // Hour 24 on the clone rolls to the next midnight. Both bounds in the selection are
            // inclusive, so an instance starting exactly at the next midnight is listed for both
            // days.
            localCalendar4.set(11, 24);
            String selection = "(( begin >= " + localCalendar3.getTimeInMillis() + " ) AND ( begin <= " + localCalendar4.getTimeInMillis() + "))";
            // If the resolver returns null, moveToNext throws a NullPointerException that the
            // outer catch handles, and an empty list is returned.
            Cursor localCursor = context.getContentResolver().query(localBuilder.build(), arrayOfString, selection, null, null);
            MyEvent localMyEvent = null;
            Calendar localCalendar5 = Calendar.getInstance();
            try {
            while (localCursor.moveToNext()) {
                localMyEvent = new MyEvent();
                localMyEvent.setTitle(localCursor.getString(2));
                localMyEvent.setDetails(localCursor.getString(5));
                localCalendar5.setTimeInMillis(localCursor.getLong(1));
                int j = localCalendar5.get(1);
                // Calendar field 2 (MONTH) is zero-based, hence the +1. Month index 2 and day 5
                // give the date text yyyy-03-05 after zero padding.
                int k = 1 + localCalendar5.get(2);
                int m = localCalendar5.get(5);
                String str1 = new StringBuilder(String.valueOf(m)).toString();
                String str3 = new StringBuilder(String.valueOf(k)).toString();
                if (m < 10)
                    str1 = "0" + m;
                if (k < 10)
                    str3 = "0" + k;
                localMyEvent.setDate(new StringBuilder(String.valueOf(j)).append("-").append(str3).append("-").append(str1).toString());
                // Start and end times are formatted as HH:mm in the default time zone.
                SimpleDateFormat localSimpleDateFormat = new java.text.SimpleDateFormat("HH:mm");
                localMyEvent.setStartTime(localSimpleDateFormat.format(new java.util.Date(localCursor.getLong(1))));
                localMyEvent.setStopTime(localSimpleDateFormat.format(new java.util.Date(localCursor.getLong(7))));
                // A non-numeric event_id throws here. The catch below keeps the events already
                // added and returns them.
                localMyEvent.setId(Integer.parseInt(localCursor.getString(0)));
                Log.d("Hoa", "time: " + localCursor.getString(2) + " Alarm: " + localCursor.getInt(6));
                localArrayList.add(localMyEvent);

            }
            } finally {
                // Closing in finally releases the cursor even when a row fails.
                if (localCursor != null) localCursor.close();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localArrayList;
    }

    /**
     * Builds the page with status 3: an InnClockView from lanrevo_clockview in a full-height
     * column on the panel's side. With effect true the page slides in and the clock's animator
     * starts when the slide ends; with effect false animator is not called here.
     */
    private void initWeather(boolean effect) {
        long begin = System.currentTimeMillis();
        show_edge = false;
        status = 3;
        if (weather_rl != null) {
            weather_rl = null;
        }
        weather_rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        weather_rl.setLayoutParams(lp);
        weather_rl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                float x = arg1.getX();
                float y = arg1.getY();
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        down_x = x;
                        down_y = y;
                        break;
                    // A release decides by horizontal travel of more than a tenth of the screen
                    // width. With the panel on the right (Constant.right), moving right goes back:
                    // on the first page it closes the edge, otherwise it shows the previous page.
                    // Moving left goes to the next page, and less travel plays the host's search
                    // bar animation. Example: width 1080, down at 500 and up at 650 is +150 > 108,
                    // so it goes back. The left-side branch mirrors the signs.
                    case MotionEvent.ACTION_UP:
                        if (Constant.right) {
                            if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
                                if (first == status) context.close_edge();
                                else turn_off_on(status, -1);
                            } else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
                                turn_off_on(status, 1);
                            } else {
                                context.play_search_bar_circle_animation();
                            }
                        } else {
                            if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
                                if (first == status) context.close_edge();
                                else turn_off_on(status, -1);
                            } else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
                                turn_off_on(status, 1);
                            } else {
                                context.play_search_bar_circle_animation();
                            }
                        }
                        break;
                }
                // Consuming every event keeps the page receiving the ACTION_UP that follows a
                // down.
                return true;
            }
        });
        final RelativeLayout mTimeline = new RelativeLayout(context);
        LayoutInflater flater = LayoutInflater.from(context);
        flater.inflate(R.layout.lanrevo_clockview, mTimeline);
        InnClockView v = (InnClockView) mTimeline.findViewById(R.id.container);
        // Full-height column on the side of the screen where the panel sits.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (Constant.right) {
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        weather_rl.addView(mTimeline, rllp);
        view.addView(weather_rl);
        // Slides in from 300 px outside, overshooting, over 750 ms.
        if (effect) {
            Animation animFadein;
            if (Constant.right)
                animFadein = new TranslateAnimation(300, 0, 0, 0);
            else animFadein = new TranslateAnimation(-300, 0, 0, 0);
            animFadein.setDuration(750);
            animFadein.setInterpolator(new OvershootInterpolator());
            if (Build.VERSION.SDK_INT >= 11)
                weather_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            weather_rl.startAnimation(animFadein);
            animFadein.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    v.animator();

                }

            });
        }
        Log.i("0729", "tool " + (System.currentTimeMillis() - begin));
    }

    /**
     * Drops this object's references to the built views, the icon array and the handler, and
     * dismisses the dialog if it is still open. Views already in the container are not removed
     * here.
     */
    public void closeEdge() {
        images = null;
        tv = null;
        draggableFlagView3 = null;
        draggableFlagView2 = null;
        draggableFlagView = null;
        bv = null;
        people_rl = null;
        color_edges_rl = null;
        app_rl = null;
        mHandler = null;
        number = null;
        message = null;
        if (dismiss != null && dismiss.isShowing())
            dismiss.dismiss();
    }

    /**
     * True only when Build.MODEL contains the fixed model string. The constructor then builds the
     * people page without its slide-in animation.
     */
    boolean check_need_turn_off_animation() {
        String model = Build.MODEL;
        Log.i("0330", "model " + model);
        if (model.contains("SM-G9208")) return true;
        return false;
    }

    /**
     * Returns the current minute divided by 20, so 0, 1 or 2; at 10:47 it is 2. showAd stores it
     * as day_in_preference, so the click count for the period resets whenever this value differs
     * from the stored one.
     */
    public int getHour() {
        Calendar cal = Calendar.getInstance();
        int a = cal.get(Calendar.MINUTE);
        return a / 20;
    }

	/**
	 * Shows or hides the host's banner and returns true only when it made it visible and started a
	 * load. The purchase flag, period index, click count and start time are read from preferences
	 * on every call; the Constant fields hold working copies.
	 */
	boolean showAd() {
		boolean tmp = false;
		
		// 如果购买
		Constant.have_buy_static = preferences.getBoolean("have_buy_static", Constant.have_buy_static);
		// A purchase hides the banner and skips all counting.
		if (Constant.have_buy_static) {
			if (context.ad_view_all != null) {
				context.ad_view_all.setVisibility(View.GONE);
			}
		} else {
			int day = getHour();
			// 日期不同
			Constant.day_in_preference = preferences
					.getInt("day_in_preference", Constant.day_in_preference);
			Constant.today_adv_click_in_time = preferences
					.getInt("today_adv_click_in_time",
							Constant.today_adv_click_in_time);
			// New period: reset the click count and persist both values.
			if (day != Constant.day_in_preference) {
				Constant.day_in_preference = day;
				Constant.today_adv_click_in_time = 0;

				editor.putInt("today_adv_click_in_time",
						Constant.today_adv_click_in_time);
				editor.commit();
				
				editor.putInt("day_in_preference",
						Constant.day_in_preference);
				editor.commit();
			}
			
			if (!Constant.have_buy_static) {
				gold_2 = GoldControl.getInstance(context.getApplicationContext());
			}
			
			
			// start_time defaults to now when the key is missing, which gives a difference of 0.
			// Ads are considered only after more than a third of Constant.time_limit has passed
			// since start_time, in the same millisecond units. Example: a time_limit of 90000
			// needs more than 30000 ms.
			Long time_begin = System.currentTimeMillis();
			long start_time = preferences.getLong("start_time", time_begin);
			if ((time_begin - start_time) > (0.333f * Constant.time_limit)) {
				Constant.today_adv_click_in_time = preferences
						.getInt("today_adv_click_in_time",
								Constant.today_adv_click_in_time);
				
				
				// Ads must be enabled and not bought, and the period's clicks must be under
				// Click_in_adv_limit.
				if (Constant.support_adv && !Constant.have_buy_static
						&& Constant.today_adv_click_in_time < Constant.Click_in_adv_limit
						) {

					// 显示广告
					if (Constant.adv_edge_time % Constant.adv_edge_per_time == 0) {
						if (context.ad_view_all != null) {
							context.ad_view_all.setVisibility(View.VISIBLE);

							AdRequest adRequestForEdge = new AdRequest.Builder().build();
							if (context.ad_view_all != null) {
								context.ad_view_all.loadAd(adRequestForEdge);
							}
							if (context.ad_view_all != null) {
								context.ad_view_all.setAdListener(new AdListener() {
								    @Override
								    public void onAdLoaded() {
								    	if (gold_2 != null) gold_2.suggest_click_edge_activity();
								    }
								    
								    // Leaving the app through the ad advances adv_edge_time so the
								    // next call hides the banner. It also rereads, increments and
								    // persists the period's click count, credits gold_2 once,
								    // hides the banner and records adv_success the first time.
								    @Override
								    public void onAdLeftApplication() {
								    	
								        // The user clicked the ad and left the application
								    	Constant.adv_edge_time++;
										Constant.today_adv_click_in_time = preferences
												.getInt("today_adv_click_in_time",
														Constant.today_adv_click_in_time);
										Constant.today_adv_click_in_time++;
										editor.putInt("today_adv_click_in_time",
												Constant.today_adv_click_in_time);
										editor.commit();
								    			
											if (!Constant.have_buy_static) {
												if (gold_2 != null) {
													gold_2.earn_edge_activity(1);
												}
											}
								    	
								    			if (context != null && context.ad_view_all != null) {
													context.ad_view_all.setVisibility(View.GONE);	
											}
										if(!Constant.adv_success) {
											Constant.adv_success = true;
											editor.putBoolean("adv_success",
													Constant.adv_success);
											editor.commit();
										}
								    }
				
								});
							}
							if (context != null && context.ad_view_all != null) {
								context.ad_view_all.setVisibility(View.VISIBLE);
							}
							tmp = true;
						}
						
						
					} else {
						// Skipped turn: advance the counter and keep the banner hidden.
						Constant.adv_edge_time++;
						if (context.ad_view_all != null) {
							context.ad_view_all.setVisibility(View.GONE);
						}
					}
					
					
				} else {
					if (context.ad_view_all != null) {
						context.ad_view_all.setVisibility(View.GONE);
					}
				}
				
			} else {
				if (context.ad_view_all != null) {
					context.ad_view_all.setVisibility(View.GONE);
				}
			}
		}
		return tmp;
	}

	/**
	 * Leaves page off_which and builds its neighbour in display order: direction 1 gives the next
	 * page, -1 the previous one, 0 the same page again. The old page animates out as a whole, and
	 * the new one is built in the animation's end callback after the container is cleared.
	 */
	public void turn_off_on(int off_which, int direction) {
		// Refreshes the purchase flag from preferences before any banner work.
		Constant.have_buy_static = preferences.getBoolean("have_buy_static",         
				Constant.have_buy_static);
		
		show_full_ad = false;
		
		if (showAd()) {
			show_full_ad = true;
		}
		show_full_ad = true;
		
		// Finds the display position of off_which from the saved order and resets its dot to the
		// default image. The new page's dot is set after the animation.
		for (int i = 0 ; i < 5 ; i++) {
			int which = preferences.getInt("edge_order_" + i, i);
			if (which == off_which) {
				if (Constant.have_buy_static || show_full_ad || Constant.banner_id % 3 != 0)
					context.indicator[i].setImageResource(R.drawable.weather_pageindicator_default);
			}
		}
		
		
		Log.i("1029", "banner_id " + Constant.banner_id);
		
		// The exit direction follows the panel's side.
		Animation animFadeout;
		if(Constant.right){
			//	向右
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
		}
		else {
			//	向左
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
		}
		
		
		//启用硬件加速层
		if(view != null) {
			// If view is null, no animation is started, so its end callback never runs and no page
			// is built.
			if (Build.VERSION.SDK_INT >= 11)view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			view.startAnimation(animFadeout);
		}
		
		
		//这里添加动画播放结束之后的监听事件
		animFadeout.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
                // Clears the old page without requesting a layout; adding the new page's root
                // below triggers the layout pass.
                if(view != null) view.removeAllViewsInLayout();
				
				
				// banner_id advances on every transition that reaches this callback.
				if (Constant.have_buy_static || show_full_ad || Constant.banner_id % 3 != 0) {
					Constant.banner_id ++; 			
				} else {
					Log.i("1029", "show　ad");
					Constant.banner_id ++;
					
					context.edge_title.setText("Advert View");
					initViewAdView(true);
					return;
				}
				
				// tmp starts at 0, so if no other page is enabled the people page is built.
				int tmp = 0;
				
				int length = enable.length;

				// Finds off_which's display position, then scans forward up to four steps with
				// wraparound for the first enabled page. Example: order [0,1,2,3,4] with pages 1
				// and 4 disabled, leaving page 3 at position 3: position 4 is skipped and position
				// 0 gives page 0.
				if (direction == 1) {
					int off_which_index = 0;
					for (int i = 0 ; i < 5 ; i++) {
						int tmpint = edges.get(i);
						if (tmpint == off_which) {
							off_which_index = i;
							break;
						}
					}
					for (int i = 1; i < 5; i ++) {
						int tmpint = edges.get((off_which_index + i) % 5);
						if (enable[tmpint]) {
							tmp = tmpint;
							break;
						}
					}
				} else if (direction == -1) {
					// The same scan backward; a position below 0 wraps by adding 5, so leaving
					// position 0 checks position 4 first.
					int off_which_index = 0;
					for (int i = 0 ; i < 5 ; i++) {
						int tmpint = edges.get(i);
						if (tmpint == off_which) {
							off_which_index = i;
							break;
						}
					}
					for (int i = 1; i < 5; i ++) {
						int tmpint = edges.get((off_which_index - i) < 0 ? (off_which_index - i + 5) : (off_which_index - i));
						if (enable[tmpint]) {
							tmp = tmpint;
							break;
						}
					}
				} else if (direction == 0) {
					tmp = off_which;	
				}
				
				try {
					context.edge_title.setText(title_str[tmp]);
				} catch (Exception e) {e.printStackTrace();}
				if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
					context.edge_title.setTextColor(Color.WHITE);
				} else {
					context.edge_title.setTextColor(Color.WHITE);
				}
				// Marks the dot of the new page, found again through the saved order.
				for (int i = 0 ; i < 5 ; i++) {
					int which = preferences.getInt("edge_order_" + i, i);
					if (which == tmp) context.indicator[i].setImageResource(R.drawable.weather_pageindicator_current);
				}
				
				
				 // [0 ] 人脉
				 // [1 ] 应用
				 // [2 ] 工具
				 // [3 ] 天气
				 // [4 ] 日程
				
				switch (tmp) {
	        	// Each builder sets status to its own page id, which the next swipe passes back in
	        	// as off_which.
	        	case 0:
	        		initViewPeople(true);
					break;	
	        	case 1:
	        		initViewApp(false, true);
					break;
	        	case 2:
	        		initViewTool(true);
					break;	
	        	case 3:
	        		initWeather(true);
	        		break;
	        		
	        	case 4:
	        		initViewSPlanner(true);
					break;
					
	        	default:
					break;
	        	}
				
			}
		});
		
	}

	/**
	 * Leaves a contact card and rebuilds the people page with its slide-in. Holding a card for 800
	 * ms, swiping toward the screen edge, and quick non-swipe releases in the card's outer bands
	 * all end here.
	 */
	public void turn_off_color_edge_turn_on_people() {
		
		// The banner decision is refreshed; its result is not used here.
		showAd();
		
			
			// banner_id advances only while it is not a multiple of 3. Once it reaches a multiple
			// of 3 it stays there until turn_off_on advances it. Example: 4 becomes 5, 6 stays 6.
			if (Constant.banner_id % 3 != 0) {
				Constant.banner_id ++; 			
			}
			
			
			// is_s6_effect selects a sideways exit; otherwise the card fades out.
			if (Constant.is_s6_effect) {
				Animation animFadeout;
				if(Constant.right){
					//	向右
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
				}
				else {
					//	向左
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
				}
				
				
				//启用硬件加速层
				if(color_edges_rl!=null){
					// If no card layout exists, the animation is never started, its end callback
					// never runs, and the people page is not built.
					if (Build.VERSION.SDK_INT >= 11)color_edges_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					color_edges_rl.startAnimation(animFadeout);
				}
				
				
				//这里添加动画播放结束之后的监听事件
				animFadeout.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						// Clears the card, then builds the people page.
						if(view != null) view.removeAllViewsInLayout();
						
						
							initViewPeople(true);
						
					}
				});
			} else {
				Animation animFadeout;
				
				animFadeout = AnimationUtils.loadAnimation(context, R.anim.out_fade_out);
				
				if(color_edges_rl!=null){
					if (Build.VERSION.SDK_INT >= 11)color_edges_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					color_edges_rl.startAnimation(animFadeout);
				}
				
				//这里添加动画播放结束之后的监听事件
				animFadeout.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						if(view != null) view.removeAllViewsInLayout();
							initViewPeople(true);
					}
				});
			}
	}

	/**
	 * Used from the people page when no other page is supported. It shows the card of
	 * now_show_which, or of the slot that refresh(0) settles on.
	 */
	public void turn_off_people_turn_on_color_edge() {
		
		showAd();
		
			refresh(0);
		
	}

	/**
	 * Converts sp to whole pixels by adding 0.5 and truncating: 13 sp at scaledDensity 3.0 is 39 +
	 * 0.5, giving 39; at 2.75 it is 35.75 + 0.5 = 36.25, giving 36.
	 */
	public static int sp2px(Context context, float spValue) {           
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;           
		return (int) (spValue * fontScale + 0.5f);
	} 

	/**
	 * Steps now_show_which by add (0 or -1 in this class) to the nearest slot with a non-empty
	 * name and animates the current layout out, building that slot's card in the end callback.
	 * Returns false when no filled slot is found, and callers then fall back to the people page.
	 * Returns true without doing anything when the provider lists no people.
	 */
	public boolean refresh(int add) {
		
		// Only the size of the provider's list is used; the slot contents are read from
		// Constant.peoples.
		PeopleProvider myProvider = new PeopleProvider(context);
		
		ArrayList<People> array_people = myProvider.getPeoplesList();
		int size = array_people.size();

		if (size != 0) {
			
			int search = 0;
			// search counts the slots tested and stops at 8 before testing, so at most seven slots
			// are tested. With add -1 those are the seven other slots, never the starting one;
			// with add 0 the same slot is tested seven times, so an empty current slot returns
			// false. Example: start 2 with only slot 5 filled tests 1, 0, 7, 6 and 5, and stops at
			// 5. The wrap assumes a step of at most one slot.
			while (true) {
				now_show_which += add;
				if (now_show_which >= 8) now_show_which = 0;
				else
					if (now_show_which < 0) now_show_which = 7;
				search ++ ; 
				if (search >= 8) {
					return false;
				}
				
				if (Constant.peoples[now_show_which] == null) continue;
				if (Constant.peoples[now_show_which].name == null) continue;
				if (Constant.peoples[now_show_which].name.equals("")) continue;
				break;
			}
			
			// Both animations are loaded; which one runs depends on the view that is showing.
			Animation animFadeout;
			Animation animFadeout_s6;
			
				animFadeout_s6 = AnimationUtils.loadAnimation(context, R.anim.out_fade_out);
			
				if(Constant.right){
					//	向右
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
				}
				else {
					//	向左
					animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
				}
				
				
			// From a card, the side exit plays when is_s6_effect is set; otherwise the fade is
			// assigned to animFadeout, so the listener below attaches to the animation that runs.
			// From the people page, the side exit is stretched to 750 ms on people_rl. A null
			// layout means no animation and no new card.
			if (show_edge) {
				if(color_edges_rl != null && Constant.is_s6_effect){
					color_edges_rl.startAnimation(animFadeout);
				} else if (color_edges_rl != null && !Constant.is_s6_effect) {
					animFadeout = animFadeout_s6;
					color_edges_rl.startAnimation(animFadeout);
				}
			} else {
				animFadeout.setDuration(750);
				if(people_rl != null){		
					people_rl.startAnimation(animFadeout);
				}
			}
			animFadeout.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(view != null) view.removeAllViewsInLayout();

						// Reads now_show_which when the animation ends, so a change during the
						// animation picks the later slot.
						initView(now_show_which);
				}
			});
		}
		
		return true;
	}

	/**
	 * Shows the card of a given slot, even an empty one, with the same exit animations as refresh
	 * but without searching. With no layout to animate, only show_edge changes and this call
	 * builds no card.
	 */
	public void refreshWhich(int which) {
		Log.i("0202", "refreshWhich " + which);
		now_show_which = which;
		
		Animation animFadeout;
		if(Constant.right){
			//	向右
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_righttoleft);
		}
		else {
			//	向左
			animFadeout = AnimationUtils.loadAnimation(context,R.anim.out_lefttoright);
		}
		
		
		if(show_edge){
			if (color_edges_rl != null) color_edges_rl.startAnimation(animFadeout);
		} else {
			animFadeout.setDuration(750);
			if(people_rl != null){		
				people_rl.startAnimation(animFadeout);
			} else {
				// No people page exists, so only the flag is switched to the card state.
				show_edge = true;
			}
		}
		
		//这里添加动画播放结束之后的监听事件
		animFadeout.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(view != null) view.removeAllViewsInLayout();

					initView(now_show_which);
			}
		});
	}

	/**
	 * Chooses between the two card designs. Both set show_edge and add a new layout to the
	 * container without clearing it, so callers clear it first.
	 */
	public void initView(int which) {
		if (Constant.is_s6_effect) {
			initView_s6(which);
		} else {
			initView_s7(which);
		}
	}

	// Builds the edge panel for the selected contact: inflates the layout, sizes and places
	// the views, wires up touch and click handling for the contact's call, message, email,
	// skype, viber and telegram icons, and starts their animations.
	public void initView_s6(int which) {
		show_edge = true;

		// Height is the 16:9 height derived from the width, not the real screen height: a width of
		// 1080 gives 1920. The vertical margins below are fractions of it.
		int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * (16f / 9f));
		// Separate layouts for a panel on the right and on the left.
		if (com.lanvolin.s6_edge_people.tool.Constant.right) {
			color_edges_rl = (RelativeLayout) context.getLayoutInflater()
					.inflate(R.layout.pop_edge, null, false);
		} else {
			color_edges_rl = (RelativeLayout) context.getLayoutInflater()
					.inflate(R.layout.pop_edge_left, null, false);
		}

		// The card is added on top of whatever the container holds; the callers in this class
		// clear it first.
		view.addView(color_edges_rl);

		bv = (BazierView) color_edges_rl.findViewById(R.id.edge);

		// The slot index is passed to BazierView.setColor.
		bv.setColor(which);
		bv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();

				float y = event.getY();
				Log.i("0116", "y " + y);
				int action = event.getAction();
				// Each press restarts the 800 ms hold timer that returns to the people page.
				if (action == MotionEvent.ACTION_DOWN) {
					down_x = x;
					down_time = System.currentTimeMillis();
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					mHandler.postDelayed(mCheckIfIsTurnOnPeople, 800);
				}

				// A quick release in the top or bottom 30 percent of Height: a swipe away from the
				// screen edge shows the previous filled contact through refresh(-1), falling back
				// to the people page when there is none. A swipe toward the edge or a plain tap
				// returns to the people page. Example: a width of 1080 gives the bands y < 576 and
				// y > 1344.
				if (action == MotionEvent.ACTION_UP
						&& System.currentTimeMillis() - down_time < 800
						&& (y > com.smart.my3dlauncher6.util.Constant.screenWidth * (16f / 9f) * 0.7f || y < com.smart.my3dlauncher6.util.Constant.screenWidth
								* (16f / 9f) * 0.3f)) {
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					// 当触屏区域不同时，图标对应的坐标也不同
					if (com.lanvolin.s6_edge_people.tool.Constant.right) {

						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {

							turn_off_color_edge_turn_on_people();
						}

					} else {

						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {

							turn_off_color_edge_turn_on_people();
						}

					}

				} else if (action == MotionEvent.ACTION_UP
						&& System.currentTimeMillis() - down_time < 800) {
					// A quick release in the middle band handles swipes the same way, but a plain
					// tap plays the host's search bar animation instead of leaving.
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					// 当触屏区域不同时，图标对应的坐标也不同
					if (com.lanvolin.s6_edge_people.tool.Constant.right) {

						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {
							context.play_search_bar_circle_animation();
						}

					} else {

						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_color_edge_turn_on_people();

						} else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (!refresh(-1)) {
								turn_off_color_edge_turn_on_people();
							}
						} else {
							context.play_search_bar_circle_animation();
						}

					}

				}

				// A release after 800 ms matches no branch, because the hold timer has already
				// run.
				return true;
			}
		});

		tv = (TextView) color_edges_rl.findViewById(R.id.name_dfv);
		// The name sits at 43 percent of Height; on the right side it is pushed 52 percent of the
		// width from the left, on the left side 54 percent from the right.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv
				.getLayoutParams();
		lp.topMargin = (int) (0.43f * Height);
		if (com.lanvolin.s6_edge_people.tool.Constant.right)
			lp.leftMargin = (int) (0.52f * com.smart.my3dlauncher6.util.Constant.screenWidth);
		else
			lp.rightMargin = (int) (0.54f * com.smart.my3dlauncher6.util.Constant.screenWidth);
		tv.setLayoutParams(lp);
		// An empty slot shows the add_people prompt.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] == null
				|| com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name == null
				|| com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")) {
			tv.setText(R.string.add_people);
		} else {
			tv
					.setText(com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
							.trim());
		}
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts the host's contact selection for the shown slot.
				context.selectPeople(ColorEdges3Dlauncher.this, now_show_which);
			}
		});
		number = (TextView) color_edges_rl.findViewById(R.id.number);
		message = (TextView) color_edges_rl.findViewById(R.id.message);

		// The number line has three states. With missed calls it shows the count and a fixed
		// suffix, padded or cut to a fixed width by substrChinese2, then the time and a 13 sp
		// missed-call icon. A filled slot without missed calls shows the number with no icon. An
		// empty slot hides the line.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_cishu > 0) {
			lp = (RelativeLayout.LayoutParams) number.getLayoutParams();
			lp.topMargin = (int) (0.48f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.52f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.54f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			number.setLayoutParams(lp);

			String text = substrChinese2("  "
					+ com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_cishu
					+ "个未接来电");
			number.setText(text
					+ "   "
					+ com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_time);
			Drawable img = context.getResources().getDrawable(
					R.drawable.stat_notify_missed_call);
			img.setBounds(0, 0, sp2px(context, 13), sp2px(context, 13));

			number.setCompoundDrawables(img, null, null, null);
		} else if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")) {
			lp = (RelativeLayout.LayoutParams) number.getLayoutParams();
			lp.topMargin = (int) (0.48f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.52f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.54f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			number.setLayoutParams(lp);
			number.setText(com.lanvolin.s6_edge_people.tool.Constant.peoples[which].number);
			number.setCompoundDrawables(null, null, null, null);
		} else {
			number.setVisibility(View.GONE);
		}
		// The message line shows the missed SMS body, fitted by substrChinese2, and its time at
		// 51.4 percent of Height. It is hidden when there is no missed SMS.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_sms_cishu > 0) {
			lp = (RelativeLayout.LayoutParams) message.getLayoutParams();
			lp.topMargin = (int) (0.514f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.52f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.54f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			message.setLayoutParams(lp);
			String text = substrChinese2(com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_sms_body);
			message.setText(text
					+ "   "
					+ com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_message_time);
		} else {
			message.setVisibility(View.GONE);
		}

		LinearLayout edge_icons = (LinearLayout) color_edges_rl
				.findViewById(R.id.edge_icons);
		RelativeLayout.LayoutParams lp_for_edge_icons = (RelativeLayout.LayoutParams) edge_icons
				.getLayoutParams();
		lp_for_edge_icons.topMargin = (int) (0.56f * Height);
		// Counts the enabled actions to size the icon row: 7 give 48 percent of the width, 6 give
		// 46, 5 give 45, 4 give 38, 3 give 36, fewer give 30. Example: a width of 1080 with 5
		// actions gives 486 px.
		int icon_number = 0;
		if (com.lanvolin.s6_edge_people.tool.Constant.phone_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.email_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.message_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.whatsapp_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.skype_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.viber_hot)
			icon_number++;
		if (com.lanvolin.s6_edge_people.tool.Constant.tele_hot)
			icon_number++;

		if (icon_number == 7) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.48f);
		} else if (icon_number == 6) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.46f);
		} else if (icon_number == 5) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.45f);
		} else if (icon_number == 4) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.38f);
		} else if (icon_number == 3) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.36f);
		} else {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.30f);
		}

		if (com.lanvolin.s6_edge_people.tool.Constant.right)
			lp_for_edge_icons.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		else
			lp_for_edge_icons.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		edge_icons.setLayoutParams(lp_for_edge_icons);

		final RelativeLayout phone_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.phone_icon_rl);
		final RelativeLayout message_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.message_icon_rl);
		final RelativeLayout whatsapp_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.whatsapp_icon_rl);
		final RelativeLayout email_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.email_icon_rl);
		final RelativeLayout skype_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.skype_icon_rl);
		final RelativeLayout viber_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.viber_icon_rl);
		final RelativeLayout tele_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.tele_icon_rl);

		// Each action's container is shown only when its *_hot switch is on.
		if (com.lanvolin.s6_edge_people.tool.Constant.viber_hot) {
			viber_icon_rl.setVisibility(View.VISIBLE);
		} else {
			viber_icon_rl.setVisibility(View.GONE);
		}

		if (com.lanvolin.s6_edge_people.tool.Constant.phone_hot) {
			phone_icon_rl.setVisibility(View.VISIBLE);
		} else {
			phone_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.message_hot) {
			message_icon_rl.setVisibility(View.VISIBLE);
		} else {
			message_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.email_hot) {
			email_icon_rl.setVisibility(View.VISIBLE);
		} else {
			email_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.whatsapp_hot) {
			whatsapp_icon_rl.setVisibility(View.VISIBLE);
		} else {
			whatsapp_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.skype_hot) {
			skype_icon_rl.setVisibility(View.VISIBLE);
		} else {
			skype_icon_rl.setVisibility(View.GONE);
		}
		if (com.lanvolin.s6_edge_people.tool.Constant.tele_hot) {
			tele_icon_rl.setVisibility(View.VISIBLE);
		} else {
			tele_icon_rl.setVisibility(View.GONE);
		}

		// Pressed feedback: half alpha on down. Any later action other than move, including up and
		// cancel, restores the alpha and plays the circle click animation. Returning true consumes
		// the sequence at the container.
		viber_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					viber_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					viber_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(viber_icon_rl);

				}
				return true;
			}
		});
		tele_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					tele_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					tele_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation.playCircleClickAnimation(tele_icon_rl);

				}
				return true;
			}
		});
		phone_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					phone_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					phone_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(phone_icon_rl);

				}
				return true;
			}
		});
		message_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					message_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					message_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(message_icon_rl);

				}
				return true;
			}
		});
		whatsapp_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					whatsapp_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					whatsapp_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(whatsapp_icon_rl);

				}
				return true;
			}
		});
		email_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					email_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					email_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(email_icon_rl);

				}
				return true;
			}
		});
		skype_icon_rl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					skype_icon_rl.setAlpha(0.5f);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else if (Build.VERSION.SDK_INT >= 11) {
					skype_icon_rl.setAlpha(1);
					v.setAlpha(1);
					CircleCommAnimation
							.playCircleClickAnimation(skype_icon_rl);

				}
				return true;
			}
		});

		draggableFlagView = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.main_dfv);
		RelativeLayout.LayoutParams lp_for_icon = (RelativeLayout.LayoutParams) draggableFlagView
				.getLayoutParams();
		// With six or more actions the main icon shrinks to 90 percent and becomes square; the
		// other action icons below reuse this width.
		if (icon_number >= 6) {
			int width = (int) (lp_for_icon.width * 0.9f);
			lp_for_icon.width = width;
			lp_for_icon.height = width;
		}

		// Each action icon gets its own type code, the slot and the shared width.
		draggableFlagView.setType(0, which,
				lp_for_icon.width);
		draggableFlagView.setOnReturnListener(this);
		// A click clears this contact's new missed-call flags in the call log and refreshes the
		// number line and the badge.
		draggableFlagView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetNewCallsFlag();
				updateMissedCall();
				updateX();
			}
		});
		// A down dims the icon and plays the click animation. Any action other than down and move,
		// including cancel, restores the alpha and starts a call to the slot's number unless the
		// number is "-1".
		draggableFlagView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();

				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].number
									.equals("-1")) {
						gotoCall(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].number);
					}
				}

				return true;
			}
		});
		// The message icon sends to num_message on release when it is non-empty; its click clears
		// unread SMS flags and refreshes the line and badge.
		draggableFlagView2 = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.main_dfv2);
		draggableFlagView2.setType(1, which,
				lp_for_icon.width);
		draggableFlagView2.setOnReturnListener(this);
		draggableFlagView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetNewMessageFlag();
				updateMissedMessage();
				updateX();
			}
		});
		draggableFlagView2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView2.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView2);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView2.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message
									.equals("")) {
						gotoMMs(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message);
					}
				}
				return true;
			}
		});
		// Uses Constant.sendWhatsApp with the slot's num_whatsapp when it is present; the click
		// listener does nothing.
		whats_app_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.whats_app_icon);
		whats_app_icon.setType(-1, which,
				lp_for_icon.width);
		whats_app_icon.setOnReturnListener(this);
		whats_app_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		whats_app_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					whats_app_icon.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(whats_app_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						whats_app_icon.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_whatsapp
									.equals("")) {
						com.lanvolin.s6_edge_people.tool.Constant
								.sendWhatsApp(
										context,
										com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_whatsapp);
					}
				}
				return true;
			}
		});
		email_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.email_icon);
		email_icon.setType(-2, which,
				lp_for_icon.width);
		email_icon.setOnReturnListener(this);
		email_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		// Without an address, the release shows a prompt and opens PeopleDetailSetting for this
		// slot with hot_key email, so the field can be filled.
		email_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					email_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(email_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						email_icon.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].email
									.equals("")) {
						gotoEmail(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].email);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter email address " + " ,  ^ _ ^ "
								+ "</font>";
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);

						Intent intent = new Intent(context,
								PeopleDetailSetting.class);
						intent.putExtra("which_persion", now_show_which);
						intent.putExtra("hot_key", "email");
						context.startActivity(intent);
					}
				}
				return true;
			}
		});
		skype_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.skype_icon);
		skype_icon.setType(-3, which,
				lp_for_icon.width);
		skype_icon.setOnReturnListener(this);
		skype_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		// Same pattern for the skype field, which is also checked for null before use.
		skype_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					skype_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(skype_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						skype_icon.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].skype != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].skype
									.equals("")) {
						com.lanvolin.s6_edge_people.tool.Constant
								.chat_with_skype(
										context,
										com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].skype);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter skype contact name, " + " ^ _ ^ "
								+ "</font>";
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);

						Intent intent = new Intent(context,
								PeopleDetailSetting.class);
						intent.putExtra("which_persion", now_show_which);
						intent.putExtra("hot_key", "skype");
						context.startActivity(intent);
					}
				}
				return true;
			}
		});
		viber_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.viber_icon);
		viber_icon.setType(-4, which,
				lp_for_icon.width);
		viber_icon.setOnReturnListener(this);
		viber_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		// Requires a non-empty name and num_viber; otherwise the release only restores the alpha.
		viber_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					viber_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(viber_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						viber_icon.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name
									.isEmpty()
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_viber != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_viber
									.isEmpty()) {
						com.lanvolin.s6_edge_people.tool.Constant
								.sendViber(
										context,
										com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_viber);
					}
				}
				return true;
			}
		});
		tele_icon = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.tele_icon);
		tele_icon.setType(-5, which,
				lp_for_icon.width);
		tele_icon.setOnReturnListener(this);
		tele_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// do nothing
			}
		});
		// Only a non-empty name is required; sendTelegram receives an empty string, not a value
		// from the contact.
		tele_icon.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					tele_icon.setAlpha(0.7f);
					CircleCommAnimation.playCircleClickAnimation(tele_icon);
				} else if (action == MotionEvent.ACTION_MOVE) {
				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						tele_icon.setAlpha(1);
						v.setAlpha(1);
					}
					if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
							&& com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name != null
							&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].name
									.isEmpty()) {
						com.lanvolin.s6_edge_people.tool.Constant
								.sendTelegram(context, "");
					}
				}
				return true;
			}
		});
		// Photo icon: a square of 18 percent of the width, centred vertically on Height and lifted
		// by 3 percent of the width. Example at a width of 1080: side 194, top 960 - 97 - 32.4 =
		// 830, inset 172.8 - 97 = 75.
		int width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.18f);
		draggableFlagView3 = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.tou_dfv);
		lp = (RelativeLayout.LayoutParams) draggableFlagView3
				.getLayoutParams();
		lp.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.18f);
		lp.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.18f);
		lp.topMargin = (int) (0.5f * Height - width * 0.5f - com.smart.my3dlauncher6.util.Constant.screenWidth * 0.03f);
		if (com.lanvolin.s6_edge_people.tool.Constant.right)
			lp.leftMargin = (int) (0.16f * com.smart.my3dlauncher6.util.Constant.screenWidth - width * 0.5f);
		else
			lp.rightMargin = (int) (0.16f * com.smart.my3dlauncher6.util.Constant.screenWidth - width * 0.5f);
		draggableFlagView3.setLayoutParams(lp);
		// The photo is passed only for a filled slot that has one.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].photo != null) {
			draggableFlagView3.setType(2, which,
					com.lanvolin.s6_edge_people.tool.Constant.peoples[which].photo,
					lp.width);
		} else {
			draggableFlagView3.setType(2, which,
					lp.width);

		}
		// OnReturn on this view returns to the people page.
		draggableFlagView3.setOnReturnListener(this);

		draggableFlagView4 = (DraggableFlagView) color_edges_rl
				.findViewById(R.id.missed);
		// The badge is laid out and wired only when the contact has missed calls or SMS; otherwise
		// it is hidden. Its click refreshes a line only if the matching reset changed rows.
		if (com.lanvolin.s6_edge_people.tool.Constant.peoples[which] != null
				&& com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name != null
				&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[which].name
						.equals("")
				&& (com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_call_cishu > 0 || com.lanvolin.s6_edge_people.tool.Constant.peoples[which].missed_sms_cishu > 0)) {
			lp = (RelativeLayout.LayoutParams) draggableFlagView4
					.getLayoutParams();
			lp.topMargin = (int) (0.35f * Height);
			if (com.lanvolin.s6_edge_people.tool.Constant.right)
				lp.leftMargin = (int) (0.92f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			else
				lp.rightMargin = (int) (0.92f * com.smart.my3dlauncher6.util.Constant.screenWidth);
			draggableFlagView4.setLayoutParams(lp);
			draggableFlagView4.setType(3, which,
					lp.width);
			draggableFlagView4.setOnReturnListener(this);
			draggableFlagView4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (resetNewCallsFlag()) {
						updateMissedCall();
					}
					if (resetNewMessageFlag()) {
						updateMissedMessage();
					}
					updateX();
				}

			});
		} else {
			draggableFlagView4.setVisibility(View.GONE);
		}

		// One animation object drives the seven action icons so they move in step; the badge, the
		// name and both lines share another, and the photo has its own.
		Animation animFadein = AnimationUtils.loadAnimation(context,
				R.anim.rotate);
		draggableFlagView.startAnimation(animFadein);
		draggableFlagView2.startAnimation(animFadein);
		whats_app_icon.startAnimation(animFadein);
		email_icon.startAnimation(animFadein);
		skype_icon.startAnimation(animFadein);
		viber_icon.startAnimation(animFadein);
		tele_icon.startAnimation(animFadein);

		Animation animFadein2 = AnimationUtils.loadAnimation(context,
				R.anim.rotate2);
		Animation animFadein_tou = AnimationUtils.loadAnimation(context,
				R.anim.tou_ani);

		draggableFlagView3.startAnimation(animFadein_tou);
		draggableFlagView4.startAnimation(animFadein2);
		tv.startAnimation(animFadein2);
		number.startAnimation(animFadein2);
		message.startAnimation(animFadein2);
		// Tapping the message line marks this contact's SMS as read, refreshes the line and the
		// badge, and then opens the composer if num_message is set.
		message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetNewMessageFlag();
				updateMissedMessage();
				updateX();
				if (com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which] != null
						&& !com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message
								.equals("")) {
					gotoMMs(com.lanvolin.s6_edge_people.tool.Constant.peoples[now_show_which].num_message);
				}
			}
		});

	}

	// 初始化九宫格联系人点进去的界面
	public void initView_s7_before(int which) {
		show_edge=true;
		// Uses the real screen height, unlike initView_s6.
		int Height = com.smart.my3dlauncher6.util.Constant.screenHeight;
		color_edges_rl = (RelativeLayout) context.getLayoutInflater().inflate(
				R.layout.pop_edge_circle, null, false);
		// Added on top of the container's current content, as in initView_s6.
		view.addView(color_edges_rl);
		
		//防止点击穿透
		RelativeLayout response=(RelativeLayout)color_edges_rl.findViewById(R.id.response);
		response.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				Log.i("0116", "y "+y);
				
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					down_x=x;
					down_time=System.currentTimeMillis();
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					mHandler.postDelayed(mCheckIfIsTurnOnPeople, 800);
				}
				// Unlike initView_s6, both quick-release branches act the same way here: within
				// 800 ms a swipe away from the edge shows the previous filled contact, and any
				// other release returns to the people page.
				if (action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800
						&&( y>com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.7f||y<com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.3f)) {
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					if(Constant.right){
						if(x-down_x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}else{
						if(down_x-x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}
				}else if(action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800){
					mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
					if(Constant.right){
						if(x-down_x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}else{
						if(down_x-x>com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							turn_off_color_edge_turn_on_people();
						}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
							if(!refresh(-1)){
								turn_off_color_edge_turn_on_people();
							}
						}else{
							turn_off_color_edge_turn_on_people();
						}
					}
				
				}
				
				return true;
			}});
		
		
		tv = (TextView) color_edges_rl.findViewById(R.id.name_dfv);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
		// The name sits at 23 percent of the screen height, with a text size of 6.3 percent of the
		// width converted to sp.
		lp.topMargin = (int) (Height * 0.23f);
		tv.setLayoutParams(lp);
		tv.setTextSize(Constant.px2sp(context,
				com.smart.my3dlauncher6.util.Constant.screenWidth * 0.063f));
		if (Constant.peoples[which] == null
				|| Constant.peoples[which].name == null
				|| Constant.peoples[which].name.equals("")) {
			tv.setText(R.string.add_people);
		} else {
			tv.setText(Constant.peoples[which].name.trim());
		}
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CircleCommAnimation.playCircleClickAnimation(tv);
			}
		});
		LinearLayout edge_icons = (LinearLayout) color_edges_rl
				.findViewById(R.id.edge_icons);
		RelativeLayout.LayoutParams lp_for_edge_icons = (RelativeLayout.LayoutParams) edge_icons
				.getLayoutParams();
		// The icon row sits below the avatar, at 53 percent of the height plus half the avatar
		// size (64.583 percent of the width). Example at 1080 by 1920: 1017.6 + 348.75, so 1366.
		lp_for_edge_icons.topMargin = (int) (Height * 0.53f + com.smart.my3dlauncher6.util.Constant.screenWidth
				* 0.64583f * 0.5f);

		int icon_number = 0;
		if (Constant.phone_hot) {
			icon_number++;
		}
		if (Constant.email_hot) {
			icon_number++;
		}
		if (Constant.message_hot) {
			icon_number++;
		}
		if (Constant.whatsapp_hot) {
			icon_number++;
		}
		if (Constant.skype_hot) {
			icon_number++;
		}
		if (Constant.viber_hot) {
			icon_number++;
		}
		if (Constant.tele_hot) {
			icon_number++;
		}
		// Row width: 83 percent of the width for 7 actions, 79 for 6, 75 for 5, and 66 otherwise.
		if (icon_number == 7) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.83f);
		} else if (icon_number == 6) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.79f);
		} else if (icon_number == 5) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.75f);
		} else if (icon_number == 4) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.66f);
		} else if (icon_number == 3) {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.66f);
		} else {
			lp_for_edge_icons.width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.66f);

		}
		edge_icons.setLayoutParams(lp_for_edge_icons);
		RelativeLayout phone_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.phone_icon_rl);
		RelativeLayout message_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.message_icon_rl);
		RelativeLayout whatsapp_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.whatsapp_icon_rl);
		RelativeLayout email_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.email_icon_rl);
		RelativeLayout skype_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.skype_icon_rl);
		RelativeLayout viber_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.viber_icon_rl);
		RelativeLayout tele_icon_rl = (RelativeLayout) color_edges_rl
				.findViewById(R.id.tele_icon_rl);
		if (Constant.tele_hot) {
			tele_icon_rl.setVisibility(View.VISIBLE);
		} else {
			tele_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.viber_hot) {
			viber_icon_rl.setVisibility(View.VISIBLE);
		} else {
			viber_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.skype_hot) {
			skype_icon_rl.setVisibility(View.VISIBLE);
		} else {
			skype_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.phone_hot) {
			phone_icon_rl.setVisibility(View.VISIBLE);
		} else {
			phone_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.message_hot) {
			message_icon_rl.setVisibility(View.VISIBLE);
		} else {
			message_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.email_hot) {
			email_icon_rl.setVisibility(View.VISIBLE);
		} else {
			email_icon_rl.setVisibility(View.GONE);
		}
		if (Constant.whatsapp_hot) {
			whatsapp_icon_rl.setVisibility(View.VISIBLE);
		} else {
			whatsapp_icon_rl.setVisibility(View.GONE);
		}

		draggableFlagView_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.main_dfv);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) draggableFlagView_s7
				.getLayoutParams();
		// Action icons are squares of 12 percent of the width; they are ImageButtons here, with no
		// return listener.
		lp2.width = lp2.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		draggableFlagView_s7.setLayoutParams(lp2);
		draggableFlagView_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].number
									.equals("-1")) {
						gotoCall(Constant.peoples[now_show_which].number);
					}
				}
				return true;
			}
		});
		draggableFlagView2_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.main_dfv2);
		RelativeLayout.LayoutParams lp21 = (RelativeLayout.LayoutParams) draggableFlagView2_s7
				.getLayoutParams();
		lp21.width = lp21.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		draggableFlagView2_s7.setLayoutParams(lp21);
		draggableFlagView2_s7.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					draggableFlagView2_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(draggableFlagView2_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						draggableFlagView2_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].num_message
									.equals("")) {
						gotoMMs(Constant.peoples[now_show_which].num_message);
					}
				}
				return true;
			}
		});
		whats_app_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.whats_app_icon);
		RelativeLayout.LayoutParams lp22 = (RelativeLayout.LayoutParams) whats_app_icon_s7.getLayoutParams();
		lp22.width = lp22.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		whats_app_icon_s7.setLayoutParams(lp22);
		whats_app_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					whats_app_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(whats_app_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						whats_app_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].num_whatsapp
									.equals("")) {
						Constant.sendWhatsApp(
								context,
								Constant.peoples[now_show_which].num_whatsapp);
					}

				}
				return true;
			}
		});
		email_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.email_icon);
		RelativeLayout.LayoutParams lp23 = (RelativeLayout.LayoutParams) email_icon_s7.getLayoutParams();
		lp23.width = lp23.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		email_icon_s7.setLayoutParams(lp23);
		email_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					email_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(email_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						email_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& !Constant.peoples[now_show_which].email
									.equals("")) {
						gotoEmail(Constant.peoples[now_show_which].email);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter email address " + " , " + " ^ _ ^ "
								+ "</font>";
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);
						Intent intent = new Intent(context,
								PeopleDetailSetting.class);
						intent.putExtra("which_persion", now_show_which);
						intent.putExtra("hot_key", "email");
						context.startActivity(intent);
					}

				}
				return true;
			}
		});
		skype_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.skype_icon);
		RelativeLayout.LayoutParams lp24 = (RelativeLayout.LayoutParams) skype_icon_s7.getLayoutParams();
		lp24.width = lp24.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		skype_icon_s7.setLayoutParams(lp24);
		skype_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					skype_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(skype_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						skype_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& Constant.peoples[now_show_which].skype != null
							&& !Constant.peoples[now_show_which].skype
									.equals("")) {
						Constant.chat_with_skype(
								context,
								Constant.peoples[now_show_which].skype);
					} else {
						String msgString = "<font color=\"#00bf12\">"
								+ " Please enter skype contact name, "
								+ " ^ _ ^ " + "</font>";
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);
						Intent intent = new Intent(context,
								PeopleDetailSetting.class);
						intent.putExtra("which_persion", now_show_which);
						intent.putExtra("hot_key", "skype");
						context.startActivity(intent);
					}

				}
				return true;
			}
		});
		viber_icon_s7 = (ImageButton) color_edges_rl
				.findViewById(R.id.viber_icon);
		RelativeLayout.LayoutParams lp25 = (RelativeLayout.LayoutParams) viber_icon_s7.getLayoutParams();
		lp25.width = lp25.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		viber_icon_s7.setLayoutParams(lp25);
		viber_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					viber_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(viber_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						viber_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& Constant.peoples[now_show_which].name != null
							&& !Constant.peoples[now_show_which].name.isEmpty()
							&& Constant.peoples[now_show_which].num_viber != null
							&& !Constant.peoples[now_show_which].num_viber
									.isEmpty()) {
						Constant.sendViber(
								context,
								Constant.peoples[now_show_which].num_viber);
					}

				}
				return true;
			}
		});

		tele_icon_s7 = (ImageButton) color_edges_rl.findViewById(R.id.tele_icon);
		RelativeLayout.LayoutParams lp26 = (RelativeLayout.LayoutParams) tele_icon_s7.getLayoutParams();
		lp26.width = lp26.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		tele_icon_s7.setLayoutParams(lp26);
		tele_icon_s7.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN
						&& Build.VERSION.SDK_INT >= 11) {
					tele_icon_s7.setAlpha(0.7f);
					CircleCommAnimation
							.playCircleClickAnimation(tele_icon_s7);
				} else if (action == MotionEvent.ACTION_MOVE) {

				} else {
					if (Build.VERSION.SDK_INT >= 11) {
						tele_icon_s7.setAlpha(1f);
						view.setAlpha(1f);
					}
					if (Constant.peoples[now_show_which] != null
							&& Constant.peoples[now_show_which].name != null
							&& !Constant.peoples[now_show_which].name.isEmpty()) {
						Constant.sendTelegram(context, "");
					}

				}
				return true;
			}
		});

		
		
		final ImageView imageTou = (ImageView) color_edges_rl
				.findViewById(R.id.tou_dfv);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) imageTou
				.getLayoutParams();
		// The avatar is 64.583 percent of the width; the initial laid over it uses 45 percent of
		// that size as its text size.
		lp1.width = lp1.height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.64583f);
		imageTou.setLayoutParams(lp1);
		final TextView contact_info_name = (TextView) color_edges_rl
				.findViewById(R.id.contact_info_name);
		contact_info_name.setTextSize(Constant.px2sp(context,
				lp1.height * 0.45f));
		contact_info_name.setVisibility(View.GONE);
		// Without a photo, setTextToImageView draws a coloured disc with empty text, and the
		// initial is shown in contact_info_name over it. For a name starting with a letter,
		// getFirstCharForIndian may return a multi-character cluster; otherwise the first
		// character is used. A slot without a name gets a plain disc and a plus sign.
		if (Constant.peoples[which] == null
				|| Constant.peoples[which].name == null
				|| Constant.peoples[which].name.equals("")
				|| Constant.peoples[which].photo == null) {
			contact_info_name.setVisibility(View.VISIBLE);
			if (Constant.peoples != null
					&& Constant.peoples[which] != null
					&& Constant.peoples[which].name != null
					&& Character.isLetter(Constant.peoples[which].name
							.charAt(0))) {
				String name = getFirstCharForIndian(Constant.peoples[which].name);
				Log.i("0311", "name " + name);
				if (name == null) {
					name = Constant.peoples[which].name.substring(0, 1);
				}
				Bitmap bit = setTextToImageView(true, which, context, "",
						lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			} else if (Constant.peoples != null
					&& Constant.peoples[which] != null
					&& Constant.peoples[which].name != null) {
				String name = Constant.peoples[which].name.substring(0, 1);
				Log.i("0311", "name " + name);
				Bitmap bit = setTextToImageView(true, which, context, "",
						lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			} else {
				Bitmap bit = setTextToImageView(false, which, context, "",
						lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText("+");
			}

		} else {
			contact_info_name.setVisibility(View.GONE);
			try {
				Bitmap b;
				// With a photo, the larger photo URI is preferred and read through MediaStore;
				// otherwise the stored photo is copied.
				if (Constant.peoples[which].photo_larger_uri != null) {
					b = MediaStore.Images.Media.getBitmap(
							context.getContentResolver(),
							Constant.peoples[which].photo_larger_uri);
				} else {
					if (Constant.peoples[which].photo!=null) {
						b = Constant.peoples[which].photo.copy(Bitmap.Config.ARGB_8888, true);
					}else{
						return;
					}
				}
				Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
				b.recycle();
				// Circle crop on a canvas the size of the photo: a white disc at full radius, a
				// #BAB399 disc at 98.4 percent and the photo as a shader at 98 percent, leaving
				// two thin rings. Example with radius 300: white from 295.2 to 300, the second
				// ring from 294 to 295.2. The shader tiles the unscaled photo from its corner, and
				// the radius comes from the width alone.
				Bitmap tmp = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(tmp);
				c.drawColor(Color.TRANSPARENT);
				final int radius = tmp.getWidth() / 2;
				BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(Color.WHITE);
				c.drawCircle(radius, radius, radius, paint);
				paint.setColor(Color.parseColor("#BAB399"));
				c.drawCircle(radius, radius, radius - radius * 0.016f, paint);
				paint.setShader(bitmapShader);
				c.drawCircle(radius, radius, radius - radius * 0.02f, paint);
				imageTou.setImageBitmap(tmp);

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		imageTou.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				CircleCommAnimation
				.playCircleClickAnimation(imageTou);
				if(contact_info_name.getVisibility()==View.VISIBLE){
					CircleCommAnimation
					.playCircleClickAnimation(contact_info_name);
				}
			}});
				// Pops in from 30 percent scale around the centre (type 1 is relative to self)
				// with overshoot over 500 ms; the initial scales with the avatar only when it is
				// shown.
				ScaleAnimation localScaleAnimation = new ScaleAnimation(0.3F,1.0F, 0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
				localScaleAnimation.setDuration(500L);
				localScaleAnimation.setInterpolator(new OvershootInterpolator());
				imageTou.startAnimation(localScaleAnimation);
				if(contact_info_name.getVisibility()==View.VISIBLE){
					contact_info_name.startAnimation(localScaleAnimation);
				}
				
			
		
		
	
		// Each action icon gets its own animation instance with a 100 ms start offset.
		Animation animFadein3 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein3.setStartOffset(100);
		draggableFlagView_s7.startAnimation(animFadein3);
		
		Animation animFadein4 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein4.setStartOffset(100);
		draggableFlagView2_s7.startAnimation(animFadein4);

		Animation animFadein5 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein5.setStartOffset(100);
		whats_app_icon_s7.startAnimation(animFadein5);

		Animation animFadein6 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein6.setStartOffset(100);
		email_icon_s7.startAnimation(animFadein6);

		Animation animFadein7 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein7.setStartOffset(100);
		skype_icon_s7.startAnimation(animFadein7);

		Animation animFadein8 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein8.setStartOffset(100);
		viber_icon_s7.startAnimation(animFadein8);
		
		Animation animFadein9 = AnimationUtils.loadAnimation(
				context,
				R.anim.rotate_people_name
				);
		animFadein9.setStartOffset(100);
		tele_icon_s7.startAnimation(animFadein9);
		
		// Fly-in layout: the row is split into icon_number equal slots. The k-th shown icon,
		// counted in the order below, starts offset by (icon_number/2 - k - 0.5) slot widths
		// horizontally and 70 dp above its place, then moves in. Example: a width of 712 and 4
		// icons give slots of 178 and offsets 267, 89, -89 and -267. Delays are 300 ms plus 50 ms
		// per earlier icon.
		int all_width = lp_for_edge_icons.width;
		int w = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.12f);
		int i1 = (int) ((all_width - icon_number * w) / (2f * icon_number));
		int which_this = 0;
		int width_need_move_length = 0;
		if (Constant.phone_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(draggableFlagView_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0, 1 * 300);
			which_this++;
		}
		if (Constant.message_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(draggableFlagView2_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}
		if (Constant.email_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(email_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0, which_this
							* 50 + 1 * 300);
			which_this++;
		}
		if (Constant.whatsapp_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(whats_app_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0, which_this
							* 50 + 1 * 300);
			which_this++;
		}
		if (Constant.skype_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(skype_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}
		if (Constant.viber_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(viber_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}
		if (Constant.tele_hot) {
			width_need_move_length = (int) (all_width / (1f * icon_number) * (icon_number / 2f
					- which_this - 0.5f));
			setContactOptionAnimation(tele_icon_s7,
					width_need_move_length, -fromDPtoPx(70), 0, 0,
					which_this * 50 + 1 * 300);
			which_this++;
		}

	}

	/**
	 * Builds the circular card: the name, a large round avatar and the chosen action icons placed
	 * on an arc below the screen centre, each flying out from near the centre. Touch handling on
	 * the response view behaves as in initView_s7_before.
	 */
	public void initView_s7(int which) {
		show_edge=true;
		int Height=com.smart.my3dlauncher6.util.Constant.screenHeight;

		LayoutInflater inflater = context.getLayoutInflater();
		color_edges_rl = (RelativeLayout) inflater.inflate(
				R.layout.pop_edge_circle_new, null, false);
		// The card is added on top of the container's current content.
		view.addView(color_edges_rl);
		 RelativeLayout response=(RelativeLayout) color_edges_rl.findViewById(R.id.response);
			response.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent ev) {
					float x=ev.getX();
					float y=ev.getY();
					Log.i("0116", "y "+y);
					final int action = ev.getAction();
					if (action == MotionEvent.ACTION_DOWN) {
						down_x=x;
						down_time=System.currentTimeMillis();
						mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
						mHandler.postDelayed(mCheckIfIsTurnOnPeople, 800);
					}
					if (action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800&&(y>com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.7f||y<com.smart.my3dlauncher6.util.Constant.screenWidth*1.7777778f*0.3f)) {
						mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
							if(Constant.right){
								if(x-down_x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
	                                    turn_off_color_edge_turn_on_people();
								}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
									if(!refresh(-1))
	                                  turn_off_color_edge_turn_on_people();
								}else{
		                            turn_off_color_edge_turn_on_people();
								}
							}else{
								if(down_x-x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
	                                    turn_off_color_edge_turn_on_people();
								}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
									if(!refresh(-1))
	                                  turn_off_color_edge_turn_on_people();
								}else{
		                            turn_off_color_edge_turn_on_people();
								}
							}
						
					}else if(action == MotionEvent.ACTION_UP && System.currentTimeMillis()-down_time<800){
						mHandler.removeCallbacks(mCheckIfIsTurnOnPeople);
						if(Constant.right){
							if(x-down_x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
                                    turn_off_color_edge_turn_on_people();
							}else if(x-down_x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
								if(!refresh(-1))
                                  turn_off_color_edge_turn_on_people();
							}else{
	                            turn_off_color_edge_turn_on_people();
							}
						}else{
							if(down_x-x >com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
                                    turn_off_color_edge_turn_on_people();
							}else if(down_x-x<-com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f){
								if(!refresh(-1))
                                  turn_off_color_edge_turn_on_people();
							}else{
	                            turn_off_color_edge_turn_on_people();
							}
						}
							
					}
					return true;
				}
			});
		tv = (TextView) color_edges_rl.findViewById(R.id.name_dfv);
		RelativeLayout.LayoutParams lp=(LayoutParams) tv.getLayoutParams();
		lp.topMargin=(int) (Height*0.23f);
		tv.setLayoutParams(lp);
		
		tv.setTextSize(Constant.px2sp(context, com.smart.my3dlauncher6.util.Constant.screenWidth*0.063f));
		
		if(Constant.peoples[which]==null||Constant.peoples[which].name==null||Constant.peoples[which].name.equals("")){
			tv.setText(R.string.add_people);
		}else{
			tv.setText(Constant.peoples[which].name.trim());
		}
		
		tv.setOnClickListener(new OnClickListener() {
				@Override
			public void onClick(View arg0) {
					CircleCommAnimation.playCircleClickAnimation(tv);
				}
			});
		int icon_number=0;
		if(Constant.phone_hot){
			icon_number++;
		}
		if(Constant.email_hot){
			icon_number++;
		}
		if(Constant.message_hot){
			icon_number++;
		}
		if(Constant.whatsapp_hot){
			icon_number++;
		}
		if(Constant.skype_hot){
			icon_number++;
		}
		if(Constant.viber_hot){
			icon_number++;
		}
		if(Constant.tele_hot){
			icon_number++;
		}
		
		RelativeLayout phone_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.phone_icon_rl);
		RelativeLayout message_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.message_icon_rl);
		RelativeLayout whatsapp_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.whatsapp_icon_rl);
		RelativeLayout email_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.email_icon_rl);
		RelativeLayout skype_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.skype_icon_rl);
		RelativeLayout viber_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.viber_icon_rl);
		RelativeLayout tele_icon_rl=(RelativeLayout) color_edges_rl.findViewById(R.id.tele_icon_rl);
		
		
		// total arc spanned by the option icons, in degrees
		int Angle=icon_number*30;
		
		
		
		// Clamped to 80..150 degrees and split evenly. Examples: 2 actions give 60, raised to 80,
		// so 40 each; 4 give 120, so 30 each; 7 give 210, cut to 150, so 21 each after integer
		// truncation.
		if(Angle>150){
			Angle=150;
		}
		if(Angle<80){
			Angle=80;
		}
		int angle=(int)((float)Angle/(1.0f*icon_number));
		// The arc radius is 46 percent of the width. item_size, a twentieth of the width, is
		// subtracted from both margins to place the container's corner relative to the arc point.
		float r=com.smart.my3dlauncher6.util.Constant.screenWidth*0.46f;
		
		int item_size=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.1f*0.5f);
		int index=0;
		if(Constant.phone_hot){
		// Angle_Q is measured from straight down; the first shown icon gets the largest positive
		// angle and lands left of centre. H and W are the vertical and horizontal distances of the
		// point from the screen centre, with pi taken as 3.1415925. Example at 1080 by 1920 with 4
		// icons: the first sits at 45 degrees with r 496.8, so H and W are 351.3, top is 1311 - 54
		// = 1257 and left is 188 - 54 = 134. Its fly-in starts offset by W and -0.7 H, near the
		// centre horizontally.
		float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
		float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
		float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
		RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) phone_icon_rl.getLayoutParams();
		rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
	    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
		phone_icon_rl.setLayoutParams(rl);
		setContactOptionAnimation(phone_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250);
		index++;
		}
		if(Constant.message_hot){
			float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
			float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
			float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
			RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) message_icon_rl.getLayoutParams();
			rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
		    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
			message_icon_rl.setLayoutParams(rl);
			setContactOptionAnimation(message_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
			index++;
			}
			if(Constant.email_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) email_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				email_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(email_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.whatsapp_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) whatsapp_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				whatsapp_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(whatsapp_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.skype_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) skype_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				skype_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(skype_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.viber_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) viber_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				viber_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(viber_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
			if(Constant.tele_hot){
				float Angle_Q=(icon_number/2.0f-index-0.5f)*angle;
				float H=(float) (r*Math.cos(Angle_Q/180*3.1415925f));
				float W=(float) (r*Math.sin(Angle_Q/180*3.1415925f));
				RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) tele_icon_rl.getLayoutParams();
				rl.topMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenHeight/2.0f+H)-item_size;
			    rl.leftMargin=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth/2.0f-W)-item_size;
				tele_icon_rl.setLayoutParams(rl);
				setContactOptionAnimation(tele_icon_rl,(int) (W),(int) (-H*0.7f), 0, 0, 250+index*50);
				index++;
				}
		
		
		if(Constant.tele_hot){
			tele_icon_rl.setVisibility(View.VISIBLE);
		}else{
			tele_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.viber_hot){
			viber_icon_rl.setVisibility(View.VISIBLE);
		}else{
			viber_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.skype_hot){
			skype_icon_rl.setVisibility(View.VISIBLE);
		}else{
			skype_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.phone_hot){
			phone_icon_rl.setVisibility(View.VISIBLE);
		}else{
			phone_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.message_hot){
			message_icon_rl.setVisibility(View.VISIBLE);
		}else{
			message_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.email_hot){
			email_icon_rl.setVisibility(View.VISIBLE);
		}else{
			email_icon_rl.setVisibility(View.GONE);
		}
		if(Constant.whatsapp_hot){
			whatsapp_icon_rl.setVisibility(View.VISIBLE);
		}else{
			whatsapp_icon_rl.setVisibility(View.GONE);
		}

		
		 draggableFlagView_s7 = (ImageButton) color_edges_rl.findViewById(R.id.main_dfv);
			RelativeLayout.LayoutParams lp2=(LayoutParams) draggableFlagView_s7.getLayoutParams();
			lp2.height=lp2.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
			draggableFlagView_s7.setLayoutParams(lp2);
			draggableFlagView_s7.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					
					// Any action other than down and move, including cancel, restores the alpha
					// and starts a call to the slot's number unless the number is "-1".
					final int action = ev.getAction();
					if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
							draggableFlagView_s7.setAlpha(0.7f);
							CircleCommAnimation.playCircleClickAnimation(draggableFlagView_s7);
					} else if (action != MotionEvent.ACTION_MOVE) {
						if(Build.VERSION.SDK_INT>=11){
							draggableFlagView_s7.setAlpha(1f);
							v.setAlpha(1.0f);
						}
						if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].number.equals("-1")){
							gotoCall(Constant.peoples[now_show_which].number);
							
						}
						
					}
					return true;
				}
			});
			
			
			
			draggableFlagView2_s7 = (ImageButton) color_edges_rl.findViewById(R.id.main_dfv2);
			RelativeLayout.LayoutParams lp21=(LayoutParams) draggableFlagView2_s7.getLayoutParams();
			lp21.height=lp21.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
			draggableFlagView2_s7.setLayoutParams(lp21);
			draggableFlagView2_s7.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					
					final int action = ev.getAction();
					if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
							draggableFlagView2_s7.setAlpha(0.7f);
							CircleCommAnimation.playCircleClickAnimation(draggableFlagView2_s7);
					} else if (action != MotionEvent.ACTION_MOVE) {
						if(Build.VERSION.SDK_INT>=11){
							draggableFlagView2_s7.setAlpha(1f);
							v.setAlpha(1.0f);
						}
						if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].num_message.equals("")){
							gotoMMs(Constant.peoples[now_show_which].num_message);
						}
						
					}
					return true;
				}
			});
		
		// Chat icon: on release it passes num_whatsapp to Constant.sendWhatsApp when it is
		// non-empty.
		whats_app_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.whats_app_icon);
		RelativeLayout.LayoutParams lp22=(LayoutParams) whats_app_icon_s7.getLayoutParams();
		lp22.height=lp22.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		whats_app_icon_s7.setLayoutParams(lp22);
		whats_app_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						whats_app_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(whats_app_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						whats_app_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}

					if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].num_whatsapp.equals("")){
						Constant.sendWhatsApp(context,Constant.peoples[now_show_which].num_whatsapp);
					}
					
				}
				return true;
			}
		});
		
		email_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.email_icon);
		RelativeLayout.LayoutParams lp23=(LayoutParams) email_icon_s7.getLayoutParams();
		lp23.height=lp23.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		email_icon_s7.setLayoutParams(lp23);
		email_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						email_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(email_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						email_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					if(Constant.peoples[now_show_which]!=null&&!Constant.peoples[now_show_which].email.equals("")){
						gotoEmail(Constant.peoples[now_show_which].email);
					}else{//no email yet: open the edit screen
                      final String msgString = "<font color=\"#00bf12\">"+" Please enter email address  ,  ^ _ ^ "+"</font>";


                    CleanDialog cleanDialog = new CleanDialog(context);
                    cleanDialog.showCleanDialog(msgString);
					Intent edit_peaple=new Intent(context, PeopleDetailSetting.class);
					edit_peaple.putExtra("which_persion", now_show_which);
					edit_peaple.putExtra("hot_key", "email");
					context.startActivity(edit_peaple);
					}
					
				}
				return true;
			}
		});
		
		// The skype field is checked for null and emptiness; when it is missing, the release
		// prompts and opens the edit screen with hot_key skype.
		skype_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.skype_icon);
		RelativeLayout.LayoutParams lp24=(LayoutParams) skype_icon_s7.getLayoutParams();
		lp24.height=lp24.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		skype_icon_s7.setLayoutParams(lp24);
		skype_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						skype_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(skype_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						skype_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					if(Constant.peoples[now_show_which]!=null&&Constant.peoples[now_show_which].skype!=null&&!Constant.peoples[now_show_which].skype.equals("")){
						Constant.chat_with_skype(context,Constant.peoples[now_show_which].skype);
					}
					else{//open the edit screen
						final String msgString = "<font color=\"#00bf12\">"+" Please enter skype contact name,  ^ _ ^ "+"</font>";
						
						CleanDialog cleanDialog = new CleanDialog(context);
						cleanDialog.showCleanDialog(msgString);
						Intent edit_peaple=new Intent(context, PeopleDetailSetting.class);
						edit_peaple.putExtra("which_persion", now_show_which);
						edit_peaple.putExtra("hot_key", "skype");
						context.startActivity(edit_peaple);
					}
					
				}
				return true;
			}
		});
		// Acts only when both the name and num_viber are present.
		viber_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.viber_icon);
		RelativeLayout.LayoutParams lp25=(LayoutParams) viber_icon_s7.getLayoutParams();
		lp25.height=lp25.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		viber_icon_s7.setLayoutParams(lp25);
		viber_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						viber_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(viber_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						viber_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					if(Constant.peoples[now_show_which]!=null&&Constant.peoples[now_show_which].name!=null&&!Constant.peoples[now_show_which].name.isEmpty()
							&&Constant.peoples[now_show_which].num_viber!=null&&!Constant.peoples[now_show_which].num_viber.isEmpty()){
						Constant.sendViber(context,Constant.peoples[now_show_which].num_viber);
					}
					
				}
				return true;
			}
		});
		// Needs only a non-empty name; the value handed on is an empty string.
		tele_icon_s7=(ImageButton) color_edges_rl.findViewById(R.id.tele_icon);
		RelativeLayout.LayoutParams lp26=(LayoutParams) tele_icon_s7.getLayoutParams();
		lp26.height=lp26.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.12f);
		tele_icon_s7.setLayoutParams(lp26);
		tele_icon_s7.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT>=11) {
						tele_icon_s7.setAlpha(0.7f);
						CircleCommAnimation.playCircleClickAnimation(tele_icon_s7);
				} else if (action != MotionEvent.ACTION_MOVE) {
					if(Build.VERSION.SDK_INT>=11){
						tele_icon_s7.setAlpha(1f);
						v.setAlpha(1.0f);
					}
					if(Constant.peoples[now_show_which]!=null&&Constant.peoples[now_show_which].name!=null&&!Constant.peoples[now_show_which].name.isEmpty()){
						Constant.sendTelegram(context,"");
					}
					
				}
				return true;
			}
		});
		
		final ImageView imageTou=(ImageView) color_edges_rl.findViewById(R.id.tou_dfv);
		RelativeLayout.LayoutParams lp1=(RelativeLayout.LayoutParams) imageTou.getLayoutParams();
		// Same avatar sizing as initView_s7_before.
		lp1.height=lp1.width=(int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.64583f);
		imageTou.setLayoutParams(lp1);
		
		final TextView contact_info_name=(TextView) color_edges_rl.findViewById(R.id.contact_info_name);
		contact_info_name.setTextSize(Constant.px2sp(context, lp1.height*0.45f));
		contact_info_name.setVisibility(View.GONE);
		

		
		if(Constant.peoples[which]==null||Constant.peoples[which].name==null||Constant.peoples[which].name.equals("")||Constant.peoples[which].photo==null){//no photo: draw a letter avatar
			contact_info_name.setVisibility(View.VISIBLE);
			// The isEmpty check keeps charAt(0) from running on an empty name.
			if(Constant.peoples!=null&&Constant.peoples[which]!=null&&Constant.peoples[which].name!=null&&!Constant.peoples[which].name.isEmpty()&&Character.isLetter(Constant.peoples[which].name.charAt(0))){
				String name=ColorEdges3Dlauncher.getFirstCharForIndian(Constant.peoples[which].name);
				Log.i("0311", "name "+name);
				if(name==null){
					name=Constant.peoples[which].name.substring(0, 1);
				}
				Bitmap bit=setTextToImageView(true,which, context, "",lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			}else if(Constant.peoples!=null&&Constant.peoples[which]!=null&&Constant.peoples[which].name!=null&&!Constant.peoples[which].name.isEmpty()){
				String name=Constant.peoples[which].name.substring(0, 1);
				Log.i("0311", "name "+name);
				Bitmap bit=setTextToImageView(true,which, context, "",lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText(name.toUpperCase());
			}else{
				Bitmap bit=setTextToImageView(false,which, context, "",lp1.height);
				imageTou.setImageBitmap(bit);
				contact_info_name.setText("+");
			}
		}else{
			contact_info_name.setVisibility(View.VISIBLE);
			try {
				Bitmap b;
				 if(Constant.peoples[which].photo_larger_uri!=null){
					 b= MediaStore.Images.Media.getBitmap
				              (context.getContentResolver(), Constant.peoples[which].photo_larger_uri);  
				 }else if(Constant.peoples[which].photo!=null){
					 b=Constant.peoples[which].photo.copy(Config.ARGB_8888, true);
				 }else{
					 return;
				 }
				
				 Bitmap bitmap = b.copy(Config.ARGB_8888, true);
	  
				 b.recycle();
				
				 // crop the photo into a circle with a thin white and grey ring
				 Bitmap tmp = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), Config.ARGB_8888);
					Canvas c = new Canvas(tmp);
					c.drawColor(Color.TRANSPARENT);
					int radius = tmp.getWidth() / 2;
					BitmapShader bitmapShader = new BitmapShader(bitmap,
							TileMode.REPEAT, TileMode.REPEAT);

					Paint paint = new Paint();
					paint.setAntiAlias(true);
					
					paint.setColor(Color.WHITE);
					c.drawCircle(radius, radius, radius, paint);
					paint.setColor(Color.parseColor("#BAB399"));
					c.drawCircle(radius, radius, radius-radius*0.016f, paint);

					paint.setShader(bitmapShader);
					c.drawCircle(radius, radius, radius-radius*0.02f, paint);
					imageTou.setImageBitmap(tmp);
	              
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		imageTou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CircleCommAnimation.playCircleClickAnimation(imageTou);
				CircleCommAnimation.playCircleClickAnimation(contact_info_name);
			}
		});

		
		// Pops in over 400 ms here, and the initial is animated whether or not it is shown.
		ScaleAnimation localScaleAnimation = new ScaleAnimation(0.3F, 1.0F,
				0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
		localScaleAnimation.setDuration(400L);
		localScaleAnimation.setInterpolator(new OvershootInterpolator());
		imageTou.startAnimation(localScaleAnimation);
		contact_info_name.startAnimation(localScaleAnimation);
		
		
		
		Animation animFadein3 = AnimationUtils.loadAnimation(context,
		R.anim.rotate_people_name);
		animFadein3.setStartOffset(100);
		draggableFlagView_s7.startAnimation(animFadein3);
		
		Animation animFadein4 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_people_name);
				animFadein4.setStartOffset(100);
				draggableFlagView2_s7.startAnimation(animFadein4);
				
				
				Animation animFadein5 = AnimationUtils.loadAnimation(context,
						R.anim.rotate_people_name);
						animFadein5.setStartOffset(100);
						whats_app_icon_s7.startAnimation(animFadein5);
						Animation animFadein6 = AnimationUtils.loadAnimation(context,
								R.anim.rotate_people_name);
								animFadein6.setStartOffset(100);
								email_icon_s7.startAnimation(animFadein6);
								
								Animation animFadein7 = AnimationUtils.loadAnimation(context,
										R.anim.rotate_people_name);
										animFadein7.setStartOffset(100);
										skype_icon_s7.startAnimation(animFadein7);
										
										Animation animFadein8 = AnimationUtils.loadAnimation(context,
												R.anim.rotate_people_name);
												animFadein8.setStartOffset(100);
												viber_icon_s7.startAnimation(animFadein8);
												
												Animation animFadein9 = AnimationUtils.loadAnimation(context,
														R.anim.rotate_people_name);
														animFadein9.setStartOffset(100);
														tele_icon_s7.startAnimation(animFadein9);
	}

    /**
     * Builds the apps page with status 1: ten favourite app icons in five rows of two with marquee
     * labels. A release goes to MyOnReturnListener and a drag-dismiss to
     * MyAppOnDraggableFlagViewListener. need_offset delays the slide-in by 450 ms, and animation
     * false skips it.
     */
    public void initViewApp(boolean need_offset, boolean animation) {
    	show_edge = false;
    	status = 1;
    	if (app_rl != null) {
    		app_rl = null;
    	}
    	app_rl = new RelativeLayout(context);
    	app_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    down_x = x;
                    down_y = y;
                        
                } else if (action == MotionEvent.ACTION_UP) {
                    if (Constant.right){
                    	if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		// The first-page check compares with 1, this page's id and the value
                    		// status holds here.
                    		if(first==1){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		turn_off_on(status, 1);
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    } else {
                    	if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if(first==1){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		turn_off_on(status, 1);
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    }
                }

                return true;
            }
        });
        
        RelativeLayout.LayoutParams rlrl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        app_rl.setLayoutParams(rlrl);
        view.addView(app_rl);
        
        // Icons are 12.5 percent of the width. Rows are spaced 0.95 of a sixth of the screen
        // height, starting 0.8 of it down, and labels sit 0.6 of it below each icon's top. Example
        // at 1080 by 1920: icons 135, step 320, row 0 at 256, row 4 at 1472, row 0 labels at 448.
        int image_width = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.125F);
        int step = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/6.0F);
        //从上到下
        float top_margin_ratio = 0.8f;
        float step_ratio = 0.95f;
        for (int i = 0; i < 5; i++) {
        	long a1 = System.currentTimeMillis();
        	appIcons[i][0] = new DraggableFlagView(context);
        	TextView textview0 = new AlwaysMarqueeTextView(context); 
        	appIcons[i][0].textView = textview0;
        	// Favourites are read at index row*2 + column, so the list must hold at least ten
        	// entries.
        	appIcons[i][0].app_info = Constant.favoriteAppsList.get(i*2+0);
        	textview0.setText(appIcons[i][0].app_info.getAppName());
        	textview0.setSingleLine();
            textview0.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview0.setMarqueeRepeatLimit(30);
            
            
            appIcons[i][1] = new DraggableFlagView(context);
            TextView textview1 = new AlwaysMarqueeTextView(context); 
        	appIcons[i][1].textView = textview1;
        	appIcons[i][1].app_info = Constant.favoriteAppsList.get(i*2+1);
        	textview1.setText(appIcons[i][1].app_info.getAppName());
        	textview1.setSingleLine();
        	textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview1.setMarqueeRepeatLimit(30);
            
            
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(image_width, image_width);
    		rl.topMargin = (int) (step*(step_ratio*i+top_margin_ratio));
    		// Columns start at 60 and 80 percent of the width on the right side, or end at 20 and
    		// 40 percent on the left.
    		if (Constant.right) { 
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.6f);
    		} else {
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.2f - image_width);
    		}
    		appIcons[i][0].setLayoutParams(rl);
    		Log.i("0727", "app step aaaa " + (System.currentTimeMillis()-a1));
    		
    		// A drawable_id other than -1 names a resource icon. Otherwise the app's own drawable
    		// is used when it is a BitmapDrawable, and null is passed for other drawable types.
    		// With no drawable at all, no icon type is set.
    		if (appIcons[i][0].app_info.drawable_id != -1) {
    			appIcons[i][0].setTypeAppIcon(null, appIcons[i][0].app_info.drawable_id, i, rl.width);
    		} else {
    			if (appIcons[i][0].app_info.getAppIcon() != null) {
    				appIcons[i][0].setTypeAppIcon(convertDrawable2BitmapSimple(appIcons[i][0].app_info.getAppIcon()), -1, i, rl.width);
    			}
    		}
    		Log.i("0727", "app step bbbbb " + (System.currentTimeMillis()-a1));
    		
            // Labels are 1.26 icon widths wide and start 0.2 icon widths before the icon's left
            // edge on both sides.
            RelativeLayout.LayoutParams rl_text = new RelativeLayout.LayoutParams((int) (image_width * 1.26f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_text.topMargin = (int) (step*(step_ratio*i+top_margin_ratio+0.6f));
            if (Constant.right) { 
                rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.6f - 0.2f * image_width);
            } else {
         	   rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.2f - 1.2f * image_width);
            }
            textview0.setLayoutParams(rl_text);
            textview0.setGravity(Gravity.CENTER);//居中
            if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
            	textview0.setTextColor(Color.WHITE);
            } else {
            	textview0.setTextColor(Color.WHITE);
            }
            Log.i("0727", "app step ccccc " + (System.currentTimeMillis()-a1));
            
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(image_width, image_width);
    		rl1.topMargin = (int) (step*(step_ratio*i+top_margin_ratio));
    		if (Constant.right) { 
    			rl1.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.8f);
    		} else {
    			rl1.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.4f - image_width);
    		}
    		appIcons[i][1].setLayoutParams(rl1);
    		if (appIcons[i][1].app_info.drawable_id != -1) {
    			appIcons[i][1].setTypeAppIcon(null, appIcons[i][1].app_info.drawable_id, i, rl.width);
    		} else {
    			if (appIcons[i][1].app_info.getAppIcon() != null) {
    				appIcons[i][1].setTypeAppIcon(convertDrawable2BitmapSimple(appIcons[i][1].app_info.getAppIcon()), appIcons[i][1].app_info.drawable_id, i, rl.width);
    			}
    		}

            
            rl_text = new RelativeLayout.LayoutParams((int) (image_width * 1.26f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_text.topMargin = (int) (step*(step_ratio*i+top_margin_ratio+0.6f));
            if (Constant.right) { 
                rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.8f - 0.2f * image_width);
            } else {
           	 rl_text.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.4f - 1.2f * image_width);
            }
            textview1.setLayoutParams(rl_text);
            textview1.setGravity(Gravity.CENTER);//居中
            if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
            	textview1.setTextColor(Color.WHITE);
            } else {
            	textview1.setTextColor(Color.WHITE);
            }
      
            app_rl.addView(appIcons[i][0]);
            app_rl.addView(appIcons[i][1]);
            
            app_rl.addView(textview0);
            app_rl.addView(textview1);
            // The slot number row*2+column ties each listener to its favourites entry.
            appIcons[i][0].setOnReturnListener(new MyOnReturnListener(i*2+0, appIcons[i][0]));
            appIcons[i][1].setOnReturnListener(new MyOnReturnListener(i*2+1, appIcons[i][1]));
            appIcons[i][0].setOnDraggableFlagViewListener(new MyAppOnDraggableFlagViewListener(i,0));
            appIcons[i][1].setOnDraggableFlagViewListener(new MyAppOnDraggableFlagViewListener(i,1));
            Log.i("0727", "app step ddddd " + (System.currentTimeMillis()-a1));
        }
    		
        
        // Slides in from 450 px outside over 750 ms with overshoot.
        Animation animFadein = null;
        if (Constant.right) {
            animFadein = new TranslateAnimation(450, 0, 0, 0);
        } else {
             animFadein = new TranslateAnimation(-450, 0, 0, 0);
        }
        if (need_offset) {
        	animFadein.setStartOffset(450);
        }
        
        animFadein.setDuration(750);
        animFadein.setInterpolator(new OvershootInterpolator());
        
        if (android.os.Build.VERSION.SDK_INT >= 11) {
        	app_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        
        if (animation){
        	app_rl.startAnimation(animFadein);
        }
        
        
        
        animFadein.setAnimationListener(new Animation.AnimationListener() {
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
}

	/**
	 * Plays a fly-in on targetView: scale from 30 percent around its centre, translate from
	 * (fromX, fromY) to (toX, toY) and fade in, all over 350 ms after startOffset.
	 * AnimationSet(false) lets each part keep its own interpolator, so only the translation eases
	 * in and out. A null view is ignored.
	 */
	private void setContactOptionAnimation(View targetView, int fromX, int fromY, int toX, int toY, int startOffset)
	{
		if (targetView != null)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
			translateAnimation.setDuration(350L);
			translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.3F, 1.0F, 0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
			scaleAnimation.setDuration(350L);
			AnimationSet animationSet = new AnimationSet(false);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			alphaAnimation.setDuration(350L);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setStartOffset(startOffset);
			targetView.startAnimation(animationSet);
		}
	}

	/**
	 * Converts dp to pixels by truncation: 70 dp at density 2.75 gives 192.5, so 192.
	 */
	private int fromDPtoPx(int dp)
	{
		return (int)(context.getResources().getDisplayMetrics().density * dp);
	}

    /**
     * Builds the people page with status 0: six contact slots down the panel's side, with optional
     * name labels, and a settings icon at the bottom. Slots 6 and 7 of Constant.peoples are not
     * shown here.
     */
    public void initViewPeople(boolean need_animation) {
    	show_edge = false;
    	status = 0;
    	if (people_rl != null) {
    		people_rl = null;
    	}
    	people_rl = new RelativeLayout(context);
    
        people_rl.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        float x = event.getX();
		        float y = event.getY();
		        int action = event.getAction();
		        if (action == MotionEvent.ACTION_DOWN) {
		            down_x = x;
		            down_y = y;  
		        } else if (action == MotionEvent.ACTION_UP) {
                    if (Constant.right){
                    	if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if(first==status){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		// Moving away from the edge goes to the next page when any other page
                    		// is supported; otherwise it opens the current contact's card through
                    		// turn_off_people_turn_on_color_edge.
                    		if (Constant.support_app_edge || Constant.support_tool_edge || Constant.support_splanner_edge || Constant.support_weather_edge) {
                        		turn_off_on(status, 1);
                        	} else {
                        		turn_off_people_turn_on_color_edge();
                        	}
                    		
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    } else {
                    	if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if(first==status){
                            	context.close_edge();
                    		}else{
                    			turn_off_on(status, -1);
                    		}
                    	}else if(down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth*0.1F) {
                    		if (Constant.support_app_edge || Constant.support_tool_edge || Constant.support_splanner_edge || Constant.support_weather_edge) {
                        		turn_off_on(status, 1);
                        	} else {
                        		turn_off_people_turn_on_color_edge();
                        	}
                    		
                    	}else{
                    		context.play_search_bar_circle_animation();
                    	}
                    }      		  
		        }
		        return true;
		    }
		});
        
        RelativeLayout.LayoutParams rlrl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        people_rl.setLayoutParams(rlrl);
        view.addView(people_rl);
        
        // Icons are a twelfth-and-a-half of the screen height and rows step by a twelfth. Example
        // with a height of 1920: icons 153, step 160, and a settings icon of 107 px at 1785.
        int image_width = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/12.5F);
        int step = com.smart.my3dlauncher6.util.Constant.screenHeight/12;
        
        setting = new DraggableFlagView(context);
        setting.setTypeSetting((int)(image_width*0.7F));
        RelativeLayout.LayoutParams rl_setting = new RelativeLayout.LayoutParams((int)(image_width*0.7F), (int)(image_width*0.7F));
        rl_setting.topMargin = (int)(com.smart.my3dlauncher6.util.Constant.screenHeight*0.93f);
		if (Constant.right) { 
			rl_setting.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.79f) ;
		} else {
			rl_setting.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.21f - image_width*0.7F);
		}
		
        Animation animFadein_setting = null;
        if (need_animation) {
            if (Constant.right) {
                animFadein_setting = new TranslateAnimation(300, 0, 0, 0);
            } else {
                 animFadein_setting = new TranslateAnimation(-300, 0, 0, 0);
            }
            animFadein_setting.setDuration(750);
            animFadein_setting.setInterpolator(new OvershootInterpolator());
            if (android.os.Build.VERSION.SDK_INT >= 11) {
            	setting.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            
            setting.startAnimation(animFadein_setting);
            
            
            animFadein_setting.setAnimationListener(new Animation.AnimationListener() {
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
            
        }
        
        

        setting.setLayoutParams(rl_setting);
        setting.setOnReturnListener(new MyOnReturnListener(100));
        
        
        // Row i starts at step*(1.6 i + 1.45) and its label one step lower. Example with a step of
        // 160: row 0 at 232, its label at 392, row 5 at 1512.
        float top_margin_ratio = 1.45f;
        float step_ratio = 1.6f;
        for (int i = 0; i < 6; i++) {
        	long aa = System.currentTimeMillis();
        	images[i] = new DraggableFlagView(context);
    		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(image_width, image_width);
    		rl.topMargin = (int) (step*(step_ratio*i+top_margin_ratio));
    		if (Constant.right) { 
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.77f) ;
    		} else {
    			rl.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.23f - image_width);
    		}
    		images[i].setLayoutParams(rl);
    		
    		// Three looks: a filled slot with a photo, a filled slot without one, and an empty
    		// slot.
    		if (Constant.peoples[i] != null && Constant.peoples[i].name != null && !Constant.peoples[i].name.equals("") && Constant.peoples[i].photo != null) {
    			images[i].setType(4, i, Constant.peoples[i].photo, image_width);
    		} else if (Constant.peoples[i] != null && Constant.peoples[i].name != null && !Constant.peoples[i].name.equals("")) {
    			images[i].setTypePeople(null, true, i, rl.width);
    		} else {
    			images[i].setTypePeople(null, false, i, rl.width);
    		}
    		
            TextView textview0 = new AlwaysMarqueeTextView(context); 
        	
            // show_name is read again from preferences for every slot.
            Constant.show_name = preferences.getBoolean("show_name", Constant.show_name);
        	if (Constant.show_name) {
        		textview0.setVisibility(View.VISIBLE);
        	} else {
        		textview0.setVisibility(View.GONE);
        	}

        	textview0.setSingleLine();
            textview0.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview0.setMarqueeRepeatLimit(30);
        	images[i].textView = textview0;
        	if (Constant.peoples[i]!=null && Constant.peoples[i].name!=null) {
        		textview0.setText(Constant.peoples[i].name);
        	} else {
        		textview0.setText("");
        	}
        	
        	// Labels are 1.4 icon widths wide and start 0.2 icon widths before the icon.
        	RelativeLayout.LayoutParams rltext0 = new RelativeLayout.LayoutParams((int) (image_width * 1.4f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        	rltext0.topMargin = (int) (step*(step_ratio*i+top_margin_ratio+1.0f));
            if (Constant.right) { 
      		  rltext0.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.77f - 0.2f * image_width);
    		} else {
    			rltext0.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.23f - 1.2f * image_width);
    		}
            textview0.setLayoutParams(rltext0);
            textview0.setGravity(Gravity.CENTER);//居中
            if (Constant.support_wallpaper && Constant.wallpaper_id == 6 && !Constant.local_wallpaper_enable) {
          	  textview0.setTextColor(Color.WHITE);
            } else {
          	  textview0.setTextColor(Color.WHITE);
            }
            
            people_rl.addView(images[i]);
            people_rl.addView(textview0);

            if (need_animation) {
                Animation animFadein = null;
                if (Constant.right) {
                    animFadein = new TranslateAnimation(300, 0, 0, 0);
                } else {
                     animFadein = new TranslateAnimation(-300, 0, 0, 0);
                }
                // Rows slide in 50 ms apart (row 0 at 50, row 5 at 300). The icon and its label
                // share one animation so they move together.
                animFadein.setStartOffset((i+1)*50);
                animFadein.setDuration(750);
                animFadein.setInterpolator(new OvershootInterpolator());
            	if (android.os.Build.VERSION.SDK_INT >= 11) {
    	            images[i].setLayerType(View.LAYER_TYPE_HARDWARE, null);
            	}
            	if (android.os.Build.VERSION.SDK_INT >= 11) {
    	            textview0.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            	}
                images[i].startAnimation(animFadein);
                textview0.startAnimation(animFadein);
                animFadein.setAnimationListener(new Animation.AnimationListener() {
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
            }
            // A release opens the slot (selection when empty, the card when filled); a
            // drag-dismiss opens the edit dialog.
            images[i].setOnReturnListener(new MyOnReturnListener(i));
            images[i].setOnDraggableFlagViewListener(new MyOnDraggableFlagViewListener(i));
        }
        
    }

	/**
	 * Builds the planner page with status 4 from edge_splanner, aligned to the panel's side, and
	 * fills it through initTimeLine once it is attached. The timeline block is pushed down by 12
	 * percent of the screen height.
	 */
	public void initViewSPlanner(boolean need_animation) {
		long begin = System.currentTimeMillis();
		show_edge = false;
		status = 4;
		if (splanner_rl != null)
			splanner_rl = null;

		splanner_rl = new RelativeLayout(context);
		splanner_rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		splanner_rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN) {
					down_x = x;
					down_y = y;
				} else if (action == MotionEvent.ACTION_UP) {
					// Same swipe rules as the other list pages: back, with closing on the first
					// page, toward the edge; next away from it; the search bar animation for short
					// moves.
					if (Constant.right) {
						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (first == status)
								context.close_edge();
							else 
								turn_off_on(status, -1);
						} else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					} else {
						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (first == status)
								context.close_edge();
							else 
								turn_off_on(status, -1);
						} else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					}
				}
				return true;
			}
		});
		FrameLayout mRootView = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		int restId = R.layout.edge_splanner;
		inflater.inflate(restId, mRootView);
		 RelativeLayout.LayoutParams rl = new
		 RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		 if (Constant.right)
		 rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 else
		 rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		 splanner_rl.addView(mRootView, rl);

		view.addView(splanner_rl);

		initTimeLine(mRootView);
		
		RelativeLayout container = (RelativeLayout) mRootView
				.findViewById(R.id.timeline_layout);
		// The cast holds only while timeline_layout's parent in the inflated tree is a
		// FrameLayout.
		FrameLayout.LayoutParams rl_container = (FrameLayout.LayoutParams)container.getLayoutParams();
		
		rl_container.topMargin = (int)(com.smart.my3dlauncher6.util.Constant.screenHeight*0.12f);
		container.setLayoutParams(rl_container);

		if (need_animation) {

			Animation animFadein;
			if (Constant.right)
				animFadein = new TranslateAnimation(300, 0, 0, 0);
			else
				animFadein = new TranslateAnimation(-300, 0, 0, 0);
			animFadein.setDuration(750);
			animFadein.setInterpolator(new OvershootInterpolator());
			if (android.os.Build.VERSION.SDK_INT >= 11)
				splanner_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			splanner_rl.startAnimation(animFadein);
			animFadein.setAnimationListener(new Animation.AnimationListener() {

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
			
			
		}
		Log.i("0729", "tool " + String.valueOf(System.currentTimeMillis() - begin));
	}

	/**
	 * Builds the tool page with status 2: a Ruler and a CompassView attached to tool_rl and a new
	 * ToolEdgeView stored on the host, with three buttons that switch between them. The chosen
	 * tool is saved as tool_edge_which and restored on the next build.
	 */
	public void initViewTool(boolean need_animation) {
		long begin = System.currentTimeMillis();
		show_edge = false;
		status = 2;
		if (tool_rl != null)
			tool_rl = null;
		
		tool_rl = new RelativeLayout(context);
		tool_rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		tool_rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN) {
					down_x = x;
					down_y = y;
				} else if (action == MotionEvent.ACTION_UP) {
					if (Constant.right) {
						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (first == status)
								context.close_edge();
							else
								turn_off_on(status, -1);
						} else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					} else {
						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if (first == status)
								context.close_edge();
							else
								turn_off_on(status, -1);
						} else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status, 1);
						} else {
							context.play_search_bar_circle_animation();
						}
					}
				}
				return true;
			}
		});

		final Ruler ruler1 = new Ruler(context, context, tool_rl, Constant.right);
		if (Constant.right)
			ruler1.setActiveArea(1);
		else
			ruler1.setActiveArea(0);

		final CompassView compass1 = new CompassView(context, context, tool_rl);

		// A new ToolEdgeView replaces the host's edgeView on each build.
		context.edgeView = new ToolEdgeView(context);
		context.edgeView.setActivity(context);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (Constant.right)
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		else
			rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
		tool_rl.addView(context.edgeView, rl);
					
		view.addView(tool_rl);
		// switcher and the buttons are looked up under tool_rl, so one of the views attached above
		// must contain them.
		LinearLayout switcher = (LinearLayout) tool_rl.findViewById(R.id.switcher);
		RelativeLayout.LayoutParams switch_lp = (RelativeLayout.LayoutParams)switcher.getLayoutParams();
		switch_lp.height = (int)(com.smart.my3dlauncher6.util.Constant.screenHeight * 0.1f);
		switcher.setLayoutParams(switch_lp);
		
		final ImageButton ruler_btn = (ImageButton)tool_rl.findViewById(R.id.ruler_btn);
		final ImageButton compass_btn = (ImageButton)tool_rl.findViewById(R.id.compass_btn);
		final ImageButton torch_btn = (ImageButton)tool_rl.findViewById(R.id.torch_btn);
		final FrameLayout ruler_images = (FrameLayout)tool_rl.findViewById(R.id.ruler_images);
		final LinearLayout cm_inch_ll =(LinearLayout)tool_rl.findViewById(R.id.cm_inch_ll);
		
		// Restores the saved tool: 0 ruler, 1 compass, 2 ToolEdgeView. Any other value leaves no
		// button selected and the visibilities as the views set them.
		Constant.tool_edge_which = preferences.getInt("tool_edge_which", Constant.tool_edge_which);
		switch(Constant.tool_edge_which){
		case 0:
			ruler_btn.setSelected(true);
			context.edgeView.setVisibility(View.GONE);
			ruler1.initView(tool_rl);
			ruler_images.setVisibility(View.VISIBLE);
			cm_inch_ll.setVisibility(View.VISIBLE);
			compass1.setVisibility(View.GONE);
			break;
		case 1:
			compass_btn.setSelected(true);
			context.edgeView.setVisibility(View.GONE);
			ruler_images.setVisibility(View.GONE);
			cm_inch_ll.setVisibility(View.GONE);
			compass1.initView(tool_rl);
			compass1.setVisibility(View.VISIBLE);
			break;
		case 2:
			torch_btn.setSelected(true);
			context.edgeView.init();
			context.edgeView.setVisibility(View.VISIBLE);
			ruler_images.setVisibility(View.GONE);
			cm_inch_ll.setVisibility(View.GONE);
			compass1.setVisibility(View.GONE);
			break;
		}		
		ruler_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button first refreshes the banner and applies the same banner_id rule as
				// turn_off_color_edge_turn_on_people, then saves its choice before switching
				// views.
				showAd();
				if(Constant.banner_id%3 != 0) Constant.banner_id ++;
				editor.putInt("tool_edge_which", 0);
				editor.commit();
				ruler_btn.setSelected(true);
				compass_btn.setSelected(false);
				torch_btn.setSelected(false);
				context.edgeView.setVisibility(View.GONE);
				ruler1.initView(tool_rl);
				ruler_images.setVisibility(View.VISIBLE);
				cm_inch_ll.setVisibility(View.VISIBLE);
				compass1.setVisibility(View.GONE);
				
				CircleCommAnimation.playCircleClickAnimation(ruler_btn);
			}
		});
		torch_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAd();
				if(Constant.banner_id%3 != 0) Constant.banner_id ++;
				editor.putInt("tool_edge_which", 2);
				editor.commit();
				ruler_btn.setSelected(false);
				compass_btn.setSelected(false);
				torch_btn.setSelected(true);
				context.edgeView.init();
				context.edgeView.setVisibility(View.VISIBLE);
				ruler_images.setVisibility(View.GONE);
				cm_inch_ll.setVisibility(View.GONE);
				compass1.setVisibility(View.GONE);
				CircleCommAnimation.playCircleClickAnimation(torch_btn);
			}
		});
		compass_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAd();
				if(Constant.banner_id%3 != 0) Constant.banner_id ++;
				editor.putInt("tool_edge_which", 1);
				editor.commit();
				ruler_btn.setSelected(false);
				compass_btn.setSelected(true);
				torch_btn.setSelected(false);
				context.edgeView.setVisibility(View.GONE);
				ruler_images.setVisibility(View.GONE);
				cm_inch_ll.setVisibility(View.GONE);
				compass1.setVisibility(View.VISIBLE);
				CircleCommAnimation.playCircleClickAnimation(compass_btn);
				// The compass is shown even when CompassSensor.support is false; only a toast is
				// added.
				if(!CompassSensor.support){
					Toast.makeText(context, "This phone don't support compass , ^ _ ^", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		if (need_animation) {
			Animation animFadein;
			if (Constant.right)
				animFadein = new TranslateAnimation(300, 0, 0, 0);
			else
				animFadein = new TranslateAnimation(-300, 0, 0, 0);
			animFadein.setDuration(750);
			animFadein.setInterpolator(new OvershootInterpolator());
			if (android.os.Build.VERSION.SDK_INT >= 11)
				tool_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			tool_rl.startAnimation(animFadein);
			animFadein.setAnimationListener(new Animation.AnimationListener() {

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
		}		
		Log.i("0729", "tool " + String.valueOf(System.currentTimeMillis() - begin));
	}

	/**
	 * Builds the ad page without changing status, so swipes on it continue from the page before
	 * it. On the first page a back swipe rebuilds that page (direction 0) instead of closing the
	 * edge. Load and click reporting mirror showAd's listener, except that a click does not hide
	 * this view.
	 */
	public void initViewAdView(boolean need_animation) {
		long begin = System.currentTimeMillis();
		show_edge = false;
		if (adview_rl != null)
			adview_rl = null;

		adview_rl = new RelativeLayout(context);
		adview_rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		adview_rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					down_x = x;
					down_y = y;
				} else if (action == MotionEvent.ACTION_UP) {
					if(Constant.right){
						if (x - down_x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if(first == status) 
								turn_off_on(status,0);
							else
								turn_off_on(status,-1);
						}
						else if (x - down_x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status,1);
						}
						else{
							context.play_search_bar_circle_animation();
						}
					}else{
						if (down_x - x > com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							if(first == status) 
								turn_off_on(status,0);
							else
								turn_off_on(status,-1);
						}
						else if (down_x - x < -com.smart.my3dlauncher6.util.Constant.screenWidth * 0.1f) {
							turn_off_on(status,1);
						}
						else{
							context.play_search_bar_circle_animation();
						}
					}
				}
				return true;
			}
		});

		FrameLayout mRootView = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		int restId =  R.layout.adview_rl;

		inflater.inflate(restId, mRootView);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		adview_rl.addView(mRootView,rl);
		view.addView(adview_rl);
		
		
		if(!Constant.have_buy_static)
		gold_2 = GoldControl.getInstance(context.getApplicationContext());
        
        
		
		// 在其中Create一个AdView
		 mAdView = (AdView) mRootView.findViewById(R.id.ad_view_all);
		// 请求广告
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mAdView.loadAd(adRequest);
		
		Log.i("jyl0106", "onAdLoaded");
		mAdView.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		    	Log.i("jyl0106", "onAdLoaded");
		    	if(gold_2 != null)
		    	{
		    		Log.i("jyl0106", "onAdLoaded gold!=null");
		    		gold_2.suggest_click_edge_activity();
		    	}
		    }
		    
		    @Override
		    public void onAdLeftApplication()
		    {
		    	// Click bookkeeping: advance adv_edge_time, then increment and persist the
		    	// period's click count, credit gold_2 and record the first success.
		    	Constant.adv_edge_time  += 1;
		    	Constant.today_adv_click_in_time = preferences.getInt("today_adv_click_in_time", Constant.today_adv_click_in_time);
		    	Constant.today_adv_click_in_time  += 1;
		    	editor.putInt("today_adv_click_in_time", Constant.today_adv_click_in_time);
		    	editor.commit();
		    	
		    	if(!Constant.have_buy_static && gold_2 != null) gold_2.earn_edge_activity(1);
		    	
		    	if(!Constant.adv_success) {
		    		Constant.adv_success = true;
			    	editor.putBoolean("adv_success", Constant.adv_success);
			    	editor.commit();
			    	Log.i("0716", "adv_success " + String.valueOf(Constant.adv_success));
		    	}
		    	
		    }
		});
		mAdView.setVisibility(View.VISIBLE);

		if (need_animation) {
			Animation animFadein;
			if (Constant.right)
				animFadein = new TranslateAnimation(300, 0, 0, 0);
			else
				animFadein = new TranslateAnimation(-300, 0, 0, 0);
			animFadein.setDuration(750);
			animFadein.setInterpolator(new OvershootInterpolator());
			if (android.os.Build.VERSION.SDK_INT >= 11)
				adview_rl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			adview_rl.startAnimation(animFadein);
			animFadein.setAnimationListener(new Animation.AnimationListener() {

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
			

		}		
		Log.i("0729", "tool " + String.valueOf(System.currentTimeMillis() - begin));
	}

	//get the icons of recommend app icons
	public void initResolveInfo1(DraggableFlagView[][] appIcons){
		//sms
		Intent i_sms = null;
		try {
			i_sms = Intent.parseUri("content://com.android.contacts/contacts#"
					+"Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;end",0); 
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		Intent i_email = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:xxx@abc.com")); 
		
		Intent i_contact = null;
		try {
			i_contact = Intent.parseUri("content://com.android.contacts/contacts#"
					+"Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;end",0); 
			
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		Intent i_phone = new Intent(Intent.ACTION_DIAL);
		i_phone.setData(Uri.parse("tel:231"));
		
		Intent i_picture = new Intent(Intent.ACTION_GET_CONTENT);  
		i_picture.addCategory(Intent.CATEGORY_OPENABLE);  
		i_picture.setType("image/*"); 

		Intent i_calendar =new Intent();
		ComponentName cn ;
		
		// Build.VERSION.SDK is parsed as an integer to choose the calendar component.
		if(Integer.parseInt(Build.VERSION.SDK)>=8) {
			cn = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");		
		}
		else {
			cn = new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
		}
		i_calendar.setComponent(cn);
		
		Intent i_time = new Intent();
		i_time.setClassName("com.android.deskclock", "com.android.deskclock.deskclock");
		
		Intent i_calculator = new Intent();
		i_calculator.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
				
		Intent i_internet=new Intent(); 			
		i_internet.setAction(Intent.ACTION_VIEW);	   
		Uri content_url = Uri.parse("http://www.cnblogs.com");
		i_internet.setData(content_url);		

		Intent i_calllog = new Intent();
		i_calllog.setAction("android.intent.action.CALL_BUTTON");
		
		Intent i_music =  new Intent("android.intent.action.VIEW"); 
		i_music.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/a.MP3"), "audio/MP3");		
		
		Intent i_camera = new Intent("android.media.action.IMAGE_CAPTURE");
		i_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/cwj"+".jpg")));
		
		Intent i_record= new Intent();
		i_record.setType("audio/*");
		i_record.setAction(Intent.ACTION_GET_CONTENT);
		i_record.putExtra("return-data",true);
		
		Intent i_file= new Intent(android.content.Intent.ACTION_GET_CONTENT);
		i_file.setType("*/*");
		i_file.addCategory(Intent.CATEGORY_OPENABLE);
		
		Intent i_setting= new Intent(android.provider.Settings.ACTION_SETTINGS);
			
		Intent i_weixin= new Intent();
		i_weixin.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
	
		Intent i_test =  new Intent("android.intent.action.VIEW"); 
		i_test.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/a.MP3"), "audio/MP3");		
		List<ResolveInfo> alltmp;		
		// The intents are laid out to match appIcons' 5 by 2 grid. Cell [4][0] gets no intent here
		// and is filled from the launcher scan below.
		int m = 5;//Row
		int n = 2;//Column
		Intent[][] intents = new Intent[m][];
		intents[0]=new Intent[]{i_contact,i_sms};
		intents[1]=new Intent[]{i_phone,i_picture};
		intents[2]=new Intent[]{i_internet,i_calendar};
		intents[3]=new Intent[]{i_setting,i_camera};
		intents[4]=new Intent[]{null,i_email};// E-MAIL
		// Each non-null intent's matching activities become that cell's resolveInfoList, and
		// doInit runs for every cell with its row.
		for (int i = 0; i < m; i++)
		{
			for (int j = 0; j < n; j++)
			{
				if (intents[i][j]!=null)
				{
					alltmp = context.getPackageManager().queryIntentActivities(intents[i][j],0);			
					for (ResolveInfo info :alltmp )
					{
						Log.i("0414","packageName "+info.activityInfo.packageName+" className "+info.activityInfo.name);
					}
					appIcons[i][j].resolveInfoList = alltmp;			
				}	
				
				appIcons[i][j].doInit(i);
			}
		}
	
		//file
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Scans launcher activities and gives cell [4][0] the first one, in query order, whose
		// package name contains "ile", then stops. With no match the cell keeps the list it
		// already had.
		alltmp = context.getPackageManager().queryIntentActivities(mainIntent,0);
		List<ResolveInfo> a = new ArrayList<ResolveInfo> ();
		for (ResolveInfo info:alltmp)
		{
			
			String packageName = info.activityInfo.packageName;
			if (packageName.contains("ile")) {
				a.add(info);
				
			appIcons[4][0].resolveInfoList = a;
			appIcons[4][0].doInit(4);
			break;
			}
			
		
			
		}
																					
	}

	/**
	 * Returns the BitmapDrawable's own bitmap, not a copy, or null for any other drawable type.
	 */
	public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			bitmap = bd.getBitmap();
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	// first display char of a name written in an Indic, Thai, Khmer or Lao script
	public static String getFirstCharForIndian(String str) {
		// Only the first character decides the script. Returns null when it belongs to none of
		// those scripts or when the measurement cannot run; callers then fall back to the first
		// character.
		TextPaint p = new TextPaint();
		char[] firstChars = getPrefixCharForIndian(p, str,
				str.substring(0, 1).toCharArray());
		String firstChar = null;
		if (firstChars != null && firstChars.length > 0) {
			firstChar = String.valueOf(firstChars);
		}
		return firstChar;
	}

	/**
	 * Unicode range from U+0900 up to, but not including, U+0DFF.
	 */
	private static boolean isIndianChar(char c) {
		return c >= '\u0900' && c < '\u0dff';
	}

	/**
	 * U+0E01 to U+0E5A.
	 */
	private static boolean isThaiChar(char c) {
		return c >= '\u0e01' && c < '\u0e5b';
	}

	/**
	 * U+1780 to U+17F9 inclusive.
	 */
	private static boolean isKhmerChar(char c) {
		return c >= '\u1780' && c <= '\u17f9';
	}

	/**
	 * U+0E81 to U+0EDD, plus U+E001 to U+E018 in the private use area.
	 */
	private static boolean isLaoChar(char c) {
		return c >= '\u0e81' && c <= '\u0edd' || c >= '\ue001' && c <= '\ue018';
	}

	/**
	 * Returns the first index where prefix matches ignoring case, trying each letter or digit
	 * position after skipping non-alphanumerics. Returns -1 when there is no match, or when prefix
	 * is empty or longer than text. Example: text "  ab cd" with prefix "c" skips the spaces,
	 * fails at a and b, skips the space and matches at 5.
	 */
	private static int indexOfWordPrefix(CharSequence text, char[] prefix) {
		int textLength = text.length();
		int prefixLength = prefix.length;
		if (prefixLength != 0 && textLength >= prefixLength) {
			for (int i = 0; i < textLength; i++) {
				// skip to the start of the next word
				for (; i < textLength && !Character.isLetterOrDigit(text.charAt(i)); i++) {
				}
				if (i + prefixLength > textLength) {
					return -1;
				}
				int j;
				for (j = 0; j < prefixLength
						&& Character.toUpperCase(text.charAt(i + j)) == Character.toUpperCase(prefix[j]); j++) {
				}
				if (j == prefixLength) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Returns the first visible cluster of text, starting at the first match of prefix. It
	 * measures each character's advance, then widens the range over zero-width characters and
	 * halant joins. Returns null when prefix has no character from the listed scripts, the prefix
	 * is not found, or reflection fails.
	 */
	private static char[] getPrefixCharForIndian(Paint paint, CharSequence text, char[] prefix) {
		int len = text.length();
		if (len != 0 && prefix != null) {
			float[] widths = new float[len];
			char[] chars = new char[len];
			int i;
			// i ends at the first script character in prefix; with a one-character prefix it is 0,
			// or the method returns null.
			for (i = 0; i < prefix.length && !isIndianChar(prefix[i]) && !isThaiChar(prefix[i])
					&& !isKhmerChar(prefix[i]) && !isLaoChar(prefix[i]); i++) {
			}
			if (i == prefix.length) {
				return null;
			}
			int pos = indexOfWordPrefix(text, prefix);
			if (pos >= 0 && pos < len) {
				TextUtils.getChars(text, 0, len, chars, 0);
				Class<?> paintClass = null;
				try {
					paintClass = Class.forName("android.graphics.Paint");
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				if (paintClass == null) {
					return null;
				}
				// hidden API, its signature changed after API 19
				Method method = null;
				try {
					if (Build.VERSION.SDK_INT <= 19) {
						method = paintClass.getMethod("getTextRunAdvances", chars.getClass(), int.class, int.class,
								int.class, int.class, int.class, widths.getClass(), int.class);
					} else {
						method = paintClass.getMethod("getTextRunAdvances", chars.getClass(), int.class, int.class,
								int.class, int.class, boolean.class, widths.getClass(), int.class);
					}
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				if (method == null) {
					return null;
				}
				try {
					if (Build.VERSION.SDK_INT <= 19) {
						// Fills widths with each character's advance; characters drawn together
						// with a preceding one report 0.
						method.invoke(paintClass.newInstance(), chars, 0, len, 0, len, 0, widths, 0);
					} else {
						method.invoke(paintClass.newInstance(), chars, 0, len, 0, len, false, widths, 0);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
				// Indic scripts: step back two characters at a time while the character before is
				// a halant, so a preceding consonant and halant pair stays in the cluster. Other
				// scripts: step back over zero-width characters.
				int pre_pos_halant = pos;
				if (isIndianChar(prefix[i])) {
					for (; pre_pos_halant > 0 && isHalant(chars[pre_pos_halant - 1]); pre_pos_halant -= 2) {
					}
					if (pre_pos_halant < 0) {
						return null;
					}
				} else {
					for (; pos > 0 && widths[pos] == 0.0F; pos--) {
					}
					pre_pos_halant = pos;
				}
				// Extends past the prefix while a character has zero width or follows a halant.
				// Example: K, halant, S, vowel sign, X with widths w, 0, w, 0, w, starting at 0:
				// index 1 (zero width), 2 (after a halant) and 3 (zero width) join, 4 stops, so
				// four characters are returned.
				for (i = pos + prefix.length; i < len && (widths[i] == 0.0F || isHalant(chars[i - 1])); i++) {
				}
				int destLength = i - pre_pos_halant;
				char[] dest = new char[destLength];
				for (int j = 0; j < destLength; j++) {
					dest[j] = chars[pre_pos_halant + j];
				}
				return dest;
			}
			return null;
		}
		return null;
	}

	/**
	 * The fixed set of signs treated as joining the next consonant into the cluster.
	 */
	private static boolean isHalant(char c) {
		return c == '\u094d' || c == '\u09cd' || c == '\u0a4d' || c == '\u0acd' || c == '\u0bcd' || c == '\u0c4d'
				|| c == '\u0ccd' || c == '\u0d4d' || c == '\u0ddf' || c == '\u0b4d';
	}

	/**
	 * Shows people's photo as a circle in view. radius is used as the side length passed to
	 * getCroppedBitmap: 0 or less takes the view's current width, and a width of 0, as before
	 * layout, leaves the image unchanged. It returns early when there is no photo, with the view
	 * already made visible.
	 */
	public static void setRoundImageView(Context context, ImageView view, People people, int radius) {
		view.setVisibility(View.VISIBLE);
		try {
			Bitmap b;
			if (people.photo_larger_uri != null) {
				b = MediaStore.Images.Media.getBitmap(context.getContentResolver(), people.photo_larger_uri);
			} else {
				if (people.photo == null) {
					return;
				}
				b = people.photo.copy(Bitmap.Config.ARGB_8888, true);
			}
			Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
			// Intermediate bitmaps are recycled as soon as a copy of them exists.
			b.recycle();
			int w;
			if (radius <= 0) {
				w = view.getWidth();
			} else {
				w = radius;
			}
			if (w > 0) {
				Bitmap roundBitmap = getCroppedBitmap(context, bitmap.copy(Bitmap.Config.ARGB_8888, true), w);
				Bitmap peopleBitmap = roundBitmap.copy(Bitmap.Config.ARGB_8888, true);
				view.setImageBitmap(peopleBitmap);
				roundBitmap.recycle();
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the people_caller_id_stroke_size dimension as the clear margin around the circle.
	 */
	public static Bitmap getCroppedBitmap(Context context, Bitmap bmp,
			int radius) {
		return getCroppedBitmap(
				context,
				bmp,
				radius,
				context.getResources().getDimensionPixelSize(
						R.dimen.people_caller_id_stroke_size));
	}

	/**
	 * Returns a circle-masked copy of bmp and recycles bmp, so callers must not use it afterwards.
	 * A bitmap larger than radius in both directions keeps its size; otherwise it is scaled to
	 * radius by radius. The disc is centred with radius width/2 - strokeWidth, and SRC_IN keeps
	 * bitmap pixels only inside it. Example: 200 by 200 with stroke 4 gives a disc of radius 96
	 * and a clear 4 px margin.
	 */
	public static Bitmap getCroppedBitmap(Context context, Bitmap bmp,
			int radius, int strokeWidth) {
		Bitmap sbmp;

		if (bmp.getWidth() > radius
				&& bmp.getHeight() > radius) {
			sbmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			sbmp = Bitmap.createScaledBitmap(bmp, radius, radius, false);
		}
		bmp.recycle();
		Bitmap output = Bitmap.createBitmap(sbmp.getWidth(), sbmp.getHeight(),
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.parseColor("#BAB399"));

		canvas.drawCircle(sbmp.getWidth() / 2f, sbmp.getHeight() / 2f,
				sbmp.getWidth() / 2f - strokeWidth, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sbmp.copy(Bitmap.Config.ARGB_8888, true), rect, rect,
				paint);
		sbmp.recycle();
		return output;
	}

	/**
	 * Returns a square bitmap of item_width with a coloured disc and text_str centred, or null
	 * when item_width is 0 or less. need_color_edge adds a white ring of 1 percent of the width.
	 * The colour is Colors[color_list_<slot>], defaulting to the slot itself.
	 */
	public Bitmap setTextToImageView(boolean need_color_edge, int color_index_of_list_item,
			Context context, String text_str, int item_width) {
		float text_size = 0;
		float viewWidth = item_width;
		float viewHeight = item_width;
		if (viewWidth >= viewHeight) {
			text_size = viewWidth * 0.5f;
		} else {
			text_size = viewHeight * 0.5f;
		}
		Bitmap bitmap = null;
		if (viewWidth <= 0 || viewHeight <= 0) {
			// no size, no bitmap
		} else {

			Bitmap text_bitmap = Bitmap.createBitmap((int) viewWidth,
					(int) viewHeight, Bitmap.Config.ARGB_8888);
			text_bitmap.eraseColor(Color.TRANSPARENT);
			Canvas canvas = new Canvas(text_bitmap);
			Paint p = new Paint();
			p.setAntiAlias(true);
			// When the stored index equals the default, the default is written back, so the key
			// exists afterwards.
			int color_index = preferences.getInt("color_list_"
					+ color_index_of_list_item, color_index_of_list_item);
			if (color_index == color_index_of_list_item) {
				editor.putInt("color_list_" + color_index_of_list_item,
						color_index_of_list_item);
				editor.commit();
			}

			if (need_color_edge) {
				p.setColor(Color.WHITE);// //设置白边
				// 画背景
				canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2,
						p);// 画出园形位置和半径
				// 画边框
				p.setColor(Colors[color_index]);
				// Example: a width of 600 gives a coloured disc of radius 294 inside a white one
				// of 300.
				canvas.drawCircle(viewWidth / 2, viewHeight / 2,
						viewWidth / 2 - item_width * 0.01f, p);
			} else {
				// 画背景
				p.setColor(Colors[color_index]);
				canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2,
						p);// 画出园形位置和半径
			}
			Paint textPaint = new Paint();
			textPaint.setTextSize(text_size);

			textPaint.setAntiAlias(true);// 去锯齿
			textPaint.setColor(Color.WHITE);
			textPaint.setTextAlign(Paint.Align.CENTER);// 居中
			float xPos = canvas.getWidth() / 2f;
			// Centres the glyphs vertically. Ascent is negative, so with ascent -22 and descent 6
			// the baseline sits 8 px below the middle and the glyph box runs 14 px either side of
			// it.
			float yPos = canvas.getHeight() / 2f
					- (textPaint.descent() + textPaint.ascent()) / 2;

			// 最后画出文字
			canvas.drawText(text_str, xPos, yPos, textPaint);

			bitmap = text_bitmap.copy(Bitmap.Config.ARGB_8888, true);
			text_bitmap.recycle();
		}
		return bitmap;
	}

	/**
	 * Slides view left by a fifteenth of the 16:9 height over 400 ms, accelerating, after i ms, by
	 * rewriting its FrameLayout leftMargin on each frame from 80 percent of the width. Example: a
	 * width of 1080 moves it from 864 to 736.
	 */
	@SuppressLint("NewApi")
	@TargetApi(11)
	private void startAnimation(final ImageView view, int i) {
		int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 16f / 9f);
		ValueAnimator animation1 = ValueAnimator.ofFloat(0, Height / 15f * 1f);
		animation1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) view
								.getLayoutParams();
						int leftMargin = (int) ((int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.8f)
								- (Float) animation
										.getAnimatedValue());

						rl.leftMargin = leftMargin;
						view.setLayoutParams(rl);
					}
				});
		animation1.setInterpolator(new AccelerateInterpolator());
		animation1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
		animation1.setStartDelay(i);
		animation1.setDuration(400);
		animation1.start();
	}

	/**
	 * Updates one people slot in place after its data changed, without rebuilding the page: the
	 * icon look, the label text and its colour. Sizes use a thirteenth of the screen height. Slots
	 * without an icon, which include 6 and 7, are skipped.
	 */
	public void refreshPeople(int position) {		
		int i = position;
		int screenHeight = com.smart.my3dlauncher6.util.Constant.screenHeight;
		int item_width = screenHeight / 13;
    	int item_space = screenHeight / 12;
		if (images != null && images[i] != null) {
			
			images[i].setVisibility(View.VISIBLE);
			if (Constant.peoples[i] != null && Constant.peoples[i].name != null
					&& !Constant.peoples[i].name.equals("")) {

				if (Constant.peoples[i] != null && Constant.peoples[i].photo != null) {

					images[i].setType(4, i, Constant.peoples[i].photo,
							item_width);
				} else {
					images[i].setTypePeople(null, true, i,item_width);
				}
			} else {
				images[i].setTypePeople(null, false, i,item_width);
			}
			images[i].invalidate();
			
			if (Constant.peoples[i] != null && Constant.peoples[i].name != null) {
				// textView is set by initViewPeople.
				images[i].textView.setText(Constant.peoples[i].name);
			}
			else {
				images[i].textView.setText("");
			}
			if (Constant.support_wallpaper == true
					&& Constant.wallpaper_id == 6
					&& Constant.local_wallpaper_enable == false) {
				images[i].textView.setTextColor(Color.WHITE);
			} else {
				images[i].textView.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Lists every installed package and checks membership, one full scan per call.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	/**
	 * Opens the app picker for favourite slot mEditPosition. Without a purchase, a slot not
	 * already bought must be paid for through GoldControl.costApp, and a failed charge returns
	 * without opening. isSelectApp makes the next construction reopen the apps page.
	 */
	private void showAppsList(int mEditPosition) {
		GoldControl gold = GoldControl.getInstance(context);
		if (!Constant.have_buy_static) {
			if (!gold.is_buy_app(mEditPosition)) {
				// 扣款
				if (!gold.costApp(mEditPosition)) {
					return;
				}
			}
		}
		context.isSelectApp = true;
		Intent i = new Intent();
		i.setClass(context, OtherAppsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		i.putExtra("EditPosition", mEditPosition);
		// The result reaches the host under request code 100, with EditPosition in the extras.
		context.startActivityForResult(i, 100);

	}

	 //sendto sms
	public void gotoMMs(String nums){
        // Opens an SMS composer addressed to nums through an smsto: URI.
        Intent sms_intent=new Intent();
        sms_intent.setAction(Intent.ACTION_SENDTO);
        sms_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sms_intent.setData(Uri.parse("smsto:"+nums));
        context.startActivity(sms_intent);
      }

	/**
	 * Opens a mail composer with a blank subject and body. A null or empty address shows a prompt
	 * and opens PeopleDetailSetting for now_show_which with hot_key email.
	 */
	public void gotoEmail(String email) {	
		if (email!=null && !email.isEmpty()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("mailto:"+email));//邮箱
			intent.putExtra(Intent.EXTRA_SUBJECT, " ");//标题
			intent.putExtra(Intent.EXTRA_TEXT, " ");//正文
			
			context.startActivity(intent); 
		}else {
			String msgString = "<font color=\"#00bf12\">" + " Please enter email address   ^ _ ^  " + "</font>";
            CleanDialog cleanDialog = new CleanDialog(context);
            cleanDialog.showCleanDialog(msgString);
            
            Intent in =new Intent( context, PeopleDetailSetting.class);
			in.putExtra("which_persion", now_show_which);
			in.putExtra("hot_key", "email");
			context.startActivity(in);
		}			
		
	}

	/**
	 * ACTION_CALL places the call directly. The platform requires the CALL_PHONE permission, and
	 * startActivity throws SecurityException without it.
	 */
	public void gotoCall(String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent); 
		
	}

	/**
	 * Clears the system missed-call notification through the hidden ITelephony interface, reached
	 * by reflection. Every failure is swallowed, so the call may do nothing.
	 */
	public void cancel_notification() {
		try {
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Class<TelephonyManager> c = TelephonyManager.class;
			Method getITelephonyMethod = null;
			try {
				getITelephonyMethod = c.getDeclaredMethod("getITelephony", (Class[]) null); // 获取声明的方法  
				getITelephonyMethod.setAccessible(true);  
			} catch (SecurityException e) {  
				e.printStackTrace();  
			} catch (NoSuchMethodException e) {  
				e.printStackTrace();  
			}
			ITelephony iTelephony = null; 
			
			try {
				// If the lookup above failed, getITelephonyMethod is null here and invoke throws a
				// NullPointerException, which none of these catches handle; the outer catch drops it.
				iTelephony = (ITelephony) getITelephonyMethod.invoke(tManager, (Object[]) null); // 获取实例
			} catch (IllegalArgumentException e) {  
				e.printStackTrace();  
			} catch (IllegalAccessException e) {  
				e.printStackTrace();  
			} catch (InvocationTargetException e) {  
				e.printStackTrace();  
			}

			if(iTelephony!=null){
				// Not in every release's ITelephony (none in android-all 15), so it is called by name.
				ITelephony.class.getMethod("cancelMissedCallsNotification").invoke(iTelephony);
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Marks this contact's new missed calls as seen by setting NEW to 0 on call log rows of the
	 * missed type whose name matches, and returns true when at least one row changed. The name is
	 * escaped with sqlEscapeString, and a null name becomes the text null through String.valueOf.
	 * Without call log write access the resolver throws SecurityException.
	 */
	private boolean resetNewCallsFlag() {  
	    String s = " AND name="+ DatabaseUtils.sqlEscapeString(String.valueOf(Constant.peoples[now_show_which].name));
	    ContentValues values = new ContentValues(1);  	    
	    values.put(CallLog.Calls.NEW,"0");  	    
	    int result=context.getContentResolver().update(
	    		CallLog.Calls.CONTENT_URI, values, 
	    		CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1" + s, 
	    		null);
	    
	    Log.i("0202", "resetNewCallsFlag "+ result);
	    return result>0;  
	}

	/**
	 * Marks unread received SMS (type 1, read 0) from the contact's escaped address as read and
	 * returns true when rows changed.
	 */
	private boolean resetNewMessageFlag() {
		String s = " AND address="+ DatabaseUtils.sqlEscapeString(String.valueOf(Constant.peoples[now_show_which].address));
		ContentValues values = new ContentValues(1);  	    
	    values.put("read","1");  	    
	    int result=context.getContentResolver().update(
	    		Uri.parse("content://sms"), values, 
	    		"type= 1" + "  AND read=0" + s, 
	    		null);
	    
	    Log.i("0202", "resetNewMessageFlag "+ result);
	    return result>0; 
	}

	/**
	 * Refreshes the number line on a card after the call log changed. It plays rotate3, then in
	 * the end callback reads the slot again, shows the missed count, the number or nothing, and
	 * plays rotate4. It does nothing unless a card is showing and the line exists.
	 */
	public void updateMissedCall() {		
		if(show_edge && number!=null) {
			Log.i("0202", "updateMissedCall");
			Animation animFadein3;   
	        animFadein3 = AnimationUtils.loadAnimation(context, R.anim.rotate3);   
	        number.startAnimation(animFadein3);
	        animFadein3.setAnimationListener(new AnimationListener() {   
		        @Override   
		        public void onAnimationStart(Animation animation) {   
		        }   
		        @Override   
		        public void onAnimationRepeat(Animation animation) {   
		        }   
		        @Override   
		        public void onAnimationEnd(Animation animation) { 
		            if(Constant.peoples[now_show_which]!=null && Constant.peoples[now_show_which].name!=null 
		         		   && !Constant.peoples[now_show_which].name.equals("") 
		         		   && Constant.peoples[now_show_which].missed_call_cishu>0){
		             	
		             	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) number.getLayoutParams();  
		             	int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);  
		     			
		     			lp.topMargin = (int) (Height*0.48f) ;
		     			lp.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.445f);
		     			number.setLayoutParams(lp);
		     			
		             	
		             	// The tap handler set here only clears the flags; it does not refresh the
		             	// line.
		             	String text=substrChinese2("  "+Constant.peoples[now_show_which].missed_call_cishu+"个未接来电");
		             	number.setText(text+"   "+Constant.peoples[now_show_which].missed_call_time);
		             	
		             	Animation animFadein4;   
		             	animFadein4 = AnimationUtils.loadAnimation(context, R.anim.rotate4);   
		             	number.startAnimation(animFadein4);
		             	number.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) { 
							resetNewCallsFlag();	
						}
		                	
		             	});
		             	
		             	Drawable img = context.getResources().getDrawable(R.drawable.stat_notify_missed_call);
		             	img.setBounds(0, 0, sp2px(context, 13), sp2px(context, 13));//四个参数依次为左、上、右、下。
		             	number.setCompoundDrawables(img, null, null, null);  
		             	
		             
		       		 }else if(Constant.peoples[now_show_which]!=null && Constant.peoples[now_show_which].name!=null 
		         		   && !Constant.peoples[now_show_which].name.equals("") ){
		             	
		             	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) number.getLayoutParams();  
		             	int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);  
		     			
		     			lp.topMargin = (int) (Height*0.48f) ;
		     			lp.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.445f);
		     			number.setLayoutParams(lp);
		             	
		             	number.setText(Constant.peoples[now_show_which].number);
		             	
		             	Animation animFadein4;   
		             	animFadein4 = AnimationUtils.loadAnimation(context, R.anim.rotate4);   
		             	number.startAnimation(animFadein4);
		             
		             	number.setCompoundDrawables(null, null, null, null);
		               
		       		 }else {
		       			number.setVisibility(View.GONE);
		       		 }
		        }   
	        }); 
		}
	}

	/**
	 * Same two-step refresh for the message line; its new tap handler refreshes the line again and
	 * opens the composer.
	 */
	public void updateMissedMessage() {	
		if(show_edge && message!=null) {
			Log.i("0202", "updateMissedMessage");
			Animation animFadein3;   
	        animFadein3 = AnimationUtils.loadAnimation(context, R.anim.rotate3);   
	        // Made visible first so the exit animation can play even if the line was hidden.
	        if(message.getVisibility()!=View.VISIBLE) message.setVisibility(View.VISIBLE);
	        message.startAnimation(animFadein3);
	        animFadein3.setAnimationListener(new AnimationListener() {   
		        @Override   
		        public void onAnimationStart(Animation animation) {   
		        }   
		        @Override   
		        public void onAnimationRepeat(Animation animation) {   
		        }   
		        @Override   
		        public void onAnimationEnd(Animation animation) { 
		            Log.i("0202", "updateMissedMessage end 0");
		            if(Constant.peoples[now_show_which]!=null && Constant.peoples[now_show_which].name!=null 
			         		   && !Constant.peoples[now_show_which].name.equals("") 
			         		   && Constant.peoples[now_show_which].missed_sms_cishu>0){
				             	
				        message.setVisibility(View.VISIBLE);
				        Log.i("0202", "updateMissedMessage end 1");
				        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) message.getLayoutParams();  
				        int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);      			
		     			lp.topMargin = (int) (Height*0.514f) ;
		     			lp.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.445f);
		     			message.setLayoutParams(lp);
				             	
				        String text=substrChinese2(Constant.peoples[now_show_which].missed_sms_body);
				        message.setText(text+"      "+Constant.peoples[now_show_which].missed_message_time);
				        
				        Animation animFadein4;   
				        animFadein4 = AnimationUtils.loadAnimation(context, R.anim.rotate4);   
				        message.startAnimation(animFadein4);
				        
				        message.setOnClickListener(new View.OnClickListener() {							
							@Override
							public void onClick(View v) {
								resetNewMessageFlag();
								updateMissedMessage();
								updateX();
								
								if(Constant.peoples[now_show_which]!=null 
										&& !Constant.peoples[now_show_which].num_message.equals("")) {
									gotoMMs(Constant.peoples[now_show_which].num_message);
								}
							}
				        });
				             			    
		         }else if(Constant.peoples[now_show_which]!=null && Constant.peoples[now_show_which].name!=null 
			         		   && !Constant.peoples[now_show_which].name.equals("") ){
			        	Log.i("0202", "updateMissedMessage end 2");			        	
			        	message.setVisibility(View.GONE);	        	
		           }else {
		        	    Log.i("0202", "updateMissedMessage end 3");
			       		message.setVisibility(View.GONE);
			       	}
		        }   
	        }); 
		}
	}

	/**
	 * Refreshes the missed badge the same way and rewires its type, return listener and click
	 * handler; is_updateX blocks overlapping runs until the end callback.
	 */
	public void updateX() {	
		if(show_edge && draggableFlagView4!=null && !is_updateX) {
			is_updateX = true;
			Log.i("0202", "updateX");
			Animation animFadein3;   
	        animFadein3 = AnimationUtils.loadAnimation(context, R.anim.rotate3);   
	        if(draggableFlagView4.getVisibility()!=View.VISIBLE) draggableFlagView4.setVisibility(View.VISIBLE);
	        draggableFlagView4.startAnimation(animFadein3);
	        animFadein3.setAnimationListener(new AnimationListener() {   
		        @Override   
		        public void onAnimationStart(Animation animation) { 
		        is_updateX = true;
		        }   
		        @Override   
		        public void onAnimationRepeat(Animation animation) {   
		        }   
		        @Override   
		        public void onAnimationEnd(Animation animation) { 
		        	is_updateX = false;
		            
		            if(Constant.peoples[now_show_which]!=null && Constant.peoples[now_show_which].name!=null 
		         		   && !Constant.peoples[now_show_which].name.equals("") 
		         		   && (Constant.peoples[now_show_which].missed_call_cishu>0 || Constant.peoples[now_show_which].missed_sms_cishu>0)){
		            	
				        Log.i("0202", "updateX end 1");
				        
				        if(draggableFlagView4.getVisibility()!=View.VISIBLE) draggableFlagView4.setVisibility(View.VISIBLE);
				        
				        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) draggableFlagView4.getLayoutParams();  
				        int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);      			
		     			lp.topMargin = (int) (Height*0.35f) ;
		     			lp.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.92f);
				        draggableFlagView4.setLayoutParams(lp);
				        
				        draggableFlagView4.setType(3,now_show_which,lp.width);	
						draggableFlagView4.setOnReturnListener(ColorEdges3Dlauncher.this);
						draggableFlagView4.setOnClickListener(new View.OnClickListener() {										
								@Override
								public void onClick(View v) {
									if(resetNewCallsFlag()) updateMissedCall();
									if(resetNewMessageFlag()) updateMissedMessage();
									updateX();
								}
						});
						
						Animation animFadein4;   
						animFadein4 = AnimationUtils.loadAnimation(context, R.anim.rotate4);   
						draggableFlagView4.startAnimation(animFadein4);
					 				        			    
		         }else if(Constant.peoples[now_show_which]!=null && Constant.peoples[now_show_which].name!=null 
			         		   && !Constant.peoples[now_show_which].name.equals("") ){
		            	Log.i("0202", "updateX end 2");	        	
		            	draggableFlagView4.setVisibility(View.GONE);
		            	
			
				}else {
					Log.i("0202", "updateX end 3");
					draggableFlagView4.setVisibility(View.GONE);
				}
		        }   
	        }); 
		}
	}

	@Override
	public void onFlagDismiss(DraggableFlagView view) {
    
		
		
	}

	/**
	 * Release handler for the card icons, dispatched on view id: the photo returns to the people
	 * page; the call, message and first chat icon act for now_show_which. Other ids do nothing.
	 */
	@Override
	public void OnReturn(DraggableFlagView view) {
		
		switch (view.getId()) {
	
		case R.id.tou_dfv:
			Log.i("0117", "tou touched");
			turn_off_color_edge_turn_on_people();
		
			break;
		case R.id.main_dfv://电话
			if(Constant.peoples[now_show_which]!=null 
					&& !Constant.peoples[now_show_which].number.equals("-1")) {
				gotoCall(Constant.peoples[now_show_which].number);
			}
			
		    break;	
		case R.id.main_dfv2://短信
			if(Constant.peoples[now_show_which]!=null 
					&& !Constant.peoples[now_show_which].num_message.equals("")) {
				gotoMMs(Constant.peoples[now_show_which].num_message);
			}
			break;
		
		case R.id.whats_app_icon://聊天
			if(Constant.peoples[now_show_which]!=null 
					&& !Constant.peoples[now_show_which].num_whatsapp.equals("")) { 
		        Constant.sendWhatsApp(context,Constant.peoples[now_show_which].num_whatsapp);  
			}
			
			break;	
		
			
		}
	}

	/**
	 * Fits content to a fixed width measured with a new Paint at 13 px; the limit is 47 times the
	 * rounded width of a period. Longer text is cut and gets "..". Shorter text is padded with
	 * spaces until the limit is reached, then two more are added. Example: a period measuring 3.6
	 * rounds to 4, so the limit is 188 px.
	 */
	public static String substrChinese2(String content) { 
		
		String result = content;
		
		int cut_index = computeMaxStringWidth(result);

		if(cut_index != -1){
			result = result.substring(0,cut_index)+"..";
		}else {	
			do {
				result = result + " ";
			}while(!have_reach_max_length(result));
			result = result + "  ";
		}
		return result; 
	}

	/**
	 * Returns the cut length, or -1 when content fits. It measures growing prefixes and, at the
	 * first prefix of length i whose rounded width reaches the limit, returns i - 1. An empty
	 * string returns -1. Widths come from this Paint, not from the TextView that shows the result.
	 */
	private static int computeMaxStringWidth(String string) {
		Paint p = new Paint();
		p.setTextSize(13);
		float maxWidthF = 0;
		int cut_index = -1;
		int currentMax = (int) (p.measureText(".") + 0.5) * 47;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			if ((int)(maxWidthF + 0.5) >= currentMax) {
				cut_index = i;
				break;
			}
			float width = p.measureText(string.substring(0, i));
			maxWidthF = width;
			if ((int)(maxWidthF + 0.5) >= currentMax) {
				cut_index = i - 1;
				break;
			}
		}
		return cut_index;
	}

	/**
	 * True once string plus one more space reaches the limit. The do-while in substrChinese2 adds
	 * at least one space, even to text already at the limit.
	 */
	private static boolean have_reach_max_length(String string) {
		
		Paint p = new Paint();
		p.setTextSize(13);
		int currentMax = (int) (p.measureText(".") + 0.5) * 47;
		float width = p.measureText(string+" ");
		
		return (int)(width + 0.5) >= currentMax;
		
	}

	/**
	 * Adds 0.5 but returns the float, so the result stays half a pixel above the exact value: 10
	 * dp at density 2 gives 20.5.
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		
		return  (float)(dpValue * scale + 0.5f);
	}

	/**
	 * Rounds to whole dp: 44 px at density 3 is 14.67 + 0.5, truncated to 15.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Updates one favourite cell in place after its app changed; position 7 is row 3, column 1.
	 * The cell's textView must exist, which initViewApp ensures. With animation, the icon bounces
	 * in from zero scale around its top-left corner, the default pivot of this ScaleAnimation
	 * constructor. If the entry has neither a drawable id nor an icon, the previous picture stays
	 * and only the label changes.
	 */
	public void refreshAppIcon(int editposition, boolean animation) {

		// 排列布局
		int x = editposition / 2;
		int y = editposition % 2;
		
			
			int size = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.125f);
			
			
			
			
			appIcons[x][y].app_info = Constant.favoriteAppsList.get(x * 2 + y);
			appIcons[x][y].textView.setText(appIcons[x][y].app_info.getAppName());

			if (appIcons[x][y].app_info.drawable_id != -1) {

				appIcons[x][y].setTypeAppIcon(null, appIcons[x][y].app_info.drawable_id,
						i,size);
			} else if (appIcons[x][y].app_info.getAppIcon() != null) {

				appIcons[x][y].setTypeAppIcon(
						convertDrawable2BitmapSimple(appIcons[x][y].app_info.getAppIcon()),
						appIcons[x][y].app_info.drawable_id, i,size);
			}
			appIcons[x][y].setVisibility(View.VISIBLE);
			
			Log.i("1023", "drawable_id " + appIcons[x][y].app_info.drawable_id);
			
			if (animation) {
				Animation animFadein;

				animFadein = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
				animFadein.setDuration(500);
				animFadein.setInterpolator(new BounceInterpolator());
				appIcons[x][y].startAnimation(animFadein);

			}
			
			
			
			
			if(Constant.support_wallpaper && Constant.wallpaper_id==6) {
				if(Constant.local_wallpaper_enable) {
					appIcons[x][y].textView.setTextColor(Color.WHITE);
				}else {
					appIcons[x][y].textView.setTextColor(Color.WHITE);
				}	
			}else {
				appIcons[x][y].textView.setTextColor(Color.WHITE);
			}
			
	}

	/**
	 * Refreshes the current page when the host resumes. The planner and clock pages are built
	 * again into the container without animation, the people page updates its six slots in place,
	 * and the apps page reloads favourites through EasyController and updates its ten cells. The
	 * tool page is left as it is.
	 */
	public void onResume() {
		if (status==4) {Log.i("0903", "onResume status==4");
			initViewSPlanner(false);
		}
		if (status==3) {Log.i("0903", "onResume status==2");
			initWeather(false);
		}
		if (status==0) {
			for (int i = 0; i < 6; i++) {
				refreshPeople(i);
			}
		}
		if (status==1) {Log.i("1023", "onResume status==1");
			((EasyController) context.getApplication()).loadFromFavorites(true);
			for (int i = 0; i < 10; i++) {
				refreshAppIcon(i, false);
			}
		}
	}

	/**
	 * 返回键、点击图标
	 *
	 */
	private class MyOnReturnListener implements DraggableFlagView.OnReturnListener{
		/**
		 * position is a people slot, a favourites slot, or 100 for the settings icon.
		 */
		private int position;
		public DraggableFlagView icon;
		private MyOnReturnListener(int which){
			position = which;
		}
		private MyOnReturnListener(int which,DraggableFlagView icon){
			position = which;this.icon=icon;
		}

		/**
		 * With an icon, this is an app cell: its app launches when the package name is longer than
		 * one character, otherwise the picker opens for that slot. Without an icon, position 100
		 * opens MainActivity and closes the edge; any other position is a people slot, where an
		 * empty slot starts selection and a filled one shows its card through refresh(0).
		 */
		@Override
		public void OnReturn(DraggableFlagView view) {
			if (icon!=null) {
				if (icon.app_info!=null && icon.app_info.getPackageName()!=null && icon.app_info.getPackageName().length()>1) {
					icon.gotoapp();
				}else showAppsList(position);
			}else {
				if (position==100) {
					Intent intent = new Intent(context,MainActivity.class);
					context.startActivity(intent);
					context.close_edge();
				}else{
					now_show_which=position;
					if (Constant.peoples[now_show_which]==null || Constant.peoples[now_show_which].name==null || Constant.peoples[now_show_which].name.equals("")) {
						context.selectPeople(ColorEdges3Dlauncher.this,position);
					}else refresh(0);
				}
			}
		}
	}

	/**
	 * Click version of the people slot logic: an empty slot starts selection, a filled slot shows
	 * its card through refresh(0).
	 */
	private class MyOnClickListener implements View.OnClickListener{
		private int which;
		private MyOnClickListener(int which){
			this.which = which;
		}
		@Override
		public void onClick(View v) {
			now_show_which=which;
			if (Constant.peoples[now_show_which]==null || Constant.peoples[now_show_which].name==null || Constant.peoples[now_show_which].name.equals("")) {
				context.selectPeople(ColorEdges3Dlauncher.this,which);
			}else refresh(0);
		}
	}

	/**
	 * Drag-dismiss on a people icon. A filled slot gets a dialog to remove the contact, pick a
	 * photo or pick a wallpaper. An empty slot starts contact selection, and its icon reappears if
	 * selectPeople returns false.
	 */
	private class MyOnDraggableFlagViewListener implements DraggableFlagView.OnDraggableFlagViewListener{
		private int position;
		private MyOnDraggableFlagViewListener(int which){
			position = which;
		}
		@Override
		public void onFlagDismiss(DraggableFlagView view) {
			int size = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/13);
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/12);
			if (Constant.peoples[position] !=null && Constant.peoples[position].name!=null && !Constant.peoples[position].name.equals("")) {
				now_show_which=position;
				final PeopleProvider myProvider = new PeopleProvider(context);
				myProvider.getPeoplesList();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);  
				String Message=context.getResources().getString(R.string.settings_label);
				builder.setMessage(Message);
				builder.setPositiveButton(R.string.settings_remove, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Removal deletes the slot from the provider, decrements surfaceNum,
						// blanks the name and number and redraws the icon as empty with a bounce.
						// Every button also dismisses the dialog, and the dismiss listener below
						// plays the bounce again.
						myProvider.deletePeoplesdata(position);
						Constant.surfaceNum--;
						Constant.peoples[position].name = "";
						Constant.peoples[position].number = "";
						if (images!=null && images[position]!=null) {
							images[position].setType(4, position, size);
							images[position].setVisibility(View.VISIBLE);
							Animation animFadein = new ScaleAnimation(0f, 1,0f,1);//圆圈动画
							animFadein.setDuration(500);
							animFadein.setInterpolator(new BounceInterpolator());
							images[position].startAnimation(animFadein);
							if (images[position].textView!=null) {
								images[position].textView.setText("");
							}
						}
					}
				});
				builder.setNegativeButton(R.string.user_image_photo_selector, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						context.isSelectPeople = true;
						Intent intent = new Intent(context,ContactActivity.class);
						// The photo request passes the slot as position + 666; slot 2 sends 668.
						intent.putExtra("set_image", position+666);
						context.startActivity(intent);
					}
				});
				builder.setNeutralButton(R.string.wallpaper, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						context.isSelectPeople = true;
						Intent intent = new Intent(context,Effect_select_activity.class);
						intent.putExtra("select_wallpaper", 666);
						context.startActivity(intent);
					}
				});
				// Back restores the icon with a bounce; returning false lets the dialog handle
				// back and close as usual.
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
							if (images[position]!=null) {
								images[position].setVisibility(View.VISIBLE);
								Animation animFadein = new ScaleAnimation(0f, 1,0f,1);//圆圈动画
								animFadein.setDuration(500);
								animFadein.setInterpolator(new BounceInterpolator());
								images[position].startAnimation(animFadein);
							}
						}
						return false;
					}
				});
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (images!=null && images[position]!=null) {
							images[position].setVisibility(View.VISIBLE);
							Animation animFadein = new ScaleAnimation(0f, 1,0f,1);//圆圈动画
							animFadein.setDuration(500);
							animFadein.setInterpolator(new BounceInterpolator());
							images[position].startAnimation(animFadein);
						}
					}
				});
				// Kept in dismiss so closeEdge can close it.
				dismiss=builder.create();
				dismiss.show();
			}else {
				now_show_which=position;
				boolean isSelect = context.selectPeople(ColorEdges3Dlauncher.this,position);
				if (!isSelect && images[position]!=null) {
					images[position].setVisibility(View.VISIBLE);
					Animation animFadein = new ScaleAnimation(0f, 1,0f,1);//圆圈动画
					animFadein.setDuration(500);
					animFadein.setInterpolator(new BounceInterpolator());
					images[position].startAnimation(animFadein);
				}
			}
		}
	}

	/**
	 * Long-press removal for a slot with both a name and a number. It returns false, letting the
	 * long press go on, when either is empty.
	 */
	private class MyOnLongClickListener implements View.OnLongClickListener{
		private int position;
		private MyOnLongClickListener(int which){
			position = which;
		}
		@Override
		public boolean onLongClick(View v) {
			Log.i("0124", "onLongClick "+position);
			if (Constant.peoples!=null && Constant.peoples[position]!=null && Constant.peoples[position].name !=null && !Constant.peoples[position].name.isEmpty() && Constant.peoples[position].number!=null && !Constant.peoples[position].number.isEmpty()) {
				final PeopleProvider myProvider = new PeopleProvider(context);
				myProvider.getPeoplesList();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);  
				builder.setTitle("移除");
				builder.setMessage("移除联系人");
				builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						myProvider.deletePeoplesdata(position);
						int size = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/13);
						int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/12);
						Constant.surfaceNum--;
						Constant.peoples[position].name = "";
						Constant.peoples[position].number = "";
						// The icon is redrawn as empty at a thirteenth of the screen height,
						// without animation.
						images[position].setType(4, position, size);
					}
				});
				builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				dismiss=builder.create();
				dismiss.show();
				return true;
			}else return false;
		}
	}

	/**
	 * Drag-dismiss on app cell [x][y]. An assigned app gets a dialog to remove it or change the
	 * wallpaper; an empty cell opens the paid picker through showAppsList.
	 */
	private class MyAppOnDraggableFlagViewListener implements DraggableFlagView.OnDraggableFlagViewListener{
		private int x,y;
		int size = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.13541667);
		public MyAppOnDraggableFlagViewListener(int x,int y){
			this.x=x;this.y=y;
		}
		@Override
		public void onFlagDismiss(DraggableFlagView view) {
			int size = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.125f);
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/12);
			if (appIcons[x][y].app_info.getPackageName()!=null && !appIcons[x][y].app_info.getPackageName().isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);  
				String Message=context.getResources().getString(R.string.settings_label);
				builder.setMessage(Message);
				builder.setPositiveButton(R.string.settings_remove, new DialogInterface.OnClickListener() {
					// setEmptyIcon clears favourite slot x*2+y. The cell then reads that entry
					// again, clears its label and redraws at 12.5 percent of the width with a
					// bounce.
					public void onClick(DialogInterface dialog, int which) {
						((EasyController) context.getApplication()).setEmptyIcon(x*2+y);
						appIcons[x][y].app_info = Constant.favoriteAppsList.get(x*2+y);
						appIcons[x][y].textView.setText("");
						if (appIcons[x][y].app_info.drawable_id!=-1) {
							appIcons[x][y].setTypeAppIcon(null, appIcons[x][y].app_info.drawable_id,i,size);
						}else if (appIcons[x][y].app_info.getAppIcon()!=null) {
							appIcons[x][y].setTypeAppIcon(convertDrawable2BitmapSimple(appIcons[x][y].app_info.getAppIcon()),appIcons[x][y].app_info.drawable_id,i,size);
						}
						appIcons[x][y].setVisibility(View.VISIBLE);
						Animation animFadein = new ScaleAnimation(0f, 1,0f,1);//圆圈动画
						animFadein.setDuration(500);
						animFadein.setInterpolator(new BounceInterpolator());
						appIcons[x][y].startAnimation(animFadein);
					}
				});
				builder.setNeutralButton(R.string.wallpaper, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// isSelectApp is set so the next construction reopens the apps page.
						context.isSelectApp=true;
						Intent intent = new Intent(context,Effect_select_activity.class);
						intent.putExtra("select_wallpaper", 666);
						context.startActivity(intent);
					}
				});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
							appIcons[x][y].setVisibility(View.VISIBLE);
							Animation animFadein = new ScaleAnimation(0f, 1,0f,1);//圆圈动画
							animFadein.setDuration(500);
							animFadein.setInterpolator(new BounceInterpolator());
							appIcons[x][y].startAnimation(animFadein);
						}
						return false;
					}
				});
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						appIcons[x][y].setVisibility(View.VISIBLE);
						Animation animFadein = new ScaleAnimation(0f, 1,0f,1);//圆圈动画
						animFadein.setDuration(500);
						animFadein.setInterpolator(new BounceInterpolator());
						appIcons[x][y].startAnimation(animFadein);
					}
				});
				dismiss=builder.create();
				dismiss.show();
			}else {
				showAppsList(x*2+y);
			}
		}
	}

	/**
	 * When the animation ends, moves the image left by two fifteenths of the 16:9 height: a width
	 * of 1080 gives 1920 * 2 / 15 = 256 px. The view must have FrameLayout.LayoutParams.
	 */
	public class myAnimationListener implements Animation.AnimationListener{
		public ImageView view;
		public myAnimationListener(ImageView imageView){
			this.view = imageView;
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);
			params.leftMargin -= Height*2/15;
			view.setLayoutParams(params);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}
		
	}

}
