/*
 * Builds a Dialog from the send_view layout that closes on an outside touch, with show and dismiss
 * that do nothing when there is no dialog. The constructor stores content and inflates the layout
 * before initViews looks up the two option views.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.SharedPrefs;

public class ReportDialog implements OnClickListener {

	private View view;
	public static final String TAG = "ReportView";
	private Dialog dialog;
	private Context context;
	private String content;

	private View attentionView, otherView;

	public ReportDialog(Context context, String content) {
		this.context = context;
		this.content = content;
		view = LayoutInflater.from(this.context).inflate(R.layout.send_view,
				null);
		initViews();
	}

	private void initViews() {
		attentionView = view.findViewById(R.id.attention);
		otherView = view.findViewById(R.id.other);
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		LayoutParams p = dialog.getWindow().getAttributes();
		// The width is four fifths of the SharedPrefs width, computed with int math by multiplying
		// before dividing. For example, 1080 gives 864, and 1081 gives 4324 / 5 = 864.
		p.width = SharedPrefs.getWidth() * 4 / 5;
		dialog.setCanceledOnTouchOutside(true);
	}

	public void setCancelOutside(boolean cancel) {

		dialog.setCanceledOnTouchOutside(cancel);

	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

	}
}
