/*
 * Lists followed items page by page through AttentionAdapter, with a header row added above the
 * data. Pull-to-refresh and scrolling are handled by listener classes that hold this activity. The
 * first page is requested in initOther. Returning to the screen reloads page 1 only when the
 * shared AppConfig.needRefresh flag is true.
 */
package com.zenbenix.dgo.act;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.AttentionAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

// 我的关注
public class PayAttentionActivity extends BaseActivity {

	AttentionAdapter adapter;
	private View backView;
	private ListView listView;

	RelativeLayout listLayout, noDataLayout;
	TextView titleView;
	boolean isLoading = false;
	boolean loadMore;

	/**
	 * page and refreshPage both start at 1, but onRestart resets only refreshPage.
	 */
	int page = 1;
	int refreshPage = 1;

	PullToRefreshLayout refreshLayout;
	List<AttentionData> attentionList = new ArrayList<AttentionData>();
	List<AttentionData> cachedList;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_payattention);		
	}

	@Override
	protected void findViewById() {
		backView = findViewById(R.id.back);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_viewforattention);
		listView = (ListView) findViewById(R.id.listview_payattention);
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_show);
		listLayout = (RelativeLayout) findViewById(R.id.rl_listview);
		View v = View.inflate(mContext, R.layout.item_head_payacttention, null);
		listView.addHeaderView(v);
		setTitle("已关注");
	}

	@Override
	protected void initOther() {
		adapter = new AttentionAdapter(this, attentionList);
		listView.setAdapter(adapter);
		loadPage(1, false);
	}
	@Override
	protected void setListener() {
		backView.setOnClickListener(this);	
		listView.setOnScrollListener(new AttentionScrollListener(this));
		refreshLayout.setOnRefreshListener(new AttentionRefreshListener(this));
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
	 * The wait dialog appears only while attentionList is empty, so the first load shows it and
	 * later pages do not. loadMore is stored in a field before the request starts.
	 */
	final void loadPage(int page, boolean loadMore) {
		if (attentionList.size() == 0) {
			WaitDialog.show(mContext);
		}
		this.loadMore = loadMore;
		HttpRequestApi.getAttentionList(page, new AttentionListTask(this,
				mContext, refreshLayout));
	}

	/**
	 * Removes duplicates in place by id: the first occurrence of each id stays, and later ones are
	 * removed while scanning from the end down to i+1. For example, ids [a,b,a] become [a,b].
	 */
	public List<AttentionData> removeDuplicates(List<AttentionData> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).get_id().equals(list.get(i).get_id())) {
					list.remove(j);
				}
			}
		}
		return list;
	}
	@Override
	protected void onRestart() {		
		super.onRestart();
		if(AppConfig.needRefresh == true){
			refreshPage = 1;
			loadPage(1,false);
		}
	}
}
