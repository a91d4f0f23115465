package com.zenbenix.dgo.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.ConversationActivity;
import com.zenbenix.dgo.act.NotStickPackageActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.entity.SaveEntryData;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.belretix.message.PackageMessage;
import com.belretix.message.RainConfigMessage;
import com.belretix.message.RedPackageMessage;
import com.belretix.message.SendMyPackageMessage;
import com.belretix.message.SysAttentionMessage;
import com.belretix.message.SysPackageRefundMessage;
import com.belretix.message.SysReportMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.Calendar;

/**
 * Every path returns true.
 */
class PushMessageListener implements RongIMClient.OnReceivePushMessageListener {

    final BaseApplication application;

    PushMessageListener(BaseApplication application) {
        this.application = application;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage message) {//收到消息的处理。
        // RainConfigMessage content is ignored entirely: no bonus rain handling, no red dot and no
        // notification.
        if (!(message.getContent() instanceof RainConfigMessage)) {

            // Bonus rain handling and the red dot run before the notification checks, so they
            // still happen when notifications are off or muted.
            application.handleBonusRain(message);
            //判断小红点
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                // The red dot shows when the summed SYSTEM and PRIVATE unread counts are above
                // zero.
                SaveEntryData.rongIM_nut_read_count = RongIM.getInstance().getRongIMClient().getUnreadCount(Conversation.ConversationType.SYSTEM)
                        + RongIM.getInstance().getRongIMClient().getUnreadCount(Conversation.ConversationType.PRIVATE);

                // The view change is posted to the UI thread of the activity owning headerView;
                // its context must be an Activity for this cast.
                if (application.headerView != null) {
                    if (SaveEntryData.rongIM_nut_read_count > 0) {
                        ((Activity) application.headerView.getContext()).runOnUiThread(new ShowRedDotRunnable(this));
                    } else {
                        ((Activity) application.headerView.getContext()).runOnUiThread(new HideRedDotRunnable(this));
                    }
                }
            }


            //禁止通知
            if (!SharedPrefs.isReceiveMessageNotification()) {
                return true;
            }

            //聊天室消息不通知
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                return true;
            }

            //做时间判断，如果设置免打扰，那么这个时间段内，消息不会弹出
            if (SharedPrefs.isNoDisturbMode()) {
                //时间偏移量
                long timeOffset = SharedPrefs.getTime() * 1000L;
                long systemTime = System.currentTimeMillis();
                Calendar currentTime = Calendar.getInstance();
                currentTime.setTimeInMillis(systemTime + timeOffset);
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                if (hour >= 22 || hour < 8) {
                    return true;//停止
                }
            }

            //点击通知时打开会话界面
            Intent intent = new Intent(application.getApplicationContext(), ConversationActivity.class);
            intent.setData(Uri.parse("rong://" + application.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(message.getConversationType().getName().toLowerCase())
                    .appendQueryParameter("targetId", message.getTargetId())
                    .appendQueryParameter("push", "true")
                    .appendQueryParameter("title", "chat").build());
            intent.setAction("android.intent.action.VIEW");

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            UserInfo userInfo = UserDao.find(message.getTargetId());
            if (userInfo == null) {
                // An unknown sender gets the same placeholder name as in RongUserInfoProvider.
                userInfo = new UserInfo(message.getTargetId(), "被外星人抓走了", null);
            }

            String notifyContentTitle = userInfo.getName();
            String notifyContentText = "发来了一条新消息";

            if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                notifyContentTitle = userInfo.getName();
                notifyContentText = textMessage.getContent();
                new StringBuilder(String.valueOf(notifyContentTitle)).append(":").append(notifyContentText).toString();
            } else if (message.getContent() instanceof ImageMessage) {
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[图片]";
            } else if (message.getContent() instanceof LocationMessage) {
                LocationMessage locationMessage = (LocationMessage) message.getContent();
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[位置]" + locationMessage.getPoi();
            } else if (message.getContent() instanceof PackageMessage) {
                PackageMessage packageMessage = (PackageMessage) message.getContent();
                // Type 2 opens MyPackageTwoActivity at position 1. Type 1 and any other type open
                // NotStickPackageActivity. The conversation URI is dropped.
                if (packageMessage.getType() == 1) {
                    intent = new Intent(application.getApplicationContext(), NotStickPackageActivity.class);
                } else if (packageMessage.getType() == 2) {
                    intent = new Intent(application.getApplicationContext(), MyPackageTwoActivity.class);
                    intent.putExtra("position", 1);
                } else {
                    intent = new Intent(application.getApplicationContext(), NotStickPackageActivity.class);
                }
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[系统]" + packageMessage.getDescribe();
            } else if (message.getContent() instanceof RedPackageMessage) {
                RedPackageMessage rpMessage = (RedPackageMessage) message.getContent();
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[红包]" + rpMessage.getDescribe();
            } else if (message.getContent() instanceof SendMyPackageMessage) {
                SendMyPackageMessage smpMessage = (SendMyPackageMessage) message.getContent();
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[赠送红包]" + smpMessage.getShopName() + smpMessage.getMoney() + "元";
            } else if (message.getContent() instanceof SysAttentionMessage) {//系统关注成功的消息
                SysAttentionMessage sam = (SysAttentionMessage) message.getContent();
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[系统]" + sam.getName() + "关注了你";
            } else if (message.getContent() instanceof SysPackageRefundMessage) {//系统退回的消息
                SysPackageRefundMessage pfm = (SysPackageRefundMessage) message.getContent();
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[系统]" + pfm.getContent();
            } else if (message.getContent() instanceof SysReportMessage) {//被投诉的消息
                SysReportMessage pfm = (SysReportMessage) message.getContent();
                notifyContentTitle = userInfo.getName();
                notifyContentText = "[系统]" + pfm.getContent();
            }


            // Ticker text becomes "<name>:<text>", e.g. "<name>:[图片]".
            notifyContentTitle = new StringBuilder(String.valueOf(notifyContentTitle))
                    .append(":")
                    .append(notifyContentText).toString();

            // Uses request code 0 with FLAG_UPDATE_CURRENT. Intents equal under filterEquals share
            // one PendingIntent, and the newest extras replace earlier ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            //设置通知的基本信息：icon、标题、内容
            Notification notification;
            // Pre-Honeycomb devices take the constructor path, since Notification.Builder is not
            // available there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                notification = new Notification(application.getApplicationInfo().icon,
                        notifyContentTitle, System.currentTimeMillis());
                notification.setLatestEventInfo(application.getApplicationContext(), userInfo.getName(),
                        notifyContentText, pendingIntent);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                notification = new Notification.Builder(application.getApplicationContext())
                        .setLargeIcon(application.getAppIcon())//下拉状态栏中的图标
                        .setSmallIcon(R.drawable.ic_launcher)//状态栏小图标
                        .setTicker(notifyContentTitle)//状态栏提醒语
                        .setContentTitle(userInfo.getName())//标题（下拉状态栏中的标题）
                        .setContentText(notifyContentText)//详细（下拉状态栏中的详细内容）
                        .setContentIntent(pendingIntent)//点击通知时的跳转
                        .setAutoCancel(true)//点击后自动取消
                        .build();
            }

            // Vibrate plus sound sets DEFAULT_ALL, which includes lights. With neither enabled,
            // defaults stays unchanged.
            if (SharedPrefs.isVibration()) {
                if (SharedPrefs.isVoice()) {
                    notification.defaults = Notification.DEFAULT_ALL;
                } else {
                    notification.defaults = Notification.DEFAULT_VIBRATE;
                }
            } else if (SharedPrefs.isVoice()) {
                notification.defaults = Notification.DEFAULT_SOUND;
            }
            // Background messages get high priority and foreground ones low. The priority field
            // takes effect only from API 16.
            boolean isAppForeground = application.isAppForeground(application.getApplicationContext());
            if (!isAppForeground) {
                notification.priority = Notification.PRIORITY_HIGH;
            } else {
                notification.priority = Notification.PRIORITY_LOW;
            }

            NotificationManager notificationManager = (NotificationManager) application.getApplicationContext().getSystemService(application.NOTIFICATION_SERVICE);
            // The tag is the target id with a fixed id, so each sender keeps one notification. A
            // newer message replaces the previous one.
            notificationManager.cancel(message.getTargetId(), 5643);
            notificationManager.notify(message.getTargetId(), 5643, notification);

        }

        return true;
    }
}
