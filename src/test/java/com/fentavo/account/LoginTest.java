package com.fentavo.account;

import static com.fentavo.account.Screens.string;
import static com.fentavo.account.Screens.tap;
import static com.fentavo.account.Screens.tick;
import static com.fentavo.account.Screens.ticked;
import static com.fentavo.account.Screens.toast;
import static com.fentavo.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.ForgetPassZeroActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.RegisterZeroActivity;
import com.fentavo.common.AuthenticatorService;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J5 log in and J6 call customer service, from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

	/**
	 * Set anew before each test by start().
	 */
	private LoginActivity login;

	@Before
	public void start() throws Exception {
		login = AppHost.launch(Screens.intent(LoginActivity.class));
	}

	/**
	 * Counts the app's device accounts: 1 after a login with auto-login on, 0 when only the name
	 * is remembered.
	 */
	private static int accounts() {
		return AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(Screens.ACCOUNT_TYPE).length;
	}

	/**
	 * Opens the app's preference files by the same names the app uses.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void logInWithAutoLoginKeepsTheDeviceAccountAndOpensTheMainTabs() throws Exception {
		type(login, R.id.login_username, "13800000001");
		type(login, R.id.login_password, "abc123");
		// Auto-login is what makes the app add a device account and save the password;
		// remember-name alone does neither, as autoLoginDrivesRememberName shows.
		tick(login, R.id.login_autologin, true);
		tap(login, R.id.login_button);

		Intent next = AppHost.nextStarted(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The login screen finishes once it has started MainActivity.
		assertTrue(login.isFinishing());
		// 1001 is the user id the server returns for this number.
		assertEquals(1001, GlobalVariables.loginUser.getUserId());
		assertEquals("13800000001", Constants.isSaveUsername);
		assertEquals(1, accounts());
		SharedPreferences saved = prefs("FentaVoFinance_For_Fentavo");
		assertEquals("13800000001", saved.getString("username", ""));
		assertEquals("abc123", saved.getString("password", ""));
		assertEquals("110101199003071234", saved.getString("idcard", ""));
		// The config file gets values from the login, stored and compared as strings.
		assertEquals("1", prefs("config").getString("redcon", ""));
		assertEquals("0", prefs("config").getString("investCon", ""));
		// the device account rests on the authenticator the manifest declares
		List<ResolveInfo> authenticators = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(new Intent("android.accounts.AccountAuthenticator"), 0);
		assertEquals(AuthenticatorService.class.getName(), authenticators.get(0).serviceInfo.name);

		MainActivity main = AppHost.launch(next);
		// The home tab's offer text is loaded from the server, so it is waited for.
		AppHost.waitFor(() -> Screens.text(main).contains("新手专享标"));
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		// With both fields empty, the username message comes first; these local checks show their
		// toast at once, without waiting.
		tap(login, R.id.login_button);
		assertEquals(string(R.string.login_username_null), toast());
		type(login, R.id.login_username, "13800000001");
		tap(login, R.id.login_button);
		assertEquals(string(R.string.login_password_null), toast());

		type(login, R.id.login_password, "abc999");
		tap(login, R.id.login_button);
		Screens.waitForToast("用户名或密码错误");
		assertNull(GlobalVariables.loginUser);
		// After a refused answer the login button is enabled again, so the user can retry.
		assertTrue(login.findViewById(R.id.login_button).isEnabled());
		assertNull(shadowOf(login).getNextStartedActivity());

		// The password field still holds abc999; only the name changes.
		type(login, R.id.login_username, "13899999999");
		tap(login, R.id.login_button);
		Screens.waitForToast("用户不存在");

		// a retry 20 seconds later is not ended by the earlier attempts' 30-second timeouts
		AppHost.later(20);
		CountDownLatch answer = new CountDownLatch(1);
		// The server keeps its loginUser answer back until the latch is counted down, so this
		// attempt stays outstanding.
		server.hold("loginUser", answer);
		tap(login, R.id.login_button);
		// The clock is now 35 seconds past the earlier attempts, beyond their 30-second timeouts,
		// but only 15 seconds into this one. A disabled button shows that no stale timeout ended
		// it.
		AppHost.later(15);
		assertFalse(login.findViewById(R.id.login_button).isEnabled());
		answer.countDown();
		// Releasing the answer lets the server's refusal arrive.
		Screens.waitForToast("用户不存在");
	}

	@Test
	public void autoLoginDrivesRememberName() throws Exception {
		tick(login, R.id.login_autologin, true);
		// Turning auto-login on also ticks remember-name.
		assertTrue(ticked(login, R.id.login_remembername));
		tick(login, R.id.login_remembername, false);
		assertTrue("remember stays while auto-login is on", ticked(login, R.id.login_remembername));
		tick(login, R.id.login_autologin, false);
		// Turning auto-login off clears remember-name as well.
		assertFalse(ticked(login, R.id.login_remembername));

		// remember alone: the name is kept for the next login screen, no device account nor saved password
		tick(login, R.id.login_remembername, true);
		type(login, R.id.login_username, "13800000001");
		type(login, R.id.login_password, "abc123");
		tap(login, R.id.login_button);
		AppHost.nextStarted(login);
		assertEquals(0, accounts());
		assertEquals("", prefs("FentaVoFinance_For_Fentavo").getString("password", ""));
		LoginActivity again = AppHost.launch(Screens.intent(LoginActivity.class));
		// The remembered name is prefilled, so it is the first line of the screen's visible text.
		assertTrue(Screens.text(again).startsWith("13800000001\n"));

		// neither box: the name is forgotten
		tick(again, R.id.login_remembername, false);
		// The username field is already filled from the remembered name.
		type(again, R.id.login_password, "abc123");
		tap(again, R.id.login_button);
		AppHost.nextStarted(again);
		// Logging in with neither box ticked leaves no saved name.
		assertEquals("", Constants.isSaveUsername);
	}

	@Test
	public void customerServiceAndTheLinks() throws Exception {
		tap(login, R.id.login_text1);
		// login_text1 opens a dialog asking whether to call customer service.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = AppHost.visibleText(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("是否拨打客服电话"));
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
		tap(login, R.id.login_text1);
		// Confirming starts an ACTION_CALL whose tel: number comes from the login_kfdh1 string.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + string(R.string.login_kfdh1), call.getDataString());

		tap(login, R.id.custom_header_back);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		tap(login, R.id.login_register);
		assertEquals(RegisterZeroActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Opening the register screen leaves the login screen open. The forgotten-password link is
		// checked last, because it finishes the login screen and that cannot be undone.
		assertFalse(login.isFinishing());
		tap(login, R.id.login_forgetpass);
		assertEquals(ForgetPassZeroActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
