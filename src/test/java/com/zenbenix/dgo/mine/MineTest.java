/*
 * Drives the Mine tab of the main screen under Robolectric for a guest, a logged-in user and a
 * shop account. Each check reads which screen a click started from the intents the application
 * records. The business card dialog's QR bitmap is decoded back to text. It is also saved as a PNG
 * so the scanner screen can be fed it as its camera frame. Accounts are made through the helpers
 * in Me, and nextIntent consumes the recorded intents, so each check sees only what its own click
 * started.
 */
package com.zenbenix.dgo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.act.MyPhotoActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.mymoney.MyMoneyActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.act.setting.MyInfoActivity;
import com.zenbenix.dgo.act.setting.SettingActivity;
import com.zenbenix.dgo.android.UsePackageAvtivity;
import com.zenbenix.dgo.config.UrlConfig;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zxing.activity.CaptureActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;

/** The Mine tab, its scanner, its share menu. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * Takes the oldest recorded started intent off the application's queue, so a second call sees
     * the next one; it answers null when nothing was started.
     */
    private static Intent nextIntent() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks a row and answers the class name of the screen it started, or null when the click
     * started nothing. Because the intent is consumed, calls made in a loop each see only their
     * own row's intent.
     */
    private static String opened(View mine, int row) {
        mine.findViewById(row).performClick();
        Intent next = nextIntent();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guestSeesRegisterAndLoginAndEveryRowAsksForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        View mine = Me.mineTab(main);
        // A guest sees the "注册/登录" text, and the QR card icon is INVISIBLE rather than GONE, so it
        // keeps its layout space.
        assertTrue(AppHost.texts(mine).contains("注册/登录"));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.imageView_two_dimension_code).getVisibility());
        // While nobody is logged in, every personal row, scan and settings included, starts
        // LoginActivity instead of its own screen.
        for (int row : new int[]{R.id.relativelayout_settingActivity_myInfo, R.id.relativelayout_myphoto,
                R.id.relativelayout_mypackage, R.id.relativelayout_mymoney, R.id.relativelayout_RichScan,
                R.id.minefragment_softwaresetting}) {
            assertEquals(LoginActivity.class.getName(), opened(mine, row));
        }
        assertEquals(LoginActivity.class.getName(), opened(mine, R.id.relativelayout_resgisterandlogin));
        // Tapping the register/login row both starts LoginActivity and hides that row.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.relativelayout_resgisterandlogin).getVisibility());
    }

    @Test
    public void loggedInUserSeesNameBusinessCardAndHisRows() {
        // Me.login answers the backend id of the new user; both the card's QR text and the photo
        // screen's extra are checked against it.
        String me = Me.login("13900000001", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        View mine = Me.mineTab(main);
        assertTrue(AppHost.texts(mine).contains("小明"));
        assertFalse(AppHost.texts(mine).contains("注册/登录"));
        // The "消费" row is absent for an ordinary user; the shop test checks the opposite case.
        assertFalse(AppHost.texts(mine).contains("消费"));

        mine.findViewById(R.id.imageView_two_dimension_code).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("小明", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // The card's QR decodes to a JSON object whose action is 1 and whose str is exactly the id
        // Me.login answered.
        assertEquals("{\"action\":1,\"str\":\"" + me + "\"}", Me.decodeQr(qrOf(card)));
        card.dismiss();

        assertEquals(MyInfoActivity.class.getName(), opened(mine, R.id.relativelayout_settingActivity_myInfo));
        assertEquals(MyPackageTwoActivity.class.getName(), opened(mine, R.id.relativelayout_mypackage));
        assertEquals(MyMoneyActivity.class.getName(), opened(mine, R.id.relativelayout_mymoney));
        assertEquals(SettingActivity.class.getName(), opened(mine, R.id.minefragment_softwaresetting));
        // The photo row is checked on its own because, besides naming the target screen, its
        // intent must carry the user's own id as the to_user_id extra.
        mine.findViewById(R.id.relativelayout_myphoto).performClick();
        Intent photo = nextIntent();
        assertEquals(MyPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(me, photo.getStringExtra("to_user_id"));
    }

    @Test
    public void shopUserSeesAConsumeRowThatOpensNothing() {
        // A shop account is made instead of a user, and loginAs is used because the shop already
        // exists with the 123456 password that loginAs assumes.
        Backend.createShopForTests("13900000009", "123456", "小店", 22.5431, 114.0579, "科技大厦");
        Me.loginAs("13900000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        View mine = Me.mineTab(main);
        // A shop has no package row (GONE, so it takes no space) but does show the xiaofei row,
        // and a click on that row starts no screen, so opened answers null.
        assertEquals(View.GONE, mine.findViewById(R.id.relativelayout_mypackage).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.xiaofei).getVisibility());
        assertNull(opened(mine, R.id.xiaofei));
    }

    @Test
    public void scanningAUsersCardOpensHerProfile() throws Exception {
        // The first half runs as 小红 only to get a real card picture: her card's QR bitmap is saved
        // as card.png before the user switches.
        String her = Me.login("13900000002", "小红");
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        Me.mineTab(hers).findViewById(R.id.imageView_two_dimension_code).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        File frame = Me.savePng(qrOf(card), "card.png");
        card.dismiss();

        // Logging in as 小刚 replaces 小红, so the scan is made by a different user than the card's
        // owner.
        Me.login("13900000004", "小刚");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        Me.mineTab(main).findViewById(R.id.relativelayout_RichScan).performClick();
        Intent scan = nextIntent();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The saved card is named in the dgo.camera.frame property only while the scanner is
        // built. The finally block clears it even when setup throws, so later scans in this and
        // other tests are not fed the same picture.
        System.setProperty("dgo.camera.frame", frame.getPath());
        try {
            Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            // Reading the frame finishes the scanner at once, and the screen it queues is
            // MerchantActivity for the card's owner.
            assertTrue(scanner.isFinishing());
        } finally {
            System.clearProperty("dgo.camera.frame");
        }
        Intent profile = nextIntent();
        assertEquals(MerchantActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(her, profile.getStringExtra("to_user_id"));

        // a card of a package (MyPackageDetailActivity's code) opens the redeem screen with the scanned text
        String code = "{\"action\":2,\"str\":\"993074372423\"}";
        // Here the picture is passed as the "frame" extra instead of the property. A code whose
        // action is 2 starts UsePackageAvtivity with the whole scanned text as "result".
        Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("frame", Me.savePng(ImageUtils.createQrCode(code, 400), "package.png").getPath())).setup();
        Intent redeem = nextIntent();
        assertEquals(UsePackageAvtivity.class.getName(), redeem.getComponent().getClassName());
        assertEquals(code, redeem.getStringExtra("result"));

        // a frame with no code in it ends the scan and opens nothing
        Activity blank = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("frame", Me.savePng(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "blank.png").getPath())).setup().get();
        // An empty 40 by 40 bitmap holds no code: the scanner still finishes, and no screen is
        // queued.
        assertTrue(blank.isFinishing());
        assertNull(nextIntent());
    }

    @Test
    public void shareRowOffersFourPlatformsWithMyLinkAndClosesWhenSharingFails() {
        String me = Me.login("13900000003", "小刚");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        View mine = Me.mineTab(main);
        mine.findViewById(R.id.relativelayout_sharesoftware).performClick();
        PopupWindow share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // UrlConfig.shareUrl, a static field, must equal baseUrl followed by the user's id in
        // Base64; NO_WRAP keeps a trailing newline out of the link.
        assertEquals(UrlConfig.baseUrl + Base64.encodeToString(me.getBytes(), Base64.NO_WRAP), UrlConfig.shareUrl);
        for (int platform : new int[]{R.id.wechat, R.id.wechat_circle, R.id.qq, R.id.qzone}) {
            // isShown is true only when the view and every ancestor are visible, so this checks
            // that each of the four platform buttons is really on screen in the popup.
            assertTrue(share.getContentView().findViewById(platform).isShown());
        }
        // After the WeChat button is tapped and the screen settles, the popup is closed and no
        // screen was started.
        share.getContentView().findViewById(R.id.wechat).performClick();
        AppHost.settle(300);
        assertFalse(share.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads the bitmap behind the card's iv_code image; the cast requires the QR to be set as a
     * BitmapDrawable.
     */
    private static Bitmap qrOf(Dialog card) {
        return ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
    }
}
