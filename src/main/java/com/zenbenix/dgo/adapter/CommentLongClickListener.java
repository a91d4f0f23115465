/*
 * Long-pressing a review's text shows a LongClickActionView for that review. Its
 * DeleteCommentCallback captures the review at this position and removes it after a successful
 * request.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class CommentLongClickListener implements View.OnLongClickListener {
    private final int position;
    final ShopCommentAdapter adapter;

    CommentLongClickListener(ShopCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        LongClickActionView mActionView = new LongClickActionView(adapter.context,
                adapter.evaluates.get(position).getText(), adapter.evaluates.get(position).getUser_id(),
                adapter.evaluates.get(position).getEvaluate_id(), null);
        mActionView.show();
        mActionView.setShareCallback(new DeleteCommentCallback(this, adapter.context, position));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
