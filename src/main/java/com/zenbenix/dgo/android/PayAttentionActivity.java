/*
 * Shows the paginated list of users the current account follows and opens a user's merchant page
 * when one is tapped. initOther binds the adapter to totallist and requests page 1. Pulling down
 * requests page 1 again and merges newer entries in front; reaching the bottom or pulling up
 * requests the next page and appends it. Every merge deduplicates by _id and keeps the same list
 * object the adapter holds, and isFlashing stops a bottom-of-list load from starting again until a
 * request finishes.
 */
package com.zenbenix.dgo.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbenix.android.adapter.PayAttentionListAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.AttentionData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PayAttentionActivity extends BaseActivity {
	/**
	 * The scroll listener sets isFlashing. Any failure, any parse error or a successful append
	 * clears it.
	 */
	private boolean isMore, isFlashing = false;
	private ListView listView;
	private PullToRefreshLayout ptrl;
	List<AttentionData> totallist = new ArrayList<AttentionData>();
	private PayAttentionListAdapter adapter;
	private View imageView_back;
	private int page_index = 1;
	/**
	 * Last page requested by load-more. It only grows; refreshes always use page_index.
	 */
	private int payAttention_currunt_page = 1;
	
	private void getAttentionList(final int page,final boolean isAddLoad) {
		isMore = isAddLoad;
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		params.put("page", page + "");
		post("https://app-server.example/Home/Dync/getAttentionList.html", params,
				new HttpResponseHandler(mContext,
						new HttpResponseHandler.GetTokenCallBack() {
							@Override
							public void doSomeThing() {
								getAttentionList(page, isAddLoad);
							}
						},false) {

					@Override
					public void Start() {

					}

					@Override
					public void Failure() {
						// Cleared after refresh failures too, not only after append failures.
						isFlashing = false;

					}

					@Override
					public void Success() {
						try {
							List<AttentionData> list = httpParse.parseAttentionList(mContext);
							if (isAddLoad) {
								isFlashing = false;
							} else {
								// Refresh merge puts fresh entries before the existing ones, then
								// totallist is emptied and refilled, so it stays the same object.
								// Example: existing [c,d] and response [a,c] become [a,c,c,d], and
								// the dedupe leaves [a,c,d].
								list.addAll(totallist);
								totallist.clear();
							}
							totallist.addAll(list);
							// removeReItem returns the list it was given, so this assignment keeps
							// the adapter's reference pointing at the live list.
							totallist = removeReItem(totallist);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							isFlashing = false;
						}
					}

				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_payattention_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Deletes each later entry whose _id matches an earlier one and keeps the first occurrence. j
	 * scans downward, so a removal never skips an index that has not been checked yet. The same
	 * list is returned, now possibly shorter.
	 */
	public List<AttentionData> removeReItem(List<AttentionData> list) {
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
	protected void loadViewLayout() {
		setContentView(R.layout.activity_payattention);
		
	}

	@Override
	protected void findViewById() {
		imageView_back = findViewById(R.id.imageView_payattention_back);
		ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_viewforattention);
		listView = (ListView) findViewById(R.id.listview_payattention);

	}

	@Override
	protected void initOther() {
		adapter = new PayAttentionListAdapter(this,totallist);
		listView.setAdapter(adapter);
		getAttentionList(1, false);
	}

	@Override
	protected void setListener() {
		imageView_back.setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == adapter.getCount() - 1&&!isFlashing) {
					isFlashing = true;
					ptrl.autoLoad();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@SuppressLint("HandlerLeak")
			@Override
			public void onRefresh(
					final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						getAttentionList(page_index,false);
						pullToRefreshLayout
								.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@SuppressLint("HandlerLeak")
			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Advanced before the call, so the first load-more asks for page 2.
						payAttention_currunt_page++;
						getAttentionList(payAttention_currunt_page,true);
						pullToRefreshLayout
								.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes totallist directly because no header view shifts the rows.
				// The entry's _id is passed on as the to_user_id extra.
				String to_user_id = totallist.get(position).get_id();
				Intent intent = new Intent(PayAttentionActivity.this, MerchantActivity.class);
				intent.putExtra("to_user_id", to_user_id);
				startActivity(intent);
			}
		});
	}

}
