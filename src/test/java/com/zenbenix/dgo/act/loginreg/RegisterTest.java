/*
 * Walks one new user through the whole registration from the launcher's register button. The order
 * is: agreement page, phone and SMS code, password screen, finish-info screen (sex dialog, head
 * photo from a picker and a crop screen, nickname), then the interest tags screen. Each step tries
 * one bad input first and checks its toast, then the good input. After each step the test checks
 * the backend's stored user record and the device prefs. At the end the launcher, still under the
 * register screens, is brought back to the front; the new login must carry it on to the main
 * screen and connect the chat client as the new user.
 */
package com.zenbenix.dgo.act.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.lanmeRo.CutPicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import io.rong.imlib.RongIMClient;
import me.nereo.multi_image_selector.bean.Image;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.Store;

/** Register: phone, SMS code, password, name/sex/head photo with crop, interests, user agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PHONE = "13900000021";

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @Test
    public void registerFromTheLauncherThroughCodePasswordProfileAndInterests() throws Exception {
        // The launcher's controller is kept so it can be stopped and resumed at the end, as when
        // the user comes back to it.
        ActivityController<LeadActivity> launcher = Robolectric.buildActivity(LeadActivity.class).setup();
        Activity lead = launcher.get();
        AppHost.settle(1000);
        lead.findViewById(R.id.tv_act_lead_reg).performClick();
        Activity reg = AppHost.startNext();

        reg.findViewById(R.id.tv_act_resign_agreement).performClick();
        Activity agree = AppHost.startNext();
        // The agreement button opens a web screen loading the rules page.
        assertEquals("http://www.app.example/Home/User/rules.html",
                shadowOf((WebView) agree.findViewById(R.id.webview)).getLastLoadedUrl());

        // Seven digits fail the phone format check, so the toast is read at once.
        Flows.type(reg, R.id.et_act_resign_phone, "1390000");
        reg.findViewById(R.id.tv_act_resign_getcode).performClick();
        assertEquals("请输入正确的手机号码格式", ShadowToast.getTextOfLatestToast());
        Flows.type(reg, R.id.et_act_resign_phone, PHONE);
        // The same button first asks for a code and, once the backend answers, turns into 下一步 and
        // shows the code input; later clicks submit the typed code.
        TextView next = (TextView) reg.findViewById(R.id.tv_act_resign_getcode);
        next.performClick();
        assertTrue(AppHost.until(() -> "下一步".equals(next.getText().toString()), 3000));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.lly_act_resign_input).getVisibility());

        Flows.type(reg, R.id.et_act_resign_code, "000000");
        next.performClick();
        assertTrue(AppHost.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The backend keeps the code it issued for this phone.
        Flows.type(reg, R.id.et_act_resign_code, Backend.lastSmsCode(PHONE));
        next.performClick();
        Flows.awaitNext(5000);
        Activity pass = AppHost.startNext();
        assertEquals(CheckPhoneActivity.class, pass.getClass());

        Flows.type(pass, R.id.et_password1, "abc123");
        Flows.type(pass, R.id.et_password2, "abc124");
        pass.findViewById(R.id.tv_go_reg_check).performClick();
        // Mismatched passwords are rejected before anything is sent.
        assertEquals("重复密码不一致", ShadowToast.getTextOfLatestToast());
        Flows.type(pass, R.id.et_password2, "abc123");
        pass.findViewById(R.id.tv_go_reg_check).performClick();
        Flows.awaitNext(8000);
        Activity info = AppHost.startNext();
        assertEquals(FinishInfoActivity.class, info.getClass());
        // u is the backend's live record for the phone; the later checks read it after each
        // submit. The account already exists after the password step, with its id and a non-empty
        // secret on the device.
        Store.User u = Backend.userByAccount(PHONE);
        assertEquals("abc123", u.password);
        assertEquals(u.id, SharedPrefs.getUserId());
        assertTrue(SharedPrefs.getSecret().length() > 0);

        info.findViewById(R.id.act_finish_rl_sex).performClick();
        // The sex picker is a dialog; choosing its man row sets the label to 男, and the backend
        // later stores sex 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_myinfoactivity_dialog_setMan).performClick();
        assertEquals("男", ((TextView) info.findViewById(R.id.act_finish_tv_sex)).getText().toString());

        info.findViewById(R.id.act_finish_img_head).performClick();
        // The head image tap starts a picker for a result. The test writes a real 300x300 PNG into
        // the cache dir and answers the picker with it as a one-item Image list under
        // select_result.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(info.getCacheDir(), "head.png");
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(photo.getPath(), "head.png", 0));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        // The picked photo starts a crop screen for a result. Its done button finishes with result
        // code 1, and that code is handed back to the info screen with no data.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity cut = Robolectric.buildActivity(CutPicActivity.class, crop).setup().get();
        cut.findViewById(R.id.tv_right_done).performClick();
        assertEquals(1, shadowOf(cut).getResultCode());
        shadowOf(info).receiveResult(crop, 1, null);
        // Drops the picker and crop intents still queued, so the next startNext sees the screen
        // the submit asks for.
        Flows.forgetStarted();

        info.findViewById(R.id.act_finish_tv_summit).performClick();
        // Submitting with no nickname fails the name check.
        assertEquals("请输入由数字字母汉字组成的昵称", ShadowToast.getTextOfLatestToast());
        Flows.type(info, R.id.act_finish_edt_name, "小新");
        info.findViewById(R.id.act_finish_tv_summit).performClick();
        Flows.awaitNext(8000);
        Activity tags = AppHost.startNext();
        assertEquals(MyTagRegisterActivity.class, tags.getClass());
        // Read after the submit: the backend now holds the name, sex 1 and a non-empty icon from
        // the uploaded head photo.
        assertEquals("小新", u.name);
        assertEquals(1, u.sex);
        assertTrue(u.icon.length() > 0);

        ListView groups = (ListView) tags.findViewById(R.id.lv_mytag);
        // The group list's adapter is set once the tags load; rows are built straight from the
        // adapters, first group and its first tag, without laying out the list.
        assertTrue(AppHost.until(() -> groups.getAdapter() != null, 3000));
        View row = groups.getAdapter().getView(0, null, groups);
        GridView grid = (GridView) row.findViewById(R.id.gridView_mytag);
        View tag = grid.getAdapter().getView(0, null, grid);
        tag.performClick();
        tags.findViewById(R.id.tv_right_done).performClick();
        assertTrue(AppHost.until(tags::isFinishing, 3000));
        // Done closes the screen, stores an interest count of 1 in prefs and saves one interest on
        // the backend.
        assertEquals(1, SharedPrefs.loadInt("interest_count", 0));
        assertEquals(1, u.interests.size());

        // back at the launcher, which stayed under the register screens: the new login goes on to the main screen
        assertFalse(lead.isFinishing());
        // Takes the launcher through pause, stop, restart and resume, as when it comes back to the
        // front, which must make it start the next screen for the logged-in user.
        launcher.pause().stop().restart().start().resume();
        assertTrue(Flows.awaitNext(8000));
        assertTrue(AppHost.followAll(lead) instanceof MainActivity);
        // The chat client is connected as the new user's backend id.
        assertEquals(u.id, RongIMClient.getInstance().getCurrentUserId());
    }
}
