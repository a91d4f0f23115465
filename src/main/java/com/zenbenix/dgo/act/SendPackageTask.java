/*
 * Handles the server's reply to sending a red packet from SendPackageActivity. On success it hides
 * the password input. For any chatType other than 3 it then parses the returned BonusData and
 * posts a SendRedPackageTask to the activity's workerHandler; with chatType 3 it just finishes the
 * activity. Any exception in these steps is logged, a failure toast is shown and the activity is
 * finished.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;

class SendPackageTask extends RequestTask {
    final SendPackageActivity activity;

    SendPackageTask(SendPackageActivity activity, Context context, RequestTask.Callback callback,
                    View view) {
        super(context, callback, view);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            this.activity.hidePasswordInput();
            if (this.activity.chatType != 3) {
                BonusData bonusData = result.getBonusData(this.activity.mContext);
                // String.valueOf turns a null id, description or dync id into the text "null"
                // before the task receives them.
                this.activity.workerHandler.post(this.activity.new SendRedPackageTask(
                        new StringBuilder(String.valueOf(bonusData.get_id())).toString(),
                        new StringBuilder(String.valueOf(bonusData.getDescribe())).toString(),
                        new StringBuilder(String.valueOf(bonusData.getDync_id())).toString(),
                        this.activity.bonusType, bonusData.getType()));
                return;
            }
            this.activity.finish();
            return;
        } catch (Exception e) {
            Log.e("SendPackageTask", "Failed to read bonus data", e);
            Toast.makeText(this.activity, "发送失败", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
    }
}
