package com.zenbenix.dgo.android.config;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ChatConfig {
	public static String CHATROOM_ID = "88888888";
	public static Conversation.ConversationType mConversationType = null;
	public static String targetId;
	public static RongIM.LocationProvider.LocationCallback mLastLocationCallback = null;
}
