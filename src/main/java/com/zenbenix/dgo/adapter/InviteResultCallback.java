/*
 * Receives the sender's result for an invite. Code 1 reports the invite to the server for that
 * contact's account; any other code marks the contact -1 and refreshes the list so the button
 * becomes active again.
 */
package com.zenbenix.dgo.adapter;

import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.InviteSender;

class InviteResultCallback implements InviteSender.Callback {

    final InviteContactAdapter adapter;

    InviteResultCallback(InviteContactAdapter contactAdapter) {
        adapter = contactAdapter;
    }

    @Override
    public void onInviteResult(int error_code, int position) {
        if (error_code == 1) {
            HttpRequestApi.inviteUser(
                    this.adapter.contacts
                            .get(position).getAccount(),
                    new InviteRequestCallback(this, this.adapter.context,
                            position));
        } else {
            this.adapter.contacts.get(position)
                    .setIs_invite(-1);
            this.adapter.notifyDataSetChanged();
        }
    }
}
