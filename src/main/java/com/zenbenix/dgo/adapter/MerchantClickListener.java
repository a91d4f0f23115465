/*
 * Opens MerchantActivity from the adapter's context for the bonus at a fixed list position,
 * passing that bonus's user id as to_user_id.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class MerchantClickListener implements View.OnClickListener {
    final ConversationBonusAdapter adapter;
    private final int position;

    MerchantClickListener(ConversationBonusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Intent toMerchantPage = new Intent( adapter.context, MerchantActivity.class);
        // The position was captured when the row was bound, so bonusList must still hold an item
        // there when the tap arrives.
        toMerchantPage.putExtra("to_user_id", adapter.bonusList.get(this.position).getUser_id());
        adapter.context.startActivity(toMerchantPage);
    }
}
