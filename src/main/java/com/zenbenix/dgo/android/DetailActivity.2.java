/*
 * Shows one posted item identified by the dync_id intent extra. setListeners first binds adapters
 * to the still-empty lists of a blank DetailDycnData, then loadDetail posts a request whose
 * DetailHandler and DetailCallback receive this activity. The refresh and update methods redraw
 * parts of the screen from detailData, so whatever fills detailData must do so before they run.
 * Type 3 items switch the layout to a red-package view and list getUser_bonus instead of likers.
 * onClick routes taps to comment posting, liking and following, and loadComments asks for the next
 * page of comments.
 */
package com.zenbenix.dgo.android;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.adapter.CommentAdapter;
import com.zenbenix.android.adapter.PhotoAdapter;
import com.zenbenix.android.adapter.UserIconAdapter;
import com.zenbenix.android.api.NearApi;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.utils.ListViewUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.android.view.MyEditText;
import com.zenbenix.android.view.MyGridView;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.common.HeadIconHolder;
import com.zenbenix.dgo.android.entity.CommentData;
import com.zenbenix.dgo.android.entity.DetailDycnData;
import com.loopj.android.http.ab;

import java.util.List;

import ixvitro.view.MyScrollView;

public class DetailActivity extends BaseActivity {

	private ImageView iconView;

	private TextView nameView;

	private TextView addressView;

	private TextView distanceView;

	private TextView timeView;

	private TextView contentView;

	private TextView commentCountView;

	private TextView commentCountTopView;// 评论区人数评论了他

	private TextView upCountView;

	private TextView upCommentView;// 下面给他点赞的人

	private TextView attentionView;// 关注

	private TextView sendButton;

	private MyGridView photoGrid;
	View upButton;// 点赞按钮
	private GridView iconGrid;

	private ListView commentList;

	private PhotoAdapter photoAdapter;

	private UserIconAdapter zanAdapter;

	private CommentAdapter commentAdapter;

	private View backButton;
	// 底部输入条
	private MyEditText commentEdit;
	private MyScrollView scrollView;

	private View redPackageView;

	private TextView moneyCountView;

	private TextView buyTextView;

	public final int typeNormal = 1;

	private View packageBottomView;
	public final int noValue = -1;
	private String dyncId;

	boolean hasLoaded = false;

	/**
	 * Starts empty; setListeners hands its getImg, getComment and getZan lists to the first
	 * adapters before any reply has arrived.
	 */
	DetailDycnData detailData = new DetailDycnData();// 动态详情数据

	/**
	 * Must run after the layout is inflated, since it looks the scroll view up by id; the listener
	 * is given this activity.
	 */
	private void initScrollView() {
		scrollView = (MyScrollView) findViewById(R.id.scrollViwe);
		scrollView.getView();
		scrollView.setOnScrollListener(new DetailScrollListener(this));
	}

	// 绘制ui
	public void initAll() {
		{

			// Picks the avatar source: getEx_03 unless it is null or the literal text "null", in
			// which case getIcon is used instead; e.g. getEx_03 = "null" loads getIcon's value.
			String src = detailData.getUser_info().getEx_03();
			if (detailData.getUser_info().getEx_03() == null
					|| detailData.getUser_info().getEx_03().equals("null")) {
				src = detailData.getUser_info().getIcon();
			}

			iconView.setTag(src);
			ImageLoader.ImageListener listener = ImageListenerFactory
					.create(iconView, R.drawable.default_head_image,
							R.drawable.default_head_image);
			// Requests the image at HeadIconHolder.iconSize by iconSize, delivering it through the
			// listener built for iconView.
			imageLoader.get(src, listener, HeadIconHolder.iconSize, HeadIconHolder.iconSize);
			iconView.setEnabled(true);
			iconView.setClickable(true);
			iconView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context, MessageActivity.class);
					mIntent.putExtra("user_id", detailData.getUser_id());
					// Tapping your own avatar does nothing; any other poster's avatar opens
					// MessageActivity with that poster's user_id.
					if ((detailData.getUser_id()).equals(getUserId())) {
					} else {
						startActivity(mIntent);
					}
				}
			});
		}

	}

	// 红包界面
	public void updateRedPackage() {
		// Type 3 marks a red-package item: the photo grid and packageBottomView are hidden and the
		// bonus amount and description shown; any other type shows the photo grid and hides the
		// package view.
		if (detailData.getType() == 3) {
			photoGrid.setVisibility(View.GONE);
			redPackageView.setVisibility(View.VISIBLE);
			packageBottomView.setVisibility(View.GONE);
			moneyCountView.setText(detailData.getBonus().getAmounts());
			buyTextView.setText(detailData.getBonus().getDescribe() + "");
		} else {
			photoGrid.setVisibility(View.VISIBLE);
			redPackageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the photo adapter from detailData's current images; the grid is detached from the
	 * old adapter before the new one is set.
	 */
	public void refreshPhotos() {
		photoGrid.setAdapter(null);
		photoAdapter = null;
		photoAdapter = new PhotoAdapter(context, detailData.getImg(), 0.0f);

		photoGrid.setAdapter(photoAdapter);
	}

	/**
	 * Updates both comment counters from c_num, strips repeated comment ids from detailData's own
	 * list, then rebuilds the adapter and lets ListViewUtils.updateHeight resize commentList.
	 */
	public void refreshComments() {
		commentCountTopView.setText(detailData.getC_num() + "人评论了ta");
		commentCountView.setText(detailData.getC_num() + "");
		// The return value is ignored because removeDuplicates7 edits the list it is given.
		removeDuplicates7(detailData.getComment());
		commentList.setAdapter(null);
		commentAdapter = null;
		commentAdapter = new CommentAdapter(context, detailData.getComment());
		commentList.setAdapter(commentAdapter);
		ListViewUtils.updateHeight(commentList);
	}

	/**
	 * Removes later entries whose get_id equals an earlier one, keeping the first of each id in
	 * its original order. For each i, j walks down from the end, so a removal never shifts a
	 * position still to be checked. Example ids [A,B,A,C,B]: i=0 removes index 2 giving [A,B,C,B];
	 * i=1 removes index 3 giving [A,B,C]; i=2 reaches size-1 and stops. Returns the same list it
	 * mutated.
	 */
	public List<CommentData> removeDuplicates7(List<CommentData> list) {
		for (int i = 0; i < list.size() - 1; i++)
			for (int j = list.size() - 1; j > i; j--)
				if (list.get(j).get_id().equals(list.get(i).get_id()))
					list.remove(j);
		return list;
	}

	/**
	 * For type 3 the like count and button are hidden and the grid lists getUser_bonus with its
	 * size as the caption; any other type lists getZan and captions it with z_num.
	 */
	public void refreshZanList() {
		iconGrid.setAdapter(null);
		zanAdapter = null;
		if (detailData.getType() == 3) {
			upCountView.setVisibility(View.INVISIBLE);
			upButton.setVisibility(View.INVISIBLE);
			upCommentView.setText(detailData.getUser_bonus().size() + "人抢了ta");
			zanAdapter = new UserIconAdapter(context,
					detailData.getUser_bonus());
		} else {
			upCountView.setText(detailData.getZ_num() + "");
			upCommentView.setText(detailData.getZ_num() + "人喜欢了ta");
			zanAdapter = new UserIconAdapter(context, detailData
					.getZan());
		}
		iconGrid.setAdapter(zanAdapter);
	}

	public void updateZanState() {

		// Only is_zan == 1 marks the like button selected; any other value clears it.
		if (detailData.getIs_zan() == 1) {
			upButton.setSelected(true);
		} else {
			upButton.setSelected(false);
		}

	}

	// load数据
	public void bindData() {
		// Fills the header text from detailData; the counts written here are written again by
		// refreshComments and refreshZanList, so a later refresh overwrites them.
		distanceView.setText(detailData.getDistance());
		addressView.setText(detailData.getAddress());
		nameView.setText(detailData.getUser_info().getName());
		timeView.setText(detailData.getDate());
		commentCountView.setText(detailData.getC_num() + "");
		commentCountTopView.setText(detailData.getC_num() + "人评论了ta");
		upCountView.setText(detailData.getZ_num() + "");
		upCommentView.setText(detailData.getZ_num() + "人喜欢了他");
		String str = detailData.getText();
		// Body text is hidden when it is empty, null or the literal "null".
		if (!TextUtils.isEmpty(str) && !str.equals("null")) {
			contentView.setText(str);
		} else {
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * The follow button is hidden on your own post; otherwise is_attention == 1 shows the followed
	 * label in black and selected, and any other value shows "+关注" in red, unselected.
	 */
	public void updateAttentionButton() {
		Logger2.log(tag,
				tag + "touserid:" + detailData.getUser_id()
						+ " user_id:" + getUserId());
		if ((detailData.getUser_id()).equals(getUserId())) {
			attentionView.setVisibility(View.INVISIBLE);
		} else {
			attentionView.setVisibility(View.VISIBLE);
			if (detailData.getIs_attention() == 1) {
				attentionView.setTextColor(Color.BLACK);
				attentionView.setText("已关注");
				attentionView.setSelected(true);
			} else {
				attentionView.setText("+关注");
				attentionView.setTextColor(Color.RED);
				attentionView.setSelected(false);
			}
		}
	}

	// 加载详情本体
	public void loadDetail() {
		// Sends the token, user id, dync_id and the stored longitude, latitude and address to
		// lookDyncDetail; the reply goes to a DetailHandler wrapping a DetailCallback for this
		// activity.
		LoadingDialog.show(context);
		requestParams = new ab();
		requestParams.a("token", getToken());
		requestParams.a("user_id", getUserId());
		requestParams.a("dync_id", dyncId);
		requestParams.a("longitude", getLongitude());
		requestParams.a("latitude", getLatitude());
		requestParams.a("address", getAddress());
		postRequest("https://www.service.example/Home/Dync/lookDyncDetail.html", requestParams,
				new DetailHandler(this, context, new DetailCallback(this)));

	}

	/**
	 * Posts the comment text for dyncId with type "1"; the same text is handed to
	 * CommentPostCallback and sendButton to CommentPostHandler.
	 */
	public void postComment(String commentContent) {
		requestParams = new ab();
		requestParams.a("token", getToken());
		requestParams.a("user_id", getUserId());
		requestParams.a("dyncId", dyncId);
		requestParams.a("text", commentContent);
		requestParams.a("type", "1");
		postRequest("https://www.service.example/Home/DyncComment/add.html", requestParams,
				new CommentPostHandler(this, context, new CommentPostCallback(this, commentContent), sendButton));

	}

	/**
	 * to_user_id is the post author's id from detailData, so this needs detailData loaded first.
	 */
	public void requestAttention() {
		requestParams = new ab();
		requestParams.a("token", getToken());
		requestParams.a("user_id", getUserId());
		requestParams.a("to_user_id", detailData.getUser_id());
		postRequest("https://www.service.example/Home/Attention/add.html", requestParams, new AttentionHandler(
				this, context, new AttentionCallback(this), attentionView));

	}

	/**
	 * upButton stops taking clicks before NearApi.zan is called, so repeated taps cannot send
	 * another request until something makes it clickable again; the button is passed to
	 * ZanHandler.
	 */
	public void clickUp() {
		upButton.setClickable(false);
		NearApi.zan(dyncId, new ZanHandler(this, context,
				upButton));
	}

	public void loadComments() {

		// Next page number assuming 15 comments per page: 0 loaded gives page 1, 29 gives 2, 30
		// gives 3.
		int page = detailData.getComment().size() / 15 + 1;
		requestParams = new ab();
		requestParams.a("token", getToken());
		requestParams.a("user_id", getUserId());
		requestParams.a("dync_id", dyncId);
		requestParams.a("page", String.valueOf(page));
		postRequest("https://www.service.example/Home/Dync/getCommentList.html", requestParams,
				new CommentListHandler(this, context, new CommentListCallback(this)));
	}

	@Override
	protected void initViews() {
		// Only inflates the layout; every view lookup happens in initData.
		setContentView(R.layout.activity_detail);
	}

	@Override
	protected void initData() {
		// Each view field the other methods use is assigned here, so they need this to have run.
		upButton = findViewById(R.id.imageView_detail_up);
		iconView = (ImageView) findViewById(R.id.imageView_detail_icon);
		nameView = (TextView) findViewById(R.id.textView_detail_name);
		addressView = (TextView) findViewById(R.id.textView_detail_address);
		distanceView = (TextView) findViewById(R.id.textView_detail_distance);
		contentView = (TextView) findViewById(R.id.textView_detail_content);
		timeView = (TextView) findViewById(R.id.textView_detail_time);
		commentCountView = (TextView) findViewById(R.id.textView_detail_commentcount);
		upCommentView = (TextView) findViewById(R.id.textView_detail_up_comment);
		upCountView = (TextView) findViewById(R.id.textView_detail_up);
		photoGrid = (MyGridView) findViewById(R.id.gridView_detail_showphoto);
		iconGrid = (GridView) findViewById(R.id.gridView_detail_showicon);
		commentList = (ListView) findViewById(R.id.listView_detail_commentList);
		backButton = findViewById(R.id.imageView_detail_back);
		commentEdit = (MyEditText) findViewById(R.id.edittext_detailactivity);
		sendButton = (TextView) findViewById(R.id.textView_detailactivity_send);
		attentionView = (TextView) findViewById(R.id.textView_detailactivity_attention);
		commentCountTopView = (TextView) findViewById(R.id.textView_detail_commentcount2);
		redPackageView = findViewById(R.id.red_package);
		packageBottomView = findViewById(R.id.package_bottom);
		moneyCountView = (TextView) findViewById(R.id.textView_mypackage_listview_item_moneycount);
		buyTextView = (TextView) findViewById(R.id.textView_mypackage_listview_item_textbuy);

	}

	@Override
	protected void setListeners() {
		HeadIconHolder.detailOpened = true;

		// getExtras() must be non-null, so the activity has to be started with a dync_id extra.
		dyncId = getIntent().getExtras().getString("dync_id");
		redPackageView.setVisibility(View.GONE);
		initScrollView();// 滚动视图初始化
		// Binds adapters to the still-empty lists so the views are wired before loadDetail's reply
		// arrives.
		photoAdapter = new PhotoAdapter(context, detailData.getImg(),
				0.0f);
		photoGrid.setAdapter(photoAdapter);
		commentAdapter = new CommentAdapter(context, detailData.getComment());
		commentList.setAdapter(commentAdapter);
		zanAdapter = new UserIconAdapter(context, detailData.getZan());
		iconGrid.setAdapter(zanAdapter);
		// 加载动态详情
		loadDetail();
	}

	@Override
	protected void loadData() {
		// Each registered view routes to onClick below.
		backButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		attentionView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageView_detail_back:
			finish();
			break;

		case R.id.textView_detail_up:
		case R.id.imageView_detail_up:
			clickUp();
			break;

		case R.id.textView_detailactivity_send:
			// Empty input is ignored; otherwise the progress dialog is shown, the comment posted
			// and the field cleared without waiting for the reply.
			String content = commentEdit.getEditContent();
			// 检查输入框是否为空
			if (!TextUtils.isEmpty(content)) {
				showProgressDialog();
				postComment(content);
				commentEdit.clearContent();
			}
			break;

		case R.id.textView_detailactivity_attention:
			requestAttention();
			break;

		default:
			break;
		}
	}

}
