/*
 * Re-filters CanAttentionActivity's contacts after every edit of the search box, passing the
 * current text.
 */
package com.zenbenix.dgo.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AttentionSearchWatcher implements TextWatcher {
    final CanAttentionActivity activity;

    AttentionSearchWatcher(CanAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from searchEdit rather than from the Editable argument, and an empty or
        // null text becomes "", so filterContacts never receives null.
        if (!TextUtils.isEmpty(this.activity.searchEdit.getText())) {
            this.activity.filterContacts(this.activity.searchEdit.getText().toString());
        } else {
            this.activity.filterContacts("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
