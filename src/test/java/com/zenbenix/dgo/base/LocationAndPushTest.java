/*
 * Drives the logged-in app through the AppHost helpers and an in-process Backend to check two
 * things. Tapping the location icon sends a new place to the server and stores the server clock
 * offset, and push messages carrying an act value reach whichever payment screen is open, or only
 * toast when none is. Each test creates its user in @Before and leaves all screens in @After.
 * push() hands a UMessage straight to the push agent and then lets pending work run for 300 ms, so
 * its effects are visible before the assertions that follow it.
 */
package com.zenbenix.dgo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.Flows;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.mymoney.PayMoneyActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.math.BigDecimal;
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
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Location refresh and server clock (main screen), push-message actions. */
@RunWith(RobolectricTestRunner.class)
public class LocationAndPushTest {
    private static final String PHONE = "13800000051";
    private String me;

    @Before
    public void backend() {
        AppHost.startBackend();
        me = Backend.createUserForTests(PHONE, "123456", "小周", 1);
        MyPackageDetailActivity.activeInstance = null;    // screens of earlier tests are gone
        PayMoneyActivity.activityInstance = null;
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    private static void push(String json) throws Exception {
        // Calling deliver directly exercises the app's message handling without any push server;
        // the JSON becomes the UMessage the handler reads its act value and extras from.
        PushAgent.getInstance(RuntimeEnvironment.getApplication())
                .deliver(RuntimeEnvironment.getApplication(), new UMessage(new JSONObject(json)));
        AppHost.settle(300);
    }

    private static String dialogTexts() {
        // Collects every text under the latest dialog's decor view; this assumes some dialog has
        // already been shown.
        return Flows.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void theLocationIconShowsTheNewBuildingAndStoresTheServerClockOffset() {
        Activity main = Flows.logIn(PHONE, "123456");
        TextView place = (TextView) main.findViewById(R.id.txt_location);
        assertEquals("科技大厦", place.getText().toString());
        // 999 is a wrong offset on purpose, so the later check that its absolute value is below 5
        // proves the location update's answer rewrote it.
        SharedPrefs.setTime(999);
        // The property selects the place the location fix reports, and the finally block clears it
        // so later tests see the default place.
        System.setProperty("dgo.location.poi", "海岸城");
        try {
            main.findViewById(R.id.img_location).performClick();
            // Waits up to 8000 ms for the backend's user row to change, then settles so the
            // on-screen text catches up.
            assertTrue(AppHost.until(() -> "海岸城".equals(Backend.user(me).building), 8000));
            AppHost.settle(300);
        } finally {
            System.clearProperty("dgo.location.poi");
        }
        assertEquals("海岸城", place.getText().toString());
        assertEquals("海岸城", SharedPrefs.getBuilding());
        // The latitude stored on the server comes from the location fix and not from the text on
        // screen.
        assertEquals(22.5431, Backend.user(me).latitude, 1e-6);
        assertTrue(Math.abs(SharedPrefs.getTime()) < 5);
    }

    @Test
    public void pushedPaymentResultsReachTheOpenPaymentScreens() throws Exception {
        Flows.logIn(PHONE, "123456");
        // a used card while no card screen is open: only a toast
        push("{\"body\":{\"custom\":\"act=consumption\"}}");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // pay code: the payment screen as the wallet opens it after the pay password check
        Backend.user(me).payPassword = "246810";
        Backend.creditForTests(me, new BigDecimal("50"));
        // Built with the pay_password extra the way the wallet passes it; the value matches the
        // password set on the backend user, and the credit of 50 covers the 12.5 typed below.
        Activity pay = Robolectric.buildActivity(PayMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class).putExtra("pay_password", "246810"))
                .setup().get();
        Flows.type(pay, R.id.et_money, "12.5");
        pay.findViewById(R.id.tv_ok).performClick();
        // The typed 12.5 appears as 12.50 in the pay-code dialog once the backend answers.
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null
                && dialogTexts().contains("12.50"), 8000));
        Dialog code = ShadowDialog.getLatestDialog();
        // supper_consumption with PayResult and PayAmounts extras closes the code dialog and shows
        // a new one with the result; act=fail then puts the failure text into the latest dialog.
        push("{\"body\":{\"custom\":\"act=supper_consumption\"},\"extra\":{\"PayResult\":\"支付成功\",\"PayAmounts\":\"12.50\"}}");
        assertFalse(code.isShowing());
        assertTrue(dialogTexts().contains("支付成功"));
        push("{\"body\":{\"custom\":\"act=fail\"}}");
        assertTrue(dialogTexts().contains("支付失败"));

        // a used card: the card detail as the card list opens it
        PackageData card = new Gson().fromJson("{\"_id\":\"77\",\"card_package_type\":1,\"type\":3,\"bonus_type\":1,"
                + "\"amounts\":\"10.00\",\"shop_name\":\"DGO门票\",\"code\":\"123456789012\",\"status\":1,"
                + "\"is_universal\":1,\"is_tweeted\":2,\"end_time\":4102444800,\"address\":\"\"}", PackageData.class);
        Activity detail = Robolectric.buildActivity(MyPackageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPackageDetailActivity.class).putExtra("packagedata", card))
                .setup().get();
        // The same consumption push that only toasted earlier now switches the open detail screen
        // from its code view to the pay-result view.
        push("{\"body\":{\"custom\":\"act=consumption\"}}");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.v_pay_result).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.v_erweima).getVisibility());

        // force logout by push: back at the launcher, logged out
        push("{\"body\":{\"custom\":\"act=logout\"}}");
        assertEquals("你的账号已被迫下线", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, SharedPrefs.getIsLogin());
        assertEquals("", SharedPrefs.loadString("rong_im_token", "?"));
        assertEquals(LeadActivity.class, Shadows.shadowOf(
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getIntentClass());

        // once logged out, pushed payment actions are ignored
        ShadowToast.reset();
        push("{\"body\":{\"custom\":\"act=consumption\"}}");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
