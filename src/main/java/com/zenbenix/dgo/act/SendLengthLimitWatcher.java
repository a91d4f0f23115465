/*
 * Caps SendPackageActivity's description at 25 characters from inside onTextChanged, showing a
 * toast and cutting the final character whenever the field grows past that.
 */
package com.zenbenix.dgo.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenbenix.dgo.utils.ToastUtils;

class SendLengthLimitWatcher implements TextWatcher {
    final SendPackageActivity activity;

    SendLengthLimitWatcher(SendPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Above 25 characters the last one is dropped. For example, typing the 26th character
        // leaves 25.
        if (this.activity.describeInput.length() > 25) {
            ToastUtils.showToast("不能超过25个字哦", this.activity.mContext);
            String description = this.activity.describeInput.getText().toString();
            if (description.length() > 0) {
                // Each setText fires this watcher again, so longer text shrinks one character per
                // nested pass: pasting up to 30 characters gives five passes and five toasts. The
                // character removed is always the last one, wherever the cursor was.
                description = description.substring(0, description.length() - 1);
                this.activity.describeInput.setText(description);
                this.activity.describeInput.setSelection(this.activity.describeInput.getText().length());
            }
        }
    }
}
