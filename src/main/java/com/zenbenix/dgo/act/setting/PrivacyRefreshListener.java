package com.zenbenix.dgo.act.setting;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Callback that sends the contact-list update again through updateCommunicationList.
 */
class PrivacyRefreshListener implements RequestTask.Callback {
    final PrivacyActivity activity;
    
    PrivacyRefreshListener(PrivacyActivity activity ){
    	this.activity = activity;
    }
	@Override
	public void run() {
		activity.updateCommunicationList();
	}
}
