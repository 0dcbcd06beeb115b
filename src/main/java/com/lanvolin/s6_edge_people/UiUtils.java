package com.lanvolin.s6_edge_people;

import android.content.Context;

import com.lanvolin.s6_edge_people.tool.Constant;

public class UiUtils {

	/**
	 * dip is in density-independent pixels. The result comes from Constant.dip2px.
	 */
	public static int dipToPx(Context context, int dip) {
		return Constant.dip2px(context, dip);
	}
}
