/*
 * Drives the older merchant screens against the backend with a shop's session. Every test starts
 * from a shop that has paid for a packet of two and a customer who has grabbed one card from it.
 * ConsumePackageActivity's pager pages list what the shop sent and what was redeemed, refreshed by
 * simulated pull gestures. The scan flow turns the card into a QR image, runs it through
 * CaptureActivity and into UsePackageAvtivity, which redeems the card once and refuses it
 * afterwards. Static helpers show pager pages, fake the pull gestures and read texts and started
 * screens.
 */
package com.zenbenix.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zbar.lib.CaptureActivity;
import com.zenbenix.android.fragment.SquareActivity;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.ConsumePackageActivity;
import com.zenbenix.dgo.android.SaoMaAcitivity;
import com.zenbenix.dgo.android.ShowPictureActivity;
import com.zenbenix.dgo.android.UsePackageAvtivity;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.mine.Me;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.screens.Server;

import java.io.File;
import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/**
 * Issue 16: the older merchant screens brought in. A shop sends a red packet, a customer grabs it and
 * the card it leaves is redeemed at the shop (UserBonus/scanCode, consumption); the shop's screen
 * lists what it sent and, on pull-down, what was redeemed.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * Backend ids of the two users, created anew before each test.
     */
    String shop;
    String customer;

    @Before
    public void shopWithAPacketGrabbed() throws Exception {
        AppHost.startBackend();
        shop = Backend.createShopForTests("13900000001", "123456", "好味小店", 22.5431, 114.0579, "科技大厦");
        customer = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        Backend.creditForTests(shop, new BigDecimal("100"));
        // Bonus/giving below is called with the same pay password that is set here for the shop.
        Server.data("User/setPayPassword", "user_id", shop, "password", "123456", "pay_password", "654321");
        // The answer's _id is the packet that the customer then grabs with Bonus/grab, leaving one
        // card in the customer's list.
        JsonObject sent = Server.data("Bonus/giving", "user_id", shop, "chat_type", "1", "bonus_type", "1", "num", "2",
                "amounts", "5", "pay_password", "654321", "describe", "进店有礼", "day", "1,0").getAsJsonObject();
        Server.data("Bonus/grab", "user_id", customer, "bonus_id", sent.get("_id").getAsString());
        // Logging in as the shop last makes the app's session the shop's, so the screens built in
        // the tests act for the shop.
        Server.login("13900000001", "123456");
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * Asks the backend for the customer's card list and answers its first entry; called again
     * after a redemption, it reflects the card's new status.
     */
    PackageData card() {
        return Server.first(PackageData.class, "UserBonus/getUserBonusList", "user_id", customer);
    }

    @Test
    public void shopScreenListsSentPacketsAndRedemptionsOnPullDown() {
        // The card is redeemed before the screen is built, so the redeemed pages have an entry to
        // find.
        Server.data("UserBonus/consumption", "user_id", shop, "user_bonus_id", card().get_id());
        ConsumePackageActivity a = Robolectric.buildActivity(ConsumePackageActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_consumepackage);
        View sent = page(pager, 0);
        // Polled for up to 5 seconds because the list fills from a server answer; 10.00 on screen
        // matches the packet of two 5.00 cards.
        assertTrue(AppHost.until(() -> ((ListView) sent.findViewById(R.id.content_view)).getCount() == 1, 5000));
        assertEquals("1", text(sent, R.id.package_num));
        assertTrue(AppHost.visibleTexts(a).contains("10.00"));

        View shopPaid = page(pager, 1);
        // The redeemed page shows 0 until a pull-down asks the server, after which it shows the
        // one card, its 5.00 total and the customer's name.
        assertEquals("0", text(shopPaid, R.id.package_num));
        pullDown(shopPaid.findViewById(R.id.refresh_view));
        assertTrue(AppHost.until(() -> "1".equals(text(shopPaid, R.id.package_num)), 5000));
        assertEquals("5.00", text(shopPaid, R.id.package_total_money));
        assertTrue(AppHost.visibleTexts(a).contains("小明"));
        // pulling up for more closes its footer again, so a later pull-down still refreshes
        ((TextView) shopPaid.findViewById(R.id.package_num)).setText("");
        pullUp(shopPaid.findViewById(R.id.refresh_view));
        assertTrue(AppHost.until(() -> "1".equals(text(shopPaid, R.id.package_num)), 5000));
        ((TextView) shopPaid.findViewById(R.id.package_num)).setText("");
        pullDown(shopPaid.findViewById(R.id.refresh_view));
        assertTrue(AppHost.until(() -> "1".equals(text(shopPaid, R.id.package_num)), 5000));

        View squarePaid = page(pager, 2);
        ((TextView) squarePaid.findViewById(R.id.package_num)).setText("");
        pullDown(squarePaid.findViewById(R.id.refresh_view));
        // no platform-wide card was redeemed: the answer sets the count to 0
        assertTrue(AppHost.until(() -> "0".equals(text(squarePaid, R.id.package_num)), 5000));
    }

    @Test
    public void shopScansTheCustomersCardAndRedeemsIt() throws Exception {
        // Read once before the screen opens; its code goes into the QR below and later into a
        // direct UsePackageAvtivity intent.
        PackageData card = card();
        ConsumePackageActivity a = Robolectric.buildActivity(ConsumePackageActivity.class).setup().get();
        a.findViewById(R.id.consume_saoma).performClick();
        // getNextStartedActivity removes the intent it returns, and that same intent, with the
        // frame extra added, builds CaptureActivity.
        Intent scan = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // the customer shows the card's QR (MyPackageDetailActivity's text, the app's encoder) to the camera
        File frame = Me.savePng(ImageUtils.createQrCode("{\"action\":2,\"str\":\"" + card.getCode() + "\"}", 400), "card.png");
        Robolectric.buildActivity(CaptureActivity.class, scan.putExtra("frame", frame.getPath())).setup();
        Intent redeem = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UsePackageAvtivity.class.getName(), redeem.getComponent().getClassName());
        Activity use = Robolectric.buildActivity(UsePackageAvtivity.class, redeem).setup().get();
        // The customer's name and the card's amount are loaded from the server, so the name is
        // polled and the amount is read once it has arrived.
        assertTrue(AppHost.until(() -> "小明".equals(text(use.getWindow().getDecorView(), R.id.sellername)), 5000));
        assertEquals("5.00", text(use.getWindow().getDecorView(), R.id.packagemoney));

        use.findViewById(R.id.summit_usepackage).performClick();
        // A successful redemption starts ConsumePackageActivity, and afterwards the card's status
        // in the backend reads -1.
        assertTrue(AppHost.until(() -> Shadows.shadowOf(use).peekNextStartedActivity() != null, 5000));
        assertEquals(ConsumePackageActivity.class.getName(), nextScreen());
        assertEquals(-1, card().getStatus());
        // 确认 again on the same screen: the card is used now, the server refuses and no success screen opens
        use.findViewById(R.id.summit_usepackage).performClick();
        assertTrue(AppHost.until(() -> "该红包已使用或已赠送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // nextScreen already consumed the success intent, so null here shows that the refused
        // second tap started nothing.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the same code again: the backend refuses it and the screen shows no customer
        Activity again = Robolectric.buildActivity(UsePackageAvtivity.class,
                Server.intent(UsePackageAvtivity.class, "result", card.getCode())).setup().get();
        // A fresh screen fed the code through the result extra, as the scanner would, gets the
        // refusal toast and leaves the customer name empty.
        assertTrue(AppHost.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("该红包已使用或已赠送", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(again.getWindow().getDecorView(), R.id.sellername));
    }

    @Test
    public void scanSquareAndPictureScreensOpen() {
        Activity scan = Robolectric.buildActivity(SaoMaAcitivity.class).setup().get();
        scan.findViewById(R.id.qrcode).performClick();
        assertEquals(CaptureActivity.class.getName(), nextScreen());

        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        // SquareActivity must be resumed and show the square's title text; ShowPictureActivity is
        // only checked for reaching the resumed state without extras.
        assertTrue(square.isResumed() && AppHost.visibleTexts(square).contains("广场"));
        assertTrue(Robolectric.buildActivity(ShowPictureActivity.class).setup().get().isResumed());
    }

    /** Shows page i of the pager and answers its fragment's view. */
    static View page(ViewPager pager, int i) {
        // The 300 ms settle lets the pager build the page's view; the test relies on getItem(i)
        // answering the fragment the pager shows, and a null view fails the test at once.
        pager.setCurrentItem(i);
        AppHost.settle(300);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        assertNotNull(f.getView());
        return f.getView();
    }

    /** A finger drags the list down by 400 px and lets go; the refresh runs a second later. */
    static void pullDown(View layout) {
        // All events share one timestamp. The finger goes down at y 10, moves in 40 px steps from
        // 50 to 410 (ten moves) and lifts at 410, a 400 px drag; then the clock runs a second for
        // the refresh to fire and answer.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 50; y <= 410; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 410, 0));
        AppHost.advance(1000);
    }

    /** A finger drags the list up by 400 px and lets go; the next page is asked for a second later. */
    static void pullUp(View layout) {
        // Mirror of pullDown: down at y 410, eleven moves of 40 px from 410 to 10, up at 10, then
        // one second on the clock for the next-page request.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 410, 0));
        for (int y = 410; y >= 10; y -= 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 10, 0));
        AppHost.advance(1000);
    }

    /**
     * Throws if no view with id is under root, or if that view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the application's queue, so each call answers a later
     * screen; with nothing queued it throws.
     */
    static String nextScreen() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
