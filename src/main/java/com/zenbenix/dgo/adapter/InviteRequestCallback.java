/*
 * Handles the server call that records a sent invite. Only a failed request changes state: it
 * marks the contact's is_invite as -1, so the row offers the invite again when next bound.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class InviteRequestCallback extends RequestTask {

    final InviteResultCallback parent;
    private final int position;

    InviteRequestCallback(InviteResultCallback parent, Context context,
            int position) {
        super(context);
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onSuccessCode() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        this.parent.adapter.contacts
                .get(this.position).setIs_invite(-1);
    }
}
