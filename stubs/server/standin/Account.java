/*
 * Part of the stand-in for the app's backend (see StandInServer): one member's server-side state.
 * "user" holds the fields of the app's User bean as the server hands them out; the rest is kept
 * by the server alone. Each area of the stand-in may add the state it needs here.
 */
package standin;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Account {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The User bean's fields (CUSTOMERID, CELLPHONENUMBER, NICKNAME, TOKEN, ...). */
    public final Map<String, Object> user = new LinkedHashMap<String, Object>();
    private String salt;
    private String passwordHash;
    /** Wallet balance and paid deposit, in fen. */
    public long balanceFen;
    public long depositFen;
    /** QR-code rides: service state, issued codes, custom-bus orders, ride records (see Rides). */
    public final Rides.State rides = new Rides.State();
    /** Wallet: flow records, refunds, recharge orders, bound bank card, pay password (see Wallet). */
    public final Wallet.State wallet = new Wallet.State();
    /** The device id the member last logged in or registered from (security/updateImei). */
    public String imei;
    /** Collected bus lines, each with the fields of the app's LineBean (see Travel). */
    public final List<Map<String, Object>> lineCollections = new ArrayList<Map<String, Object>>();
    /** The uploaded portrait picture, and the message box (null until first opened) (see Me). */
    public byte[] portrait;
    public List<Map<String, Object>> messages;

    public Account(String customerId, String phone) {
        user.put("CUSTOMERID", customerId);
        user.put("CELLPHONENUMBER", phone);
        user.put("NICKNAME", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone);
        user.put("CERTIFICATIONSTATUS", 0);
        user.put("REALNAMESTATUS", 0);
        user.put("TOKEN", "");
    }

    public String phone() {
        return (String) user.get("CELLPHONENUMBER");
    }

    public String token() {
        return (String) user.get("TOKEN");
    }

    public void setPassword(String password) {
        byte[] s = new byte[16];
        RANDOM.nextBytes(s);
        salt = hex(s);
        passwordHash = hash(salt, password);
    }

    public boolean checkPassword(String password) {
        return passwordHash != null && password != null && passwordHash.equals(hash(salt, password));
    }

    /** Issues a fresh token for a login; the old one stops working. */
    public String newToken() {
        byte[] t = new byte[16];
        RANDOM.nextBytes(t);
        user.put("TOKEN", hex(t));
        return token();
    }

    /** Fen as the app shows money: yuan with two decimals. */
    public static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + ":" + password).getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
