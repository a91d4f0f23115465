/*
 * Hides the capture activity's focus indicator when an autofocus run finishes, whether or not it
 * succeeded.
 */
package me.nereo.multi_image_take;

import android.hardware.Camera;
import android.view.View;

class FocusCallback implements Camera.AutoFocusCallback{

	final ActivityCapture capture;

	FocusCallback(ActivityCapture activity) {
		this.capture = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		capture.focusView.setVisibility(View.INVISIBLE);
	}
}
