/*
 * Wraps a Dialog built from the photo choice layout, with show and dismiss that do nothing when
 * there is no dialog. Only the cancel button gets a listener here: a PhotoPickCancelListener that
 * closes the dialog. The handler field is a PhotoPickHandler tied to the thread that constructs
 * this object.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zenbenix.dgo.R;

public class PhotoPickDialog implements OnClickListener {

	private View view;
	public static final String TAG = "SelectPicTureDialog";

	private Dialog dialog;
	private Context context;
	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
	public Handler handler = new PhotoPickHandler(this);

	public PhotoPickDialog(Context context) {
		this.context = context;
		// The layout must be inflated before initViews, which looks up the three buttons in it.
		view = LayoutInflater.from(this.context).inflate(
				R.layout.dlg_alertdialog, null);
		initViews();
	}

	private void initViews() {

		takePhotoBtn = (Button) view.findViewById(R.id.btn_take_photo);
		pickPhotoBtn = (Button) view.findViewById(R.id.btn_pick_photo);
		cancelBtn = (Button) view.findViewById(R.id.btn_cancel);

		// 监听按钮的点击事件
		cancelBtn.setOnClickListener(new PhotoPickCancelListener(this));

		// Outside touches close the dialog by default; setCancelOutside can change this after
		// construction.
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		setCancelOutside(true);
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
		dismiss();

	}
}
