/*
 * Checks the settings and edge cases the chat flows rest on, reusing ChatJobsTest's static helpers
 * to send messages, open conversations, find bubbles and read history and notifications. The same
 * setup creates red and logs in as me, and the same teardown leaves the screens. Settings are
 * changed through the switches on NotDisturbActivity and awaited through SharedPrefs or the
 * backend's user record. Quiet hours are tested by rewriting the server-time offset the app keeps,
 * and notification counts are reset with clear before each count that matters.
 */
package com.zenbenix.dgo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.act.ConversationActivity;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.act.NotStickPackageActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.act.setting.NotDisturbActivity;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.posts.Users;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** The rules the chat jobs rest on: notification settings and targets, titles, bubbles, picker answers, navigation. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    private String red;
    private MainActivity main;
    private String me;

    @Before
    public void login() {
        AppHost.startBackend();
        red = Backend.createUserForTests("13800000009", "123456", "小红", 2);
        main = Users.login("13800000001", "小明");
        me = Backend.userByAccount("13800000001").id;
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * The content goes into the JSON unescaped, so it must not contain quotes or backslashes.
     */
    private void text(String from, String content) {
        ChatJobsTest.send(from, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"" + content + "\"}");
    }

    /**
     * Switch changes take effect asynchronously, so the click is followed by a wait of up to 5000
     * ms for the given check; the test fails if the check never holds.
     */
    private static void toggle(Activity settings, int id, AppHost.Check done) {
        settings.findViewById(id).performClick();
        assertTrue(AppHost.until(done, 5000));
    }

    private static void clear() {
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** Puts the server's clock (the offset the app keeps) at the given hour today. */
    private static void serverHour(int hour) {
        // Only the hour and minute are set; seconds carry over from now. The stored offset is in
        // seconds: at 10:00, hour 23 gives 23:30 minus 10:00 = 48600, and hour 12 at 15:00 gives
        // -9000.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        SharedPrefs.setTime((c.getTimeInMillis() - System.currentTimeMillis()) / 1000);
    }

    @Test
    public void notificationFollowsSoundVibrationQuietHoursAndTheReceiveSwitch() {
        ShadowNotificationManager nm = ChatJobsTest.notifications();
        Activity settings = Robolectric.buildActivity(NotDisturbActivity.class).setup().get();
        // Turning sound off is also saved on the backend as -1. The next notification keeps only
        // DEFAULT_VIBRATE, and after vibration is also off its defaults are 0.
        toggle(settings, R.id.img_switch3, () -> !SharedPrefs.isVoice());
        assertEquals(-1, Backend.user(me).voice);
        text(red, "一");
        // Tag red and id 5643 are reused for each message, so this lookup always reads the latest
        // notification from red.
        assertEquals(Notification.DEFAULT_VIBRATE, nm.getNotification(red, 5643).defaults);
        toggle(settings, R.id.img_switch4, () -> !SharedPrefs.isVibration());
        text(red, "二");
        assertEquals(0, nm.getNotification(red, 5643).defaults);

        // With quiet hours on, a message at 23:30 server time posts nothing and one at 12:30 posts
        // one notification.
        toggle(settings, R.id.img_switch2, () -> SharedPrefs.isNoDisturbMode());
        clear();
        serverHour(23);
        text(red, "三");
        assertEquals(0, nm.size());
        serverHour(12);
        text(red, "四");
        assertEquals(1, nm.size());

        // Turning the receive switch off is saved on the backend as -1, and after that no message
        // posts a notification.
        toggle(settings, R.id.img_switch1, () -> !SharedPrefs.isReceiveMessageNotification());
        assertEquals(-1, Backend.user(me).receiveNotification);
        clear();
        text(red, "五");
        assertEquals(0, nm.size());
    }

    @Test
    public void packetNoticesOpenTheirListsAndChatroomMessagesStaySilent() {
        ShadowNotificationManager nm = ChatJobsTest.notifications();
        // A package notice of type 2 posts a notification with the "[系统]" prefix. Tapping it opens
        // MyPackageTwoActivity at position 1, while a type 1 notice opens NotStickPackageActivity.
        ChatJobsTest.send("10000", me, Conversation.ConversationType.SYSTEM, "dgo:Package",
                "{\"type\":2,\"title\":\"红包将过期\",\"describe\":\"你有红包快过期了\"}");
        Intent open = Shadows.shadowOf(nm.getNotification("10000", 5643).contentIntent).getSavedIntent();
        assertEquals(MyPackageTwoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", 0));
        assertEquals("[系统]你有红包快过期了", nm.getNotification("10000", 5643).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ChatJobsTest.send("10000", me, Conversation.ConversationType.SYSTEM, "dgo:Package",
                "{\"type\":1,\"title\":\"新红包\",\"describe\":\"附近有红包\"}");
        open = Shadows.shadowOf(nm.getNotification("10000", 5643).contentIntent).getSavedIntent();
        assertEquals(NotStickPackageActivity.class.getName(), open.getComponent().getClassName());

        clear();
        // A message to a chatroom target must post no notification, even after the count was
        // cleared.
        ChatJobsTest.send(red, "88888888", Conversation.ConversationType.CHATROOM, "RC:TxtMsg", "{\"content\":\"大家好\"}");
        assertEquals(0, nm.size());
    }

    @Test
    public void chatTitleComesFromTheLocalUserTableAndChatroomLinksGoToTheMainScreen() {
        // A name already stored in the local user table is used as the chat title instead of the
        // server's name, and opening the chat leaves that stored name in place.
        UserDao.add("红红", "", red, -1);
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.zenbenix.dgo/conversation/private?targetId=" + red));
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertTrue(AppHost.visibleTexts(conversation).contains("红红"));
        assertEquals("红红", UserDao.find(red).getName());

        // A chatroom deep link does not stay on the conversation screen; it starts MainActivity.
        Intent room = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.zenbenix.dgo/conversation/chatroom?targetId=88888888"));
        Robolectric.buildActivity(ConversationActivity.class, room).setup();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bubblesForOthersNoticesFollowersAndAWrongCardId() {
        // A follow notice from red is previewed in the list as "[系统]小红关注了你" and opens its own
        // conversation; tapping its bubble opens the profile of the user_id it carries.
        ChatJobsTest.send(red, me, Conversation.ConversationType.SYSTEM, "dgo:SysAttention",
                "{\"name\":\"小红\",\"user_id\":\"" + red + "\",\"date\":\"2026-01-01\"}");
        main.findViewById(R.id.msg_fragment).performClick();
        AppHost.advance(1500);
        assertTrue(AppHost.texts(main.msgFragment.getView()).contains("[系统]小红关注了你"));
        Activity fromRed = ChatJobsTest.openConversation(main, "[系统]小红关注了你");
        ChatJobsTest.bubble(fromRed, "小红").performClick();
        Intent profile = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(red, profile.getStringExtra("to_user_id"));

        // Here user_id is red, not me, so the notice text is shown unchanged.
        ChatJobsTest.send("10000", me, Conversation.ConversationType.SYSTEM, "RC:InfoNtf",
                "{\"message\":\"小红领取了小明赠送的红包\",\"extra\":\"user_id=" + red + "&user_name=小红\"}");
        // A gift card whose _id the backend does not know is previewed as "[赠送红包]林达美食8.00元".
        // Tapping its bubble looks the card up and shows the "红包不存在" toast, which may take up to
        // 5000 ms to appear.
        ChatJobsTest.send("10000", me, Conversation.ConversationType.SYSTEM, "dgo:sendmypackage",
                "{\"_id\":\"no-such-card\",\"shopName\":\"林达美食\",\"money\":\"8.00\"}");
        Activity system = ChatJobsTest.openConversation(main, "[赠送红包]林达美食8.00元");
        assertTrue(Users.rows(ChatJobsTest.messages(system)).contains("小红领取了小明赠送的红包"));
        ChatJobsTest.bubble(system, "林达美食红包金额8.00元").performClick();
        assertTrue(AppHost.until(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void pickerAnswersOtherThanOneImageSendNothing() throws Exception {
        ChatJobsTest.send(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"发图\"}");
        Activity chat = ChatJobsTest.openConversation(main, "发图");
        Users.find(chat.getWindow().getDecorView(), "图片").performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        // Two picked images, and then a cancelled picker with no data, must both send nothing, so
        // history still holds only the received message.
        java.util.ArrayList<me.nereo.multi_image_selector.bean.Image> two = Users.picked("c.png");
        two.addAll(Users.picked("d.png"));
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", two));
        Users.find(chat.getWindow().getDecorView(), "图片").performClick();
        pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        AppHost.settle(500);
        assertEquals(1, ChatJobsTest.history(red).size());
    }

    @Test
    public void aPlaceWhoseMapImageCannotBeWrittenIsReportedAndNotSent() {
        text(red, "在哪");
        Activity chat = ChatJobsTest.openConversation(main, "在哪");
        // A directory created at the dgoloc.png path keeps the map image from being written there;
        // the send is then reported with the "发送失败" toast and history keeps one entry.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "dgoloc.png").mkdirs());
        Users.find(chat.getWindow().getDecorView(), "位置").performClick();
        AppHost.startNext().findViewById(R.id.tv_right_done).performClick();
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("发送失败"), 5000));
        assertEquals(1, ChatJobsTest.history(red).size());
    }

    @Test
    public void navigationOpensTheMapAppWhenItIsInstalled() {
        // Registering the map app's package makes the navigation button start that app directly
        // instead of showing the install prompt.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        LocationMessage place = LocationMessage.obtain(22.5, 114.0, "林达美食街", Uri.parse("file:///sdcard/dgoloc.png"));
        Activity map = Robolectric.buildActivity(BaiDuMapActivity.class,
                new Intent(main, BaiDuMapActivity.class).putExtra("location", place)).setup().get();
        map.findViewById(R.id.tv_right_done).performClick();
        Intent nav = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // The marker URI is built from the message's latitude, longitude and place name: 22.5,
        // 114.0 and "林达美食街" give the string checked here.
        assertEquals("bdapp://map/marker?location=22.5,114.0&title=林达美食街&src=dgo", nav.getDataString());
    }
}
