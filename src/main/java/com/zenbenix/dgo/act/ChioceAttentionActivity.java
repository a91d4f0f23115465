/*
 * Loads the user's attention list from the server page by page into attentionList, which
 * ChoiceAttentionAdapter displays for choosing. loadAttentionPage sends each request with
 * ChoiceAttentionLoadTask as its callback, and initOther asks for page 1. The page counter is
 * exposed through getPage and setPage, and ChoiceAttentionScrollListener is given this activity.
 */
package com.zenbenix.dgo.act;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ChoiceAttentionAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分组添加关注好友的list
 * 
 * 
 */
public class ChioceAttentionActivity extends BaseActivity {

	ListView listView;
	/** 返回按钮 */
	private View backButton;
	/** 关注列表数据 */
	List<AttentionData> attentionList = new ArrayList<AttentionData>();
	ChoiceAttentionAdapter adapter;
	int page = 1;
	RelativeLayout noShowLayout;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_choice_payattention);
	}

	/**
	 * 加载用户所有关注的数据
	 * 
	 * @param page
	 */
	final void loadAttentionPage(int page) {
		// The wait dialog appears only while the list is still empty, so loading later pages does
		// not block the screen.
		if (attentionList.size() == 0) {
			WaitDialog.show(mContext);
		}
		HttpRequestApi.getAttentionListWithFlag(page, false,
				new ChoiceAttentionLoadTask(this, mContext));
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 加入事件的监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Works in place and returns the same list. Each entry whose _id equals an earlier one is
	 * removed, keeping the first. The inner loop runs backward, so a removal never shifts an index
	 * that has not been checked yet. For example, ids a,b,a,c,b become a,b,c.
	 */
	public List<AttentionData> removeDuplicates(List<AttentionData> datas) {

		for (int i = 0; i < datas.size() - 1; i++) {
			for (int j = datas.size() - 1; j > i; j--) {
				if (datas.get(j).get_id().equals(datas.get(i).get_id())) {
					datas.remove(j);
				}
			}
		}
		return datas;
	}

	@Override
	protected void findViewById() {
		backButton = this.findViewById(R.id.back);
		listView = (ListView) this.findViewById(R.id.listView);
		noShowLayout = (RelativeLayout) this.findViewById(R.id.rl_no_show);

	}

	@Override
	protected void initOther() {
		adapter = new ChoiceAttentionAdapter(this, attentionList);
		listView.setAdapter(adapter);
		loadAttentionPage(1);
	}

	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(new ChoiceAttentionScrollListener(this));
	}

}
