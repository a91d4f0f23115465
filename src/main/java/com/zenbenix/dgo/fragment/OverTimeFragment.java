/*
 * Shows a user's bonus packages in a paged list with pull-to-refresh. The view hooks inflate the
 * layout, add a header row, bind a PackageAdapter to packageList, and attach the refresh and
 * scroll listeners. loadPackages posts a request for one page along with a retry callback that
 * holds the same page and mode. The response task and the listeners share page, loadingMore and
 * packageList with this fragment.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.PackageAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OverTimeFragment extends BaseFragment {

    private ListView listView;
    public PullToRefreshLayout refreshLayout;
    private View footerView;
    private View headView;
    RelativeLayout packageView;
    View noDataView;
    public List<PackageData> packageList = new ArrayList<>();
    ImageView headerImage;
    PackageAdapter adapter;

    int page;
    boolean loading = false;
    boolean loadingMore;

    @Override
    protected void loadViewLayout() {
        rootView = inflater.inflate(R.layout.act_mypackage, null);
    }

    /**
     * Attaches OverTimeRefreshListener to the pull layout; this is called from setListener.
     */
    private void initAll() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.package_view);
        refreshLayout.setOnRefreshListener(new OverTimeRefreshListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_mypackage_back:
                // Tapping the back image closes the host activity; any other view id is ignored.
                getActivity().finish();
                break;
        }
    }

    // Packages with status -2 or -1 are moved behind all others
    public void sortPackages(List<PackageData> data) {
        // Each group keeps its relative order; for example, statuses [1,-1,2,-2] become
        // [1,2,-1,-2].
        List<PackageData> list1 = new ArrayList<>();
        List<PackageData> list2 = new ArrayList<>();
        for (PackageData packageData : data) {
            if (packageData.getStatus() == -2 || packageData.getStatus() == -1) {
                list1.add(packageData);
            } else {
                list2.add(packageData);
            }
        }
        data.clear();
        data.addAll(list2);
        data.addAll(list1);
    }

    public void loadPackages(int page, boolean refresh) {
        // The wait dialog appears only while nothing is listed yet; later pages load without it.
        if (packageList.size() == 0)
            WaitDialog.show(context);
        // The mode is stored on the fragment so that it outlives this call, and the retry callback
        // also receives page and refresh directly.
        loadingMore = refresh;
        params = new HttpRequestParams(context);
        params.put("user_id", getUserId());
        params.put("page", page + "");
        post("https://www.server.example/Home/UserBonus/getUserBonusList.html", params, new OverTimeResponseTask(this, context, new OverTimeRequestCallback(this, page, refresh), refreshLayout));
    }

    /**
     * Keeps the first entry for each _id, removes later repeats in place and returns the same
     * list. The inner loop runs from the end, so removing index j never shifts an index still to
     * be checked. For example, ids [a,b,a,c,b] become [a,b,c].
     */
    public List<PackageData> removeDuplicates(List<PackageData> orderList) {
        for (int i = 0; i < orderList.size() - 1; i++) {
            for (int j = orderList.size() - 1; j > i; j--) {
                if (orderList.get(j).get_id().equals(orderList.get(i).get_id())) {
                    orderList.remove(j);
                }
            }
        }
        return orderList;
    }

    @Override
    protected void findViews() {
        listView = (ListView) rootView.findViewById(R.id.listview_forpackage);
        noDataView = rootView.findViewById(R.id.rl_no_show);
        packageView = (RelativeLayout) rootView.findViewById(R.id.package_view);
        headView = View.inflate(context, R.layout.item_head_view, null);
        // The header takes list position 0, so adapter rows start at position 1 in the ListView.
        listView.addHeaderView(headView);
    }

    @Override
    protected void initOther() {
        page = 1;
        adapter = new PackageAdapter(packageList, getActivity());
        listView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        initAll();
        listView.setOnScrollListener(new OverTimeScrollListener(this));
    }

}
