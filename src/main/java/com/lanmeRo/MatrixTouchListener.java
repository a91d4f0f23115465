/*
 * Turns touch gestures into translation or scaling of a MyImageView's image matrix, using the
 * matrix, saved matrix, points and mode stored on that view.
 */
package com.lanmeRo;

import android.view.MotionEvent;
import android.view.View;

class MatrixTouchListener implements View.OnTouchListener {

	MatrixTouchListener(MyImageView view) {
		this.view = view;
	}

	final MyImageView view;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 设置拖拉模式
		case MotionEvent.ACTION_DOWN:
			// Each move rebuilds the matrix from this saved copy, so the translation is measured
			// from where the finger first went down rather than accumulated.
			view.savedMatrix.set(view.matrix);
			view.startPoint.set(event.getX(), event.getY());
			view.touchMode = MyImageView.MODE_DRAG; // 拖拽
			break;
		case MotionEvent.ACTION_POINTER_DOWN: // 多点触摸
			view.oldDistance = view.spacing(event);
			if (view.spacing(event) > 10f) {
				view.savedMatrix.set(view.matrix);

				view.midPoint(view.midPoint, event);
				view.touchMode = MyImageView.MODE_ZOOM;

			}
			break;
		case MotionEvent.ACTION_POINTER_UP: // 手指放开
			// Lifting any extra finger ends both drag and zoom until the next first-finger down.
			view.touchMode = MyImageView.MODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (view.touchMode == MyImageView.MODE_DRAG) {
				view.matrix.set(view.savedMatrix);
				view.matrix.postTranslate(event.getX() - view.startPoint.x,
						event.getY() - view.startPoint.y);
			} else if (view.touchMode == MyImageView.MODE_ZOOM) { // 缩放模式
				float newDistance = view.spacing(event);
				if (newDistance > 10f) {
					view.matrix.set(view.savedMatrix);
					// The scale is relative to the two-finger spacing when the zoom started: 200
					// px growing to 300 px gives 1.5 about the midpoint.
					float tmpScale = newDistance / view.oldDistance; // 设置缩放实例
					view.matrix
							.postScale(tmpScale, tmpScale, view.midPoint.x, view.midPoint.y);
				}
			}
			break;
		}
		view.setImageMatrix(view.matrix);
		view.invalidate();
		return true;
	}
}
