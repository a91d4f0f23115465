package com.zenbenix.dgo.act.shop;

import android.widget.AbsListView;

class ShopMemberScrollListener implements AbsListView.OnScrollListener {
	final ShopMember member;

	public ShopMemberScrollListener(ShopMember member) {
		this.member = member;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last visible position must equal getCount(), which is one
		// past the adapter's last index.
		if(scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == member.nearAdapter.getCount()) {
			// isLoading stops a second idle event from starting another load.
			if (!member.isLoading){
				member.isLoading = true;
				//加载更多
				member.refreshLayout.autoLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
