// Stand-in for the JPush client SDK (not served by any registry): keeps the push state in memory
// (this device's alias and tags, debug logging) and receives nothing.
package cn.jpush.android.api;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.util.Log;

/**
 * 极光推送入口。EXTRA_* 是通知 Intent 附加数据的键。
 */
public class JPushInterface {
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String TAG = "JPush";
	private static boolean debug;
	private static String alias;
	private static Set<String> tags = new HashSet<String>();

	public static void setDebugMode(boolean enable) {
		debug = enable;
	}

	public static void init(Context context) {
		log("init");
	}

	/** 统计页面停留；此处只记日志 */
	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	/**
	 * 设置本设备的别名和标签：null 表示该项不变，空集合清除全部标签。
	 */
	public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (tags != null) {
			JPushInterface.tags = new HashSet<String>(tags);
		}
		log("alias=" + JPushInterface.alias + " tags=" + JPushInterface.tags);
		if (callback != null) {
			callback.gotResult(0, JPushInterface.alias, JPushInterface.tags);
		}
	}

	private static void log(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}
}
