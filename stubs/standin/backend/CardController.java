/*
 * Stand-in for the app's own backend (see Backend): the card package (UserBonus/getUserBonusList,
 * getUserBonusDetail, updateIsShow) and giving cards away (GiveBonus/give, receiveGiveBonus).
 */
package standin.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.backend.MoneyStore.Card;
import standin.backend.MoneyStore.Gift;
import standin.backend.Store.User;

final class CardController {

    /** Cards that end within this time are "about to expire" (card_type 3). */
    static final long SOON_SECONDS = 3 * 86400L;

    private CardController() {
    }

    static void init() {
        BonusController.route("UserBonus/getUserBonusList", new Backend.Handler() {
            public Object handle(Request r) {
                return list(r);
            }
        });
        BonusController.route("UserBonus/getUserBonusDetail", new Backend.Handler() {
            public Object handle(Request r) {
                return detail(r);
            }
        });
        BonusController.route("UserBonus/updateIsShow", new Backend.Handler() {
            public Object handle(Request r) {
                mine(r).shown = false;
                return "";
            }
        });
        BonusController.route("GiveBonus/give", new Backend.Handler() {
            public Object handle(Request r) {
                return give(r);
            }
        });
        BonusController.route("GiveBonus/receiveGiveBonus", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Card c = MoneyStore.cards.get(r.param("user_bonus_id"));
                Gift g = c == null ? null : c.gift;
                if (g == null || g.square || !me.id.equals(g.toUserId)) {
                    throw Backend.fail(Backend.ERROR, "不能领取该红包");
                }
                giftState(c, me);
                receive(c, me);
                return Reply.ok("", "领取成功");
            }
        });
    }

    private static Card mine(Request r) {
        User me = r.user();
        Card c = MoneyStore.cards.get(r.param("user_bonus_id"));
        if (c == null || !c.userId.equals(me.id)) {
            throw Backend.fail(Backend.ERROR, "红包不存在");
        }
        return c;
    }

    /** The status the app shows: a usable card past its end is expired (-2). */
    static int status(Card c) {
        return c.status == 1 && c.endTime < MoneyStore.now() ? -2 : c.status;
    }

    private static Object list(Request r) {
        User me = r.user();
        int cardType = r.intParam("card_type", 0);
        List<Card> out = new ArrayList<Card>();
        for (Card c : MoneyStore.cards.values()) {
            if (!c.userId.equals(me.id) || !c.shown) {
                continue;
            }
            int st = status(c);
            if ((cardType == 2 || cardType == 3) && st != 1) {
                continue;
            }
            if (cardType == 3 && c.endTime - MoneyStore.now() > SOON_SECONDS) {
                continue;
            }
            out.add(0, c);
        }
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> data = new ArrayList<Object>();
        for (Card c : DyncController.page(out, page)) {
            data.add(cardMap(c));
        }
        return Backend.map("data", data, "page", page,
                "total_page", (out.size() + DyncController.PAGE - 1) / DyncController.PAGE);
    }

    /** A given card as its sender and receiver see it: 100000 open, 100295 taken, 100294 expired, 100296 too late. */
    private static Object detail(Request r) {
        User me = r.user();
        Card c = MoneyStore.cards.get(r.param("user_bonus_id"));
        if (c == null || c.gift == null) {
            throw Backend.fail(Backend.ERROR, "红包不存在");
        }
        giftState(c, me);
        return giveMap(c, me);
    }

    /** Answers with the gift's code when it can no longer be taken. */
    private static void giftState(Card c, User me) {
        Gift g = c.gift;
        Map<String, Object> m = giveMap(c, me);
        if (g.receivedCardId != null) {
            if (me.id.equals(g.toUserId)) {
                m.putAll(cardMap(MoneyStore.cards.get(g.receivedCardId)));
            }
            throw new Backend.Failure(Reply.fail("100295", "红包已被领取", m));
        }
        if (c.endTime < MoneyStore.now()) {
            throw new Backend.Failure(Reply.fail("100294", "红包已过期", m));
        }
        if (g.lapsed || System.currentTimeMillis() - g.time > BonusController.CLAIM_MS) {
            g.lapsed = true;
            c.status = 1;
            throw new Backend.Failure(Reply.fail("100296", "领取时间已过", m));
        }
    }

    private static Object give(Request r) {
        User me = r.user();
        Card c = mine(r);
        if (status(c) != 1 || c.giveType == 2) {
            throw Backend.fail(Backend.ERROR, "该红包不能赠送");
        }
        Gift g = new Gift();
        g.fromUserId = me.id;
        if (r.intParam("to_type", 1) == 2) {
            g.square = true;
            MoneyStore.Bonus b = BonusController.newBonus(me, 1, r.param("to_user_id"), "");
            b.num = 1;
            b.bonusType = 1;
            b.type = c.type;
            b.amounts = c.amounts;
            b.shares.add(c.amounts);
            b.endTime = c.endTime;
            b.card = c;
            c.status = 2;
            c.gift = g;
            return Backend.map("_id", b.id, "describe", b.describe, "dync_id", b.postId, "bonus_type", b.bonusType,
                    "type", b.type);
        }
        User to = Backend.user(r.param("to_user_id"));
        if (to == null || to == me) {
            throw Backend.fail(Backend.ERROR, "请选择赠送的人");
        }
        g.toUserId = to.id;
        c.status = 2;
        c.gift = g;
        return giveMap(c, me);
    }

    /** Hands a given card to the user: a copy of it in the user's package; the given one is then taken. */
    static Card receive(Card c, User to) {
        Card n = newCard(to);
        n.bonusId = c.bonusId;
        n.bonusType = c.bonusType;
        n.type = c.type;
        n.shopId = c.shopId;
        n.shopName = c.shopName;
        n.shopLogo = c.shopLogo;
        n.amounts = c.amounts;
        n.latitude = c.latitude;
        n.longitude = c.longitude;
        n.address = c.address;
        n.endTime = c.endTime;
        n.cardPackageType = c.cardPackageType;
        n.isUniversal = c.isUniversal;
        n.isTweeted = c.isTweeted;
        c.status = 3;
        c.gift.receivedCardId = n.id;
        return n;
    }

    /** The card a grab of a shop's red packet puts into the grabber's package. */
    static Card shopCard(User to, MoneyStore.Shop shop, User sender, BigDecimal amount, MoneyStore.Bonus b) {
        Card n = newCard(to);
        n.bonusId = b.id;
        n.bonusType = b.bonusType;
        n.type = b.type;
        n.isTweeted = b.isTweeted;
        n.shopId = sender.id;
        n.shopName = shop != null ? shop.shopName : sender.name;
        n.shopLogo = shop != null ? shop.logo : sender.icon;
        if (shop != null) {
            n.latitude = shop.latitude;
            n.longitude = shop.longitude;
            n.address = shop.address;
        }
        n.amounts = amount;
        n.endTime = b.endTime;
        return n;
    }

    /** A bought ticket, valid for the given days. */
    static Card ticket(User to, BigDecimal amount, int days) {
        Card n = newCard(to);
        n.cardPackageType = 1;
        n.giveType = 2;
        n.isUniversal = 1;
        n.shopName = "DGO门票";
        n.amounts = amount;
        n.endTime = MoneyStore.now() + days * 86400L;
        n.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(n.endTime * 1000)) + "前有效";
        return n;
    }

    private static Card newCard(User to) {
        Card n = new Card();
        n.id = Backend.newId();
        n.userId = to.id;
        n.code = MoneyStore.digits(12);
        MoneyStore.cards.put(n.id, n);
        return n;
    }

    /** A card as the app's PackageData reads it. */
    static Map<String, Object> cardMap(Card c) {
        return Backend.map("_id", c.id, "bonus_id", c.bonusId, "bonus_type", c.bonusType, "type", c.type,
                "status", status(c), "give_type", c.giveType, "shop_id", c.shopId, "amounts", MoneyStore.money(c.amounts),
                "latitude", c.latitude, "longitude", c.longitude, "address", c.address, "logo", c.shopLogo,
                "thumb_logo", c.shopLogo, "shop_logo", c.shopLogo, "shop_name", c.shopName, "start_time", c.startTime,
                "end_time", c.endTime, "code", c.code, "time", c.time, "lines", c.lines, "is_show_say", 0,
                "card_package_type", c.cardPackageType, "is_universal", c.isUniversal, "is_tweeted", c.isTweeted);
    }

    /** A given card as the app's MyPackageGiveData reads it. */
    private static Map<String, Object> giveMap(Card c, User me) {
        User from = Backend.user(c.gift.fromUserId);
        return Backend.map("user_bonus_id", c.id, "is_contributor", me.id.equals(from.id) ? 1 : 0,
                "from_user_id", from.id, "name", from.name, "icon", from.icon, "shop_id", c.shopId,
                "shop_name", c.shopName, "shop_logo", c.shopLogo, "amounts", MoneyStore.money(c.amounts), "type", c.type,
                "is_universal", c.isUniversal, "end_time", c.endTime, "latitude", c.latitude,
                "longitude", c.longitude, "address", c.address);
    }
}
