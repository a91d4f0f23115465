/*
 * Checks the rules the posts features rest on by building pieces directly rather than going
 * through the feed. A LongClickActionView is made for each kind of content and its dialog is
 * inspected. Reports are sent through ReportViewActivity, and the local DyncDatabase and the
 * backend Store are read to see what was kept. Chat content comes from RongServerApi.publish and
 * is read back through RongIMClient. setUp starts the backend, makes 小红 and logs 小明 in on the main
 * screen each test uses.
 */
package com.zenbenix.dgo.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.DetailActivity;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.ReportViewActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.view.LongClickActionView;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.server.RongServerApi;
import ixvitro.view.PublishActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.Store;

/** The rules the posts jobs rest on: the long-press menu, the kinds of report, publishing limits, gone posts. */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {

    /**
     * Both fields are set in setUp for each test: 小红's id, and the main screen of the logged-in
     * 小明, which is the context of every menu.
     */
    private String red;
    private MainActivity main;

    @Before
    public void login() {
        AppHost.startBackend();
        red = Backend.createUserForTests("13800000009", "123456", "小红", 2);
        main = Users.login("13800000001", "小明");
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * True only for VISIBLE, so an item that is GONE or INVISIBLE both count as not offered.
     */
    private static boolean shown(Dialog menu, int id) {
        return menu.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the menu and answers the newest dialog, so it must be read before any other dialog
     * opens.
     */
    private static Dialog menu(LongClickActionView view) {
        view.show();
        return ShadowDialog.getLatestDialog();
    }

    /** Reports through the screen the menu's "举报" opens, with the first reason; answers the screen. */
    private Activity report(LongClickActionView view) {
        menu(view).findViewById(R.id.v_report).performClick();
        Activity report = AppHost.startNext();
        // The first reason is picked on every call, so the kinds of report differ only in the
        // fields each sends.
        report.findViewById(R.id.relativelayout_pornographic).performClick();
        report.findViewById(R.id.textview_submit).performClick();
        AppHost.until(() -> report.isFinishing(), 5000);
        // Starts and drops the screen queued after the report, so the next call's startNext gets
        // its own report screen.
        AppHost.startNext();
        return report;
    }

    @Test
    public void longPressMenuOffersWhatFitsTheContent() {
        String me = Backend.userByAccount("13800000001").id;
        // On 小明's own post the menu offers copy and delete, with no report or resend.
        Dialog own = menu(new LongClickActionView(main, "1", me, "我的动态", 1));
        assertTrue(shown(own, R.id.v_copy) && shown(own, R.id.v_delete));
        assertFalse(shown(own, R.id.v_report) || shown(own, R.id.v_resend));
        // Built with -3 and no text, the menu offers resend and no copy.
        Dialog failed = menu(new LongClickActionView(main, "2", me, -3));
        assertTrue(shown(failed, R.id.v_resend));
        assertFalse(shown(failed, R.id.v_copy));
        // On 小红's post the menu offers report instead of delete.
        Dialog hers = menu(new LongClickActionView(main, "3", red, "小红的动态", 1));
        assertTrue(shown(hers, R.id.v_report));
        assertFalse(shown(hers, R.id.v_delete));

        // A private text message from 小红 offers copy, delete and report, while the system
        // conversation below offers only delete.
        Message msg = RongServerApi.publish(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"在吗\"}");
        Dialog chat = menu(new LongClickActionView(main, msg));
        assertTrue(shown(chat, R.id.v_copy) && shown(chat, R.id.v_delete) && shown(chat, R.id.v_report));
        Message sys = RongServerApi.publish("10000", me, Conversation.ConversationType.SYSTEM, "RC:TxtMsg", "{\"content\":\"通知\"}");
        Dialog system = menu(new LongClickActionView(main, UIConversation.obtain(conversation(sys))));
        assertTrue(shown(system, R.id.v_delete));
        assertFalse(shown(system, R.id.v_report) || shown(system, R.id.v_copy));

        // Deleting the chat message leaves 小红's private history empty; deleting the system
        // conversation, after a settle, empties the conversation list.
        chat.findViewById(R.id.v_delete).performClick();
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, red, -1, 9).isEmpty());
        system.findViewById(R.id.v_delete).performClick();
        AppHost.settle(300);
        assertTrue(RongIMClient.getInstance().getConversationList().isEmpty());
    }

    /**
     * Finds the conversation whose target is the message's target id, and throws AssertionError
     * when there is none.
     */
    private static Conversation conversation(Message m) {
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            if (c.getTargetId().equals(m.getTargetId())) {
                return c;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void eachKindOfReportSendsItsOwnFieldsAndARepeatIsRefused() {
        String me = Backend.userByAccount("13800000001").id;
        // Four reports are made, one of each kind: a chat message, a comment, an evaluation, and a
        // person through a ReportViewActivity built with the PERSON action.
        Message msg = RongServerApi.publish(red, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"骗子\"}");
        // Settles before the menu is built from the published message.
        AppHost.settle(300);
        report(new LongClickActionView(main, msg));
        Store.Post hers = Users.post(red, "小红的动态");
        Store.Comment c = Users.comment(red, hers, "广告");
        report(new LongClickActionView(main, "广告", c.id, red));
        report(new LongClickActionView(main, "难吃", red, "e1", ""));
        Intent person = new Intent(main, ReportViewActivity.class).putExtra("from_user_id", red)
                .putExtra("act", LongClickActionView.LONG_ACTION.PERSON);
        Activity profile = Robolectric.buildActivity(ReportViewActivity.class, person).setup().get();
        profile.findViewById(R.id.relativelayout_break_law).performClick();
        profile.findViewById(R.id.textview_submit).performClick();
        // The wait for four stored reports also covers the person report, which goes around
        // report() and is not awaited by it.
        AppHost.until(() -> Backend.store().reports.size() == 4, 5000);

        // Each kind has its own type and fields. Message is type 1, with class_name "txt",
        // target_type "1", the sender and the content. Comment is 4 with dync_comment_id,
        // evaluation is 6 with evaluate_id, and person is 2 with the reason text.
        Store.Report m = Backend.store().reports.get(0);
        assertEquals(1, m.type);
        assertEquals("txt", m.fields.get("class_name"));
        assertEquals("1", m.fields.get("target_type"));
        assertEquals(red, m.fields.get("from_user_id"));
        assertEquals("骗子", m.fields.get("content"));
        assertEquals(4, Backend.store().reports.get(1).type);
        assertEquals(c.id, Backend.store().reports.get(1).fields.get("dync_comment_id"));
        assertEquals(6, Backend.store().reports.get(2).type);
        assertEquals("e1", Backend.store().reports.get(2).fields.get("evaluate_id"));
        assertEquals(2, Backend.store().reports.get(3).type);
        assertEquals("违法(暴力恐怖，违禁毒品等)", Backend.store().reports.get(3).reason);

        // Reporting the same comment again still finishes the screen, but the backend refuses it:
        // "举报失败" is shown and the count stays at 4.
        Activity again = report(new LongClickActionView(main, "广告", c.id, red));
        assertTrue(again.isFinishing());
        assertEquals("举报失败", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Backend.store().reports.size());
    }

    @Test
    public void publishIgnoresAnEmptyPostAndDropsTheLocalCopyOfOneTheServerRefuses() {
        // Tapping send with empty content does not finish PublishActivity.
        Users.openFeed(main, false);
        main.findViewById(R.id.dync_fragment).performClick();
        Intent toPublish = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Activity publish = Robolectric.buildActivity(PublishActivity.class, toPublish).setup().get();
        publish.findViewById(R.id.action).performClick();
        assertFalse(publish.isFinishing());

        // 145 characters is five over the 140 in the refusal message. The client still sends it,
        // and the local copy is saved first.
        char[] tooLong = new char[145];
        Arrays.fill(tooLong, '好');
        ((EditText) publish.findViewById(R.id.content_edt)).setText(new String(tooLong));
        publish.findViewById(R.id.action).performClick();
        Shadows.shadowOf(main).receiveResult(toPublish, Shadows.shadowOf(publish).getResultCode(),
                Shadows.shadowOf(publish).getResultIntent());
        assertEquals(1, DyncDatabase.queryAllDync("").size());
        AppHost.advance(1000);
        // Once the server refuses with "内容不能超过140字" and the screen settles, the local copy is
        // dropped and the store holds no post.
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("内容不能超过140字"), 5000));
        AppHost.settle(300);
        assertTrue(DyncDatabase.queryAllDync("").isEmpty());
        assertTrue(Backend.store().posts.isEmpty());
    }

    @Test
    public void aPhotoGoesOutUncompressedWhenTheCacheFolderCannotBeWritten() throws Exception {
        // A plain file made at CACHE_PATH stops the folder from being created there; createNewFile
        // must answer true, so the file is new.
        File cache = new File(MessageStrings.CACHE_PATH);
        cache.getParentFile().mkdirs();
        assertTrue(cache.createNewFile()); // a file where the folder should be
        main.findViewById(R.id.dync_fragment).performClick();
        Intent toPublish = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Activity publish = Robolectric.buildActivity(PublishActivity.class, toPublish).setup().get();
        ((EditText) publish.findViewById(R.id.content_edt)).setText("带图的动态");
        GridView grid = (GridView) publish.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Shadows.shadowOf(publish).receiveResult(Shadows.shadowOf(publish).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("select_result", Users.picked("a.png")));
        publish.findViewById(R.id.action).performClick();
        Shadows.shadowOf(main).receiveResult(toPublish, Shadows.shadowOf(publish).getResultCode(),
                Shadows.shadowOf(publish).getResultIntent());
        AppHost.advance(1000);
        // The post still reaches the server with its one picture.
        assertTrue(AppHost.until(() -> Backend.store().posts.size() == 1, 5000));
        assertEquals(1, Backend.store().posts.values().iterator().next().images.size());
    }

    @Test
    public void reloadDropsPostsGoneFromTheServerButKeepsUnsentOnes() {
        Store.Post hers = Users.post(red, "小红的动态");
        Users.openFeed(main, true);
        // The local copy of 小红's post is made unsent by giving it id local-1 and status 0 and
        // saving it again, so a second row is added.
        FindFragmentItemData unsent = DyncDatabase.queryDync(hers.id);
        unsent.set_id("local-1");
        unsent.setStatus(0);
        DyncDatabase.saveDync(unsent);
        // After the post is deleted on the server, a reload drops the row under the server id
        // while the status-0 row local-1 stays.
        hers.deleted = true;
        main.findFragment.loadDynamics(false);
        AppHost.until(() -> DyncDatabase.queryDync(hers.id) == null, 5000);
        assertNotNull(DyncDatabase.queryDync("local-1"));
    }

    @Test
    public void aPostSavedAgainAfterAReloadDroppedItKeepsOneSetOfImages() {
        // The post carries two images and is saved, saved with status 1, removed by
        // deleteNonZeroStatus, then saved with status 0. After three saves of the same two images,
        // queryImgs must still answer 2.
        FindFragmentItemData post = new FindFragmentItemData();
        post.set_id("local-2");
        post.setImg(Arrays.asList(new ImgData(), new ImgData()));
        DyncDatabase.saveDync(post);
        post.setStatus(1);
        DyncDatabase.saveDync(post);
        DyncDatabase.deleteNonZeroStatus();
        post.setStatus(0);
        DyncDatabase.saveDync(post);
        assertEquals(2, DyncDatabase.queryImgs("local-2").size());
    }

    @Test
    public void aPostGoneFromTheServerIsMarkedAndAnEmptyCommentIsNotSent() {
        Store.Post hers = Users.post(red, "小红的动态");
        // When the post is deleted before the detail opens, the static flag
        // AppConfig.detailUnavailable turns true and "该动态已被删除" is shown.
        hers.deleted = true;
        Activity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(main, DetailActivity.class).putExtra("dync_id", hers.id)).setup().get();
        assertTrue(AppHost.until(() -> AppConfig.detailUnavailable, 5000));
        assertTrue(ShadowToast.showedToast("该动态已被删除"));

        // With the post restored on the server, a send with no text still stores no comment, so
        // the empty-input check is shown apart from the deleted state.
        hers.deleted = false;
        detail.findViewById(R.id.textView_detailactivity_send).performClick();
        AppHost.settle(500);
        assertTrue(hers.comments.isEmpty());
    }
}
