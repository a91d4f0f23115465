/*
 * Shows the adapter's single phone dialog for a tapped number, creating it on first use and
 * otherwise updating its number. adapter.super() supplies the enclosing adapter that the inner
 * PhoneCallback needs.
 */
package com.zenbenix.dgo.adapter;

import com.zenbenix.dgo.view.SelectPhoneActionDialog;

class PhoneDialogCallback extends ShopCommentAdapter.PhoneCallback {
    final ShopCommentAdapter adapter;

    PhoneDialogCallback(ShopCommentAdapter adapter) {
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public void onPhoneClick(String phone) {
        if (adapter.phoneDialog == null)
            adapter.phoneDialog = new SelectPhoneActionDialog(adapter.context, phone);
        else
            adapter.phoneDialog.setPhone(phone);
        adapter.phoneDialog.show();
    }
}
