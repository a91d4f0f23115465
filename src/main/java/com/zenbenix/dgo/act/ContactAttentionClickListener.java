/*
 * On click, opens CanAttentionActivity with ContactActivity's registeredContacts put in the extras
 * under "contactAttentionDataItems". The cast means the list object must be Serializable at
 * runtime, or a ClassCastException is thrown.
 */
package com.zenbenix.dgo.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class ContactAttentionClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactAttentionClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.mContext, CanAttentionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactAttentionDataItems", (Serializable) this.activity.registeredContacts);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
