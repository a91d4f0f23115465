/*
 * Sets up Rong Cloud and checks sent messages against bonus-rain triggers. initInputProviders and
 * registerMessageTypes configure the input panels and the custom message types, and connectRong
 * connects with the stored token using a new RongConnectCallback. That callback installs
 * SendMessageListener, which calls buildUserInfoJson before each send and dispatchSentMessage
 * after a successful one. The trigger checks share their state through RainTriggerConfig,
 * KeywordDatabase, RainDatabase and SeriseDatabase. Each trigger that fires goes through
 * reportEvent to the server, and the SyncTask it creates writes the same state back when the
 * response arrives.
 */
package com.zenbenix.dgo.base;

import android.content.Intent;
import android.text.TextUtils;

import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.RainTriggerConfig;
import com.zenbenix.dgo.database.KeywordDatabase;
import com.zenbenix.dgo.database.RainDatabase;
import com.zenbenix.dgo.database.SeriseDatabase;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.belretix.message.BounsRainMessage;
import com.belretix.message.PackageMessage;
import com.belretix.message.RainConfigMessage;
import com.belretix.message.RedPackageMessage;
import com.belretix.message.SendMyPackageMessage;
import com.belretix.message.SysAttentionMessage;
import com.belretix.message.SysPackageRefundMessage;
import com.belretix.message.SysReportMessage;
import com.belretix.plugin.ChoosePhotoProvider;
import com.belretix.plugin.LocationProviderImpl;
import com.belretix.plugin.RedPackageProvider;
import com.belretix.provider.ImageMessageProvider;
import com.belretix.provider.LocationMessageProvider;
import com.belretix.provider.NoticeMessageProvider;
import com.belretix.provider.PackageMessageProvider;
import com.belretix.provider.PackageRefundMessageProvider;
import com.belretix.provider.RedPackageMessageProvider;
import com.belretix.provider.SendPackageMessageProvider;
import com.belretix.provider.SysAttentionMessageProvider;
import com.belretix.provider.SysReportMessageProvider;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for Rong Cloud setup: message template registration and
 * connection, user-info JSON construction, and trigger checks for sent
 * messages.
 */
public class RongImHelper {

    /**
     * 设置各会话类型的输入扩展面板。
     */
    public static void initInputProviders() {
        // 设置地理位置提供者
        RongIM.setLocationProvider(new LocationProviderImpl());
        // Without a RongIM instance nothing is configured: the login flag is reset to -1 and
        // LeadActivity is opened from the current activity instead.
        if (RongIM.getInstance() == null) {
            SharedPrefs.saveInt("is_login", -1);
            AppConfig.currentActivity.startActivity(new Intent(AppConfig.currentActivity, LeadActivity.class));
        } else {
            // The default set has photo and location only; the special set adds
            // RedPackageProvider, so red packets can be sent only in chat rooms and private chats.
            InputProvider.ExtendProvider[] default_Provider = {
                    new ChoosePhotoProvider(RongContext.getInstance()),
                    new LocationInputProvider(RongContext.getInstance()) };
            InputProvider.ExtendProvider[] special_Provider = {
                    new ChoosePhotoProvider(RongContext.getInstance()),
                    new LocationInputProvider(RongContext.getInstance()),
                    new RedPackageProvider(RongContext.getInstance()) };

            // The same special_Provider array is passed for both CHATROOM and PRIVATE, so both
            // types share the same provider instances.
            RongIM.resetInputExtensionProvider(
                    Conversation.ConversationType.CHATROOM, special_Provider);
            RongIM.resetInputExtensionProvider(
                    Conversation.ConversationType.PRIVATE, special_Provider);
            // SYSTEM conversations get the default set, without the red-packet entry.
            RongIM.resetInputExtensionProvider(
                    Conversation.ConversationType.SYSTEM, default_Provider);
        }
    }

    /**
     * 注册消息类型和模板。
     */
    public static void   registerMessageTypes() {
        // Same guard as initInputProviders: with no RongIM instance the user is sent back to
        // LeadActivity and no types are registered.
        if (RongIM.getInstance() == null) {
            SharedPrefs.saveInt("is_login", -1);
            AppConfig.currentActivity.startActivity(new Intent(AppConfig.currentActivity, LeadActivity.class));
        } else {
            // Each custom content class is registered as a type and paired with its display
            // template.
            RongIM.registerMessageType(RedPackageMessage.class); //普通红包
            RongIM.registerMessageTemplate(new RedPackageMessageProvider());
            RongIM.registerMessageType(SysAttentionMessage.class);//已关注
            RongIM.registerMessageTemplate(new SysAttentionMessageProvider());
            RongIM.registerMessageType(PackageMessage.class);//惊喜红包
            RongIM.registerMessageTemplate(new PackageMessageProvider());
            RongIM.registerMessageType(SendMyPackageMessage.class);//惊喜红包已领取
            RongIM.registerMessageTemplate(new SendPackageMessageProvider());
            RongIM.registerMessageType(SysPackageRefundMessage.class);//惊喜红包过期后红包退款
            RongIM.registerMessageTemplate(new PackageRefundMessageProvider());
            RongIM.registerMessageType(SysReportMessage.class);//已举报
            RongIM.registerMessageTemplate(new SysReportMessageProvider());
            // Location, image and notice get templates only, with no registerMessageType call
            // here.
            RongIM.registerMessageTemplate(new LocationMessageProvider());	//位置信息
            RongIM.registerMessageTemplate(new ImageMessageProvider());	//图片消息
            RongIM.registerMessageTemplate(new NoticeMessageProvider());
            // The two rain command messages are registered as types without templates, so they are
            // parsed but have no display provider here.
            RongIM.registerMessageType(BounsRainMessage.class); // 激活红包雨命令消息
            RongIM.registerMessageType(RainConfigMessage.class); // 红包雨配置命令消息
        }
    }

    /**
     * connect Rong
     */
    public static void connectRong() {
        // Skipped entirely when RongIM has no instance; nothing reports that case to the caller.
        if (RongIM.getInstance() != null) {
            String packageName = BaseApplication.appContext.getApplicationInfo().packageName;
            String processName = BaseApplication.getProcessName(BaseApplication.appContext);
            // The connect runs only when the current process name equals the package name, so
            // other processes of the app never open a connection.
            if(packageName.equals(processName)){
                // RongConnectCallback.onError posts a call back to this method after five seconds,
                // so repeated errors keep reconnecting with the same token.
                RongIM.connect(SharedPrefs.getRongImToken(), new RongConnectCallback());
            }
        }
    }

    /**
     * Assemble the current user's profile flags into a JSON string used as
     * the "extra" payload of outbound messages.
     *
     * @return the user-info JSON, or null if serialisation failed
     */
    static String buildUserInfoJson() {
        // Stays null if a put throws, and onSend then sets the extra to null.
        String userInfoJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", SharedPrefs.getName());
            jsonObject.put("user_id", SharedPrefs.getUserId());
            jsonObject.put("icon", SharedPrefs.getIconUrl());
            jsonObject.put("is_shop", SharedPrefs.getEx07());
            userInfoJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoJson;
    }

    /**
     * Inspect a text message after it has been sent and check the keyword,
     * length and history triggers for chat rooms and private chats.
     *
     * @param message the newly sent Rong message
     */
    static void dispatchSentMessage(Message message) {
        // Only TextMessage content is checked; every other type returns without any trigger.
        if (!(message.getContent() instanceof TextMessage)) {
            return;
        }

        String content = ((TextMessage) message.getContent()).getContent();
        // Chat rooms check keywords first and then length only if no keyword fired, so one message
        // produces at most one chat-room report.
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            if (!checkPrimaryKeywords(content, message)) {
                checkLengthTrigger(content, message);
            }
        } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            // Private chats run the series check, then keywords, then history; a true result stops
            // the chain, and since checkHistoryFlood always returns false, nothing follows it.
            if (!checkRedPacketCooldown(content, message) && !checkSecondaryKeywords(content, message)) {
                checkHistoryFlood(content, message);
            }
        }
    }

    /**
     * Records the chat in the series store; if that reports a hit, notify
     * the server.
     */
    private static boolean checkRedPacketCooldown(String content, Message message) {
        // recordChat runs for every private text message, so the chat is recorded even when no
        // report follows. A hit reports type 2, code 4, with the series limit as its text
        // argument.
        if (SeriseDatabase.recordChat(message.getTargetId(), message.getSentTime())) {
            reportEvent(2, 4, message.getTargetId(), RainTriggerConfig.getSeriesLimit()+"", message
                    .getSentTime());
            return true;
        }
        return false;
    }

    private static boolean checkSecondaryKeywords(String content, Message message) {
        // Keywords are checked only when getDayDiff returns nonzero for the stored private
        // keyword time and this send time.
        if (DensityUtils.getDayDiff(RainTriggerConfig.getPrivateKeywordTime(), message
                .getSentTime()) != 0) {
            // Keyword group 2 is used for private chats, while checkPrimaryKeywords reads group 1
            // for chat rooms.
            List<String> strs = KeywordDatabase
                    .queryKeywords(2);
            for (int i = 0, len = strs.size(); i < len; i++) {
                // A keyword matches anywhere as a substring, and the first match in list order
                // wins. The send time is stored before the report, so later messages are compared
                // against it even if the request has not returned yet.
                if(content.indexOf(strs.get(i)) != -1 ){
                    RainTriggerConfig.setPrivateKeywordTime(message.getSentTime());
                    reportEvent(2,1, message.getTargetId(), content, message.getSentTime());
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean checkHistoryFlood(String content, Message message) {

        // Requests getHistoryCount messages from this conversation, including the message just
        // sent.
        List<Message> lastMessages = RongIM
                .getInstance()
                .getRongIMClient()
                .getHistoryMessages(message.getConversationType(),
                        message.getTargetId(), -1,
                        RainTriggerConfig.getHistoryCount());
        // A trigger needs a full window: with a count of 10, getting 9 messages back (or null)
        // means nothing happens.
        if (lastMessages != null
                && lastMessages.size() >= RainTriggerConfig
                .getHistoryCount()) {
            // A value of -1 means no rain time is stored for this target, so the day check is
            // skipped and only the other-sender test applies.
            if (RainDatabase.queryRainTime(message.getTargetId()) == -1) {
                if(hasMessageFromOthers(lastMessages)){
                    // Both branches save the rain time for the target before reporting type 2,
                    // code 3 with the history count as the argument.
                    RainDatabase.saveRain(message.getTargetId(),
                            message.getSentTime());
                    reportEvent(2,3, message.getTargetId(),
                            RainTriggerConfig.getHistoryCount() + "", message.getSentTime());
                }
            } else if (DensityUtils.getDayDiff(
                    RainDatabase.queryRainTime(message.getTargetId()),
                    message.getSentTime()) != 0) {
                if(hasMessageFromOthers(lastMessages)){
                    RainDatabase.saveRain(message.getTargetId(),
                            message.getSentTime());
                    reportEvent(2,3, message.getTargetId(),
                            RainTriggerConfig.getHistoryCount() + "", message.getSentTime());
                }
            }
        }
        // The result is always false, whether or not a report was sent.
        return false;
    }

    private static boolean checkPrimaryKeywords(String content, Message message) {
        if (DensityUtils.getDayDiff(RainTriggerConfig.getChatroomKeywordTime(), message
                .getSentTime()) != 0) {
            // Keyword group 1 holds the chat-room keywords, used with the chat-room keyword time.
            List<String> strs = KeywordDatabase
                    .queryKeywords(1);
            for (int i = 0, len = strs.size(); i < len; i++) {
                if(content.indexOf(strs.get(i)) != -1 ){
                    RainTriggerConfig.setChatroomKeywordTime(message.getSentTime());
                    // Chat-room reports pass a null target, and the matched message text is the
                    // argument.
                    reportEvent(1,1, null, content, message.getSentTime());
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean checkLengthTrigger(String content, Message message) {
        // Empty text never triggers; otherwise the length must be at least getMinTextLength and
        // getDayDiff must be nonzero.
        if (!TextUtils.isEmpty(content)
                && content.length() >= RainTriggerConfig.getMinTextLength()
                && DensityUtils.getDayDiff(RainTriggerConfig.getChatroomLengthTime(),
                message.getSentTime()) != 0) {
            // The length time is stored before the request, the same order as the keyword checks.
            RainTriggerConfig.setChatroomLengthTime(message.getSentTime());
            reportEvent(1,2, null, content, message.getSentTime());
            return true;
        }
        return false;
    }

    /**
     * type is 1 for chat rooms and 2 for private chats. resultCode names the trigger: 1 keyword, 2
     * length, 3 history, 4 series. SyncTask carries the trigger's data, without a dialog, so it
     * can write back the matching state.
     */
    private static void reportEvent(int type, int resultCode, final String target,
                                    String args, final long timestamp){
        HttpRequestApi.activateBonusRain(type, resultCode, target, args, new SyncTask(AppConfig.currentActivity, false,
                type, resultCode, timestamp, target));
    }

    /**
     * True as soon as one message has a sender id different from the stored user id; a null or
     * all-own list gives false.
     */
    private static boolean hasMessageFromOthers(List<Message> messages){
        if(messages != null){
            for (Message message : messages){
                if(!message.getSenderUserId().equals(SharedPrefs.getUserId())){
                    return true;
                }
            }
        }
        return false;
    }


}
