/*
 * Sends a follow request for the tapped contact's user_id. The FollowCallback gets the holder's
 * attentionView as its loading view and the same position, so the reply updates that contact.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.httputils.HttpRequestApi;

class FollowClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	private final int position;

	FollowClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {

		HttpRequestApi.addAttention(
				this.adapter.contacts.get(this.position)
						.getUser_id(), new FollowCallback(this,
						this.adapter.context, this.adapter.holder.attentionView,
						this.position));
	}
}
