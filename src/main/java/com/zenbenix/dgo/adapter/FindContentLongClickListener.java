/*
 * Opens the long-press action view for a feed post's text, passing the post's id, poster id, text
 * and status.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class FindContentLongClickListener implements View.OnLongClickListener {

    final FindFragmentAdapter adapter;
    private final int position;

    FindContentLongClickListener(FindFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Uses the five-argument form of the action view, unlike comment rows. A null text is
        // passed as the string "null" because "" is appended.
        new LongClickActionView(
                this.adapter.context, this.adapter.items
                        .get(this.position).get_id(),
                this.adapter.items.get(this.position)
                        .getUser_id(),
                this.adapter.items.get(this.position)
                        .getText() + "",
                this.adapter.items.get(this.position)
                        .getStatus()).show();
        return true;
    }
}
