/*
 * Tests password recovery and logging out, each with one account on a fixed phone and the backend
 * started before the test. Recovery runs code screen then reset screen. With a named profile it
 * ends on the main screen, logged in with the new password. With an empty name and sex 0 it ends
 * on the finish-info screen instead. Logging out from settings must clear the login on the device,
 * the backend and the chat client, return to the launcher and keep the phone for the next login.
 */
package com.zenbenix.dgo.act.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.setting.SettingActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imlib.RongIMClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Forgot login password (from the login screen, and its unfinished-profile branch) and log out (from settings). */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndLogoutTest {
    /**
     * Every test creates its account on this number, and the code lookups and the prefilled-phone
     * check use it too.
     */
    private static final String PHONE = "13800000031";

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    @Test
    public void findPasswordWithCodeThenNewPasswordLogsIn() {
        String me = Backend.createUserForTests(PHONE, "123456", "阿强", 1);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rly_act_login_find_password).performClick();
        Activity find = AppHost.startNext();

        find.findViewById(R.id.lly_get_check_num_find).performClick();
        // With no phone typed, the code button answers with a toast during the click.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        Flows.type(find, R.id.et_phone_find, PHONE);
        find.findViewById(R.id.lly_get_check_num_find).performClick();
        // The backend keeps the last code it issued per phone, so the test reads the code from
        // there instead of an SMS; its arrival shows the request went through.
        assertTrue(AppHost.until(() -> Backend.lastSmsCode(PHONE) != null, 3000));
        AppHost.settle(500);
        Flows.type(find, R.id.et_check_num_find, "000000");
        find.findViewById(R.id.tv_next_find).performClick();
        // A made-up code is tried first; the error toast is awaited because the backend judges the
        // code.
        assertTrue(AppHost.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        Flows.type(find, R.id.et_check_num_find, Backend.lastSmsCode(PHONE));
        find.findViewById(R.id.tv_next_find).performClick();
        Flows.awaitNext(8000);
        // The code screen has asked for the reset screen, and startNext builds it from that queued
        // intent.
        Activity reset = AppHost.startNext();
        assertEquals(ReSetPasswordActivity.class, reset.getClass());

        Flows.type(reset, R.id.et_password_reset, "123");
        reset.findViewById(R.id.tv_summit_reset).performClick();
        // Three characters fail the 6-to-18 length rule, so the toast is asserted at once.
        assertEquals("请输入6到18位数字或英文组合的密码", ShadowToast.getTextOfLatestToast());
        Flows.type(reset, R.id.et_password_reset, "newpass1");
        reset.findViewById(R.id.tv_summit_reset).performClick();
        Flows.awaitNext(8000);
        // A successful reset logs the user in and follows on to the main screen; the backend must
        // hold the new password and must not have received the update in plain.
        assertTrue(AppHost.followAll(reset) instanceof MainActivity);
        assertEquals("newpass1", Backend.user(me).password);
        assertFalse(Backend.store().plainRequests.contains("User/updatePassword"));
        assertEquals(me, SharedPrefs.getUserId());
        assertEquals(1, SharedPrefs.getIsLogin());
    }

    @Test
    public void resettingThePasswordOfAnUnfinishedProfileLeadsToTheFinishInfoScreen() {
        // An empty name and sex 0 are what make this profile count as unfinished.
        Backend.createUserForTests(PHONE, "123456", "", 0);
        Activity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        Flows.type(find, R.id.et_phone_find, PHONE);
        find.findViewById(R.id.lly_get_check_num_find).performClick();
        assertTrue(AppHost.until(() -> Backend.lastSmsCode(PHONE) != null, 5000));
        // Builds the reset screen directly with the phonenum and checknum extras, using the code
        // the backend issued, so the code-entry clicks are skipped.
        Activity reset = Robolectric.buildActivity(ReSetPasswordActivity.class,
                new Intent(find, ReSetPasswordActivity.class).putExtra("phonenum", PHONE)
                        .putExtra("checknum", Backend.lastSmsCode(PHONE))).setup().get();
        Flows.type(reset, R.id.et_password_reset, "newpass2");
        reset.findViewById(R.id.tv_summit_reset).performClick();
        // Here the wait's answer is asserted, since a started screen is the only sign the reset
        // went through.
        assertTrue(Flows.awaitNext(8000));
        assertEquals(FinishInfoActivity.class, AppHost.startNext().getClass());
        assertEquals("请完善个人资料", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass2", Backend.userByAccount(PHONE).password);
    }

    @Test
    public void logOutFromSettingsEndsTheSessionAndKeepsTheAccount() {
        String me = Backend.createUserForTests(PHONE, "123456", "阿强", 1);
        // Flows.logIn runs the launcher's login and follows the started screens; it must end on
        // the main screen before settings are opened.
        assertTrue(Flows.logIn(PHONE, "123456") instanceof MainActivity);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.textView_myinfoactivity_backlogin).performClick();
        Flows.awaitNext(8000);
        Activity lead = AppHost.startNext();
        assertEquals(LeadActivity.class, lead.getClass());
        AppHost.settle(1000);
        assertTrue(AppHost.visibleTexts(lead).contains("注册"));
        // After logout the device's login flag reads -1, and the backend has no user logged in and
        // no sessions left.
        assertEquals(-1, SharedPrefs.getIsLogin());
        assertFalse(Backend.user(me).loggedIn);
        assertTrue(Backend.store().sessions.isEmpty());
        // The chat client must also be disconnected.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());

        lead.findViewById(R.id.tv_act_lead_login).performClick();
        Activity login = AppHost.startNext();
        // The login screen reached from the launcher comes prefilled with the phone of the account
        // that just logged out.
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_act_login_phone)).getText().toString());
    }
}
