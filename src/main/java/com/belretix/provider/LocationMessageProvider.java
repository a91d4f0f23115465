/*
 * Shows location messages as a rounded map image on a bubble background that sits left or right by
 * direction. The summary is a location label followed by the POI text. newView inflates the item,
 * stores a holder in the view tag and keeps the context. bindLocationItem reads both back, so it
 * needs a view created by newView. Clicks and long clicks go to empty typed handlers.
 */
package com.belretix.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbenix.dgo.R;
import com.roundimage.RoundedImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;

/**
 * 地理位置信息的显示及处理逻辑
 */
@ProviderTag(messageContent = LocationMessage.class)
public class LocationMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Assigned in newView and used by Picasso in bindLocationItem.
     */
    Context context;

    class LocationViewHolder {
        RoundedImageView locationImage;
        View background;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rc_location, null);
        LocationViewHolder viewHolder = new LocationViewHolder();
        viewHolder.locationImage = (RoundedImageView) view.findViewById(R.id.img_location);
        viewHolder.background = view.findViewById(R.id.rong_bg);
        view.setTag(viewHolder);
        return view;
    }

    public void bindLocationItem(View v, int position, LocationMessage content, UIMessage message) {

        LocationViewHolder locationHolder = (LocationViewHolder) v.getTag();

        // Sent messages use the right-side background; received messages use the left-side
        // background.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            locationHolder.background.setBackgroundResource(R.drawable.rc_location_right_bg);
        } else {
            locationHolder.background.setBackgroundResource(R.drawable.rc_location_left_bg);
        }
        // The image comes from the message's own image URI, and no placeholder is set.
        Picasso.with(context).load(content.getImgUri()).into(locationHolder.locationImage);
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindLocationItem(v, position, (LocationMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((LocationMessage) data);
    }

    public Spannable buildSummary(LocationMessage data) {
        // String concatenation turns a null POI into the text "null", giving "[位置]null".
        return new SpannableString("[位置]" + data.getPoi());
    }

    @Override
    public void onItemClick(View v, int position, MessageContent content, UIMessage message) {
        handleItemClick(v, position, (LocationMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (LocationMessage) content, message);
    }

    /**
     * Empty hooks. They are public and non-final, so a subclass can supply click behaviour.
     */
    public void handleItemClick(View view, int position, LocationMessage content, UIMessage message) {
    }

    public void handleItemLongClick(View view, int position, LocationMessage content, UIMessage message) {
    }
}
