/*
 * Stand-in for the app's own backend (see Backend): the wallet (pay password and its lock-out,
 * balance, payment code, bills) and buying tickets (Order/*, the Test/buyTickets page). Payments made
 * outside the balance (WeChat) stay unpaid; only a test's own call (Backend.payLastOrderForTests) pays them.
 */
package standin.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standin.backend.MoneyStore.Bill;
import standin.backend.MoneyStore.Order;
import standin.backend.Store.User;

final class WalletController {

    static final BigDecimal TICKET_PRICE = new BigDecimal("10.00");
    static final int TICKET_DAYS = 30;
    /** Seconds a payment code is valid. */
    static final int CODE_SECONDS = 60;
    /** The WeChat app id the app registers (WxConstants.APP_ID) and a merchant number. */
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_PARTNER_ID = "1000000001";

    private WalletController() {
    }

    static void init() {
        BonusController.route("User/isPayPasswordError", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                if (me.payPasswordErrors >= MoneyStore.PAY_PASSWORD_TRIES) {
                    throw MoneyStore.locked(me);
                }
                return Backend.map("balance", MoneyStore.money(me.balance));
            }
        });
        Backend.route("User/checkLoginPassword", new Backend.Handler() {
            public Object handle(Request r) {
                loginPassword(r.user(), r.param("password"));
                return "";
            }
        });
        Backend.route("User/setPayPassword", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                loginPassword(me, r.param("password"));
                if (me.payPassword.length() > 0) {
                    throw Backend.fail(Backend.ERROR, "已设置支付密码");
                }
                setPayPassword(me, r.param("pay_password"));
                return Reply.ok("", "设置成功");
            }
        });
        Backend.route("User/retrievePayPassword", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                if (!r.param("account").equals(me.account)) {
                    throw Backend.fail(Backend.ERROR, "手机号码不正确");
                }
                loginPassword(me, r.param("password"));
                checkPayPasswordForm(r.param("pay_password"));
                UserController.useCode(me.account, 4, r.param("verification_code"));
                setPayPassword(me, r.param("pay_password"));
                return Reply.ok("", "设置成功");
            }
        });
        Backend.route("User/updatePayPassword", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                checkPayPasswordForm(r.param("pay_password"));
                MoneyStore.checkPayPassword(me, r.param("old_pay_password"));
                setPayPassword(me, r.param("pay_password"));
                return Reply.ok("", "修改成功");
            }
        });
        Backend.route("User/checkPayPassword", new Backend.Handler() {
            public Object handle(Request r) {
                MoneyStore.checkPayPassword(r.user(), r.param("pay_password"));
                return "";
            }
        });
        Backend.route("User/generateCode", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                BigDecimal v = MoneyStore.amount(r.param("amounts"));
                MoneyStore.checkPayPassword(me, r.param("pay_password"));
                if (v.compareTo(me.balance) > 0) {
                    throw Backend.fail(Backend.ERROR, "余额不足");
                }
                MoneyStore.PayCode pc = new MoneyStore.PayCode();
                pc.code = MoneyStore.digits(18);
                pc.userId = me.id;
                pc.amounts = v;
                pc.expires = MoneyStore.now() + CODE_SECONDS;
                MoneyStore.payCodes.put(pc.code, pc);
                return Backend.map("code", pc.code, "time", CODE_SECONDS);
            }
        });
        BonusController.route("UserBill/getUserBillList", new Backend.Handler() {
            public Object handle(Request r) {
                return bills(r);
            }
        });
        Backend.route("UserBill/cancelBill", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                for (Iterator<MoneyStore.PayCode> it = MoneyStore.payCodes.values().iterator(); it.hasNext(); ) {
                    if (it.next().userId.equals(me.id)) {
                        it.remove();
                    }
                }
                return "";
            }
        });
        Backend.route("Order/addOrder", new Backend.Handler() {
            public Object handle(Request r) {
                Order o = new Order();
                o.id = Backend.newId();
                o.userId = r.user().id;
                o.amounts = TICKET_PRICE;
                MoneyStore.orders.put(o.id, o);
                return Backend.map("order_id", o.id, "amounts", MoneyStore.money(o.amounts), "describe", "DGO门票一张",
                        "name", "DGO门票");
            }
        });
        Backend.route("Order/balanceBuyTickets", new Backend.Handler() {
            public Object handle(Request r) {
                User me = r.user();
                Order o = unpaid(r);
                MoneyStore.checkPayPassword(me, r.param("pay_password"));
                MoneyStore.debit(me, o.amounts);
                deliver(o, "余额支付");
                return Reply.ok(Backend.settings(me), "支付成功");
            }
        });
        Backend.route("Order/wxBuyTicketsAddOrder", new Backend.Handler() {
            public Object handle(Request r) {
                Order o = unpaid(r);
                // The prepay id is made up here from random digits, while a real WeChat Pay
                // backend gets it from WeChat's unified order call. Nothing is registered with
                // WeChat, so the order stays unpaid until a test pays it through
                // payLastOrderForTests.
                o.prepayId = "wx" + MoneyStore.digits(28);
                String nonce = MoneyStore.digits(16);
                String ts = String.valueOf(MoneyStore.now());
                // The sign is the uppercased MD5 of the six fields in key order. WeChat Pay's own
                // MD5 signature also appends "&key=" and the merchant's API key to that string
                // before hashing, and this stub leaves that out.
                String sign = Backend.md5("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                        + WX_PARTNER_ID + "&prepayid=" + o.prepayId + "&timestamp=" + ts).toUpperCase();
                return Backend.map("appid", WX_APP_ID, "partnerid", WX_PARTNER_ID, "prepayid", o.prepayId,
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign);
            }
        });
        Backend.route("Order/isPayBuySuccess", new Backend.Handler() {
            public Object handle(Request r) {
                if (order(r).status != 1) {
                    throw Backend.fail(Backend.ERROR, "订单未支付");
                }
                return Reply.ok("", "支付成功");
            }
        });
        Backend.route("Order/cancelOrder", new Backend.Handler() {
            public Object handle(Request r) {
                unpaid(r).status = -1;
                return "";
            }
        });
        Backend.route("Test/buyTickets", new Backend.Handler() {
            public Object handle(Request r) throws Exception {
                return ticketPage(r);
            }
        });
    }

    private static void loginPassword(User u, String given) {
        if (!u.password.equals(given) && !Backend.md5(u.password).equals(given)) {
            throw Backend.fail(Backend.ERROR, "登录密码错误");
        }
    }

    private static void checkPayPasswordForm(String p) {
        if (!p.matches("[0-9]{6}")) {
            throw Backend.fail(Backend.ERROR, "支付密码为6位数字");
        }
    }

    private static void setPayPassword(User u, String p) {
        checkPayPasswordForm(p);
        u.payPassword = p;
        u.payPasswordErrors = 0;
    }

    private static Object bills(Request r) {
        User me = r.user();
        int billType = r.intParam("bill_type", 1);
        List<Bill> mine = new ArrayList<Bill>();
        for (Bill b : MoneyStore.bills) {
            if (b.userId.equals(me.id) && b.billType == billType) {
                mine.add(0, b);
            }
        }
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> data = new ArrayList<Object>();
        for (Bill b : DyncController.page(mine, page)) {
            data.add(Backend.map("type", b.type, "money", b.money, "title", b.title, "add_time", b.addTime,
                    "logo", b.logo, "shop_id", b.shopId, "pay_type_content", b.payTypeContent));
        }
        return Backend.map("data", data, "page", page,
                "total_page", (mine.size() + DyncController.PAGE - 1) / DyncController.PAGE);
    }

    private static Order order(Request r) {
        Order o = MoneyStore.orders.get(r.param("order_id"));
        if (o == null || (r.has("user_id") && !o.userId.equals(r.userId()))) {
            throw Backend.fail(Backend.ERROR, "订单不存在");
        }
        return o;
    }

    private static Order unpaid(Request r) {
        Order o = order(r);
        if (o.status != 0) {
            throw Backend.fail(Backend.ERROR, o.status == 1 ? "订单已支付" : "订单已取消");
        }
        return o;
    }

    /** A paid order: its ticket goes into the card package. */
    private static void deliver(Order o, String payType) {
        o.status = 1;
        User u = Backend.user(o.userId);
        MoneyStore.bill(u.id, 2, 3, o.amounts, "购票", "", "", payType);
        CardController.ticket(u, o.amounts, TICKET_DAYS);
    }

    /** The ticket page (GET Test/buyTickets/code/<base64 "user_id=...">); its button calls the app's JS bridge. */
    private static Object ticketPage(Request r) throws Exception {
        String path = r.path();
        int at = path.indexOf("/code/");
        String query = "";
        if (at >= 0) {
            try {
                query = new String(java.util.Base64.getMimeDecoder().decode(path.substring(at + 6).trim()), "UTF-8");
            } catch (IllegalArgumentException e) {
                query = "";
            }
        }
        User u = query.startsWith("user_id=") ? Backend.user(query.substring(8).trim()) : null;
        String price = MoneyStore.money(TICKET_PRICE);
        String body = u == null ? "<p>请先登录</p>"
                : "<h3>DGO门票</h3><p>票价：" + price + "元</p><button id=\"buy\" onclick=\"control.buyTickets('" + price
                + "')\">立即购买</button>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>购票</title></head><body>" + body
                + "</body></html>";
        return Reply.raw(html.getBytes("UTF-8"), "text/html; charset=utf-8");
    }

    // ---------------------------------------------------------------- test hooks

    /** Pays the user's last unpaid order as the payment service would report it; answers its id (or null). */
    static String payLastOrderForTests(String userId) {
        Order last = null;
        for (Order o : MoneyStore.orders.values()) {
            if (o.userId.equals(userId) && o.status == 0) {
                last = o;
            }
        }
        if (last != null) {
            deliver(last, "微信支付");
        }
        return last == null ? null : last.id;
    }
}
