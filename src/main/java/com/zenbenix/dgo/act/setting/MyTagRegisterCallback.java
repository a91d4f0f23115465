/*
 * Callback that reloads MyTagRegisterActivity's tag list by calling loadTags when run.
 */
package com.zenbenix.dgo.act.setting;

import com.zenbenix.dgo.httputils.RequestTask;

class MyTagRegisterCallback implements RequestTask.Callback {
	final MyTagRegisterActivity activity;
	
	MyTagRegisterCallback(MyTagRegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadTags();
	}
}
