// Stand-in for RongCloud's SDK (IMLib 2.x): a message handed over as a push notification.
package io.rong.notification;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class PushNotificationMessage {
    private final Message message;

    public PushNotificationMessage(Message message) {
        this.message = message;
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public MessageContent getContent() {
        return message.getContent();
    }
}
