/*
 * Shows a dialog for a password entered wrongly too many times. Back and cancel close it, and
 * find-password closes it and opens VerificationPhoneActivity. The dialog is built in the
 * constructor, so show, dismiss and the setters work on it right away. Static helpers return
 * values read from SharedPrefs.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.setting.VerificationPhoneActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

public class InputTimesErrorDialog implements View.OnClickListener {

	public static final String TAG = InputTimesErrorDialog.class.getSimpleName();

	private Dialog dialog;
	private View rootView;
	private Context context;
	private TextView errorText;
	private View findPasswordView,cancelView;
	private View backView;

	public InputTimesErrorDialog(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.item_input_password_out_times, null);
		initViews();
	}

	private void initViews() {
		backView = rootView.findViewById(R.id.back);
		errorText = (TextView) rootView.findViewById(R.id.txt_error);
		cancelView = rootView.findViewById(R.id.txt_canle);
		findPasswordView = rootView.findViewById(R.id.txt_find_password);

		backView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(rootView);
		// Four fifths of the stored screen width, in integer math: 1080 gives 864. It is set on
		// the window attributes before show.
		dialog.getWindow().getAttributes().width = (SharedPrefs.getWidth() * 4 / 5);

		dialog.setCanceledOnTouchOutside(true);
	}

	public void setCancelOnTouchOutside(boolean cancel) {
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
		if (v == backView) {
			// 返回
			dismiss();
		} else if (v == cancelView) {
			dismiss();
		} else if (v == findPasswordView) {
			dismiss();

			Intent intent = new Intent(context, VerificationPhoneActivity.class);
			// Started from the context given to the constructor, after the dialog has been closed.
			context.startActivity(intent);
		}
	}

	/**
	 * 设置错误信息的文本显示
	 */
	public void setErrorText(String error) {
		// A null error keeps the text from the layout or from an earlier call.
		if (error != null) {
			errorText.setText(error);
		}
	}

	protected static String getAccountId(Context context) {
		return SharedPrefs.getUserId();
	}

	protected static String getDeviceId(Context context) {
		// Falls back to an empty string when no device_id value was saved.
		return SharedPrefs.loadString("device_id", "");
	}

	protected static String getToken(Context context) {
		return SharedPrefs.getLatitude();
	}

	protected static String getPhone(Context context) {
		return SharedPrefs.getLongitude();
	}

	protected static String getNickname(Context context) {
		return SharedPrefs.getAddress();
	}

	/**
	 * this method check the string if it is null, empty or "null"
	 */
	public static boolean isEmptyOrNull(String str) {
		// TextUtils.isEmpty checks only for null or zero length, so null and "" give true, " "
		// gives false, and "null" is caught by the equals test.
		return TextUtils.isEmpty(str) || str.equals("null");
	}
}
