/*
 * Request task that merges one page of outgoing bills into the fragment's shared billData. The
 * constructor's flag picks between appending a page and replacing the list. On success it copies
 * the paging info and rows, toggles between the list and the empty view, and notifies the adapter.
 * On a failed request or an unparsable reply it steps the page counter back.
 */
package com.zenbenix.dgo.fragment;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.BillData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class OutBillLoadTask extends RequestTask {
    /**
     * True selects the appending branch in onSuccessCode, where an empty page means the end. False
     * selects the replacing branch, which clears old rows first.
     */
    private final boolean refresh;
    final OutBillFragment fragment;

    OutBillLoadTask(final OutBillFragment fragment, final Context context, final PullToRefreshLayout refreshLayout, final boolean refresh) {
        super(context, refreshLayout);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        // The page is stepped back in either mode and then clamped. For example, a failed refresh
        // at page 1 goes to 0 and is raised back to 1, while a failed load-more from 2 to 3
        // returns to 2.
        fragment.page -= 1;
        if (fragment.page < 1) {
            fragment.page = 1;
        }
    }

    @Override
    public void onSuccessCode() {
        try {
            final BillData pageBillData = result.getBillData(fragment.context);
            if (this.refresh) {
                // An empty appended page marks the end and undoes the increment. For example, page
                // 4 comes back empty and the counter returns to 3.
                if (pageBillData.getData().size() == 0) {
                    fragment.refreshLayout.showNoMoreData();
                    fragment.page -= 1;
                }
            } else {
                // A refresh drops the old rows first, and re-enables load-more only if the new
                // page has rows.
                fragment.billData.getData().clear();
                if (pageBillData.getData().size() > 0) {
                    fragment.refreshLayout.resetLoadMore();
                }
            }
            // Page and total_page are overwritten by the latest reply in both modes.
            fragment.billData.setPage(pageBillData.getPage());
            fragment.billData.setTotal_page(pageBillData.getTotal_page());
            fragment.billData.getData().addAll(pageBillData.getData());
            // When the merged list is empty, the whole pull layout is hidden, not just the list,
            // and the empty view takes its place.
            if (fragment.billData.getData().size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
            return;

        } catch (JSONException e) {
            // Parse errors are logged. The shown rows stay; a failed load-more steps the page back.
            e.printStackTrace();
            // Only the appending mode steps the page back here. After a failed parse the page is
            // not clamped, unlike in onRequestError.
            if (this.refresh) {
                fragment.page -= 1;
            }
            return;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (this.refresh) {
                fragment.page -= 1;
            }
        }
    }
}
