/*
 * Collects free-text feedback and sends it to the server. The commit button reads and trims the
 * input and rejects an empty result with a toast. Otherwise it shows a wait dialog and sends the
 * text through HttpRequestApi.addAdvise, leaving the reply to IdeaSubmitTask. The back view closes
 * the screen.
 */
package com.zenbenix.dgo.act.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

public class IdeaInformActivity extends BaseActivity {
	
	private TextView commitView;
	
	private EditText contentEdit;
	
	private View backView;
	
	/**
	 * Holds the last trimmed text from a commit click, which submitIdea then sends.
	 */
	private String content;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_idea_inform);
	}
	@Override
	protected void findViewById() {
		backView = findViewById(R.id.back);
		contentEdit = ((EditText)findViewById(R.id.et_content));
		commitView = (TextView) findViewById(R.id.tv_ideao_commit);
		setTitle("意见反馈");
	}

	@Override
	protected void initOther() {

	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		commitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_ideao_commit:
			// Trimming first means input made only of spaces counts as empty in the check below.
			content = contentEdit.getText().toString().trim();
			Logger2.print("AAA", "content::"+content);
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showToast("请输入意见反馈信息!", mContext);
				return;
			}
			submitIdea();
			break;
		}
	}
	
	private void submitIdea() {
		WaitDialog.show(mContext);
		HttpRequestApi.addAdvise(content, new IdeaSubmitTask(this, mContext));
	}
}
