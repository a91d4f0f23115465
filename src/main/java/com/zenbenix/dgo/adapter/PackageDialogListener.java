/*
 * Click handler for a card's delete area: it opens a DeleteDyncDialog given the adapter's context,
 * the captured position, the adapter itself and its package list.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.DeleteDyncDialog;

class PackageDialogListener implements View.OnClickListener {
	private final int position;
	final PackageAdapter adapter;

	PackageDialogListener(PackageAdapter adapter, final int position) {
		this.adapter= adapter;
		this.position= position;
	}

	@Override
	public void onClick(View v) {
		new DeleteDyncDialog(adapter.context, position, adapter,adapter.packages).show();
	}
}
