/*
 * Tests MerchantActivity, the profile page. Another user's page lists his data and opens the chat,
 * album, picture and permissions screens. A shop user's page closes itself in favour of the shop
 * page. One's own page offers editing and replaces its cover through the image picker and crop
 * screen. Follow and unfollow update the button, the server and the followed user's system
 * messages. Screens started for a result are only recorded, so the tests build them or feed their
 * results back through the page's shadow.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Environment;
import android.view.View;

import com.belretix.message.SysAttentionMessage;
import com.lanmeRo.CutPicActivity;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.setting.MyInfoActivity;
import com.zenbenix.dgo.act.setting.SetRootActivity;
import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.server.RongServerApi;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.Store;

/** A user's profile (shop users go to the shop page; chat, album, picture, own cover) and follow/unfollow. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Id of the other user, created in setup with a signature and interest "2".
     */
    private String red;

    @Before
    public void backend() {
        AppHost.startBackend();
        red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        Backend.user(red).signature = "爱旅行";
        Backend.user(red).interests.add("2");
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    @Test
    public void anotherUsersProfileShowsHimAndOpensChatAlbumPictureAndPermissions() {
        Screens.login("13800000001", "小明", 1);
        MerchantActivity page = Screens.profile(red);
        // Interest code "2" shows as "足球". The page lists name, signature and interest next to the
        // follow, permissions and chat buttons.
        assertTrue(AppHost.visibleTexts(page).containsAll(Arrays.asList("小红", "爱旅行", "足球", "+关注", "权限", "聊天")));

        page.findViewById(R.id.chat).performClick();
        Activity chat = AppHost.startNext();
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals(red, chat.getIntent().getData().getQueryParameter("targetId"));

        page.findViewById(R.id.photo).performClick();
        // The album is only checked as a started intent carrying red's id as "to_user_id".
        Intent album = Screens.app().getNextStartedActivity();
        assertEquals(MyPhotoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(red, album.getStringExtra("to_user_id"));

        page.findViewById(R.id.imageView_findfragmentlistviewitem_icon).performClick();
        assertEquals(ShowMyPhotoActivity.class.getName(), Screens.app().getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.txt_root).performClick();
        // Permissions open for a result, so the profile receives the changed shield state when
        // that screen closes.
        ShadowActivity.IntentForResult root = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SetRootActivity.class.getName(), root.intent.getComponent().getClassName());
    }

    @Test
    public void aShopUsersProfileIsReplacedByTheShopPage() {
        String shop = Backend.createShopForTests("13900000009", "123456", "老王面馆", 22.5431, 114.0579, "科技园");
        Screens.login("13800000001", "小明", 1);
        MerchantActivity page = Screens.profile(shop);
        // For a shop user the profile finishes at once and starts ShopDetailMsgActivity with the
        // same id.
        assertTrue(page.isFinishing());
        Activity next = AppHost.startNext();
        assertEquals(ShopDetailMsgActivity.class, next.getClass());
        assertEquals(shop, next.getIntent().getStringExtra("to_user_id"));
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(next).contains("老王面馆"), 5000));
    }

    @Test
    public void myOwnProfileEditsInsteadAndItsCoverIsReplacedThroughPickerAndCrop() throws Exception {
        Screens.login("13800000001", "小明", 1);
        MerchantActivity page = Screens.profile(SharedPrefs.getUserId());
        // On one's own page the button reads "编辑" and chat is hidden. The same button starts
        // MyInfoActivity normally, not for a result.
        assertTrue(AppHost.visibleTexts(page).contains("编辑"));
        assertEquals(View.GONE, page.findViewById(R.id.chat).getVisibility());
        page.findViewById(R.id.txt_root).performClick();
        assertEquals(MyInfoActivity.class.getName(), Screens.app().getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.imageView_singleinfo_bigPic).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A real 300 by 200 PNG in the cache dir, the file the picker result points the crop
        // screen to.
        File photo = new File(page.getCacheDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        List<Image> chosen = new ArrayList<>(Arrays.asList(new Image(photo.getPath(), "cover.png", 0)));
        // Returns the chosen image as "select_result", the way the picker would. The page answers
        // by starting the crop screen for a result.
        Shadows.shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("select_result", (java.io.Serializable) chosen));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(page).getNextStartedActivityForResult();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The crop screen is built with external storage mounted. Its done button leads to the
        // user's largeIcon being set in the store and to a finish with result code 1.
        Activity cut = Robolectric.buildActivity(CutPicActivity.class, crop.intent).setup().get();
        cut.findViewById(R.id.tv_right_done).performClick();
        assertTrue(AppHost.until(cut::isFinishing, 10000));
        assertFalse(Backend.user(SharedPrefs.getUserId()).largeIcon.isEmpty());
        assertEquals(1, Shadows.shadowOf(cut).getResultCode());
        // The crop result comes back with no data, yet the cover shows the very bitmap held in
        // AppConfig.cachedBitmap, so the cut picture reaches the page through that static field.
        Shadows.shadowOf(page).receiveResult(crop.intent, 1, null);
        ImageView cover = (ImageView) page.findViewById(R.id.imageView_singleinfo_bigPic);
        assertSame(AppConfig.cachedBitmap, ((BitmapDrawable) cover.getDrawable()).getBitmap());
    }

    @Test
    public void followingTogglesTheButtonAndTheServerAndNotifiesTheFollowedUser() {
        Screens.login("13800000001", "小明", 1);
        Store.User me = Backend.user(SharedPrefs.getUserId());
        MerchantActivity page = Screens.profile(red);
        page.findViewById(R.id.textView_singleinfo_attention).performClick();
        // The button text changes only after the server answers, hence the wait.
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(page).contains("取消关注"), 5000));
        assertTrue(me.following.contains(red));
        // the server's notice reaches 小红 only: 小明's own system conversation stays empty
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, red, -1, 5).isEmpty());

        page.findViewById(R.id.textView_singleinfo_attention).performClick();
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(page).contains("+关注"), 5000));
        assertFalse(me.following.contains(red));

        // Connecting with red's token reads messages as red would. The first message of the system
        // conversation with me.id is a SysAttentionMessage carrying the follower's name.
        RongIMClient.connect(RongServerApi.getToken(red), null); // 小红's phone
        List<Message> got = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, me.id, -1, 5);
        assertEquals("小明", ((SysAttentionMessage) got.get(0).getContent()).getName());
    }

    @Test
    public void followingSomeoneWhoLeftShowsTheServersWordAndAGuestIsSentToLoginForChat() {
        Screens.login("13800000001", "小明", 1);
        MerchantActivity page = Screens.profile(red);
        // Removing red after the page has loaded makes the follow fail with the server's "用户不存在",
        // and the button stays "+关注".
        Backend.store().users.remove(red);
        page.findViewById(R.id.textView_singleinfo_attention).performClick();
        assertTrue(AppHost.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppHost.visibleTexts(page).contains("+关注"));

        // With "ex_02" at -1 the user counts as a guest, so chat starts LoginActivity.
        SharedPrefs.saveInt("ex_02", -1);
        page.findViewById(R.id.chat).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.app().getNextStartedActivity().getComponent().getClassName());
    }
}
