/*
 * Tests the new-message notice screen and the privacy screen reached from SettingActivity, and the
 * two hide lists reached from the privacy screen, against the backend AppHost starts. Each switch
 * is a View whose selected state means on. tap clicks it and asserts that a given condition
 * becomes true within 5000 ms, and only then are Store.User fields compared, so each check reads
 * the server's value after the switch has flipped. On the server 1 means on and -1 means off. The
 * hide lists are seeded by writing Store.Shield records straight into the Backend's store, and
 * deletions are checked against that same map.
 */
package com.zenbenix.dgo.act.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.mine.Me;
import com.zenbenix.dgo.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Backend;
import standin.backend.Store;

/** New-message notice switches, privacy switches and the two hide lists. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Before
    public void backend() {
        // Starts the backend before every test; fromHub, shield and the switch checks all talk to
        // it.
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * Opens a new SettingActivity and clicks one of its rows, answering the screen that the click
     * starts.
     */
    private static <T extends Activity> T fromHub(int row, Class<T> screen) {
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.findViewById(row).performClick();
        return Me.next(screen);
    }

    /**
     * Asserts that the poll succeeded, so a switch that never changes state fails here rather than
     * at a later field check.
     */
    private static void tap(View v, AppHost.Check done) {
        v.performClick();
        assertTrue(AppHost.until(done, 5000));
    }

    /**
     * Builds a Shield with a new Backend id and puts it into the store's shields map under that
     * id, answering the id so a test can check later whether that record was removed; type 1
     * appears in the list titled 我不看TA的动态, type 2 in HimNoseeDynamic.
     */
    private static String shield(String me, String other, int type) {
        Store.Shield s = new Store.Shield();
        s.id = Backend.newId();
        s.userId = me;
        s.toUserId = other;
        s.type = type;
        Backend.store().shields.put(s.id, s);
        return s.id;
    }

    @Test
    public void noticeSwitchesFlipAfterTheServerKeepsThem() {
        String me = Me.login("13900000051", "小明");
        Store.User u = Backend.user(me);
        NotDisturbActivity notice = fromHub(R.id.relativelayout_settingActivity_notdisturb, NotDisturbActivity.class);
        View receive = notice.findViewById(R.id.img_switch1);
        View quiet = notice.findViewById(R.id.img_switch2);
        View sound = notice.findViewById(R.id.img_switch3);
        View shake = notice.findViewById(R.id.img_switch4);
        // Defaults for a new user: receiving, sound and shake on, do-not-disturb off.
        assertTrue(receive.isSelected() && !quiet.isSelected() && sound.isSelected() && shake.isSelected());

        tap(quiet, quiet::isSelected);
        assertEquals(1, u.noDisturb);
        tap(sound, () -> !sound.isSelected());
        assertEquals(-1, u.voice);
        // Sound off is stored as -1 on the server and also cleared in SharedPrefs.
        assertFalse(SharedPrefs.isVoice());

        // Turning receiving off hides the ly_news_tip group, deselects the three dependent
        // switches and clears the local receive flag.
        tap(receive, () -> !receive.isSelected());
        assertEquals(-1, u.receiveNotification);
        assertEquals(View.GONE, notice.findViewById(R.id.ly_news_tip).getVisibility());
        assertFalse(quiet.isSelected() || sound.isSelected() || shake.isSelected());
        assertFalse(SharedPrefs.isReceiveMessageNotification());

        // Turning it back on stores 1 and shows the group again; the dependent switches are not
        // checked after that.
        tap(receive, receive::isSelected);
        assertEquals(1, u.receiveNotification);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ly_news_tip).getVisibility());
    }

    @Test
    public void privacySwitchesTurnOffPlaceAndPhoneBookDiscovery() {
        String me = Me.login("13900000052", "小明");
        Store.User u = Backend.user(me);
        PrivacyActivity privacy = fromHub(R.id.relativelayout_settingActivity_privacy, PrivacyActivity.class);
        View place = privacy.findViewById(R.id.imageView_location_switch);
        View book = privacy.findViewById(R.id.iv_contact_switch);
        TextView bookText = (TextView) privacy.findViewById(R.id.contact_desc);
        // Both privacy switches start on, and the phone-book description shows its on wording.
        assertTrue(place.isSelected() && book.isSelected());
        assertEquals("打开后，手机通讯录朋友可见", bookText.getText().toString());

        tap(place, () -> !place.isSelected());
        assertEquals(-1, u.dyncShowAddress);
        Backend.expireSecrets(); // the phone-book switch is sent again after a new secret
        tap(book, () -> !book.isSelected());
        assertEquals(-1, u.communicationList);
        // The address flag still reads -1, so sending the phone-book switch left the place setting
        // as it was.
        assertEquals(-1, u.dyncShowAddress);
        // The description changes to its off wording together with the switch.
        assertEquals("关闭后，手机通讯录朋友不可见", bookText.getText().toString());

        tap(place, place::isSelected);
        assertEquals(1, u.dyncShowAddress);
        // Reopened after a new login, the screen shows what the server keeps.
        Me.loginAs("13900000052");
        // A new screen after logging in again shows place on and phone book off, the last values
        // sent.
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.imageView_location_switch).isSelected());
        assertFalse(again.findViewById(R.id.iv_contact_switch).isSelected());
    }

    @Test
    public void eachHideListShowsItsPeopleAndRemovesThemOnTheServer() {
        String me = Me.login("13900000053", "小明");
        String hidden = Backend.createUserForTests("13900000054", "123456", "小红", 2);
        String blind = Backend.createUserForTests("13900000055", "123456", "小刚", 1);
        // One shield of each type; the returned ids let the test tell which record each deletion
        // removes.
        String notSeen = shield(me, hidden, 1);
        String notSeeing = shield(me, blind, 2);

        PrivacyActivity privacy = fromHub(R.id.relativelayout_settingActivity_privacy, PrivacyActivity.class);
        privacy.findViewById(R.id.relativelayout_me_nosee_dynamic).performClick();
        MeNoseeDynamic mine = Me.next(MeNoseeDynamic.class);
        // The list loads asynchronously; adapter stays null until the server's answer arrives.
        AppHost.until(() -> mine.adapter != null, 5000);
        assertEquals(1, mine.adapter.getCount());
        assertEquals("我不看TA的动态", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        // Clicking done switches the grid into edit mode; rows built afterwards show their delete
        // marker.
        mine.findViewById(R.id.tv_right_done).performClick();
        // getView is called directly with no recycled view, so the row reflects the adapter's
        // state after the mode change.
        View row = mine.adapter.getView(0, null, mine.gridView);
        assertEquals("小红", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_nosee_dync_point_del).getVisibility());
        row.findViewById(R.id.iv_nosee_dync_point_del).performClick();
        // Deleting removes only that Shield from the store; with the list now empty, rl_no_show
        // appears, while the record of the other type stays.
        assertTrue(AppHost.until(() -> !Backend.store().shields.containsKey(notSeen), 5000));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_no_show).getVisibility());
        assertTrue(Backend.store().shields.containsKey(notSeeing));

        privacy.findViewById(R.id.relativelayout_him_nosee_dynamic).performClick();
        HimNoseeDynamic his = Me.next(HimNoseeDynamic.class);
        AppHost.until(() -> his.adapter != null, 5000);
        assertEquals(1, his.adapter.getCount());
        his.findViewById(R.id.tv_right_done).performClick();
        View other = his.adapter.getView(0, null, his.gridView);
        assertEquals("小刚", ((TextView) other.findViewById(R.id.tv_name)).getText().toString());
        other.findViewById(R.id.iv_nosee_dync_point_del).performClick();
        // After the second deletion no shields remain at all.
        assertTrue(AppHost.until(() -> Backend.store().shields.isEmpty(), 5000));
        assertEquals(View.VISIBLE, his.findViewById(R.id.rl_no_show).getVisibility());

        // Opened again with nobody hidden, the list offers nothing to delete.
        MeNoseeDynamic empty = Robolectric.buildActivity(MeNoseeDynamic.class).setup().get();
        // With no shields, the new list waits for the empty view, hides the content area and
        // leaves done unclickable, as there is nothing to edit.
        AppHost.until(() -> empty.noShowView.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, empty.findViewById(R.id.ll_content).getVisibility());
        assertFalse(empty.rightDoneView.isClickable());
    }
}
