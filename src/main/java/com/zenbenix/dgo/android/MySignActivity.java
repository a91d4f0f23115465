/*
 * Edits the signed-in user's signature. The text from the edit field is posted as ex_04, and the
 * response goes to SignatureHandler together with the save button and a callback that holds the
 * sent text.
 */
package com.zenbenix.dgo.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.loopj.android.http.RequestParams;

public class MySignActivity extends BaseActivity{
	
	/**
	 * The loading dialog is shown before posting, and the handler receives the same save view that
	 * started the save.
	 */
	final void saveSignature(final String signature) {
		LoadingDialog.show(context);
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("ex_04", signature);
		sendRequestWithParams("https://www.app-server.example/Home/User/updateSignature.html", requestParams, new SignatureHandler(this, context, new SignatureCallback(this, signature),saveButton));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {                  
		case R.id.imageView_mysign_back:
			finish();
			break;
		case R.id.textView_mysign_savasign:
			String text = signEdit.getText().toString();
			// Empty text is ignored: no request is sent and no dialog appears.
			if(!TextUtils.isEmpty(text)){
				saveSignature(text);
			}
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_mysign);
	}

	@Override
	protected void initData() {
		backButton = findViewById(R.id.imageView_mysign_back);
		signEdit = (EditText) findViewById(R.id.edittext_mysign);
		saveButton = findViewById(R.id.textView_mysign_savasign);
	}

	@Override
	protected void setListeners() {
		signEdit.setHint(AppUtils.getSignHint(context));
	}

	@Override
	protected void loadData() {
		backButton.setOnClickListener(this);
		signEdit.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	private View saveButton;
	private View backButton;
	private EditText signEdit;
}
