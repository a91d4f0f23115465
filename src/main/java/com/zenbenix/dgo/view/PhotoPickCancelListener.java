/*
 * Click listener for the cancel button of a PhotoPickDialog; any click closes that dialog.
 */
package com.zenbenix.dgo.view;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoPickCancelListener implements OnClickListener {
	final PhotoPickDialog owner;

	PhotoPickCancelListener(PhotoPickDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
