/*
 * Action that, when run, makes the owning stick dialog post a fresh grab request.
 */
package com.zenbenix.dgo.view;

import com.zenbenix.dgo.httputils.RequestTask;

class GrabCallback implements RequestTask.Action {

	final RedPackageStickDialog owner;

	GrabCallback(RedPackageStickDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.grabPackage();
	}
	
}
