/*
 * Shows bonuses that have not been paid out, one server page at a time, through a BonusAdapter
 * bound to bonusList. setListeners binds the adapter and requests the first page, and loadData
 * attaches the pull-to-refresh and scroll listener classes, each built with this activity.
 * loadPage posts the request to NotStickPackageResponseHandler, whose NotStickPackageParser is
 * told the page number and whether it was a load-more. The back view closes the screen.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.ListView;

import com.zenbenix.android.fragment.ConversationDyncFragment;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.config.AppConstants;
import com.zenbenix.dgo.android.entity.BonusData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class NotStickPackageActivity extends BaseActivity{

	private ListView listView;
	PullToRefreshLayout refreshLayout;
	com.zenbenix.android.adapter.BonusAdapter bonusAdapter;
	/**
	 * Paging state is package-private rather than private, so other classes in this package, such
	 * as the listeners built with this activity, can read or change it. currentPage starts at 1.
	 */
	boolean isRequesting=false;
	List<BonusData> bonusList=new ArrayList<BonusData>();
	int currentPage=1;
	int lastPage;
	boolean isLoadMore;
	private View backButton;
	@Override
	protected void onStop() {
		super.onStop();
		ConversationDyncFragment.setShowing(false);
	}
	private void initAll(){
		// Needs the layout set by initViews, because findViewById returns null before then and
		// setOnRefreshListener would then fail.
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new NotStickPackageRefreshListener(this));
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
	
	public void loadPage(int page,final boolean isLoadMore){
		// Stored before sending, so the field always reflects the most recent request, whether it
		// was a refresh or a load-more.
		this.isLoadMore=isLoadMore;
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("chat_type", "1");
		// Location, address and ex04 are turned into strings by appending an empty string.
		requestParams.put("longitude", AppUtils.getLongitude(context)+"");
		
		requestParams.put("latitude", AppUtils.getLatitude(context)+"");
		
		requestParams.put("address", AppUtils.getAddress(context)+"");
		requestParams.put("ex_04", AppConstants.ex04+"");
		// For example, loadPage(3, true) sends page "3" and tells the parser that this is a
		// load-more.
		requestParams.put("page",page+"");
		
		sendRequestWithParams("https://www.app-server.example/Home/Bonus/getNotPaidOutBonusList.html", requestParams,
				new NotStickPackageResponseHandler(this, context, new NotStickPackageParser(this, page, isLoadMore), false));
	}

	// Removes every entry whose id already appears earlier in the list.
	public List<BonusData> removeDuplicates8(List<BonusData> list) {
		  // Keeps the first occurrence of each id and works on the list in place. The inner loop
		  // runs from the end down to i+1, so a removal at j never shifts an index still to be
		  // checked. For example, ids [a,b,a,c,b] become [a,b,c]. An empty list or a one-item list
		  // is returned unchanged.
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
		setContentView(R.layout.not_stick_package);
	}

	@Override
	protected void initData() {
		backButton=findViewById(R.id.back);
		backButton.setOnClickListener(this);
		listView=(ListView) findViewById(R.id.list);
	}

	@Override
	protected void setListeners() {
		// Relies on initData having already found listView. lastPage starts equal to currentPage,
		// which is 1.
		lastPage=currentPage;
		bonusAdapter=new com.zenbenix.android.adapter.BonusAdapter(bonusList,this);
		listView.setAdapter(bonusAdapter);
		loadPage(currentPage, false);
	}
	
	@Override
	protected void loadData() {
		initAll();
		// initAll attaches the refresh listener, and the scroll listener is attached separately
		// here.
		listView.setOnScrollListener(new NotStickPackageScrollListener(this));
		
	}

}
