/*
 * Runs login-dependent scenarios end to end against the in-process Backend: an IM message from
 * another user, reconnecting a stored login from LeadActivity, a login on another device, how
 * server result codes met during a real request change the stored login and the next screen, an
 * unfinished profile at login, and the crash handler. Each test starts the backend, sets
 * AppConfig.retryCount to 0 and creates a fresh user. nextScreen and asked read the next activity
 * the application was asked to start, so each navigation assertion depends on no other start being
 * queued in between.
 */
package com.zenbenix.dgo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.loginreg.FinishInfoActivity;
import com.zenbenix.dgo.act.loginreg.Flows;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.utils.CrashHandler;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Incoming IM extras, IM connect and session secret, the global answer handling, as a logged-in user meets them. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String PHONE = "13800000041";
    private String me;

    @Before
    public void backend() {
        AppHost.startBackend();
        // retryCount is static and survives between tests; the secret-expiry case expects it to
        // count up from 0.
        AppConfig.retryCount = 0;
        me = Backend.createUserForTests(PHONE, "123456", "阿文", 2);
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    private static Class<?> nextScreen() {
        // Waits up to 8000 ms for a start request, then pops the queued intent; returns null when
        // nothing was started.
        Flows.awaitNext(8000);
        android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : Shadows.shadowOf(next).getIntentClass();
    }

    /** The location icon of the main screen: a fix, then User/updateAddress with the session secret. */
    private static void relocate(Activity main, AppHost.Check done) {
        main.findViewById(R.id.img_location).performClick();
        // Fails the test if the check does not become true within 8000 ms.
        assertTrue(AppHost.until(done, 8000));
    }

    private static boolean asked() {
        // Peeking leaves the intent queued, so nextScreen can still pop it after relocate has
        // waited on this check.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    @Test
    public void aFollowFromAnotherUserArrivesAsACustomImMessageAndFillsTheUserTable() throws Exception {
        Flows.logIn(PHONE, "123456");
        String fan = Backend.createUserForTests("13800000043", "123456", "小粉", 1);
        // The follow is made on the backend by the other user; the app learns of it only through a
        // custom IM message, which fills UserDao and adds one unread system conversation.
        AppHost.call("Attention/add", "user_id", fan, "to_user_id", me);
        assertTrue(AppHost.until(() -> UserDao.find(fan) != null, 5000));
        assertEquals("小粉", UserDao.find(fan).getName());
        assertEquals(-1, UserDao.isShop(fan));
        assertEquals(1, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM));
    }

    @Test
    public void storedLoginReconnectsFromTheLauncherButAWrongTokenGoesBackToTheStart() {
        Flows.logIn(PHONE, "123456");
        String firstSecret = SharedPrefs.getSecret();
        RongIMClient.getInstance().logout();            // a new process: the IM link is gone, the login is stored

        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        Flows.awaitNext(8000);
        assertTrue(AppHost.followAll(lead) instanceof MainActivity);
        assertEquals(me, RongIMClient.getInstance().getCurrentUserId());
        // Reconnecting from the launcher fetches a new secret, which the backend holds as a
        // session and which arrives together with an expiry value.
        assertNotEquals(firstSecret, SharedPrefs.getSecret());
        assertTrue(Backend.store().sessions.containsKey(SharedPrefs.getSecret()));
        assertFalse(SharedPrefs.loadString("expires_in", "").isEmpty());

        RongIMClient.getInstance().logout();
        // A token the IM client rejects sends the launcher back to LeadActivity with the login
        // flag at -1.
        SharedPrefs.saveString("rong_im_token", "not-a-token");
        Robolectric.buildActivity(LeadActivity.class).setup();
        assertEquals(LeadActivity.class, nextScreen());
        assertEquals(-1, SharedPrefs.getIsLogin());
    }

    @Test
    public void loginOnAnotherPhoneKicksThisOneOffTheImAndItsSecret() throws Exception {
        ActivityController<? extends Activity> main = Flows.logInToMain(PHONE, "123456");
        String secret = SharedPrefs.getSecret();
        // Logging in from another device revokes this device's session on the backend; the app
        // only notices once the main screen pauses and resumes.
        AppHost.call("User/login", "account", PHONE, "password", "123456", "device_id", "another-phone");
        assertTrue(Backend.store().sessions.get(secret).revoked);

        main.pause().resume();
        Activity lead = AppHost.startNext();
        assertEquals(LeadActivity.class, lead.getClass());
        AppHost.settle(1500);
        assertEquals("你的账号已被迫下线", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.visibleTexts(lead).contains("登录"));
        assertEquals("", SharedPrefs.getUserId());
    }

    @Test
    public void serverCodesOfRealAnswersBecomeTheirCases() {
        // force logout (100060): the secret was revoked by a login elsewhere
        Activity main = Flows.logIn(PHONE, "123456");
        // Revoking the session directly makes the next updateAddress answer a forced logout.
        Backend.store().sessions.get(SharedPrefs.getSecret()).revoked = true;
        relocate(main, SessionTest::asked);
        assertEquals(-1, SharedPrefs.getIsLogin());
        assertEquals("", SharedPrefs.getSecret());
        assertEquals(LeadActivity.class, nextScreen());

        // secret expired (100050): fetched again and the request sent again, the retry counted
        main = Flows.logIn(PHONE, "123456");
        String old = SharedPrefs.getSecret();
        Backend.expireSecrets();
        // 999 marks a stale offset again; a small offset afterwards shows the retried request got
        // through with the new secret, counted once in retryCount.
        SharedPrefs.setTime(999);
        relocate(main, () -> Math.abs(SharedPrefs.getTime()) < 5);     // the repeated updateAddress got through
        assertNotEquals(old, SharedPrefs.getSecret());
        assertEquals(1, AppConfig.retryCount);
        assertEquals("科技大厦", Backend.user(me).building);

        // past the retry limit: the login is wiped and the app goes back to the start
        AppConfig.retryCount = AppConfig.maxRetryCount;
        Backend.expireSecrets();
        relocate(main, SessionTest::asked);
        assertEquals("", SharedPrefs.getUserId());
        assertEquals("", SharedPrefs.getPassword());
        assertEquals(0, AppConfig.retryCount);
        assertEquals(LeadActivity.class, nextScreen());

        // user gone (100061): the user id is dropped
        main = Flows.logIn(PHONE, "123456");
        // Removing the user from the backend store makes the next answer report the user as gone.
        Backend.store().users.remove(me);
        relocate(main, SessionTest::asked);
        assertEquals("", SharedPrefs.getUserId());
        assertEquals(LeadActivity.class, nextScreen());

        // not bound (100229): no user id at all sends the user to log in
        relocate(main, SessionTest::asked);
        assertEquals(LoginActivity.class, nextScreen());
    }

    @Test
    public void loginWithAnUnfinishedProfileOpensTheFinishInfoScreen() {
        // The user is created with an empty name, leaving the profile unfinished.
        String half = Backend.createUserForTests("13800000042", "123456", "", 0);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flows.type(login, R.id.et_act_login_phone, "13800000042");
        Flows.type(login, R.id.et_act_login_password, "123456");
        login.findViewById(R.id.tv_act_login_login).performClick();
        assertEquals(FinishInfoActivity.class, nextScreen());
        assertTrue(AppConfig.needFinishInfo);
        // Besides opening FinishInfoActivity, the login screen finishes itself, the user id is
        // stored and the new secret is a live backend session.
        assertTrue(login.isFinishing());
        assertEquals(half, SharedPrefs.getUserId());
        assertTrue(Backend.store().sessions.containsKey(SharedPrefs.getSecret()));
    }

    @Test
    public void aCrashIsReportedAndTheStartScreenOpensBeforeTheProcessEnds() throws Exception {
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        List<Integer> logsWhenEnded = new ArrayList<Integer>();
        // This handler marks the end of the process: it records how many error logs the backend
        // held when it ran, so the single value 1 shows the crash report was stored before control
        // reached it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> logsWhenEnded.add(Backend.store().errorLogs.size()));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            // The join waits at most 15000 ms; the finally block restores the original default
            // handler whatever happens.
            crashing.join(15000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(app);
        }
        assertEquals(Collections.singletonList(1), logsWhenEnded);
        assertEquals(LeadActivity.class, nextScreen());
    }
}
