/*
 * A fan-shaped popup anchored at the bottom-left corner of the screen: nine icons fly out on two
 * arcs, three rotated section labels sit on a smaller arc, and a selector image is redrawn at the
 * current section's angle. The constructor builds the views and starts the open animation. A swipe
 * on the icon layer runs a rollback step that turns the icons by 90 degrees and the selector by 30
 * degrees, and moves the highlight to the next of three sections. A tap runs the close animation,
 * which hands off to the activity's close_edge. Positions are polar coordinates around the point
 * (0, screenHeight), written into layout margins on every animation frame and in pre-draw
 * listeners, and dismiss releases the animators and bitmaps and nulls the view fields.
 */
package com.torrilor.csdnblog2.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.my3dlauncher6.MainActivity;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

public class HolaPopUpWindow extends PopupWindow{
	private String TAG="HolaPopUpWindow";

	
	/**
	 * Root container passed to the constructor; the inflated layout, the icon layer fl, the
	 * selector image and the labels are added to it in that order, so later children draw on top.
	 */
	private FrameLayout popupWindow_view=null;
	
	/**
	 * Three section labels indexed like now_show_which and go_to_which; the label at
	 * now_show_which is drawn black, the others white.
	 */
	TextView[] textView=new TextView[3];
	/**
	 * Icons 0 to 3 form the inner arc (radius 0.48 × screenWidth when fully open), icons 4 to 8
	 * the outer arc (0.68 × screenWidth).
	 */
	private DraggableFlagView[] images = new DraggableFlagView[9];
	int[] text_ids={R.string.section_txt0,R.string.section_txt1,R.string.section_txt2};
	
	/**
	 * Source image for the selector; getBitmap returns null once this is null or recycled.
	 */
	Bitmap imageView_bit=null;
	/**
	 * Selector angle in degrees, changed only at the end of each rollback; it starts at 285 for
	 * section 0, steps by 30 and wraps from above 360 back into the 270 to 300 range.
	 */
	float angle=285;
	/**
	 * Highlighted section, 0 to 2; go_to_which is set to (now_show_which+1)%3 when a rollback
	 * starts and copied here when it ends.
	 */
	public  int now_show_which=0;
	public  int go_to_which=0;
	
	RelativeLayout fl=null;
	
	ImageView imageView;
	Bitmap bit;
	/**
	 * first and before_value let each rollback frame apply only the change in animated value since
	 * the previous frame; first is reset at the end of every rollback.
	 */
	boolean first=true;
	float before_value;
	/**
	 * Cast to Activity for the layout inflater and to MainActivity when the close animation ends,
	 * so it must be that activity.
	 */
	private Context context;
	/**
	 * Set by the close animation; the touch path then ignores further taps so the close is not
	 * restarted.
	 */
	boolean haveRevert=false;
	public HolaPopUpWindow(Context context,FrameLayout popupWindow_view,int screenWidth,int screenHeight,boolean b) {
		super(popupWindow_view,screenWidth, screenHeight, b);
		this.context=context;
		this.popupWindow_view=popupWindow_view;
		// Any key event closes the popup at once, without animation; returning false leaves the
		// event unconsumed.
		this.popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				Log.i("TAG","onKey");
				close_edge();
				return false;
			}
		});
		this.setAnimationStyle(R.style.AnimationFade2);
		initPopuptWindowView();
	}
	
	 /**
	  * Builds all child views and starts the open animation; the icons stay GONE until that
	  * animation's start callback shows them.
	  */
	 @SuppressLint("NewApi")
	private void initPopuptWindowView() {
		 
		FrameLayout rl = (FrameLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.pop_hola, null,false);
		popupWindow_view.addView(rl);
		
		 // A click on the inflated layout starts the close animation over 10 seconds, without the
		 // haveRevert check the touch path uses.
		 rl.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				startAnimationTranslateRevert(10000);
				Log.i("0214","onClick");
			}
		});
		 
		 // Icon side length; with screenWidth 1080, 1080 × 16/9 / 14 gives 137 px.
		 int size=(int) (Constant.screenWidth*(16f/9f)/14);
		 int spacing=(int) (Constant.screenWidth*(16f/9f)/13.5f);
		
		// Full-screen layer that holds the nine icons and receives the swipes and taps.
		fl=new RelativeLayout(context);
		fl.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
		 popupWindow_view.addView(fl);
		 
		 
		
		 for(int i=0;i<4;i++){
			 images[i] = new DraggableFlagView(context);
			 // Inner-arc angles are 281.25, 303.75, 326.25 and 348.75 degrees, 22.5 apart; angles
			 // between 270 and 360 put the icon above and right of the bottom-left corner.
			 images[i].location_angle=270+22.5*i+11.25;
			 
			 RelativeLayout.LayoutParams rls=new RelativeLayout.LayoutParams(size,size);
			 int left,top;
			   // The radius factor here is 0, so left comes out as -size/2 and is raised to 0, and
			   // the top margin is bounded to screenHeight-size: every icon starts in the
			   // bottom-left corner.
			   left=(int) (Math.abs((float)Constant.screenWidth*0*0.8f*0.6f*Math.cos(getRatio(270+22.5*i+11.25))) -(size/2f));

			   top =(int) (Math.abs((float)Constant.screenWidth*0*0.8f*0.6f*Math.sin(getRatio(270+22.5*i+11.25))) -(size/2f));

			  if(left<size/2f){left=0;}
			   rls.setMargins(left, 
					   Constant.screenHeight-top>Constant.screenHeight-size?(Constant.screenHeight-size):(Constant.screenHeight-top), 0, 0);
			
			   images[i].setLayoutParams(rls);
			  
			    images[i].setType5(i);
			    images[i].setVisibility(View.GONE);
			    fl.addView(images[i]);
			    
				  }
			 
		 for(int i=4;i<9;i++){
			 images[i] = new DraggableFlagView(context);
			 // Outer-arc angles are 279, 297, 315, 333 and 351 degrees, 18 apart.
			 images[i].location_angle=(270+9+(i-4)*18);
			 
			 RelativeLayout.LayoutParams rls=new RelativeLayout.LayoutParams(size,size);
			 int left,top;
			   left=(int) (Math.abs((float)Constant.screenWidth*0*0.8f*0.85f*Math.cos(getRatio(270+22.5*i+11.25))) -(size/2f));
			   top =(int) (Math.abs((float)Constant.screenWidth*0*0.8f*0.85f*Math.sin(getRatio(270+22.5*i+11.25))) -(size/2f));
			  if(left<size/2f){left=0;}
			   rls.setMargins(left, 
					   Constant.screenHeight-top>Constant.screenHeight-size?(Constant.screenHeight-size):(Constant.screenHeight-top), 0, 0);
			
			   images[i].setLayoutParams(rls);
			  
			    images[i].setType5(i);
			    images[i].setVisibility(View.GONE);
			    fl.addView(images[i]);
			    
				  }
		
		 
		 
		 // Must follow icon creation, since its start callback and every frame touch all nine
		 // entries of images.
		 startAnimationTranslate(400);
		 
		  imageView=new ImageView(context);
        imageView_bit=Constant.readBitMap(context.getResources(), R.drawable.ib);        
        // Shared canvas for the selector, a square of side screenWidth × 0.815 × 0.41 (360 px at
        // width 1080); getBitmap redraws into it on every call instead of allocating.
        bit=Bitmap.createBitmap((int)(Constant.screenWidth*0.815f*0.41f),(int)(Constant.screenWidth*0.815f*0.41f), Bitmap.Config.ARGB_4444);
        // Needs bit above to exist; 285 + 0 × 30 draws the selector at section 0's angle.
        imageView.setImageBitmap(getBitmap(285+now_show_which*30));
        
        FrameLayout.LayoutParams flp=new FrameLayout.LayoutParams((int)(Constant.screenWidth*0.815f*0.41f),(int)(Constant.screenWidth*0.815f*0.41f));
        imageView.setLayoutParams(flp);
        
        // Pins the selector image to the bottom edge once its height is measured.
        ViewTreeObserver vto1=imageView.getViewTreeObserver();
        vto1.addOnPreDrawListener(new MyOnPreDrawListener(imageView));
        
        popupWindow_view.addView(imageView);
        
        fl.setOnTouchListener(new MyOnTouchListener());
        
        // One fade-in object shared by the selector and the three labels, so all appear together
        // 200 ms in.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(200);
        alpha.setStartOffset(200);
        imageView.startAnimation(alpha);
        
        
        for(int i=0;i<3;i++){
        	textView[i]=new TextView(context);
        	textView[i].setText("aaaa"+i);
        	// The placeholder text is replaced by the string resource below; only the current
        	// section's label starts black.
        	if(i!=now_show_which){
        	  textView[i].setTextColor(Color.WHITE);
        	}else{
        		 textView[i].setTextColor(Color.BLACK);
        	}
        	textView[i].setTextSize(11);
        	
        	
        	popupWindow_view.addView(textView[i]);
        	
        	// The label's position depends on its measured size, so it is set in a pre-draw
        	// listener rather than here.
        	ViewTreeObserver vto=textView[i].getViewTreeObserver();
            vto.addOnPreDrawListener(new MyOnPreDrawListener(i,textView[i]));
            textView[i].startAnimation(alpha);
            textView[i].setText(text_ids[i]);
        }
        
        
	}
	 
	 // degrees to radians
	 public double getRatio(double jiao){
		 return  jiao * Math.PI /180d;
	 }
	
	
	 /**
	  * Positions a view from its measured size just before drawing: type 0 is a section label on
	  * the label arc, type 1 pins a view to the bottom edge, and any other type places an icon.
	  * The listener is never removed and returns true, so it reruns on every draw.
	  */
	 public class MyOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
		int type=0;
		View v;
		int i;
		TextView text;
		
		public MyOnPreDrawListener(int type,int i,View t){
			this.type=type;
			this.i=i;
			this.v=t;
		}
		 public MyOnPreDrawListener(int i,TextView t){
			type=0;
			this.i=i;
			this.text=t;
		}
		 
		 public MyOnPreDrawListener(View v){
			 type=1;
			 this.v=v;
		 }
		 
		@Override
		public boolean onPreDraw() {
			
			if(type==0){
			int height=text.getMeasuredHeight();
			int width=text.getMeasuredWidth();
			// Label i is rotated to 285, 315 or 345 degrees, the same angles the selector takes
			// for that section.
			text.setRotation(i*30+270+15);
			
			FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Centres the label on an arc of radius 0.232 × screenWidth around the bottom-left
			// corner; abs keeps both offsets positive. Example: width 1080, i=0, radius 250.6, cos
			// 285° = 0.259 and sin = -0.966, so the centre is 65 px right of and 242 px above the
			// corner.
			lp.setMargins((int) (Math.abs((float)Constant.screenWidth*0.8f*0.29f*Math.cos(getRatio(i*30+270+15))) -(width/2f)),
					(int) (Constant.screenHeight-Math.abs((float)Constant.screenWidth*0.8f*0.29f*Math.sin(getRatio(i*30+270+15))) -(height/2f)), 0, 0);
			text.setLayoutParams(lp);
			}else if(type==1){
				
			int height=v.getMeasuredHeight();
			int width=v.getMeasuredWidth();
			
             FrameLayout.LayoutParams lp  =(FrameLayout.LayoutParams)v.getLayoutParams();  
             lp.setMargins(0, (Constant.screenHeight-height), 0, 0); 
             v.setLayoutParams(lp);
			}else{
				int height=v.getMeasuredHeight();
				int width=v.getMeasuredWidth();
				
	             RelativeLayout.LayoutParams lp  =(RelativeLayout.LayoutParams)v.getLayoutParams();  
	             
	             // Icons 0 to 3 go on radius 0.40 × screenWidth at 16-degree steps, the rest on
	             // 0.44 × screenWidth at 15-degree steps.
	             if(i<4){
	            	 lp.setMargins((int) (Math.abs((float)Constant.screenWidth*0.8f*0.5f*Math.cos(getRatio(i*16+270+16))) -(width/2f)),
	 						(int) (Constant.screenHeight-Math.abs((float)Constant.screenWidth*0.8f*0.5f*Math.sin(getRatio(i*16+270+16))) -(height/2f)), 0, 0); 	 
	             }else{
	            	 lp.setMargins((int) (Math.abs((float)Constant.screenWidth*0.8f*0.55f*Math.cos(getRatio((i-4)*15+270+15))) -(width/2f)),
	 						(int) (Constant.screenHeight-Math.abs((float)Constant.screenWidth*0.8f*0.55f*Math.sin(getRatio((i-4)*15+270+15))) -(height/2f)), 0, 0);
	             }
	              
	             v.setLayoutParams(lp);
			}
			return true;
		}
		
		
	}
	 
	 
	
	/**
	 * Tells a swipe from a tap on the icon layer; it returns true for every event so it keeps
	 * receiving the gesture through ACTION_UP.
	 */
	public  class MyOnTouchListener implements View.OnTouchListener{
		float down_x=0;
		float down_y=0;
		float up_x,up_y;
		
		
		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			Log.i(TAG, "y "+y);
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Cancelling a running rollback fires its end callback, which completes that step
				// at once before the new gesture begins.
				if(rollBackAnim!=null){
					rollBackAnim.cancel();
				}
				down_x=x;
				down_y=y;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				up_x=x;
				up_y=y;
				
				// Manhattan distance against 1% of screen width (10.8 px at width 1080): more
				// counts as a swipe and advances one section, less as a tap that closes.
				if(Math.abs(up_x-down_x)+Math.abs(up_y-down_y)>(Constant.screenWidth*0.01f)){
					
				  startRollBackAnimation(500);

				}else{
				if(!haveRevert){	
				startAnimationTranslateRevert(800);
				}
				
				}
				
				break;
			}
			return true;

		}

	}
	 
	 
	 /**
	  * Open animation: the value scales both arc radii from -0.5 to 1 with an overshoot, so icons
	  * start mirrored through the corner, fly out past their final radius and settle back.
	  */
	 private void startAnimationTranslate(long time) {
		
		 ValueAnimator animation1 = ValueAnimator.ofFloat(-0.5f, 1f);
		 // Kept so free() can cancel it.
		 openAnim = animation1;
		 
		 int size=(int) (Constant.screenWidth*(16f/9f)/14);
		 int spacing=(int) (Constant.screenWidth*(16f/9f)/13.5f);
		 animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
         {

			public void onAnimationUpdate(ValueAnimator p1)
             {

				   float value = (Float) p1.getAnimatedValue();
				   
				   for(int i=0;i<4;i++){
		                RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	                	 
	                	 int left,top;
	     				   left=(int) (((float)Constant.screenWidth*value*0.48f*Math.cos(getRatio(images[i].location_angle))) -(size/2f));
	     				   top =(int) (Constant.screenHeight+((float)Constant.screenWidth*value*0.48f*Math.sin(getRatio(images[i].location_angle))) -(size/2f));
	     				   // A negative value turns the sine term positive and pushes top below
	     				   // the screen; this bound keeps the icon resting on the bottom edge.
	     				   if(top>Constant.screenHeight-size){top=Constant.screenHeight-size;};
	     				   rls.setMargins(left, top, 0, 0);
	     				   images[i].setLayoutParams(rls);
	     				   
		                }   
				   
				   for(int i=4;i<9;i++){
		                RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	                	 
	                	 int left,top;
	     				   left=(int) (((float)Constant.screenWidth*value*0.68f*Math.cos(getRatio(images[i].location_angle))) -(size/2f));
	     				   
	     				   top =(int) (Constant.screenHeight+((float)Constant.screenWidth*value*0.68f*Math.sin(getRatio(images[i].location_angle))) -(size/2f));
	     				  if(top>Constant.screenHeight-size){top=Constant.screenHeight-size;};
	     				   rls.setMargins(left, top, 0, 0);
	     				   images[i].setLayoutParams(rls);
	     				  
		                }  
       
             }
         }); 
		 animation1.setInterpolator(new OvershootInterpolator(2.5f));
		 animation1.addListener(new AnimatorListenerAdapter()
         {
             // Writes the value-1 positions directly, so the icons end exactly on their arcs at
             // 0.48 and 0.68 × screenWidth.
             public void onAnimationEnd(Animator p1)
             {
                 super.onAnimationEnd(p1);
                 
                for(int i=0;i<4;i++){
              RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
            	 
            	 int left,top;
				 left=(int) (((float)Constant.screenWidth*0.48f*Math.cos(getRatio(images[i].location_angle))) -(size/2f));
				  top =(int) (Constant.screenHeight+((float)Constant.screenWidth*0.48f*Math.sin(getRatio(images[i].location_angle))) -(size/2f));
				
				 rls.setMargins(left, top, 0, 0);
				  images[i].setLayoutParams(rls);
                 }   
                
                for(int i=4;i<9;i++){
	              RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	            	 
	            	 int left,top;
					 left=(int) (((float)Constant.screenWidth*0.68f*Math.cos(getRatio(images[i].location_angle))) -(size/2f));
					 top =(int) (Constant.screenHeight+((float)Constant.screenWidth*0.68f*Math.sin(getRatio(images[i].location_angle))) -(size/2f));
					
					 rl.setMargins(left, top, 0, 0);
					 images[i].setLayoutParams(rl);
	                 }  
                
             }
             
             
             
             @Override
        	 public void onAnimationStart(Animator animation) {
        		 super.onAnimationStart(animation);
        		 // Icons become visible only when the delayed animation actually starts, not
        		 // during its 300 ms start delay.
        		 for(int i=0;i<9;i++){
        		 images[i].setVisibility(View.VISIBLE);
        		 }
        	 }
         });
		
		 
		 animation1.setStartDelay(300);
		 animation1.setDuration(time);
		 animation1.start();
	}
	 
	 
	 
	 
	 /**
	  * Close animation: the value runs from 1 to -0.2 on an anticipate curve, so icons first swing
	  * outward, then pull in through the corner; at the end they are parked off-screen, hidden,
	  * and the activity's close_edge is called.
	  */
	 private synchronized void startAnimationTranslateRevert(long time) {
		 
		 // Set before the animation starts so taps arriving during it are ignored.
		 haveRevert=true;
		 ValueAnimator animation1 = ValueAnimator.ofFloat(1f, -0.2f);
		 // Kept so free() can cancel it.
		 closeAnim = animation1;
		 
		 int size=(int) (Constant.screenWidth*(16f/9f)/14);
		 int spacing=(int) (Constant.screenWidth*(16f/9f)/13.5f);
		 animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
         {

			public void onAnimationUpdate(ValueAnimator p1)
             {

				   float value = (Float) p1.getAnimatedValue();
				   
				   for(int i=0;i<4;i++){
		                RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	                	 
	                	 int left,top;
	     				   left=(int) (((float)Constant.screenWidth*value*0.48f*Math.cos(getRatio(images[i].location_angle))) -(size/2f));
	     				   top =(int) (Constant.screenHeight+((float)Constant.screenWidth*value*0.48f*Math.sin(getRatio(images[i].location_angle))) -(size/2f));
	     				   rls.setMargins(left, top, 0, 0);
	     				   images[i].setLayoutParams(rls);
	     				   
		                }   
				   
				   for(int i=4;i<9;i++){
		                RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	                	 
	                	 int left,top;
	     				   left=(int) (((float)Constant.screenWidth*value*0.68f*Math.cos(getRatio(images[i].location_angle))) -(size/2f));
	     				   
	     				   top =(int) (Constant.screenHeight+((float)Constant.screenWidth*value*0.68f*Math.sin(getRatio(images[i].location_angle))) -(size/2f));
	     				   rls.setMargins(left, top, 0, 0);
	     				   images[i].setLayoutParams(rls);
	     				  
		                }   
				   
				   
             }
             
         }); 
		 animation1.setInterpolator(new AnticipateInterpolator(2.5f));
		 animation1.addListener(new AnimatorListenerAdapter()
         {
		
		
             // Parks every icon beyond the bottom-left corner (left -1.2 × size, top 1.2 ×
             // screenHeight) and hides it before handing control to the activity.
             public void onAnimationEnd(Animator p1)
             {
                 super.onAnimationEnd(p1);
                
                 for(int i=0;i<4;i++){
                 RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	            	 int left,top;
			         left =-(int) (1.2f*size);
			         top= (int) (Constant.screenHeight*1.2f);
					 rls.setMargins(left, top, 0, 0);
					  images[i].setLayoutParams(rls);
					  images[i].setVisibility(View.GONE);
	                 }  
                
                
                for(int i=4;i<9;i++){
	            	 RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
		            	 int left,top;
				         left =-(int) (1.2f*size);
				         top= (int) (Constant.screenHeight*1.2f);
						 rls.setMargins(left, top, 0, 0);
						  images[i].setLayoutParams(rls);
						  images[i].setVisibility(View.GONE);
		                 } 
                ((MainActivity)context).close_edge();
                
             }
         });
		
		 
		 
		 animation1.setDuration(time);
		 animation1.start();
	}

	 
	 /**
	  * Replaced by each rollback; the touch listener cancels the current one on ACTION_DOWN.
	  */
	 ValueAnimator rollBackAnim;
	 private ValueAnimator openAnim;
	 private ValueAnimator closeAnim;
	
	/**
	 * Rollback step: the value runs 0 to 30 over time ms. Each frame previews the selector turned
	 * by value degrees and the icons by 3 × value degrees along their arcs, and crossfades the
	 * labels. The end callback commits 90 degrees to the icons and 30 to the selector, and moves
	 * now_show_which on.
	 */
	private synchronized void startRollBackAnimation(long time) {
		 rollBackAnim = ValueAnimator.ofFloat(0,30);
		 // Sections cycle 0, 1, 2, 0.
		 go_to_which=(now_show_which+1)%3;
		 synchronized(rollBackAnim){
		 rollBackAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
         {
			

			public void onAnimationUpdate(ValueAnimator p1)
             {
				 long t=System.currentTimeMillis();
             
				   float value = (Float) p1.getAnimatedValue();
				  
				   // The first frame's value becomes the base, so the first frame adds no icon
				   // turn.
				   if(first){
					   before_value=value;
					   first=false;
				   }
				   // Preview only, angle itself changes in the end callback. Example: angle 345
				   // and value 20 give 365, wrapped to 5 + 270 = 275.
				   float tmp_angle=angle+value;
				   if(tmp_angle>360){
					  
					   tmp_angle=tmp_angle%360+270;
				   }
				   
				   setAngle(tmp_angle);
				   Log.i("0204","value "+value);
				   
				 // crossfade the current and next section labels, swapping at the halfway point
				 if(Math.abs(value-15)<0.01){}else if(value<15){
					 // Example: at value 7.5 both labels have alpha 255 − 17 × 7.5 ≈ 127; the
					 // current label fades from black and the next from white until both vanish at
					 // 15, then they reappear in swapped colours and are opaque at 30.
					 textView[now_show_which].setTextColor(Color.argb((int)(255+(-255f/15f)*value),0,0,0));
					 textView[go_to_which].setTextColor(Color.argb((int)(255+(-255f/15f)*value),255,255,255));
				 }else if(value>15){
					 textView[now_show_which].setTextColor(Color.argb((int)(-255+(255f/15f)*value),255,255,255));
					 textView[go_to_which].setTextColor(Color.argb((int)(-255+(255f/15f)*value),0,0,0));
				 }
				   
				   int size=(int) (Constant.screenWidth*(16f/9f)/14);
					 int spacing=(int) (Constant.screenWidth*(16f/9f)/13.5f);
				   
				   for(int i=0;i<images.length;i++){
					   
					   if(i<4){
						   // Adds only this frame's change, 3 × (value − before_value), so the
						   // frames together turn each icon by 3 × (last value − first value).
						   images[i].setAngle(images[i].angle+3*value-before_value*3);
						   RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	                	 
						   // Same radii as the open end state (0.80 × 0.6 = 0.48, 0.80 × 0.85 =
						   // 0.68), so icons move along the arcs they rest on; location_angle
						   // stays unchanged until the end.
						   rl.leftMargin=(int) ((float)Constant.screenWidth*0.80f*0.6f*Math.cos(getRatio(images[i].location_angle+3*value)) -(size/2f));
						   rl.topMargin=(int) (Constant.screenHeight+(float)Constant.screenWidth*0.80f*0.6f*Math.sin(getRatio(images[i].location_angle+3*value)) -(size/2f));
						  
						   images[i].setLayoutParams(rl);
	                	 
						   }else{
							   images[i].setAngle(images[i].angle+3*value-before_value*3);
							   RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
		                	 
							   rl.leftMargin=(int) ((float)Constant.screenWidth*0.80f*0.85f*Math.cos(getRatio(images[i].location_angle+3*value)) -(size/2f));
							   rl.topMargin=(int) (Constant.screenHeight+(float)Constant.screenWidth*0.80f*0.85f*Math.sin(getRatio(images[i].location_angle+3*value)) -(size/2f));
							  
							   images[i].setLayoutParams(rl);
						   }
					   
				   }
				   
				   // Must be the last step of the frame so the next frame's difference is measured
				   // from this value.
				   before_value=value;
				   
				   Log.i("0205","bbbtime "+(System.currentTimeMillis()-t));
             }
         }); 
		 rollBackAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		 rollBackAnim.addListener(new AnimatorListenerAdapter()
         {
             // Also runs when the step is cancelled, so a cancelled rollback still completes in
             // full.
             public void onAnimationEnd(Animator p1)
             {
                 super.onAnimationEnd(p1);
                 
                 first=true;
                
                 int size=(int) (Constant.screenWidth*(16f/9f)/14);
				 int spacing=(int) (Constant.screenWidth*(16f/9f)/13.5f);
                 
                 
                 for(int i=0;i<images.length;i++){
					   
					   if(i<4){
						   // Adds 90 − 3 × before_value, so with the frames the total turn is 90 −
						   // 3 × (first frame's value), whatever value the step reached.
						   images[i].setAngle(images[i].angle+90-before_value*3);
						   // location_angle is not wrapped and grows by 90 each step; since cos
						   // and sin repeat every 360 degrees, the positions repeat every four
						   // steps.
						   images[i].location_angle+=90f;
						   RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
	                	 
						   rl.leftMargin=(int) ((float)Constant.screenWidth*0.80f*0.6f*Math.cos(getRatio(images[i].location_angle)) -(size/2f));
						   rl.topMargin=(int) (Constant.screenHeight+(float)Constant.screenWidth*0.80f*0.6f*Math.sin(getRatio(images[i].location_angle)) -(size/2f));
						  
						   images[i].setLayoutParams(rl);
	                	 
						   }else{
							   images[i].setAngle(images[i].angle+90-before_value*3);
							   images[i].location_angle+=90f;
							   RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)images[i].getLayoutParams();
		                	 
							   rl.leftMargin=(int) ((float)Constant.screenWidth*0.80f*0.85f*Math.cos(getRatio(images[i].location_angle)) -(size/2f));
							   rl.topMargin=(int) (Constant.screenHeight+(float)Constant.screenWidth*0.80f*0.85f*Math.sin(getRatio(images[i].location_angle)) -(size/2f));
							  
							   images[i].setLayoutParams(rl);
						   }
                 }
                 
                 // Commits the 30-degree step with the same wrap as the frames: 345 + 30 = 375
                 // becomes 15 + 270 = 285, so sections 0, 1 and 2 sit at 285, 315 and 345.
                 float tmp_angle=angle+30;
				   if(tmp_angle>360){
					  
					   tmp_angle=tmp_angle%360+270;
				   }
				   angle=tmp_angle;
				  
				   setAngle(tmp_angle);
                 
                 // Only the non-current labels are reset to opaque white; the new current label
                 // keeps the colour the last frame gave it.
                 now_show_which=go_to_which;
                 for(int i=0;i<3;i++){
					   if(now_show_which!=i){
						   textView[i].setTextColor(Color.argb(255,255,255,255));
					   }
				   }
                 
             }
         }); 
		
		 
		 
		 rollBackAnim.setDuration(time);
		 rollBackAnim.start();
		 }
	}
	
	/**
	 * Redraws the shared selector bitmap at the given angle and sets it on the image view again so
	 * the view shows the new pixels.
	 */
	public void setAngle(float tmp_angle){
		 Log.i(TAG,"tmp_angle "+tmp_angle);
		 long l=System.currentTimeMillis();
         imageView.setImageBitmap(getBitmap(tmp_angle));
   		  Log.i("0204","time "+(System.currentTimeMillis()-l));
	}
	
	/**
	 * Draws the source image into the shared bitmap, rotated by tmp_angle about its centre and
	 * moved so that centre sits on the label arc (radius 0.232 × screenWidth) at that angle,
	 * measured from the bitmap's bottom-left corner. Returns the same shared bitmap on each call,
	 * or null once the source is gone.
	 */
	public  Bitmap getBitmap(float tmp_angle){
		Bitmap bit = null;
		long l=System.currentTimeMillis();
		 if(imageView_bit!=null&&!imageView_bit.isRecycled()){
		 	 int widthbit = imageView_bit.getWidth();
		 	 int heightbit = imageView_bit.getHeight();
		 	Log.i("0204","aa 0 time "+(System.currentTimeMillis()-l));
		 	
		       
		 	Log.i("0204","aa 1 time "+(System.currentTimeMillis()-l));
		 	
		 	this.bit.getWidth();
		 	int heightScreen = this.bit.getHeight();
		 	Canvas c=new Canvas(this.bit);
		    Paint paint =new Paint();
		    // CLEAR wipes the previous frame; switching to SRC then copies the source pixels,
		    // alpha included, without blending.
		    paint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); 
		    c. drawPaint(paint) ;
		    paint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC)); 
		    c.drawColor(0x00000000);
		      
		    Matrix matrix = new Matrix();
		    
		    matrix.postRotate(tmp_angle,widthbit/2f,heightbit/2f);
		    // Example: width 1080, angle 285, radius 250.6: the centre lands about 64 px right and
		    // 117 px down in the 360 px bitmap; half the source size is subtracted to get its
		    // top-left corner.
		    matrix.postTranslate((int)(Math.abs((float)Constant.screenWidth*0.8f*0.29f*Math.cos(getRatio(tmp_angle))) -  (widthbit/2f)),
		    		           (int)(heightScreen-Math.abs((float)Constant.screenWidth*0.8f*0.29f*Math.sin(getRatio(tmp_angle)))) -  (heightbit/2f));
		      
		    c.drawBitmap(imageView_bit,matrix,paint);
		      
		      Log.i("0204","0204time "+(System.currentTimeMillis()-l));
		      bit=this.bit;
		 }else{
			 bit=null;
		 }
		
		 return  bit;
	}
	
	
	
	/**
	 * Builds the container the constructor expects; it needs an Activity and is focusable in touch
	 * mode so the constructor's key listener can receive keys.
	 */
	public  static FrameLayout getPopuptWindowView(Context context) {
		FrameLayout popupWindow_view = (FrameLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.pop_edge_main, null,false);
	
		popupWindow_view.setFocusable(true);
		popupWindow_view.setFocusableInTouchMode(true);
		 popupWindow_view.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
		 return popupWindow_view;
	}
	 
	 public void show_edge(View v){
		 this.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
		/**
		 * Closes with no animation: dismiss also frees resources, then the shared Constant flags
		 * are cleared and the home view is refreshed if one is set.
		 */
		public void close_edge() {
			this.dismiss();
			popupWindow_view=null;
			Constant.isrunning=false;
			Constant.now_blur=false;
			
			if (Constant.mHomeView != null) {
				Constant.mHomeView.refresh();
			}
		}

	 /**
	  * Every dismissal, by any path, releases the animators and bitmaps.
	  */
	 @Override
	 public void dismiss(){
		 super.dismiss();
		 free();
	 }
	 
		public void free() {
			// Cancelled with its listeners kept, so its end callback commits the pending step
			// while the fields below are still set.
			if(rollBackAnim!=null){
				if(rollBackAnim.isRunning()){
					rollBackAnim.cancel();
				}
			}
			// stopAnim removes listeners first, so cancelling these does not run their end
			// callbacks.
			stopAnim(openAnim);
			stopAnim(closeAnim);
			
			
			if(imageView_bit!=null){
				if(!imageView_bit.isRecycled()){
				imageView_bit.recycle();
				}
			}
			imageView_bit=null;
			
			if(bit!=null){
				if(!bit.isRecycled()){
				bit.recycle();
				}
			}
			bit=null;
			// After this the views and bitmaps are gone; the animation and touch code dereference
			// them, so none of it may run again on this instance.
			context=null;
			popupWindow_view=null;
			textView=null;
			images=null;
			imageView=null;
			imageView_bit=null;
			fl=null;
			rollBackAnim=null;
			openAnim=null;
			closeAnim=null;
		}

		/**
		 * Listeners are removed before cancel because cancel fires onAnimationEnd, which for the
		 * open animation would move icons and for the close animation would call the activity's
		 * close_edge.
		 */
		private static void stopAnim(ValueAnimator a) {
			if(a!=null){
				a.removeAllListeners();
				a.removeAllUpdateListeners();
				a.cancel();
			}
		}
}
