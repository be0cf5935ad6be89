/*
 * Part of the stand-in for the app's backend (see StandInServer): the wallet. Per member
 * (Account.wallet, with the shared Account.balanceFen): the flow records (account/getWalletFlow,
 * paged), refund applications and their state, the recharge orders placed for Alipay and WeChat,
 * card recharges waiting to be loaded at a top-up machine, the bank card and pay password bound
 * by opening the bank e-account (WalletService/OpenAccout, which checks the SMS code
 * WalletService/GetMsgCheckCode issued: no SMS gateway here, each code is written to the log).
 * Banks, nationalities and occupations come from the data file wallet.json. Alipay and WeChat are
 * other programs: an order stays unpaid until settle() does what their payment notice would.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Wallet {
    /** Flow record types, as the app's records list names them. */
    static final String RECHARGE = "10", CONSUME = "11", WITHDRAW = "12";
    /** Refund application states, as account/getRefundStatus answers them. */
    public static final int REFUNDING = 1, REFUNDED = 2;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long serial;

    /** One member's wallet. */
    public static class State {
        /** Flow records, oldest first, with the fields of the app's PayRecordBean. */
        public final List<Map<String, String>> flow = new ArrayList<Map<String, String>>();
        public final List<Refund> refunds = new ArrayList<Refund>();
        public final List<Order> orders = new ArrayList<Order>();
        /** Card numbers with a recharge paid but not loaded onto the card yet. */
        public final List<String> cardsToLoad = new ArrayList<String>();
        /** The bound card, with the fields of the app's BankCardInfoBean; null until the e-account opens. */
        public Map<String, String> bankCard;
        String payPasswordSalt, payPasswordHash;
        /** The last e-account SMS code issued (also written to the log), and what it was issued for. */
        public String code;
        String codeMobile, codeCard;
    }

    public static class Refund {
        public final long fen;
        public int state = REFUNDING;

        Refund(long fen) {
            this.fen = fen;
        }
    }

    /** A recharge order placed for Alipay ("alipay") or WeChat ("wechat"). */
    public static class Order {
        public final String orderNo, channel;
        public final long fen;
        public final int tradeType;
        public boolean paid;

        Order(String orderNo, String channel, long fen, int tradeType) {
            this.orderNo = orderNo;
            this.channel = channel;
            this.fen = fen;
            this.tradeType = tradeType;
        }
    }

    static void register(final StandInServer s) {
        final JsonObject data = load();
        s.backend().put("account/getWalletFlow", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("mobile"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                int size = Math.max(1, number(p.get("pageSize"), 10));
                int from = Math.max(0, number(p.get("pageIndex"), 1) - 1) * size;
                List<Map<String, String>> page = new ArrayList<Map<String, String>>();
                for (int i = a.wallet.flow.size() - 1 - from; i >= 0 && page.size() < size; i--) {
                    page.add(a.wallet.flow.get(i));
                }
                return StandInServer.ok(page);
            }
        });
        s.backend().put("account/getRefundStatus", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p.get("mobile"), p.get("token"));
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                List<Refund> refunds = a.wallet.refunds;
                return StandInServer.ok(String.valueOf(refunds.isEmpty() ? 0 : refunds.get(refunds.size() - 1).state));
            }
        });
        s.backend().put("account/applyRefund", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p.get("mobile"), p.get("token"));
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                List<Refund> refunds = a.wallet.refunds;
                if (!refunds.isEmpty() && refunds.get(refunds.size() - 1).state == REFUNDING) {
                    return StandInServer.fail("上次提交的退款申请还在退款中");
                }
                if (a.balanceFen <= 0) {
                    return StandInServer.fail("无可退款金额");
                }
                refunds.add(new Refund(a.balanceFen));
                flow(a, WITHDRAW, "", a.balanceFen, "退款到原支付账户");
                a.balanceFen = 0;
                return StandInServer.ok(null);
            }
        });
        s.backend().put("bank/getBankCard", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("cellPhoneNumber"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                return a.wallet.bankCard == null ? StandInServer.fail("未绑定银行卡") : StandInServer.ok(a.wallet.bankCard);
            }
        });
        s.backend().put("alipay/recharge", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("phone"));
                long fen = fen(p.get("price"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                if (fen <= 0) {
                    return StandInServer.fail("充值金额不正确");
                }
                Order o = order(a, "alipay", fen, number(p.get("tradeType"), 0));
                // The order string signs with a hash of just the order number, channel and amount,
                // and has no sign_type, timestamp or biz_content. A real Alipay app-pay order
                // string carries those fields and a signature made with the merchant's RSA key,
                // which Alipay verifies before any payment.
                return StandInServer.ok("app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.orderNo
                        + "&total_amount=" + Account.yuan(fen) + "&subject=" + subject(o) + "&sign=" + sign(o));
            }
        });
        s.backend().put("wechat/recharge", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("phone"));
                long fen = fen(p.get("price"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                if (fen <= 0) {
                    return StandInServer.fail("充值金额不正确");
                }
                Order o = order(a, "wechat", fen, number(p.get("tradeType"), 0));
                // These prepay fields lack the package field ("Sign=WXPay") that a WeChat app-pay
                // request carries. The prepayid is built from the order number rather than issued
                // by WeChat. The sign covers only the order, whereas WeChat's is computed over all
                // the request fields with the merchant's key.
                Map<String, String> prepay = new LinkedHashMap<String, String>();
                prepay.put("appid", "wxstandin");
                prepay.put("partnerid", "1900000001");
                prepay.put("prepayid", "wx" + o.orderNo);
                prepay.put("noncestr", random());
                prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                prepay.put("sign", sign(o));
                return StandInServer.ok(prepay);
            }
        });
        s.backend().put("WalletService/MoneyInto", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p.get("CustomerID"), p.get("Token"));
                long fen = fen(p.get("Amt"));
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (a.wallet.bankCard == null) {
                    return StandInServer.fail("未绑定银行卡，请先开通电子账户");
                }
                if (fen <= 0) {
                    return StandInServer.fail("充值金额不正确");
                }
                a.balanceFen += fen;
                flow(a, RECHARGE, "", fen, "银行卡充值");
                return message(StandInServer.ok(null), "充值成功");
            }
        });
        s.backend().put("pay", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p.get("CustomerID"), p.get("Token"));
                int type = number(p.get("type"), 0);
                long fen = fen(p.get("Amt"));
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (a.wallet.bankCard == null) {
                    return StandInServer.fail("未绑定银行卡，请先开通电子账户");
                }
                return cardRecharge(a, type == 5 ? null : given(p, "CardNO"), fen, type == 1 || type == 3);
            }
        });
        s.backend().put("nfcAccRecharge", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("mobile"));
                long fen = fen(p.get("amount"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                if (fen > a.balanceFen) {
                    return StandInServer.fail("账户余额不足");
                }
                Object reply = cardRecharge(a, given(p, "cardNo"), fen, "1".equals(p.get("isTypingIn")));
                if (reply instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) reply).get("success"))) {
                    a.balanceFen -= fen;
                    flow(a, CONSUME, "1", fen, "卡充值 " + p.get("cardNo"));
                }
                return reply;
            }
        });
        s.backend().put("CountryAndJob/GetCountryInfomation", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                return new StandInServer.Raw("{\"success\":true,\"message\":\"成功\",\"data\":" + data.get("countries") + "}");
            }
        });
        s.backend().put("CountryAndJob/GetJobInfomation", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                return new StandInServer.Raw("{\"success\":true,\"message\":\"成功\",\"data\":" + data.get("jobs") + "}");
            }
        });
        s.backend().put("WalletAccountBankCard/GetBankList", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                if (byToken(s, p.get("token")) == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                return new StandInServer.Raw("{\"success\":true,\"message\":\"成功\",\"data\":" + data.get("banks") + "}");
            }
        });
        s.backend().put("WalletService/GetMsgCheckCode", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p.get("CustomerID"), p.get("Token"));
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                String refused = formats(p);
                if (refused != null) {
                    return StandInServer.fail(refused);
                }
                a.wallet.code = String.format("%06d", RANDOM.nextInt(1000000));
                a.wallet.codeMobile = p.get("Mobile");
                a.wallet.codeCard = p.get("BoundAccNo");
                System.out.println("[stand-in SMS] " + p.get("Mobile") + " 电子账户验证码 " + a.wallet.code);
                return message(StandInServer.ok(null), "验证码已发送");
            }
        });
        s.backend().put("WalletService/OpenAccout", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p.get("CustomerID"), p.get("Token"));
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (a.wallet.bankCard != null) {
                    return StandInServer.fail("电子账户已开通");
                }
                String refused = formats(p);
                if (refused != null) {
                    return StandInServer.fail(refused);
                }
                Map<String, String> bank = bank(data, p.get("BoundBankNo"));
                String[][] checks = {
                        {"PayPassword", "[0-9a-f]{32}", "支付密码格式不正确"},
                        {"CertImgOne", ".+", "请上传身份证正面照片"},
                        {"CertImgTwo", ".+", "请上传身份证反面照片"},
                        {"Gender", "[12]", "性别不正确"},
                        {"Profession", ".+", "职业不能为空"},
                        {"Nationality", ".+", "国籍不能为空"},
                        {"PostalAddress", ".*\\S.*", "居住地不能为空"},
                        {"DueDate", "\\d{8}", "证件有效期不正确"},
                        {"CertLocationCode", "\\d+", "身份证签发机关不能为空"}};
                for (String[] c : checks) {
                    if (p.get(c[0]) == null || !p.get(c[0]).matches(c[1])) {
                        return StandInServer.fail(c[2]);
                    }
                }
                if (bank == null) {
                    return StandInServer.fail("请选择银行");
                }
                if (a.wallet.code == null || !a.wallet.code.equals(p.get("MsgCheckCode"))
                        || !p.get("Mobile").equals(a.wallet.codeMobile) || !p.get("BoundAccNo").equals(a.wallet.codeCard)) {
                    return StandInServer.fail("验证码错误");
                }
                a.wallet.code = null;
                Map<String, String> card = new LinkedHashMap<String, String>();
                card.put("BOUNDACCNO", p.get("BoundAccNo"));
                card.put("MOBILE", p.get("Mobile"));
                card.put("BANKNUMBER", bank.get("BANKNUMBER"));
                card.put("BANKNAME", bank.get("BANKNAME"));
                String images = s.backendUrl().replaceAll("api/$", "images/");
                card.put("CARDIMAGE", images + "card_" + bank.get("BANKNUMBER") + ".png");
                card.put("BANKIMAGE", images + "bank_" + bank.get("BANKNUMBER") + ".png");
                a.wallet.bankCard = card;
                a.wallet.payPasswordSalt = random();
                a.wallet.payPasswordHash = Account.hash(a.wallet.payPasswordSalt, p.get("PayPassword"));
                a.user.put("REALNAME", p.get("CustName"));
                a.user.put("IDCARDNUMBER", p.get("CertNo").toUpperCase());
                a.user.put("GENDER", p.get("Gender"));
                a.user.put("CERTIFICATIONSTATUS", 2);
                return StandInServer.ok(null);
            }
        });
    }

    /**
     * What Alipay's or WeChat's payment notice does once the member has paid: each unpaid order of
     * the member is paid, and an order topping up the wallet (trade type 0) adds to the balance.
     */
    public static void settle(StandInServer s, Account a) {
        synchronized (s.backend()) {
            for (Order o : a.wallet.orders) {
                if (!o.paid) {
                    o.paid = true;
                    if (o.tradeType == 0) {
                        a.balanceFen += o.fen;
                        flow(a, RECHARGE, "", o.fen, "alipay".equals(o.channel) ? "支付宝充值" : "微信充值");
                    }
                }
            }
        }
    }

    /** Whether the bound pay password is this one (as the app sends it, MD5 hex). */
    public static boolean payPasswordIs(Account a, String md5) {
        return a.wallet.payPasswordHash != null && a.wallet.payPasswordHash.equals(Account.hash(a.wallet.payPasswordSalt, md5));
    }

    /** Adds a flow record (type 10 recharge, 11 payment with way "0" ride or "1" card, 12 refund, 13 freeze, 14 unfreeze). */
    public static void flow(Account a, String type, String way, long fen, String remark) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("SERIALNUMBER", "W" + stamp("yyyyMMddHHmmss") + (++serial));
        r.put("OPERATIONTYPE", type);
        r.put("AMT", Account.yuan(fen));
        r.put("REMARK", remark);
        r.put("ADDTIME", stamp("yyyy-MM-dd HH:mm:ss"));
        r.put("CONSUMEWAY", way);
        a.wallet.flow.add(r);
    }

    /** A card recharge (card null: a custom-bus order, no card); one typed or scanned at a machine waits there to be loaded. */
    private static Object cardRecharge(Account a, String card, long fen, boolean loadAtMachine) {
        if (card != null && card.trim().isEmpty()) {
            return StandInServer.fail("充值卡号不能为空");
        }
        if (fen <= 0) {
            return StandInServer.fail("充值金额不正确");
        }
        if (card != null && a.wallet.cardsToLoad.contains(card)) {
            return StandInServer.fail("该卡有未完成的交易，请先圈存");
        }
        if (card != null && loadAtMachine) {
            a.wallet.cardsToLoad.add(card);
        }
        Map<String, String> item = new LinkedHashMap<String, String>();
        item.put("WMONEY", Account.yuan(fen));
        item.put("SERNO", String.format("%012d", ++serial));
        item.put("ORDERNO", "C" + stamp("yyyyMMddHHmmss") + serial);
        return StandInServer.ok(item);
    }

    /** The number formats both e-account calls refuse, in the form's order; null when all hold. */
    private static String formats(Map<String, String> p) {
        String[][] checks = {
                {"CustName", ".*\\S.*", "姓名不能为空"},
                {"CertNo", "(\\d{15})|(\\d{17}[0-9Xx])", "身份证号格式不正确"},
                {"BoundAccNo", "\\d{12,19}", "银行卡号格式不正确"},
                {"Mobile", "1\\d{10}", "银行预留手机号格式不正确"}};
        for (String[] c : checks) {
            if (p.get(c[0]) == null || !p.get(c[0]).matches(c[1])) {
                return c[2];
            }
        }
        return null;
    }

    private static Order order(Account a, String channel, long fen, int tradeType) {
        Order o = new Order(stamp("yyyyMMddHHmmss") + String.format("%06d", ++serial), channel, fen, tradeType);
        a.wallet.orders.add(o);
        return o;
    }

    private static String subject(Order o) {
        return o.tradeType == 0 ? "账户充值" : o.tradeType == 5 ? "定制公交" : "公交卡充值";
    }

    private static String sign(Order o) {
        return Account.hash(o.orderNo, o.channel + o.fen).substring(0, 32);
    }

    private static Map<String, String> bank(JsonObject data, String number) {
        for (com.google.gson.JsonElement e : data.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("BANKNUMBER").getAsString().equals(number)) {
                Map<String, String> bank = new LinkedHashMap<String, String>();
                bank.put("BANKNUMBER", number);
                bank.put("BANKNAME", e.getAsJsonObject().get("BANKNAME").getAsString());
                return bank;
            }
        }
        return null;
    }

    /** The member a request names by phone, when the token is the one of its login. */
    private static Account member(StandInServer s, String phone, String token) {
        Account a = phone == null ? null : s.accounts.get(phone);
        return a != null && !a.token().isEmpty() && a.token().equals(token) ? a : null;
    }

    private static Account byToken(StandInServer s, String token) {
        for (Account a : s.accounts.values()) {
            if (token != null && !token.isEmpty() && token.equals(a.token())) {
                return a;
            }
        }
        return null;
    }

    /** A form field, "" when the app left it out (Retrofit drops null fields). */
    private static String given(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static Map<String, Object> message(Map<String, Object> reply, String message) {
        reply.put("message", message);
        return reply;
    }

    private static String random() {
        byte[] b = new byte[8];
        RANDOM.nextBytes(b);
        return Account.hex(b);
    }

    private static long fen(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (Exception e) {
            return 0;
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String stamp(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The class-path resource /wallet.json, else stubs/data/wallet.json under the working directory. */
    private static JsonObject load() {
        InputStream in = Wallet.class.getResourceAsStream("/wallet.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/data/wallet.json");
            }
        } catch (IOException e) {
            throw new IllegalStateException("wallet data /wallet.json not found", e);
        }
        return StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }
}
