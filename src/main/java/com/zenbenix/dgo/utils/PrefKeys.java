/*
 * Holds the string keys under which SharedPrefs stores user, settings and session values. Other
 * code reads and writes by these constants, so changing a value points them at a different stored
 * entry and leaves the old one unread. AlarmUtil and SecretResponseHandler use secret, expiresIn,
 * isLogin, ex07, userId and password.
 */
package com.zenbenix.dgo.utils;

public class PrefKeys {
	
	public static final String interestCount = "interest_count";//关注数
	public static final String attentionCount = "attentionCount";//被关注数
	public static final String secret = "secret";
	public static final String isPayPassword="is_pay_password";
	public static final String bonusDescribe="bonus_describe";
	
	public static final String balance="balance";
	
	public static final String addFriends="add_friends";
	public static final String dyncShowAddress="dync_show_address";
	public static final String datetime="datetime";
	public static final String isRegister="isregister";
	public static final String maxUserBonusCount="max_userBonus_count";
	public static final String maxUserBonusAmounts="max_userBonus_amounts";
	public static final String minUserBonusAmounts="min_userBonus_amounts";
	public static final String dyncContent="dync_content"; //发布动态 文字EditText
	public static final String saveNumber="save_number";
	
	public static final String isBreak="is_break";
	public static final String isReceiveMessageNotification="is_receive_message_notification";
	public static final String isNoDisturbMode="is_no_disturb_mode";
	public static final String isVoice="is_voice";
	public static final String isVibration="is_vibration";
	public static final String code="code";
	
	public static final String tipDyncSendRain="tip_dync_send_rain";
	public static final String imageUploadQuality="image_upload_quality"; //上传图片质量
	
	public static final String latitude="latitude";
	public static final String longitude="longitude";
	public static final String address="address";
	public static final String building="building";
	public static final String ex03="ex_03";
	/**
	 * The stored key is spelled "hight"; changing it would lose values already saved under it.
	 */
	public static final String height="hight";
	public static final String width="WIDTH";
	public static final String time="time";
	public static final String jpushId="jpush_id"; // 极光推送推送id
	public static final String rongImToken="rong_im_token"; // 登录后服务器返回的Token
	public static final String ticket="ticket";
	public static final String deviceId="device_id";//设备号
	/**
	 * Holds the expiry string from the secret reply. AlarmUtil compares it as text against the
	 * current time, so its format decides the result.
	 */
	public static final String expiresIn="expires_in"; // 存储密钥过期日期

	public static final String isLogin="is_login";
	public static final String account="account";
	public static final String userId="user_id";
	public static final String shopId="shop_id";
	public static final String password="password";
	public static final String name="name";
	public static final String ex02="ex_02";
	public static final String ex04="ex_04";
	public static final String ex06="ex_06";
	public static final String ex07="ex_07";
	public static final String sex="sex";
	public static final String icon="icon";


	/**
	 * communicationList, CONTACT_SWITCH and CONTACT_VISIBLE all hold "communication_list", so all
	 * three read and write one stored entry.
	 */
	public static String communicationList="communication_list";
	// 隐私设置里的通讯录开关，存的就是 communication_list
	public static final String CONTACT_SWITCH="communication_list";
	public static final String CONTACT_VISIBLE="communication_list";
	/**
	 * Unlike the other keys, communicationList and redPackageMsgId are not final and can be
	 * reassigned at run time.
	 */
	public static String redPackageMsgId="red_package_msg_id";
	public static final String STORED_VALUE_P="stored_value_p";
}
