/*
 * Opens the detail screen for a feed post when its comment icon is tapped, passing the post id as
 * "dync_id".
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.DetailActivity;

class DetailClickListener implements View.OnClickListener {

    final FindFragmentAdapter adapter;
    private final int position;

    DetailClickListener(FindFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only status 1 opens the screen; any other status, such as 0 or -3, ignores the tap.
        if (this.adapter.items.get(this.position)
                .getStatus() == 1) {
            Intent intent = new Intent(this.adapter.context,
                    DetailActivity.class);
            intent.putExtra("dync_id",
                    this.adapter.items
                            .get(this.position).get_id());
            this.adapter.context.startActivity(intent);
        }
    }
}
