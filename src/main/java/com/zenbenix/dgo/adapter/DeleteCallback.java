/*
 * Applies a successful comment delete to the list. The error and load hooks do nothing.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;

import com.zenbenix.dgo.act.shop.ShopCommentActivity;
import com.zenbenix.dgo.httputils.RequestTask;

class DeleteCallback extends RequestTask {
    private final int position;
    private final Object comment;
    final EvaluateCommentLongClickListener outer;

    DeleteCallback(EvaluateCommentLongClickListener evaluateCommentLongClickListener, Context context, int position) {
        super(context);
        this.outer = evaluateCommentLongClickListener;
        this.position = position;
        // The comment object is captured now and later removed by identity, so the right entry
        // goes even if positions shift before the reply arrives.
        this.comment = outer.adapter.comments.get(position);
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void onSuccessCode() {
        outer.adapter.comments.remove(comment);
        // When the last comment goes, the activity's evaluateAdapter is refreshed instead of this
        // adapter, and only when the context is ShopCommentActivity.
        if (outer.adapter.comments.size() == 0) {
            if (outer.adapter.context instanceof ShopCommentActivity) {
                ((ShopCommentActivity) outer.adapter.context).evaluateAdapter.notifyDataSetChanged();
            }
        } else {
            outer.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadData() {
    }
}
