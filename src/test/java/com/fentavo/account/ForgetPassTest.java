package com.fentavo.account;

import static com.fentavo.account.Screens.string;
import static com.fentavo.account.Screens.tap;
import static com.fentavo.account.Screens.toast;
import static com.fentavo.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.ForgetPassActivity;
import com.fentavo.activity.ForgetPassSecondActivity;
import com.fentavo.activity.ForgetPassZeroActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.utils.Code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10 reset a forgotten password (and the older ForgetPassSecondActivity). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassTest extends AppTest {

	/**
	 * A number the server already knows, with password abc123 as the login steps show; every test
	 * works on this one user.
	 */
	private static final String MOBILE = "13800000001";

	private ForgetPassActivity forgetPass() throws Exception {
		// Opens the SMS-and-password step directly, handing it the number the phone step would
		// pass as the "mobilephone" extra.
		return AppHost.launch(Screens.intent(ForgetPassActivity.class).putExtra("mobilephone", MOBILE));
	}

	/** Asks for an SMS code and waits for the countdown. */
	private String smsCode(ForgetPassActivity page) throws Exception {
		tap(page, R.id.forgetpass_validatebutton);
		AppHost.waitFor(() -> Screens.text(page).contains("60秒"));
		// Read only after the countdown text appears, because that text shows the send request has
		// come back; before that the map may still have no code for the number.
		return server.state.smsCodes.get(MOBILE);
	}

	/**
	 * Returns the intent of the next started activity, or null when the login was refused.
	 */
	private static Intent logIn(LoginActivity login, String password) throws Exception {
		type(login, R.id.login_username, MOBILE);
		type(login, R.id.login_password, password);
		tap(login, R.id.login_button);
		// Waiting for either a toast or a started activity ends a refused login at once instead of
		// running into waitFor's 30-second limit; peek leaves the intent queued for the next line
		// to take.
		AppHost.waitFor(() -> toast() != null || shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void resetThePasswordAndLogInWithTheNewOne() throws Exception {
		LoginActivity login = AppHost.launch(Screens.intent(LoginActivity.class));
		tap(login, R.id.login_forgetpass);
		ForgetPassZeroActivity zero = AppHost.launch(AppHost.nextStarted(login));
		type(zero, R.id.forgetpass_zero_mobile, MOBILE);
		// The image code the screen currently shows, so the local image-code check passes.
		type(zero, R.id.forgetpass_zero_validatecode, Code.getInstance().getCode());
		tap(zero, R.id.forgetpass_zero_submit);
		Intent toPass = AppHost.nextStarted(zero);
		assertNull("the phone step sends no SMS", server.state.smsCodes.get(MOBILE));

		ForgetPassActivity page = AppHost.launch(toPass);
		String code = smsCode(page);
		type(page, R.id.forgetpass_password, "new12345");
		type(page, R.id.forgetpass_validatecode, code);
		tap(page, R.id.forgetpass_submit);
		Intent toLogin = AppHost.nextStarted(page);
		// The reset form closes itself once it sends the user on to log in.
		assertTrue(page.isFinishing());

		LoginActivity again = AppHost.launch(toLogin);
		// The old password starts nothing, and the server's refusal is the toast read next.
		assertNull(logIn(again, "abc123"));
		assertEquals("用户名或密码错误", toast());
		// The same login screen is used again after the refusal; the retry with the new password
		// reaches MainActivity.
		assertEquals(MainActivity.class.getName(), logIn(again, "new12345").getComponent().getClassName());
	}

	@Test
	public void badInputIsRefused() throws Exception {
		ForgetPassZeroActivity zero = AppHost.launch(Screens.intent(ForgetPassZeroActivity.class));
		// Ten digits, one short, so the phone check fails first and the wrong image code "x" is
		// not what gets reported.
		type(zero, R.id.forgetpass_zero_mobile, "1380000000");
		type(zero, R.id.forgetpass_zero_validatecode, "x");
		tap(zero, R.id.forgetpass_zero_submit);
		assertEquals("手机号不合法", toast());
		// A well-formed number the server does not know, so the image code is now the first check
		// to fail.
		type(zero, R.id.forgetpass_zero_mobile, "13899999999");
		tap(zero, R.id.forgetpass_zero_submit);
		assertEquals("验证码错误！", toast());
		type(zero, R.id.forgetpass_zero_validatecode, Code.getInstance().getCode());
		tap(zero, R.id.forgetpass_zero_submit);
		// With both local checks passed, the refusal comes from the server's answer, so it has to
		// be waited for rather than read at once.
		Screens.waitForToast("用户不存在");
		assertNull(shadowOf(zero).getNextStartedActivity());

		ForgetPassActivity page = forgetPass();
		// A letters-only password is refused locally, before any SMS code has been asked for.
		type(page, R.id.forgetpass_password, "abcdefgh");
		type(page, R.id.forgetpass_validatecode, "1");
		tap(page, R.id.forgetpass_submit);
		assertEquals(string(R.string.my_account_editloginpass_makeuppass), toast());
		String code = smsCode(page);
		type(page, R.id.forgetpass_password, "new12345");
		// Picks a six-digit code that surely differs from the one sent: if the server sent 000000,
		// 000001 is typed, otherwise 000000.
		type(page, R.id.forgetpass_validatecode, code.equals("000000") ? "000001" : "000000");
		tap(page, R.id.forgetpass_submit);
		Screens.waitForToast("短信验证码错误");
		// After the refused code the stored password is still the original one.
		assertEquals("abc123", server.state.user(MOBILE).getString("passwd"));
	}

	@Test
	public void theOlderSecondStepResetsWithTheCodeItIsGiven() throws Exception {
		// Seeds the server's code by hand, since this step takes the code as an extra instead of
		// asking for one.
		server.state.smsCodes.put(MOBILE, "246810");
		ForgetPassSecondActivity second = AppHost.launch(Screens.intent(ForgetPassSecondActivity.class)
				.putExtra("mobilephone", MOBILE).putExtra("validatecode", "246810"));
		type(second, R.id.forgetpass_next_pass, "new12345");
		// A confirmation that differs in its last character is refused on the screen.
		type(second, R.id.forgetpass_next_verifypass, "new12346");
		tap(second, R.id.forgetpass_next_submit);
		assertEquals(string(R.string.new_verify_pass_err), toast());
		type(second, R.id.forgetpass_next_verifypass, "new12345");
		tap(second, R.id.forgetpass_next_submit);
		// The login intent is waited for first; the success toast is read after it.
		assertEquals(LoginActivity.class.getName(), AppHost.nextStarted(second).getComponent().getClassName());
		assertEquals(string(R.string.submit_success), toast());
		assertEquals("new12345", server.state.user(MOBILE).getString("passwd"));
	}
}
