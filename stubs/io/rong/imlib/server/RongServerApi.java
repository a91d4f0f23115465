// Stand-in for RongCloud's server API (used by the backend stand-in and by tests): issues IM tokens and
// publishes messages into the in-process IM cloud of io.rong.imlib.RongIMClient.
package io.rong.imlib.server;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class RongServerApi {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private RongServerApi() {
    }

    /** A new token for userId; RongIM.connect accepts it and reports that user id. */
    public static synchronized String getToken(String userId) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, userId);
        return token;
    }

    /** The user a token was issued to, or null. */
    public static synchronized String userIdOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /**
     * Sends a message from fromUserId. PRIVATE/SYSTEM (and other one-to-one types): targetId is the
     * receiving user, the message lands in his conversation with fromUserId. CHATROOM: targetId is the room.
     * objectName picks the content type (@MessageTag value: "RC:TxtMsg", "RC:ImgMsg", "RC:LBSMsg",
     * "RC:VcMsg", "RC:InfoNtf" or a type given to RongIM.registerMessageType), built from contentJson.
     * Returns the message as the receiver (or the room) holds it.
     */
    public static Message publish(String fromUserId, String targetId, Conversation.ConversationType type,
                                  String objectName, String contentJson) {
        Message m = Message.obtain(targetId, type,
                RongIMClient.decode(objectName, contentJson.getBytes(Charset.forName("UTF-8"))));
        m.setSenderUserId(fromUserId);
        return RongIMClient.route(m, false);
    }

    /** Another device logged in as userId: if he is connected here, he is kicked off. */
    public static void kick(String userId) {
        RongIMClient.kick(userId);
    }

    /** Forgets every token, message and the connection (for tests). */
    public static synchronized void reset() {
        TOKENS.clear();
        RongIMClient.reset();
    }
}
