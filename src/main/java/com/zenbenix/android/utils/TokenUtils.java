/*
 * Decides whether the saved access token is still usable and, if not, asks the server for a new
 * one with the stored user id and password. When the token is still valid, the caller's callback
 * runs at once with no request. After a successful request, the token and its expiry string are
 * saved to shared preferences and then the callback runs. isOutOfLife compares the current time,
 * formatted as text, against the saved expiry text.
 */
package com.zenbenix.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.dgo.android.LeadActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUtils {

	public static String Tag = "TokenUtils";
	/**
	 * 获取token，token未过期时直接执行回调
	 * @param context
	 */
	public static void getTokenData(Context context , final HttpResponseHandler.GetTokenCallBack getTokenCallBack) {
		
		// With a valid token there is no network call, and the method returns right after handling
		// the callback.
		if (!TokenUtils.isOutOfLife(context)) {
			if (getTokenCallBack == null) {
				// A null callback on the valid-token path opens LeadActivity instead of doing
				// nothing.
				context.startActivity(new Intent(context, LeadActivity.class));
			}else {
				getTokenCallBack.doSomeThing();
			}
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userId", SaveEntryData.getInstance().get_id(context));
		params.put("password", SaveEntryData.getInstance().getPassword());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://www.server.example/Home/User/token.html", params , new HttpResponseHandler(context ,getTokenCallBack ) {
			@Override
			public void Start() {
			}

			@Override
			public void Success() {
				try {
					// httpParse.data holds the response body prepared by the HttpResponseHandler
					// superclass.
					JSONObject jsonObject = new JSONObject(httpParse.data);
					String token = jsonObject.getString("token");
					String expires_in = jsonObject.getString("expires_in");
					//保存过期时间，保存token
					SharePreferenceUtil.saveStringDataToSharePreference(context, "token", token);
					// Both getString calls run before either save, so a body missing either key
					// saves nothing.
					SharePreferenceUtil.saveStringDataToSharePreference(context, "expires_in", expires_in);
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse error the callback is skipped and the saved token is left as it
					// was.
					return;
				}
				// On this path a null callback simply does nothing, unlike the valid-token path.
				if (getTokenCallBack != null) {
					getTokenCallBack.doSomeThing();
				}
			}

			@Override
			public void Failure() {
			}
		});
	}

	/**
	 * 判断token是不是过时
	 * @param context
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isOutOfLife(Context context) {
		String expires_in = SharePreferenceUtil.getStringDataByKey(context, "expires_in", "");
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String date = format.format(new Date());
		Log.i("------date---->>>>>", expires_in + "  --date = " + date);
		if (TextUtils.isEmpty(expires_in)) {
			// An empty saved expiry is replaced by a very early date, so the token always counts
			// as expired and a new one is fetched.
			expires_in = "2000-09-11";//时间够早
		}
		// This compares the strings character by character, not as dates, so it only works when
		// both use the same layout. Equal strings count as expired.
		if (date.compareTo(expires_in) < 0) {
			return false;
		}else {
			return true;
		}
	
	}
}
