/*
 * Empty class whose only constructor takes no arguments and sets no state.
 */
package com.torrilor.csdnblog2.ui;

public class HolaEdges {

	public HolaEdges() {
		
	}
}
