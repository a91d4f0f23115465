/*
 * Shows a pageable list of type 3 consumption bonus items with a total amount and a count above
 * it. getUsersInMyShop posts the token, user id, type and page, and its success hook copies the
 * totals, replaces or appends the items, removes repeated ids and notifies the adapter, which
 * wraps the same list. currun_page holds the last page loaded. A reload sets it to the requested
 * page, and an append that is empty or fails to parse sets it back by one. Requests start only
 * from the pull listeners, one second after the gesture.
 */
package com.zenbenix.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ShopConsumeAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.entity.SellerPackageData;
import com.zenbenix.dgo.entity.SellerPackageItemData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.List;

import org.json.JSONException;

public class SquarePayFragment extends BaseFragment {
	private ListView listView;
	private SellerPackageData sellerPackageData = new SellerPackageData();
	private ShopConsumeAdapter mAdapter;
	private TextView money;
	private TextView packageNum;
	private int page_index = 1;
	private PullToRefreshLayout ptrl;
	/**
	 * Starts at 0, so a pull up before any reload asks for page 1.
	 */
	private int currun_page;
	private boolean isMore;

	private void getUsersInMyShop(final int page, final boolean isAddLoad) {
		// Set on each request; the rollback check below reads this field.
		isMore = isAddLoad;
		HttpRequestParams params = new HttpRequestParams(context);
		params.put("token", SharedPrefs.loadString("token", ""));
		params.put("user_id", getUserId());
		params.put("type", "3");
		params.put("page", page + "");
		post("https://api.example/Home/UserBonus/consumptionBonus.html",
				params,
				new RequestTask(context,
						new RequestTask.Callback() {
							@Override
							public void run() {
								// The RequestTask callback re-sends the same request with the same
								// page and mode.
								getUsersInMyShop(page, isAddLoad);
							}
						}, false) {

					@Override
					public void onSuccessCode() {
						try {
							SellerPackageData spd = result.getSellerPackageData(context);
							sellerPackageData.setCount(spd.getCount());
							sellerPackageData.setTotal_amounts(spd
									.getTotal_amounts());
							if (!isAddLoad) {
								// Clearing in place keeps the adapter's list; currun_page follows
								// the reloaded page.
								sellerPackageData.getSellerPackageItemDatas().clear();
								currun_page = page;
							}
							sellerPackageData
									.getSellerPackageItemDatas()
									.addAll(spd.getSellerPackageItemDatas());
							// Depends on isMore, which holds the mode of the latest request sent.
							// From page 2, a pull up asks for 3, and an empty answer sets it back
							// to 2.
							if (isMore
									&& spd.getSellerPackageItemDatas().size() <= 0)
								currun_page = currun_page - 1;
							// An empty list shows 0 in both labels, whatever totals the server
							// sent.
							if (sellerPackageData.getSellerPackageItemDatas()
									.size() == 0) {
								money.setText(0 + "");
								packageNum.setText(0 + "");
							} else {
								money.setText(sellerPackageData
										.getTotal_amounts() + "");
								packageNum.setText(sellerPackageData.getCount()
										+ "");
							}
							removeReItem(sellerPackageData
									.getSellerPackageItemDatas());
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure during an append also rolls the page back and shows
							// a short toast, so the next pull up retries the same page.
							if (isAddLoad)
								currun_page = currun_page - 1;
							Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void loadData() {

					}

					@Override
					public void onRequestError() {
					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.sendoutfragment, null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) rootView.findViewById(R.id.content_view);
		money = (TextView) rootView.findViewById(R.id.package_total_money);
		packageNum = (TextView) rootView.findViewById(R.id.package_num);
		ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
	}

	@Override
	protected void initOther() {
		mAdapter = new ShopConsumeAdapter(
				sellerPackageData.getSellerPackageItemDatas(), context);
		listView.setAdapter(mAdapter);
	}

	/**
	 * Keeps the first item for each id and removes later repeats in place, walking j down from the
	 * end; ids [a,b,a,c,b] become [a,b,c].
	 */
	public List<SellerPackageItemData> removeReItem(
			List<SellerPackageItemData> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).get_id().equals(list.get(i).get_id())) {
					list.remove(j);
				}
			}
		}
		return list;
	}

	@Override
	protected void setListener() {
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@SuppressLint("HandlerLeak")
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Reloads page 1 one second after the pull. The indicator closes right
						// after the request is sent, not when its answer arrives.
						getUsersInMyShop(page_index, false);
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);

			}

			@SuppressLint("HandlerLeak")
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Raised before the request; an empty or unparsable answer lowers it
						// again.
						currun_page++;
						getUsersInMyShop(currun_page, true);
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);

			}
		});
	}
}
