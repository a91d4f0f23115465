/*
 * Handles the reply to deleting a comment from a LongClickActionView. On success, the hosting
 * activity removes the comment. On error, the view is closed and the server message is shown as a
 * toast.
 */
package com.zenbenix.dgo.view;

import android.content.Context;

import com.zenbenix.dgo.act.DetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

/*package*/ class DyncCommentDeleteCallback extends RequestTask {

    final LongClickActionView view;

    DyncCommentDeleteCallback( LongClickActionView view, Context context ){
        super(context);
        this.view=view;
    }

    @Override public void onSuccessCode() {
        // Only DetailActivity, PackageDetailActivity and PackageDetailNormalActivity contexts
        // remove the comment by view.dyncCommentId; any other context does nothing here.
        if (view.context instanceof DetailActivity) {
            ((DetailActivity)view.context).removeComment(view.dyncCommentId);
        }else if (view.context instanceof PackageDetailActivity) {
            ((PackageDetailActivity)view.context).removeComment(view.dyncCommentId);
        }else if (view.context instanceof PackageDetailNormalActivity) {
            ((PackageDetailNormalActivity)view.context).removeComment(view.dyncCommentId);
        }
    }

    @Override public void onRequestError() {
        view.dismiss();
        // Appending an empty string makes a null message show as the text null rather than
        // throwing.
        ToastUtils.showToast(result.message+"", view.context);
    }

    @Override public void loadData() {}
}
