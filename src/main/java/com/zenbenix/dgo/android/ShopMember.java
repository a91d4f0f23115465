/*
 * Shows a paged list of nearby shops held in memberData's NearData list through a NearShopAdapter.
 * setListeners binds the adapter and requests page 1. loadData attaches the back click, a scroll
 * listener and a pull-to-refresh listener, each built with this activity. Each response goes to
 * ShopMemberResponseHandler with a ShopMemberParser that knows the page and whether it was a
 * load-more. The layout reuses the view ids of the attention list screen.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.ListView;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entity.MemberData;
import com.zenbenix.dgo.android.entity.NearData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ShopMember extends BaseActivity {
	private ListView listView;
	com.zenbenix.android.adapter.NearShopAdapter nearShopAdapter;
	PullToRefreshLayout refreshLayout;
	private View backButton;
	boolean isRequesting=false;
	/**
	 * Public, and starts with an empty list so the adapter can be bound to it before the first
	 * response.
	 */
	public MemberData memberData=new MemberData();
	int currentPage=1;
	/**
	 * Both currentPage and lastPage start at 1, matching the first request made in setListeners.
	 */
	int lastPage=1;
	boolean isLoadMore;
	private void loadNearShops(int page,final boolean isLoadMore){
		// The loading dialog appears only for the first load, while no shops are held yet.
		if(memberData.getNearDatas().size()==0)
			LoadingDialog.show(context);
		
		this.isLoadMore=isLoadMore;
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		// Location comes from AppUtils on every call, so each page reflects the current position.
		requestParams.put("page", page+"");
		
		sendRequestWithParams("https://www.app-server.example/Home/Shop/getNearShopList.html", requestParams,
				new ShopMemberResponseHandler(this, context, new ShopMemberParser(this, page, isLoadMore), false));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back view closes the screen; any other click is ignored.
		case R.id.imageView_payattention_back:
			finish();
			break;
		}
	}
	// Removes every entry whose id already appears earlier in the list.
	public List<NearData> removeDuplicates12(List<NearData> list) {
		  // Removes later shops that repeat an earlier id, working in place and counting down so
		  // that removals never skip an entry. For example, ids [s,t,t,s] become [s,t].
		  for(int i = 0; i < list.size() - 1; i++) {
		    for(int j = list.size() - 1; j > i; j--) {
		      if(list.get(j).get_id().equals(list.get(i).get_id())) {
		    	  list.remove(j);
		      }
		    }
		  }
		  return list;
		}
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_shopmember);
	}

	@Override
	protected void initData() {
		backButton=findViewById(R.id.imageView_payattention_back);
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.refresh_viewforattention);
		listView=(ListView) findViewById(R.id.listview_payattention);
	}

	@Override
	protected void setListeners() {
		// The adapter wraps memberData's list itself rather than a copy of it.
		nearShopAdapter=new com.zenbenix.android.adapter.NearShopAdapter(context, memberData.getNearDatas());
		listView.setAdapter(nearShopAdapter);
		loadNearShops(1, false);
	}

	@Override
	protected void loadData() {
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(new ShopMemberScrollListener(this));
		refreshLayout.setOnRefreshListener(new ShopMemberRefreshListener(this));
	}
}
