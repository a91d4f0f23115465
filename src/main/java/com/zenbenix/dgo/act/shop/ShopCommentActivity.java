/*
 * Lists a shop's evaluations under a header that holds star, count and type views. It also offers
 * pull-to-refresh and an input bar for commenting on or replying to an entry. loadEvaluates sends
 * the shop id, label, load type and filterType to getEvaluateList, and ShopCommentTask handles the
 * reply. data.getEvaluate() is the list the adapter shows, so it is cleared in place rather than
 * replaced. At send time, onClick chooses between a reply and a comment from mode and the public
 * target fields set elsewhere.
 */
package com.zenbenix.dgo.act.shop;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ShopCommentAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.EvaluateInfo;
import com.zenbenix.dgo.entity.ShopCommentData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.view.CustomRelativeLayout;
import com.zenbenix.dgo.view.MyCommentEditText;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.List;

/**
 * 商家点评列表
 */
public class ShopCommentActivity extends BaseActivity{
	
	private ListView listView;//评论和回复列表
	public PullToRefreshLayout refreshLayout;//下拉刷新上拉加载的view
    
    private View headerView;//列表头部
   
    TextView starNumView;
    
    RatingBar ratingBar;//平均星级
    TextView evaluateCountView;//全部评论数
    RadioGroup typeGroup;
    RadioGroup headerTypeGroup;
    
	public MyCommentEditText inputEdit;//输入对话框
	public TextView sendMsgView;//发送按钮
	View topView;
	View msgLayout;//对话框布局
	
	/**
	 * Sent unchanged with every list request; starts at 0.
	 */
	int filterType=0;//列表的筛选类型
    
    int loadedCount;
    String shopId;
    
    public boolean hasMore=true;//是否有更多数据
    public boolean loadFirst=true;
    /**
     * Its evaluate list is handed to the adapter, so replacing this object or list would detach
     * the adapter.
     */
    public ShopCommentData data=new ShopCommentData();
    public ShopCommentAdapter evaluateAdapter;
    public RequestTask requestCallback;
    /**
     * 1 for filtered loads, 2 for other loads; set in loadEvaluates just before each request.
     */
    int loadType;//Post加载方式
    /**
     * These target fields and mode are only read when the send button is clicked, so they must be
     * set before then.
     */
    public String commentTargetId;
	public String commentTargetType;
	public String commentTag;
	public int mode;
	boolean inputVisible=false;
	public String inputContent;
	String evaluateId;
    
	private CustomRelativeLayout rootLayout;//根布局 
	
	@Override
	protected void loadViewLayout() {
        setContentView(R.layout.act_shop_comment); 
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.send_msg:
				// The input is hidden first, but the text is still read from inputEdit afterwards
				// because hideInput only schedules the visual change.
				hideKeyboard();
				hideInput();
				inputContent=inputEdit.getEditContent();
				if(!isNull(inputContent)){
					// Mode 1 sends a reply to the evaluation; any other value sends a comment that
					// also uses the target type and tag.
					if(mode==1){
						HttpRequestApi.addEvaluateReply(commentTargetId,inputContent,requestCallback);
					}else{
						HttpRequestApi.addEvaluateComment(commentTargetId, commentTargetType, inputContent, commentTag, requestCallback);
					}
					
				}
				break;
				
		default:
			break;
		}
	}
	
	/**
	 * Created on the main thread with the activity, so posted tasks run there. It is cleared in
	 * onStop and onDestroy.
	 */
	private Handler handler=new Handler();
	
	
	public void showInput(int mode){
		// Stores mode so the later send knows whether to reply or comment.
		this.mode=mode;
		inputVisible=true;
		msgLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideInput(){
		inputVisible=false;
		// inputVisible is cleared at once, while ShopCommentHideHintTask runs 500 ms later.
		handler.postDelayed(new ShopCommentHideHintTask(this), 500);
	}
	
	
	public void loadEvaluates(String label,boolean isFilter){
		// A filter load keeps the current list; otherwise an empty label clears the list first as
		// a fresh load. For example, initOther's call with null, false clears the list and uses
		// loadType 2.
		if(isFilter){
			loadType=1;
		}else{
			if(isNull(label)){
				data.getEvaluate().clear();
				evaluateAdapter.notifyDataSetChanged();//刷新列表
			}
			loadType=2;
		}
		HttpRequestApi.getEvaluateList(shopId, label, loadType, filterType, new ShopCommentTask(this, mContext, refreshLayout, isFilter, label));
	}
	
	
	/**
	 * 去除集合的重复
	 * @param al
	 * @return
	 */
	public List<EvaluateInfo> removeDuplicates(List<EvaluateInfo> al) {
		// Same in-place, first-kept deduplication as elsewhere, keyed on evaluate_id and scanned
		// from the end so removals don't skip entries.
		for (int i = 0; i < al.size() - 1; i++) {
			for (int j = al.size() - 1; j > i; j--) {
				if (al.get(j).getEvaluate_id().equals(al.get(i).getEvaluate_id())) {
					al.remove(j);
				}
			}
		}
		return al;
	}

	/**
	 * 初始化刷新视图
	 * @param pullToRefreshLayout 
	 */
	private void initRefresh(PullToRefreshLayout pullToRefreshLayout){
		pullToRefreshLayout.setOnRefreshListener(new ShopCommentRefreshListener(this, pullToRefreshLayout));
	}
	
	
	@Override
	protected void findViewById() {
		// Inflated without a parent, so its views must be found through headerView and not through
		// the activity.
		headerView=LayoutInflater.from(mContext).inflate(R.layout.item_shop_comment_head, null);
		ratingBar=(RatingBar)headerView.findViewById(R.id.star);
		starNumView=(TextView)headerView.findViewById(R.id.start_num);
		evaluateCountView=(TextView)headerView.findViewById(R.id.evaluate_count);
		// Shares the rg_type id with typeGroup; searching headerView finds the header's copy, and
		// the activity search at 458 finds the top one.
		headerTypeGroup=(RadioGroup)headerView.findViewById(R.id.rg_type);
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.v_refresh);
		listView=(ListView) findViewById(R.id.shop_comment_listView);
		
		msgLayout=findViewById(R.id.comment_msg);
		sendMsgView=(TextView)findViewById(R.id.send_msg);
		inputEdit=(MyCommentEditText) findViewById(R.id.edt_msg);
		topView=findViewById(R.id.top);
		typeGroup=(RadioGroup)findViewById(R.id.rg_type);
        setTitle("评论");
	}

	@Override
	protected void initOther() {
		// Added before setAdapter, since older ListView versions reject headers added after an
		// adapter is set.
		listView.addHeaderView(headerView);
		shopId=getIntent().getStringExtra("shop_id");
		
		evaluateAdapter = new  ShopCommentAdapter(
				mContext, data.getEvaluate());
		listView.setAdapter(evaluateAdapter);
		
		((RadioButton)headerTypeGroup.getChildAt(0)).setChecked(true);
		((RadioButton)typeGroup.getChildAt(0)).setChecked(true);
		// Initial load with no label and no filter, so the list is cleared and loadType is 2.
		loadEvaluates(null, false);
	}

	@Override
	protected void setListener() {
		sendMsgView.setOnClickListener(this);
		
		rootLayout = (CustomRelativeLayout)findViewById(R.id.activityRoot);  
		//自定义键盘事件监听类
		rootLayout.setOnSizeChangedListener(new ShopCommentSizeChangedListener(this));
		//回复列表 类型筛选 的选项卡监听
		headerTypeGroup.setOnCheckedChangeListener(new CommentTabSyncListener(this));
		typeGroup.setOnCheckedChangeListener(new CommentTabSyncReverseListener(this));
        initRefresh(refreshLayout);
        listView.setOnScrollListener(new CommentListScrollListener(this));
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// Drops any pending hide task so it cannot run on a stopped screen.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared again in case something was posted after onStop.
		handler.removeCallbacksAndMessages(null);
	}
	
}
