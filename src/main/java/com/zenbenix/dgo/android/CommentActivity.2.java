/*
 * Shows a paged list of comments whose rows come from the shared `comments` list, which
 * CommentListAdapter draws. `setListeners` binds the adapter and starts the first load, so it
 * needs `listView` from `initData` to be set first. Pull-down asks the server for page 1 and
 * pull-up asks for `page + 1`. Results go to CommentListResponseHandler and CommentListCallback.
 * Tapping a row opens DetailActivity for that comment's `dync_id`.
 */
package com.zenbenix.dgo.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbenix.android.adapter.CommentListAdapter;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entity.CommentOrRespontItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表界面
 */
public class CommentActivity extends BaseActivity {

	public static final String TAG = "CommentActivity";
	private PullToRefreshLayout refreshLayout;
	private View backButton;// 返回按钮
	private ListView listView;// 评论列表
	public static final int REQUEST_CODE_DETAIL = 1;
	public static final int RESULT_EMPTY = 0;
	CommentListAdapter commentAdapter;
	static int launchCount;
	boolean refreshing = false;
	/**
	 * Next page to request on load-more; only read in the code here.
	 */
	int page = 1;

	List<CommentOrRespontItemData> comments = new ArrayList<CommentOrRespontItemData>();

	int offset = 0;

	private void setupRefreshLayout() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.comment_view);
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// A pull-down always restarts from page 1, with the complete flag set to true.
				loadComments(1, true);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadComments(page + 1, false);
			}
		});
	}

	/**
	 * 请求评论列表
	 */
	public void loadComments(int start, final boolean complete) {
		// The blocking dialog appears only while the list is empty, so refreshes over existing
		// rows don't cover the screen.
		if (comments.size() == 0) {
			LoadingDialog.show(context);
		}
		this.refreshing = complete;
		requestParams = new RequestParams();
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		// The page number is sent as text, for example start 3 becomes "3".
		requestParams.put("page", start + "");
		// The requested page and the complete flag travel inside the callback object rather than
		// being read from fields when the response comes back.
		sendRequestWithParams("https://www.service.example/Home/DyncComment/list.html", requestParams,
				new CommentListResponseHandler(this, context, new CommentListCallback(this, start, complete), false));
	}

	public void openDetail(int position) {
		Intent intent = new Intent(context, DetailActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes `comments` directly, so the adapter rows must stay in the same
		// order as the list; a position past its size throws.
		bundle.putString("dync_id",comments.get(position).getDync_id() );
		intent.putExtras(bundle);
		startActivity(intent);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.commentlistview);
	}

	@Override
	protected void initData() {
		listView = (ListView) findViewById(R.id.listview_forcomment);
		backButton = findViewById(R.id.back);
	}

	@Override
	protected void setListeners() {
		// 设定下拉刷新
		setupRefreshLayout();
		commentAdapter = new CommentListAdapter(this, comments);
		listView.setAdapter(commentAdapter);
		// The first load asks for the current `page` (1 at start) with complete set to false.
		loadComments(page, false);
	}

	@Override
	protected void loadData() {
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						openDetail(position);
					}
				});
	}

}
