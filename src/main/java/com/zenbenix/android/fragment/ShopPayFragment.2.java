package com.zenbenix.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.android.adapter.ShopPayAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.entry.SellerPackageData;
import com.zenbenix.dgo.android.entry.SellerPackageItemData;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;

public class ShopPayFragment extends BaseFragment
{
    // @get()门店红包的ListVIew
    private ListView listView;
    private ShopPayAdapter mAdapter;
    private TextView money;
    private TextView packageNum;
    private SellerPackageData sellerPackageData = new SellerPackageData();
    private PullToRefreshLayout ptrl;
    private int currun_page ;
    private int page_index = 1;
    /**
     * 是否是加载更多
     */
    private boolean isMore;
    @Override
    public void onResume()
    { 
        super.onResume();
       
    }

    @Override
    public void onClick(View v)
    {

    }

    // 数据请求
    private void getUsersInMyShop(final int page,final boolean isAddLoad)
    {
        isMore = isAddLoad;
        params = new RequestParams();
        params.put("token", getToken());
        params.put("user_id", getUserId());
        params.put("type", 1 + "");
        params.put("page", page + "");
        post("http://www.app.example:88/Home/UserBonus/consumptionBonus.html", params, new HttpResponseHandler(mContext,
                new HttpResponseHandler.GetTokenCallBack()
                {
                    @Override
                    public void doSomeThing()
                    {
                        getUsersInMyShop(page,isAddLoad);
                    }
                }, false)

        {
            @Override
            public void Success()
            {
                try
                {
                    SellerPackageData data = httpParse
                            .parseShopConsumeBonus(mContext);
                    sellerPackageData.setCount(data.getCount());
                    sellerPackageData
                            .setTotal_amounts(data.getTotal_amounts());

                    sellerPackageData.getSellerPackageItemDatas().addAll(
                            data.getSellerPackageItemDatas());

                    if (isMore)
                    {
                        if (data.getSellerPackageItemDatas().size() <= 0)
                        {
                            currun_page--;
                        }
                    }
                    if (sellerPackageData.getSellerPackageItemDatas().size() == 0)
                    {
                        money.setText("0");
                        packageNum.setText("0");
                    }
                    else
                    {
                        money.setText(sellerPackageData.getTotal_amounts()
                                + "");
                        packageNum.setText(sellerPackageData.getCount() + "");
                    }
                     

                    removeReItem(sellerPackageData.getSellerPackageItemDatas());
                    mAdapter.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void Start()
            {

            }

            @Override
            public void Failure()
            {

            }
        });
    }

    @Override
    protected void loadViewLayout()
    {
        rootView = inflater.inflate(R.layout.sendoutfragment, null);
    }

    @Override
    protected void findViewById()
    {
        listView = (ListView) rootView.findViewById(R.id.content_view);
        money = (TextView) rootView.findViewById(R.id.package_total_money);
        packageNum = (TextView) rootView.findViewById(R.id.package_num);
        ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
    }

    @Override
    protected void initOther()
    {
        mAdapter = new ShopPayAdapter(
                sellerPackageData.getSellerPackageItemDatas(), mContext);
        listView.setAdapter(mAdapter);
    }

    public List<SellerPackageItemData> removeReItem(List<SellerPackageItemData> list)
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
                        getUsersInMyShop(page_index, false);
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
                        currun_page++;
                        getUsersInMyShop(currun_page, true);
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

        });
    }

}
