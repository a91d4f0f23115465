/*
 * Shows the number dialog for a phone number tapped in a reply, sharing one
 * SelectPhoneActionDialog with the comment-text handler through adapter.replyDialog.
 */
package com.zenbenix.dgo.adapter;

import com.zenbenix.dgo.view.SelectPhoneActionDialog;

// 处理点击回复中的号码，弹出对话框
class ReplyPhoneHandler extends EvaluateCommentAdapter.PhoneClickListener {
    private final int position;
    final EvaluateCommentAdapter adapter;

    ReplyPhoneHandler(EvaluateCommentAdapter adapter, int position) {
        adapter.super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPhoneClick(String phone) {
        // Set so that CommentItemClickListener ignores the row click for this tap.
        adapter.comments.get(position).setIs_link(true);


        if (adapter.replyDialog == null) {
            adapter.replyDialog = new SelectPhoneActionDialog(adapter.context, phone);
        } else {
            adapter.replyDialog.setPhone(phone);
        }
        adapter.replyDialog.show();
    }

}
