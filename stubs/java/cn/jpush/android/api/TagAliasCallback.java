// Stand-in for JPush's alias callback (cn.jpush.android.api.TagAliasCallback). The push server is
// another program; see JPushInterface.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * @param responseCode 0 when the alias was taken
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
