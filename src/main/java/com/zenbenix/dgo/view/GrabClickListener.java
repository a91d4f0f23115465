/*
 * Click handler for the stick dialog's open button: each single click calls the owner's
 * grabPackage, posting the grab request for the shown bonus.
 */
package com.zenbenix.dgo.view;

import android.view.View;

import com.zenbenix.dgo.utils.SafeClickListener;

/**
 * 抢商家红包
 * 
 */
class GrabClickListener extends SafeClickListener {

	final RedPackageStickDialog owner;

	GrabClickListener(RedPackageStickDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSingleClick(View v) {
		owner.grabPackage();
	}

}
