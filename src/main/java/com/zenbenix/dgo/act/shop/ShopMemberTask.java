/*
 * Adds a page of nearby member data to ShopMember's list, switches load-more on or off depending
 * on whether the page had rows, deduplicates the list and redraws it. When built with refresh
 * true, the task also clears isLoading on success and on parse failure, and steps pageNo back
 * after an empty page. Rows are appended in both modes; nothing here clears the list.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;

import com.zenbenix.dgo.entity.MemberData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ShopMemberTask extends RequestTask {
	final ShopMember member;
	private final boolean refresh;

	public ShopMemberTask(ShopMember member, Context context, PullToRefreshLayout refreshLayout, boolean refresh){
		super(context, refreshLayout);
		this.member = member;
		this.refresh = refresh;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		try {
			MemberData memberData = result.getMemberData(member.mContext);
			if(memberData.getNearDatas().size()==0){
				member.refreshLayout.disableLoadMore();
			}else{
				member.refreshLayout.enableLoadMore();
			}
			member.memberData.getNearDatas().addAll(memberData.getNearDatas());
			// isLoading is set by ShopMemberScrollListener before autoLoadMore, and clearing it
			// lets the next idle scroll at the bottom start another load.
			if(refresh){
				member.isLoading = false;
				if(memberData.getNearDatas().size()<=0) {
					// If page 4 returns no rows, pageNo drops to 3, so the next ShopMemberLoadMore
					// asks for page 4 again.
					member.pageNo--;
				}
			}else{
				if(memberData.getNearDatas().size()>0)
					member.refreshLayout.enableLoadMore();
			}
			member.removeDuplicates(member.memberData.getNearDatas());
			member.nearAdapter.notifyDataSetChanged();
		} catch(JSONException e){
			e.printStackTrace();
			// isLoading is cleared on failure as well, so a bad response does not block the scroll
			// trigger.
			if(refresh) member.isLoading = false;
		} catch(JsonSyntaxException e){
			e.printStackTrace();
			if(refresh) member.isLoading = false;
		}
	}

	@Override
	public void onRequestError() {

	}
}
