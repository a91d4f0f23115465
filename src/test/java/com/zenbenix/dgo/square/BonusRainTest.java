package com.zenbenix.dgo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.mymoney.MyMoneyActivity;
import com.zenbenix.dgo.config.RainTriggerConfig;
import com.zenbenix.dgo.database.RainDatabase;
import com.zenbenix.dgo.database.RedRainDatabase;
import com.zenbenix.dgo.database.SeriseDatabase;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.RainFlake;
import com.zenbenix.dgo.view.BonusRainDialog;
import com.zenbenix.dgo.view.RedRainView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.server.RongServerApi;
import io.rong.message.TextMessage;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import standin.backend.Backend;

/** What sets a red-packet rain off, and the rain itself. */
@RunWith(RobolectricTestRunner.class)
public class BonusRainTest {

    /**
     * One day in milliseconds (86,400,000), used to move trigger and chat times back to earlier
     * days.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /** Twelve money flakes, as the JSON text inside a rain message. */
    private static final String FLAKES = "[" + String.join(",", Collections.nCopies(12,
            "{\\\"type\\\":1,\\\"text\\\":\\\"\\\",\\\"i\\\":\\\"0\\\"}")) + "]";

    @Before
    public void backend() {
        AppHost.startBackend();
    }

    @After
    public void leave() {
        AppHost.leaveScreens();
    }

    /**
     * A keyword said in the square starts a rain. The test taps flakes until it has caught at
     * least one paying flake and one blank, then checks that the end dialog's count and total and
     * the user's balance all equal the sum caught.
     */
    @Test
    public void keywordInTheSquareBringsARainWhoseFlakesPayIntoTheWallet() throws Exception {
        String me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        MainActivity main = Square.login("13800000001");
        Square.openSquare(main);
        Square.say(main, "大家一起抢红包");
        // The keyword goes out through the real chat input, so the dialog appears only after that
        // round trip; its rain id must then be in RedRainDatabase.
        AppHost.until(() -> BonusRainDialog.dialog != null && BonusRainDialog.dialog.isShowing(), 5000);
        assertTrue(RedRainDatabase.containsTextId(BonusRainDialog.getBonusRainId()));

        RedRainView rain = rainView();
        // The kinds come from the rain's own JSON. The loop pairs index i here with flakes.get(i)
        // and treats type 1 as a paying flake.
        JSONArray kinds = new JSONArray(BonusRainDialog.getJsonData());
        List<RainFlake> flakes = flakes(rain);
        BigDecimal grabbed = BigDecimal.ZERO;
        int count = 0;
        boolean blank = false;
        // At most 500 steps of 20 ms each; the loop stops once one paying flake and one blank have
        // been caught.
        for (int step = 0; step < 500 && (count == 0 || !blank); step++) {
            for (int i = 0; i < flakes.size(); i++) {
                RainFlake f = flakes.get(i);
                boolean money = kinds.getJSONObject(i).getInt("type") == 1;
                // Skips flakes already caught, flakes not wholly inside the view, and flakes of a
                // kind already collected: once count is above zero no more paying flakes are
                // tapped, and once blank is set no more blanks.
                if (f.isCaught() || f.y < 0 || f.y + f.height > rain.getHeight() || (money ? count > 0 : blank)) {
                    continue;
                }
                // Caught flags before the touch, so the flake this tap catches can be told apart
                // from earlier catches.
                boolean[] before = new boolean[flakes.size()];
                for (int k = 0; k < before.length; k++) {
                    before[k] = flakes.get(k).isCaught();
                }
                // A down event at the flake's centre; a flake at x 100 with width 40 is touched at
                // x 120.
                rain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                        f.x + f.width / 2f, f.y + f.height / 2f, 0));
                // the topmost flake under the finger is the one caught
                int caught = i;
                // Scans from i toward the end of the list for the first flake that was not caught
                // before and is caught now. With overlapping flakes, the touch can land on one
                // further along the list.
                while (before[caught] || !flakes.get(caught).isCaught()) {
                    caught++;
                }
                RainFlake hit = flakes.get(caught);
                // The flake's text is set only after the grab answers, so the test waits for it.
                AppHost.until(() -> hit.getText() != null, 5000);
                if (hit.getText().endsWith("元")) {
                    // Strips the trailing 元 and adds the amount; 0.35元 adds 0.35.
                    grabbed = grabbed.add(new BigDecimal(hit.getText().substring(0, hit.getText().length() - 1)));
                    count++;
                } else {
                    assertEquals("谢谢参与", hit.getText());
                    blank = true;
                }
                // One tap per step, then the rain moves on.
                break;
            }
            // Runs the main looper for 20 ms so the flakes fall before the next step.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(count > 0 && blank);

        // Goes past the end of the rain, when the summary dialog shows.
        AppHost.advance(20000);
        List<String> end = Square.dialogTexts();
        String line = "总共抢了" + count + "个红包";
        assertTrue(end.toString(), end.contains(line));
        // The total is the text right after the count line. Its first and last characters are
        // dropped before the comparison, and compareTo ignores scale, so 1.2 and 1.20 match.
        String total = end.get(end.indexOf(line) + 1);
        assertEquals(0, new BigDecimal(total.substring(1, total.length() - 1)).compareTo(grabbed));
        // The payout must reach the wallet: the new user's balance equals exactly the sum caught.
        assertEquals(0, Backend.user(me).balance.compareTo(grabbed));
        Square.dialog().findViewById(R.id.tv_see_detail).performClick();
        assertTrue(AppHost.startNext() instanceof MyMoneyActivity);
    }

    /**
     * A rain sent as a system message shows only on the screen its code belongs to, and a given
     * rain id shows only once; an id that never showed is not recorded.
     */
    @Test
    public void rainShowsOnlyOnItsOwnScreenAndOnlyOnce() {
        String me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        MainActivity main = Square.login("13800000001");
        // Still off the square, so rain r1 does not open a dialog.
        rain(me, "r1", 10000);
        assertNull("a square rain waits while the user is on another tab", BonusRainDialog.dialog);
        Square.openSquare(main);
        // On the square now, but the assertion message ties code 10001 to a private chat, so no
        // dialog opens.
        rain(me, "r2", 10001);
        assertNull("a private-chat rain waits for the chat screen", BonusRainDialog.dialog);

        // Same code as r1, now on the square, so the dialog shows.
        rain(me, "r3", 10000);
        assertTrue(BonusRainDialog.dialog.isShowing());
        BonusRainDialog.dismiss();
        AppHost.settle(300);
        // The same id sent again after the dismissal must not reopen it; the dialog object remains
        // but is not showing.
        rain(me, "r3", 10000);
        assertFalse(BonusRainDialog.dialog.isShowing());
        assertTrue(RedRainDatabase.containsTextId("r3"));
        // r1 arrived while the user was off the square and was never recorded.
        assertFalse(RedRainDatabase.containsTextId("r1"));
    }

    /**
     * The square keyword trigger is stamped at most once per day, and only a long message stamps
     * the length trigger.
     */
    @Test
    public void squareKeywordCountsOncePerDayAndOnlyLongTextsCount() {
        Backend.createUserForTests("13800000001", "123456", "小明", 1);
        MainActivity main = Square.login("13800000001");
        Square.openSquare(main);
        // Puts the last keyword day one day back, so today's keyword counts again.
        RainTriggerConfig.setChatroomKeywordTime(System.currentTimeMillis() - DAY);
        String before = BonusRainDialog.getBonusRainId();
        Square.say(main, "抢红包");
        // String.valueOf turns a null id into the text "null", so the wait also ends when the
        // first rain id appears; a changed id means a new rain started.
        assertTrue(AppHost.until(() -> !String.valueOf(before).equals(BonusRainDialog.getBonusRainId()), 5000));
        long keywordTime = RainTriggerConfig.getChatroomKeywordTime();
        assertEquals(0, DensityUtils.getDayDiff(keywordTime, System.currentTimeMillis()));

        Square.say(main, "再来抢红包");
        // A second keyword on the same day leaves the stamp as it was.
        assertEquals(keywordTime, RainTriggerConfig.getChatroomKeywordTime());
        Square.say(main, "短的一句话");
        // A short message leaves the length time at zero.
        assertEquals(0, RainTriggerConfig.getChatroomLengthTime());
        Square.say(main, "今天天气真好，我们一起去公园散步吧，然后去吃午饭，下午再去看一场电影");
        // The long sentence stamps the length time with today.
        assertEquals(0, DensityUtils.getDayDiff(RainTriggerConfig.getChatroomLengthTime(), System.currentTimeMillis()));
    }

    /**
     * Private chat series: a chat on a third day keeps a series, while a second series is refused
     * during the first rain and then dropped. A new conversation books a flood on its tenth
     * message.
     */
    @Test
    public void privateSeriesIsKeptWhenItsRainStartsAndDroppedWhenRefusedAndFloodIsBooked() {
        String me = Backend.createUserForTests("13800000001", "123456", "小明", 1);
        String b = Backend.createUserForTests("13800000002", "123456", "小红", 2);
        String c = Backend.createUserForTests("13800000003", "123456", "小刚", 1);
        String d = Backend.createUserForTests("13800000004", "123456", "小丽", 2);
        Square.login("13800000001");
        long now = System.currentTimeMillis();
        for (String friend : Arrays.asList(b, c)) {
            // chatted with on each of the two days before
            SeriseDatabase.recordChat(friend, now - 2 * DAY);
            SeriseDatabase.recordChat(friend, now - DAY);
        }
        send(b, "第三天了");
        // time3 holds a real time, not -1, once the third day's message has gone out.
        assertNotEquals(Long.valueOf(-1), SeriseDatabase.querySerise(b).get("time3"));
        // b's rain is still falling: the server refuses c's series, and the app forgets it
        send(c, "第三天了");
        assertNull(SeriseDatabase.querySerise(c));

        // d opens the conversation with one message and eight replies follow: nine messages in
        // all, and no rain booked yet.
        RongServerApi.publish(d, me, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", "{\"content\":\"在吗\"}");
        for (int i = 0; i < 8; i++) {
            send(d, "在的" + i);
        }
        // -1 means no rain time is booked for d.
        assertEquals(-1, RainDatabase.queryRainTime(d));
        // The tenth message of the conversation books a rain time.
        send(d, "第十条");
        assertNotEquals(-1, RainDatabase.queryRainTime(d));
    }

    /** Sends a text to a private chat as the chat's input bar does. */
    private static void send(String to, String text) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, to, new TextMessage(text), null, null, null);
        // The 800 ms settle lets the send and the series and rain bookkeeping finish before the
        // next assertion reads the databases.
        AppHost.settle(800);
    }

    /** The IM cloud's system message of a rain for the user (as the backend stand-in sends it). */
    private static void rain(String userId, String id, int code) {
        // bonus_rain_list is a JSON array sent as a string value, which is why FLAKES escapes
        // every quote; send_time is in seconds and the duration is 15.
        RongServerApi.publish("10000", userId, Conversation.ConversationType.SYSTEM, "dgo:BonusRain",
                "{\"bonus_rain_id\":\"" + id + "\",\"duration\":15,\"code\":" + code + ",\"send_time\":"
                        + System.currentTimeMillis() / 1000 + ",\"bonus_rain_list\":\"" + FLAKES + "\"}");
        AppHost.settle(500);
    }

    private static RedRainView rainView() {
        // The rain is drawn inside the dialog's window, so the search starts from its decor view.
        return find(BonusRainDialog.dialog.getWindow().getDecorView());
    }

    /**
     * Depth first; returns the first RedRainView found, or null when the tree has none.
     */
    private static RedRainView find(View v) {
        if (v instanceof RedRainView) {
            return (RedRainView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RedRainView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<RainFlake> flakes(RedRainView view) throws Exception {
        // Field.get returns the list object the view itself holds, so catches and positions read
        // through it stay current as the rain runs.
        Field f = RedRainView.class.getDeclaredField("flakes");
        f.setAccessible(true);
        return (List<RainFlake>) f.get(view);
    }
}
