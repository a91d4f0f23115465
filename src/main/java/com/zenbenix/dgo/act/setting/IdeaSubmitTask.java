/*
 * Handles the reply to a feedback submission. On success it logs, shows a confirmation toast and
 * closes the feedback screen. An error does nothing, so the form stays open.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;

class IdeaSubmitTask extends RequestTask {

	final IdeaInformActivity activity;

	IdeaSubmitTask(final IdeaInformActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		Logger2.info("AAA", "Success::");
		ToastUtils.showToast("提交意见反馈成功!", activity.mContext);
		activity.finish();
	}

	@Override
	public void onRequestError() {
	}
}
