/*
 * Shows a feed of posts with a "concerned" tab and an "all" tab, pull to refresh, and a header
 * row. The list data lives in data.getDync(), which FindFragmentAdapter displays. initAll and
 * deleteAndReload refill that list from DyncDatabase, and loadDynamics posts location, address and
 * range to the server and passes the reply to FindResponseTask and FindRequestCallback. Tab clicks
 * set showRange through selectConcerned or selectAll, then reload. onActivityCreated starts the
 * first fetch when AppConfig.currentTab is 2 and the list is empty or AppConfig.refreshDync is
 * set.
 */
package com.zenbenix.dgo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.FindFragmentAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.FindFragmentData;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 发现界面
 * 功能：显示动态列表
 */
public class FindFragment extends BaseFragment {
	
	public FindFragmentData data = new FindFragmentData();
	public FindFragmentAdapter adapter;
	public PullToRefreshLayout refreshLayout;// 下拉刷新
	boolean isRefresh;//是否刷新
	public ListView listView;//列表
	String address;
	String addTime;
	boolean isLoaded = false;
	
	View headerView;//列表头部
	TextView headName;
	View titleBar;
	View dividerView;
	ImageView headIcon;
	
	private View concernedTab;//关注的表
	private TextView concernedTextView;//关注界面的文本
	private View concernedIndicator;//关注界面的图标
	
	private View allTab;//全部的表
	private TextView allTextView;// 全部界面的文本
	private View allIndicator;//全部界面的图标
	
	/**
	 * Sent as show_range on every fetch. selectConcerned sets it to 1 and selectAll sets it to 2.
	 */
	private int showRange = 1;//关注界面为1，全部界面为2;
	
	LinearLayout showLayout;

	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.findfragment, null);
	}
	/**
	 * 功能：初始化列表数据
	 */
	public void initAll(){
		// Refills the adapter's list in place from the database, then removes repeated ids before
		// notifying, so the adapter redraws only the cleaned list.
		data.getDync().clear();
		data.getDync().addAll(DyncDatabase.queryAllDync(""));
		removeDuplicates(data.getDync());//去除重复的数据
		adapter.notifyDataSetChanged();	
	}
	/**
	 * 功能：刷新
	 * @param refreshView
	 */
	private void bindRefresh(PullToRefreshLayout refreshView) {
		refreshView.setOnRefreshListener(new FindRefreshListener(this));
	}
	/**
	 * 功能：显示那个数据到列表上
	 * @param refresh boolean来判断是否刷新数据
	 */
	public void loadDynamics(boolean refresh) {
		if (context==null) {
			return;
		}
		this.isRefresh = refresh;
		params = new HttpRequestParams(context);
		/////传送参数
		params.put("user_id", getUserId());
		params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		params.put("type", "2");
		params.put("show_range", showRange);
		// With items present and refresh true, add_time is the add_time of the last item (index 2
		// for a list of 3) and act is "1". Every other case sends only act "1".
		int tempSize = data.getDync().size();
		//列表已有数据且为刷新时，附带add_time
		if (tempSize != 0 & refresh) {
			if (tempSize == 0) {
				addTime = "";
			} else {
				addTime = data.getDync().get(tempSize - 1).getAdd_time();
			}
			params.put("add_time", addTime);
			params.put("act", refresh ? "1" : "2");
		} else {
			params.put("act", "1");
		}
		// The refresh flag travels with the callback so that the reply handling can tell a refresh
		// from a fresh load.
		post("https://www.service.example/Home/Dync/lookDync.html", params, new FindResponseTask(this, context, new FindRequestCallback(this, refresh), refreshLayout));
	}
	/**
	 * 功能：删除数据后重新加载数据
	 * @param dyncId：数据ID
	 */
    public void deleteAndReload(String dyncId) {
    	// Deletes the row first so that the re-query no longer returns it. Unlike initAll, this
    	// does not de-duplicate.
    	DyncDatabase.deleteDync(dyncId);
		data.getDync().clear();
		data.getDync().addAll(DyncDatabase.queryAllDync(""));
		adapter.notifyDataSetChanged();	
	}
	/**
	 * 功能：将消息设为已读
	 */
	void markMessagesRead(View bannerView) {
		params = new HttpRequestParams(context);
		params.put("user_id", getUserId());
		// The same banner view goes to both the request task and its callback.
		post("https://www.service.example/Home/DyncMsg/setMsgIsRead.html", params, new FindCommentRequest(this, context, new FindBannerCallback(this,bannerView),bannerView));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tab switch reloads with refresh false, so the request carries act "1" and no add_time.
		case R.id.lly_dynamic_concerned:
			//关注的点击后实现效果
			selectConcerned();
			loadDynamics(false);
			///////且显示关注的列表数据
			break;
		case R.id.lly_dynamic_all:
			selectAll();
			loadDynamics(false);
			////显示全部的列表数据
			break;
		default:
			break;
		}		
	}
	//初始化界面数据
	@Override
	protected void findViews() {
		//全部、关注表
		concernedTab = rootView.findViewById(R.id.lly_dynamic_concerned);
		allTab = rootView.findViewById(R.id.lly_dynamic_all);
		
		concernedTextView = (TextView) rootView.findViewById(R.id.tv_dynamic_concerned);
		concernedIndicator	= rootView.findViewById(R.id.v_dynamic_concerned);
		
		allTextView = (TextView) rootView.findViewById(R.id.tv_dynamic_all);
		allIndicator = rootView.findViewById(R.id.v_dynamic_all);
		
		headerView = inflater.inflate(R.layout.item_findfragmentlistviewhead, null);
		//列表头部的name
		headName = (TextView) headerView.findViewById(R.id.textView_findfragmenthead_name);
		titleBar = headerView.findViewById(R.id.view_finfragment_titlebar);
		headIcon = (ImageView) headerView.findViewById(R.id.imageView_findfragmenthead_icon);
		dividerView = headerView.findViewById(R.id.rrr);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refreshview_findfragment);
		listView = (ListView) rootView.findViewById(R.id.listview_forfindfragment);		
		showLayout = (LinearLayout) rootView.findViewById(R.id.lly_show);
	}
	//初始化数据
	@Override
	protected void initOther() {
		// Hides the header's divider and title bar, leaving the name and icon visible.
		dividerView.setVisibility(View.GONE);
		titleBar.setVisibility(View.GONE);
		concernedTextView.setSelected(true);
		// The header is added before setAdapter just below, the order older ListView releases
		// require.
		listView.addHeaderView(headerView);
		adapter = new FindFragmentAdapter(getActivity(), data.getDync());
		listView.setAdapter(adapter);
		bindRefresh(refreshLayout);
	}

	@Override
	protected void setListener() {
		allTab.setOnClickListener(this);
		concernedTab.setOnClickListener(this);
		headerView.setOnClickListener(new FindClickListener(this));
		// Universal Image Loader pauses image loading during scroll and fling (both flags true)
		// and forwards each scroll event to FindScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,
				true, new FindScrollListener(this)));
	}
	// 列表为空或需要刷新时，重新加载动态
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (AppConfig.currentTab==2) {
			// The refreshDync flag is cleared before loading, so returning to this tab reloads
			// only if the list is still empty. A null context returns before the flag is cleared.
			if (data.getDync().size() == 0 || AppConfig.refreshDync) {
				if (context==null) {
					return;
				}
				AppConfig.refreshDync = false;
				WaitDialog.show(context);
				loadDynamics(false);
			}
		}
	}

	/**
	 * 功能：去除重复的消息，依据判断Package中的id是否相等
	 * @param p：消息list
	 * @return 去重后的list
	 */
	public List<FindFragmentItemData> removeDuplicates(List<FindFragmentItemData> p) {
		// Keeps the first item with each id, mutating and returning the same list. A null id
		// throws.
		for (int i = 0; i < p.size() - 1; i++) {
			for (int j = p.size() - 1; j > i; j--) {
				if (p.get(j).get_id().equals(p.get(i).get_id())) {
					p.remove(j);
				}
			}
		}
		return p;
	}
	/**
	 * 功能：选择关注界面
	 */
	public void selectConcerned(){
		// selectConcerned and selectAll always leave exactly one tab selected with its indicator
		// visible.
		concernedTextView.setSelected(true);
		concernedIndicator.setVisibility(View.VISIBLE);
		
		allTextView.setSelected(false);
		allIndicator.setVisibility(View.INVISIBLE);
		setShowRange(1);
	}
	
	/**
	 * 功能：选择全部界面
	 */
	public void selectAll(){
		allTextView.setSelected(true);
		allIndicator.setVisibility(View.VISIBLE);
		
		concernedTextView.setSelected(false);
		concernedIndicator.setVisibility(View.INVISIBLE);
		setShowRange(2);
	}

	public void setShowRange(int showRange) {
		this.showRange = showRange;
	}

}
