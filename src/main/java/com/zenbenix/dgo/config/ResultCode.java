/*
 * Translates the server's string result codes into the integer branch numbers defined here.
 * fromCode tests the success code, then three expired-secret codes, three not-bound codes, and
 * single codes for forced logout, missing user and incomplete profile. Any other string gives
 * OTHER_ERROR.
 */
package com.zenbenix.dgo.config;

/**
 * 服务器返回码到 RequestTask 处理分支的对应关系（旧版 NetCode 的码表）。
 * 1 成功；2 用户不存在，清除 user_id 回引导页；3 其他错误，提示服务器消息；
 * 4 强制下线；5 密钥(token)失效，重新获取；6 资料未完善；-1 未绑定，去登录。
 */
public class ResultCode {
	public static final int SUCCESS = 1;
	public static final int USER_GONE = 2;
	public static final int OTHER_ERROR = 3;
	public static final int FORCE_LOGOUT = 4;
	public static final int SECRET_EXPIRED = 5;
	public static final int PROFILE_INCOMPLETE = 6;
	public static final int NOT_BIND_ERROR = -1;

	private static final String SUCCESS_CODE = "100000";
	private static final String TOKEN_OUT_TIME_1st = "100050";
	private static final String TOKEN_OUT_TIME_2nd = "100121";
	private static final String TOKEN_OUT_TIME_3rd = "100123";
	private static final String NOT_BIND_1st = "100229";
	private static final String NOT_BIND_2nd = "100124";
	private static final String NOT_BIND_3rd = "100139";
	private static final String FORCE_LOGOUT_CODE = "100060";
	private static final String USER_GONE_CODE = "100061";
	private static final String PROFILE_INCOMPLETE_CODE = "100062";

	/**
	 * 空的或未列出的码都算其他错误（3）。
	 */
	public static int fromCode(String code) {
		// Null is handled first because every later test calls equals on code.
		if (code == null) {
			return OTHER_ERROR;
		}
		if (code.equals(SUCCESS_CODE))
			return SUCCESS;
		// For example "100121" gives SECRET_EXPIRED (5).
		if (code.equals(TOKEN_OUT_TIME_1st) || code.equals(TOKEN_OUT_TIME_2nd)
				|| code.equals(TOKEN_OUT_TIME_3rd))
			return SECRET_EXPIRED;
		// For example "100139" gives NOT_BIND_ERROR (-1).
		if (code.equals(NOT_BIND_1st) || code.equals(NOT_BIND_2nd)
				|| code.equals(NOT_BIND_3rd))
			return NOT_BIND_ERROR;
		if (code.equals(FORCE_LOGOUT_CODE))
			return FORCE_LOGOUT;
		if (code.equals(USER_GONE_CODE))
			return USER_GONE;
		if (code.equals(PROFILE_INCOMPLETE_CODE))
			return PROFILE_INCOMPLETE;
		// A code that is not in the table, such as "100063" or "", falls through to 3.
		return OTHER_ERROR;
	}
}
