package ixvitro.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * ScrollView that reports reaching the top, the middle or the bottom when a touch ends
 * (ScrollTouchListener, ScrollHandler), and every scroll change to an OnScrollAlphaListener.
 */
public class MyScrollView extends ScrollView {
	View contentView;
	OnScrollListener scrollListener;
	Handler handler = new ScrollHandler(this);
	private OnScrollAlphaListener alphaListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Takes the content child and starts watching touches; call once the layout is set. */
	public void getView() {
		contentView = getChildAt(0);
		if (contentView != null) {
			setOnTouchListener(new ScrollTouchListener(this));
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setMyScrollViewListener(OnScrollAlphaListener listener) {
		this.alphaListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (alphaListener != null) {
			alphaListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public interface OnScrollListener extends AbsListView.OnScrollListener {
		void onScrollToTop();

		void onScroll();

		void onScrollToBottom();
	}

	public interface OnScrollAlphaListener {
		void onScrollChanged(MyScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
	}
}
