/*
 * Completes a tag save. On success the number of selected tags is stored as interest_count and
 * logged, and RESULT_OK is returned as the screen closes.
 */
package com.zenbenix.dgo.act.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;

class MyTagSaveTask extends RequestTask {

	final MyTagActivity activity;

	MyTagSaveTask(final MyTagActivity activity, Context context, RequestTask.Callback callback, View retryView) {
		// Uses the constructor that also takes a retry callback and view, which MyTagRetryCallback
		// fills with saveTags.
		super(context, callback, retryView);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		SharedPrefs.saveInt("interest_count", activity.selectedCount);
		Logger2.info("AAA",  activity.selectedCount+"");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onRequestError() {
	}

}
