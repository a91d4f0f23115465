/*
 * Opens the shop comment screen for the shop shown on the detail screen, passing the activity's
 * toUserId as the shop_id extra.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShopCommentOpenListener implements View.OnClickListener {
	final ShopDetailMsgActivity activity;

	ShopCommentOpenListener(ShopDetailMsgActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		// 跳转到评论页面
		Intent intent = new Intent(activity.mContext,
				ShopCommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", activity.toUserId);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}
}
