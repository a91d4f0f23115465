/*
 * Shows the shared phone action dialog for a tapped number, creating it on the adapter on first
 * use and otherwise updating its number.
 */
package com.zenbenix.dgo.adapter;

import com.zenbenix.dgo.view.SelectPhoneActionDialog;

class PhoneClickCallbackImpl extends FindFragmentAdapter.PhoneClickCallback {

    final FindFragmentAdapter adapter;

    PhoneClickCallbackImpl(FindFragmentAdapter adapter) {
        // PhoneClickCallback is an inner class of FindFragmentAdapter, so its constructor needs
        // this enclosing instance.
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public void onPhoneClick(String phone) {
        if (this.adapter.phoneDialog == null) {
            this.adapter.phoneDialog = new SelectPhoneActionDialog(
                    this.adapter.context, phone);
        } else {
            this.adapter.phoneDialog.setPhone(phone);
        }
        this.adapter.phoneDialog.show();
    }
}
