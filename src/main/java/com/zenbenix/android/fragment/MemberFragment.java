/*
 * Shows a nearby list under a header that holds two tab views, a favourites count and a link to
 * followed shops. position picks the tab: 0 loads type 1 and 1 loads type 2, and currentPage holds
 * the last page requested. NearApi returns parsed MemberData to the callback in loadNearby. That
 * callback clears the shared DataHolder list on a reload or appends to it on load more, then
 * notifies the adapter and closes the indicators and the progress dialog. Reloads come from a tab
 * tap or a pull down. Appends come from a pull up or a scroll that stops at the bottom.
 */
package com.zenbenix.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.android.adapter.NearAdapter;
import com.zenbenix.android.api.NearApi;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.android.view.LoadingDialog2;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.data.DataHolder;
import com.zenbenix.dgo.android.entity.MemberData;
import com.zenbenix.dgo.android.entity.NearData;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.List;

public class MemberFragment extends BaseFragment {

	private ListView listView;
	public PullToRefreshLayout refreshLayout;
	View headerView;
	private View selectView, seeShopView;
	private RelativeLayout attentionLayout;
	TextView attentionText;
	LoadingDialog2 progressDialog;
	boolean loading = false;
	/**
	 * Mode of the latest loadNearby call; true means append.
	 */
	boolean isRefresh;
	NearAdapter adapter;
	public MemberData data = new MemberData();
	int currentPage = 1;
	int pageCount = 1;

	/**
	 * Only returns the adapter built in setListeners; it is null before that runs.
	 */
	public NearAdapter initAll() {
		return adapter;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 0 selects type 1 and 1 selects type 2; with any other value, the scroll and pull handlers
	 * load nothing.
	 */
	int position = 0;

	/**
	 * isRefresh true appends the page and false replaces the list; type picks which tab's data is
	 * asked for. Returns early while context is null.
	 */
	public void loadNearby(final int page, final boolean isRefresh, int type) {
		if (context == null) {
			return;
		}
		this.isRefresh = isRefresh;
		if (0 == data.getNearDatas().size()) {
			LoadingDialog.show(context);
		}
		NearApi.requestNearby(page, isRefresh, type, new NearApi.Callback() {
			@Override
			public void onResult(MemberData memberData) {
				// Uses the captured parameter of this call, not the isRefresh field.
				if (isRefresh == false) {
					data.getNearDatas().clear();
				}
				List<NearData> nearDatas = memberData.getNearDatas();
				// Adding into the holder's list in place keeps the reference the adapter wraps.
				data.getNearDatas().addAll(nearDatas);

				adapter.notifyDataSetChanged();
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				// The dialog opened by a tab tap or pull down is closed once and nulled, so later
				// results skip this step.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger2.log(tag, tag + "onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initViews() {
		rootView = inflater.inflate(R.layout.memberfragment, null);
	}

	@Override
	protected void initData() {

		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		listView = (ListView) rootView.findViewById(R.id.content_view);
		headerView = inflater.inflate(R.layout.memberlistviewhead, null);
		attentionLayout = (RelativeLayout) headerView.findViewById(R.id.relativelayout_member_attention);
		attentionText = (TextView) headerView.findViewById(R.id.textView_attention);
		selectView = headerView.findViewById(R.id.v_select);
		seeShopView = headerView.findViewById(R.id.v_see_shop);
	}

	@Override
	protected void setListeners() {
		listView.addHeaderView(headerView);
		// The favourites count is read once here and is not refreshed on resume.
		String favorites = String.valueOf(AppUtils.getAttentionCount(context));
		attentionText.setText(favorites);
		data = DataHolder.memberData;
		adapter = new NearAdapter(context, data.getNearDatas());
		listView.setAdapter(adapter);
	}

	@Override
	protected void loadData() {

		seeShopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tab tap switches position, restarts at page 1 and replaces the list with that
				// tab's type.
				position = 0;
				progressDialog = LoadingDialog2.show(context);
				currentPage = 1;
				loadNearby(currentPage, false, 1);
			}
		});
		selectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				position = 1;
				progressDialog = LoadingDialog2.show(context);
				currentPage = 1;
				loadNearby(currentPage, false, 2);
			}
		});
		attentionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int userId = AppUtils.getUserId(context);
				int isLogin = AppUtils.getInt(getActivity(), "is_login", -1);
				Intent intent = null;
				// Same login rule as elsewhere: both the user id and is_login must differ from -1,
				// or the login screen opens.
				if (userId != -1 && isLogin != -1) {
					intent = new Intent(getActivity(), AttentionShopListActivity.class);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
				startActivity(intent);
			}
		});

		AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				if (loading) {
					if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
						switch (position) {
						case 0:
							// The pre-increment raises the page before the request, so after page
							// 2 a stop at the bottom asks for page 3.
							loadNearby(++currentPage, true, 1);
							break;
						case 1:
							loadNearby(++currentPage, true, 2);
							break;
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True only while the last row, the header included in the count, is on screen.
				if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)) {
					loading = true;
				} else {
					loading = false;
				}
			}
		};
		listView.setOnScrollListener(listener);

		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				progressDialog = LoadingDialog2.show(context);
				switch (position) {
				case 0:
					currentPage = 1;
					loadNearby(currentPage, false, 1);
					break;
				case 1:
					currentPage = 1;
					loadNearby(currentPage, false, 2);
					break;
				}
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Offline, the page is not advanced and a toast is shown instead.
				if (AppUtils.isNetworkAvailable(context) == true) {
					currentPage++;
					switch (position) {
					case 0:
						loadNearby(currentPage, true, 1);
						break;
					case 1:
						loadNearby(currentPage, true, 2);
						break;
					}
				}else{
					ToastUtils2.show(context, "亲！您还没有链接网络哟~，无法消费更多有奖券");
				}
			}
		});
	}

	/**
	 * Removes later items whose id repeats an earlier one, in place, keeping the first; [a,b,a]
	 * becomes [a,b].
	 */
	public List<NearData> removeDuplicates3(List<NearData> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).get_id().equals(list.get(i).get_id())) {
					list.remove(j);
				}
			}
		}
		return list;
	}
}
