/*
 * Handles taps in the RongIM conversation list: a long press shows LongClickActionView for the
 * pressed conversation and returns true, while a plain tap returns false and is left to RongIM.
 */
package com.zenbenix.dgo.base;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

class ConversationListBehaviorHandler implements
        RongIM.ConversationListBehaviorListener {

    final BaseApplication application;

    ConversationListBehaviorHandler(BaseApplication application) {
        this.application = application;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view,
                                           UIConversation conversation) {
        // The action view is built from the whole UIConversation, not from a single message.
        LongClickActionView actionView = new LongClickActionView(context, conversation);
        actionView.show();
        return true;
    }

    @Override
    public boolean onConversationClick(Context context, View view,
                                       UIConversation conversation) {
        return false;
    }

}
