/*
 * Checks the list of users the logged-in user follows, opened from the nearby header. Each row
 * carries the followed user's newest post; tapping the row opens the chat and tapping the avatar
 * opens the profile. Following nobody shows the empty note, and a guest is sent to login instead.
 * Follows are written straight into the backend's user record before the list opens, so the screen
 * must read them from the server.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Backend;
import standin.backend.DyncController;

/** My following list: opened from the nearby header "关注"; a row opens the chat, the avatar the profile. */
@RunWith(RobolectricTestRunner.class)
public class FollowingListTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    private static PayAttentionActivity open(MainActivity main) {
        main.memberFragment.rootView.findViewById(R.id.relativelayout_member_attention).performClick();
        PayAttentionActivity list = (PayAttentionActivity) AppHost.startNext();
        // Waits up to 3000 ms for rows. The result is ignored, so an empty list still returns.
        AppHost.until(() -> list.attentionList.size() > 0, 3000);
        return list;
    }

    @Test
    public void theUsersIFollowAreListedWithTheirLatestPostAndOpenChatOrProfile() {
        String red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        DyncController.newPost(Backend.user(red)).text = "周末去爬山";
        MainActivity main = Screens.login("13800000001", "小明", 1);
        // Added after login but before open(), so the list request already sees it.
        Backend.user(SharedPrefs.getUserId()).following.add(red);
        PayAttentionActivity list = open(main);
        ListView rows = (ListView) list.findViewById(R.id.listview_payattention);
        View row = Screens.row(rows, "小红");
        assertNotNull(row);
        assertTrue(AppHost.texts(row).contains("周末去爬山"));

        row.performClick();
        Activity chat = AppHost.startNext();
        assertEquals(ConversationActivity.class, chat.getClass());
        // The chat opens through a conversation URI whose targetId query parameter holds the
        // followed user's id.
        assertEquals(red, chat.getIntent().getData().getQueryParameter("targetId"));
        row.findViewById(R.id.imageView_payattentionactivityitem_icon).performClick();
        Activity profile = AppHost.startNext();
        assertEquals(MerchantActivity.class, profile.getClass());
        assertEquals(red, profile.getIntent().getStringExtra("to_user_id"));
    }

    @Test
    public void followingNobodyShowsTheEmptyNoteAndAGuestIsSentToLogin() {
        MainActivity main = Screens.login("13800000001", "小明", 1);
        PayAttentionActivity list = open(main);
        // open() returns without rows here, so this gives the empty answer time to reach the
        // screen.
        AppHost.settle(1000);
        assertTrue(AppHost.visibleTexts(list).contains("你还没有关注任何人"));

        // An "is_login" of -1 makes the header tap start LoginActivity instead of the list.
        SharedPrefs.saveInt("is_login", -1);
        main.memberFragment.rootView.findViewById(R.id.relativelayout_member_attention).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.app().getNextStartedActivity().getComponent().getClassName());
    }
}
