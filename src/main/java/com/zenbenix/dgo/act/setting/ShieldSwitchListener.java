/*
 * Click handler for SetRootActivity's shield switch. A selected switch sends shieldUser with
 * ShieldOffCallback, and an unselected one sends shieldUserWithType with ShieldOnCallback. Both
 * use type 1, whereas the hide switch uses 2.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;

import com.zenbenix.dgo.httputils.HttpRequestApi;

class ShieldSwitchListener implements View.OnClickListener {
	final SetRootActivity activity;
	ShieldSwitchListener(com.zenbenix.dgo.act.setting.SetRootActivity setRootActivity) {
		this.activity = setRootActivity;
	}

	@Override
	public void onClick(View v) {
		if(activity.ishSwitch.isSelected()){
			HttpRequestApi.shieldUser(activity.userDetail.get_id(),1, 
					new ShieldOffCallback(this,activity.mContext, activity.ishSwitch));
		}else {
			HttpRequestApi.shieldUserWithType(activity.userDetail.get_id(), 1, 
					new ShieldOnCallback(this,activity.mContext, activity.ishSwitch));
		}

	}

}
