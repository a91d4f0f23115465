/*
 * Triggers loading more comments when the scroll view reaches the bottom. All other scroll events
 * are ignored.
 */
package com.zenbenix.dgo.act.mypackage;

import android.widget.AbsListView;

import ixvitro.view.MyScrollView;

class PackageDetailNormalScrollListener implements MyScrollView.OnScrollListener {

    final PackageDetailNormalActivity activity;
    
    PackageDetailNormalScrollListener(PackageDetailNormalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollToTop() {
     
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onScrollToBottom() {
        // isRequesting is set before the request and cleared by
        // PackageDetailNormalCommentsCallback. Repeated bottom events while a page is loading
        // therefore start no second request.
        if(!activity.isRequesting) {  
            activity.isRequesting = true;  
            activity.loadMoreComments(); 
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

}
