/*
 * On a long press of a comment row, builds a LongClickActionView from the comment's text, user id
 * and evaluate_comment_id plus the adapter's ownerId. It attaches a DeleteCallback for the same
 * position as the share callback and then shows the view.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class EvaluateCommentLongClickListener implements View.OnLongClickListener {
    private final int position;
    final EvaluateCommentAdapter adapter;

    EvaluateCommentLongClickListener(EvaluateCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        LongClickActionView longClickActionView = new LongClickActionView(adapter.context, adapter.comments.get(position).getText(), adapter.comments.get(position).getUser_id(),
                adapter.ownerId, adapter.comments.get(position).getEvaluate_comment_id());
        longClickActionView.setShareCallback(new DeleteCallback(this, adapter.context, position));
        longClickActionView.show();
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

}
