/*
 * Throws an uncaught exception on a worker thread of a logged-in app and checks the crash handling
 * that follows. The break flag is set and the user's local record is gone. An error log naming the
 * user and the exception reaches the backend, and the launcher's lead screen is started again.
 */
package com.zenbenix.dgo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.act.loginreg.Flows;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.database.UserDao;

import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.backend.Backend;

/** Crash report: an uncaught exception is recorded, sent to ApiLog/addErrorLog, and the app restarts at the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @Test
    public void anUncaughtExceptionIsReportedAndTheLauncherStartsAgain() throws Exception {
        String me = Backend.createUserForTests("13800000061", "123456", "小李", 1);
        Flows.logIn("13800000061", "123456");
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in a worker");
        });
        worker.start();
        // join returns only after the thread has died, so the uncaught-exception handler has
        // already run on it by the checks below.
        worker.join();
        assertTrue(SharedPrefs.isBreak());
        assertNull(UserDao.find(me));
        // The log is polled for up to 8 seconds instead of being read at once, and only the first
        // entry is inspected.
        assertTrue(AppHost.until(() -> !Backend.store().errorLogs.isEmpty(), 8000));
        Map<String, Object> log = Backend.store().errorLogs.get(0);
        assertEquals(me, log.get("user_id"));
        assertTrue(((String) log.get("msg")).contains("java.lang.IllegalStateException: boom in a worker"));
        assertTrue(Flows.awaitNext(8000));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeadActivity.class, Shadows.shadowOf(next).getIntentClass());
    }
}
