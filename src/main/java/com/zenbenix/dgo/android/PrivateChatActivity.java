package com.zenbenix.dgo.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 私信
 * 
 */
public class PrivateChatActivity extends FragmentActivity {
	Context context;
	View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversationlist);
		context = this;

		int loginState = AppUtils.getLoginState(context);
		int uid=AppUtils.getUid(context);
		// A value of -1 in either the login state or the uid counts as not logged in.
		if (loginState == -1 || uid == -1) {
			Intent Iintent = new Intent(context, LoginActivity.class);
			startActivity(Iintent);
			finish();
		}

		// 初始化融云SDK
		if (RongIM.getInstance() == null) {
			String token = AppUtils.getRongToken(PrivateChatActivity.this);
			connectRongIM(token);
		}
		backButton = (View) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));

		setConversationListUri();
	}

	/**
	 * 传入会话列表的 Fragment
	 */
	private void setConversationListUri() {

		// The fragment is declared in the conversationlist layout, so setContentView must run
		// before this lookup or the cast target is null.
		ConversationListFragment listFragment = (ConversationListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversationlist);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist").appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话是否聚合显示
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")// 设置系统会话非聚合显示
				.build();
		listFragment.setUri(uri);

	}

	/**
	 * 建立与融云服务器的连接
	 * 
	 * @param token
	 */
	final void connectRongIM(String token) {
		// The app can run in more than one process; comparing the process name with the package
		// name limits the connection to the process named after the package.
		if (getApplicationInfo().packageName.equals(
				BaseApplication.getProcessName(getApplicationContext()))) {
			RongIM.connect(token, new RongConnectCallback(this, token));
		}

	}

}
