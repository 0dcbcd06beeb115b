/*
 * Holds one launchable app's label, package and class names, icon, intent, component and a
 * screen/position slot. gotoapp builds its own explicit launcher intent from the package and class
 * names. The resource-based icon setters decode a bitmap, fall back to the platform default app
 * icon, and pass anything larger than 121 pixels on a side through CutPicture before wrapping it
 * in a BitmapDrawable. unbind drops the object references once the item is no longer shown.
 */
package com.lanvolin.s6_edge_people.lib;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.lanvolin.s6_edge_people.tool.Constant;

import java.net.URISyntaxException;

/**
 * AppInfo 是存储应用信息的实体类 Represents an item in the launcher.
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public class AppInfo {

	/**
	 * Title of the item
	 */
	private String mAppName;
	private String mPackageName;
	private String mClassName;
	private Drawable mAppIcon;
	private Intent mIntent;
	/**
	 * DefaultAppsLoader stores its default apps with screen 2 and a position of i * 2 + j, so
	 * positions there run from 0 to 9.
	 */
	private int screen;
	private int position;
	private ComponentName mComponentName;
	public int drawable_id = -1;
	

	/**
	 * Launches the app from mPackageName and mClassName rather than from mIntent, so both names
	 * must be set first. NEW_TASK is needed when the context is not an activity,
	 * RESET_TASK_IF_NEEDED brings an existing task forward as a launcher would, and NO_ANIMATION
	 * skips the transition.
	 */
	public void gotoapp(Context context){
		ComponentName componet = new ComponentName(mPackageName, mClassName);
		Intent i = new Intent();
		i.setComponent(componet);
		i.setAction("android.intent.action.MAIN");
		i.addCategory("android.intent.category.LAUNCHER");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(i);
	}
	
	public AppInfo() {
	}

	public AppInfo(String mTitle) {
		this.mAppName = mTitle;
	}

	public AppInfo(String packagename, String classname, Intent intent) {
		this.mPackageName = packagename;
		this.mClassName = classname;
		this.mIntent = intent;
	}

	public int getScreen() {
		return screen;
	}

	public void setScreen(int mScreen) {
		this.screen = mScreen;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int mPosition) {
		this.position = mPosition;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String mTitle) {
		this.mAppName = mTitle;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String mTitle) {
		this.mPackageName = mTitle;
	}

	public String getClassName() {
		return mClassName;
	}

	public void setClassName(String mTitle) {
		this.mClassName = mTitle;
	}

	public Drawable getAppIcon() {
		return mAppIcon;
	}

	/**
	 * Scales each axis on its own to exactly newWidth by newHeight, so the aspect ratio is not
	 * kept: 242x182 scaled to 121x121 uses factors 0.5 and about 0.665. A null bitmap returns
	 * null, and the source is recycled only when is_sys_bitmap is false.
	 */
	public static Bitmap CutPicture(Bitmap bm, int newWidth, int newHeight,
			boolean is_sys_bitmap) {
		Bitmap resizedBitmap = null;
		if (bm != null) {
			int width = bm.getWidth();
			int height = bm.getHeight();

			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();

			matrix.postScale(scaleWidth, scaleHeight);

			resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
			if (bm != null && !is_sys_bitmap) {
				bm.recycle();
			}
		}
		return resizedBitmap;
	}

	/**
	 * Like setAppIcon, a resource that fails to decode falls back to the platform default app
	 * icon.
	 */
	public void setListAppIcon(Resources res, int icon) {
		
			// A decode failure is retried with the platform default icon before the size check.
			Bitmap tmpIcon = Constant.readBitMap(res, icon);
			if (tmpIcon == null) {
				tmpIcon = Constant.readBitMap(res, android.R.mipmap.sym_def_app_icon);
			}
			Bitmap after_resize = null;
			// Only an icon wider or taller than 121 pixels is scaled; for example 192x192 becomes
			// 121x121, while 96x96 is kept as it is. Callers pass true, so CutPicture leaves the
			// source alone and this method recycles it below.
			if (tmpIcon.getWidth() > 121
					|| tmpIcon.getHeight() > 121) {
				after_resize = CutPicture(tmpIcon,
						121,
						121, true);
			}
			// Once a scaled copy exists the original is recycled, and clearing tmpIcon stops the
			// next branch from replacing the scaled drawable with the recycled bitmap.
			if (after_resize != null) {
				mAppIcon = new BitmapDrawable(res, after_resize);
				tmpIcon.recycle();
				tmpIcon = null;
			}
			if (tmpIcon != null) {
				mAppIcon = new BitmapDrawable(res, tmpIcon);
			}

	}
	
	public void setAppIcon(android.graphics.drawable.Drawable AppIcon) {
		this.mAppIcon = AppIcon;
	}	

	/**
	 * Does the same decode, fallback, 121-pixel cap and recycle as setListAppIcon.
	 */
	public void setAppIcon(Resources res, int icon) {
		
			Bitmap tmpIcon = Constant.readBitMap(res, icon);
			if(tmpIcon==null){
				tmpIcon=Constant.readBitMap(res, android.R.mipmap.sym_def_app_icon);
			}
			Bitmap after_resize = null;
			if (tmpIcon.getWidth() > 121
					|| tmpIcon.getHeight() > 121) {
				after_resize = CutPicture(tmpIcon,
						121,
						121, true);
			}
			if(after_resize!=null){
				mAppIcon=new BitmapDrawable(res, after_resize);
				tmpIcon.recycle();
				tmpIcon=null;
			}
			if (tmpIcon != null) {
				mAppIcon = new BitmapDrawable(res, tmpIcon);
			}

	}

	private void checkForIconDpi() {
		if (EasyController.mIconDpi <= 0 && EasyController.getInstance() != null) {
			EasyController.getInstance().setIconDpi();
		}
	}

	public Intent getIntent() {
		return mIntent;
	}

	public void setIntent(Intent intent) {
		this.mIntent = intent;
	}

	/**
	 * A null uri leaves the current intent in place, and a parse failure is only printed, so
	 * mIntent keeps its previous value in that case too.
	 */
	public void setIntent(String uri) {
		if (uri != null) {
			try {
				this.mIntent = Intent.getIntent(uri);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	public ComponentName getComponentName() {
		return mComponentName;
	}

	public void setComponentName(ComponentName mComponentName) {
		this.mComponentName = mComponentName;
	}

	@Override
	public String toString() {
		return "Item(title = " + mAppName + " componentName="
				+ mComponentName + " )";
	}
	
	/**
	 * Only the references are cleared; screen and position keep their values, and gotoapp cannot
	 * be used afterwards because the names are gone.
	 */
	public void unbind(){
		this.mAppName=null;
		this.mPackageName=null;
		this.mClassName=null;
		this.mAppIcon=null;
		this.mIntent=null;
		this.mComponentName=null;
	}
}
