/*
 * Screen that only sets R.layout.conversationlist as its content view; the click handler and the
 * other BaseActivity setup hooks are left empty.
 */
package com.zenbenix.android.fragment;

import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;

public class SquareActivity extends BaseActivity {

	
	@Override
	public void onClick(View v) {
	}



	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.conversationlist);
	}



	@Override
	protected void findViewById() {
	}



	@Override
	protected void setListener() {

	}



	@Override
	protected void initOther() {
	}

}
