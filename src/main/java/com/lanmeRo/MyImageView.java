/*
 * Shows its bitmap through an explicit matrix, centers it on the screen area and hands touches to
 * a MatrixTouchListener. The matrix, saved matrix, touch points and mode are package-private so
 * that the listener can edit them directly.
 */
package com.lanmeRo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenbenix.dgo.entity.SaveEntryData;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;

public class MyImageView extends ImageView {
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	private Bitmap sourceBitmap = null;
	float scale = 1f;
	// 触摸模式
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	static final float MIN_ZOOM_DISTANCE = 15f;
	int touchMode = MODE_NONE;

	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDistance = 1f;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyImageView(Context context) {
		super(context);
		init();
	}

	@SuppressLint("ClickableViewAccessibility")
	public void init() {
		// Requires the drawable to be a BitmapDrawable or null. With no drawable nothing is
		// centered, and each call installs a new touch listener.
		BitmapDrawable drawable = (BitmapDrawable) getDrawable(); // 获取Drawable
		if (drawable != null) {
			sourceBitmap = drawable.getBitmap();
		}
		setScaleType(ScaleType.MATRIX);
		setImageBitmap(sourceBitmap); // 设置图片
		if (sourceBitmap != null) {
			Logger2.logDebug("dadsdad", "jjjjjjjjjjj");
			centerImage(true, true); // 居中
		} else {
			Logger2.logDebug("dadsdad", "jjjjjjjjjjjnull");
		}
		setImageMatrix(matrix); // 设置变换矩阵
		this.setOnTouchListener(new MatrixTouchListener(MyImageView.this));
	}

	/*
	 * 图片在手机中居中显示方法实现
	 */
	protected void centerImage(boolean horizontalCenter, boolean verticalCenter) {
		Matrix m = new Matrix();
		m.set(matrix); // 矩阵复制
		// The bitmap bounds are mapped through the current matrix, so the deltas correct wherever
		// the image sits now.
		RectF rect = new RectF(0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight());
		m.mapRect(rect); // 矩阵映射矩形

		float height = rect.height();
		float width = rect.width();
		Logger2.logDebug("dadsdad", "jjjjjjjjjheight:" + height);
		Logger2.logDebug("dadsdad", "jjjjjjjjjwidth:" + width);

		float deltaY = 0, deltaX = 0;

		if (verticalCenter) {
			// The usable height leaves out SaveEntryData.top and 44 dp.
			int screenHeight = SharedPrefs.getHeight() - SaveEntryData.top
					- DensityUtils.dpToPx(getContext(), 44);
			Logger2.logDebug("dadsdad", "jjjjjjjjjscreenHeight:" + screenHeight);
			// Shorter content is centered; for taller content a gap at the top is removed, or
			// otherwise its bottom is aligned to the view's height.
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = getHeight() - rect.bottom; // 获取图片高出屏幕高度差
			}

		}

		if (horizontalCenter) {
			int screenWidth = SharedPrefs.getWidth();
			Logger2.logDebug("dadsdad", "jjjjjjjjjscreenWidth:" + screenWidth);

			// For example, a 756 px wide image at left 0 on a 1080 px screen moves right by (1080
			// - 756)/2 = 162.
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right; // 获取图片偏移屏幕宽度
			}

		}

		Logger2.logDebug("dadsdad", "jjjjjjjjjdelta:" + deltaX + ":" + deltaY);
		matrix.postTranslate(deltaX, deltaY); // 图片居中显示
	}

	final float spacing(MotionEvent event) { // 两个手指的距离
		// Needs at least two pointers; the listener only calls it on a second-finger down or while
		// zooming, and zooming ends when a finger lifts.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	void midPoint(PointF point, MotionEvent event) { // 两个手指中心点
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

}
