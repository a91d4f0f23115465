/*
 * Opens MerchantActivity for the user a reply was addressed to, and the phone argument only goes
 * to the base handler.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;

import com.zenbenix.dgo.act.MerchantActivity;

// 点击回复的用户，进入用户界面
class ReplyUserHandler extends EvaluateCommentAdapter.PhoneClickListener {
    private final int position;
    final EvaluateCommentAdapter adapter;

    ReplyUserHandler(EvaluateCommentAdapter adapter, int position) {
        adapter.super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPhoneClick(String phone) {
        super.onPhoneClick(phone);
        // Marked so the row's click listener skips starting a reply.
        adapter.comments.get(position).setIs_link(true);


        String to_user_id = adapter.comments.get(position).getTo_user_id();

        Intent intent = new Intent(adapter.context, MerchantActivity.class);
        // The target is the comment's to_user_id, sent under the same extra key that
        // UserNameHandler uses.
        intent.putExtra("to_user_id", to_user_id);
        adapter.context.startActivity(intent);
    }

}
