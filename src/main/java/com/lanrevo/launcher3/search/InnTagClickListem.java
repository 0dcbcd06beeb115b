/*
 * Callback that InnTagView calls with the tag whose view was clicked.
 */
package com.lanrevo.launcher3.search;

public interface InnTagClickListem
{
	/**
	 * 点击事件
	 */
	public void onClick(InnTag bean);
}
