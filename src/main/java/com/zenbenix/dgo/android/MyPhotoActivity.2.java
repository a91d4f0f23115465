/*
 * Shows one user's photo posts in a list under a header with avatar, name and like count, loading
 * them from the server page by page. initOther reads to_user_id from the intent, binds the adapter
 * to totallist's post list and requests page 1. After that, onLoadMore adds later pages and
 * onRefresh fetches newer posts, and both go through getMyPhotoData. Each response is merged into
 * the same post list the adapter already holds, deduplicated by id, and the adapter is told to
 * redraw. isFlashing stops a second bottom-of-list load from starting until the running append
 * request ends.
 */
package com.zenbenix.dgo.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.adapter.MyPhotoAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.FindFragmentData;
import com.zenbenix.dgo.android.entry.FindFragmentItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;

public class MyPhotoActivity extends BaseActivity {
	private ListView listView;//
	private TextView textView_up;//
	private TextView textView_name;//
	private ImageView imageView_icon;//
	private MyPhotoAdapter myPhotoAdapter;//
	/**
	 * Set when a scroll to the bottom starts an automatic load. Only an append request's success,
	 * failure or parse error clears it.
	 */
	private boolean isFlashing = false;//
	private PullToRefreshLayout pulltoRefrseh;
	private View imageView_back;
	View head;
	
	/**
	 * Holds both the post list the adapter shows and the user info the header shows. It is changed
	 * in place and never replaced, so the adapter keeps seeing the same list.
	 */
	FindFragmentData totallist = new FindFragmentData();
	private int page_index = 1;
	/**
	 * Page counter for appends. It starts at page_index and rises by one on each load-more.
	 */
	private int myPhoto_currun_page;
	private boolean isMore;
	public static final String TAG = "MyPhotoActivity";
	protected static final int UPDATE_PHOTO = 0x0000;
	
	String to_user_id;
	int type;
	/**
	 * Builds and posts one page request. isAddLoad true appends older posts; false fetches newer
	 * ones and refreshes the header.
	 */
	private void getMyPhotoData(final int page,final boolean isAddLoad){
		isMore = isAddLoad;
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("to_user_id", to_user_id);
		params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		// Viewing the album of the locally stored account sends type 4; anyone else's album sends
		// type 1.
		if (to_user_id.equals(SaveEntryData.getInstance()
				.get_id(mContext))) {
			type = 4;//查看个人相册
		}else {
			type = 1;//查看商家主页相册
		}
		params.put("type",type+"");
		// The anchor timestamp comes from the local list: the last item when appending, the first
		// item when refreshing. An empty list sends no add_time and act 1.
		int size = totallist.getDync().size();
		String add_time=""; 
		if (size!=0) {
			if (size==0) {
				add_time = "";
			}else {
				if (isAddLoad) {
					add_time = totallist.getDync().get(size-1).getAdd_time();
				}else {
					add_time = totallist.getDync().get(0).getAdd_time();
				}
			}
			
			/* add_time: 提交本地最早或最新时间戳
			 * 		 act 为1时传本地最早时间戳(加载下一页时传最早记录的时间戳)—翻页时 
			 * 		 act 为2时传本地最新的时间戳
			 */
			params.put("add_time", add_time);
			String act;
			if (isAddLoad) {
				//下拉加载时，加载更多的数据
				act = 1+"";
			}else {
				act = 2+"";
			}
			params.put("act",act);
			
		}else if(size==0){
			
			//当新进来时，数据为空时， act 为 1
			params.put("act", 1+"");
		}
		
		/*	act: 2为拉取最新数据，用于下拉刷新；1为拉取更多数据，用于翻页 */
		params.put("page", page+"");
		post("https://app-server.example/Home/Dync/lookDync.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {
					@Override
					public void doSomeThing() {
						// Sends the identical request again, with the same page and mode, when the
						// handler calls back.
						getMyPhotoData(page, isAddLoad);
					}
				}) {
					@Override
					public void Success() {
						try {
							FindFragmentData list = httpParse.parseDyncs(mContext);
							if (isAddLoad) {
								isFlashing = false;
							}else {
								// Refresh merge: new posts go first, then the old ones, and the
								// combined list is copied back into totallist after it is cleared.
								// For example, old [c,d] and new [a,b] give [a,b,c,d].
								list.getDync().addAll(totallist.getDync());
								totallist.setUser_info(list.getDyncUser());
								// The avatar URL prefers ex_03 and falls back to icon when isNull
								// reports ex_03 as empty. The view is tagged with the chosen URL
								// and the image is requested at 500x500, with the default avatar
								// used for both loading and error.
								String url = totallist.getDyncUser().getEx_03();
								if (isNull(url)) {
									url = totallist.getDyncUser().getIcon();
								}
								imageView_icon.setTag(url);
								ImageLoader.ImageListener listener = DownLoadPic.getImageListener(imageView_icon,R.drawable.defaultavatar, R.drawable.defaultavatar);
								imageLoader.get(url, listener, 500, 500);
								textView_name.setText(totallist.getDyncUser().getName());
								textView_up.setText("被赞了"+totallist.getDyncUser().getTotal_zan()+"次");
								totallist.getDync().clear();
							}
							// Appends place the new page after what is already shown. Duplicates
							// from overlapping pages are removed on the next line.
							totallist.getDync().addAll(list.getDync());
							removeReItem(totallist.getDync());
							myPhotoAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							if (isAddLoad) {
								isFlashing = false;
							}
						}
					}
					
					@Override
					public void Start() {
						
					}
					
					@Override
					public void Failure() {
						if (isAddLoad) {
							isFlashing = false;
						}
						
					}
				});
	}

	/**
	 * Removes each later item whose _id repeats an earlier one, keeps the first occurrence, and
	 * returns the same list. j runs downward, so removing index j never shifts an index that is
	 * still to be checked. Example with ids [a,b,a,c,b]: i=0 removes index 2, giving [a,b,c,b];
	 * i=1 removes index 3, giving [a,b,c].
	 */
	public List<FindFragmentItemData> removeReItem(List<FindFragmentItemData> list) {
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
	protected void loadViewLayout() {
		setContentView(R.layout.activity_myphoto);
		
	}

	@Override
	protected void findViewById() {
		imageView_back = findViewById(R.id.imageView_myphoto_back);
		listView = (ListView) findViewById(R.id.listview_forphotohead);
		
		// The header is inflated without a parent and added to the list in initOther. It sits at
		// position 0 and shifts every data row down by one.
		head = getLayoutInflater() .inflate(R.layout.myphotolistviewhead, null);
		textView_up = (TextView) head.findViewById(R.id.textView_myphotohead_up);
		textView_name = (TextView) head.findViewById(R.id.textView_myphotohead_name);
		imageView_icon = (ImageView) head.findViewById(R.id.imageView_myphotohead_icon);
		pulltoRefrseh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
	}

	@Override
	protected void initOther() {
		myPhoto_currun_page = page_index;
		// The activity must be started with a to_user_id extra, because getMyPhotoData calls
		// equals on this value.
		to_user_id = getIntent().getExtras().getString("to_user_id");
		myPhotoAdapter = new MyPhotoAdapter(this,totallist.getDync());
		listView.addHeaderView(head);
		listView.setAdapter(myPhotoAdapter);
		getMyPhotoData(page_index, false);
	}

	@Override
	protected void setListener() {
		
		imageView_back.setOnClickListener(this);
		
		imageView_icon.setEnabled(true);
		imageView_icon.setClickable(true);
		imageView_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 列表含头部视图，最后可见位置等于数据条数时即已到底部
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == myPhotoAdapter.getCount()&&!isFlashing){
					isFlashing = true;
					pulltoRefrseh.autoLoad();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		pulltoRefrseh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@SuppressLint("HandlerLeak")
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						getMyPhotoData(1, false);
						pullToRefreshLayout.refreshFinish(0);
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
						// 千万别忘了告诉控件加载完毕了哦！   
						myPhoto_currun_page++;
						getMyPhotoData(myPhoto_currun_page, true);
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

}
