/*
 * Creates, detects and removes the device accounts of this app's account type, which is read from
 * a string resource. Whether such an account exists is mirrored in GlobalVariables.accountExist.
 */
package com.fentavo.common;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.fentavo.activity.R;
import com.fentavo.config.GlobalVariables;

/**
 * 类名: AccountAuthenticatorManage 功能：本地账户处理类
 */
public class AccountAuthenticatorManage extends AccountAuthenticatorActivity {
	/**
	 * 判断本地账户是否存在
	 **/
	public void isExist(Context mContext) {
		AccountManager accountManager = AccountManager.get(mContext);
		accountManager.getAccounts();
		// accountExist becomes true when at least one account of this type exists, and false
		// otherwise.
		Account[] accounts = accountManager.getAccountsByType(mContext
				.getResources().getString(R.string.FENTAVO_ACCCOUNT_TYPE));
		if (accounts.length < 1) {
			GlobalVariables.accountExist = false;
		} else {
			GlobalVariables.accountExist = true;
		}
	}

	public void addAccount(Context mContext, String userName) {
		Account account = new Account(userName, mContext.getResources()
				.getString(R.string.FENTAVO_ACCCOUNT_TYPE));
		Bundle userdata = new Bundle();
		userdata.putString("SERVER", "");
		// The account gets an empty password and an empty SERVER value. Its name and type go back
		// through setAccountAuthenticatorResult only when the add succeeds.
		if (AccountManager.get(mContext).addAccountExplicitly(account, "",
				userdata)) {
			Bundle result = new Bundle();
			result.putString(AccountManager.KEY_ACCOUNT_NAME, userName);
			result.putString(AccountManager.KEY_ACCOUNT_TYPE, mContext
					.getResources().getString(R.string.FENTAVO_ACCCOUNT_TYPE));
			setAccountAuthenticatorResult(result);
		}
		// The activity finishes whether or not the account was added.
		AccountAuthenticatorManage.this.finish();
	}

	/**
	 * 删除本地账户
	 **/
	public void removeAccount(Context mContext) {
		try {
			AccountManager accountManager = AccountManager.get(mContext);
			Account[] accounts = accountManager.getAccountsByType(mContext
					.getResources().getString(R.string.FENTAVO_ACCCOUNT_TYPE));
			if (accounts.length > 0) {
				for (Account account : accounts) {
					// Removal is requested with no callback or handler, so accountExist is cleared
					// without waiting for it to finish. Any exception is printed and swallowed.
					accountManager.removeAccount(account, null, null);
				}
				GlobalVariables.accountExist = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
