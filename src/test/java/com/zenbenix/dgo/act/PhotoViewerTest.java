/*
 * Opens the picture viewer from the second picture of an album post and checks paging, loading,
 * saving and closing. The pictures are PNGs built in memory and put in the backend's file store,
 * so the viewer fetches them by URL. After a swipe the page on screen is found by its position.
 * The hidden thumbnail marks the full picture as loaded. A long press saves it to external
 * storage, and a tap closes the viewer.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;
import standin.backend.DyncController;
import standin.backend.Store;

/** Picture viewer: opened from a picture of an album post; swipe, zoom once loaded, long press to save, tap to leave. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    /**
     * Builds a 120 by 80 picture of one colour, stores its PNG bytes under name with the image/png
     * type, and returns the URL the backend serves it at.
     */
    private static String picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Backend.store().files.put(name, new Object[]{"image/png", png.toByteArray()});
        return Backend.fileUrl(name);
    }

    @Test
    public void aPostsSecondPictureOpensInTheViewerSwipesZoomsSavesAndLeavesOnATap() throws Exception {
        String red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        Store.Post post = DyncController.newPost(Backend.user(red));
        post.text = "海边";
        String first = picture("sea.png", 0x2060C0);
        String second = picture("sand.png", 0xE0C080);
        // Each post image is a two-URL array; both slots hold the same picture here.
        post.images.add(new String[]{first, first});
        post.images.add(new String[]{second, second});
        Screens.login("13800000001", "小明", 1);
        MyPhotoActivity album = Screens.album(red);
        View row = Screens.row((ListView) album.findViewById(R.id.listview_forphotohead), "海边");
        ((ViewGroup) row.findViewById(R.id.gridView_myphoto)).getChildAt(1).performClick();
        ShowMyPhotoActivity viewer = (ShowMyPhotoActivity) AppHost.startNext();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager_showPhoto);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(0);
        AppHost.settle(300);
        assertEquals(0, viewer.startPosition);
        View page = currentPage(pager);
        View photo = page.findViewById(R.id.img_photoview);
        // The thumbnail view goes GONE once the full picture has loaded, which may take up to
        // 10000 ms.
        assertTrue(AppHost.until(() -> page.findViewById(R.id.img_photoview_thumb).getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, photo.getVisibility());

        // Marked mounted before the long press so the save has external storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photo.performLongClick();
        AppHost.settle(300);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.v_save).performClick();
        assertTrue(Screens.untilWithClock(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The saved picture must be the only file in the dgo folder, and the latest broadcast asks
        // the media scanner to pick it up.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dgo").listFiles();
        assertEquals(1, saved.length);
        Intent scan = Screens.app().getBroadcastIntents().get(Screens.app().getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        photo.performClick();
        assertTrue(viewer.isFinishing());
    }

    /** The page view the pager shows now. */
    private static View currentPage(ViewPager pager) {
        // Returns the child whose left edge minus the pager's scroll offset is 0, the page on
        // screen. If no child is aligned, for example mid-scroll, it fails with AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        throw new AssertionError("no page in view");
    }
}
