/*
 * Tests SetRootActivity, the per-user privacy screen reached from another user's profile. Its two
 * switches shield posts in each direction on the server, leaving hands the new state back to the
 * profile, and reopening shows it again. Reporting files a report. Setup creates red and logs in
 * the other user. permissions() builds the screen from the intent the profile started for a
 * result, because that intent is only recorded, not run.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.setting.SetRootActivity;
import com.zenbenix.dgo.entity.UserDetailData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.SocialController;
import standin.backend.Store;

/** Per-user privacy: hide his posts, hide mine from him, report; the profile's "权限" button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePrivacyTest {

    /**
     * The profile owner's id and the logged-in user's id, set in setup and used to query shields.
     */
    private String red;
    private String me;

    @Before
    public void backend() {
        AppHost.startBackend();
        red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        Screens.login("13800000001", "小明", 1);
        me = Backend.userByAccount("13800000001").id;
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    private static SetRootActivity permissions(MerchantActivity page) {
        page.findViewById(R.id.txt_root).performClick();
        ShadowActivity.IntentForResult root = Shadows.shadowOf(page).getNextStartedActivityForResult();
        // Built from the recorded intent so it gets the extras the profile passed.
        SetRootActivity a = Robolectric.buildActivity(SetRootActivity.class, root.intent).setup().get();
        AppHost.settle(200);
        return a;
    }

    @Test
    public void switchesShieldBothWaysTheProfileKeepsThemAndReportGoesToTheServer() {
        MerchantActivity page = Screens.profile(red);
        SetRootActivity root = permissions(page);
        assertTrue(AppHost.visibleTexts(root).containsAll(java.util.Arrays.asList("小红", "不看TA的动态", "不让TA看我的动态", "举报")));
        assertFalse(root.findViewById(R.id.switch1).isSelected());

        root.findViewById(R.id.switch1).performClick();
        assertTrue(AppHost.until(() -> root.findViewById(R.id.switch1).isSelected(), 5000));
        // switch1 maps to shield type 1 between me and red, and switch2 to type 2. Each tap waits
        // for the server before the switch changes.
        assertTrue(SocialController.shielded(me, red, 1));
        root.findViewById(R.id.switch2).performClick();
        assertTrue(AppHost.until(() -> root.findViewById(R.id.switch2).isSelected(), 5000));
        assertTrue(SocialController.shielded(me, red, 2));
        root.findViewById(R.id.switch1).performClick();
        assertTrue(AppHost.until(() -> !root.findViewById(R.id.switch1).isSelected(), 5000));
        assertFalse(SocialController.shielded(me, red, 1));

        root.findViewById(R.id.back).performClick();
        assertTrue(root.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(root);
        // Back finishes with result code 101 and the updated user detail. After switch1 goes on
        // then off and switch2 on, ISH reads -1 and HSI reads 1.
        assertEquals(101, shadow.getResultCode());
        UserDetailData back = (UserDetailData) shadow.getResultIntent().getSerializableExtra("userDetailData");
        assertEquals(-1, back.getShield().getISH());
        assertEquals(1, back.getShield().getHSI());
        // A fresh profile and screen read the shields back from the server, so switch2 is still
        // on.
        SetRootActivity again = permissions(Screens.profile(red));
        assertTrue(again.findViewById(R.id.switch2).isSelected());

        again.findViewById(R.id.report).performClick();
        Activity report = AppHost.startNext();
        assertEquals(ReportViewActivity.class, report.getClass());
        report.findViewById(R.id.relativelayout_adver_harass).performClick();
        // The harassment choice files a report of type 2 with reason "广告骚扰" and red as
        // "to_user_id".
        report.findViewById(R.id.textview_submit).performClick();
        assertTrue(AppHost.until(() -> !Backend.store().reports.isEmpty(), 5000));
        Store.Report filed = Backend.store().reports.get(0);
        assertEquals(2, filed.type);
        assertEquals("广告骚扰", filed.reason);
        assertEquals(red, filed.fields.get("to_user_id"));
    }

    @Test
    public void shieldingSomeoneWhoLeftLeavesTheSwitchOffWithTheServersWord() {
        SetRootActivity root = permissions(Screens.profile(red));
        // Deleting red after the screen opened makes the shield request fail with the server's
        // "用户不存在". No shield is stored and the switch stays off.
        Backend.store().users.remove(red);
        root.findViewById(R.id.switch1).performClick();
        assertTrue(AppHost.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(root.findViewById(R.id.switch1).isSelected());
        assertTrue(Backend.store().shields.isEmpty());
    }
}
