/*
 * Holds at most one listener. Setting another replaces it, and setting null stops the reports.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when its size changes (the soft keyboard opening or closing).
 */
public class CustomRelativeLayout extends RelativeLayout {

	public interface OnSizeChangedListener {
		/**
		 * Sizes are in px; on the first sizing after attachment the old values are 0.
		 */
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private OnSizeChangedListener sizeChangedListener;

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		sizeChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The base class handles the change first, so the layout's own state is current before the
		// listener reacts.
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedListener != null) {
			sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
