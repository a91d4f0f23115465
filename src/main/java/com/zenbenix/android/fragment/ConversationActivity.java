package com.zenbenix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseApplication;
import com.zenbenix.dgo.android.config.ChatConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends FragmentActivity{
	TextView name;

	protected Context mContext;
	LinearLayout layout;
	View backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_dynamic_fr);
		mContext = this;
		// Must run before enterFragment, because it sets mConversationType and mTargetId, which
		// enterFragment uses.
		getIntentDate(getIntent());
		enterFragment(mConversationType, mTargetId);
	}
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// Back finishes the activity directly and returns true, so the default key handling does
		// not also run.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}else {
			return super.onKeyDown(KeyCode, event);
		}
	}
	private String mTargetId;
	private String mTargetIds;

	private Conversation.ConversationType mConversationType;

	private void getIntentDate(Intent intent) {

		// The intent must carry a data URI. For example, a path ending in private with the query
		// targetId=42 gives type PRIVATE and target "42".
		mTargetId = intent.getData().getQueryParameter("targetId");
		mTargetIds = intent.getData().getQueryParameter("targetIds");
		// valueOf throws IllegalArgumentException if the uppercased last segment names no
		// ConversationType.
		mConversationType = Conversation.ConversationType.valueOf(intent.getData()
				.getLastPathSegment().toUpperCase(Locale.getDefault()));
		
		//将targetId存储到app记录聊天状态与否
		ChatConfig.mConversationType=mConversationType;
		// These fields are static, so they keep the last conversation opened here until something
		// overwrites them.
		ChatConfig.targetId=mTargetId;
	}

	/**
	 * 加载会话页面 ConversationFragment
	 * 
	 * @param mConversationType
	 * @param mTargetId
	 */
	private void enterFragment(Conversation.ConversationType mConversationType,
			String mTargetId) {


		// The fragment is declared in the layout set in onCreate, so it already exists at this
		// point, and setUri tells it which conversation to load.
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://"
				+ ConversationActivity.this.getApplicationInfo().packageName)
				.buildUpon()
				.appendPath("conversation")
				.appendPath(
						mConversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", mTargetId).build();

		fragment.setUri(uri);

	}
	
	/**
	 * 初始化加载信息
	 */
	public void iniTitle() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", getToken());
		requestParams.put("user_id", getUserId_2());
		// Prefixing with "" turns each value into a String, so a null target id or coordinate is
		// sent as the text "null".
		requestParams.put("to_user_id", ""+mTargetId);
		requestParams.put("longitude", "" + getLon());
		requestParams.put("latitude", "" + getLat());
		AsyncHttpClient client = new AsyncHttpClient();
		// The callback re-enters iniTitle, which repeats the whole request and reads the token
		// from preferences again.
		client.post("https://www.app.example/Home/User/getUserInfo.html", requestParams, new HttpResponseHandler(
				mContext, new HttpResponseHandler.GetTokenCallBack() {
					@Override
					public void doSomeThing() {
						iniTitle();
					}
				}, false) {
			@Override
			public void Success() {
				try {
					// httpParse.data, inherited from HttpResponseHandler, holds the data parsed
					// here. optString returns an empty string when name is absent, so the title
					// shows blank text rather than throwing.
					JSONObject jsonObject = new JSONObject(httpParse.data);
					if(jsonObject==null){
						return;
					}
					name.setText(""+
							jsonObject.optString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Start and Failure do nothing, so a failed request leaves the title as it was.
			@Override
			public void Start() {
			}

			@Override
			public void Failure() {
			}
		});
	}
	
	/**
	 * 从sp中获取token
	 * 
	 * @return
	 */
	protected String getToken() {
		// Returns an empty string when no token has been stored.
		return SharePreferenceUtil.getStringDataByKey(mContext, "token", "");
	}

	/**
	 * 从内存中获取userId
	 * 
	 * @return
	 */
	protected String getUserId_2() {
		return SaveEntryData.getInstance().get_id(mContext);
	}
	/**
	 * 从sp中获取设备id
	 * 
	 * @return
	 */
	protected String getDeviceId_2() {
		return SharePreferenceUtil.getStringDataByKey(mContext, "device_id", "");
	}
	/**
	 * 从内存中获取Lat
	 * 
	 * @return
	 */
	protected String getLat() {
		return SaveEntryData.getInstance().getLatitude();
	}

	protected String getLon() {
		return SaveEntryData.getInstance().getLongtitude();
	}

	protected String getAddress() {
		return SaveEntryData.getInstance().getAddress();
	}
	/**
	 * 连接服务器，仅在主进程中执行。
	 *
	 * @param token    从服务端获取的用户身份令牌（Token）。
	 */
	private void connect(String token) {

		// The main process is the one named after the package, so any other process skips the
		// connect entirely.
		if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {

			// All three callbacks only log, and nothing in this class reacts to the result of the
			// connection.
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				public void onTokenIncorrect() {

					Log.d("LoginActivity", "--onTokenIncorrect");
				}

				@Override
				public void onSuccess(String userid) {
					Log.d("LoginActivity", "--onSuccess" + userid);
				}

				public void onError(RongIMClient.ErrorCode errorCode) {

					Log.d("LoginActivity", "--onError" + errorCode);
				}
			});
		}
	}

}
