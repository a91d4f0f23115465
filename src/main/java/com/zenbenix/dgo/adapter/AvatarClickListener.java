/*
 * Opens the photo page of the user who posted a feed row when that row's avatar is tapped, passing
 * the poster's user id under "to_user_id".
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MyPhotoActivity;

class AvatarClickListener implements View.OnClickListener {

    final FindFragmentAdapter adapter;
    /**
     * Row index captured when the row was bound; it is looked up in the adapter's item list only
     * at click time.
     */
    private final int position;

    AvatarClickListener(FindFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context,
                MyPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id",
                this.adapter.items
                        .get(this.position).getUser_id());
        intent.putExtras(bundle);
        this.adapter.context.startActivity(intent);
    }
}
