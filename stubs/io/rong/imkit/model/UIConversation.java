// Stand-in for RongCloud's SDK (IMKit 2.x): a row of the conversation list.
package io.rong.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

public class UIConversation implements Parcelable {
    private final Conversation.ConversationType conversationType;
    private final String targetId;

    private UIConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation.getConversationType(), conversation.getTargetId());
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the type and target id exist and cross the parcel; the SDK's UIConversation also
        // carries the row's title, unread count and latest message.
        dest.writeString(conversationType.name());
        dest.writeString(targetId);
    }

    public static final Parcelable.Creator<UIConversation> CREATOR = new Parcelable.Creator<UIConversation>() {
        @Override
        public UIConversation createFromParcel(Parcel in) {
            return new UIConversation(Conversation.ConversationType.valueOf(in.readString()), in.readString());
        }

        @Override
        public UIConversation[] newArray(int size) {
            return new UIConversation[size];
        }
    };
}
