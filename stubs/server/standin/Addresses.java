/*
 * Part of the stand-in for the app's backend (see StandInServer): each member's saved addresses, as
 * the travel tab and the older traffic tab keep them (address/getAddressCollection,
 * address/addAddressCollection). COLLECTCLASSIFY "0" is home, "1" company, "2" any other address;
 * a member has at most one home and one company. operationType "1" adds (a home or company replaces
 * the one there is), "2" modifies the address addressId names (home or company: the one of that
 * classify when no id is sent), "3" deletes the address addressId names.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Addresses {

    static void register(final StandInServer s) {
        final Map<Account, List<Map<String, String>>> saved = new HashMap<Account, List<Map<String, String>>>();
        final int[] lastId = {0};

        s.backend().put("address/getAddressCollection", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                return StandInServer.ok(saved.containsKey(a) ? saved.get(a) : new ArrayList<Object>());
            }
        });

        s.backend().put("address/addAddressCollection", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                if (!saved.containsKey(a)) {
                    saved.put(a, new ArrayList<Map<String, String>>());
                }
                List<Map<String, String>> list = saved.get(a);
                String op = p.get("operationType");
                String classify = p.get("collectClassify");
                Map<String, String> found = find(list, p.get("addressId"), "3".equals(op) ? null : classify);
                if ("3".equals(op)) {
                    if (found == null) {
                        return StandInServer.fail("地址不存在");
                    }
                    list.remove(found);
                    return StandInServer.ok(null);
                }
                if (!"0".equals(classify) && !"1".equals(classify) && !"2".equals(classify)) {
                    return StandInServer.fail("地址类型错误");
                }
                String name = p.get("addressName");
                if (name == null || name.trim().isEmpty() || !number(p.get("latitude")) || !number(p.get("longitude"))) {
                    return StandInServer.fail("地址信息不完整");
                }
                if ("1".equals(op)) {
                    // a new home or company takes the place of the one there is
                    if ("2".equals(classify) || (found = find(list, null, classify)) == null) {
                        found = new LinkedHashMap<String, String>();
                        found.put("ID", String.valueOf(++lastId[0]));
                        list.add(found);
                    }
                } else if (!"2".equals(op)) {
                    return StandInServer.fail("操作类型错误");
                } else if (found == null) {
                    return StandInServer.fail("地址不存在");
                }
                found.put("ADDRESSNAME", name.trim());
                found.put("DETAILEDADDRESS", p.get("detailedAddress"));
                found.put("COLLECTCLASSIFY", classify);
                found.put("LATITUDE", p.get("latitude").trim());
                found.put("LONGITUDE", p.get("longitude").trim());
                return StandInServer.ok(null);
            }
        });
    }

    /**
     * The address with the given id; without an id, the home or company one of the classify
     * (other addresses are only found by id).
     */
    private static Map<String, String> find(List<Map<String, String>> list, String id, String classify) {
        boolean byId = id != null && !id.isEmpty();
        for (Map<String, String> m : list) {
            if (byId ? id.equals(m.get("ID"))
                    : classify != null && !"2".equals(classify) && classify.equals(m.get("COLLECTCLASSIFY"))) {
                return m;
            }
        }
        return null;
    }

    private static boolean number(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The member a request names by phone, with the token of its login. */
    private static Account member(StandInServer s, Map<String, String> p) {
        Account a = s.accounts.get(p.get("cellPhoneNumber"));
        return a != null && a.token() != null && !a.token().isEmpty() && a.token().equals(p.get("token")) ? a : null;
    }
}
