/*
 * Shows a pageable list of bonus items sent out by the shop, with a total amount and a count above
 * it. getSendOutPackageNum posts the token, user id and page. Its success hook copies the totals,
 * replaces or appends the items, removes repeated ids, sets the labels and notifies the adapter,
 * which wraps the same list. initOther loads page 1 as soon as the adapter is bound. A pull down
 * reloads page 1 and a pull up asks for the next page, each after a one-second Handler delay.
 * currun_page tracks the last page loaded and is stepped back when an append comes back empty.
 */
package com.zenbenix.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.SendOutAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.entity.ShopSendOutData;
import com.zenbenix.dgo.entity.ShopSendOutItemData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.List;

import org.json.JSONException;

public class ShopSendOutFragment extends BaseFragment
{
    // @get()门店红包的ListVIew
    private ListView listView;
    private SendOutAdapter mAdapter;
    private TextView money;
    private TextView packageNum;
    private PullToRefreshLayout ptrl;
    private ShopSendOutData shopSendOutData = new ShopSendOutData();
    /**
     * Starts at 1 to match the first load that initOther sends.
     */
    private int currun_page = 1;
    /**
     * Page used for the first load and every pull down; it is never changed.
     */
    private int page_index = 1;
    /**
     * 是否是加载更多
     */
    private boolean isMore;

    private void getSendOutPackageNum(final int page, final boolean isAddLoad)

    {
        // isAddLoad false replaces the list and true appends the page.
        isMore = isAddLoad;
        params = new HttpRequestParams(context);
        params.put("token", SharedPrefs.loadString("token", ""));
        params.put("user_id", getUserId());
        params.put("page", page + "");

        post("https://www.app.example/Home/Bonus/getShopBonusList.html", params, new RequestTask(context,
                new RequestTask.Callback()
                {
                    @Override
                    public void run()
                    {
                        // The RequestTask callback re-sends the same request with the same page
                        // and mode.
                        getSendOutPackageNum(page, isAddLoad);
                    }
                }, false)

        {
            @Override
            public void onSuccessCode()
            {
                try
                {
                    ShopSendOutData data = result.getShopSendOutData(context);
                    shopSendOutData.setCount(data.getCount());
                    shopSendOutData.setTotal_amounts(data.getTotal_amounts());
                    // An empty append lowers the page and returns before the list, labels or
                    // adapter are touched, though the count and total fields already hold the new
                    // values. From page 2, a pull up asks for 3, and an empty answer sets it back
                    // to 2.
                    if (isAddLoad)
                    {
                        if (data.getSendOutItemDatas().size() <= 0)
                        {
                            currun_page--;
                            return;
                        }
                    }
                    if (!isAddLoad)
                    {
                        // Clearing in place keeps the list the adapter holds.
                        shopSendOutData.getSendOutItemDatas().clear();
                    }
                    shopSendOutData.getSendOutItemDatas().addAll(
                            data.getSendOutItemDatas());

                    
                    // Repeats are removed before the labels are set, so the empty check sees the
                    // reduced list; the later call finds nothing more to remove.
                    removeReItem(shopSendOutData.getSendOutItemDatas());
                    if (shopSendOutData.getSendOutItemDatas().size() == 0)
                        
                    {
                        money.setText("0");
                        packageNum.setText("0");
                    }else{
                        money.setText(shopSendOutData.getTotal_amounts() + "");
                        packageNum.setText(shopSendOutData.getCount() + "");
                    }

                    removeReItem(shopSendOutData.getSendOutItemDatas());
                    mAdapter.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadData()
            {

            }

            @Override
            public void onRequestError()
            {

            }
        });
    }

    /**
     * Keeps the first item for each id and removes later repeats in place, walking j down from the
     * end; ids [a,b,b,a] become [a,b].
     */
    public List<ShopSendOutItemData> removeReItem(List<ShopSendOutItemData> list)
    {
        for (int i = 0; i < list.size() - 1; i++)
        {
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

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    protected void loadViewLayout()
    {
        rootView = inflater.inflate(R.layout.sendoutfragment, null);
    }

    @Override
    protected void findViews()
    {
        listView = (ListView) rootView.findViewById(R.id.content_view);
        money = (TextView) rootView.findViewById(R.id.package_total_money);
        packageNum = (TextView) rootView.findViewById(R.id.package_num);
        ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
    }

    @Override
    protected void initOther()
    {
        mAdapter = new SendOutAdapter(
                shopSendOutData.getSendOutItemDatas(), context);
        listView.setAdapter(mAdapter);
        // Sends the first request as soon as the adapter is bound, so the list fills when the
        // fragment opens.
        getSendOutPackageNum(page_index, false);
    }

    @Override
    protected void setListener()
    {
        // 设置上拉加载下拉刷新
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
                        // Resetting the counter makes the next pull up ask for page 2.
                        currun_page = page_index;
                        getSendOutPackageNum(page_index, false);
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(0);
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
                        // Raised before the request; the success hook lowers it if the page comes
                        // back empty.
                        currun_page++;
                        getSendOutPackageNum(currun_page, true);
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

        });
    }

}
