/*
 * Loads the detail record for PackageSecretlyDetailActivity into detailData and then fills the
 * avatar, bonus view, details, attention state and comments from it. A parse failure shows a
 * toast.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PackageSecretlyDetailLoadCallback extends RequestTask {

    final PackageSecretlyDetailActivity activity;

    PackageSecretlyDetailLoadCallback(PackageSecretlyDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            // This must run before the calls below, which all read detailData. If parsing throws,
            // the old value remains.
            activity.detailData = result.getDetailDycnData(activity.mContext);
            // Comments are deduplicated before the list is first drawn by refreshCommentList.
            activity.removeDuplicateComments(activity.detailData.getComment());
            activity.loadAvatar();
            activity.refreshBonusView();
            activity.fillDetail();
            activity.checkAttention();
            activity.refreshCommentList();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast("获取数据失败", activity.mContext);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.showToast("获取数据失败", activity.mContext);
        }

    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }

}
