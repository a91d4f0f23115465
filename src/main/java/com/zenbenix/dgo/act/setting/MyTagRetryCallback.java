/*
 * Hands saveTags back as the retry action, so a retry repeats the whole save on the same activity.
 */
package com.zenbenix.dgo.act.setting;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Retry callback that runs saveTags again.
 */
class MyTagRetryCallback implements RequestTask.Callback {

	final MyTagActivity activity;

	MyTagRetryCallback(final MyTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveTags();
	}
}
