/*
 * Holds one scheduled event as strings plus an integer id, matching one row of the schedule table.
 * Every string field starts as an empty string, so an unset field reads as "" rather than null.
 */
package com.sun.studios.edgequicktool.event;

public class MyEvent {
		private String mStartTime="";
		private String mStopTime="";
		private String mTitle="";
		private String mDetails="";
		private String mAlarm="";
		private int id=0;
		private String mExtendedData="";
		private String mDate="";
		
		public MyEvent(){
			
		}
		
		/**
		 * Used when rebuilding an event from a stored row, where i is the row id. The date comes
		 * before the times, unlike the field order.
		 */
		public MyEvent(int i, String date, String startTime, String stopTime, String title, String details, String alarm, String extendedData){
			id = i;
			mStartTime = startTime;
			mStopTime = stopTime;
			mTitle = title;
			mDetails = details;
			mAlarm = alarm;
			mExtendedData = extendedData;
			mDate = date;
		}
		
		
		/**
		 * For events not yet stored: the id stays 0 until set, and addEvent lets the database
		 * assign one.
		 */
		public MyEvent(String date,String startTime, String stopTime, String title, String details, String alarm, String extendedData){
			mStartTime = startTime;
			mStopTime = stopTime;
			mTitle = title;
			mDetails = details;
			mAlarm = alarm;
			mExtendedData = extendedData;
			mDate = date;
		}
		
		//getter and setter
		public String getAlarm() {
			return mAlarm;
		}
	
		public String getDate() {
			return mDate;
		}
	
		public String getDetails() {
			return mDetails;
		}
	
		public String getExtendedData() {
			return mExtendedData;
		}
	
		public int getId() {
			return id;
		}
	
		public String getStartTime() {
			return mStartTime;
		}
	
		public String getStopTime() {
			return mStopTime;
		}
		
		public String getTitle(){
			return mTitle;
		}
	
		public void setAlarm(String alarm) {
			mAlarm = alarm;
		}
	
		public void setDate(String date) {
			mDate = date;
		}
	
		public void setDetails(String details) {
			mDetails = details;
		}
	
		public void setExtendedData(String extendedData) {
			mExtendedData = extendedData;
		}
	
		public void setId(int id) {
			this.id = id;
		}
	
		public void setStartTime(String startTime) {
			mStartTime = startTime;
		}
	
		public void setStopTime(String stopTime) {
			mStopTime = stopTime;
		}
		
		public void setTitle(String title){
			mTitle = title;
		}
	
		
}
