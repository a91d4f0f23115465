/*
 * Receives the result of a Umeng update check for SettingActivity. It only reacts to status 1,
 * toasting that the app is already the newest version.
 */
package com.zenbenix.dgo.act.setting;

import com.zenbenix.dgo.utils.ToastUtils;
import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements com.umeng.update.UmengUpdateListener {
	final SettingActivity activity;
	SettingUpdateListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 1:
			ToastUtils.showToast("已经是最新版本啦", activity.mContext);
			break;

		default:
			break;
		}
	};
}
