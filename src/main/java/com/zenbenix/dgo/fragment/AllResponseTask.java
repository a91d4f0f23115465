/*
 * Handles the package-list response for the fragment and merges it into the fragment's shared
 * package list. On success it either appends a load-more page or replaces the list, then removes
 * duplicates, sorts, switches between the empty view and the list view, and notifies the adapter.
 * Request errors and parse errors both go through undoLoadMore, which rolls back a pending
 * load-more.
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

final class AllResponseTask extends RequestTask {

    final AllFragment fragment;

    AllResponseTask(AllFragment fragment, Context context, Callback callback, PullToRefreshLayout refreshLayout) {
        super(context, callback, refreshLayout);
        this.fragment = fragment;
    }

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
            List<PackageData> packageDatas = result.getPackageDataList(fragment.context);
            // An empty page while items are already shown means there is nothing more to load. An
            // empty result with an empty list leaves the footer as it is.
            if (packageDatas.size() == 0 && fragment.packages.size() > 0) {
                fragment.refreshLayout.showNoMoreData();
            }
            // Clearing initialized lets the scroll listener trigger the next load. An empty page
            // steps currentPage back by one, for example from 3 to 2, so that page is not counted
            // as loaded.
            if (fragment.loadingMore) {
                fragment.initialized = false;
                if (packageDatas.size() <= 0) {
                    fragment.currentPage--;
                }
            } else {
                if (packageDatas.size() > 0) {
                    fragment.refreshLayout.hideNoMoreData();
                }
                // Any other response restarts paging at 1 and drops the old items before the new
                // ones are added.
                fragment.currentPage = 1;
                fragment.packages.clear();
                packageDatas.addAll(fragment.packages);

            }

            fragment.packages.addAll(packageDatas);

            fragment.packages = fragment.removeDuplicates(fragment.packages);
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

    /**
     * Acts only during a load-more. It re-arms the scroll trigger and steps currentPage back so
     * the same page can be requested again.
     */
    private void undoLoadMore() {
        if (fragment.loadingMore) {
            fragment.initialized = false;
            fragment.currentPage--;
        }
    }
}
