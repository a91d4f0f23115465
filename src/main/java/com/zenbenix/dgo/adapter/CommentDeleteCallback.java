package com.zenbenix.dgo.adapter;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * On success, removes the review captured at construction and refreshes the list. The review is
 * matched by value, so earlier removals from the list cannot shift it.
 */
class CommentDeleteCallback extends RequestTask {
    private final int position;
    private final Object review;
    final CommentActionLongClickListener parent;

    CommentDeleteCallback(CommentActionLongClickListener parent, Context context, int position) {
        super(context);
        this.parent = parent;
        this.position = position;
        this.review = parent.adapter.evaluates.get(position);
    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onSuccessCode() {
        parent.adapter.evaluates.remove(review);
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }

}
