package com.zenbenix.dgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.server.RongServerApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Backend;

/** Process start and splash: the launcher as a new user and with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    @Test
    public void newUserGetsLoginAndRegisterAfterTheLocationFix() {
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        // Settling for a second lets the startup HTTP replies reach the screen before it is read.
        AppHost.settle(1000);
        assertTrue(AppHost.visibleTexts(lead).containsAll(java.util.Arrays.asList("登录", "注册")));
        assertEquals("科技大厦", SharedPrefs.loadString("building", ""));
        lead.findViewById(R.id.tv_act_lead_login).performClick();
        assertEquals(LoginActivity.class, AppHost.startNext().getClass());
    }

    @Test
    public void storedLoginOpensTheMainScreenAndIncomingExtrasFillTheUserTable() {
        String me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        Activity login = AppHost.logIn("13800000001", "123456");
        // Login counts as done once a secret is stored; the reply comes from another thread, so
        // this polls for up to 20 s.
        assertTrue(AppHost.until(() -> !SharedPrefs.loadString("secret", "").isEmpty(), 20000));
        AppHost.followAll(login);
        assertEquals(me, SharedPrefs.loadString("user_id", ""));

        // A new launcher over the same stored prefs stands in for a restart, and following every
        // screen it starts must end on MainActivity.
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        AppHost.settle(1000);
        assertTrue(AppHost.followAll(lead) instanceof MainActivity);

        String other = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        // The extra is JSON escaped inside the content JSON; its user_id and name are what UserDao
        // must hold afterwards.
        RongServerApi.publish(other, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg",
                "{\"content\":\"你好\",\"extra\":\"{\\\"name\\\":\\\"小红\\\",\\\"icon\\\":\\\"\\\",\\\"user_id\\\":\\\"" + other
                        + "\\\",\\\"is_shop\\\":\\\"-1\\\"}\"}");
        AppHost.settle(500);
        assertNotNull(UserDao.find(other));
        assertEquals("小红", UserDao.find(other).getName());
    }
}
