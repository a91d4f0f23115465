/*
 * Handles the reply to SettingActivity's logout request. The success and error hooks run the same
 * local sign-out, so the device is logged out even when the server call fails.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imkit.RongIM;

class LogoutCallback  extends RequestTask {
	final SettingActivity activity;
	LogoutCallback(SettingActivity activity,Context context,
            RequestTask.Callback callback,View loadingView){
        super(context,callback,loadingView);
        this.activity = activity;
    }
	@Override
	public void loadData() {
		
	}
	@Override
	public void onRequestError() {
		// getInstance() is null-checked so the IM logout is skipped when there is no client
		// instance.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().logout();
		}
		DyncDatabase.clearAll();
		// The static loggedOut flag is set, and is_login and ex_07 are both saved as -1 to record
		// the signed-out state.
		AppConfig.loggedOut = true;
		// 本地保存已退出数据
		SharedPrefs.saveInt("is_login", -1);// 保存已经退出数据
		SharedPrefs.saveInt("ex_07", -1);
		// LeadActivity is started without any intent flags, and this hook does not finish
		// SettingActivity.
		Intent intent = new Intent(activity, LeadActivity.class);
		activity.startActivity(intent);// 跳转到登录界面
	}
	
	@Override
	public void onSuccessCode() {
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().logout();
		}
		DyncDatabase.clearAll();
		AppConfig.loggedOut = true;
		// 本地保存已退出数据
		SharedPrefs.saveInt("is_login", -1);// 保存已经退出数据
		SharedPrefs.saveInt("ex_07", -1);
		Intent intent = new Intent(activity, LeadActivity.class);
		activity.startActivity(intent);// 跳转到登录界面    
	}
}
