package com.zenbenix.dgo.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.FindFragmentData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import org.json.JSONException;

final class FindResponseTask extends RequestTask {

    final FindFragment fragment;

    FindResponseTask(FindFragment fragment, Context context, Callback callback, PullToRefreshLayout refreshLayout) {
        super(context, callback, refreshLayout);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {

        // An error clears isLoaded, the same as a successful isRefresh reply does.
        fragment.isLoaded = false;
    }

    @Override
    public void onSuccessCode() {
        Logger2.debug(fragment.tag, fragment.tag + "Success");
        try {
            // Parsing is the first step, so a malformed reply changes neither the database nor the
            // list.
            FindFragmentData replyData = result.getFindFragmentData(fragment.context);
            // isRefresh true appends. False replaces the header counts, clears the list and
            // deletes database rows first.
            if (fragment.isRefresh) {
                fragment.isLoaded = false;
            } else {
                DyncDatabase.deleteNonZeroStatus();
                fragment.data.setLast_not_read_icon(replyData.getLast_not_read_icon());
                fragment.data.setLast_not_read_thumb(replyData.getLast_not_read_thumb());
                fragment.data.setNot_read_count(replyData.getNot_read_count());
                fragment.data.getDync().clear();
                if (replyData.getDync().size() > 0) {
                    fragment.refreshLayout.hideNoMoreData();
                }
            }
            // An empty reply while rows are already listed marks the end. Any other reply is saved
            // to the database.
            if (replyData.getDync().size() == 0 && fragment.data.getDync().size() > 0) {
                fragment.refreshLayout.showNoMoreData();
            } else {
                DyncDatabase.saveAllDync(replyData.getDync());
            }
            // Rows come from the whole database query rather than the reply, so rows already in
            // the list are added again.
            fragment.data.getDync().addAll(DyncDatabase.queryAllDync(""));
            fragment.removeDuplicates(fragment.data.getDync());
            // An empty list forces -1, so the unread header hides whatever the count says.
            // Example: 0 rows with a count of 5 gives -1.
            int nread_count = fragment.data.getDync().size() > 0 ? fragment.data.getNot_read_count() : -1;
            if ((nread_count) > 0) {
                fragment.headName.setText((nread_count) + "");
                // The thumbnail is tried first, and the icon is the fallback when the thumbnail is
                // empty.
                fragment.address = fragment.data.getLast_not_read_thumb();

                if (isNullOrEmpty(fragment.address)) {
                    fragment.address = fragment.data.getLast_not_read_icon();
                }
                if (!TextUtils.isEmpty(fragment.address)) {
                    Picasso.with(fragment.context).load(fragment.address).placeholder(R.drawable.default_head_image).into(fragment.headIcon);
                }
                fragment.dividerView.setVisibility(View.VISIBLE);
                fragment.titleBar.setVisibility(View.VISIBLE);
            } else {
                fragment.dividerView.setVisibility(View.GONE);
                fragment.titleBar.setVisibility(View.GONE);
            }
            if (fragment.data.getDync().size() > 0) {
                fragment.showLayout.setVisibility(View.GONE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.showLayout.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
            // After a full reload the list jumps to the top. Appends keep the scroll position.
            if (!fragment.isRefresh && fragment.adapter.getCount() > 0) {
                fragment.listView.setSelection(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.isLoaded = false;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            fragment.isLoaded = false;
        }
    }
}
