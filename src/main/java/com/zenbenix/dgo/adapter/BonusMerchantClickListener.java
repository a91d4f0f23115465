/*
 * Opens MerchantActivity for the user of the bonus row at the captured position, putting the user
 * id, converted with toString, into a Bundle under "to_user_id". The list is read at click time,
 * so the row must still exist then.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class BonusMerchantClickListener implements View.OnClickListener {
    private final int position;
    final UserBonusAdapter adapter;

    BonusMerchantClickListener(UserBonusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String userId = adapter.userBonuses.get(position)
                .getUser_id().toString();
        Intent it = new Intent(adapter.context, MerchantActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id", userId);
        it.putExtras(bundle);
        adapter.context.startActivity(it);
    }
}
