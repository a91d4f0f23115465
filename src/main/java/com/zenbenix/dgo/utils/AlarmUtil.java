/*
 * Requests a secret from the server and judges whether the stored one has expired. requestSecret
 * posts the saved user id, password and device id and hands the reply to SecretResponseHandler,
 * which stores the secret and its expiry string. isSecretExpired later reads that expiry string
 * back and compares it with the current time.
 */
package com.zenbenix.dgo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.loopj.android.http.AsyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmUtil {
	//LOG_TAG
	public static String LOG_TAG = "SecretUtils";
	/**
	 * 向服务器发起密钥请求
	 * @param context
	 * @param callback 此回调会在密钥请求成功后执行(如果有失败，并不执行)
	 */
	public static void requestSecret(Context context, final RequestTask.Callback callback){
		if(context == null)
			return;
		
		HttpRequestParams rp = new HttpRequestParams(context);
		rp.put("user_id", SharedPrefs.getUserId());
		rp.put("password", SharedPrefs.getPassword());
		rp.put("device_id", SharedPrefs.getDeviceId());
		
		AsyncHttpClient client = new AsyncHttpClient();
		// The context and callback are passed twice: once to the RequestTask base, and once as the
		// handler's own fields, which it uses to run the callback after storing the secret.
		client.post("https://www.api.example/Home/User/getSecret.html", rp, new SecretResponseHandler(context, callback, context, callback));
	}
	
	/**
	 * 密钥是否过期
	 * @param context
	 *
	 * @return 如果密钥已过期返回true, 未过期返回false
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isSecretExpired(Context context){
		// 存储的密钥过期日期
		String date2 = SharedPrefs.loadString(PrefKeys.expiresIn, "");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");// 设置日期格式

		String date = df.format(new Date());
		Log.i("------date---->>>>>", date2+"  --date = "+date);
		// With no stored expiry, this fallback sorts before any current time string, so the secret
		// counts as expired.
		if(TextUtils.isEmpty(date2)){
			date2 = "2000-09-11";
		}
		// The comparison is on text. A result of zero or more means the current time string sorts
		// at or after the stored one, which reports expired.
		String time=date.compareTo(date2)+"";
		if(Integer.parseInt(time)>=0){
			return true;
		}
		return false;
	}
}
