/*
 * Produces a blurred image of the current wallpaper for an ImageView, working in a background
 * AsyncTask with a file cache on external storage. init stores the context, the view and the
 * application's shared preferences, then starts GetWallpaperTask. The task reuses the cached blur3
 * image unless a fixed launcher preview file's modification time differs from the stored one or
 * Constant.wallpaperChange is set. Otherwise it renders the wallpaper through makeBackgroundBmp,
 * shrinks and blurs it in getBlurBitmap, saves it and records the timestamp. onPostExecute shows
 * the result, and blur() shows or hides it by alpha.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.TargetApi;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Window;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.s6_edge_people.lib.EasyController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BackgroundBlurUtil {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	static private BackgroundBlurUtil mInstance = null;
	private static boolean DEBUG = false;
	private static String TAG = BackgroundBlurUtil.class.getSimpleName();

	/**
	 * Upper bound for the longer side of the wallpaper rendered in makeBackgroundBmp.
	 */
	private final int MAX_PREVIEW_SIZE = 1024;
	private final int WALLPAPAER_RESIZE_WIDTH = 1024;

	/**
	 * Radius used by both blur paths; the RenderScript intrinsic accepts values above 0 and up to
	 * 25.
	 */
	private final int BLUR_RADIUS = 8;

	private final int ANIM_DURATION = 500;

	private boolean mBlur = false;

	private Context mContext;
	private ImageView mWallpaperBlurView;
	private GetWallpaperTask mGetWallpaperImageTask;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public static BackgroundBlurUtil getInstance() {
		if (mInstance == null)
			mInstance = new BackgroundBlurUtil();
		return mInstance;
	}

	/**
	 * Assigns preferences and editor before starting the background task, because doInBackground
	 * reads preferences.
	 */
	public void init(Context ct, ImageView view) {
		mContext = ct;
		mWallpaperBlurView = view;

		// The application object must be an EasyController; otherwise this cast throws
		// ClassCastException.
		preferences = ((EasyController) mContext.getApplicationContext()).preferences;
		editor = ((EasyController) mContext.getApplicationContext()).editor;
		updateWallpaer();
	}

	public void blurAnimation(boolean show) {

	}

	/**
	 * Requires init to have set the view. Alpha is written only when it differs from the target,
	 * and ViewHelper covers API levels below 11.
	 */
	public void blur(boolean show) {
		if (show) {
			if (mWallpaperBlurView.getAlpha() != 1.0f) {
				if (Build.VERSION.SDK_INT >= 11) {
					mWallpaperBlurView.setAlpha(1.0f);
				} else
					ViewHelper.setAlpha(mWallpaperBlurView, 1.0f);
			}
		} else {
			if (mWallpaperBlurView.getAlpha() != 0.0f) {
				if (Build.VERSION.SDK_INT >= 11) {
					mWallpaperBlurView.setAlpha(0.0f);
				} else
					ViewHelper.setAlpha(mWallpaperBlurView, 0.0f);
			}
		}
	}

	public boolean isBlurredByWindowsManager() {
		return mBlur;
	}

	public void releaseWindowDim(Window dialog) {
	}

	/**
	 * Does nothing until init has set the view; a new task is made on each call because an
	 * AsyncTask instance can execute only once.
	 */
	public void updateWallpaer() {
		if (mWallpaperBlurView != null) {
			mGetWallpaperImageTask = new GetWallpaperTask();
			mGetWallpaperImageTask.execute();
		}
	}

	private class GetWallpaperTask extends AsyncTask<Void, Void, Void> {
		private Bitmap mWallpaperBitmap = null;
		private Bitmap mWallpaperBlurBitmap = null;

		@Override
		protected void onPreExecute() {
			if (mWallpaperBlurView != null && mWallpaperBlurBitmap != null) {
				mWallpaperBlurBitmap = null;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A reload is needed when the preview file exists and its modification time differs
			// from the stored one, which reads as 0 before the first save. It is also needed when
			// the wallpaperChange flag is set; the flag is cleared here, so it triggers only one
			// reload. Without a reload the cached image is tried first, and a missing cache still
			// falls through to a rebuild.
			boolean need_reload = false;
			File file = new File("/storage/emulated/0/Android/data/com.sec.android.app.launcher/cache/homescreenPreview.png");
			if (file.exists()) {
				long last_in_prefrence = preferences.getLong("last_in_prefrence", 0);
				long lastModifiedTime = file.lastModified();// file.lastModified()文件最后修改的时间
				if (lastModifiedTime != last_in_prefrence) {
					need_reload = true;
				}
			}
			if (com.lanvolin.s6_edge_people.tool.Constant.wallpaperChange) {

				need_reload = true;

				com.lanvolin.s6_edge_people.tool.Constant.wallpaperChange = false;
			}

			if (!need_reload) {
				mWallpaperBlurBitmap = startBlur();
			}

			if (mWallpaperBlurBitmap == null || need_reload) {

				mWallpaperBitmap = getWallpaperBitmap();
				if (mWallpaperBitmap != null) {
					mWallpaperBlurBitmap = getBlurBitmap(mWallpaperBitmap);
					if (mWallpaperBlurBitmap != null) {
						// Cache the blurred image on external storage
						MainActivityEdge.copyToSDForWallpaper(mWallpaperBlurBitmap, "blur3");

						// The timestamp is stored only after a blurred bitmap exists, so a failed
						// rebuild is retried on the next run.
						if (file.exists()) {
							long lastModifiedTime = file.lastModified();// file.lastModified()文件最后修改的时间
							editor.putLong("last_in_prefrence", lastModifiedTime);
							editor.commit();
						}

					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Drawable d = new BitmapDrawable(mContext.getResources(), mWallpaperBlurBitmap);
			mWallpaperBlurView.setImageDrawable(d);
			// The source is recycled only when it is not the shown bitmap, because getBlurBitmap may
			// return the same bitmap when no resizing happens.
			if (mWallpaperBitmap != null && mWallpaperBitmap != mWallpaperBlurBitmap) {
				mWallpaperBitmap.recycle();
			}

		}
	}

	/**
	 * Scales the drawable so its longer side is at most MAX_PREVIEW_SIZE without enlarging it,
	 * darkens it and crops the centre to the screen's aspect ratio. It then paints the launcher
	 * preview over the crop, stretched to the cropped size. For a 2160 by 3840 wallpaper the scale
	 * is 1024/3840, giving 576 by 1024.
	 */
	private Bitmap makeBackgroundBmp(Drawable drawable) {
		Bitmap cropedBmp = null;

		if (drawable == null) {
			return null;
		}

		int height = drawable.getIntrinsicHeight();
		int width = drawable.getIntrinsicWidth();

		if (height <= 0 || width <= 0) {
			return null;
		}

		float scale = 0f;
		// 画像の大きさを抑える
		scale = MAX_PREVIEW_SIZE / (float) Math.max(height, width);
		if (scale > 1.0f)
			scale = 1.0f;

		Bitmap bmp = Bitmap.createBitmap((int) (width * scale), (int) (height * scale), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		height = canvas.getHeight();
		width = canvas.getWidth();

		// 暗くする
		drawable.setColorFilter(0x44000000, PorterDuff.Mode.DARKEN);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		// 設定した領域を切り出す
		int screenHeight = Constant.realHeight;
		int screenWidth = Constant.screenWidth;
		float screenRatio = (float) screenWidth / screenHeight;
		float bmpRatio = (float) width / height;
		// Example: a 1080 by 1920 screen (ratio 0.5625) and a 1024 by 1024 bitmap (ratio 1) take
		// this branch. vs is 1.875, usedWidth is 576 and offset_x is 224, so the centred 576 by
		// 1024 strip is kept.
		if (screenRatio <= bmpRatio) {
			float vs = (float) screenHeight / (float) height;
			// 使用后的宽度
			int usedWidth = (int) (screenWidth / vs);
			int visibleWidth = width;
			int offset_x = Math.round(((float) visibleWidth - usedWidth) / 2f);
			if (offset_x < 0)
				offset_x = 0;
			if (visibleWidth < usedWidth)
				usedWidth = visibleWidth;

			cropedBmp = Bitmap.createBitmap(bmp, offset_x, 0, usedWidth, height);
		} else {
			float vs = (float) screenWidth / (float) width;
			// 使用后的高度
			int usedHeight = (int) (screenHeight / vs);
			int visibleHeight = height;
			int offset_y = Math.round(((float) visibleHeight - usedHeight) / 2f);
			if (offset_y < 0)
				offset_y = 0;
			if (visibleHeight < usedHeight)
				usedHeight = visibleHeight;

			cropedBmp = Bitmap.createBitmap(bmp, 0, offset_y, width, usedHeight);
		}
		bmp.recycle();

		Bitmap launcher_shot = getLauncherShot();
		if (launcher_shot != null && !launcher_shot.isRecycled()) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Canvas canvas_draw_launcher = new Canvas(cropedBmp);
			canvas_draw_launcher.drawBitmap(launcher_shot, new Rect(0, 0, launcher_shot.getWidth(), launcher_shot.getHeight()), new Rect(0, 0, cropedBmp.getWidth(), cropedBmp.getHeight()),
					paint);
			launcher_shot.recycle();
		}

		return cropedBmp;
	}

	/**
	 * A bitmap can report a null config, so ARGB_8888 is the fallback for the new target.
	 */
	private Bitmap.Config getConfig(Bitmap bitmap) {
		Bitmap.Config config = bitmap.getConfig();
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		return config;
	}

	/**
	 * Returns the same bitmap when the rounded size does not change, and recycle applies only when
	 * a new bitmap was created.
	 */
	private Bitmap resizeBitmapByScale(Bitmap bitmap, float scale, boolean recycle) {
		int width = Math.round(bitmap.getWidth() * scale);
		int height = Math.round(bitmap.getHeight() * scale);
		if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
			Bitmap target = Bitmap.createBitmap(width, height, getConfig(bitmap));
			Canvas canvas = new Canvas(target);
			canvas.scale(scale, scale);
			Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			if (recycle)
				bitmap.recycle();
			return target;
		} else {
			return bitmap;
		}
	}

	private Bitmap getBlurBitmap(Bitmap wallpaperBitmap) {
		// Get small bitmap
		Bitmap blurBitmap = null;

		if (wallpaperBitmap == null) {
			return null;
		}

		// Shrinks the image so its longer side is 128 pixels; for example, 576 by 1024 becomes 72
		// by 128. The radius is therefore applied to a small image, and the blur looks much wider
		// when stretched back. If the longer side is already 128, the source itself is returned
		// and blurred in place, which is the case onPostExecute checks before recycling.
		float scale = 128.0f / Math.max(wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight());
		blurBitmap = resizeBitmapByScale(wallpaperBitmap, scale, false);

		// Blur the bitmap
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, the RenderScript intrinsic writes into output, which is copied back
			// over blurBitmap before the context is destroyed; older devices use FastBlur.
			RenderScript rs = RenderScript.create(mContext);

			Allocation input = Allocation.createFromBitmap(rs, blurBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			Allocation output = Allocation.createTyped(rs, input.getType());

			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

			script.setRadius(BLUR_RADIUS);
			script.setInput(input);
			script.forEach(output);

			output.copyTo(blurBitmap);

			rs.destroy();
		} else {
			blurBitmap = FastBlur.doBlur(blurBitmap, BLUR_RADIUS, true);
		}

		return blurBitmap;
	}

	private Bitmap getWallpaperBitmap() {
		Bitmap wallpaperBitmap = null;
		// Get wallpaper
		WallpaperManager wpm = WallpaperManager.getInstance(mContext);

		Drawable wallpaper;
		// Live wallpapers provide a thumbnail
		WallpaperInfo liveWallpaper = wpm.getWallpaperInfo();
		if (liveWallpaper != null) {
			wallpaper = liveWallpaper.loadThumbnail(mContext.getPackageManager());
		} else {
			wallpaper = WallpaperUtils.getWallpaperDrawable(TAG);
		}

		if (wallpaper != null)
			wallpaperBitmap = makeBackgroundBmp(wallpaper);

		WallpaperUtils.releaseWallpaperDrawable(TAG);
		return wallpaperBitmap;
	}

	/**
	 * Loads the cached blurred background image from external storage.
	 */
	public static Bitmap startBlur() {
		// Reads blur3.jpg from the 3D_Launcher_wallpaper folder on external storage. A missing
		// file only prints a stack trace, and a missing or undecodable file gives null. The
		// decoded image is replaced by a mutable ARGB_8888 copy, and the decoded one is recycled.
		String filename = "blur3";

		String path = Environment.getExternalStorageDirectory().getPath();
		path += "/3D_Launcher_wallpaper";
		String dbPathAndName = path + "/" + filename + ".jpg";

		Bitmap overlay = null;

		try {
			FileInputStream fis = new FileInputStream(dbPathAndName);
			overlay = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		if (overlay != null) {
			Bitmap before = overlay;

			if (overlay != null) {
				overlay = overlay.copy(Bitmap.Config.ARGB_8888, true);

			}

			if (before != null) {
				before.recycle();
				before = null;
			}
		}

		return overlay;
	}

	/**
	 * Loads the fixed launcher preview image the same way as startBlur and returns a mutable copy
	 * or null; makeBackgroundBmp recycles it after drawing.
	 */
	public static Bitmap getLauncherShot() {
		String dbPathAndName = "/storage/emulated/0/Android/data/com.sec.android.app.launcher/cache/homescreenPreview.png";

		Bitmap overlay = null;

		try {
			FileInputStream fis = new FileInputStream(dbPathAndName);
			overlay = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		if (overlay != null) {
			Bitmap before = overlay;

			if (overlay != null) {
				overlay = overlay.copy(Bitmap.Config.ARGB_8888, true);

			}

			if (before != null) {
				before.recycle();
				before = null;
			}
		}

		return overlay;
	}

}
