/*
 * Tests the nearby-people list in MemberFragment, the first tab after login. Users are created in
 * the backend, then the test waits on the adapter count while it drives the refresh layout, the
 * sex filter dialog and row taps. A positive pull at the top refreshes; a negative pull at the end
 * loads the next page. The second test also checks the refresh on returning to the tab, the follow
 * count in the header and the end-of-list note.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.fragment.MemberFragment;
import com.zenbenix.dgo.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;

/** Browse nearby people: the list at start, filter by sex, pull to refresh, load more, a row opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    @Test
    public void nearbyPeopleShowAtStartFilterRefreshLoadMoreAndOpenAProfile() {
        String red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        Backend.createUserForTests("13800000003", "123456", "小刚", 1);
        // Nine more users make eleven besides the logged-in one, one more than the ten the first
        // load shows.
        for (int i = 0; i < 9; i++) {
            Backend.createUserForTests("1390000000" + i, "123456", "路人" + i, 1);
        }
        MainActivity main = Screens.login("13800000001", "小明", 1);
        MemberFragment near = main.memberFragment;
        assertTrue(AppHost.until(() -> near.adapter.getCount() == 10, 5000));
        assertNotNull(Screens.row(near.listView, "小红"));
        // The position sent at login is stored with latitude 22.5431, checked to within 0.001.
        assertEquals(22.5431, Backend.userByAccount("13800000001").latitude, 0.001);

        // Loading more needs the list at its end and an upward pull; it brings in the eleventh
        // user.
        Screens.scrollToEnd(near.listView);
        Screens.pull(near.refreshLayout, -400);
        assertTrue(AppHost.until(() -> near.adapter.getCount() == 11, 5000));

        main.findViewById(R.id.iv_chooce).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Choosing women keeps only users of sex 2, here just red.
        menu.findViewById(R.id.v_seewomen).performClick();
        assertTrue(AppHost.until(() -> near.adapter.getCount() == 1, 5000));
        assertNotNull(Screens.row(near.listView, "小红"));

        Backend.createUserForTests("13800000004", "123456", "小美", 2);
        // A downward pull refreshes with the filter still on and finds the new woman, so the count
        // becomes 2.
        Screens.pull(near.refreshLayout, 400);
        assertTrue(AppHost.until(() -> Screens.row(near.listView, "小美") != null, 5000));
        assertEquals(2, near.adapter.getCount());
        // dragged again while the refresh runs: the header waits for the answer
        Screens.drag(near.refreshLayout, 400);
        Screens.drag(near.refreshLayout, 100);
        assertTrue(AppHost.until(() -> AppHost.texts(near.refreshLayout).contains("刷新成功"), 5000));

        Screens.row(near.listView, "小红").performClick();
        Activity profile = AppHost.startNext();
        assertTrue(profile instanceof MerchantActivity);
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(profile).contains("小红"), 5000));
        assertEquals(red, profile.getIntent().getStringExtra("to_user_id"));
    }

    @Test
    public void backOnTheTabLastSeenIsRefreshedTheHeaderCountsFollowsAndAnEmptyLastPageSaysNoMore() {
        String red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        Backend.createUserForTests("13800000003", "123456", "小刚", 1);
        MainActivity main = Screens.login("13800000001", "小明", 1);
        MemberFragment near = main.memberFragment;
        assertTrue(AppHost.until(() -> near.adapter.getCount() == 2, 5000));
        // Set three hours back, so the row reads "3小时前" after the refresh that returning to the
        // tab starts.
        Backend.user(red).lastSeen = System.currentTimeMillis() - 3 * 3600 * 1000L;
        main.findViewById(R.id.main_fragment).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.near_fragment).performClick();
        AppHost.advance(1500);
        assertTrue(AppHost.until(() -> AppHost.texts(Screens.row(near.listView, "小红")).contains("3小时前"), 5000));

        Backend.userByAccount("13800000001").following.add(red);
        Screens.pull(near.refreshLayout, 400);
        // The refresh also counts follows: SharedPrefs saves 1 and the header shows "1".
        assertTrue(AppHost.until(() -> SharedPrefs.getAttentionCount() == 1, 5000));
        assertTrue(AppHost.texts(near.listView).contains("1"));
        // Both users are already shown, so load more gets an empty page: the count stays 2 and the
        // footer says "没有更多数据了".
        Screens.pull(near.refreshLayout, -400);
        AppHost.settle(1000);
        assertEquals(2, near.adapter.getCount());
        assertTrue(AppHost.texts(near.refreshLayout).contains("没有更多数据了"));
    }
}
