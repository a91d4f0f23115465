/*
 * Handles the reply to a request for one page of PayAttentionActivity's followed list, replacing
 * the shown list on a refresh or appending to it on a load-more, as the activity's loadMore flag
 * chooses. It works directly on the activity's fields: it parses into cachedList, merges into
 * attentionList, switches the layouts and redraws the adapter. On a load-more, isLoading is
 * cleared after a parsed page, after either parse exception and after a request error, which lets
 * AttentionScrollListener start the next load.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class AttentionListTask extends RequestTask {
    final PayAttentionActivity activity;

    AttentionListTask(PayAttentionActivity activity, Context context, PullToRefreshLayout layout) {
        super(context, layout);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            // The flag is cleared before parsing, so it stays false even when parsing then throws.
            AppConfig.dataLoaded = false;
            this.activity.cachedList = result.getAttentionList(this.activity.mContext);
            if (this.activity.loadMore) {
                // An empty load-more page means nothing is left, so the footer switches to no
                // more.
                if (this.activity.cachedList.size() == 0) {
                    this.activity.refreshLayout.showNoMore();
                }
                this.activity.isLoading = false;
            } else {
                // A non-empty refresh page clears an earlier no-more state, and the old entries
                // are dropped in both cases.
                if (this.activity.cachedList.size() > 0) {
                    this.activity.refreshLayout.resetNoMore();
                }
                this.activity.attentionList.clear();
            }
            this.activity.attentionList.addAll(this.activity.cachedList);
            this.activity.attentionList = this.activity.removeDuplicates(this.activity.attentionList);
            // The no-data layout shows only when the merged list is empty.
            if (this.activity.attentionList.size() > 0) {
                this.activity.noDataLayout.setVisibility(View.GONE);
                this.activity.listLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.noDataLayout.setVisibility(View.VISIBLE);
                this.activity.listLayout.setVisibility(View.GONE);
            }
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
        if (this.activity.loadMore) {
            this.activity.isLoading = false;
        }
    }
}
