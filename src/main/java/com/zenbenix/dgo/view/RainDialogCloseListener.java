/*
 * Closes the shared static rain result dialog when the back button is clicked.
 */
package com.zenbenix.dgo.view;

import android.view.View;

/**
 * 关闭红包播报Dialog Listener
 *
 */
class RainDialogCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		RedPackageRainDialog.dismiss();
	}
}
