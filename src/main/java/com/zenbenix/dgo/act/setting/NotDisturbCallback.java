/*
 * Applies a NotDisturbActivity setting once its request returns. type picks the setting: 1 receive
 * messages, 2 no-disturb mode, 3 voice, 4 vibration. Any other type changes nothing.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class NotDisturbCallback extends RequestTask {
	final NotDisturbActivity activity;
	private final int type;
	NotDisturbCallback(NotDisturbActivity activity,Context context,int type){
		super(context);
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onSuccessCode() {
		switch (type) {
		case 1:
			// Each case sets its setting to the opposite of its switch's selected state; for
			// example, a selected messageSwitch2 gives setNoDisturbMode(false). Type 1 also turns
			// the other three off.
			activity.setReceiveMessage(activity.messageSwitch1.isSelected() ? false : true);
			activity.setNoDisturbMode(false);
			activity.setVoice(false);
			activity.setVibration(false);
			break;
		case 2:
			activity.setNoDisturbMode(activity.messageSwitch2.isSelected() ? false : true);
			break;
		case 3:
			activity.setVoice(activity.messageSwitch3.isSelected() ? false : true);
			break;
		case 4:
			activity.setVibration(activity.messageSwitch4.isSelected() ? false : true);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void loadData() {
		
		
	}
	@Override
	public void onRequestError() {
		
		
	}
	
}
