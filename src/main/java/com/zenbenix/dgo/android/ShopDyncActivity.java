/*
 * Shows one user's posts together with that user's name and icon, and a button to follow them.
 * setListeners reads to_user_id from the intent, binds a DyncAdapter to dyncData's post list and
 * calls loadDync. Later loads come from the scroll and refresh listeners built with this activity,
 * and also from onRestart. loadDync sends either a fresh request or a load-more request that uses
 * the add_time of the last loaded post as its cursor. Responses go to ShopDyncResponseHandler with
 * a ShopDyncParser that knows the page and whether it was a load-more. The follow button's click
 * calls initAll, which posts the follow request.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.config.HeadIconHolder;
import com.zenbenix.dgo.android.entity.FindFragmentData;
import com.zenbenix.dgo.android.entity.FindFragmentItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ShopDyncActivity extends BaseActivity {
	protected static final int STATE_DEFAULT = 1;
	public static final int STATE_NONE = 0;
	public static final String TAG = "ShopDyncActivity";
	private ListView listView;
	PullToRefreshLayout refreshLayout;
	com.zenbenix.android.adapter.DyncAdapter dyncAdapter;
	/**
	 * Request and paging state is package-private so classes in this package that are given this
	 * activity can use it.
	 */
	boolean isRequesting=false;
	FindFragmentData dyncData=new FindFragmentData();
	int currentPage=1;
	String toUserId;
	View backButton;
	ImageView iconView;
	TextView nameView;
	TextView shopNameView;
	TextView attentionButton;
	int totalDyncCount;
	private void bindRefreshListener(PullToRefreshLayout viewGroup){
		viewGroup.setOnRefreshListener(new ShopDyncRefreshListener(this));
	}
	final void showUserInfo(){
		// Does nothing until the response has set a user on dyncData.
		if(dyncData.getDyncUser()!=null){
			nameView.setText(dyncData.getDyncUser().getName());
			// The same name is shown in both the name view and the shop name view.
			shopNameView.setText(dyncData.getDyncUser().getName());
			
			String iconUrl=dyncData.getDyncUser().getEx_03();
			// Falls back to the plain icon URL when isEmptyString judges ex_03 empty.
			if(isEmptyString(iconUrl))
				iconUrl=dyncData.getDyncUser().getIcon();
			iconView.setTag(iconUrl);

			ImageLoader.ImageListener listener = ImageListenerFactory.create(iconView, R.drawable.default_head_image, R.drawable.default_head_image);
			
			imageLoader.get(iconUrl, listener, HeadIconHolder.iconSize, HeadIconHolder.iconSize);
			iconView.setOnClickListener(new ShopDyncIconClickListener(this));
		}
	}
	boolean isLoadMore;
	int lastLoadedPage=0;
	public void loadDync(int page,boolean isLoadMore){
		// The loading dialog appears only while no posts are held yet.
		if(dyncData.getDync().size()==0)
			LoadingDialog.show(context);
		this.isLoadMore=isLoadMore;
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("to_user_id", toUserId);
		
		requestParams.put("longitude", AppUtils.getLongitude(context));
		
		requestParams.put("latitude", AppUtils.getLatitude(context));
		
		requestParams.put("address", AppUtils.getAddress(context));
		requestParams.put("type", "1");
		
		int dyncSize=dyncData.getDync().size();
		// The non-short-circuit OR still gives plain boolean OR. An empty list or a refresh sends
		// act "1" with no add_time. Otherwise the request is a load-more on a non-empty list.
		if(dyncSize==0|(!isLoadMore)){
			requestParams.put("act", "1");
		}else{
			String act=isLoadMore?"1":"2";
			// In this branch isLoadMore is true and the list is not empty, so act is "1" and time
			// is the last post's add_time. For example, with 20 posts held, the add_time comes
			// from index 19.
			String time=dyncSize==0?"":isLoadMore?dyncData.getDync().get(dyncSize-1).getAdd_time():dyncData.getDync().get(0).getAdd_time();
			requestParams.put("add_time", time);
			requestParams.put("act", act);
		}
		
		sendRequestWithParams("https://www.app-server.example/Home/Dync/lookDync.html", requestParams,
				new ShopDyncResponseHandler(this, context, new ShopDyncParser(this, page, isLoadMore), false));
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the screen reloads currentPage as a fresh request rather than a
		// load-more.
		loadDync(currentPage, false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.attention:
			// The follow click sends the follow request through initAll.
			initAll();
			break;
		default:
			break;
		}
	}
	@Override
	protected void initViews() {
		setContentView(R.layout.shopdycn);
	}
	// Removes every entry whose id already appears earlier in the list.
	public List<FindFragmentItemData> removeDuplicates11(List<FindFragmentItemData> list) {
		  // Keeps the first post with each id and removes later repeats in place. For example, ids
		  // [p,q,p] become [p,q].
		  for(int i = 0; i < list.size() - 1; i++) {
		    for(int j = list.size() - 1; j > i; j--) {
		      if(list.get(j).get_id().equals(list.get(i).get_id())) {
		    	  list.remove(j);
		      }
		    }
		  }
		  return list;
		}
	
	public void initAll(){
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("to_user_id", toUserId);

		sendRequestWithParams("https://www.app-server.example/Home/Attention/add.html", requestParams,
				new ShopDyncAttentionHandler(this, context, new ShopDyncAttentionParser(this), attentionButton));
	}
	
	@Override
	protected void initData() {
		attentionButton=(TextView) findViewById(R.id.attention);
		backButton=findViewById(R.id.back);
		iconView=(ImageView) findViewById(R.id.icon);
		nameView=(TextView) findViewById(R.id.name);
		shopNameView=(TextView) findViewById(R.id.shopname);
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.refreshview);
		listView=(ListView) findViewById(R.id.listview);

	}
	@Override
	protected void setListeners() {
		// The launching intent must carry extras with to_user_id, because getExtras() is not
		// null-checked.
		toUserId=getIntent().getExtras().getString("to_user_id");
		// The adapter wraps dyncData's own post list, so any change to that list shows up in the
		// view.
		dyncAdapter=new com.zenbenix.android.adapter.DyncAdapter(context, dyncData.getDync());
		listView.setAdapter(dyncAdapter);
		loadDync(currentPage, false);
	}
	@Override
	protected void loadData() {
		attentionButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(new ShopDyncScrollListener(this));
		bindRefreshListener(refreshLayout);
	}
}
