/*
 * Handles a successful profile-completion save. It logs the raw response, stores the returned user
 * settings through the result object, then opens the tag-selection screen and closes this one.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class FinishInfoSaveCallback extends RequestTask {
    final FinishInfoActivity activity;

    FinishInfoSaveCallback(FinishInfoActivity activity, Context context, View submitBtn) {
        super(context, submitBtn);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        Logger2.log("AAA", "完善资料---" + result.responseData);
        // A parse failure is only printed, and the flow still continues to MyTagRegisterActivity
        // below.
        try {
            result.parseUserSettings(result.responseData, activity.mContext);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The next screen is started regardless of whether the settings parsed.
        Intent intent = new Intent(activity, MyTagRegisterActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }
}
