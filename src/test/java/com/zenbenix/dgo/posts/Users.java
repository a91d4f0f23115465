package com.zenbenix.dgo.posts;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import me.nereo.multi_image_selector.bean.Image;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;
import standin.backend.DyncController;
import standin.backend.Store;

/** Shared by the posts and chat tests: real login, other users' posts and comments, finding views. */
public final class Users {

    private Users() {
    }

    /** Makes the account and logs in through the login screen; answers the main screen. */
    public static MainActivity login(String phone, String name) {
        // The app's static state outlives a test in Robolectric's sandbox; a new process starts with these.
        AppConfig.currentTab = 0;
        AppConfig.refreshDync = false;
        AppConfig.needRefreshDync = false;
        AppConfig.detailUnavailable = false;
        ChatConfig.targetId = ChatConfig.chatroomId;
        ChatConfig.conversationType = Conversation.ConversationType.CHATROOM;
        Backend.createUserForTests(phone, "123456", name, 1);
        return (MainActivity) AppHost.followAll(AppHost.logIn(phone, "123456"));
    }

    /** The main screen on tab 2 ("动态"), showing "全部" when all is set. */
    public static void openFeed(final MainActivity main, boolean all) {
        main.findViewById(R.id.dync_fragment).performClick();
        AppHost.advance(1500);
        AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        if (all) {
            main.findFragment.getView().findViewById(R.id.lly_dynamic_all).performClick();
            AppHost.until(() -> main.findFragment.listView.getAdapter().getCount() > 1, 3000);
        }
    }

    /** A public post by the user, as the server keeps it. */
    public static Store.Post post(String userId, String text) {
        Store.Post p = DyncController.newPost(Backend.user(userId));
        p.text = text;
        return p;
    }

    /** A comment by the user on the post, with the notice the server keeps for the post's author. */
    public static Store.Comment comment(String userId, Store.Post post, String text) {
        Store.Comment c = new Store.Comment();
        c.id = Backend.newId();
        c.postId = post.id;
        c.userId = userId;
        c.text = text;
        post.comments.add(c);
        Backend.store().comments.put(c.id, c);
        Store.Notice n = new Store.Notice();
        n.id = Backend.newId();
        n.userId = post.userId;
        n.fromUserId = userId;
        n.postId = post.id;
        n.commentId = c.id;
        n.kind = 1;
        Backend.store().notices.add(n);
        return c;
    }

    /** The first visible text view showing what, else the first visible view described as what. */
    public static View find(View root, String what) {
        View text = find(root, what, true);
        return text != null ? text : find(root, what, false);
    }

    private static View find(View root, String what, boolean byText) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byText ? root instanceof TextView && what.equals(((TextView) root).getText().toString())
                : what.equals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), what, byText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the image picker answers: one picked PNG file. */
    public static ArrayList<Image> picked(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(f);
        try {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        ArrayList<Image> list = new ArrayList<>();
        list.add(new Image(f.getPath(), name, f.lastModified() / 1000));
        return list;
    }

    /** The texts of every row of the list (as the user sees them when scrolling). */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppHost.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
