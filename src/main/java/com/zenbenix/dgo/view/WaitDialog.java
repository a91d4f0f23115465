/*
 * App-wide waiting indicator held in static fields. show closes any previous dialog, inflates a
 * fresh one for the given context, and sizes it as a square one sixth of the shorter screen side
 * read from SharedPrefs. Only one dialog is kept, so each show replaces the last and dismiss acts
 * on the most recent.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.SharedPrefs;

public class WaitDialog {

	private static Dialog dialog;
	private static View contentView;

	private static void initDialog(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.wait_view,
				null);
		dialog = new Dialog(context, R.style.dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The shorter side decides the size: 1080 x 1920 gives a 180 x 180 square.
		if (SharedPrefs.getWidth() < SharedPrefs.getHeight()) {
			lp.width = SharedPrefs.getWidth() / 6;
			lp.height = SharedPrefs.getWidth() / 6;
		} else {
			lp.width = SharedPrefs.getHeight() / 6;
			lp.height = SharedPrefs.getHeight() / 6;
		}
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
	}

	public static void show(Context context) {
		dismiss();
		// A null context leaves no dialog showing, since the old one was already dismissed.
		if (context != null) {
			initDialog(context);
			dialog.show();
		}
	}

	public static void dismiss() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
