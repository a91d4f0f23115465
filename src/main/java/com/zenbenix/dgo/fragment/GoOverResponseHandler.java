/*
 * Handles the answer to a GoOverFragment package request. On a success code it parses the page and
 * merges it into the fragment's packages list, appending when loadingMore is set and replacing the
 * list otherwise. It then removes duplicates, sorts the list, switches between the empty view and
 * the list, and notifies the adapter. After a request error or a parse failure during load-more,
 * it steps currentPage back and clears initialized, so a later scroll asks for the same page
 * again.
 */
package com.zenbenix.dgo.fragment;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class GoOverResponseHandler extends RequestTask {
    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {
        undoLoadMore();
    }

    @Override
    public void onSuccessCode() {
        try {
            List<PackageData> pagePackages = result.getPackageDataList(fragment.context);
            // The no-more-data footer appears only when the page comes back empty and something is
            // already listed; an empty first load is covered by the empty view below.
            if (pagePackages.size() == 0 && fragment.packages.size() > 0) {
                fragment.refreshLayout.showNoMoreData();
            }
            if (fragment.loadingMore) {
                // Clearing initialized lets GoOverScrollListener start another load-more now that
                // this answer is in.
                fragment.initialized = false;
                if (pagePackages.size() > 0) {
                } else {
                    // An empty append page rolls the counter back. For example, if page 4 returns
                    // nothing, currentPage becomes 3, so the next pull-up asks for page 4 again.
                    fragment.currentPage--;
                }
            } else {
                if (pagePackages.size() > 0) {
                    fragment.refreshLayout.hideNoMoreData();
                }
                fragment.currentPage = 1;
                fragment.packages.clear();
                pagePackages.addAll(fragment.packages);
            }
            fragment.packages.addAll(pagePackages);
            fragment.packages = fragment
                    .removeDuplicates(fragment.packages);
            fragment.sortPackages(fragment.packages);
            if (fragment.packages.size() > 0) {
                fragment.noShowView.setVisibility(View.GONE);
                fragment.packageView.setVisibility(View.VISIBLE);
            } else {
                fragment.noShowView.setVisibility(View.VISIBLE);
                fragment.packageView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            undoLoadMore();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            undoLoadMore();
        }
    }

    private void undoLoadMore() {
        if (fragment.loadingMore) {
            fragment.initialized = false;
            fragment.currentPage--;
        }
    }

    final GoOverFragment fragment;

    GoOverResponseHandler(GoOverFragment fragment, Context context, RequestTask.Callback callback, PullToRefreshLayout refreshLayout) {
        super(context, callback, refreshLayout);
        this.fragment = fragment;
    }

}
