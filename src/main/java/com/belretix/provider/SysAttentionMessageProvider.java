/*
 * Renders system messages that name a user as bubbles showing the name and date, and opens that
 * user's MerchantActivity when tapped. newView inflates the row and stores a holder as its tag,
 * and fillSysAttentionView reads that holder back on each bind. The click handler starts the
 * activity with the context saved in newView. The list summary shows the name between a fixed
 * prefix and fixed trailing text.
 */
package com.belretix.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.belretix.message.SysAttentionMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = SysAttentionMessage.class, showSummaryWithName = false)
public class SysAttentionMessageProvider extends IContainerItemProvider.MessageProvider {
    /**
     * Only newView sets this, and onAttentionClick builds its Intent with it, so a click before
     * any newView would have no context.
     */
    Context context;

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        fillSysAttentionView(v,position,(SysAttentionMessage) data,message);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSysAttentionSummary((SysAttentionMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onAttentionClick(view,position,(SysAttentionMessage) content,message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        onAttentionLongClick(view,position,(SysAttentionMessage) content,message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.sysattention_message, null);
        SysAttentionViewHolder holder = new SysAttentionViewHolder();
        holder.background = view.findViewById(R.id.sysattention_bg);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.dateText = (TextView) view.findViewById(R.id.date);
        view.setTag(holder);
        return view;
    }

    class SysAttentionViewHolder {
        View background;
        TextView nameText;
        TextView dateText;
    }

    public void fillSysAttentionView(final View v,final int position,final SysAttentionMessage sysAttentionMessage,UIMessage uimessage) {
        // The cast assumes the view came from this provider's newView; a view tagged with another
        // holder type would throw ClassCastException.
        SysAttentionViewHolder holder = (SysAttentionViewHolder) v.getTag();
        // The background is reset on every bind so a recycled row never keeps the other
        // direction's bubble.
        if (uimessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            //左侧
            holder.background.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }
        // Multiplication happens before integer division, so a width of 720 gives 480 and 1000
        // gives 666 rather than 667.
        holder.background.getLayoutParams().width= SharedPrefs.getWidth()*2/3;
        holder.nameText.setText(sysAttentionMessage.getName());
        holder.dateText.setText(sysAttentionMessage.getDate());
    }

    public Spannable buildSysAttentionSummary(SysAttentionMessage sysMyPicture)
    {
        // A null name appears as the text "null" inside the summary.
        return new SpannableString("[系统]"+sysMyPicture.getName()+ "关注了你");
    }

    public void onAttentionClick(View view, int position, SysAttentionMessage sysMyPicture, UIMessage message) {
        // The user id goes under the key "to_user_id"; a null id is still put into the bundle and
        // passed on.
        Intent intent=new Intent();
        intent.setClass(context,MerchantActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id",sysMyPicture.getUser_id());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void onAttentionLongClick(View view, int position, SysAttentionMessage sysMyPicture, UIMessage message) {
    }

}
