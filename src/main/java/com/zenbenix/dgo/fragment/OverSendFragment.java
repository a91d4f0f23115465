/*
 * Lists the user's cards of type 2 as a paged pull-to-refresh list. loadPackages posts the user
 * id, page and card type to the bonus-list endpoint. OverSendLoadTask and OverSendRequestCallback,
 * given this fragment, the page and the refresh flag, handle the reply. initOther binds the
 * adapter over packages and requests page 1 only when AppConfig.packageTabIndex is 0. The refresh
 * and scroll listener objects, which receive this fragment, drive later loads.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
 * 已发放
 */
public class OverSendFragment extends BaseFragment {
	
	private ListView listView;
	
	ImageView backImage;
	
	private View placeholderView;
	
	RelativeLayout packageView;
	
	private View headView;
	
	boolean hasLoaded = false;
	
	/**
	 * The list behind the adapter. Its size decides whether loadPackages shows the wait dialog.
	 */
	public List<PackageData> packages = new ArrayList<PackageData>();

	PackageAdapter adapter;

	/**
	 * initOther sets this to 1. loadPackages reads its parameter of the same name instead.
	 */
	int page ;
	
	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.act_mypackage, null);
	}

	public PullToRefreshLayout refreshLayout;

	boolean loadingMore;

	View noShowView;

	private void initAll() {
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.package_view);
		refreshLayout.setOnRefreshListener(new OverSendRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_mypackage_back:
			getActivity().finish();
			break;
		}
	}

	/**
	 * Entries with status -1 or -2 move to the end and the rest keep their order ahead of them.
	 * Statuses [-2, -1, 3] become [3, -2, -1]. The given list is rewritten.
	 */
	public void sortByStatus(List<PackageData> packages){
		List<PackageData> effectives = new ArrayList<PackageData>();
		List<PackageData> ineffectives = new ArrayList<PackageData>();
		for(PackageData data: packages){
			if(data.getStatus()==-2||data.getStatus()==-1){
				effectives.add(data);
			}else{
				ineffectives.add(data);
			}
		}
		packages.clear();
		packages.addAll(ineffectives);
		packages.addAll(effectives);
	}
	
	public void loadPackages(final int page, final boolean isRefresh)	{
		// The wait dialog appears only when packages is still empty.
		if(packages.size() == 0)
			WaitDialog.show(context);
		// loadingMore is set from isRefresh.
		loadingMore = isRefresh;
		params = new HttpRequestParams(context);
		params.put("user_id", getUserId());
		params.put("page", "" + page);
		params.put("card_type", "2");
		post("https://www.cardshop.example/Home/UserBonus/getUserBonusList.html", params, 
				new OverSendLoadTask(this, context, 
						new OverSendRequestCallback(this, page, isRefresh), refreshLayout));
	}
	
	
	
	/**
	 * Keeps the first entry of each id and drops later duplicates from the given list, then
	 * returns it. Counting j down avoids skipping entries after a removal. Ids [r, s, s, r] become
	 * [r, s].
	 */
	public List<PackageData> removeDuplicates(List<PackageData> packages){
		for(int i = 0; i < packages.size() - 1; i++){
			for(int j = packages.size() - 1; j > i; j--){
				if(packages.get(j).get_id().equals(packages.get(i).get_id()))
					packages.remove(j);
			}
		}
		return packages;
	}
	
	
	@Override
	protected void findViews() {
		listView = (ListView) rootView.findViewById(R.id.listview_forpackage);
		noShowView = rootView.findViewById(R.id.rl_no_show);
		packageView = (RelativeLayout) rootView.findViewById(R.id.package_view);
		headView = View.inflate(context, R.layout.item_head_view, null);
		// The header is added here in findViews, before initOther calls setAdapter.
		listView.addHeaderView(headView);
	}
	

	@Override
	protected void initOther() {
		page = 1;
		adapter = new PackageAdapter(packages, getActivity());
		listView.setAdapter(adapter);
		// Page 1 is requested at once only when packageTabIndex is 0.
		if(AppConfig.packageTabIndex == 0) 	{
			loadPackages(page, false);
		}
	}

	@Override
	protected void setListener() {
		initAll();
		listView.setOnScrollListener(new OverSendScrollListener(this));
	}

}
