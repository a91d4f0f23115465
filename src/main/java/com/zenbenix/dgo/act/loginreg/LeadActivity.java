/*
 * Entry screen that waits for either a location fix or a 5-second timer before deciding whether to
 * send a logged-in user to MainActivity or reveal the login and register buttons. initOther
 * records the device id, screen size and status bar height, and creates the location client.
 * onResume resets session prefs, starts location and posts jumpRunnable. onReceiveLocation saves
 * the address, cancels that runnable and calls jumpToMain. onStop and onDestroy stop the client
 * and remove the pending runnable so nothing jumps while the screen is off.
 */
package com.zenbenix.dgo.act.loginreg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.base.ActivityStack;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.base.RongImHelper;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.SaveEntryData;
import com.zenbenix.dgo.utils.Md5Utils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import java.util.Date;
import java.util.List;

public class LeadActivity extends BaseActivity implements BDLocationListener {  
	private Handler handler = new Handler();
	private TextView loginTextView;
	private TextView registerTextView;
	private LocationClient locationClient;
	/**
	 * Time of the previous back press in milliseconds; it starts at 0, so the first press is far
	 * more than 2000 ms later and only shows the hint.
	 */
	private long lastBackPressTime = 0;
	private View loginLayout;
	/**
	 * Reset to false on each resume; onReceiveLocation ignores fixes while it is true.
	 */
	boolean located = false;
	/**
	 * Posted 5000 ms after each resume, and removed when a fix with an address arrives, on stop
	 * and on destroy.
	 */
	Runnable jumpRunnable = new LeadStartRunnable(this);

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_lead2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(locationClient!=null){
			locationClient.stop();
		}
		if(handler != null){
			handler.removeCallbacks(jumpRunnable);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping here and restarting in onResume keeps location updates off while the screen is
		// not visible.
		if(locationClient!=null){
			locationClient.stop();
		}
		if(handler != null){
			handler.removeCallbacks(jumpRunnable);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_act_lead_login:
			startActivity(new Intent(mContext, LoginActivity.class));
			break;
		case R.id.tv_act_lead_reg:
			startActivity(new Intent(mContext, RegisterActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each visit wipes the local cache, closes the other activities in the stack and clears
		// the saved secret, so the user arrives here with a reset session.
		DyncDatabase.clearAll();
		AppConfig.leadShown = true;
		ActivityStack.getInstance().finishAll();
		SharedPrefs.saveBoolean("is_break", false);
		SharedPrefs.saveString("secret", "");
		// The login buttons stay hidden until jumpToMain decides the user must sign in.
		setLoginViewVisible(false);
		located = false;
		if(locationClient!=null){
			locationClient.start();
			locationClient.requestLocation();
			// Options are applied after start; they ask for a 1000 ms scan span with address and
			// POI data, which onReceiveLocation needs.
			configureLocationOption();
		}
		if (handler != null) {
			// Gives location 5 seconds; a fix with an address removes this callback first.
			handler.postDelayed(jumpRunnable, 5000);
		}
		if(locationClient == null && handler == null){
		startActivity(getIntent());
		}
	}

	@Override
	protected void findViewById() {
		loginTextView = (TextView) LeadActivity.this.findViewById(R.id.tv_act_lead_login);
		registerTextView = (TextView) LeadActivity.this.findViewById(R.id.tv_act_lead_reg);
		loginLayout = findViewById(R.id.lly_act_lead_login_view);
	}

	@Override
	protected void initOther() {
		// onResume only starts location when locationClient is non-null, so the client created
		// below must be set up here first.
		ensureDeviceId();
		SharedPrefs.saveBoolean("is_break", false);
		SharedPrefs.saveString("secret", "");
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
       int width=metrics.widthPixels;
       int hight=metrics.heightPixels;
       // Sizes of 200 px or less are not stored, so any earlier saved values stay.
       if(width > 200 && hight > 200){
           SharedPrefs.saveInt("WIDTH", width);
           SharedPrefs.saveInt("hight", hight);
       }
       SaveEntryData.top = getStatusBarHeight(mContext);
       SaveEntryData.densityDpi = (int) metrics.ydpi;
		locationClient = new LocationClient(mContext); 
		locationClient.registerLocationListener(this);
	}

	/**
	 * Reads the framework dimen status_bar_height by reflection and converts it to pixels; any
	 * failure, such as a missing class or field, is printed and -1 is returned.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = -1;
		try {
			Class dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimen = dimenClass.newInstance();
			int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			return statusBarHeight;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	private void configureLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setIsNeedLocationPoiList(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		locationClient.setLocOption(option);
	}

	@Override
	protected void setListener() {
		loginTextView.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
	}

	/**
	 * Routes by saved login and IM state. When logged in with a user id, DISCONNECTED reconnects
	 * and leaves the login view hidden. KICKED_OFFLINE_BY_OTHER_CLIENT shows a toast, clears the
	 * user id and shows login. NETWORK_UNAVAILABLE clears the user id and shows login. Any other
	 * status opens MainActivity and finishes the stack. When not logged in, is_login becomes -1,
	 * the user id is cleared and login is shown.
	 */
	public void jumpToMain() {
		AppConfig.leadShown = true;
		if (SharedPrefs.getIsLogin() == 1 && !isNull(SharedPrefs.getUserId())) {
			// Missing IM instances are treated like a logged-out user.
			if (RongIM.getInstance()==null||RongIMClient.getInstance()==null ) {
				SharedPrefs.saveString("user_id", "");
				setLoginViewVisible(true);
			} else {
				if (RongIMClient.getInstance().getCurrentConnectionStatus()== RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED 
						|| RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
					if (RongIMClient.getInstance().getCurrentConnectionStatus()== RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
						RongImHelper.connectRong();
					} else {
						if (RongIMClient.getInstance().getCurrentConnectionStatus()== ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
							ToastUtils.showToast("你的账号已被迫下线", mContext);
						}
						SharedPrefs.saveString("user_id", "");	
						setLoginViewVisible(true);
					}
				} else {
					if (RongIMClient.getInstance().getCurrentConnectionStatus()!= ConnectionStatus.NETWORK_UNAVAILABLE) {
						startActivity(new Intent(mContext, MainActivity.class));
						ActivityStack.getInstance().finishAll();
					}else{
						SharedPrefs.saveString("user_id", "");
						setLoginViewVisible(true);
					}
				}
			}
		} else {
			SharedPrefs.saveInt("is_login", -1);
			SharedPrefs.saveString("user_id", "");
			setLoginViewVisible(true);
		}
	}
	
	private void setLoginViewVisible(boolean isVisuble){
		if(isVisuble){
			loginLayout.setVisibility(View.VISIBLE);
		}else{
			loginLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only when no device id is saved. It falls back to the current time in milliseconds when
	 * the telephony id is empty, then stores the id and an MD5 ticket of the id plus a fixed
	 * suffix.
	 */
	private void ensureDeviceId() {
		if (TextUtils.isEmpty(SharedPrefs.getDeviceId())) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = new Date().getTime() + "";
			}
			String ticket = Md5Utils.toMd5(deviceId + "TICKET_SALT_PLACEHOLDER");
			SharedPrefs.saveString("device_id", deviceId);
			SharedPrefs.saveString("ticket", ticket);
		}
	}


	@Override
	public void onReceiveLocation(BDLocation location) {
		if (mContext == null || located == true) {
			return;
		}
		// Only GPS, network, offline and cache fixes that include an address are used; any other
		// fix leaves the client running and the delayed callback pending.
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation
				|| location.getLocType() == BDLocation.TypeCacheLocation) {
			if (location.hasAddr()) {
				locationClient.stop();
				SharedPrefs.saveString("latitude", location.getLatitude() + "");
				SharedPrefs.saveString("longitude", location.getLongitude()	+ "");
				SharedPrefs.saveString("address", location.getAddrStr() + "");
				List<Poi> poi = location.getPoiList();
				// The building prefers the first POI's name and falls back to the address string
				// when the list is empty or isNull rejects that name.
				if (poi != null && poi.size() > 0) {
					if (!isNull(poi.get(0).getName())) {
						SharedPrefs.saveString("building", poi.get(0).getName());
					} else {
						SharedPrefs.saveString("building", location.getAddrStr()+ "");
					}
				} else {
					SharedPrefs.saveString("building", location.getAddrStr() + "");
				}
				// Cancels the pending delayed callback before routing, so a fix does not also
				// leave the timer path queued.
				handler.removeCallbacks(jumpRunnable);
				jumpToMain();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Double-press exit: with the previous press at 10000 ms, a press at 11500 ms (a 1500 ms
		// gap) calls closeApp, while one at 13000 ms (a 3000 ms gap) only shows the hint and
		// becomes the new reference.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastBackPressTime) > 2000) {
				ToastUtils.showToast("再按一次退出程序", mContext);
				lastBackPressTime = currentTime;
				// Returning true consumes the first press, so the activity stays open.
				return true;
			} else {
				ToastUtils.cancelToast();
				// After closeApp the event still goes on to the superclass below.
				closeApp();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 退出提示
	 * */
	public  void showExitDialog(Context context)
	{
		// Confirm and cancel are handled by LeadExitClickListener and LeadDismissClickListener,
		// both given this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("确认", new LeadExitClickListener(this));
		builder.setNegativeButton("取消", new LeadDismissClickListener(this));
		builder.create().show();
	}

}
