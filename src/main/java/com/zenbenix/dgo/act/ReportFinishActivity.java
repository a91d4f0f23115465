/*
 * Confirmation screen shown after a report is sent. All setup happens in loadViewLayout: it locks
 * portrait orientation, sets the title and a right-hand action, and wires back and done to
 * separate listener classes. The other lifecycle hooks stay empty, and the screen stays registered
 * with ActivityStack while alive.
 */
package com.zenbenix.dgo.act;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.ActivityStack;
import com.zenbenix.dgo.base.BaseActivity;

public class ReportFinishActivity extends BaseActivity{
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initOther() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void loadViewLayout() {		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_report_finish);
		setTitle("举报成功");		
		setRight("完成");
		// These views are looked up only after setContentView, since findViewById returns null
		// before a layout is set.
		View backView = findViewById(R.id.back);
		TextView submitView = (TextView)findViewById(R.id.tv_right_done);
		// This registration is paired with removeActivity in onDestroy, so ActivityStack drops
		// this screen when it is destroyed.
		ActivityStack.getInstance().addActivity(this);
		backView.setOnClickListener(new ReportFinishBackListener(this));
		submitView.setOnClickListener(new ReportFinishToastListener(this));
	}

}
