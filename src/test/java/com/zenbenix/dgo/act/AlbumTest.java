package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.shop.CommentActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

import ixvitro.view.PublishActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.DyncController;
import standin.backend.Store;

/** A user's photo album: one's own (from the Mine tab) and another's; paging; who may not see it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    private static void posts(String userId, String prefix, int n) {
        for (int i = 0; i < n; i++) {
            DyncController.newPost(Backend.user(userId)).text = prefix + i;
        }
    }

    @Test
    public void myAlbumFromTheMineTabPagesThroughMyPostsAndOffersPublishAndComments() {
        MainActivity main = Screens.login("13800000001", "小明", 1);
        // Twelve posts, 第0 to 第11, fill a first page of 10 and leave a second page of 2.
        posts(SharedPrefs.getUserId(), "第", 12);
        main.findViewById(R.id.main_fragment).performClick();
        AppHost.settle(300);
        main.mineFragment.rootView.findViewById(R.id.relativelayout_myphoto).performClick();
        MyPhotoActivity mine = (MyPhotoActivity) AppHost.startNext();
        assertTrue(AppHost.until(() -> mine.dyncAdapter.getCount() == 10, 5000));
        // 第11, the newest post, is on the first page, so the list runs newest first.
        assertTrue(AppHost.visibleTexts(mine).containsAll(java.util.Arrays.asList("小明", "评论", "第11")));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.single_today_info_heild).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_refreshing_icon).getVisibility());

        Screens.scrollToEnd((android.widget.ListView) mine.findViewById(R.id.listview_forphotohead));
        // Pulling up by 400 px at the end of the list asks for the next page.
        Screens.pull(mine.refreshLayout, -400);
        assertTrue(AppHost.until(() -> mine.dyncAdapter.getCount() == 12, 5000));
        // The oldest post, 第0, ends the second page at index 11.
        assertEquals("第0", mine.dyncData.getDync().get(11).getText());
        Screens.scrollToEnd((android.widget.ListView) mine.findViewById(R.id.listview_forphotohead));
        Screens.pull(mine.refreshLayout, -400);
        // A third pull finds no more posts: the footer says so and the count stays at 12.
        assertTrue(AppHost.until(() -> AppHost.texts(mine.refreshLayout).contains("没有更多数据了"), 5000));
        assertEquals(12, mine.dyncAdapter.getCount());

        mine.findViewById(R.id.single_info_iv).performClick();
        // Publishing is started for a result and comments by a plain start, so each is read from a
        // different record.
        assertEquals(PublishActivity.class.getName(),
                Shadows.shadowOf(mine).getNextStartedActivityForResult().intent.getComponent().getClassName());
        mine.findViewById(R.id.txt_comment).performClick();
        assertEquals(CommentActivity.class.getName(), Screens.app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anothersAlbumHasNoOwnEntriesAndClosesWhenHeHidesHisPostsOrIsGone() {
        String red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        posts(red, "红的动态", 1);
        Screens.login("13800000001", "小明", 1);
        MyPhotoActivity his = Screens.album(red);
        assertTrue(AppHost.visibleTexts(his).containsAll(java.util.Arrays.asList("小红", "红的动态0")));
        assertEquals(View.GONE, his.findViewById(R.id.txt_comment).getVisibility());
        assertEquals(View.GONE, his.findViewById(R.id.single_today_info_heild).getVisibility());

        // A type-2 shield from red to the logged-in user, put straight into the store, must make
        // red's album close with the toast below.
        Store.Shield hide = new Store.Shield();
        hide.id = Backend.newId();
        hide.userId = red;
        hide.toUserId = SharedPrefs.getUserId();
        hide.type = 2;
        Backend.store().shields.put(hide.id, hide);
        Activity closed = Screens.album(red);
        assertTrue(closed.isFinishing());
        assertEquals("对方设置了不让你看他的动态", ShadowToast.getTextOfLatestToast());
        // An id that belongs to no user also closes the album.
        assertTrue(Screens.album("99999").isFinishing());
    }
}
