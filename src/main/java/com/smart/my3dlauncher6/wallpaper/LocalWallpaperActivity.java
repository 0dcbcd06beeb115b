/*
 * Lists image files from a local wallpaper folder in a grid and sets the tapped one as the system
 * wallpaper. Each onResume rescans the folder into mWallpaperPaths, whose first entry is a
 * "default" placeholder, so grid positions match list indexes. Position 0 opens a chooser of other
 * apps' set-wallpaper screens. Any other position decodes the file, crops it to the screen's
 * aspect ratio, passes it to Constant.CutPicture if still too large, and hands it to
 * WallpaperManager. Constant.isFromMyfolder and strMyFolder record which source was picked, and
 * free() runs before finish to empty the grid and tear down ImageLoader.
 */
package com.smart.my3dlauncher6.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.smart.my3dlauncher6.FlyEnvironment;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalWallpaperActivity extends Activity {

	View mStatusBar = null;
	Button mBack = null;
	GridView mGridView = null;
	LocalWallpaperAdapter mAdapter = null;

	/**
	 * Raw list of absolute path strings; after a scan index 0 holds "default", and free() sets it
	 * to null.
	 */
	ArrayList mWallpaperPaths = null;

	/**
	 * Builds one ACTION_SET_WALLPAPER intent for each matching activity outside this app's
	 * package, then shows them in a chooser; if no such activity exists nothing is started.
	 */
	private void pickWallpaper(final Context context) {
		final Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> wallpaperPackages = packageManager
				.queryIntentActivities(pickWallpaper, 0);

		final ArrayList<Intent> intents = new ArrayList<Intent>();

		for (final ResolveInfo info : wallpaperPackages) {
			final String packageName = info.activityInfo.packageName;
			if (!context.getPackageName().equals(packageName)) {
				final Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
				intent.setPackage(packageName);

				if ("com.android.wallpaper.livepicker".equals(packageName)) {
					// wallpaper live picker => this must be the first
					intents.add(0, intent);
				} else {
					intents.add(intent);
				}
			}
		}

		final int n = intents.size();
		if (n > 0) {
			final String wallpaper = context.getResources().getString(
					R.string.choose_text);
			// The last intent becomes the chooser's main target and the rest go in
			// EXTRA_INITIAL_INTENTS, so the live picker stays first there; e.g. [livepicker, A, B]
			// gives target B with extras [livepicker, A].
			final Intent choose = Intent.createChooser(
					intents.remove(n - 1), wallpaper);
			Intent[] intentList = intents.toArray(new Intent[0]);
			choose.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList);
			// Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK; an
			// Activity context does not.
			if (context instanceof Application) {
				choose.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(choose);
		}
	}

	/**
	 * Refills the same list in place so the adapter sees the new contents; the substring test runs
	 * on the full absolute path, so any entry whose path contains "temp" or "gif" is skipped.
	 */
	private void scanLocalWallpaper() {
		if (mWallpaperPaths == null) {
			mWallpaperPaths = new ArrayList();
		} else {
			mWallpaperPaths.clear();
		}
		mWallpaperPaths.add("default");
		File file = new File(FlyEnvironment.Path.WALLPAPER);
		if (file.exists() && file.isDirectory()) {
			// listFiles returns null when the folder cannot be read, which the next check covers.
			File[] wallpaperDir = file.listFiles();
			if (wallpaperDir != null && wallpaperDir.length > 0) {
				int length = wallpaperDir.length;
				for (int i = 0; i < length; i++) {
					String path = wallpaperDir[i].getAbsolutePath();
					if (!path.contains("temp") && !path.contains("gif")) {
						mWallpaperPaths.add(path);
					}
				}
			}
		}
		// mAdapter is null after free(), so the refresh is skipped then.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void setupView() {
		LinearLayout lay = (LinearLayout) findViewById(R.id.root);
		// Pads the bottom by the height the display metrics leave out, e.g. realHeight 1920 minus
		// heightPixels 1794 gives 126 px.
		if (Constant.have_xunijian) {
			lay.setPadding(0, 0, 0, Constant.realHeight
					- Constant.mainActivity.getResources()
					.getDisplayMetrics().heightPixels);
		}
		mStatusBar = findViewById(R.id.status_bar);
		mBack = (Button) findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				free();
				finish();
				System.gc();
			}
		});
		mGridView = (GridView) findViewById(R.id.grid_view);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// Position 0 is the "default" placeholder, so it defers to external wallpaper
				// apps.
				if (position == 0) {
					Constant.isFromMyfolder = false;
					pickWallpaper(LocalWallpaperActivity.this);
				} else {
					Constant.isFromMyfolder = true;
					String fileName = (String) mWallpaperPaths.get(position);
					Constant.strMyFolder = fileName;
					FileInputStream fis = null;
					try {
						// If the file is gone, fis stays null and the tap does nothing, leaving
						// the screen open.
						fis = new FileInputStream(fileName);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					if (fis != null) {

						Bitmap source = BitmapFactory.decodeStream(fis);
						// A file BitmapFactory cannot decode yields null, and the tap is likewise
						// ignored.
						if (source != null) {

							Bitmap dst = null;

							// Width to remove so the image matches the screen's aspect ratio,
							// halved to centre the crop. E.g. a 2160x1920 source on a 1080x1920
							// screen gives crop width 1080 and step 540, so the crop starts at
							// x=540. If step is 0 or less the source is used uncropped.
							float step = (source.getWidth() - (float) (Constant.screenWidth
									* source.getHeight())
									/ Constant.screenHeight);

							step = step / 2;
							Log.i("step", "step " + step);
							if (step > 0) {
								int currentScreen = 1;
								dst = Bitmap
										.createBitmap(
												source,
												(int) (currentScreen * step),
												0,
												(int) ((float) (source.getHeight() * Constant.screenWidth) / Constant.screenHeight),
												source.getHeight());
								// Once the crop exists the source is recycled and nulled, which
								// steers the branches below to dst.
								source.recycle();
								source = null;
							}
							// Whichever bitmap survived is passed to Constant.CutPicture with the
							// screen size when it exceeds the screen in either dimension.
							if (Constant.screenWidth > 0
									&& Constant.screenHeight > 0
									&& dst != null
									&& (dst.getWidth() > Constant.screenWidth || dst
											.getHeight() > Constant.screenHeight)) {
								dst = Constant.CutPicture(dst,
										Constant.screenWidth,
										Constant.screenHeight, false);
							} else if (Constant.screenWidth > 0
									&& Constant.screenHeight > 0
									&& source != null
									&& (source.getWidth() > Constant.screenWidth || source
											.getHeight() > Constant.screenHeight)) {
								source = Constant.CutPicture(source,
										Constant.screenWidth,
										Constant.screenHeight, false);
							}

							// Exactly one of dst and source is non-null here; the wallpaper is
							// cleared, then set, then the bitmap is recycled.
							if (dst != null) {
								try {
									WallpaperManager.getInstance(
											LocalWallpaperActivity.this).clear();
									WallpaperManager.getInstance(
											LocalWallpaperActivity.this)
											.setBitmap(dst);
									dst.recycle();
								} catch (IOException e) {
									e.printStackTrace();
								}

							} else if (source != null) {
								try {
									WallpaperManager.getInstance(
											LocalWallpaperActivity.this).clear();
									WallpaperManager.getInstance(
											LocalWallpaperActivity.this)
											.setBitmap(source);
									source.recycle();

								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							try {
								fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							Toast.makeText(LocalWallpaperActivity.this,
									R.string.set_wallpaper_success,
									Toast.LENGTH_LONG).show();
							// Tears down the grid and loader before closing, like the back paths.
							free();
							System.gc();
							finish();
						}
					}
				}
			}
		});
		mAdapter = new LocalWallpaperAdapter();
		mGridView.setAdapter(mAdapter);

		// The status bar spacer view is shown from KitKat on, matching onCreate's flags that let
		// the window draw behind the system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBar.setVisibility(View.VISIBLE);
		}
	}

	private class LocalWallpaperAdapter extends BaseAdapter {

		/**
		 * When set, getCount returns 0 so the grid stops binding rows before free() nulls the path
		 * list.
		 */
		public boolean free = false;

		@Override
		public int getCount() {
			// Counts the placeholder along with the files; before the first scan only the
			// placeholder cell is shown.
			return free ? 0
					: (mWallpaperPaths != null ? mWallpaperPaths.size() + 0
							: 1);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				// getColumnWidth is used above API 15; otherwise a two-column width is derived
				// from the grid width minus left padding. Height keeps a 720:1000 ratio, e.g.
				// width 360 gives 500.
				if (Build.VERSION.SDK_INT > 15) {
					int width = mGridView.getColumnWidth();
					int height = width * 1000 / 720;

					ImageView imageView = new ImageView(LocalWallpaperActivity.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new AbsListView.LayoutParams(width,
							height));
					convertView = imageView;

				} else {
					int width = (int) ((mGridView.getWidth() - mGridView
							.getListPaddingLeft() * 1) / 2.0f);
					int height = width * 1000 / 720;

					ImageView imageView = new ImageView(LocalWallpaperActivity.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new AbsListView.LayoutParams(width,
							height));
					convertView = imageView;
				}
			}

			// index + 1 equals position, so file cells read their own list entry and position 0
			// shows the picker drawable.
			int index = position - 1;
			if (index >= 0 && index < mWallpaperPaths.size()) {
				String imageUrl = "file://"
						+ (String) mWallpaperPaths.get(index + 1);
				// Runs on every bind; free() destroys the loader, so it is initialised again
				// before each displayImage call.
				ImageLoader.getInstance().init(
						ImageLoaderConfiguration.createDefault(LocalWallpaperActivity.this));
				ImageLoader.getInstance().displayImage(imageUrl,
						(ImageView) convertView, null, null);
			} else if (index == -1) {
				((ImageView) convertView)
						.setImageResource(R.drawable.lanrevo_wallpaper_picker);
			}

			return convertView;
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// KitKat through Lollipop use translucent bar flags; M and later use transparent bar
		// colours instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// clear the translucent status and navigation flags
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// lay out behind transparent system bars
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.activity_wallpaper_shop_local);
		setupView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Rescans each time the screen returns to the foreground, so files added meanwhile appear.
		scanLocalWallpaper();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back tears down the grid and loader before finishing, then still passes the key to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			free();
			finish();
			System.gc();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The order matters: the adapter is flagged and refreshed while still referenced, then
	 * ImageLoader's memory and disc caches are cleared and it is destroyed, and only then are the
	 * fields nulled.
	 */
	public void free() {
		if (mAdapter != null) {
			mAdapter.free = true;
			mAdapter.notifyDataSetChanged();
		}
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().destroy();
		}
		mStatusBar = null;
		mBack = null;
		mGridView = null;
		mAdapter = null;
		mWallpaperPaths = null;
	}
}
