/*
 * STAND-IN for the JPush SDK's TagAliasCallback.
 * The real SDK is not served; this is the one callback the app implements.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
