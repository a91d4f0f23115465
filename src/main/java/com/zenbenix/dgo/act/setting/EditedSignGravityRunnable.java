/*
 * Sets the alignment of the signature text once its line count is known. Text of two or more lines
 * is left-aligned, a single line or none is right-aligned, and the view becomes visible either
 * way.
 */
package com.zenbenix.dgo.act.setting;

import android.view.Gravity;
import android.view.View;

class EditedSignGravityRunnable implements Runnable {

	final MyInfoActivity activity;

	EditedSignGravityRunnable(	final MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// getLineCount is 0 before the text has been laid out, and that case falls into the
		// right-aligned branch.
		if (activity.signText.getLineCount() != 1
				&& activity.signText.getLineCount() != 0) {
			activity.signText.setGravity(Gravity.LEFT);
			activity.signText.setVisibility(View.VISIBLE);
		} else {
			activity.signText.setGravity(Gravity.RIGHT);
			activity.signText.setVisibility(View.VISIBLE);
		}
	}
}
