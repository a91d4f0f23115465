/*
 * Handles a tap on a comment row by starting a reply to that comment inside ShopCommentActivity,
 * with the result later delivered to a ReplyCallback stored on the activity.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbenix.dgo.act.shop.ShopCommentActivity;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

class CommentItemClickListener implements View.OnClickListener {
    private final int position;
    final EvaluateCommentAdapter adapter;

    CommentItemClickListener(EvaluateCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The phone and user-name handlers set is_link when a link inside the row is tapped, and
        // this click then only clears the flag so the same tap does not also open the reply box.
        if (adapter.comments.get(position).isIs_link()) {
            adapter.comments.get(position).setIs_link(false);
        } else {
            // A reply to one's own comment is refused with a "cannot reply to yourself" toast.
            if (adapter.comments.get(position).getUser_id().equals(SharedPrefs.getUserId())) {
                ToastUtils.showToast("不能回复自己", adapter.context);
            } else {
                // In any other context no reply input is opened. Here the target is the adapter's
                // ownerId, commentTag is the author's user id and commentTargetType is the
                // comment's evaluate id.
                if (adapter.context instanceof ShopCommentActivity) {
                    ((ShopCommentActivity) adapter.context).requestCallback = new ReplyCallback(this, adapter.context,
                            ((ShopCommentActivity) adapter.context).sendMsgView);
                    ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    ((ShopCommentActivity) adapter.context).showInput(InputMethodManager.HIDE_NOT_ALWAYS);
                    ((ShopCommentActivity) adapter.context).commentTargetId = adapter.ownerId;
                    ((ShopCommentActivity) adapter.context).commentTag = adapter.comments.get(position).getUser_id();
                    ((ShopCommentActivity) adapter.context).commentTargetType = adapter.comments.get(position).getEvaluate_comment_id();
                    ((ShopCommentActivity) adapter.context).inputEdit.clearText();
                    ((ShopCommentActivity) adapter.context).inputEdit.requestEditFocus();
                }
            }
        }

    }


}
