/*
 * Edits the user's nickname. The field is prefilled with SharedPrefs.getName and the clear button
 * empties it. The right-hand save action validates the text and sends it through
 * HttpRequestApi.updateName, passing the right view to the callback. A NickNameTextWatcher is also
 * attached to the input.
 */
package com.zenbenix.dgo.act.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.PatternUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

public class SetNickNameActivity extends BaseActivity{
	
	/**
	 * 默认
	 */
	public static final int DEFAULT_TYPE = 0;
	EditText nickNameInput;
	/**
	 * 清除键
	 */
	View clearButton;
    String nickName;
	
	
	@Override
	protected void loadViewLayout(){
		setContentView(R.layout.act_mynickname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del:
			nickNameInput.setText("");
			break;
		case R.id.back://返回
			finish();
			break;
		case R.id.tv_right_done:

			String input = nickNameInput.getText().toString();

			// Empty input, or text that fails PatternUtils.isAlphanumeric, only shows a toast and
			// nothing is sent.
			if(!TextUtils.isEmpty(input) && PatternUtils.isAlphanumeric(input)){
				   
				    	// saveNickName reads this field, so it must be set before the call.
				    	nickName = input;
				    	saveNickName();
			}else{
				ToastUtils.showToast("请输入由数字字母汉字组成的昵称",mContext);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 保存昵称
	 */
	private void saveNickName() {
		
        HttpRequestApi.updateName(nickName,
                new SetNickNameCallback(
                		SetNickNameActivity.this, mContext, getRightView()));
		
	}

	@Override
	protected void findViewById() {
	    nickNameInput = (EditText) findViewById(R.id.edittext_mynickname);
		clearButton = findViewById(R.id.del);
	}

	@Override
	protected void initOther() {
		//TITLE
		 setTitle("修改昵称");
		//右边保存按钮
		 setRight("保存");
		//显示名字
			 nickNameInput.setText(SharedPrefs.getName());
			 // Places the cursor after the prefilled name; this is skipped when there is no saved
			 // name.
			 if(!TextUtils.isEmpty(nickNameInput.getText())){
				 nickNameInput.setSelection(nickNameInput.getText().length());
			 }
		
	}
	
	@Override
	protected void setListener() {
		nickNameInput.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));

	}
	
	
}
