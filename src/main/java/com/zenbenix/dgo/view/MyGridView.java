/*
 * A grid view that measures tall enough to show every row at once and never handles touch events
 * itself.
 */
package com.zenbenix.dgo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
	Context context;

	public MyGridView(Context context) {
		super(context);
		this.context = context;
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST height lets the grid report its full content height; shifting right
		// by two keeps the value within the size bits of a measure spec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves every touch unconsumed, so parent views receive it.
		return false;
	}
}
