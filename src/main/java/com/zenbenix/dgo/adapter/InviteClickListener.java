/*
 * Sends an invite message to a contact when the row's invite button is tapped.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;


class InviteClickListener implements View.OnClickListener {

    final InviteContactAdapter adapter;
    private final int position;

    InviteClickListener(InviteContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Contacts already invited (1) are skipped, while -1 (set after a failure) allows another
        // try. The row is marked invited and refreshed right after the send starts, and the result
        // callback resets it to -1 on failure.
        if (this.adapter.contacts
                .get(this.position).getIs_invite() != 1) {
            String account = this.adapter.contacts
                    .get(this.position).getAccount();
            this.adapter.inviteSender
                    .sendInvite(this.adapter.context, account,
                            "【dgo地狗】逛街购物/抢红包/尖货分享,我在dgo逛街刷红包。http://dl.example/app下载加我！",
                            this.position);
            this.adapter.contacts
                    .get(this.position).setIs_invite(1);
            this.adapter.notifyDataSetChanged();
        }
    }
}
