/*
 * Routes pull gestures on the member screen to ShopMemberRefreshFirst (pull down) and
 * ShopMemberLoadMore (pull up). Each is posted to a new Handler, so pageNo changes and the load
 * run after the callback returns.
 */
package com.zenbenix.dgo.act.shop;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

//刷新监听
class ShopMemberRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	final ShopMember member;

	public ShopMemberRefreshListener(ShopMember member){
		this.member = member;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		//下拉刷新
		new Handler().post(new ShopMemberRefreshFirst(this));
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		//上滑加载
		new Handler().post(new ShopMemberLoadMore(this));

	}
}
