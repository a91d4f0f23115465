/*
 * After each change to the watched field, empties singleMoneyInput and calls refreshAmounts(1).
 */
package com.zenbenix.dgo.act;

import android.text.Editable;
import android.text.TextWatcher;

class SendClearTextWatcher implements TextWatcher {
    final SendPackageActivity activity;

    SendClearTextWatcher(SendPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText("") fires singleMoneyInput's own watchers, so attaching this watcher to that
        // same field would re-enter it on every pass.
        this.activity.singleMoneyInput.setText("");
        this.activity.refreshAmounts(1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
