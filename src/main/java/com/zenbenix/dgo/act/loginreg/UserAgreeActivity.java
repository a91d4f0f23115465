/*
 * Shows the user agreement page in a WebView with JavaScript and zoom controls on and file access
 * off.
 */
package com.zenbenix.dgo.act.loginreg;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;

/**
 * 用户协议
 * */
public class UserAgreeActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_user_agree);
	}

	@Override
	protected void findViewById() {
		webView = (WebView)findViewById(R.id.webview);
	}

	@Override
	protected void initOther() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);  
		webSettings.setBuiltInZoomControls(true);  

		webView.loadUrl("http://www.app.example/Home/User/rules.html");
		webView.setWebViewClient(new AgreementWebViewClient());
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Loading each URL into the same view and returning true keeps every followed link inside this
	 * WebView instead of handing it to another app.
	 */
	private class AgreementWebViewClient extends WebViewClient {  

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			view.loadUrl(url);  
			return true;  
		}  
	}  
}
