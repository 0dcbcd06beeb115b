package com.smart.my3dlauncher6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smart.my3dlauncher6.util.Constant;

/**
 * The home key (ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey") closes the edge popup and the bottom menu and
 * brings the launcher back to its main screen.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MainActivity activity = Constant.mainActivity;
		// The same action also comes for recent apps and other dialogs; only the "homekey" reason
		// acts here.
		if (activity == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				|| !"homekey".equals(intent.getStringExtra("reason")))
			return;
		activity.close_edge();
		activity.closeBottomMenu();
		// On the main screen the popup and menu are only closed; status, flags and redraw change
		// only when leaving another screen.
		if (Constant.status != Constant.status_mainScreen) {
			Constant.status_change = true;
			Constant.status = Constant.status_mainScreen;
			Constant.a = 0;
			Constant.a_havebeen_zero = true;
			if (Constant.mHomeView != null)
				Constant.mHomeView.refresh();
		}
	}
}
