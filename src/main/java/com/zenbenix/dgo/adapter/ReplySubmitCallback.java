/*
 * Handles the server's answer to a reply posted from ShopCommentActivity. On success it parses the
 * returned reply and appends it to the replies of the review at the captured position. It then
 * rebuilds the EvaluateCommentAdapter on the adapter's shared holder reply list, refreshes the
 * list, and hides the keyboard and input area. The context is cast to ShopCommentActivity, which
 * ShopReplyClickListener checks before creating this callback.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.act.shop.ShopCommentActivity;
import com.zenbenix.dgo.entity.CommentShopData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ReplySubmitCallback extends RequestTask {
    private final int position;
    final ShopReplyClickListener parent;

    ReplySubmitCallback(ShopReplyClickListener parent, Context context, View bySendView, int position) {
        super(context, bySendView);
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onSuccessCode() {
        try {
            CommentShopData replyData = result.getCommentShopData(
                    parent.adapter.context);
            // Appending to the review's own reply list keeps the reply after later rebinds, which
            // read getComment again.
            parent.adapter.evaluates.get(position).getComment().add(replyData);
            parent.adapter.holder.replyList.setAdapter(null);
            parent.adapter.replyAdapter = null;
            parent.adapter.replyAdapter = new EvaluateCommentAdapter(parent.adapter.context,
                    parent.adapter.evaluates.get(position).getComment(),
                    parent.adapter.evaluates.get(position).getEvaluate_id());
            parent.adapter.holder.replyList.setAdapter(parent.adapter.replyAdapter);
            // rebinding shows the reply list, which stays hidden while a review has no replies
            parent.adapter.notifyDataSetChanged();
            ((ShopCommentActivity) parent.adapter.context).hideKeyboard();
            ((ShopCommentActivity) parent.adapter.context).hideInput();
        } catch (JSONException e) {
            // A reply that fails to parse is only printed; the lists and the input area stay as
            // they were.
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void loadData() {

    }


}
