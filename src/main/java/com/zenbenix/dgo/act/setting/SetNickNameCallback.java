/*
 * Reply handler for SetNickNameActivity's nickname update. On success it saves the activity's
 * nickName under "name", returns RESULT_OK to the caller and finishes. Errors do nothing.
 */
package com.zenbenix.dgo.act.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

class SetNickNameCallback extends RequestTask {
    final SetNickNameActivity activity;
    
    SetNickNameCallback(SetNickNameActivity activity,Context context, View loadingView){
        super(context,loadingView);
        this.activity = activity;
    }
   
    @Override
    public void onSuccessCode() {
        SharedPrefs.saveString("name", activity.nickName);//保存用户昵称
        // setResult has to run before finish, or the calling screen will not receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void loadData() {
        
        
    }
    @Override
    public void onRequestError() {
        
    }
}
