/*
 * Part of the stand-in for the app's backend (see StandInServer): QR-code rides. Per member
 * (Account.rides): whether the ride service is open, the deposit it freezes out of the balance
 * (Account.depositFen), the ride and custom-bus code batches it issues (distinct codes, each valid
 * until its slot of the batch ends), custom-bus orders paid from the wallet, and the ride records
 * with their pay state. The bus's code reader is another program: scan() stands in for it, turning
 * a valid code into a ride that is paid from the balance when the balance covers the fare and is
 * left unpaid otherwise; bus/consumptionPay pays the unpaid ones later. Money moves are listed in
 * the wallet's flow (Wallet.flow): fares and custom-bus orders paid, the deposit frozen and freed.
 */
package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rides {
    /** The deposit the service freezes; the stand-in's one town and every other city name share it. */
    public static final long DEPOSIT_FEN = 2000;
    /** Codes in a batch, and the seconds each code is shown before the next. */
    public static final int BATCH = 10;
    public static final int INTERVAL = 60;
    static final String PAID = "已支付";
    static final String UNPAID = "未支付";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long serial;

    /** One member's ride state. */
    public static class State {
        public boolean open;
        /** Ride records, newest first, with the fields of the app's BusRecordBean. */
        public final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
        /** Issued codes not used yet. */
        final Map<String, Code> codes = new HashMap<String, Code>();
        /** Paid custom-bus orders not ridden yet: order number to money in fen. */
        public final Map<String, Long> customOrders = new LinkedHashMap<String, Long>();
    }

    static class Code {
        final long validUntil;
        /** The custom-bus order the code rides on; null for a ride code. */
        final String order;

        Code(long validUntil, String order) {
            this.validUntil = validUntil;
            this.order = order;
        }
    }

    static void register(final StandInServer s) {
        s.backend().put("account/getDeposit", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                return StandInServer.ok(DEPOSIT_FEN / 100.0);
            }
        });
        s.backend().put("bus/openStatus", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                Map<String, Object> state = new LinkedHashMap<String, Object>();
                state.put("ProductSate", a.rides.open ? "已开通" : "已注销");
                Map<String, Object> reply = StandInServer.ok(state);
                if (!a.rides.open) {
                    reply.put("message", "未开通公交服务");
                }
                return reply;
            }
        });
        s.backend().put("bus/openService", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (a.rides.open) {
                    return StandInServer.fail("二维码乘车服务已开通");
                }
                long need = DEPOSIT_FEN - a.depositFen;
                if (need > 0) {
                    if (a.balanceFen < need) {
                        return StandInServer.fail("账户余额不足，请先充值");
                    }
                    a.balanceFen -= need;
                    a.depositFen += need;
                    Wallet.flow(a, "13", "", need, "冻结押金");
                }
                a.rides.open = true;
                return StandInServer.ok(null);
            }
        });
        s.backend().put("bus/closeService", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (!a.rides.open) {
                    return StandInServer.fail("未开通二维码乘车服务");
                }
                if (!records(a, true).isEmpty()) {
                    return StandInServer.fail("存在未支付订单，请先支付");
                }
                a.rides.open = false;
                Wallet.flow(a, "14", "", a.depositFen, "解冻押金");
                a.balanceFen += a.depositFen;
                a.depositFen = 0;
                dropCodes(a, false);
                return StandInServer.ok(null);
            }
        });
        s.backend().put("bus/getCustomerInfo", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                List<Map<String, String>> list = records(a, "1".equals(p.get("payState")));
                int size = Math.max(1, number(p.get("pageSize"), 10));
                int from = Math.max(0, number(p.get("pageIndex"), 1) - 1) * size;
                return StandInServer.ok(new ArrayList<Map<String, String>>(
                        list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
            }
        });
        s.backend().put("bus/consumptionPay", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                List<Map<String, String>> unpaid = records(a, true);
                long total = 0;
                for (Map<String, String> r : unpaid) {
                    total += fen(r.get("TRADEFARE"));
                }
                if (total > a.balanceFen) {
                    return StandInServer.fail("账户余额不足，请先充值");
                }
                a.balanceFen -= total;
                for (Map<String, String> r : unpaid) {
                    pay(a, r);
                }
                return StandInServer.ok(null);
            }
        });
        s.backend().put("getSQrcodeData", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = byUserId(s, p.get("userId"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                if (!a.rides.open) {
                    return StandInServer.fail("未开通二维码乘车服务");
                }
                return StandInServer.ok(issue(a, null));
            }
        });
        s.backend().put("getCustomBusQrcode", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = byUserId(s, p.get("userId"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                if (a.rides.customOrders.isEmpty()) {
                    return StandInServer.ok(new ArrayList<Object>());
                }
                return StandInServer.ok(issue(a, a.rides.customOrders.keySet().iterator().next()));
            }
        });
        s.backend().put("consumeWalletForCustomBus", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("phoneNo"));
                String order = p.get("orderNo");
                long money = fen(p.get("money"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                if (order == null || order.isEmpty() || money <= 0) {
                    return StandInServer.fail("订单信息有误");
                }
                if (a.rides.customOrders.containsKey(order)) {
                    return StandInServer.fail("订单已支付");
                }
                if (money > a.balanceFen) {
                    return StandInServer.fail("账户余额不足，请先充值");
                }
                a.balanceFen -= money;
                a.rides.customOrders.put(order, money);
                Wallet.flow(a, Wallet.CONSUME, "0", money, "定制公交 " + order);
                return StandInServer.ok(null);
            }
        });
    }

    /**
     * What a bus's code reader does with a scanned code: a code that was issued, is unused and
     * still valid becomes a ride on the line, paid from the balance when it covers the fare (a
     * custom-bus code rides on its prepaid order, fare 0). Returns the ride record, or null when the
     * reader refuses the code.
     */
    public static Map<String, String> scan(StandInServer s, String code, String line, long fareFen) {
        synchronized (s.backend()) {
            for (Account a : s.accounts.values()) {
                Code c = a.rides.codes.remove(code);
                if (c == null) {
                    continue;
                }
                if (c.validUntil < System.currentTimeMillis()) {
                    return null;
                }
                Map<String, String> r = new LinkedHashMap<String, String>();
                r.put("ID", String.valueOf(++serial));
                r.put("CUSTOMERNAME", String.valueOf(a.user.get("NICKNAME")));
                r.put("TRADENO", "T" + stamp("yyyyMMddHHmmss") + serial);
                r.put("PAYSTATE", UNPAID);
                r.put("TRADETIME", stamp("yyyy-MM-dd HH:mm:ss"));
                r.put("TRANSACTIONNUMBER", "");
                r.put("LINECODE", line);
                r.put("PAYTIME", "");
                if (c.order != null) {
                    a.rides.customOrders.remove(c.order);
                    dropCodes(a, true);
                    fareFen = 0;
                }
                r.put("TRADEFARE", yuan(fareFen));
                r.put("ORDERMONEY", yuan(fareFen));
                r.put("PREFERENCEMONEY", "0.0");
                r.put("PREFERENCESTATUS", "0");
                r.put("STATUSMSG", "");
                if (fareFen <= a.balanceFen) {
                    a.balanceFen -= fareFen;
                    pay(a, r);
                }
                a.rides.records.add(0, r);
                return r;
            }
            return null;
        }
    }

    /** A new batch of ride codes (order null) or custom-bus codes, replacing the member's last one of that kind. */
    private static List<Map<String, String>> issue(Account a, String order) {
        dropCodes(a, order != null);
        long now = System.currentTimeMillis();
        List<Map<String, String>> batch = new ArrayList<Map<String, String>>();
        for (int k = 1; k <= BATCH; k++) {
            byte[] salt = new byte[4];
            RANDOM.nextBytes(salt);
            String code = (order == null ? "QR" : "DZ") + a.user.get("CUSTOMERID") + String.format("%08d", ++serial) + Account.hex(salt);
            a.rides.codes.put(code, new Code(now + k * INTERVAL * 1000L, order));
            Map<String, String> item = new LinkedHashMap<String, String>();
            item.put("code", code);
            item.put("time", String.valueOf(k * INTERVAL));
            batch.add(item);
        }
        return batch;
    }

    private static void dropCodes(Account a, boolean custom) {
        for (Iterator<Code> it = a.rides.codes.values().iterator(); it.hasNext(); ) {
            if ((it.next().order != null) == custom) {
                it.remove();
            }
        }
    }

    private static List<Map<String, String>> records(Account a, boolean unpaidOnly) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : a.rides.records) {
            if (!unpaidOnly || UNPAID.equals(r.get("PAYSTATE"))) {
                list.add(r);
            }
        }
        return list;
    }

    /** Marks a ride paid (its fare already taken from the balance) and lists it in the wallet's flow. */
    private static void pay(Account a, Map<String, String> r) {
        if (fen(r.get("TRADEFARE")) > 0) {
            Wallet.flow(a, Wallet.CONSUME, "0", fen(r.get("TRADEFARE")), "公交乘车 " + r.get("LINECODE"));
        }
        r.put("PAYSTATE", PAID);
        r.put("PAYTIME", stamp("yyyy-MM-dd HH:mm:ss"));
        r.put("TRANSACTIONNUMBER", "P" + stamp("yyyyMMddHHmmss") + (++serial));
    }

    /** The member a request names by phone, with the token of its login. */
    private static Account member(StandInServer s, Map<String, String> p) {
        Account a = s.accounts.get(p.get("cellPhoneNumber"));
        return a != null && a.token() != null && !a.token().isEmpty() && a.token().equals(p.get("token")) ? a : null;
    }

    /** The QR screens name the member by the phone number without its first digit. */
    private static Account byUserId(StandInServer s, String userId) {
        for (Account a : s.accounts.values()) {
            if (userId != null && !userId.isEmpty() && a.phone().length() == userId.length() + 1 && a.phone().endsWith(userId)) {
                return a;
            }
        }
        return null;
    }

    /** Money in records as the app compares it ("0.0", "2.0", "1.5"). */
    private static String yuan(long fen) {
        return String.valueOf(fen / 100.0);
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
}
