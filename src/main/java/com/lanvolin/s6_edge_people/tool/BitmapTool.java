package com.lanvolin.s6_edge_people.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class BitmapTool {

	/**
	 * Draws the drawable at its own size into a new bitmap, multiplied by color (so white parts
	 * take the color), the way the edge triggers are tinted.
	 */
	public static Bitmap getBitmapWithColor(Context context, int drawableId, int color) {
		// mutate() so the color filter set below stays on this drawable and does not tint every
		// other user of the same cached resource.
		Drawable drawable = context.getResources().getDrawable(drawableId).mutate();
		// Drawables without an intrinsic size report -1, and createBitmap throws on sizes below 1,
		// so both sides are clamped to at least 1.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
