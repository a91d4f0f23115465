/*
 * Runs a ticket purchase screen: a WebView page calls buyTickets through the "control" JavaScript
 * bridge, which posts message 1 to show the amount and the payment panel. Pressing pay creates an
 * order through CreateOrderCallback, which stores order_id, amounts, describe and name here and
 * branches to the password panel, a WeChat request via genPayReq, or an Alipay thread. Results
 * arrive through the callbacks, PayMessageHandler, onResp from the WeChat SDK, or an order check
 * in onResume, and each ends in showPaySuccess or showPayFail. order_id is shared state, and null
 * means no order is pending.
 */
package com.zenbenix.dgo.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.mymoney.MyMoneyLoginPassActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.act.setting.VerificationPhoneActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Created in loadViewLayout; onNewIntent and onDestroy assume it is already set.
	 */
	IWXAPI msgApi;
	TextView txt_balance;
	private View v_balance_pay;
	private View v_summit_password;
	EditText edt_password;
	private View v_weixin_pay;
	private View v_balance_summit;
	private View v_forget_password;
	private View v_clear_password;
	private View v_close_input_view;
	private View v_to_mypackage;
	ImageView img_balance_pay;
	ImageView img_ali_pay;
	ImageView img_weixin_pay;
	private TextView textView_pay;
	private TextView txt_tip;
	TextView txt_money;
	private View v_balance;
	private View v_ali_pay;
	private View pay_view;
	private View pay_fail_view;
	private View pay_success_view;
	private TextView tv_title;
	private WebView webView;
	/** 返回按钮 */
	private View v_back;
	View v_input;
	/**
	 * These values must match the literal cases 1, 2 and 3 that PayMessageHandler compares against
	 * directly.
	 */
	private static final int SHOW_PAY_VIEW = 1;
	private static final int SDK_PAY_FLAG = 2;
	private static final int SDK_WEIXIN_FLAG = 3;
	/**
	 * Non-null while an order from CreateOrderCallback awaits a result; payment success, cancel
	 * success, onResp and the Alipay result each set it back to null.
	 */
	String order_id = null;
	String amounts;
	String describe;
	String name;
	/**
	 * Built while the activity is constructed, so its messages run on the main thread.
	 */
	Handler handler = new PayMessageHandler(this);

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_buy_ticket);
		msgApi = WXAPIFactory.createWXAPI(this, AppConfig.WEIXIN_APP_ID);
		msgApi.registerApp(AppConfig.WEIXIN_APP_ID);
		// Lets the WeChat SDK deliver a result carried by the launching intent to onResp.
		msgApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		msgApi.registerApp(AppConfig.WEIXIN_APP_ID);

	}

	/**
	 * Base64-encodes "user_id=" plus the saved id with no line breaks and appends it to the page
	 * path; for id 42 the segment is dXNlcl9pZD00Mg==.
	 */
	public   String toUrl() {
        StringBuilder stringBuilder= new StringBuilder();
        stringBuilder.append("https://www.ticketapp.example/Home/Test/buyTickets/code/")
                .append(new String(Base64.encode(("user_id=" + getSavedUserId()).getBytes(), Base64.NO_WRAP)));
        Logger2.debug(Tag,Tag+stringBuilder.toString());
        return stringBuilder.toString();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the page on every resume, so page state resets after returning from another
		// screen or app.
		webView.loadUrl(toUrl());
		// A WeChat payment returns the user here; if onResp has not already cleared order_id, the
		// server is asked whether the order was paid.
		if(order_id!=null&&img_weixin_pay.isSelected()){
			HttpRequestApi.checkOrderPaid(order_id, new OrderQueryCallback(this,mContext));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			hideKeyboard();
			finish();
			break;
		case R.id.del:
			edt_password.setText("");
			break;
		case R.id.forget:
			hideInputView();
			Intent intent = new Intent(mContext, VerificationPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.close:
			hideInputView();
			break;
		case R.id.summit:
			// An empty password sends nothing and leaves the panel open.
			if (TextUtils.isEmpty(edt_password.getText())) {
				return;
			}
			// Sends the order_id stored by CreateOrderCallback; the password panel is only shown
			// after that response.
			HttpRequestApi.payByBalance(edt_password.getText().toString(), order_id, new PasswordPayCallback(this, mContext));
			break;
		case R.id.textView_pay:
			// The option listeners allow a state with nothing selected, and a tap in that state is
			// ignored.
			if (!img_ali_pay.isSelected() && !img_balance_pay.isSelected() && !img_weixin_pay.isSelected()) {
				return;
			}
			hideInputView();
			// When this response arrives, a still-pending order_id is overwritten by the new
			// order's id.
			HttpRequestApi.addOrder(new CreateOrderCallback(this, mContext, textView_pay));

			break;
		case R.id.v_to_mypackage:
			AppConfig.packageTabIndex = 2;
			startActivity(new Intent(mContext, MyPackageTwoActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	protected void genPayReq() {
		Logger2.info("AAA", "genPayReq--------");
		// Sends the stored order_id; WeixinPayCallback handles the response.
		HttpRequestApi.payOrder(order_id, new WeixinPayCallback(this, mContext));

	}

	/**
	 * Resets the overlay to the payment-details panel: it hides the keyboard and the input view,
	 * shows pay_view and hides the result and password panels. Both result methods call it first
	 * and then override part of it.
	 */
	public void hideInputView() {
		hideKeyboard();
		v_input.setVisibility(View.GONE);
		txt_tip.setText("付款详情");
		pay_fail_view.setVisibility(View.GONE);
		pay_view.setVisibility(View.VISIBLE);
		pay_success_view.setVisibility(View.GONE);
		v_balance_summit.setVisibility(View.GONE);
	}

	@Override
	protected void findViewById() {
		v_balance_summit = findViewById(R.id.v_balance_summit);
		edt_password = (EditText) findViewById(R.id.password);

		v_forget_password = findViewById(R.id.forget);
		v_clear_password = findViewById(R.id.del);
		v_summit_password = findViewById(R.id.summit);
		txt_balance = (TextView) findViewById(R.id.txt_balance);
		v_ali_pay = findViewById(R.id.v_ali_pay);

		img_balance_pay = (ImageView) findViewById(R.id.img_balance_pay);
		v_balance_pay = findViewById(R.id.v_balance_pay);
		v_balance = findViewById(R.id.v_balance);
		v_to_mypackage = findViewById(R.id.v_to_mypackage);
		img_ali_pay = (ImageView) findViewById(R.id.img_ali_pay);
		txt_tip = (TextView) findViewById(R.id.txt_tip);
		pay_view = findViewById(R.id.pay_view);
		pay_fail_view = findViewById(R.id.pay_fail_view);
		pay_success_view = findViewById(R.id.pay_success_view);
		webView = (WebView) findViewById(R.id.webView_squarefragment);
		v_back = findViewById(R.id.back);
		textView_pay = (TextView) findViewById(R.id.textView_pay);
		txt_money = (TextView) findViewById(R.id.money);
		v_input = findViewById(R.id.input_view);

		v_close_input_view = findViewById(R.id.close);
		v_weixin_pay = findViewById(R.id.v_weixin_pay);
		img_weixin_pay=(ImageView)findViewById(R.id.img_weixin_pay);
		tv_title= (TextView) findViewById(R.id.tv_title);
		tv_title.setText("购票");
	}

	@Override
	protected void setListener() {
		v_close_input_view.setOnClickListener(this);

		v_to_mypackage.setOnClickListener(this);
		textView_pay.setOnClickListener(this);
		v_back.setOnClickListener(this);

		v_forget_password.setOnClickListener(this);
		v_clear_password.setOnClickListener(this);
		v_summit_password.setOnClickListener(this);
		v_ali_pay.setOnClickListener(new AliOptionClickListener(this));

		v_balance_pay.setOnClickListener(new BalanceOptionClickListener(this));
		v_weixin_pay.setOnClickListener(new WeixinOptionClickListener(this));

	}

	public void canlePay() {
		HttpRequestApi.cancelOrder(order_id, new CancelOrderCallback(this,mContext));
	}

	public void showPaySuccess() {
		hideInputView();
		v_input.setVisibility(View.VISIBLE);
		AppConfig.inputViewShown = true;
		// Copies pay_view's laid-out size so the result panel fills the same area; before the
		// first layout pass both values are 0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pay_view.getWidth(), pay_view.getHeight());
		Logger2.debug(Tag,Tag+params.height+":"+params.width);
		pay_success_view.setLayoutParams(params);
		txt_tip.setText("支付成功");
		pay_fail_view.setVisibility(View.GONE);
		pay_view.setVisibility(View.GONE);
		v_balance_summit.setVisibility(View.GONE);
		pay_success_view.setVisibility(View.VISIBLE);
	}

	public void showPayFail() {
		hideInputView();
		v_input.setVisibility(View.VISIBLE);
		AppConfig.inputViewShown = true;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pay_view.getWidth(), pay_view.getHeight());
		Logger2.debug(Tag,Tag+params.height+":"+params.width);
		pay_fail_view.setLayoutParams(params);
		txt_tip.setText("支付失败");
		pay_fail_view.setVisibility(View.VISIBLE);
		v_balance_summit.setVisibility(View.GONE);
		pay_view.setVisibility(View.GONE);
		pay_success_view.setVisibility(View.GONE);
	}

	public void showBalancePay() {
		// A flag value of 1 shows the password panel; any other value opens
		// MyMoneyLoginPassActivity and leaves order_id set.
		if(SharedPrefs.getIsPayPassword()==1){
			v_input.setVisibility(View.VISIBLE);
			AppConfig.inputViewShown = true;
			txt_tip.setText("请输入支付密码");
			v_balance_summit.setVisibility(View.VISIBLE);
			pay_fail_view.setVisibility(View.GONE);
			pay_view.setVisibility(View.GONE);
			pay_success_view.setVisibility(View.GONE);
		}else{
			startActivity(new Intent(getApplicationContext(),MyMoneyLoginPassActivity.class));
		}

	}

	@Override
	protected void initOther() {
		// Balance is selected by default, so pay works without tapping an option; the cached
		// balance shows until BalanceQueryCallback refreshes it.
		img_balance_pay.setSelected(true);
		txt_balance.setText(SharedPrefs.getBalance());
		v_balance_pay.setVisibility(View.VISIBLE);
		v_balance.setVisibility(View.VISIBLE);
		HttpRequestApi.checkPayPasswordError(new BalanceQueryCallback(this, mContext));
		webView.getSettings().setJavaScriptEnabled(true);

		// Page JavaScript reaches JsInteration through the name "control".
		webView.addJavascriptInterface(new JsInteration(), "control");
		// 设置绘制加载进度的工具
		webView.setWebChromeClient(new WebChromeClient());
		// 拦截页面内的链接跳转
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from following any link, so it stays on the
				// loaded page.
				return true;
			}
		});
		Logger2.debug(Tag, Tag+"buy_ticket:" +toUrl());
		webView.loadUrl(toUrl());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest launch before the SDK reads it.
		setIntent(intent);
		msgApi.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		Log.d(Tag, "onPayFinish, errCode = " + resp.errCode);
		// Cleared for every response type before the check, so onResume does not query this order
		// again.
		order_id = null;
		// Only this type changes the view; other responses just clear order_id.
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				showPaySuccess();
			} else {
				showPayFail();
			}
		}
	}

	/**
	 * 
	 * js调用
	 * 
	 * 
	 */
	public class JsInteration {
		@JavascriptInterface
		public void toastMessage(String message) {
			Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
		}

		/**
		 * JavaScript interface calls run on a WebView thread rather than the main thread, so the
		 * text is handed to the handler, which shows it as the amount and opens the input view.
		 */
		@JavascriptInterface
		public void buyTickets(String msg) {

			Logger2.debug(Tag, Tag+"buy_ticket:" +"show pay view");
			Message message = new Message();
			message.what = SHOW_PAY_VIEW;
			message.obj = msg;
			handler.sendMessage(message);
		}

	}


}
