/*
 * Receives phone-number clicks from PhotoListAdapter's text spans and shows a
 * SelectPhoneActionDialog, keeping one dialog on the adapter and updating its number on later
 * clicks.
 */
package com.zenbenix.dgo.adapter;

import com.zenbenix.dgo.view.SelectPhoneActionDialog;

class PhoneSpanCallback extends PhotoListAdapter.PhoneCallback {
	final PhotoListAdapter adapter;

	PhoneSpanCallback(PhotoListAdapter adapter) {
		// PhoneCallback is an inner class of PhotoListAdapter, so its constructor needs the
		// enclosing adapter instance.
		adapter.super();
		this.adapter= adapter;
	}

	@Override
	public void onPhoneClick(String phone) {
		if(adapter.phoneDialog == null){
			adapter.phoneDialog = new SelectPhoneActionDialog(adapter.context, phone);
		}else{
			adapter.phoneDialog.setPhone(phone);
		}
		adapter.phoneDialog.show();
		
	}
}
