// Stand-in for RongCloud's SDK (IMLib 2.x): the IM client together with the in-process IM cloud it talks to.
// Messages are kept per user (each side of a private conversation keeps its own copy) and per chat room;
// a message that reaches the connected user (or the chat room he is in) goes to the receive listener,
// posted on the main looper. Tokens come from io.rong.imlib.server.RongServerApi.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.server.RongServerApi;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    private static final Object LOCK = new Object();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, List<Message>> BOXES = new HashMap<>();
    private static final Map<String, List<Message>> ROOMS = new HashMap<>();
    private static final Set<Integer> UNREAD = new HashSet<>();
    private static RongIMClient instance = new RongIMClient();
    private static int lastId;
    private static String userId;
    private static String room;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static OnReceiveMessageListener receiveListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(InformationNotificationMessage.class);
    }

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Lets the IM kit put its own client (with its send listener) in place. */
    protected static void install(RongIMClient client) {
        instance = client;
    }

    /** Runs before a message is sent; may return another message, or null to drop it. */
    protected Message beforeSend(Message message) {
        return message;
    }

    /** Runs on the main looper after a send ended. */
    protected void afterSent(Message message, boolean sent) {
    }

    /** Runs on the main looper after stored messages or the connection changed. */
    protected void onChanged() {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (LOCK) {
            TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * No network is used: the token is turned into a user id locally by RongServerApi, then
     * onSuccess or onTokenIncorrect follows on the main looper. onError is never called here,
     * while the SDK, which connects to RongCloud's server, reports connection failures through it.
     */
    public static void connect(String token, final ConnectCallback callback) {
        final String id = RongServerApi.userIdOf(token);
        if (id != null) {
            synchronized (LOCK) {
                userId = id;
                room = null;
                status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            }
            notifyChanged();
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (id != null) callback.onSuccess(id);
                    else callback.onTokenIncorrect();
                }
            });
        }
    }

    public void logout() {
        synchronized (LOCK) {
            userId = null;
            room = null;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
        notifyChanged();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return userId;
    }

    /** The connected user is in one chat room at a time: the one whose conversation was opened last. */
    public void joinChatRoom(String roomId) {
        // Joining only records the room id, with no server round trip or pulled history, unlike
        // the SDK's joinChatRoom.
        synchronized (LOCK) {
            room = roomId;
        }
    }

    public int getUnreadCount(ConversationType... types) {
        List<ConversationType> wanted = Arrays.asList(types);
        int n = 0;
        synchronized (LOCK) {
            for (Message m : box()) {
                if (wanted.contains(m.getConversationType()) && UNREAD.contains(m.getMessageId())) n++;
            }
        }
        return n;
    }

    public int getUnreadCount(ConversationType type, String targetId) {
        int n = 0;
        synchronized (LOCK) {
            for (Message m : conversation(type, targetId)) {
                if (UNREAD.contains(m.getMessageId())) n++;
            }
        }
        return n;
    }

    /** Newest conversation first; chat rooms are not conversations. Null while not connected. */
    public List<Conversation> getConversationList() {
        // The list is rebuilt from in-memory messages on each call, so nothing outlives the
        // process or a reset, whereas the SDK keeps conversations in a local database.
        synchronized (LOCK) {
            if (userId == null) return null;
            Map<String, Conversation> list = new LinkedHashMap<>();
            List<Message> box = box();
            for (int i = box.size() - 1; i >= 0; i--) {
                Message m = box.get(i);
                String key = m.getConversationType() + "/" + m.getTargetId();
                if (!list.containsKey(key)) {
                    list.put(key, new Conversation(m.getConversationType(), m.getTargetId(), m,
                            getUnreadCount(m.getConversationType(), m.getTargetId())));
                }
            }
            return new ArrayList<>(list.values());
        }
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public List<Message> getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count) {
        synchronized (LOCK) {
            if (userId == null) return null;
            List<Message> all = conversation(type, targetId);
            List<Message> result = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
                if (oldestMessageId < 0 || all.get(i).getMessageId() < oldestMessageId) result.add(all.get(i));
            }
            return result;
        }
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        synchronized (LOCK) {
            List<List<Message>> lists = new ArrayList<>(ROOMS.values());
            lists.add(box());
            for (int id : messageIds) {
                UNREAD.remove(id);
                for (List<Message> list : lists) {
                    for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                        if (it.next().getMessageId() == id) it.remove();
                    }
                }
            }
        }
        notifyChanged();
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(Boolean.TRUE);
                }
            });
        }
    }

    public boolean removeConversation(ConversationType type, String targetId) {
        synchronized (LOCK) {
            for (Iterator<Message> it = box().iterator(); it.hasNext(); ) {
                Message m = it.next();
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                    UNREAD.remove(m.getMessageId());
                    it.remove();
                }
            }
        }
        notifyChanged();
        return true;
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (LOCK) {
            for (Message m : conversation(type, targetId)) {
                changed |= UNREAD.remove(m.getMessageId());
            }
        }
        if (changed) notifyChanged();
    }

    /**
     * Delivery is in-process and immediate. pushContent and pushData are ignored because no push
     * is ever sent, while the SDK uses them for the offline push notification. While not connected
     * the message is returned but never stored, and onError follows with NOT_CONNECTED.
     */
    public Message sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                               String pushData, final SendMessageCallback callback) {
        final Message m = outgoing(type, targetId, content);
        if (m == null) return null;
        final boolean sent = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (sent) route(m, true);
        post(new Runnable() {
            @Override
            public void run() {
                afterSent(m, sent);
                if (callback == null) return;
                if (sent) callback.onSuccess(Integer.valueOf(m.getMessageId()));
                else callback.onError(m.getMessageId(), ErrorCode.NOT_CONNECTED);
            }
        });
        return m;
    }

    /** The "upload" keeps the image where it is: its remote URI becomes its local one. */
    public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, final SendImageMessageCallback callback) {
        final Message m = outgoing(type, targetId, content);
        if (m == null) return;
        final boolean sent = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (sent) {
            if (m.getContent() instanceof ImageMessage && ((ImageMessage) m.getContent()).getRemoteUri() == null) {
                ((ImageMessage) m.getContent()).setRemoteUri(((ImageMessage) m.getContent()).getLocalUri());
            }
            route(m, true);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // There is no real upload: onAttached and a single onProgress of 100 come
                // together, and only after a send that succeeded, whereas the SDK reports progress
                // while the file goes to its server.
                if (sent && callback != null) {
                    callback.onAttached(m);
                    callback.onProgress(m, 100);
                }
                afterSent(m, sent);
                if (callback == null) return;
                if (sent) callback.onSuccess(m);
                else callback.onError(m, ErrorCode.NOT_CONNECTED);
            }
        });
    }

    private Message outgoing(ConversationType type, String targetId, MessageContent content) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(userId);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentTime(System.currentTimeMillis());
        return beforeSend(m);
    }

    // ---- the in-process IM cloud (stand-in internals, also used by RongServerApi) ----

    /**
     * Gives m (sender, type, target and content set) an id and stores it; for a private-like type the
     * target user gets his own copy (target = sender) and a client's sender keeps m (a message the server
     * publishes reaches its receiver only), for CHATROOM the room keeps it. Returns the copy the target sees.
     */
    public static Message route(Message m, boolean sentByClient) {
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? 3 : tag.flag();
        String from = m.getSenderUserId();
        Message seen = m;
        Message delivered = null;
        synchronized (LOCK) {
            m.setMessageId(++lastId);
            if (m.getSentTime() == 0) m.setSentTime(System.currentTimeMillis());
            if (m.getConversationType() == ConversationType.CHATROOM) {
                m.setMessageDirection(from.equals(userId) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                if ((flag & 1) != 0) list(ROOMS, m.getTargetId()).add(m);
                if (!sentByClient && status == ConnectionStatusListener.ConnectionStatus.CONNECTED
                        && m.getTargetId().equals(room)) delivered = m;
            } else {
                String to = m.getTargetId();
                m.setMessageDirection(Message.MessageDirection.SEND);
                if ((flag & 1) != 0 && (sentByClient || to.equals(from))) list(BOXES, from).add(m);
                if (!to.equals(from)) {
                    seen = Message.obtain(from, m.getConversationType(), copy(m.getContent()));
                    seen.setMessageId(++lastId);
                    seen.setSenderUserId(from);
                    seen.setMessageDirection(Message.MessageDirection.RECEIVE);
                    seen.setSentTime(m.getSentTime());
                    if ((flag & 1) != 0) list(BOXES, to).add(seen);
                    if ((flag & 3) == 3) UNREAD.add(seen.getMessageId());
                }
                if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED && to.equals(userId)) delivered = seen;
            }
        }
        final Message d = delivered;
        final OnReceiveMessageListener listener = receiveListener;
        if (d != null && listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(d, 0);
                }
            });
        }
        notifyChanged();
        return seen;
    }

    /** Builds the content registered under objectName from its JSON bytes. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (LOCK) {
            type = TYPES.get(objectName);
        }
        if (type == null) throw new IllegalArgumentException("no message type registered as " + objectName);
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void kick(String kickedUserId) {
        synchronized (LOCK) {
            if (kickedUserId.equals(userId) && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                status = ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
            }
        }
        notifyChanged();
    }

    /** Forgets every message and the connection (registered types and listeners stay). */
    public static void reset() {
        synchronized (LOCK) {
            BOXES.clear();
            ROOMS.clear();
            UNREAD.clear();
            lastId = 0;
            userId = null;
            room = null;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
    }

    private static MessageContent copy(MessageContent content) {
        try {
            return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            return content;
        }
    }

    private static List<Message> list(Map<String, List<Message>> lists, String key) {
        List<Message> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(key, list);
        }
        return list;
    }

    /** The connected user's stored messages (call under LOCK). */
    private static List<Message> box() {
        return userId == null ? new ArrayList<Message>() : list(BOXES, userId);
    }

    /** One conversation of the connected user, oldest first (call under LOCK). */
    private static List<Message> conversation(ConversationType type, String targetId) {
        if (type == ConversationType.CHATROOM) return new ArrayList<>(list(ROOMS, targetId));
        List<Message> result = new ArrayList<>();
        for (Message m : box()) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) result.add(m);
        }
        return result;
    }

    private static void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                instance.onChanged();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public abstract static class ConnectCallback {
        public void onSuccess(String userId) {
            onSuccess((Object) userId);
        }

        public void onSuccess(Object userId) {
        }

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public void onSuccess(Integer messageId) {
            onSuccess((Object) messageId);
        }

        public void onSuccess(Object messageId) {
        }

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface ConnectionStatusListener {
        /**
         * There is no CONNECTING state here: connect switches straight from DISCONNECTED to
         * CONNECTED. The SDK's enum also has states such as CONNECTING.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    /**
     * Only three codes exist here; the SDK's ErrorCode has many more, each with a numeric value.
     */
    public enum ErrorCode {
        CONNECTED, BIZ_ERROR_CONNECTING, NOT_CONNECTED
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }
}
