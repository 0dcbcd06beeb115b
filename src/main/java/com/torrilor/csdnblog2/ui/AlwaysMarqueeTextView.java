package com.torrilor.csdnblog2.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView whose marquee runs although it never has the focus: TextView only scrolls an
 * ellipsized MARQUEE line while it is focused, so this one always says it is.
 */
public class AlwaysMarqueeTextView extends TextView {

	/**
	 * Only the code constructor exists, so this view cannot be inflated from an XML layout.
	 */
	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
