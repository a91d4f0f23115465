package com.zenbenix.dgo.adapter;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * On success, removes the review that was at the given position when the request was created and
 * refreshes the list, even if other reviews were removed in the meantime.
 */
class DeleteCommentCallback extends RequestTask {
    private final int position;
    private final Object evaluate;
    final CommentLongClickListener parent;

    DeleteCommentCallback(CommentLongClickListener parent, Context context, int position) {
        super(context);
        this.parent = parent;
        this.position = position;
        this.evaluate = parent.adapter.evaluates.get(position);
    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onSuccessCode() {
        parent.adapter.evaluates.remove(evaluate);
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }


}
