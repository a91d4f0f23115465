/*
 * Applies a comment page response to CommentActivity. A refresh clears the list before adding,
 * while a load-more appends. Duplicates are then removed and the list or the empty view is shown.
 * The pull layout's load-more is also switched on or off, and the shared static page counter is
 * stepped back after an empty appended page.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.CommentOrRespontData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

//数据请求回调
class CommentTask extends RequestTask {
	final CommentActivity activity;

	public CommentTask(CommentActivity activity, Context context,
					   Callback callback, PullToRefreshLayout layout){
		super(context, callback, layout);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
	}

	@Override
	public void onSuccessCode() {
		try {
			CommentOrRespontData datas = result.getCommentOrResponseData(activity.mContext);
			if(activity.loadMore){
				if(datas.getList().size() <= 0){
					// This undoes the increment from CommentLoadMore, so page 4 coming back empty
					// leaves startPage at 3 and the next pull asks for page 4 again.
					CommentActivity.startPage--;
				}
			}else{
				// Old rows are dropped before new ones are added, and load-more is switched on
				// only when this first page has rows.
				activity.commentList.clear();
				if(datas.getList().size() > 0){
					activity.refreshLayout.enableLoadMore();
				}
			}
			activity.commentList.addAll(datas.getList());
			// The deduplicated list is assigned back to the field, so later reads see the result
			// of removeDuplicates.
			activity.commentList = activity.removeDuplicates(activity.commentList);
			// An empty response while rows are already shown switches load-more off, for example a
			// page with 0 rows after 20 shown.
			if(datas.getList().size()==0&& activity.commentList.size()>0){
				activity.refreshLayout.disableLoadMore();
			}
			// The empty view is decided after deduplication, so the list is hidden only when no
			// rows remain at all.
			if(activity.commentList.size()==0){
				activity.refreshLayout.setVisibility(View.GONE);
				activity.noShowView.setVisibility(View.VISIBLE);
			}else {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.noShowView.setVisibility(View.GONE);
			}
			activity.adapter.notifyDataSetChanged();
		}catch(JSONException e){
			e.printStackTrace();
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
	}
}
