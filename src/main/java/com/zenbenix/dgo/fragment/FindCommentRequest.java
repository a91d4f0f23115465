/*
 * Request callback for FindFragment that acts only on a success code: it hides the divider and
 * title bar and opens CommentActivity, while loadData and onRequestError do nothing.
 */
package com.zenbenix.dgo.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.shop.CommentActivity;
import com.zenbenix.dgo.httputils.RequestTask;

class FindCommentRequest extends RequestTask {
    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onSuccessCode() {
        // The views are hidden before the new activity starts, so they are already gone when the
        // user comes back to this fragment.
        fragment.dividerView.setVisibility(View.GONE);
        fragment.titleBar.setVisibility(View.GONE);
        Intent intent_pl = new Intent(fragment.getActivity(),
                CommentActivity.class);
        fragment.startActivity(intent_pl);
    }

    final FindFragment fragment;

    FindCommentRequest(FindFragment fragment, Context context, RequestTask.Callback callback, View refreshLayout) {
        super(context, callback, refreshLayout);
        this.fragment = fragment;
    }

}
