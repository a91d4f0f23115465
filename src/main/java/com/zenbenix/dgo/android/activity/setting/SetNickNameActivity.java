/*
 * Lets the user type a nickname and posts it, with token and user id, to the name-update endpoint.
 * A save tap sends only non-empty text and locks the save view. The reply goes to
 * UpdateNameResponseHandler with an UpdateNameListener bound to this activity. Back closes the
 * screen.
 */
package com.zenbenix.dgo.android.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.loopj.android.http.RequestParams;

public class SetNickNameActivity extends BaseActivity {
	private EditText nickNameEdit;
	private View backView;
	View saveView;
	public static final int RESULT_OK_CODE = 0;
	String nickName;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_mynickname_back:
			SetNickNameActivity.this.finish();
			break;
		case R.id.textView_mynickname_savaname:
			if (!TextUtils.isEmpty(nickNameEdit.getText().toString())) {
				// The nickname is stored in a field because initAll reads it from there.
				nickName = nickNameEdit.getText().toString();
				if (!isEmptyString(nickName)) {
					initAll();
				}
			}
			break;
		}
	}

	final void initAll() {
		// Save is locked so that repeated taps cannot send twice; the view is also passed to the
		// handler.
		saveView.setClickable(false);
		requestParams = new RequestParams();
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("name", nickName);
		sendRequestWithParams("https://www.service.example/Home/User/updateName.html",
				requestParams, new UpdateNameResponseHandler(this, context, new UpdateNameListener(
						SetNickNameActivity.this), saveView));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_mynickname);
	}

	@Override
	protected void initData() {
		nickNameEdit = (EditText) findViewById(R.id.edittext_mynickname);
		backView = findViewById(R.id.imageView_mynickname_back);
		saveView = findViewById(R.id.textView_mynickname_savaname);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void loadData() {
		// The edit field also gets this listener, but onClick has no case for its id, so taps on
		// it do nothing.
		nickNameEdit.setOnClickListener(this);
		backView.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}
}
