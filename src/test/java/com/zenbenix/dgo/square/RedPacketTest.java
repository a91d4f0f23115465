package com.zenbenix.dgo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.NotStickPackageActivity;
import com.zenbenix.dgo.act.SendPackageActivity;
import com.zenbenix.dgo.act.mymoney.MyMoneyLoginPassActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.act.mypackage.PackageSecretlyDetailActivity;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.view.MyEditText;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.server.RongServerApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Pinned packets, sending, grabbing, the packet's detail. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * A 3 × 2 packet sent from the square form: a wrong pay password is refused without charging,
     * and the right one takes 6.00 from the balance of 50.
     */
    @Test
    public void packetSentToTheSquareTakesTheMoneyAfterTheRightPayPassword() {
        String me = Square.payer("13800000001", "小明", "50");
        MainActivity main = Square.login("13800000001");
        Square.openSquare(main);
        Activity form = Square.openPacketForm(main);
        assertTrue(form instanceof SendPackageActivity);
        // chat_type 1 with the chat room id marks the square as the target; a private packet below
        // uses 2 with the friend's id.
        assertEquals(1, form.getIntent().getIntExtra("chat_type", 0));
        assertEquals(ChatConfig.chatroomId, form.getIntent().getStringExtra("chat_id"));
        assertTrue(AppHost.visibleTexts(form).containsAll(Arrays.asList("广场", "1天", "当前为普通红包,改为")));

        ((EditText) form.findViewById(R.id.edt_package_num)).setText("3");
        ((EditText) form.findViewById(R.id.edt_package_single_money)).setText("2");
        ((EditText) form.findViewById(R.id.edt_package_describe)).setText("新年快乐");
        // In a normal packet the total is count times single amount: 3 × 2 = 6.00.
        assertEquals("￥6.00", ((TextView) form.findViewById(R.id.txt_total_money)).getText().toString());
        form.findViewById(R.id.send).performClick();
        // Sending opens the password panel rather than paying at once.
        AppHost.until(() -> form.findViewById(R.id.input_view).getVisibility() == View.VISIBLE, 5000);
        assertEquals("￥6.00", ((TextView) form.findViewById(R.id.txt_pay_money)).getText().toString());

        ((EditText) form.findViewById(R.id.password)).setText("111111");
        form.findViewById(R.id.summit).performClick();
        AppHost.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付密码错误"));
        // Still the starting 50.00 after the wrong password.
        assertEquals(new BigDecimal("50.00"), Backend.user(me).balance);

        ((EditText) form.findViewById(R.id.password)).setText(Square.PAY_PASSWORD);
        form.findViewById(R.id.summit).performClick();
        AppHost.until(form::isFinishing, 5000);
        AppHost.settle(500);
        // 50.00 − 6.00 = 44.00 once the form has closed.
        assertEquals(new BigDecimal("44.00"), Backend.user(me).balance);
        assertNotNull(Square.packetId("新年快乐"));
        // The new packet shows in the square as a bubble.
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("新年快乐", "查看红包")));
    }

    @Test
    public void packetFormChecksItsFieldsAgainstTheLimitsOfTheLoginAnswer() {
        Backend.store().config.maxUserBonusCount = 5;
        Backend.store().config.minUserBonusAmounts = "0.1";
        Backend.createUserForTests("13800000001", "123456", "小明", 1);
        MainActivity main = Square.login("13800000001");
        Square.openSquare(main);
        Activity form = Square.openPacketForm(main);
        EditText count = (EditText) form.findViewById(R.id.edt_package_num);
        EditText amount = (EditText) form.findViewById(R.id.edt_package_single_money);

        form.findViewById(R.id.send).performClick();
        // Sending with both fields empty.
        assertEquals("请输入正确的金额或数量", ShadowToast.getTextOfLatestToast());
        count.setText("3");
        amount.setText("2");
        // a third decimal is refused: the digit just typed goes, not the ones before it
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("1.23");
        amount.getText().insert(2, "9"); // typed right after the dot
        // Inserting 9 after the dot would give 1.923, with three decimals, so the amount stays
        // 1.23.
        assertEquals("1.23", amount.getText().toString());
        amount.setText("");
        form.findViewById(R.id.send).performClick();
        // With the count set but the amount cleared, the form shows a different toast than when
        // both fields are empty.
        assertEquals("请输入红包金额或数量", ShadowToast.getTextOfLatestToast());

        count.setText("12");
        // 12 is over the limit of 5; the field is left holding 1.
        assertEquals("红包个数不能超过5个", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());

        // v_tip switches to the lucky packet, where the amount field holds the total.
        form.findViewById(R.id.v_tip).performClick();
        assertTrue(AppHost.visibleTexts(form).containsAll(Arrays.asList("总金额", "当前为拼手气红包,改为", "普通红包")));
        count.setText("5");
        amount.setText("0.3");
        form.findViewById(R.id.send).performClick();
        // The total must cover the minimum per packet: 5 packets × 0.1 = 0.5, and 0.3 is below
        // that.
        assertEquals("总金额不能低于0.5", ShadowToast.getTextOfLatestToast());

        // a right form, but this user has no pay password yet: he is sent to set one first
        amount.setText("1");
        // In lucky mode the shown total is the typed amount, not count times amount, and 1 meets
        // the 0.5 minimum.
        assertEquals("￥1.00", ((TextView) form.findViewById(R.id.txt_total_money)).getText().toString());
        form.findViewById(R.id.send).performClick();
        assertTrue(AppHost.startNext() instanceof MyMoneyLoginPassActivity);
    }

    /**
     * The newest pinned packet shows on top with its grab count. Grabbing it brings the older one
     * up, the list screen holds what she has not grabbed, and the close button hides the pinned
     * area.
     */
    @Test
    public void pinnedPacketsShowTheNewestOnTopTheFullListAndClose() {
        Square.payer("13800000001", "小明", "50");
        MainActivity sender = Square.login("13800000001");
        Square.openSquare(sender);
        Square.sendToSquare(sender, "2", "1", "一号");
        Square.sendToSquare(sender, "2", "1", "二号");

        String her = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        MainActivity main = Square.login("13800000002");
        Square.openSquare(main);
        View pinned = main.findViewById(R.id.lly_view);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        List<String> shown = AppHost.texts(pinned);
        // 0/2 means neither of the two packets of 二号 is taken yet; the older 一号 is not pinned.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小明", "二号", "0/2", "更多红包", "关闭")));
        assertFalse(shown.contains("一号"));
        Square.tap(Square.find(pinned, "二号"));
        assertTrue(Square.dialogTexts().containsAll(Arrays.asList("小明", "给您发了一个平台通用红包", "二号")));
        Square.tap(Square.dialog().findViewById(R.id.chai));
        assertTrue(Square.dialogTexts().contains("￥1.00"));
        // One packet of 1.00 reached her balance.
        assertEquals(new BigDecimal("1.00"), Backend.user(her).balance);
        AppHost.advance(1000);
        // After the grab, the pinned area moves on to the older packet.
        assertTrue(AppHost.texts(pinned).contains("一号"));

        main.findViewById(R.id.not_stick_package).performClick();
        Activity list = AppHost.startNext();
        assertTrue(list instanceof NotStickPackageActivity);
        AppHost.advance(1000);
        shown = AppHost.texts(Square.root(list));
        // The list holds only packets she has not grabbed: 一号 but not 二号.
        assertTrue(shown.toString(), shown.contains("一号") && !shown.contains("二号"));
        Square.tap(Square.find(Square.root(list), "一号"));
        Square.tap(Square.dialog().findViewById(R.id.chai));
        // 1.00 + 1.00 after the second grab.
        assertEquals(new BigDecimal("2.00"), Backend.user(her).balance);
        // A grabbed packet leaves the list.
        assertFalse(AppHost.texts(Square.root(list)).contains("一号"));

        main.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, pinned.getVisibility());
    }

    /**
     * A taken single packet, an expired packet and any grab by a shop each get their own message,
     * and the rest of the expired packet goes back to its sender.
     */
    @Test
    public void refusedGrabsTellAllTakenExpiredAndShopApart() {
        String me = Square.payer("13800000001", "小明", "50");
        MainActivity sender = Square.login("13800000001");
        Square.openSquare(sender);
        Square.sendToSquare(sender, "1", "1", "只有一个");
        Square.sendToSquare(sender, "2", "1", "放了一天");
        Backend.ageBonusForTests(Square.packetId("放了一天"));

        Backend.createUserForTests("13800000002", "123456", "小红", 2);
        MainActivity first = Square.login("13800000002");
        Square.openSquare(first);
        Square.tap(Square.find(Square.root(first), "只有一个"));
        // The only packet goes to this first grabber.
        Square.tap(Square.dialog().findViewById(R.id.chai));
        // grabbed already: the bubble now opens the detail without asking the server
        Square.tap(Square.find(Square.root(first), "只有一个"));
        assertTrue(AppHost.startNext() instanceof PackageDetailNormalActivity);

        String late = Backend.createUserForTests("13800000003", "123456", "小刚", 1);
        MainActivity main = Square.login("13800000003");
        Square.openSquare(main);
        Square.tap(Square.find(Square.root(main), "只有一个"));
        assertTrue(Square.dialogTexts().contains("手慢了，红包派完了"));
        Square.tap(Square.find(Square.root(main), "放了一天"));
        assertTrue(Square.dialogTexts().contains("超过一天未领取\n    红包已失效"));
        // Neither refusal paid anything.
        assertEquals(new BigDecimal("0.00"), Backend.user(late).balance);
        // what was left of the aged packet went back to its sender
        assertEquals(new BigDecimal("49.00"), Backend.user(me).balance);

        Backend.createShopForTests("13900000009", "123456", "林达美食", 22.5431, 114.0579, "科技大厦");
        MainActivity shop = Square.login("13900000009");
        Square.openSquare(shop);
        Square.tap(Square.find(Square.root(shop), "放了一天"));
        // Even on the expired packet, a shop gets the shop refusal rather than the expiry message.
        assertTrue(Square.dialogTexts().toString(), Square.dialogTexts().contains("商家不能抢红包"));
    }

    /**
     * With v_tip the typed amount is the total, so 2 packets from 1 cost 1.00, and grabbing one
     * opens the lucky detail.
     */
    @Test
    public void luckyPacketSplitsItsTotalAndOpensTheLuckyDetail() {
        String me = Square.payer("13800000001", "小明", "50");
        MainActivity sender = Square.login("13800000001");
        Square.openSquare(sender);
        Activity form = Square.openPacketForm(sender);
        form.findViewById(R.id.v_tip).performClick();
        Square.fillAndPay(form, "2", "1", "拼手气");
        // 50 − 1 = 49: the amount is the total, not a per-packet amount.
        assertEquals(new BigDecimal("49.00"), Backend.user(me).balance);

        String her = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        MainActivity main = Square.login("13800000002");
        Square.openSquare(main);
        Square.tap(Square.find(Square.root(main), "拼手气"));
        Square.tap(Square.dialog().findViewById(R.id.chai));
        // Opening a lucky packet goes straight to PackageDetailActivity.
        Activity detail = AppHost.startNext();
        assertTrue(detail instanceof PackageDetailActivity);
        AppHost.settle(1000);
        BigDecimal got = Backend.user(her).balance;
        // Her share is above zero and at most 0.99, which leaves at least 0.01 of the 1.00 for the
        // other packet.
        assertTrue(got.signum() > 0 && got.compareTo(new BigDecimal("0.99")) <= 0);
        // got + "元" uses BigDecimal.toString, so a share of 0.42 must show as 0.42元.
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("小红", got + "元")));
    }

    /**
     * The normal detail shows the amounts, the packets left and the sender with a follow button; a
     * comment sent after the secrets expire lands on the post behind the packet.
     */
    @Test
    public void detailShowsWhoGotWhatFollowsTheSenderAndTakesComments() {
        String me = Square.payer("13800000001", "小明", "50");
        MainActivity sender = Square.login("13800000001");
        Square.openSquare(sender);
        Square.sendToSquare(sender, "3", "2", "谢谢捧场");

        String her = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        MainActivity main = Square.login("13800000002");
        Square.openSquare(main);
        Square.tap(Square.find(Square.root(main), "谢谢捧场"));
        Square.tap(Square.dialog().findViewById(R.id.chai));
        Square.tap(Square.find(Square.dialog().getWindow().getDecorView(), "查看详情 >"));
        Activity detail = AppHost.startNext();
        assertTrue(detail instanceof PackageDetailNormalActivity);
        AppHost.settle(1000);
        List<String> shown = AppHost.visibleTexts(detail);
        // 3 × 2 = 6.00 in all, 2 of 3 left after her grab, and one grabber.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("￥6.00", "剩余 2/3", "小明", "+关注", "1人抢了")));
        // one day of validity, the form's default
        assertTrue(shown.get(shown.indexOf("剩余 2/3") + 1).startsWith("有效期:23时"));
        // One avatar in the grid for the one grabber.
        assertEquals(1, ((GridView) detail.findViewById(R.id.gridView_detail_showicon)).getAdapter().getCount());

        detail.findViewById(R.id.textView_detailactivity_attention).performClick();
        AppHost.until(() -> AppHost.visibleTexts(detail).contains("取消关注"), 5000);
        assertTrue(Backend.user(her).following.contains(me));

        Backend.expireSecrets(); // the comment is sent again after the new secret
        ((MyEditText) detail.findViewById(R.id.edittext_detailactivity)).getEditText().setText("谢谢老板");
        detail.findViewById(R.id.textView_detailactivity_send).performClick();
        AppHost.until(() -> AppHost.visibleTexts(detail).contains("谢谢老板"), 5000);
        assertTrue(AppHost.visibleTexts(detail).contains("1人评论"));
        String post = null;
        // Finds the post whose text is the packet's description; if several match, the last one
        // wins.
        for (standin.backend.Store.Post p : Backend.store().posts.values()) {
            post = "谢谢捧场".equals(p.text) ? p.id : post;
        }
        assertEquals("谢谢老板", Backend.store().posts.get(post).comments.get(0).text);
        assertFalse(Backend.store().plainRequests.contains("Bonus/grab"));
    }

    /**
     * A shop's packet costs the shop 2.00; the grab adds nothing to her balance and shows the
     * packet in her card package instead.
     */
    @Test
    public void shopPacketGoesIntoTheCardPackageNotTheBalance() {
        String shop = Backend.createShopForTests("13900000009", "123456", "林达美食", 22.5431, 114.0579, "科技大厦");
        Backend.creditForTests(shop, new BigDecimal("50"));
        Backend.user(shop).payPassword = Square.PAY_PASSWORD;
        MainActivity sender = Square.login("13900000009");
        Square.openSquare(sender);
        Square.sendToSquare(sender, "2", "1", "本店红包");
        // 50 − 2 packets × 1 = 48.
        assertEquals(new BigDecimal("48.00"), Backend.user(shop).balance);

        String her = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        MainActivity main = Square.login("13800000002");
        Square.openSquare(main);
        Square.tap(Square.find(Square.root(main), "本店红包"));
        assertTrue(Square.dialogTexts().toString(), Square.dialogTexts().contains("给您发了一个商家专用红包"));
        Square.tap(Square.dialog().findViewById(R.id.chai));
        assertTrue(Square.dialogTexts().contains("红包已放入我的卡包 >"));
        // Her balance stays 0.00 because the money went to the card package.
        assertEquals(new BigDecimal("0.00"), Backend.user(her).balance);
        Square.tap(Square.find(Square.dialog().getWindow().getDecorView(), "红包已放入我的卡包 >"));
        Activity cards = AppHost.startNext();
        AppHost.settle(1500);
        // The card shows the shop name and the single packet's amount.
        assertTrue(AppHost.visibleTexts(cards).containsAll(Arrays.asList("林达美食商家专用", "红包金额1.00元")));
    }

    /**
     * The packet button is refused in a shop's chat. A packet to a friend is a single packet: 1.00
     * leaves the sender, reaches her and opens the secret detail.
     */
    @Test
    public void privatePacketGoesToOneFriendButNeverToAShop() {
        String me = Square.payer("13800000001", "小明", "50");
        String her = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        String shop = Backend.createShopForTests("13900000009", "123456", "林达美食", 22.5431, 114.0579, "科技大厦");
        MainActivity main = Square.login("13800000001");
        Square.openSquare(main);
        Square.say(main, "大家好");
        // The shop speaks with is_shop 1 and she speaks with -1, so each gets a portrait in the
        // square to open a chat from.
        speak(shop, "林达美食", "1", "欢迎光临");
        speak(her, "小红", "-1", "你好呀");

        Activity shopChat = chatWith(main, "林达美食");
        Square.find(Square.root(shopChat), "红包").performClick();
        // The shop's chat refuses the packet button at once.
        assertEquals("不能给商家或客服发红包", ShadowToast.getTextOfLatestToast());

        Activity chat = chatWith(main, "小红");
        Activity form = Square.openPacketForm(chat);
        // A private packet: chat_type 2 with the friend's id as chat_id.
        assertEquals(2, form.getIntent().getIntExtra("chat_type", 0));
        assertEquals(her, form.getIntent().getStringExtra("chat_id"));
        assertTrue(AppHost.visibleTexts(form).contains("私聊"));
        // The count field is hidden, and fillAndPay gets null for it.
        assertEquals(View.GONE, form.findViewById(R.id.v_package_num).getVisibility());
        Square.fillAndPay(form, null, "1", "悄悄给你");
        // 50 − 1 = 49.
        assertEquals(new BigDecimal("49.00"), Backend.user(me).balance);
        assertTrue(AppHost.visibleTexts(chat).contains("悄悄给你"));

        MainActivity hers = Square.login("13800000002");
        Square.openSquare(hers);
        Activity herChat = chatWith(hers, "小明");
        Square.tap(Square.find(Square.root(herChat), "悄悄给你"));
        Square.tap(Square.dialog().findViewById(R.id.chai));
        // Her grab opens PackageSecretlyDetailActivity and pays 1.00 into her balance.
        assertTrue(AppHost.startNext() instanceof PackageSecretlyDetailActivity);
        assertEquals(new BigDecimal("1.00"), Backend.user(her).balance);
    }

    /** A user's message in the square, with the sender's card in its extra as the app sends it. */
    private static void speak(String userId, String name, String isShop, String text) {
        // The extra is the sender's card as a JSON string inside the message JSON, so its quotes
        // are escaped twice in the source; the icon is left empty.
        RongServerApi.publish(userId, ChatConfig.chatroomId, Conversation.ConversationType.CHATROOM, "RC:TxtMsg",
                "{\"content\":\"" + text + "\",\"extra\":\"{\\\"name\\\":\\\"" + name
                        + "\\\",\\\"icon\\\":\\\"\\\",\\\"user_id\\\":\\\"" + userId
                        + "\\\",\\\"is_shop\\\":\\\"" + isShop + "\\\"}\"}");
        AppHost.settle(500);
    }

    /** Opens the private chat with a square member: his avatar, then the chat button of his page. */
    private static Activity chatWith(MainActivity main, String name) {
        // Keeps the last portrait whose text is the name. Every portrait found is cast to
        // TextView, so each must be one.
        View avatar = null;
        for (View v : portraits(Square.root(main))) {
            avatar = name.equals(((TextView) v).getText().toString()) ? v : avatar;
        }
        avatar.performClick();
        // The member's page comes first; its chat button then opens the private chat, which is
        // returned.
        Activity page = AppHost.startNext();
        page.findViewById(R.id.chat).performClick();
        return AppHost.startNext();
    }

    /**
     * Collects every visible view described as portrait, depth first. A hidden parent does not
     * stop the search into its children, so a visible child of a hidden parent still counts.
     */
    private static List<View> portraits(View root) {
        List<View> out = new java.util.ArrayList<>();
        if (root.getVisibility() == View.VISIBLE && "portrait".equals(String.valueOf(root.getContentDescription()))) {
            out.add(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            out.addAll(portraits(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
