/*
 * Exercises the posts feed against the backend store. Users and posts are made through the Users
 * helpers, and the main screen's find fragment is driven by clicks. Results are checked in three
 * places: the visible rows, the local DyncDatabase copy and the backend Store. Asynchronous work
 * is awaited with AppHost.until, passing 5000 as the limit; where the wait itself must succeed,
 * its answer is asserted. Each setUp starts the backend and makes 小红 as the other user, while 小明
 * is logged in inside each test.
 */
package com.zenbenix.dgo.posts;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.DetailActivity;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.ReportFinishActivity;
import com.zenbenix.dgo.act.ReportViewActivity;
import com.zenbenix.dgo.act.shop.CommentActivity;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.FindFragmentItemData;

import ixvitro.view.PublishActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.Store;

/** The posts feed, publishing, the post detail, likes, the comment inbox, deleting and reporting. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    /**
     * 小红's id, created again in every setUp; tests post, comment and like as or towards her.
     */
    private String red;

    @Before
    public void backend() {
        AppHost.startBackend();
        red = Backend.createUserForTests("13800000009", "123456", "小红", 2);
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /** The row view of the feed item whose text is text (the list has the banner as its first row). */
    static View row(ListView list, String text) {
        // Asks the adapter for a new view of every position, banner included, instead of searching
        // the ListView's children, so off-screen rows are found too. Because each call builds a
        // fresh view, call it again after the data changes to see the new state.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppHost.texts(row).contains(text)) {
                return row;
            }
        }
        // Failing here with a message stops a missing row from turning into a NullPointerException
        // further down.
        throw new AssertionError("no row " + text);
    }

    /**
     * 小明's id, looked up by his account; these tests call it only after Users.login has been given
     * that account.
     */
    static String me() {
        return Backend.userByAccount("13800000001").id;
    }

    @Test
    public void feedShowsFollowingOrAllKeepsThemLocallyAndTellsOfUnreadComments() {
        // 小红 posts before 小明 logs in; since he does not follow her, the following view must leave
        // her post out.
        Users.post(red, "小红的动态");
        MainActivity main = Users.login("13800000001", "小明");
        Store.Post mine = Users.post(me(), "我的动态");
        Users.comment(red, mine, "写得好");
        // With false the feed opens in the view that leaves 小红 out, as the asserted rows show; the
        // all view is reached through lly_dynamic_all.
        Users.openFeed(main, false);
        ListView feed = main.findFragment.listView;
        // The banner row reports one unread comment as "1" and "条新消息".
        assertTrue(AppHost.until(() -> Users.rows(feed).containsAll(asList("1", "条新消息", "我的动态")), 5000));
        assertFalse(Users.rows(feed).contains("小红的动态"));

        main.findFragment.getView().findViewById(R.id.lly_dynamic_all).performClick();
        assertTrue(AppHost.until(() -> Users.rows(feed).containsAll(asList("我的动态", "小红的动态", "附近的人")), 5000));
        // After switching to all, both posts, 小明's and 小红's, are kept in the local database.
        assertEquals(2, DyncDatabase.queryAllDync("").size());
        // Showing the banner does not mark the comment notice read; opening the inbox from it
        // does, as bannerMarksCommentsReadAndAnInboxRowOpensThePost checks.
        assertFalse(Backend.store().notices.get(0).read);
    }

    @Test
    public void pullingUpTheFeedShowsTheOlderPosts() {
        // With twelve posts listed newest first, the first page holds the ten newest, 动态12 down to
        // 动态3, and 动态2 is left for the next page.
        for (int i = 1; i <= 12; i++) {
            Users.post(red, "动态" + i);
        }
        MainActivity main = Users.login("13800000001", "小明");
        Users.openFeed(main, true);
        ListView feed = main.findFragment.listView;
        assertTrue(Users.rows(feed).containsAll(asList("动态12", "动态3")));
        assertFalse(Users.rows(feed).contains("动态2"));

        // autoLoadMore triggers the pull-up load: the older 动态2 and 动态1 arrive, and all twelve are
        // then stored locally.
        main.findFragment.refreshLayout.autoLoadMore();
        assertTrue(AppHost.until(() -> Users.rows(feed).containsAll(asList("动态2", "动态1")), 5000));
        assertEquals(12, DyncDatabase.queryAllDync("").size());
    }

    @Test
    public void publishedPostStaysLocalUntilTheServersCopyReplacesIt() throws Exception {
        Users.post(red, "小红的动态");
        MainActivity main = Users.login("13800000001", "小明");
        Users.openFeed(main, true);
        main.findViewById(R.id.dync_fragment).performClick();
        // The publish button starts PublishActivity for a result; the recorded request's intent is
        // later used to hand the result back through receiveResult.
        ShadowActivity.IntentForResult toPublish = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Activity publish = Robolectric.buildActivity(PublishActivity.class, toPublish.intent).setup().get();
        ((EditText) publish.findViewById(R.id.content_edt)).setText("第一条动态");
        GridView grid = (GridView) publish.findViewById(R.id.gridview);
        // Cell 0 of the picture grid opens the picker, which is asked for at most 9 pictures.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult toPicker = Shadows.shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(9, toPicker.intent.getIntExtra("max_select_count", 0));
        // The picker's answer is faked with one picked a.png; the grid then holds 2 cells, the
        // picture and one more.
        Shadows.shadowOf(publish).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putExtra("select_result", Users.picked("a.png")));
        assertEquals(2, grid.getAdapter().getCount());
        publish.findViewById(R.id.action).performClick();
        // Sending finishes PublishActivity, and its result code and intent are delivered to the
        // main screen.
        assertTrue(publish.isFinishing());

        Shadows.shadowOf(main).receiveResult(toPublish.intent, Shadows.shadowOf(publish).getResultCode(),
                Shadows.shadowOf(publish).getResultIntent());
        AppHost.settle(300);
        // The post shows at once as "正在发送" and is saved locally with status 0 before the server
        // has it.
        assertTrue(Users.rows(main.findFragment.listView).contains("正在发送"));
        FindFragmentItemData local = DyncDatabase.queryAllDync("").get(0);
        assertEquals(0, local.getStatus());

        // Time is advanced so the send can run; the "动态已提交" toast marks success.
        AppHost.advance(1000);
        assertTrue(AppHost.until(() -> "动态已提交".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The store's second post is read as the one just published, 小红's being the first. Its
        // temporaryId equals the local row's id, which links the two copies.
        Store.Post sent = Backend.store().posts.values().toArray(new Store.Post[0])[1];
        assertEquals("第一条动态", sent.text);
        assertEquals(1, sent.images.size());
        assertEquals(local.get_id(), sent.temporaryId);
        // Once the server copy is stored under its own id with status 1, the row under the
        // temporary id is gone, so the post is not listed twice.
        AppHost.advance(1000);
        AppHost.until(() -> DyncDatabase.queryDync(sent.id) != null, 5000);
        assertEquals(null, DyncDatabase.queryDync(local.get_id()));
        assertEquals(1, DyncDatabase.queryDync(sent.id).getStatus());
        // For one's own post the feed row shows "我" as the author.
        assertTrue(Users.rows(main.findFragment.listView).containsAll(asList("我", "第一条动态")));
    }

    @Test
    public void postDetailLikesCommentsRepliesFollowsAndOffersThePhoneNumber() {
        // The phone number inside the text becomes a clickable span in the detail, checked at the
        // end.
        Store.Post p = Users.post(red, "有事打13912345678");
        Users.comment(red, p, "欢迎");
        MainActivity main = Users.login("13800000001", "小明");
        Users.openFeed(main, true);
        row(main.findFragment.listView, "有事打13912345678").performClick();
        // Clicking a feed row queues DetailActivity with the post id as dync_id, and startNext
        // starts it.
        Activity detail = AppHost.startNext();
        assertEquals(p.id, detail.getIntent().getStringExtra("dync_id"));
        assertTrue(AppHost.visibleTexts(detail).containsAll(asList("小红", "欢迎", "1人评论", "+关注")));

        // A like is checked twice: the "1人点赞" count on screen and 小明's id in the post's zans in
        // the store.
        detail.findViewById(R.id.imageView_detail_up).performClick();
        AppHost.until(() -> AppHost.visibleTexts(detail).contains("1人点赞"), 5000);
        assertTrue(p.zans.contains(me()));

        EditText input = (EditText) detail.findViewById(R.id.my_edit);
        input.setText("我来了");
        // A plain comment is sent first, then a reply to 小红's comment. The awaited counts of 2 and
        // 3 include her first comment.
        detail.findViewById(R.id.textView_detailactivity_send).performClick();
        AppHost.until(() -> p.comments.size() == 2, 5000);
        ListView comments = (ListView) detail.findViewById(R.id.listView_detail_commentList);
        // Tapping a comment turns the input into a reply to its author, shown in the hint. The
        // next send then stores type 2 with toUserId set, where a plain comment stores type 1.
        row(comments, "欢迎").performClick();
        assertEquals("回复小红", input.getHint().toString());
        input.setText("谢谢");
        detail.findViewById(R.id.textView_detailactivity_send).performClick();
        AppHost.until(() -> p.comments.size() == 3, 5000);
        AppHost.settle(300);
        assertEquals(1, p.comments.get(1).type);
        assertEquals(2, p.comments.get(2).type);
        assertEquals(red, p.comments.get(2).toUserId);
        assertTrue(AppHost.visibleTexts(detail).containsAll(asList("我来了", "谢谢", "3人评论")));

        // Follow is toggled from the detail: the button changes to "取消关注" and the store lists 小红
        // in 小明's following.
        detail.findViewById(R.id.textView_detailactivity_attention).performClick();
        AppHost.until(() -> AppHost.visibleTexts(detail).contains("取消关注"), 5000);
        assertTrue(Backend.user(me()).following.contains(red));

        TextView content = (TextView) detail.findViewById(R.id.textView_detail_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span is the phone number; its dialog's call button starts
        // ACTION_DIAL with a tel: URI.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_call).performClick();
        Intent dial = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }

    @Test
    public void likeFromTheFeedTogglesAndIsKeptLocally() {
        Store.Post p = Users.post(red, "小红的动态");
        MainActivity main = Users.login("13800000001", "小明");
        Users.openFeed(main, true);
        ListView list = main.findFragment.listView;
        // The like button on a feed row sets the local is_zan to 1, and a second tap sets it to
        // -1. Each tap fetches a new row view, since an older view still shows the old count.
        row(list, "小红的动态").findViewById(R.id.ly_zan).performClick();
        AppHost.until(() -> DyncDatabase.queryDync(p.id).getIs_zan() == 1, 5000);
        assertTrue(p.zans.contains(me()));
        assertEquals(1, DyncDatabase.queryDync(p.id).getZ_num());
        TextView count = (TextView) row(list, "小红的动态").findViewById(R.id.textView_findfragmentlistviewitem_up);
        assertEquals("1", count.getText().toString());

        row(list, "小红的动态").findViewById(R.id.ly_zan).performClick();
        AppHost.until(() -> DyncDatabase.queryDync(p.id).getIs_zan() == -1, 5000);
        // After the second tap the server holds no likes for the post.
        assertTrue(p.zans.isEmpty());
    }

    @Test
    public void bannerMarksCommentsReadAndAnInboxRowOpensThePost() {
        MainActivity main = Users.login("13800000001", "小明");
        Store.Post mine = Users.post(me(), "我的动态");
        Users.comment(red, mine, "写得好");
        Users.openFeed(main, false);
        ListView list = main.findFragment.listView;
        // Position 0 of the adapter is the banner. The test waits until an intent is queued,
        // peeking so that startNext can still take it.
        list.getAdapter().getView(0, null, list).performClick();
        AppHost.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Activity inbox = AppHost.startNext();
        assertTrue(inbox instanceof CommentActivity);
        // Opening the inbox marks the notice read and removes the unread banner from the feed.
        assertTrue(Backend.store().notices.get(0).read);
        assertTrue(AppHost.visibleTexts(inbox).containsAll(asList("小红", "写得好", "我的动态")));
        assertFalse(Users.rows(main.findFragment.listView).contains("条新消息"));

        ListView rows = (ListView) inbox.findViewById(R.id.listview_forcomment);
        // Clicking the second inbox row opens DetailActivity for the commented post.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Activity detail = AppHost.startNext();
        assertTrue(detail instanceof DetailActivity);
        assertEquals(mine.id, detail.getIntent().getStringExtra("dync_id"));
    }

    @Test
    public void longPressCopiesTextAndDeletesOwnPostAndComment() {
        Store.Post hers = Users.post(red, "小红的动态");
        MainActivity main = Users.login("13800000001", "小明");
        Store.Post mine = Users.post(me(), "我的动态");
        Users.openFeed(main, true);
        ListView list = main.findFragment.listView;
        // A long press on the text itself gives the copy dialog, while a long press on the whole
        // row gives the post menu.
        row(list, "我的动态").findViewById(R.id.textView_findfragmentlistviewitem_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_copy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我的动态", clip.getText().toString());

        row(list, "我的动态").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On one's own post the menu hides report and offers delete. Once the store marks the post
        // deleted, the feed row and the local copy go too.
        assertEquals(View.GONE, menu.findViewById(R.id.v_report).getVisibility());
        menu.findViewById(R.id.v_delete).performClick();
        AppHost.until(() -> mine.deleted, 5000);
        AppHost.settle(300);
        assertFalse(Users.rows(main.findFragment.listView).contains("我的动态"));
        assertEquals(null, DyncDatabase.queryDync(mine.id));

        // 小明 comments on 小红's post, so he may delete his comment from her detail screen; the
        // detail is built directly with dync_id rather than opened from the feed.
        Store.Comment c = Users.comment(me(), hers, "沙发");
        Activity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(main, DetailActivity.class).putExtra("dync_id", hers.id)).setup().get();
        AppHost.until(() -> AppHost.visibleTexts(detail).contains("沙发"), 5000);
        row((ListView) detail.findViewById(R.id.listView_detail_commentList), "沙发").performLongClick();
        Backend.expireSecrets(); // the comment is deleted after the new secret, not a post
        ShadowDialog.getLatestDialog().findViewById(R.id.v_delete).performClick();
        AppHost.until(() -> c.deleted, 5000);
        AppHost.settle(300);
        // After the deletion the count text reads "0人评论了ta".
        assertTrue(AppHost.visibleTexts(detail).contains("0人评论了ta"));
    }

    @Test
    public void reportAPostNeedsAReason() {
        Store.Post hers = Users.post(red, "小红的动态");
        MainActivity main = Users.login("13800000001", "小明");
        Users.openFeed(main, true);
        row(main.findFragment.listView, "小红的动态").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On another user's post the menu hides delete and offers report.
        assertEquals(View.GONE, menu.findViewById(R.id.v_delete).getVisibility());
        menu.findViewById(R.id.v_report).performClick();
        Activity report = AppHost.startNext();
        assertTrue(report instanceof ReportViewActivity);

        // Submitting with no reason chosen shows "请选择原因" and stores no report.
        report.findViewById(R.id.textview_submit).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().reports.isEmpty());

        // With the 广告骚扰 reason, the report is stored with type 3, that reason text and the post's
        // id under dync_id. The report screen then finishes and starts ReportFinishActivity, which
        // shows "举报成功".
        report.findViewById(R.id.relativelayout_adver_harass).performClick();
        report.findViewById(R.id.textview_submit).performClick();
        AppHost.until(() -> report.isFinishing(), 5000);
        Store.Report r = Backend.store().reports.get(0);
        assertEquals(3, r.type);
        assertEquals("广告骚扰", r.reason);
        assertEquals(hers.id, r.fields.get("dync_id"));
        Activity done = AppHost.startNext();
        assertTrue(done instanceof ReportFinishActivity);
        assertNotNull(Users.find(done.getWindow().getDecorView(), "举报成功"));
    }
}
