/*
 * Stand-in for the app's own backend (see Backend): posts ("动态") and people nearby — Dync/ (feed,
 * albums, publish, detail, delete, nearby people, following list), DyncComment/, DyncZan/ and DyncMsg/
 * (the inbox of comments, replies and likes on one's posts).
 */
package standin.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import standin.backend.Store.Comment;
import standin.backend.Store.Notice;
import standin.backend.Store.Post;
import standin.backend.Store.User;

public final class DyncController {
    static final int PAGE = 10;

    private DyncController() {
    }

    static void init() {
        Backend.route("Dync/getNearDync", new Backend.Handler() {
            public Object handle(Request r) {
                return nearPeople(r);
            }
        });
        Backend.route("Dync/lookDync", new Backend.Handler() {
            public Object handle(Request r) {
                return feed(r);
            }
        });
        Backend.route("Dync/publish", new Backend.Handler() {
            public Object handle(Request r) {
                return publish(r);
            }
        });
        Backend.route("Dync/lookDyncDetail", new Backend.Handler() {
            public Object handle(Request r) {
                return detail(r);
            }
        });
        Backend.route("Dync/getCommentList", new Backend.Handler() {
            public Object handle(Request r) {
                User me = Backend.user(r.userId());
                Post p = visiblePost(r.param("dync_id"), me);
                return page(comments(p), r.intParam("page", 1));
            }
        });
        Backend.route("Dync/deleteDync", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Post p = Backend.store().posts.get(r.param("dync_id"));
                if (p == null || p.deleted) {
                    throw Backend.fail("100140", "该动态已被删除");
                }
                if (!p.userId.equals(me.id)) {
                    throw Backend.fail(Backend.ERROR, "只能删除自己的动态");
                }
                p.deleted = true;
                Iterator<Notice> it = Backend.store().notices.iterator();
                while (it.hasNext()) {
                    if (it.next().postId.equals(p.id)) {
                        it.remove();
                    }
                }
                return Reply.ok("", "删除成功");
            }
        });
        Backend.route("Dync/getAttentionList", new Backend.Handler() {
            public Object handle(Request r) {
                return following(r);
            }
        });
        Backend.route("DyncZan/add", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Post p = visiblePost(r.param("dyncId"), me);
                if (!p.zans.remove(me.id)) {
                    p.zans.add(me.id);
                    notice(p.userId, me.id, p.id, "", 3);
                } else {
                    Iterator<Notice> it = Backend.store().notices.iterator();
                    while (it.hasNext()) {
                        Notice n = it.next();
                        if (n.kind == 3 && n.postId.equals(p.id) && n.fromUserId.equals(me.id)) {
                            it.remove();
                        }
                    }
                }
                return zans(p);
            }
        });
        Backend.route("DyncComment/add", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Post p = visiblePost(r.param("dyncId"), me);
                String text = r.param("text").trim();
                if (text.length() == 0) {
                    throw Backend.fail(Backend.ERROR, "评论内容不能为空");
                }
                Comment c = new Comment();
                c.id = Backend.newId();
                c.postId = p.id;
                c.userId = me.id;
                c.text = text;
                c.type = r.intParam("type", 1) == 2 ? 2 : 1;
                if (c.type == 2) {
                    User to = Backend.user(r.param("to_user_id"));
                    if (to == null) {
                        throw Backend.fail(Backend.ERROR, "回复的用户不存在");
                    }
                    c.toUserId = to.id;
                }
                p.comments.add(c);
                Backend.store().comments.put(c.id, c);
                notice(p.userId, me.id, p.id, c.id, 1);
                if (c.type == 2 && !c.toUserId.equals(p.userId)) {
                    notice(c.toUserId, me.id, p.id, c.id, 2);
                }
                return Reply.ok(comment(c), "评论成功");
            }
        });
        Backend.route("DyncComment/modify", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Comment c = Backend.store().comments.get(r.param("id"));
                if (c == null || c.deleted) {
                    throw Backend.fail(Backend.ERROR, "该评论已被删除");
                }
                Post p = Backend.store().posts.get(c.postId);
                if (!c.userId.equals(me.id) && !p.userId.equals(me.id)) {
                    throw Backend.fail(Backend.ERROR, "只能删除自己的评论");
                }
                c.deleted = true;
                Iterator<Notice> it = Backend.store().notices.iterator();
                while (it.hasNext()) {
                    if (it.next().commentId.equals(c.id)) {
                        it.remove();
                    }
                }
                return Reply.ok("", "删除成功");
            }
        });
        Backend.route("DyncComment/list", new Backend.Handler() {
            public Object handle(Request r) {
                return inbox(r);
            }
        });
        Backend.route("DyncMsg/setMsgIsRead", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                for (Notice n : Backend.store().notices) {
                    if (n.userId.equals(me.id)) {
                        n.read = true;
                    }
                }
                return "";
            }
        });
    }

    // ---------------------------------------------------------------- posts

    /** A new post by the user, at the user's place, kept in the store (also for other controllers). */
    public static Post newPost(User author) {
        Post p = new Post();
        p.id = Backend.newId();
        p.userId = author.id;
        p.latitude = author.latitude;
        p.longitude = author.longitude;
        p.address = author.address;
        p.building = author.building;
        // Distinct seconds keep the add_time paging cursor exact.
        long last = 0;
        for (Post q : Backend.store().posts.values()) {
            last = Math.max(last, q.addTime);
        }
        p.addTime = Math.max(System.currentTimeMillis(), last / 1000 * 1000 + 1000);
        Backend.store().posts.put(p.id, p);
        return p;
    }

    private static Object publish(Request r) {
        User me = r.user();
        String text = r.param("text");
        List<Request.Upload> files = new ArrayList<Request.Upload>();
        for (int i = 0; r.file("icon[" + i + "]") != null; i++) {
            files.add(r.file("icon[" + i + "]"));
        }
        if (text.trim().length() == 0 && files.isEmpty()) {
            throw Backend.fail(Backend.ERROR, "发布内容不能为空");
        }
        if (text.length() > Backend.store().config.dyncContentLen) {
            throw Backend.fail(Backend.ERROR, "内容不能超过" + Backend.store().config.dyncContentLen + "字");
        }
        if (r.has("latitude") && r.has("longitude")) {
            me.latitude = r.doubleParam("latitude", me.latitude);
            me.longitude = r.doubleParam("longitude", me.longitude);
            me.address = r.param("address");
            me.building = r.param("ex_04");
        }
        Post p = newPost(me);
        p.text = text;
        int range = r.intParam("type", 0);
        p.showRange = range >= 1 && range <= 3 ? range : 1;
        p.temporaryId = r.param("temporary_id");
        for (Request.Upload f : files) {
            String url = Backend.saveFile(f);
            p.images.add(new String[]{url, url});
        }
        Map<String, Object> m = item(r, p, me);
        return Reply.ok(m, "发布成功");
    }

    /** Whether the viewer (null: a guest) may see the post. */
    static boolean visible(Post p, User viewer) {
        if (p.deleted) {
            return false;
        }
        if (viewer == null) {
            return p.showRange == 1;
        }
        if (viewer.id.equals(p.userId)) {
            return true;
        }
        if (SocialController.shielded(viewer.id, p.userId, 1) || SocialController.shielded(p.userId, viewer.id, 2)) {
            return false;
        }
        User a = Backend.user(p.userId);
        if (p.showRange == 2) {
            return a != null && a.following.contains(viewer.id) && a.followers.contains(viewer.id);
        }
        return p.showRange == 1;
    }

    private static Post visiblePost(String id, User viewer) {
        Post p = Backend.store().posts.get(id);
        if (p == null || !visible(p, viewer)) {
            throw Backend.fail("100140", "该动态已被删除");
        }
        return p;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static int totalZan(User u) {
        int n = 0;
        for (Post p : Backend.store().posts.values()) {
            if (!p.deleted && p.userId.equals(u.id)) {
                n += p.zans.size();
            }
        }
        return n;
    }

    private static List<Object> images(Post p) {
        List<Object> out = new ArrayList<Object>();
        for (String[] img : p.images) {
            out.add(Backend.map("original", img[0], "thumb", img[1]));
        }
        return out;
    }

    private static int liveComments(Post p) {
        int n = 0;
        for (Comment c : p.comments) {
            if (!c.deleted) {
                n++;
            }
        }
        return n;
    }

    /** One feed item as seen by the viewer from the position the request sends. */
    static Map<String, Object> item(Request r, Post p, User viewer) {
        User a = Backend.user(p.userId);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(p.addTime);
        boolean follows = viewer != null && viewer.following.contains(a.id);
        int userType = a.isShop == 1 ? (follows ? 1 : 3) : (follows ? 2 : 4);
        Map<String, Object> m = Backend.map("_id", p.id, "user_id", a.id, "text", p.text,
                "address", a.dyncShowAddress == 1 ? p.address : "", "longitude", String.valueOf(p.longitude),
                "latitude", String.valueOf(p.latitude), "c_num", liveComments(p), "z_num", p.zans.size(),
                "distance", Backend.distanceText(r.doubleParam("latitude", viewer == null ? 0 : viewer.latitude),
                        r.doubleParam("longitude", viewer == null ? 0 : viewer.longitude), p.latitude, p.longitude),
                "date", date(p.addTime), "month", cal.get(Calendar.MONTH) + 1, "day", cal.get(Calendar.DAY_OF_MONTH),
                "name", a.name, "icon", a.icon, "icon_thumb", a.iconThumb,
                "is_zan", viewer != null && p.zans.contains(viewer.id) ? 1 : -1, "user_type", userType,
                "total_zan", totalZan(a), "type", p.type, "add_time", time(p.addTime), "ex_03", a.iconThumb,
                "ex_04", a.dyncShowAddress == 1 ? p.building : "", "img", images(p), "show_range", p.showRange,
                "dync_show_address", a.dyncShowAddress, "temporary_id", p.temporaryId, "status", 1);
        Backend.decorate("Dync/item", r, p, m);
        return m;
    }

    private static Map<String, Object> userData(User u) {
        return Backend.map("_id", u.id, "name", u.name, "icon", u.icon, "ex_03", u.iconThumb, "ex_04", u.signature,
                "ex_07", u.isShop, "large_icon", u.largeIcon, "sex", u.sex, "total_zan", totalZan(u));
    }

    /** lookDync: type 2 the feed (show_range 1 following, 2 all), 1 another user's album, 4 one's own. */
    private static Object feed(Request r) {
        User me = Backend.user(r.userId());
        int type = r.intParam("type", 2);
        User owner = null;
        if (type == 1) {
            owner = Backend.user(r.param("to_user_id"));
            if (owner == null) {
                throw Backend.fail("100197", "该用户不存在");
            }
            if (me != null && SocialController.shielded(owner.id, me.id, 2)) {
                throw Backend.fail("100427", "对方设置了不让你看他的动态");
            }
        } else if (type == 4) {
            owner = r.user();
        }
        List<Post> list = new ArrayList<Post>();
        for (Post p : Backend.store().posts.values()) {
            if (!visible(p, me)) {
                continue;
            }
            if (owner != null) {
                if (p.userId.equals(owner.id)) {
                    list.add(p);
                }
            } else if (r.intParam("show_range", 2) != 1 || (me != null && (me.following.contains(p.userId) || me.id.equals(p.userId)))) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<Post>() {
            public int compare(Post a, Post b) {
                return a.addTime < b.addTime ? 1 : a.addTime > b.addTime ? -1 : 0;
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (Post p : window(list, r)) {
            items.add(item(r, p, me));
        }
        Map<String, Object> m = Backend.map("dync", items);
        if (type == 1) {
            m.put("to_user_info", userData(owner));
        } else if (me != null) {
            m.put("user_info", userData(me));
        }
        int unread = 0;
        Notice last = null;
        for (Notice n : Backend.store().notices) {
            if (me != null && n.userId.equals(me.id) && !n.read) {
                unread++;
                last = n;
            }
        }
        User lastFrom = last == null ? null : Backend.user(last.fromUserId);
        m.put("not_read_count", unread);
        m.put("last_not_read_icon", lastFrom == null ? "" : lastFrom.icon);
        m.put("last_not_read_thumb", lastFrom == null ? "" : lastFrom.iconThumb);
        return m;
    }

    /** The page the request asks for: add_time cursor (act 1 older, act 2 newer) or page number. */
    private static List<Post> window(List<Post> newestFirst, Request r) {
        if (r.has("add_time")) {
            long cursor;
            try {
                cursor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.param("add_time")).getTime();
            } catch (ParseException e) {
                throw Backend.fail(Backend.ERROR, "参数错误");
            }
            List<Post> out = new ArrayList<Post>();
            if (r.intParam("act", 1) == 2) {
                for (Post p : newestFirst) {
                    if (p.addTime / 1000 > cursor / 1000) {
                        out.add(p);
                    }
                }
                return out;
            }
            for (Post p : newestFirst) {
                if (p.addTime / 1000 < cursor / 1000 && out.size() < PAGE) {
                    out.add(p);
                }
            }
            return out;
        }
        return page(newestFirst, r.intParam("page", 1));
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private static Object detail(Request r) {
        User me = Backend.user(r.userId());
        Post p = visiblePost(r.param("dync_id"), me);
        User a = Backend.user(p.userId);
        Map<String, Object> m = item(r, p, me);
        m.put("is_attention", me != null && me.following.contains(a.id) ? 1 : -1);
        m.put("is_delete", "-1");
        m.put("zan", zans(p));
        m.put("comment", page(comments(p), 1));
        m.put("user_info", Backend.map("_id", a.id, "name", a.name, "icon", a.icon, "sex", a.sex,
                "ex_03", a.iconThumb, "ex_07", a.isShop));
        if (p.bonus != null) {
            m.put("bonus", p.bonus);
        }
        m.put("user_bonus", p.userBonus == null ? new ArrayList<Object>() : p.userBonus);
        Backend.decorate("Dync/detail", r, p, m);
        return m;
    }

    private static List<Object> zans(Post p) {
        List<Object> out = new ArrayList<Object>();
        for (String id : p.zans) {
            User u = Backend.user(id);
            if (u != null) {
                out.add(Backend.map("user_id", u.id, "name", u.name, "icon", u.iconThumb, "is_zan", 1));
            }
        }
        return out;
    }

    /** The live comments of a post, newest first. */
    private static List<Object> comments(Post p) {
        List<Object> out = new ArrayList<Object>();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            if (!p.comments.get(i).deleted) {
                out.add(comment(p.comments.get(i)));
            }
        }
        return out;
    }

    static Map<String, Object> comment(Comment c) {
        User from = Backend.user(c.userId);
        User to = Backend.user(c.toUserId);
        return Backend.map("_id", c.id, "dync_id", c.postId, "user_id", from.id, "from_user_id", from.id,
                "from_user_name", from.name, "from_user_icon", from.iconThumb, "name", from.name, "icon", from.icon,
                "ex_03", from.iconThumb, "to_user_id", c.toUserId, "to_user_name", to == null ? "" : to.name,
                "text", c.text, "date", date(c.addTime), "add_time", time(c.addTime), "ex_01", c.type);
    }

    private static void notice(String toUserId, String fromUserId, String postId, String commentId, int kind) {
        if (toUserId.equals(fromUserId)) {
            return;
        }
        Notice n = new Notice();
        n.id = Backend.newId();
        n.userId = toUserId;
        n.fromUserId = fromUserId;
        n.postId = postId;
        n.commentId = commentId;
        n.kind = kind;
        Backend.store().notices.add(n);
    }

    /** The inbox: comments and replies on one's posts and likes, newest first, under "list". */
    private static Object inbox(Request r) {
        User me = r.user();
        List<Object> all = new ArrayList<Object>();
        List<Notice> notices = Backend.store().notices;
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            Post p = Backend.store().posts.get(n.postId);
            User from = Backend.user(n.fromUserId);
            if (!n.userId.equals(me.id) || p == null || p.deleted || from == null) {
                continue;
            }
            Comment c = Backend.store().comments.get(n.commentId);
            User to = c == null ? null : Backend.user(c.toUserId);
            String img = p.images.isEmpty() ? "" : p.images.get(0)[0];
            String thumb = p.images.isEmpty() ? "" : p.images.get(0)[1];
            all.add(Backend.map("_id", n.id, "dync_id", p.id, "user_id", from.id, "from_user_id", from.id,
                    "to_user_id", c == null ? me.id : (c.toUserId.length() > 0 ? c.toUserId : p.userId),
                    "text", c == null ? "" : c.text, "add_time", time(n.time), "icon", from.icon, "name", from.name,
                    "ex_01", n.kind, "ex_03", from.iconThumb, "is_zan", n.kind == 3 ? 1 : -1,
                    "status", n.read ? 1 : 0, "dync_text", p.text, "dync_img_flag", p.images.isEmpty() ? -1 : 1,
                    "dync_img", img, "dync_img_thumb_1", thumb, "from_user_name", from.name,
                    "from_user_icon", from.iconThumb, "to_user_name", to == null ? me.name : to.name));
        }
        return Backend.map("list", page(all, r.intParam("page", 1)));
    }

    // ---------------------------------------------------------------- people

    static String age(User u) {
        if (u.birthday == null || u.birthday.length() < 4) {
            return "";
        }
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(u.birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(Math.max(0, age));
        } catch (ParseException e) {
            return "";
        }
    }

    private static boolean hasImagePosts(User u) {
        for (Post p : Backend.store().posts.values()) {
            if (!p.deleted && p.userId.equals(u.id) && !p.images.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> person(User u, double lat, double lng) {
        return Backend.map("_id", u.id, "name", u.name, "icon", u.iconThumb, "sex", u.sex, "age", age(u),
                "distance", Backend.distanceText(lat, lng, u.latitude, u.longitude),
                "address", u.dyncShowAddress == 1 ? (u.building.length() > 0 ? u.building : u.address) : "",
                "interest", SocialController.interestsOf(u), "is_dync_img", hasImagePosts(u) ? 1 : -1,
                "dync_show_address", u.dyncShowAddress, "operating_range", "", "time", Backend.ago(u.lastSeen),
                "ex_07", u.isShop);
    }

    /** People nearby, nearest first, from the position sent; sex 1 men, -1 women, else all. */
    private static Object nearPeople(Request r) {
        User me = Backend.user(r.userId());
        final double lat = r.doubleParam("latitude", me == null ? 0 : me.latitude);
        final double lng = r.doubleParam("longitude", me == null ? 0 : me.longitude);
        if (me != null && r.has("latitude") && r.has("longitude")) {
            me.latitude = lat;
            me.longitude = lng;
            me.address = r.param("address");
            me.building = r.param("ex_04");
        }
        int sex = r.intParam("sex", 0);
        List<User> people = new ArrayList<User>();
        for (User u : Backend.store().users.values()) {
            if (u == me || !u.profileComplete() || u.isShop == 1 || u.id.equals(BonusController.SYSTEM_ID)) {
                continue;
            }
            if ((sex == 1 && u.sex != 1) || (sex == -1 && u.sex != 2)) {
                continue;
            }
            people.add(u);
        }
        Collections.sort(people, new Comparator<User>() {
            public int compare(User a, User b) {
                return Double.compare(Backend.distanceKm(lat, lng, a.latitude, a.longitude),
                        Backend.distanceKm(lat, lng, b.latitude, b.longitude));
            }
        });
        List<Object> data = new ArrayList<Object>();
        for (User u : page(people, r.intParam("page", 1))) {
            data.add(person(u, lat, lng));
        }
        return Backend.map("attention_count", me == null ? 0 : me.following.size(), "near", Backend.map("data", data));
    }

    /** The users one follows (ex_07=-1: people only), most recent first. */
    private static Object following(Request r) {
        User me = r.user();
        double lat = r.doubleParam("latitude", me.latitude);
        double lng = r.doubleParam("longitude", me.longitude);
        List<String> ids = new ArrayList<String>(me.following);
        Collections.reverse(ids);
        List<User> users = new ArrayList<User>();
        for (String id : ids) {
            User u = Backend.user(id);
            if (u != null && !(r.param("ex_07").equals("-1") && u.isShop == 1)) {
                users.add(u);
            }
        }
        List<Object> data = new ArrayList<Object>();
        for (User u : page(users, r.intParam("page", 1))) {
            Map<String, Object> m = person(u, lat, lng);
            String latest = "";
            for (Post p : Backend.store().posts.values()) {
                if (p.userId.equals(u.id) && visible(p, me)) {
                    latest = p.text;
                }
            }
            m.put("dync", latest);
            data.add(m);
        }
        return Backend.map("attention", Backend.map("aData", data));
    }
}
