/*
 * Shows seven search tags in three rows and picks one of four row patterns at random each time
 * tags are set. initView, run from onFinishInflate, adds the three row containers. setTags then
 * clears and refills them, inflating one view per tag and storing it in views by tag position. A
 * click passes the tag to the listener and hides the select icon on the other slots, and
 * setSelectView shows the icon on one slot only.
 */
package com.lanrevo.launcher3.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevo.launcher3.widget.FontUtils;
import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.List;

public class InnTagView extends LinearLayout
{
	// tag默认背景色
	public static final int DEFAULT_TAG_LAYOUT_COLOR = Color.parseColor("#00BFFF");
	// tag按下默认背景色
	public static final int DEFAULT_TAG_LAYOUT_COLOR_PRESS = Color.parseColor("#88363636");
	// 默认圆角半径
	public static final int DEFAULT_TAG_RADIUS = 5;
	// 默认三行
	public static final int DEFAULT_TAG_LAYOUT_LINE = 3;

	/**
	 * Raw list of InnTag; refreshTags reads indexes 0 to 6, so it must hold at least seven entries
	 * or get throws.
	 */
	private List tags;// 数据

	private List viewline;// 添加item数据的布局的集合
	private LayoutAnimationController animation;// 动画
	private InnTagClickListem innTagClickListem;// 搜索词点击事件
	private Context mContext;
	/**
	 * One slot per tag index 0 to 6, overwritten on every refresh and used to toggle each view's
	 * select icon.
	 */
	private View[] views = new View[7];
	public InnTagView(Context context)
	{
		super(context);
		mContext = context;
	}

	public InnTagView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	public InnTagView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		mContext=context;
	}

	/**
	 * 创建tagview
	 */
	private View createTagView(InnTag tag, LinearLayout linearlayout, Boolean isTitle)
	{
		int layoutid = R.layout.inntagview_item;
		// Title tags use the second item layout; which tags count as titles depends on the row
		// pattern chosen in refreshTags.
		if(isTitle){
			layoutid = R.layout.inntagview_item2;
		}
		// Inflated against the row so it gets the row's layout params, but not attached; the
		// addView call at the end attaches it.
		FrameLayout tagView = (FrameLayout) LayoutInflater.from(mContext).inflate(layoutid,
				linearlayout, false);
		// 背景色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			// setBackground exists only from API 16, so older devices keep the layout's own
			// background.
			tagView.setBackground(getSelector(tag));
		}
		// The tag rides on the view so the shared click handler can recover it.
		tagView.setTag(tag);
		tagView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (innTagClickListem != null && innTagClickListem instanceof InnTagClickListem)
				{
					if (v != null)
					{
						Object object = v.getTag();
						if (object != null && object instanceof InnTag)
						{
							((InnTag) object).view = v;
							// Records the clicked view on the tag before the listener runs, so the
							// listener can reach it.
							innTagClickListem.onClick((InnTag) object);
						}
						// After notifying, hides the select icon in every slot whose index differs
						// from the clicked tag's which value and leaves the matching slot's icon
						// as is.
						for(int i=0;i<InnTagView.this.views.length;i++){
							if(((InnTag) object).which != i)
								if(views[i] !=null && views[i].findViewById(R.id.select_icon) != null)
									views[i].findViewById(R.id.select_icon).setVisibility(View.GONE);
						}
					}
				}
			}
		});
		// 文字
		TextView textView = (TextView) tagView.findViewById(R.id.tv_tag_item_contain);
		textView.setText(tag.getName());
		// The custom typeface is applied only when FontUtils returns one; otherwise the layout's
		// font stays.
		Typeface typeface = FontUtils.getTypeFace(mContext);
		if(null != typeface)
		  textView.setTypeface(typeface);
		 linearlayout.addView(tagView);
		return tagView;
	}

	/**
	 * Pattern 1 puts 2, 2 and 3 tags in rows 0 to 2, with tags 1 and 2 as titles; each pattern
	 * fills views[0..6] in tag order.
	 */
	private void createTagviewLine(int line, LinearLayout linearlayout)
	{
		switch (line)
		{
		case 0:
			views[0] = createTagView((InnTag) tags.get(0), linearlayout, false);
			views[1] = createTagView((InnTag) tags.get(1), linearlayout, true);
			break;
		case 1:
			views[2] = createTagView((InnTag) tags.get(2), linearlayout, true);
			views[3] = createTagView((InnTag) tags.get(3), linearlayout, false);
			break;
		case 2:
			views[4] = createTagView((InnTag) tags.get(4), linearlayout, false);
			views[5] = createTagView((InnTag) tags.get(5), linearlayout, false);
			views[6] = createTagView((InnTag) tags.get(6), linearlayout, false);
			break;
		}
	}

	/**
	 * Pattern 2 puts 2, 2 and 3 tags in the rows, with tags 0 and 3 as titles.
	 */
	private void createTagviewLine2(int line, LinearLayout linearlayout)
	{
		switch (line)
		{
		case 0:
			views[0] = createTagView((InnTag) tags.get(0), linearlayout, true);
			views[1] = createTagView((InnTag) tags.get(1), linearlayout, false);
			break;
		case 1:
			views[2] = createTagView((InnTag) tags.get(2), linearlayout, false);
			views[3] = createTagView((InnTag) tags.get(3), linearlayout, true);
			break;
		case 2:
			views[4] = createTagView((InnTag) tags.get(4), linearlayout, false);
			views[5] = createTagView((InnTag) tags.get(5), linearlayout, false);
			views[6] = createTagView((InnTag) tags.get(6), linearlayout, false);
			break;
		}
	}

	/**
	 * Pattern 3 puts 2, 3 and 2 tags in the rows, with tags 0 and 6 as titles.
	 */
	private void createTagviewLine3(int line, LinearLayout linearlayout)
	{
		switch (line)
		{
		case 0:
			views[0] = createTagView((InnTag) tags.get(0), linearlayout, true);
			views[1] = createTagView((InnTag) tags.get(1), linearlayout, false);
			break;
		case 1:
			views[2] = createTagView((InnTag) tags.get(2), linearlayout, false);
			views[3] = createTagView((InnTag) tags.get(3), linearlayout, false);
			views[4] = createTagView((InnTag) tags.get(4), linearlayout, false);
			break;
		case 2:
			views[5] = createTagView((InnTag) tags.get(5), linearlayout, false);
			views[6] = createTagView((InnTag) tags.get(6), linearlayout, true);
			break;
		}
	}

	/**
	 * Pattern 4 puts 3, 2 and 2 tags in the rows, with tags 3 and 6 as titles.
	 */
	private void createTagviewLine4(int line, LinearLayout linearlayout)
	{
		switch (line)
		{
		case 0:
			views[0] = createTagView((InnTag) tags.get(0), linearlayout, false);
			views[1] = createTagView((InnTag) tags.get(1), linearlayout, false);
			views[2] = createTagView((InnTag) tags.get(2), linearlayout, false);
			break;
		case 1:
			views[3] = createTagView((InnTag) tags.get(3), linearlayout, true);
			views[4] = createTagView((InnTag) tags.get(4), linearlayout, false);
			break;
		case 2:
			views[5] = createTagView((InnTag) tags.get(5), linearlayout, false);
			views[6] = createTagView((InnTag) tags.get(6), linearlayout, true);
			break;
		}
	}

	/**
	 * 获取item点击效果
	 */
	private StateListDrawable getSelector(InnTag inntag)
	{

		StateListDrawable stateListDrawable = new StateListDrawable();// 该类用于根据View的状态来改变在它上面显示的图片（背景）；

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(inntag.getLayoutColor());
		gradientDrawable.setCornerRadius(inntag.getRadius());

		GradientDrawable gradientDrawable2 = new GradientDrawable();
		gradientDrawable2.setColor(inntag.getLayoutColorPress());
		gradientDrawable2.setCornerRadius(inntag.getRadius());

		int[] myint =
		{ android.R.attr.state_pressed };// 该数组表示按下
		// The pressed state must come before the empty state set, which matches every state;
		// StateListDrawable uses the first match, so swapping them would never show the pressed
		// color.
		stateListDrawable.addState(myint, gradientDrawable2);
		stateListDrawable.addState(new int[]
		{}, gradientDrawable);

		return stateListDrawable;
	}

	/**
	 * 初始话ui
	 */
	private void initView()
	{
		// One animation is shared by all three rows, and ORDER_RANDOM makes the tags appear in
		// random order.
		animation = new LayoutAnimationController(AnimationUtils.loadAnimation(getContext(), R.anim.lanrevo_hot_word_appear));
		animation.setOrder(LayoutAnimationController.ORDER_RANDOM);
		viewline = new ArrayList();
		
		for (int i = 0; i < DEFAULT_TAG_LAYOUT_LINE; i++)
		{
			View tagViewLine = LayoutInflater.from(mContext).inflate(R.layout.inntagview_line, this, false);
			addView(tagViewLine);
			viewline.add((LinearLayout) tagViewLine);
		}
	}

	/**
	 * 更新TagView
	 */
	private void refreshTags()
	{
		// Does nothing until initView has run and tags is non-empty; a view built in code and
		// never inflated from XML keeps viewline null.
		if (viewline != null && viewline.size() > 0 && tags != null && tags.size() > 0)
		{
			// Math.random() is in [0,1), so j is 1 to 4; for example, 0.8 gives 1 + 3.2 = 4.2,
			// which casts to 4 and selects createTagviewLine4.
			int j=(int) (1 + 4 * Math.random());
			for (int i = 0; i < viewline.size(); i++)
			{
				LinearLayout linearlayout = (LinearLayout) viewline.get(i);
				if (linearlayout != null)// 方便重用布局
				{
					// Clearing first lets repeated setTags calls reuse the rows instead of
					// appending to them.
					linearlayout.removeAllViews();
					linearlayout.setLayoutAnimation(animation);
					switch (j)
					{
					case 1:
						createTagviewLine(i, linearlayout);
						break;
					case 2:
						createTagviewLine2(i, linearlayout);
						break;
					case 3:
						createTagviewLine3(i, linearlayout);
						break;
					case 4:
						createTagviewLine4(i, linearlayout);
						break;
					}
				}
			}
		}
	}

	public InnTagClickListem getInnTagClickListem()
	{
		return innTagClickListem;
	}

	public List getTags()
	{
		return tags;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Rows are built only here, so tags set before inflation finishes are not shown until
		// setTags is called again.
		initView();
	}

	public void setInnTagClickListem(InnTagClickListem innTagClickListem)
	{
		this.innTagClickListem = innTagClickListem;
	}

	public void setTags(List tags)
	{
		this.tags = tags;
		// Rebuilds all rows at once and keeps the caller's list by reference.
		refreshTags();
	}

	/**
	 * Shows the select icon only on slot whichTag and hides it on the others, so a value outside 0
	 * to 6 hides it everywhere; slots without a select_icon view are skipped.
	 */
	public void setSelectView(int whichTag)
	{
		for(int i=0;i<views.length;i++){
			if(views[i] !=null && views[i].findViewById(R.id.select_icon) != null)
				if(i != whichTag)
					views[i].findViewById(R.id.select_icon).setVisibility(View.GONE);
				else views[i].findViewById(R.id.select_icon).setVisibility(View.VISIBLE);
		}

	}

}
