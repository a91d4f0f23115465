/*
 * Covers the settings hub and the account screens behind it, against the backend AppHost starts
 * for each test. Most checks go through send: it resets the toast shadow, clicks a button, waits
 * up to 5000 ms for a toast or for the screen to finish, and then answers the latest toast text.
 * That way a validation message raised on the device and a server answer are read the same way.
 * The password and phone tests first try bad input and confirm the Backend record is unchanged.
 * They then send good input and check the Backend record, SharedPrefs and the screen finishing.
 */
package com.zenbenix.dgo.act.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.mine.Me;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.Store;

/** The settings hub, login password, pay password, bound phone. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * Reads a TextView's current text as a String; also used on EditTexts, which extend TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Replaces an EditText's content; the id must belong to an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the server's answer: a new toast or the screen closing. */
    private static String send(Activity a, int button) {
        // Resetting first makes shownToastCount count only this click's toasts, so an earlier
        // toast cannot end the wait or be answered.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        AppHost.until(() -> ShadowToast.shownToastCount() > 0 || a.isFinishing(), 5000);
        // The extra 200 ms lets anything the reply triggers after the first toast land before the
        // latest text is read.
        AppHost.settle(200);
        return ShadowToast.getTextOfLatestToast();
    }

    private static AccountAndsafeActivity accountScreen() {
        // Opens a new hub and clicks its account-and-safety row, answering that screen.
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.findViewById(R.id.relativelayout_settingActivity_accountAndsafe).performClick();
        return Me.next(AccountAndsafeActivity.class);
    }

    @Test
    public void hubSendsFeedbackShowsAboutClearsCacheChecksForUpdatesAndLogsOut() throws Exception {
        String me = Me.login("13900000021", "小明");
        // Writes 4096 zero bytes into the cache directory, so the hub's size label reads 4.00KB:
        // 4096 / 1024 = 4, shown with two decimals.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.00KB", text(hub, R.id.setting_memory));

        hub.findViewById(R.id.relativelayout_settingActivity_ideainform).performClick();
        IdeaInformActivity idea = Me.next(IdeaInformActivity.class);
        // Whitespace-only text counts as empty; afterwards the first entry in advices is the real
        // one, so nothing was stored for the blank attempt.
        type(idea, R.id.et_content, "   ");
        assertEquals("请输入意见反馈信息!", send(idea, R.id.tv_ideao_commit));
        type(idea, R.id.et_content, "希望多一些商家");
        assertEquals("提交意见反馈成功!", send(idea, R.id.tv_ideao_commit));
        assertTrue(idea.isFinishing());
        // Feedback is stored as a map holding the sender's id under user_id and the text under
        // content.
        Map<String, Object> advice = Backend.store().advices.get(0);
        assertEquals(me, advice.get("user_id"));
        assertEquals("希望多一些商家", advice.get("content"));

        hub.findViewById(R.id.relativelayout_settingActivity_aboutdgo).performClick();
        AboutDgoActivity about = Me.next(AboutDgoActivity.class);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_about_name));
        assertTrue(text(about, R.id.tv_about_version).startsWith("版本 "));

        // Adds a row to the local UserDao before clearing, so the test can see that the clean also
        // empties that table; the confirm dialog's positive button starts it.
        UserDao.add("小红", "", "99", -1);
        hub.findViewById(R.id.relativelayout_settingActivity_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(300);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        assertNull(UserDao.find("99"));
        // After clearing, the size label reads a plain 0, not 0.00KB.
        assertEquals("0", text(hub, R.id.setting_memory));

        hub.findViewById(R.id.relativelayout_settingActivity_updateversion).performClick();
        AppHost.settle(300);
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());

        // Logging out starts LeadActivity asynchronously, so the test polls
        // peekNextStartedActivity before taking it; then the local login flag is -1, the user is
        // marked logged out and no session in the store still belongs to them.
        hub.findViewById(R.id.textView_myinfoactivity_backlogin).performClick();
        AppHost.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent lead = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());
        assertEquals(-1, SharedPrefs.getIsLogin());
        assertFalse(Backend.user(me).loggedIn);
        for (Store.Session s : Backend.store().sessions.values()) {
            assertFalse(me.equals(s.userId));
        }
    }

    @Test
    public void loginPasswordChangesOnlyWithTheRightOldOneAndTwoEqualNewOnes() {
        String me = Me.login("13900000031", "小明");
        AccountAndsafeActivity account = accountScreen();
        // For this account the pay-password row is hidden.
        assertEquals(View.GONE, account.findViewById(R.id.rly_change_paypass).getVisibility());
        account.findViewById(R.id.rly_change_pass).performClick();
        ChangePassActivity pass = Me.next(ChangePassActivity.class);

        // Tried in order: all fields empty, then two new entries that differ, then a wrong old
        // password; none of them changes the stored 123456 or closes the screen.
        assertEquals("密码不能为空", send(pass, R.id.tv_ok));
        type(pass, R.id.et_old_pass, "123456");
        type(pass, R.id.et_new_pass, "654321");
        type(pass, R.id.et_repetition_pass, "654320");
        assertEquals("重复密码不一致", send(pass, R.id.tv_ok));
        type(pass, R.id.et_old_pass, "111111");
        type(pass, R.id.et_repetition_pass, "654321");
        assertEquals("原密码错误", send(pass, R.id.tv_ok));
        assertFalse(pass.isFinishing());
        assertEquals("123456", Backend.user(me).password);

        type(pass, R.id.et_old_pass, "123456");
        assertEquals("密码修改成功", send(pass, R.id.tv_ok));
        assertTrue(pass.isFinishing());
        assertEquals("654321", Backend.user(me).password);
        // Locally SharedPrefs keeps the MD5 of the new password, while the server record holds it
        // as typed.
        assertEquals(Backend.md5("654321"), SharedPrefs.getPassword());
    }

    @Test
    public void payPasswordChangesWithTheOldOneAndAWrongOneCountsAndClearsTheFields() {
        // The account is created and given pay password 111111 directly in the store before
        // logging in.
        String me = Backend.createUserForTests("13900000032", "123456", "小明", 1);
        Backend.user(me).payPassword = "111111";
        Me.loginAs("13900000032");
        AccountAndsafeActivity account = accountScreen();
        account.findViewById(R.id.rly_change_paypass).performClick();
        ChangePayPassActivity pay = Me.next(ChangePayPassActivity.class);

        assertEquals("输入不能为空", send(pay, R.id.textView_ok));
        type(pay, R.id.et_old_pass, "222222");
        type(pay, R.id.et_new_pass, "333333");
        type(pay, R.id.et_repetition_pass, "333334");
        assertEquals("新支付密码不一致", send(pay, R.id.textView_ok));
        type(pay, R.id.et_repetition_pass, "333333");
        // A wrong old pay password draws a message starting 支付密码错误, raises the stored error count
        // to 1 and empties all three fields, so the next attempt is typed from scratch.
        assertTrue(send(pay, R.id.textView_ok).startsWith("支付密码错误"));
        assertEquals(1, Backend.user(me).payPasswordErrors);
        assertEquals("", text(pay, R.id.et_old_pass) + text(pay, R.id.et_new_pass) + text(pay, R.id.et_repetition_pass));

        type(pay, R.id.et_old_pass, "111111");
        type(pay, R.id.et_new_pass, "333333");
        type(pay, R.id.et_repetition_pass, "333333");
        assertEquals("修改成功", send(pay, R.id.textView_ok));
        assertTrue(pay.isFinishing());
        assertEquals("333333", Backend.user(me).payPassword);
        // A successful change resets the error count to 0.
        assertEquals(0, Backend.user(me).payPasswordErrors);
    }

    @Test
    public void boundPhoneChangesToAFreeNumberWithTheCodeSentToIt() {
        String me = Me.login("13900000041", "小明");
        Backend.createUserForTests("13900000042", "123456", "小红", 2);
        AccountAndsafeActivity account = accountScreen();
        account.findViewById(R.id.rly_change_phone).performClick();
        ChangePhoneActivity phone = Me.next(ChangePhoneActivity.class);
        // The screen shows the current account number in its label.
        assertEquals("当前账号:13900000041", text(phone, R.id.tv_new_phone));

        // The code button refuses, in order, an empty number, a number too short to be a phone
        // number and a number another account already uses.
        assertEquals("输入的手机号不能为空", send(phone, R.id.tv_verification_code));
        type(phone, R.id.et_input_num, "1390000");
        assertEquals("请输入正确的手机号码格式", send(phone, R.id.tv_verification_code));
        type(phone, R.id.et_input_num, "13900000042");
        assertEquals("该手机号已注册", send(phone, R.id.tv_verification_code));
        assertFalse(phone.isFinishing());

        type(phone, R.id.et_input_num, "13900000049");
        // A free number makes the server send an SMS code and the screen finish, handing off to
        // the code screen with the number under phoneIntent.
        phone.findViewById(R.id.tv_verification_code).performClick();
        AppHost.until(phone::isFinishing, 5000);
        String code = Backend.lastSmsCode("13900000049");
        assertNotNull(code);
        WriteVerificationCodeActivity write = Me.next(WriteVerificationCodeActivity.class);
        assertEquals("13900000049", write.getIntent().getStringExtra("phoneIntent"));

        assertEquals("验证码不能为空", send(write, R.id.textView_verification_code_ok));
        // Picks a code that is sure to differ from the real one: 000001 if the real code is
        // 000000, otherwise 000000.
        type(write, R.id.editText_verification_code, code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", send(write, R.id.textView_verification_code_ok));
        // A wrong code leaves the account number unchanged.
        assertEquals("13900000041", Backend.user(me).account);

        type(write, R.id.editText_verification_code, code);
        assertEquals("手机号修改成功", send(write, R.id.textView_verification_code_ok));
        assertTrue(write.isFinishing());
        assertEquals("13900000049", Backend.user(me).account);
        // Success updates both the server's account and the one SharedPrefs keeps.
        assertEquals("13900000049", SharedPrefs.getAccount());
    }
}
