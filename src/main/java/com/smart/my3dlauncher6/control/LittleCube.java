/*
 * Holds a position offset and four AppIcon slots; free drops the slot array.
 */
package com.smart.my3dlauncher6.control;

import com.smart.my3dlauncher6.graphics.AppIcon;

public class LittleCube {

	public float xOffset;
	public float yOffSet;

	public AppIcon[] surface = new AppIcon[4];

	public void free() {
		for (AppIcon mItem : surface) {
		}
		surface = null;

	}

}
