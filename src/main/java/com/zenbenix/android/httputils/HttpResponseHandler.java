/*
 * Base callback for async HTTP requests that routes the server's code field to three hooks that
 * subclasses implement. onStart calls Start only when the network is available and otherwise shows
 * a toast. onSuccess parses status-200 bodies into httpParse and maps the code to Success, a token
 * refresh, a message toast or a return to login. Every case except the first also calls Failure.
 * Subclasses read the parsed fields from httpParse inside Success.
 */
package com.zenbenix.android.httputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.NetUtil;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.utils.TokenUtils;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.config.NetCode;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * http请求状态监听
 */
public abstract class HttpResponseHandler extends AsyncHttpResponseHandler {
	static final String Tag = "HttpResponseHandler";
	/**
	 * Each handler creates its own HttpParse, so separate requests do not share parsed fields.
	 */
	public HttpParse httpParse;
	private Context context;
	private GetTokenCallBack callBack;
	boolean isShowDialog;
	boolean isNeedLoad;

	public HttpResponseHandler(Context context, GetTokenCallBack callBack) {
		this.context = context;
		httpParse = new HttpParse();
		this.callBack = callBack;
		// The two-argument form shows the dialog by default and leaves isNeedLoad false.
		this.isShowDialog = true;
	}
	
	public HttpResponseHandler(Context context, GetTokenCallBack callBack,
			boolean isShowDialog, boolean isNeedLoad) {
		this.context = context;
		httpParse = new HttpParse();
		this.callBack = callBack;
		this.isShowDialog = isShowDialog;
		this.isNeedLoad = isNeedLoad;
	}

	public HttpResponseHandler(Context context, GetTokenCallBack callBack,
			boolean isShowDialog) {
		this.context = context;
		httpParse = new HttpParse();
		this.callBack = callBack;
		this.isShowDialog = isShowDialog;
	}

	/**
	 * Runs only when onStart finds the network available.
	 */
	public/*开始*/abstract void Start();

	public/*失败*/abstract void Failure();

	/**
	 * Runs only for code 1, after parse has filled httpParse.data.
	 */
	public/*成功*/abstract void Success();

	@Override
	public void onStart() {
		Logger.i(Tag, Tag + ":onStart");
		if (!NetUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "无法连接网络!", Toast.LENGTH_SHORT)
						.show();
			return;
		}
		Start();
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		Logger.i(Tag, Tag + ":onFailure");
		Failure();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		Logger.i(Tag, Tag + ":onProgress");
	}

	@Override
	@Deprecated
	public void onSuccess(int status, String content) {
		super.onSuccess(status, content);
		Logger.i(Tag, Tag + ":onSuccess");
		//http请求成功
		if (status == 200) {
			httpParse.parse(content);
			// A body that is not JSON leaves code null, and then no hook runs.
			if (httpParse.code == null) {
				return;
			}
			int returnCode = NetCode.parseCode(httpParse.code);
			switch (returnCode) {
			case 1:
				//这种情况下，http请求成功
				Logger.i(Tag, Tag + ":SUCCESS");
				Success();
				break;
			case 0:
				//这种情况下，token失效或者被顶掉
				Logger.i(Tag, Tag + ":TOKEN_ERROR");
				//清空token
				SharePreferenceUtil.saveStringDataToSharePreference(context, "expires_in", "");
				// expires_in is cleared first, then TokenUtils fetches a new token and is given
				// callBack.
				TokenUtils.getTokenData(context, callBack);
				Failure();
				break;
			case 2:
				//这种情况下，http请求成功，但是某些数据出错
				Logger.i(Tag, Tag + ":OTHER_ERROR");
				Toast.makeText(context, httpParse.msg+"", Toast.LENGTH_SHORT).show();
				Failure();
				break;
			case -1:
				//这种情况下，很可能在另一台手机登陆了
				Logger.i(Tag, Tag + ":NOT_BIND_ERROR");
				context.startActivity(new Intent(context, LoginActivity.class));
				((Activity)context).finish();
				Failure();
				break;

			// Any other code, and any status other than 200, calls neither Success nor Failure.
			default:
				break;
			}
		}
	}

	
	/**
	 * Passed to TokenUtils.getTokenData when the server reports an invalid token.
	 */
	public interface GetTokenCallBack{
		void doSomeThing();
	}
}
