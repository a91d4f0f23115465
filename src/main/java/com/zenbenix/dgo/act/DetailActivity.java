/*
 * Shows one post in detail: the author, the text with tappable phone numbers, a photo grid or a
 * package panel, the likers' icon grid and a comment list with an input box. initOther reads
 * dync_id, binds adapters to the still-empty lists of the shared dyncDetail model and calls
 * loadDetail. loadDetail starts a detail request through HttpRequestApi and a POST that carries
 * the user's location. The public show* and update* methods each render one part of the page from
 * dyncDetail, and the task objects built in this class are all given this activity. Like, follow,
 * comment-paging and comment-send requests go through HttpRequestApi or post in the same way.
 */
package com.zenbenix.dgo.act;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.DetailCommentAdapter;
import com.zenbenix.dgo.adapter.PhotoGridAdapter;
import com.zenbenix.dgo.adapter.ZanAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.entity.DetailDycnData;
import com.zenbenix.dgo.entity.PhoneData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.ListViewUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.MyEditText;
import com.zenbenix.dgo.view.MyGridView;
import com.zenbenix.dgo.view.SelectPhoneActionDialog;
import com.zenbenix.dgo.view.WaitDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

import ixvitro.view.MyScrollView;

/**
 * 动态详情
 */
public class DetailActivity extends BaseActivity {

    /**
     * Shown only when the like count is non-zero; hidden otherwise, while the default like text is
     * shown.
     */
    private ImageView likeIconView;
    /**
     * Its selected state mirrors is_zan through updateZanState, and clicks on it go to toggleUp.
     */
    View upButton;
    private ImageView userIconView;
    private TextView nameView;
    private TextView addressView;
    private TextView distanceView;
    private TextView contentView;
    private TextView timeView;
    private TextView commentCountView;
    private TextView upCommentView;
    private TextView attentionView;
    private TextView upCountView;
    private TextView commentCountTopView;
    private TextView sendButton;

    private MyGridView photoGridView;
    private GridView iconGridView;

    private ListView commentListView;

    /**
     * Taken from the "dync_id" extra and sent with every request this screen makes.
     */
    String dyncId;

    private MyScrollView scrollView;

    private PhotoGridAdapter photoAdapter;

    private DetailCommentAdapter commentAdapter;

    private ZanAdapter likeAdapter;

    boolean loading = false;
    /**
     * Sent as the comment "type"; when it is 2, sendComment also sends toUserId as to_user_id.
     */
    public int commentType = 1;
    public final int typeNormal = 1;
    public final int typeNone = -1;
    public String toUserId;
    public MyEditText commentInput;

    private View redPackageView;
    private View packageBottomView;
    private TextView amountView;
    private TextView buyView;

    private TextView defaultCommentView;
    private TextView defaultLikeView;

    /**
     * Created eagerly so initOther can pass its comment and like lists to adapters before any
     * response arrives; every show* method reads from this one object.
     */
    DetailDycnData dyncDetail = new DetailDycnData();

    /**
     * 电话号码操作对话框
     */
    SelectPhoneActionDialog inputDialog = null;

    /**
     * Makes a phone-number range tappable and passes the number to the callback. The look of the
     * range comes from a separate ForegroundColorSpan added in showDetail.
     */
    private class PhoneSpan extends ClickableSpan {
        PhoneClickCallback callback;
        String phone;

        public PhoneSpan(
                PhoneClickCallback callback,
                String phone
        ) {
            this.callback = callback;
            this.phone = phone;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass is not called, so neither the link colour nor the underline is
            // applied here; only the underline is explicitly turned off.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            this.callback.onPhoneClick(phone);
        }
    }

    /**
     * Its default onPhoneClick does nothing; showDetail supplies a DetailLoadingCallback for each
     * number.
     */
    abstract class PhoneClickCallback {
        public void onPhoneClick(String phone) {

        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_detail);
    }

    @Override
    protected void findViewById() {
        likeIconView = (ImageView) findViewById(R.id.imageview_detail);
        upButton = findViewById(R.id.imageView_detail_up);
        userIconView = (ImageView) findViewById(R.id.imageView_detail_icon);
        nameView = (TextView) findViewById(R.id.textView_detail_name);
        addressView = (TextView) findViewById(R.id.textView_detail_address);
        distanceView = (TextView) findViewById(R.id.textView_detail_distance);
        contentView = (TextView) findViewById(R.id.textView_detail_content);
        timeView = (TextView) findViewById(R.id.textView_detail_time);
        commentCountView = (TextView) findViewById(R.id.textView_detail_commentcount);
        upCommentView = (TextView) findViewById(R.id.textView_detail_up_comment);
        upCountView = (TextView) findViewById(R.id.textView_detail_up);

        photoGridView = (MyGridView) findViewById(R.id.gridView_detail_showphoto);

        iconGridView = (GridView) findViewById(R.id.gridView_detail_showicon);

        commentListView = (ListView) findViewById(R.id.listView_detail_commentList);

        commentInput = (MyEditText) findViewById(R.id.edittext_detailactivity);//对动态的评论

        sendButton = (TextView) findViewById(R.id.textView_detailactivity_send);

        attentionView = (TextView) findViewById(R.id.textView_detailactivity_attention);

        commentCountTopView = (TextView) findViewById(R.id.textView_detail_commentcount2);

        redPackageView = findViewById(R.id.red_package);

        packageBottomView = findViewById(R.id.package_bottom);
        amountView = (TextView) findViewById(R.id.textView_mypackage_listview_item_moneycount);

        buyView = (TextView) findViewById(R.id.textView_mypackage_listview_item_textbuy);

        defaultCommentView = (TextView) findViewById(R.id.textview_detail_defaultcomment);
        defaultLikeView = (TextView) findViewById(R.id.textview_detail_defaultzan);

        setTitle("详情");
    }

    @Override
    protected void initOther() {
        //键盘弹起与隐藏监听
        View activityRootView = findViewById(R.id.activityRoot);
        activityRootView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new DetailKeyboardListener(this, activityRootView));

        // getExtras() must be non-null; an intent without a "dync_id" extra yields a null id.
        dyncId = getIntent().getExtras().getString("dync_id");

        redPackageView.setVisibility(View.GONE);

        //设置滚动监听
        initScrollView();

        // Both adapters start on dyncDetail's empty lists; the show* methods replace them once
        // data is in.
        commentAdapter = new DetailCommentAdapter(mContext, dyncDetail.getComment());

        commentListView.setAdapter(commentAdapter);
        //计算点赞头像的列数
        int line = (int) ((SharedPrefs.getWidth() - SharedPrefs.getWidth()
                * 0.1278) / (SharedPrefs.getWidth() * 0.1278));
        iconGridView.setNumColumns(line);

        likeAdapter = new ZanAdapter(mContext, dyncDetail.getZan());
        iconGridView.setAdapter(likeAdapter);
        loadDetail();
    }

     private void initScrollView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollViwe);
        scrollView.getView();
        scrollView.setOnScrollListener(new DetailScrollListener(this));
    }

    /**
     * 加载更多评论
     *
     */
    public void loadMoreComments() {
        // 每页15条，请求下一页
        int page = dyncDetail.getComment().size() / 15 + 1;
        // A partial page is fetched again. For example, 20 loaded comments give 20/15 + 1 = page
        // 2, which repeats rows 16 to 20, and repeated ids are dropped when showComments calls
        // removeDuplicates.
        HttpRequestApi.getDyncCommentList(dyncId, page, new CommentTask(this,mContext));
    }

    @Override
    protected void setListener() {

        upButton.setOnClickListener(this);// 赞
        upCountView.setOnClickListener(this);// 赞
        sendButton.setOnClickListener(this);//评论
        attentionView.setOnClickListener(this);//关注

        //长按内容
        contentView.setOnLongClickListener(new ContentLongClickListener(DetailActivity.this));
    }

    /**
     * Removes later entries whose _id equals an earlier one, in place, keeping the first
     * occurrence. Scanning j downward means a removal never shifts an index not yet visited. For
     * example, [a,b,a,c,b] becomes [a,b,c,b] at i=0 and [a,b,c] at i=1, and the same list is
     * returned.
     */
    public List<CommentData> removeDuplicates(
            List<CommentData> duplicatedList
    ) {
        for (int i = 0; i < duplicatedList.size() - 1; i++) {//外循环是循环的次数
            for (int j = duplicatedList.size() - 1; j > i; j--) { //内循环是 外循环一次比较的次数

                if (duplicatedList.get(j).get_id()
                        .equals(duplicatedList.get(i).get_id())) {
                    duplicatedList.remove(j);
                }
            }
        }
        return duplicatedList;
    }

    /**
     * 设置用户头像
     *
     */
    public void showUserIcon() {
        // ex_03 is preferred unless it is null or the text "null", in which case the plain icon is
        // used. An empty ex_03 is kept as is, so no image is loaded.
        String url = dyncDetail.getUser_info().getEx_03();
        if (dyncDetail.getUser_info().getEx_03() == null || dyncDetail.getUser_info().getEx_03().equals("null")) {
            url = dyncDetail.getUser_info().getIcon();
        }
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(url).placeholder(R.drawable.default_head_image).into(userIconView);
        }
        userIconView.setEnabled(true);
        userIconView.setClickable(true);
        // The avatar is made clickable on every call and is given a MerchantClickListener built
        // with this activity.
        userIconView.setOnClickListener(new MerchantClickListener(this));
    }

    /**
     * 显示红包
     *
     */
    public void showRedPackage() {
        // Type 3 swaps the photo grid for the package panel and fills its amount and description.
        // Any other type shows the grid and hides the panel.
        if (dyncDetail.getType() == 3) {
            photoGridView.setVisibility(View.GONE);
            redPackageView.setVisibility(View.VISIBLE);
            packageBottomView.setVisibility(View.GONE);
            amountView.setText(dyncDetail.getBonus().getAmounts());
            buyView.setText(dyncDetail.getBonus().getDescribe() + "");
        } else {
            photoGridView.setVisibility(View.VISIBLE);
            redPackageView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片
     *
     */
    public void showPhotos() {

        // No images hides the grid, one image uses one column, and two or more use three columns
        // at full width.
        if (dyncDetail.getImg().size() == 0) {
            photoGridView.setVisibility(View.GONE);
        } else {
            if (dyncDetail.getImg().size() == 1) {
                photoGridView.setNumColumns(1);
            } else {
                photoGridView.setNumColumns(3);
                photoGridView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }

            // The grid is unbound before the new adapter is built, so it rebinds from scratch.
            this.photoGridView.setAdapter(null);
            photoAdapter = null;
            // The grid width is the screen width minus 76dp, and a cell is that minus two 3dp
            // gaps, divided by 3. For example, at 1080px and density 3 the grid is 852px and a
            // cell is (852-18)/3 = 278px.
            this.photoAdapter = new PhotoGridAdapter(mContext, false,
                    dyncDetail.getImg(),
                    SharedPrefs.getWidth()
                            - DensityUtils.dpToPx(mContext, 76.0F),
                    (SharedPrefs.getWidth()
                            - DensityUtils.dpToPx(mContext, 76.0F) - DensityUtils
                            .dpToPx(mContext, 3.0F) * 2) / 3, photoGridView);
            this.photoGridView.setAdapter(photoAdapter);
        }
    }

    public void showComments() {
        // The placeholder follows the server count c_num, not the size of the loaded list.
        if (dyncDetail.getC_num() == 0) {
            defaultCommentView.setVisibility(View.VISIBLE);
        } else {
            defaultCommentView.setVisibility(View.GONE);
        }
        // Deduplicates dyncDetail's own list in place before it is handed to the new adapter.
        removeDuplicates(dyncDetail.getComment());
        commentCountTopView.setText(dyncDetail.getC_num() + "人评论");
        commentCountView.setText(dyncDetail.getC_num() + "");

        this.commentListView.setAdapter(null);
        commentAdapter = null;
        commentAdapter = new DetailCommentAdapter(mContext, dyncDetail.getComment());
        this.commentListView.setAdapter(commentAdapter);//评论列表
        // After the adapter is replaced, the list's height is recomputed from its rows.
        ListViewUtils.setListViewHeightBasedOnChildren(commentListView);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评论
     *
     * @param id 评论id
     */
    public void removeComment(String id) {
        // Every entry with the given id is removed. The count then drops by exactly one per call,
        // and the list height is recomputed.
        for (int i = 0; i < dyncDetail.getComment().size(); i++) {
            CommentData data = dyncDetail.getComment().get(i);
            if (data.get_id().equals(id)) {
                dyncDetail.getComment().remove(i);
            }
        }

        dyncDetail.setC_num(dyncDetail.getC_num() - 1);
        commentCountTopView.setText(dyncDetail.getC_num() + "人评论了ta");
        commentCountView.setText(dyncDetail.getC_num() + "");

        commentAdapter.notifyDataSetChanged();

        //计算listView的高度
        ListViewUtils.setListViewHeightBasedOnChildren(commentListView);

    }

    /**
     * 更新关注按钮
     *
     */
    public void updateAttentionButton() {
        Logger2.log(Tag, Tag + "touserid:" + dyncDetail.getUser_id() + " user_id:" + getSavedUserId());
        // Hidden on the user's own post. Otherwise is_attention 1 shows the grey, selected
        // unfollow label, and any other value shows the orange, unselected follow label.
        if (dyncDetail.getUser_id().equals(getSavedUserId())) {
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setVisibility(View.VISIBLE);
            if (dyncDetail.getIs_attention() == 1) {
                attentionView.setTextColor(Color.GRAY);
                attentionView.setText("取消关注");
                attentionView.setSelected(true);
            } else {
                attentionView.setText("+关注");
                attentionView.setTextColor(Color.rgb(254, 129, 0));
                attentionView.setSelected(false);
            }
        }
    }

    /**
     * 显示点赞人列表
     *
     */
    public void showZanList() {
        // Type 3 hides both like controls and shows how many user_bonus entries exist. Other types
        // show z_num and switch between the default text and the like icon. Both branches bind the
        // zan list.
        iconGridView.setAdapter(null);
        likeAdapter = null;
        if (dyncDetail.getType() == 3) {
            upCountView.setVisibility(View.INVISIBLE);
            upButton.setVisibility(View.INVISIBLE);
            upCommentView.setText(dyncDetail.getUser_bonus().size() + "人抢了");
            likeAdapter = new ZanAdapter(mContext,
                    dyncDetail.getZan());
        } else {
            upCountView.setText(dyncDetail.getZ_num() + "");
            upCommentView.setText(dyncDetail.getZ_num() + "人点赞");
            if (dyncDetail.getZ_num() == 0) {
                defaultLikeView.setVisibility(View.VISIBLE);
                likeIconView.setVisibility(View.GONE);
            } else {
                defaultLikeView.setVisibility(View.GONE);
                likeIconView.setVisibility(View.VISIBLE);
            }
            likeAdapter = new ZanAdapter(mContext,
                    dyncDetail.getZan());
        }
        iconGridView.setAdapter(likeAdapter);//刷新数据
    }

    /**
     * 修改赞图标
     *
     */
    public void updateZanState() {
        // Only is_zan equal to 1 counts as liked.
        if (dyncDetail.getIs_zan() == 1) {
            upButton.setSelected(true);
        } else {
            upButton.setSelected(false);
        }
    }

    public void showDetail() {
        // 给界面设置数据
        distanceView.setText(dyncDetail.getDistance());
        // Only dync_show_address equal to 1 shows an address, taking ex_04 unless isNull reports
        // it empty and falling back to address; otherwise a single space is shown.
        if (dyncDetail.getDync_show_address() == 1) {
            String address = "";
            if (isNull(dyncDetail.getEx_04())) {
                address = dyncDetail.getAddress();
            } else {
                address = dyncDetail.getEx_04();
            }
            addressView.setText(address + "");
        } else {
            addressView.setText(" ");
        }
        nameView.setText(dyncDetail.getUser_info().getName());
        timeView.setText(DensityUtils.formatRelativeTime(DensityUtils.parseTimeToMillis(
                dyncDetail.getAdd_time())));
        commentCountView.setText(dyncDetail.getC_num() + "");
        commentCountTopView.setText(dyncDetail.getC_num()
                + "人评论了ta");
        upCountView.setText(dyncDetail.getZ_num() + "");
        upCommentView.setText(dyncDetail.getZ_num() + "人喜欢了他");

        // Appending "" turns a null text into "null", which is why the visibility check below
        // compares against "null".
        String detailString = dyncDetail.getText() + "";

        //查找电话号码
        List<PhoneData> arr_phone = PhoneParser.findPhoneNumbers(detailString);

        //内容
        SpannableStringBuilder builder = new SpannableStringBuilder(detailString);

        // Each match gets a blue colour and a PhoneSpan over the range from startIndex up to, but
        // not including, lastIndex. For example, 5 and 16 cover characters 5 to 15.
        for (PhoneData data : arr_phone) {
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), data.getStartIndex(), data.getLastIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new PhoneSpan(new DetailLoadingCallback(DetailActivity.this), data.getPhone()), data.getStartIndex(), data.getLastIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // An empty or "null" text hides the view, so any phone spans are never displayed.
        if (TextUtils.isEmpty(detailString) || detailString.equals("null")) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(builder);
            // Without LinkMovementMethod the TextView would not deliver taps to the PhoneSpans.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // With no images, the text's layout params get a bottom margin of 0.
            if (dyncDetail.getImg().size() == 0) {
                LinearLayout.LayoutParams contentP = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                contentP.bottomMargin = 0;
            }
        }

    }

    /**
     * The wait dialog is shown before two requests start: a detail request through HttpRequestApi
     * and a POST with the user id, the post id and the current longitude, latitude and address.
     */
    public void loadDetail() {
        WaitDialog.show(mContext);
        HttpRequestApi.getDyncDetail(dyncId, new DetailDataTask(this, mContext));
        params = new HttpRequestParams(mContext);
        params.put("user_id", getSavedUserId());
        params.put("dync_id", dyncId);
        params.put("longitude", getLon());
        params.put("latitude", getLat());
        params.put("address", getAddress());
        post("https://www.app-server.example/Home/Dync/lookDyncDetail.html", params,
                new DetailLoadTask(this, mContext, new TaskListenerAdapter(
                        this)));
    }

    /**
     * The post id goes under the key "dyncId" here, unlike "dync_id" in loadDetail. to_user_id is
     * added only for type 2, and an unset toUserId is sent as "null".
     */
    public void sendComment(String content) {
        params = new HttpRequestParams(mContext);
        params.put("user_id", getSavedUserId());
        params.put("dyncId", dyncId);
        params.put("text", content);
        params.put("type", commentType + "");
        if (commentType == 2) {
            params.put("to_user_id", toUserId + "");
        }
        // The submit task gets sendButton along with a DetailRefreshListener holding the sent
        // text.
        post("https://www.app-server.example/Home/DyncComment/add.html",
                params,
                new CommentSubmitTask(this, mContext,
                        new DetailRefreshListener(this, content), sendButton));
    }

    /**
     * 关注改变
     *
     */
    public void toggleAttention() {
        // Always sends a follow toggle for the post's author; the current state is not checked
        // first.
        HttpRequestApi.followAttention(dyncDetail.getUser_id(), new AttentionToggleTask(this,mContext));
    }

    /**
     * 喜欢改变
     *
     */
    public void toggleUp() {
        // The like request's task is given upButton.
        HttpRequestApi.addDyncZan(dyncId, new ZanTask(this, mContext, upButton));
    }

    @Override
    public void onClick(View v) {
        // The like icon and the like count both lead to toggleUp.
        switch (v.getId()) {
            case R.id.textView_detailactivity_attention:
                toggleAttention();//关注
                break;

            case R.id.imageView_detail_up:
            case R.id.textView_detail_up:
                toggleUp();
                break;

            case R.id.back:
                hideKeyboard();
                finish();
                break;

            case R.id.textView_detailactivity_send:
                String content = commentInput.getEditContent();

                // Empty input is ignored. Otherwise the keyboard is hidden, the request is started
                // and the box is cleared straight away, without waiting for the response.
                if (!TextUtils.isEmpty(content)) {
                    hideKeyboard();
                    sendComment(content);
                    commentInput.clearText();
                }
                break;

            default:
                break;
        }
    }

}
