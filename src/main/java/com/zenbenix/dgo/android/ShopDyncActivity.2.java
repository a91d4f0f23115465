/*
 * Shows one shop's feed of posts, fetched by the id passed in the intent extra "to_user_id", with
 * pull-to-refresh, load-more and a follow toggle. initOther binds the adapter to totallist's post
 * list and does the first load through getShopDync. Pulling down, reaching the last row or
 * restarting calls getShopDync again. Each response is merged into that same list, which
 * removeReItem then de-duplicates by id before the adapter is notified. The isFlashing flag is
 * shared by the scroll listener and the response callbacks so that only one automatic load-more
 * runs at a time.
 */
package com.zenbenix.dgo.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.adapter.ShopDyncAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.FindFragmentData;
import com.zenbenix.dgo.android.entry.FindFragmentItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;

public class ShopDyncActivity extends BaseActivity{

    private ListView listView;

    protected static final int SHOPDYNC = 1;
    /**
     * Pull layout that wraps the list; putorefrese attaches its refresh and load-more callbacks,
     * and the scroll listener calls autoLoad on it.
     */
    private PullToRefreshLayout ptrl;
    /**
     * Holds the shop's user info and its post list; the adapter is built from this post list, so
     * merges clear and refill it rather than replacing it.
     */
    FindFragmentData totallist = new FindFragmentData();
    /**
     * True while an automatic load-more is pending. Only a load-more success, a JSON error or a
     * request failure set it back to false.
     */
    private boolean isFlashing = false;

    private ShopDyncAdapter adapter;
    /**
     * Always 1 in the shown code; refreshes pass it as the page argument.
     */
    private int page_index = 1;
    /**
     * Starts at 0, so the first load-more passes 1, the next 2, and so on.
     */
    private int currun_page;
    private boolean isMore;
    ImageView iconImageView;
    TextView nameTextView, shopnameTextView;
    TextView attentionView;
    View back;
    String to_user_id;

    public static final String TAG = "ShopDyncActivity";
    int attention = 0;
    public static final int UNDATEATTENTION = 0;

    /**
     * Wires the pull layout: each gesture waits 1000 ms on a Handler, then issues the request and
     * ends the layout's animation right away, without waiting for the response.
     */
    @SuppressLint("HandlerLeak")
    private void putorefrese(final PullToRefreshLayout ptrl){
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // 千万别忘了告诉控件刷新完毕了哦！
                        getShopDync(page_index,false);
                        // Runs right after the request is sent, not when the response arrives.
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The counter only grows; refreshes never reset it.
                        currun_page++;
                        getShopDync(currun_page, true);
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    /**
     * Fills the header from the shop's user info. It does nothing when the response carried no
     * user info.
     */
    private void initFirst(){
        if (totallist.getDyncUser() != null) {
            nameTextView.setText(totallist.getDyncUser().getName());
            shopnameTextView.setText(totallist.getDyncUser().getName());
            String url1;
            String url = totallist.getDyncUser().getEx_03();
            // Prefers the ex_03 URL and falls back to the icon URL when isNull reports ex_03 as
            // empty.
            if (isNull(url)) {
                url1 = totallist.getDyncUser().getIcon();
            }else {
                url1 = url;
            }
            iconImageView.setTag(url1);
            ImageLoader.ImageListener listener = DownLoadPic.getImageListener(iconImageView, R.drawable.defaultavatar, R.drawable.defaultavatar);
            // The image is requested at a maximum of 500 by 500.
            imageLoader.get(url1, listener, 500, 500);
            // Tapping the avatar opens MerchantActivity with this shop user's id.
            iconImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,MerchantActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("to_user_id", totallist.getDyncUser().get_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * Builds the feed request and merges its result into totallist. The page argument is never put
     * into the request; it is only handed on when the token callback reissues the same call.
     */
    public void getShopDync(final int page , final boolean isAddLoad){

        isMore = isAddLoad;
        int s;
        params = new RequestParams();

        params.put("token",getToken());
        params.put("user_id",getUserId_2());
        params.put("to_user_id",to_user_id);
        params.put("longitude", getLon());
        params.put("latitude", getLat());
        params.put("address", getAddress());
        params.put("type", "1");



        // An empty list or a refresh sends act=1 with no add_time. The non-short-circuit |
        // evaluates both sides, and s is assigned before either is tested.
        if ((s = totallist.getDync().size())==0 | !isAddLoad) {
            params.put("act", "1");
        }else{
            // Reached only for a load-more on a non-empty list, so add_time is the add_time of the
            // last (oldest shown) post and act is "1".
            String add_time = "";
            if (s == 0) {
                add_time = "";
            } else {
                if (isAddLoad) {
                    add_time = totallist.getDync().get(s-1).getAdd_time();
                } else {
                    add_time = totallist.getDync().get(0).getAdd_time();
                }
            }
            params.put("add_time", add_time);
            String act = isAddLoad? "1":"2";
            params.put("act", act);
        }

        post("https://www.app-server.example/Home/Dync/lookDync.html", params, new HttpResponseHandler(mContext,new HttpResponseHandler.GetTokenCallBack(){
            @Override
            public void doSomeThing() {
                // Reissues this exact request with the same arguments when the handler invokes its
                // token callback.
                getShopDync(page, isAddLoad);
            }
        },false) {

            @Override
            public void Success() {
                FindFragmentData list;
                try {
                    list = httpParse.parseDyncs(mContext);
                    // A load-more appends the new posts after the existing ones and clears
                    // isFlashing. A refresh is handled on the else branch.
                    if (isAddLoad) {
                        isFlashing = false;
                    } else {
                        // On refresh the fresh posts go first and the old ones follow; for
                        // example, fresh [p3,p2] and old [p2,p1] become [p3,p2,p2,p1], which
                        // removeReItem reduces to [p3,p2,p1].
                        list.getDync().addAll(totallist.getDync());
                        if (list.getDyncUser() != null) {
                            Logger.i(Tag, Tag+": user info nut null");
                        }

                        totallist.setUser_info(list.getDyncUser());
                        initFirst();
                        // The list is cleared and refilled in place so that it stays the same list
                        // the adapter was built from.
                        totallist.getDync().clear();
                    }
                    totallist.getDync().addAll(list.getDync());
                    // Keeps the first copy of each id, so on refresh the newly fetched copy of a
                    // post replaces the older one.
                    removeReItem(totallist.getDync());
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // A parse error also clears the load-more flag, so scrolling to the end can
                    // try again.
                    isFlashing = false;
                    e.printStackTrace();
                }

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
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads the feed as a refresh.
        getShopDync(page_index, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention:
                postAttention();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Removes later duplicates by id and keeps the first occurrence, changing the list in place.
     * Walking j downward means a removal never skips an element; for example, ids [a,b,a,c,b]
     * become [a,b,c,b] after i=0 and [a,b,c] after i=1.
     */
    public List<FindFragmentItemData> removeReItem(List<FindFragmentItemData> list){

        for (int i = 0; i < list.size()-1 ; i++) {
            for (int j = list.size()-1; j > i; j--) {
                if (list.get(j).get_id().equals(list.get(i).get_id())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Sends a follow request for this shop. The header button is set from the server's reply
     * message; any message other than the two checked leaves the button unchanged.
     */
    public void postAttention(){

        params = new RequestParams();
        params.put("token",getToken());
        params.put("user_id",getUserId_2());
        params.put("to_user_id",to_user_id);

        post("https://www.app-server.example/Home/Attention/add.html", params, new HttpResponseHandler(mContext,
                new HttpResponseHandler.GetTokenCallBack(){
            @Override
            public void doSomeThing() {
                postAttention();
            }

        }) {

            @Override
            public void Start() {

            }

            @Override
            public void Failure() {

            }

            @Override
            public void Success() {
                if (httpParse.msg.equals("用户取消关注")) {
                    attentionView.setText("+关注");
                    attentionView.setTextColor(Color.RED);
                    attentionView.setBackground(getResources().getDrawable(R.drawable.bg_attention_add));
                    attentionView.setSelected(false);
                } else if (httpParse.msg.equals("用户关注成功")) {
                    attentionView.setText("已关注");
                    attentionView.setTextColor(Color.BLACK);
                    attentionView.setBackground(getResources().getDrawable(R.drawable.bg_attention_cancle));
                    attentionView.setSelected(true);
                }
            }
        });

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.shopdycn);
    }

    @Override
    protected void findViewById() {
        attentionView = (TextView) findViewById(R.id.attention);
        back = findViewById(R.id.back);
        iconImageView = (ImageView) findViewById(R.id.icon);
        nameTextView = (TextView) findViewById(R.id.name);
        shopnameTextView = (TextView) findViewById(R.id.shopname);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refreshview);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initOther() {
        Intent intent = getIntent();
        // Requires the intent to carry extras holding "to_user_id".
        to_user_id = intent.getExtras().getString("to_user_id");
        adapter = new ShopDyncAdapter(mContext, totallist.getDync());
        listView.setAdapter(adapter);
        getShopDync(page_index, false);
    }

    @Override
    protected void setListener() {
        attentionView.setOnClickListener(this);
        back.setOnClickListener(this);


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starts a load-more only when scrolling stops with the last row visible and no
                // automatic load is already pending.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view
                        .getLastVisiblePosition() == adapter.getCount() - 1) && !isFlashing) {
                    isFlashing = true;
                    ptrl.autoLoad();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        // Pull gestures go through putorefrese, separate from the scroll-triggered autoLoad above.
        putorefrese(ptrl);
    }

}
