/*
 * Opens MerchantActivity for a comment's author when the name is tapped.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;

import com.zenbenix.dgo.act.MerchantActivity;

// 点击评论用户名，进入用户界面
class UserNameHandler extends EvaluateCommentAdapter.PhoneClickListener {
    private final int position;
    final EvaluateCommentAdapter adapter;

    UserNameHandler(EvaluateCommentAdapter adapter, int position) {
        // The qualified super call supplies the enclosing EvaluateCommentAdapter for the inner
        // base class.
        adapter.super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPhoneClick(String phone) {
        super.onPhoneClick(phone);
        adapter.comments.get(position).setIs_link(true);

        String user_id = adapter.comments.get(position).getUser_id();

        Intent intent = new Intent(adapter.context, MerchantActivity.class);
        // The author's user_id travels under the to_user_id key, the same key that
        // ReplyUserHandler fills with the reply target.
        intent.putExtra("to_user_id", user_id);
        adapter.context.startActivity(intent);
    }

}
