/*
 * Handles the package-list response for the fragment. It merges each page into packageList, then
 * removes duplicates, sorts, switches between the no-data view and the list view, and notifies the
 * adapter. JSON and Gson parse failures are printed and routed to onRequestError, so they roll
 * back state just like a failed request.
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

final class OverTimeResponseTask extends RequestTask {

    final OverTimeFragment fragment;

    OverTimeResponseTask(OverTimeFragment fragment, Context context, Callback callback, PullToRefreshLayout refreshLayout) {
        super(context, callback, refreshLayout);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {
        // Only a failed load-more is rolled back. loading is cleared so the scroll listener can
        // trigger again, and page steps back, for example from 4 to 3.
        if (fragment.loadingMore) {
            fragment.loading = false;
            fragment.page--;
        }
    }

    @Override
    public void onSuccessCode() {
        try {
            List<PackageData> packageDatas = result.getPackageDataList(fragment.context);
            // An empty page while items are already listed shows the no-more-data footer. An empty
            // first load does not.
            if (packageDatas.size() == 0 && fragment.packageList.size() > 0) {
                fragment.refreshLayout.showNoMoreData();
            }
            // After a load-more, loading is cleared. An empty page undoes the page step, so the
            // next attempt asks for the same page.
            if (fragment.loadingMore) {
                fragment.loading = false;
                if (packageDatas.size() <= 0) {
                    fragment.page--;
                }
            } else {
                if (packageDatas.size() > 0) {
                    fragment.refreshLayout.hideNoMoreData();
                }
                // Any other response restarts paging at 1 and clears the old list before the new
                // items are added.
                fragment.page = 1;
                fragment.packageList.clear();
                packageDatas.addAll(fragment.packageList);
            }

            fragment.packageList.addAll(packageDatas);

            fragment.packageList = fragment.removeDuplicates(fragment.packageList);
            fragment.sortPackages(fragment.packageList);
            if (fragment.packageList.size() > 0) {
                fragment.noDataView.setVisibility(View.GONE);
                fragment.packageView.setVisibility(View.VISIBLE);
            } else {
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.packageView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            onRequestError();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onRequestError();
        }
    }
}
