/*
 * Request task that merges one page of packages into the fragment's shared list. It covers a pull
 * refresh and a load-more, chosen by the fragment's loadingMore flag at reply time. On success it
 * merges, deduplicates and sorts the rows, switches between the list and the placeholder, and
 * notifies the adapter. A failed request or an unparsable reply goes through restoreLoadMoreState,
 * which undoes a load-more's page step and its scroll guard.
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

class OverPayLoadTask extends RequestTask {
    final OverPayFragment fragment;

    OverPayLoadTask(final OverPayFragment fragment, final Context context, final Callback callback, final PullToRefreshLayout refreshLayout) {
        super(context, callback, refreshLayout);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        // A failed refresh changes nothing. A failed load-more is rolled back by the helper.
        restoreLoadMoreState();
    }

    @Override
    public void onSuccessCode() {
        try {
            final List<PackageData> pagePackages = result.getPackageDataList(fragment.context);
            // "No more data" appears only when rows already exist and the new page is empty. An
            // empty first result shows the placeholder instead.
            if (pagePackages.size() == 0 && fragment.packages.size() > 0) {
                fragment.refreshLayout.showNoMoreData();
            }

            if (fragment.loadingMore) {
                fragment.hasLoaded = false;
                // An empty load-more steps the page back, for example from 3 to 2, so the next
                // load-more retries page 3.
                if (pagePackages.size() <= 0) {
                    fragment.page -= 1;
                }
            } else {
                // A refresh re-enables load-more only when it got rows. It then resets to page 1
                // and clears the old rows before the merge.
                if (pagePackages.size() > 0) {
                    fragment.refreshLayout.resetLoadMore();
                }
                fragment.page = 1;
                fragment.packages.clear();
                pagePackages.addAll(fragment.packages);
            }

            fragment.packages.addAll(pagePackages);
            // Deduplication and sorting cover the whole merged list, so rows from a new page can
            // land anywhere in it.
            fragment.packages = fragment.removeDuplicates(fragment.packages);
            fragment.sortByStatus(fragment.packages);

            // Exactly one of the placeholder and the list is visible after each merge.
            if (fragment.packages.size() > 0) {
                fragment.noShowView.setVisibility(View.GONE);
                fragment.packageView.setVisibility(View.VISIBLE);
            } else {
                fragment.noShowView.setVisibility(View.VISIBLE);
                fragment.packageView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
            return;

        } catch (JSONException e) {
            // Parse failures are logged. The list keeps its values; a failed load-more steps the
            // page back and clears the scroll guard.
            e.printStackTrace();
            restoreLoadMoreState();
            return;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            restoreLoadMoreState();
        }
    }

    /**
     * Undoes a load-more only: it clears the hasLoaded guard so scrolling can trigger again, and
     * steps the page back. For example, 4 goes back to 3.
     */
    private void restoreLoadMoreState() {
        if (fragment.loadingMore) {
            fragment.hasLoaded = false;
            fragment.page -= 1;
        }
    }
}
