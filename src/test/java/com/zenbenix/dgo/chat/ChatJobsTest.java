/*
 * Runs the chat screens end to end under Robolectric. Each test has the test backend publish
 * messages to the logged-in user, lets the app settle, and then reads the conversation list, the
 * conversation screen, the IM client's history or the notification manager. login runs before
 * every test to create the sender red and log in as me, and leave closes the screens afterwards.
 * The static helpers are also used by ChatRulesTest, so changing their waits or how they find rows
 * changes both classes. Order matters inside a test: a message has to be sent and settled before
 * any list, history or notification is read.
 */
package com.zenbenix.dgo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.act.ConversationActivity;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.act.NotStickPackageActivity;
import com.zenbenix.dgo.act.ShowMyPhotoActivity;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.posts.Users;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.server.RongServerApi;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import standin.backend.Backend;

/** Conversations, photos and places in chat, message notifications, system message bubbles. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Sender id for every system-type message in this class; ChatRulesTest writes the same literal
     * instead of using this constant.
     */
    static final String SYSTEM = "10000";
    /**
     * Id the backend returns for the second account. It sends every private message here and is
     * the key for history lookups and for the notification tag.
     */
    private String red;
    private MainActivity main;
    /**
     * Id of the logged-in account, which receives every message; the system-notice tests compare
     * user_id extras against it.
     */
    private String me;

    @Before
    public void login() {
        // The backend has to be running before accounts are created, and red has to exist before
        // the login so messages from it can be delivered.
        AppHost.startBackend();
        red = Backend.createUserForTests("13800000009", "123456", "小红", 2);
        main = Users.login("13800000001", "小明");
        me = Backend.userByAccount("13800000001").id;
    }

    @After
    public void leave() {
        // Closes the screens a test opened so the next test starts from a fresh login.
        AppHost.leaveScreens();
    }

    /**
     * Publishes through the server API and then settles for 300 ms so delivery, notification and
     * list refresh are finished before the caller asserts; returns the published message.
     */
    static Message send(String from, String to, Conversation.ConversationType type, String objectName, String json) {
        Message m = RongServerApi.publish(from, to, type, objectName, json);
        AppHost.settle(300);
        return m;
    }

    /** The conversation screen opened from the row of tab 3 that shows text. */
    static Activity openConversation(MainActivity main, String text) {
        // Switches to the message tab and advances the clock 1500 ms so the fragment can load its
        // conversation list before rows are read.
        main.findViewById(R.id.msg_fragment).performClick();
        AppHost.advance(1500);
        ListView list = (ListView) Users.find(main.msgFragment.getView(), "conversations");
        // Each row is built fresh through the adapter with no recycled view. The first row whose
        // texts contain the given text is clicked, and startNext returns the screen that click
        // started.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppHost.texts(row).contains(text)) {
                row.performClick();
                return AppHost.startNext();
            }
        }
        // No row matched, so the test fails and the message names the missing text.
        throw new AssertionError("no conversation " + text);
    }

    static ListView messages(Activity chat) {
        return (ListView) Users.find(chat.getWindow().getDecorView(), "messages");
    }

    /** The message body (the template's view) of the newest row that shows text (any row: null). */
    static View bubble(Activity chat, String text) {
        // Walks from the last row down so the newest match wins; a null text matches the last row
        // at once. With three rows and null, row 2's last child is returned, and that last child
        // is the message body that receives clicks.
        ListView list = messages(chat);
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            if (text == null || AppHost.texts(row).contains(text)) {
                return row.getChildAt(row.getChildCount() - 1);
            }
        }
        // Reached only when the list is empty or no row shows the text.
        throw new AssertionError("no message " + text);
    }

    static List<Message> history(String with) {
        // The tests treat index 0 as the newest entry, for example the reply that was just sent,
        // and only read the first 20 entries.
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, with, -1, 20);
    }

    static ShadowNotificationManager notifications() {
        // Shadow of the app's notification manager, so tests can count posted notifications and
        // look them up by tag and id.
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void conversationListOpensAPrivateChatTitledFromTheServer() {
        // A single incoming text should show in the list row with the sender's name, an unread
        // count of 1 and the text itself.
        send(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"在吗\"}");
        main.findViewById(R.id.msg_fragment).performClick();
        AppHost.advance(1500);
        assertTrue(AppHost.texts(main.msgFragment.getView()).containsAll(Arrays.asList("小红", "1", "在吗")));

        Activity chat = openConversation(main, "在吗");
        assertTrue(chat instanceof ConversationActivity);
        // The sender's name is fetched into UserDao after the screen opens, so the test polls for
        // up to 5000 ms before reading it.
        AppHost.until(() -> UserDao.find(red) != null, 5000);
        assertEquals("小红", UserDao.find(red).getName());
        assertTrue(AppHost.visibleTexts(chat).contains("小红"));

        ((EditText) Users.find(chat.getWindow().getDecorView(), "input")).setText("我在");
        Users.find(chat.getWindow().getDecorView(), "发送").performClick();
        AppHost.settle(500);
        assertEquals("我在", ((TextMessage) history(red).get(0).getContent()).getContent());
        assertTrue(AppHost.visibleTexts(chat).contains("我在"));
    }

    @Test
    public void photoPickedInChatIsSentAndATapShowsTheConversationsPictures() throws Exception {
        // An incoming image message appears in the conversation list as the "[图片]" preview, which
        // is how openConversation finds its row.
        send(red, me, Conversation.ConversationType.PRIVATE, "RC:ImgMsg",
                "{\"thumUri\":\"http://www.app-server.example/files/t.png\",\"imageUri\":\"http://www.app-server.example/files/o.png\"}");
        Activity chat = openConversation(main, "[图片]");
        Users.find(chat.getWindow().getDecorView(), "图片").performClick();
        // The picker is started for a result and is limited to one image.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1, pick.intent.getIntExtra("max_select_count", 0));
        // Returning one picked image should send it, so history grows from the received message to
        // 2 entries.
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("select_result", Users.picked("b.png")));
        AppHost.until(() -> history(red).size() == 2, 5000);
        ImageMessage sent = (ImageMessage) history(red).get(0).getContent();
        // The newest entry is the sent image, and its local URI points at the picked file.
        assertTrue(sent.getLocalUri().getPath().endsWith("b.png"));

        AppHost.settle(300);
        // Tapping the newest bubble, the sent image, opens the photo viewer with both images of
        // the conversation. The list is oldest first: index 0 is the received image's original URL
        // and position 1 is the tapped image.
        bubble(chat, null).performClick();
        Activity photos = AppHost.startNext();
        assertTrue(photos instanceof ShowMyPhotoActivity);
        @SuppressWarnings("unchecked")
        List<ImgData> imgs = (List<ImgData>) photos.getIntent().getSerializableExtra("imgdatas");
        assertEquals(2, imgs.size());
        assertEquals(1, photos.getIntent().getIntExtra("position", -1));
        assertEquals("http://www.app-server.example/files/o.png", imgs.get(0).getOriginalImage());
    }

    @Test
    public void placePickedOnTheMapIsSentAndOpensForNavigation() {
        // A text message is needed first so the conversation exists and can be opened from the
        // list.
        send(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"在哪\"}");
        Activity chat = openConversation(main, "在哪");
        Users.find(chat.getWindow().getDecorView(), "位置").performClick();
        Activity map = AppHost.startNext();
        assertTrue(map instanceof BaiDuMapActivity);
        // Confirming on the map screen sends a location message. Its place name, a latitude within
        // 1e-4 of 22.5431 and an image file that exists on disk are checked.
        map.findViewById(R.id.tv_right_done).performClick();
        AppHost.until(() -> history(red).size() == 2, 5000);
        LocationMessage sent = (LocationMessage) history(red).get(0).getContent();
        assertEquals("科技大厦", sent.getPoi());
        assertEquals(22.5431, sent.getLat(), 1e-4);
        assertTrue(new File(sent.getImgUri().getPath()).isFile());

        AppHost.settle(300);
        // Tapping the location bubble opens the map screen in navigation mode. With no map app
        // installed, its navigation button shows the install prompt dialog.
        bubble(chat, null).performClick();
        Activity view = AppHost.startNext();
        assertTrue(AppHost.visibleTexts(view).contains("导航"));
        view.findViewById(R.id.tv_right_done).performClick();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void incomingMessageNotifiesUnlessItsConversationIsOpen() {
        // The extra field is escaped JSON nested inside the message JSON. It carries the name,
        // icon, user id and is_shop flag that the notification uses.
        String extra = "{\\\"name\\\":\\\"小红\\\",\\\"icon\\\":\\\"\\\",\\\"user_id\\\":\\\"" + red + "\\\",\\\"is_shop\\\":\\\"-1\\\"}";
        send(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"在吗\",\"extra\":\"" + extra + "\"}");
        send(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"回话\",\"extra\":\"" + extra + "\"}");
        ShadowNotificationManager nm = notifications();
        // Two messages from the same sender collapse into one notification with tag red and id
        // 5643. Its title is the sender's name, its text is the count plus the latest message
        // ("[2条]回话"), and under default settings it uses DEFAULT_ALL.
        assertEquals(1, nm.size());
        Notification n = nm.getNotification(red, 5643);
        assertEquals("小红", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("[2条]回话", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.DEFAULT_ALL, n.defaults);

        // Opening the conversation from the notification's saved intent should cancel the
        // notification, so the count drops to 0.
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, tap).setup().get();
        AppHost.settle(300);
        assertEquals(0, nm.size());
        assertTrue(AppHost.visibleTexts(chat).contains("回话"));

        // While that conversation is open a new message posts no notification. It vibrates with
        // the pattern 0, 300, 200, 300 and appears on the screen instead.
        send(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"看到了吗\"}");
        assertEquals(0, nm.size());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(Arrays.equals(new long[]{0, 300, 200, 300}, Shadows.shadowOf(vibrator).getPattern()));
        assertTrue(AppHost.visibleTexts(chat).contains("看到了吗"));
    }

    @Test
    public void systemMessagesShowAsBubblesThatOpenTheirScreens() {
        // Five system message types arrive from the system account; each should render as its own
        // bubble in one system conversation.
        send(SYSTEM, me, Conversation.ConversationType.SYSTEM, "dgo:Package",
                "{\"type\":1,\"title\":\"新红包\",\"describe\":\"附近有商家发红包了\",\"icon\":\"\"}");
        send(SYSTEM, me, Conversation.ConversationType.SYSTEM, "dgo:SysPackageRefund",
                "{\"content\":\"红包过期退款\",\"money\":\"5.00\",\"date\":\"2026-01-01\",\"way\":\"余额\"}");
        send(SYSTEM, me, Conversation.ConversationType.SYSTEM, "dgo:SysReport",
                "{\"content\":\"你的举报已处理\",\"name\":\"系统\",\"date\":\"2026-01-01\"}");
        send(SYSTEM, me, Conversation.ConversationType.SYSTEM, "dgo:sendmypackage",
                "{\"_id\":\"77\",\"shopName\":\"林达美食\",\"money\":\"8.00\",\"endtime\":0}");
        // The info notice names me as the receiver through user_id, so the list and the bubble
        // show "我领取了小红赠送的红包" in place of the raw message text; ChatRulesTest shows that a notice
        // for another user keeps its text.
        send(SYSTEM, me, Conversation.ConversationType.SYSTEM, "RC:InfoNtf",
                "{\"message\":\"小明领取了小红赠送的红包\",\"extra\":\"user_id=" + me + "&user_name=小明&give_user_id=" + red + "\"}");
        Activity chat = openConversation(main, "我领取了小红赠送的红包");
        // the server's own account names the conversation
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(chat).contains("系统消息"), 5000));
        assertFalse(AppHost.visibleTexts(chat).contains("被外星人抓走了"));
        // Package notices show their title and description, a refund shows its content and amount,
        // and a gift card is written as shop name plus amount; for example "林达美食" and "8.00" give
        // "林达美食红包金额8.00元".
        assertTrue(Users.rows(messages(chat)).containsAll(Arrays.asList("新红包", "附近有商家发红包了", "红包过期退款", "5.00",
                "你的举报已处理", "林达美食红包金额8.00元", "我领取了小红赠送的红包")));

        // Tapping the info-notice bubble opens the giver's profile, taking the to_user_id value
        // from give_user_id in the extra.
        bubble(chat, "我领取了小红赠送的红包").performClick();
        Intent profile = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(red, profile.getStringExtra("to_user_id"));

        // A package notice of type 1 opens the list that NotStickPackageActivity shows.
        bubble(chat, "新红包").performClick();
        assertTrue(AppHost.startNext() instanceof NotStickPackageActivity);
    }
}
