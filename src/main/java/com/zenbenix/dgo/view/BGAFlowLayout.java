/*
 * Places its visible children in rows, starting a new row when the next child, margins included,
 * would pass the inner width. onMeasure and onLayout walk the children with the same wrapping
 * rule, so the measured size matches the rows that get placed. setIsSingleLine switches both
 * passes to the first row only and requests a new layout. The generate methods give children
 * MarginLayoutParams so both passes can read margins.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto new lines; in single-line mode the
 * children that do not fit on the first line are left out.
 */
public class BGAFlowLayout extends ViewGroup {
	private boolean singleLine;

	public BGAFlowLayout(Context context) {
		super(context);
	}

	public BGAFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit every child fits, so nothing ever wraps.
			maxWidth = Integer.MAX_VALUE;
		}
		// Padding is subtracted only from a real limit; the unbounded case stays at MAX_VALUE.
		int innerWidth = maxWidth == Integer.MAX_VALUE ? maxWidth : maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			int w = child.getMeasuredWidth() + margins(child, true);
			int h = child.getMeasuredHeight() + margins(child, false);
			// x > 0 lets a child wider than the row still take a row of its own. Example: inner
			// width 100 and children 60, 50 and 30 wide give rows [60] and [50, 30].
			if (x > 0 && x + w > innerWidth) {
				// Measuring stops at the first child that would wrap, so later children are not
				// measured in this pass.
				if (singleLine) {
					break;
				}
				height += lineHeight;
				x = 0;
				lineHeight = 0;
			}
			x += w;
			widest = Math.max(widest, x);
			lineHeight = Math.max(lineHeight, h);
		}
		// The last row's height is added here, because row heights are only added when a wrap
		// happens.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		int width = widest + getPaddingLeft() + getPaddingRight();
		// resolveSize takes the exact size under EXACTLY and caps the content size under AT_MOST.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = getPaddingTop(), lineHeight = 0;
		boolean full = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth() + margins(child, true);
			int h = child.getMeasuredHeight() + margins(child, false);
			if (x > 0 && x + w > innerWidth) {
				// Once set, full stays true, so every later child is given an empty frame at 0,0
				// instead of a place on a second row.
				full = singleLine;
				y += lineHeight;
				x = 0;
				lineHeight = 0;
			}
			if (full) {
				child.layout(0, 0, 0, 0);
				continue;
			}
			int left = getPaddingLeft() + x;
			int top = y;
			// Left and top margins shift the child inside its slot; right and bottom margins only
			// widen the slot through margins().
			if (child.getLayoutParams() instanceof MarginLayoutParams) {
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				left += lp.leftMargin;
				top += lp.topMargin;
			}
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}

	private static int margins(View child, boolean horizontal) {
		// Children whose params carry no margins count as zero margin.
		if (!(child.getLayoutParams() instanceof MarginLayoutParams)) {
			return 0;
		}
		MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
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
		// Returning false for plain LayoutParams makes addView convert them through
		// generateLayoutParams(LayoutParams).
		return p instanceof MarginLayoutParams;
	}
}
