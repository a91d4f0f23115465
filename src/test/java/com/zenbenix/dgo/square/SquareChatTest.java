/*
 * Checks the square's group chat on a logged-in main screen. A message published to the chat room
 * before login shows up next to one typed on the screen, and the typed one carries the sender's
 * name, id and avatar in its extra JSON. Long-press menus differ between your own messages and
 * other people's. Copy, delete and report act on the clipboard, the IM history and the report
 * screen, and an avatar tap opens that user's page.
 */
package com.zenbenix.dgo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.act.ReportViewActivity;
import com.zenbenix.dgo.config.ChatConfig;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.server.RongServerApi;
import io.rong.message.TextMessage;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Backend;

/** The square's group chat on tab 1. */
@RunWith(RobolectricTestRunner.class)
public class SquareChatTest {

    @Before
    public void backend() {
        // Each test starts a fresh backend before it creates users and messages.
        AppHost.startBackend();
    }

    @Test
    public void myTextShowsWithMyNameAndItsLongPressAndAvatarLeadOn() throws Exception {
        String me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        String avatar = Backend.fileUrl("xiaoming.png");
        Backend.user(me).icon = avatar;
        Backend.user(me).iconThumb = avatar;
        String her = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        // Published before login, so the message is already in the chat room when the square
        // loads; its extra JSON gives her name, an empty icon and her id.
        RongServerApi.publish(her, ChatConfig.chatroomId, Conversation.ConversationType.CHATROOM, "RC:TxtMsg",
                "{\"content\":\"有人吗\",\"extra\":\"{\\\"name\\\":\\\"小红\\\",\\\"icon\\\":\\\"\\\",\\\"user_id\\\":\\\""
                        + her + "\\\",\\\"is_shop\\\":\\\"-1\\\"}\"}");
        MainActivity main = Square.login("13800000001");
        Square.openSquare(main);
        Square.say(main, "大家好");

        List<String> shown = AppHost.visibleTexts(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小红", "有人吗", "小明", "大家好")));
        // The extra is read from the message as the IM cloud holds it, not from the screen, so
        // this checks what other phones would receive.
        JSONObject extra = new JSONObject(((TextMessage) message("大家好").getContent()).getExtra());
        assertEquals("小明", extra.getString("name"));
        assertEquals(me, extra.getString("user_id"));
        assertEquals(avatar, extra.getString("icon"));

        // my own message: copy and delete, nothing to report
        View root = Square.root(main);
        Square.find(root, "大家好").performLongClick();
        // For your own message the dialog has exactly these two entries in this order.
        assertEquals(Arrays.asList("复制", "删除"), Square.dialogTexts());
        Square.dialog().findViewById(R.id.v_copy).performClick();
        assertEquals("大家好", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // hers can be reported
        Square.find(root, "有人吗").performLongClick();
        assertEquals(Arrays.asList("复制", "删除", "举报"), Square.dialogTexts());
        Square.dialog().findViewById(R.id.v_report).performClick();
        Activity report = AppHost.startNext();
        assertTrue(report instanceof ReportViewActivity);
        // The report screen receives her id as from_user_id, which ties the report to the
        // message's sender.
        assertEquals(her, report.getIntent().getStringExtra("from_user_id"));

        Square.find(root, "大家好").performLongClick();
        Square.dialog().findViewById(R.id.v_delete).performClick();
        AppHost.settle(500);
        assertFalse(AppHost.visibleTexts(main).contains("大家好"));
        // Deleting removes the message from the cloud's history too, not just from the list on
        // screen.
        assertNull(message("大家好"));

        // her avatar opens her page
        Square.find(root, "portrait").performClick();
        // find returns the last matching view in tree order; with your own message deleted, the
        // test expects that to be her avatar, and MerchantActivity receives her id as to_user_id.
        Activity page = AppHost.startNext();
        assertTrue(page instanceof MerchantActivity);
        assertEquals(her, page.getIntent().getStringExtra("to_user_id"));
        assertTrue(AppHost.visibleTexts(page).contains("小红"));
    }

    /** The square's message with this text as the IM cloud holds it, or null. */
    private static Message message(String text) {
        // Asks for up to 50 messages of the square's chat room and returns the first text message
        // whose content equals text exactly; a deleted message, or a match outside those 50,
        // yields null.
        for (Message m : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM,
                ChatConfig.chatroomId, -1, 50)) {
            if (m.getContent() instanceof TextMessage && text.equals(((TextMessage) m.getContent()).getContent())) {
                return m;
            }
        }
        return null;
    }
}
