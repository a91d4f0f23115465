/*
 * Stand-in for the app's own backend (see Backend): follows (Attention/), shields (Shield/),
 * interest tags (Interest/), invitations (Recommend/), reports (Report/), feedback (Advise/) and
 * crash logs (ApiLog/).
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Store.Shield;
import standin.backend.Store.User;

public final class SocialController {

    /** The interest catalogue: category name, then its tags; a tag's id is its 1-based position overall. */
    static final String[][] CATALOGUE = {
            {"运动", "篮球", "足球", "跑步", "健身", "游泳", "羽毛球"},
            {"美食", "火锅", "烧烤", "甜品", "咖啡", "小吃"},
            {"娱乐", "电影", "音乐", "K歌", "游戏", "桌游"},
            {"生活", "旅行", "摄影", "宠物", "读书", "购物"},
    };

    private SocialController() {
    }

    static void init() {
        Backend.route("Attention/add", new Backend.Handler() {
            public Object handle(Request r) {
                return toggleFollow(r);
            }
        });
        Backend.route("Shield/shield", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                User t = Backend.user(r.param("to_user_id"));
                int type = r.intParam("type", 0);
                if (t == null || t == me) {
                    throw Backend.fail(Backend.ERROR, "用户不存在");
                }
                if (type != 1 && type != 2) {
                    throw Backend.fail(Backend.ERROR, "参数错误");
                }
                Shield s = find(me.id, t.id, type);
                if (s != null) {
                    Backend.store().shields.remove(s.id);
                    return Reply.ok("", "已取消屏蔽");
                }
                s = new Shield();
                s.id = Backend.newId();
                s.userId = me.id;
                s.toUserId = t.id;
                s.type = type;
                Backend.store().shields.put(s.id, s);
                return Reply.ok("", "屏蔽成功");
            }
        });
        Backend.route("Shield/shieldList", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                int type = r.intParam("type", 1);
                List<Object> out = new ArrayList<Object>();
                for (Shield s : Backend.store().shields.values()) {
                    User t = Backend.user(s.toUserId);
                    if (s.userId.equals(me.id) && s.type == type && t != null) {
                        out.add(Backend.map("shield_id", s.id, "user_id", t.id, "name", t.name, "icon", t.icon,
                                "sex", t.sex));
                    }
                }
                return out;
            }
        });
        Backend.route("Shield/deleteShield", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Shield s = Backend.store().shields.get(r.param("shield_id"));
                if (s == null || !s.userId.equals(me.id)) {
                    throw Backend.fail(Backend.ERROR, "屏蔽记录不存在");
                }
                Backend.store().shields.remove(s.id);
                return Reply.ok("", "已取消屏蔽");
            }
        });
        Backend.route("Interest/getUserInterest", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                List<Object> out = new ArrayList<Object>();
                int id = 0;
                for (String[] cat : CATALOGUE) {
                    List<Object> tags = new ArrayList<Object>();
                    for (int i = 1; i < cat.length; i++) {
                        String tagId = String.valueOf(++id);
                        tags.add(Backend.map("interest_id", tagId, "name", cat[i],
                                "is_check", me.interests.contains(tagId) ? 1 : 0));
                    }
                    out.add(Backend.map("name", cat[0], "interest", tags));
                }
                return out;
            }
        });
        Backend.route("Interest/updateInterest", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                List<String> ids = new ArrayList<String>();
                for (String id : r.param("interest_id").split(",")) {
                    id = id.trim();
                    if (id.length() == 0) {
                        continue;
                    }
                    if (tagName(id) == null) {
                        throw Backend.fail(Backend.ERROR, "兴趣标签不存在");
                    }
                    ids.add(id);
                }
                me.interests.clear();
                me.interests.addAll(ids);
                return Reply.ok(Backend.map("interest_count", ids.size()), "保存成功");
            }
        });
        Backend.route("Recommend/invite", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                String account = r.param("to_user_account").replaceAll("[^0-9]", "");
                if (account.length() == 0) {
                    throw Backend.fail(Backend.ERROR, "手机号不能为空");
                }
                Backend.store().invites.add(new String[]{me.id, account});
                return "";
            }
        });
        Backend.route("Report/reportAdd", new Backend.Handler() {
            public Object handle(Request r) {
                return report(r);
            }
        });
        Backend.route("Advise/addAdvise", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                String content = r.param("content").trim();
                if (content.length() == 0) {
                    throw Backend.fail(Backend.ERROR, "请输入反馈内容");
                }
                Backend.store().advices.add(Backend.map("user_id", me.id, "content", content,
                        "time", System.currentTimeMillis()));
                return Reply.ok("", "感谢您的反馈");
            }
        });
        Backend.route("ApiLog/addErrorLog", new Backend.Handler() {
            public Object handle(Request r) {
                Backend.store().errorLogs.add(Backend.map("user_id", r.userId(), "msg", r.param("msg"),
                        "mobile_version", r.param("mobile_version"), "mobile_model", r.param("mobile_model"),
                        "time", System.currentTimeMillis()));
                return "";
            }
        });
    }

    private static Object toggleFollow(Request r) {
        User me = r.user();
        User t = Backend.user(r.param("to_user_id"));
        if (t == null) {
            throw Backend.fail(Backend.ERROR, "用户不存在");
        }
        if (t == me) {
            throw Backend.fail(Backend.ERROR, "不能关注自己");
        }
        if (me.following.remove(t.id)) {
            t.followers.remove(me.id);
            return Reply.ok(Backend.map("is_attention", -1), "已取消关注");
        }
        me.following.add(t.id);
        t.followers.add(me.id);
        Map<String, Object> extra = Backend.map("name", me.name, "user_id", me.id, "icon", me.iconThumb,
                "is_shop", me.isShop);
        Map<String, Object> content = Backend.map("name", me.name, "user_id", me.id,
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                "extra", new com.google.gson.Gson().toJson(extra));
        Backend.sysMessage(me.id, t.id, "dgo:SysAttention", new com.google.gson.Gson().toJson(content));
        return Reply.ok(Backend.map("is_attention", 1), "关注成功");
    }

    private static Object report(Request r) {
        User me = r.user();
        int type = r.intParam("type", 0);
        String reason = r.param("reason").trim();
        if (reason.length() == 0) {
            throw Backend.fail(Backend.ERROR, "请选择举报原因");
        }
        String[] keys;
        switch (type) {
            case 1:
                keys = new String[]{"msg_id", "from_user_id", "to_user_id", "target_type", "class_name", "date_time", "content"};
                break;
            case 2:
                keys = new String[]{"to_user_id"};
                if (Backend.user(r.param("to_user_id")) == null) {
                    throw Backend.fail(Backend.ERROR, "用户不存在");
                }
                break;
            case 3:
                keys = new String[]{"dync_id"};
                if (!Backend.store().posts.containsKey(r.param("dync_id"))) {
                    throw Backend.fail("100140", "该动态已被删除");
                }
                break;
            case 4:
                keys = new String[]{"dync_comment_id"};
                if (!Backend.store().comments.containsKey(r.param("dync_comment_id"))) {
                    throw Backend.fail(Backend.ERROR, "该评论已被删除");
                }
                break;
            case 6:
                keys = new String[]{"evaluate_id", "evaluate_comment_id"};
                break;
            default:
                throw Backend.fail(Backend.ERROR, "参数错误");
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String k : keys) {
            if (r.has(k)) {
                fields.put(k, r.param(k));
            }
        }
        for (Store.Report old : Backend.store().reports) {
            if (old.userId.equals(me.id) && old.type == type && old.fields.equals(fields) && type != 1) {
                throw Backend.fail("100120", "您已举报过，我们会尽快处理");
            }
        }
        Store.Report rep = new Store.Report();
        rep.id = Backend.newId();
        rep.userId = me.id;
        rep.type = type;
        rep.reason = reason;
        rep.fields = fields;
        Backend.store().reports.add(rep);
        return Reply.ok("", "举报成功");
    }

    static String tagName(String id) {
        int n = 0;
        for (String[] cat : CATALOGUE) {
            for (int i = 1; i < cat.length; i++) {
                if (String.valueOf(++n).equals(id)) {
                    return cat[i];
                }
            }
        }
        return null;
    }

    /** The user's interest tags, [{interest_id, name}]. */
    static List<Object> interestsOf(User u) {
        List<Object> out = new ArrayList<Object>();
        for (String id : u.interests) {
            out.add(Backend.map("interest_id", id, "name", tagName(id)));
        }
        return out;
    }

    static Shield find(String userId, String toUserId, int type) {
        for (Shield s : Backend.store().shields.values()) {
            if (s.userId.equals(userId) && s.toUserId.equals(toUserId) && s.type == type) {
                return s;
            }
        }
        return null;
    }

    /** Whether userId set a shield of that type on toUserId (1: hides his posts from me, 2: hides mine from him). */
    public static boolean shielded(String userId, String toUserId, int type) {
        return find(userId, toUserId, type) != null;
    }
}
