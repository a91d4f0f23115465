/*
 * Shows the user's soon-to-expire cards. It follows the same flow as the all-cards list, but the
 * request adds card_type "3" and goes through GoOverResponseHandler and GoOverRetryCallback. The
 * packages list is shared with PackageAdapter and reworked in place by sortPackages and
 * removeDuplicates. The first fetch happens in initOther only when AppConfig.packageTabIndex is 1.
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
 * 功能：显示即将过期的card
 */
public class GoOverFragment extends BaseFragment {

	/**
	 * Given to PackageAdapter in initOther, and its size decides whether loadPackages shows the
	 * wait dialog.
	 */
	public List<PackageData> packages = new ArrayList<PackageData>();
	public PackageAdapter adapter;
	RelativeLayout packageView;
	private ListView listView;
	private TextView emptyView;
	private View headerView;
	int currentPage;
	boolean loadingMore;
	public PullToRefreshLayout refreshLayout;
	ImageView backImage;
	View noShowView;

	boolean initialized = false;

	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.act_mypackage, null);
	}
	private void initAll() {
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.package_view);
		refreshLayout.setOnRefreshListener(new GoOverRefreshListener(this));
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
	 * 功能：card排序，状态为-1或-2的card放在后面（与AllFragment中的card排序相同）
	 * @param packages
	 */
	public void sortPackages(List<PackageData> packages) {
		// Stable split that moves status -1 and -2 cards to the end, so [-2, 5, -1, 0] becomes [5,
		// 0, -2, -1].
		List<PackageData> level2 = new ArrayList<PackageData>();
		List<PackageData> level1 = new ArrayList<PackageData>();
		for (PackageData packageData : packages) {
			if (packageData.getStatus() == -2 || packageData.getStatus() == -1)
				level2.add(packageData);
			else
				level1.add(packageData);
		}
		packages.clear();
		packages.addAll(level1);
		packages.addAll(level2);
	}
	/**
	 * 功能：加载card
	 * @param page：页数
	 * @param loadingMore：是否加载更多
	 */
	public void loadPackages(final int page, final boolean loadingMore) {
		// The dialog appears only when nothing is listed yet, so later pages and refreshes show no
		// blocking dialog.
		if (packages.size() == 0)
			WaitDialog.show(context);

		this.loadingMore = loadingMore;
		params = new HttpRequestParams(context);
		params.put("user_id", getUserId());
		params.put("page", page + "");
		// This extra parameter is the only difference from the all-cards request.
		params.put("card_type", "3");
		post("https://www.service.example/Home/UserBonus/getUserBonusList.html", params, new GoOverResponseHandler(this, context, new GoOverRetryCallback(this, page, loadingMore), refreshLayout));
	}
	/**
	 * 功能：去除重复的card
	 * @param p
	 * @return 去重后的card
	 */
	public List<PackageData> removeDuplicates(List<PackageData> p) {
		// Backward inner scan keeps the first card per id, because a removal never shifts an
		// unchecked index. A null id throws.
		for (int i = 0; i < p.size() - 1; i++) {
			for (int j = p.size() - 1; j > i; j--) {
				if (p.get(j).get_id().equals(p.get(i).get_id())) {
					p.remove(j);
				}
			}
		}
		return p;
	}
	
	@Override
	protected void findViews() {
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		listView = (ListView) rootView.findViewById(R.id.listview_forpackage);
		noShowView = rootView.findViewById(R.id.rl_no_show);
		packageView = (RelativeLayout) rootView.findViewById(R.id.package_view);
		headerView = View.inflate(context, R.layout.item_head_view, null);
		// Must come before setAdapter in initOther, because older ListView releases reject headers
		// added after an adapter is set.
		listView.addHeaderView(headerView);
	}

	@Override
	protected void initOther() {
		emptyView.setText("你还没有即将过期卡包哦~");
		currentPage = 1;
		adapter = new PackageAdapter(packages, getActivity());
		listView.setAdapter(adapter);
		// Fetches on creation only when packageTabIndex is 1.
		if (AppConfig.packageTabIndex == 1) {
			// Other tab indexes leave the list empty until a refresh or scroll calls loadPackages.
			loadPackages(currentPage, false);
		}
	}

	@Override
	protected void setListener() {
		initAll();
		listView.setOnScrollListener(new GoOverScrollListener(this));
	}

}
