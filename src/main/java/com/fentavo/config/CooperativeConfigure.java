/*
 * Keeps app settings in Android SharedPreferences: a shared file named by SHAREDPREFERENCES_NAME,
 * and a private file whose name adds "_For_" and the app_name_main string resource. One instance
 * is created lazily by getInstance. Its constructor opens the shared file, and opens the private
 * file only when an account of the app's account type exists on the device. Credential writes open
 * the private file themselves if it is still unset. getPreference and remove reopen the same
 * private file name on each call.
 */
package com.fentavo.config;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fentavo.activity.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 读写本地配置文件，xml形式存储的数据
 */
public class CooperativeConfigure {
	private static final String SHAREDPREFERENCES_NAME = "FentaVoFinance";
	public static final String DATA_URL = "/data/data/";
	/**
	 * Lazily created single instance; see getInstance.
	 */
	private static CooperativeConfigure cooperativeConfigure = null;
	private Context mContext = null;
	private SharedPreferences mConfig = null;
	/**
	 * Stays null until the constructor finds an account or setPrivateUserUsernamepassword opens
	 * the file.
	 */
	public SharedPreferences mPrivateConfig = null;

	private CooperativeConfigure(Context context) {
		mContext = context;
		mConfig = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE);
		if (getCurrentUserTag() != null) {
			createPrivateXmlForUsername(mContext.getResources().getString(
					R.string.app_name_main));
		}
	}

	/**
	 * Synchronized, so only one instance is built across threads. The context from the first call
	 * is kept for the life of the process, and contexts passed later are ignored.
	 */
	public synchronized static CooperativeConfigure getInstance(Context context) {
		if (null == cooperativeConfigure) {
			cooperativeConfigure = new CooperativeConfigure(context);
		}

		return cooperativeConfigure;
	}

	/**
	 * 获取用户登录的安全标识
	 * 
	 * @return
	 */
	public String getCurrentUserTag() {
		// Uses the first account of the app's account type and returns its name, or null when the
		// device has none.
		AccountManager accountManager = AccountManager.get(mContext
				.getApplicationContext());
		Account[] accounts = accountManager.getAccountsByType(mContext
				.getResources().getString(R.string.FENTAVO_ACCCOUNT_TYPE));
		if (accounts.length > 0) {
			return accounts[0].name;
		} else {
			return null;
		}
	}

	// 获得是当前登录的用户名
	public String getCurrentUsername() {
		return getCurrentUserTag();
	}

	/**
	 * 
	 * @param username
	 *            当前登录的用户名
	 */
	private void createPrivateXmlForUsername(String username) {
		// 加载私有配置文件不同用户的配置文件不同，文件名根据用户名+不同
		Log.i("grow", "加载私有配置文件, CurrentUsername = " + username);
		// The parameter is only a file-name suffix: the constructor passes the app_name_main
		// string, not an account name.
		mPrivateConfig = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME
				+ "_For_" + username, Context.MODE_PRIVATE);
	}

	/**
	 * 保存登录的用户名、密码、身份证号
	 * 
	 * @param username
	 * @param password
	 * @param indentiNum
	 */
	public void setPrivateUserUsernamepassword(String username,
			String password, String indentiNum) {
		if (mPrivateConfig == null) {
			mPrivateConfig = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME
					+ "_For_"
					+ mContext.getResources().getString(R.string.app_name_main),
					Context.MODE_PRIVATE);
		}
		// Each key gets its own edit and synchronous commit, so the three values are written one
		// after another; commit's boolean result is ignored.
		mPrivateConfig.edit().putString("username", username).commit(); // 设置用户名
		mPrivateConfig.edit().putString("password", password).commit(); // 设置密码
		mPrivateConfig.edit().putString("idcard", indentiNum).commit(); // 设置用户身份证号
	}

	/**
	 * 保存用户密码
	 * 
	 * @param password
	 */
	public void setCurrentUserPassword(String password) {
		// Writes the given value under the key CurrentUserIdcard in the shared file, not the
		// private one.
		mConfig.edit().putString("CurrentUserIdcard", password).commit();
	}

	public Map<String, String> getPreference() {
		Map<String, String> mapdata = new HashMap<String, String>();
		SharedPreferences shared = mContext.getSharedPreferences(
				SHAREDPREFERENCES_NAME + "_For_"
						+ mContext.getResources().getString(R.string.app_name_main),
				Context.MODE_PRIVATE);
		// Missing keys default to empty strings, so the returned map always holds username,
		// password and idcard.
		mapdata.put("username", shared.getString("username", ""));
		mapdata.put("password", String.valueOf(shared.getString("password", "")));
		mapdata.put("idcard", String.valueOf(shared.getString("idcard", "")));
		return mapdata;
	}

	/**
	 * 删除信息
	 */
	public void remove() {
		SharedPreferences shared = mContext.getSharedPreferences(
				SHAREDPREFERENCES_NAME + "_For_"
						+ mContext.getResources().getString(R.string.app_name_main),
				Context.MODE_PRIVATE);
		// One editor and one commit remove all three keys together.
		SharedPreferences.Editor editor = shared.edit();
		editor.remove("username");
		editor.remove("password");
		editor.remove("idcard");
		editor.commit();
	}

	/**
	 * 删除文件
	 */
	public void deleteFile() {

		// Builds the path /data/data/<package>/shared_prefs/ and uses a fixed file name ending in
		// "_For_coopjr.xml".
		File f = new File(DATA_URL + mContext.getPackageName().toString()
				+ "/shared_prefs/", SHAREDPREFERENCES_NAME + "_For_coopjr.xml");
		if (f.exists()) {
			f.delete();
		}
	}

	public void onDestroy() {
		// Both files are cleared only when the private file is open; if it is null, the shared
		// file is left untouched too.
		if (mPrivateConfig != null) {
			mPrivateConfig.edit().clear().commit();
			mConfig.edit().clear().commit();
		}
	}

}
