/*
 * Shows and changes four message-notification settings: receiving new-message notifications,
 * do-not-disturb, sound and vibration. initOther reads each saved value from SharedPrefs and
 * passes it to its setter, which stores it again and sets the matching switch's selected state.
 * The receive setting is applied first because the other three setters consult
 * SharedPrefs.isReceiveMessageNotification and force themselves off when it is false. A tap on a
 * switch does not flip it here but sends the requested change through sendSwitchRequest, and
 * NotDisturbCallback is given the switch index.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 新消息提醒
 */
public class NotDisturbActivity extends BaseActivity {

	/** 1 接收新消息通知 2 免打扰模式 3 声音 4 震动 **/
	ImageView  messageSwitch1, messageSwitch2, messageSwitch3, messageSwitch4;
	private LinearLayout newsTipLayout;

	@Override
	protected void loadViewLayout(){
		setContentView(R.layout.act_not_disturb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.img_switch1:
			 // The switch still shows its old state here, so a selected switch means notifications
			 // are being turned off and the extra options are hidden before the server replies.
			 if(messageSwitch1.isSelected()){
					 newsTipLayout.setVisibility(View.GONE);
			 }else{
				 newsTipLayout.setVisibility(View.VISIBLE);
			 }
			sendSwitchRequest(1);
			break;
		case R.id.img_switch2:
			sendSwitchRequest(2);
			break;
		case R.id.img_switch3:
			sendSwitchRequest(3);
			break;
		case R.id.img_switch4:
			sendSwitchRequest(4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		messageSwitch1 = (ImageView) findViewById(R.id.img_switch1);
		messageSwitch2 = (ImageView) findViewById(R.id.img_switch2);
		messageSwitch3 = (ImageView) findViewById(R.id.img_switch3);
		messageSwitch4 = (ImageView) findViewById(R.id.img_switch4);
		newsTipLayout = (LinearLayout) findViewById(R.id.ly_news_tip);
	}

	@Override
	protected void initOther() {
		//TITLE
		setTitle("新消息提醒");
		//接收消息通知
		setReceiveMessage(SharedPrefs.isReceiveMessageNotification());
		//免打扰模式
		setNoDisturbMode(SharedPrefs.isNoDisturbMode());
		//声音
		setVoice(SharedPrefs.isVoice());
		//振动
		setVibration(SharedPrefs.isVibration());
			
	}

	public void setReceiveMessage(boolean isOpen) {

		// Stored before the other setters run, since they read the receive flag back to decide
		// whether they may be on.
		SharedPrefs.saveBoolean("is_receive_message_notification", isOpen);
		if (isOpen) {
			messageSwitch1.setSelected(true);
			newsTipLayout.setVisibility(View.VISIBLE);
		} else {
			messageSwitch1.setSelected(false);
			newsTipLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * 免打扰模式
	 * @param isOpen
     */
	public void setNoDisturbMode(boolean isOpen) {
		if(SharedPrefs.isReceiveMessageNotification()){
			SharedPrefs.saveBoolean("is_no_disturb_mode", isOpen);
			if (isOpen) {
				messageSwitch2.setSelected(true);

			} else {
				messageSwitch2.setSelected(false);
			}
		}else{
			// With notifications off, the mode is stored and shown as off whatever isOpen was.
			SharedPrefs.saveBoolean("is_no_disturb_mode", false);
			messageSwitch2.setSelected(false);

		}

	}

	/**
	 * 声音
	 * @param isOpen
     */
	public void setVoice(boolean isOpen){
		if(SharedPrefs.isReceiveMessageNotification()){
			SharedPrefs.saveBoolean("is_voice", isOpen);
			if (isOpen) {
				messageSwitch3.setSelected(true);
			} else {
				messageSwitch3.setSelected(false);
			}
		}else{
			SharedPrefs.saveBoolean("is_voice", false);
			messageSwitch3.setSelected(false);
		}

	}


	/**
	 * 振动
	 * @param isOpen
     */
	public void setVibration(boolean isOpen){
		if(SharedPrefs.isReceiveMessageNotification()){
			SharedPrefs.saveBoolean("is_vibration", isOpen);
			if (isOpen) {
				messageSwitch4.setSelected(true);
			} else {
				messageSwitch4.setSelected(false);
			}
		}else{
			SharedPrefs.saveBoolean("is_vibration", false);
			messageSwitch4.setSelected(false);
		}
    }


	@Override
	protected void setListener() {
		messageSwitch1.setOnClickListener(this);
		messageSwitch2.setOnClickListener(this);
		messageSwitch3.setOnClickListener(this);
		messageSwitch4.setOnClickListener(this);
	}

    /**
     *
     * @param index 1 接收新消息通知 2 免打扰模式 3 声音 4 震动
     */
	private void sendSwitchRequest(int index) {

		int message, disturb, voice, vibration;
		// 1 为开 -1 为关
		if(index == 1){
			message = messageSwitch1.isSelected() ? -1:1;
		}else{
			// Unlike the other three fields, message is sent as 1, not -2, when a different switch
			// is tapped.
			message = 1;
		}

		disturb = messageSwitch2.isSelected() ? -1 : 1;
		
		voice = messageSwitch3.isSelected() ? -1 : 1;
		
		vibration = messageSwitch4.isSelected() ? -1 : 1;
		
		// Example: index 3 with switch 3 selected sends message 1, disturb -2, voice -1 and
		// vibration -2.
		if(index != 2){
			disturb = -2;
		}
		
		if(index != 3){
			voice = -2;
		}
		
		if(index != 4){
			vibration = -2;
		}
		
        HttpRequestApi.updateMsgNotice(message, disturb, voice, vibration,
                new NotDisturbCallback(NotDisturbActivity.this, mContext, index));
	}

}
