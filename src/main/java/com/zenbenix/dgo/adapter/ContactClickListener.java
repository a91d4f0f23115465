/*
 * Opens MerchantActivity for the contact at the captured position, putting its user id, converted
 * with toString, into a Bundle under "to_user_id". The adapter's contacts list is read when the
 * click happens.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class ContactClickListener implements View.OnClickListener {
    private final int position;
    final ContactAdapter adapter;

    ContactClickListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String userId = adapter.contacts.get(position).getUser_id().toString();
        Intent it = new Intent(adapter.context, MerchantActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id", userId);
        it.putExtras(bundle);
        adapter.context.startActivity(it);
    }
}
