/*
 * Watches the signature field after each edit. It warns once the text reaches 20 characters and
 * shows the clear button only while there is text.
 */
package com.zenbenix.dgo.act.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zenbenix.dgo.utils.ToastUtils;

class SignTextWatcher implements TextWatcher {

	final MySignActivity activity;

	SignTextWatcher(final MySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This fires at 20 as well as above it, so the twentieth character already shows the
		// warning, and so does every later edit at that length.
		if (activity.signEdit.length() >= 20) {
			ToastUtils.showToast("不能超过20个字哦", activity.mContext);
		}
		// Empty or null text hides the clear button.
		if (!TextUtils.isEmpty(activity.signEdit.getText())
				&& activity.signEdit.getText().toString().length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {

			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
