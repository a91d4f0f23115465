/*
 * Stand-in for the app's own backend (see Backend): the account endpoints under /Home/User/
 * (SMS codes, register, login, session secret, profile, icons, privacy and notice settings,
 * phone-book lookup) and the terms page. The pay-password/wallet ones live elsewhere.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.rong.imlib.server.RongServerApi;
import standin.backend.Store.Session;
import standin.backend.Store.Sms;
import standin.backend.Store.User;

public final class UserController {
    private static final Random RANDOM = new Random();
    /** Seconds before the same code may be sent again (the app's countdown). */
    static final int SMS_INTERVAL = 60;
    /** How long an SMS code stays valid. */
    static final long SMS_LIFE_MS = 10 * 60 * 1000L;

    private UserController() {
    }

    static void init() {
        Backend.route("User/verificationCode", new Backend.Handler() {
            public Object handle(Request r) {
                return sendCode(r);
            }
        });
        Backend.route("User/checkVerificationCode", new Backend.Handler() {
            public Object handle(Request r) {
                Sms s = Backend.store().sms.get(r.param("account") + "#" + r.intParam("act", 0));
                if (s == null || !s.code.equals(r.param("verification_code").trim())
                        || System.currentTimeMillis() - s.sent > SMS_LIFE_MS) {
                    throw Backend.fail("100110", "验证码错误");
                }
                s.checked = true;
                return "";
            }
        });
        Backend.route("User/bindPhone", new Backend.Handler() {
            public Object handle(Request r) {
                return register(r);
            }
        });
        Backend.route("User/login", new Backend.Handler() {
            public Object handle(Request r) {
                return login(r);
            }
        });
        Backend.route("User/updatePassword", new Backend.Handler() {
            public Object handle(Request r) {
                return resetPassword(r);
            }
        });
        Backend.route("User/getSecret", new Backend.Handler() {
            public Object handle(Request r) {
                return secret(r);
            }
        });
        Backend.route("User/logout", new Backend.Handler() {
            public Object handle(Request r) {
                User u = Backend.user(r.userId());
                if (u != null) {
                    u.loggedIn = false;
                    Iterator<Session> it = Backend.store().sessions.values().iterator();
                    while (it.hasNext()) {
                        if (it.next().userId.equals(u.id)) {
                            it.remove();
                        }
                    }
                }
                return "";
            }
        });
        Backend.route("User/updateUserInfo", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                if (r.param("name").trim().length() == 0) {
                    throw Backend.fail(Backend.ERROR, "请填写昵称");
                }
                u.name = r.param("name").trim();
                u.sex = r.intParam("sex", u.sex) == -1 ? 2 : r.intParam("sex", u.sex);   // the app sends -1 for a woman
                setIcon(u, r.file("icon"));
                locate(u, r);
                return Reply.ok(settings(u, false), "保存成功");
            }
        });
        Backend.route("User/userUpdatePassword", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                if (!u.password.equals(r.param("original_password"))) {
                    throw Backend.fail("100101", "原密码错误");
                }
                checkPassword(r.param("password"));
                u.password = r.param("password");
                return Reply.ok(settings(u, false), "密码修改成功");
            }
        });
        Backend.route("User/updateName", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                if (r.param("name").trim().length() == 0) {
                    throw Backend.fail(Backend.ERROR, "昵称不能为空");
                }
                u.name = r.param("name").trim();
                return Reply.ok(settings(u, false), "修改成功");
            }
        });
        Backend.route("User/updateSex", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                int sex = r.intParam("sex", 0);
                if (sex != 1 && sex != 2 && sex != -1) {
                    throw Backend.fail(Backend.ERROR, "性别有误");
                }
                // The app sends -1 for a woman; kept as 2, as the other records keep it.
                u.sex = sex == -1 ? 2 : sex;
                return settings(u, false);
            }
        });
        Backend.route("User/updateBirthday", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                u.birthday = r.param("ex_06");
                return settings(u, false);
            }
        });
        Backend.route("User/updateSignature", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                u.signature = r.param("ex_04");
                return settings(u, false);
            }
        });
        Backend.route("User/updateIcon", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                Request.Upload f = r.file("icon");
                if (f == null) {
                    throw Backend.fail(Backend.ERROR, "请选择图片");
                }
                setIcon(u, f);
                return Reply.ok(settings(u, false), "头像上传成功");
            }
        });
        Backend.route("User/updateLargeIcon", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                // The callers post the picture under "large_icon" or, through the crop screen, "icon".
                Request.Upload f = r.file("large_icon") != null ? r.file("large_icon") : r.file("icon");
                if (f == null) {
                    throw Backend.fail(Backend.ERROR, "请选择图片");
                }
                u.largeIcon = Backend.saveFile(f);
                return Reply.ok(Backend.map("large_icon", u.largeIcon), "封面上传成功");
            }
        });
        Backend.route("User/newMsgNotice", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                u.receiveNotification = r.intParam("is_receive_message_notification", u.receiveNotification);
                u.noDisturb = r.intParam("is_no_disturb_mode", u.noDisturb);
                u.voice = r.intParam("is_voice", u.voice);
                u.vibration = r.intParam("is_vibration", u.vibration);
                return "";
            }
        });
        Backend.route("User/updateDyncShowAddress", new Backend.Handler() {
            public Object handle(Request r) {
                r.user().dyncShowAddress = r.intParam("dync_show_address", 1) == 1 ? 1 : -1;
                return "";
            }
        });
        Backend.route("User/updateCommunicationList", new Backend.Handler() {
            public Object handle(Request r) {
                r.user().communicationList = r.intParam("communication_list", 1) == 1 ? 1 : -1;
                return "";
            }
        });
        Backend.route("User/updateAccount", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                String account = r.param("account").trim();
                User other = Backend.userByAccount(account);
                if (other != null && other != u) {
                    throw Backend.fail("100104", "该手机号已注册");
                }
                useCode(account, 3, r.param("verification_code"));
                u.account = account;
                return Reply.ok("", "手机号修改成功");
            }
        });
        Backend.route("User/updateAddress", new Backend.Handler() {
            public Object handle(Request r) {
                User u = r.user();
                String[] ll = r.param("local_longitude_latitude").split(",");
                if (ll.length == 2) {
                    try {
                        u.longitude = Double.parseDouble(ll[0]);
                        u.latitude = Double.parseDouble(ll[1]);
                    } catch (NumberFormatException e) {
                        throw Backend.fail(Backend.ERROR, "位置有误");
                    }
                }
                u.address = r.param("local_address");
                u.building = r.param("ex_04");
                // the server clock (epoch seconds) beside data: the app keeps its offset (ServerTimeSyncTask)
                return Reply.ok("").with("time", System.currentTimeMillis() / 1000);
            }
        });
        Backend.route("User/getUserInfo", new Backend.Handler() {
            public Object handle(Request r) {
                return userInfoShort(r);
            }
        });
        Backend.route("User/userInfo", new Backend.Handler() {
            public Object handle(Request r) {
                return userDetail(r);
            }
        });
        Backend.route("User/getMobileContacts", new Backend.Handler() {
            public Object handle(Request r) {
                return contacts(r);
            }
        });
        Backend.route("User/rules", new Backend.Handler() {
            public Object handle(Request r) throws Exception {
                String page = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                        + "<h3>dgo用户协议</h3>"
                        + "<p>1. 用户须使用本人手机号注册，并对账号下的一切行为负责。</p>"
                        + "<p>2. 不得发布违法、侵权、骚扰或虚假信息；平台有权删除违规内容并处理相关账号。</p>"
                        + "<p>3. 红包、卡券及余额按平台规则使用，不得用于任何违法活动。</p>"
                        + "<p>4. 平台依法保护用户个人信息，位置仅用于向附近的人展示。</p>"
                        + "</body></html>";
                return Reply.raw(page.getBytes("UTF-8"), "text/html; charset=utf-8");
            }
        });
    }

    // ---------------------------------------------------------------- SMS

    private static Object sendCode(Request r) {
        String account = r.param("account").trim();
        int act = r.intParam("act", 0);
        if (!account.matches("1\\d{10}")) {
            throw Backend.fail("100107", "手机号格式不正确");
        }
        User owner = Backend.userByAccount(account);
        if ((act == 1 || act == 3) && owner != null) {
            throw Backend.fail("100104", "该手机号已注册");
        }
        if ((act == 2 || act == 4) && owner == null) {
            throw Backend.fail("100105", "该手机号未注册");
        }
        if (act == 4 && !owner.id.equals(r.userId())) {
            throw Backend.fail(Backend.ERROR, "请输入本账号绑定的手机号");
        }
        if (act < 1 || act > 4) {
            throw Backend.fail(Backend.ERROR, "参数错误");
        }
        String key = account + "#" + act;
        Sms old = Backend.store().sms.get(key);
        long now = System.currentTimeMillis();
        if (old != null && now - old.sent < SMS_INTERVAL * 1000L) {
            throw Backend.fail("100108", "验证码已发送，请稍后再试");
        }
        Sms s = new Sms();
        s.account = account;
        s.act = act;
        s.code = String.valueOf(100000 + RANDOM.nextInt(900000));
        Backend.store().sms.put(key, s);
        Backend.store().lastSms.put(account, s.code);
        System.out.println("[standin-sms] to " + account + ": 【dgo】您的验证码是" + s.code + "，10分钟内有效。");
        return Backend.map("time", SMS_INTERVAL);
    }

    /** True when the code is the last one sent to the account for that act and still valid. */
    public static boolean smsMatches(String account, int act, String code) {
        Sms s = Backend.store().sms.get(account + "#" + act);
        return s != null && s.code.equals(code == null ? "" : code.trim())
                && System.currentTimeMillis() - s.sent <= SMS_LIFE_MS;
    }

    /** Checks and spends an SMS code, or answers "wrong code". */
    public static void useCode(String account, int act, String code) {
        if (!smsMatches(account, act, code)) {
            throw Backend.fail("100110", "验证码错误");
        }
        Backend.store().sms.remove(account + "#" + act);
    }

    private static void checkPassword(String p) {
        if (p.length() < 6 || p.length() > 18) {
            throw Backend.fail(Backend.ERROR, "密码长度为6-18位");
        }
    }

    // ---------------------------------------------------------------- register / login / secret

    private static Object register(Request r) {
        String account = r.param("account").trim();
        if (Backend.userByAccount(account) != null) {
            throw Backend.fail("100104", "该手机号已注册");
        }
        checkPassword(r.param("password"));
        useCode(account, 1, r.param("verification_code"));
        User u = new User();
        u.id = Backend.newId();
        u.account = account;
        u.password = r.param("password");
        u.code = u.id;
        Backend.store().users.put(u.id, u);
        signIn(u, r);
        return Reply.ok(settings(u, true), "注册成功");
    }

    private static Object login(Request r) {
        User u = Backend.userByAccount(r.param("account").trim());
        if (u == null) {
            throw Backend.fail("100105", "该手机号未注册");
        }
        if (!u.password.equals(r.param("password"))) {
            throw Backend.fail("100101", "密码错误");
        }
        signIn(u, r);
        if (!u.profileComplete()) {
            return Reply.fail(Backend.PROFILE_INCOMPLETE, "请完善个人资料", settings(u, true));
        }
        return Reply.ok(settings(u, true), "登录成功");
    }

    private static Object resetPassword(Request r) {
        String account = r.param("account").trim();
        User u = Backend.userByAccount(account);
        if (u == null) {
            throw Backend.fail("100105", "该手机号未注册");
        }
        checkPassword(r.param("password"));
        useCode(account, 2, r.param("verification_code"));
        u.password = r.param("password");
        signIn(u, r);
        if (!u.profileComplete()) {
            return Reply.fail("100439", "请完善个人资料", settings(u, true));
        }
        return Reply.ok(settings(u, true), "密码已重置");
    }

    /** Marks the user logged in on the request's device; sessions on other devices are revoked. */
    private static void signIn(User u, Request r) {
        String device = r.param("device_id");
        for (Session s : Backend.store().sessions.values()) {
            if (s.userId.equals(u.id) && !s.deviceId.equals(device)) {
                s.revoked = true;
            }
        }
        if (u.loggedIn && !u.deviceId.equals(device)) {
            RongServerApi.kick(u.id);
        }
        u.deviceId = device;
        u.deviceToken = r.param("device_token");
        u.loggedIn = true;
        locate(u, r);
    }

    private static void locate(User u, Request r) {
        if (r.has("latitude") && r.has("longitude")) {
            u.latitude = r.doubleParam("latitude", u.latitude);
            u.longitude = r.doubleParam("longitude", u.longitude);
        }
        if (r.has("address")) {
            u.address = r.param("address");
        }
    }

    private static Object secret(Request r) {
        User u = Backend.user(r.userId());
        if (u == null || !(Backend.md5(u.password).equals(r.param("password")) || u.password.equals(r.param("password")))) {
            throw Backend.fail("100109", "登录信息已失效，请重新登录");
        }
        if (!u.loggedIn || !u.deviceId.equals(r.param("device_id"))) {
            throw Backend.fail(Backend.FORCE_LOGOUT, "你的账号已在其他设备登录");
        }
        Iterator<Session> it = Backend.store().sessions.values().iterator();
        while (it.hasNext()) {
            Session old = it.next();
            if (old.userId.equals(u.id) && old.deviceId.equals(u.deviceId)) {
                it.remove();
            }
        }
        Session s = new Session();
        s.secret = Backend.md5(u.id + ":" + System.nanoTime() + ":" + RANDOM.nextLong());
        s.userId = u.id;
        s.deviceId = u.deviceId;
        s.expires = System.currentTimeMillis() + Backend.SECRET_LIFE_MS;
        Backend.store().sessions.put(s.secret, s);
        return Backend.map("secret", s.secret,
                "expires_in", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.expires)));
    }

    // ---------------------------------------------------------------- answers

    /** The user-settings object (ResponseParser.parseUserSettings); the IM token only for the login family. Sex as the app keeps its own: 1 man, -1 woman. */
    static Map<String, Object> settings(User u, boolean withToken) {
        Store.Config c = Backend.store().config;
        Map<String, Object> m = Backend.map(
                "_id", u.id, "name", u.name, "icon", u.icon, "sex", u.sex == 2 ? -1 : u.sex, "account", u.account,
                "password", Backend.md5(u.password), "is_login", u.loggedIn ? 1 : -1,
                "ex_02", 1, "ex_03", u.iconThumb, "ex_04", u.signature, "ex_06", u.birthday, "ex_07", u.isShop,
                "code", u.code, "interest_count", u.interests.size(), "balance", u.balance.toPlainString(),
                "is_pay_password", u.payPassword.length() > 0 ? 1 : -1,
                "dync_show_address", u.dyncShowAddress, "communication_list", u.communicationList,
                "is_receive_message_notification", u.receiveNotification, "is_no_disturb_mode", u.noDisturb,
                "is_voice", u.voice, "is_vibration", u.vibration, "shop_id", u.shopId,
                "sys_setting", Backend.map("max_userBonus_count", c.maxUserBonusCount,
                        "max_userBonus_amounts", c.maxUserBonusAmounts, "min_userBonus_amounts", c.minUserBonusAmounts,
                        "dync_content_len", c.dyncContentLen, "red_package_msg_id", c.redPackageMsgId,
                        "bonus_describe", c.bonusDescribe),
                "trigger_condition_list", Backend.map(
                        "10000-20002", Backend.map("condition_value", c.chatroomMinTextLength),
                        "10000-20000", Backend.map("keywords_list", c.chatroomKeywords),
                        "10001-20000", Backend.map("keywords_list", c.privateKeywords),
                        "10001-20004", Backend.map("condition_value", c.privateHistoryCount),
                        "10001-20005", Backend.map("condition_value", c.privateSeriesLimit)));
        if (withToken) {
            m.put("rongcloud_token", Backend.rongToken(u.id));
        }
        return m;
    }

    static void setIcon(User u, Request.Upload f) {
        if (f != null) {
            u.icon = Backend.saveFile(f);
            u.iconThumb = u.icon;
        }
    }

    /** name/icon/thumb/ex_07 of one user, or [{user_id, time}] for a comma list (last activity). */
    private static Object userInfoShort(Request r) {
        String ids = r.param("to_user_id");
        if (ids.indexOf(',') < 0) {
            User t = Backend.user(ids.trim());
            if (t == null) {
                throw Backend.fail("100111", "用户不存在");
            }
            return Backend.map("id", t.id, "user_id", t.id, "name", t.name, "icon", t.icon, "thumb", t.iconThumb,
                    "sex", t.sex, "ex_07", t.isShop, "time", Backend.ago(t.lastSeen));
        }
        List<Object> out = new ArrayList<Object>();
        for (String id : ids.split(",")) {
            User t = Backend.user(id.trim());
            if (t != null) {
                out.add(Backend.map("user_id", t.id, "time", Backend.ago(t.lastSeen)));
            }
        }
        return out;
    }

    /** The profile page of a user (MerchantActivity). */
    private static Object userDetail(Request r) {
        User me = Backend.user(r.userId());
        User t = Backend.user(r.param("to_user_id"));
        if (t == null) {
            throw Backend.fail("100111", "用户不存在");
        }
        List<Object> imgs = new ArrayList<Object>();
        List<Store.Post> posts = new ArrayList<Store.Post>(Backend.store().posts.values());
        for (int i = posts.size() - 1; i >= 0 && imgs.size() < 3; i--) {
            Store.Post p = posts.get(i);
            if (!p.deleted && p.userId.equals(t.id) && DyncController.visible(p, me)) {
                for (String[] img : p.images) {
                    if (imgs.size() < 3) {
                        imgs.add(Backend.map("original", img[0], "thumb", img[1], "dync_id", p.id));
                    }
                }
            }
        }
        Map<String, Object> m = Backend.map("_id", t.id, "name", t.name, "icon", t.iconThumb, "icon2", t.icon,
                "large_icon", t.largeIcon, "sex", t.sex, "ex_02", 1, "ex_03", t.iconThumb, "ex_04", t.signature,
                "ex_06", t.birthday, "ex_07", t.isShop, "shop_id", t.shopId,
                "is_attention", me != null && me.following.contains(t.id) ? 1 : -1,
                "interest", SocialController.interestsOf(t), "img", imgs, "time", Backend.ago(t.lastSeen),
                "distance", me == null ? "" : Backend.distanceText(me.latitude, me.longitude, t.latitude, t.longitude),
                "shield", Backend.map("ISH", me != null && SocialController.shielded(me.id, t.id, 1) ? 1 : -1,
                        "HSI", me != null && SocialController.shielded(me.id, t.id, 2) ? 1 : -1));
        Backend.decorate("User/userInfo", r, t, m);
        return m;
    }

    /** Which of the numbers sent belong to users who let themselves be found by phone book. */
    private static Object contacts(Request r) {
        User me = r.user();
        List<Object> data = new ArrayList<Object>();
        int bound = 0;
        int attention = 0;
        for (String n : r.param("account").split(",")) {
            String account = n.replaceAll("[^0-9]", "");
            if (account.startsWith("86") && account.length() == 13) {
                account = account.substring(2);
            }
            if (account.length() == 0) {
                continue;
            }
            User t = Backend.userByAccount(account);
            boolean invited = false;
            for (String[] inv : Backend.store().invites) {
                if (inv[0].equals(me.id) && inv[1].equals(account)) {
                    invited = true;
                }
            }
            if (t != null && t.communicationList == 1 && t != me) {
                bound++;
                boolean att = me.following.contains(t.id);
                if (att) {
                    attention++;
                }
                data.add(Backend.map("account", n.trim(), "name", t.name, "icon", t.icon, "ex_03", t.iconThumb,
                        "ex_07", t.isShop, "user_id", t.id, "is_attention", att ? 1 : -1,
                        "is_invite", invited ? 1 : 0, "content", ""));
            } else if (t == null) {
                data.add(Backend.map("account", n.trim(), "name", "", "icon", "", "ex_03", "", "ex_07", -1,
                        "user_id", "", "is_attention", -1, "is_invite", invited ? 1 : 0,
                        "content", invited ? "已邀请" : "邀请"));
            }
        }
        return Backend.map("data", data, "bind_num", bound, "no_bind_num", data.size() - bound,
                "attention_num", attention);
    }
}
