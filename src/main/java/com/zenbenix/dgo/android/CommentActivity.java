/*
 * Shows a paged list of comments fetched from the server and lets the user pull to reload or push
 * to load the next page. getCommentMessage posts the token, user id and page number, and its
 * Success callback parses the reply and appends the rows to totallist. It then passes totallist
 * through removeDuplicate and tells the adapter to redraw. The static comment_currunt_page counter
 * is advanced before each load-more request and stepped back when that page comes back empty.
 * Tapping a row opens DetailActivity for that comment's dync_id.
 */
package com.zenbenix.dgo.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbenix.android.adapter.OutCommentListAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.CommentOrRespontData;
import com.zenbenix.dgo.android.entry.CommentOrRespontItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CommentActivity extends BaseActivity {
	public static final String TAG = "CommentActivity";
	public static final int GET_COMMENT_MESSAGE = 0;// 获取评论
	public static final int DETAIL_COMMENT = 1;// 详情显示
	private PullToRefreshLayout pulltoRefresh;// 下拉刷新控件
	private ListView listView;// 全部评论列表
	private OutCommentListAdapter adapter;
	private List<CommentOrRespontItemData> totallist = new ArrayList<CommentOrRespontItemData>();
	private View imageView_back;
	private boolean isMore = false;// 标识是否为加载更多
	private int page_index = 1;// 默认为第一页
	/**
	 * Static, so all instances of this activity share it; initOther resets it to page_index each
	 * time the screen is set up.
	 */
	private static int comment_currunt_page;// 当前为第几页请求数据
	int position = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.commentlistview);
	}

	@Override
	protected void findViewById() {
		listView = (ListView) findViewById(R.id.listview_forcomment);
		imageView_back = findViewById(R.id.back);

	}

	@Override
	protected void initOther() {
		// Start paging from page 1, so the first load-more asks for page 2.
		comment_currunt_page = page_index;
		refreshDate();
		adapter = new OutCommentListAdapter(this, totallist);
		listView.setAdapter(adapter);
		// First load is page 1 with isAddLoad false, so an empty reply does not touch the page
		// counter.
		getCommentMessage(page_index, false);
	}

	@Override
	protected void setListener() {
		imageView_back.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getDetail(position);

			}
		});

	}

	private void refreshDate() {
		/**
		 * 刷新
		 */
		pulltoRefresh = (PullToRefreshLayout) findViewById(R.id.comment_view);
		pulltoRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@SuppressLint("HandlerLeak")
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// The Handler delays the reload by 1000 ms, and refreshFinish(0) runs right after
				// the request is sent, not when its response arrives.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						/*
						 * 请求数据,更新适配器
						 */
						getCommentMessage(page_index, false);
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						/*
						 * 请求下一页数据,更新适配器
						 */
						comment_currunt_page++;
						getCommentMessage(comment_currunt_page, true);
						pullToRefreshLayout
								.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);

			}
		});
	}

	public void getCommentMessage(final int page, final boolean isAddLoad) {
		// Kept in a field because the Success callback reads isMore rather than the parameter.
		isMore = isAddLoad;
		
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("page", page + "");
		// The GetTokenCallBack re-sends the same page and flag whenever the handler invokes
		// doSomeThing.
		post("https://www.app.example/Home/DyncComment/list.html", params, new HttpResponseHandler(mContext,new HttpResponseHandler.GetTokenCallBack() {
			
			@Override
			public void doSomeThing() {
				getCommentMessage(page, isAddLoad);
			}
		},false) {
			@Override
			public void Start() {

			}

			@Override
			public void Failure() {

			}

			@Override
			public void Success() {
				try {
					CommentOrRespontData datas = httpParse
							.parseCommentOrRespontDatas(mContext);
					if (isMore) {// 加载更多
						if (datas.getList().size() <= 0) {// 加载不到更多数据时
							comment_currunt_page--;
						}
					}
					// Rows from a refresh are appended too, so an unchanged page 1 relies on
					// removeDuplicate to avoid repeated entries.
					totallist.addAll(datas.getList());
					totallist = removeDuplicate(totallist);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void getDetail(int position) {
		Intent intent = new Intent(mContext, DetailActivity.class);
		Bundle bundle = new Bundle();
		// The clicked row position is used directly as an index into totallist.
		bundle.putString("dync_id", totallist.get(position).getDync_id());
		intent.putExtras(bundle);
		startActivity(intent);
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
}
