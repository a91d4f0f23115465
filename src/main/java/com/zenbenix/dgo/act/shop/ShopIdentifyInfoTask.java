/*
 * Fills the shop identification screen from a successful response. It stores the parsed data on
 * the activity, writes the name, the two times, the number and the operating range into text
 * views, maps the enterprise type to a label and loads the logo. A JSON or Gson parse error is
 * printed before any view is touched.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ShopIdentifyInfoTask extends RequestTask {
	private final ShopIdentifyInfoActivity activity;
	public ShopIdentifyInfoTask(ShopIdentifyInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		try {
			activity.identifyData = result.getShopIdentifyData(activity.mContext);
			// Appending "" makes a null field show as the text "null" rather than throwing.
			activity.nameText.setText(activity.identifyData.getName() + "");
			activity.authTimeText.setText(activity.identifyData.getAuthentication_time() + "");
			activity.foundingTimeText.setText(activity.identifyData.getFounding_time() + "");
			activity.numText.setText(activity.identifyData.getEx_01() + "");
			activity.operatingRangeText.setText(activity.identifyData.getOperating_range() + "");
			// The enterprise type is 1-based, so type 1 reads shopTypes[0] and type 3 reads
			// shopTypes[2]. A type of 0 or one past the array throws
			// ArrayIndexOutOfBoundsException, which neither catch handles.
			activity.enterpriseTypeText.setText(activity.shopTypes[activity.identifyData.getEnterprise_type() - 1]);
			activity.setImageViewIcon(activity.identifyData.getLogo(), activity.iconView, 100);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {

	}
}
