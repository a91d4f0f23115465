package com.zenbenix.dgo.adapter;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * On success, removes the review at the captured position and refreshes the list. That position
 * must still refer to the same review when the response arrives.
 */
class DeleteCommentCallback extends RequestTask {
    private final int position;
    final CommentLongClickListener parent;

    DeleteCommentCallback(CommentLongClickListener parent, Context context, int position) {
        super(context);
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onSuccessCode() {
        parent.adapter.evaluates.remove(position);
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }


}
