package com.lanvolin.s6_edge_people.lib;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Screenshot and key presses of the quick tools, run as shell commands through su. Only a rooted
 * device has su; a device without root allows neither, so there the calls do nothing.
 */
public class RootShellCmd {

	private static final String TAG = "RootShellCmd";
	/**
	 * Only these two paths are checked. su anywhere else counts as no root.
	 */
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su" };

	private final Context mContext;

	public RootShellCmd(Context context) {
		mContext = context;
	}

	/**
	 * Saves a screenshot as name.png in the app's external pictures folder.
	 */
	public void savecreen(String name) {
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// screencap runs under su and writes to this path. The file exists only after the
		// background command ends.
		exec("screencap -p " + new File(dir, name + ".png").getPath());
	}

	public void simulateKey(int keyCode) {
		// keyCode is an Android KeyEvent code.
		exec("input keyevent " + keyCode);
	}

	private void exec(final String command) {
		String su = null;
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				su = path;
				break;
			}
		}
		if (su == null) {
			Log.w(TAG, "no root, not run: " + command);
			return;
		}
		// su -c takes the whole command as one argument.
		final String[] cmd = { su, "-c", command };
		// su may wait for the user's grant, so the command runs off the calling (UI) thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// waitFor blocks only this thread. The caller gets no result or exit code.
					Runtime.getRuntime().exec(cmd).waitFor();
				} catch (Exception e) {
					Log.w(TAG, e);
				}
			}
		}).start();
	}
}
