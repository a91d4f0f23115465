/*
 * Shows the current user's cards in a pull-to-refresh list with a header row, holding them in the
 * shared packages list that PackageAdapter displays. loadPackages posts the user id and page
 * number to the card-list endpoint. It hands the response to AllResponseTask, together with an
 * AllRequestCallback that carries the same page and loadingMore flag. sortPackages and
 * removeDuplicates rework a given list in place. The first fetch happens in initOther only when
 * AppConfig.packageTabIndex is 2.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.PackageAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：显示所有的card
 */
public class AllFragment extends BaseFragment {

	/**
	 * The same list object is given to PackageAdapter in initOther, and loadPackages reads its
	 * size to decide whether to show the wait dialog.
	 */
	public List<PackageData> packages = new ArrayList<PackageData>();
	public PackageAdapter adapter;
	RelativeLayout packageView;//卡包布局
	private ListView listView;//卡包列表
	private TextView emptyView;//card空提示

	int currentPage;//界面的初始页数
	boolean loadingMore;//加载更多（是或否）
	public PullToRefreshLayout refreshLayout;//刷新
	ImageView backImage;//返回键
	View noShowView;//未显示的view	
	private View headerView;//列表的头部

	boolean initialized = false;

	@Override
	protected void loadViewLayout() {
		///设置layout
		rootView = inflater.inflate(R.layout.act_mypackage, null);
	}
	/**
	 * 功能：初始化下拉刷新
	 */
	private void initAll() {
		// The package_view id is the one findViews also reads as packageView, so rootView must
		// already be inflated here.
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.package_view);
		refreshLayout.setOnRefreshListener(new AllFragmentRefresher(this));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView_mypackage_back:
			getActivity().finish();
			break;
		}
	}
	/**
	 * 功能：card排序，状态为-1或-2的card放在后面
	 * @param packages
	 */
	public void sortPackages(List<PackageData> packages) {
		// Stable split: statuses [0, -1, 3, -2] become [0, 3, -1, -2], and each group keeps its
		// original order.
		List<PackageData> level2 = new ArrayList<PackageData>();
		List<PackageData> level1 = new ArrayList<PackageData>();
		////将card分级
		for (PackageData packageData : packages) {
			if (packageData.getStatus() == -2 || packageData.getStatus() == -1)
				level2.add(packageData);
			else
				level1.add(packageData);
		}
		/////将其他状态的card放在packages前面，状态为-1或-2的放在packages后面
		packages.clear();
		packages.addAll(level1);
		packages.addAll(level2);
	}
	/**
	 * 功能：从服务端获取card
	 * @param page：页数
	 * @param loadingMore：是否加载更多
	 */
	public void loadPackages(final int page, final boolean loadingMore) {
		// The blocking dialog only appears while nothing is shown yet, so later refreshes and page
		// loads rely on refreshLayout for feedback.
		if (packages.size() == 0)
			WaitDialog.show(context);

		this.loadingMore = loadingMore;
		params = new HttpRequestParams(context);
		params.put("user_id", getUserId());
		params.put("page", page + "");
		post("https://www.service.example/Home/UserBonus/getUserBonusList.html", params, new AllResponseTask(this, context, new AllRequestCallback(this, page, loadingMore), refreshLayout));
	}
	/**
	 * 功能：去除重复的card，依据判断Package中的id是否相等
	 * @param p
	 * @return：去重后的card
	 */
	public List<PackageData> removeDuplicates(List<PackageData> p) {
		// Keeps the first card with each id and mutates and returns the same list. j walks
		// backwards, so a removal never shifts an index still to be checked. Example: ids
		// [a,b,a,c,b] lose index 2 when i=0 and index 3 when i=1, which leaves [a,b,c]. A null id
		// throws.
		for (int i = 0; i < p.size() - 1; i++) {
			/////循环使j>i
			for (int j = p.size() - 1; j > i; j--) {
				if (p.get(j).get_id().equals(p.get(i).get_id())) {
					p.remove(j);
				}
			}
		}
		return p;
	}
	//初始化view
	@Override
	protected void findViews() {
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		listView = (ListView) rootView.findViewById(R.id.listview_forpackage);
		noShowView = rootView.findViewById(R.id.rl_no_show);
		packageView = (RelativeLayout) rootView.findViewById(R.id.package_view);
		headerView = View.inflate(context, R.layout.item_head_view, null);
		// On older Android releases ListView rejects addHeaderView once an adapter is set, so this
		// must happen before initOther calls setAdapter.
		listView.addHeaderView(headerView);
	}
	/**
	 * 功能：初始化
	 */
	@Override
	protected void initOther() {
		emptyView.setText("你还没有卡包哦~");
		// Paging starts at 1, and this is the page the first fetch asks for.
		currentPage = 1;
		adapter = new PackageAdapter(packages, getActivity());
		listView.setAdapter(adapter);
		// This only fetches on creation when packageTabIndex is 2. Otherwise the list stays empty until
		// loadPackages is called again.
		if (AppConfig.packageTabIndex == 2) {
			loadPackages(currentPage, false);
		}
	}
	/**
	 * 功能：设为监听器
	 */
	@Override
	protected void setListener() {
		// Wires the pull-to-refresh listener before the scroll listener that drives loading more.
		initAll();
		listView.setOnScrollListener(new AllScrollListener(this));
	}

}
