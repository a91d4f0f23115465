/*
 * Pins down the local bookkeeping that the red-packet rain trigger relies on, one part per test.
 * It covers day differences between timestamps, the per-user chat series and rain-time stores, and
 * the trigger settings parsed from the login answer into RainTriggerConfig and KeywordDatabase. It
 * also checks the wire form of packet and rain messages after a round trip through the IM server
 * API. Each test runs against a freshly started backend and leaves any open screens after it.
 */
package com.zenbenix.dgo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belretix.message.BounsRainMessage;
import com.belretix.message.RedPackageMessage;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.config.RainTriggerConfig;
import com.zenbenix.dgo.database.KeywordDatabase;
import com.zenbenix.dgo.database.RainDatabase;
import com.zenbenix.dgo.database.SeriseDatabase;
import com.zenbenix.dgo.httputils.ResponseParser;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.TriggerType;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.server.RongServerApi;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local rules of the red-packet rain trigger (days, series, flood, trigger settings) and the IM contents of a sent packet and a rain. */
@RunWith(RobolectricTestRunner.class)
public class TriggerRulesTest {

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /** The given hour of the given day of December 2025. */
    private static long day(int d, int hour) {
        // clear() zeroes the minutes, seconds and milliseconds left over from the current time, so
        // two calls with the same arguments give the same millisecond value in the local time
        // zone.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2025, Calendar.DECEMBER, d, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void dayDifferenceIsZeroOnTheSameDateOneOnTheNextAndMinusOneLater() {
        // The same date gives 0 whatever the hours; the next date gives 1 even when only two hours
        // apart (23:00 to 01:00); a date two days later gives -1 whatever the hours, and so does a
        // start of 0.
        assertEquals(0, DensityUtils.getDayDiff(day(1, 1), day(1, 23)));
        assertEquals(1, DensityUtils.getDayDiff(day(1, 23), day(2, 1)));
        assertEquals(-1, DensityUtils.getDayDiff(day(1, 10), day(3, 11)));
        assertEquals(-1, DensityUtils.getDayDiff(day(1, 23), day(3, 1)));
        assertEquals(-1, DensityUtils.getDayDiff(0, day(1, 10)));
    }

    @Test
    public void seriesCountsThreeDaysInARowOnceAndRestartsAfterAGap() {
        // Two chats on the first date count as one day. The third consecutive date returns true
        // once, and the same date again does not. The fourth date starts a new series, with time1
        // set to it and time2 reset to -1.
        assertFalse(SeriseDatabase.recordChat("u", day(1, 10)));
        assertFalse(SeriseDatabase.recordChat("u", day(1, 20)));
        assertFalse(SeriseDatabase.recordChat("u", day(2, 10)));
        assertTrue(SeriseDatabase.recordChat("u", day(3, 10)));
        assertFalse(SeriseDatabase.recordChat("u", day(3, 12)));
        assertFalse(SeriseDatabase.recordChat("u", day(4, 10)));
        assertEquals(Long.valueOf(day(4, 10)), SeriseDatabase.querySerise("u").get("time1"));
        assertEquals(Long.valueOf(-1), SeriseDatabase.querySerise("u").get("time2"));

        // With a date skipped, the series restarts at the later chat; deleteSerise leaves nothing
        // behind, so querySerise answers null.
        assertFalse(SeriseDatabase.recordChat("v", day(1, 10)));
        assertFalse(SeriseDatabase.recordChat("v", day(3, 10)));
        assertEquals(Long.valueOf(day(3, 10)), SeriseDatabase.querySerise("v").get("time1"));
        SeriseDatabase.deleteSerise("v");
        assertNull(SeriseDatabase.querySerise("v"));
    }

    @Test
    public void floodTimeIsKeptOncePerUser() {
        // -1 means no rain time is stored; a second save replaces the first instead of adding to
        // it, and clearRain takes no user and empties the store.
        assertEquals(-1, RainDatabase.queryRainTime("u"));
        RainDatabase.saveRain("u", day(1, 10));
        RainDatabase.saveRain("u", day(2, 10));
        assertEquals(day(2, 10), RainDatabase.queryRainTime("u"));
        RainDatabase.clearRain();
        assertEquals(-1, RainDatabase.queryRainTime("u"));
    }

    @Test
    public void triggerSettingsFromTheLoginAnswerReplaceKeywordsAndKeepWhatIsMissing() throws Exception {
        // 20 is the minimum text length before any settings are parsed, so reading 12 afterwards
        // shows that the parse replaced it.
        assertEquals(20, RainTriggerConfig.getMinTextLength());
        KeywordDatabase.insertKeyword("旧词", 1);
        KeywordDatabase.insertKeyword("私聊旧词", 2);
        // The test expects each key to set one thing: 10000-20002 the minimum text length,
        // 10001-20004 the history count, and 10000-20000 the keyword list of group 1, which
        // replaces its old keyword. Group 2 and the series limit are not named, so they keep their
        // values.
        ResponseParser.parseTriggerConditions(new JSONObject("{\"10000-20002\":{\"condition_value\":12},"
                + "\"10000-20000\":{\"keywords_list\":[\"红包雨\",\"抢红包\"]},\"10001-20004\":{\"condition_value\":6}}"));
        assertEquals(12, RainTriggerConfig.getMinTextLength());
        assertEquals(6, RainTriggerConfig.getHistoryCount());
        assertEquals(3, RainTriggerConfig.getSeriesLimit());
        assertEquals(Arrays.asList("红包雨", "抢红包"), KeywordDatabase.queryKeywords(1));
        assertEquals(Collections.singletonList("私聊旧词"), KeywordDatabase.queryKeywords(2));

        // a group named with no list clears it
        ResponseParser.parseTriggerConditions(new JSONObject("{\"10001-20000\":\"\"}"));
        assertTrue(KeywordDatabase.queryKeywords(2).isEmpty());
        // Clearing group 2 leaves group 1's two keywords from the first parse untouched.
        assertEquals(2, KeywordDatabase.queryKeywords(1).size());
    }

    @Test
    public void packetAndRainContentsKeepTheirFieldsThroughTheImCloud() {
        RedPackageMessage sent = new RedPackageMessage("b1", "恭喜发财", "p1", "", 2, 3);
        sent.setExtra("{\"name\":\"小明\"}");
        // publish takes the encoded JSON and returns the message as a receiver would decode it, so
        // each getter below checks that one field survives encode and decode.
        RedPackageMessage got = (RedPackageMessage) RongServerApi.publish("u1", "88888888",
                Conversation.ConversationType.CHATROOM, "dgo:RedPackage", json(sent)).getContent();
        assertEquals("b1", got.getRepackageId());
        assertEquals("恭喜发财", got.getDescribe());
        assertEquals("p1", got.getDync_id());
        assertEquals(2, got.getBonus_type());
        assertEquals(3, got.getType());
        assertEquals("{\"name\":\"小明\"}", got.getExtra());

        // The rain is built with duration 15 and read back as 15000. A last constructor argument
        // of 10000 gives CHATROOM and 10001 gives CHAT, while content decoded from JSON that
        // carries only bonus_rain_id gives NONE.
        BounsRainMessage rain = new BounsRainMessage("r1", 15, 1700000000L, "[{\"type\":1,\"text\":\"\",\"i\":\"0\"}]", null, 10000);
        BounsRainMessage back = (BounsRainMessage) RongServerApi.publish("10000", "u1",
                Conversation.ConversationType.SYSTEM, "dgo:BonusRain", json(rain)).getContent();
        assertEquals("r1", back.getBonus_rain_id());
        assertEquals(15000, back.getDuration());
        assertEquals(1700000000L, back.getSend_time());
        assertEquals(rain.getBonus_rain_list(), back.getBonus_rain_list());
        assertEquals(TriggerType.CHATROOM, back.getType());
        assertEquals(TriggerType.CHAT, new BounsRainMessage("r2", 1, 0, "[]", null, 10001).getType());
        assertEquals(TriggerType.NONE, new BounsRainMessage("{\"bonus_rain_id\":\"r3\"}".getBytes(Charset.forName("UTF-8"))).getType());
    }

    private static String json(MessageContent content) {
        // Encodes content with its own encode() and reads the bytes as UTF-8, the string form
        // publish takes as its content argument.
        return new String(content.encode(), Charset.forName("UTF-8"));
    }
}
