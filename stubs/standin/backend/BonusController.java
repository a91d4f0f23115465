/*
 * Stand-in for the app's own backend (see Backend): red packets (Bonus/giving, testBonus, grab,
 * getNotPaidOutBonusList) and red-packet rain (BonusRain/activation, grab). Each packet also makes a
 * post (type 3) whose feed item and detail get the packet's fields through the Dync decorators.
 */
package standin.backend;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.backend.MoneyStore.Bonus;
import standin.backend.MoneyStore.Grab;
import standin.backend.MoneyStore.Rain;
import standin.backend.Store.User;

final class BonusController {

    /** A packet not taken up within this time closes and what is left goes back. */
    static final long CLAIM_MS = 24 * 3600 * 1000L;
    /** The key the app's RainClickListener passes to SecretEncoder for BonusRain/grab codes. */
    static final String RAIN_KEY = "ENCODE_KEY_PLACEHOLDER";
    /** Sender of the system messages (no user has this id). */
    static final String SYSTEM_ID = "10000";
    static final int RAIN_SECONDS = 15;
    static final int RAIN_FLAKES = 12;

    private BonusController() {
    }

    static void init() {
        MoneyStore.init();
        route("Bonus/getNotPaidOutBonusList", new Backend.Handler() {
            public Object handle(Request r) {
                return openList(r);
            }
        });
        route("Bonus/testBonus", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Bonus b = find(r.param("bonus_id"));
                check(r, b, me);
                return bonusMap(r, b, me);
            }
        });
        route("Bonus/grab", new Backend.Handler() {
            public Object handle(Request r) {
                return grab(r);
            }
        });
        route("Bonus/giving", new Backend.Handler() {
            public Object handle(Request r) {
                return giving(r);
            }
        });
        route("BonusRain/activation", new Backend.Handler() {
            public Object handle(Request r) {
                return startRain(r);
            }
        });
        route("BonusRain/grab", new Backend.Handler() {
            public Object handle(Request r) {
                return grabRain(r);
            }
        });
        Backend.addDecorator("Dync/item", new Backend.Decorator() {
            public void decorate(Request r, Object subject, Map<String, Object> out) {
                Bonus b = ofPost(((Store.Post) subject).id);
                if (b != null) {
                    User me = Backend.user(r.userId());
                    out.put("ex_02", b.id);
                    out.put("is_grab", me != null && grabbed(b, me.id) ? 1 : -1);
                }
            }
        });
        Backend.addDecorator("Dync/detail", new Backend.Decorator() {
            public void decorate(Request r, Object subject, Map<String, Object> out) {
                Bonus b = ofPost(((Store.Post) subject).id);
                if (b != null) {
                    User sender = Backend.user(b.userId);
                    MoneyStore.Shop shop = MoneyStore.shopOf(sender);
                    out.put("bonus", bonusMap(r, b, Backend.user(r.userId())));
                    out.put("user_bonus", grabList(b));
                    out.put("grab_count", String.valueOf(b.grabs.size()));
                    if (shop != null) {
                        out.put("shop_name", shop.shopName);
                        out.put("logo", shop.logo);
                        out.put("thumb_logo", shop.logo);
                    }
                }
            }
        });
    }

    /** Routes a handler that first closes the packets whose time ran out. */
    static void route(String name, final Backend.Handler h) {
        Backend.route(name, new Backend.Handler() {
            public Object handle(Request r) throws Exception {
                sweep();
                return h.handle(r);
            }
        });
    }

    // ---------------------------------------------------------------- red packets

    private static Object giving(Request r) {
        User me = r.user();
        Store.Config c = Backend.store().config;
        int chatType = r.intParam("chat_type", 1);
        int bonusType = r.intParam("bonus_type", 1) == 2 ? 2 : 1;
        int num = chatType == 2 ? 1 : r.intParam("num", 0);
        if (num < 1 || num > c.maxUserBonusCount) {
            throw Backend.fail(Backend.ERROR, "红包个数为1-" + c.maxUserBonusCount + "个");
        }
        BigDecimal amounts = MoneyStore.amount(r.param("amounts"));
        BigDecimal min = new BigDecimal(c.minUserBonusAmounts);
        BigDecimal total = bonusType == 1 ? amounts.multiply(new BigDecimal(num)) : amounts;
        if (total.compareTo(min.multiply(new BigDecimal(num))) < 0) {
            throw Backend.fail(Backend.ERROR, "单个红包金额不能低于" + c.minUserBonusAmounts + "元");
        }
        if (total.compareTo(new BigDecimal(c.maxUserBonusAmounts)) > 0) {
            throw Backend.fail(Backend.ERROR, "红包金额不能超过" + c.maxUserBonusAmounts + "元");
        }
        MoneyStore.checkPayPassword(me, r.param("pay_password"));
        MoneyStore.debit(me, total);
        MoneyStore.bill(me.id, 2, 1, total, "发红包", me.icon, "", "余额支付");

        Bonus b = newBonus(me, chatType, r.param("ex_04"), r.param("describe"));
        b.num = num;
        b.bonusType = bonusType;
        b.type = me.isShop == 1 ? 1 : 3;
        // 是否发动态 is the shop's own setting (not sent by this app's form; a test's call may send it)
        b.isTweeted = me.isShop == 1 && r.intParam("is_tweeted", 2) == 1 ? 1 : 2;
        b.amounts = total;
        b.shares.addAll(bonusType == 1 ? equalShares(amounts, num) : luckyShares(total, num));
        long seconds = validity(r.param("day"));
        b.endTime = MoneyStore.now() + (seconds > 0 ? seconds : CLAIM_MS / 1000);
        return Backend.map("_id", b.id, "describe", b.describe, "dync_id", b.postId, "type", b.type,
                "bonus_type", b.bonusType);
    }

    /** A packet with its post, kept in the store. */
    static Bonus newBonus(User sender, int chatType, String chatId, String describe) {
        Bonus b = new Bonus();
        b.id = Backend.newId();
        b.userId = sender.id;
        b.chatType = chatType >= 1 && chatType <= 3 ? chatType : 1;
        b.chatId = chatId;
        b.describe = describe.trim().length() > 0 ? describe.trim() : Backend.store().config.bonusDescribe;
        Store.Post p = DyncController.newPost(sender);
        p.text = b.describe;
        p.type = 3;
        p.bonus = b.id;
        b.postId = p.id;
        MoneyStore.bonuses.put(b.id, b);
        return b;
    }

    /** "d,0" days or "0,h" hours, in seconds. */
    private static long validity(String day) {
        String[] dh = day.split(",");
        try {
            long d = dh.length > 0 && dh[0].trim().length() > 0 ? Long.parseLong(dh[0].trim()) : 0;
            long h = dh.length > 1 && dh[1].trim().length() > 0 ? Long.parseLong(dh[1].trim()) : 0;
            return Math.max(0, d * 86400 + h * 3600);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<BigDecimal> equalShares(BigDecimal each, int num) {
        List<BigDecimal> out = new ArrayList<BigDecimal>();
        for (int i = 0; i < num; i++) {
            out.add(each);
        }
        return out;
    }

    /** A random split in cents, each share at least one cent. */
    private static List<BigDecimal> luckyShares(BigDecimal total, int num) {
        long cents = total.movePointRight(2).longValue();
        long spare = cents - num;
        long[] cuts = new long[num + 1];
        for (int i = 1; i < num; i++) {
            cuts[i] = spare <= 0 ? 0 : (long) (MoneyStore.RANDOM.nextDouble() * (spare + 1));
        }
        cuts[num] = Math.max(0, spare);
        Arrays.sort(cuts, 1, num);
        List<BigDecimal> out = new ArrayList<BigDecimal>();
        for (int i = 0; i < num; i++) {
            out.add(new BigDecimal(cuts[i + 1] - cuts[i] + 1).movePointLeft(2));
        }
        return out;
    }

    private static Bonus find(String id) {
        Bonus b = MoneyStore.bonuses.get(id);
        if (b == null) {
            throw Backend.fail(Backend.ERROR, "红包不存在");
        }
        return b;
    }

    static Bonus ofPost(String postId) {
        for (Bonus b : MoneyStore.bonuses.values()) {
            if (b.postId.equals(postId)) {
                return b;
            }
        }
        return null;
    }

    static boolean grabbed(Bonus b, String userId) {
        for (Grab g : b.grabs) {
            if (g.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Answers with the packet's codes (and its fields) when the user may not grab it. */
    private static void check(Request r, Bonus b, User me) {
        String code = null;
        String message = null;
        if (grabbed(b, me.id)) {
            code = "100185";
            message = "你已经抢过这个红包了";
        } else if (b.chatType == 2 && !me.id.equals(b.chatId)) {
            code = "100174";
            message = "这个红包不是发给你的";
        } else if (me.isShop == 1) {
            code = "100187";
            message = "商家不能抢红包";
        } else if (b.shares.isEmpty() && b.grabs.size() >= b.num) {
            code = b.bonusType == 2 ? "100221" : "100186";
            message = "红包已被抢完";
        } else if (b.closed) {
            code = "100437";
            message = "红包超过24小时未被领取，已失效";
        }
        if (code != null) {
            throw new Backend.Failure(Reply.fail(code, message, bonusMap(r, b, me)));
        }
    }

    private static Object grab(Request r) {
        User me = r.user();
        Bonus b = find(r.param("bonus_id"));
        check(r, b, me);
        BigDecimal share = b.shares.remove(0);
        Grab g = new Grab();
        g.userId = me.id;
        g.amount = share;
        b.grabs.add(g);
        User sender = Backend.user(b.userId);
        MoneyStore.Shop shop = MoneyStore.shopOf(sender);
        if (b.card != null) {
            b.card.gift.toUserId = me.id;
            CardController.receive(b.card, me);
        } else if (b.type == 3) {
            MoneyStore.credit(me, share);
            MoneyStore.bill(me.id, 1, 1, share, "抢到" + sender.name + "的红包", sender.icon, "", "红包");
        } else {
            CardController.shopCard(me, shop, sender, share, b);
        }
        Map<String, Object> m = bonusMap(r, b, me);
        m.put("amounts", MoneyStore.money(share));
        return m;
    }

    /** The square's packets still open that the user has not grabbed, newest first. */
    private static Object openList(Request r) {
        User me = Backend.user(r.userId());
        List<Bonus> open = new ArrayList<Bonus>();
        for (Bonus b : MoneyStore.bonuses.values()) {
            if (b.chatType == 1 && !b.closed && !b.shares.isEmpty() && (me == null || !grabbed(b, me.id))) {
                open.add(0, b);
            }
        }
        List<Object> data = new ArrayList<Object>();
        int page = Math.max(1, r.intParam("page", 1));
        for (Bonus b : DyncController.page(open, page)) {
            data.add(bonusMap(r, b, me));
        }
        return Backend.map("data", data, "page", page,
                "total_page", (open.size() + DyncController.PAGE - 1) / DyncController.PAGE);
    }

    /** The packet as the app's BonusData reads it. */
    static Map<String, Object> bonusMap(Request r, Bonus b, User viewer) {
        User s = Backend.user(b.userId);
        MoneyStore.Shop shop = MoneyStore.shopOf(s);
        String name = shop != null ? shop.shopName : s.name;
        String icon = shop != null ? shop.logo : s.icon;
        if (b.card != null) {
            name = b.card.shopName;
            icon = b.card.shopLogo;
        }
        Store.Post p = Backend.store().posts.get(b.postId);
        double lat = r.doubleParam("latitude", viewer == null ? 0 : viewer.latitude);
        double lng = r.doubleParam("longitude", viewer == null ? 0 : viewer.longitude);
        return Backend.map("_id", b.id, "user_id", b.userId, "icon", icon, "logo", icon, "shop_name", name,
                "sex", s.sex, "ex_07", s.isShop,
                "distance", p == null ? "" : Backend.distanceText(lat, lng, p.latitude, p.longitude),
                "describe", b.describe, "ex_01", b.grabs.size(), "num", b.num, "type", b.type,
                "bonus_type", b.bonusType, "dync_id", b.postId, "amounts", MoneyStore.money(b.amounts),
                "end_time", b.endTime, "is_universal", b.type == 3 ? 1 : 2);
    }

    private static List<Object> grabList(Bonus b) {
        List<Object> out = new ArrayList<Object>();
        for (Grab g : b.grabs) {
            User u = Backend.user(g.userId);
            out.add(Backend.map("user_id", u.id, "name", u.name, "icon", u.icon, "amounts", MoneyStore.money(g.amount),
                    "add_time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(g.time))));
        }
        return out;
    }

    /** Closes the packets not taken up within CLAIM_MS: money back to the sender, a given card back to its owner. */
    static void sweep() {
        long now = System.currentTimeMillis();
        for (Bonus b : MoneyStore.bonuses.values()) {
            if (b.closed || now - b.addTime <= CLAIM_MS) {
                continue;
            }
            b.closed = true;
            if (b.shares.isEmpty()) {
                continue;
            }
            BigDecimal rest = BigDecimal.ZERO;
            for (BigDecimal v : b.shares) {
                rest = rest.add(v);
            }
            b.shares.clear();
            User s = Backend.user(b.userId);
            String text;
            if (b.card != null) {
                b.card.status = 1;
                b.card.gift.lapsed = true;
                text = "你赠送到广场的" + b.card.shopName + "红包24小时内无人领取，已退回卡包";
            } else {
                MoneyStore.credit(s, rest);
                MoneyStore.bill(s.id, 1, 1, rest, "红包退款", "", "", "红包退款");
                text = "你发的红包24小时内未被领完，" + MoneyStore.money(rest) + "元已退回余额";
            }
            Backend.sysMessage(SYSTEM_ID, s.id, "dgo:SysPackageRefund", new Gson().toJson(Backend.map("content", text)));
        }
    }

    // ---------------------------------------------------------------- red-packet rain

    /** Starts a rain for the user whose chat met a trigger (one rain at a time per user). */
    private static Object startRain(Request r) {
        User me = r.user();
        Store.Config c = Backend.store().config;
        int eventType = r.intParam("event_type", 1) == 2 ? 2 : 1;
        int type = r.intParam("type", 0);
        String text = r.param("text");
        boolean met;
        if (type == 1) {
            met = false;
            for (String k : eventType == 1 ? c.chatroomKeywords : c.privateKeywords) {
                met |= text.contains(k);
            }
        } else if (type == 2) {
            met = eventType == 1 && text.length() >= c.chatroomMinTextLength;
        } else {
            met = type == 3 || type == 4;
        }
        if (!met) {
            throw Backend.fail(Backend.ERROR, "未满足红包雨条件");
        }
        long now = MoneyStore.now();
        for (Rain old : MoneyStore.rains.values()) {
            if (old.userId.equals(me.id) && now < old.sendTime + old.duration) {
                throw Backend.fail(Backend.ERROR, "红包雨正在进行");
            }
        }
        Rain rain = new Rain();
        rain.id = Backend.newId();
        rain.userId = me.id;
        rain.sendTime = now;
        rain.duration = RAIN_SECONDS;
        List<Object> flakes = new ArrayList<Object>();
        for (int i = 0; i < RAIN_FLAKES; i++) {
            boolean money = i % 3 != 2;
            rain.amounts.add(money ? new BigDecimal(1 + MoneyStore.RANDOM.nextInt(50)).movePointLeft(2) : null);
            flakes.add(Backend.map("type", money ? 1 : 2, "text", money ? "" : "谢谢参与", "i", String.valueOf(i)));
        }
        MoneyStore.rains.put(rain.id, rain);
        Gson gson = new Gson();
        Backend.sysMessage(SYSTEM_ID, me.id, "dgo:BonusRain", gson.toJson(Backend.map("bonus_rain_id", rain.id,
                "duration", rain.duration, "bonus_rain_list", gson.toJson(flakes),
                "code", eventType == 2 ? 10001 : 10000, "send_time", rain.sendTime)));
        return "";
    }

    private static Object grabRain(Request r) {
        User me = r.user();
        String plain = decodeSecret(r.param("code"), RAIN_KEY);
        String index = null;
        String rainId = null;
        for (String pair : plain == null ? new String[0] : plain.split("&")) {
            if (pair.startsWith("i=")) {
                index = pair.substring(2);
            } else if (pair.startsWith("bonus_rain_id=")) {
                rainId = pair.substring(14);
            }
        }
        Rain rain = rainId == null ? null : MoneyStore.rains.get(rainId);
        if (rain == null || !rain.userId.equals(me.id) || index == null) {
            throw Backend.fail(Backend.ERROR, "红包雨不存在");
        }
        int i;
        try {
            i = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= rain.amounts.size() || rain.amounts.get(i) == null || rain.taken.contains(i)
                || MoneyStore.now() > rain.sendTime + CLAIM_MS / 1000) {
            throw Backend.fail(Backend.ERROR, "很遗憾你来晚了");
        }
        rain.taken.add(i);
        BigDecimal v = rain.amounts.get(i);
        MoneyStore.credit(me, v);
        MoneyStore.bill(me.id, 1, 1, v, "红包雨", "", "", "红包雨");
        return Backend.map("bonus_id", rain.id, "amounts", MoneyStore.money(v));
    }

    /**
     * Reverses utils.SecretEncoder.encode (the app's protocol encoding of BonusRain/grab codes): base64
     * without padding of an RC4 stream keyed with md5(key), holding an 8-character md5 check and the message.
     * Null when the code is not one.
     */
    static String decodeSecret(String code, String key) {
        String mdKey = Backend.md5(key);
        StringBuilder b64 = new StringBuilder(code.trim());
        while (b64.length() % 4 != 0) {
            b64.append('=');
        }
        byte[] data;
        try {
            data = java.util.Base64.getDecoder().decode(b64.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + mdKey.charAt(i % mdKey.length())) % 256;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        StringBuilder out = new StringBuilder();
        int a = 0;
        j = 0;
        for (byte d : data) {
            a = (a + 1) % 256;
            j = (j + s[a]) % 256;
            int t = s[a];
            s[a] = s[j];
            s[j] = t;
            out.append((char) ((d & 0xff) ^ s[(s[a] + s[j]) % 256]));
        }
        if (out.length() < 8) {
            return null;
        }
        String message = out.substring(8);
        return Backend.md5(message + mdKey).substring(0, 8).equals(out.substring(0, 8)) ? message : null;
    }

    // ---------------------------------------------------------------- test hooks

    /**
     * Makes a packet older than the claim time, as if a day had passed; only tests call this. Given a card
     * given to a user, its gift and its validity end move back by a day.
     */
    static void ageForTests(String bonusId) {
        MoneyStore.Card c = MoneyStore.cards.get(bonusId);
        if (c != null && c.gift != null) {
            c.gift.time -= CLAIM_MS + 1000;
            c.endTime -= CLAIM_MS / 1000 + 1;
            return;
        }
        MoneyStore.bonuses.get(bonusId).addTime -= CLAIM_MS + 1000;
    }
}
