/*
 * Completion handler for the follow request sent by FollowClickListener. On a success code it
 * shows the server's message and flips the contact's is_attention flag. It then redraws the follow
 * button held in ContactAdapter's holder and asks the list to rebind.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

class FollowCallback extends RequestTask {
	final FollowClickListener parentListener;
	private final int position;

	FollowCallback(FollowClickListener parentListener, Context context,
			View loadingView, int position) {
		super(context, loadingView);
		this.parentListener = parentListener;
		this.position = position;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
	}

	@Override
	public void onSuccessCode() {
		ToastUtils.showToast(new StringBuilder(String.valueOf(result.message))
				.toString(), this.parentListener.adapter.context);

		// Any value other than 1, such as 0 or -1, becomes 1, and 1 becomes -1, so the same
		// callback serves both following and unfollowing.
		if (this.parentListener.adapter.contacts
				.get(this.position).getIs_attention() != 1) {
			this.parentListener.adapter.contacts
					.get(this.position).setIs_attention(1);
		} else
			this.parentListener.adapter.contacts
					.get(this.position).setIs_attention(-1);

		this.parentListener.adapter
				.updateAttentionButton(
						this.parentListener.adapter.holder.attentionView,
						this.parentListener.adapter.contacts
								.get(this.position).getIs_attention());

		// Rebinding lets every visible row redraw from the updated flag.
		this.parentListener.adapter.notifyDataSetChanged();
	}
}
