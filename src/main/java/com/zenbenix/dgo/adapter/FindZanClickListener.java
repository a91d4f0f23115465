/*
 * Sends a like through the adapter when a post's like area is tapped, but only for posts with
 * status 1.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;


class FindZanClickListener implements View.OnClickListener {

    final FindFragmentAdapter adapter;
    private final int position;

    FindZanClickListener(FindFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.items.get(this.position)
                .getStatus() == 1) {
            // the clicked view is this row's zan layout
            this.adapter.sendZan(this.position, v);
        }
    }
}
