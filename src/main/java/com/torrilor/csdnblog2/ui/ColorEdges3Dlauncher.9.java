package com.torrilor.csdnblog2.ui;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.PeopleDetailSetting;
import com.lanvolin.s6_edge_people.tool.Constant;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener,
DraggableFlagView.OnDraggableFlagViewListener{

	private DraggableFlagView[][] appIcons;// 应用
	private int i; 
	
	TextView number;
	TextView message;
	DraggableFlagView draggableFlagView4;
	boolean is_updateX;
	
	public static int now_show_which = 0;
	public static boolean show_edge = true;
	
	private MainActivity context;
	
	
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
	
	public void gotoCall(String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent); 
		
	}


	
	public void cancel_notification() {
		try {
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Class<TelephonyManager> c = TelephonyManager.class;
			Method getITelephonyMethod = null;
			try {
				// getITelephony is a hidden TelephonyManager method, so it is reached by
				// reflection and made accessible; if lookup fails the method stays null.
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
				// NullPointerException, which none of these catches handle.
				iTelephony = (ITelephony) getITelephonyMethod.invoke(tManager, (Object[]) null); // 获取实例
			} catch (IllegalArgumentException e) {  
				e.printStackTrace();  
			} catch (IllegalAccessException e) {  
				e.printStackTrace();  
			} catch (InvocationTargetException e) {  
				e.printStackTrace();  
			}

			// A failed invoke leaves iTelephony null, and the notification is then left as it is.
			if(iTelephony!=null){
				iTelephony.cancelMissedCallsNotification();
			}
		} catch (RemoteException e) {
		}
		
	}
	
	private boolean resetNewCallsFlag() {  
	    // Limits the update to the person now shown; sqlEscapeString quotes the name, so a quote
	    // in it cannot end the selection string.
	    String s = " AND name="+ DatabaseUtils.sqlEscapeString(String.valueOf(Constant.peoples[now_show_which].name));
	    ContentValues values = new ContentValues(1);  	    
	    values.put(CallLog.Calls.NEW,"0");  	    
	    // Only missed calls still flagged NEW are cleared; returns true when at least one row
	    // changed, which the flag view's click uses to decide whether to redraw the call line.
	    int result=context.getContentResolver().update(
	    		CallLog.Calls.CONTENT_URI, values, 
	    		CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1" + s, 
	    		null);
	    
	    Log.i("0202", "resetNewCallsFlag "+ result);
	    return result>0;  
	}
	
	private boolean resetNewMessageFlag() {
		// Matches SMS rows by the shown person's address, quoted the same way as the name above.
		String s = " AND address="+ DatabaseUtils.sqlEscapeString(String.valueOf(Constant.peoples[now_show_which].address));
		ContentValues values = new ContentValues(1);  	    
	    values.put("read","1");  	    
	    // type 1 with read 0 selects received messages that are still unread; they are marked
	    // read.
	    int result=context.getContentResolver().update(
	    		Uri.parse("content://sms"), values, 
	    		"type= 1" + "  AND read=0" + s, 
	    		null);
	    
	    Log.i("0202", "resetNewMessageFlag "+ result);
	    return result>0; 
	}
	
	public void updateMissedCall() {		
		if(show_edge && number!=null) {
			Log.i("0202", "updateMissedCall");
			Animation animFadein3;   
	        animFadein3 = AnimationUtils.loadAnimation(context, R.anim.rotate3);   
	        number.startAnimation(animFadein3);
	        // The listener is set after startAnimation; it is still in place when the animation
	        // ends, and the text is replaced only then, so the new content appears after the
	        // rotate3 exit.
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
		             	// Height assumes a 16:9 screen from the width; with a width of 1080,
		             	// Height is 1919 and topMargin is 921.
		             	int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 1.7777778f);  
		     			
		     			lp.topMargin = (int) (Height*0.48f) ;
		     			lp.leftMargin = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.445f);
		     			number.setLayoutParams(lp);
		     			
		             	
		             	// The count text is cut or padded to a fixed width so the missed-call time
		             	// after it starts at the same place.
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
		       			// Only reached when there is no person or the name is empty; a named
		       			// person with no missed calls shows the number instead.
		       			number.setVisibility(View.GONE);
		       		 }
		        }   
	        }); 
		}
	}
	
	public void updateMissedMessage() {	
		if(show_edge && message!=null) {
			Log.i("0202", "updateMissedMessage");
			Animation animFadein3;   
	        animFadein3 = AnimationUtils.loadAnimation(context, R.anim.rotate3);   
	        // Made visible before the animation so the exit animation can be seen even if an
	        // earlier update hid the view.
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
		     			// Placed just below the missed-call line, at 0.514 against 0.48 of the
		     			// derived height.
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
								// Redraws the SMS line and the flag after marking messages read,
								// before opening the conversation.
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
    
	public void updateX() {	
		// is_updateX stops a second update from starting while the one in progress is still
		// animating; it is cleared only when the animation ends.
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
		        	// Cleared first so the nested updateX calls from the click handler below can
		        	// run.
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
				        
				        // The flag is given type 3, the shown person's index and the width from
				        // its layout params.
				        draggableFlagView4.setType(3,now_show_which,lp.width);	
						draggableFlagView4.setOnReturnListener(ColorEdges3Dlauncher.this);
						draggableFlagView4.setOnClickListener(new View.OnClickListener() {										
								@Override
								public void onClick(View v) {
									// Each line is redrawn only when its reset changed rows;
									// updateX runs every time to hide or refresh the flag.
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
	
	public static String substrChinese2(String content) { 
		
		String result = content;
		
		int cut_index = computeMaxStringWidth(result);

		if(cut_index != -1){
			// Too wide: keep cut_index characters and mark the cut with "..".
			result = result.substring(0,cut_index)+"..";
		}else {	
			// Narrow enough: pad with spaces until one more space would reach the limit, then add
			// two more, so short texts end near the same width as cut ones.
			do {
				result = result + " ";
			}while(!have_reach_max_length(result));
			result = result + "  ";
		}
		return result; 
	}
	

	private static int computeMaxStringWidth(String string) {
		Paint p = new Paint();
		p.setTextSize(13);
		float maxWidthF = 0;
		int cut_index = -1;
		// Width limit is 47 widths of "." at text size 13, with the dot width rounded to whole
		// pixels before multiplying; the call and SMS lines are cut or padded to this width so the
		// trailing time lines up.
		int currentMax = (int) (p.measureText(".") + 0.5) * 47;
		int len = string.length();
		for (int i = 0; i < len; i++) {
			// Checked before measuring, so a prefix that reached the limit on the last pass stops
			// at the current index.
			if ((int)(maxWidthF + 0.5) >= currentMax) {
				cut_index = i;
				break;
			}
			float width = p.measureText(string.substring(0, i));
			maxWidthF = width;
			if ((int)(maxWidthF + 0.5) >= currentMax) {
				// The prefix of length i already reaches the limit, so the cut falls one character
				// earlier; for i = 0 this gives -1, which callers read as "fits".
				cut_index = i - 1;
				break;
			}
		}
		// -1 means the whole string measured under the limit, or the string is empty; the loop
		// only measures prefixes up to len - 1 characters.
		return cut_index;
	}
	
	private static boolean have_reach_max_length(String string) {
		
		Paint p = new Paint();
		p.setTextSize(13);
		int currentMax = (int) (p.measureText(".") + 0.5) * 47;
		// Measures with one extra space, so the padding loop stops one space short of the limit.
		float width = p.measureText(string+" ");
		
		return (int)(width + 0.5) >= currentMax;
		
	}
	
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		
		// Returns a rounded float, so it is off by up to half a pixel compared with an exact
		// conversion.
		return  (float)(dpValue * scale + 0.5f);
	}
	
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	
	public void refreshAppIcon(int editposition, boolean animation) {

		// 排列布局
		int x = editposition / 2;
		int y = editposition % 2;
		
			
			int size = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth * 0.125f);
			
			
			
			
			// Throws if editposition is beyond favoriteAppsList; the caller must pass a valid
			// index.
			appIcons[x][y].app_info = Constant.favoriteAppsList.get(x * 2 + y);
			appIcons[x][y].textView.setText(appIcons[x][y].app_info.getAppName());

			// A resource id takes precedence; -1 means none, and then the app's own icon drawable
			// is used if present.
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

				// The scale grows from the view's top-left corner, since no pivot is given.
				animFadein = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
				animFadein.setDuration(500);
				animFadein.setInterpolator(new BounceInterpolator());
				appIcons[x][y].startAnimation(animFadein);

			}
			
			
			
			
			// Every branch sets white, so the wallpaper settings do not change the label colour.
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
	

}
