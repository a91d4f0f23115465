/*
 * Runs after the request sent from ConsumeCommentShop succeeds: it opens
 * ConsumeCommentSuccessActivity and finishes the form. Error handling and loadData do nothing.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class ConsumeCommentJumpTask extends RequestTask {
	final ConsumeCommentShop activity;
	public ConsumeCommentJumpTask(ConsumeCommentShop activity, Context context, View loadingView){
		super(context, loadingView);
		this.activity = activity;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		Intent intent =new Intent(activity.mContext,
				ConsumeCommentSuccessActivity.class);
		activity.mContext.startActivity(intent);
		// Finishing after startActivity takes the form off the back stack, so Back from the
		// success screen does not return to it.
		activity.finish();
	}

	@Override
	public void onRequestError() {

	}
}
