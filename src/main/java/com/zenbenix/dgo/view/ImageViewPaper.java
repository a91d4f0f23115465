/*
 * ViewPager that catches the listed exceptions from the base touch handling instead of letting
 * them propagate.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPaper extends ViewPager{

	public ImageViewPaper(Context context) {
		super(context);
	}

	public ImageViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When either exception is thrown, interception reports false, leaving the event to the
		// children.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}

		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reports false whatever the base handler did; only IllegalArgumentException is caught
		// here.
		try {
			super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
		}

		return false;
	}
}
