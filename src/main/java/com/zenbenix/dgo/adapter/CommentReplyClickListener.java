/*
 * Turns a tap on a comment into a reply to that comment's author by priming the shared comment
 * input of the hosting detail screen.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbenix.dgo.act.DetailActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

class CommentReplyClickListener implements View.OnClickListener {

    final DetailCommentAdapter adapter;
    private final int position;

    CommentReplyClickListener(DetailCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens for the current user's own comments or when the host is not a
        // DetailActivity. Otherwise the hint becomes the reply prefix plus the author's name, the
        // input takes focus, commentType is set to 2, toUserId becomes the author's id, and the
        // soft keyboard is toggled open, so the next submitted comment targets that author.
        if (!this.adapter.comments.get(this.position)
                .getFrom_user_id().equals(SharedPrefs.getUserId())
                && (this.adapter.context instanceof DetailActivity)) {
            ((DetailActivity) this.adapter.context).commentInput
                    .setEditHint("回复"
                            + this.adapter.comments
                                    .get(this.position).getFrom_user_name());
            ((DetailActivity) this.adapter.context).commentInput.requestEditFocus();
            ((DetailActivity) this.adapter.context).commentType = 2;
            ((DetailActivity) this.adapter.context).toUserId = this.adapter.comments
                    .get(this.position).getFrom_user_id();
            ((InputMethodManager) this.adapter.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
