package com.torrilor.csdnblog2.ui;

/**
 * Control points and sampling of the Bezier curves that BazierView draws: al_int is the wave
 * behind the contact card, up_int and down_int the two edges of the neck between the wave and
 * the circle. BazierView writes every point it uses before it reads it.
 */
public class BezierUtil {

	public static int al_int[][] = new int[12][2];
	public static int up_int[][] = new int[3][2];
	public static int down_int[][] = new int[3][2];

	/**
	 * Returns count points of the Bezier curve whose control points are the first ctrlCount rows
	 * of ctrl, taken at t = k * step for k = 0 ... count - 1; each point has dim coordinates.
	 */
	public static int[][] getBezierData(int count, float step, int ctrlCount, int dim, int[][] ctrl) {
		int data[][] = new int[count][dim];
		// p is scratch space reused for every coordinate of every point, so ctrlCount must be at
		// least 1 and ctrl must hold that many rows.
		double p[] = new double[ctrlCount];
		for (int k = 0; k < count; k++) {
			// t ends at (count - 1) * step, so a step of 1f / (count - 1) ends exactly on the last
			// control point.
			double t = k * (double) step;
			for (int d = 0; d < dim; d++) {
				// de Casteljau: each pass blends neighbouring points until one is left.
				for (int i = 0; i < ctrlCount; i++)
					p[i] = ctrl[i][d];
				for (int n = ctrlCount - 1; n > 0; n--)
					for (int i = 0; i < n; i++)
						p[i] = (1 - t) * p[i] + t * p[i + 1];
				// This rounds to the nearest pixel. For example, control x values 0, 10, 20 at t =
				// 0.25 blend to 2.5 and 12.5, then to 5.
				data[k][d] = (int) Math.round(p[0]);
			}
		}
		return data;
	}
}
