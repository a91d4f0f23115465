/*
 * Stand-in for the app's own backend (see Backend): the endpoints only the older merchant screens call
 * (com.zenbenix.dgo.android.UsePackageAvtivity, com.zenbenix.android.fragment.ShopPayFragment /
 * SquarePayFragment / ShopSendOutFragment): a shop scans a customer's card (UserBonus/scanCode),
 * redeems it (UserBonus/consumption; the push channel tells the owner), lists what was redeemed
 * (UserBonus/consumptionBonus) and the red packets it sent (Bonus/getShopBonusList).
 */
package standin.backend;

import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.backend.MoneyStore.Bonus;
import standin.backend.MoneyStore.Card;
import standin.backend.Store.User;

final class OlderController {

    /** A card redeemed at a shop. */
    static final class Consumption {
        String cardId;
        String shopId;
        String userId;
        String bonusId;
        /** The card's type: 1 shop-only, 3 platform-wide, 4 square-wide. */
        int type;
        BigDecimal amounts;
        long addTime = MoneyStore.now();
    }

    static final List<Consumption> consumptions = new ArrayList<Consumption>();

    private OlderController() {
    }

    static void init() {
        Backend.onReset(new Runnable() {
            public void run() {
                consumptions.clear();
            }
        });
        BonusController.route("UserBonus/scanCode", new Backend.Handler() {
            public Object handle(Request r) {
                Card c = usable(r, byCode(r.param("code")));
                User owner = Backend.user(c.userId);
                return Backend.map("user_bonus_id", c.id, "amounts", MoneyStore.money(c.amounts),
                        "user_info", Backend.map("user_id", owner.id, "name", owner.name, "icon", owner.icon));
            }
        });
        BonusController.route("UserBonus/consumption", new Backend.Handler() {
            public Object handle(Request r) {
                Card c = usable(r, MoneyStore.cards.get(r.param("user_bonus_id")));
                c.status = -1;
                Consumption k = new Consumption();
                k.cardId = c.id;
                k.shopId = r.userId();
                k.userId = c.userId;
                k.bonusId = c.bonusId;
                k.type = c.type;
                k.amounts = c.amounts;
                consumptions.add(k);
                // the push channel tells the card's owner (the card detail screen waits for it)
                PushAgent.push(Backend.user(c.userId).deviceToken, "act=consumption");
                return Reply.ok("", "使用成功");
            }
        });
        BonusController.route("UserBonus/consumptionBonus", new Backend.Handler() {
            public Object handle(Request r) {
                return consumed(r);
            }
        });
        BonusController.route("Bonus/getShopBonusList", new Backend.Handler() {
            public Object handle(Request r) {
                return sent(r);
            }
        });
    }

    /** The scanned text: a card's code, or the card QR of the current app {"action":2,"str":code}. */
    private static Card byCode(String text) {
        String code = text.trim();
        if (code.startsWith("{")) {
            try {
                code = JsonParser.parseString(code).getAsJsonObject().get("str").getAsString();
            } catch (RuntimeException e) {
                code = "";
            }
        }
        for (Card c : MoneyStore.cards.values()) {
            if (c.code != null && c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** A card the calling shop may redeem now: its own shop's card or a universal one, still usable. */
    private static Card usable(Request r, Card c) {
        User me = r.user();
        if (me.isShop != 1) {
            throw Backend.fail(Backend.ERROR, "只有商家可以核销红包");
        }
        if (c == null) {
            throw Backend.fail(Backend.ERROR, "无效的二维码");
        }
        if (c.isUniversal != 1 && !c.shopId.equals(me.id)) {
            throw Backend.fail(Backend.ERROR, "该红包不能在本店使用");
        }
        int st = CardController.status(c);
        if (st == -2) {
            throw Backend.fail(Backend.ERROR, "该红包已过期");
        }
        if (st != 1) {
            throw Backend.fail(Backend.ERROR, "该红包已使用或已赠送");
        }
        return c;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** The shop's redeemed cards of one type, newest first, as SellerPackageData. */
    private static Object consumed(Request r) {
        User me = r.user();
        int type = r.intParam("type", 1);
        List<Consumption> all = new ArrayList<Consumption>();
        BigDecimal total = BigDecimal.ZERO;
        for (Consumption k : consumptions) {
            if (k.shopId.equals(me.id) && k.type == type) {
                all.add(0, k);
                total = total.add(k.amounts);
            }
        }
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> data = new ArrayList<Object>();
        for (Consumption k : DyncController.page(all, page)) {
            User u = Backend.user(k.userId);
            data.add(Backend.map("_id", k.cardId, "user_id", k.userId, "bonus_id", k.bonusId, "name", u.name,
                    "amounts", MoneyStore.money(k.amounts), "add_time", k.addTime, "date", date(k.addTime)));
        }
        return Backend.map("data", data, "total_amounts", MoneyStore.money(total), "count", all.size(),
                "page", page, "total_page", (all.size() + DyncController.PAGE - 1) / DyncController.PAGE);
    }

    /** The red packets the user sent (not cards passed on), newest first, as ShopSendOutData. */
    private static Object sent(Request r) {
        User me = r.user();
        List<Bonus> all = new ArrayList<Bonus>();
        BigDecimal total = BigDecimal.ZERO;
        for (Bonus b : MoneyStore.bonuses.values()) {
            if (b.userId.equals(me.id) && b.card == null) {
                all.add(0, b);
                total = total.add(b.amounts);
            }
        }
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> data = new ArrayList<Object>();
        for (Bonus b : DyncController.page(all, page)) {
            data.add(Backend.map("_id", b.id, "dync_id", b.postId, "amounts", MoneyStore.money(b.amounts),
                    "date", date(b.addTime / 1000), "ex_01", b.grabs.size(), "num", b.num,
                    "ex_03", b.chatType == 2 ? "2" : "1"));
        }
        return Backend.map("data", data, "total_amounts", MoneyStore.money(total), "giving_total_count", all.size(),
                "page", page, "total_page", String.valueOf((all.size() + DyncController.PAGE - 1) / DyncController.PAGE));
    }
}
