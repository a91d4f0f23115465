/*
 * Sorts the string result codes returned by the server into four int outcomes: token error, not
 * bound, success and other error. parseCode compares the string against three fixed groups in turn
 * and uses OTHER_ERROR as the fallback.
 */
package com.zenbenix.dgo.android.config;

public class NetCode {

public static final int TOKEN_ERROR = 0;
public static final int NOT_BIND_ERROR = -1;
public static final int SUCCESS = 1;
public static final int OTHER_ERROR = 2;
private static final String SUCCESS_CODE = "100000";
private static final String TOKEN_OUT_TIME_1st = "100050";
private static final String TOKEN_OUT_TIME_2nd = "100121";
private static final String TOKEN_OUT_TIME_3rd = "100123";
private static final String NOT_BIND_1st = "100229";
private static final String NOT_BIND_2nd = "100124";
private static final String NOT_BIND_3rd = "100139";

/**
 * Example: "100124" matches NOT_BIND_2nd and returns -1, while an unknown code such as "100001"
 * returns 2. A null argument throws NullPointerException at the first equals.
 */
public static int parseCode(String netCode) {
	if (netCode.equals(TOKEN_OUT_TIME_1st)
			|| netCode.equals(TOKEN_OUT_TIME_2nd)
			|| netCode.equals(TOKEN_OUT_TIME_3rd))
		return TOKEN_ERROR;
	if (netCode.equals(NOT_BIND_1st) || netCode.equals(NOT_BIND_2nd)
			|| netCode.equals(NOT_BIND_3rd))
		return NOT_BIND_ERROR;
	if (netCode.equals(SUCCESS_CODE))
		return SUCCESS;
	return OTHER_ERROR;
}

}
