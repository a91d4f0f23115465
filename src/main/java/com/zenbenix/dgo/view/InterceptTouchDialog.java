/*
 * Shows a full-screen dialog that back presses and outside touches cannot cancel. It closes itself
 * 4 seconds after show by posting InterceptTimeoutTask on handler. Closing by any route runs
 * InterceptDismissListener, which clears the handler's queue, so each show starts a fresh 4-second
 * window.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbenix.dgo.R;

public class InterceptTouchDialog implements View.OnClickListener {

	public Dialog dialog;
	private View rootView;
	private Context context;
	Handler handler = new Handler();

	public InterceptTouchDialog(Context context) {
		super();
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.intercepttouchview, null);
		initDialog();
	}

	private void initDialog() {
		dialog = new Dialog(context, R.style.dialogfull);
		dialog.setContentView(rootView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
        dialog.setOnDismissListener(new InterceptDismissListener(this));
	}

	/**
	 * Shows the dialog and dismisses it automatically after 4 seconds.
	 */
	public void show() {
		if (dialog != null) {
			dialog.show();
			handler.postDelayed(new InterceptTimeoutTask(this), 4000);
		}
	}

	public void dismiss() {
		// The isShowing check makes a second call do nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

	}

}
