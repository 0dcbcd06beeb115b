package com.torrilor.csdnblog2.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.data.People;
import com.lanvolin.s6_edge_people.lib.OtherAppsActivity;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(11)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener,
		DraggableFlagView.OnDraggableFlagViewListener {
	private int i;
	private MainActivity context;
	private DraggableFlagView[] images;//select people
	private int[] Colors;
	private SharedPreferences preferences ;
	private SharedPreferences.Editor editor;
	private DraggableFlagView[][] appIcons;//app icons
	private ResolveInfo[][] info;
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
		
		// Build.VERSION.SDK is a string, so it is parsed to compare with the API level.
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
		int m = 5;//Row
		int n = 2;//Column
		// Five rows of two intents fill appIcons by the same indexes, so appIcons must be at least
		// 5 by 2. Cell [4][0] is null here and filled by the launcher scan below.
		Intent[][] intents = new Intent[m][];
		intents[0]=new Intent[]{i_contact,i_sms};
		intents[1]=new Intent[]{i_phone,i_picture};
		intents[2]=new Intent[]{i_internet,i_calendar};
		intents[3]=new Intent[]{i_setting,i_camera};
		intents[4]=new Intent[]{null,i_email};// E-MAIL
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
					// A null intent leaves the cell's previous list in place, but doInit still
					// runs for every cell with its row index.
					appIcons[i][j].resolveInfoList = alltmp;			
				}	
				
				appIcons[i][j].doInit(i);
			}
		}
	
		//file
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		alltmp = context.getPackageManager().queryIntentActivities(mainIntent,0);
		List<ResolveInfo> a = new ArrayList<ResolveInfo> ();
		for (ResolveInfo info:alltmp)
		{
			
			String packageName = info.activityInfo.packageName;
			// Only the first launcher app whose package name contains the text is taken; if none
			// matches, cell [4][0] is never given a list.
			if (packageName.contains("ile")) {
				a.add(info);
				
			appIcons[4][0].resolveInfoList = a;
			appIcons[4][0].doInit(4);
			break;
			}
			
		
			
		}
																					
	}

	/**
	 * Only a BitmapDrawable yields a bitmap, and it is its own bitmap, not a copy; any other
	 * drawable gives null.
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
		TextPaint p = new TextPaint();
		char[] firstChars = getPrefixCharForIndian(p, str,
				str.substring(0, 1).toCharArray());
		String firstChar = null;
		if (firstChars != null && firstChars.length > 0) {
			firstChar = String.valueOf(firstChars);
		}
		return firstChar;
	}

	private static boolean isIndianChar(char c) {
		return c >= '\u0900' && c < '\u0dff';
	}

	private static boolean isThaiChar(char c) {
		return c >= '\u0e01' && c < '\u0e5b';
	}

	private static boolean isKhmerChar(char c) {
		return c >= '\u1780' && c <= '\u17f9';
	}

	private static boolean isLaoChar(char c) {
		return c >= '\u0e81' && c <= '\u0edd' || c >= '\ue001' && c <= '\ue018';
	}

	/**
	 * Case-insensitive search for prefix at the start of a word, where a word starts at a letter
	 * or digit after skipped non-alphanumerics. Returns its index, or -1 when prefix is empty,
	 * longer than text, or not found.
	 */
	private static int indexOfWordPrefix(CharSequence text, char[] prefix) {
		int textLength = text.length();
		int prefixLength = prefix.length;
		if (prefixLength != 0 && textLength >= prefixLength) {
			for (int i = 0; i < textLength; i++) {
				// skip to the start of the next word
				for (; i < textLength && !Character.isLetterOrDigit(text.charAt(i)); i++) {
				}
				// Bounds the inner compare so text.charAt(i + j) never reads past the end.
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
	 * Returns the run of chars that renders as the first visible cluster of the word starting with
	 * prefix, or null when prefix holds no Indic, Thai, Khmer or Lao char, the text is empty, the
	 * word is not found, or the hidden Paint method cannot be reached.
	 */
	private static char[] getPrefixCharForIndian(Paint paint, CharSequence text, char[] prefix) {
		int len = text.length();
		if (len != 0 && prefix != null) {
			float[] widths = new float[len];
			char[] chars = new char[len];
			int i;
			// Stops at the first char of prefix that belongs to one of the four scripts; i keeps
			// that index and is read again when choosing the Indic or the zero-width path.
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
					// The hidden getTextRunAdvances takes an int direction flag up to API 19 and a
					// boolean from API 20 on, so both the lookup and the call must branch on the
					// same SDK test.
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
				// A failed invoke is only logged, so widths stays all zero and the zero-width
				// scans below then widen the cluster as far as they can.
				try {
					if (Build.VERSION.SDK_INT <= 19) {
						method.invoke(paintClass.newInstance(), chars, 0, 10, 0, 10, 0, widths, 0);
					} else {
						method.invoke(paintClass.newInstance(), chars, 0, 10, 0, 10, false, widths, 0);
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
				// For Indic scripts the start moves back two chars per halant found before it, so
				// a consonant joined by a halant stays in the same cluster; going below zero gives
				// null.
				int pre_pos_halant = pos;
				if (isIndianChar(prefix[i])) {
					for (; pre_pos_halant > 0 && isHalant(chars[pre_pos_halant - 1]); pre_pos_halant -= 2) {
					}
					if (pre_pos_halant < 0) {
						return null;
					}
				} else {
					// For other scripts, chars with zero advance are combining marks, so the start
					// moves back onto the base char that carries them.
					for (; pos > 0 && widths[pos] == 0.0F; pos--) {
					}
					pre_pos_halant = pos;
				}
				// The end grows past the prefix while the next char has zero width or follows a
				// halant. Example: start 0 and end 3 give a three-char result.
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

	private static boolean isHalant(char c) {
		return c == '\u094d' || c == '\u09cd' || c == '\u0a4d' || c == '\u0acd' || c == '\u0bcd' || c == '\u0c4d'
				|| c == '\u0ccd' || c == '\u0d4d' || c == '\u0ddf' || c == '\u0b4d';
	}

	/**
	 * Uses the large photo URI when present, else the in-memory photo; with neither the view is
	 * left visible but unchanged. A radius of 0 or less falls back to the view width, which is 0
	 * before layout, and then nothing is set.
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
			// The copies below are recycled after use, so the bitmap handed to the view is a
			// separate copy that outlives them.
			Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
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
	 * Bitmaps no larger than radius in both sides are scaled up to radius by radius; larger ones
	 * are kept at full size. bmp is always recycled here, so callers must not use it after the
	 * call.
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

		// The circle is inset by strokeWidth from the half width; with width 100 and stroke 4 the
		// radius is 46. Only width is used, so a non-square bitmap gets a circle fitted to its
		// width.
		canvas.drawCircle(sbmp.getWidth() / 2f, sbmp.getHeight() / 2f,
				sbmp.getWidth() / 2f - strokeWidth, paint);
		// SRC_IN keeps the photo only where the circle was drawn, giving the round crop on a
		// transparent background.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sbmp.copy(Bitmap.Config.ARGB_8888, true), rect, rect,
				paint);
		sbmp.recycle();
		return output;
	}

	/**
	 * The bitmap is square with side item_width and text half that size; width 0 or less returns
	 * null. The color index comes from preferences and must stay within Colors.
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
			// The stored index defaults to the item's own index, and that default is written back
			// so the key exists from then on.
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
				// The colored disc is 1% of item_width smaller than the white disc under it,
				// leaving a thin white ring; at width 100 the ring is 1 px.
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
			// Moves the baseline down by half of ascent plus descent so the text is centered
			// vertically, not its baseline.
			float yPos = canvas.getHeight() / 2f
					- (textPaint.descent() + textPaint.ascent()) / 2;

			// 最后画出文字
			canvas.drawText(text_str, xPos, yPos, textPaint);

			bitmap = text_bitmap.copy(Bitmap.Config.ARGB_8888, true);
			text_bitmap.recycle();
		}
		return bitmap;
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	private void startAnimation(final ImageView view, int i) {
		// Height assumes a 16:9 screen; the view slides left from 80% of the screen width by one
		// fifteenth of that height. With width 1080, height is 1920 and the slide is 128 px.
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
		// The int argument is used as the start delay in milliseconds, so callers can stagger
		// several views.
		animation1.setStartDelay(i);
		animation1.setDuration(400);
		animation1.start();
	}

	
	public void refreshPeople(int position) {		
		int i = position;
		int screenHeight = com.smart.my3dlauncher6.util.Constant.screenHeight;
		// Icon size is a thirteenth of the screen height and spacing a twelfth; with height 1920
		// they are 147 and 160 px.
		int item_width = screenHeight / 13;
    	int item_space = screenHeight / 12;
		if (images != null && images[i] != null) {
			
			images[i].setVisibility(View.VISIBLE);
			// A person with a non-empty name shows the photo when there is one, else a named
			// placeholder; no name gives an empty placeholder.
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
	 * Scans all installed packages on each call, so its cost grows with the number of installed
	 * apps.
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
	
	private void showAppsList(int mEditPosition) {
		GoldControl gold = GoldControl.getInstance(context);
		// Unless everything is bought, an app not yet bought must be paid for first; a failed
		// payment returns without opening the list.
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
		// Request code 100 is how the activity result for the chosen app is told apart.
		context.startActivityForResult(i, 100);

	}

	 //sendto sms
	public void gotoMMs(String nums){
        Intent sms_intent=new Intent();
        sms_intent.setAction(Intent.ACTION_SENDTO);
        sms_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The numbers go straight after smsto:, so several numbers must already be joined in the
        // form the messaging app accepts.
        sms_intent.setData(Uri.parse("smsto:"+nums));
        context.startActivity(sms_intent);
      }

}
