package com.zenbenix.pulllistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pull down to refresh, pull up to load more. The one child given in the layout is the content;
 * a refresh header above it and a load-more footer below it are built here.
 *
 * A drag moves the content by half the finger's distance. Released once the content has moved at
 * least 60 dp down, the layout holds the header in view and calls onRefresh; released at least
 * 60 dp up, it holds the footer and calls onLoadMore. A shorter pull springs back. The content
 * (a Pullable, or any view that cannot scroll further that way) decides when a pull may start.
 * refreshFinish and loadmoreFinish close the header and footer again.
 */
public class PullToRefreshLayout extends RelativeLayout {

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final float RATIO = 2f;

    private int state = INIT;
    private OnRefreshListener listener;
    private View pullableView;
    private TextView headerView;
    private TextView footerView;
    /** How far the content is moved down (refresh) or up (load more, negative), in px. */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    private boolean pulling;
    private boolean canLoadMore = true;
    private boolean noMore;
    private final float pullDist;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDist = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        headerView = makeBar("下拉刷新");
        footerView = makeBar("上拉加载更多");
        addView(headerView);
        addView(footerView);
    }

    private TextView makeBar(String text) {
        TextView bar = new TextView(getContext());
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) pullDist));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pullableView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int bottom = offset + pullableView.getMeasuredHeight();
        headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        pullableView.layout(0, offset, width, bottom);
        footerView.layout(0, bottom, width, bottom + footerView.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullableView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (state != REFRESHING && state != LOADING) {
                    if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && canPullDown())) {
                        pullDownY = Math.max(0, pullDownY + dy / RATIO);
                        state = pullDownY >= pullDist ? RELEASE_TO_REFRESH : INIT;
                        headerView.setText(state == RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
                    } else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && canLoadMore && canPullUp())) {
                        pullUpY = Math.min(0, pullUpY + dy / RATIO);
                        state = -pullUpY >= pullDist && !noMore ? RELEASE_TO_LOAD : INIT;
                        footerView.setText(noMore ? "没有更多数据了" : state == RELEASE_TO_LOAD ? "释放立即加载" : "上拉加载更多");
                    }
                }
                boolean wasPulling = pulling;
                pulling = pullDownY > 0 || pullUpY < 0;
                if (pulling) {
                    if (!wasPulling) {
                        cancelChild(ev);
                    }
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The content stops tracking the finger once the layout takes the drag over. */
    private void cancelChild(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean canPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        return !pullableView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return !pullableView.canScrollVertically(1);
    }

    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            pullDownY = pullDist;
            headerView.setText("正在刷新...");
            requestLayout();
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            startLoading();
        } else if (state != REFRESHING && state != LOADING) {
            state = INIT;
            pullDownY = 0;
            pullUpY = 0;
            requestLayout();
        }
    }

    private void startLoading() {
        state = LOADING;
        pullUpY = -pullDist;
        footerView.setText("正在加载...");
        requestLayout();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * Closes the refresh header when a refresh is running; result 0 means it succeeded.
     */
    public void refreshFinish(int result) {
        if (state == REFRESHING) {
            headerView.setText(result == 0 ? "刷新成功" : "刷新失败");
            state = INIT;
            pullDownY = 0;
            requestLayout();
        }
    }

    /**
     * Closes the load-more footer when a load is running; result 0 means it succeeded.
     */
    public void loadmoreFinish(int result) {
        if (state == LOADING) {
            footerView.setText(noMore ? "没有更多数据了" : result == 0 ? "加载成功" : "加载失败");
            state = INIT;
            pullUpY = 0;
            requestLayout();
        }
    }

    public void loadMoreFinish(int result) {
        loadmoreFinish(result);
    }

    /**
     * Starts loading more without a drag, as a list scrolled to its end asks for. Nothing happens
     * while a refresh or load runs, while loading more is disabled, or after showNoMore.
     */
    public void autoLoadMore() {
        if (state == INIT && !pulling && canLoadMore && !noMore && pullableView != null) {
            startLoading();
        }
    }

    public void startLoadMore() {
        autoLoadMore();
    }

    public void loadMore() {
        autoLoadMore();
    }

    /** Pulling up does nothing until enableLoadMore. */
    public void disableLoadMore() {
        canLoadMore = false;
    }

    public void enableLoadMore() {
        canLoadMore = true;
    }

    /** The footer says there is no more data, and pulling up no longer calls onLoadMore. */
    public void showNoMore() {
        noMore = true;
        if (footerView != null) {
            footerView.setText("没有更多数据了");
        }
    }

    public void showNoMoreData() {
        showNoMore();
    }

    public void resetNoMore() {
        noMore = false;
        if (footerView != null) {
            footerView.setText("上拉加载更多");
        }
    }

    public void hideNoMoreData() {
        resetNoMore();
    }

    public void resetLoadMore() {
        resetNoMore();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
