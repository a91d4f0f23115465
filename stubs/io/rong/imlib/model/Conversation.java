// Stand-in for RongCloud's SDK (IMLib 2.x): one conversation of the connected user.
package io.rong.imlib.model;

import java.util.Locale;

/**
 * Only these four fields exist here, fixed at construction with no setters, unlike the SDK's
 * Conversation, which also carries other state such as the title, draft and top flag.
 */
public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType type, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = type;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE, PUSH_SERVICE;

        /** The lower-case name used in rong://…/conversation/<name> URIs. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
