/*
 * Part of the stand-in for the app's backend (see StandInServer): members' accounts. The server
 * keeps an RSA key pair (the login password comes encrypted with its public key), SMS codes it
 * issues (no SMS gateway here: each code is written to the server's log and kept for the check),
 * hashed passwords and login tokens (Account), the real-name data, and the help texts of
 * help/getPubContent from the data file help.json.
 */
package standin;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PHONE = "1[3-9]\\d{9}";

    private Accounts() {
    }

    /** One entry of help.json, in the fields of the app's InfoBean. */
    static class Help {
        int ID;
        String GROUPCODE;
        String PUBTITLE;
        String ADDTIME;
        int SCOPE;
        String REMARK;
    }

    static void register(final StandInServer s) {
        final KeyPair keys;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        /* Issued SMS codes by phone; a code stays valid until it is used or a new one is issued. */
        final Map<String, String> codes = new HashMap<String, String>();
        final List<Help> help = loadHelp();

        s.backend().put("security/getPublicKey", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                return StandInServer.ok(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            }
        });
        s.backend().put("security/customerLogin", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("cellPhoneNumber"));
                if (a == null) {
                    return StandInServer.fail("该手机号未注册");
                }
                if (!a.checkPassword(decrypt(keys.getPrivate(), p.get("password")))) {
                    return StandInServer.fail("密码错误");
                }
                a.newToken();
                a.imei = p.get("imei");
                return StandInServer.ok(a.user);
            }
        });
        s.backend().put("customer/getPortrait", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("cellPhoneNumber"));
                if (a == null) {
                    return StandInServer.fail("该手机号未注册");
                }
                Object url = a.user.get("PORTRAITURL");
                return StandInServer.ok(url != null && !"".equals(url) ? url
                        : s.backendUrl() + "images/portrait_" + a.user.get("CUSTOMERID") + ".png");
            }
        });
        s.backend().put("customer/whetherExist", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("Exist", s.accounts.containsKey(p.get("cellPhoneNumber")));
                return StandInServer.ok(data);
            }
        });
        s.backend().put("service/getSMSValidCode", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                String phone = p.get("cellPhoneNumber");
                if (phone == null || !phone.matches(PHONE)) {
                    return StandInServer.fail("手机号码格式不正确");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[stand-in SMS] " + phone + " 验证码 " + code);
                return StandInServer.ok(new HashMap<String, Object>());
            }
        });
        s.backend().put("service/verifySMSValidCode", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                return codeMatches(codes, p) ? StandInServer.ok(null) : StandInServer.fail("验证码错误");
            }
        });
        s.backend().put("security/SMSLogin", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("cellPhoneNumber"));
                if (a == null) {
                    return StandInServer.fail("该手机号未注册");
                }
                if (!codeMatches(codes, p)) {
                    return StandInServer.fail("验证码错误");
                }
                codes.remove(a.phone());
                a.newToken();
                return StandInServer.ok(a.user);
            }
        });
        s.backend().put("security/customerRegister", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                String phone = p.get("cellPhoneNumber");
                String password = p.get("password");
                if (phone == null || !phone.matches(PHONE)) {
                    return StandInServer.fail("手机号码格式不正确");
                }
                if (s.accounts.containsKey(phone)) {
                    return StandInServer.fail("该手机号已注册");
                }
                if (!codeMatches(codes, p)) {
                    return StandInServer.fail("验证码错误");
                }
                if (password == null || password.isEmpty()) {
                    return StandInServer.fail("密码不能为空");
                }
                String shareCode = p.get("code") == null ? "" : p.get("code").trim();
                Account referrer = null;
                if (!shareCode.isEmpty()) {
                    referrer = byShareCode(s, shareCode);
                    if (referrer == null) {
                        return StandInServer.fail("推广码无效");
                    }
                }
                codes.remove(phone);
                Account a = s.addAccount(phone, password);
                a.user.put("REFERRERNUMBER", referrer == null ? "" : referrer.phone());
                a.newToken();
                return StandInServer.ok(a.user);
            }
        });
        s.backend().put("security/updateImei", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("cellPhoneNumber"));
                if (a == null) {
                    return StandInServer.fail("该手机号未注册");
                }
                a.imei = p.get("imei");
                return StandInServer.ok(null);
            }
        });
        s.backend().put("security/forgetPassword", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = s.accounts.get(p.get("cellPhoneNumber"));
                String password = p.get("newPassword");
                if (a == null) {
                    return StandInServer.fail("该手机号未注册");
                }
                if (!codeMatches(codes, p)) {
                    return StandInServer.fail("验证码错误");
                }
                if (password == null || password.isEmpty()) {
                    return StandInServer.fail("密码不能为空");
                }
                codes.remove(a.phone());
                a.setPassword(password);
                a.newToken();
                return StandInServer.ok(null);
            }
        });
        s.backend().put("customer/updatePassword", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = loggedIn(s, p);
                String password = p.get("newPassword");
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (!a.checkPassword(p.get("originalPassword"))) {
                    return StandInServer.fail("原密码错误");
                }
                if (password == null || password.isEmpty()) {
                    return StandInServer.fail("密码不能为空");
                }
                a.setPassword(password);
                a.newToken();
                return StandInServer.ok(null);
            }
        });
        s.backend().put("customer/authenticate", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = loggedIn(s, p);
                String name = p.get("realName");
                String id = p.get("idCardNo");
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (name == null || !name.matches("[\\u4e00-\\u9fa5·•]+")) {
                    return StandInServer.fail("姓名须为中文");
                }
                if (id == null || !id.matches("(\\d{15})|(\\d{17}[0-9Xx])")) {
                    return StandInServer.fail("身份证号格式不正确");
                }
                for (Account other : s.accounts.values()) {
                    if (other != a && id.equalsIgnoreCase(String.valueOf(other.user.get("IDCARDNUMBER")))) {
                        return StandInServer.fail("该身份证号已被认证");
                    }
                }
                a.user.put("REALNAME", name);
                a.user.put("IDCARDNUMBER", id.toUpperCase());
                a.user.put("GENDER", "1".equals(p.get("gender")) ? "1" : "0");
                a.user.put("CERTIFICATIONSTATUS", 2);
                return StandInServer.ok(null);
            }
        });
        s.backend().put("help/getPubContent", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                List<Help> list = new ArrayList<Help>();
                for (Help h : help) {
                    if (h.GROUPCODE.equals(p.get("code")) && String.valueOf(h.SCOPE).equals(p.get("scope"))) {
                        list.add(h);
                    }
                }
                return StandInServer.ok(list);
            }
        });
    }

    /** The member a request names by its phone, when the token it carries is the member's current one. */
    private static Account loggedIn(StandInServer s, Map<String, String> p) {
        Account a = s.accounts.get(p.get("cellPhoneNumber"));
        return a != null && !a.token().isEmpty() && a.token().equals(p.get("token")) ? a : null;
    }

    private static boolean codeMatches(Map<String, String> codes, Map<String, String> p) {
        String code = codes.get(p.get("cellPhoneNumber"));
        return code != null && code.equals(p.get("validCode"));
    }

    /** The member whose share code (the customer id, zero-padded to six digits) this is. */
    private static Account byShareCode(StandInServer s, String shareCode) {
        for (Account a : s.accounts.values()) {
            if (shareCode.matches("\\d{1,9}")
                    && String.valueOf(Integer.parseInt(shareCode)).equals(String.valueOf(a.user.get("CUSTOMERID")))) {
                return a;
            }
        }
        return null;
    }

    /** The password the login sent: Base64 of RSA blocks made with the public key; null when it is not. */
    static String decrypt(PrivateKey key, String base64) {
        try {
            byte[] data = Base64.getDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            int block = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The class-path resource /help.json, else stubs/data/help.json under the working directory. */
    private static List<Help> loadHelp() {
        InputStream in = Accounts.class.getResourceAsStream("/help.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/data/help.json");
            }
        } catch (IOException e) {
            throw new IllegalStateException("help texts /help.json not found", e);
        }
        return StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<Help>>() {
                }.getType());
    }
}
