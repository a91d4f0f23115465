/*
 * Merges a nearby-members answer into MemberFragment. A load-more appends the new page, while a
 * refresh puts the new entries in front of the old ones and rebuilds the list from that merge. In
 * both cases the attention count is shown and saved to SharedPrefs under attentionCount,
 * duplicates are removed, and the adapter is notified. Errors and parse failures clear hasLoaded
 * and, during load-more, step page back.
 */
package com.zenbenix.dgo.fragment;

import android.content.Context;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.MemberData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MemberResponseHandler extends RequestTask {
    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {
        fragment.hasLoaded = false;
        if (fragment.loadingMore) {
            fragment.page--;
        }
    }

    @Override
    public void onSuccessCode() {
        try {
            MemberData data = result.getMemberData(fragment.context);
            // 判断刷新的数据是否等于0，如果等于0，则显示
            if (data.getNearDatas().size() == 0
                    && fragment.memberData.getNearDatas().size() > 0) {
                fragment.refreshLayout.showNoMoreData();
            }
            // 切换界面时，显示的数据
            if (AppConfig.clearNearData) {
                // AppConfig.clearNearData is a one-shot flag: the list is emptied once and the
                // flag is reset, so later answers merge normally.
                fragment.memberData.getNearDatas().clear();
                AppConfig.clearNearData = false;
            }
            if (fragment.loadingMore) {
                fragment.hasLoaded = false;
                if (data.getNearDatas().size() > 0) {

                } else {
                    fragment.page--;
                }
            } else {
                // Old entries are added after the new ones before the fragment's list is cleared;
                // for example, new [c,d] and old [a,b] give [c,d,a,b].
                data.getNearDatas().addAll(fragment.memberData.getNearDatas());
                fragment.memberData.getNearDatas().clear();
                if (data.getNearDatas().size() > 0) {
                    fragment.refreshLayout.hideNoMoreData();
                }
            }
            fragment.memberData.getNearDatas().addAll(data.getNearDatas());
            fragment.memberData.setAttention_count(data.getAttention_count());
            fragment.attentionText.setText(data.getAttention_count() + "");
            SharedPrefs.saveInt("attentionCount", fragment.memberData
                    .getAttention_count());
            fragment.removeDuplicateNears(fragment.memberData.getNearDatas());
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures reuse onRequestError, so page and hasLoaded roll back the same way as
            // after a failed request.
            onRequestError();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onRequestError();
        }
    }

    final MemberFragment fragment;

    MemberResponseHandler(MemberFragment fragment, Context context, PullToRefreshLayout refreshLayout) {
        super(context, refreshLayout);
        this.fragment = fragment;
    }

}
