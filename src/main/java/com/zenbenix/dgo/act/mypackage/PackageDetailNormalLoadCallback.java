/*
 * Loads the full detail record for PackageDetailNormalActivity, stores it in dyncData and then
 * fills every part of the screen from it. If parsing fails, a toast is shown and the screen is not
 * filled.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PackageDetailNormalLoadCallback extends RequestTask {

    final PackageDetailNormalActivity activity;

    PackageDetailNormalLoadCallback(PackageDetailNormalActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            // This must come first, because every call that follows reads dyncData. If parsing
            // throws, dyncData keeps its previous value.
            activity.dyncData = result.getDetailDycnData(activity.mContext);
            activity.scrollView.setVisibility(View.VISIBLE); 
            // Duplicates are removed before refreshCommentList, so the first drawn list is already
            // deduplicated.
            activity.removeDuplicateComments(activity.dyncData.getComment()); 
            activity.loadAvatar();
            activity.showBonusInfo();
            activity.showDetail();
            activity.updateAttentionButton();
            activity.refreshCommentList();
            activity.refreshUserBonus();
            activity.updateSexIcon(); 
            // This scrolls near the top-left corner once the content has been filled in.
            activity.scrollView.scrollTo(10, 10);  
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
        // The scroll view is also made visible from this hook, not only after a successful parse.
        activity.scrollView.setVisibility(View.VISIBLE); 
    }

}
