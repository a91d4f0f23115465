/*
 * Handles a tap on a whole attention row. With no stored login it opens LoginActivity; otherwise
 * it opens a private chat with the entry at the captured position, titled with that entry's name.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imkit.RongIM;

class AttentionItemClickListener implements View.OnClickListener {
	private final int position;
	final AttentionAdapter adapter;

	AttentionItemClickListener(AttentionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int isGuest = SharedPrefs.getEx02();
		int isLogin = SharedPrefs.loadInt("is_login", -1);
		// Either value equal to -1 sends the user to log in. loadInt returns -1 when "is_login" is
		// not stored.
		if (isGuest == -1 || isLogin == -1) {
			Intent intent = new Intent(adapter.context, LoginActivity.class);
			adapter.context.startActivity(intent);
		} else {
			// With no RongIM instance the tap does nothing.
			if (RongIM.getInstance() != null) {
				String id = adapter.attentions.get(position).get_id();
				RongIM.getInstance().startPrivateChat(adapter.context, id, adapter.attentions.get(position).getName());
			}
		}
	}
}
