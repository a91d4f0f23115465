/*
 * Receives the reply to a posted comment reply and appends the returned comment to the adapter's
 * list.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.CommentShopData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ReplyCallback extends RequestTask {
    final CommentItemClickListener outer;

    ReplyCallback(CommentItemClickListener commentItemClickListener, Context context, View view) {
        // The view is the activity's sendMsgView, handed to RequestTask as it is.
        super(context, view);
        this.outer = commentItemClickListener;

    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void onSuccessCode() {
        // On success the new comment goes to the end of the list. If parsing throws, the stack
        // trace is printed and the list stays unchanged.
        try {
            CommentShopData commentShopData = result.getCommentShopData(outer.adapter.context);
            outer.adapter.comments.add(commentShopData);
            outer.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadData() {
    }
}
