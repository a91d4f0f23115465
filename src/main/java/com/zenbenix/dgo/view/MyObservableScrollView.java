/*
 * A ScrollView that forwards every scroll-position change, with new and old offsets, to at most
 * one registered listener.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyObservableScrollView extends ScrollView {

	/**
	 * Only one listener is kept; a new call replaces it and null stops notifications.
	 */
	private ScrollViewListener listener = null;

	public MyObservableScrollView(Context context) {
		super(context);
	}

	public MyObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.listener = scrollViewListener;
	}

	/**
	 * @param x
	 *            X轴移动绝对位置
	 * @param y
	 *            Y轴移动绝对位置
	 * @param oldX
	 *            X轴移动前绝对位置
	 * @param oldY
	 *            Y轴移动前绝对位置
	 */
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		// The base class updates its state first, so the listener sees the view already at the new
		// position.
		super.onScrollChanged(x, y, oldX, oldY);
		if (listener != null) {
			listener.onScrollChanged2(this, x, y, oldX, oldY);
		}
	}

	/**
	 * Callback receiving the scrolling view plus its new and previous x and y offsets.
	 */
	public interface ScrollViewListener {
		void onScrollChanged2(MyObservableScrollView scrollView, int x, int y,
							  int oldX, int oldY);
	}

}
