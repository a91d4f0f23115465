/*
 * Shows a pull-to-refresh feed list with a header row and a publish button. The adapter wraps the
 * shared feed list taken from DataHolder, and every load edits that list in place, so the adapter
 * sees new items once it is notified. A pull down replaces the list. A pull up, or a scroll that
 * comes to rest at the bottom, appends to it. Each request carries the token, the user id and the
 * stored location, and Gson parses the JSON answer into the same entity type. Tapping publish
 * opens the publish screen when a login is stored, and the login screen otherwise.
 */
package com.zenbenix.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.android.adapter.DyncAdapter;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.data.DataHolder;
import com.zenbenix.dgo.android.entity.FindFragmentData;
import com.zenbenix.dgo.android.entity.FindFragmentItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

import ixvitro.view.PublishActivity;

public class FindFragment extends BaseFragment {
	private ListView listView;
	DyncAdapter adapter;
	ImageView publishButton;
	public PullToRefreshLayout refreshLayout;
	boolean loading = false;
	/**
	 * Reset to 1 on a pull down and raised on each append. loadDync takes it but does not put it
	 * in the request; paging goes by the add_time of the last item instead.
	 */
	int page = 1;
	/**
	 * setListeners replaces this with the shared DataHolder instance, so this object only serves
	 * calls made before that.
	 */
	public FindFragmentData data = new FindFragmentData();
	int count;
	View headerView;
	TextView headerName;
	ImageView headerIcon;
	View headerContainer;
	String text;

	/**
	 * Both directions hide the header container first. A pull down resets the page and reloads
	 * with isRefresh false, which replaces the list. A pull up raises the page and passes true,
	 * which appends.
	 */
	private void addRefreshListener(PullToRefreshLayout refreshLayout) {
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				headerContainer.setVisibility(View.GONE);
				page = 1;
				loadDync(page, false);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				headerContainer.setVisibility(View.GONE);
				page++;
				loadDync(page, true);
			}
		});
	}

	/**
	 * A true isRefresh means append: it is stored in loadMore, and the success hook clears the
	 * list only when that is false. Returns without sending anything while context is null.
	 */
	public void loadDync(final int page, final boolean isRefresh) {
		if (context == null) {
			return;
		}
		this.loadMore = isRefresh;
		requestParams = new RequestParams();
		requestParams.put("token", getToken2());
		requestParams.put("user_id", getUserId2());
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		requestParams.put("type", "2");
		// On an append to a non-empty list, the add_time of the last item is sent with act 1 so
		// the server can continue after it. Otherwise only act 1 is sent. isRefresh is always true
		// inside the branch, so both ternaries pick the last item and 1; with 20 items, add_time
		// comes from index 19.
		int dataSize = data.getDync().size();
		if (dataSize != 0 & isRefresh == true) {
			String addTime = dataSize == 0 ? "" : (isRefresh ? data.getDync().get(dataSize - 1).getAdd_time() : data
					.getDync().get(0).getAdd_time());
			requestParams.put("add_time", addTime);
			String act = String.valueOf(isRefresh == true ? 1 : 2);
			requestParams.put("act", act);
		} else {
			requestParams.put("act", "1");
		}
		// The blocking dialog appears only while nothing is on screen yet.
		if (0 == data.getDync().size()) {
			LoadingDialog.show(context);
		}
		sendRequestWithParams(
				"https://www.shop-app.example/Home/Dync/lookDync.html",
				requestParams,
				new DyncListResponseHandler(this, context, new OnSuccessListener() {
					@Override
					public void onSuccess(String responseString) {
						Logger2.log(tag, responseString);
						// Reads the loadMore field, so the mode used is that of the most recent
						// loadDync call.
						if (loadMore == false) {
							// Clearing and refilling the same list, instead of assigning the
							// parsed one, keeps the list the adapter holds.
							data.getDync().clear();
						}
						Gson gson = new Gson();
						FindFragmentData newData = gson.fromJson(responseString, FindFragmentData.class);
						data.getDync().addAll(newData.getDync());
						adapter.notifyDataSetChanged();
						// Both indicators are closed whichever gesture started the load.
						refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}, false));
	}

	/**
	 * Posts the token and user id to the message read endpoint and hands the view to the handler;
	 * success only logs the answer.
	 */
	private void markMsgRead(View view) {
		requestParams = new RequestParams();
		requestParams.put("token", getToken2());
		requestParams.put("user_id", getUserId2());
		sendRequestWithParams(
				"https://www.shop-app.example/Home/DyncMsg/setMsgIsRead.html",
				requestParams,
				new MsgReadResponseHandler(this, context, new OnSuccessListener() {
					@Override
					public void onSuccess(String responseString) {
						Logger2.log(tag, responseString);
					}
				}, view));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_findfragment_buttom:
			int userId = AppUtils.getUserId(context);
			int isLogin = AppUtils.getInt(getActivity(), "is_login", -1);
			Intent intent = null;
			// A stored login needs both the user id and the is_login flag to differ from -1, the
			// default returned when a value is missing.
			if (userId != -1 && isLogin != -1) {
				intent = new Intent(getActivity(), PublishActivity.class);
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void initViews() {
		rootView = inflater.inflate(R.layout.findfragment, null);
	}

	@Override
	protected void initData() {

		// Must run after initViews, because the lookups below read the rootView it sets.
		headerView = inflater.inflate(R.layout.findfragmentlistviewhead, null);
		headerName = (TextView) headerView.findViewById(R.id.textView_findfragmenthead_name);
		headerIcon = (ImageView) headerView.findViewById(R.id.imageView_findfragmenthead_icon);

		headerContainer = headerView.findViewById(R.id.rrr);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refreshview_findfragment);
		listView = (ListView) rootView.findViewById(R.id.listview_forfindfragment);
		publishButton = (ImageView) rootView.findViewById(R.id.imageView_findfragment_buttom);
	}

	@Override
	protected void setListeners() {

		headerContainer.setVisibility(View.GONE);
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(headerView);
		// The adapter is built on this shared holder's list, so loads made through any reference
		// to it appear here.
		data = DataHolder.findData;
		adapter = new DyncAdapter(getActivity(), data.getDync());
		listView.setAdapter(adapter);

		addRefreshListener(refreshLayout);

	}

	/**
	 * Keeps the first item for each id and removes later repeats in place, returning the same
	 * list. j walks down from the end, so removing index j never shifts the indices still to be
	 * visited. Ids [a,b,a,c,b] become [a,b,c]: i=0 removes index 2, then i=1 removes the last b.
	 * Ids must be non-null.
	 */
	public List<FindFragmentItemData> removeDuplicates2(List<FindFragmentItemData> list) {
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
	protected void loadData() {
		// Tapping the header only hides its container.
		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				headerContainer.setVisibility(View.GONE);

			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// AbsListView view : 当前状态改变的View
			// scrollState : 改变之后的状态
			// SCROLL_STATE_IDLE 空闲状态
			// SCROLL_STATE_FLING 滑翔状态
			// SCROLL_STATE_TOUCH_SCROLL 触摸滚屏状态
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// loading is set by onScroll when the last row is visible, and is acted on only
				// once the scroll comes to rest, so one fling sends at most one append.
				if (loading) {
					if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
						loading = false;
						page++;
						loadDync(page, true);
					}
				}
			}

			// firstVisibleItem : 第一个可见的条目索引值
			// visibleItemCount : 当前一个屏幕的可见条目数
			// totalItemCount : 总共条目的总数
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The header counts in totalItemCount. With first 5, visible 5 and total 10, the
				// last row is on screen and loading becomes true.
				if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)) {
					loading = true;
				} else {
					loading = false;
				}
			}
		});

		publishButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	boolean loadMore;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
