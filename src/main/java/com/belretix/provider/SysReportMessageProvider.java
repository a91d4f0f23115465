/*
 * Renders system report messages as bubbles with a name, date and content, and builds the
 * conversation summary from the content alone. newView inflates the row and tags it with a holder
 * for the background and three text views. fillReportView fills those views on each bind. The
 * click and long-click handlers have empty bodies.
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
import com.belretix.message.SysReportMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = SysReportMessage.class, showSummaryWithName = false)
public class SysReportMessageProvider extends IContainerItemProvider.MessageProvider {
    Context context;

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        fillReportView(v,position,(SysReportMessage) data,message);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildReportSummary((SysReportMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onReportClick(view,position,(SysReportMessage) content,message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        onReportLongClick(view,position,(SysReportMessage) content,message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.report_message, null);
        SysReportViewHolder holder = new SysReportViewHolder();
        // The same background id is also looked up in the other system-message layouts, so each
        // provider finds it in its own inflated layout.
        holder.background = view.findViewById(R.id.sysattention_bg);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.timeText = (TextView) view.findViewById(R.id.time);
        holder.contentText = (TextView) view.findViewById(R.id.content);
        view.setTag(holder);
        return view;
    }

    class SysReportViewHolder {
        View background;
        TextView nameText;
        TextView timeText;
        TextView contentText;
    }

    public void fillReportView(final View v,final int position,final SysReportMessage sysReportMessage,UIMessage uimessage) {
        SysReportViewHolder holder = (SysReportViewHolder) v.getTag();
        // Sent rows get the right-hand bubble and all others the left. Setting it on every bind
        // keeps recycled rows from showing the wrong side.
        if (uimessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            //左侧
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }
        // The bubble is two thirds of the stored width, rounded down; for example, 1080 gives 720.
        holder.background.getLayoutParams().width= SharedPrefs.getWidth()*2/3;
        holder.nameText.setText(sysReportMessage.getName());
        holder.timeText.setText(sysReportMessage.getDate());
        holder.contentText.setText(sysReportMessage.getContent());
    }

    public Spannable buildReportSummary(SysReportMessage content)
    {
        // Unlike the bubble, the summary leaves out name and date and shows only the content after
        // the prefix; a null content shows as "null".
        return new SpannableString("[系统]"+content.getContent());
    }

    public void onReportClick(View view, int position, SysReportMessage content, UIMessage message) {

    }

    public void onReportLongClick(View view, int position, SysReportMessage message, UIMessage message1) {

    }
}
