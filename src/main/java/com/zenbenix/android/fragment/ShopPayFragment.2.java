/*
 * Lists the shop's consumption records page by page in a pull-to-refresh list, with a header
 * showing the total money and the record count. Pull-down resets the page to 1 and pull-up
 * advances it; both call loadConsumption, whose success callback parses the JSON with Gson into
 * the one list the adapter displays. initData must find the views and setListeners must attach the
 * adapter before a listener registered in loadData can fire a request, because the callback uses
 * both.
 */
package com.zenbenix.android.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.android.adapter.SellerPackageAdapter;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.entity.SellerPackageData;
import com.zenbenix.dgo.android.entity.SellerPackageItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.Collections;
import java.util.List;

public class ShopPayFragment extends BaseFragment {
	private ListView listView;
	private View headerView;
	SellerPackageAdapter adapter;
	TextView totalMoneyText, numText;
	boolean isRefresh;
	SellerPackageData data = new SellerPackageData();
	int totalCount;
	/**
	 * Current page; refresh resets it to 1 and each pull-up adds one, whatever the previous
	 * response held.
	 */
	int page = 1;
	public PullToRefreshLayout refreshLayout;

	/**
	 * Requests one page with type 1; a page value of 1 clears the accumulated items before the new
	 * ones are appended.
	 */
	public void loadConsumption(final int page, final boolean isRefresh) {
		this.isRefresh = isRefresh;
		requestParams = new RequestParams();
		requestParams.put("token", getToken2());
		requestParams.put("user_id", getUserId2());
		requestParams.put("type", "1");
		requestParams.put("page", page+"");
		sendRequestWithParams("https://www.shop-app.example/Home/UserBonus/consumptionBonus.html", requestParams, new ShopPayResponseHandler(this,
				context, new OnSuccessListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(String responseString) {
						// A body of exactly "1" or "0" is not parsed; only the refresh and
						// load-more indicators are closed.
						if (!(responseString.equals("1") || responseString.equals("0"))) {
							Logger2.log(tag, responseString);
							if (page == 1 ) {
								data.getSellerPackageItemDatas().clear();
							}
							Gson gson = new Gson();
							SellerPackageData currentData = gson.fromJson(responseString, SellerPackageData.class);
							data.getSellerPackageItemDatas().addAll(currentData.getSellerPackageItemDatas());
							// Gson turns null elements of the JSON array into null entries;
							// removing them keeps null rows out of the adapter.
							data.getSellerPackageItemDatas().removeAll(Collections.singleton(null));
							adapter.notifyDataSetChanged();
							// The total comes from the latest page, while the count below is the
							// size of everything accumulated; e.g. after pages 1 and 2 with 10
							// items each, the count shows 20.
							totalMoneyText.setText(currentData.getTotal_money());
							totalCount = data.getSellerPackageItemDatas().size();
							numText.setText(totalCount + "");
							// Both indicators are closed because this callback does not know
							// whether a refresh or a load-more started it.
							refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						} else {
							refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}
					}
				}, false));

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
	/**
	 * Removes, in place, each later entry whose get_id equals an earlier one, keeping the first
	 * copy; walking j downward keeps the remaining indices valid after each removal, e.g. ids
	 * [a,b,a] become [a,b].
	 */
	public List<SellerPackageItemData> removeDuplicates4(List<SellerPackageItemData> list) {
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
	protected void setListeners() {
		adapter = new SellerPackageAdapter(data.getSellerPackageItemDatas(), context);
		// Adding the header before setAdapter shows it above the records and makes it list
		// position 0.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				loadConsumption(page, false);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				page++;
				loadConsumption(page, true);
			}
		});
	}
}
