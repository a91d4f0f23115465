package com.zenbenix.dgo.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.ConversationActivity;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.NotStickPackageActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.entity.SaveEntryData;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.TriggerType;
import com.belretix.message.BounsRainMessage;
import com.belretix.message.PackageMessage;
import com.belretix.message.RainConfigMessage;
import com.belretix.message.RedPackageMessage;
import com.belretix.message.SendMyPackageMessage;
import com.belretix.message.SysAttentionMessage;
import com.belretix.message.SysPackageRefundMessage;
import com.belretix.message.SysReportMessage;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles every incoming RongIM message: passes bonus-rain data to BaseApplication.handler,
 * refreshes the unread badge, then posts a system notification unless one of the early returns
 * applies. Every path returns true.
 */
class MessageReceiver implements RongIMClient.OnReceiveMessageListener {

    final BaseApplication application;

    MessageReceiver(BaseApplication application) {
        this.application = application;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onReceived(Message message, int left) {
        // Runs first for every message, including the ones that return early below.
        application.handleMessageExtra(message);

        // Rain configuration messages stop here, so they never change the unread badge or raise a
        // notification.
        if (message.getContent() instanceof RainConfigMessage) {
            return true;
        } else if (message.getContent() instanceof BounsRainMessage) {
            Logger2.log("AAA", "tttttttttt0");

            BounsRainMessage rainMessage = (BounsRainMessage) message
                    .getContent();
            long duration = rainMessage.getDuration();
            long send_time = rainMessage.getSend_time();
            // what == 1 always carries the rain data and is sent whether or not the app is in the
            // foreground. The five entries are list, id, duration, send time and trigger type;
            // keep this order, since position is the only record of which value is which.
            android.os.Message obtainMessage = new android.os.Message();
            obtainMessage.what = 1;
            ArrayList<Object> arrayList = new ArrayList<Object>();
            arrayList.add(rainMessage.getBonus_rain_list());
            arrayList.add(rainMessage.getBonus_rain_id());
            arrayList.add(duration);
            arrayList.add(send_time);
            arrayList.add(rainMessage.getType());
            obtainMessage.obj = arrayList;
            BaseApplication.handler.sendMessage(obtainMessage);
            // In the foreground the method ends after this block. In the background a bonus-rain
            // message falls through and is counted and notified like any other message, using the
            // default text.
            if (application.isAppForeground(application.getApplicationContext())) {
                // 当前页面是否符合红包雨的触发类型
                boolean screenMatches = false;
                // screenMatches is true only when the visible screen matches the trigger: LOCATION
                // anywhere, CHAT in ConversationActivity, REFARSH and DYNC on MainActivity tab 2,
                // CHATROOM on MainActivity tab 1. Any other type leaves it false.
                TriggerType type = rainMessage.getType();
                switch (type) {
                    case LOCATION:
                        screenMatches = true;
                        break;

                    case CHAT:
                        if (AppConfig.currentActivity instanceof ConversationActivity)
                            screenMatches = true;
                        else
                            screenMatches = false;
                        break;
                    case REFARSH:
                        if (AppConfig.currentActivity instanceof MainActivity
                                && AppConfig.currentTab == 2)
                            screenMatches = true;
                        else
                            screenMatches = false;
                        break;

                    case DYNC:
                        if (AppConfig.currentActivity instanceof MainActivity
                                && AppConfig.currentTab == 2)
                            screenMatches = true;
                        else
                            screenMatches = false;
                        break;

                    case CHATROOM:
                        if (AppConfig.currentActivity instanceof MainActivity
                                && AppConfig.currentTab == 1) {
                            screenMatches = true;
                            Logger2.log("AAA", "群聊聊事件、");
                        } else
                            screenMatches = false;
                        break;

                    default:
                        break;
                }
                // what == 0 is sent only for a matching screen, and always after the what == 1
                // message for the same rain.
                if (screenMatches == true) {
                    Logger2.log("AAA", "Message-----------");
                    android.os.Message obtainMessage2 = new android.os.Message();
                    obtainMessage2.what = 0;
                    BaseApplication.handler.sendMessage(obtainMessage2);
                }
                return true;
            }
        }

        // 未读消息数
        int rongimCount = RongIM.getInstance().getRongIMClient()
                .getUnreadCount(ConversationType.SYSTEM)
                + RongIM.getInstance().getRongIMClient()
                .getUnreadCount(ConversationType.PRIVATE);
        // Only SYSTEM and PRIVATE unread counts are added together.
        SaveEntryData.rongIM_nut_read_count = rongimCount;

        // headerView's context must be an Activity for this cast. The change is posted to that
        // Activity's UI thread, and zero unread hides the badge.
        if (application.headerView != null) {
            if (rongimCount > 0) {
                ((Activity) application.headerView.getContext())
                        .runOnUiThread(new ShowUnreadTask(MessageReceiver.this));
            } else {
                ((Activity) application.headerView.getContext())
                        .runOnUiThread(new HideUnreadTask(MessageReceiver.this));
            }
        }

        // With message notifications off nothing past this point runs, including the chat-room red
        // package footer.
        if (SharedPrefs.isReceiveMessageNotification()) {
            // 聊天室里面的红包消息
            if (message.getConversationType() == ConversationType.CHATROOM) {
                if (message.getContent() instanceof RedPackageMessage) {
                    if (application.footerView != null) {
                        ((Activity) application.footerView.getContext())
                                .runOnUiThread(new ShowRedPackageTask(MessageReceiver.this));
                    }
                }
                return true;
            }
            // 勿扰模式：22点到8点之间不提醒
            if (SharedPrefs.isNoDisturbMode()) {
                // The server offset is treated as seconds and turned into milliseconds, so hour is
                // the server-side hour. Example: local 21:30 with an offset of 3600 gives 22:30,
                // which falls in the silent window of 22:00 to 07:59.
                long timeStamp = System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeStamp + SharedPrefs.getTime() * 1000L);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                if (hour >= 22 || hour < 8) {
                    return true;
                }
            }

            // 客户端正在聊天
            if (ChatConfig.conversationType == message.getConversationType()
                    && ChatConfig.targetId.equals(message.getTargetId())) {
                if (SharedPrefs.isVibration()) {
                    Vibrator vibrator = (Vibrator) application
                            .getSystemService(Service.VIBRATOR_SERVICE);
                    // Starts at once, vibrates 300 ms, pauses 200 ms, vibrates 300 ms; -1 plays
                    // the pattern once without repeating.
                    long[] pattern = {0, 300, 200, 300}; // OFF/ON/OFF/ON...
                    vibrator.vibrate(pattern, -1);
                }
                return true;
            }

            /*
             * 跳转到具体的会话界面
             */
            Intent broadcastIntent = new Intent(
                    application.getApplicationContext(),
                    ConversationActivity.class);

            broadcastIntent.setData(Uri
                    .parse("rong://" + application.getApplicationInfo().packageName)
                    .buildUpon().appendPath("conversation")
                    .appendPath(message.getConversationType().getName().toLowerCase())
                    .appendQueryParameter("targetId", message.getTargetId())
                    .appendQueryParameter("title", "chat").build());
            broadcastIntent.setAction("android.intent.action.VIEW");
            broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 获取发送者的信息
            UserInfo userInfo = UserDao.find(message.getTargetId());
            // Unknown senders get a placeholder name, so the title is never built from a null
            // name.
            if (userInfo == null) {
                userInfo = new UserInfo(message.getTargetId(), "被外星人抓走了",
                        null);
            }

            // Default text, kept for content types that no branch below handles.
            String finalMsg = "发来了一条新消息";
            String nickName = userInfo.getName();
            String title;
            String finalTitle = nickName;
            int unReceiveCount = RongIM.getInstance().getRongIMClient()
                    .getUnreadCount(message.getConversationType(),
                            message.getTargetId());
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMsg = (TextMessage) message.getContent();

                finalTitle = nickName;
                finalMsg = textMsg.getContent();
                title = nickName + ":" + finalMsg;

            } else if (message.getContent() instanceof ImageMessage) {
                finalTitle = nickName;
                finalMsg = "[图片]";

            } else if (message.getContent() instanceof LocationMessage) {
                LocationMessage locationMsg = (LocationMessage) message
                        .getContent();
                finalTitle = nickName;
                finalMsg = "[位置]" + locationMsg.getPoi();

            } else if (message.getContent() instanceof PackageMessage) {
                PackageMessage systemMsg = (PackageMessage) message
                        .getContent();
                // Type 2 opens MyPackageTwoActivity at position 1; type 1 and any other type open
                // NotStickPackageActivity.
                if (systemMsg.getType() == 1)
                    broadcastIntent = new Intent(
                            application.getApplicationContext(),
                            NotStickPackageActivity.class);
                else if (systemMsg.getType() == 2) {
                    broadcastIntent = new Intent(
                            application.getApplicationContext(),
                            MyPackageTwoActivity.class);
                    broadcastIntent.putExtra("position", 1);
                } else
                    broadcastIntent = new Intent(
                            application.getApplicationContext(),
                            NotStickPackageActivity.class);

                // Set again because the replacement intent does not carry the conversation
                // intent's action or NEW_TASK flag.
                broadcastIntent.setAction("android.intent.action.VIEW");
                broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finalTitle = nickName;
                finalMsg = "[系统]" + systemMsg.getDescribe();

            } else if (message.getContent() instanceof RedPackageMessage) {
                RedPackageMessage systemMsg = (RedPackageMessage) message
                        .getContent();
                finalTitle = nickName;
                finalMsg = "[红包]" + systemMsg.getDescribe();
            } else if (message.getContent() instanceof SendMyPackageMessage) {
                SendMyPackageMessage systemMsg = (SendMyPackageMessage) message
                        .getContent();
                finalTitle = nickName;
                finalMsg = "[赠送红包]" + systemMsg.getShopName() + systemMsg.getMoney()
                        + "元";

            } else if (message.getContent() instanceof SysAttentionMessage) {
                SysAttentionMessage systemMsg = (SysAttentionMessage) message
                        .getContent();
                finalTitle = nickName;
                finalMsg = "[系统]" + systemMsg.getName() + "关注了你";

            } else if (message.getContent() instanceof SysPackageRefundMessage) {
                SysPackageRefundMessage systemMsg = (SysPackageRefundMessage) message
                        .getContent();
                finalTitle = nickName;
                finalMsg = "[系统]" + systemMsg.getContent();

            } else if (message.getContent() instanceof SysReportMessage) {
                SysReportMessage systemMsg = (SysReportMessage) message
                        .getContent();
                finalTitle = nickName;
                finalMsg = "[系统]" + systemMsg.getContent();

            }

            // Example: with 3 unread in this conversation a text "hi" becomes "[3条]hi" and the
            // ticker becomes "nick:[3条]hi". A count of 1 adds no prefix.
            if (unReceiveCount > 1)
                finalMsg = "[" + unReceiveCount + "条]" + finalMsg;
            title = nickName + ":" + finalMsg;

            // 创建该条消息的通知
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    RongContext.getInstance(), 0, broadcastIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;
            // Notification.Builder exists only from API 11, so older devices use the constructor
            // and setLatestEventInfo.
            if (android.os.Build.VERSION.SDK_INT < 11) {
                notification = new Notification(RongContext.getInstance()
                        .getApplicationInfo().icon,
                        title, System.currentTimeMillis());
                notification.setLatestEventInfo(RongContext.getInstance(),
                        finalTitle, finalMsg,
                        pendingIntent);
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            } else {
                notification = new Notification.Builder(RongContext
                        .getInstance())
                        .setLargeIcon(application.getAppIcon())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker(title)
                        .setContentTitle(finalTitle)
                        .setContentText(finalMsg)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
            }

            // Vibrate and sound together use DEFAULT_ALL, which also turns on the default lights.
            // With both off, defaults is left untouched.
            if (SharedPrefs.isVibration()) {
                if (SharedPrefs.isVoice()) {
                    notification.defaults = Notification.DEFAULT_ALL;
                }else {
                    notification.defaults = Notification.DEFAULT_VIBRATE;
                }

            } else {
                if (SharedPrefs.isVoice()) {
                    notification.defaults = Notification.DEFAULT_SOUND;
                }


            }
            // Messages that arrive in the background get high priority, foreground ones low.
            if (!application
                    .isAppForeground(application.getApplicationContext())) {
                notification.priority = Notification.PRIORITY_HIGH;
            } else {
                notification.priority = Notification.PRIORITY_LOW;
            }

            NotificationManager nManager = ((NotificationManager) RongContext
                    .getInstance().getSystemService(Service.NOTIFICATION_SERVICE));

            // The tag is the target id, so each conversation keeps at most one notification and a
            // new message replaces the previous one. Cancelling first makes it post anew instead
            // of updating in place.
            nManager.cancel(message.getTargetId(), 5643);
            nManager.notify(message.getTargetId(), 5643, notification);

        }

        return true;
    }


}
