/*
 * Shows one post, fetched by the id in the launching intent's "dync_id" extra, with its bonus, the
 * users listed under it, its comments and a follow button for its author. initOther sets up the
 * scroll and keyboard listeners, binds the comment and bonus adapters to the lists of the
 * not-yet-loaded dyncData, sizes the bonus grid and starts loadDetail. The request callbacks are
 * each given this activity and mContext. While a bonus is shown, a Timer sends a message to
 * handler every second, and the Countdown fields hold the remaining time between ticks. onStop and
 * onDestroy drop the timer, and onRestart rebuilds it.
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
import com.zenbenix.dgo.adapter.DetailCommentAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.entity.DetailDycnData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.ListViewUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.MyEditText;
import com.zenbenix.dgo.view.WaitDialog;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ixvitro.view.MyScrollView;

public class PackageDetailNormalActivity extends BaseActivity {
    private TextView contentText;
    private TextView detailName;
    private TextView timeText;
    private TextView addressText;
    private TextView distanceText;
    private TextView upCommentText;
    private ImageView avatar;
    private TextView attentionText;
    private TextView moneyText;
    private TextView numberText;
    private TextView bonusName;


    private TextView deadlineText;
    private ListView commentList;
    private View backView;
    private TextView commentCountText;
    private GridView bonusGrid;
    private ImageView sexIcon;
    private BonusAdapter userBonusAdapter;
    private TextView sendText;
    private DetailCommentAdapter commentAdapter;
    /**
     * Read once in initOther and sent with the detail, comment and comment-page requests.
     */
    private String dyncId;
    public MyEditText commentInput;
    public final int STATE_VALID = 1;
    public final int STATE_NONE = -1;
    boolean isRequesting = false;
    /**
     * Null whenever nothing is ticking; onRestart tests this field to decide whether to rebuild
     * the timer.
     */
    Timer countdownTimer;
    /**
     * Stays non-null after the first showBonusInfo, which is how onRestart knows a countdown was
     * shown before.
     */
    TimerTask countdownTask;
    /**
     * Sent unchanged as the reply target with each comment; this file never assigns it.
     */
    public String replyTo;
    MyScrollView scrollView;
    protected static final int MSG_REFRESH_COUNTDOWN=2;


    /**
     * Timer runs run() on its own background thread, so the task only sends MSG_REFRESH_COUNTDOWN
     * to handler and touches no views itself.
     */
    class CountdownTask extends TimerTask{
        @Override
        public void run() {
            Message msg=new Message();
            msg.what =MSG_REFRESH_COUNTDOWN;
            handler.sendMessage(msg);
        }

    };

    /**
     * Holds the remaining time split into units; tick both advances these fields and renders
     * deadlineText from them.
     */
    class Countdown{
        int days;
        int hours;
        int minutes;
        int seconds;
        public void setRemaining(int days,int hours,int minutes,int seconds){
            this.days=days;
            this.hours=hours;
            this.minutes=minutes;
            this.seconds=seconds;
        }
        /**
         * The caller passes the new seconds value, and a negative value borrows one minute, then
         * an hour if needed, then a day. Example: 0 d 0 h 1 m 0 s with tick(-1) becomes 0 d 0 h 0
         * m 59 s; 0 d 0 h 0 m 0 s with tick(-1) becomes -1 d 23 h 59 m 59 s, which renders as
         * expired.
         */
        public void tick(int seconds){
            if(seconds<0){
                this.seconds=59;
                minutes--;
                if(minutes<0){
                    minutes=59;
                    hours--;
                    if(hours<0){
                        hours=23;
                        days--;
                    }
                }
            }else{
                this.seconds=seconds;
            }
            // More than 365 days shows a permanent validity, 1 to 365 days shows the bonus end
            // date, exactly 0 days shows the live hour, minute and second count, and a negative
            // day count shows expired in gray.
            if(days>0){
                if(days>365){
                    deadlineText.setText("有效期:永久");
                }else{
                    deadlineText.setText("有效期至:"+formatDate(dyncData.getBonus().getEnd_time()));
                }
            }else if(days==0){
                deadlineText.setText("有效期:"+hours+"时"+minutes+"分"+this.seconds+"秒");
            }else{
                deadlineText.setText("已过期");
                deadlineText.setTextColor(getResources().getColor(R.color.txt_gray));
            }
        }
        public String formatRemaining(){
            return days+"日"+hours+"时"+minutes+"分"+seconds+"秒";
        }
    }
    /**
     * Filled by updateCountdown, then advanced and rendered through tick.
     */
    Countdown countdown=new Countdown();
    /**
     * Constructed with this activity; each CountdownTask run sends its MSG_REFRESH_COUNTDOWN
     * message here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new PackageDetailNormalHandler(this);

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_package_detail);
    }
    private void initScrollView(){
        scrollView=(MyScrollView) findViewById(R.id.scrollViwe);
        scrollView.getView();
        scrollView.setOnScrollListener(new PackageDetailNormalScrollListener(this));
    }

    /**
     * Prefers getEx_03 and falls back to getIcon when that is null or the literal text "null".
     * Picasso is skipped for an empty url, but the click listener is attached either way.
     */
    public void loadAvatar(){
        String url = dyncData.getUser_info().getEx_03();
        if(dyncData.getUser_info().getEx_03()==null||dyncData
                .getUser_info().getEx_03().equals("null")){
            url = dyncData.getUser_info().getIcon();
        }
        if(!TextUtils.isEmpty(url)){
            Picasso.with(mContext).load(url)
                    .placeholder(R.drawable.default_head_image).into(avatar);
        }
        avatar.setEnabled(true);
        avatar.setClickable(true);
        avatar.setOnClickListener(new PackageDetailNormalMerchantListener(this));
    }
    public void showBonusInfo(){
        moneyText.setText("￥"+dyncData.getBonus().getAmounts());
        // Shows getNum minus getEx_01 over getNum; for example, num 10 and ex_01 3 give "剩余 7/10".
        numberText.setText("剩余 "+(dyncData.getBonus().getNum()-dyncData.getBonus().getEx_01())+"/"+dyncData.getBonus().getNum());
        // Types 1 to 5 use the same index in bonusTypeNames. Any other type, 0 included, shows the
        // author's name followed by bonusTypeNames[0].
        switch (dyncData.getBonus().getType()) {
            default:
                bonusName.setText(dyncData.getUser_info().getName()+bonusTypeNames[0]);
                break;
            case 1:
                bonusName.setText(bonusTypeNames[1]);
                break;
            case 2:
                bonusName.setText(bonusTypeNames[2]);
                break;
            case 3:
                bonusName.setText(bonusTypeNames[3]);
                break;
            case 4:
                bonusName.setText(bonusTypeNames[4]);
                break;
            case 5:
                bonusName.setText(bonusTypeNames[5]);
                break;
        }

        updateCountdown(dyncData.getBonus().getEnd_time());
        // Passing the current seconds back in renders the text at once without moving the clock,
        // provided the seconds are not negative.
        countdown.tick(countdown.seconds);

        // Any previous timer is cancelled first, so repeated calls do not leave two timers each
        // sending a message every second.
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        countdownTimer=new Timer();
        countdownTask=new CountdownTask();
        // The first run comes after 1000 ms and then every 1000 ms; the immediate tick above
        // covers the first second.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }
    /**
     * 时间戳转日期
     */
    @SuppressLint("SimpleDateFormat")
    public String formatDate(long time){
        String format = "yyyy/MM/dd";
        SimpleDateFormat sf = new SimpleDateFormat(format);
        Date d = new Date(time * 1000); // *1000 是精确到毫秒，而timeStamp只有秒的，所以要乘1000
        String date = sf.format(d);
        // The pattern is built with slashes and then rewritten, so the output reads as yyyy.MM.dd.
        return date.replaceAll("/", ".");
    }
    /**
     * endTime is in seconds, like formatDate's input, and is compared against the current time in
     * seconds. Example: remaining 90061 gives hours 25, minutes 1 and seconds 1, and the loop then
     * turns this into 1 day and 1 hour. The method only stores the values; nothing is shown until
     * tick runs.
     */
    public void updateCountdown(long endTime){

        long remaining=endTime-new Date().getTime()/1000;
        Logger2.log(Tag, Tag+remaining);
        int hours=(int) (remaining/3600);
        Logger2.log(Tag, Tag+hours);
        int minutes=(int) ((remaining-hours*3600)/60);
        Logger2.log(Tag, Tag+minutes);
        int seconds=(int) ((remaining-hours*3600)%60);
        int days=0;
        // Peels whole days off the hour count, giving the same result as hours / 24 for
        // non-negative hours.
        while(hours-24>=0){
            days++;
            hours-=24;
        }
        // A negative remaining time forces days to -1, so the next tick renders expired whatever
        // the other fields hold.
        if(remaining<0){
            days=-1;
        }
        countdown.setRemaining(days, hours, minutes, seconds);
    }
    /**
     * The comment count text comes from getC_num, not from the list size. Duplicates are removed
     * from dyncData's list in place before a fresh adapter is built on it.
     */
    public void refreshCommentList(){
        commentCountText.setText(dyncData.getC_num()+"人评论");
        removeDuplicateComments(dyncData.getComment());
        commentList.setAdapter(null);
        commentAdapter = null;
        commentAdapter = new DetailCommentAdapter(mContext, dyncData.getComment());
        commentList.setAdapter(commentAdapter);
        // Called again after every change to the rows, here and in removeComment.
        ListViewUtils.setListViewHeightBasedOnChildren(commentList);
    }

    /**
     * Drops entries whose id matches, lowers c_num by one and notifies the current adapter.
     * commentAdapter must already exist, which initOther ensures.
     */
    public void removeComment(String _id){
        for (int i = 0; i < dyncData.getComment().size(); i++) {
            if(dyncData.getComment().get(i).get_id().equals(_id)){
                dyncData.getComment().remove(i);
            }
        }
        dyncData.setC_num(dyncData.getC_num()-1);
        commentCountText.setText(dyncData.getC_num()+"人评论");
        commentAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(commentList);
    }

    public void refreshUserBonus(){
        bonusGrid.setAdapter(null);
        userBonusAdapter = null;
        // Reuses upCommentText, which showDetail fills with the like count, so whichever of the
        // two methods runs last decides what this view shows.
        upCommentText.setText(dyncData.getUser_bonus().size()+"人抢了");
        userBonusAdapter = new BonusAdapter(mContext,dyncData.getUser_bonus());
        bonusGrid.setAdapter(userBonusAdapter);
    }
    public void showDetail() {
        distanceText.setText(dyncData.getDistance());
        addressText.setText(dyncData.getAddress());
        detailName.setText(dyncData.getUser_info().getName());
        timeText.setText(dyncData.getDate());
        commentCountText.setText(dyncData.getC_num()+"人评论");
        upCommentText.setText(dyncData.getZ_num()+"人喜欢");
        String text = dyncData.getText();
        // A post whose text is empty or the literal "null" hides the content view instead of
        // showing blank text.
        if(!TextUtils.isEmpty(text)&&!text.equals("null")){
            contentText.setText(text);
        }else{
            contentText.setVisibility(View.GONE);
        }

    }
    /**
     * Keeps the first item for each id and mutates the list it is given, returning that same list.
     * The inner loop walks backward so removals never shift unvisited indices. Example: ids
     * [a,b,a,c,b] become [a,b,c,b] when i is 0, then [a,b,c] when i is 1. An empty list skips the
     * outer loop, because size()-1 is -1.
     */
    public List<CommentData> removeDuplicateComments(List<CommentData> list){
        for (int i = 0; i < list.size()-1; i++) {
            for (int j =list.size()-1 ;j>i;j--){
                if (list.get(j).get_id().equals(list.get(i).get_id())){
                    list.remove(j);
                }
            }
        }
        return list;
    }
    public void updateAttentionButton(){
        Logger2.log(Tag, Tag+"touserid:"+dyncData.getUser_id()+" user_id:"+getSavedUserId());
        // On the viewer's own post the button is INVISIBLE, so it keeps its layout space.
        if(dyncData.getUser_id().equals(getSavedUserId())){
            attentionText.setVisibility(View.INVISIBLE);
        }else{
            attentionText.setVisibility(View.VISIBLE);
            // Only is_attention equal to 1 counts as followed; any other value shows the orange
            // follow state.
            if(dyncData.getIs_attention()==1){
                attentionText.setTextColor(0xff888888);
                attentionText.setText("取消关注");
                attentionText.setTextSize(12);
                attentionText.setSelected(true);
            }else{
                attentionText.setText("+关注");
                attentionText.setTextColor(Color.rgb(254, 129, 0));
                attentionText.setSelected(false);
            }
        }
    }
    /**
     * Shows the wait dialog, then requests the detail for dyncId; the results arrive through
     * PackageDetailNormalLoadCallback.
     */
    public void loadDetail(){
        WaitDialog.show(mContext);
        HttpRequestApi.getDyncDetail(dyncId,
                new PackageDetailNormalLoadCallback(this,mContext));
    }
    @Override
    protected void findViewById() {
        avatar=(ImageView) findViewById(R.id.icon);
        detailName=(TextView) findViewById(R.id.textView_detail_name);
        addressText=(TextView) findViewById(R.id.textView_detail_address);
        distanceText=(TextView) findViewById(R.id.textView_detail_distance);
        contentText=(TextView) findViewById(R.id.textView_detail_content);
        timeText=(TextView) findViewById(R.id.textView_detail_time);
        upCommentText=(TextView) findViewById(R.id.textView_detail_up_comment);
        bonusGrid=(GridView) findViewById(R.id.gridView_detail_showicon);
        commentList=(ListView) findViewById(R.id.listView_detail_commentList);
        backView=findViewById(R.id.back);
        commentInput=(MyEditText) findViewById(R.id.edittext_detailactivity);
        sendText=(TextView) findViewById(R.id.textView_detailactivity_send);
        attentionText=(TextView) findViewById(R.id.textView_detailactivity_attention);
        commentCountText=(TextView) findViewById(R.id.textView_detail_commentcount2);
        deadlineText=(TextView) findViewById(R.id.deadline);
        moneyText=(TextView) findViewById(R.id.money);
        numberText=(TextView) findViewById(R.id.number);
        bonusName=(TextView) findViewById(R.id.name);
        sexIcon=(ImageView) findViewById(R.id.i1);
    }
    public void updateSexIcon(){
        sexIcon.setVisibility(View.VISIBLE);
        // getEx_07 equal to 1 selects the business logo; otherwise sex 1 gives the boy icon and
        // any other value gives the girl icon.
        if(dyncData.getUser_info().getEx_07()!=1){
            if(dyncData.getUser_info().getSex()==1){
                sexIcon.setBackgroundResource(R.drawable.sex_boy);
            }else{
                sexIcon.setBackgroundResource(R.drawable.sex_girl);
            }
        }else{
            sexIcon.setBackgroundResource(R.drawable.business_logo);
        }
    }
    public void sendComment(String content){
        HttpRequestApi.addDyncComment(dyncId, replyTo, content, commentType,
                new PackageDetailNormalCommentCallback(this,mContext));
    }
    /**
     * Sends the same addAttention request for the author whatever the current is_attention value
     * is, and leaves the button unchanged here.
     */
    public void toggleAttention(){
        HttpRequestApi.addAttention(dyncData.getUser_id(), new PackageDetailNormalAttentionCallback(this,mContext));
    }
    @Override
    protected void initOther() {
        // Requires the launching intent to carry an extras bundle.
        dyncId=getIntent().getExtras().getString("dync_id");
        initScrollView();
        final View activityRootView = findViewById(R.id.activityRoot);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new PackageDetailNormalKeyboardListener(this,activityRootView));
        // Adapters are bound to dyncData's lists before any data has loaded, so the views exist
        // before the first request returns.
        commentAdapter = new DetailCommentAdapter(mContext, dyncData.getComment());
        commentList.setAdapter(commentAdapter);
        int width=SharedPrefs.getWidth();
        int decX=DensityUtils.dpToPx(mContext, 20);
        int decY=DensityUtils.dpToPx(mContext, 42);
        // Columns are the number of 42 dp cells that fit after 20 dp of margin. For example, if
        // width is 1080 and dpToPx gives 60 and 126, the grid gets (1080-60)/126 = 8 columns.
        int columns=(width-decX)/decY;
        bonusGrid.setNumColumns(columns);
        userBonusAdapter = new BonusAdapter(mContext,dyncData.getUser_bonus());
        bonusGrid.setAdapter(userBonusAdapter);
        loadDetail();

    }

    @Override
    protected void setListener() {
        backView.setOnClickListener(this);
        sendText.setOnClickListener(this);
        attentionText.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hideKeyboard();
                finish();
                break;
            case R.id.textView_detailactivity_send:
                String content = commentInput.getEditContent();
                // Empty input is ignored. The input is cleared right after the request is issued,
                // without waiting for a reply.
                if(!TextUtils.isEmpty(content)){
                    hideKeyboard();
                    sendComment(content);
                    commentInput.clearText();
                }
                break;
            case R.id.textView_detailactivity_attention:
                toggleAttention();
                break;
            default:
                break;
        }
    }
    /**
     * Index 0 is the suffix for unknown bonus types; indexes 1 to 5 match bonus types 1 to 5 in
     * showBonusInfo.
     */
    private String[] bonusTypeNames={"红包","商家专用","单品专用","平台通用","广场通用红包","平台通用" };
    /**
     * Created along with the activity so initOther can read its lists before loadDetail returns.
     */
    DetailDycnData dyncData = new DetailDycnData();
    /**
     * Sent as the comment type with every sendComment call.
     */
    public int commentType = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null is what lets onRestart rebuild the timer.
        if(countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer=null;
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        if(countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer=null;
        }
    }
    @Override
    protected void onRestart(){
        super.onRestart();
        // Resumes ticking from the current remaining time if a countdown was shown before.
        if(countdownTimer==null&&countdownTask!=null){
            // The remaining time is recomputed from end_time, because the Countdown fields stopped
            // advancing while the activity was stopped.
            updateCountdown(dyncData.getBonus().getEnd_time());
            countdown.tick(countdown.seconds);
            countdownTimer=new Timer();
            countdownTask=new CountdownTask();
            countdownTimer.schedule(countdownTask, 1000, 1000);
        }
    }
    public void loadMoreComments() {
        // Assumes pages of 15 comments; for example, 30 loaded comments request page 3 and 20
        // request page 2.
        int page = dyncData.getComment().size() / 15 + 1;
        HttpRequestApi.getDyncCommentList(dyncId, page,
                new PackageDetailNormalCommentsCallback(this, mContext));
    }

}
