/*
 * Lists nearby shops page by page in a pull-to-refresh list. loadMembers asks the server for page
 * p, with a ShopMemberTask that gets this activity, the refresh layout and whether the load is a
 * refresh. The scroll and refresh listeners also receive this activity, and the paging fields and
 * loadMembers are package-visible.
 */
package com.zenbenix.dgo.act.shop;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ShopMemberAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.MemberData;
import com.zenbenix.dgo.entity.NearData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.List;

/**附近商家列表 */
public class ShopMember extends BaseActivity {
	boolean isLoading = false;
	ShopMemberAdapter nearAdapter;
	private ListView nearList;
	PullToRefreshLayout refreshLayout;
	/**
	 * Page numbers start at 1, matching the first request made in initOther.
	 */
	int pageNo = 1;
	public MemberData memberData = new MemberData();
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_shopmember);
	}
	final void loadMembers(int p, boolean isRefresh){
		// The wait dialog shows only while the list is empty, so paging and refreshes over loaded
		// data skip it.
		if(memberData.getNearDatas().size()==0) WaitDialog.show(mContext);
		HttpRequestApi.getNearShopList(p, new ShopMemberTask(this, mContext, refreshLayout, isRefresh));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Removes, in place, every later entry whose _id equals an earlier one, keeps first
	 * occurrences and returns the same list. k runs downward so a removal doesn't shift entries
	 * not yet checked; ids a,b,a,c,b become a,b,c. A null _id throws NullPointerException.
	 */
	public List<NearData> removeDuplicates(List<NearData> beforeList) {
		int k;
		int i;
		for (i = 0; i < beforeList.size() - 1; i++) {
			for (k = beforeList.size() - 1; k > i; k--) {
				if (beforeList.get(k).get_id().equals(beforeList.get(i).get_id())) {
					beforeList.remove(k);
				}
			}
		}
		return beforeList;
	}

	@Override
	protected void findViewById() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.shopmember_view);
		nearList = (ListView) findViewById(R.id.list_shopmember);
	}

	@Override
	protected void initOther() {
		setTitle("附近的商家");
		// A screen-wide 10 dp gray spacer sits as a header above the first row.
		View backView = new View(mContext);
		AbsListView.LayoutParams bp = new AbsListView.LayoutParams(SharedPrefs.getWidth(),
				DensityUtils.dpToPx(mContext, 10));
		backView.setBackgroundColor(getResources().getColor(
				R.color.background_gray));
		backView.setLayoutParams(bp);
		nearList.addHeaderView(backView);
		nearAdapter = new ShopMemberAdapter(mContext, memberData.getNearDatas());
		nearList.setAdapter(nearAdapter);
		loadMembers(1, false);
	}

	@Override
	protected void setListener() {
		nearList.setOnScrollListener(new ShopMemberScrollListener(this));
		refreshLayout.setOnRefreshListener(new ShopMemberRefreshListener(this));
	}
}
