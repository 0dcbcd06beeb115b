package com.smart.my3dlauncher6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.smart.my3dlauncher6.control.BigCube;
import com.smart.my3dlauncher6.control.FolderCube;
import com.smart.my3dlauncher6.util.Constant;

/**
 * Reloads the launcher's apps when a package is added, removed or changed, the way HideApp does after the hidden
 * list changed, and has the home view rebuild its scene.
 */
public class LauncherModel extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Constant.mainActivity == null || !(Intent.ACTION_PACKAGE_ADDED.equals(action)
				|| Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_CHANGED.equals(action)))
			return;
		// Same lock as HomeView.build, so these arrays are never swapped while a scene is built
		// from them.
		synchronized (Constant.mainActivity) {
			// Back to the first face, since the new app list may have fewer faces.
			BigCube.surface = 0;
			FolderCube.surface = 0;
			// The old bitmaps are recycled before the arrays are replaced, so nothing else keeps
			// reaching them.
			for (Bitmap tmp : Constant.mHotSeatBitmap) {
				if (tmp != null)
					tmp.recycle();
			}
			for (Bitmap tmp : Constant.mInitMainScreenItemBitmap) {
				if (tmp != null)
					tmp.recycle();
			}
			Constant.mHotSeat = new ResolveInfo[4];
			Constant.mHotSeatBitmap = new Bitmap[4];
			Constant.mInitMainScreenItemBitmap = new Bitmap[8];
			Constant.mInitMainScreenItem = new ResolveInfo[8];
			Constant.mainActivity.loadApps();
			// The next frame deletes every texture and builds the scene again.
			Constant.Full_changed = true;
		}
		if (Constant.mHomeView != null)
			Constant.mHomeView.refresh();
	}
}
