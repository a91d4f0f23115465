/*
 * Request callback for DeleteDyncDialog. When the server reports success it removes the item at
 * the dialog's stored position from the shared list and refreshes the adapter; errors and loadData
 * do nothing.
 */
package com.zenbenix.dgo.view;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class DeleteDyncCallback extends RequestTask {
	final DeleteDyncDialog owner;

	DeleteDyncCallback(DeleteDyncDialog deletedyncdialog, Context context) {
		super(context);
		owner = deletedyncdialog;
	}

	@Override
	public void onSuccessCode() {
		// 删除本地
		owner.dataList.remove(owner.position);
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void loadData() {
			}

	@Override
	public void onRequestError() {
	}
}
