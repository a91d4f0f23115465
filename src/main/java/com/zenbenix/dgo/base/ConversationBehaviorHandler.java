/*
 * Routes taps and long presses inside a RongIM chat screen to app screens and dialogs. Avatar taps
 * open MerchantActivity for the tapped user, except in system conversations. Message long presses
 * open LongClickActionView, and link taps open SelectPhoneActionDialog. Message taps branch on the
 * content type: an image builds a gallery from the conversation's history and opens
 * ShowMyPhotoActivity at the tapped image, a location opens BaiDuMapActivity, and an information
 * notification whose extra names a user opens that user's merchant page. Each callback's boolean
 * is returned to RongIM to say whether the event was consumed.
 */
package com.zenbenix.dgo.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.act.ShowMyPhotoActivity;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.view.LongClickActionView;
import com.zenbenix.dgo.view.SelectPhoneActionDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是进入聊天页面之后，应用层传入进来的聊天页面点击事件监听。
 */
class ConversationBehaviorHandler implements RongIM.ConversationBehaviorListener {

    final BaseApplication application;

    ConversationBehaviorHandler(BaseApplication application) {
        this.application = application;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context,
                                           Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Avatar long presses are not handled here.
        return false;
    }

    /**
     * 点击头像进入商家页面，系统会话除外
     */
    @Override
    public boolean onUserPortraitClick(Context context,
                                       Conversation.ConversationType conversationType, UserInfo userInfo) {
        // For system conversations the tap is consumed with true and nothing opens.
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            return true;
        } else {
            Intent intent = new Intent(context, MerchantActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("to_user_id", userInfo.getUserId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        // Returns false even after starting MerchantActivity.
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view,
                                      Message message) {
        // The action view is built from the pressed message, and true consumes the long press.
        LongClickActionView actionView = new LongClickActionView(context, message);
        actionView.show();
        return true;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        // The raw link text is handed to the dialog, and true consumes the tap.
        SelectPhoneActionDialog selectPhoneActionDialog = new SelectPhoneActionDialog(
                context, link);
        selectPhoneActionDialog.show();
        return true;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message.getContent() instanceof ImageMessage) {
            // Loads history with -1 as the starting message id and Integer.MAX_VALUE as the count,
            // so the gallery can include every image the call returns.
            List<Message> messages = RongIM
                    .getInstance()
                    .getRongIMClient()
                    .getHistoryMessages(message.getConversationType(),
                            message.getTargetId(), -1, Integer.MAX_VALUE);
            List<ImgData> imgDatas = new ArrayList<>();
            // A null history gives size 0, so the loop is skipped and an empty gallery opens at
            // position 0.
            int size = messages == null ? 0 : messages.size();
            int position = 0;
            // Walks the history list from its last element to its first, so imgDatas holds the
            // images in reverse of the list order.
            for (int i = size - 1; i > -1; i--) {
                Message historyMessage = messages.get(i);
                if (historyMessage.getContent() instanceof ImageMessage) {
                    // position is the clicked image's index in imgDatas. Example: two images added
                    // before it give position 2.
                    ImgData imgData = new ImgData();
                    ImageMessage imageMessage = (ImageMessage) historyMessage
                            .getContent();
                    Uri uri = imageMessage.getRemoteUri();
                    Uri thumbUri = imageMessage.getThumUri();
                    // Images lacking either a remote URI or a thumbnail URI are left out of the
                    // gallery.
                    if (uri != null && thumbUri != null) {
                        if (historyMessage.getMessageId() == message.getMessageId())
                            position = imgDatas.size();
                        imgData.setOriginalImage(imageMessage.getRemoteUri()
                                .toString());
                        imgData.setThumbImage(imageMessage.getThumUri()
                                .toString());
                        imgDatas.add(imgData);
                    } else if (historyMessage.getMessageId() == message.getMessageId()) {
                        // If the tapped image itself lacks a URI, no gallery opens and false is
                        // returned.
                        return false;
                    }
                }
            }
            Intent intent = new Intent(context, ShowMyPhotoActivity.class);
            Bundle bundle = new Bundle();
            // The ArrayList is cast to Serializable so it fits in the bundle.
            bundle.putSerializable("imgdatas", (Serializable) imgDatas);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;
        } else if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, BaiDuMapActivity.class);
            // The whole location content is passed under the key location.
            intent.putExtra("location", message.getContent());
            context.startActivity(intent);
            return true;
        } else if (message.getContent() instanceof InformationNotificationMessage) {
            Intent intent = new Intent(context, MerchantActivity.class);
            Bundle bundle = new Bundle();
            String extraString = ((InformationNotificationMessage) message
                    .getContent()).getExtra();
            int subIndex = 0;
            // The user id is everything after give_user_id plus one more character: 12 letters and
            // one separator give offset 13, so the extra give_user_id=42 yields 42. With no extra
            // or no marker, nothing opens.
            if (extraString != null && (subIndex = extraString.indexOf("give_user_id")) != -1) {
                bundle.putString("to_user_id", extraString.substring(
                        subIndex + 13, extraString.length()));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        }
        // Notification taps, other content types and all remaining cases fall through to false.
        return false;
    }
}
