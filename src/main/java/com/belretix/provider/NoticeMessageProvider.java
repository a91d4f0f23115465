/*
 * Shows information-notification messages as centred text with no portrait, and supplies the same
 * text as the list summary. bindNoticeItem and buildSummary both parse the message extra. When its
 * user_id equals the logged-in user's id, they swap the first occurrence of the extra's user_name
 * for 我, so a notice about the current user reads in the first person. The two methods repeat the
 * same rule, so a change to one must be made in the other.
 */
package com.belretix.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.ExtraUtils;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 系统通知信息的显示及处理逻辑
 */
@ProviderTag(
        centerInHorizontal = true,
        messageContent = InformationNotificationMessage.class,
        showPortrait = false)
public class NoticeMessageProvider extends IContainerItemProvider.MessageProvider {

    private class NoticeViewHolder {
        TextView messageText;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        NoticeViewHolder viewHolder = new NoticeViewHolder();
        viewHolder.messageText = (TextView) view.findViewById(R.id.rc_msg);
        view.setTag(viewHolder);
        return view;
    }

    public void bindNoticeItem(View v, int position, InformationNotificationMessage content, UIMessage data) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) v.getTag();

        /**
         *如果在发送的extra的字段内包括了user_id的内容，那么就意味着这里需要判断通知消息是否是自己的行为
         */
        Map<String,String> extra = ExtraUtils.parseExtra(content.getExtra());
        String messageStr = content.getMessage();
        // The null check comes first, so a notice with no user_id is shown unchanged. Example: if
        // user_id matches the stored id and user_name is alice, "alice joined" becomes "我 joined".
        if(extra.get("user_id") != null && extra.get("user_id").equals(SharedPrefs.getUserId())){
            // Pattern.quote makes the name match literally, so characters such as . or * are not
            // read as regex syntax. Only the first match is replaced.
            messageStr = messageStr.replaceFirst(Pattern.quote(extra.get("user_name")+""),"我");
        }

        viewHolder.messageText.setText(messageStr);
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage data) {
        bindNoticeItem(v, position, (InformationNotificationMessage) content, data);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((InformationNotificationMessage) data);
    }

    public Spannable buildSummary(InformationNotificationMessage data) {
        /**
         *如果在发送的extra的字段内包括了user_id的内容，那么就意味着这里需要判断通知消息是否是自己的行为
         */
        Map<String,String> extra = ExtraUtils.parseExtra(data.getExtra());
        String messageStr = data.getMessage();
        // Same rule as bindNoticeItem, applied to the conversation-list summary.
        if(extra.get("user_id") != null && extra.get("user_id").equals(SharedPrefs.getUserId())){
            messageStr = messageStr.replaceFirst(Pattern.quote(extra.get("user_name")+""),"我");
        }
        return new SpannableString(messageStr);
    }

    @Override
    public void onItemClick(View v, int position, MessageContent content, UIMessage data) {
        handleItemClick(v, position, (InformationNotificationMessage) content, data);
    }

    @Override
    public void onItemLongClick(View v, int position, MessageContent content, UIMessage data) {
        handleItemLongClick(v, position, (InformationNotificationMessage) content, data);
    }

    /**
     * Empty hooks for clicks on the notice. Subclasses can override them.
     */
    public void handleItemClick(View view, int position, InformationNotificationMessage content, UIMessage data) {

    }

    public void handleItemLongClick(View view, int position, InformationNotificationMessage content, UIMessage data) {

    }
}
