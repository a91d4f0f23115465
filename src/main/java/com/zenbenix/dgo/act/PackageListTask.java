/*
 * Handles one page of red packets for NotStickPackageActivity: a refresh clears bonusList before
 * appending, and a load-more appends and clears isLoading. An empty page then ends in a toast when
 * nothing is listed at all, or else in the no-more footer. Parse exceptions are printed and only
 * release isLoading on a load-more.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class PackageListTask extends RequestTask {
    final NotStickPackageActivity activity;

    PackageListTask(NotStickPackageActivity activity, Context context, PullToRefreshLayout layout) {
        super(context, layout);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            List<BonusData> list = result.getBonusDataList(this.activity.mContext);
            if (this.activity.loadMore) {
                this.activity.isLoading = false;
            } else {
                this.activity.bonusList.clear();
                // A non-empty refresh page clears an earlier no-more state.
                if (list.size() > 0) {
                    this.activity.refreshLayout.resetNoMore();
                }
            }
            this.activity.bonusList.addAll(list);
            // If the page came back empty, an empty list shows the sold-out toast, else the no-more footer.
            if (list.size() == 0) {
                if (this.activity.bonusList.size() == 0) {
                    ToastUtils.showToast("亲，您来晚了，红包已抢完！", this.activity.mContext);
                } else {
                    this.activity.refreshLayout.showNoMore();
                }
            }
            // Duplicates are removed only after the emptiness checks, so those checks see the raw
            // page: a page of 3 entries that are all already listed still counts as non-empty and
            // shows no footer.
            this.activity.bonusList = this.activity.removeDuplicates(this.activity.bonusList);
            this.activity.adapter.notifyDataSetChanged();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.activity.loadMore) {
                this.activity.isLoading = false;
            }
            return;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (this.activity.loadMore) {
                this.activity.isLoading = false;
            }
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        // Without this release on a load-more, isLoading would stay true and PackageScrollListener
        // would never start another load.
        if (this.activity.loadMore) {
            this.activity.isLoading = false;
        }
    }
}
