/*
 * Drives a login from the launcher's 登录 button against the test backend, trying each answer the
 * login screen gives in one pass: only the phone typed, a wrong password, then the right one.
 * After the right password it follows the started screens to the main screen. It then checks the
 * session on the device (prefs user id, login flag, the local user table) and on the backend (the
 * user's loggedIn flag, the session map keyed by the stored secret, and the list of requests sent
 * in plain).
 */
package com.zenbenix.dgo.act.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Log in, from the launcher's "登录". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void backend() {
        // Runs before each test, so the backend is up before any account is created.
        AppHost.startBackend();
    }

    @Test
    public void logInFromTheLauncherAfterAnEmptyFieldAndAWrongPassword() {
        String me = Backend.createUserForTests("13800000011", "123456", "小明", 1);
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        AppHost.settle(1000);
        lead.findViewById(R.id.tv_act_lead_login).performClick();
        Activity login = AppHost.startNext();

        Flows.type(login, R.id.et_act_login_phone, "13800000011");
        login.findViewById(R.id.tv_act_login_login).performClick();
        // Read at once with no wait: the empty-field toast appears during the click itself.
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());

        Flows.type(login, R.id.et_act_login_password, "654321");
        login.findViewById(R.id.tv_act_login_login).performClick();
        // The wrong-password answer is awaited, and the backend must still show the user as logged
        // out after it.
        assertTrue(AppHost.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(Backend.user(me).loggedIn);

        Flows.type(login, R.id.et_act_login_password, "123456");
        login.findViewById(R.id.tv_act_login_login).performClick();
        // The wait's answer is not asserted here; followAll then starts the queued screens from
        // the login screen on.
        Flows.awaitNext(8000);
        Activity main = AppHost.followAll(login);
        assertTrue(main instanceof MainActivity);
        assertEquals(me, SharedPrefs.getUserId());
        assertEquals(1, SharedPrefs.getIsLogin());
        assertEquals("小明", UserDao.find(me).getName());
        assertTrue(Backend.user(me).loggedIn);
        // the password goes over https
        assertFalse(Backend.store().plainRequests.contains("User/login"));
        // The secret saved on the device must be a key of the backend's live sessions, tying the
        // device login to that server session.
        assertTrue(Backend.store().sessions.containsKey(SharedPrefs.getSecret()));
    }
}
