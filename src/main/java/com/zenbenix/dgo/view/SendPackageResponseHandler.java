package com.zenbenix.dgo.view;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class SendPackageResponseHandler extends RequestTask {
	final SendPackageDialog owner;

	SendPackageResponseHandler(SendPackageDialog owner, Context context,
			View mView) {
		super(context, mView);
		this.owner = owner;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		AppConfig.bonusChanged = true;

		// Order matters: the local bonus is deleted and owner.bonus is parsed before the task is
		// posted, because the task reads owner.bonus for sendType 2. If parsing throws, bonus
		// keeps its earlier value and the task is not posted.
		if (owner.sendType == 2) {
			BonusDao.deleteBonus(owner.packageData.getBonus_id() + "",
					SharedPrefs.getUserId() + "");
			try {
				owner.bonus = result.getBonusData(owner.context);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}

		}
		// 请求成功
		owner.handler.post(owner.new SendPackageTask(owner.packageData.get_id(),
				owner.packageData.getShop_name(),
				owner.packageData.getShop_logo(),
				owner.packageData.getAmounts(),
				owner.packageData.getEnd_time()));

	}

	@Override
	public void onRequestError() {
		// 请求出错

	}
}
