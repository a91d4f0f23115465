/*
 * Starts loading more comments when the detail screen scrolls to its bottom. Every other scroll
 * event is ignored.
 */
package com.zenbenix.dgo.act;

import android.widget.AbsListView;

import ixvitro.view.MyScrollView;

class DetailScrollListener
    implements MyScrollView.OnScrollListener
{

    final DetailActivity activity;

    DetailScrollListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollToTop()
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int i)
    {
    }

    @Override
    public void onScroll(AbsListView listView, int i, int j, int k)
    {
    }

    @Override
    public void onScroll()
    {
    }

    @Override
    public void onScrollToBottom()
    {
        // The flag is cleared again in CommentTask's success and error handlers, so repeated
        // bottom events cannot start overlapping requests.
        if (!activity.loading)
        {
            activity.loading = true;
            activity.loadMoreComments();
        }
    }
}
