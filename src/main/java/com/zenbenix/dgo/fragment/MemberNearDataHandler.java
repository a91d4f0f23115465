/*
 * Updates the time field of MemberFragment's nearby-user list from a server answer, without adding
 * or removing any entries. The update runs only when the answer has exactly as many users as the
 * list.
 */
package com.zenbenix.dgo.fragment;

import android.content.Context;

import com.zenbenix.dgo.entity.User;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class MemberNearDataHandler extends RequestTask {

    @Override
    public void loadData() {

    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onSuccessCode() {
        try {
            List<User> list = result.getUserList(fragment.context);
            // Entries are matched by position. At the first index where the list's _id differs
            // from the answer's user_id, the method returns before notifying the adapter, so rows
            // already updated are not redrawn until a later notify.
            if (list.size() == fragment.memberData.getNearDatas().size()) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    if (!fragment.memberData.getNearDatas()
                            .get(i).get_id()
                            .equals(list.get(i).getUser_id())) {
                        return;
                    }
                    // Appending "" converts the time into the string that setTime takes.
                    fragment.memberData.getNearDatas().get(i)
                            .setTime(list.get(i).getTime() + "");
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    final MemberFragment fragment;

    MemberNearDataHandler(MemberFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

}
