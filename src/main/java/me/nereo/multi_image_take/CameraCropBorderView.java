/*
 * Draws a square outline centred in the view and covers everything outside it with a translucent
 * dark fill, marking the area that will be cropped. The square's side is the smaller of the view's
 * width and height. It is computed on the first onDraw and stored in rect; the layoutPending flag
 * stops it being computed again, so a later size change keeps the old square. getRect hands out
 * that same Rect object, so callers see the crop area only after the first draw.
 */
package me.nereo.multi_image_take;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 自定义view, 绘制裁剪框, 显示方框的部分的内容即裁剪的区域
 */
public class CameraCropBorderView extends View {
	/**
	 * 裁剪的大小
	 */
	private int cropWidth = 640;
	/**
	 * The 640 defaults are overwritten with the square's side on the first draw.
	 */
	private int cropHeight = 640;

	private Paint borderPaint;
	private int borderColor = Color.parseColor("#FFFFFF");

	private Paint maskPaint;
	private int maskColor = Color.parseColor("#d6000000");

	private int borderWidth = 1;

	/**
	 * 裁剪框的矩形区域
	 */
	private Rect rect = new Rect();

	/**
	 * 标记挂起
	 */
	private boolean layoutPending = true;

	public CameraCropBorderView(Context context) {
		this(context, null);
	}

	public CameraCropBorderView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public CameraCropBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Converts the 1 dp default into pixels, and the cast truncates: at a density of 1.5 this
		// gives 1 px, at 3.0 it gives 3 px.
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());

		/**
		 * 初始化裁剪框的画笔
		 */
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setStyle(Paint.Style.STROKE);

		/**
		 * 初始化遮罩层的画笔
		 */
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(maskColor);
		maskPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Returns the live Rect rather than a copy, and it stays empty (all zeros) until onDraw has
	 * run once.
	 */
	public Rect getRect() {
		return rect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (layoutPending) {
			int screenWidth = getWidth();
			int screenHeight = getHeight();

			/**
			 * 根据长和宽的较小值, 除以2, 获得左右点的位置
			 */
			cropWidth = cropHeight = screenWidth > screenHeight ? screenHeight : screenWidth;

			// Centres the square. Example: a 1080 by 1920 view gives a side of 1080, so left is 0,
			// top is 420 and rect is (0, 420, 1080, 1500).
			int left = (screenWidth - cropWidth) / 2;

			int top = (screenHeight - cropHeight) / 2;

			int right = left + cropWidth;
			int bottom = top + cropHeight;

			rect.set(left, top, right, bottom);

			// Cleared so later draws reuse rect instead of recomputing it from the current size.
			layoutPending = false;
		}
		canvas.drawRect(rect, borderPaint);

		// Draws the mask as four strips. The top and bottom strips span the full width, while the
		// left and right strips run only from rect.top to rect.bottom, so no strip overlaps
		// another and the square itself stays uncovered.
		canvas.drawRect(0, 0, getWidth(), rect.top, maskPaint);
		canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), maskPaint);
		canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
		canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, maskPaint);

	}

}
