package com.zenbenix.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.android.adapter.FindFragmentAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.CommentActivity;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.config.Config;
import com.zenbenix.dgo.android.entry.FindFragmentData;
import com.zenbenix.dgo.android.entry.FindFragmentItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

import ixvitro.view.PublishActivity;

import org.json.JSONException;

public class FindFragment extends BaseFragment {
	private PullToRefreshLayout ptrl;
	private ListView listView;
	private FindFragmentAdapter adapter;
	private View head;
	private TextView msgcount;
	private View msgView;
	private ImageView icon,imageView_camera;
	private boolean isFlashing = false;
	private String url;
	private FindFragmentData findFragmentData = new FindFragmentData();
	private int page_index = 1;
	private int currun_page;
	private boolean isMore;

	// 加载更多时，做分页加载处理
	private void putorefrese(PullToRefreshLayout ptrl) {

		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@SuppressLint("HandlerLeak")
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						// 加载新数据
						getFindData(page_index, false);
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
						currun_page++;
						getFindData(currun_page, true);
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	public void getFindData(final int page_index,final boolean isAddLoad) {
		isMore = isAddLoad;

		params = new RequestParams();
		params.put("token", SharePreferenceUtil.getStringDataByKey(getActivity(), "token", ""));
		params.put("user_id", SaveEntryData.getInstance().get_id(mContext));
		params.put("longitude", SaveEntryData.getInstance().getLongtitude());
		params.put("latitude", SaveEntryData.getInstance().getLatitude());
		params.put("address", SaveEntryData.getInstance().getAddress());
		params.put("type", "2");
		
		int size=findFragmentData.getDync().size();
		if (size!=0&isAddLoad) {
			String add_time="";
			if (size!=0) {
				if (isAddLoad) {
					add_time=findFragmentData.getDync().get(size-1).getAdd_time();
				}else {
					add_time=findFragmentData.getDync().get(0).getAdd_time();
				}
			}
			params.put("add_time", add_time);
			String act="";
			if (isAddLoad) {
				act="1";
			}else {
				act="2";
			}
			params.put("act", act);
		}else {
			params.put("act", "1");
		}
		
		
		post("https://www.app.example/Home/Dync/lookDync.html", params, new HttpResponseHandler(mContext,
				new HttpResponseHandler.GetTokenCallBack() {
					@Override
					public void doSomeThing() {
						getFindData(page_index,isAddLoad);
					}
				}, false) {

			@Override
			public void Success() {
				Logger.d(Tag, Tag + "Success");
				try {
					Logger.d(Tag, Tag + "Success");
					FindFragmentData data = httpParse.parseDyncs(mContext);
					if (isMore) {
						isFlashing = false;
					}else {
						data.getDync().addAll(findFragmentData.getDync());
						findFragmentData.setLast_not_read_icon(data.getLast_not_read_icon());
						findFragmentData.setLast_not_read_thumb(data.getLast_not_read_thumb());
						findFragmentData.setNot_read_count(data.getNot_read_count());
						findFragmentData.getDync().clear();
					}
					findFragmentData.getDync().addAll(data.getDync());
					removeReItem(findFragmentData.getDync());
					int msgcountnum = findFragmentData.getDync().size() > 0 ? findFragmentData.getNot_read_count(): -1;
					if (msgcountnum > 0) {
						msgcount.setText("" + msgcountnum);
						url = findFragmentData.getLast_not_read_thumb();
						if (isNull(url)) {
							url = findFragmentData.getLast_not_read_icon();
						}
						setImageView(url, icon);
						msgView.setVisibility(View.VISIBLE);
					} else {
						msgView.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Start() {
				Logger.d(Tag, Tag + "Start");
			}

			@Override
			public void Failure() {
				Logger.d(Tag, Tag + "fail");
			}
		});
	}

	private void tag_Read() {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId());
		post("https://www.app.example/Home/DyncMsg/setMsgIsRead.html", params, new HttpResponseHandler(mContext,
				new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						tag_Read();
					}
				}) {

			@Override
			public void Success() {
				msgView.setVisibility(View.GONE);
				Intent intent = new Intent(getActivity(), CommentActivity.class);
				startActivity(intent);
			}

			@Override
			public void Start() {

			}

			@Override
			public void Failure() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_findfragment_buttom: {
			int binding = SaveEntryData.getInstance().getEx_02();
			int islogin = SharePreferenceUtil.getIntDataByKey(getActivity(),
					"is_login", -1);
			Intent intent = null;
			if (binding == -1 || islogin == -1) {
				intent = new Intent(getActivity(), LoginActivity.class);
			} else {
				intent = new Intent(getActivity(), PublishActivity.class);
			}
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.findfragment, null);
	}

	@Override
	protected void findViewById() {
		head = inflater.inflate(R.layout.findfragmentlistviewhead, null);
		msgcount = (TextView) head.findViewById(R.id.textView_findfragmenthead_name);
		icon = (ImageView) head.findViewById(R.id.imageView_findfragmenthead_icon);
		msgView = head.findViewById(R.id.rrr);
		ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refreshview_findfragment);
		listView = (ListView) rootView.findViewById(R.id.listview_forfindfragment);
		imageView_camera=(ImageView) rootView.findViewById(R.id.imageView_findfragment_buttom);
	}

	@Override
	protected void initOther() {
		msgView.setVisibility(View.GONE);
		listView.addHeaderView(head);
		adapter = new FindFragmentAdapter(getActivity(), findFragmentData.getDync());
		listView.setAdapter(adapter);
		putorefrese(ptrl);
		Config.IS_First = false;
	}
	public List<FindFragmentItemData> removeReItem(List<FindFragmentItemData> list){
		 for  ( int  i  =   0 ; i  <  list.size()  -   1 ; i ++ )   {
         for  ( int  j  =  list.size()  -   1 ; j  >  i; j -- )   {
        	 if  (list.get(j).get_id().equals(list.get(i).get_id()))   {  
        		 list.remove(j);  
             }  
         }  
     } 
		 return list;
	}

	@Override
	protected void setListener() {
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tag_Read();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState==0) {
					imageView_camera.setVisibility(View.VISIBLE);
					
					if (view.getLastVisiblePosition() == adapter.getCount()) {
						if (!isFlashing) {
							isFlashing = true;
							ptrl.autoLoad();
						}
					}
				}else {
					imageView_camera.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		imageView_camera.setOnClickListener(this);
	}
}
