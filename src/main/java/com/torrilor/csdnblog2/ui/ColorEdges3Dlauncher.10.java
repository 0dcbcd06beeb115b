package com.torrilor.csdnblog2.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.smart.my3dlauncher6.MainActivity;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.ContactActivity;
import com.lanvolin.s6_edge_people.Effect_select_activity;
import com.lanvolin.s6_edge_people.data.PeopleProvider;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorEdges3Dlauncher implements DraggableFlagView.OnReturnListener,DraggableFlagView.OnDraggableFlagViewListener
{

	private MainActivity context;
	
	private DraggableFlagView[] images;
	
	private DraggableFlagView[][] appIcons;
	
	public static int now_show_which=0;
	
	public static int status=0;
	
	private int i;
	
	TextView number;
	
	AlertDialog dismiss;
	
	/**
	 * Resume refreshes only the screen matching status: 4 and 3 rebuild their views without
	 * animation, 0 reloads all 6 people slots, 1 reloads favorites and then all 10 app icons.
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
		// Favorites must be reloaded before the icons are refreshed, because each icon reads its
		// entry from that list.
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
		private int position;
		public DraggableFlagView icon;
		private MyOnReturnListener(int which){
			position = which;
		}
		private MyOnReturnListener(int which,DraggableFlagView icon){
			position = which;this.icon=icon;
		}

		@Override
		public void OnReturn(DraggableFlagView view) {
			// A listener built with an icon is an app slot. It launches the app only when the
			// package name is longer than one character; otherwise it opens the app list for that
			// slot.
			if (icon!=null) {
				if (icon.app_info!=null && icon.app_info.getPackageName()!=null && icon.app_info.getPackageName().length()>1) {
					icon.gotoapp();
				}else showAppsList(position);
			}else {
				// Position 100 is not a people slot: it starts MainActivity and closes the edge
				// panel.
				if (position==100) {
					Intent intent = new Intent(context,MainActivity.class);
					context.startActivity(intent);
					context.close_edge();
				}else{
					now_show_which=position;
					// A slot counts as empty when its entry is null, its name is null, or its name
					// is "". Empty slots ask the user to pick a contact; filled ones show the
					// person.
					if (Constant.peoples[now_show_which]==null || Constant.peoples[now_show_which].name==null || Constant.peoples[now_show_which].name.equals("")) {
						context.selectPeople(ColorEdges3Dlauncher.this,position);
					}else refresh(0);
				}
			}
		}
	}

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
	 * Runs when a people bubble is dragged off. A filled slot gets an options dialog; an empty one
	 * starts contact selection.
	 */
	private class MyOnDraggableFlagViewListener implements DraggableFlagView.OnDraggableFlagViewListener{
		private int position;
		private MyOnDraggableFlagViewListener(int which){
			position = which;
		}
		@Override
		public void onFlagDismiss(DraggableFlagView view) {
			// For example, screenHeight 1920 gives size 147, used for the empty-slot look.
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
						myProvider.deletePeoplesdata(position);
						// Removing a contact lowers surfaceNum and blanks name and number to "",
						// so the emptiness checks above treat the slot as free again.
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
						// The slot is sent offset by 666; slot 2 sends 668.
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
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Returning false lets the dialog still handle Back and dismiss. The
						// bubble is restored both here and in the dismiss listener, so it can
						// animate twice.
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
				// Only the most recently shown dialog is kept in this field.
				dismiss=builder.create();
				dismiss.show();
			}else {
				now_show_which=position;
				boolean isSelect = context.selectPeople(ColorEdges3Dlauncher.this,position);
				// If selection did not start, the dragged-away bubble is shown again.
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

	private class MyOnLongClickListener implements View.OnLongClickListener{
		private int position;
		private MyOnLongClickListener(int which){
			position = which;
		}
		@Override
		public boolean onLongClick(View v) {
			Log.i("0124", "onLongClick "+position);
			// Long-press removal needs both a non-empty name and a non-empty number. Otherwise it
			// returns false and the long click is not consumed.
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
	 * App icons sit in a grid of two per row. Slot index is x*2+y, so x=3, y=1 is favorite slot 7.
	 */
	private class MyAppOnDraggableFlagViewListener implements DraggableFlagView.OnDraggableFlagViewListener{
		private int x,y;
		int size = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.13541667);
		public MyAppOnDraggableFlagViewListener(int x,int y){
			this.x=x;this.y=y;
		}
		@Override
		public void onFlagDismiss(DraggableFlagView view) {
			// This local size (screenWidth/8, e.g. 135 for width 1080) shadows the field size and
			// is the one used for the redrawn icon.
			int size = (int) (com.smart.my3dlauncher6.util.Constant.screenWidth*0.125f);
			int Height = (int) (com.smart.my3dlauncher6.util.Constant.screenHeight/12);
			if (appIcons[x][y].app_info.getPackageName()!=null && !appIcons[x][y].app_info.getPackageName().isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);  
				String Message=context.getResources().getString(R.string.settings_label);
				builder.setMessage(Message);
				builder.setPositiveButton(R.string.settings_remove, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((EasyController) context.getApplication()).setEmptyIcon(x*2+y);
						appIcons[x][y].app_info = Constant.favoriteAppsList.get(x*2+y);
						appIcons[x][y].textView.setText("");
						// A drawable_id of -1 means there is no resource id, so the icon falls
						// back to the bitmap from getAppIcon. If both are missing, the old image
						// is left in place.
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
	 * Shifts the animated view left when its animation ends.
	 */
	public class myAnimationListener implements Animation.AnimationListener{
		public ImageView view;
		public myAnimationListener(ImageView imageView){
			this.view = imageView;
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			// Height approximates a 16:9 screen height from the width. For width 1080 it is 1920,
			// so leftMargin drops by 256 px. The shift adds up each time the animation ends.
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
