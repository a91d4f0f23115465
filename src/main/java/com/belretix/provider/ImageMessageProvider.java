/*
 * Shows image messages in the conversation as a rounded thumbnail on a background that depends on
 * direction, and summarizes every image message as one fixed label. newView inflates the item and
 * stores a holder in the view tag. bindImageItem reads that holder back, so it must receive a view
 * made by newView. The context kept by newView is used later for Picasso and for the dp
 * conversion. Clicks and long clicks go to empty typed handlers.
 */
package com.belretix.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.DensityUtils;
import com.roundimage.RoundedImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

/**
 * Image信息的显示及处理逻辑
 */
@ProviderTag(messageContent = ImageMessage.class, showProgress = true)
public class ImageMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Set by newView; binding relies on newView having run first.
     */
    Context context;

    class ImageViewHolder {
        View bgImage;
        View bgLayout;
        RoundedImageView thumbImage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rc_image_item, null);
        ImageViewHolder viewHolder = new ImageViewHolder();
        viewHolder.thumbImage = (RoundedImageView) view.findViewById(R.id.img_img);
        viewHolder.bgImage = view.findViewById(R.id.bg_img);
        viewHolder.bgLayout = view.findViewById(R.id.rl_bg);
        view.setTag(viewHolder);
        return view;
    }

    public void bindImageItem(View v, int position, ImageMessage content, UIMessage message) {

        ImageViewHolder imageHolder = (ImageViewHolder) v.getTag();
        // A sent image gets bg_image with a 40 dp minimum height. A received image gets the white
        // background, and its minimum height is set back to 0 in case the same view was bound to a
        // sent message before.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            imageHolder.bgImage.setMinimumHeight(DensityUtils.dpToPx(context, 40.0F));
            imageHolder.bgLayout.setBackgroundResource(R.drawable.bg_image);
        } else {
            imageHolder.bgLayout.setBackgroundResource(R.drawable.bg_image_withe);
            imageHolder.bgImage.setMinimumHeight(0);
        }
        imageHolder.thumbImage.setCornerRadius(8.0F);
        // Loads the thumbnail URI, not the full image, into the rounded view.
        Picasso.with(context).load(content.getThumUri()).into(imageHolder.thumbImage);
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindImageItem(v, position, (ImageMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((ImageMessage) data);
    }

    public Spannable buildSummary(ImageMessage data) {
        // The summary ignores the message's content and is always the same label.
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View v, int position, MessageContent content, UIMessage message) {
        handleItemClick(v, position, (ImageMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (ImageMessage) content, message);
    }

    /**
     * Empty hook. It is public and non-final, so a subclass can override it to add click
     * behaviour.
     */
    public void handleItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }

    public void handleItemLongClick(View view, int position, ImageMessage content, UIMessage message) {
    }

}
