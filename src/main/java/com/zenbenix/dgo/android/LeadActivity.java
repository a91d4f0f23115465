/*
 * Startup screen that registers this device and then moves to MainActivity. initOther stores the
 * screen size, derives the device id and an MD5 ticket into SaveEntryData, and then calls delay,
 * which posts the registration request. On success the login data is saved, RongIM is connected
 * with the returned token, and after TokenUtils finishes MainActivity opens and this screen
 * closes. The SaveEntryData singleton is the shared state, so getTicket must run before
 * getIDAndPassWord reads the ticket and device id.
 */
package com.zenbenix.dgo.android;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.Md5Util;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.utils.TokenUtils;
import com.zenbenix.dgo.R;
import com.loopj.android.http.RequestParams;
import com.umeng.message.UmengRegistrar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;

public class LeadActivity extends BaseActivity {

	/**
	 * Stay 0 until initOther fills them with the same pixel sizes stored in SaveEntryData.
	 */
	public static int SCREENWIDTH = 0;
	public static int SCREENHEIGHT = 0;
	public Context appContext;
	private String ticket;
	private String device_id;

	private void delay() {
		// If called on the UI thread, runOnUiThread runs the task at once, so no waiting happens
		// here.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getIDAndPassWord(); // 联网获取id
			}
		});
	}

	private void getTicket() { // 设备唯一标识符、临时票据
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 设备唯一标识符
		device_id = tm.getDeviceId();
		// A null device id is joined as the text "null", so a ticket is still produced.
		String code = device_id + "SALT_PLACEHOLDER";
		// 临时票据
		ticket = Md5Util.encryption(code);
		// The device id is kept in shared preferences as well as in the singleton.
		SharePreferenceUtil.saveStringDataToSharePreference(this, "device_id",
				device_id);
		SaveEntryData.getInstance().setTicket(ticket.toString());
		SaveEntryData.getInstance().setDevice_id(device_id);
	}

	private void getIDAndPassWord() { // 注册提交数据
		params = new RequestParams();
		params.put("ticket", SaveEntryData.getInstance().getTicket());
		params.put("device_id", SaveEntryData.getInstance().getDevice_id());
		params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		params.put("ex_01", "1");
		// is_login is sent as -1 when the preference was never stored.
		params.put("is_login", ""
				+ SharePreferenceUtil.getIntDataByKey(this, "is_login", -1));
		params.put("ex_04", SaveEntryData.getInstance().getBuildingName());
		// The push registration id is sent as device_token.
		String device_token = UmengRegistrar
				.getRegistrationId(getApplicationContext());
		params.put("device_token", device_token);

		post("https://www.server.example/Home/User/addUser.html", params,
				new HttpResponseHandler(mContext,
						new HttpResponseHandler.GetTokenCallBack() {

							@Override
							public void doSomeThing() {
								// The token callback repeats the whole registration.
								getIDAndPassWord();
							}
						}, false) {

					@Override
					public void Success() {

						try {
							String json = httpParse.data;
							// Stores the login results, which include the RongIM token read back
							// on the next line. A parse error shows a toast, and the app stays on
							// this screen.
							httpParse.saveSuccessLoginData(json, mContext);
							String token = SaveEntryData.getInstance()
									.getToken_ronglian();
							connect(token);

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(LeadActivity.this, "数据解析失败",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void Start() {

					}

					@Override
					public void Failure() {

					}
				});

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_lead);
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initOther() {
		// 获得当前屏幕像素
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		SaveEntryData.getInstance().setWidth(screenWidth);
		SaveEntryData.getInstance().setHight(screenHeigh);
		SCREENWIDTH = screenWidth;
		SCREENHEIGHT = screenHeigh;

		getTicket(); // 唯一标识符

		delay();

	}

	@Override
	protected void setListener() {

	}

	/**
	 * 连接服务器，连接成功后跳转到主界面
	 * 
	 * @param token
	 */
	private void connect(String token) {
		Logger.d(Tag, Tag + "connect");


		// Connects only when running in the app's main process; in any other process nothing
		// happens and no navigation follows.
		if (getApplicationInfo().packageName.equals(BaseApplication
				.getCurProcessName(getApplicationContext()))) {

			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				/**
				 * Token 错误
				 */
				public void onTokenIncorrect() {

					// A bad token is only logged, and the app stays on this screen.
					Log.d("LoginActivity", "--onTokenIncorrect");
				}

				/**
				 * 连接融云成功
				 */
				@Override
				public void onSuccess(String userid) {

					Log.d("LoginActivity", "--onSuccess" + userid);
					// After a successful connect, the app token is fetched first. MainActivity
					// then starts and this activity finishes, so Back does not return here.
					TokenUtils.getTokenData(LeadActivity.this,new HttpResponseHandler.GetTokenCallBack() {
						
						@Override
						public void doSomeThing() {
							startActivity(new Intent(LeadActivity.this,
									MainActivity.class));

						finish();}
					});
				}

			
				public void onError(RongIMClient.ErrorCode errorCode) {

					// Connection errors are only logged, and the app stays on this screen.
					Log.d("LoginActivity", "--onError" + errorCode);
				}
			});
		}
	}

}
