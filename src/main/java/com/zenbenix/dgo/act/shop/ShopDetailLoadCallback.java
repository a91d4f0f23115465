/*
 * Handles the shop detail request: on success it shows the scroll view, parses the shop data and
 * runs the activity's bind steps in order, closing the screen with a toast if parsing fails; on a
 * request error it only reveals the scroll view.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ShopDetailLoadCallback extends RequestTask {
	final ShopDetailMsgActivity activity;

	ShopDetailLoadCallback(ShopDetailMsgActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		// 成功获取数据，绑定信息
		try {
			// Shown before parsing, so the view is already visible when a later step throws.
			activity.scrollview.setVisibility(View.VISIBLE);
			// If parsing or any bind step throws, the steps after it are skipped, an error is
			// shown and the screen is closed.
			activity.shopData = result.getShopData(activity.mContext);
			activity.bindShopInfo();
			activity.bindCharacteristics();
			activity.bindImages();
			activity.updateAttentionButton();
			activity.loadBigPic(activity.shopData.getShop_img());
			activity.addServiceUsers(activity.shopData.getCustom_service());
		} catch (JSONException e) {
			e.printStackTrace();
			showLoadError();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			showLoadError();
		}
	}

	/**
	 * Ends the detail screen right after the toast, so a failed parse never leaves the user on a
	 * half-bound page.
	 */
	private void showLoadError() {
		Toast.makeText(activity.mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onRequestError() {
		// No message or retry: the scroll view just appears with whatever it already held.
		activity.scrollview.setVisibility(View.VISIBLE);
	}
}
