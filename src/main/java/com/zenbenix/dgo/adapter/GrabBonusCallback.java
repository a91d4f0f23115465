/*
 * Handles the reply to the bonus request sent by NotStickBonusAdapter.grabBonus: loadData disables
 * the tapped view, and both reply handlers enable it again. A success shows the red packet dialog
 * for the parsed bonus. An error reply is sorted by result.code, and each handled code saves the
 * bonus in BonusDao with its own status, then shows a fail dialog, a package dialog or a detail
 * screen. The dialogs are fields of the adapter, so each is built once and refilled with update on
 * later replies.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.RedPackageStickDialog;
import com.zenbenix.dgo.view.ShopStickDialog;
import com.zenbenix.dgo.view.ShopStickFailDialog;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class GrabBonusCallback extends RequestTask {
	private final View view;
	private final Context context3;
	private final String bonusId;
	final NotStickBonusAdapter adapter;

	GrabBonusCallback(final NotStickBonusAdapter adapter, Context context, RequestTask.Action requestErrorAction, View retryingView, boolean attemptsAtLeastFrontDialogs, final View view,
			final Context context3, final String bonusId) {
		super(context, requestErrorAction, retryingView, attemptsAtLeastFrontDialogs);
		this.adapter = adapter;
		this.view = view;
		this.context3 = context3;
		this.bonusId = bonusId;
	}

	@Override
	public void onSuccessCode() {
		view.setClickable(true);
		try {
			// A JSON or Gson parse failure is only printed, so no dialog appears even though the
			// view is already clickable again.
			BonusData bonus = result.getBonusData(context3);
			if (adapter.redPacketDialog == null) {
				adapter.redPacketDialog = new RedPackageStickDialog(context3, bonus);
			} else {
				adapter.redPacketDialog.update(context3, bonus);
			}
			adapter.redPacketDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
		view.setClickable(false);
	}

	@Override
	public void onRequestError() {
		view.setClickable(true);
		try {
			String code = result.code;
			BonusData bonus = result.getBonusData(context3);
			// The id is set before saving, so the stored copy carries the requested bonus id. That
			// is the same id BonusDetailClickListener passes to BonusDao.getBonus.
			bonus.set_id(bonusId);
			// Stored status per code: 100186 and 100221 save -1, 100187 saves -2, 100185 and
			// 100174 save 1, and 100437 saves -3. Any other code saves and shows nothing.
			if (code.equals("100186") || code.equals("100221")) {
				BonusDao.saveBonus(bonus, adapter.getUserId(), -1);
				if (adapter.bonusDialog == null) {
					adapter.bonusDialog = new ShopStickFailDialog(context3, bonus);
				} else {
					adapter.bonusDialog.update(context3, bonus);
				}

				adapter.bonusDialog.show();
			} else if (code.equals("100187")) {
				BonusDao.saveBonus(bonus, adapter.getUserId(), -2);
				if (adapter.packageDialog == null) {
					adapter.packageDialog = new ShopStickDialog(context3, bonus, 1, ChatConfig.defaultConfig);
				} else {
					adapter.packageDialog.update(context3, bonus, 1, ChatConfig.defaultConfig);
				}
				adapter.packageDialog.show();
			} else if (code.equals("100185") || code.equals("100174")) {
				// With status 1 saved, later taps on this bonus open the detail screen straight
				// from BonusDao without a new request.
				BonusDao.saveBonus(bonus, adapter.getUserId(), 1);
				Intent intent;
				if (bonus.getBonus_type() == 2) {
					intent = new Intent(adapter.context, PackageDetailActivity.class);
				} else {
					intent = new Intent(adapter.context, PackageDetailNormalActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("is_package", 1);
				bundle.putString("dync_id", bonus.getDync_id());
				intent.putExtras(bundle);
				context3.startActivity(intent);
			} else if (code.equals("100437")) {
				Logger2.info("AAA", "RedPackageMessageItemProvider----红包24小时还未被领取-----");
				// 已经过期了
				BonusDao.saveBonus(bonus, adapter.getUserId(), -3);
				// Only this branch also sets the in-memory status, so the fail dialog is built
				// from a bonus whose status is already -3.
				bonus.setStatue(-3);
				if (adapter.bonusDialog == null) {
					adapter.bonusDialog = new ShopStickFailDialog(context3, bonus);
				} else {
					adapter.bonusDialog.update(context3, bonus);
				}
				adapter.bonusDialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}
