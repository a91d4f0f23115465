/*
 * Shows the detail page of a bonus post named by the intent extra "dync_id", loading it through
 * HttpRequestApi and drawing the shared detailData into the header, bonus card, grabber grid and
 * comment list. The show* and update* methods only read detailData, so they can run only once it
 * holds a loaded response. The bonus deadline is tracked in a Countdown, which showBonus seeds and
 * redraws before starting a one-second Timer whose CountdownTask posts MSG_REFRESH_TIME to the
 * handler. onStop and onDestroy drop that timer, and onRestart rebuilds it from the stored end
 * time.
 */
package com.zenbenix.dgo.act.mypackage;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.BonusAdapter;
import com.zenbenix.dgo.adapter.UserBonusAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.entity.DetailDycnData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.ListViewUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.WaitDialog;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ixvitro.view.MyScrollView;

public class PackageDetailActivity extends BaseActivity {

	View activityRoot;
	private String dyncId;
	private ImageView avatarView;
	private TextView detailNameView;
	private TextView addressView;
	private TextView distanceView;
	private TextView contentView;
	private TextView dateView;
	private TextView upCommentView;
	MyScrollView scrollView;
	TextView rootText;
	View bonusLayout;
	TextView backText;
	ImageView backImage;
	private ListView commentList;
	private GridView iconGrid;
	private View backButton;
	private TextView deadlineView;
	private TextView moneyView;
	private TextView numberView;
	private TextView nameView;
	private TextView attentionView;
	private TextView commentCountView;
	private UserBonusAdapter commentAdapter;
	private BonusAdapter bonusAdapter;
	

	public final int defaultType = 1;
	public final int noneValue = -1;
	public String pageId;
	public int pageType = 1;
	boolean isLoaded = false;
	DetailDycnData detailData = new DetailDycnData();
	Timer timer;
	TimerTask timerTask;
	/**
	 * Set in initOther to 65% of the screen width in pixels, e.g. 1080 px gives 702.
	 */
	int maxHeight = 0;
	Countdown countdown = new Countdown();
	/**
	 * Indexed by bonus type in showBonus: types 1 to 5 use the same index, and any other type uses
	 * index 0.
	 */
	private String[] bonusTypeNames = { "红包", "商家专用" , "单品专用", "平台通用", "广场通用红包" ,"平台通用" };
	/**
	 * The only message what-value CountdownTask sends.
	 */
	protected static final int MSG_REFRESH_TIME = 2;
	
	/**
	 * Gets one MSG_REFRESH_TIME message per second from CountdownTask, sent from the Timer's
	 * background thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PackageDetailCountdownHandler(this);

	private void initScrollView() {
		scrollView = (MyScrollView) findViewById(R.id.scrollViwe);
		scrollView.getView();
		scrollView.setOnScrollListener(new ScrollStateListener(this));
		scrollView.setMyScrollViewListener(new ScrollAlphaListener(this));
	}

	/**
	 * Prefers the user's ex_03 image and falls back to icon when ex_03 is null or the literal text
	 * "null". If both are empty, Picasso is skipped, but the avatar still gets its click listener.
	 */
	public void loadAvatar() {
		String icon = detailData.getUser_info().getEx_03();
		if (detailData.getUser_info().getEx_03() == null
				|| detailData.getUser_info().getEx_03().equals("null"))
			icon = detailData.getUser_info().getIcon();
		if (!TextUtils.isEmpty(icon)) {
			Picasso.with(mContext).load(icon)
					.placeholder(R.drawable.default_head_image)
					.into(avatarView);
		}
		avatarView.setEnabled(true);
		avatarView.setClickable(true);
		avatarView.setOnClickListener(new MerchantClickListener(this));
	}

	/**
	 * Needs detailData's bonus and user_info to be loaded, since every line reads them without a
	 * null check.
	 */
	public void showBonus() {
		moneyView.setText(detailData.getBonus().getAmounts() + "元");
		numberView.setText(detailData.getBonus().getEx_01() + "/"
				+ detailData.getBonus().getNum());

		switch (detailData.getBonus().getType()) {
		case 1:
			nameView.setText(detailData.getUser_info().getName()
					+ bonusTypeNames[1]);
			break;
		case 2:
			nameView.setText(detailData.getUser_info().getName()
					+ bonusTypeNames[2]);
			break;
		case 3:
			nameView.setText(detailData.getUser_info().getName()
					+ bonusTypeNames[3]);
			break;
		case 4:
			nameView.setText(detailData.getUser_info().getName()
					+ bonusTypeNames[4]);
			break;
		case 5:
			nameView.setText(detailData.getUser_info().getName()
					+ bonusTypeNames[5]);
			break;
		default:
			nameView.setText(detailData.getUser_info().getName()
					+ bonusTypeNames[0]);
			break;
		}
		updateCountdown(detailData.getBonus().getEnd_time());
		// A non-negative argument only sets the seconds field and redraws the deadline text at once
		// rather than waiting a second for the first timer message.
		countdown.tick(countdown.seconds);

		// Cancels any earlier timer so repeated calls leave only one task ticking each second.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timerTask = new CountdownTask();
		// The first tick comes one second after scheduling, because the line above has already
		// drawn the current value.
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Takes Unix seconds, multiplies by 1000 for Date, and returns the day in the local time zone
	 * as year.month.day with dots instead of slashes.
	 */
	@SuppressLint("SimpleDateFormat")
	public String formatDate(long datetime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		String dateString = formatter.format(new Date(datetime * 1000L));
		dateString = dateString.replaceAll("/", ".");
		return dateString;
	}

	/**
	 * timestamp is in Unix seconds. The time left is split into days, hours, minutes and seconds
	 * and stored in countdown without redrawing, so callers follow it with tick.
	 */
	public void updateCountdown(long timestamp) {
		long now = new Date().getTime() / 1000;
		long timespan = timestamp - now;
		Logger2.log(Tag, Tag + timespan);
		// Example: 90061 seconds left gives hours 25, minutes (90061 - 90000) / 60 = 1 and seconds
		// 1. The loop below then makes that 1 day and 1 hour.
		int hours = (int) (timespan / 3600);
		Logger2.log(Tag, Tag + hours);
		int minutes = (int) ((timespan - hours * 3600) / 60);
		Logger2.log(Tag, Tag + minutes);
		int seconds = (int) (((timespan - hours * 3600) % 60));
		int day = 0;
		// Days are taken out of the hour count; a past deadline sets day to -1, the expired state.
		while (hours - 24 >= 0) {
			++day;
			hours -= 24;
		}
		if (timespan < 0) {
			day = -1;
		}
		countdown.setTime(day, hours, minutes, seconds);
	}

	/**
	 * Removes duplicate ids from detailData's comment list in place, then replaces the list
	 * adapter with one over user_bonus. The list height is recomputed after the adapter is set.
	 */
	public void showComments() {
		commentCountView.setText("" + detailData.getC_num() + "人评论");
		removeDuplicateComments(detailData.getComment());
		commentList.setAdapter(null);
		commentAdapter = null;
		commentAdapter = new UserBonusAdapter(mContext,
				detailData.getUser_bonus());
		commentList.setAdapter(commentAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(commentList);
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes only the first comment whose id matches. The count still drops by one and is redrawn
	 * even when no id matched.
	 */
	public void removeComment(String _id) {
		for (int i = 0; i < detailData.getComment().size(); i++) {
			if (detailData.getComment().get(i).get_id().equals(_id)) {
				detailData.getComment().remove(i);
				break;
			}
		}
		detailData.setC_num(detailData.getC_num() - 1);
		commentCountView.setText("" + detailData.getC_num() + "人评论");
		commentAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeightBasedOnChildren(commentList);
	}

	/**
	 * Drops the old grid adapter and builds a new one over user_bonus, with the heading showing
	 * that list's size.
	 */
	public void showUsers() {
		iconGrid.setAdapter(null);
		bonusAdapter = null;
		upCommentView.setText("" + detailData.getUser_bonus().size() + "人抢了");
		bonusAdapter = new BonusAdapter(mContext,
				detailData.getUser_bonus());
		iconGrid.setAdapter(bonusAdapter);
	}

	/**
	 * Text that is empty or the literal "null" hides the content view. Nothing here makes it
	 * visible again.
	 */
	public void showDetail() {

		distanceView.setText(detailData.getDistance());
		addressView.setText(detailData.getAddress());
		detailNameView.setText(detailData.getUser_info().getName());
		dateView.setText(detailData.getDate());
		commentCountView.setText("" + detailData.getC_num() + "人评论");
		upCommentView.setText("" + detailData.getZ_num() + "人喜欢");
		String text = detailData.getText();
		if (TextUtils.isEmpty(text) || text.equals("null")) {

			contentView.setVisibility(View.GONE);
		} else {

			contentView.setText(text);
		}
	}

	/**
	 * The follow button is hidden on the viewer's own post, read from getSavedUserId, and when
	 * is_attention is 1. Any other value shows it unselected, with orange follow text.
	 */
	public void updateAttentionButton() {
		Logger2.log(Tag, Tag + "touserid:" + detailData.getUser_id() + " user_id:"
				+ getSavedUserId());
		if (detailData.getUser_id().equals(getSavedUserId())) {
			attentionView.setVisibility(View.GONE);
		} else {
			if (detailData.getIs_attention() == 1) {
				attentionView.setVisibility(View.GONE);
			} else if (detailData.getIs_attention() != 1) {
				attentionView.setVisibility(View.VISIBLE);
				attentionView.setText("+关注");
				attentionView.setTextColor(Color.rgb(254, 129, 0));
				attentionView.setSelected(false);
			}
		}
	}

	/**
	 * Opens the wait dialog before the request. PackageDetailCallback gets this activity and the
	 * context.
	 */
	public void loadDetail() {
		WaitDialog.show(mContext);
		HttpRequestApi.getDyncDetail(dyncId,
				new PackageDetailCallback(this, mContext));
	}

	public void attentionUser() {
		HttpRequestApi.addAttention(detailData.getUser_id(),
				new PackageDetailAttentionCallback(this, mContext));
	}

	/**
	 * Stops and clears the timer so no more tick messages are posted once the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * Clearing timer to null here is what lets onRestart know it must build a new one.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// timerTask is only set once showBonus has run, so the countdown resumes only after the
		// bonus was shown.
		if (timer == null && timerTask != null) {
			// Recomputes from the stored end time, so time that passed while stopped is counted
			// instead of resuming from the old values.
			updateCountdown(detailData.getBonus().getEnd_time());
			countdown.tick(countdown.seconds);
			timer = new Timer();
			timerTask = new CountdownTask();
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	public void loadComments() {
		// Assumes 15 comments per page: 0 to 14 loaded asks for page 1, 30 loaded asks for page 2
		// + 1 = 3.
		int page = detailData.getComment().size() / 15 + 1;
		HttpRequestApi.getDyncCommentList(dyncId, page,
				new PackageDetailCommentsCallback(this, mContext));
	}

	/**
	 * Keeps the first comment for each id and removes later ones from the given list itself, then
	 * returns that same list. Lists with fewer than two items are left as they are.
	 */
	public List<CommentData> removeDuplicateComments(
			List<CommentData> commentlist) {
		int i = 0;
		int j = 0;
		for (i = 0; i < commentlist.size() - 1; i++) {
			// Scanning j downward keeps removals from shifting items not yet checked. For ids
			// a,b,a,c,b, the pass for i=0 removes the second a, and the pass for i=1 removes the
			// last b, leaving a,b,c.
			for (j = commentlist.size() - 1; j > i; j--) {
				if (commentlist.get(j).get_id()
						.equals(commentlist.get(i).get_id())) {
					commentlist.remove(j);
				}
			}
		}
		return commentlist;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_package_detail3);
	}

	@Override
	protected void findViewById() {

		avatarView = (ImageView) findViewById(R.id.icon);
		detailNameView = (TextView) findViewById(R.id.textView_detail_name);
		addressView = (TextView) findViewById(R.id.textView_detail_address);
		distanceView = (TextView) findViewById(R.id.textView_detail_distance);
		contentView = (TextView) findViewById(R.id.textView_detail_content);
		dateView = (TextView) findViewById(R.id.textView_detail_time);
		upCommentView = (TextView) findViewById(R.id.textView_detail_up_comment);
		iconGrid = (GridView) findViewById(R.id.gridView_detail_showicon);
		commentList = (ListView) findViewById(R.id.listView_detail_commentList);
		backButton = findViewById(R.id.back);
		attentionView = (TextView) findViewById(R.id.textView_detailactivity_attention);
		commentCountView = (TextView) findViewById(R.id.textView_detail_commentcount2);
		deadlineView = (TextView) findViewById(R.id.deadline);
		moneyView = (TextView) findViewById(R.id.money);
		numberView = (TextView) findViewById(R.id.number);
		nameView = (TextView) findViewById(R.id.name);
		activityRoot = findViewById(R.id.activityRoot);
		rootText = (TextView) findViewById(R.id.txt_root);
		backText = (TextView) findViewById(R.id.txt_back);
		backImage = (ImageView) findViewById(R.id.imageView_singleinfo_back);
		bonusLayout = findViewById(R.id.relativeLayout1);
	}

	/**
	 * Uses views from findViewById, so that must have run first. A missing intent extras bundle
	 * would fail at getExtras().
	 */
	@Override
	protected void initOther() {
		maxHeight = (int) (SharedPrefs.getWidth() * 0.65);
		dyncId = getIntent().getExtras().getString("dync_id");
		initScrollView();
		commentAdapter = new UserBonusAdapter(mContext,detailData.getUser_bonus());
		commentList.setAdapter(commentAdapter);
		// One column per 42 dp after a 10 dp margin, rounded down. Example at 3x density with 1080
		// px: (1080 - 30) / 126 = 8 columns.
		int columnCount = (SharedPrefs.getWidth() - DensityUtils.dpToPx(mContext, 10.0F)) / DensityUtils.dpToPx(mContext, 42.0F);
		iconGrid.setNumColumns(columnCount);
		bonusAdapter = new BonusAdapter(mContext,detailData.getUser_bonus());
		iconGrid.setAdapter(bonusAdapter);
		loadDetail();
	}

	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
		attentionView.setOnClickListener(this);
	}

	/**
	 * Back hides the keyboard before finishing. The follow view sends a follow request for the
	 * post's user.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			hideKeyboard();
			finish();
			break;
		
		case R.id.textView_detailactivity_attention:
			attentionUser();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Holds the remaining time. A negative days value means expired, and days above 365 are shown
	 * as permanent.
	 */
	class Countdown {
		int days;
		int hours;
		int minutes;
		int seconds;

		public void setTime(int day, int hour, int min, int sec) {
			this.days = day;
			this.hours = hour;
			this.minutes = min;
			this.seconds = sec;
		}

		// A negative value borrows from minutes, hours and days; then the deadline text is refreshed.
		public void tick(int tick) {
			if (tick < 0) {
				seconds = 59;
				minutes--;
				if (minutes < 0){
					minutes = 59;
					hours--;
					if (hours < 0) {
						hours = 24 - 1;
						days--;
					}
				}
			} else
				seconds = tick;
			// With at least a day left, only the end date is shown. The hour, minute and second
			// text appears only on the last day.
			if (days > 0) {
				if(days>365){
					deadlineView.setText("有效期:永久");
				}else{
					deadlineView.setText("有效期至:" + formatDate(detailData.getBonus().getEnd_time()));
				}
				
			} else if (days == 0) {
				deadlineView.setText("有效期:" + hours + "时" + minutes + "分" + seconds
						+ "秒");
			} else {
				deadlineView.setText("已过期");
				deadlineView.setTextColor(getResources().getColor(
						R.color.txt_gray));
			}
		}

		/**
		 * Unlike tick, this always includes days and writes no view.
		 */
		public String formatRemaining() {
			return "" + days + "日" + hours + "时" + minutes + "分" + seconds
					+ "秒";
		}
	}

	/**
	 * Runs on the Timer thread and touches no views itself; it only posts the refresh message to
	 * the handler.
	 */
	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = MSG_REFRESH_TIME;
			handler.sendMessage(message);
		}
	}

}
