/*
 * Fills the fragment's bonus list from a response, shows or hides the bonus panel to match, and
 * refreshes the adapter. Request errors do nothing, and parse errors are only printed, so the list
 * stays as it was.
 */
package com.zenbenix.dgo.fragment;

import android.content.Context;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

final class ConversationBonusResponseTask extends RequestTask {

    final ConversationDyncFragment fragment;

    private final boolean refresh;

    ConversationBonusResponseTask(ConversationDyncFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void onSuccessCode() {
        Logger2.info("AAA", "加载新的数据---Success--");
        try {
            List<BonusData> packageDatas = result.getBonusDataList(fragment.context);
            if (packageDatas.size() > 0) {
                fragment.updateVisibility(true);
            }
            // With refresh false the list is replaced; with true the new items are appended, which
            // is how the slide listeners top it up.
            if (!refresh) {
                fragment.bonuses.clear();
            }
            fragment.bonuses.addAll(packageDatas);
            // The panel and badge are hidden only when the combined list is empty. The cast
            // requires the fragment's context to be a MainActivity.
            if (fragment.bonuses.size() == 0) {
                fragment.updateVisibility(false);
                ((MainActivity) fragment.context).hideMsgBadge();
            } else {
                Logger2.info("AAA", "packageDatas.size()::" + fragment.bonuses.size());
            }
            // Duplicates are removed after the size check, so removing them never hides the panel.
            fragment.bonuses = fragment.removeDuplicates(fragment.bonuses);
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
