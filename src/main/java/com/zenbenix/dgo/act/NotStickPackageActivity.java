/*
 * Shows a paged list of bonus entries fetched from the server, with pull-to-refresh and scrolling
 * handled by separate listener classes that hold this activity. bonusList is the adapter's backing
 * list, so the changes made to it here are followed by notifyDataSetChanged. The first load is
 * posted 500 ms after setup through handler, and onRestart empties the list and reloads page 1.
 */
package com.zenbenix.dgo.act;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.NotStickBonusAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//优惠券界面
public class NotStickPackageActivity extends BaseActivity{

	NotStickBonusAdapter adapter;
	
	private View backView;
	
	private ListView listView;
	

	boolean isLoading = false;
	boolean loadMore;
	int page;
	
	PullToRefreshLayout refreshLayout;

	List<BonusData> bonusList = new ArrayList<BonusData>();
	
	/**
	 * Removes entries whose id equals the given one, then redraws the list view.
	 */
	public void removeBonus(String id){
		for(int i = 0;i < bonusList.size();i ++){
			if(bonusList.get(i).get_id().equals(id)){
				bonusList.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.item_not_stick_package2);
	}
	
	/**
	 * Any delayed task still pending on this handler is dropped in onDestroy.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void initRefreshLayout() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);		
		refreshLayout.setOnRefreshListener(new PackageRefreshListener(this));
	}

	@Override
	protected void findViewById() {
		backView = findViewById(R.id.back);		
		backView.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void initOther() {
		page = 1;
		adapter = new NotStickBonusAdapter(bonusList, this);
		listView.setAdapter(adapter);
		handler.postDelayed(new PackageReloadTask(this), 500);
	}

	@Override
	protected void setListener() {
		initRefreshLayout();
		listView.setOnScrollListener(new PackageScrollListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Stores loadMore in a field before the request starts. refreshLayout is read at call time, so
	 * a call made before initRefreshLayout passes null to the list task.
	 */
	public void loadPage(int page,boolean loadMore){
		this.loadMore = loadMore;
		params = new HttpRequestParams(mContext);
		HttpRequestApi.getNotPaidOutBonusList(page, "1", new PackageListTask(this, mContext, refreshLayout));
	}
	
	/**
	 * Changes the list in place and returns that same list, keeping the first entry for each id.
	 * For each i, the inner loop scans from the end down to i+1, so a removal never shifts an
	 * index that is still to be visited. For example, ids [a,b,a,c,b] become [a,b,c].
	 */
	public List<BonusData> removeDuplicates(List<BonusData> list){  
		for( int i = 0 ; i < list.size() - 1 ; i ++ ){  
			for( int j = list.size() - 1 ; j > i; j -- ){  
				if( list.get(j).get_id().equals( list.get(i).get_id() ) ){  
					list.remove(j);  
				}  
			}  
		}  
		return list;  
	}  
	
	@Override
	protected void onRestart() {
		super.onRestart();
		//进入界面的时候就需要请求刷新数据
		bonusList.clear();
		page = 1;
		adapter.notifyDataSetChanged();
		loadPage(1, false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}
}
