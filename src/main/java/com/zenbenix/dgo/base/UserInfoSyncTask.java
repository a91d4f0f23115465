/*
 * RequestTask whose success callback saves the returned user to UserDao; loading and request
 * errors do nothing here.
 */
package com.zenbenix.dgo.base;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.entity.User;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class UserInfoSyncTask extends RequestTask {

    final BaseApplication application;

    UserInfoSyncTask(BaseApplication application, Context context) {
        super(context);
        this.application = application;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onSuccessCode() {
        try {
            User user = this.result.getUser();
            if (user != null) {
                // Stores the name, image, id and ex_07; the thumbnail is used unless it is null or
                // empty, in which case the icon is used.
                UserDao.add(user.getName(), TextUtils.isEmpty(user.getThumb()) ? user.getIcon() : user.getThumb(), user.getId(), user.getEx_07());
            }
        } catch (JsonSyntaxException | JSONException e) {
            // A parse failure is printed and no user is saved.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError() {
    }

}
