/*
 * The retry action handed to GrabBonusCallback as its requestErrorAction. run repeats
 * NotStickBonusAdapter.grabBonus with the same bonus id, context and view that were captured when
 * the first request was sent.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class BonusRetryListener implements RequestTask.Action {
	private final View view;
	private final String bonusId;
	private final Context context;
	final NotStickBonusAdapter adapter;

	BonusRetryListener(NotStickBonusAdapter adapter, String bonusId, Context context, View view) {
		this.adapter = adapter;
		this.bonusId = bonusId;
		this.context = context;
		this.view = view;
	}

	@Override
	public void run() {
		adapter.grabBonus(bonusId, context, view);
	}
}
