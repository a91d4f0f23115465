/*
 * Lists the bonuses the shop has sent out, page by page, in a pull-to-refresh list whose header
 * shows the total money and the number of loaded entries. Refresh resets page to 1 and load-more
 * increments it; both call loadSendOut, whose success callback parses the body with Gson and
 * merges it into the list shared with the adapter. No type parameter is sent, and every body that
 * reaches onSuccess is parsed as JSON.
 */
package com.zenbenix.android.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.android.adapter.ShopSendOutAdapter2;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.entity.ShopSendOutData;
import com.zenbenix.dgo.android.entity.ShopSendOutItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.Collections;
import java.util.List;

public class ShopSendOutFragment extends BaseFragment {

	private ListView listView;
	private View headerView;
	ShopSendOutAdapter2 adapter;
	TextView totalMoneyText, numText;
	boolean isRefresh;
	ShopSendOutData data = new ShopSendOutData();
	int totalCount;
	int page = 1;
	public PullToRefreshLayout refreshLayout;

	/**
	 * Posts the token, user id and page; the page argument, not the field, decides whether the old
	 * entries are cleared.
	 */
	public void loadSendOut(final int page, final boolean isRefresh) {
		this.isRefresh = isRefresh;
		requestParams = new RequestParams();
		requestParams.put("token", getToken2());
		requestParams.put("user_id", getUserId2());
		requestParams.put("page", page+"");
		sendRequestWithParams("https://www.shop-app.example/Home/Bonus/getShopBonusList.html", requestParams, new ShopSendOutResponseHandler(this,
				context, new OnSuccessListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(String responseString) {

						Logger2.log(tag, responseString);
						Gson gson = new Gson();
						ShopSendOutData currentData = gson.fromJson(responseString, ShopSendOutData.class);
						// The list is cleared only after parsing, so the old entries are still in
						// place if fromJson throws.
						if (page == 1 ) {
							data.getSendOutItemDatas().clear();
						}

						data.getSendOutItemDatas().addAll(currentData.getSendOutItemDatas());
						// Removes null entries so the adapter never receives a null row.
						data.getSendOutItemDatas().removeAll(Collections.singleton(null));
						adapter.notifyDataSetChanged();
						// The total comes from this page's response, while the count is the size
						// of everything loaded, e.g. 15 after a page of 10 and a page of 5.
						totalMoneyText.setText(currentData.getTotal_money());
						totalCount = data.getSendOutItemDatas().size();
						numText.setText(totalCount + "");
						// Both indicators are closed because the same callback serves refresh and
						// load-more.
						refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}, false));

	}
	/**
	 * Removes, in place, each later entry whose get_id equals an earlier one, keeping the first
	 * copy; e.g. ids [x,y,x] become [x,y].
	 */
	public List<ShopSendOutItemData> removeDuplicates5(List<ShopSendOutItemData> list) {
	    for ( int i = 0 ; i < list.size() - 1 ; i ++ ) {
	        for ( int j = list.size() - 1 ; j > i; j -- ) {
	            if (list.get(j).get_id().equals(list.get(i).get_id())) {
	            	list.remove(j);
	            }
	        }
	    }
	    return list;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initViews() {
		rootView = inflater.inflate(R.layout.sendoutfragment, null);
	}

	@Override
	protected void initData() {
		listView = (ListView) rootView.findViewById(R.id.content_view);
		headerView = inflater.inflate(R.layout.consume_head, null);
		totalMoneyText = (TextView) headerView.findViewById(R.id.package_total_money);
		numText = (TextView) headerView.findViewById(R.id.package_num);

		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
	}

	@Override
	protected void setListeners() {
		// The adapter wraps the live list object, so the callback's edits followed by
		// notifyDataSetChanged update the screen.
		adapter = new ShopSendOutAdapter2(data.getSendOutItemDatas(), context);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void loadData() {

		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				loadSendOut(page, false);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载更多
				page++;
				// page is advanced before the request and never stepped back in this class, even
				// when a page comes back empty.
				loadSendOut(page, true);
			}
		});
	}
}
