/*
 * Toggles ContactActivity's empty placeholder around the search box. Gaining focus hides it, and
 * losing focus shows it again only when the search text is empty, so typed text keeps it hidden.
 */
package com.zenbenix.dgo.act;

import android.text.TextUtils;
import android.view.View;

class ContactSearchFocusListener implements View.OnFocusChangeListener {
    final ContactActivity activity;

    ContactSearchFocusListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (TextUtils.isEmpty(this.activity.searchEdit.getText())) {
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
