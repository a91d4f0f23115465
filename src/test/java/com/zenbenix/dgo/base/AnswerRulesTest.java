/*
 * Checks, without a network, how RequestTask turns a raw answer into one of its callbacks and a
 * toast, how ResultCode maps server code strings to cases, and how
 * ResponseParser.parseUserSettings spreads one settings answer over SharedPrefs,
 * RainTriggerConfig, KeywordDatabase and UserDao. The Recorder subclass logs each callback that
 * runs into a string, so every assertion compares the exact sequence of calls. The settings test
 * runs its parses in order against process-wide stores, so its later assertions depend on the
 * state the first parse left behind.
 */
package com.zenbenix.dgo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zenbenix.dgo.config.RainTriggerConfig;
import com.zenbenix.dgo.config.ResultCode;
import com.zenbenix.dgo.database.KeywordDatabase;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.httputils.ResponseParser;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.util.Arrays;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The rules under the global answer handling and login: how an answer becomes a handler case, and the user-settings answer saved. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRulesTest {
    /**
     * The Robolectric application, fetched again before each test; the toast and connectivity
     * shadows used below are reached through it.
     */
    private Context app;

    /** A handler that records which of its callbacks ran. */
    static class Recorder extends RequestTask {
        String calls = "";

        Recorder(Context c, boolean showToast) {
            // The boolean goes straight to RequestTask; the tests show that true lets error
            // answers and transport failures raise toasts, while false keeps them quiet.
            super(c, showToast);
        }

        @Override
        public void onSuccessCode() {
            calls += "success ";
        }

        @Override
        public void loadData() {
            calls += "load ";
        }

        @Override
        public void onRequestError() {
            calls += "error ";
        }
    }

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
        // Clears the latest toast left by an earlier test, so an assertNull on the latest toast
        // only sees toasts raised in the current test.
        ShadowToast.reset();
    }

    private static byte[] body(String json) {
        // Encodes with the platform default charset.
        return json.getBytes();
    }

    @Test
    public void serverCodesMapToTheirCases() {
        // Only the exact string 100000 maps to success; the groups below fold several codes into
        // one case, and anything unlisted, including empty and null, falls to OTHER_ERROR instead
        // of throwing.
        assertEquals(ResultCode.SUCCESS, ResultCode.fromCode("100000"));
        for (String c : Arrays.asList("100050", "100121", "100123")) {
            assertEquals(ResultCode.SECRET_EXPIRED, ResultCode.fromCode(c));
        }
        for (String c : Arrays.asList("100229", "100124", "100139")) {
            assertEquals(ResultCode.NOT_BIND_ERROR, ResultCode.fromCode(c));
        }
        assertEquals(ResultCode.FORCE_LOGOUT, ResultCode.fromCode("100060"));
        assertEquals(ResultCode.USER_GONE, ResultCode.fromCode("100061"));
        assertEquals(ResultCode.PROFILE_INCOMPLETE, ResultCode.fromCode("100062"));
        assertEquals(ResultCode.OTHER_ERROR, ResultCode.fromCode("100101"));
        assertEquals(ResultCode.OTHER_ERROR, ResultCode.fromCode(""));
        assertEquals(ResultCode.OTHER_ERROR, ResultCode.fromCode(null));
    }

    @Test
    public void transportFailuresAndErrorAnswersShowTheirToasts() {
        Recorder r = new Recorder(app, true);
        // An HTTP 200 answer whose code is 100000 reaches onSuccessCode and raises no toast at
        // all.
        r.onSuccess(200, null, body("{\"code\":\"100000\",\"message\":\"成功\",\"data\":\"\"}"));
        assertEquals("success ", r.calls);
        assertNull(ShadowToast.getTextOfLatestToast());

        r = new Recorder(app, true);
        // Any other code goes to onRequestError, and the answer's own message becomes the toast
        // text.
        r.onSuccess(200, null, body("{\"code\":\"100101\",\"message\":\"密码错误\",\"data\":\"\"}"));
        assertEquals("error ", r.calls);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        r = new Recorder(app, false);                 // a quiet handler: no toast, the error still reported
        r.onSuccess(200, null, body("{\"code\":\"100101\",\"message\":\"密码错误\",\"data\":\"\"}"));
        assertEquals("error ", r.calls);
        // A transport failure on a quiet handler stays silent as well.
        r.onFailure(0, null, null, new java.io.IOException("refused"));
        assertNull(ShadowToast.getTextOfLatestToast());

        r = new Recorder(app, true);
        r.onSuccess(200, null, body("<html>not json</html>"));    // no code at all: nothing is called
        assertEquals("", r.calls);
        // A non-200 status and a null body both show the fixed server-failure toast without
        // reaching any callback, unlike a 200 with an unparsable body, which is silent.
        r.onSuccess(500, null, body("{}"));
        assertEquals("请求服务器失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        r.onSuccess(200, null, null);
        assertEquals("请求服务器失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", r.calls);

        ShadowToast.reset();
        // Besides showing the same toast, onFailure fills result with code -1 and reports through
        // the error callback.
        r.onFailure(0, null, null, new java.io.IOException("refused"));
        assertEquals("请求服务器失败", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", r.result.code);
        assertEquals("error ", r.calls);

        r = new Recorder(app, true);
        // onStart calls loadData while a network is active; once the active network info is set to
        // null it skips loadData, leaving calls at "load ", and shows the no-network toast
        // instead.
        r.onStart();
        assertEquals("load ", r.calls);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        r.onStart();
        assertEquals("load ", r.calls);
        assertEquals("无法连接网络!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A complete settings answer: top-level user fields, a sys_setting object and a
     * trigger_condition_list keyed by hyphenated number pairs. The assertions show 10000-20002,
     * 10001-20004 and 10001-20005 supplying the minimum text length, history count and series
     * limit, and the keyword lists under 10000-20000 and 10001-20000 landing in keyword tables 1
     * and 2.
     */
    private static final String SETTINGS = "{\"_id\":\"10007\",\"name\":\"小明\",\"icon\":\"http://x/i.png\",\"sex\":1,"
            + "\"account\":\"13800000071\",\"password\":\"md5pw\",\"is_login\":1,\"rongcloud_token\":\"tok\",\"ex_02\":1,"
            + "\"ex_03\":\"http://x/t.png\",\"ex_04\":\"签名\",\"ex_06\":\"1990-01-01\",\"ex_07\":-1,\"code\":\"10007\","
            + "\"interest_count\":3,\"balance\":\"12.50\",\"is_pay_password\":1,\"dync_show_address\":1,"
            + "\"communication_list\":-1,\"is_receive_message_notification\":1,\"is_no_disturb_mode\":-1,\"is_voice\":1,"
            + "\"is_vibration\":0,\"sys_setting\":{\"max_userBonus_count\":50,\"max_userBonus_amounts\":300,"
            + "\"min_userBonus_amounts\":\"0.05\",\"dync_content_len\":200,\"red_package_msg_id\":\"9\",\"bonus_describe\":\"恭喜\"},"
            + "\"trigger_condition_list\":{\"10000-20002\":{\"condition_value\":12},\"10000-20000\":{\"keywords_list\":[\"红包雨\",\"抢\"]},"
            + "\"10001-20000\":{\"keywords_list\":[\"发红包\"]},\"10001-20004\":{\"condition_value\":6},"
            + "\"10001-20005\":{\"condition_value\":4}}}";

    @Test
    public void userSettingsGoToPreferencesKeywordTablesAndTheUserTable() throws Exception {
        // The parser writes to process-wide stores, so the parses below build on one another and
        // must run in this order.
        ResponseParser parser = new ResponseParser();
        parser.parseUserSettings(SETTINGS, app);
        assertEquals("10007", SharedPrefs.getUserId());
        assertEquals("tok", SharedPrefs.getRongImToken());
        assertEquals(1, SharedPrefs.getIsLogin());
        assertEquals("12.50", SharedPrefs.loadString("balance", ""));
        assertEquals("0.05", SharedPrefs.getMinUserBonusAmounts());
        assertEquals(200, SharedPrefs.getDyncContent());
        assertFalse(SharedPrefs.loadBoolean("dync_show_address", true));   // 1 on the server is stored as false
        // The server value -1 is stored as true, the reverse of the flag above.
        assertTrue(SharedPrefs.loadBoolean("communication_list", false));
        // is_vibration 0 reads back as false.
        assertFalse(SharedPrefs.isVibration());
        assertEquals(12, RainTriggerConfig.getMinTextLength());
        assertEquals(6, RainTriggerConfig.getHistoryCount());
        assertEquals(4, RainTriggerConfig.getSeriesLimit());
        assertEquals(Arrays.asList("红包雨", "抢"), KeywordDatabase.queryKeywords(1));
        assertEquals(Arrays.asList("发红包"), KeywordDatabase.queryKeywords(2));
        assertEquals("小明", UserDao.find("10007").getName());
        // The user row is written as well; isShop answers -1 for this user.
        assertEquals(-1, UserDao.isShop("10007"));

        // a later, smaller answer: absent keys keep their values, except the flags and ex_03 that default
        parser.parseUserSettings("{\"name\":\"小明明\",\"sys_setting\":{},\"trigger_condition_list\":"
                + "{\"10000-20000\":{\"keywords_list\":[\"下红包\"]}}}", app);
        // sys_setting keys missing from the answer keep their earlier values; an empty sys_setting
        // object does not clear them.
        assertEquals("0.05", SharedPrefs.getMinUserBonusAmounts());
        assertEquals("10007", SharedPrefs.getUserId());
        // communication_list read true before; now that it is absent, it falls back to false.
        assertFalse(SharedPrefs.loadBoolean("communication_list", true));
        // A missing ex_03 is written as an empty string rather than left unset, which is why the
        // "?" default never comes back.
        assertEquals("", SharedPrefs.loadString("ex_03", "?"));
        // Only the keyword lists present in the answer are replaced: table 1 now holds the single
        // new keyword, and table 2 keeps its list.
        assertEquals(Arrays.asList("下红包"), KeywordDatabase.queryKeywords(1));
        assertEquals(Arrays.asList("发红包"), KeywordDatabase.queryKeywords(2));
        assertEquals("小明明", UserDao.find("10007").getName());

        // A null answer is accepted and changes nothing.
        parser.parseUserSettings(null, app);
        assertEquals("小明明", SharedPrefs.getName());
        try {
            // A plain string that is not a JSON object throws JSONException before anything is
            // written, as the unchanged name in the catch block shows.
            parser.parseUserSettings("登录成功", app);
            fail("a non-object answer is refused");
        } catch (JSONException expected) {
            assertEquals("小明明", SharedPrefs.getName());
        }
    }
}
