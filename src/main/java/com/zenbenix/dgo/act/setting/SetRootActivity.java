/*
 * Shows the ISH and HSI shield switches for the user passed in as a UserDetailData extra, and
 * offers a report action. applyIshShield and applyHsiShield write the value into that object's
 * shield and set the switch, where -1 is off and any other value is on. The switch listeners are
 * separate classes that are given this activity. Pressing the device back key returns the possibly
 * changed UserDetailData to the caller with result code 101.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.ReportViewActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.UserDetailData;
import com.zenbenix.dgo.view.LongClickActionView;

public class SetRootActivity extends BaseActivity {

	/**ISH 开关**/
	ImageView ishSwitch;
	/**HSI 开关**/
	ImageView hsiSwitch;

	/**标题**/
	TextView titleView;
	/**返回**/
	View backButton;
	/**举报**/
	View reportButton;
	/**当前用户数据**/
	UserDetailData userDetail;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report:// 举报
			Intent intent = new Intent(mContext,
					ReportViewActivity.class);
			// Report passes the viewed user's id and the PERSON action, then finishes without
			// setting a result.
			intent.putExtra("from_user_id", userDetail.get_id());
			intent.putExtra("act", LongClickActionView.LONG_ACTION.PERSON);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout(){
		setContentView(R.layout.act_root);
	}

	@Override
	protected void findViewById() {
		ishSwitch = (ImageView) findViewById(R.id.switch1);
		hsiSwitch = (ImageView) findViewById(R.id.switch2);
		titleView = (TextView) findViewById(R.id.title);
		backButton = findViewById(R.id.back);
		reportButton = findViewById(R.id.report);
	}

	@Override
	protected void initOther() {
		//获取
		userDetail = (UserDetailData) getIntent()
				.getSerializableExtra("userDetailData");
		//设置标题
		titleView.setText(userDetail.getName()+"");
		applyIshShield(userDetail.getShield().getISH());
		applyHsiShield(userDetail.getShield().getHSI());

	}

	/**
	 * 设置 ISH 屏蔽状态，-1 为关闭
	 * @param ISH
	 */
	public void applyIshShield(int ISH) {
		// Written into the shared object first, so the data returned on back matches the switch.
		userDetail.getShield().setISH(ISH);
		if (ISH == -1) {
			//关闭
			ishSwitch.setSelected(false);

		} else {
			//打开
			ishSwitch.setSelected(true);
		}
	}

	/**
	 * 设置 HSI 屏蔽状态，-1 为关闭
	 * @param HSI
     */
	public void applyHsiShield(int HSI) {
		userDetail.getShield().setHSI(HSI);
		if (HSI == -1) {
			//关闭
			hsiSwitch.setSelected(false);

		} else {
			//打开
			hsiSwitch.setSelected(true);
		}
	}

	@Override
	protected void setListener() {
		// The back button has its own listener, so this activity's onClick has no back case.
		backButton.setOnClickListener(new ShieldClickListener(SetRootActivity.this));
		reportButton.setOnClickListener(this);
		ishSwitch.setOnClickListener(new ShieldSwitchListener(this));
		hsiSwitch.setOnClickListener(new HiddenSwitchListener(this));

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			Bundle inputBundle = new Bundle();
			inputBundle.putSerializable("userDetailData", userDetail);
			intent.putExtras(inputBundle);
			// Returning true skips super.onKeyDown, so the activity finishes only here, after the
			// result is set.
			setResult(101, intent);
			finish();
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}
}
