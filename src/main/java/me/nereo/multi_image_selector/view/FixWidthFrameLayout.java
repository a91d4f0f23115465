/*
 * Measures the layout as a square and then measures every child at exactly that square size. When
 * both width and height are fixed it takes the larger side, when only one is fixed it takes that
 * side, and otherwise it takes the offered width. The chosen size is also kept in protected fields
 * for subclasses.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方形布局, 宽高取相同的值
 */
public class FixWidthFrameLayout extends FrameLayout{
	protected int measuredWidth;
	protected int measuredHeight;

	public FixWidthFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixWidthFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixWidthFrameLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;
		if(widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY){
			// Both fixed: for example 300 wide by 500 high gives a 500 by 500 square, so the view
			// can end up larger than one of the sizes it was given.
			if(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
				//两个值都是定义好的情况
				if(widthSize > heightSize){
					width = widthSize;
					height = widthSize;
				} else {
					width = heightSize;
					height = heightSize;
				}
			} else if (widthMode == MeasureSpec.EXACTLY) {
				width = widthSize;
				height = widthSize;
			} else {
				width = heightSize;
				height = heightSize;
			}
		} else {
			// Neither side is EXACTLY, so the width's size is used as is, even under AT_MOST or
			// UNSPECIFIED. Under UNSPECIFIED that size may be 0.
			width = widthSize;
			height = widthSize;
		}

		setMeasuredDimension(width, height);
		// These fields hold the same values as setMeasuredDimension and are refreshed on every
		// measure pass.
		measuredWidth = width;
		measuredHeight = height;

		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// Children get EXACTLY specs, so each child fills the full square whatever its own layout
		// params say.
		measureChildren(widthSpec, heightSpec);
	}
}
