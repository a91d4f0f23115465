/*
 * Exercises MainActivity's bottom tabs. Tab taps move the ViewPager among pages 0 to 4, and a
 * private chat message from another user, published through RongServerApi, shows the badge on the
 * messages tab. A second tap on the posts tab opens PublishActivity, or LoginActivity for a guest.
 * Two back presses end in the home screen.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.server.RongServerApi;
import ixvitro.view.PublishActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Main tabs: five tabs, unread badge, the posts tab tapped again, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    private static View badge(MainActivity main, int tab) {
        // Follows the tab layout: each tab's first child holds the badge as its second child, so
        // reordering the views inside a tab breaks this lookup.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.rg_tab);
        return ((ViewGroup) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void tabsSwitchPagesAChatMessageShowsTheBadgeAndBackTwiceLeaves() {
        String other = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        MainActivity main = Screens.login("13800000001", "小明", 1);
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.Arrays.asList("附近", "广场", "动态", "信息", "我的")));
        assertEquals(0, main.viewPager.getCurrentItem());

        main.findViewById(R.id.msg_fragment).performClick();
        AppHost.settle(300);
        // The messages tab is page 3, and its title is among the first two visible texts.
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(AppHost.visibleTexts(main).subList(0, 2).contains("信息"));
        main.findViewById(R.id.main_fragment).performClick();
        AppHost.settle(300);
        assertEquals(4, main.viewPager.getCurrentItem());

        assertEquals(View.GONE, badge(main, 3).getVisibility());
        // A private text from other to the logged-in user. Once it arrives, tab 3's badge goes
        // from GONE to VISIBLE.
        RongServerApi.publish(other, SharedPrefs.getUserId(), Conversation.ConversationType.PRIVATE, "RC:TxtMsg",
                "{\"content\":\"在吗\"}");
        AppHost.settle(500);
        assertEquals(View.VISIBLE, badge(main, 3).getVisibility());

        main.findViewById(R.id.dync_fragment).performClick();
        AppHost.settle(300);
        assertEquals(2, main.viewPager.getCurrentItem());
        // Tapping the posts tab while page 2 is already showing starts PublishActivity instead of
        // switching pages.
        main.findViewById(R.id.dync_fragment).performClick();
        assertEquals(PublishActivity.class.getName(),
                Screens.app().getNextStartedActivity().getComponent().getClassName());

        // The first back press only warns with a toast. A second press right after starts an
        // intent with CATEGORY_HOME.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = Screens.app().getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aGuestTappingThePostsTabTwiceIsSentToLogin() {
        MainActivity main = Screens.login("13800000001", "小明", 1);
        // Saving -1 under "ex_02" after login makes the app treat the user as a guest, so the
        // second posts-tab tap goes to login.
        SharedPrefs.saveInt("ex_02", -1);
        main.findViewById(R.id.dync_fragment).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.dync_fragment).performClick();
        assertEquals(LoginActivity.class.getName(),
                Screens.app().getNextStartedActivity().getComponent().getClassName());
    }
}
