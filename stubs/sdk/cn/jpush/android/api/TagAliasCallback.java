// Stand-in for the JPush client SDK (not served by any registry): told the outcome of setting the
// alias and tags (0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
