/*
 * Shows a paged list of AttentionData fetched from the server's attention list into attentionList
 * through an AttentionAdapter. setListeners binds the adapter and requests page 1. loadData
 * attaches the back click, a scroll listener and a pull-to-refresh listener, each built with this
 * activity. Each response is handed to PayAttentionResponseHandler together with a
 * PayAttentionParser that knows the page and whether it was a load-more.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.ListView;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entity.AttentionData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PayAttentionActivity extends BaseActivity {
	private ListView listView;
	com.zenbenix.android.adapter.AttentionAdapter attentionAdapter;
	List<AttentionData> attentionList=new ArrayList<AttentionData>();
	PullToRefreshLayout refreshLayout;
	private View backButton;
	/**
	 * Paging state is package-private so classes in this package that are given this activity can
	 * read or change it.
	 */
	boolean isRequesting=false;
	int currentPage=1;
	int lastPage;
	boolean isLoadMore;
	private void loadPage(int page,final boolean isLoadMore){
		// The blocking loading dialog appears only while the list is still empty, so later pages
		// and refreshes load without it.
		if(attentionList.size()==0)
			LoadingDialog.show(context);
		this.isLoadMore=isLoadMore;
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("longitude", AppUtils.getLongitude(context));
		
		requestParams.put("latitude", AppUtils.getLatitude(context));
		
		requestParams.put("address", AppUtils.getAddress(context));
		// The page is sent as a string. For example, loadPage(2, true) sends "2".
		requestParams.put("page",page+"");
		
		sendRequestWithParams("https://www.app-server.example/Home/Dync/getAttentionList.html", requestParams,
				new PayAttentionResponseHandler(this, context, new PayAttentionParser(this, page, isLoadMore), false));
	}
	@Override
	public void onClick(View v) {
		// Only the back view is handled; clicks on any other view fall through and do nothing.
		switch (v.getId()) {
		case R.id.imageView_payattention_back:
			finish();
			break;
		}
	}
	// Removes every entry whose id already appears earlier in the list.
	public List<AttentionData> removeDuplicates10(List<AttentionData> list) {
		  // Removes later entries that repeat an earlier id, in place. For example, ids [x,y,x]
		  // become [x,y]. An empty list is returned unchanged because the outer bound is then -1.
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
		setContentView(R.layout.activity_payattention);
	}

	@Override
	protected void initData() {
		backButton=findViewById(R.id.imageView_payattention_back);
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.refresh_viewforattention);
		listView=(ListView) findViewById(R.id.listview_payattention);
	}

	@Override
	protected void setListeners() {
		// The adapter wraps attentionList itself, so entries added to that list show after the
		// adapter is notified.
		attentionAdapter=new com.zenbenix.android.adapter.AttentionAdapter(this, attentionList);
		listView.setAdapter(attentionAdapter);
		loadPage(1, false);
	}

	@Override
	protected void loadData() {
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(new PayAttentionScrollListener(this));
		refreshLayout.setOnRefreshListener(new PayAttentionRefreshListener(this));
	}
}
