/*
 * The callback that TimeChageManage invokes when it receives a broadcast.
 */
package com.lanvolin.my3dlauncher.speedup;

public interface TimeChangeListem {

	public void chage();
}
