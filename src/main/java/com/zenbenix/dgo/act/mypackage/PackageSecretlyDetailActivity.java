/*
 * Shows one blind package (盲包) with its bonus, expiry countdown and comments, and posts new
 * comments. initOther reads the dync_id extra and calls loadBonusInfo; the callbacks and listeners
 * in this package then reach into the package-private fields and call the fill and refresh methods
 * here. A java.util.Timer task posts MSG_COUNTDOWN every second from its own thread to a handler
 * built on the main thread. onStop cancels the timer and queued messages, and onRestart schedules
 * it again. The input panel opens from the message prompt and closes on send, other clicks or root
 * height growth.
 */
package com.zenbenix.dgo.act.mypackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.BonusCommentAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.entity.DetailDycnData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ListViewUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.CustomRelativeLayout;
import com.zenbenix.dgo.view.MyEditText;
import com.zenbenix.dgo.view.WaitDialog;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 领取盲包页面
 */
public class PackageSecretlyDetailActivity extends BaseActivity {

  /**
   * Message code that CountdownTask posts once per second to drive the expiry countdown.
   */
  protected static final int MSG_COUNTDOWN = 2;

  private ImageView avatarView;
  private TextView nameText;
  private TextView moneyText;
  private TextView contentText;
  private TextView distanceText;
  private TextView addressText;
  private TextView deadlineText, sendText;
  private TextView timeText;
  private View bonusNumberLayout;
  private TextView bonusNumberText;
  private View numberBar;
  private ListView commentList;
  private View messageLayout;
  private BonusCommentAdapter commentAdapter;

  private View backView;

  /**
   * Null while stopped or destroyed; onRestart uses that to decide whether to schedule a new
   * timer.
   */
  Timer countdownTimer;
  /**
   * Assigned only in refreshBonusView and onRestart, so it stays null until the bonus view has
   * been refreshed once.
   */
  TimerTask countdownTask;

  /**
   * Read from the dync_id extra in initOther; used by the detail, comment-list and send-comment
   * requests.
   */
  private String dyncId;

  /**
   * True when the bonus user id equals the saved user id. Set by refreshBonusView and passed to
   * each new BonusCommentAdapter.
   */
  private boolean isOwner;



  /**
   * Uses the user's Ex_03 URL, falling back to Icon when Ex_03 is null or the literal string
   * "null". When the chosen URL is empty, Picasso is not called and the current image stays. The
   * avatar is made clickable either way.
   */
  public void loadAvatar() {
    String imageUrl = detailData.getUser_info().getEx_03();
    if (detailData.getUser_info().getEx_03() == null
        || detailData.getUser_info().getEx_03().equals("null")) {
      imageUrl = detailData.getUser_info().getIcon();
    }
    if (!TextUtils.isEmpty(imageUrl)) {
      Picasso.with(mContext)
          .load(imageUrl)
          .placeholder(R.drawable.default_head_image).into(avatarView);
    }

    avatarView.setEnabled(true);
    avatarView.setClickable(true);
    avatarView.setOnClickListener(new PackageSecretlyDetailMerchantListener(this));
  }

  /**
   * Text taken from the edit box by the last send click.
   */
  private String commentContent;

  /**
   * 发送文本
   * 
   * @param content
   */
  public void sendComment(String content) {
    // replyTo and replyMode go with the text; KeyboardLayoutListener resets replyMode to 1 when
    // the layout height difference drops to 100 or less.
    HttpRequestApi.addDyncComment(dyncId, replyTo, content, replyMode,
        new PackageSecretlyDetailCommentCallback(this, mContext));
  }

  /**
   * Only read here, by sendComment; set from outside this class.
   */
  public String replyTo;

  /**
   * Input panel container. showInputPanel and openInput show it; hideMailPanel hides it at once,
   * and hideInputPanel hides it after 500 ms.
   */
  View mailDetailView;

  MyEditText editText;

  /**
   * Sent with every comment; 1 is the value restored by KeyboardLayoutListener.
   */
  public int replyMode = 1;

  /**
   * Picks the viewer layout (amount shown, number bar visible) or the owner layout (number block
   * shown, message prompt hidden) by comparing the bonus user id with the saved user id. Then it
   * recomputes the remaining time and redraws it once. Any existing timer is cancelled before a
   * new one is scheduled with a 1 s delay and 1 s period, so repeated calls do not stack timers.
   */
  public void refreshBonusView() {
    if (!detailData.getBonus().getUser_id().equals(getSavedUserId())) {
      moneyText.setText(detailData.getBonus().getAmounts() + "元");
      moneyText.setVisibility(View.VISIBLE);
      bonusNumberLayout.setVisibility(View.GONE);
      numberBar.setVisibility(View.VISIBLE);
      isOwner = false;
    } else {
      isOwner = true;
      moneyText.setVisibility(View.GONE);
      bonusNumberLayout.setVisibility(View.VISIBLE);
      numberBar.setVisibility(View.GONE);
      messageLayout.setVisibility(View.GONE);

      // A non-empty user_bonus list gives the 1个红包 label; an empty one gives the label ending
      // 等待对方领取.
      if (!detailData.getUser_bonus().isEmpty() && detailData.getUser_bonus().size() > 0) {
        bonusNumberText.setText("1个红包" + detailData.getBonus().getAmounts() + "元");
      } else {
        bonusNumberText.setText("红包金额" + detailData.getBonus().getAmounts() + "元,等待对方领取");
      }
    }
    startCountdown(detailData.getBonus().getEnd_time());
    // With a non-negative seconds value this only redraws deadlineText, so the expiry shows before
    // the first timer tick.
    countdownState.tick(countdownState.remainingSeconds);

    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
    countdownTimer = new Timer();
    countdownTask = new CountdownTask();
    countdownTimer.schedule(countdownTask, 1000, 1000);
  }

  public final int STATE_ACTIVE = 1;
  public final int STATE_INACTIVE = -1;

  /**
   * Takes seconds since the epoch (hence ×1000) and formats in the device's default time zone,
   * turning yyyy/MM/dd output into yyyy.MM.dd.
   */
  @SuppressLint("SimpleDateFormat")
  public String formatDate(long time) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    return format.format(new Date(time * 1000)).replaceAll("/", ".");
  }

  /**
   * Remaining time shown in deadlineText; startCountdown loads it and each tick steps it.
   */
  CountdownState countdownState = new CountdownState();

  /**
   * endTime is in epoch seconds, compared with the current time in seconds; a negative difference
   * sets day to -1, which tick renders as 已过期.
   */
  public void startCountdown(long endTime) {
    Date date = new Date();
    long now = date.getTime() / 1000;
    long count = endTime - now;
    Logger2.debug(Tag, Tag + count);
    // Example: 90061 s left gives hour 25, min (90061−90000)/60 = 1, sec 61 % 60 = 1; the loop
    // below then makes day 1, hour 1.
    int hour = (int) (count / 3600);
    Logger2.debug(Tag, Tag + hour);
    int min = (int) ((count - hour * 3600) / 60);
    Logger2.debug(Tag, Tag + min);
    int sec = (int) ((count - hour * 3600) % 60);
    int day = 0;
    while (hour - 24 >= 0) {
      day++;
      hour = hour - 24;
    }
    if (count < 0) {
      day = -1;
    }

    countdownState.setRemaining(day, hour, min, sec);
  }

  /**
   * Four counters loaded by setRemaining and stepped by tick, which also redraws deadlineText.
   */
  class CountdownState {
    int remainingDays;
    int remainingHours;
    int remainingMinutes;
    int remainingSeconds;

    public void setRemaining(int d, int h, int m, int s) {
      remainingDays = d;
      remainingHours = h;
      remainingMinutes = m;
      remainingSeconds = s;
    }

    /**
     * 设置秒数并刷新有效期显示，秒数小于0时向分、时、日借位
     */
    public void tick(int sec) {
      // Example: at 1 d 0 h 0 min, tick(-1) gives 0 d 23 h 59 min 59 s; at 0 d 0 h 5 min it gives
      // 4 min 59 s.
      if (sec < 0) {
        remainingSeconds = 59;
        remainingMinutes--;

        if (remainingMinutes < 0) {
          remainingMinutes = 59;
          remainingHours--;

          if (remainingHours < 0) {
            remainingHours = 23;
            remainingDays--;
          }
        }
      } else {
        remainingSeconds = sec;
      }

      // More than 365 days shows 有效期:永久, 1 to 365 days shows the end date, 0 days shows live
      // hours, minutes and seconds, and a negative count shows 已过期 in txt_gray.
      if (remainingDays > 0) {

        if (remainingDays > 365) {
          deadlineText.setText("有效期:永久");
        } else {
          deadlineText.setText("有效期至:" + formatDate((detailData.getBonus().getEnd_time())));
        }
      } else if (remainingDays == 0) {
        deadlineText.setText("有效期:" + remainingHours + "时" + remainingMinutes + "分"
            + remainingSeconds + "秒");
      } else {
        deadlineText.setText("已过期");
        deadlineText.setTextColor(getResources().getColor(R.color.txt_gray));
      }
    }

    /**
     * E.g. 1 day, 2 h, 3 min and 4 s render as 1日2时3分4秒.
     */
    public String formatRemaining() {
      return remainingDays + "日" + remainingHours + "时" + remainingMinutes + "分" + remainingSeconds
          + "秒";
    }
  }

  /**
   * Rebuilds the list after deduplicating comments. The message prompt is shown only to a
   * non-owner when there are no comments. A new BonusCommentAdapter is built from user_bonus, the
   * first comment's text (or "" when none) and isOwner, and ListViewUtils then sizes the ListView
   * from its children. CommentLoadCallback calls this after appending a page.
   */
  public void refreshCommentList() {
    removeDuplicateComments(detailData.getComment());

    boolean hasComments = detailData.getComment() != null && detailData.getComment().size() > 0;
    if (!detailData.getBonus().getUser_id().equals(getSavedUserId())) {
      if (hasComments) {
        messageLayout.setVisibility(View.GONE);
      } else {
        messageLayout.setVisibility(View.VISIBLE);
      }
    } else {
      messageLayout.setVisibility(View.GONE);
    }
    commentList.setAdapter(null);
    commentAdapter = null;
    commentAdapter = new BonusCommentAdapter(mContext, detailData.getUser_bonus(),
        hasComments ? detailData.getComment().get(0).getText() : "", isOwner);
    commentList.setAdapter(commentAdapter);
    ListViewUtils.setListViewHeightBasedOnChildren(commentList);
    commentAdapter.notifyDataSetChanged();
  }

  /**
   * Removes only the first comment with a matching id, lowers c_num by one, then refreshes the
   * adapter and list height.
   */
  public void removeComment(String id) {
    for (int i = 0; i < detailData.getComment().size(); i++) {
      if (detailData.getComment().get(i).get_id().equals(id)) {
        detailData.getComment().remove(i);
        break;
      }
    }
    detailData.setC_num(detailData.getC_num() - 1);
    commentAdapter.notifyDataSetChanged();
    ListViewUtils.setListViewHeightBasedOnChildren(commentList);
  }

  /**
   * Package-private so the callbacks here can read it; CommentLoadCallback appends to its comment
   * list, and the fill methods read its user_info, bonus and comment parts.
   */
  DetailDycnData detailData = new DetailDycnData();

  /**
   * Name gets the 的红包 suffix. Content is hidden when empty or the literal "null".
   */
  public void fillDetail() {
    distanceText.setText(detailData.getDistance());
    addressText.setText(detailData.getAddress());
    nameText.setText(detailData.getUser_info().getName() + "的红包");
    timeText.setText(detailData.getDate());
    String text = detailData.getText();
    if (TextUtils.isEmpty(text) || text.equals("null")) {
      contentText.setVisibility(View.GONE);
    } else {
      contentText.setText(text);
    }
  }


  public void checkAttention() {
    Logger2.debug(
        Tag,
        Tag + "touserid:" + detailData.getUser_id() + " user_id:"
            + this.getSavedUserId());
    if (!detailData.getUser_id().equals(getSavedUserId())) {
      detailData.getIs_attention();
    }
  }

  /**
   * Shows the wait dialog, then requests the detail for dyncId; PackageSecretlyDetailLoadCallback
   * receives the response.
   */
  public void loadBonusInfo() {
    WaitDialog.show(mContext);
    HttpRequestApi.getDyncDetail(dyncId, new PackageSecretlyDetailLoadCallback(this,mContext));
  }

  /**
   * Sends addAttention for the detail's user id, with the response going to
   * PackageSecretlyDetailAttentionCallback.
   */
  public void loadUserInfo() {
    HttpRequestApi.addAttention(detailData.getUser_id(),
        new PackageSecretlyDetailAttentionCallback(this, mContext));
  }

  public void loadMoreComments() {
    // Page size 15 with integer division: 30 loaded comments request page 3, while 14 request page
    // 1 again. The dedupe in refreshCommentList then drops the repeats from a re-fetched partial
    // page.
    int page = detailData.getComment().size() / 15 + 1;
    HttpRequestApi.getDyncCommentList(dyncId, page, new CommentLoadCallback(this, mContext));
  }

  /**
   * Keeps the first occurrence of each id and removes later ones in place, returning the same
   * list, which must not be null. Example: ids [a,b,a,c,b] become [a,b,c].
   */
  public List<CommentData> removeDuplicateComments(List<CommentData> list) {
    for (int i = 0; i < list.size() - 1; i++) {
      // j runs from the end down to i+1, so a removal never shifts an index that is still to be
      // checked.
      for (int j = list.size() - 1; j > i; j--) {
        if (list.get(j).get_id().equals(list.get(i).get_id())) {
          list.remove(j);
        }
      }
    }
    return list;
  }

  /**
   * Runs on the Timer's background thread, so it only posts a message and leaves the view updates
   * to the main-thread handler.
   */
  class CountdownTask extends TimerTask {
    @Override
    public void run() {
      Message message = new Message();
      message.what = MSG_COUNTDOWN;
      handler.sendMessage(message);
    }
  }

  /**
   * Built in the field initializer on the main thread, so its messages are handled on the main
   * looper.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new PackageSecretlyDetailHandler(PackageSecretlyDetailActivity.this);

  @Override
  protected void onDestroy() {
    // Covers the case where onStop has not already cleared the timer.
    super.onDestroy();
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer.purge();
      countdownTimer = null;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // onRestart starts the countdown again. Ticks already queued on the handler are dropped too.
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer.purge();
      countdownTimer = null;
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Resumes the countdown that onStop cancelled, from the current remaining time.
    if (countdownTimer == null && countdownTask != null) {
      // countdownTask is set only after refreshBonusView, so nothing restarts before the bonus has
      // been shown.
      startCountdown(detailData.getBonus().getEnd_time());
      countdownState.tick(countdownState.remainingSeconds);
      countdownTimer = new Timer();
      countdownTask = new CountdownTask();
      countdownTimer.schedule(countdownTask, 1000, 1000);
    }
  }

  @Override
  protected void loadViewLayout() {
    setContentView(R.layout.act_package_secretly_detail);
  }

  private CustomRelativeLayout rootLayout;

  @Override
  protected void findViewById() {

    avatarView = (ImageView) findViewById(R.id.icon);
    nameText = (TextView) findViewById(R.id.textView_detail_name);
    moneyText = (TextView) findViewById(R.id.tv_package_money);
    contentText = (TextView) findViewById(R.id.textView_detail_content);
    distanceText = (TextView) findViewById(R.id.textView_detail_distance);
    addressText = (TextView) findViewById(R.id.textView_detail_address);
    deadlineText = (TextView) findViewById(R.id.deadline);
    timeText = (TextView) findViewById(R.id.textView_detail_time);
    bonusNumberText = (TextView) findViewById(R.id.tv_package_number);
    bonusNumberLayout = findViewById(R.id.rly_package_number);
    numberBar = findViewById(R.id.v_package_number_bar);
    messageLayout = findViewById(R.id.lly_package_message);
    commentList = (ListView) findViewById(R.id.listView_detail_commentList);
    backView = findViewById(R.id.back);
    sendText = (TextView) findViewById(R.id.textView_detailactivity_send);
    rootLayout = (CustomRelativeLayout) findViewById(R.id.rly_Root);
    mailDetailView = findViewById(R.id.mail_detail);
    editText = (MyEditText) findViewById(R.id.edittext_detailactivity);

  }

  @Override
  protected void initOther() {

    // getExtras() must be non-null: the screen needs a dync_id extra.
    dyncId = getIntent().getExtras().getString("dync_id");

    // Layout changes of this root drive KeyboardLayoutListener's reset of the comment box.
    View rootView = findViewById(R.id.activityRoot);
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(
        new KeyboardLayoutListener(PackageSecretlyDetailActivity.this, rootView));

    // Starts with an empty first-comment text; each refreshCommentList call replaces this adapter.
    commentAdapter = new BonusCommentAdapter(mContext, detailData.getUser_bonus(), "", isOwner);
    commentList.setAdapter(commentAdapter);

    // Must follow the dyncId read, because the request uses it.
    loadBonusInfo();

  }

  @Override
  protected void setListener() {
    backView.setOnClickListener(PackageSecretlyDetailActivity.this);
    messageLayout.setOnClickListener(PackageSecretlyDetailActivity.this);
    editText.setOnClickListener(PackageSecretlyDetailActivity.this);
    sendText.setOnClickListener(PackageSecretlyDetailActivity.this);
    // Root height growth hides the input panel through SizeChangeListener.
    rootLayout.setOnSizeChangedListener(new SizeChangeListener(
        PackageSecretlyDetailActivity.this));
  }

  boolean inputVisible = false;
  int position;

  /**
   * Records the position and shows the panel at once, unlike hideInputPanel, which is delayed.
   */
  public void showInputPanel(int position) {
    this.position = position;
    inputVisible = true;
    mailDetailView.setVisibility(View.VISIBLE);
  }

  /**
   * The Handler is made on the calling thread's looper, so callers must be on a thread with a
   * looper; HideMailRunnable runs 500 ms later.
   */
  protected void hideInputPanel() {
    inputVisible = false;
    new Handler().postDelayed(new HideMailRunnable(PackageSecretlyDetailActivity.this), 500);
  }

  /**
   * The registered views are back, the message prompt, editText and the send text; clicks on
   * editText reach the default branch.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The panel closes before the content check, so it closes even when nothing is sent.
      case R.id.textView_detailactivity_send:
        // 隐藏邮件
        hideKeyboard();
        hideInputPanel();

        commentContent = editText.getEditContent();
        // Sends only text that passes isNull and is non-empty, then clears the box.
        if (!isNull(commentContent) && !TextUtils.isEmpty(commentContent)) {
          hideKeyboard();
          sendComment(commentContent);
          editText.clearText();
        }
        break;
      case R.id.back:
        hideKeyboard();
        finish();
        break;
      // The message prompt opens the panel with an empty box and the soft keyboard.
      case R.id.lly_package_message:
        editText.clearText();
        openInput();
        break;
      default:
        // Hides the keyboard and the panel at once, with no delay.
        hideMailPanel();
        break;
    }
  }

  private void hideMailPanel() {
    hideKeyboard();
    // 隐藏邮件
    mailDetailView.setVisibility(View.GONE);
  }

  /**
   * Shows the panel, empties the box and asks the input method service to show the soft keyboard
   * for editText, with flags 0.
   */
  private void openInput() {
    mailDetailView.setVisibility(View.VISIBLE);
    editText.setEditContent("");
    InputMethodManager inputMethodManager = (InputMethodManager) editText
        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(editText, 0);
  }
}
