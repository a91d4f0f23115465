package com.zenbenix.dgo.config;

import com.zenbenix.dgo.utils.ApiUrls;

/**
 * 分享链接。调用方在 baseUrl / shareBaseUrl 后接上 Base64 编码的参数，写进 shareUrl，
 * 分享弹窗再读 shareUrl。
 */
public class UrlConfig {
	/** 分享应用（我的）：后接 Base64 的用户 id */
	public static String baseUrl = ApiUrls.BASE_URL + "/Home/Share/index/code/";
	/** 分享卡券、红包：后接 Base64 的参数 */
	public static String shareBaseUrl = ApiUrls.BASE_URL + "/Home/Share/bonus/code/";
	/** 当前要分享的链接 */
	public static String shareUrl = baseUrl;
}
