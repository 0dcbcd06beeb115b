/*
 * Single-method tick callback; InnClockView counts these calls toward weather refetches.
 */
package com.lanrevo.luancher3.customview;

public interface TimeChangeListem {

	public void chage();
}
