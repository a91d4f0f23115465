package com.zenbenix.dgo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's tab pager; the tabs switch its pages. The square tab tells it when the soft
 * keyboard's height changes, and it lays its pages out again.
 */
public class CustomViewPager extends ViewPager {
	private int keyboardHeight;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onKeyboardHeightChanged(int keyboardHeight, int visibleHeight) {
		if (this.keyboardHeight != keyboardHeight) {
			this.keyboardHeight = keyboardHeight;
			requestLayout();
		}
	}
}
