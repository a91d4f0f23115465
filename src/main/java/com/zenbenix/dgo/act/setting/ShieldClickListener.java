package com.zenbenix.dgo.act.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The back view of SetRootActivity: like the back key, it returns the profile with its current
 * shield states (result 101) and closes the screen.
 */
class ShieldClickListener implements View.OnClickListener {
	final SetRootActivity activity;

	ShieldClickListener(SetRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userDetailData", activity.userDetail);
		intent.putExtras(bundle);
		activity.setResult(101, intent);
		activity.finish();
	}
}
