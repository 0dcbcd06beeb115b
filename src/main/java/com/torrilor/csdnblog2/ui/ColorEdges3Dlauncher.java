package com.torrilor.csdnblog2.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.lanrevo.luancher3.customview.InnClockView;
import com.smart.my3dlauncher6.MainActivity;
import com.sun.studios.edgequicktool.event.DatabaseHandler;
import com.sun.studios.edgequicktool.event.EventAdapter;
import com.sun.studios.edgequicktool.event.MyEvent;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener, DraggableFlagView.OnDraggableFlagViewListener {
    private MainActivity context;
    private FrameLayout view;
    /**
     * Static state shared across instances; nothing in this file reads or writes now_show_which.
     */
    public static int now_show_which = 0;
    public static boolean show_edge = true;
    /**
     * Id of the edge currently on screen. The touch handler passes it to turn_off_on as the step
     * origin and compares it with first.
     */
    public static int status = 0;
    /**
     * Indexed by edge id: 0 people, 1 apps, 2 tools, 3 weather, 4 splanner. This matches the order
     * of title_str and the cases in the constructor's switch. It is static, so every instance
     * shares it and each constructor overwrites it.
     */
    public static boolean enable[] = new boolean[5];
    public static int who_have_missed_call = -1;
    BazierView bv;
    DraggableFlagView draggableFlagView, draggableFlagView2, draggableFlagView3, draggableFlagView4;
    ImageButton draggableFlagView_s7, draggableFlagView2_s7, draggableFlagView3_s7, draggableFlagView4_s7;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private List<Integer> edges = new ArrayList<>();
    TextView number, message;
    TextView tv;
    DraggableFlagView tele_icon, skype_icon, viber_icon, whats_app_icon;
    ImageButton tele_icon_s7, skype_icon_s7, viber_icon_s7, whats_app_icon_s7;
    DraggableFlagView email_icon;
    ImageButton email_icon_s7;
    /**
     * Edge id of the first enabled edge in the user's order. Swiping back from it closes the panel
     * instead of stepping to a previous edge.
     */
    int first;
    public int title_str[] = new int[]{R.string.settings_people_stripe, R.string.settings_apps_edge, R.string.quick_tools, R.string.action_bar_title, R.string.application_name_splanner};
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
    RelativeLayout color_edges_rl = null, people_rl = null, tool_rl = null, splanner_rl = null,
            adview_rl = null, weather_rl = null, app_rl = null;
    private DraggableFlagView[] images = new DraggableFlagView[8];
    /**
     * Sized [5][2]: one row per edge slot, two entries per row.
     */
    private ResolveInfo info[][] = new ResolveInfo[5][2];
    private DraggableFlagView appIcons[][] = new DraggableFlagView[5][2];

    AlertDialog dismiss = null;
    private static final int REQUEST = 100;

    public float down_x = 0, down_y = 0;
    public long down_time = 0;
    private Handler mHandler = new Handler();
    private final Runnable mCheckIfIsTurnOnPeople = new Runnable() {
        public void run() {
            turn_off_color_edge_turn_on_people();

        }
    };

    boolean is_updateX = false;

    private DraggableFlagView setting;
    GoldControl gold_2;

    boolean show_full_ad;

    private AdView mAdView;
    private FrameLayout mTotalTimeLineLayout;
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
     * Picks which edge to show, lights its page indicator, sets the title and builds the edge's
     * views. The Constant.support_* flags are read here once per construction.
     */
    public ColorEdges3Dlauncher(MainActivity context2, FrameLayout popupWindow_view) {
        this.context = context2;
        this.view = popupWindow_view;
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

        if (Build.VERSION.SDK_INT >= 11)
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Assumes the application object is an EasyController; any other Application type fails
        // this cast.
        preferences = ((EasyController) context.getApplicationContext()).preferences;
        editor = ((EasyController) context.getApplicationContext()).editor;
        // edges holds the user-chosen order: edges.get(position) is an edge id. The default maps
        // position i to id i. Indicator views are addressed by position, not by id.
        for (i = 0; i < 5; i++) {
            int temp = preferences.getInt("edge_order_" + i, i);
            edges.add(temp);
        }
        int last_index = -1;
        which = -1;
        // Each later flag overrides the earlier ones, so splanner beats weather, weather beats
        // apps, and apps beats people. Index 2 (tools) is never preselected here.
        if (context.isSelectPeople) which = 0;
        if (context.isSelectApp) which = 1;
        if (MainActivity.isSelectWeather) which = 3;
        if (context.isEnterSplanner) which = 4;
        // With no preselection, the first enabled edge in user order is shown and also becomes
        // first. Example: order [2,0,1,3,4] with only 0 and 3 enabled shows edge 0, and its
        // indicator is at position 1.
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
            first = which;
        } else {
            // With a preselected edge, first is still the first enabled edge in order, which may
            // differ from the one shown.
            for (i = 0; i < 5; i++) {
                int temp = edges.get(i);
                if (enable[temp]) {
                    first = temp;
                    break;
                }
            }
            // An indicator is marked current only if the preselected edge is enabled. Otherwise
            // last_index stays -1 and no indicator is current.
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
        // A single enabled edge needs no page indicator, so its one visible dot is hidden too.
        if (num == 1) {
            if (last_index != -1)
                context.indicator[last_index].setVisibility(View.GONE);
        }
        // If no edge is enabled or preselected, which is still -1 here. The index lookup then
        // throws, is caught, and the title is left unchanged.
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
        switch (which) {
            case 0:
                // On models matched by check_need_turn_off_animation, the people edge is built
                // without its entry animation.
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
        showAd();
    }

    /**
     * Wires the add button and the event list, and shows today's date and events. Add opens the
     * system calendar insert screen; on older releases it falls back to a bare edit intent.
     */
    private void initTimeLine(View v) {
        mAddEventButton = (ImageButton) v.findViewById(R.id.timeline_add_button);
        if (mAddEventButton != null) mAddEventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                context.isEnterSplanner = true;
                Intent intent;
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
        mOffsetDay = 0;
        mData = new DatabaseHandler(context);
        mEventListView = (ListView) v.findViewById(R.id.timeline_listview);
        mCalendar = Calendar.getInstance();
        Locale l = Locale.getDefault();
        String mDatePattern;
        // Korean locales get an explicit weekday, day and month pattern. Others get a skeleton
        // that getBestDateTimePattern reorders for the locale.
        if (Locale.getDefault().getLanguage().endsWith("ko")) {
            mDatePattern = "EEEE, d MMM";
        } else {
            mDatePattern = "eeeMMMMd";
        }
        SimpleDateFormat mDateFormat;
        // getBestDateTimePattern exists only from API 18. NoSuchMethodError covers devices that
        // report the level but lack the method.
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
        String str = mDateFormat.format(new java.util.Date(mCalendar.getTimeInMillis()));
        mTodayDate.setText(str);
        event_data = prepareEventList(mCalendar);
        // The adapter and the click listener both use this sorted list, so a clicked position maps
        // to the same event in event_data.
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
     * Reads the day's event instances from the calendar provider, offset by mOffsetDay from today.
     * Any failure, including a null cursor, is caught and returns whatever was collected so far,
     * possibly an empty list.
     */
    private ArrayList<MyEvent> prepareEventList(Calendar paramCalendar) {
        ArrayList<MyEvent> localArrayList = new ArrayList<MyEvent>();
        try {
            // Column order matters: the cursor is read by index below (0 id, 1 begin, 2 title, 5
            // description, 6 hasAlarm, 7 end).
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
            // Calendar fields by number: 1 YEAR, 2 MONTH (0-based), 5 DAY_OF_MONTH, 11
            // HOUR_OF_DAY. The Instances URI requires a time range. This one spans from 1 January
            // of the previous year to hour 24 of 1 January of the next year, which rolls over to 2
            // January 00:00.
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
            localCalendar3.add(5, this.mOffsetDay);
            // Setting hour 11 to 24 on the second calendar rolls it to the next day. The selection
            // therefore covers one day from hour 0, with both ends inclusive.
            localCalendar3.set(11, 0);
            Calendar localCalendar4 = Calendar.getInstance();
            localCalendar4.add(5, this.mOffsetDay);
            localCalendar4.set(11, 24);
            String selection = "(( begin >= " + localCalendar3.getTimeInMillis() + " ) AND ( begin <= " + localCalendar4.getTimeInMillis() + "))";
            Cursor localCursor = context.getContentResolver().query(localBuilder.build(), arrayOfString, selection, null, null);
            MyEvent localMyEvent = null;
            Calendar localCalendar5 = Calendar.getInstance();
            while (localCursor.moveToNext()) {
                localMyEvent = new MyEvent();
                localMyEvent.setTitle(localCursor.getString(2));
                localMyEvent.setDetails(localCursor.getString(5));
                localCalendar5.setTimeInMillis(localCursor.getLong(1));
                int j = localCalendar5.get(1);
                // MONTH is 0-based, hence the +1. Day and month are zero-padded, so month 3, day 7
                // gives "year-03-07".
                int k = 1 + localCalendar5.get(2);
                int m = localCalendar5.get(5);
                String str1 = new StringBuilder(String.valueOf(m)).toString();
                String str3 = new StringBuilder(String.valueOf(k)).toString();
                if (m < 10)
                    str1 = "0" + m;
                if (k < 10)
                    str3 = "0" + k;
                localMyEvent.setDate(new StringBuilder(String.valueOf(j)).append("-").append(str3).append("-").append(str1).toString());
                SimpleDateFormat localSimpleDateFormat = new java.text.SimpleDateFormat("HH:mm");
                localMyEvent.setStartTime(localSimpleDateFormat.format(new java.util.Date(localCursor.getLong(1))));
                localMyEvent.setStopTime(localSimpleDateFormat.format(new java.util.Date(localCursor.getLong(7))));
                // The event id is parsed from a string column. A non-numeric value throws and
                // stops the loop, returning the events read so far.
                localMyEvent.setId(Integer.parseInt(localCursor.getString(0)));
                Log.d("Hoa", "time: " + localCursor.getString(2) + " Alarm: " + localCursor.getInt(6));
                localArrayList.add(localMyEvent);

            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localArrayList;
    }

    /**
     * Builds the clock edge as a full-size layer and slides it in when effect is true. Setting
     * status to 3 marks the weather edge as current.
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
        // The move is measured on ACTION_UP against the DOWN point. A move over 10% of screen
        // width counts as a swipe, and its direction is mirrored when the edge sits on the right.
        // A swipe toward the edge side goes back (-1), or closes the panel on the first edge. A
        // swipe the other way goes forward (+1). Anything shorter plays the search bar animation.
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
                // Returning true consumes DOWN, which is required to receive the matching UP.
                return true;
            }
        });
        final RelativeLayout mTimeline = new RelativeLayout(context);
        LayoutInflater flater = LayoutInflater.from(context);
        flater.inflate(R.layout.lanrevo_clockview, mTimeline);
        InnClockView v = (InnClockView) mTimeline.findViewById(R.id.container);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (Constant.right) {
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        weather_rl.addView(mTimeline, rllp);
        view.addView(weather_rl);
        if (effect) {
            Animation animFadein;
            // Slides in 300 px from the side the edge is docked on. The overshoot interpolator
            // makes it bounce past its resting place.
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

                    // The clock animation starts only after the slide finishes. Without effect it
                    // is never started here.
                    v.animator();

                }

            });
        }
        Log.i("0729", "tool " + (System.currentTimeMillis() - begin));
    }

    /**
     * Drops view references so the closed panel can be collected. mHandler becomes null as well,
     * so nothing may be posted to it after this call.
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
     * True only for models whose name contains "SM-G9208". Build.MODEL is matched by substring, so
     * variants with suffixes also match.
     */
    boolean check_need_turn_off_animation() {
        String model = Build.MODEL;
        Log.i("0330", "model " + model);
        if (model.contains("SM-G9208")) return true;
        return false;
    }

    /**
     * Despite the name, this returns the current minute divided by 20, in the range 0 to 2. For
     * example, minute 45 gives 2.
     */
    public int getHour() {
        Calendar cal = Calendar.getInstance();
        int a = cal.get(Calendar.MINUTE);
        return a / 20;
    }

}
