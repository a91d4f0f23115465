/*
 * Shows one bonus post: the poster's header, the text, the amount and a live countdown to the end
 * time, the users who grabbed the bonus, and the comments. Controls let the user comment on the
 * post and follow the poster. setListeners reads dync_id from the intent, binds adapters to the
 * still-empty detailData and calls loadDetail. The show methods later read detailData to fill the
 * views. Every request builds a fresh RequestParams and passes this activity to a dedicated
 * handler and parser. For the countdown, a Timer sends an update message to PackageDetailHandler
 * once per second, and the timer is cancelled when the screen stops or is destroyed.
 */
package com.zenbenix.dgo.android;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.utils.ListViewUtil;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.android.view.MyEditText;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.config.HeadIconHolder;
import com.zenbenix.dgo.android.entity.CommentData;
import com.zenbenix.dgo.android.entity.DetailDycnData;
import com.loopj.android.http.RequestParams;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ixvitro.view.MyScrollView;

public class PackageDetailActivity extends BaseActivity{
	private TextView userNameView;
	private ImageView iconView;
	private TextView addressView;
	private TextView distanceView;
	private TextView contentView;
	private TextView timeView;
	private TextView upCommentView;
	private GridView iconGrid;
	private ListView commentList;
	private View backButton;
	private MyEditText commentInput;
	private TextView sendButton;
	private TextView attentionButton;
	private TextView commentCountView;
	private String dyncId;
	private MyScrollView scrollView;
	private com.zenbenix.android.adapter.CommentAdapter commentAdapter;
	private com.zenbenix.android.adapter.UserIconAdapter zanAdapter;
	/**
	 * updateAttentionButton compares normalState with is_attention. A match means the poster is
	 * already followed.
	 */
	public final int normalState=1;
	public final int invalidState=-1;
	boolean isFollowed=false;
	/**
	 * Begins as an empty object so setListeners can bind adapters to its comment and zan lists
	 * before any response arrives.
	 */
	DetailDycnData detailData=new DetailDycnData();
	private TextView deadlineView;
	private TextView numberView;
	private TextView moneyView;
	private TextView bonusTypeView;
	private void initScrollView(){
		scrollView=(MyScrollView) findViewById(R.id.scrollViwe);
		scrollView.getView();
		scrollView.setOnScrollListener(new PackageDetailScrollListener(this));
	}

	
	public void initAll(){
		// Prefers ex_03 as the icon URL. It falls back to icon when ex_03 is null or the literal
		// text "null".
		String iconUrl=detailData.getUser_info().getEx_03();
		if(detailData.getUser_info().getEx_03()==null||detailData.getUser_info().getEx_03().equals("null"))
			iconUrl=detailData.getUser_info().getIcon();
		iconView.setTag(iconUrl);
		ImageLoader.ImageListener listener = ImageListenerFactory.create(iconView, R.drawable.default_head_image, R.drawable.default_head_image);
		// Requests the image at HeadIconHolder.iconSize in both dimensions. The default head image
		// is used while it loads and if it fails.
		imageLoader.get(iconUrl, listener, HeadIconHolder.iconSize, HeadIconHolder.iconSize);
		iconView.setEnabled(true);
		iconView.setClickable(true);
		iconView.setOnClickListener(new PackageDetailIconClickListener(this));
	}
	
    Timer countdownTimer;
    TimerTask countdownTask;
    protected static final int MSG_UPDATE_COUNTDOWN = 2;
    
    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper.
     * CountdownTask's timer thread sends its messages here.
     */
    private Handler handler  = new PackageDetailHandler(this);
    Countdown countdown=new Countdown();
    /**
     * Holds the remaining time as separate day, hour, minute and second fields. showCountdown sets
     * them and tick advances them.
     */
    class Countdown{
    	int days,hours,minutes,seconds;
    	public void setTime(int days,int hours,int minute,int second){
    		this.days=days;
    		this.hours=hours;
    		this.minutes=minute;
    		this.seconds=second;
    	}
    	
    	public void tick(int second){
    		// A negative argument borrows across the fields. Seconds wrap to 59 and take one
    		// minute. If minutes go below 0 they wrap to 59 and take one hour, and likewise hours
    		// wrap to 23 and take one day. For example, 0d 1h 0m with tick(-1) becomes 0d 0h 59m
    		// 59s.
    		if(second<0){
    			this.seconds=59;
    			minutes=minutes-1;
    			if(minutes<0){
    				minutes=59;
    				hours=hours-1;
    				if(hours<0){
    					hours=23;
    					days=days-1;
    				}
    			}
    		}else{
    			this.seconds=second;
    		}
    		// Shows only the day count while more than a day is left. Once days reaches 0 it shows
    		// hours, minutes and seconds. When days goes negative it shows the expired text in
    		// gray.
    		if(days>0){
    			deadlineView.setText(days+"天");
    		}else if(days==0){
    			deadlineView.setText(hours+"时"+minutes+"分"+this.seconds+"秒");
    		}else{
    			deadlineView.setText("已过期");
    			deadlineView.setTextColor(getResources().getColor(R.color.txt_gray));
    		}
    	}
    	public String formatRemaining(){
    		return days+"日"+hours+"时"+minutes+"分"+seconds+"秒";
    	}
    }
    class CountdownTask extends TimerTask{
    	@Override
    	public void run() {
    		// Runs on the Timer's background thread. It only sends a message, because views may be
    		// changed only on the main thread.
    		Message msg=new Message();
    		msg.what=MSG_UPDATE_COUNTDOWN;
    		handler.sendMessage(msg);
    	}
    }
    public void showBonusInfo(){
    	moneyView.setText("￥"+detailData.getBonus().getAmounts());
    	numberView.setText(detailData.getBonus().getEx_01()+"/"+detailData.getBonus().getNum());
    	// is_universal equal to 1 selects the universal label after the poster's name. Any other
    	// value selects the dedicated label.
    	if(detailData.getBonus().getIs_universal()==1)
    		bonusTypeView.setText(detailData.getUser_info().getName()+"通用");
    	else
    		bonusTypeView.setText(detailData.getUser_info().getName()+"专用");
    	showCountdown(detailData.getBonus().getEnd_time());
    	// The argument is never negative, so tick takes the no-borrow branch. It stores seconds+1
    	// and renders the deadline text at once, a second before the timer's first message.
    	countdown.tick(countdown.seconds+1);
    	// Cancels any earlier timer so repeated calls don't run two schedules at once. A cancelled
    	// Timer cannot schedule again, which is why a new one is created.
    	if(countdownTimer!=null)
    		countdownTimer.cancel();
    	countdownTimer=new Timer();
    	countdownTask=new CountdownTask();
    	// The first run comes after 1000 ms, then one every 1000 ms.
    	countdownTimer.schedule(countdownTask, 1000, 1000);
    }
    
    // Splits the seconds left until the given end time (in seconds) into days, hours, minutes and seconds.
    public void showCountdown(long ms){
    	int days,hours,minute,second;
    	// Current time in whole seconds, so the end time must also be in seconds.
    	long today=new Date().getTime()/1000;
    	long remaining=ms-today;
    	Logger2.log(tag, tag+remaining);
    	// For example, 90061 seconds remaining gives 25 hours, then (90061-90000)/60 = 1 minute
    	// and 61%60 = 1 second. The loop below turns that into 1 day and 1 hour.
    	hours=(int) (remaining/3600);
    	Logger2.log(tag, tag+hours);
    	minute=(int) ((remaining-hours*3600)/60);
    	Logger2.log(tag, tag+minute);
    	second=(int) ((remaining-hours*3600)%60);
    	days=0;
    	// Moves each whole 24 hours from hours into days.
    	while(hours-24>=0){
    		hours-=24;
    		days++;
    	}
    	countdown.setTime(days, hours, minute, second);
    }
	public void showComments(){
		commentCountView.setText(detailData.getC_num()+"人评论了ta");
		// Drops repeated comment ids from detailData's own list in place before the new adapter
		// wraps that same list.
		removeDuplicates9(detailData.getComment());
		// The old adapter is detached before a fresh one is built over the updated list.
		commentList.setAdapter(null);
		commentAdapter=null;
		commentAdapter=new com.zenbenix.android.adapter.CommentAdapter(context, detailData.getComment());
		commentList.setAdapter(commentAdapter);
		ListViewUtil.setListViewHeight(commentList);
	}
	
	public void showBonusUsers(){
		iconGrid.setAdapter(null);
		zanAdapter=null;
		// Switches the grid from the zan list bound in setListeners to user_bonus. The count text
		// comes from the size of user_bonus.
		upCommentView.setText(detailData.getUser_bonus().size()+"人抢了ta");
		zanAdapter=new com.zenbenix.android.adapter.UserIconAdapter(context, detailData.getUser_bonus());
		iconGrid.setAdapter(zanAdapter);
	}
	public void showDetail(){
		distanceView.setText(detailData.getDistance());
		addressView.setText(detailData.getAddress());
		userNameView.setText(detailData.getUser_info().getName());
		timeView.setText(detailData.getDate());
		commentCountView.setText(detailData.getC_num()+"人评论了ta");
		upCommentView.setText(detailData.getZ_num()+"人喜欢了他");
		String content=detailData.getText();
		// Hides the text view when the content is empty or the literal text "null".
		if(TextUtils.isEmpty(content)||content.equals("null")){
			contentView.setVisibility(View.GONE);
		}else{
			contentView.setText(content);
		}
	}
	public void updateAttentionButton(){
		Logger2.log(tag, tag+"touserid:"+detailData.getUser_id()+" user_id:"+getUserId());
		// For the viewer's own post the button is made INVISIBLE, which keeps its space in the
		// layout.
		if(detailData.getUser_id().equals(getUserId())){
			attentionButton.setVisibility(View.INVISIBLE);
		}else{
			attentionButton.setVisibility(View.VISIBLE);
			// The selected state and the text colour follow is_attention, so the button matches
			// the server's follow state.
			if(detailData.getIs_attention()==normalState){
				attentionButton.setTextColor(Color.BLACK);
				attentionButton.setText("已关注");
				attentionButton.setSelected(true);
			}else{
				attentionButton.setText("+关注");
				attentionButton.setTextColor(Color.RED);
				attentionButton.setSelected(false);
			}
		}
		
	}
    public void loadDetail(){
    	// The loading dialog opens here and is not dismissed anywhere in this class.
    	LoadingDialog.show(context);
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("dync_id", dyncId);
		// Unlike the other screens, location and address are put as returned, without converting
		// them to strings first.
		requestParams.put("longitude", AppUtils.getLongitude(context));
		
		requestParams.put("latitude", AppUtils.getLatitude(context));
		
		requestParams.put("address", AppUtils.getAddress(context));
		
		sendRequestWithParams("https://www.app-server.example/Home/Dync/lookDyncDetail.html", requestParams,
				new PackageDetailResponseHandler(this, context, new PackageDetailParser(this)));
	}
  
	public void sendComment(final String comment){
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("dyncId", dyncId);
		requestParams.put("text", comment);
		requestParams.put("type", "1");
		
		sendRequestWithParams("https://www.app-server.example/Home/DyncComment/add.html", requestParams,
				new PackageDetailCommentHandler(this, context, new PackageDetailCommentParser(this, comment), sendButton));
	}
	
	public void toggleAttention(){
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		// The followed user is the post's author, taken from detailData, so the detail must have
		// loaded first.
		requestParams.put("to_user_id", detailData.getUser_id());
		
		sendRequestWithParams("https://www.app-server.example/Home/Attention/add.html", requestParams,
				new PackageDetailAttentionHandler(this, context, new PackageDetailAttentionParser(this), attentionButton));
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels, purges and nulls the timer, so a later showBonusInfo starts fresh and
		// onDestroy's null check skips a second cancel.
		if(countdownTimer!=null){
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer=null;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countdownTimer!=null){
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer=null;
		}
	}
	

	public void loadComments(){
		// Works out the next page from the comments already held, at 15 per page. For example, 30
		// comments ask for page 3 and 14 comments ask for page 1.
		int currentPageCount=detailData.getComment().size();
		int currentPage=currentPageCount/15+1;
		requestParams=new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("dync_id", dyncId);
		requestParams.put("page", currentPage+"");

		sendRequestWithParams("https://www.app-server.example/Home/Dync/getCommentList.html", requestParams,
				new PackageDetailCommentListHandler(this, context, new PackageDetailCommentListParser(this)));
	}
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_package_detail);
	}
	// Removes every comment whose id already appears earlier in the list.
	public List<CommentData> removeDuplicates9(List<CommentData> list) {
		  // Keeps the first comment with each id. Because the inner loop counts down from the end,
		  // removals never skip an entry.
		  for(int i = 0; i < list.size() - 1; i++) {
		    for(int j = list.size() - 1; j > i; j--) {
		      if(list.get(j).get_id().equals(list.get(i).get_id())) {
		    	  list.remove(j);
		      }
		    }
		  }
		  return list;
		}


	@Override
	protected void initData() {
		// Every view lookup happens here, so these fields are null until this method has run.
		iconView=(ImageView) findViewById(R.id.imageView_detail_icon);
		userNameView=(TextView) findViewById(R.id.textView_detail_name);
		addressView=(TextView) findViewById(R.id.textView_detail_address);
		distanceView=(TextView) findViewById(R.id.textView_detail_distance);
		contentView=(TextView) findViewById(R.id.textView_detail_content);
		timeView=(TextView) findViewById(R.id.textView_detail_time);
		upCommentView=(TextView) findViewById(R.id.textView_detail_up_comment);
		iconGrid=(GridView) findViewById(R.id.gridView_detail_showicon);
		commentList=(ListView) findViewById(R.id.listView_detail_commentList);
		backButton=findViewById(R.id.imageView_detail_back);
		commentInput=(MyEditText) findViewById(R.id.edittext_detailactivity);
		sendButton=(TextView) findViewById(R.id.textView_detailactivity_send);
		attentionButton=(TextView) findViewById(R.id.textView_detailactivity_attention);
		commentCountView=(TextView) findViewById(R.id.textView_detail_commentcount2);
		deadlineView=(TextView) findViewById(R.id.deadline);
		moneyView=(TextView) findViewById(R.id.money);
		numberView=(TextView) findViewById(R.id.number);
		bonusTypeView=(TextView) findViewById(R.id.name);
	}
	
	

	@Override
	protected void setListeners() {
		// The launching intent must carry extras containing dync_id, because getExtras() is not
		// null-checked.
		dyncId=getIntent().getExtras().getString("dync_id");
		initScrollView();
		commentAdapter=new com.zenbenix.android.adapter.CommentAdapter(context, detailData.getComment());
		commentList.setAdapter(commentAdapter);
		// The grid starts on the zan list and is switched to user_bonus by showBonusUsers.
		zanAdapter=new com.zenbenix.android.adapter.UserIconAdapter(context, detailData.getZan());
		iconGrid.setAdapter(zanAdapter);
		loadDetail();
	}
	@Override
	protected void loadData() {
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_detail_back:
			finish();
			break;
		case R.id.textView_detailactivity_send:
			String comment=commentInput.getEditContent();
			// Empty input is ignored. Otherwise the keyboard is hidden, the request is sent and
			// the input is cleared at once, without waiting for the reply.
			if(!TextUtils.isEmpty(comment)){
				hideSoftInput();
				sendComment(comment);
				commentInput.clearContent();
			}
			break;
		case R.id.textView_detailactivity_attention:
			toggleAttention();
			break;
		default:
			break;
		}
	}




}
