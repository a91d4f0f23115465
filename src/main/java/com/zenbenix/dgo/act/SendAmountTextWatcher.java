package com.zenbenix.dgo.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * text watcher for amount fields
 */
class SendAmountTextWatcher implements TextWatcher {
    final SendPackageActivity activity;
    private int changeStart;
    private int changeCount;

    SendAmountTextWatcher(SendPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An invalid decimal loses the last character just inserted, or else its last character.
        // Each deletion fires this watcher again, so trimming repeats until the text is valid or empty.
        if (!TextUtils.isEmpty(this.activity.singleMoneyInput.getText().toString())) {
            String amount = this.activity.singleMoneyInput.getText().toString();
            if (!this.activity.isValidDecimal(amount)) {
                int end = this.changeCount > 0 ? this.changeStart + this.changeCount : amount.length();
                s.delete(end - 1, end);
            }
        }
        // refreshAmounts(2) runs on every change, including the nested ones caused by the deletion.
        this.activity.refreshAmounts(2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.changeStart = start;
        this.changeCount = count;
    }
}
