/*
 * Checks the shop list opened from the nearby header. Two shops are created at different
 * coordinates, and the list must put the one nearer the logged-in user first. Tapping that row
 * opens ShopDetailMsgActivity for the shop, and the page then shows the shop's name.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;
import com.zenbenix.dgo.act.shop.ShopMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.backend.Backend;

/** Nearby shops: opened from the nearby header "看商家", nearest first; a row opens the shop page. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopsTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @Test
    public void shopsAreListedNearestFirstAndARowOpensTheShopPage() {
        Backend.createShopForTests("13900000008", "123456", "远方书店", 22.6, 114.1, "龙华");
        // This shop's latitude 22.5431 equals the login position's, while the bookstore's 22.6 is
        // about 0.057 degrees off, so the noodle shop must come first.
        String noodles = Backend.createShopForTests("13900000009", "123456", "老王面馆", 22.5431, 114.0579, "科技园");
        MainActivity main = Screens.login("13800000001", "小明", 1);
        main.memberFragment.rootView.findViewById(R.id.v_see_shop).performClick();
        ShopMember shops = (ShopMember) AppHost.startNext();
        // Waits until both shops are in the loaded data before it checks the order by getNearDatas
        // index.
        assertTrue(AppHost.until(() -> shops.memberData.getNearDatas().size() == 2, 5000));
        assertEquals("老王面馆", shops.memberData.getNearDatas().get(0).getName());
        assertTrue(AppHost.visibleTexts(shops).contains("附近的商家"));

        ListView rows = (ListView) shops.findViewById(R.id.list_shopmember);
        assertNotNull(Screens.row(rows, "远方书店"));
        Screens.row(rows, "老王面馆").performClick();
        Activity page = AppHost.startNext();
        assertEquals(ShopDetailMsgActivity.class, page.getClass());
        assertEquals(noodles, page.getIntent().getStringExtra("to_user_id"));
        assertTrue(AppHost.until(() -> AppHost.visibleTexts(page).contains("老王面馆"), 5000));
    }
}
