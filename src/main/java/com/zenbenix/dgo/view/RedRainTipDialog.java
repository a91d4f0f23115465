/*
 * Tip dialog that inflates a fixed tip layout into a dialog and closes when its top area is
 * tapped.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbenix.dgo.R;

/**
 * Description：查看红包雨动态时，提示
 */
public class RedRainTipDialog implements View.OnClickListener {
	public Dialog dialog;
	public View topView;
	private View contentView;
	private Context context;

	public RedRainTipDialog(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.tip_dync_red_rain, null);
		initViews();
	}

	private void initViews() {
		topView = contentView.findViewById(R.id.lly_top);
		topView.setOnClickListener(this);
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(contentView);
	}

	public void show() {
		// The dialog is always created in the constructor, so it is non-null here.
		dialog.show();
	}

	public void dismiss() {
		// The isShowing check makes repeated calls, or a call before show, do nothing.
		if (null != dialog&&dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lly_top:
			dismiss();
			break;

		default:
			break;
		}

	}
}
