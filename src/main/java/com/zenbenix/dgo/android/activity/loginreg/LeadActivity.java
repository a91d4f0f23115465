/*
 * Startup screen that records the display size, asks for a location fix, then routes the user.
 * setListeners stores screen width and height in SaveEntryData, starts location updates and
 * schedules jumpRunnable after 5 seconds. A successful fix or the timeout, whichever comes first,
 * cancels the other and calls initAll. A logged-in user with a stored user id is connected to
 * RongIM through LeadConnectCallback. Anyone else has device data saved and is sent to
 * GuideActivity.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.HashUtil;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.zenbenix.dgo.android.entity.SaveEntryData;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.rong.imkit.RongIM;

public class LeadActivity extends BaseActivity implements
		TencentLocationListener {

	Handler handler = new Handler();
	TencentLocationRequest locationRequest;
	TencentLocationManager locationManager;

	/**
	 * Timeout path: stops location updates and continues routing without a fix.
	 */
	Runnable jumpRunnable = new Runnable() {

		@Override
		public void run() {
			handler.removeCallbacks(jumpRunnable);
			if (locationManager!=null) {
				locationManager.removeUpdates(LeadActivity.this);
			}			
			initAll();
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending jump keeps initAll from running after the activity is destroyed.
		handler.removeCallbacks(jumpRunnable);
		if (locationManager!=null) {
			locationManager.removeUpdates(this);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Location updates stop when the activity is hidden, but the scheduled jump is left in
		// place.
		if (locationManager!=null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_lead);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListeners() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int hight = dm.heightPixels;

		SaveEntryData.width = width;
		SaveEntryData.hight = hight;
		startLocation();
		// Waits at most 5000 ms for a location fix before routing anyway.
		handler.postDelayed(jumpRunnable, 5000);
	}

	@Override
	protected void loadData() {
	}

	public void initAll() {
		// Both conditions must hold: the stored login state is 1 and a user id is stored.
		if (AppUtils.getLoginState(context) == 1
				&& !isEmptyString(AppUtils.getUserId(context))) {
			RongIM.connect(AppUtils.getRongToken(context),
					new LeadConnectCallback(this));
		}else {
			saveDeviceInfo();
			Intent intent = new Intent(context, GuideActivity.class);
			startActivity(intent);
			// finish removes this screen, so it is not returned to from the guide.
			finish();
		}
	}

	/**
	 * 保存手机信息
	 */
	private void saveDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission.
		String deviceId = tm.getDeviceId();

		// The ticket is a hash of the device id joined with a fixed salt; both values are saved
		// under the keys device_id and ticket.
		String ticket = HashUtil.hash(deviceId + "<TICKET_SALT>");
		AppUtils.putString(context, "device_id", deviceId);
		AppUtils.putString(context, "ticket", ticket);
	}

	public void startLocation() {
		Logger2.log(tag, tag + "first");
		locationRequest = TencentLocationRequest.create();
		// Asks for updates every 1000 ms, and allows a cached location.
		locationRequest.setInterval(1000);
		locationRequest.setAllowCache(true);
		locationRequest.setRequestLevel(1);

		locationManager = TencentLocationManager
				.getInstance(context);
		locationManager.requestLocationUpdates(locationRequest, this);
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int errorNo,
			String reason) {
		// Non-zero error codes are ignored, leaving the timeout to move on.
		if (errorNo == 0) {
			locationManager.removeUpdates(this);
			// Values are stored as strings, and concatenating with "" turns a null address or name
			// into "null".
			AppUtils.putString(
					context,
					"latitude",
					tencentLocation.getLatitude() + "");
			AppUtils.putString(context, "longitude",
					tencentLocation.getLongitude() + "");
			AppUtils.putString(context, "address",
					tencentLocation.getAddress() + "");
			AppUtils
					.putString(context, "building", tencentLocation.getName() + "");
			// Cancelling the timeout before initAll keeps the two paths from both routing.
			handler.removeCallbacks(jumpRunnable);
			initAll();
		}
	}

	@Override
	public void onStatusUpdate(String s, int errorNo, String reason) {

	}

}
