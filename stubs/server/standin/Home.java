/*
 * Part of the stand-in for the app's backend (see StandInServer): what the main screen, its home
 * and mine tabs and the older home screen call beyond the shared ads and balance and the rides
 * area's service state: the version record the update check reads (basic/checkUpdate) with the
 * package file it points at (downloadFile), and logout (security/customerExit).
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class Home {

    /** The latest Android release the server lists, and its package file. */
    public static class Version implements StandInServer.Endpoint {
        /** Version codes: the latest release, and the oldest one still allowed to run. */
        public int latest = 1;
        public int minimum = 1;
        /** "1" makes every older build update. */
        public String constraint = "0";
        /** Release notes; ";" separates lines. */
        public String content = "修复已知问题;优化乘车体验";
        final String fileUrl;

        Version(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        /** The package file of the latest release, as downloadFile receives it. */
        public String packageFile() {
            return "stand-in package, versionCode " + latest + "\n";
        }

        @Override
        public Object handle(Map<String, String> p) {
            if (!"1".equals(p.get("appType"))) {
                return StandInServer.fail("未知的应用类型");
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("success", true);
            m.put("message", "成功");
            m.put("LastestVersion", String.valueOf(latest));
            m.put("MinVersion", String.valueOf(minimum));
            m.put("Constraint", constraint);
            m.put("Content", content);
            m.put("DownLoadUrl", fileUrl);
            return m;
        }
    }

    static void register(final StandInServer s) {
        final Version version = new Version(s.backendUrl() + "files/xuanyuantong.apk");
        s.backend().put("basic/checkUpdate", version);
        s.backend().put("files/xuanyuantong.apk", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                return new StandInServer.Raw(version.packageFile(), "application/vnd.android.package-archive");
            }
        });
        // The token issued at login stops working.
        s.backend().put("security/customerExit", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account account = s.account(p);
                if (account == null) {
                    return StandInServer.fail("用户不存在");
                }
                account.user.put("TOKEN", "");
                return StandInServer.ok(null);
            }
        });
    }
}
