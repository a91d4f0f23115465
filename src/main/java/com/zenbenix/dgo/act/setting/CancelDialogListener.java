/*
 * Dialog button handler for the settings screen that only cancels the clicked dialog; onClick
 * never reads the stored activity.
 */
package com.zenbenix.dgo.act.setting;

import android.content.DialogInterface;

class CancelDialogListener  implements DialogInterface.OnClickListener{
	final SettingActivity activity;
	CancelDialogListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
	}
}
