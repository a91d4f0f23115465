/*
 * Shows one user's feed of posts under a header with name and avatar, in a pull-to-refresh list
 * with paging. loadDync builds each request from the viewed user id, the current location and the
 * time of the first or last post already held. It hands the response to PhotoDyncHandler with a
 * callback that knows the page and the direction. The adapter is built from dyncData's post list,
 * whose ends set the add_time cursor for the next request.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.android.adapter.DyncAdapter;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entity.FindFragmentData;
import com.zenbenix.dgo.android.entity.FindFragmentItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class MyPhotoActivity extends BaseActivity {
	DyncAdapter dyncAdapter;
	TextView titleView3;

	/**
	 * Type is 4 for the signed-in user's own feed and 1 for anyone else's. If posts are already
	 * held, loading older sends the last post's add_time with act 1, and loading newer sends the
	 * first post's add_time with act 2. An empty list sends act 1 with no add_time and shows the
	 * loading dialog.
	 */
	private void loadDync(final int page, boolean loadOlder) {
		if(dyncData.getDync().size()==0){LoadingDialog.show(context);}
		this.loadOlder = loadOlder;
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("to_user_id", toUserId);
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		if (toUserId.equals(getUserId())) {
			type = 4;
		} else {
			type = 1;
		}
		requestParams.put("type", type + "");
		int size = dyncData.getDync().size();
		if (size != 0) {
			String addTime = "";
			if (size == 0) {
				addTime = "";
			} else if (loadOlder) {
				addTime = dyncData.getDync().get(size - 1).getAdd_time();
			} else {
				addTime = dyncData.getDync().get(0).getAdd_time();
			}
			requestParams.put("add_time", addTime);

			String act = loadOlder ? "1" : "2";
			requestParams.put("act", act);
		} else {
			requestParams.put("act", "1");
		}
		requestParams.put("page", page + "");
		sendRequestWithParams("https://www.app-server.example/Home/Dync/lookDync.html",
				requestParams,
				new PhotoDyncHandler(this, context, new PhotoDyncCallback(this, page, loadOlder)));
	}
	/**
	 * Keeps the first post with each id and drops later copies in place, scanning from the end so
	 * removals skip nothing; ids 5,8,5 become 5,8. Ids must not be null.
	 */
	public List<FindFragmentItemData> removeDuplicateItems(
			List<FindFragmentItemData> resultList) {
		for (int i = 0; i < resultList.size() - 1; i++) {
			for (int j = resultList.size() - 1; j > i; j--) {
				if (resultList.get(j).get_id()
						.equals(resultList.get(i).get_id())) {
					resultList.remove(j);
				}
			}
		}
		return resultList;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_myphoto_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_myphoto);
	}

	@Override
	protected void initData() {
		backButton = findViewById(R.id.imageView_myphoto_back);
		titleView3 = (TextView) findViewById(R.id.txt_title);
		listView = (ListView) findViewById(R.id.listview_forphotohead);
		headerView = getLayoutInflater().inflate(R.layout.myphotolistviewhead,
				null);
		upView = (TextView) headerView
				.findViewById(R.id.textView_myphotohead_up);
		nameView = (TextView) headerView
				.findViewById(R.id.textView_myphotohead_name);
		avatarView = (ImageView) headerView
				.findViewById(R.id.imageView_myphotohead_icon);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
	}

	@Override
	protected void setListeners() {
		currentPage = defaultPage;
		// The extras must be present and hold to_user_id, which loadDync compares with the
		// signed-in id.
		toUserId = getIntent().getExtras().getString("to_user_id");
		dyncAdapter = new DyncAdapter(this, dyncData.getDync());
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(dyncAdapter);
		loadDync(defaultPage, false);
	}

	@Override
	protected void loadData() {
		backButton.setOnClickListener(this);
		avatarView.setEnabled(true);
		avatarView.setClickable(true);
		avatarView.setOnClickListener(new PhotoAvatarClickListener(this));
		listView.setOnScrollListener(new PhotoScrollListener(this));
		refreshLayout.setOnRefreshListener(new PhotoRefreshListener(this));
	}

	public static final String TAG = "MyPhotoActivity";
	boolean isLoading = false;
	protected static final int DEFAULT_MODE = 0;
	/** 刷新控件 */
	PullToRefreshLayout refreshLayout;
	private View backButton;
	private ListView listView;
	View headerView;
	TextView upView;
	TextView nameView;
	ImageView avatarView;
	int type;
	/**
	 * The adapter is built from this object's post list, and loadDync reads the first and last
	 * posts of that list as its paging cursor.
	 */
	FindFragmentData dyncData = new FindFragmentData();
	/**
	 * 第一页
	 */
	private int defaultPage = 1;
	/**
	 * 当前页码
	 */
	int currentPage;
	String toUserId;
	boolean loadOlder;
}
