/*
 * Long-pressing a whole review row shows a LongClickActionView built from that review's text, user
 * id and review id. It then sets a CommentDeleteCallback that captures the same review.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class CommentActionLongClickListener implements View.OnLongClickListener {
    private final int position;
    final ShopCommentAdapter adapter;

    CommentActionLongClickListener(ShopCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        LongClickActionView mActionView = new LongClickActionView(adapter.context,
                adapter.evaluates.get(position).getText(), adapter.evaluates.get(position).getUser_id(),
                adapter.evaluates.get(position).getEvaluate_id(), null);
        mActionView.show();
        mActionView.setShareCallback(new CommentDeleteCallback(this, adapter.context,position));
        // Returning false does not consume the long press.
        return false;
    }
}
