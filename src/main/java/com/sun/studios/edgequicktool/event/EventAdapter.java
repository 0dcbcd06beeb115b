/*
 * Feeds a list of MyEvent objects to a list view, binding each one to a row with its time range,
 * title and optional details. At construction it records the current time as "hour:minute" and
 * finds the id of the next upcoming event. getView then records that event's row position, which
 * getSelectedItemPos reports. An empty list is shown as one placeholder row. The list can be
 * swapped with setEventData, and getClosestEventId recomputes the next event against the time
 * recorded at construction.
 */
package com.sun.studios.edgequicktool.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.my3dlauncher6.CircleCommAnimation;
import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class EventAdapter extends BaseAdapter{
	
		/**
		 * Shared by all adapter instances; the constructor consults it only when isChangeDate is
		 * true.
		 */
		private static int mOffsetDay = 0;
		private int[] colors = new int[]{
				/**blue**/
				Color.rgb(159,182,205), // light blue
				Color.rgb(121,205,205), // dark SlateGray				
				/**Yellow**/
				Color.rgb(250,250,210), //light golden rod yellow
				Color.rgb(255,228,181), //Moccasin
				Color.rgb(244,164,96), // Sandy brown
				Color.rgb(238,207,161), // light tan
				/**green**/
				Color.rgb(193,205,193), // honeydew 3
				Color.rgb(193,205,205), // azure 3				
				/**blue**/
				Color.rgb(72,118,255), // slate blue
				Color.rgb(79,148,205), // SteelBlue 
				Color.rgb(108,166,205), //SkyBlue
				Color.rgb(180,205,205),// Light Cyan
				/**green**/
				Color.rgb(155,205,155), // DarkseaGreen
				Color.rgb(67,205,128), // SeaGreen
				Color.rgb(0,205,102),// MidiumSeaGreen
				/**Yellow**/
				Color.rgb(238,220,130), // light golden rod yellow
				/**Red**/
				Color.rgb(255,193,193), // rosy brown 1
				Color.rgb(238,99,99), // light coral
				Color.rgb(255,127,36), //Generic orange
				Color.rgb(255,48,48), //danger red 2
				Color.rgb(238,106,80), // coral 2
				Color.rgb(238,122,233) // plum 2
		};
		private ArrayList<MyEvent> events;
		private LayoutInflater mInflater;
		private Context mContext;
		private DisplayMetrics mDisplayMetrics;
		private boolean isChangeDate = false;
		
		private Random mRandom;
		private String mCurrentTime = "";
		
		private Calendar mCalendar;
		/**
		 * Id of the next upcoming event, or -1 when no event starts after the recorded time.
		 */
		private int nextEventId = -1;
		
		
		//This is the position in the list of the next event
		private int mSelectedPos = -1;
		
		/**
		 * Read from preferences in the constructor; it is true when the "time_format" key is
		 * unset.
		 */
		private boolean is24hClock = true;

		/**
		 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
		 */
		class ViewHolder{
			TextView mTime;
			TextView mContent;
			TextView mTile;
			RelativeLayout mBG;
		}
		
		public EventAdapter(Context context, ArrayList<MyEvent> events){
			mContext = context;
			this.events = events;
			mRandom = new Random();
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mDisplayMetrics = mContext.getResources().getDisplayMetrics();
			// While isChangeDate is false, the adapter takes the device's current time.
			if(!isChangeDate){
				mCalendar = Calendar.getInstance();
			}
			int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
			int min = mCalendar.get(Calendar.MINUTE);
			// Minutes are not zero-padded, so 9:05 becomes "9:5"; compareTime parses integers, so
			// this still compares equal to "09:05".
			mCurrentTime = hour+":"+min;
			
			if(!isChangeDate || mOffsetDay == 0){
				nextEventId = findClosestNextEvent(events, mCurrentTime);
			}
			
			SharedPreferences settings = mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE);
			is24hClock = settings.getBoolean("time_format",true);
			Log.d("EventAdapter","Even Adapter: is 24h: "+is24hClock);
		}
		
		//compare time1 with time2
		// 0: equal
		// 1: time1 is later
		// -1: time2 is later
		private int compareTime(String time1, String time2){
			int result = 1;
			try{
				int hour1 = Integer.parseInt(time1.split(":")[0]);
				int min1 =  Integer.parseInt(time1.split(":")[1]);
				int hour2 = Integer.parseInt(time2.split(":")[0]);
				int min2 =  Integer.parseInt(time2.split(":")[1]);
				if(hour1>hour2){
					result = 1;
				}else if(hour1<hour2){
					
					result = -1;
				}else{
					//hour1 = hour2
					if(min1 == min2){
						result = 0;
					}else if(min1>min2){
						result =1;
					}else{
						result = -1;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
			
		}
		
		
		/**
		 * Scans from the end and returns the id of the last event, in list order, whose start is
		 * strictly later than currentTime, or -1. In a list sorted latest first this is the
		 * soonest upcoming event: for 18:00, 14:00, 10:00 at "12:0", 10:00 is skipped and the id
		 * of 14:00 is returned.
		 */
		private int findClosestNextEvent(ArrayList<MyEvent> events, String currentTime){
			// loop backward;
			for(int i= events.size()-1; i>= 0; --i){
				if(compareTime(events.get(i).getStartTime(), currentTime) == 1){
					return events.get(i).getId();
				}
			}
			return -1;
		}
		
		
		private int getPixelDensity(float size){
			return (int)(size*mDisplayMetrics.densityDpi);
		}
		
		
		/**
		 * Recomputes nextEventId for the current list, for example after setEventData, but still
		 * against the time recorded at construction.
		 */
		public int getClosestEventId(){
			nextEventId = findClosestNextEvent(events, mCurrentTime);
			return nextEventId;
		}
		
		@Override
		public int getCount() {
			// An empty list still reports one row, so getView can draw the placeholder.
			return events.size() == 0 ? 1: events.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		public int getSelectedItemPos(){
			return mSelectedPos;
		}
		
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and given a holder only when no recycled view is offered;
			// otherwise the recycled view's holder is reused.
			if(convertView == null){
				holder = new ViewHolder();	
				convertView = mInflater.inflate(R.layout.event_item,null);
				holder.mTime = (TextView)convertView.findViewById(R.id.item_time);
				holder.mContent = (TextView)convertView.findViewById(R.id.item_content);
				holder.mBG = (RelativeLayout)convertView.findViewById(R.id.item_bg);
				holder.mBG.setTag(index);
				holder.mTile = (TextView)convertView.findViewById(R.id.item_title);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			if(events.size() !=0){
				
				
				MyEvent mEvent =   events.get(index);
				holder.mTime.setText(mEvent.getStartTime()+" - "+mEvent.getStopTime());
				
				if("".equals(mEvent.getDetails())){
					holder.mContent.setVisibility(View.GONE);
				}
				else{
					holder.mContent.setVisibility(View.VISIBLE);
					holder.mContent.setText(mEvent.getDetails());
				}
				holder.mTile.setText(mEvent.getTitle());
				
				// Records this row's position when it holds the next event; mSelectedPos is left
				// unchanged for other rows.
				if(nextEventId != -1 && mEvent.getId() == nextEventId){
					// This is the next event for the day
					holder.mBG.setBackgroundResource(R.drawable.event_item_bg_normal_xml);
					mSelectedPos = index;
				}else{
					holder.mBG.setBackgroundResource(R.drawable.event_item_bg_normal_xml);
				}
			}else{
				// Placeholder row for an empty list, whose only action is the click animation.
				holder.mTime.setText("08:00 - 17:00");
				holder.mContent.setVisibility(View.GONE);
				holder.mTile.setText("Today Is A Beautiful Day");
				holder.mBG.setBackgroundResource(R.drawable.event_item_bg_normal_xml);
				convertView.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						CircleCommAnimation.playCircleClickAnimation(v);
					}
				});
			}
			
			return convertView;
			
		}
	
	/**
	 * Replaces the list without recomputing nextEventId or notifying the view.
	 */
	public void setEventData(ArrayList<MyEvent> newEvents){
		events = newEvents;
	}
	

}
