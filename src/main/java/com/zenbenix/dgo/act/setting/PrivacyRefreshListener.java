package com.zenbenix.dgo.act.setting;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Callback that refreshes the address display through updateShowAddress.
 */
class PrivacyRefreshListener implements RequestTask.Callback {
    final PrivacyActivity activity;
    
    PrivacyRefreshListener(PrivacyActivity activity ){
    	this.activity = activity;
    }
	@Override
	public void run() {
		activity.updateShowAddress();
	}
}
