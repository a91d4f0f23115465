/*
 * Hosts a RongIM ConversationFragment for one chat. `onCreate` sends a user who isn't logged in to
 * LoginActivity. Otherwise it reads the launch URI: a `rong` URI with `push=true` goes to
 * LeadActivity, and any other URI yields the target id and conversation type. It then points the
 * fragment at a rebuilt conversation URI and shows the other user's name, from cache or from a
 * server request. The protected getters read stored credentials and location through AppUtils, and
 * `connectRong` connects RongIM only from the main process.
 */
package com.zenbenix.dgo.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.cache.UserInfoCache;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.activity.loginreg.LeadActivity;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.global.HeadIconHolder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 融云 会话聊天界面
 *
 */
public class ConversationActivity extends FragmentActivity {

	private Conversation.ConversationType conversationType;
	private String targetIds;
	View backButton;
	TextView nameView;
	String targetId;
	protected Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.conversation);
		HeadIconHolder.inConversation = true;
		context = this;
		int userid = AppUtils.getLoginUserId(context);
		int accountid = AppUtils.getLoginAccountId(context);
		// An id of -1 for either the user or the account means not logged in. The early return
		// skips all view setup.
		if ((userid == -1) || (accountid == -1)) {// 未登录,跳转登录
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			this.finish();
			return;
		}
		backButton = findViewById(R.id.back);
		nameView = (TextView) findViewById(R.id.name);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();

		// The push branch applies only when the intent has data, the scheme is `rong` and a `push`
		// query parameter exists.
		if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")
				&& intent.getData().getQueryParameter("push") != null) {
			// Only the exact value "true" leads to the lead screen; any other `push` value takes
			// the normal conversation path.
			if (intent.getData().getQueryParameter("push")
					.equals("true")) {
				Logger2.log("conversation", "conversationlead");
				startActivity(new Intent(getApplicationContext(), LeadActivity.class));
				finish();
			} else {
				parseIntent(intent);
				loadUserInfo();
			}
		} else {
			parseIntent(intent);
			loadUserInfo();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void parseIntent(Intent intent) {
		targetId = intent.getData().getQueryParameter("targetId");
		targetIds = intent.getData().getQueryParameter("targetIds");
		
		// The last path segment is upper-cased with Locale.US to match the enum constant name, so
		// "private" becomes PRIVATE regardless of device locale. An unknown name makes valueOf
		// throw IllegalArgumentException.
		conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
		
		setConversationFragment(conversationType, targetId);

	}

	private void setConversationFragment(Conversation.ConversationType conversationType, String targetId) {
		// The layout must declare the fragment with id `conversation`; findFragmentById returns
		// null otherwise.
		ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).build();

		fragment.setUri(uri);

	}
	
	public boolean isInvalidId(String userId) {
		// True for null, for an empty string, or for the literal text "null".
		return TextUtils.isEmpty(userId) || userId.equals("null");
	}
	
	public void loadUserInfo() {
		// 先从本地缓存读取对方的用户信息
		UserInfo userinfo = UserInfoCache.get(targetId);
		// A cache hit sets the name at once with no network request.
		if(userinfo != null){
			nameView.setText(userinfo.getName());
		}
		else{
			RequestParams request = new RequestParams();
			request.put("token", getToken());
			request.put("user_id", getUserId());
			// String concatenation turns a null targetId into the text "null".
			request.put("to_user_id", targetId + "");
			request.put("longitude", getLongitude() + "");
			request.put("latitude", getLatitude() + "");
			AsyncHttpClient client = new AsyncHttpClient();
			client.c("https://www.service.example/Home/User/getUserInfo.html",
					request, new UserInfoResponseHandler(this, context, new UserInfoCallback(this), false));
		}
	}
	protected String getToken() {
		// Falls back to an empty string when no token is stored.
		return AppUtils.getString(context, "token", "");
	}

	protected String getUserId() {
		return AppUtils.getUserId(context);
		
	}

	protected String getDeviceId() {
		return AppUtils.getString(context, "device_id", "");
	}

	protected String getLatitude() {
		return AppUtils.getLatitude(context);
	}

	protected String getLongitude() {
		return AppUtils.getLongitude(context);
	}

	protected String getAccountId() {
		return AppUtils.getAccountId(context);
	}
	
	final void connectRong(final String token) {
		
		String rongCloudToken = token;

		// 只在主进程中连接融云
		if (getApplicationInfo().packageName.equals(BaseApplication.getProcessName(getApplicationContext()))) {

			RongIM.connect(rongCloudToken, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {

				}

				@Override
				public void onSuccess(String userid) {//userid为当前登陆用户的id

				}

				@Override
				public void onError(final RongIMClient.ErrorCode errorCode) {

				}
			});
		}

	}
}
