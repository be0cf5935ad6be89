// Stand-in for JPush's client (cn.jpush.android.api.JPushInterface). The push server is another
// program, so nothing goes out: init and setAlias only keep their state here, and the alias
// callback hears at once whether the alias was taken.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /**
     * Code reported when an alias is set before init.
     */
    private static final int ERROR_NOT_INITIALISED = 6001;

    private static boolean initialised;
    private static String alias;

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialised = context != null;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        int code = initialised ? 0 : ERROR_NOT_INITIALISED;
        if (code == 0) {
            JPushInterface.alias = alias;
        }
        if (callback != null) {
            callback.gotResult(code, alias, null);
        }
    }
}
