/*
 * Opens MyPhotoActivity for the author of the review at the captured position, passing that
 * review's user id under "to_user_id". ShopCommentAdapter attaches it to each row's avatar.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MyPhotoActivity;

class ShopPhotoClickListener implements View.OnClickListener {
    private final int position;
    final ShopCommentAdapter adapter;

    ShopPhotoClickListener(ShopCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(adapter.context, MyPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id", adapter.evaluates.get(position).getUser_id());
        it.putExtras(bundle);
        adapter.context.startActivity(it);
    }
}
