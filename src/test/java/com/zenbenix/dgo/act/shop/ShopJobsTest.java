/*
 * Exercises a user's shop flows under Robolectric: evaluating a shop from a card in the package,
 * the shop page and its links, the owner's cover upload, and the shop's evaluation list with
 * paging, filtering, replies, deletion and reports. setUp starts the backend, puts the package on
 * its first tab, creates one plain user and one shop, then fills the shop's stored profile through
 * JobHost.field. Data reaches the screens either through the app's own UI or through AppHost.call
 * and JobHost.shopCard, which write to the server directly. Results are checked by reading records
 * from JobHost.moneyStore and the Backend's store. Screens started by a click are taken with
 * AppHost.startNext or JobHost.next.
 */
package com.zenbenix.dgo.act.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.act.ConversationActivity;
import com.zenbenix.dgo.act.MyPhotoActivity;
import com.zenbenix.dgo.act.ReportViewActivity;
import com.zenbenix.dgo.act.mypackage.JobHost;
import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.EvaluateInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import me.nereo.multi_image_selector.bean.Image;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import standin.backend.Backend;

/** Evaluating a shop after use, the shop page, the shop's evaluations. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Ids of the plain user and the shop, created anew in setUp for every test.
     */
    private String me;
    private String shop;

    @Before
    public void setUp() {
        AppHost.startBackend();
        AppConfig.packageTabIndex = 0; // a new process starts on the first tab
        me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        shop = Backend.createShopForTests("13900000001", "123456", "好味餐厅", 22.5431, 114.0579, "科技园1号");
        Object profile = JobHost.moneyStore("shops").get(shop); // as the merchant filled it in
        // The profile record is changed in place; the shop page, the introduction and the
        // authentication screen later show these four values.
        JobHost.field(profile, "businessTime", "09:00-22:00");
        JobHost.field(profile, "describe", "家常小炒，二十年老店");
        JobHost.field(profile, "licence", "91440300MA5XXXXX");
        JobHost.field(profile, "operatingRange", "餐饮");
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /** An evaluation of the shop by a new user who holds one of its cards; answers the user's id. */
    private String evaluation(String phone, String name, int star, String text) {
        // Each evaluation needs its own user and a card of value 1 from the shop; the evaluation
        // is posted straight to the server endpoint, not through the form.
        String user = Backend.createUserForTests(phone, "123456", name, 2);
        String card = JobHost.shopCard(shop, user, "1");
        AppHost.call("Evaluate/addEvaluate", "user_id", user, "user_bonus_id", card, "star", "" + star, "text", text);
        return user;
    }

    private static Object[] records(String name) {
        // Answers every record of the named collection in the store's iteration order; tests index
        // into it by position.
        return JobHost.moneyStore(name).values().toArray();
    }

    /** The picker's answer: one photo file (a camera or the gallery stands behind it). */
    private static Intent photo(int width) throws Exception {
        // Writes a blank image of width by two-thirds width with desktop ImageIO, as the tests run
        // on the JVM: photo(40) gives 40 by 26, since 80 / 3 is cut to 26.
        File f = File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, width * 2 / 3,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        // The picked list travels as an ArrayList under select_result, the single Image carrying
        // modification time 0.
        return new Intent().putExtra("select_result", new ArrayList<>(Arrays.asList(new Image(f.getPath(), f.getName(), 0))));
    }

    @Test
    public void evaluateTheShopWithStarsTextAndAPhoto() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Three unevaluated cards of 2 each; the success screen's list and the 查看更多 list both
            // expect exactly these 3.
            JobHost.shopCard(shop, me, "2"); // other cards still waiting for an evaluation
        }
        String card = JobHost.shopCard(shop, me, "5");
        // Opens the plain user's package and the card whose label shows 5.00, the card created
        // just above.
        MyPackageDetailActivity detail = JobHost.openCard(JobHost.openPackage("13800000001"), "红包金额5.00元");
        detail.findViewById(R.id.comment).performClick();
        ConsumeCommentShop form = (ConsumeCommentShop) AppHost.startNext();
        assertTrue(AppHost.visibleTexts(form).contains("好味餐厅"));

        form.findViewById(R.id.send).performClick(); // no text: nothing is sent
        ((EditText) form.findViewById(R.id.send_content)).setText("菜很好吃");
        form.findViewById(R.id.send).performClick();
        // With text but no photo the form refuses with a toast about the missing image.
        assertTrue(JobHost.toast("未上传图片"));

        GridView grid = (GridView) form.findViewById(R.id.grid);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick(); // the add cell
        // The add cell starts a picker for a result; answering it with photo(40) adds one image to
        // the form.
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, photo(40));
        form.ratingBar.setRating(4);
        // Setting the rating bar updates the star label with one decimal: 4 shows as 4.0.
        assertEquals("4.0", form.startNumView.getText().toString());
        form.findViewById(R.id.send).performClick();

        // The success screen fills its list of the user's other waiting cards after a load, hence
        // the poll for 3.
        Activity done = JobHost.next();
        assertTrue(done instanceof ConsumeCommentSuccessActivity);
        ListView others = (ListView) done.findViewById(R.id.listView);
        assertTrue(AppHost.until(() -> others.getAdapter() != null && others.getAdapter().getCount() == 3, 5000));
        // Exactly one evaluation is stored, with 4 stars as a double, the text, the 5.00 card's id
        // and one uploaded image.
        Object[] evs = records("evaluates");
        assertEquals(1, evs.length);
        assertEquals(4.0, (double) JobHost.field(evs[0], "star"), 0);
        assertEquals("菜很好吃", JobHost.field(evs[0], "text"));
        assertEquals(card, JobHost.field(evs[0], "cardId"));
        assertEquals(1, ((List<?>) JobHost.field(evs[0], "images")).size());

        // 查看更多 lists every card still waiting; a tap opens its evaluation form
        done.findViewById(R.id.load_more).performClick();
        Activity more = AppHost.startNext();
        assertTrue(more instanceof CommentShopActivity);
        ListView waiting = (ListView) more.findViewById(R.id.listView);
        // The waiting list lays out asynchronously; the poll counts its child views, not the
        // adapter's items.
        assertTrue(AppHost.until(() -> waiting.getChildCount() == 3, 5000));
        waiting.getChildAt(0).performClick();
        assertTrue(AppHost.startNext() instanceof ConsumeCommentShop);
    }

    /** The shop page, opened from a card's shop logo. */
    private ShopDetailMsgActivity shopPage() {
        // Gives the user a card so the package has one to open; clicking the card's icon leads to
        // the shop page, whose shopData stays null until the server answers.
        JobHost.shopCard(shop, me, "5");
        JobHost.openCard(JobHost.openPackage("13800000001"), "红包金额5.00元").findViewById(R.id.icon).performClick();
        ShopDetailMsgActivity page = (ShopDetailMsgActivity) AppHost.startNext();
        assertTrue(AppHost.until(() -> page.shopData != null, 5000));
        return page;
    }

    private static Intent started() {
        // Takes the next intent the application started, without building its activity; used for
        // screens the tests check only by intent.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theShopPageFollowAlbumCallAndMap() {
        // One five-star evaluation makes the page show 点评:1 and that evaluation with its 5.0 score
        // beside the profile values from setUp.
        evaluation("13800000009", "老王", 5, "很棒");
        ShopDetailMsgActivity page = shopPage();
        List<String> shown = AppHost.visibleTexts(page);
        // Passing the shown texts as the message prints them if any expected text is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("好味餐厅", "09:00-22:00", "科技园1号", "点评:1", "很棒", "5.0")));

        // Following switches the button to 取消关注 once the server answers and adds the shop to the
        // user's following list.
        page.findViewById(R.id.textView_singleinfo_attention).performClick();
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(page).contains("取消关注"), 5000));
        assertTrue(Backend.user(me).following.contains(shop));

        page.findViewById(R.id.photo).performClick(); // the shop's posts and their photos
        Intent album = started();
        assertEquals(MyPhotoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(shop, album.getStringExtra("to_user_id"));

        // The call button dials the shop's account number with ACTION_CALL.
        page.findViewById(R.id.call).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // The map link carries the shop's coordinates and address in a Rong LocationMessage under
        // location.
        page.findViewById(R.id.v_location).performClick();
        Intent map = started();
        assertEquals(BaiDuMapActivity.class.getName(), map.getComponent().getClassName());
        LocationMessage at = map.getParcelableExtra("location");
        assertEquals(22.5431, at.getLat(), 1e-6);
        assertEquals("科技园1号", at.getPoi());
    }

    @Test
    public void introductionAuthenticationAndServiceChat() {
        ShopDetailMsgActivity page = shopPage();
        // The introduction shows the profile's describe value; the authentication screen, opened
        // from the icon, shows licence and operatingRange.
        page.findViewById(R.id.into_introduction).performClick();
        Activity intro = AppHost.startNext();
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(intro).contains("家常小炒，二十年老店"), 5000));

        page.findViewById(R.id.imageView_findfragmentlistviewitem_icon).performClick();
        Activity auth = AppHost.startNext();
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(auth).containsAll(Arrays.asList("91440300MA5XXXXX", "餐饮")), 5000));

        // The shop has one service entry; its first child opens a private chat, whose intent is
        // then built into a real ConversationActivity.
        ViewGroup service = (ViewGroup) page.findViewById(R.id.shoppers);
        assertEquals(1, service.getChildCount());
        ((ViewGroup) service.getChildAt(0)).getChildAt(0).performClick();
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, started()).setup().get();
        View screen = chat.getWindow().getDecorView();
        ((EditText) JobHost.withText(screen, "input")).setText("请问今天营业吗");
        JobHost.tap(JobHost.withText(screen, "发送"));
        AppHost.settle(300);
        // The newest message in the private history with the shop must hold the sent text.
        TextMessage sent = (TextMessage) RongIMClient.getInstance()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, shop, -1, 1).get(0).getContent();
        assertEquals("请问今天营业吗", sent.getContent());
    }

    @Test
    public void theOwnerChangesTheCover() throws Exception {
        // Logged in as the shop's own account, the page offers 编辑.
        JobHost.login("13900000001");
        ShopDetailMsgActivity page = Robolectric.buildActivity(ShopDetailMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailMsgActivity.class).putExtra("to_user_id", shop))
                .setup().get();
        assertTrue(AppHost.until(() -> page.shopData != null, 5000));
        assertTrue(AppHost.visibleTexts(page).contains("编辑"));

        // Tapping the big picture asks for a photo and then for a crop; the crop intent is built
        // into CutPicActivity, whose done button uploads the cut image.
        page.findViewById(R.id.bigPic).performClick();
        Intent pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK, photo(90));
        Intent crop = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the phone has a memory card
        Activity cut = Robolectric.buildActivity(com.lanmeRo.CutPicActivity.class, crop).setup().get();
        cut.findViewById(R.id.tv_right_done).performClick();
        assertTrue(AppHost.until(cut::isFinishing, 5000));
        assertTrue(JobHost.toast("上传成功"));
        // The shop's photos list in the store now holds one entry.
        assertEquals(1, ((List<?>) JobHost.field(JobHost.moneyStore("shops").get(shop), "photos")).size());
    }

    /** The shop's evaluations, as its shop page's "see comments" opens them, for the logged-in user. */
    private ShopCommentActivity evaluations(String phone) {
        // Logs in as the given account, opens this shop's evaluation list and waits until at least
        // one evaluation has loaded, then 300 ms more for the rows to lay out.
        JobHost.login(phone);
        ShopCommentActivity list = Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopCommentActivity.class).putExtra("shop_id", shop))
                .setup().get();
        assertTrue(AppHost.until(() -> list.data.getEvaluate().size() > 0, 5000));
        AppHost.settle(300);
        return list;
    }

    private static View rowOf(ShopCommentActivity list, String text) {
        ListView l = (ListView) list.findViewById(R.id.shop_comment_listView);
        // Polls until a row of the list shows the text, then looks it up again; answers null if it
        // never appears.
        AppHost.until(() -> JobHost.row(l, text) != null, 5000);
        return JobHost.row(l, text);
    }

    private static void send(ShopCommentActivity list, String text) {
        // Types into the list's one shared reply box and presses send; what the reply answers
        // depends on the comment button or reply tapped last.
        list.inputEdit.getEditText().setText(text);
        list.sendMsgView.performClick();
    }

    @Test
    public void filterAndPageTheEvaluations() {
        for (int i = 10; i < 22; i++) {
            // Twelve evaluations, i from 10 to 21: the eight with i below 18 get 5 stars, and the
            // four from 18 to 21 get 2.
            evaluation("137000000" + i, "客人" + i, i < 18 ? 5 : 2, "评价" + i);
        }
        ShopCommentActivity list = evaluations("13800000001");
        assertEquals(10, list.data.getEvaluate().size()); // the newest page
        assertEquals("12人评论", list.evaluateCountView.getText().toString());

        // Loading more brings the remaining 2, for 12 in all.
        list.refreshLayout.autoLoadMore();
        assertTrue(AppHost.until(() -> list.data.getEvaluate().size() == 12, 5000));

        ((RadioButton) list.findViewById(R.id.shop_comment_type_3)).setChecked(true); // 差评
        // The 差评 filter keeps the four 2-star evaluations, and each is checked for its star value.
        assertTrue(AppHost.until(() -> list.data.getEvaluate().size() == 4, 5000));
        for (Object e : list.data.getEvaluate()) {
            assertEquals(2.0, ((EvaluateInfo) e).getStar(), 0);
        }
    }

    @Test
    public void theOwnerRepliesAndTheGuestAnswers() {
        // The guest's evaluation is posted directly; the owner replies through the comment button
        // on its row.
        String guest = evaluation("13800000009", "老王", 5, "很棒");
        ShopCommentActivity owner = evaluations("13900000001");
        rowOf(owner, "很棒").findViewById(R.id.comment).performClick();
        send(owner, "谢谢光临");
        // The reply shows under the evaluation, prefixed with the shop name, and is stored with
        // type 1.
        assertTrue(AppHost.until(() -> JobHost.withText(rowOf(owner, "很棒"), "好味餐厅:谢谢光临") != null, 5000));
        Object[] replies = records("evaluateComments");
        assertEquals(1, JobHost.field(replies[0], "type"));
        assertEquals("谢谢光临", JobHost.field(replies[0], "text"));

        // the guest may not answer as the shop; he answers the shop's reply instead
        ShopCommentActivity other = evaluations("13800000009");
        // As the guest, commenting on the evaluation itself is refused with a toast; tapping the
        // shop's reply instead targets it, and the answer is stored as type 2, from the guest to
        // the shop.
        rowOf(other, "很棒").findViewById(R.id.comment).performClick();
        send(other, "我也来");
        assertTrue(JobHost.toast("只有商家可以回复评价"));
        View shopReply = JobHost.withText(rowOf(other, "很棒"), "好味餐厅:谢谢光临");
        assertNotNull(shopReply);
        JobHost.tap(shopReply);
        send(other, "下次再来");
        assertTrue(AppHost.until(() -> records("evaluateComments").length == 2, 5000));
        Object answer = records("evaluateComments")[1];
        assertEquals(2, JobHost.field(answer, "type"));
        assertEquals(shop, JobHost.field(answer, "toUserId"));
        assertEquals(guest, JobHost.field(answer, "userId"));
    }

    @Test
    public void deleteMyOwnEvaluationAndReportAnother() {
        // One evaluation by another user and one by the logged-in user, both posted straight to
        // the server with 1 and 3 stars.
        evaluation("13800000009", "老王", 1, "太难吃了");
        String card = JobHost.shopCard(shop, me, "1");
        AppHost.call("Evaluate/addEvaluate", "user_id", me, "user_bonus_id", card, "star", "3", "text", "一般");
        ShopCommentActivity list = evaluations("13800000001");

        // A long press on the content opens an action dialog: delete is hidden for someone else's
        // evaluation, report for one's own.
        rowOf(list, "太难吃了").findViewById(R.id.content).performLongClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, actions.findViewById(R.id.v_delete).getVisibility()); // not mine
        actions.findViewById(R.id.v_report).performClick();
        Activity report = AppHost.startNext();
        assertTrue(report instanceof ReportViewActivity);
        // Choosing adver_harass and submitting stores one report whose type is 6.
        report.findViewById(R.id.relativelayout_adver_harass).performClick();
        report.findViewById(R.id.textview_submit).performClick();
        assertTrue(AppHost.until(() -> Backend.store().reports.size() == 1, 5000));
        assertEquals(6, Backend.store().reports.get(0).type);

        rowOf(list, "一般").findViewById(R.id.content).performLongClick();
        actions = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, actions.findViewById(R.id.v_report).getVisibility()); // mine
        actions.findViewById(R.id.v_delete).performClick();
        // Deleting drops the list to 1 row, and exactly one stored evaluation carries the deleted
        // flag, which the loop counts over all records.
        assertTrue(AppHost.until(() -> list.data.getEvaluate().size() == 1, 5000));
        int deleted = 0;
        for (Object e : records("evaluates")) {
            deleted += (boolean) JobHost.field(e, "deleted") ? 1 : 0;
        }
        assertEquals(1, deleted);
    }
}
