/*
 * Part of the stand-in for the app's backend (see StandInServer): the member's own corner.
 * Profile fields by customer/updateCustomer's state (0 nickname, 1 gender "1"/"0", 2 "province,city",
 * 3 birthday yyyy-MM-dd); the portrait (customer/uploadPortrait keeps the Base64-decoded bytes as
 * sent and hands out a new address for them); the message box with its read state
 * (basic/getMessages paged, basic/readMessage, basic/removeMessage; a member's box starts, when
 * first opened, with the published notices of the data file messages.json); and
 * customer/getRegisterTimes: how many members registered with this member's referral code (the
 * REFERRERNUMBER that security/customerRegister in Accounts records).
 */
package standin;

import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class Me {
    private static final AtomicInteger IDS = new AtomicInteger(1);
    /** The published notices every member's box starts with. */
    private static final List<Notice> NOTICES = loadNotices();

    private Me() {
    }

    /** One published notice of messages.json, in the fields of the app's MessageBean. */
    static class Notice {
        String MESSCODE;
        String MESSTITLE;
        String MESSCONTENT;
        String ADDTIME;
    }

    static void register(final StandInServer s) {
        s.backend().put("customer/updateCustomer", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = loggedIn(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                String value = p.get("value") == null ? "" : p.get("value").trim();
                String state = String.valueOf(p.get("state"));
                if ("0".equals(state)) {
                    if (value.isEmpty() || value.length() > 16) {
                        return StandInServer.fail("昵称须为1到16个字");
                    }
                    a.user.put("NICKNAME", value);
                } else if ("1".equals(state)) {
                    if (!"1".equals(value) && !"0".equals(value)) {
                        return StandInServer.fail("性别不正确");
                    }
                    a.user.put("GENDER", value);
                } else if ("2".equals(state)) {
                    String[] parts = value.split(",", -1);
                    if (parts.length != 2 || parts[0].trim().isEmpty() || parts[1].trim().isEmpty()) {
                        return StandInServer.fail("请选择省份和城市");
                    }
                    a.user.put("PROVINCENAME", parts[0].trim());
                    a.user.put("CITYNAME", parts[1].trim());
                } else if ("3".equals(state)) {
                    LocalDate birthday;
                    try {
                        birthday = LocalDate.parse(value);
                    } catch (Exception e) {
                        return StandInServer.fail("出生日期格式不正确");
                    }
                    if (birthday.isAfter(LocalDate.now())) {
                        return StandInServer.fail("出生日期不能晚于今天");
                    }
                    a.user.put("BIRTHDAY", value);
                } else {
                    return StandInServer.fail("未知的修改项");
                }
                return StandInServer.ok(null);
            }
        });
        s.backend().put("customer/uploadPortrait", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = loggedIn(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                byte[] picture;
                try {
                    picture = Base64.getMimeDecoder().decode(p.get("portrait"));
                    if (picture.length == 0) {
                        return StandInServer.fail("头像图片无法识别");
                    }
                } catch (Exception e) {
                    return StandInServer.fail("头像图片无法识别");
                }
                a.portrait = picture;
                String name = "portrait_" + a.user.get("CUSTOMERID") + "_" + IDS.getAndIncrement() + ".jpg";
                String url = s.backendUrl() + "images/" + name;
                a.user.put("PORTRAITNAME", name);
                a.user.put("PORTRAITURL", url);
                return StandInServer.ok(url);
            }
        });
        s.backend().put("basic/getMessages", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = loggedIn(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                int size;
                int page;
                try {
                    size = Integer.parseInt(p.get("pageSize"));
                    page = Integer.parseInt(p.get("pageNo"));
                } catch (Exception e) {
                    return StandInServer.fail("分页参数不正确");
                }
                if (size < 1 || page < 1) {
                    return StandInServer.fail("分页参数不正确");
                }
                String status = p.get("status") == null ? "" : p.get("status");
                List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : box(a)) {
                    if (status.isEmpty() || status.equals(String.valueOf(m.get("STATUS")))) {
                        matching.add(m);
                    }
                }
                int from = Math.min(matching.size(), (page - 1) * size);
                return StandInServer.ok(new ArrayList<Map<String, Object>>(
                        matching.subList(from, Math.min(matching.size(), from + size))));
            }
        });
        s.backend().put("basic/readMessage", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = loggedIn(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                for (Map<String, Object> m : box(a)) {
                    if (String.valueOf(m.get("ID")).equals(p.get("id"))) {
                        m.put("STATUS", 1);
                        return StandInServer.ok(null);
                    }
                }
                return StandInServer.fail("消息不存在");
            }
        });
        s.backend().put("basic/removeMessage", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = loggedIn(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                box(a).clear();
                return StandInServer.ok(null);
            }
        });
        s.backend().put("customer/getRegisterTimes", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("mobile"));
                if (a == null) {
                    return StandInServer.fail("用户不存在");
                }
                int count = 0;
                for (Account other : s.accounts.values()) {
                    if (a.phone().equals(other.user.get("REFERRERNUMBER"))) {
                        count++;
                    }
                }
                return StandInServer.ok(count);
            }
        });
    }

    /** Puts a new unread message at the top of the member's box (newest first). */
    public static Map<String, Object> send(Account a, String code, String title, String content) {
        Map<String, Object> m = message(code, title, content,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        box(a).add(0, m);
        return m;
    }

    /** The member's box; on first use it gets a copy of each published notice, newest first. */
    private static List<Map<String, Object>> box(Account a) {
        if (a.messages == null) {
            a.messages = new ArrayList<Map<String, Object>>();
            for (Notice n : NOTICES) {
                a.messages.add(0, message(n.MESSCODE, n.MESSTITLE, n.MESSCONTENT, n.ADDTIME));
            }
        }
        return a.messages;
    }

    private static Map<String, Object> message(String code, String title, String content, String time) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("ID", IDS.getAndIncrement());
        m.put("MESSCODE", code);
        m.put("MESSTITLE", title);
        m.put("MESSCONTENT", content);
        m.put("STATUS", 0);
        m.put("ADDTIME", time);
        return m;
    }

    /** The member a request names by its phone, when the token it carries is the member's current one. */
    private static Account loggedIn(StandInServer s, Map<String, String> p) {
        Account a = s.accounts.get(p.get("cellPhoneNumber"));
        return a != null && !a.token().isEmpty() && a.token().equals(p.get("token")) ? a : null;
    }

    /** The class-path resource /messages.json, else stubs/data/messages.json under the working directory. */
    private static List<Notice> loadNotices() {
        InputStream in = Me.class.getResourceAsStream("/messages.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/data/messages.json");
            }
        } catch (IOException e) {
            throw new IllegalStateException("notices /messages.json not found", e);
        }
        return StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<Notice>>() {
                }.getType());
    }
}
