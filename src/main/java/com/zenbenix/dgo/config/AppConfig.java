/*
 * Holds static, mutable values shared by the whole process: image limits and default icons, the
 * foreground activity and tab, login and connection state, a retry counter, countdown seconds, a
 * bitmap handed between pages, remembered tab selections and refresh flags. Pages communicate by
 * one writing a field and another reading it later. Nothing here is synchronized or persisted, so
 * a value is whatever the last write in this process left.
 */
package com.zenbenix.dgo.config;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.setting.WxConstants;

/**
 * 进程内共享的状态与常量（静态字段，进程重启后回到初始值）。
 */
public class AppConfig {

	/** 微信开放平台 AppID */
	public static final String WEIXIN_APP_ID = WxConstants.APP_ID;
	/** 发布动态最多可选图片数 */
	public static final int MAX_IMAGE_COUNT = 9;
	/** 评价最多可带图片数（与 ImageGridAdapter 的 10 格一致） */
	public static int maxImageCount = 10;
	/** setImageViewIcon 的第三个参数 */
	public static final int DEFAULT_ICON = R.drawable.default_head_image;
	/**
	 * These three start as the same drawable as DEFAULT_ICON but are not final, so unlike
	 * DEFAULT_ICON they can be reassigned at runtime.
	 */
	public static int headIconOptions = R.drawable.default_head_image;
	public static int iconLoadOption = R.drawable.default_head_image;
	public static int imageOptions = R.drawable.default_head_image;

	/** 当前显示的 Activity，BaseActivity / BaseFragmentActivity 在 onCreate、onResume 时设置 */
	public static Activity currentActivity;
	/** 主界面当前页：0 附近，1 广场，2 动态，3 消息，4 我的 */
	public static int currentTab;
	/** 登录、连接融云成功 */
	public static boolean isLogin;
	/**
	 * Like isLogin, these start false in each new process and only change when some code assigns
	 * them.
	 */
	public static boolean rongConnected;
	public static boolean loggedOut;
	public static boolean leadShown;
	/** 进入会话界面的方式 */
	public static int launchType;
	/** 资料未完善，需进入完善资料页 */
	public static boolean needFinishInfo;

	/** 密钥失效时重取的次数与上限（RequestTask 分支 5） */
	public static int retryCount;
	/**
	 * Not final, so the cap can be changed at runtime; retryCount starts at 0.
	 */
	public static int maxRetryCount = 2;

	/** 验证码、付款码倒计时秒数 */
	public static int defaultCountdown = 60;
	/**
	 * Each countdown is its own field starting at 60 seconds, so changing one leaves the others at
	 * their own values.
	 */
	public static int verifyCodeCountdown = 60;
	public static int countDownTime = 60;
	public static int payCountdown = 60;

	/** 裁剪页（CutPicActivity）留给上一页显示的图片 */
	public static Bitmap cachedBitmap;

	/** 卡包页（MyPackageTwoActivity）、账单页（PayBillTwoActivity）当前标签，下次打开时选中 */
	public static int packageTabIndex;
	public static int billTab;

	/** 各页面的刷新标记 */
	public static boolean attentionChanged;
	public static boolean bonusChanged;
	/**
	 * This is the only refresh flag that starts true; every other boolean here starts false.
	 */
	public static boolean chatroomRefresh = true;
	public static boolean clearNearData;
	public static boolean dataLoaded;
	public static boolean detailUnavailable;
	public static boolean dyncChanged;
	public static boolean forceRefresh;
	public static boolean inputViewShown;
	public static boolean isDataDeleted;
	public static boolean needRefresh;
	public static boolean needRefreshDync;
	public static boolean needShowChatroomTip;
	public static boolean packageChanged;
	/**
	 * packageSent is an int among boolean flags, so it starts at 0 rather than false.
	 */
	public static int packageSent;
	public static boolean packageUsed;
	public static boolean refreshDync;
	public static boolean showChatroom;
	public static boolean showInterceptDialog;
}
