/*
 * Filters the contact list again after every edit of the search box, reading the box's current
 * text rather than the Editable that is passed in.
 */
package com.zenbenix.dgo.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher
{
    final ContactActivity activity;

    ContactSearchWatcher(ContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Empty or null text is passed on as the empty string, so filterContacts never receives
        // null from this watcher.
        if (!TextUtils.isEmpty(activity.searchEdit.getText()))
        {
            activity.filterContacts(activity.searchEdit.getText().toString());
            return;
        } else
        {
            activity.filterContacts("");
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int j, int k)
    {
    }
}
