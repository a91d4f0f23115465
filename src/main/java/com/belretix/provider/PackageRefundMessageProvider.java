/*
 * Renders refund system messages from the chat kit as bubbles that show amount, date, content and
 * way, and builds their conversation-list summary. The kit calls newView to inflate a row and
 * cache its views in a holder stored as the view tag. bindView then reuses that holder through
 * fillRefundView. The ProviderTag registration ties SysPackageRefundMessage to this provider, so
 * each MessageContent passed in is cast to that type. Clicks and long clicks are routed to methods
 * whose bodies are empty.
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
import com.zenbenix.dgo.utils.SharedPrefs;
import com.belretix.message.SysPackageRefundMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = SysPackageRefundMessage.class, showSummaryWithName = false)
public class PackageRefundMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Holds the context last passed to newView; no other method in this class reads it.
     */
    Context context;

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        fillRefundView(v,position,(SysPackageRefundMessage) data,message);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildRefundSummary((SysPackageRefundMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onRefundClick(view,position,(SysPackageRefundMessage) content,message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        onRefundLongClick(view,position,(SysPackageRefundMessage) content,message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_packagerefund_message, null);
        PackageRefundViewHolder holder = new PackageRefundViewHolder();
        holder.background = view.findViewById(R.id.sysattention_bg);
        holder.moneyText = (TextView) view.findViewById(R.id.money);
        holder.timeText = (TextView) view.findViewById(R.id.time);
        holder.contentText = (TextView) view.findViewById(R.id.content);
        holder.wayText = (TextView) view.findViewById(R.id.way);
        // fillRefundView casts this tag back to PackageRefundViewHolder, so every view bound here
        // must have been created by this newView.
        view.setTag(holder);
        return view;
    }

    class PackageRefundViewHolder {
        View background;
        TextView moneyText;
        TextView timeText;
        TextView contentText;
        TextView wayText;
    }

    public void fillRefundView(final View v,final int position,final SysPackageRefundMessage sysAttentionMessage,UIMessage uimessage) {
        PackageRefundViewHolder holder = (PackageRefundViewHolder) v.getTag();
        // Sent messages get the right-hand bubble and every other direction gets the left one. The
        // background is set on each bind so a recycled row never keeps the previous side.
        if (uimessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            //左侧
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }
        // Integer math multiplies before dividing, so a width of 1080 gives 720 and 1000 gives
        // 666. The layout params are changed in place, so the bubble width is applied again on
        // every bind.
        holder.background.getLayoutParams().width= SharedPrefs.getWidth()*2/3;
        holder.moneyText.setText(sysAttentionMessage.getMoney());
        holder.timeText.setText(sysAttentionMessage.getDate());
        holder.contentText.setText(sysAttentionMessage.getContent());
        holder.wayText.setText(sysAttentionMessage.getWay());
    }

    public Spannable buildRefundSummary(SysPackageRefundMessage content)
    {
        // The summary is the message content behind a fixed bracketed prefix; a null content shows
        // as the text "null" after the prefix.
        return new SpannableString("[系统]"+content.getContent());
    }

    public void onRefundClick(View view, int position, SysPackageRefundMessage content, UIMessage message) {
    }

    public void onRefundLongClick(View view, int position, SysPackageRefundMessage content, UIMessage message) {

    }
}
