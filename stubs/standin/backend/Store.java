/*
 * Stand-in for the app's own backend (see Backend): the records it keeps in memory. One Store
 * lives per Backend.reset(); controllers with state of their own keep it in their own classes and
 * clear it through Backend.onReset.
 */
package standin.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    public static final class User {
        public String id;
        /** Phone number, the login name. */
        public String account;
        public String password;
        public String name = "";
        /** 1 male, 2 female, 0 unknown. */
        public int sex;
        public String icon = "";
        public String iconThumb = "";
        public String largeIcon = "";
        /** ex_06 */
        public String birthday = "";
        /** ex_04 */
        public String signature = "";
        /** ex_07: 1 shop account, -1 ordinary user. */
        public int isShop = -1;
        public String shopId = "";
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        public String payPassword = "";
        public int payPasswordErrors;
        /** The user's own code (settings field "code"). */
        public String code = "";
        // settings flags (1 on, -1 off)
        public int receiveNotification = 1;
        public int noDisturb = -1;
        public int voice = 1;
        public int vibration = 1;
        /** 1 = show the place of one's posts, -1 = hide it. */
        public int dyncShowAddress = 1;
        /** 1 = findable through phone books, -1 = not. */
        public int communicationList = 1;
        public double latitude;
        public double longitude;
        public String address = "";
        /** ex_04 of the request: the name of the building/POI where the user is. */
        public String building = "";
        public String deviceId = "";
        /** The push channel's token of the install the user logged in on (device_token). */
        public String deviceToken = "";
        public boolean loggedIn;
        public long registered = System.currentTimeMillis();
        public long lastSeen = System.currentTimeMillis();
        public final Set<String> interests = new LinkedHashSet<String>();
        /** Ids of the users this one follows, and of those who follow this one. */
        public final Set<String> following = new LinkedHashSet<String>();
        public final Set<String> followers = new LinkedHashSet<String>();

        public boolean profileComplete() {
            return name != null && name.length() > 0;
        }
    }

    /** A post ("动态"). */
    public static final class Post {
        public String id;
        public String userId;
        public String text = "";
        /** Each image: {original url, thumb url}. */
        public final List<String[]> images = new ArrayList<String[]>();
        public double latitude;
        public double longitude;
        public String address = "";
        /** ex_04: building name where it was posted. */
        public String building = "";
        /** 1 ordinary post; other values are set by the money/shop controllers (red packet, card). */
        public int type = 1;
        /** 1 public, 2 friends, 3 only me. */
        public int showRange = 1;
        public long addTime = System.currentTimeMillis();
        public final Set<String> zans = new LinkedHashSet<String>();
        public final List<Comment> comments = new ArrayList<Comment>();
        public boolean deleted;
        /** For posts that carry a red packet: the "bonus" object and the "user_bonus" list of the detail. */
        public Object bonus;
        public List<Object> userBonus;
        public String temporaryId = "";
    }

    public static final class Comment {
        public String id;
        public String postId;
        public String userId;
        /** The user answered, "" for a plain comment. */
        public String toUserId = "";
        public String text = "";
        /** 1 comment, 2 reply. */
        public int type = 1;
        public long addTime = System.currentTimeMillis();
        public boolean deleted;
    }

    /** A notice for the post's owner (comment, reply, like) for the unread counter of the feed. */
    public static final class Notice {
        public String id;
        /** The user notified, and who caused it. */
        public String userId;
        public String fromUserId;
        public String postId;
        public String commentId = "";
        /** 1 comment on my post, 2 reply to me, 3 like on my post (the inbox's ex_01). */
        public int kind;
        public long time = System.currentTimeMillis();
        public boolean read;
    }

    public static final class Shield {
        public String id;
        public String userId;
        public String toUserId;
        /** 1 = hide their posts from me, 2 = hide my posts from them. */
        public int type;
    }

    public static final class Report {
        public String id;
        public String userId;
        public int type;
        public String reason;
        public Map<String, String> fields = new LinkedHashMap<String, String>();
        public long time = System.currentTimeMillis();
    }

    public static final class Session {
        public String secret;
        public String userId;
        public String deviceId;
        public long expires;
        /** Set when the account logged in on another device. */
        public boolean revoked;
    }

    public static final class Sms {
        public String account;
        public int act;
        public String code;
        public long sent = System.currentTimeMillis();
        public boolean checked;
    }

    /** Server-side settings sent in the user-settings object (sys_setting, trigger_condition_list). */
    public static final class Config {
        public int maxUserBonusCount = 100;
        public int maxUserBonusAmounts = 200;
        public String minUserBonusAmounts = "0.01";
        public int dyncContentLen = 140;
        public String redPackageMsgId = "";
        public String bonusDescribe = "恭喜发财，大吉大利";
        /** Red-packet-rain triggers: chat room (10000) keywords and minimum text length, private chat (10001)
         * keywords, history window and series limit. */
        public List<String> chatroomKeywords = new ArrayList<String>(java.util.Arrays.asList("红包雨", "下红包", "抢红包"));
        public int chatroomMinTextLength = 30;
        public List<String> privateKeywords = new ArrayList<String>(java.util.Arrays.asList("红包", "发红包"));
        public int privateHistoryCount = 10;
        public int privateSeriesLimit = 5;
    }

    public final Config config = new Config();
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    {
        // the server's own account, the sender of its system messages: its profile names the system conversation
        User system = new User();
        system.id = BonusController.SYSTEM_ID;
        system.name = "系统消息";
        users.put(system.id, system);
    }
    public final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    public final List<Notice> notices = new ArrayList<Notice>();
    public final Map<String, Shield> shields = new LinkedHashMap<String, Shield>();
    public final List<Report> reports = new ArrayList<Report>();
    public final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    /** Last code sent per account+act, and the last per account. */
    public final Map<String, Sms> sms = new LinkedHashMap<String, Sms>();
    public final Map<String, String> lastSms = new LinkedHashMap<String, String>();
    /** Uploaded files by name: {content type, bytes}. */
    public final Map<String, Object[]> files = new LinkedHashMap<String, Object[]>();
    public final List<Map<String, Object>> advices = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> errorLogs = new ArrayList<Map<String, Object>>();
    /** Invitations sent: inviter id + invited account. */
    public final List<String[]> invites = new ArrayList<String[]>();
    /** Actions that came over plain http rather than https. */
    public final Set<String> plainRequests = new LinkedHashSet<String>();
    long nextId = 10001;
}
