/*
 * Edits the user's sign. The field starts with the value stored in SharedPrefs and the clear row
 * empties it. The right button sends non-empty text through HttpRequestApi.updateSignature with
 * MySignSaveTask behind a wait dialog, and empty text gets a toast instead. SignTextWatcher, given
 * the activity, follows every edit.
 */
package com.zenbenix.dgo.act.setting;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

public class MySignActivity extends BaseActivity {
	private TextView saveView;
	EditText signEdit;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.rly_del:
			signEdit.setText("");
			break;
		case R.id.tv_right_done:
			// The text is not trimmed, so a sign made only of spaces passes the empty check and is
			// sent.
			String sign = signEdit.getText().toString();
			if (!TextUtils.isEmpty(sign)) {
				saveSign(sign);
			}else{
				ToastUtils.showToast("亲,写点什么吧", mContext);
			}
			break;

		}

	}
	
	
	View clearButton;
	private void saveSign(String newSign) {
		WaitDialog.show(mContext);
		HttpRequestApi.updateSignature(newSign, new MySignSaveTask(this, mContext));
		
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_mysign);
	}

	@Override

	protected void findViewById() {
		signEdit = (EditText) this.findViewById(R.id.et_mysign);
		saveView = (TextView)findViewById(R.id.tv_right_done);
		setTitle("个性签名");
		setRight("保存");
		clearButton = findViewById(R.id.rly_del);
		signEdit.addTextChangedListener(new SignTextWatcher(this));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initOther() {
		// This is the same SharedPrefs key that MyInfoActivity re-reads when this screen returns.
		signEdit.setText(SharedPrefs.getEx04());
	}

	@Override
	protected void setListener() {
		signEdit.setOnClickListener(this);
		saveView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}
}
