/*
 * Shows a paged feed of nearby member activity in a pull-to-refresh list, with a header row that
 * displays a follow count and opens either the login screen or the follow list. Pull-down reloads
 * page 1 and puts the results first; pull-up, or scrolling to the bottom, fetches the next page
 * and appends it. Both paths go through getMemberData, whose callbacks merge results into the one
 * list shared with the adapter, drop repeated ids and redraw the list. currun_page and isFlashing
 * are shared by the scroll, load-more and response code, and are rolled back when a load-more
 * fails or comes back empty.
 */
package com.zenbenix.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.android.adapter.MemberAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.PayAttentionActivity;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.entry.MemberData;
import com.zenbenix.dgo.android.entry.NearData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;

public class MemberFragment extends BaseFragment
{
    private PullToRefreshLayout ptrl;
    private static final int REQUEST_OK = 0;
    private MemberAdapter memberAdapter;// 会员动态@ListView的adapter
    private ListView listView;// 会员动态@ListView
    /**
     * True while a load-more is in progress; the scroll listener starts no further autoLoad until
     * a response callback sets it back to false.
     */
    private boolean isFlashing = false;
    private MemberData memberData = new MemberData();
    View head;
    private RelativeLayout relativelayout_attention;// 关注
    private TextView payAttention;

    /**
     * Last page requested by load-more; it is incremented before each request and decremented when
     * that request fails or returns no items, so the next attempt asks for the same page.
     */
    private int currun_page = 1;
    /**
     * Page used by pull-down refresh; nothing here changes it, so refresh always asks for page 1.
     */
    private int page_index = 1;
    /**
     * 是否是加载更多
     */
    private boolean isMore;

    /**
     * Posts the location-based feed request for one page; isAddLoad decides whether results are
     * appended (load-more) or inserted at the front (refresh), and whether a failure rolls back
     * the paging state.
     */
    public void getMemberData(final int page, final boolean isAddLoad)
    {
        isMore = isAddLoad;
        params = new RequestParams();
        params = new RequestParams();
        params.put("token", getToken());
        params.put("user_id", getUserId());
        params.put("longitude", getLon());
        params.put("latitude", getLat());
        params.put("address", getAddress());
        params.put("page", page + "");// 当前页数

        post("https://www.app.example/Home/Dync/getNearDync.html", params, new HttpResponseHandler(mContext,
                new HttpResponseHandler.GetTokenCallBack()
                {
                    // When the handler invokes this callback, the same request is sent again with
                    // the same page and mode.
                    @Override
                    public void doSomeThing()
                    {
                        getMemberData(page, isAddLoad);
                    }
                }, false)
        {
            @Override
            public void Start()
            {

            }

            @Override
            public void Success()
            {
                try
                {
                    MemberData data = httpParse.parseMembers(mContext);
                    Logger.i(Tag, "data: " + data.getNearDatas().size());

                    // Refresh inserts the new items at index 0 and load-more at the end; e.g. with
                    // 10 items held, a refresh returning 10 gives 20 items with the new ones
                    // first, so the duplicate pass below keeps the fresh copies.
                    memberData.getNearDatas().addAll(isAddLoad ? memberData.getNearDatas().size() : 0, data.getNearDatas());
                    memberData.setAttention_count(data.getAttention_count());

                    // An empty load-more page means nothing further came back: the page counter
                    // steps back so a later pull-up asks for the same page again instead of
                    // skipping past it.
                    if (isMore)
                    {
                        isFlashing = false;
                        if (data.getNearDatas().size() <= 0)
                        {
                            currun_page--;
                        }
                    }
                    payAttention.setText(memberData.getAttention_count() + "");

                    // Runs over the whole shared list after every merge, because refresh results
                    // overlap items already held.
                    removeReItem(memberData.getNearDatas());
                    memberAdapter.notifyDataSetChanged();

                }
                catch (JSONException e)
                {
                    // A parse error during load-more is handled like a network failure: the load
                    // guard is released and the page counter steps back.
                    if (isAddLoad)
                    {
                        isFlashing = false;
                        currun_page--;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure()
            {
                // Same rollback as a parse error; a failed refresh leaves the paging state
                // untouched.
                if (isAddLoad)
                {
                    isFlashing = false;
                    currun_page--;
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume(); 
        // Marks in the shared SaveEntryData singleton that this fragment is showing; onStop clears
        // the mark.
        SaveEntryData.getInstance().setIslife(true);
    }

    @Override
    public void onStop()
    {
        super.onStop(); 
        SaveEntryData.getInstance().setIslife(false);
    }

    @Override
    public void onClick(View arg0)
    {

    }

    @Override
    protected void loadViewLayout()
    {
        rootView = inflater.inflate(R.layout.memberfragment, null);

    }

    @Override
    protected void findViewById()
    {
        ptrl = ((PullToRefreshLayout) rootView.findViewById(R.id.refresh_view));
        listView = (ListView) rootView.findViewById(R.id.content_view);
        // The header is inflated on its own, so the follow row and the count text are looked up in
        // it rather than in rootView.
        head = inflater.inflate(R.layout.memberlistviewhead, null);
        relativelayout_attention = (RelativeLayout) head
                .findViewById(R.id.relativelayout_member_attention);
        payAttention = (TextView) head.findViewById(R.id.textView_attention);

    }

    @Override
    protected void initOther()
    {
        // The header is added before setAdapter, which places it at list position 0 and shifts
        // every feed item down by one.
        listView.addHeaderView(head);
        // The adapter holds the same list object that getMemberData mutates, so
        // notifyDataSetChanged is enough to show new items.
        memberAdapter = new MemberAdapter(mContext, memberData.getNearDatas());
        listView.setAdapter(memberAdapter);
        payAttention.setText(SaveEntryData.getInstance().getAttentionCount()
                + "");

    }

    @Override
    protected void setListener()
    {
        relativelayout_attention.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent;
                // -1 is the default when no is_login value is stored, so a missing flag counts as
                // logged out and opens the login screen.
                int is_login = SharePreferenceUtil.getIntDataByKey(
                        getActivity(), "is_login", -1);
                if (is_login == -1)
                {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else
                {
                    intent = new Intent(getActivity(),
                            PayAttentionActivity.class);
                }
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

                // Because of the header, the last feed item sits at position getCount(); e.g. with
                // 20 items the positions run 0 to 20, so reaching position 20 while idle triggers
                // a load.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == memberAdapter.getCount())
                {
                    if (!isFlashing)
                    {
                        isFlashing = true;
                        ptrl.autoLoad();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
            {

            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
        {

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
            {
                // 下拉刷新操作
                new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        // Runs one second after the pull; refreshFinish is called as soon as
                        // getMemberData returns, without waiting for its response callbacks.
                        getMemberData(page_index, false);
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(REQUEST_OK);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
            {
                // 加载操作
                new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        // The page is advanced before the request; the response callbacks undo
                        // this on failure or on an empty page.
                        currun_page++;
                        getMemberData(currun_page, true);
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.refreshFinish(REQUEST_OK);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

        });
    }

    /**
     * Removes, in place, every later entry whose get_id equals an earlier one, keeping the first
     * occurrence where it stood; the same list object is returned.
     */
    public List<NearData> removeReItem(List<NearData> list)
    {
        for (int i = 0; i < list.size() - 1; i++)
        {
            // j walks from the end down to i+1, so removing index j never shifts an index still to
            // be checked. Example ids [a,b,a,c,b]: i=0 removes index 2, giving [a,b,c,b]; i=1
            // removes index 3, giving [a,b,c].
            for (int j = list.size() - 1; j > i; j--)
            {
                if (list.get(j).get_id().equals(list.get(i).get_id()))
                {
                    list.remove(j);
                }
            }
        }
        return list;
    }
}
