/*
 * Shows a contact, app or action icon as a draggable bubble: while dragged, a shrinking circle
 * stays at the view's bottom-left corner and a curved neck joins it to the icon under the finger.
 * The setType family renders myBitmap from resources, initials or supplied bitmaps, picks a color
 * from Colors through the "color_list_<id>" preference and sets maxMoveLength. Touch-down widens
 * the view to MATCH_PARENT and moves recompute the radius. Release past the threshold notifies the
 * dismiss listener and hides the view; otherwise the radius bounces back and the return listener
 * is notified. The static shuijingqiu bitmap is shared by every instance.
 */
package com.torrilor.csdnblog2.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.AppInfo;
import com.lanvolin.s6_edge_people.lib.EasyController;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DraggableFlagView extends View{
	private static final String TAG = DraggableFlagView.class.getSimpleName();
	public double location_angle;
	public float angle; 
	public AppInfo app_info;
	public List<ResolveInfo> resolveInfoList;
	public TextView textView;
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	/**
	 * Each constructor runs init before anything else, because setColor and the setType methods
	 * need paint. The application context must be an EasyController, or the cast throws
	 * ClassCastException. The shared overlay bitmap is loaded only by an instance that finds it
	 * null.
	 */
	public DraggableFlagView(Context context) {
		super(context);
		init(context);
		preferences=((EasyController)(context.getApplicationContext())).preferences;
		editor=((EasyController)(context.getApplicationContext())).editor;	
		if(shuijingqiu==null)
		shuijingqiu=com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(),R.drawable.taskmanager_water_top);	
	}
	public DraggableFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		preferences=((EasyController)(context.getApplicationContext())).preferences;
		editor=((EasyController)(context.getApplicationContext())).editor;	
		if(shuijingqiu==null)
		shuijingqiu=com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(),R.drawable.taskmanager_water_top);	
	}
	public DraggableFlagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		preferences=((EasyController)(context.getApplicationContext())).preferences;
		editor=((EasyController)(context.getApplicationContext())).editor;	
		if(shuijingqiu==null)
		shuijingqiu=com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(),R.drawable.taskmanager_water_top);		
	}
	/**
	 * Palette indexed by color slot; with eight entries, every stored or default slot index must
	 * be 0 to 7.
	 */
	private static int[] Colors={0xFFF16D21,0xFFEAB001,0xFF70AE0E,0xFF0FAAE3,0xFF00B09F,0xFFF12E6A,0xFF9C27B0,0xFF3D53CB};	
	/**
	 * When true, it suppresses the next return-listener call at the start of a roll-back
	 * animation, and that animation clears it again.
	 */
	private boolean cannotcall_return_function;
	/**
	 * Launches the activity named by app_info with a launcher MAIN intent; does nothing when
	 * app_info is null or either name is null or empty.
	 */
	public void gotoapp()
	{
		if(app_info==null){}
		else{
		if(app_info.getPackageName()==null||app_info.getClassName()==null||app_info.getPackageName().isEmpty()||app_info.getClassName().isEmpty()){}else{
			String pkg = app_info.getPackageName();
			String cls =  app_info.getClassName();
			ComponentName componet = new ComponentName(pkg, cls);	
			Intent i = new Intent();
			i.setComponent(componet); 
			i.setAction("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");	
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
			// Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);		
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(i);
		
	}}
	}
	/**
	 * Shows the label of the first entry of resolveInfoList in textView, or hides textView when
	 * the list is null or empty; nothing happens when textView is null.
	 */
	public void doInit(int i)
	{
		
		int icon_size=(int)(Constant.screenWidth*0.13541667);
		if(resolveInfoList!=null&&resolveInfoList.size()>0&&textView!=null){	
		ResolveInfo info = resolveInfoList.get(0);
		String text = info.loadLabel(this.context.getPackageManager()).toString();		
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
		}
		else{
			if(textView!=null){
			textView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Overlay drawn over the letter bubbles. It is static, so one instance's onDetachedFromWindow
	 * recycles it for all; setTextToImageView reloads it when it finds it null or recycled.
	 */
	public static Bitmap shuijingqiu=null;
	/**
	 * Returns the bitmap already backing a BitmapDrawable without drawing anything; any other
	 * Drawable type gives null.
	 */
	public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {  
		
		  Bitmap bitmap = null;   
        if (drawable instanceof BitmapDrawable) {   
            BitmapDrawable bd = (BitmapDrawable) drawable;   
        bitmap = bd.getBitmap();   
        }  
    
  return bitmap;   
  } 
	
	
	/**
	 * Returns the application label for packageName, or null when the package is not installed,
	 * since the exception is only printed.
	 */
	public static String getProgramNameByPackageName(Context context,
			String packageName) {
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			name = pm.getApplicationLabel(
					pm.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}
	/**
	 * Dispatches on which: 0, 1 and -1 to -5 are action icons from SetBitmapType, 2 a contact
	 * initial bubble, 3 the cancel icon and 4 a "+" bubble. Any other value keeps the current
	 * bitmap but still sets the color below.
	 */
	public void setType(final int which, final int userId,final int Width_4)
	{
		if(which==0){
			  this.SetBitmapType(0,Width_4);
		  }
		  else if(which==1){
			  this.SetBitmapType(1,Width_4);
		  }
		  else if(which==-1){
			  this.SetBitmapType(-1,Width_4);
		  }
		  else if(which==-2){
			  this.SetBitmapType(-2,Width_4);
		  }
		  else if(which==-3){
			  this.SetBitmapType(-3,Width_4);
		  }
		  else if(which==-4){
			  this.SetBitmapType(-4,Width_4);
		  }
		  else if(which==-5){
			  this.SetBitmapType(-5,Width_4);
		  }
		  else if(which==2){
			  // The name must be non-empty, since charAt(0) reads its first character. A letter
			  // goes through getFirstCharForIndian, falling back to the first character when that
			  // returns null.
			  if(com.lanvolin.s6_edge_people.tool.Constant.peoples!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId]!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name!=null&&Character.isLetter(com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name.charAt(0)))
				  {	
					String name=ColorEdges3Dlauncher.getFirstCharForIndian(com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name);
					if(name==null)
						name=com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name.substring(0, 1);
					
					setTextToImageView(false,false,userId,context,name.toUpperCase(),Width_4);
				  }
				else if(com.lanvolin.s6_edge_people.tool.Constant.peoples!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId]!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name!=null)
				{	final String name=com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name.substring(0, 1);
					// A first character that is not a letter, such as a digit, is used as it is.
					setTextToImageView(false,false,userId,context,name.toUpperCase(),Width_4);
				}
				else{
					// With no contact entry or name, a "+" bubble with the overlay is drawn.
					setTextToImageView(true,false,userId,context,"+",Width_4);
				}
			 
		  }
		  else if(which==3){
			  this.SetBitmapWithSize(R.drawable.toolbar_ic_cancel_normal,Width_4);
		  }
		  else if (which==4){
			  this.setTextToImageView(true,false,userId,context,"+",Width_4);
			  // Shorter dismiss distance of 80% of screen width; e.g. a 1080 px wide screen gives
			  // 864.
			  this.maxMoveLength=(int)(Constant.screenWidth*0.8f);
		  }
		// The slot defaults to userId itself. For example, userId 3 with no stored key gives 3,
		// stores color_list_3=3 and colors with Colors[3]. A stored slot that differs from userId
		// is left unchanged.
		int location_for_color=preferences.getInt("color_list_"+userId,userId);
		if(location_for_color==userId){
		editor.putInt("color_list_"+userId, userId);
		editor.commit();
		}
		setColor(Colors[location_for_color]);
	}
	/**
	 * Acts only when image is null; a non-null image leaves the view unchanged. first_name chooses
	 * between the contact's initial and a "+" bubble, both drawn with the overlay.
	 */
	public void setTypePeople(final Bitmap image,final boolean first_name, final int userId,final int Width_4)
	{
		if(image==null){
	  
		 int location_for_color=preferences.getInt("color_list_"+userId,userId);
			if(location_for_color==userId){
			editor.putInt("color_list_"+userId, userId);
			editor.commit();
			}
		 if(first_name){  
			 // This branch checks the array and the entry for null before reading peoples[userId].
			 if(com.lanvolin.s6_edge_people.tool.Constant.peoples!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId]!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name!=null&&Character.isLetter(com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name.charAt(0)))
				  {	
					String name=ColorEdges3Dlauncher.getFirstCharForIndian(com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name);
					if(name==null)
						name=com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name.substring(0, 1);
					
					setTextToImageView(true,false,userId,context,name.toUpperCase(),Width_4);
				  }
				else if(com.lanvolin.s6_edge_people.tool.Constant.peoples!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId]!=null&&com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name!=null)
				{	final String name=com.lanvolin.s6_edge_people.tool.Constant.peoples[userId].name.substring(0, 1);
					setTextToImageView(true,false,userId,context,name.toUpperCase(),Width_4);
				}
				else{
					setTextToImageView(true,false,userId,context,"+",Width_4);
				}
		 	}
			
			else{
				
			setTextToImageView(true,false,userId,context,"+", Width_4);
			
			}
			// 80% of screen width, as in setType with which 4.
			this.maxMoveLength=(int)(Constant.screenWidth*0.8f);
			setColor(Colors[location_for_color]);
	}
	}
	/**
	 * A supplied bitmap is copied into a mutable ARGB_8888 bitmap, padded and scaled by
	 * CutPicture, and then the copy is recycled, not the caller's bitmap. image_id -1 means no
	 * resource.
	 */
	public void setTypeAppIcon(final Bitmap image,final int image_id,final int userId,final int Width_4)
	{
		if(image!=null){
			Bitmap pre=image.copy(Config.ARGB_8888,true);
			  myBitmap=CutPicture(pre,Width_4,Width_4,true);
			  pre.recycle();
			  	  }
			  else if(image_id!=-1){
			  this.SetBitmapWithSize(image_id,Width_4);
		  }
		  // The add_new icon gets twice the screen width as its dismiss distance; other icons get
		  // 80%.
		  if(image_id!=R.drawable.add_new)
			  this.maxMoveLength=(int)(0.8f*Constant.screenWidth);
		  else{
			  this.maxMoveLength=Constant.screenWidth+Constant.screenWidth	;
		  }
		  // The color comes straight from userId rather than from preferences, so userId must be 0
		  // to 7.
		  setColor(Colors[userId]);
		  this.postInvalidate();
	}
	/**
	 * Renders text centered on a disc in the slot color for position, optionally overlaid with
	 * shuijingqiu, and stores the result, scaled to size by size, in myBitmap.
	 */
	public void setTextToImageView(final boolean with_backgroud_image,final boolean with_color_edge, final int position,final Context context,final String text,final int size){
		 int location_for_color=preferences.getInt("color_list_"+position,position);
		 float actual_size;	
		 // The drawing side is twice size, capped at 200. For example, size 60 gives 120, text
		 // size 54 and a 136 px canvas, while size 120 is capped at 200 with text size 90.
		 if(size*2f>200.f){
			actual_size=200.f;
		 }
		 else{
			actual_size=size*2f;
		 }
		 float textSize=actual_size*0.45f;
		   // The canvas has an 8 px margin on each side; the disc is centered at actual_size/2+8
		   // with a radius one pixel less than half the side.
		   Bitmap bitmap = Bitmap.createBitmap((int)actual_size+16, (int)actual_size+16, Config.ARGB_8888);
		   Canvas canvas = new Canvas(bitmap);
		   Paint p = new Paint(); 
		   p.setAntiAlias(true); 
        /*绘制圆形*/ 
		   p.setColor(Colors[location_for_color]); 
		   canvas.drawCircle(actual_size/2f+8, actual_size/2f+8, actual_size/2f-1, p); 
		   p.setTextSize(textSize); 
        /*绘制文字*/ 
		   p.setColor(Color.WHITE); 
			   
			  	   p.setTextAlign(Align.CENTER); 
		   float X = canvas.getWidth() / 2f; 
		   // Subtracting half of descent+ascent, where ascent is negative, moves the baseline so
		   // the glyphs are centered vertically instead of sitting on the center line.
		   float Y = canvas.getHeight() /2f - (p.descent() + p.ascent()) / 2 ; 
		   canvas.drawText(text, X, Y, p);
		   if(with_backgroud_image){
			   
			   
				   if(shuijingqiu==null||shuijingqiu.isRecycled()){
					   shuijingqiu=com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(),R.drawable.taskmanager_water_top);	
				   }
			   // Only the top-left 200 by 200 region of the overlay is sampled, and it is
			   // stretched onto the disc's square.
			   canvas.drawBitmap(shuijingqiu,new Rect(0,0,200,200),new RectF(8f,8f,8f+actual_size,8f+actual_size),p);
	
		   }
		  
		   // extractThumbnail scales the whole canvas, margin included, to size by size; the
		   // intermediate bitmap is then recycled.
		   myBitmap=  ThumbnailUtils.extractThumbnail(bitmap,size,size);
		   bitmap.recycle();
		   bitmap=null;
		   
	}
	/**
	 * Settings icon, padded and scaled, always in the first palette color.
	 */
	public void setTypeSetting(final int Width_4){
		this.SetBitmapWithSize(R.drawable.settings,Width_4);
		setColor(Colors[0]);
	}
	
	public void setType5(final int userId)
	{
		
	  
	}
	/**
	 * Only whichType 2 has an effect. bit_s is painted through a repeating shader, so it is
	 * neither scaled nor centered and starts at the top-left corner. It sits inside a ring of the
	 * slot color whose width is 5% of Width_4.
	 */
	public void setTypeCircle(int whichType,int userId,Bitmap bit_s,final int Width_4)
	{
		if(whichType==2){	
			Bitmap output = Bitmap.createBitmap(Width_4, Width_4, Config.ARGB_8888); 
			Canvas c = new Canvas(output);
			c.drawColor(Color.TRANSPARENT);
			int radius_r = output.getWidth()/ 2 ;
			BitmapShader bitmapShader=new BitmapShader(bit_s, TileMode.REPEAT,
					TileMode.REPEAT);
			Paint paint = new Paint();      
			paint.setAntiAlias(true);
			int location_for_color=preferences.getInt("color_list_"+userId,userId);
			if(location_for_color==userId){
				editor.putInt("color_list_"+userId, userId);
				editor.commit();
			}
			paint.setColor(Colors[location_for_color]);
			c.drawCircle(radius_r, radius_r,radius_r, paint);        
			paint.setShader(bitmapShader);
			// inner circle filled with the picture, leaving a colored ring
			c.drawCircle(radius_r, radius_r, radius_r-Width_4*0.05f, paint); 
			myBitmap=output;
			// Dismiss distance is screen width plus screen height.
			maxMoveLength=Constant.screenWidth+Constant.screenHeight;
		}
	}
		
	/**
	 * Matches the three-argument setType for 0, 1 and 3, but types 2 and 4 wrap the supplied bit
	 * instead of drawing a contact initial, so bit must be non-null for them.
	 */
	public void setType(final int whichType, final int userId,Bitmap bit,final int Width_4)
	{
		  if(whichType==0){
			  this.SetBitmapType(0,Width_4);
		  }
		  else if(whichType==1){
			  this.SetBitmapType(1,Width_4);
		  }
		  else if(whichType==2){
			  // Output is 2 px larger than bit, the ring is the 3 px band between the two circles,
			  // and CutPicture then scales the result to Width_4. For example, a 100 px bit gives
			  // a 102 px output, radius 50 and inner radius 47.
			  Bitmap output = Bitmap.createBitmap(bit.getWidth()+2, bit.getHeight()+2, Config.ARGB_4444);  
			  Canvas c=new Canvas(output);
			  c.drawColor(Color.TRANSPARENT);
		      int radius_r = output.getWidth()/2 - 1;
		        BitmapShader bitmapShader=new BitmapShader(bit, TileMode.REPEAT,
						TileMode.REPEAT);
		   
		        Paint paint = new Paint();      
		   
				paint.setAntiAlias(true);
		        
				   
				int location_for_color=preferences.getInt("color_list_"+userId,userId);
			if(location_for_color==userId){
				editor.putInt("color_list_"+userId, userId);
				editor.commit();
			}
		        paint.setColor(Colors[location_for_color]);
		        c.drawCircle(radius_r, radius_r,radius_r, paint);        
				paint.setShader(bitmapShader);
				c.drawCircle(radius_r,radius_r, radius_r-3, paint);
				
		
		    myBitmap=CutPicture(output,Width_4,Width_4,true);
		    maxMoveLength=Constant.screenWidth+Constant.screenHeight;
						}
		  else if(whichType==4){
			  Bitmap output = Bitmap.createBitmap(bit.getWidth()+2, bit.getHeight()+2, Config.ARGB_4444);  
			  Canvas c=new Canvas(output);
			  c.drawColor(Color.TRANSPARENT);
		      int radius_r = output.getWidth()/2 - 1;
		        BitmapShader bitmapShader=new BitmapShader(bit, TileMode.REPEAT,
						TileMode.REPEAT);
		   
		        Paint paint = new Paint();      
		   
				paint.setAntiAlias(true);
		        
				   
				int location_for_color=preferences.getInt("color_list_"+userId,userId);
			if(location_for_color==userId){
				editor.putInt("color_list_"+userId, userId);
				editor.commit();
			}
		        paint.setColor(Colors[location_for_color]);
		        c.drawCircle(radius_r, radius_r,radius_r, paint);        
				paint.setShader(bitmapShader);
				c.drawCircle(radius_r,radius_r, radius_r-3, paint);
				
		    myBitmap=CutPicture(output,Width_4,Width_4,true);
		    // Type 4 differs from type 2 only in this shorter dismiss distance.
		    maxMoveLength=(int)(Constant.screenWidth*0.8f);
		  }
		  else if(whichType==3){
			  SetBitmapWithSize(R.drawable.toolbar_ic_cancel_normal,Width_4);
		  }
		
		 // Runs after every branch, including values that match none of them.
		 int location_for_color=preferences.getInt("color_list_"+userId,userId);
			if(location_for_color==userId){
			editor.putInt("color_list_"+userId, userId);
			editor.commit();
			}
			setColor(Colors[location_for_color]);
	}
	
	/**
	 * Captured from the first non-zero onSizeChanged; originRadius is the idle bubble radius and
	 * also the half-size of the dragged icon.
	 */
	private int originWidth;
	private int originHeight;
	private int originRadius;
	private int touchedPointRadius;
	private int patientColor = 0xFFF16D21;
	/**
	 * Radius of the circle left at the start point; it shrinks with drag distance and animates
	 * back on release.
	 */
	private int curRadius;
	/**
	 * Guards onSizeChanged so that later resizes, such as the MATCH_PARENT switch during a drag,
	 * do not overwrite the origin size.
	 */
	private boolean isFirst = true;
	/**
	 * Drag distance beyond which a release dismisses the view; it defaults to the larger screen
	 * dimension, read once at construction.
	 */
	private int maxMoveLength = Constant.screenWidth<Constant.screenHeight?Constant.screenHeight:Constant.screenWidth;

	private Point startPoint = new Point();
	/**
	 * Finger position in view coordinates while dragging.
	 */
	private Point endPoint = new Point();
	private int[] location;
	private Triangle triangle = new Triangle();

	private TextPaint textPaint;
	private Paint paint;
	private Paint.FontMetrics textFontMetrics;
	private RelativeLayout.LayoutParams originLp;
	private RelativeLayout.LayoutParams newLp;
	private String text = "";
	private Bitmap myBitmap = null;

	/**
	 * Float.MAX_VALUE marks that no touch-down is recorded. Narrowed to int it becomes
	 * Integer.MAX_VALUE, which onDraw checks on endPoint.
	 */
	private float downX = Float.MAX_VALUE;
	private float downY = Float.MAX_VALUE;

	private boolean isTouched;
	private boolean isArrivedMaxMoved;
	/**
	 * Set between touch-down and release; onDraw draws the drag state only while it is set.
	 */
	private boolean endPoint_have_set=false;
	
	/**
	 * paint must already exist, so this works only after init.
	 */
	private void setColor(int patient_color)
	{
		this.patientColor=patient_color;
		paint.setColor(patientColor);
		
	}
	/**
	 * Reads a resource, pads and scales it to a Width_4 square through CutPicture, and recycles
	 * the decoded source.
	 */
	private void SetBitmapWithSize(final int src,final int Width_4)
	{ 
	  Bitmap bit_s=com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), src);
	  Bitmap mybitMap= CutPicture(bit_s,Width_4,Width_4,true);
	 
	  myBitmap=mybitMap;
	  bit_s.recycle();
}
	/**
	 * Draws the resource inside a 3 px ring of Colors[userId], as the four-argument setType does
	 * for type 2, then scales the result to Width_4.
	 */
	private void SetBitmapWithSize(final int src,final int userId,final int Width_4)
	{
		Bitmap  bit_s=com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), src);
		  Bitmap output = Bitmap.createBitmap(bit_s.getWidth()+2, bit_s.getHeight()+2, Config.ARGB_4444);  
		  Canvas c=new Canvas(output);
	
		  c.drawColor(Color.TRANSPARENT);
	     
	      int radius_r = output.getWidth()/2 - 1;  
	        BitmapShader bitmapShader = new BitmapShader(bit_s,TileMode.REPEAT, TileMode.REPEAT);	  
	   
	        Paint paint = new Paint();      
	   
			paint.setAntiAlias(true);
	        
	        paint.setColor(Colors[userId]);
	        c.drawCircle(radius_r, radius_r,radius_r, paint);        
			paint.setShader(bitmapShader);
			c.drawCircle(radius_r, radius_r, radius_r-3, paint);   
	   myBitmap=CutPicture(output,Width_4,Width_4,true);
			
		if (bit_s == null || bit_s.isRecycled()) {
			
		} else {
			bit_s.recycle();
			bit_s=null;
		}
	}
	/**
	 * Draws the icon unscaled at the center of a disc sized from the screen width. For example,
	 * 1080 px gives 1080*1.7777778/14 ≈ 137 px with radius 68. userId 8 maps to palette slot 0;
	 * other values must be 0 to 7.
	 */
	private void SetBitmap2(final int src,final int userId)
	{   int Width_4=(int)(Constant.screenWidth*1.7777778f/14);
		int width=(int)(Constant.screenWidth*1.7777778f/13.5f);
		  Bitmap  bit_s=com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), src);
		
				Bitmap output = Bitmap.createBitmap(Width_4, Width_4, Config.ARGB_4444);  
				  Canvas c=new Canvas(output);
			
				  c.drawColor(Color.TRANSPARENT);
			     
		      int radius_r = output.getWidth()/2 ;
		   
		        Paint paint = new Paint();      
		   
				paint.setAntiAlias(true);
		        
		        paint.setColor(Colors[userId==8?0:userId]);
		        c.drawCircle(radius_r, radius_r,radius_r, paint);        
		        // icon centered on the colored circle
		        c.drawBitmap(bit_s, null, (new Rect((int)(Width_4/2.0f-bit_s.getWidth()/2.0f),(int)(Width_4/2.0f-bit_s.getHeight()/2.0f),(int)(Width_4/2.0f+bit_s.getWidth()/2.0f),(int)(Width_4/2.0f+bit_s.getHeight()/2.0f))), null);
				
		 	   myBitmap=output;
					
				if (bit_s == null || bit_s.isRecycled()) {
					
				} else {
					bit_s.recycle();
					bit_s=null;
				}
				
	
	}
	
	/**
	 * whichBitType must be one of 0, 1 or -1 to -5; any other value reads no resource and hands
	 * null to CutPicture.
	 */
	private void SetBitmapType(final int whichBitType,final int WidthHalfScreen)
	{ Bitmap mybitMap=null;
  	if(whichBitType==0){
		
		mybitMap=  com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), R.drawable.people_btn_call);
		
	}
	else if(whichBitType==1){
		
		mybitMap= com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), R.drawable.people_btn_message);
	}
  	else if(whichBitType==-1){
  		
  		mybitMap=   com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), R.drawable.small_whatsapp);
	}else if(whichBitType==-2){
	
		mybitMap=  com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), R.drawable.people_btn_email);
	}else if(whichBitType==-3){
		
		mybitMap=   com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), R.drawable.small_skype);
	}
	else if(whichBitType==-4){
	
		mybitMap=   com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), R.drawable.small_viber);
	}
	else if(whichBitType==-5){
		
		mybitMap=  com.lanvolin.s6_edge_people.tool.Constant.readBitMap(context.getResources(), R.drawable.small_telegram);
	}
   // Types -1, -3, -4 and -5 use the wider padding of CutPictureforskype, so those icons end up
   // smaller inside the same square; -2 and the two people buttons use CutPicture.
   if(!((whichBitType==-1||whichBitType==-3||whichBitType==-4||whichBitType==-5))){
	  myBitmap=CutPicture(mybitMap,WidthHalfScreen,WidthHalfScreen,true);
	}
	else{
	  myBitmap=CutPictureforskype(mybitMap,WidthHalfScreen,WidthHalfScreen,true);	
	}
 mybitMap.recycle();
}
	private final Handler mHandler = new Handler();
	public boolean begin_drag=false;
	/**
	 * Sets begin_drag to true when run.
	 */
	private final Runnable mBeginDrag = new Runnable() {
		@Override
		public void run() {
			begin_drag=true;		  
		}
		};
	
/**
 * Pads bitmap by 14 px on top and left and 13 px on right and bottom, then scales to the requested
 * size. For example, a 100 px source gives a 127 px canvas with the image at 13.5 to 113.5, so it
 * fills about 79% of the result. The destination height comes from the width, so the source is
 * drawn square.
 */
public static Bitmap CutPictureforskype(final Bitmap bitmap,final int cutup_img_width,final int cutup_img_height,final boolean issystem)
{
		  Bitmap output = Bitmap.createBitmap(bitmap.getWidth()+14+13, bitmap.getHeight()+14+13, Config.ARGB_8888);  
		  Canvas c=new Canvas(output);
		  Paint p = new Paint(); 
		  p.setAntiAlias(true);
		  c.drawColor(Color.TRANSPARENT);
		  
		  c.drawBitmap(bitmap, new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),  new RectF(0+14-0.5f,0+14-0.5f,bitmap.getWidth()+14-0.5f,bitmap.getWidth()+14-0.5f), p);
		  Bitmap r=  ThumbnailUtils.extractThumbnail(output,cutup_img_width,cutup_img_height);
	  	
		  output.recycle();
		  output=null;
		return r;
}

	
	
	/**
	 * Pads bitmap by 4 px on each side, then scales with extractThumbnail, which center-crops to
	 * the target aspect. For example, 96 px becomes 104 px, so the icon fills about 92%. The
	 * destination height comes from the width, so the source is drawn square.
	 */
	public static Bitmap CutPicture(final Bitmap bitmap,final int cutup_img_width,final int cutup_img_height,final boolean issystem)
	{
			  Bitmap output = Bitmap.createBitmap(bitmap.getWidth()+8, bitmap.getHeight()+8, Config.ARGB_8888);  
			  Canvas c=new Canvas(output);
			  Paint p = new Paint(); 
			  p.setAntiAlias(true);
			  c.drawBitmap(bitmap, new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()), new Rect(0+4,0+4,bitmap.getWidth()+4,bitmap.getWidth()+4), p);
			  Bitmap r=  ThumbnailUtils.extractThumbnail(output,cutup_img_width,cutup_img_height);
			  output.recycle();
			  output=null;
			return r;
	}
	/**
	 * Recycles this view's bitmap and the shared overlay. onDraw skips a recycled myBitmap, and
	 * setTextToImageView reloads a recycled overlay.
	 */
	@Override
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		if (myBitmap != null) {
			myBitmap.recycle();
			myBitmap = null;
		}
		
		if (shuijingqiu != null) {
			if (!shuijingqiu.isRecycled()) {
				shuijingqiu.recycle();
			}
			shuijingqiu = null;
		}
		
		
	}
	
	
	
	
	
	/**
	 * Creates paint before any setColor call and prepares textPaint at size 20 with its font
	 * metrics cached.
	 */
	private void init(Context context) {
		this.context=context;
		setBackgroundColor(Color.TRANSPARENT);

		paint = new Paint();
		paint.setColor(patientColor);
		paint.setAntiAlias(true);

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextSize(20);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textFontMetrics = textPaint.getFontMetrics();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Takes the first non-zero size only; e.g. 120 by 100 gives originRadius 50.
		if (isFirst && w > 0 && h > 0) {
			isFirst = false;
			originWidth = w;
			originHeight = h;
			originRadius = Math.min(originWidth, originHeight) / 2;
			curRadius = originRadius;
			touchedPointRadius = originRadius;
			refreshStartPoint();
			ViewGroup.LayoutParams lp = getLayoutParams();
			// originLp is kept only for RelativeLayout parameters. newLp copies the original width
			// and height and is swapped in on touch-down.
			if (RelativeLayout.LayoutParams.class.isAssignableFrom(lp.getClass())) {
				originLp = (RelativeLayout.LayoutParams) lp;
			}
			newLp = new RelativeLayout.LayoutParams(lp.width, lp.height);
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		refreshStartPoint();
	}

	/**
	 * startPoint is the bottom-left corner of the view in window coordinates; onDraw offsets it by
	 * curRadius on both axes so the circle touches the left and bottom edges.
	 */
	public void refreshStartPoint() {
		location = new int[2];
		getLocationInWindow(location);
		try{
			location[1]-=0;
		}catch(Exception e){
			
		}
		
		startPoint.set(location[0], location[1] + getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//小球拖拽
		if (isTouched&&endPoint_have_set) {
			// Drag state: the origin circle at startPoint, then the neck and the icon at the
			// finger.
			int startCircleX = startPoint.x + curRadius;
			int startCircleY = startPoint.y - curRadius;
			canvas.drawCircle(startCircleX, startCircleY, curRadius, paint);

			int endCircleX = endPoint.x;
			int endCircleY = endPoint.y;

			// endCircleX equals Integer.MAX_VALUE after touch-down until the first handled move,
			// so neither neck nor icon is drawn in that window.
			if (!isArrivedMaxMoved && endCircleX != Integer.MAX_VALUE) {
				path.reset();
				
				// Multiplying the sine and cosine of the drag angle by an offset moves the path points
				// perpendicular to the drag line, which gives the neck its width at both ends.
				double sin = triangle.deltaY / triangle.hypotenuse;
				double cos = triangle.deltaX / triangle.hypotenuse;
				// For example, deltaX 30 and deltaY 40 give hypotenuse 50, sin 0.8 and cos 0.6.
				// With curRadius 20 the offset is 10, so the start edge runs from (x-8, y-6) to
				// (x+8, y+6). The end edge uses originRadius, so the neck widens toward the icon,
				// and both curves use the midpoint between the circles as their control point.
				int curRadiusOffset = (int) (curRadius * 0.5f);
				int originRadiusOffset = originRadius;
				path.moveTo((float) (startCircleX - curRadiusOffset * sin), (float) (startCircleY - curRadiusOffset * cos));
				path.lineTo((float) (startCircleX + curRadiusOffset * sin), (float) (startCircleY + curRadiusOffset * cos));
				path.quadTo((startCircleX + endCircleX) / 2, (startCircleY + endCircleY) / 2, (float) (endCircleX + originRadiusOffset * sin), (float) (endCircleY + originRadiusOffset * cos));
				path.lineTo((float) (endCircleX - originRadiusOffset * sin), (float) (endCircleY - originRadiusOffset * cos));
				path.quadTo((startCircleX + endCircleX) / 2, (startCircleY + endCircleY) / 2, (float) (startCircleX - curRadiusOffset * sin), (float) (startCircleY - curRadiusOffset * cos));
				canvas.drawPath(path, paint);
			}
			if (myBitmap == null || myBitmap.isRecycled()||endCircleX==Integer.MAX_VALUE) {
				
			} else {
			// The icon is scaled into a 2*originRadius square centered on the finger.
			canvas.drawBitmap(myBitmap, new Rect(0,0, myBitmap.getWidth(), myBitmap.getHeight()), new Rect(endCircleX - originRadius, endCircleY - originRadius, endCircleX + originRadius, endCircleY + originRadius), paint);
			}
		}
		else if (curRadius > 0) {
			// Idle state: myBitmap is drawn unscaled at the view's top-left corner.
			int left = curRadius;
			int right = originWidth;
			int top = curRadius;
			int bottom = originHeight - curRadius;
			if (myBitmap == null || myBitmap.isRecycled()) {
				
			} else {
				
				canvas.drawBitmap(myBitmap, 0, 0, this.paint);
			}
			if (curRadius == originRadius) {
				float fontHeight = -textFontMetrics.ascent - textFontMetrics.descent;
			}
		}
	}
	boolean is_first_move=false;
	Path path=new Path();
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				is_first_move=true;
				isTouched = true;
				// Swapping params also refreshes startPoint. changeViewHeight then sets width and
				// height to -1, MATCH_PARENT, so the drag can be drawn beyond the original bounds.
				this.setLayoutParams(this.newLp);
				// downX still holds the reset sentinel here, so endPoint becomes Integer.MAX_VALUE
				// until a move is handled.
				endPoint.x =(int)this.downX;
				endPoint.y =(int)this.downY;
				endPoint_have_set=true;
				this.changeViewHeight(this, -1, -1);
				this.x_down=event.getX();
				this.y_down=event.getY();
		        // downX and downY are kept in window coordinates: the touch offset plus the view's
		        // window location.
		        downX = event.getX()+location[0];
		        downY = event.getY()+location[1];
		        break;
			case MotionEvent.ACTION_MOVE: {
				{
					// the first move after a touch-down is skipped
					if(is_first_move){
						is_first_move=false;
						break;
					}
					is_first_move=false;
					// The vertical delta is negated so an upward drag gives a positive deltaY,
					// since screen y grows downward.
					triangle.deltaX = event.getX() - downX;
					triangle.deltaY = -1 * (event.getY() - downY);
					double hypotenuse = Math.sqrt(triangle.deltaX * triangle.deltaX + triangle.deltaY * triangle.deltaY);
					triangle.hypotenuse = hypotenuse;
					refreshCurRadiusByMoveDistance((int) hypotenuse);

					endPoint.x = (int) event.getX();
					endPoint.y = (int) event.getY();
					
					this.postInvalidate();
				
				}
				
			}		
				// Moves return here instead of reaching the final return.
				return true;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isTouched = false;
				// Restores the original params; changeViewHeight then sets their size back to the
				// first measured one.
				this.setLayoutParams(this.originLp);
				// isArrivedMaxMoved reflects only the last handled move, so dragging back within
				// range before release avoids dismissal.
				if (isArrivedMaxMoved) {
					this.changeViewHeight(this, this.originWidth, this.originHeight);
					this.postInvalidate();
					if (onDraggableFlagViewListener != null) {
						onDraggableFlagViewListener.onFlagDismiss(this);
					}
			        
					resetAfterDismiss();
				} else {
					changeViewHeight(this, this.originWidth, this.originHeight);
					startRollBackAnimation(500);
				}
				// Back to the sentinel for the next touch-down.
				downX = Float.MAX_VALUE;
				downY = Float.MAX_VALUE;

		        endPoint_have_set=false;
				break;
		}
		return true;
	}
 
	/**
	 * Hides the view and restores the idle radius; setText makes it visible again.
	 */
	private void resetAfterDismiss() {
		this.setVisibility(View.GONE);
		this.text = "";
		isArrivedMaxMoved = false;
		curRadius = originRadius;
		this.postInvalidate();
	}

	/**
	 * Shrinks linearly from originRadius to a floor of 2 px. With originRadius 50 and
	 * maxMoveLength 864, distance 432 gives 25, and distance 850 gives 0.8, which is raised to 2.
	 * Any distance beyond 864 gives 0 and marks dismissal.
	 */
	private void refreshCurRadiusByMoveDistance(int moveDistance) {
		if (moveDistance > maxMoveLength) {
			isArrivedMaxMoved = true;
			curRadius = 0;
		} else {
			isArrivedMaxMoved = false;
			float calcRadius = originRadius * (1 - (moveDistance * 1.0f) / maxMoveLength);
			float maxRadius = 2;
			curRadius = (int) Math.max(calcRadius, maxRadius);
		}
	}

	/**
	 * Falls back to originLp when the view has no params. The params object itself is changed and
	 * reassigned, so originLp or newLp carries the new size afterwards.
	 */
	private void changeViewHeight(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = originLp;
		}
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}

	/**
	 * Animates curRadius from its current value back to originRadius with a bounce, redrawing on
	 * every frame.
	 */
	private void startRollBackAnimation(long duration) {
		ValueAnimator rollBackAnim = ValueAnimator.ofFloat(curRadius, originRadius);
		rollBackAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				curRadius = (int) value;
				DraggableFlagView.this.postInvalidate();
			}
		});
		rollBackAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				
				// The return listener fires at the start of the animation, not the end. The flag
				// suppresses one call and is cleared on that path, even when no listener is set.
				if(onReturnListener!=null&&cannotcall_return_function==false){
				onReturnListener.OnReturn(DraggableFlagView.this);
				}
				else
				{
					cannotcall_return_function=false;	
				}
			}


			@Override
			public void onAnimationEnd(Animator animator) {
				
				
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		rollBackAnim.setInterpolator(new BounceInterpolator());
		rollBackAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
		
				   DraggableFlagView.this.clearAnimation();
				
			}
		});
		rollBackAnim.setDuration(duration);
		rollBackAnim.start();
	}

	public String getText() {
		return text;
	}

	/**
	 * Counterpart of resetAfterDismiss: stores the text and makes the view visible again.
	 */
	public void setText(String text) {
		this.text = text;
		this.setVisibility(View.VISIBLE);
		this.postInvalidate();
	}

	public interface OnDraggableFlagViewListener {
		public void onFlagDismiss(DraggableFlagView flagView);
	}

	public interface OnReturnListener {
		public void OnReturn(DraggableFlagView flagView);
	}

	/**
	 * Last drag vector measured from touch-down, with deltaY positive upward; onDraw turns it into
	 * sin and cos.
	 */
	class Triangle {
		double deltaX;
		double deltaY;
		double hypotenuse;

		@Override
		public String toString() {
			return "Triangle{" +
					"deltaX=" + deltaX +
					", deltaY=" + deltaY +
					", hypotenuse=" + hypotenuse +
					'}';
		}
	}

	private OnDraggableFlagViewListener onDraggableFlagViewListener;
	public void setOnDraggableFlagViewListener(OnDraggableFlagViewListener onDraggableFlagViewListener) {
		this.onDraggableFlagViewListener = onDraggableFlagViewListener;
	}
	private OnReturnListener onReturnListener;
	public void setOnReturnListener(OnReturnListener onReturnListener) {
		this.onReturnListener = onReturnListener;
	}
	
	public float x_down;
	public float y_down;
	public void setAngle(final float angle){
		this.angle=angle;
		this.postInvalidate();
	}
	
	/**
	 * A non-null r replaces resolveInfoList with a one-element list before its label is shown as
	 * in doInit(int); a null r keeps the existing list.
	 */
	public void doInit(int i, ResolveInfo r)
	{
		int icon_size=(int)(Constant.screenWidth*0.13541667);
		if(r!=null){
			resolveInfoList=new ArrayList<ResolveInfo>();
			resolveInfoList.add(r);
		}
		if(resolveInfoList!=null&&resolveInfoList.size()>0&&textView!=null){	
		ResolveInfo info = resolveInfoList.get(0);
		String text = info.loadLabel(this.context.getPackageManager()).toString();
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
		}
		else{
			if(textView!=null){
			textView.setVisibility(View.GONE);
			}
		}
	}
	
}
