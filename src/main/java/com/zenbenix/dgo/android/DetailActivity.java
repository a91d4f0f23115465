/*
 * Shows one post, identified by the "dync_id" extra, with its author, text, images or bonus panel,
 * follow button, likers and paged comments. initOther builds adapters over the empty starting data
 * and calls getDetailData, whose success handler replaces detailDycnData and runs the init*
 * methods in a fixed order. Each later action (follow, like, send comment, scroll to the bottom)
 * posts its own request. On success it changes the shared detailDycnData in place and re-runs only
 * the init* methods that are affected. Each request refills the shared params field right before
 * post, and isFlashing keeps at most one comment-page request in flight.
 */
package com.zenbenix.dgo.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.adapter.CommentListAdapter;
import com.zenbenix.android.adapter.MyGridViewCommentIcon;
import com.zenbenix.android.adapter.MyPhotoGridViewAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.Utility;
import com.zenbenix.android.view.MyEditText;
import com.zenbenix.android.view.MyGridView;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.CommentData;
import com.zenbenix.dgo.android.entry.DetailDycnData;
import com.zenbenix.dgo.android.entry.ZanData;
import com.loopj.android.http.RequestParams;

import java.util.List;

import ixvitro.view.MyScrollView;

import org.json.JSONException;

public class DetailActivity extends BaseActivity {
	/**
	 * These are the same 1 and -1 values that is_attention takes in initAttention and in the
	 * toggle in postAttention.
	 */
	public final int HAS_ATTANTION = 1;
	public final int NOT_HAS_ATTANTION = -1;
	/**
	 * Set by onBottom and cleared by both Success and Failure in getCommentList, so scrolling to
	 * the bottom again while a page is loading sends nothing.
	 */
	private boolean isFlashing = false;
    private String dync_id;

	private MyScrollView scrollViwe; 
	private ImageView icon;
	private TextView textView_name;
	private TextView textView_address;

	private TextView textView_distance;
	private TextView textView_content;
	private TextView textView_time;
	private TextView textView_cCount;
	private TextView textView_upcount;
	private TextView textView_attention;
	private TextView textView_up;
	private TextView textView_commentLis;
	
	private ImageView imageView_up;
	private MyEditText editText_comment;
	private TextView textView_send;
	
	private MyGridView dycn_images ;
	private GridView zanIcons ;
	private ListView listView_comment ;
	private View imageView_back;
	
	/**
	 * Starts as an empty instance so initOther can hand its lists to adapters before the detail
	 * request returns. getDetailData then replaces it whole.
	 */
	private DetailDycnData detailDycnData = new DetailDycnData();
	
	private MyPhotoGridViewAdapter dycnImagesAdapter ;
	private MyGridViewCommentIcon zanIconAdapter ;
	private CommentListAdapter commentListAdapter ;
	private View packageView;
	private TextView moneyTextView ;
	private View packagebottom;
	private TextView packageText ;
	/**
	 * Only onBottom does work, so reaching the end of the scroll view is the sole trigger for
	 * loading more comments.
	 */
	private void scroll() {
		scrollViwe = (MyScrollView) findViewById(R.id.scrollViwe);
		scrollViwe.getView();
		scrollViwe.setOnScrollListener(new MyScrollView.OnScrollListener() {

			@Override
			public void onTop() {

			}

			@Override
			public void onScroll() {

			}

			@Override
			public void onBottom() {
				// load the next page of comments, one request at a time
				if (!isFlashing) {
					isFlashing = true;
					getCommentList();
				}
			}
		});
	}


	
	
	public void loadIcon(){
		String iconUrl = detailDycnData.getUser_info().getEx_03();
		// ex_03 is preferred as the avatar URL, and icon is used when ex_03 is Java null or the
		// literal text "null".
		if(detailDycnData.getUser_info().getEx_03() == null || detailDycnData.getUser_info().getEx_03().equals("null"))
		{
			iconUrl = detailDycnData.getUser_info().getIcon();
		}
		icon.setTag(iconUrl);
		ImageLoader.ImageListener listener = DownLoadPic.getImageListener(icon, R.drawable.default_head_image, R.drawable.default_head_image);
		// The image is requested with a maximum width and height of 500 pixels, with the default
		// head image shown while loading and on error.
		imageLoader.get(iconUrl, listener,500, 500);	
		icon.setEnabled(true);
		icon.setClickable(true);
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the avatar opens MerchantActivity for the post's author, passed as
				// "to_user_id".
				Intent intent = new Intent(mContext,MerchantActivity.class);
				intent.putExtra("to_user_id",detailDycnData.getUser_id());
				mContext.startActivity(intent);
				
			}
		});
	}
	public void initPackageView(){
		// Type 3 posts show the bonus panel with its amount and description instead of the image
		// grid; any other type shows the grid and hides the panel.
		if(detailDycnData.getType()==3){
			dycn_images.setVisibility(View.GONE);
			packageView.setVisibility(View.VISIBLE);
			packagebottom.setVisibility(View.GONE);
			moneyTextView.setText(detailDycnData.getBonus().getAmounts());
			packageText.setText(detailDycnData.getBonus().getDescribe()+"");
		}else{
			dycn_images.setVisibility(View.VISIBLE);
			packageView.setVisibility(View.GONE);
		}
	}
	
	
	public void initDycnImages(){
		// The old adapter is detached before a new one is built over the current image list.
		dycn_images.setAdapter(null);
		dycnImagesAdapter = null;
		dycnImagesAdapter =new MyPhotoGridViewAdapter(mContext, detailDycnData.getImg(), 0);
		dycn_images.setAdapter(dycnImagesAdapter);
		
	
	}
	
	public void initCommentDate(){
		// Both comment labels come from c_num. The list is deduplicated in place before the new
		// adapter wraps it, so the adapter never sees repeated ids.
		textView_commentLis.setText(detailDycnData.getC_num()+"人评论了ta");
		textView_cCount.setText(detailDycnData.getC_num()+"");
		removeReItem(detailDycnData.getComment()) ;
		listView_comment.setAdapter(null);
		commentListAdapter = null;
		commentListAdapter = new CommentListAdapter(mContext, detailDycnData.getComment());
		listView_comment.setAdapter(commentListAdapter);
		// Called after each rebuild because the list's height depends on how many comments it now
		// holds.
		Utility.setListViewHeightBasedOnChildren(listView_comment);
	}
	
	public void initZanData(){
		
		zanIcons.setAdapter(null);
		zanIconAdapter = null;
		// For type 3 the like controls are hidden, and the grid and count show the users in
		// user_bonus. Otherwise they show the likers and z_num.
		if(detailDycnData.getType()==3){
			textView_up.setVisibility(View.INVISIBLE) ;
			imageView_up.setVisibility(View.INVISIBLE) ;
			textView_upcount.setText(detailDycnData.getUser_bonus().size()+"人抢了ta");
			zanIconAdapter = new MyGridViewCommentIcon(mContext, detailDycnData.getUser_bonus());
		}else{
			textView_up.setText(detailDycnData.getZ_num()+"");
			textView_upcount.setText(detailDycnData.getZ_num()+"人喜欢了ta");
			zanIconAdapter = new MyGridViewCommentIcon(mContext, detailDycnData.getZan());
		}
		zanIcons.setAdapter(zanIconAdapter);
	}
	public void initIsZan(){
		// Only the value 1 selects the like icon; -1, as set by responseZan, or any other value
		// clears it.
		if(detailDycnData.getIs_zan() == 1){
			imageView_up.setSelected(true) ;
		}else{
			imageView_up.setSelected(false) ;
		}
	}
	
	/**
	 * Runs before initCommentDate and initZanData in getDetailData, which overwrite the count
	 * labels set here. For a type 3 post the up-count label therefore ends as the bonus count.
	 */
	public void initOtherData(){
		textView_distance.setText(detailDycnData.getDistance());
		textView_address.setText(detailDycnData.getAddress());
		textView_name.setText(detailDycnData.getUser_info().getName());
		textView_time.setText(detailDycnData.getDate());
		textView_cCount.setText(detailDycnData.getC_num()+"");
		textView_commentLis.setText(detailDycnData.getC_num()+"人评论了ta");
		textView_up.setText(detailDycnData.getZ_num()+"");;
		textView_upcount.setText(detailDycnData.getZ_num()+"人喜欢了他");
		String contentsString = detailDycnData.getText();
		// Hidden when empty or the text "null"; no branch sets it VISIBLE again, so it stays
		// hidden for the rest of this activity.
		if(!TextUtils.isEmpty(contentsString) && !contentsString.equals("null"))
			textView_content.setText(contentsString);
		else{
			textView_content.setVisibility(View.GONE);
		}
	}
	
	public void initAttention(){
		Logger.d(Tag, Tag+"touserid:"+detailDycnData.getUser_id()+" user_id:"+getUserId_2());
		// On the viewer's own post the follow button is hidden; otherwise is_attention 1 shows the
		// black followed state and any other value shows the red follow prompt.
		if(detailDycnData.getUser_id().equals(getUserId_2())){
			textView_attention.setVisibility(View.INVISIBLE);
		}else{
			textView_attention.setVisibility(View.VISIBLE);
			if(detailDycnData.getIs_attention() == 1){
				textView_attention.setTextColor(Color.BLACK);
				textView_attention.setText("已关注");
				textView_attention.setSelected(true);;
			}else{
				textView_attention.setText("+关注");
				textView_attention.setTextColor(Color.RED);
				textView_attention.setSelected(false);
			}
		}
	
	}
	

	 
	/**
	 * Fetches the full post with the viewer's location and address. Unlike the other requests, its
	 * token callback does nothing, so no retry follows it.
	 */
	public void getDetailData() {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("dync_id", dync_id);
		params.put("longitude",getLon());
		params.put("latitude",getLat());
		params.put("address", getAddress());
		post("https://www.server.example/Home/Dync/lookDyncDetail.html", params,
				new HttpResponseHandler(mContext,
						new HttpResponseHandler.GetTokenCallBack() {

							@Override
							public void doSomeThing() {

							}
						}) {

					@Override
					public void Success() {
						try {
							// httpParse holds the response just received. On a JSONException the
							// stack trace is printed, and the old data and views stay as they
							// were.
							detailDycnData = httpParse
									.parseDetailDync(mContext);
							removeReItem(detailDycnData.getComment()) ;
							loadIcon();
							initPackageView();
							initOtherData();
							initDycnImages();
							initAttention();
							initCommentDate();
							initZanData();
							initIsZan();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void Start() {

					}

					@Override
					public void Failure() {

					}
				});

	}

	/**
	 * commentText is final so the token callback can resend the same text.
	 */
	public void sendCommentData(final String commentText) {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("dyncId", dync_id);
		params.put("text",commentText);
		// The "type" value is sent as the constant "1".
		params.put("type","1");
		post("https://www.server.example/Home/DyncComment/add.html", params,
				new HttpResponseHandler(mContext,
						new HttpResponseHandler.GetTokenCallBack() {

							@Override
							public void doSomeThing() {
								sendCommentData(commentText);
							}
						}) {

					@Override
					public void Success() {
						try {
							CommentData commentData = httpParse.parseComment(mContext);
							// The returned comment is appended locally and c_num is incremented by
							// one rather than refetched. removeReItem drops it if a comment with
							// the same id is already present.
							detailDycnData.getComment().add(commentData);
							removeReItem(detailDycnData.getComment()) ;
							detailDycnData.setC_num(detailDycnData.getC_num()+1);
							initCommentDate();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void Start() {

					}

					@Override
					public void Failure() {

					}
				});

	}
	
	/**
	 * The token callback repeats this same request.
	 */
	public void postAttention(){
        params = new RequestParams();
        params.put("token",getToken()) ;
        params.put("user_id", getUserId_2());
        params.put("to_user_id", detailDycnData.getUser_id());
      
      
        post("https://www.server.example/Home/Attention/add.html", params,
                      new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {
                              
                              @Override
                              public void doSomeThing() {
                                    postAttention();
                              }
                      }) {
                      
                      @Override
                      public void Success() {
                         // Success flips the stored state without reading the response: 1 becomes
                         // -1, and -1, 0 or any other value becomes 1. The button is then redrawn.
                         detailDycnData.setIs_attention(detailDycnData.getIs_attention()==1 ? -1:1) ;
                         initAttention();
                      }
                      
                      @Override
                      public void Start() {
                              
                      }
                      
                      @Override
                      public void Failure() {
                              
                      }
                });
}
	
	/**
	 * One endpoint toggles the like, and the reply's msg text tells which way it went.
	 */
	public void responseZan(){
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("dyncId", dync_id);
		post("https://www.server.example/Home/DyncZan/add.html", params,
				new HttpResponseHandler(mContext,
						new HttpResponseHandler.GetTokenCallBack() {

							@Override
							public void doSomeThing() {
								responseZan() ;
							}
						}) {


			@Override
			public void Success() {
				Logger.i(Tag, Tag+":"+httpParse.data);
				// The like-success message sets is_zan 1 and z_num +1, and the like-cancel message
				// sets is_zan -1 and z_num -1. Any other message leaves both alone.
				if(httpParse.msg.equals("用户点赞成功")){
					detailDycnData.setIs_zan(1);
					detailDycnData.setZ_num(detailDycnData.getZ_num()+1);
				}else if(httpParse.msg.equals("用户取消点赞")){
					detailDycnData.setIs_zan(-1);
					detailDycnData.setZ_num(detailDycnData.getZ_num()-1);
				}
				try {
			         // The liker list is replaced from the response whatever the message was. The
			         // icon and grid are refreshed even if parsing failed.
			         List<ZanData> zanDatas = httpParse.parseZanDatas(mContext);
					detailDycnData.setZan(zanDatas);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initIsZan();
				initZanData();
			}

			@Override
			public void Start() {
			
				
			}

			@Override
			public void Failure() {

			}
		});
		
	}

	public void getCommentList(){
		// Pages hold 15 comments. For example, 30 loaded comments gives page 30/15+1 = 3, and 34
		// also gives page 3, so that page is fetched again. removeReItem in initCommentDate
		// discards its repeated items.
		int page = (detailDycnData.getComment().size()/15) + 1;
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("dync_id", dync_id);
		params.put("page", page+"");
		post("https://www.server.example/Home/Dync/getCommentList.html", params,
				new HttpResponseHandler(mContext,
						new HttpResponseHandler.GetTokenCallBack() {

							@Override
							public void doSomeThing() {
								// The retry keeps isFlashing true until the retried request
								// finishes.
								getCommentList() ;
							}
						}) {


			@Override
			public void Success() {
				try {
					List<CommentData> commentDatas =  httpParse.parseComments(mContext);
					detailDycnData.getComment().addAll(commentDatas);
					initCommentDate();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Cleared even when parsing failed, so the next onBottom can try again.
				isFlashing = false;
			}

			@Override
			public void Start() {
			
				
			}

			@Override
			public void Failure() {
				isFlashing = false;
			}
		});
		
		
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_detail);
	}

	/**
	 * Keeps the first item for each _id and removes later ones in place. j runs downward, so a
	 * removal never shifts an index still to be checked. For example, ids [a,b,a,c,b]: pass i=0
	 * removes index 2, giving [a,b,c,b]; pass i=1 removes index 3, giving [a,b,c]. An empty or
	 * one-item list is returned unchanged.
	 */
	public List<CommentData> removeReItem(List<CommentData> list) {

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
	protected void findViewById() {
		imageView_up = (ImageView) findViewById(R.id.imageView_detail_up) ; 
		icon = (ImageView) findViewById(R.id.imageView_detail_icon);
		textView_name = (TextView) findViewById(R.id.textView_detail_name);
		textView_address = (TextView) findViewById(R.id.textView_detail_address);

		textView_distance = (TextView) findViewById(R.id.textView_detail_distance);
		textView_content = (TextView) findViewById(R.id.textView_detail_content);
		textView_time = (TextView) findViewById(R.id.textView_detail_time);
		textView_cCount = (TextView) findViewById(R.id.textView_detail_commentcount);
		textView_upcount = (TextView) findViewById(R.id.textView_detail_up_comment);
		textView_up = (TextView) findViewById(R.id.textView_detail_up);

		dycn_images = (MyGridView) findViewById(R.id.gridView_detail_showphoto );
		zanIcons = (GridView) findViewById(R.id.gridView_detail_showicon);
		listView_comment = (ListView) findViewById(R.id.listView_detail_commentList);
		
		imageView_back = findViewById(R.id.imageView_detail_back) ;
		
		editText_comment = (MyEditText) findViewById(R.id.edittext_detailactivity) ;
		textView_send = (TextView) findViewById(R.id.textView_detailactivity_send) ;
		textView_attention = (TextView) findViewById(R.id.textView_detailactivity_attention) ;
		
		textView_commentLis=(TextView) findViewById(R.id.textView_detail_commentcount2);
        packageView = findViewById(R.id.red_package);
		packagebottom = findViewById(R.id.package_bottom);
        moneyTextView = (TextView) findViewById(R.id.textView_mypackage_listview_item_moneycount);
        packageText = (TextView) findViewById(R.id.textView_mypackage_listview_item_textbuy);
	}

	@Override
	protected void initOther() {
		// The launching intent must carry extras with "dync_id", or getExtras returns null and
		// this line throws.
		Bundle bundle = getIntent().getExtras() ;
		dync_id = bundle.getString("dync_id") ;
		// The bonus panel stays hidden until initPackageView sees a type 3 post.
		packageView.setVisibility(View.GONE);
		scroll();

		dycnImagesAdapter = new MyPhotoGridViewAdapter(mContext, detailDycnData.getImg(), 0);
		dycn_images.setAdapter(dycnImagesAdapter);
		commentListAdapter = new CommentListAdapter(mContext, detailDycnData.getComment());
		listView_comment.setAdapter(commentListAdapter);
		zanIconAdapter = new MyGridViewCommentIcon(mContext, detailDycnData.getZan());
		zanIcons.setAdapter(zanIconAdapter);
		
		getDetailData();

	}

	@Override
	protected void setListener() {
		// Every clickable view shares this activity's onClick, which dispatches on view id.
		imageView_back.setOnClickListener(this);
		imageView_up.setOnClickListener(this) ;
		textView_up.setOnClickListener(this) ;
		textView_send.setOnClickListener(this) ;
		textView_attention.setOnClickListener(this) ;
	
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_detail_back:
			finish() ;
			break;
		case R.id.textView_detailactivity_attention: 
			//关注
			postAttention() ;
			break ;
		// The like icon and the like count both send the same toggle request.
		case R.id.imageView_detail_up:
		case R.id.textView_detail_up:
			responseZan() ;
			break;
		case R.id.textView_detailactivity_send:
			
			String commentText = editText_comment.getEditContent() ;
			// Empty text sends nothing. Otherwise the keyboard is hidden and the comment is sent,
			// and then setEditContent is called on the input.
			if( !TextUtils.isEmpty(commentText)){
				hideKeyboard() ;
				sendCommentData(commentText) ;
				editText_comment.setEditContent() ;
			}
		   break ;
		
		}

	}

}
