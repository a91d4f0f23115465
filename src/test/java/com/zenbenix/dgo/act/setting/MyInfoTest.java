/*
 * Drives the profile screen and the screens its rows open under Robolectric, against the backend
 * that AppHost starts before each test. A test logs in through Me, then clicks a row of
 * MyInfoActivity and acts in the screen or dialog that opens. It saves through the done button,
 * returns with Me.returnTo, then checks both the Backend's Store.User record and the label the
 * profile shows. The save helper waits up to 5000 ms for the edited screen to finish, so the Store
 * is read after the save request has had time to answer. The tests cover each editable row, the
 * photo pick-crop-upload chain, rejected input and the reduced rows a shop account sees.
 */
package com.zenbenix.dgo.act.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmeRo.CutPicActivity;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.TwoDimensionCodeActivity;
import com.zenbenix.dgo.act.shop.ShopMsgActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.mine.Me;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.Store;

/** "我的资料": each row, its screen, the server and what the profile then shows. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * Starts the backend before every test; Me.login, Backend.user and every screen's requests
     * below rely on it.
     */
    @Before
    public void backend() {
        AppHost.startBackend();
    }

    /**
     * Runs after every test to leave the screens it opened.
     */
    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * Reads a view's current text as a String; the id must belong to a TextView or the cast throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the title bar's done button, which every edit screen here has under the same id, and
     * polls up to 5000 ms for the activity to start finishing.
     */
    private static void save(Activity a) {
        a.findViewById(R.id.tv_right_done).performClick();
        AppHost.until(a::isFinishing, 5000);
    }

    @Test
    public void eachRowSavesOnTheServerAndShowsOnReturn() {
        // Me.login answers the new user's id; u is read again after each save, so its fields
        // reflect what the screens' requests stored.
        String me = Me.login("13900000011", "小明");
        Store.User u = Backend.user(me);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();

        info.findViewById(R.id.rly_myinfoactivity_nickname).performClick();
        // Me.next gives the activity that the click just started, typed as the class asked for.
        SetNickNameActivity nick = Me.next(SetNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.edittext_mynickname)).setText("明明");
        save(nick);
        // Hands the finished screen's result back to info so the profile can refresh before its
        // label is read.
        Me.returnTo(info, nick);
        assertEquals("明明", u.name);
        assertEquals("明明", text(info, R.id.tv_myinfoactivity_nickname));

        info.findViewById(R.id.rly_myinfoactivity_sex).performClick();
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        sex.findViewById(R.id.rly_myinfoactivity_dialog_setWoman).performClick();
        // Sex is chosen in a dialog rather than a screen, so there is no finish to wait on; the
        // poll waits until the server record holds 2 and the label reads 女.
        AppHost.until(() -> u.sex == 2 && "女".equals(text(info, R.id.tv_myinfoactivity_showsex)), 5000);
        assertEquals("女", text(info, R.id.tv_myinfoactivity_showsex));
        assertEquals(2, u.sex);

        info.findViewById(R.id.rly_myinfoactivity_showbirth).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May: the label and the server both read
        // 1990-5-12, without zero padding.
        birth.updateDate(1990, 4, 12);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.until(() -> "1990-5-12".equals(text(info, R.id.tv_myinfoactivity_showbirth)), 5000);
        assertEquals("1990-5-12", u.birthday);

        info.findViewById(R.id.rly_myinfoactivity_mytag).performClick();
        MyTagActivity tags = Me.next(MyTagActivity.class);
        // The tag screen loads its choices asynchronously and tagAdapter stays null until they
        // arrive; the extra 300 ms lets the list lay out before Me.clickText looks for the labels.
        AppHost.until(() -> tags.tagAdapter != null, 5000);
        AppHost.settle(300);
        Me.clickText(tags, "足球");
        Me.clickText(tags, "火锅");
        save(tags);
        Me.returnTo(info, tags);
        // Two taps select two tags; the profile row shows the count, not the tag names.
        assertEquals(2, u.interests.size());
        assertEquals("已经选择2个", text(info, R.id.tv_myinfoactivity_mytag));

        info.findViewById(R.id.rly_myinfoactivity_mysign).performClick();
        MySignActivity sign = Me.next(MySignActivity.class);
        ((EditText) sign.findViewById(R.id.et_mysign)).setText("今天也要开心");
        save(sign);
        Me.returnTo(info, sign);
        assertEquals("今天也要开心", u.signature);
        assertEquals("今天也要开心", text(info, R.id.tv_myinfoactivity_mysign));

        // The two-dimension code screen shows the new nickname, and its QR image decodes to JSON
        // with action 1 and the user id as str.
        info.findViewById(R.id.rly_two_dimension_code).performClick();
        TwoDimensionCodeActivity card = Me.next(TwoDimensionCodeActivity.class);
        assertEquals("明明", text(card, R.id.tv_name));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        assertEquals("{\"action\":1,\"str\":\"" + me + "\"}", Me.decodeQr(qr));

        // Opened again later, the screen shows what the server saved.
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Unlike info, this new screen never received the edits through returned results, so these
        // labels can only come from saved data.
        assertEquals("女", text(again, R.id.tv_myinfoactivity_showsex));
        assertEquals("1990-5-12", text(again, R.id.tv_myinfoactivity_showbirth));
        assertEquals("明明", text(again, R.id.tv_myinfoactivity_nickname));
    }

    @Test
    public void headPhotoIsPickedCroppedAndUploaded() throws Exception {
        String me = Me.login("13900000012", "小红");
        // Marks external storage as mounted before the profile opens, so the head-photo path runs
        // as on a phone with a memory card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.rly_myinfoactivity_headicon).performClick();
        // The picker is started through the application, so its intent is read from the
        // application shadow; max_select_count of 1 limits it to one photo.
        Intent pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("max_select_count", 0));

        // A 300 by 400 solid-colour bitmap saved as PNG serves as the picked photo; the Image
        // entry carries its path, name and modification time.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 80, 40));
        File file = Me.savePng(photo, "photo.png");
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(file.getPath(), "photo.png", file.lastModified()));
        // Returns the selection under select_result with RESULT_OK, which moves the flow on to the
        // crop screen.
        Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));

        CutPicActivity cut = Me.next(CutPicActivity.class);
        // The crop screen receives the upload endpoint as send_url, so saving it uploads the
        // cropped image itself.
        assertEquals("https://www.app-service.example/Home/User/updateIcon.html", cut.getIntent().getStringExtra("send_url"));
        save(cut);
        // The crop screen finishes with result code 1, which differs from RESULT_OK (-1).
        assertEquals(1, Shadows.shadowOf(cut).getResultCode());
        // The server's stored icon must be non-empty and equal to the string SharedPrefs keeps
        // locally.
        String icon = Backend.user(me).icon;
        assertTrue(icon.length() > 0);
        assertEquals(icon, SharedPrefs.getIcon());
        Me.returnTo(info, cut);
        // After the result comes back, the head ImageView must show the very Bitmap object held in
        // AppConfig.cachedBitmap; assertSame checks identity, not equal pixels.
        assertNotNull(AppConfig.cachedBitmap);
        assertSame(AppConfig.cachedBitmap,
                ((BitmapDrawable) ((ImageView) info.findViewById(R.id.img_myinfoactivity_headicon)).getDrawable()).getBitmap());
    }

    @Test
    public void emptyOrOddTextIsRefusedBeforeAnythingIsSent() {
        String me = Me.login("13900000013", "小刚");
        SetNickNameActivity nick = Robolectric.buildActivity(SetNickNameActivity.class).setup().get();
        EditText name = (EditText) nick.findViewById(R.id.edittext_mynickname);
        // The nickname screen opens filled in with the current name.
        assertEquals("小刚", name.getText().toString());
        // Empty text, text with a space and text with punctuation each draw the same toast: a
        // nickname may hold only digits, letters and Chinese characters.
        for (String bad : new String[]{"", "小 刚", "gang!"}) {
            name.setText(bad);
            nick.findViewById(R.id.tv_right_done).performClick();
            assertEquals("请输入由数字字母汉字组成的昵称", ShadowToast.getTextOfLatestToast());
        }
        MySignActivity sign = Robolectric.buildActivity(MySignActivity.class).setup().get();
        // With the signature field cleared through rly_del, done has nothing to send and only
        // shows a toast.
        sign.findViewById(R.id.rly_del).performClick();
        sign.findViewById(R.id.tv_right_done).performClick();
        assertEquals("亲,写点什么吧", ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to land before the Store is read; the name and the
        // signature still hold their values from login.
        AppHost.settle(300);
        assertEquals("小刚", Backend.user(me).name);
        assertEquals("", Backend.user(me).signature);
    }

    @Test
    public void shopUserSeesNameAndPhotoOnlyAndOpensHisShopIntroduction() {
        // The shop account is created directly in the backend, and Me.loginAs logs in to that
        // existing account.
        String shop = Backend.createShopForTests("13900000019", "123456", "小店", 22.5431, 114.0579, "科技大厦");
        Me.loginAs("13900000019");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // For a shop account, the sex, tag, signature and birthday rows are hidden.
        for (int row : new int[]{R.id.rly_myinfoactivity_sex, R.id.rly_myinfoactivity_mytag,
                R.id.rly_myinfoactivity_mysign, R.id.rly_myinfoactivity_showbirth}) {
            assertEquals(View.GONE, info.findViewById(row).getVisibility());
        }
        info.findViewById(R.id.rly_introduce).performClick();
        ShopMsgActivity intro = Me.next(ShopMsgActivity.class);
        // The introduction opens ShopMsgActivity for the shop's own id under to_user_id; the shop
        // name arrives asynchronously, hence the poll before the final check.
        assertEquals(shop, intro.getIntent().getStringExtra("to_user_id"));
        AppHost.until(() -> AppHost.visibleTexts(intro).contains("小店"), 5000);
        assertTrue(AppHost.visibleTexts(intro).contains("小店"));
    }
}
