/*
 * Click handler for the male option in the gender dialog. The value 1 is sent through updateSex
 * only if the stored sex is not already 1, and the dialog closes in every case.
 */
package com.zenbenix.dgo.act.setting;

import android.app.AlertDialog;
import android.view.View;

import com.zenbenix.dgo.utils.SharedPrefs;

class MaleChoiceListener implements View.OnClickListener {

	final MyInfoActivity activity;

	private final AlertDialog dialog;

	MaleChoiceListener(	final MyInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 如果本身性别不是男，则更新性别
		if (SharedPrefs.getSex() != 1) {
			activity.updateSex(1);
		}
		dialog.dismiss();
	}
}
