/*
 * Merges a shop comment response into ShopCommentActivity. It sets hasMore and load-more from
 * whether rows arrived, adds the new evaluations, deduplicates them, and redraws the rating bar,
 * the star text and the comment count from the response's shop info. Parse errors are printed and
 * the activity is left unchanged.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;

import com.zenbenix.dgo.entity.ShopCommentData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ShopCommentTask extends RequestTask {
	final ShopCommentActivity activity;
	private final boolean refresh;
	private final String keyword;

	public ShopCommentTask(ShopCommentActivity activity, Context context, PullToRefreshLayout refreshLayout, boolean refresh, String keyword){
		super(context, refreshLayout);
		this.activity = activity;
		this.refresh = refresh;
		this.keyword = keyword;
	}

	@Override
	public void loadData() {
		// Adds one to loadedCount each time loadData runs; ShopCommentLoadMore adds another before
		// it starts its own request.
		activity.loadedCount++;
	}

	@Override
	public void onSuccessCode() {
		try {
			ShopCommentData data = result.getShopCommentData(activity.mContext);
			// When this is not a refresh and the keyword is non-empty, new rows go ahead of the
			// existing ones: existing [A, B] with response [C] becomes [C, A, B]. Otherwise new
			// rows are appended after the existing ones.
			if(!refresh&&!isNullOrEmpty(keyword)) {
				data.getEvaluate().addAll(activity.data.getEvaluate());
				activity.data.getEvaluate().clear();
			}
			// An empty page ends paging; a page with rows turns it back on.
			if(data.getEvaluate().size()==0){
				activity.refreshLayout.disableLoadMore();
				activity.hasMore = false;
			}else{
				activity.refreshLayout.enableLoadMore();
				activity.hasMore = true;
			}
			// After the branch above, this adds either only the new rows or the combined list,
			// since the old list was cleared.
			activity.data.getEvaluate().addAll(data.getEvaluate());
			activity.removeDuplicates(activity.data.getEvaluate());
			// The star rating and count come from the shop info of each response, so every page
			// redraws them.
			activity.ratingBar.setRating(data.getShop_info().getStar());
			activity.starNumView.setText(data.getShop_info().getStar() + "");
			// The count is followed by a suffix, so 12 shows as 12人评论.
			activity.evaluateCountView.setText(data.getShop_info().getEvaluate_count() + "人评论");
			activity.evaluateAdapter.notifyDataSetChanged();
		} catch(JSONException e){
			e.printStackTrace();
		} catch(JsonSyntaxException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {

	}
}
