/*
 * Checks logging out from the settings screen. It first logs in through the real login screen with
 * auto-login on, so there is a device account, saved preferences and a session to remove. Then it
 * taps the settings button and checks each of them afterwards, and that the login screen it opens
 * still shows the name.
 */
package com.fentavo.account;

import static com.fentavo.account.Screens.tap;
import static com.fentavo.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.MySettingActivity;
import com.fentavo.config.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19 log out, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTest {

	@Test
	public void logOutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
		LoginActivity login = AppHost.launch(Screens.intent(LoginActivity.class));
		type(login, R.id.login_username, "13800000001");
		type(login, R.id.login_password, "abc123");
		Screens.tick(login, R.id.login_autologin, true);
		tap(login, R.id.login_button);
		// Waiting for MainActivity's intent means the login, and with it the device account, is
		// done.
		AppHost.nextStarted(login);
		Context app = RuntimeEnvironment.getApplication();
		AccountManager accounts = AccountManager.get(app);
		assertEquals(1, accounts.getAccountsByType(Screens.ACCOUNT_TYPE).length);

		// Settings is opened directly; it relies only on the session left in GlobalVariables.
		MySettingActivity setting = AppHost.launch(Screens.intent(MySettingActivity.class));
		tap(setting, R.id.my_setting_button);
		Intent next = AppHost.nextStarted(setting);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The flags must be exactly these two, so the login screen starts a new task with nothing
		// left under it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
		assertTrue(setting.isFinishing());
		assertNull(GlobalVariables.loginUser);
		assertEquals(0, accounts.getAccountsByType(Screens.ACCOUNT_TYPE).length);
		// The whole file is empty, username included, yet the next login screen still shows the
		// name.
		assertTrue(app.getSharedPreferences("FentaVoFinance_For_Fentavo", Context.MODE_PRIVATE).getAll().isEmpty());
		SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		// The config file is not cleared; it keeps values, compared as strings.
		assertEquals("8", config.getString("redcon", ""));
		assertEquals("0", config.getString("investCon", ""));

		LoginActivity again = AppHost.launch(next);
		assertTrue(Screens.text(again).startsWith("13800000001\n"));
	}
}
