package com.zenbenix.dgo.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * text watcher for amount fields
 */
class SendAmountTextWatcher implements TextWatcher {
    final SendPackageActivity activity;

    SendAmountTextWatcher(SendPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An invalid decimal loses its last character. setText fires this watcher again, so
        // trimming repeats until the text is valid or empty.
        if (!TextUtils.isEmpty(this.activity.singleMoneyInput.getText().toString())) {
            String str = this.activity.singleMoneyInput.getText().toString();
            if (!this.activity.isValidDecimal(str)) {
                str = str.substring(0, str.length() - 1);
                this.activity.singleMoneyInput.setText(str);
            }
        }
        // refreshAmounts(2) runs on every change, including the nested ones caused by setText.
        this.activity.refreshAmounts(2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
