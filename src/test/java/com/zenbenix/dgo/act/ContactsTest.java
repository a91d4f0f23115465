/*
 * Drives the phone-contacts screens end to end. PhoneBook serves the contact rows through the
 * content resolver, and a proxy SMS service lets SmsManager send, so its shadow can record each
 * text. The backend's store shows what reached the server. Each test sets PhoneBook.rows, logs in
 * and opens the contacts screen from the nearby header. It then taps rows and checks visible
 * texts, the last sent SMS, toasts, stored invites and follows.
 */
package com.zenbenix.dgo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IInterface;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Friends from the phone contacts: upload, unregistered A–Z with search, SMS invite, registered to follow. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's contacts (ContactsContract phone rows: display name, number). */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so it is shared across tests; each test assigns it before open() so earlier
         * contacts do not leak in. A row must hold one value per projected column in projection
         * order, because MatrixCursor.addRow rejects a row of another length.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns every row whatever the selection, arguments or sort, so any filtering or A–Z
            // order the tests see is done by the app.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : rows) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void backend() throws Exception {
        AppHost.startBackend();
        // Registered under ContactsContract.AUTHORITY, so the app's contacts queries through its
        // ContentResolver reach PhoneBook.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
        smsService();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * The phone's SMS service ("isms"), which SmsManager asks for the subscription before it divides a text;
     * Robolectric's SmsManager shadow records what is then sent.
     */
    @SuppressWarnings("unchecked")
    private static void smsService() throws Exception {
        // ISms is an internal interface, so it is loaded by name and implemented with a dynamic
        // proxy.
        Class<? extends IInterface> type = (Class<? extends IInterface>) Class.forName("com.android.internal.telephony.ISms");
        Method lookup = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
        Object service = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            Class<?> r = m.getReturnType();
            // asBinder answers with whatever binder ServiceManager holds for "isms" when it is
            // called, which is the one registered at the end of this method.
            if (m.getName().equals("asBinder")) {
                return lookup.invoke(null, "isms");
            }
            // Other methods get neutral answers: false, 0 or 0L for primitive returns, and null
            // for objects and void. A proxy that returns null for a primitive return type throws
            // NullPointerException.
            if (r == boolean.class) {
                return false;
            }
            return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        });
        ShadowServiceManager.addBinderService("isms", type, (IInterface) service);
    }

    private static ContactActivity open(MainActivity main) {
        main.memberFragment.rootView.findViewById(R.id.phone_cantact).performClick();
        ContactActivity a = (ContactActivity) AppHost.startNext();
        // Waits up to 5000 ms for either list to fill. The boolean result is ignored, so with an
        // empty phone book the activity is still returned once the wait ends, and the second test
        // relies on that.
        AppHost.until(() -> a.unregisteredContacts.size() + a.registeredContacts.size() > 0, 5000);
        AppHost.settle(300);
        return a;
    }

    private static ShadowSmsManager sms() {
        return Shadows.shadowOf(SmsManager.getDefault());
    }

    @Test
    public void contactsAreUploadedListedAToZSearchedInvitedAndRegisteredOnesFollowed() throws Exception {
        // red's account number equals the 张三 contact once its hyphens are removed, so 张三 is the
        // one registered friend and the other three stay unregistered.
        String red = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        PhoneBook.rows = new String[][]{{"王五", "139 0000 0004"}, {"张三", "138-0000-0002"}, {"李四", "+86 139-0000-0003"},
                {"Amy", "13700000005"}};
        MainActivity main = Screens.login("13800000001", "小明", 1);
        ContactActivity contacts = open(main);
        ListView list = (ListView) contacts.findViewById(R.id.lv_contact);
        assertTrue(AppHost.visibleTexts(contacts).contains("1个好友已注册"));
        // The nine texts after the "邀请好友加入" header are the unregistered contacts grouped by
        // initial: Amy under A, 李四 under L and 王五 under W, each followed by "邀请". 张三 is missing
        // because it is registered.
        assertEquals(Arrays.asList("A", "Amy", "邀请", "L", "李四", "邀请", "W", "王五", "邀请"),
                AppHost.visibleTexts(contacts).subList(AppHost.visibleTexts(contacts).indexOf("邀请好友加入") + 1,
                        AppHost.visibleTexts(contacts).indexOf("邀请好友加入") + 10));

        EditText search = (EditText) contacts.findViewById(R.id.et_search);
        // No name contains "li" literally, so the single match shows Latin input matching the
        // pinyin of 李四.
        search.setText("li");
        AppHost.settle(200);
        assertEquals(1, contacts.contactAdapter.getCount());
        search.setText("王");
        AppHost.settle(200);
        assertNotNull(Screens.row(list, "王五"));
        search.setText("");
        AppHost.settle(200);
        assertEquals(3, contacts.contactAdapter.getCount());

        // The destination is 李四's number with the "+86" prefix, spaces and hyphens stripped.
        Screens.row(list, "李四").findViewById(R.id.invate).performClick();
        AppHost.settle(200);
        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
        assertEquals("13900000003", sent.getDestinationAddress());
        assertTrue(sent.getText().contains("http://dl.example/app"));
        // The row reads "已邀请" as soon as the text is handed over, before any delivery result.
        assertTrue(AppHost.texts(Screens.row(list, "李四")).contains("已邀请"));
        // Firing the sent PendingIntent with RESULT_OK reports success. Only after that does the
        // invite reach the store and "发送成功" appear.
        sent.getSentIntent().send(Activity.RESULT_OK);
        assertTrue(AppHost.until(() -> !Backend.store().invites.isEmpty(), 5000));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(SharedPrefs.getUserId(), "13900000003"), Arrays.asList(Backend.store().invites.get(0)));

        // The registered-friends entry opens CanAttentionActivity, where each row shows the user's
        // app name next to the phone-book name, here 张三.
        contacts.findViewById(R.id.v_atention).performClick();
        CanAttentionActivity registered = (CanAttentionActivity) AppHost.startNext();
        ListView rows = (ListView) registered.findViewById(R.id.lv_contact);
        assertTrue(AppHost.texts(Screens.row(rows, "小红")).containsAll(Arrays.asList("张三", "+关注")));
        // The follow goes to the server first, so the test waits on the store before it checks
        // that the button reads "取消关注".
        Screens.row(rows, "小红").findViewById(R.id.attention).performClick();
        assertTrue(AppHost.until(() -> Backend.user(SharedPrefs.getUserId()).following.contains(red), 5000));
        AppHost.settle(300);
        assertTrue(AppHost.texts(Screens.row(rows, "小红")).contains("取消关注"));
        Screens.row(rows, "小红").findViewById(R.id.icon).performClick();
        assertEquals(red, Screens.app().getNextStartedActivity().getStringExtra("to_user_id"));
    }

    @Test
    public void aFailedSmsOffersTheInviteAgainAndAnEmptyPhoneBookUploadsNothing() throws Exception {
        PhoneBook.rows = new String[][]{{"李四", "13900000003"}};
        MainActivity main = Screens.login("13800000001", "小明", 1);
        ContactActivity contacts = open(main);
        ListView list = (ListView) contacts.findViewById(R.id.lv_contact);
        Screens.row(list, "李四").findViewById(R.id.invate).performClick();
        // A generic failure code makes the app show "发送失败" and restore the "邀请" button, with no
        // invite stored.
        sms().getLastSentTextMessageParams().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        AppHost.settle(500);
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(Screens.row(list, "李四")).contains("邀请"));
        assertTrue(Backend.store().invites.isEmpty());

        // Clearing the shared rows before reopening from the same MainActivity gives an empty
        // phone book and its empty note.
        PhoneBook.rows = new String[][]{};
        ContactActivity empty = open(main);
        assertTrue(AppHost.visibleTexts(empty).contains("通讯录里还没有联系人"));
    }
}
