/*
 * Opens ShopDetailMsgActivity for the bill row at the captured position, passing that row's shop
 * id as the "to_user_id" extra; the adapter's list is read when the click happens.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;

class BillItemClickListener implements View.OnClickListener {
    private final int position;
    final PayBillAdapter adapter;

    BillItemClickListener(PayBillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String shopId = adapter.billItems.get(position).getShop_id();
        Intent it = new Intent(adapter.context, ShopDetailMsgActivity.class);
        it.putExtra("to_user_id", shopId);
        adapter.context.startActivity(it);
    }
}
