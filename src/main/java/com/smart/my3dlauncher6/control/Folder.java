/*
 * Represents one launcher folder: a list of app entries that feeds a composite thumbnail, a list
 * of AppIcon objects laid out on a 5-row by 4-column grid whose taken cells are tracked in
 * occupied, and the GL drawing for both views. createIcon builds the thumbnail bitmap from at most
 * the first four entries, and drawSelfBig draws that texture in the home grid at the offset
 * computed by setindex. gotoapp switches the launcher into folder view by writing shared state on
 * Constant and FolderCube, after which drawSelf renders the folder's name and icons as one face of
 * the folder cube.
 */
package com.smart.my3dlauncher6.control;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.smart.my3dlauncher6.graphics.AppIcon;
import com.smart.my3dlauncher6.graphics.TextureRect;
import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Folder extends MainItem {

	public String name;
	public int cid;
	/**
	 * Cell flags for the 5x4 folder grid, indexed [row][column]; a slot number s maps to [s / 4][s
	 * % 4].
	 */
	public boolean[][] occupied = new boolean[5][4];
	/**
	 * Icons shown when the folder is open; each carries its grid slot in index_Folder, or -1 until
	 * prepare places it.
	 */
	public List<AppIcon> appsInFolder = new ArrayList<AppIcon>();
	/**
	 * App entries used for the thumbnail and for size(), kept separately from appsInFolder.
	 */
	public List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
	protected Bitmap fullApkName;
	public TextureRect nameTex;

	public Folder(int cid, String name) {
		type = 1;
		this.spanX = 1;
		this.spanY = 1;
		this.name = name;
	}

	/**
	 * Releases the grid and the name texture; occupied is null afterwards, so grid code must not
	 * run on a freed folder.
	 */
	@Override
	public void free() {
		this.occupied = null;

		name = null;
		if (nameTex != null)
			nameTex.free();
		nameTex = null;
	}

	public void addAppIcon(AppIcon item) {
		if (item != null)
			appsInFolder.add(item);
	}

	/**
	 * Linear search for the first icon whose slot equals index_of; returns null when no icon sits
	 * in that slot.
	 */
	public AppIcon getItem(int index_of) {
		AppIcon aitem = null;

		for (AppIcon item : appsInFolder) {
			if (item.index_Folder == index_of) {
				aitem = item;
				break;
			}
		}

		return aitem;
	}

	public void add(ResolveInfo ri) {
		if (ri != null)
			this.apps.add(ri);
	}

	/**
	 * Counts app entries, not the icons in appsInFolder.
	 */
	public int size() {
		return this.apps.size();
	}

	/**
	 * Builds apkIcon as a 200x200 translucent cyan square with rounded corners, then paints up to
	 * four app icons on it in a 2x2 layout.
	 */
	public void createIcon() {

		apkIcon = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
		Paint paint2 = new Paint();
		paint2.setAntiAlias(true);// 抗锯齿
		paint2.setAlpha(255);
		Canvas canvas2 = new Canvas(apkIcon);
		canvas2.drawARGB(155, 0, 255, 255);

		apkIcon = getRoundedCornerBitmap(apkIcon);

		// The canvas must wrap the rounded bitmap, because getRoundedCornerBitmap returns a new
		// bitmap rather than changing its input.
		Canvas canvas = new Canvas(apkIcon);
		if (apps != null && apps.size() > 0) {

			int i = 0;

			for (; i < apps.size()&&i<4; i++) {
				// i / 2 selects the row and i % 2 the column; each icon is 62px square at a 90px
				// pitch with a 26px margin, so i = 3 lands in Rect(116, 116, 178, 178).
				int x_index_offset = i / 2;
				int y_index_offset = i % 2;

				ResolveInfo temp = apps.get(i);
				Bitmap b = null;
				boolean release = true;

				// Outside theme 5, packages whose name contains one of these fragments get the
				// theme's own icon, which is recycled after drawing; any other package falls back
				// to its installed icon, which is kept.
				if (Constant.theme != 5 && temp != null
						&& temp.activityInfo != null
						&& temp.activityInfo.packageName != null) {
					if (temp.activityInfo.packageName.contains("mail")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "email");
					} else if (temp.activityInfo.packageName
							.contains("ideo")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "video");
					} else if (temp.activityInfo.packageName
							.contains("alcu")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "computer");
					} else if (temp.activityInfo.packageName
							.contains("oice")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "record");
					} else if (temp.activityInfo.packageName
							.contains("clock")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "clock");
					} else if (temp.activityInfo.packageName
							.contains("samsungapps")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "market");
					} else if (temp.activityInfo.packageName
							.contains("vlingo")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "svoice");
					} else if (temp.activityInfo.packageName
							.contains("themechooser")) {
						b = Constant.mainActivity.getAppThemeIcon(
								Constant.theme, "theme");
					} else {
						release = false;
						b = Constant.convertDrawable2BitmapSimple(temp.activityInfo
								.loadIcon(Constant.mainActivity
										.getPackageManager()));

					}
				} else {
					// Installed icons come from the entry's activity or, failing that, its service
					// info, and are not recycled here.
					release = false;
					if (temp != null && temp.activityInfo != null) {
						b = Constant.convertDrawable2BitmapSimple(temp.activityInfo
								.loadIcon(Constant.mainActivity
										.getPackageManager()));

					} else if (temp != null && temp.serviceInfo != null) {
						b = Constant.convertDrawable2BitmapSimple(temp.serviceInfo
								.loadIcon(Constant.mainActivity
										.getPackageManager()));

					}
				}

				// A missing icon is replaced by the market drawable, which is read here and
				// therefore recycled after use.
				if (b == null) {
					release = true;
					b = Constant.readBitMap(
							Constant.mainActivity.getResources(),
							R.drawable.i_market);
				}

				canvas.drawBitmap(
						b,
						null,
						new Rect(y_index_offset * 90 + 26, x_index_offset * 90
								+ 26, y_index_offset * 90 + 26 + 62,
								x_index_offset * 90 + 26 + 62), paint2);


				// Recycling only bitmaps flagged for release keeps icons obtained from the package
				// manager intact.
				if (b != null) {
					if (release)
						b.recycle();
				}

			}

		}
	}

	/**
	 * Returns a new bitmap of the same size whose pixels are kept only inside a rounded rectangle;
	 * a null input is treated as a blank 200x200 bitmap.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null)
			bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// Corner radius is a fifth of the width using integer division, e.g. 40px for a 200px
		// bitmap.
		final float roundPx = bitmap.getWidth() / 5;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the grey rounded mask was drawn, leaving the
		// corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		if (bitmap != null) {
			if (!bitmap.isRecycled())
				canvas.drawBitmap(bitmap, rect, rect, paint);
		}

		return output;
	}

	/**
	 * Draws the thumbnail quad in its home-grid cell and, when names are enabled, the name quad;
	 * an empty folder draws nothing.
	 */
	@Override
	public void drawSelfBig(GL10 gl) {

		if (apps != null && apps.size() > 0) {
			gl.glTranslatef(xOffsetBigCute, yOffsetBigCute, 0);

			// 指定顶点着色器坐标数据
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0,
					Constant.mVertexBuffer_mainScreen);
			// 绑定纹理
			gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);

			// 正式绘制三角形

			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, Constant.vCount);
			if (Constant.needApkName) {
				if (mVertexNameBuffer != null && gl != null) {
					gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexNameBuffer);
					gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
					gl.glDrawArrays(GL10.GL_TRIANGLES, 0, Constant.vCount);
				}
			}
		}

	}

	/**
	 * Stores the home-grid slot and converts it to the centre of its cell on a 4-column grid; e.g.
	 * slot 6 gives row 1, column 2, so x = 2.5 * perX - scaleW and y = 0.9 * scaleH - 1.5 * perY.
	 */
	public void setindex(int index) {
		this.index = index;

		fromX = index / 4;
		fromY = index % 4;
		int i, j;
		i = index / 4;
		j = index % 4;
		xOffsetBigCute = j * perX + perX / 2.0f - Constant.scaleW;
		yOffsetBigCute = -(i * perY + perY / 2.0f) + Constant.scaleH * 0.9f;
	}

	/**
	 * Opens this folder: makes it the current cube face and chooses the faces to draw before
	 * switching the status to folder view.
	 */
	@Override
	public void gotoapp() {
		FolderCube.surface = this.index;

		// With four drawn faces the order is current, next, the one after, then previous, wrapping
		// around; e.g. index 0 of 6 folders gives [0, 1, 2, 5] with no rotation.
		if (Constant.folderCube.need_draw_surface_num >= 4) {
			Constant.folderCube.drawing_surface[0] = this.index;
			Constant.folderCube.angleY = 0;
			Constant.folderCube.drawing_surface[1] = (this.index + 1)
					% Constant.folderCube.surfaceNum;
			Constant.folderCube.drawing_surface[2] = (this.index + 2)
					% Constant.folderCube.surfaceNum;
			Constant.folderCube.drawing_surface[3] = (this.index - 1) < 0 ? (this.index - 1 + Constant.folderCube.surfaceNum)
					: this.index - 1;
		} else {
			// With fewer than four folders every face is drawn in order and the cube is rotated by
			// index * perSurfaceAngle.
			Constant.folderCube.angleY = this.index
					* Constant.folderCube.perSurfaceAngle;
			for (int tempss = 0; tempss < Constant.folderCube.need_draw_surface_num; tempss++) {
				Constant.folderCube.drawing_surface[tempss] = tempss;
			}
		}
		// status_change makes the next cube draw reset its fade and touch flags.
		Constant.status_change = true;
		Constant.status = Constant.status_folder;
		Constant.mHomeView.refresh();
		Constant.a = 0;
		Constant.a_havebeen_zero = true;

	}

	/**
	 * Draws the open folder face: the name texture shifted up by 0.85 * scaleH in its own matrix,
	 * then at most 20 icons, the capacity of the 5x4 grid, each wrapped in a push and pop so its
	 * transforms do not leak.
	 */
	public void drawSelf(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(0, Constant.scaleH * 0.85f, 0);
		if (nameTex != null) {
			nameTex.drawSelf(gl);
		}

		gl.glPopMatrix();

		if (appsInFolder != null) {
			for (int i = 0; i < appsInFolder.size() && i < 20; i++) {
				gl.glPushMatrix();
				appsInFolder.get(i).drawSelfFolder(gl);
				gl.glPopMatrix();
			}
		}

	}

}
