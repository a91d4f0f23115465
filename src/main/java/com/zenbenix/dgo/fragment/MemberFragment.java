/*
 * Shows nearby users in a pull-to-refresh list under a header with attention, shop and contact
 * entries. loadNears asks HttpRequestApi.getNearDync for one page with a response handler that
 * holds this fragment. requestNearDetails then requests user info for every loaded nearby id
 * through MemberNearDataHandler. The near list in memberData backs the adapter. The header, scroll
 * and refresh listener objects all receive this fragment.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.MemberAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.entity.MemberData;
import com.zenbenix.dgo.entity.NearData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.List;

public class MemberFragment extends BaseFragment{
	
	public PullToRefreshLayout refreshLayout;
	public ListView listView;
	
	public MemberData memberData = new MemberData();
	
	public MemberAdapter adapter  ;
	
	boolean hasLoaded = false;
	private View attentionView;
	private View shopView;
	private View phoneView;
	
	int page = 1;
	int type = 0;
	
	boolean loadingMore;
	TextView attentionText;

	View headView;
	@Override
	protected void loadViewLayout() {
		rootView =  inflater.inflate(R.layout.memberfragment, null);
	}

	/**
	 * Only returns the current adapter, which is null until initOther creates it.
	 */
	public MemberAdapter initAll(){
		return adapter;
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void loadNears(int page, boolean isAppend, int type){
		// Sends no request when the fragment has no context.
		if(context==null)
			return;
		// Set before the request goes out. The same isAppend value is also passed to getNearDync
		// along with page and type.
		loadingMore = isAppend;
		HttpRequestApi.getNearDync(page,isAppend, type, new MemberResponseHandler(this, context, refreshLayout));
	}

	/**
	 * 获取周边用户信息
	 */
	public void requestNearDetails(){
		//周边数据
		List<NearData> nears = memberData.getNearDatas();
		// Joins every near id with commas and then drops the trailing comma, so ids 5 and 9 give
		// "5,9". An empty list still sends an empty string.
		StringBuilder user_ids_buffer = new StringBuilder();
		for(NearData near : nears){
			user_ids_buffer.append(near.get_id());
			user_ids_buffer.append(",");
		}
		if(user_ids_buffer.length()>0){
			user_ids_buffer = user_ids_buffer.deleteCharAt(user_ids_buffer.length()-1);
		}
		HttpRequestApi.getUserInfo(user_ids_buffer.toString(), new MemberNearDataHandler(this, context));

	};
	
	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * 去重操作
	 */
	public List<NearData> removeDuplicateNears(List<NearData> near){
		for(int i = 0; i < near.size() - 1; i++){
			for(int j = near.size() - 1; j > i; j--){
				if(near.get(j).get_id().equals(near.get(i).get_id()))
					near.remove(j);
			}
		}
		return near;
	}
	
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void findViews() {
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		listView = (ListView) rootView.findViewById(R.id.content_view);
		headView = inflater.inflate(R.layout.item_memberlistviewhead, null);
		attentionView = headView.findViewById(R.id.relativelayout_member_attention);
		attentionText = (TextView) headView.findViewById(R.id.textView_attention);
		shopView = headView.findViewById(R.id.v_see_shop);
		phoneView = headView.findViewById(R.id.phone_cantact);
	}

	@Override
	protected void initOther() {
		listView.addHeaderView(headView);
		// The stored attention count is turned into text by string concatenation.
		attentionText.setText(SharedPrefs.getAttentionCount() + "");
		// The adapter reads the near list held by memberData, the same list requestNearDetails
		// walks.
		adapter = new MemberAdapter(context, memberData.getNearDatas());
		listView.setAdapter(adapter);
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
	@Override
	protected void setListener() {
		// Each header entry gets its own listener object, and these objects can call back into
		// this fragment.
		phoneView.setOnClickListener(new MemberContactClickListener(this));
		shopView.setOnClickListener(new MemberShopClickListener(this));
		attentionView.setOnClickListener(new MemberAttentionClickListener(this));
		listView.setOnScrollListener(new MemberScrollListener(this));
		refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));
	}
}
