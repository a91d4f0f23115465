/*
 * Stand-in for the app's own backend (see Backend): the money and shop records (red packets, cards,
 * bills, orders, bonus rains, shops, evaluations) and the helpers the money/shop controllers share.
 * Cleared on Backend.reset().
 */
package standin.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class MoneyStore {

    /** Wrong pay passwords allowed before the lock-out (100344). */
    static final int PAY_PASSWORD_TRIES = 3;
    static final String LOCKED = "100344";
    static final Random RANDOM = new Random();

    /** A red packet: sent by a user or shop, or a card given to the square. */
    static final class Bonus {
        String id;
        String userId;
        String postId;
        /** 1 square, 2 private chat, 3 members. */
        int chatType;
        String chatId = "";
        int num;
        /** 1 normal (equal shares), 2 lucky (random shares). */
        int bonusType;
        /** 3 money into the balance; 1 shop card; for a given card, the card's type. */
        int type;
        BigDecimal amounts;
        String describe = "";
        /** Validity end of what it hands out, in seconds. */
        long endTime;
        long addTime = System.currentTimeMillis();
        /** Shares not yet taken, in the order they are handed out. */
        final List<BigDecimal> shares = new ArrayList<BigDecimal>();
        final List<Grab> grabs = new ArrayList<Grab>();
        /** 是否发动态 of a shop's packet, kept on the cards it hands out: 1 yes, 2 no. */
        int isTweeted = 2;
        /** The card handed out when this packet is a card given to the square. */
        Card card;
        boolean closed;
    }

    static final class Grab {
        String userId;
        BigDecimal amount;
        long time = System.currentTimeMillis();
    }

    /** An entry of the card package ("user bonus"). */
    static final class Card {
        String id;
        String userId;
        String bonusId = "";
        int bonusType = 1;
        int type;
        /** 1 usable, 2 given (waiting), 3 given (taken); -1 consumed, -2 expired, -3 used. */
        int status = 1;
        /** 1 may be given away, 2 may not. */
        int giveType = 1;
        String shopId = "";
        String shopName = "";
        String shopLogo = "";
        BigDecimal amounts;
        double latitude;
        double longitude;
        String address = "";
        long startTime = System.currentTimeMillis() / 1000;
        long endTime;
        String code;
        String time = "";
        String lines = "";
        /** 1 ticket, 2 red-packet card. */
        int cardPackageType = 2;
        int isUniversal = 2;
        int isTweeted = 2;
        boolean shown = true;
        boolean evaluated;
        /** The gift made of this card, if any. */
        Gift gift;
    }

    static final class Gift {
        String fromUserId;
        /** The receiver, "" for a card given to the square. */
        String toUserId = "";
        long time = System.currentTimeMillis();
        String receivedCardId;
        /** Given to the square (as a red packet) rather than to one user. */
        boolean square;
        boolean lapsed;
    }

    static final class Bill {
        String userId;
        /** 1 income, 2 expense. */
        int billType;
        /** 1 red packet / rain, 2 payment to a shop, 3 platform (tickets). */
        int type;
        String money;
        String title;
        long addTime = System.currentTimeMillis() / 1000;
        String logo = "";
        String shopId = "";
        String payTypeContent = "";
    }

    static final class Order {
        String id;
        String userId;
        BigDecimal amounts;
        /** 0 unpaid, 1 paid, -1 cancelled. */
        int status;
        String prepayId = "";
    }

    static final class Rain {
        String id;
        String userId;
        long sendTime;
        long duration;
        /** Amount of each money flake by its index i; null for the text flakes. */
        final List<BigDecimal> amounts = new ArrayList<BigDecimal>();
        final Set<Integer> taken = new LinkedHashSet<Integer>();
    }

    static final class PayCode {
        String code;
        String userId;
        BigDecimal amounts;
        long expires;
    }

    static final class Shop {
        String userId;
        String shopName = "";
        String logo = "";
        String address = "";
        double latitude;
        double longitude;
        String phone = "";
        String businessTime = "";
        String operatingRange = "";
        final List<String> characteristic = new ArrayList<String>();
        String describe = "";
        int enterpriseType = 1;
        String licence = "";
        String authenticationTime = "";
        String foundingTime = "";
        /** Photo wall: {id, url}. */
        final List<String[]> photos = new ArrayList<String[]>();
    }

    static final class Evaluate {
        String id;
        String shopId;
        String userId;
        String cardId;
        double star;
        String text = "";
        final List<String> images = new ArrayList<String>();
        long addTime;
        boolean deleted;
    }

    static final class EvaluateComment {
        String id;
        String evaluateId;
        String userId;
        String toUserId = "";
        String text = "";
        int type = 1;
        long addTime = System.currentTimeMillis();
        boolean deleted;
    }

    static final Map<String, Bonus> bonuses = new LinkedHashMap<String, Bonus>();
    static final Map<String, Card> cards = new LinkedHashMap<String, Card>();
    static final List<Bill> bills = new ArrayList<Bill>();
    static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    static final Map<String, Rain> rains = new LinkedHashMap<String, Rain>();
    static final Map<String, PayCode> payCodes = new LinkedHashMap<String, PayCode>();
    static final Map<String, Shop> shops = new LinkedHashMap<String, Shop>();
    static final Map<String, Evaluate> evaluates = new LinkedHashMap<String, Evaluate>();
    static final Map<String, EvaluateComment> evaluateComments = new LinkedHashMap<String, EvaluateComment>();

    private MoneyStore() {
    }

    static void init() {
        Backend.onReset(new Runnable() {
            public void run() {
                bonuses.clear();
                cards.clear();
                bills.clear();
                orders.clear();
                rains.clear();
                payCodes.clear();
                shops.clear();
                evaluates.clear();
                evaluateComments.clear();
            }
        });
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount with at most two decimals, or a refusal. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            if (v.signum() > 0 && v.scale() <= 2) {
                return v.setScale(2);
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw Backend.fail(Backend.ERROR, "请输入正确的金额");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void bill(String userId, int billType, int type, BigDecimal money, String title, String logo, String shopId,
                     String payTypeContent) {
        Bill b = new Bill();
        b.userId = userId;
        b.billType = billType;
        b.type = type;
        b.money = (billType == 1 ? "+" : "-") + money(money);
        b.title = title;
        b.logo = logo == null ? "" : logo;
        b.shopId = shopId == null ? "" : shopId;
        b.payTypeContent = payTypeContent;
        bills.add(b);
    }

    static void credit(Store.User u, BigDecimal v) {
        u.balance = u.balance.add(v).setScale(2, RoundingMode.HALF_UP);
    }

    static void debit(Store.User u, BigDecimal v) {
        if (u.balance.compareTo(v) < 0) {
            throw Backend.fail(Backend.ERROR, "余额不足");
        }
        u.balance = u.balance.subtract(v).setScale(2, RoundingMode.HALF_UP);
    }

    static Backend.Failure locked(Store.User u) {
        return new Backend.Failure(Reply.fail(LOCKED, "支付密码输入错误次数过多，已被锁定，请找回支付密码",
                Backend.map("balance", money(u.balance))));
    }

    /** Checks the pay password: a wrong one counts, and the last allowed try locks it (100344). */
    static void checkPayPassword(Store.User u, String given) {
        if (u.payPassword.length() == 0) {
            throw Backend.fail(Backend.ERROR, "请先设置支付密码");
        }
        if (u.payPasswordErrors >= PAY_PASSWORD_TRIES) {
            throw locked(u);
        }
        if (!u.payPassword.equals(given)) {
            u.payPasswordErrors++;
            if (u.payPasswordErrors >= PAY_PASSWORD_TRIES) {
                throw locked(u);
            }
            throw Backend.fail("100343", "支付密码错误，还可以输入" + (PAY_PASSWORD_TRIES - u.payPasswordErrors) + "次");
        }
        u.payPasswordErrors = 0;
    }

    /** The shop of a shop account, or null. */
    static Shop shopOf(Store.User u) {
        return u == null || u.isShop != 1 ? null : shops.get(u.id);
    }

    /** Digits for card and payment codes. */
    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
