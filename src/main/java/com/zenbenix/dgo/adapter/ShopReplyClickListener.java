/*
 * Starts a reply to the review at the captured position. It stores a new ReplySubmitCallback in
 * the activity's requestCallback, toggles the soft keyboard and shows the input area. It then sets
 * commentTargetId to the review's id and clears and focuses the input field.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbenix.dgo.act.shop.ShopCommentActivity;

class ShopReplyClickListener implements View.OnClickListener {
    private final int position;
    final ShopCommentAdapter adapter;

    ShopReplyClickListener(ShopCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Everything below uses ShopCommentActivity members, so in any other context the tap does
        // nothing.
        if (!(adapter.context instanceof ShopCommentActivity)) return;
        ((ShopCommentActivity) adapter.context).requestCallback =
                new ReplySubmitCallback(this,
                        adapter.context, ((ShopCommentActivity) adapter.context).sendMsgView, position);
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(
                adapter.context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        ((ShopCommentActivity) adapter.context).showInput(1);
        ((ShopCommentActivity) adapter.context).commentTargetId = adapter.evaluates.get(position).getEvaluate_id();
        ((ShopCommentActivity) adapter.context).inputEdit.clearText();
        ((ShopCommentActivity) adapter.context).inputEdit.requestEditFocus();
    }
}
