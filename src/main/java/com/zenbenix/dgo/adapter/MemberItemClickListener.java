/*
 * Opens MerchantActivity for the MemberAdapter entry at a fixed position, passing the entry's own
 * id from get_id as the "to_user_id" extra.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class MemberItemClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    private final int position;

    MemberItemClickListener(MemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * 跳转到商家详情界面
     * @param v view
     */
    @Override
    public void onClick(View v) {
        String toUserId = adapter.items.get(position).get_id();
        Intent intent = new Intent(
                adapter.context,
                MerchantActivity.class);
        // putExtra writes straight into the intent's extras, the same place a Bundle added with
        // putExtras ends up.
        intent.putExtra("to_user_id", toUserId);
        adapter.context.startActivity(intent);
    }
}
