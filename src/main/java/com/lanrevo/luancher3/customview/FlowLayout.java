/*
 * Measures every visible child with its margins, then runs flow() twice over the same children: in
 * onMeasure only to learn the right and bottom edges the rows use, and in onLayout to place each
 * child. Both passes must see the same measured sizes and a right limit that wraps the same way,
 * or the rows would differ. Measuring uses the offered width less right padding; layout uses the
 * width it was given less right padding. Children must carry MarginLayoutParams, which the
 * generate and check overrides make sure of.
 */
package com.lanrevo.luancher3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child does not fit in the
 * width; children keep their margins. Holds the top-city tags of the city search.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildrenWithMargins(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width the limit is Integer.MAX_VALUE, which x + w can never exceed,
        // so no child wraps and everything goes on one row.
        int[] used = flow(widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingRight(), false);
        // EXACTLY keeps the offered width; otherwise the widest row plus right padding is used,
        // clamped by resolveSize under AT_MOST. used[0] already includes the left padding, because
        // flow starts x there.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(used[0] + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(used[1] + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout wraps the rows as measuring did. Every measured row ended at or before usedRight,
        // and every child that wrapped passed the measuring limit, so a limit shrunk to usedRight
        // under AT_MOST wraps nothing new.
        flow(r - l - getPaddingRight(), true);
    }

    private void measureChildrenWithMargins(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // measureChildWithMargins takes the padding and the child's margins off the specs,
                // so a child is never offered more than the row width less its margins.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    /**
     * Walks the measured children row by row, a row ending where the next child would pass
     * maxRight, and lays them out when layout is true. Returns the right and bottom edges used.
     */
    private int[] flow(int maxRight, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, usedRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so a child wider than the whole row
            // gets a row to itself. Example: maxRight 300, left padding 10, children 120 wide: x
            // goes 10, 130, 250; the third would end at 370, so it starts a new row at x 10.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                // The child's box sits inside its margins, while x then moves on by the full width
                // including them.
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(),
                        y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            // usedRight is the furthest right any row reached, margins included; the bottom edge
            // returned is the last row's top plus its tallest child.
            usedRight = Math.max(usedRight, x);
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[] { usedRight, y + rowHeight };
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
