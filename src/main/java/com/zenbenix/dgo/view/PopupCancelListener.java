/*
 * Cancel-button click listener that dismisses the PhotoPopupWindow it was created for, whatever
 * view was clicked.
 */
package com.zenbenix.dgo.view;

import android.view.View;
import android.view.View.OnClickListener;

class PopupCancelListener implements OnClickListener {
	final PhotoPopupWindow owner;

	PopupCancelListener(PhotoPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
