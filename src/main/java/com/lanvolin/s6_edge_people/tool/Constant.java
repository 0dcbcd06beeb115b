/*
 * Holds process-wide settings as mutable static fields, including feature switches, colours and
 * sizes, ad counters and drawable-id tables for each icon theme, together with stateless static
 * helpers for animation, messaging, unit conversion and bitmaps. Each of the four messaging
 * helpers calls checkApkExist first, then either starts the target app with an Intent or passes an
 * install prompt to CleanDialog. The Viber path also resolves the number to a Contacts data row
 * through getContactIdByPhoneNumber and getUriFromPhoneNumber. getName uses substrChinese to
 * shorten a name before drawing it. Callers read and write the fields directly, with no locking.
 */
package com.lanvolin.s6_edge_people.tool;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import com.lanvolin.my3dlauncher.speedup.CleanDialog;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.lib.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Lint is told the class targets API 9, so newer calls need their own runtime checks, as
 * playAnimationY has.
 */
@TargetApi(9)
public class Constant {
	
	/**
	 * Splits a contact's "type&number" entries, joined by "#", at the joiners only: a "#" inside a
	 * number, as in *100#, is not followed by a type and "&".
	 */
	public static final String NUMBERS_SPLIT = "#(?=\\d+&)";

	/**
	 * These fields are static and not final, so any change made by one component is seen by every
	 * other component in the process until the process dies.
	 */
	public static int wallpaper_id = 0;
	public static boolean support_wallpaper = false;
	public static int type_icon = 0;
	public static boolean edge_wallpaper_web_enable = false;
	public static int banner_id = 1;
	
	public static boolean local_wallpaper_enable = false;
	public static String local_wallpaper = "";
	
	public static String edge_wallpaper_web;
	public static boolean activityShowing = false;
	public static String mFragmentShader;
	public static String mVertexShader;
	public static int mProgram = 0;
	public static FloatBuffer mTexCoorBuffer = null;
	public static FloatBuffer mVertexBuffer_back = null;
	/**
	 * All three handles start at 0; only the last has an initializer, and the other two get the
	 * int default.
	 */
	public static int maPositionHandle ,maTexCoorHandle, muMVPMatrixHandle =0;
	public static boolean draging = false;
	public static int surfaceNum;
	public static boolean touchScreen;
	public static boolean isrunning;
	
	
	/**
	 * Stays null until a caller assigns a list.
	 */
	public static ArrayList<AppInfo>  favoriteAppsList;
	
	public static String [] hotwords = new String[] {
										   	"Default",
										    "Gril",
										   	"Ocean",
										   	"Cartoon",
										    "Golden Sea",
										    "Handsome",
										    "Aroma"
										    
	};

	public static int [] wallpapers = new int [] {
		R.drawable.s6_wallpaper,
		R.drawable.gril,
		R.drawable.ocean,
		R.drawable.cartoon,
		R.drawable.sea_side,
		R.drawable.s_default_wallpaper,
		R.drawable.flower_default_wallpaper,
		R.drawable.default_wallpaper
		
	};

	/**
	 * Each theme table has five rows of two drawable ids and is indexed as [row][column]; the
	 * other theme tables below use the same shape.
	 */
	public static int [][] appIconsId = new int[][]
			{
				{
					R.drawable.edge_people1,
					R.drawable.edge_message
				},
				{
					R.drawable.edge_phone,
					R.drawable.edge_picture
				},
				{
					R.drawable.edge_internet,
					R.drawable.edge_email
				},
				{
					R.drawable.edge_setting,
					R.drawable.edge_camera
					
				},
				{
					R.drawable.edge_myfile,
					      R.drawable.edge_calendar
				}
			};
	
	public static int [][] appIconsIdCartoon = new int[][]
			{
				{
					 R.drawable.z_people,
					R.drawable.z_mss		
						
				},
				{
					R.drawable.z_phone,	
				 R.drawable.z_gallery
				},
				{
					R.drawable.z_browser,
					R.drawable.z_mail
				},
				{
					R.drawable.z_setting,		
				 R.drawable.z_camera
							
				},
				{
					 R.drawable.z_widget,
					      R.drawable.z_calendar
				}
			};

	/**
	 * Holds the same ids in the same order as appIconsIdCartoon.
	 */
	public static int [][] appIconsIdCartoon_z = new int[][]
			{
				{
					 R.drawable.z_people,
					R.drawable.z_mss		
						
				},
				{
					R.drawable.z_phone,	
				 R.drawable.z_gallery
				},
				{
					R.drawable.z_browser,
					R.drawable.z_mail
				},
				{
					R.drawable.z_setting,		
				 R.drawable.z_camera
							
				},
				{
					 R.drawable.z_widget,
					      R.drawable.z_calendar
				}
			};
	
	public static int [][]  appIconsIdCartoon_s = new int[][]
			{
				{
					R.drawable.s_allapps,
					R.drawable.s_sms
					
				},
				{
					R.drawable.s_phone,
					R.drawable.s_gallery
				},
				{
					R.drawable.s_feedback,
					R.drawable.s_note
				},
				{
				  R.drawable.s_sweet,
				  R.drawable.s_camera
							
				},
				{
					R.drawable.s_googlemap,
					R.drawable.s_logo
				}
			};
	
	public static int [][]  appIconsIdIos = new int[][]
			{
				{
					R.drawable.i_people,
					R.drawable.i_mss
					
				},
				{
					R.drawable.i_phone,
					R.drawable.i_gallery
				},
				{
				     R.drawable.i_broswer,
				  R.drawable.i_email
				},
				{
				  R.drawable.i_setting,
				  R.drawable.i_camera
							
				},
				{
					R.drawable.i_myfile,
					      R.drawable.edge_calendar
				}
			};
	
	public static int  [][] appIconsIdAroma = new int[][]
			{
				{
					R.drawable.a_contacts,
					R.drawable.a_messaging
				},
				{
					R.drawable.a_phone,
					R.drawable.a_gallery
				},
				{
					R.drawable.a_browser,
					R.drawable.a_email
				},
				{
					R.drawable.a_settings,
					R.drawable.a_camera
				},
				{
					R.drawable.a_iconback2,
					      R.drawable.a_calendar
				}
			};
	
	
	public static int[][] appIconsIdFuture = new int[][]
			{
				{
					R.drawable.contacts,
					R.drawable.messaging
				},
				{
					R.drawable.phone,
					R.drawable.gallery
				},
				{
					R.drawable.browser,
					R.drawable.email
				},
				{
					R.drawable.settings,
					R.drawable.camera
				},
				{
					R.drawable.email,
					      R.drawable.calendar
				}
			};

	/**
	 * Rows are indexed by theme and each row has ten columns in the same order; column 3 holds
	 * edge_health in every row that has entries. Row 2 has no entries, so index into it only after
	 * checking its length.
	 */
	public static int[][] appIconByNames = new int[][]
			{
				{
					R.drawable.edge_email,
					R.drawable.edge_video,
					R.drawable.edge_computer,
					R.drawable.edge_health,
					R.drawable.edge_record,
					R.drawable.edge_clock,
					R.drawable.edge_market,
					R.drawable.edge_svoice,
					R.drawable.edge_theme,
					R.drawable.edge_music
				},
				{
					R.drawable.i_email,
					R.drawable.i_video,
					R.drawable.i_computer,
					R.drawable.edge_health,
					R.drawable.i_record,
					R.drawable.i_clock,
					R.drawable.i_market,
					R.drawable.i_svoice,
					R.drawable.i_theme,
					R.drawable.i_usic
				},
				{
					
				},
				{
					R.drawable.z_mail,
					R.drawable.z_video,
					R.drawable.z_radio,
					R.drawable.edge_health,
					R.drawable.z_recorder,
					R.drawable.z_clockwidget,
					R.drawable.z_secure,
					R.drawable.z_music,
					R.drawable.z_mm,
					R.drawable.z_music
				},
				{
					R.drawable.z_mail,
					R.drawable.z_video,
					R.drawable.z_radio,
					R.drawable.edge_health,
					R.drawable.z_recorder,
					R.drawable.z_clockwidget,
					R.drawable.z_secure,
					R.drawable.z_music,
					R.drawable.z_mm,
					R.drawable.z_music
					
				},
				{
					R.drawable.s_logo,
					R.drawable.s_logo,
					R.drawable.s_radio,
					R.drawable.edge_health,
					R.drawable.s_radio,
					R.drawable.s_clockwidget,
					R.drawable.s_logo,
					R.drawable.s_music,
					R.drawable.s_radio,
					R.drawable.s_music
				},
				{
					R.drawable.a_email,
					R.drawable.a_music,
					R.drawable.a_calculator,
					R.drawable.edge_health,
					R.drawable.a_music,
					R.drawable.a_clock,
					R.drawable.a_market,
					R.drawable.a_music,
					R.drawable.a_music,
					R.drawable.a_music
				},
				{
					R.drawable.email,
					R.drawable.calculator,
					R.drawable.calculator,
					R.drawable.edge_health,
					R.drawable.music,
					R.drawable.clock,
					R.drawable.market,
					R.drawable.music,
					R.drawable.market,
					R.drawable.music
				}
			};

	
	
	/**
	 * fontSize starts at fontNormal; getName uses a literal text size that happens to equal
	 * fontNormal rather than reading these constants.
	 */
	public static final int fontSmall = 22;
	public static final int fontNormal = 35;
	public static final int fontBig = 50;
	public static boolean ad_show_admob = true;         			//admob 广告
	
	public static int today_adv_click_in_time = 0;    
	public static String next_10_day_time_str = "2017-02-31";

	public static boolean support_in_out = false;
	public static boolean support_wave = true;  
	public static boolean support_alpha = false;      //让透明度 一直减小 闪烁效果
	public static int  select_which_edge_icon = 0;
	
	public static int day_in_preference = 0;   //检查是不是新的一天 如果是新的一天 那么获取轮播图的时候 也要更新
	public static int day_in_preference_for_check_buy = 0;
	
	public static boolean support_search_bar = true;
	
	public static boolean support_adv = true;  //判断是否有广告
	public static boolean adv_success = false;  //判断是否出现广告 出现广告了 那么点一下 就可以滑动了
	
	public static int Click_in_adv_limit = 3;    //如果点击广告 连续点击 就需要定时
	public static int adv_init_time = 0;                //init 出现广告
	public static int adv_init_per_time = 1;
	
	public static int adv_edge_time = 0;             //滑动出现广告 只有 当 滑动了 当前边缘的时候才能出现  连续的需要定时
	public static int  adv_edge_per_time = 15;
	
	public static long before_edge_adv_time = 0;      //记录毫秒级别
	
	/**
	 * Each row lists the state drawables for one quick toggle, indexed by state. Most rows have
	 * two entries (off then on), the sixth row has three and the seventh has only one, so the
	 * valid state range depends on the row.
	 */
	public static int [][] quick_tool_ids = new int [][] {
		{
		 R.drawable.status_bar_toggle_bluetooth_off,
		 R.drawable.status_bar_toggle_bluetooth_on
		},
		{
		 R.drawable.status_bar_toggle_wifi_off,
		 R.drawable.status_bar_toggle_wifi_on
		},
		{
		 R.drawable.status_bar_toggle_rotate_lock_off,
		 R.drawable.status_bar_toggle_rotate_lock_on
		},
		{
		 R.drawable.status_bar_toggle_brightness_manual,
		 R.drawable.status_bar_toggle_brightness_auto
		},
			{
		 R.drawable.status_bar_toggle_sync_off,
		 R.drawable.status_bar_toggle_sync_on
		},
		{
		 R.drawable.ic_audio_ring_notif,
		 R.drawable.status_bar_toggle_mute_on,
		 R.drawable.status_bar_toggle_vibrate_on
		},
		{
		 R.drawable.status_bar_toggle_privacy_mode_on
		},
		{
		 R.drawable.status_bar_toggle_torch_off,
		 R.drawable.status_bar_toggle_torch_on
		},
		{
			R.drawable.status_bar_toggle_screenshot,
		    R.drawable.status_bar_toggle_screenshot_on
			
		},
		{
			R.drawable.status_bar_toggle_lock,
			R.drawable.status_bar_toggle_lock_on
			
		}
		
	};

	public static String Key = 
		"YOUR_GOOGLE_PLAY_LICENSE_KEY"; //GooglePlay的公钥
	public static boolean feature_edge_icon_alpha_fade = true;             //edge 上的图标 会动态的消失和原外

	public static  boolean skype_hot = false;
	public static  boolean phone_hot = true;
	public static  boolean email_hot = true;
	public static  boolean message_hot  = true;
	public static  boolean whatsapp_hot = false;
	public static  boolean viber_hot = false;
	public static  boolean tele_hot = false;
	public static int tool_edge_which = 1;
	public static int alpha_edge = 255;  //透明度  s3的那种模式不存在透明度
	public static float size_circle = 30;
	public static float size_edge = 100;
	public static int color_edge_position = 5;
	public static int color_notification_position = 2;
	public static int color_edge_position_for_edge = 6;   //边缘效果的颜色
	public static int color_edge_position_for_pink = 2;
	public static boolean edge_type_is_circle = false;
	public static boolean edge_type_is_pink_love =true;
	public static boolean rocket_is_open_or_not = false;   //联系人有火箭功能 ...
	public static boolean wallpaperChange = false;    //如果真的购买了 那么壁纸就换过来
	public static boolean hide_attation_edge = false;   //判断是否隐藏 飘窗界面 主要是代紧急上网通知
	public static boolean have_yinxiao = true; 		    //控制是否有声音
	public static boolean query_is_ok = false;    //查询是否成功
	public static boolean have_buy_static = false;  //是否存在购买动态信息
	public static boolean check_buy_static =false;
		
	public static int time_limit = 2700000;     //时间限制
	
	public static boolean  is_first= true;   		//新用户
	public static boolean is_first_for_wallpaper = true;
	public static boolean right = true;
	public static boolean support_edge_notifaction = true;
	public static boolean support_for_all = true;
	public static boolean support_call_out = true;                     //支持来电回拨功能 ...
	public static boolean right_notification = true;
	public static boolean left_notification = true;
	public static boolean bottom_notification = true;
	public static int notifaction_width = 30;
	public static boolean support_3d_contact = true;
	public static boolean support_app_edge = true;
	public static boolean support_tool_edge = true;
	public static boolean support_splanner_edge = true;
	public static boolean support_weather_edge = true;          //支持飘窗
	public static boolean is_s6_effect = true;               //true 是s6的方式 false  是s7的方式
	public static boolean show_name = true;
	public static boolean have_xunijian = false;
	public static  int type= 1;
	
	public static boolean have_load = false;           //数据初始化是否OK
	/**
	 * Holds eight slots, and every slot is null until data is loaded into it.
	 */
	public static People [] peoples = new People[8];
	
	public static float fontSize = fontNormal;
	
	public static int vCount=0;
	
	/**
	 * Moves the view up 66 pixels over 155 ms and then back to rest over 130 ms, for 285 ms in
	 * all. The set's accelerate interpolator applies to both steps. On API levels below 14 the
	 * method does nothing, because View.TRANSLATION_Y is not available there.
	 */
	public static void playAnimationY(View view) {
		if (Build.VERSION.SDK_INT >= 14) {
		float travelDistance = -66;
		
		AnimatorSet set1 = new AnimatorSet();
		set1.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, travelDistance)
				.setDuration(155)).before(
				ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0).setDuration(
						130));
		set1.setInterpolator(new AccelerateInterpolator());
		set1.start();
		}
	}
	
	/**
	 * Builds a "skype:<nums>?chat" URI and sends it straight to the Skype main activity by
	 * explicit component. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. If the
	 * package is missing, a green HTML font-tagged message goes to CleanDialog instead.
	 */
	public static void chat_with_skype(Context mContext,String nums) {
		if (checkApkExist(mContext, "com.skype.raider"))
			{
				Intent skypeIntent = new Intent(Intent.ACTION_VIEW);

				skypeIntent.setData(Uri.parse("skype:" + nums+ "?chat"));
				skypeIntent.setComponent(new ComponentName("com.skype.raider",
						"com.skype.raider.Main"));
				skypeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(skypeIntent);
			}else{
			
			String skype_name = "<font color=\"#00bf12\">" + " Please Install Skype  ,  ^ _ ^ "+ "</font>";
			CleanDialog cleanDialog = new CleanDialog(mContext);
			cleanDialog.showCleanDialog(skype_name);
			}
				
		
	}
	
	/**
	 * Opens a WhatsApp chat for num with an ACTION_SENDTO "smsto:" URI limited to the WhatsApp
	 * package. The method returns true once the activity has been started, and false after showing
	 * the install prompt.
	 */
	public static boolean sendWhatsApp (Context cx,String num) {
		boolean sendok = false;
		if (checkApkExist(cx, "com.whatsapp")) {
		Uri uri = Uri.parse("smsto:"+num);
		Intent i = new Intent(Intent.ACTION_SENDTO, uri);
		i.setPackage("com.whatsapp");
		cx.startActivity(i);
		sendok = true;
		}else{
			String skype_name = "<font color=\"#00bf12\">" + " Please Install WhatsApp  ,  ^ _ ^ "+ "</font>";
			CleanDialog cleanDialog = new CleanDialog(cx);
			cleanDialog.showCleanDialog(skype_name);
		}
		return sendok;
		}
	
	/**
	 * Starts a plain-text ACTION_SEND aimed at the Telegram package with an empty body; the num
	 * argument is not read. The return value has the same meaning as in sendWhatsApp.
	 */
	public static boolean sendTelegram(Context cx,String num) {
		boolean sendok = false;
		if (checkApkExist(cx, "org.telegram.messenger")) {
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.setPackage("org.telegram.messenger");
		String shareBody = "";
		myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		cx.startActivity(myIntent);
		sendok = true;
		}else{
			String skype_name = "<font color=\"#00bf12\">" + " Please Install Telegram  ,  ^ _ ^ "+ "</font>";
			CleanDialog cleanDialog = new CleanDialog(cx);
			cleanDialog.showCleanDialog(skype_name);
		}
		return sendok;
	}
	
	/**
	 * sendok is set to true as soon as Viber is installed, before the contact lookup runs. A true
	 * result therefore does not mean that Viber was opened, because callToViberContact may only
	 * show a toast.
	 */
	public static boolean sendViber(Context cx,String num) {
		boolean sendok = false;
		if (checkApkExist(cx, "com.viber.voip")) {
			sendok = true;
			callToViberContact(num,cx);
		}else {
			String skype_name = "<font color=\"#00bf12\">" + " Please Install Viber  ,  ^ _ ^ "+ "</font>";
			CleanDialog cleanDialog = new CleanDialog(cx);
			cleanDialog.showCleanDialog(skype_name);
		}
		return sendok;
	}
	
	/**
	 * Passes the Contacts data-row URI to Viber's public dialog activity, with NEW_TASK so a
	 * non-Activity context works. When no row is found, as for an unknown number or a contact
	 * without a Viber entry, it shows a long toast instead.
	 */
	public static  void callToViberContact(String phoneNumber, Context context) {
	    Uri uri = getUriFromPhoneNumber(phoneNumber, context);
	    if (uri != null) {
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setClassName("com.viber.voip",
	                "com.viber.voip.SystemDialogActivityPublic");
	        intent.setData(uri);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
	    } else {
	        Toast.makeText(context, "Number is not in Viber Contacts List",
	                Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Turns the number into a contact id first. It then looks for Data rows of that contact whose
	 * DATA2 column equals "Viber" and builds CONTENT_URI/<_ID> from the first row that has a
	 * non-empty id. It returns null if the id lookup fails, the cursor is null or no row
	 * qualifies. For example, if row _ID 42 matches, the result is the Data content URI followed
	 * by "/42".
	 */
	private static Uri getUriFromPhoneNumber(String phoneNumber, Context context) {
	    Uri uri = null;
	    String contactId = getContactIdByPhoneNumber(phoneNumber, context);
	    if (!TextUtils.isEmpty(contactId)) {
	        Cursor cursor = context.getContentResolver().query(
	                ContactsContract.Data.CONTENT_URI,
	                new String[] { ContactsContract.Data._ID },
	                ContactsContract.Data.DATA2 + "=? AND " + ContactsContract.Data.CONTACT_ID + " = ?",
	                new String[] { "Viber", contactId }, null);
	        if (cursor != null) {
	            while (cursor.moveToNext()) {
	                String id = cursor.getString(cursor
	                        .getColumnIndexOrThrow(ContactsContract.Data._ID));
	                if (!TextUtils.isEmpty(id)) {
	                    // The break stops at the first usable row; the cursor is still closed
	                    // after the loop.
	                    uri = Uri.parse(ContactsContract.Data.CONTENT_URI + "/" + id);
	                    break;
	                }
	            }
	             
	            cursor.close();
	        }
	    }
	    return uri;
	}
	
	/**
	 * The number is URI-encoded and appended to the PhoneLookup filter URI, so the provider does
	 * the number matching. The loop reads every row and keeps the last one, so when several
	 * contacts match, the last contact in cursor order wins. The method returns null when nothing
	 * matches or the cursor is null.
	 */
	private static String getContactIdByPhoneNumber(String phoneNumber,
	        Context context) {
	    ContentResolver contentResolver = context.getContentResolver();
	    String contactId = null;
	    Uri newUri = Uri.withAppendedPath(
	            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
	            Uri.encode(phoneNumber));
	    String[] projection = { ContactsContract.PhoneLookup._ID };
	    Cursor cursor = contentResolver.query(newUri, projection, null, null,
	            null);
	    if (cursor != null) {
	        while (cursor.moveToNext()) {
	            contactId = cursor
	                    .getString(cursor
	                            .getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
	        }
	        cursor.close();
	    }
	    return contactId;
	}
	
	/**
	 * GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled with their data kept, so
	 * such apps count as present. NameNotFoundException is caught and mapped to false, and a null
	 * or empty name returns false before the package manager is queried.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	

	/**
	 * Adding 0.5 before the int cast rounds non-negative results half up. For example, 45 px at
	 * density 2.0 gives 22.5 + 0.5, which truncates to 23 dip.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	

	/**
	 * The reverse of px2dip: 10 dip at density 1.5 gives 15.0 + 0.5, which truncates to 15 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Uses scaledDensity rather than density, so the user's font-size setting affects the result.
	 * For example, 42 px at scaledDensity 3.0 gives 14 sp.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 14 sp at scaledDensity 3.0 gives 42 + 0.5, which truncates to 42 px.
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Returns true while the keyguard is shown or input is otherwise restricted, so it also covers
	 * a swipe-only lock screen.
	 */
	public static final boolean isScreenLocked(Context c) {
		android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c
				.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	 /**
	  * Decodes the raw resource stream as ARGB_8888. The purgeable and input-shareable options
	  * take effect only on older Android releases and are ignored on newer ones. The stream is
	  * closed after decoding, and a close failure is only printed. The result is null if the data
	  * can't be decoded.
	  */
	 public static Bitmap readBitMap(Resources res ,int resId) {
		 
		    BitmapFactory.Options opt = new BitmapFactory.Options();
		    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

		    opt.inPurgeable = true;

		    opt.inInputShareable = true;

		    //获取资源图片

		    InputStream is = res.openRawResource(resId);
		    Bitmap tmp = BitmapFactory.decodeStream(is,null,opt);
		    try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return tmp;
		 }

	/**
	 * Renders a name that substrChinese has trimmed to 9 width units as white anti-aliased 35-unit
	 * text into a transparent ARGB bitmap that fits it exactly.
	 */
	public static Bitmap getName(String name) {
		String s = substrChinese(name, 9);
		Typeface font = Typeface.create("楷体", Typeface.NORMAL);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTypeface(font);
		p.setTextSize(35f);
		p.setAntiAlias(true);
		p.setTextAlign(Paint.Align.LEFT);
		int len = (int) Math.ceil(p.measureText(s));
		
		Paint.FontMetrics fm = p.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent); 
		// The width is the measured text rounded up, and the height is ascent to descent rounded
		// up; text that measures nothing still gets a 1-pixel bitmap.
		Bitmap bmp = Bitmap.createBitmap(Math.max(len, 1), Math.max(textHeight, 1), Bitmap.Config.ARGB_8888);
		
		Canvas canvasTemp = new Canvas(bmp);
		// Fills the whole bitmap with fully transparent black so only the glyphs are opaque.
		canvasTemp.drawARGB(0, 0, 0, 0);
		// Ascent is negative, so the baseline sits at textHeight minus descent. For example, with
		// ascent -32.5 and descent 8.5, the height is 41 and the baseline is 32.5, which leaves
		// room for the descenders at the bottom.
		canvasTemp.drawText(s, 0, textHeight-fm.descent, p);
		return bmp;
	}

	/**
	 * Counts display width, with characters in the range U+0391 to U+FFE5 weighing 2 and all
	 * others 1. This range covers more than Han characters: it includes Greek, Cyrillic,
	 * full-width forms and each half of a surrogate pair. Once the total exceeds size, the method
	 * keeps the characters before the current one and appends "..". A null param throws a
	 * NullPointerException at value.length().
	 */
	public static String substrChinese(String param, Integer size) {
		String value = param;
		String chinese = "[\u0391-\uFFE5]";
		Integer valueLength = 0;

		for (int i = 0; i < value.length(); i++) {
			// 获取一个字符
			String temp = value.substring(i, i + 1);
			// 判断是否为中文字符
			if (temp.matches(chinese)) {
				// 中文字符长度为2
				valueLength += 2;
			} else {
				// 其他字符长度为1
				valueLength += 1;
			}
			// Worked example with size 9: "ABCDEFGHIJ" reaches 10 at index 9 and becomes
			// "ABCDEFGHI..". Five Han characters reach 10 at index 4 and keep four of them plus
			// "..". A string whose total never exceeds size is returned unchanged.
			if (valueLength > size) {
				value = value.substring(0, i) + "..";

				break;
			}

		}
		return value;
	}

};
