/*
 * Part of the stand-in for the app's backend (see StandInServer): the transit card system behind
 * the NFC top-up. certValidate checks a card from its public file (city, number, dates) against the
 * issued cards of the data file nfc.json and answers its type and top-up limits. Card payments are
 * Wallet's endpoints; this area follows them (pay with type 2, nfcAccRecharge not typed in, and the
 * Alipay/WeChat orders of a card once paid) to keep each card's paid top-ups waiting to be loaded;
 * queryRechargableMoney answers the newest of them. recharge loads one onto the card in steps: it
 * hands out INITIALIZE FOR LOAD, checks the card's MAC1 with the issuer's load key, hands out
 * CREDIT FOR LOAD with MAC2, checks the card's TAC and marks the top-up loaded. The balance is the
 * card's own: the server only learns it from the card's answers.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Nfc {
    static final String APPSID = "XYT0001";
    static final String AID = "A000000632010105";

    /** A paid top-up of a card, waiting to be loaded, and its load in progress. */
    static class Load {
        final String card, phone, orderNo, serNo;
        final long fen;
        boolean loaded;
        /** From the card's answer to INITIALIZE FOR LOAD and the CREDIT FOR LOAD handed out. */
        long before;
        String terminal, check;

        Load(String card, String phone, String orderNo, String serNo, long fen) {
            this.card = card;
            this.phone = phone;
            this.orderNo = orderNo;
            this.serNo = serNo != null && !serNo.isEmpty() ? serNo : String.format("%012d", ++serial);
            this.fen = fen;
        }
    }

    private static long serial = 500000;
    private final JsonObject data;
    private final List<Load> loads = new ArrayList<Load>();
    /** Alipay/WeChat orders for a card: the order, its card and payer; a Load once paid. */
    private final Map<Wallet.Order, String[]> cardOrders = new LinkedHashMap<Wallet.Order, String[]>();

    private Nfc(JsonObject data) {
        this.data = data;
    }

    private interface Paid {
        void paid(Map<String, String> p, Object data);
    }

    /** Runs after Wallet.register: it follows Wallet's card payments. */
    static void register(final StandInServer s) {
        final Nfc nfc = new Nfc(load());
        s.backend().put("certValidate", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                return nfc.certValidate(p);
            }
        });
        s.backend().put("queryRechargableMoney", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Load l = nfc.waiting(p.get("cardNo"));
                if (l == null) {
                    return StandInServer.fail("该卡暂无待圈存金额");
                }
                Map<String, String> item = new LinkedHashMap<String, String>();
                item.put("WMONEY", Account.yuan(l.fen));
                item.put("SERNO", l.serNo);
                item.put("ORDERNO", l.orderNo);
                return StandInServer.ok(item);
            }
        });
        s.backend().put("recharge", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                JsonObject param;
                try {
                    param = StandInServer.GSON.fromJson(p.get("param"), JsonObject.class);
                } catch (RuntimeException e) {
                    param = null;
                }
                if (param == null) {
                    return fail("参数错误");
                }
                return nfc.recharge(s, param);
            }
        });
        follow(s, "pay", new Paid() {
            @Override
            public void paid(Map<String, String> p, Object item) {
                if ("2".equals(p.get("type"))) {
                    nfc.paid(p.get("CardNO"), p.get("CustomerID"), item);
                }
            }
        });
        follow(s, "nfcAccRecharge", new Paid() {
            @Override
            public void paid(Map<String, String> p, Object item) {
                if (!"1".equals(p.get("isTypingIn"))) {
                    nfc.paid(p.get("cardNo"), p.get("mobile"), item);
                }
            }
        });
        for (String path : new String[]{"alipay/recharge", "wechat/recharge"}) {
            follow(s, path, new Paid() {
                @Override
                public void paid(Map<String, String> p, Object item) {
                    Account a = s.accounts.get(p.get("phone"));
                    String card = p.get("cardNo");
                    if ("2".equals(p.get("tradeType")) && card != null && !card.isEmpty()) {
                        nfc.cardOrders.put(a.wallet.orders.get(a.wallet.orders.size() - 1), new String[]{card, a.phone()});
                    }
                }
            });
        }
    }

    /** Wraps Wallet's endpoint so a successful payment is also seen here. */
    private static void follow(StandInServer s, String path, final Paid then) {
        final StandInServer.Endpoint wallet = s.backend().get(path);
        if (wallet == null) {
            throw new IllegalStateException("Nfc.register must run after Wallet.register (" + path + ")");
        }
        s.backend().put(path, new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Object reply = wallet.handle(p);
                if (reply instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) reply).get("success"))) {
                    then.paid(p, ((Map<?, ?>) reply).get("data"));
                }
                return reply;
            }
        });
    }

    private void paid(String card, String phone, Object item) {
        Map<?, ?> m = (Map<?, ?>) item;
        loads.add(new Load(card, phone, (String) m.get("ORDERNO"), (String) m.get("SERNO"), fen((String) m.get("WMONEY"))));
    }

    /** The newest paid top-up of the card not loaded yet (paid Alipay/WeChat orders join first). */
    private Load waiting(String card) {
        for (Map.Entry<Wallet.Order, String[]> e : new ArrayList<Map.Entry<Wallet.Order, String[]>>(cardOrders.entrySet())) {
            if (e.getKey().paid) {
                loads.add(new Load(e.getValue()[0], e.getValue()[1], e.getKey().orderNo, null, e.getKey().fen));
                cardOrders.remove(e.getKey());
            }
        }
        for (int i = loads.size() - 1; i >= 0; i--) {
            if (loads.get(i).card.equals(card) && !loads.get(i).loaded) {
                return loads.get(i);
            }
        }
        return null;
    }

    private Object certValidate(Map<String, String> p) {
        String file = p.get("apdu") == null ? "" : p.get("apdu").toUpperCase();
        if (!APPSID.equals(p.get("APPSID"))) {
            return fail("应用未授权");
        }
        if (!file.matches("[0-9A-F]{60}")) {
            return fail("读卡数据错误");
        }
        if (!file.substring(0, 4).equals(p.get("CITYNO")) || !file.startsWith(data.get("city").getAsString())) {
            return fail("非本市发行的卡片");
        }
        JsonObject card = card(file.substring(20, 40));
        if (card == null) {
            return fail("卡片未登记");
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String from = file.substring(40, 48), until = file.substring(48, 56);
        if (until.compareTo(today) < 0) {
            return fail("卡片已过有效期");
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : new String[]{"OIDNO", "TYPENAME", "RECHARGEABLE", "MINAMT", "UPLIMITED"}) {
            out.put(key, card.has(key) ? card.get(key).getAsString() : null);
        }
        out.put("CITYCODE", file.substring(0, 4));
        out.put("CSDATE", day(from));
        out.put("CVDATE", day(until));
        if (card.has("activity")) {
            out.put("activityData", Collections.singletonMap("message", card.get("activity").getAsString()));
        }
        return ok(out);
    }

    private Object recharge(StandInServer s, JsonObject in) {
        String step = text(in, "STEP"), cardNo = text(in, "CARDNO");
        Load l = null;
        for (Load x : loads) {
            if (x.orderNo.equals(text(in, "ORDERNO"))) {
                l = x;
            }
        }
        JsonObject card = card(cardNo);
        if (s.accounts.get(text(in, "MOBILE")) == null) {
            return fail("用户不存在");
        }
        if (card == null || !"1".equals(card.get("RECHARGEABLE").getAsString())) {
            return fail("该卡暂不支持充值");
        }
        if (l == null) {
            return fail("订单不存在");
        }
        if (!l.card.equals(cardNo) || !l.phone.equals(text(in, "MOBILE"))) {
            return fail("订单与卡片不符");
        }
        if (l.loaded) {
            return fail("该订单已圈存");
        }
        if (fen(text(in, "WMONEY")) != l.fen) {
            return fail("圈存金额与订单不符");
        }
        String amount = String.format("%08X", l.fen);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("SERNO", l.serNo);
        if ("1".equals(step)) {
            l.terminal = data.get("city").getAsString() + "00000001";
            l.check = null;
            out.put("STEP", "2");
            out.put("OUTAPDU", outApdu(null, "00A4040008" + AID, "805000020B01" + amount + l.terminal + "10"));
            return ok(out);
        }
        String answer = answer(in, "2".equals(step) ? "8050" : "8052");
        if ("2".equals(step) && l.terminal != null && answer != null && answer.length() == 32) {
            String balance = answer.substring(0, 8), cardSerial = answer.substring(8, 12);
            if (!mac(cardNo, balance + amount + "02" + l.terminal).equals(answer.substring(24, 32))) {
                return fail("卡片认证失败");
            }
            l.before = Long.parseLong(balance, 16);
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String mac2 = mac(cardNo, answer.substring(16, 24) + cardSerial + amount + "02" + l.terminal + time);
            l.check = String.format("%08X", l.before + l.fen) + amount + l.terminal + time;
            out.put("STEP", "3");
            out.put("QMONEY", String.valueOf(l.before));
            out.put("OUTAPDU", outApdu("805200000B" + time + mac2 + "04"));
            return ok(out);
        }
        if ("3".equals(step) && l.check != null && answer != null) {
            if (!mac(cardNo, l.check).equals(answer)) {
                return fail("圈存确认失败");
            }
            l.loaded = true;
            out.put("STEP", "0");
            out.put("QMONEY", String.valueOf(l.before));
            out.put("HMONEY", String.valueOf(l.before + l.fen));
            return ok(out);
        }
        return fail("圈存步骤错误，请重新贴卡");
    }

    /** The data the card answered to the command starting with head, with status 9000; else null. */
    private static String answer(JsonObject in, String head) {
        JsonObject inApdu = in.has("INAPDU") ? in.getAsJsonObject("INAPDU") : null;
        if (inApdu == null || !inApdu.has("APDU")) {
            return null;
        }
        for (JsonElement e : inApdu.getAsJsonArray("APDU")) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, "APDUDATA").startsWith(head) && "9000".equals(text(a, "APDUSW"))) {
                return text(a, "RETDATA").toUpperCase();
            }
        }
        return null;
    }

    /** The commands for the card: the list (null: none) and the last one. */
    private static Map<String, Object> outApdu(String last, String... apdus) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (String apdu : apdus) {
            Map<String, String> item = new LinkedHashMap<String, String>();
            item.put("APDUDATA", apdu);
            item.put("RETSW", "9000");
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("APDU", list);
        out.put("LASTAPDU", last);
        return out;
    }

    private JsonObject card(String number) {
        for (JsonElement e : data.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("OIDNO").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The issuer's check over the data with the card's load key (as the card computes it). */
    static String mac(String number, String data) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("load key " + number + ":" + data).getBytes("UTF-8"));
            return String.format("%02X%02X%02X%02X", d[0], d[1], d[2], d[3]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Object output) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("RESULT", "0");
        m.put("RESMSG", "成功");
        m.put("OUTPUT", output);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("RESULT", "1");
        m.put("RESMSG", message);
        return m;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String day(String yyyymmdd) {
        return yyyymmdd.substring(0, 4) + "-" + yyyymmdd.substring(4, 6) + "-" + yyyymmdd.substring(6);
    }

    private static long fen(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The class-path resource /nfc.json, else stubs/data/nfc.json under the working directory. */
    private static JsonObject load() {
        InputStream in = Nfc.class.getResourceAsStream("/nfc.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/data/nfc.json");
            }
        } catch (IOException e) {
            throw new IllegalStateException("card data /nfc.json not found", e);
        }
        return StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }
}
