/*
 * Dismisses the clicked dialog, whichever button was pressed, and does nothing else.
 */
package com.zenbenix.dgo.utils;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
