/*
 * Lets the user type a new nickname and send it to the server. The base class hooks set the
 * layout, bind three views and route their clicks to onClick. A tap on save posts any non-empty
 * text together with the token and user id. Only a successful response writes the name into the
 * shared SaveEntryData store, returns RESULT_OK to the caller and closes the screen.
 */
package com.zenbenix.dgo.android.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.loopj.android.http.RequestParams;

public class SetNickNameActivity extends BaseActivity {

	private EditText edittext;
	/**
	 * Holds the text that was last sent, so the success callback stores exactly the value that was
	 * posted.
	 */
	String nickName;
	private View imageView_back;
	private View save;

	public static final int FINISH = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mynickname);
	}

	@Override
	protected void findViewById() {
		edittext = (EditText) findViewById(R.id.edittext_mynickname);
		imageView_back = findViewById(R.id.imageView_mynickname_back);
		save = findViewById(R.id.textView_mynickname_savaname);
	}

	@Override
	protected void setListener() {
		edittext.setOnClickListener(this);
		imageView_back.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	@Override
	protected void initOther() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_mynickname_back:
			this.finish();
			break;
		case R.id.textView_mynickname_savaname:
			String editstr = edittext.getText().toString();
			// Empty input never reaches the network, and tapping save does nothing at all.
			if (!TextUtils.isEmpty(editstr)) {
				nickName = edittext.getText().toString();
				if (!isNull(nickName)) {
					postNickNameToService();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 将昵称发送到后台
	 */
	private void postNickNameToService() {
		// The params are rebuilt on every call, so a retry reads getToken() and getUserId_2()
		// again.
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("name", nickName);

		post("https://www.app.example/Home/User/updateName.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						// On a token callback the whole request is repeated from scratch, so the
						// retry carries whatever token getToken() now returns.
						postNickNameToService();
					}
				}) {

					@Override
					public void Success() {
						// The name is saved before setResult and finish, so the screen that opened
						// this one can read the new value when it resumes.
						SaveEntryData.getInstance().setName(nickName);
						SetNickNameActivity.this.setResult(RESULT_OK);
						SetNickNameActivity.this.finish();
					}

					@Override
					public void Start() {

					}

					// Failure is left empty, so the screen stays open and shows no message.
					@Override
					public void Failure() {

					}
				});

	}
}
