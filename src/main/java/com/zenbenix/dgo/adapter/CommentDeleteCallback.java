package com.zenbenix.dgo.adapter;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * On success, removes the review at the captured position and refreshes the list. The index must
 * still match that review when the response arrives.
 */
class CommentDeleteCallback extends RequestTask {
    private final int position;
    final CommentActionLongClickListener parent;

    CommentDeleteCallback(CommentActionLongClickListener parent, Context context, int position) {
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
