/*
 * Lets the user edit a signature and posts it to the server; only a successful, parsable reply
 * closes the screen. On success, the value the server returns under ex_04 is stored in
 * SaveEntryData and RESULT_OK goes back to the caller. After a failure or an unparsable reply the
 * screen stays open with the typed text intact.
 */
package com.zenbenix.dgo.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.dgo.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置我的签名
 */
public class MySignActivity extends BaseActivity {
	
	private View imageView_back;
	private View textView_save;
	private EditText editText_mysign;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_mysign_back:
			finish();
			break;
		case R.id.textView_mysign_savasign:
			//点击保存，保存修改内容
			String mysign = editText_mysign.getText().toString();
			// Empty text is never sent, so in that case the save button does nothing.
			if (!TextUtils.isEmpty(mysign)) {
				//签名不为空时才提交
				setMySign(mysign);
			}
			break;
		default:
			break;
		}
	}

	private void setMySign(final String mysign) {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("ex_04", mysign);
		// The token callback sends the same signature text again.
		post("https://app-server.example/Home/User/updateSignature.html", params, new HttpResponseHandler(mContext,new HttpResponseHandler.GetTokenCallBack() {
			@Override
			public void doSomeThing() {
				setMySign(mysign);
			}
		}) {
			@Override
			public void Success() {
				try {
					// Stores the server's copy of ex_04 rather than the text the user typed.
					JSONObject jsonObject = new JSONObject(httpParse.data);
					SaveEntryData.getInstance().setEx_04(jsonObject.optString("ex_04"));
					setResult(RESULT_OK);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void Start() {
				
			}
			@Override
			public void Failure() {
				
			}
		});
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mysign);
	}

	@Override
	protected void findViewById() {
		imageView_back = findViewById(R.id.imageView_mysign_back);
		editText_mysign = (EditText) findViewById(R.id.edittext_mysign);
		textView_save = findViewById(R.id.textView_mysign_savasign);
	}

	@Override
	protected void initOther() {
		
		
	}

	@Override
	protected void setListener() {
		imageView_back.setOnClickListener(this);
		// Clicks on the text box reach onClick but match no case, so they have no effect.
		editText_mysign.setOnClickListener(this);
		textView_save.setOnClickListener(this);
	}

}
