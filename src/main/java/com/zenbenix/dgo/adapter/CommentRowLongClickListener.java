/*
 * Opens the long-press action view for a comment row, passing it the comment's text, id and author
 * id.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class CommentRowLongClickListener implements View.OnLongClickListener {

    final DetailCommentAdapter adapter;
    private final int position;

    CommentRowLongClickListener(DetailCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        new LongClickActionView(
                this.adapter.context, this.adapter.comments
                        .get(this.position).getText(),
                this.adapter.comments.get(this.position)
                        .get_id(),
                this.adapter.comments.get(this.position)
                        .getFrom_user_id()).show();
        // Returning true consumes the long press, so the row does not also receive a normal click.
        return true;
    }
}
