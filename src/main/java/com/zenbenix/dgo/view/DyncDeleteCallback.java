/*
 * Handles the reply to deleting a post. On success, it closes the view, deletes the post from
 * DyncDatabase and updates the hosting screen. On error, it closes the view and shows the server
 * message as a toast.
 */
package com.zenbenix.dgo.view;

import android.content.Context;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.MyPhotoActivity;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

/*package*/ class DyncDeleteCallback extends RequestTask {

    final LongClickActionView view;

    DyncDeleteCallback( LongClickActionView view,Context context ){ super(context); this.view=view; }

    @Override public void onSuccessCode() {
        view.dismiss();

        // The local copy is deleted for every host, before any screen is updated.
        DyncDatabase.deleteDync( view.dyncId);

        // MyPhotoActivity removes the post from its own list, and MainActivity has its
        // findFragment delete and reload. Any other context gets only the database deletion.
        if (view.context instanceof MyPhotoActivity) {
            ((MyPhotoActivity)view.context).removeDync( view.dyncId );
        } else if( view.context instanceof MainActivity ){
            ((MainActivity) view.context).findFragment.deleteAndReload(view.dyncId);
        }

    }

    @Override public void onRequestError() {
        view.dismiss();
        ToastUtils.showToast(result.message+"", view.context);
    }

    @Override public void loadData() {}
}
