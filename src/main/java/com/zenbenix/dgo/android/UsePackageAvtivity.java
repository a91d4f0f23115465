/*
 * Redeems a scanned bonus code in two steps. initOther reads the scanned text from the "result"
 * extra, and getData posts it to the scan endpoint with the saved token and user id. A successful
 * scan fills in the buyer's name and amount and keeps the returned user_bonus_id. Tapping submit
 * posts that id to the consumption endpoint and, on success, opens ConsumePackageActivity; tapping
 * cancel closes the screen.
 */
package com.zenbenix.dgo.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class UsePackageAvtivity extends BaseActivity{
	
	TextView buyer,money,limit,summit,canle;
	
	String result;
	/**
	 * Stays null until the scan response arrives, so a submit made before then sends that null
	 * value as user_bonus_id.
	 */
	String packageId = null;
	
	private void getData(){
		
		params = new HttpRequestParams(mContext);
		params.put("token",SharedPrefs.loadString("token", ""));
		params.put("user_id",getSavedUserId());
		params.put("code",result);

		post("https://www.app-server.example/Home/UserBonus/scanCode.html", params, new RequestTask(mContext,
				new RequestTask.Callback(){
			@Override
			public void run() {
				// Reruns the scan request when RequestTask invokes this callback.
				getData();
			}
		}) {
			@Override
			public void loadData() {

			}

			@Override
			public void onRequestError() {

			}

			@Override
			public void onSuccessCode() {
				try {
					// Reads the buyer's name from the nested user_info object. The opt getters
					// return defaults for missing keys instead of throwing.
					JSONObject jsonObject = new JSONObject(result.responseData);
					if (jsonObject != null) {
						buyer.setText(jsonObject.optJSONObject("user_info").optString("name"));
						money.setText(jsonObject.optString("amounts"));
						packageId = jsonObject.optString("user_bonus_id");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.summit_usepackage:
			summitUse();
			break;

		case R.id.canle_usepackage:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the consumption request with whatever packageId currently holds, and opens
	 * ConsumePackageActivity only on a success code.
	 */
	private void summitUse(){
		params = new HttpRequestParams(mContext);
		params.put("token", SharedPrefs.loadString("token", ""));
		params.put("user_id", getSavedUserId());
		params.put("user_bonus_id", packageId);
		post("https://www.app-server.example/Home/UserBonus/consumption.html", params, new RequestTask(mContext, new RequestTask.Callback(){
			@Override
			public void run() {
				summitUse();
			}
		}) {
			
			@Override
			public void onSuccessCode() {
				startActivity(new Intent(UsePackageAvtivity.this,ConsumePackageActivity.class));
			}
			
			@Override
			public void loadData() {
				
			}
			
			@Override
			public void onRequestError() {
				
			}
		});
	}


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_usepackage);
	}


	@Override
	protected void findViewById() {
		buyer = (TextView) findViewById(R.id.sellername);
		money = (TextView) findViewById(R.id.packagemoney);
		limit = (TextView) findViewById(R.id.limit);
		summit = (TextView) findViewById(R.id.summit_usepackage);
		canle = (TextView) findViewById(R.id.canle_usepackage);
	}


	@Override
	protected void initOther() {
		Bundle bundle = getIntent().getExtras();
		// Requires the intent to carry extras; the "result" string is sent as the code parameter.
		result = bundle.getString("result");
		getData();
		
	}


	@Override
	protected void setListener() {
		summit.setOnClickListener(this);
		canle.setOnClickListener(this);
	}


}
