/*
 * Receives the server's answer to the crash report CrashHandler sends, and either restarts the app
 * at LeadActivity or ends the process. On success it finishes every open activity, starts
 * LeadActivity in a new task, and then counts down CrashHandler.reportDone so the crashed thread
 * can stop waiting and pass the crash on. On a request error it finishes the activities and exits
 * with status 10 without touching the latch.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.base.ActivityStack;
import com.zenbenix.dgo.httputils.RequestTask;

class CrashRestartCallback extends RequestTask {
	final CrashHandler crashHandler;

	CrashRestartCallback(CrashHandler crashHandler, Context context) {
		super(context);
		this.crashHandler = crashHandler;
	}


	@Override
	public void onSuccessCode() {
		// Closing the stack first, together with CLEAR_TOP below, leaves LeadActivity as the only
		// screen.
		ActivityStack.getInstance().finishAllActivities(crashHandler.context);
		// Uses the handler's context, the one passed to init, because the callback runs on a pool
		// thread with no activity of its own.
		Intent intent = new Intent(crashHandler.context, LeadActivity.class);
		// 新任务栈启动并清除其上的Activity
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		crashHandler.context.startActivity(intent);
		// Counts down only after startActivity has been called, so the restart is requested before
		// the default handler ends the process.
		crashHandler.reportDone.countDown();
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onRequestError() {
		ActivityStack.getInstance().finishAllActivities(crashHandler.context);
		// 非正常Exit值
		System.exit(10);
	}
}
