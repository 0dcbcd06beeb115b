/*
 * Holds one tag's data: its name, URL, normal and pressed background colors, and corner radius,
 * which InnTagView reads to build a rounded background that changes on press. The public which and
 * view fields let InnTagView match the tag to a selection slot and record the view that was
 * clicked.
 */
package com.lanrevo.launcher3.search;

import android.view.View;

public class InnTag
{
	// 标签名字
	private String name;
	// 标签选中打开地址
	private String url;
	// 标签布局背景色
	private int layoutColor;
	// 布局按下背景色
	private int layoutColorPress;
	// 圆角半径
	private int radius;
	//记录来自哪个标签
	public int which;
	//记录哪个标签
	public View view;
	/**
	 * Starts from InnTagView's default colors and radius; which stays 0, and name and url stay
	 * null.
	 */
	public InnTag()
	{
		this.layoutColor = InnTagView.DEFAULT_TAG_LAYOUT_COLOR;
		this.layoutColorPress = InnTagView.DEFAULT_TAG_LAYOUT_COLOR_PRESS;
		this.radius = InnTagView.DEFAULT_TAG_RADIUS;
	}

	public InnTag(int which){
		super();
		this.which = which;
		this.layoutColor = InnTagView.DEFAULT_TAG_LAYOUT_COLOR;
		this.layoutColorPress = InnTagView.DEFAULT_TAG_LAYOUT_COLOR_PRESS;
		this.radius = InnTagView.DEFAULT_TAG_RADIUS;
	}
	public int getLayoutColor()
	{
		return layoutColor;
	}

	public int getLayoutColorPress()
	{
		return layoutColorPress;
	}

	public String getName()
	{
		return name;
	}

	public int getRadius()
	{
		return radius;
	}

	public String getUrl()
	{
		return url;
	}

	public void setLayoutColor(int layoutColor)
	{
		this.layoutColor = layoutColor;
	}

	public void setLayoutColorPress(int layoutColorPress)
	{
		this.layoutColorPress = layoutColorPress;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

}
