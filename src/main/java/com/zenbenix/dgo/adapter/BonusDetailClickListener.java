/*
 * Handles a tap on a bonus row by looking up the copy of that bonus stored in BonusDao for the
 * current user. A stored status of 1 opens a detail screen chosen by bonus type, and any other
 * stored status shows the shop fail dialog. With nothing stored, it calls
 * NotStickBonusAdapter.grabBonus instead.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.database.BonusDao;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.view.ShopStickFailDialog;

class BonusDetailClickListener implements View.OnClickListener {
	private final int position;
	final NotStickBonusAdapter adapter;

	BonusDetailClickListener(NotStickBonusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BonusData bonus = BonusDao.getBonus(adapter.bonuses.get(position).get_id(), adapter.getUserId());
		if (bonus != null) {
			if (bonus.getStatue() == 1) {// 已经领取了
				Intent intent;
				// Bonus type 2 opens PackageDetailActivity and every other type opens
				// PackageDetailNormalActivity. Both get is_package 1 and the bonus's dync_id.
				if (bonus.getBonus_type() == 2) {
					intent = new Intent(adapter.context, PackageDetailActivity.class);
				} else {
					intent = new Intent(adapter.context, PackageDetailNormalActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("is_package", 1);
				bundle.putString("dync_id", bonus.getDync_id());
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			} else {
				// The dialog is built once per adapter and refilled with update after that, so
				// repeated taps reuse the single ShopStickFailDialog that GrabBonusCallback also
				// uses.
				if (adapter.bonusDialog == null) {
					adapter.bonusDialog = new ShopStickFailDialog(adapter.context, bonus);
				} else {
					adapter.bonusDialog.update(adapter.context, bonus);
				}
				adapter.bonusDialog.show();
			}
		} else {
			// With no stored copy, ask the server; GrabBonusCallback handles the reply.
			adapter.grabBonus(adapter.bonuses.get(position).get_id(), adapter.context, v);
		}
	}
}
