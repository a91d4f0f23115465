/*
 * Sizes a ListView to the sum of its items' heights plus the dividers between them, so it shows
 * every row with no scrolling inside a ScrollView. Each adapter item is built and measured once,
 * and the list's height is then fixed through its layout params.
 */
package com.zenbenix.dgo.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * listview工具
 */
public class ListViewUtils {
    /**
     * 使listview沒有滾動條，可以在scrollview中全部展開
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the list's height is left as it is.
        if (null != listAdapter) {
            int totalHeight = 0;
            // Each row is created fresh with no recycled view, so this does the full inflation
            // work for every item each time it is called.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listViewItem = listAdapter.getView(i, null, listView);
                // 计算子项View的宽高
                listViewItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listViewItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows: for three rows of 100 px and a 2 px divider, the
            // height is 300 + 2 × 2 = 304; with no rows, max(0, -1) keeps the total at 0.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
}
