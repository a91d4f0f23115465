/*
 * Click handler for SetRootActivity's hide switch. A selected switch sends shieldUser with
 * HiddenOffCallback, and an unselected one sends shieldUserWithType with HiddenOnCallback. Both
 * calls use type 2 and pass the switch itself as the task's view.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;

import com.zenbenix.dgo.httputils.HttpRequestApi;

class HiddenSwitchListener implements View.OnClickListener {
	final SetRootActivity activity;
	HiddenSwitchListener(SetRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.hsiSwitch.isSelected()){
			HttpRequestApi.shieldUser(activity.userDetail.get_id(),2, 
					new HiddenOffCallback(this,activity.mContext, activity.hsiSwitch));
		}else {
			HttpRequestApi.shieldUserWithType(activity.userDetail.get_id(), 2, 
					new HiddenOnCallback(this,activity.mContext, activity.hsiSwitch));
		}

	}

}
