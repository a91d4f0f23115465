/*
 * Runs the wallet and ticket screens against the test backend for one user, 小明, created before
 * each test. Money and records are set up by backend calls instead of screens:
 * Backend.creditForTests adds balance, and AppHost.call sets pay passwords, gives and grabs red
 * packets and buys tickets. Screens are reached from the Mine page after JobHost.login, or built
 * directly with the extras the wallet would pass. Each test checks three things: the screens, the
 * device prefs, and the backend's state. That state includes user fields and the pay codes and
 * orders in its money store, read with JobHost.moneyStore and JobHost.field.
 */
package com.zenbenix.dgo.act.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.mypackage.JobHost;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.act.setting.SettingPayPassActivity;
import com.zenbenix.dgo.act.setting.VerificationPhoneActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.fragment.IntoBillFragment;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;
import org.json.JSONObject;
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

/** Wallet balance, pay password set-up and reset, paying a merchant, bills, buying tickets. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The main user's backend id, set in setUp before each test.
     */
    private String me;

    @Before
    public void setUp() {
        AppHost.startBackend();
        // Both are static fields the screens read, so they are set before any screen is opened.
        AppConfig.packageTabIndex = 0; // a new process starts on the first tabs
        AppConfig.billTab = 0;
        me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    private static void payPassword(String userId) {
        // Sets 123456 as the pay password straight through the backend, authorised by the login
        // password 123456; the tests then type 123456 into the pay panel.
        AppHost.call("User/setPayPassword", "user_id", userId, "password", "123456", "pay_password", "123456");
    }

    /** A row of Mine (钱包, 购票) after logging in. */
    private static Activity fromMine(int row) {
        // JobHost.login answers the Mine screen; clicking the given row starts its screen, which
        // startNext then builds.
        JobHost.login("13800000001").findViewById(row).performClick();
        return AppHost.startNext();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 付款 in the wallet: the pay-password panel, then the typed password submitted. */
    private static void payPanel(MyMoneyActivity wallet, String password) {
        // The panel is awaited, not asserted at once. Without a pay password this same click opens
        // a login-password screen instead, as setUpThePayPasswordAtTheGate shows.
        wallet.findViewById(R.id.lly_mymoney_saoma).performClick();
        assertTrue(AppHost.until(() -> wallet.findViewById(R.id.lly_input_view).getVisibility() == View.VISIBLE, 5000));
        type(wallet, R.id.et_password, password);
        wallet.findViewById(R.id.tv_summit).performClick();
    }

    private static void push(Activity on, String json) throws Exception {
        // Hands the push message straight to the push agent, as if the push service had delivered
        // it, then lets the screen react.
        PushAgent.getInstance(on).deliver(on, new UMessage(new JSONObject(json)));
        AppHost.settle(300);
    }

    @Test
    public void theWalletShowsTheBalanceTheServerHolds() {
        Backend.creditForTests(me, new BigDecimal("20.5"));
        MyMoneyActivity wallet = (MyMoneyActivity) fromMine(R.id.relativelayout_mymoney);
        // A credit of 20.5 shows with two decimals as 20.50元 once the wallet has loaded it, and is
        // cached as 20.50 under balance in prefs.
        assertTrue(AppHost.until(() -> wallet.balanceText.getText().toString().equals("20.50元"), 5000));
        assertEquals("20.50", SharedPrefs.loadString("balance", ""));
    }

    @Test
    public void setUpThePayPasswordAtTheGate() {
        MyMoneyActivity wallet = (MyMoneyActivity) fromMine(R.id.relativelayout_mymoney);
        wallet.findViewById(R.id.lly_mymoney_saoma).performClick();
        // With no pay password yet, 付款 opens the login-password gate instead of the panel.
        Activity login = AppHost.startNext();
        assertTrue(login instanceof MyMoneyLoginPassActivity);

        login.findViewById(R.id.tv_mymoney_next).performClick();
        // First an empty field, then a wrong login password, each rejected with its own toast.
        assertTrue(JobHost.toast("请填写登录密码"));
        type(login, R.id.et_mymoney_loginpass, "654321");
        login.findViewById(R.id.tv_mymoney_next).performClick();
        assertTrue(JobHost.toast("登录密码错误"));
        type(login, R.id.et_mymoney_loginpass, "123456");
        login.findViewById(R.id.tv_mymoney_next).performClick();
        Activity set = JobHost.next();
        assertTrue(set instanceof SettingPayPassActivity);

        type(set, R.id.et_pay_input, "111111");
        type(set, R.id.et_pay_affirm, "222222");
        set.findViewById(R.id.tv_pay_ok).performClick();
        assertTrue(JobHost.toast("密码不一致"));
        type(set, R.id.et_pay_affirm, "111111");
        set.findViewById(R.id.tv_pay_ok).performClick();
        // Success closes the set screen, stores 111111 as the backend's pay password and sets the
        // device's pay-password flag to 1.
        assertTrue(JobHost.toast("设置支付密码成功"));
        assertTrue(set.isFinishing());
        assertEquals("111111", Backend.user(me).payPassword);
        assertEquals(1, SharedPrefs.getIsPayPassword());

        // past the gate, 付款 now asks for the pay password
        wallet.findViewById(R.id.lly_mymoney_saoma).performClick();
        assertTrue(AppHost.until(() -> wallet.findViewById(R.id.lly_input_view).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void resetAForgottenPayPasswordAfterTheLockOut() {
        payPassword(me);
        MyMoneyActivity wallet = (MyMoneyActivity) fromMine(R.id.relativelayout_mymoney);
        // Three wrong pay passwords: the first two toasts count the tries left, 2 then 1. The
        // third brings up a lock dialog, told apart by its find-password link.
        payPanel(wallet, "000001");
        assertTrue(JobHost.toast("支付密码错误，还可以输入2次"));
        payPanel(wallet, "000002");
        assertTrue(JobHost.toast("支付密码错误，还可以输入1次"));
        payPanel(wallet, "000003");
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_find_password) != null, 5000));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) locked.findViewById(R.id.txt_error)).getText().toString().startsWith("支付密码输入错误次数过多"));
        locked.findViewById(R.id.txt_find_password).performClick();

        Activity verify = AppHost.startNext();
        assertTrue(verify instanceof VerificationPhoneActivity);
        type(verify, R.id.phone_Reg, "13800000001");
        verify.findViewById(R.id.summit).performClick();
        // The submit button reads 下一步 once the code has been sent.
        assertTrue(AppHost.until(() -> "下一步".equals(text(verify, R.id.summit)), 5000));
        String code = Backend.lastSmsCode("13800000001");
        // A wrong code that cannot match the issued one: 111111 if the backend issued 000000,
        // otherwise 000000.
        type(verify, R.id.check_num_check, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.summit).performClick();
        assertTrue(JobHost.toast("验证码错误"));
        type(verify, R.id.check_num_check, code);
        verify.findViewById(R.id.summit).performClick();

        // A verified phone leads back to the login-password gate and then the set screen, this
        // time as a reset.
        Activity login = JobHost.next();
        assertTrue(login instanceof MyMoneyLoginPassActivity);
        type(login, R.id.et_mymoney_loginpass, "123456");
        login.findViewById(R.id.tv_mymoney_next).performClick();
        Activity set = JobHost.next();
        type(set, R.id.et_pay_input, "654321");
        type(set, R.id.et_pay_affirm, "654321");
        set.findViewById(R.id.tv_pay_ok).performClick();
        assertTrue(JobHost.toast("重置支付密码成功"));
        assertEquals("654321", Backend.user(me).payPassword);
        // The reset also clears the backend's count of wrong pay passwords left by the three
        // failed tries.
        assertEquals(0, Backend.user(me).payPasswordErrors);
    }

    @Test
    public void payAMerchantWithAPaymentCode() throws Exception {
        Backend.creditForTests(me, new BigDecimal("50"));
        payPassword(me);
        MyMoneyActivity wallet = (MyMoneyActivity) fromMine(R.id.relativelayout_mymoney);
        payPanel(wallet, "123456");
        PayMoneyActivity pay = (PayMoneyActivity) JobHost.next();

        type(pay, R.id.et_money, "12.345"); // a third decimal is dropped as it is typed
        // 12.345 shows as 12.34: the third decimal is cut off, not rounded.
        assertEquals("12.34", text(pay, R.id.et_money));
        type(pay, R.id.et_money, "12.5");
        pay.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_code) != null, 5000));
        Dialog qr = ShadowDialog.getLatestDialog();
        // The dialog shows the amount as a charge, with a currency sign, a minus and two decimals:
        // 12.5 becomes -12.50.
        assertEquals("\uffe5-12.50", ((TextView) qr.findViewById(R.id.tv_money)).getText().toString());
        // The QR image decodes to JSON with action 3 and a str key; that key indexes the backend's
        // payCodes, whose entry records the amount as 12.50.
        JSONObject first = new JSONObject(JobHost.qrText((ImageView) qr.findViewById(R.id.iv_code)));
        assertEquals(3, first.getInt("action"));
        Map<String, Object> codes = JobHost.moneyStore("payCodes");
        assertEquals(new BigDecimal("12.50"), JobHost.field(codes.get(first.getString("str")), "amounts"));

        pay.remainingSeconds = 1; // the code's time runs out: a new one replaces it
        // A new dialog replaces the old one. Its code has a different str, and the backend has
        // stored that new code too.
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != qr, 5000));
        JSONObject renewed = new JSONObject(JobHost.qrText((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_code)));
        assertNotEquals(first.getString("str"), renewed.getString("str"));
        assertTrue(codes.containsKey(renewed.getString("str")));

        // the merchant's scan goes through: the push shows the result; 查看账单 opens the bills
        push(pay, "{\"body\":{\"custom\":\"act=supper_consumption\"},\"extra\":{\"PayResult\":\"支付成功\",\"PayAmounts\":\"12.50\"}}");
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(done.getWindow().getDecorView()).containsAll(Arrays.asList("支付成功", "12.50")));
        done.findViewById(R.id.tv_look_pay_bill).performClick();
        Activity bills = AppHost.startNext();
        assertTrue(bills instanceof PayBillTwoActivity);
        // the bills open on the spending page (支出), where this payment belongs
        assertEquals(1, ((ViewPager) bills.findViewById(R.id.viewPaper)).getCurrentItem());
        assertTrue(((LinearLayout) bills.findViewById(R.id.out_bill_fragment)).getChildAt(0).isSelected());
    }

    @Test
    public void tooLittleMoneyAFailurePushAndCancellingTheCode() throws Exception {
        Backend.creditForTests(me, new BigDecimal("5"));
        payPassword(me);
        JobHost.login("13800000001");
        // Builds the pay screen directly with the pay_password extra the wallet's panel would
        // pass, so the wallet is skipped.
        PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class).putExtra("pay_password", "123456"))
                .setup().get();
        type(pay, R.id.et_money, "8");
        pay.findViewById(R.id.tv_ok).performClick();
        // The balance is 5: 8 is refused as 余额不足, while 3 goes through and leaves one pay code on
        // the backend.
        assertTrue(JobHost.toast("余额不足"));
        type(pay, R.id.et_money, "3");
        pay.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHost.until(() -> JobHost.moneyStore("payCodes").size() == 1, 5000));
        AppHost.settle(300);

        // An act=fail push shows a dialog with 支付失败.
        push(pay, "{\"body\":{\"custom\":\"act=fail\"}}");
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(failed.getWindow().getDecorView()).contains("支付失败"));

        // a new code, which the user closes: the server forgets it
        pay.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != failed, 5000));
        // Cancelling the new code's dialog must make the backend drop the code, leaving payCodes
        // empty.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(AppHost.until(() -> JobHost.moneyStore("payCodes").isEmpty(), 5000));
    }

    @Test
    public void billsListIncomeAndSpending() {
        String friend = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        Backend.creditForTests(friend, new BigDecimal("10"));
        Backend.creditForTests(me, new BigDecimal("20"));
        payPassword(friend);
        payPassword(me);
        // Sets up one income and one spending through the backend. The friend gives a one-share
        // red packet of 3 that the user grabs, and the user buys a ticket order with the balance:
        // 20 + 3 − 10 leaves 13.00.
        String packet = JobHost.data(AppHost.call("Bonus/giving", "user_id", friend, "chat_type", "1", "bonus_type", "1",
                "num", "1", "amounts", "3", "pay_password", "123456")).get("_id").getAsString();
        AppHost.call("Bonus/grab", "user_id", me, "bonus_id", packet);
        String order = JobHost.data(AppHost.call("Order/addOrder", "user_id", me)).get("order_id").getAsString();
        AppHost.call("Order/balanceBuyTickets", "user_id", me, "order_id", order, "pay_password", "123456");

        MyMoneyActivity wallet = (MyMoneyActivity) fromMine(R.id.relativelayout_mymoney);
        assertTrue(AppHost.until(() -> wallet.balanceText.getText().toString().equals("13.00元"), 5000));
        wallet.findViewById(R.id.lly_mymoney_zhangdan).performClick();
        PayBillTwoActivity bills = (PayBillTwoActivity) AppHost.startNext();
        // The income page lists the grabbed packet as +3.00 under the friend's name.
        assertTrue(AppHost.until(() -> AppHost.texts(bills.intoBillFragment.getView())
                .containsAll(Arrays.asList("抢到小红的红包", "+3.00")), 5000));
        bills.findViewById(R.id.out_bill_fragment).performClick();
        // The spending tab lists the ticket as 购票 -10.00 and must not also list the income.
        assertTrue(AppHost.until(() -> AppHost.texts(bills.outBillFragment.getView())
                .containsAll(Arrays.asList("购票", "-10.00")), 5000));
        assertFalse(AppHost.texts(bills.outBillFragment.getView()).contains("+3.00"));
    }

    @Test
    public void incomeBillsLoadTheNextPageEachTimeTheListStopsAtItsEnd() throws Exception {
        String friend = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        Backend.creditForTests(friend, new BigDecimal("25"));
        payPassword(friend);
        // 25 packets of 1 each use up exactly the friend's 25 credit and give the user 25 income
        // bills.
        for (int i = 0; i < 25; i++) {
            String packet = JobHost.data(AppHost.call("Bonus/giving", "user_id", friend, "chat_type", "1", "bonus_type", "1",
                    "num", "1", "amounts", "1", "pay_password", "123456")).get("_id").getAsString();
            AppHost.call("Bonus/grab", "user_id", me, "bonus_id", packet);
        }
        MyMoneyActivity wallet = (MyMoneyActivity) fromMine(R.id.relativelayout_mymoney);
        wallet.findViewById(R.id.lly_mymoney_zhangdan).performClick();
        IntoBillFragment income = ((PayBillTwoActivity) AppHost.startNext()).intoBillFragment;
        ListView list = (ListView) income.getView().findViewById(R.id.listview_forpackage);
        // The list's scroll listener is a private field of AbsListView. It is read by reflection
        // so the test can report the list stopping after jumping to its last row.
        java.lang.reflect.Field scroll = AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        // Pages of 10: the first load shows 10 rows, and each stop at the end loads one more page,
        // 20 then 25. The stop after 25 is also run, and nothing more is checked after it.
        for (int rows : new int[]{10, 20, 25}) {
            assertTrue(AppHost.until(() -> income.billData.getData().size() == rows, 5000));
            list.setSelection(list.getCount() - 1);
            AppHost.settle(500);
            ((AbsListView.OnScrollListener) scroll.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /** Mine → 购票, and the page's button (control.buyTickets) as the page's script calls it. */
    private static WXPayEntryActivity ticketPage() throws Exception {
        WXPayEntryActivity buy = (WXPayEntryActivity) fromMine(R.id.relativelayout_but_ticket);
        WebView web = (WebView) buy.findViewById(R.id.webView_squarefragment);
        // The page is fetched from its loaded URL to check that its script calls
        // control.buyTickets with 10.00. The same method is then called on the registered control
        // interface, as the script would, which sets the amount to 10.00元.
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        String page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("control.buyTickets('10.00')"));
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("control");
        bridge.getClass().getMethod("buyTickets", String.class).invoke(bridge, "10.00");
        AppHost.settle(300);
        assertEquals("10.00元", text(buy, R.id.money));
        return buy;
    }

    @Test
    public void buyATicketWithTheBalance() throws Exception {
        Backend.creditForTests(me, new BigDecimal("25"));
        payPassword(me);
        WXPayEntryActivity buy = ticketPage();
        buy.findViewById(R.id.textView_pay).performClick();
        // Paying by balance shows the password panel; the right password then shows the success
        // view.
        assertTrue(AppHost.until(() -> buy.findViewById(R.id.v_balance_summit).getVisibility() == View.VISIBLE, 5000));
        type(buy, R.id.password, "123456");
        buy.findViewById(R.id.summit).performClick();
        assertTrue(AppHost.until(() -> buy.findViewById(R.id.pay_success_view).getVisibility() == View.VISIBLE, 5000));
        assertEquals("支付成功", text(buy, R.id.txt_tip));
        // 25 − 10 leaves 15.00 on the backend, and the purchase request must not have gone in
        // plain.
        assertEquals(new BigDecimal("15.00"), Backend.user(me).balance);
        assertFalse(Backend.store().plainRequests.contains("Order/balanceBuyTickets"));

        buy.findViewById(R.id.v_to_mypackage).performClick();
        MyPackageTwoActivity pk = (MyPackageTwoActivity) AppHost.startNext();
        // The bought ticket appears in My package, and the backend's user bonus list has exactly
        // one entry.
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(pk).contains("DGO门票10.00元"), 5000));
        assertEquals(1, JobHost.data(AppHost.call("UserBonus/getUserBonusList", "user_id", me, "page", "1"))
                .getAsJsonArray("data").size());
    }

    @Test
    public void weChatPayAndAlipayAnswerNotPaid() throws Exception {
        WXPayEntryActivity buy = ticketPage();
        // The v_weixin_pay option is chosen before paying.
        buy.findViewById(R.id.v_weixin_pay).performClick();
        buy.findViewById(R.id.textView_pay).performClick();
        // WeChat answers by opening this screen again with its answer
        assertTrue(AppHost.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        // The started intent is taken off the queue and delivered back to this same screen as a
        // new intent, which the screen shows as 支付失败.
        Intent answer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        new android.app.Instrumentation().callActivityOnNewIntent(buy, answer);
        AppHost.settle(300);
        assertEquals("支付失败", text(buy, R.id.txt_tip));
        Object[] orders = JobHost.moneyStore("orders").values().toArray();
        assertEquals(0, JobHost.field(orders[0], "status")); // still unpaid

        // The v_ali_pay option makes a second order, which the backend marks with status -1.
        buy.findViewById(R.id.v_ali_pay).performClick();
        buy.findViewById(R.id.textView_pay).performClick();
        assertTrue(AppHost.until(() -> JobHost.moneyStore("orders").size() == 2
                && (int) JobHost.field(JobHost.moneyStore("orders").values().toArray()[1], "status") == -1, 5000));
        assertEquals("支付失败", text(buy, R.id.txt_tip));
        // No credit was made in this test, so the balance stays 0.00 after both attempts.
        assertEquals(new BigDecimal("0.00"), Backend.user(me).balance);
    }
}
