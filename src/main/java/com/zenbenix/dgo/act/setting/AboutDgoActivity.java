/*
 * Shows the app name plus its version name and code from string resources, and closes the screen
 * when the back view is tapped. initOther writes into nameText and versionText, so it needs
 * findViewById to have run first.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;

/**
 * 关于：应用名称与版本
 */
public class AboutDgoActivity extends BaseActivity {
	private View backView;
	private TextView nameText;
	private TextView versionText;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_about_dgo);
	}

	@Override
	protected void findViewById() {
		backView = findViewById(R.id.back);
		nameText = (TextView) findViewById(R.id.tv_about_name);
		versionText = (TextView) findViewById(R.id.tv_about_version);
		setTitle("关于");
	}

	@Override
	protected void initOther() {
		nameText.setText(getString(R.string.app_name));
		// With version_name 1.2 and version_code 5, this gives "版本 1.2 (5)".
		versionText.setText("版本 " + getString(R.string.version_name) + " ("
				+ getString(R.string.version_code) + ")");
	}

	@Override
	protected void setListener() {
		// The activity is its own listener, and onClick acts only on R.id.back.
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
