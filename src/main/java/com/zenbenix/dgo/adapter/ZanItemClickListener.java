/*
 * Opens MerchantActivity for the user of one entry in a ZanAdapter grid, passing the entry's user
 * id in a Bundle as "to_user_id".
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class ZanItemClickListener implements View.OnClickListener {
    final ZanAdapter adapter;
    private final int position;

    ZanItemClickListener(ZanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The entry at the bound position must still exist when the tap arrives.
        String toUserId = adapter.items.get(position).getUser_id();
        Intent intent = new Intent(adapter.context, MerchantActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id", toUserId);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
