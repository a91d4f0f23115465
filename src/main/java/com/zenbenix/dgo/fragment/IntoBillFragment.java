/*
 * Shows the income side of the fund-detail screen as a pull-to-refresh list of bills, fetched page
 * by page through HttpRequestApi.getIncomeBillList. findViews locates the list, initOther binds a
 * PayBillAdapter over billData's list below a divider header, and setListener attaches refresh and
 * scroll listener objects that receive this fragment. When the activity is created, the first
 * request is sent only if AppConfig.billTab is 0.
 */
package com.zenbenix.dgo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.PayBillAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.BillData;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细页面的收入
 */
public class IntoBillFragment extends BaseFragment{
	
	private ListView listView;
	
	ImageView backImage;
	
	private RelativeLayout packageView;
	
	boolean hasLoaded = false;
	
	/**
	 * The adapter is built over the list this object returns in initOther.
	 */
	public BillData billData  = new BillData();
	
	View emptyView;
	
	PayBillAdapter  adapter ;
	
	int page = 1;
	/**
	 * Stays null until initAll runs from setListener, and loadBills hands it to the response
	 * handler.
	 */
	public PullToRefreshLayout refreshLayout;
	
	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.act_fg_pay_bill, null);
	}


	private void initAll() {
		// Uses the same view id as packageView in findViews, so both fields point at one view.
		refreshLayout = ((PullToRefreshLayout) rootView.findViewById(R.id.package_view));
		refreshLayout.setOnRefreshListener(new IntoBillRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_mypackage_back:
			getActivity().finish();
			break;
		}
	}
	
	@Override
	 public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(AppConfig.billTab == 0) 	{
			loadBills(false);
		} 
	}

	/**
	 * Moves entries with status -1 or -2 after all other entries and keeps the order inside each
	 * group. Statuses [-1, 3, -2, 0] become [3, 0, -1, -2]. The given list is rewritten in place.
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
	
	public void loadBills(boolean isRefresh)	{
		// Sends the current page number. The handler gets this fragment, the refresh layout and
		// isRefresh so it can apply the reply.
		HttpRequestApi.getIncomeBillList(page, new IntoBillResponseHandler(this, context, refreshLayout, isRefresh));
	}
	
	/**
	 * Keeps the first entry for each id and removes later ones, changing the given list and
	 * returning it. j counts down, so a removal never shifts an index that is still to be checked.
	 * Ids [a, b, a, c, b] end as [a, b, c].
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
		emptyView = rootView.findViewById(R.id.rl_no_show);
		
		packageView = (RelativeLayout) rootView.findViewById(R.id.package_view);
	}

	@Override
	protected void initOther() {
		View headView = inflater.inflate(R.layout.item_diliver_view, null);
		// The header is added before setAdapter, which older platform versions require.
		listView.addHeaderView(headView);
		adapter = new PayBillAdapter(context, billData.getData());
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		initAll();
		listView.setOnScrollListener(new IntoBillScrollListener(this));
	}
}
