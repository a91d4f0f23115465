/*
 * Uses each global layout pass to judge whether the soft keyboard is open, by comparing the root
 * view's height with the watched view's height. When it is open, the comment box takes focus,
 * loses its hint and aligns text top-left. When it is closed, the box restores the hint, drops
 * focus and centres its text only while empty.
 */
package com.zenbenix.dgo.act.shop;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

//键盘监听
class ConsumeKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ConsumeCommentShop activity;

	private final View view;
	public ConsumeKeyboardListener(ConsumeCommentShop activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void onGlobalLayout() {
		/*隐藏软键盘,文字居中,拉出软键盘,文字左上角*/
		if (view.getRootView().getHeight() - view.getHeight() > 100) {
			// A gap above 100 pixels counts as the keyboard being shown; for example a root of
			// 1920 over a view of 1100 gives 820.
			activity.contentEdit.requestFocus();
			activity.contentEdit.setHint("");
			activity.contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		}else {
			// Set only when it changes: a new two-line hint asks for another layout, which calls this again.
			if (activity.contentEdit.getHint().length() == 0) {
				activity.contentEdit.setHint("亲,这家店服务还满意吗?\n点评下吧有红包送");
			}
			// Focus is cleared each time the keyboard is judged closed, so the box shows as idle
			// again.
			activity.contentEdit.clearFocus();
			// Text that isNull does not flag stays top-left, so typed content keeps its alignment
			// after the keyboard closes.
			if(!activity.isNull(activity.contentEdit.getText().toString())){
				activity.contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
			} else {
				activity.contentEdit.setGravity(Gravity.CENTER);
			}
		}
	}
}
