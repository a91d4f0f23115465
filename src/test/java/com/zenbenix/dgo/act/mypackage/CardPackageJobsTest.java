/*
 * Robolectric tests that drive the card package screens against the in-process backend and check
 * both what the screens show and what the backend records. Each test starts from fresh accounts
 * made in setUp, seeds cards through backend calls (mostly JobHost's shopPacket and shopCard), and
 * reaches the screens by logging in and opening the package. It then asserts on view texts and on
 * backend card lists read through cards and card. The chat tests also read the RongIMClient
 * message history. leave closes the screens after each test.
 */
package com.zenbenix.dgo.act.mypackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belretix.message.RedPackageMessage;
import com.belretix.message.SendMyPackageMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.ChioceAttentionActivity;
import com.zenbenix.dgo.act.ConversationActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.config.UrlConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.server.RongServerApi;
import io.rong.message.TextMessage;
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
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;

/** The card package, a card's detail and redemption, giving a card away and receiving one. */
@RunWith(RobolectricTestRunner.class)
public class CardPackageJobsTest {

    /**
     * Account ids the backend returns in setUp; each test gets new ones.
     */
    private String me;
    private String friend;
    private String shop;

    @Before
    public void setUp() {
        AppHost.startBackend();
        // packageTabIndex is static, so a value left by an earlier test would survive in the same
        // JVM. Resetting it makes the package screen open on the unused tab, whose noUserFragment
        // list openCard searches.
        AppConfig.packageTabIndex = 0; // a new process starts on the first tab
        // The phone given here is the one openPackage and login use to sign in as this user.
        me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        friend = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        shop = Backend.createShopForTests("13900000001", "123456", "好味餐厅", 22.5431, 114.0579, "科技园1号");
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * Fragment.getView is null until the fragment has made its view, so callers only use this
     * after a tab has been shown.
     */
    private static View page(android.support.v4.app.Fragment f) {
        return f.getView();
    }

    /** The user's cards as the backend holds them (card_type "" all, "2" unused). */
    private static JsonArray cards(String userId, String cardType) {
        // Only page 1 is requested, so a card beyond the first page would not be found here or by
        // card.
        return JobHost.data(AppHost.call("UserBonus/getUserBonusList", "user_id", userId, "page", "1", "card_type",
                cardType)).getAsJsonArray("data");
    }

    private static JsonObject card(String userId, String cardId) {
        // Linear search by _id. It returns null when no card matches, and callers that chain get
        // on the result then fail with a NullPointerException.
        for (com.google.gson.JsonElement c : cards(userId, "")) {
            if (c.getAsJsonObject().get("_id").getAsString().equals(cardId)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static String redeem(String shopId, String cardId) {
        // The shop's own id goes in as user_id, so the redemption is made by the shop account. The
        // answer's code string is returned for the caller to compare.
        return AppHost.call("UserBonus/consumption", "user_id", shopId, "user_bonus_id", cardId).get("code").getAsString();
    }

    @Test
    public void browseTheTabsAndDeleteAUsedCard() {
        // Seeds three cards: 5.00 for five days, 2.00 ending in a day, and 3.00 redeemed at once.
        // The unused tab should show only the first of these, the deadline tab only the one-day
        // card, and the all tab all three.
        JobHost.shopCard(shop, me, "5");
        AppHost.call("Bonus/grab", "user_id", me, "bonus_id", JobHost.shopPacket(shop, "2", "1,0")); // ends in a day
        String used = JobHost.shopCard(shop, me, "3");
        // The card is redeemed before the package opens, so every tab loads it already used.
        assertEquals("100000", redeem(shop, used));

        MyPackageTwoActivity pk = JobHost.openPackage("13800000001");
        // Lists load asynchronously, so until polls for up to 5000 ms instead of reading the texts
        // once.
        assertTrue(AppHost.until(() -> AppHost.texts(page(pk.noUserFragment)).contains("红包金额5.00元"), 5000));
        assertFalse(AppHost.texts(page(pk.noUserFragment)).contains("红包金额3.00元"));

        pk.findViewById(R.id.deadline_package).performClick();
        assertTrue(AppHost.until(() -> AppHost.texts(page(pk.goOverFragment)).contains("红包金额2.00元"), 5000));
        assertFalse(AppHost.texts(page(pk.goOverFragment)).contains("红包金额5.00元"));

        pk.findViewById(R.id.all_package).performClick();
        assertTrue(AppHost.until(() -> AppHost.texts(page(pk.allFragment)).contains("已消费"), 5000));
        // Three cards, so index 2 is the last row even though this card was created after the
        // others.
        assertEquals(used, pk.allFragment.packages.get(2).get_id()); // the used card is last, though newest

        // row picks the list child showing the amount. rl_delet inside it opens a confirm dialog,
        // and tv_ok in that dialog confirms.
        View row = JobHost.row((ListView) page(pk.allFragment).findViewById(R.id.listview_forpackage), "红包金额3.00元");
        row.findViewById(R.id.rl_delet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The test waits for the list model to drop to 2, then settles 300 ms so the rows redraw
        // before the text check. The backend count confirms the delete reached the server.
        assertTrue(AppHost.until(() -> pk.allFragment.packages.size() == 2, 5000));
        AppHost.settle(300);
        assertFalse(AppHost.texts(page(pk.allFragment)).contains("红包金额3.00元"));
        assertEquals(2, cards(me, "").size());
    }

    @Test
    public void cardDetailShowsTheCardAndTurnsUsedWhenTheShopRedeemsIt() throws Exception {
        String id = JobHost.shopCard(shop, me, "5");
        MyPackageDetailActivity detail = JobHost.openCard(JobHost.openPackage("13800000001"), "红包金额5.00元");

        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("好味餐厅商家专用", "红包金额5.00元", "科技园1号")));
        TextView date = (TextView) detail.findViewById(R.id.date);
        assertTrue(date.getText().toString().startsWith("有效期至:"));
        String code = card(me, id).get("code").getAsString();
        // The QR code must encode JSON with action 2 and the card's code as the backend stores it,
        // read back through card.
        assertEquals("{\"action\":2,\"str\":\"" + code + "\"}", JobHost.qrText((ImageView) detail.findViewById(R.id.qr_code)));

        // the shop scans the code and redeems the card on its own phone; the server's push tells the open detail page
        assertEquals("100000", redeem(shop, id));
        // The open detail page must switch its date text by itself, with no reload by the test,
        // and hide the QR block v_erweima.
        assertTrue(AppHost.until(() -> "已使用".equals(date.getText().toString()), 5000));
        assertEquals(View.GONE, detail.findViewById(R.id.v_erweima).getVisibility());
        assertTrue(AppHost.visibleTexts(detail).contains("使用成功"));
        // After redemption the backend status is -1 and the unused list ("2") is empty.
        assertEquals(-1, card(me, id).get("status").getAsInt());
        assertEquals(0, cards(me, "2").size());
    }

    @Test
    public void aCardOfUnderADayCountsItsTimeDown() {
        // Validity "0,1" gives a card of under a day, which the detail shows as a running
        // countdown instead of an end date.
        AppHost.call("Bonus/grab", "user_id", me, "bonus_id", JobHost.shopPacket(shop, "5", "0,1")); // ends in an hour
        MyPackageDetailActivity detail = JobHost.openCard(JobHost.openPackage("13800000001"), "红包金额5.00元");

        TextView date = (TextView) detail.findViewById(R.id.date);
        String before = date.getText().toString();
        // The card was made moments ago, so the countdown starts in its 59th minute. before is
        // passed as the failure message.
        assertTrue(before, before.startsWith("有效期:0时59分"));
        // Waits for the text to change at all, then checks that the seconds actually went down.
        assertTrue(AppHost.until(() -> !before.equals(date.getText().toString()), 5000)); // the next tick
        assertTrue(before + " → " + date.getText(), secondsLeft(date.getText().toString()) < secondsLeft(before));
    }

    /** The time left that a card's detail shows as 有效期:h时m分s秒, in seconds. */
    private static int secondsLeft(String shown) {
        // Each run of non-digits becomes a space, leaving the three numbers. For example,
        // "有效期:0时59分30秒" gives "0 59 30", which is 0*3600 + 59*60 + 30 = 3570. Text with fewer
        // than three numbers throws an ArrayIndexOutOfBoundsException.
        String[] hms = shown.replaceAll("[^0-9]+", " ").trim().split(" ");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    @Test
    public void giveACardToAFollowedUser() {
        String id = JobHost.shopCard(shop, me, "5");
        // The friend must be followed to appear in the chooser list that ChioceAttentionActivity
        // shows.
        AppHost.call("Attention/add", "user_id", me, "to_user_id", friend);
        MyPackageDetailActivity detail = JobHost.openCard(JobHost.openPackage("13800000001"), "红包金额5.00元");

        detail.findViewById(R.id.turn).performClick(); // labelled 赠送
        ShadowDialog.getLatestDialog().findViewById(R.id.attention).performClick();
        // The detail page starts the chooser for a result. The test takes that intent and clears
        // the started-activity queue so a later JobHost.next does not start the chooser again. It
        // then builds the chooser itself.
        Intent pick = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ChioceAttentionActivity choose = Robolectric.buildActivity(ChioceAttentionActivity.class, pick).setup().get();
        ListView people = (ListView) choose.findViewById(R.id.listView);
        assertTrue(AppHost.until(() -> JobHost.row(people, "小红") != null, 5000));
        JobHost.row(people, "小红").performClick();
        // Passes the chooser's result code and intent back to the detail page, as the framework
        // would after startActivityForResult.
        Shadows.shadowOf(detail).receiveResult(pick, Shadows.shadowOf(choose).getResultCode(),
                Shadows.shadowOf(choose).getResultIntent());

        // The gift dialog opened after the choice shows the shop name with the amount. save_msg
        // holds the note, and summit sends it.
        Dialog give = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(give.getWindow().getDecorView()).contains("好味餐厅红包金额5.00元"));
        ((EditText) give.findViewById(R.id.save_msg)).setText("送你的");
        give.findViewById(R.id.summit).performClick();
        Activity status = JobHost.next();
        assertTrue(status instanceof MyPackageSendStatusActivity);
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(status).contains("好味餐厅红包金额5.00元"), 5000));
        assertEquals(View.GONE, status.findViewById(R.id.txt_getbonus).getVisibility()); // the giver cannot claim

        // The giver's card now has backend status 2. The private history with the friend is read
        // two messages deep, and the card message is expected at index 0 and the typed note at
        // index 1.
        assertEquals(2, card(me, id).get("status").getAsInt());
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, friend, -1, 2);
        assertTrue(sent.get(0).getContent() instanceof SendMyPackageMessage);
        assertEquals("送你的", ((TextMessage) sent.get(1).getContent()).getContent());
    }

    @Test
    public void giveToTheSquareOrByLink() {
        String id = JobHost.shopCard(shop, me, "5");
        MyPackageDetailActivity detail = JobHost.openCard(JobHost.openPackage("13800000001"), "红包金额5.00元");

        // 其他: a share link carrying the card id (the share service itself refuses here)
        detail.findViewById(R.id.turn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.other).performClick();
        // shareUrl minus shareBaseUrl is Base64 of "user_bonus_id=" plus the card id, so decoding
        // it shows which card the link carries.
        assertEquals("user_bonus_id=" + id, new String(Base64.decode(
                UrlConfig.shareUrl.substring(UrlConfig.shareBaseUrl.length()), Base64.DEFAULT)));

        // 广场: the card becomes a red packet in the square chat room
        detail.findViewById(R.id.turn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.square).performClick();
        // summit confirms the square choice. The chat-room history is then polled until a message
        // appears, and the latest must be a RedPackageMessage.
        ShadowDialog.getLatestDialog().findViewById(R.id.summit).performClick();
        assertTrue(AppHost.until(() -> !RongIMClient.getInstance()
                .getHistoryMessages(Conversation.ConversationType.CHATROOM, ChatConfig.chatRoomId, -1, 1).isEmpty(), 5000));
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM,
                ChatConfig.chatRoomId, -1, 1).get(0).getContent() instanceof RedPackageMessage);
        // Giving to the square leaves the same backend status, 2, as giving to a user.
        assertEquals(2, card(me, id).get("status").getAsInt());
    }

    @Test
    public void forwardACardOfAPacketTheShopPostedToTheFeed() {
        // The shop posts the packet itself with is_tweeted "1". For such a card the detail's turn
        // button reads "转发" and opens a popup share window that sets shareUrl.
        Backend.creditForTests(shop, new java.math.BigDecimal("100"));
        AppHost.call("User/setPayPassword", "user_id", shop, "password", "123456", "pay_password", "123456");
        String packet = JobHost.data(AppHost.call("Bonus/giving", "user_id", shop, "chat_type", "1", "bonus_type", "1",
                "num", "1", "amounts", "6", "pay_password", "123456", "day", "5,0", "is_tweeted", "1")).get("_id").getAsString();
        AppHost.call("Bonus/grab", "user_id", me, "bonus_id", packet);
        // The user has grabbed just this one packet, so the card is at index 0.
        String id = cards(me, "").get(0).getAsJsonObject().get("_id").getAsString();
        MyPackageDetailActivity detail = JobHost.openCard(JobHost.openPackage("13800000001"), "红包金额6.00元");

        TextView turn = (TextView) detail.findViewById(R.id.turn);
        assertTrue(turn.isShown() && turn.getText().toString().equals("转发"));
        turn.performClick();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("user_bonus_id=" + id, new String(Base64.decode(
                UrlConfig.shareUrl.substring(UrlConfig.shareBaseUrl.length()), Base64.DEFAULT)));
    }

    /** The friend gives me a card of the given validity and sends the chat bubble; answers the card id. */
    private String giftFromFriend(String validity) {
        // The friend grabs a packet, gives the card to me through GiveBonus/give, then publishes
        // the chat bubble under "dgo:sendmypackage". The bubble's JSON carries the same id, and
        // its shop name and money must produce the text tapGift searches for.
        AppHost.call("Bonus/grab", "user_id", friend, "bonus_id", JobHost.shopPacket(shop, "5", validity));
        String id = cards(friend, "").get(0).getAsJsonObject().get("_id").getAsString();
        assertEquals("100000", AppHost.call("GiveBonus/give", "user_id", friend, "user_bonus_id", id, "to_user_id", me,
                "to_type", "1").get("code").getAsString());
        RongServerApi.publish(friend, me, Conversation.ConversationType.PRIVATE, "dgo:sendmypackage",
                "{\"_id\":\"" + id + "\",\"shopName\":\"好味餐厅\",\"shopLogo\":\"\",\"money\":\"5.00\",\"endtime\":0}");
        return id;
    }

    /** Opens the chat with the friend as the conversation list does, and taps the gift bubble. */
    private Activity tapGift(Activity main) {
        // Clears queued screens so the next started activity is the conversation that
        // startPrivateChat asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RongIM.getInstance().startPrivateChat(main, friend, "小红");
        Activity chat = Robolectric.buildActivity(ConversationActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The message list is found by its content description "messages", which withText matches
        // as well as text.
        ListView messages = (ListView) JobHost.withText(chat.getWindow().getDecorView(), "messages");
        assertTrue(AppHost.until(() -> JobHost.withText(messages, "好味餐厅红包金额5.00元") != null, 5000));
        // JobHost.tap climbs from the text view to the nearest parent with a click listener, since
        // the bubble's text itself does not listen.
        JobHost.tap(JobHost.withText(messages, "好味餐厅红包金额5.00元"));
        // Returns whichever screen the bubble opens, so each caller checks its type.
        return JobHost.next();
    }

    @Test
    public void receiveAGiftedCardFromTheChat() {
        String given = giftFromFriend("5,0");
        Activity main = JobHost.login("13800000001");
        Activity status = tapGift(main);
        assertTrue(status instanceof MyPackageSendStatusActivity);
        assertTrue(AppHost.visibleTexts(status).containsAll(Arrays.asList("小红", "好味餐厅商家专用", "立即领取")));

        status.findViewById(R.id.txt_getbonus).performClick();
        MyPackageTwoActivity pk = (MyPackageTwoActivity) JobHost.next();
        assertTrue(AppHost.until(() -> AppHost.texts(page(pk.noUserFragment)).contains("红包金额5.00元"), 5000));
        assertEquals(1, cards(me, "2").size());
        assertEquals(3, card(friend, given).get("status").getAsInt());

        // tapping the bubble again: already taken, so my own card's detail opens, without give buttons
        Activity again = tapGift(main);
        // Once taken, the bubble opens a detail page with both turn and send hidden.
        assertTrue(again instanceof MyPackageDetailActivity);
        assertEquals(View.GONE, again.findViewById(R.id.turn).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.send).getVisibility());
    }

    @Test
    public void theGiftsStatesOnItsStatusPage() {
        // the claim time of a 5-day card runs out after a day; a 1-hour card has expired by then
        String late = giftFromFriend("5,0");
        Backend.ageBonusForTests(late);
        String expired = giftFromFriend("0,1");
        Backend.ageBonusForTests(expired);
        JobHost.login("13800000001");
        // Serves only as a template: each page gets its own copy with a different user_bonus_id
        // extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyPackageSendStatusActivity.class);
        Activity page = Robolectric.buildActivity(MyPackageSendStatusActivity.class,
                new Intent(open).putExtra("user_bonus_id", late)).setup().get();
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(page).contains("领取时间已过"), 5000));

        Activity page2 = Robolectric.buildActivity(MyPackageSendStatusActivity.class,
                new Intent(open).putExtra("user_bonus_id", expired)).setup().get();
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(page2).contains("红包已过期"), 5000));
        page2.findViewById(R.id.txt_getbonus).performClick(); // a grey label: nothing is claimed
        // Settles 500 ms so any claim request would finish before the backend is checked for no
        // cards.
        AppHost.settle(500);
        assertEquals(0, cards(me, "").size());

        // a wrong card id is refused with the server's message
        Robolectric.buildActivity(MyPackageSendStatusActivity.class, new Intent(open).putExtra("user_bonus_id", "nope")).setup();
        // A card id the backend does not know makes the page show the server's message as a toast,
        // which is polled for up to 5000 ms.
        assertTrue(JobHost.toast("红包不存在"));
    }
}
