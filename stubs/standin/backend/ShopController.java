/*
 * Stand-in for the app's own backend (see Backend): shops (Shop/getNearShopList, getShopInfo,
 * getIntroduction, getAuthenticationInfo, updatePhotoWall) and their evaluations (Evaluate/*,
 * EvaluateComment/addEvaluateComment). No endpoint makes shops: tests make them with Backend.createShopForTests.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.backend.MoneyStore.Card;
import standin.backend.MoneyStore.Evaluate;
import standin.backend.MoneyStore.EvaluateComment;
import standin.backend.MoneyStore.Shop;
import standin.backend.Store.User;

final class ShopController {

    private ShopController() {
    }

    static void init() {
        Backend.route("Shop/getNearShopList", new Backend.Handler() {
            public Object handle(Request r) {
                return nearShops(r);
            }
        });
        Backend.route("Shop/getShopInfo", new Backend.Handler() {
            public Object handle(Request r) {
                return shopInfo(r, shop(r), Backend.user(r.userId()));
            }
        });
        Backend.route("Shop/getIntroduction", new Backend.Handler() {
            public Object handle(Request r) {
                Shop s = shop(r);
                return Backend.map("shop_id", s.userId, "name", s.shopName, "describe", s.describe,
                        "characteristic", s.characteristic, "shop_img", photos(s),
                        "is_editor", s.userId.equals(r.userId()) ? 1 : -1);
            }
        });
        Backend.route("Shop/getAuthenticationInfo", new Backend.Handler() {
            public Object handle(Request r) {
                Shop s = shop(r);
                return Backend.map("name", s.shopName, "enterprise_type", s.enterpriseType, "logo", s.logo,
                        "thumb_logo", s.logo, "ex_01", s.licence, "operating_range", s.operatingRange,
                        "authentication_time", s.authenticationTime, "founding_time", s.foundingTime);
            }
        });
        Backend.route("Shop/updatePhotoWall", new Backend.Handler() {
            public Object handle(Request r) {
                Shop s = MoneyStore.shopOf(r.user());
                if (s == null) {
                    throw Backend.fail(Backend.ERROR, "只有商家可以上传照片墙");
                }
                Request.Upload f = r.file("icon") != null ? r.file("icon") : r.file("large_icon");
                if (f == null) {
                    throw Backend.fail(Backend.ERROR, "请选择图片");
                }
                s.photos.add(new String[]{Backend.newId(), Backend.saveFile(f)});
                return Reply.ok(Backend.map("shop_img", photos(s)), "上传成功");
            }
        });
        Backend.route("Evaluate/getEvaluateList", new Backend.Handler() {
            public Object handle(Request r) {
                return evaluateList(r);
            }
        });
        Backend.route("Evaluate/addEvaluate", new Backend.Handler() {
            public Object handle(Request r) {
                return addEvaluate(r);
            }
        });
        Backend.route("Evaluate/del", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                if (r.has("evaluate_comment_id")) {
                    EvaluateComment c = MoneyStore.evaluateComments.get(r.param("evaluate_comment_id"));
                    if (c == null || c.deleted || !c.userId.equals(me.id)) {
                        throw Backend.fail(Backend.ERROR, "只能删除自己的回复");
                    }
                    c.deleted = true;
                } else {
                    Evaluate e = MoneyStore.evaluates.get(r.param("evaluate_id"));
                    if (e == null || e.deleted || !e.userId.equals(me.id)) {
                        throw Backend.fail(Backend.ERROR, "只能删除自己的评价");
                    }
                    e.deleted = true;
                }
                return Reply.ok("", "删除成功");
            }
        });
        Backend.route("EvaluateComment/addEvaluateComment", new Backend.Handler() {
            public Object handle(Request r) {
                return addComment(r);
            }
        });
        BonusController.route("Evaluate/getNoEvaluateList", new Backend.Handler() {
            public Object handle(Request r) {
                return Backend.map("data", notEvaluated(r.user(), 0));
            }
        });
        BonusController.route("Evaluate/getMoreShopNoEvaluateList", new Backend.Handler() {
            public Object handle(Request r) {
                return Backend.map("data", notEvaluated(r.user(), Math.max(1, r.intParam("page", 1))));
            }
        });
        Backend.addDecorator("User/userInfo", new Backend.Decorator() {
            public void decorate(Request r, Object subject, Map<String, Object> out) {
                Shop s = MoneyStore.shopOf((User) subject);
                if (s != null) {
                    out.putAll(shopInfo(r, s, Backend.user(r.userId())));
                }
            }
        });
    }

    private static Shop shop(Request r) {
        Shop s = MoneyStore.shops.get(r.param("shop_id"));
        if (s == null) {
            throw Backend.fail(Backend.ERROR, "商家不存在");
        }
        return s;
    }

    private static Object nearShops(Request r) {
        User me = Backend.user(r.userId());
        final double lat = r.doubleParam("latitude", me == null ? 0 : me.latitude);
        final double lng = r.doubleParam("longitude", me == null ? 0 : me.longitude);
        List<Shop> all = new ArrayList<Shop>(MoneyStore.shops.values());
        Collections.sort(all, new Comparator<Shop>() {
            public int compare(Shop a, Shop b) {
                return Double.compare(Backend.distanceKm(lat, lng, a.latitude, a.longitude),
                        Backend.distanceKm(lat, lng, b.latitude, b.longitude));
            }
        });
        List<Object> data = new ArrayList<Object>();
        for (Shop s : DyncController.page(all, r.intParam("page", 1))) {
            User u = Backend.user(s.userId);
            List<String> ranges = new ArrayList<String>();
            for (String part : s.operatingRange.split("[,，、 ]")) {
                if (part.length() > 0) {
                    ranges.add(part);
                }
            }
            data.add(Backend.map("_id", s.userId, "user_id", s.userId, "name", s.shopName, "icon", s.logo, "logo", s.logo,
                    "sex", String.valueOf(u.sex), "age", "", "distance", Backend.distanceText(lat, lng, s.latitude, s.longitude),
                    "address", s.address, "interest", new ArrayList<Object>(), "is_dync_img", postImages(u, me).isEmpty() ? -1 : 1,
                    "dync_show_address", 1, "operating_range", s.operatingRange, "new_operating_range", ranges,
                    "time", Backend.ago(u.lastSeen), "ex_07", 1));
        }
        return Backend.map("attention_count", me == null ? 0 : me.following.size(), "near", Backend.map("data", data));
    }

    /** The shop page as the app's ShopData reads it. */
    static Map<String, Object> shopInfo(Request r, Shop s, User me) {
        User u = Backend.user(s.userId);
        double lat = r.doubleParam("latitude", me == null ? 0 : me.latitude);
        double lng = r.doubleParam("longitude", me == null ? 0 : me.longitude);
        List<Evaluate> evs = evaluatesOf(s, 0);
        return Backend.map("user_id", s.userId, "shop_id", s.userId, "shop_name", s.shopName, "logo", s.logo,
                "thumb_logo", s.logo, "large_icon", u.largeIcon, "address", s.address, "longitude", s.longitude,
                "latitude", s.latitude, "distance", Backend.distanceText(lat, lng, s.latitude, s.longitude),
                "phone", s.phone, "business_time", s.businessTime, "operating_range", s.operatingRange,
                "characteristic", s.characteristic, "is_attention", me != null && me.following.contains(u.id) ? 1 : -1,
                "attention_count", u.followers.size(), "star", star(evs), "evaluate_count", evs.size(),
                "evaluate", evs.isEmpty() ? "" : evs.get(0).text, "img", postImages(u, me), "shop_img", photos(s),
                "interest", SocialController.interestsOf(u),
                // the shop's own account answers its customer-service chat
                "custom_service", java.util.Collections.singletonList(Backend.map("user_id", u.id, "name", s.shopName,
                        "icon", s.logo)),
                "shield", Backend.map("ISH", me != null && SocialController.shielded(me.id, u.id, 1) ? 1 : -1,
                        "HSI", me != null && SocialController.shielded(me.id, u.id, 2) ? 1 : -1),
                "ex_04", u.signature, "time", Backend.ago(u.lastSeen));
    }

    private static List<Object> photos(Shop s) {
        List<Object> out = new ArrayList<Object>();
        for (String[] p : s.photos) {
            out.add(Backend.map("shop_img_id", p[0], "original", p[1], "thumb", p[1]));
        }
        return out;
    }

    /** The images of the shop's posts the viewer may see, newest first. */
    private static List<Object> postImages(User u, User viewer) {
        List<Object> out = new ArrayList<Object>();
        for (Store.Post p : Backend.store().posts.values()) {
            if (p.userId.equals(u.id) && DyncController.visible(p, viewer)) {
                for (String[] img : p.images) {
                    out.add(0, Backend.map("original", img[0], "thumb", img[1], "dync_id", p.id));
                }
            }
        }
        return out;
    }

    private static double star(List<Evaluate> evs) {
        double sum = 0;
        for (Evaluate e : evs) {
            sum += e.star;
        }
        return evs.isEmpty() ? 0 : Math.round(sum / evs.size() * 10) / 10.0;
    }

    /** The shop's evaluations, newest first; type 3 good (4-5 stars), 2 middling (3), 1 poor (below 3), else all. */
    private static List<Evaluate> evaluatesOf(Shop s, int type) {
        List<Evaluate> out = new ArrayList<Evaluate>();
        for (Evaluate e : MoneyStore.evaluates.values()) {
            if (e.deleted || !e.shopId.equals(s.userId)) {
                continue;
            }
            if ((type == 3 && e.star < 4) || (type == 2 && (e.star < 3 || e.star >= 4)) || (type == 1 && e.star >= 3)) {
                continue;
            }
            out.add(0, e);
        }
        return out;
    }

    /** add_time cursor (act 1 older, up to a page; act 2 newer) or the newest page. */
    private static Object evaluateList(Request r) {
        Shop s = shop(r);
        List<Evaluate> all = evaluatesOf(s, r.intParam("type", 0));
        List<Evaluate> win = new ArrayList<Evaluate>();
        long cursor;
        try {
            cursor = r.has("add_time") ? Long.parseLong(r.param("add_time").trim()) : -1;
        } catch (NumberFormatException e) {
            throw Backend.fail(Backend.ERROR, "参数错误");
        }
        for (Evaluate e : all) {
            if (cursor < 0 || (r.intParam("act", 1) == 2 ? e.addTime > cursor : e.addTime < cursor)) {
                win.add(e);
            }
        }
        if (r.intParam("act", 1) != 2 || cursor < 0) {
            win = DyncController.page(win, 1);
        }
        List<Object> items = new ArrayList<Object>();
        for (Evaluate e : win) {
            items.add(evaluateMap(e));
        }
        List<Evaluate> every = evaluatesOf(s, 0);
        return Backend.map("evaluate", items, "shop_info", Backend.map("evaluate_count", every.size(), "star", star(every)));
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    private static Map<String, Object> evaluateMap(Evaluate e) {
        User u = Backend.user(e.userId);
        List<Object> imgs = new ArrayList<Object>();
        for (String url : e.images) {
            imgs.add(Backend.map("original", url, "thumb", url));
        }
        List<Object> comments = new ArrayList<Object>();
        for (EvaluateComment c : MoneyStore.evaluateComments.values()) {
            if (!c.deleted && c.evaluateId.equals(e.id)) {
                comments.add(commentMap(c));
            }
        }
        return Backend.map("evaluate_id", e.id, "user_id", u.id, "name", u.name, "icon", u.icon, "star", e.star,
                "text", e.text, "img", imgs, "add_time", String.valueOf(e.addTime), "date", date(e.addTime * 1000),
                "comment", comments);
    }

    private static Map<String, Object> commentMap(EvaluateComment c) {
        User u = Backend.user(c.userId);
        User to = Backend.user(c.toUserId);
        return Backend.map("evaluate_comment_id", c.id, "evaluate_id", c.evaluateId, "user_id", u.id, "name", u.name,
                "icon", u.icon, "to_user_id", c.toUserId, "to_user_name", to == null ? "" : to.name, "text", c.text,
                "type", c.type, "date", date(c.addTime));
    }

    /** Type 1: the shop answers an evaluation; type 2: an answer to a reply. */
    private static Object addComment(Request r) {
        User me = r.user();
        Evaluate e = MoneyStore.evaluates.get(r.param("evaluate_id"));
        if (e == null || e.deleted) {
            throw Backend.fail(Backend.ERROR, "评价不存在");
        }
        if (r.param("text").trim().length() == 0) {
            throw Backend.fail(Backend.ERROR, "回复内容不能为空");
        }
        EvaluateComment c = new EvaluateComment();
        c.type = r.intParam("type", 1) == 2 ? 2 : 1;
        if (c.type == 1 && !me.id.equals(e.shopId)) {
            throw Backend.fail(Backend.ERROR, "只有商家可以回复评价");
        }
        if (c.type == 2) {
            if (Backend.user(r.param("to_user_id")) == null) {
                throw Backend.fail(Backend.ERROR, "回复的用户不存在");
            }
            c.toUserId = r.param("to_user_id");
        }
        c.id = Backend.newId();
        c.evaluateId = e.id;
        c.userId = me.id;
        c.text = r.param("text").trim();
        MoneyStore.evaluateComments.put(c.id, c);
        return Reply.ok(commentMap(c), "回复成功");
    }

    private static Object addEvaluate(Request r) {
        User me = r.user();
        Card c = MoneyStore.cards.get(r.param("user_bonus_id"));
        Shop s = c == null ? null : MoneyStore.shops.get(c.shopId);
        if (c == null || !c.userId.equals(me.id) || s == null) {
            throw Backend.fail(Backend.ERROR, "该红包不能评价");
        }
        if (c.evaluated) {
            throw Backend.fail(Backend.ERROR, "你已经评价过了");
        }
        double star = r.doubleParam("star", 0);
        if (star < 1 || star > 5) {
            throw Backend.fail(Backend.ERROR, "请为商家评分");
        }
        Evaluate e = new Evaluate();
        e.id = Backend.newId();
        e.shopId = s.userId;
        e.userId = me.id;
        e.cardId = c.id;
        e.star = star;
        e.text = r.param("text").trim();
        for (int i = 0; r.file("img[" + i + "]") != null; i++) {
            e.images.add(Backend.saveFile(r.file("img[" + i + "]")));
        }
        // Distinct seconds per shop keep the add_time paging cursor exact.
        long last = 0;
        for (Evaluate o : MoneyStore.evaluates.values()) {
            if (o.shopId.equals(s.userId)) {
                last = Math.max(last, o.addTime);
            }
        }
        e.addTime = Math.max(MoneyStore.now(), last + 1);
        MoneyStore.evaluates.put(e.id, e);
        c.evaluated = true;
        return Reply.ok("", "评价成功");
    }

    /** The user's shop cards not yet evaluated (page 0: all). */
    private static List<Object> notEvaluated(User me, int page) {
        List<Card> out = new ArrayList<Card>();
        for (Card c : MoneyStore.cards.values()) {
            if (c.userId.equals(me.id) && c.shown && !c.evaluated && c.cardPackageType == 2 && c.status != 2
                    && c.status != 3 && MoneyStore.shops.containsKey(c.shopId)) {
                out.add(0, c);
            }
        }
        List<Object> data = new ArrayList<Object>();
        for (Card c : page == 0 ? out : DyncController.page(out, page)) {
            data.add(CardController.cardMap(c));
        }
        return data;
    }

    // ---------------------------------------------------------------- test hooks

    /** Makes a shop account (no endpoint makes shops); answers its user id, which is also its shop id. */
    static String createShopForTests(String account, String password, String shopName, double latitude,
                                            double longitude, String address) {
        User u = new User();
        u.id = Backend.newId();
        u.account = account;
        u.password = password;
        u.name = shopName;
        u.isShop = 1;
        u.shopId = u.id;
        u.latitude = latitude;
        u.longitude = longitude;
        u.address = address;
        Backend.store().users.put(u.id, u);
        Shop s = new Shop();
        s.userId = u.id;
        s.shopName = shopName;
        s.latitude = latitude;
        s.longitude = longitude;
        s.address = address;
        s.phone = account;
        MoneyStore.shops.put(u.id, s);
        return u.id;
    }
}
