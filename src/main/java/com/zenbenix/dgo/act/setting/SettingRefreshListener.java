/*
 * Callback that calls SettingActivity.logout when run.
 */
package com.zenbenix.dgo.act.setting;

import com.zenbenix.dgo.httputils.RequestTask;

class SettingRefreshListener  implements RequestTask.Callback{
	SettingRefreshListener(SettingActivity activity){
		this.activity = activity;
	}
	final SettingActivity activity;
	@Override
	public void run() {
		activity.logout();
	}
    
}
