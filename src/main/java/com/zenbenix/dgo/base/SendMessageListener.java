/*
 * Installed as the Rong send listener by RongConnectCallback.onConnected. Before sending, onSend
 * attaches the user-info JSON from RongImHelper as the extra of each known content type. After
 * sending, onSent passes successful messages to RongImHelper.dispatchSentMessage for the
 * bonus-rain trigger checks.
 */
package com.zenbenix.dgo.base;

import com.belretix.message.PackageMessage;
import com.belretix.message.RedPackageMessage;
import com.belretix.message.SendMyPackageMessage;
import com.belretix.message.SysAttentionMessage;
import com.belretix.message.SysPackageRefundMessage;
import com.belretix.message.SysReportMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * Monitor the sent messages.
 *
 */
class SendMessageListener implements RongIM.OnSendMessageListener {

    final RongConnectCallback callback;

    SendMessageListener(RongConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // A null error code means the send succeeded; failed sends never reach the trigger checks.
        if (sentMessageErrorCode == null)
            RongImHelper.dispatchSentMessage(message);
        // Gives false for every message, whether or not it was dispatched.
        return false;
    }

    @Override
    public Message onSend(Message message) {
        // A new JSON string is built for each message. Content types not listed here are sent
        // without an extra.
        if(message.getContent() instanceof TextMessage){
            TextMessage messageContent = (TextMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if(message.getContent() instanceof ImageMessage){
            ImageMessage messageContent = (ImageMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if(message.getContent() instanceof LocationMessage){
            LocationMessage messageContent = (LocationMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if(message.getContent() instanceof PackageMessage){
            PackageMessage messageContent = (PackageMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if(message.getContent() instanceof RedPackageMessage){
            RedPackageMessage messageContent = (RedPackageMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if(message.getContent() instanceof SendMyPackageMessage){
            SendMyPackageMessage messageContent = (SendMyPackageMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if(message.getContent() instanceof SysAttentionMessage){
            SysAttentionMessage messageContent = (SysAttentionMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if (message.getContent() instanceof SysPackageRefundMessage){
            SysPackageRefundMessage messageContent = (SysPackageRefundMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }else if (message.getContent() instanceof SysReportMessage){
            SysReportMessage messageContent = (SysReportMessage) message.getContent();
            messageContent.setExtra(RongImHelper.buildUserInfoJson());
        }
        // The same message object is returned, now with its content's extra set.
        return message;
    }
}
