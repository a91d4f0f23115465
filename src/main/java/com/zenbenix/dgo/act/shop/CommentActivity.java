/*
 * Shows the saved user's comment and reply records as a pull-to-refresh list that is fetched page
 * by page from a server list endpoint. loadComments posts the user id and page number, and hands
 * the reply to a CommentTask that carries a CommentReloadCallback built from the same page and
 * loadMore values. commentList backs the adapter, so the callbacks update the list by changing it
 * in place. Tapping an item opens DetailActivity with that record's dync_id.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.DetailActivity;
import com.zenbenix.dgo.adapter.CommentAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.CommentOrRespontItemData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复
 */
public class CommentActivity extends BaseActivity{
	
	public static final int MODE_REPLY=1;
	public static final String TAG="CommentActivity";
	public static final int MODE_COMMENT=0;
	static int dyncTabType=1;
	
	private View backView;//返回按钮
    private ListView listView;//评论和回复列表
    private View headerView;//列表头部
    
    CommentAdapter adapter;//适配器
    PullToRefreshLayout refreshLayout;//下拉刷新上拉加载的view
    
    boolean loadMore=false;
    List<CommentOrRespontItemData> commentList=new ArrayList<>();
	View noShowView;
	
    int page=0;
    /**
     * Static, so it is shared by every instance; initOther resets it to 1 before the first load.
     */
    static int startPage=1;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.item_commentlistview);
	}


	private void initRefreshView(){
		refreshLayout = (PullToRefreshLayout)findViewById(R.id.comment_view);
		//下拉刷新/上拉加载更多的监听
		 refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));

	}
	
	/**
	 * 评论记录
	 */
	public void loadComments(int page,boolean loadMore){
		// The wait dialog only appears while the list is still empty, so a refresh or load-more on
		// a filled list shows none.
		if(commentList.size()==0){
			WaitDialog.show(mContext);
		}
		// Kept as a field as well as being passed to the callback.
		this.loadMore=loadMore;
		params=new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		params.put("page",page+"");//分页	
		post("https://www.shop.example/Home/DyncComment/list.html", params, new CommentTask(this, mContext, new CommentReloadCallback(this, page, loadMore),refreshLayout));
	
		
	}
	
	
	
	/**
	 * 去除集合的重复
	 * @param al
	 * @return
	 */
	public List<CommentOrRespontItemData> removeDuplicates(List<CommentOrRespontItemData> al) {
		// Keeps the first entry for each _id and edits the list in place. j runs downward so a
		// removal never shifts an index still to be checked: ids [a,b,a,c,b] become [a,b,c,b] at
		// i=0 and [a,b,c] at i=1.
		for (int i = 0; i < al.size() - 1; i++) {
			for (int j = al.size() - 1; j > i; j--) {
				if (al.get(j).get_id().equals(al.get(i).get_id())) {
					al.remove(j);
				}
			}
		}
		return al;
	}

	/**
	 * 跳转到详情
	 * @param position
	 */
	public void openDetail(int position){
		Logger2.debug("AAA", "position::"+position);
		Logger2.debug("AAA", "totallist.get(position).getDync_id()::"+commentList.get(position).getDync_id());
		Intent in=new Intent(mContext,DetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("dync_id", commentList.get(position).getDync_id());
		in.putExtras(bundle);
		startActivity(in);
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

	@Override
	protected void findViewById() {
		listView=(ListView) findViewById(R.id.listview_forcomment);
		backView=findViewById(R.id.back);
		noShowView=findViewById(R.id.rl_no_show);
		// Inflated without a parent because initOther attaches it through addHeaderView.
		headerView=View.inflate(mContext, R.layout.item_diliver_view, null);
        setTitle("评论");
	}

	@Override
	protected void initOther() {
		initRefreshView();
		
		adapter=new CommentAdapter(this, commentList);
		// The header is added before setAdapter, since older ListView versions reject headers
		// added after an adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		startPage=1;
		loadComments(1, false);
		
	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
	}

}
