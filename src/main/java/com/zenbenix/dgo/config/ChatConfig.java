/*
 * Keeps the current conversation in mutable static fields that the whole process shares.
 */
package com.zenbenix.dgo.config;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 当前会话。会话目标在进入主界面（聊天室）和会话界面时设置，
 * 输入栏插件（图片、位置、红包）按它发送。
 */
public class ChatConfig {
	/** 广场聊天室 id */
	public static String chatroomId = "88888888";
	/**
	 * These copies take the value of chatroomId once, when the class loads. Assigning chatroomId
	 * later does not change them.
	 */
	public static String chatRoomId = chatroomId;
	public static String roomId = chatroomId;

	public static Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
	/**
	 * targetId and conversationType start out pointing at the chatroom and are reassigned together
	 * when a conversation opens.
	 */
	public static String targetId = chatroomId;

	/** 位置插件打开地图前保存的回调，地图截图完成后调用 */
	public static RongIM.LocationProvider.LocationCallback locationCallback = null;

	/** 广场红包弹窗（ShopStickDialog）的来源参数 */
	public static String STICK_MODE = chatroomId;
	/**
	 * packageMode and defaultConfig are fixed copies made at class load, the same way as
	 * STICK_MODE.
	 */
	public static String packageMode = chatroomId;
	public static String defaultConfig = chatroomId;
}
