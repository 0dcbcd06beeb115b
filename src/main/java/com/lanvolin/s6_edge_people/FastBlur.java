package com.lanvolin.s6_edge_people;

import android.graphics.Bitmap;

public class FastBlur {

	/**
	 * Box-blurs the bitmap, each pixel averaged with the radius pixels around it, rows first then
	 * columns. With reuse the bitmap itself is blurred and returned (when it is mutable);
	 * otherwise a blurred copy is returned and the source is left alone.
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean reuse) {
		// The copy is always ARGB_8888 and mutable, so setPixels below works on it.
		Bitmap bitmap = reuse && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A radius below 1 returns the pixels unchanged, still as a copy unless reused.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] rows = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Rows pass: h lines of w pixels, step 1. Columns pass: w lines starting at n, step w. The
		// final result lands back in pixels.
		blurLines(pixels, rows, h, w, w, 1, radius);
		blurLines(rows, pixels, w, h, 1, w, radius);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One direction: lines of length pixels, line n starting at n * lineStep, its pixels step
	 * apart. A running sum per channel moves along each line; edge pixels repeat past the ends.
	 */
	private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep,
			int step, int radius) {
		// E.g. radius 2 averages 5 pixels, so each channel sum is divided by 5.
		int window = 2 * radius + 1;
		int[] sum = new int[4];
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			sum[0] = sum[1] = sum[2] = sum[3] = 0;
			for (int i = -radius; i <= radius; i++) {
				add(sum, in[base + clamp(i, length) * step], 1);
			}
			for (int i = 0; i < length; i++) {
				out[base + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
						| (sum[2] / window) << 8 | sum[3] / window;
				// This slides the window after out[i] is written: add the pixel entering at i +
				// radius + 1 and drop the one leaving at i - radius.
				add(sum, in[base + clamp(i + radius + 1, length) * step], 1);
				add(sum, in[base + clamp(i - radius, length) * step], -1);
			}
		}
	}

	private static void add(int[] sum, int pixel, int sign) {
		// >>> keeps alpha in 0..255 without sign extension.
		sum[0] += sign * (pixel >>> 24);
		sum[1] += sign * ((pixel >> 16) & 0xff);
		sum[2] += sign * ((pixel >> 8) & 0xff);
		sum[3] += sign * (pixel & 0xff);
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : i >= length ? length - 1 : i;
	}
}
