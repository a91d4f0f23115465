/*
 * Applies a bill-list answer to IntoBillFragment. The refresh flag, which is true for load-more,
 * decides whether the new page is appended to the fragment's billData list or replaces it. Page
 * metadata is copied over, and the list or the empty view is shown depending on whether any bills
 * remain. A request error always steps page back, never below 1, and clears hasLoaded; a parse
 * failure steps page back only for appends.
 */
package com.zenbenix.dgo.fragment;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.BillData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class IntoBillResponseHandler extends RequestTask {
    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {
        fragment.hasLoaded = false;
        // For example, a failed pull-up from page 3 returns to page 2. A failed first load at page
        // 1 would reach 0, so it is set back to 1.
        fragment.page--;
        if (fragment.page < 1)
            fragment.page = 1;
    }

    private final boolean refresh;

    IntoBillResponseHandler(IntoBillFragment fragment, Context context, PullToRefreshLayout refreshLayout, boolean refresh) {
        super(context, refreshLayout);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccessCode() {
        // Clears the scroll guard so IntoBillScrollListener can trigger the next load-more.
        fragment.hasLoaded = false;
        try {
            BillData data = result.getBillData(fragment.context);
            if (refresh) {
                if (data.getData().size() == 0) {
                    fragment.refreshLayout.showNoMoreData();
                    // An empty append page puts page back on the last page that had data, so the
                    // next pull-up requests the same number again.
                    fragment.page--;
                }
            } else {
                fragment.billData.getData().clear();
                if (data.getData().size() > 0) {
                    fragment.refreshLayout.hideNoMoreData();
                }
            }
            fragment.billData.setPage(data.getPage());
            fragment.billData.setTotal_page(data.getTotal_page());
            fragment.billData.getData().addAll(data.getData());
            if (fragment.billData.getData().size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.GONE);
            }

            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            if (refresh)
                fragment.page--;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (refresh)
                fragment.page--;
        }
    }

    final IntoBillFragment fragment;
}
