package com.fentavo.account;

import static com.fentavo.account.Screens.string;
import static com.fentavo.account.Screens.tap;
import static com.fentavo.account.Screens.tick;
import static com.fentavo.account.Screens.toast;
import static com.fentavo.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.RegisterActivity;
import com.fentavo.activity.RegisterOneActivity;
import com.fentavo.activity.RegisterTwoActivity;
import com.fentavo.activity.RegisterZeroActivity;
import com.fentavo.activity.my.account.RealNameNextActivity;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.RegisterParam;
import com.fentavo.remote.model.SendVerifyCodeParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.Code;

import java.util.concurrent.CountDownLatch;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7 register in steps, J8 the log-in and real-name step after it, J9 the one-page register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

	/**
	 * Not a user at the start, so registration creates its record; the already-registered case
	 * uses 13800000001 instead.
	 */
	private static final String MOBILE = "13900000002";

	private RegisterZeroActivity zero() throws Exception {
		// Reaches the phone step by the login screen's register link, as a user would.
		LoginActivity login = AppHost.launch(Screens.intent(LoginActivity.class));
		tap(login, R.id.login_register);
		return AppHost.launch(AppHost.nextStarted(login));
	}

	private RegisterOneActivity one() throws Exception {
		// An empty referrer, so the step registers without one.
		return AppHost.launch(Screens.intent(RegisterOneActivity.class)
				.putExtra("mobilephone", MOBILE).putExtra("tuijianren", ""));
	}

	/** Asks for an SMS code from RegisterOne and waits for the countdown. */
	private String smsCode(RegisterOneActivity one) throws Exception {
		tap(one, R.id.register_one_validatebutton);
		AppHost.waitFor(() -> Screens.text(one).contains("60秒"));
		// Read after the countdown shows the send request has come back; before that the map may
		// hold nothing for the number.
		return server.state.smsCodes.get(MOBILE);
	}

	@Test
	public void registerInThreeStepsAndCheckTheRealName() throws Exception {
		RegisterZeroActivity zero = zero();
		type(zero, R.id.register_zero_mobile, MOBILE);
		// Typed in upper case and the flow still goes on, so the image-code check does not depend
		// on case.
		type(zero, R.id.register_zero_validatecode, Code.getInstance().getCode().toUpperCase());
		// The referrer is an existing user; it travels as the "tuijianren" extra and ends up as
		// the record's invitedCode.
		type(zero, R.id.register_zero_tuijianren, "13800000001");
		tap(zero, R.id.register_zero_submit);
		Intent toOne = AppHost.nextStarted(zero);
		assertNull("the phone step sends no SMS", server.state.smsCodes.get(MOBILE));
		assertEquals("13800000001", toOne.getStringExtra("tuijianren"));

		RegisterOneActivity one = AppHost.launch(toOne);
		String code = smsCode(one);
		type(one, R.id.register_one_password, "abc12345");
		type(one, R.id.register_one_validatecode, code);
		tick(one, R.id.register_one_checkbox, true);
		tap(one, R.id.register_one_submit);
		Intent toTwo = AppHost.nextStarted(one);
		assertTrue(one.isFinishing());
		// The record now exists, keyed by the mobile number.
		JSONObject user = server.state.user(MOBILE);
		assertEquals("abc12345", user.getString("passwd"));
		assertEquals("13800000001", user.getString("invitedCode"));
		assertEquals(MOBILE, Constants.isSaveUsername);

		RegisterTwoActivity two = AppHost.launch(toTwo);
		// RegisterTwo logs in by itself and then loads the account, so a set personAccount shows
		// that both requests have come back.
		AppHost.waitFor(() -> GlobalVariables.personAccount != null);
		assertEquals(user.getLong("userId"), GlobalVariables.loginUser.getUserId());
		// That login also added the device account.
		assertEquals(1, AccountManager.get(two).getAccountsByType(Screens.ACCOUNT_TYPE).length);
		assertTrue(Screens.text(two), Screens.text(two).contains("10元好友推荐红包已放入您账户"));

		type(two, R.id.register_name, "李四");
		type(two, R.id.register_id_number, "11010119900307567X");
		tap(two, R.id.register_two_submit);
		// The page is left first; the success toast is read after.
		Intent next = AppHost.nextStarted(two);
		assertEquals(string(R.string.my_account_rz_succ), toast());
		assertEquals("李四", user.getString("realName"));
		RealNameNextActivity done = AppHost.launch(next);
		tap(done, R.id.my_realname_next_button);
		assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePhoneStepRefusesBadInput() throws Exception {
		RegisterZeroActivity zero = zero();
		// With everything empty, the missing phone number is reported first.
		tap(zero, R.id.register_zero_submit);
		assertEquals(string(R.string.register_inputphone_null), toast());
		type(zero, R.id.register_zero_mobile, "12345678901");
		type(zero, R.id.register_zero_validatecode, "x");
		tap(zero, R.id.register_zero_submit);
		assertEquals("手机号不合法", toast());
		type(zero, R.id.register_zero_mobile, MOBILE);
		tap(zero, R.id.register_zero_submit);
		assertEquals("验证码错误！", toast());
		// Tapping the image makes a new code, so the code is read from Code only after the tap.
		tap(zero, R.id.register_zero_validatecodeimage);
		type(zero, R.id.register_zero_validatecode, Code.getInstance().getCode());
		// A referrer equal to the number being registered is refused on the screen.
		type(zero, R.id.register_zero_tuijianren, MOBILE);
		tap(zero, R.id.register_zero_submit);
		assertEquals("推荐人不可以是注册用户！", toast());
		type(zero, R.id.register_zero_tuijianren, "");
		// A number the server already has; only its answer can refuse it.
		type(zero, R.id.register_zero_mobile, "13800000001");
		tap(zero, R.id.register_zero_submit);
		Screens.waitForToast("该手机号已注册");
		assertNull(shadowOf(zero).getNextStartedActivity());
	}

	@Test
	public void thePasswordStepRefusesBadInput() throws Exception {
		RegisterOneActivity one = one();
		// A digits-only password is refused before the agreement box is looked at.
		type(one, R.id.register_one_password, "12345678");
		type(one, R.id.register_one_validatecode, "1");
		tick(one, R.id.register_one_checkbox, true);
		tap(one, R.id.register_one_submit);
		assertEquals(string(R.string.my_account_editloginpass_makeuppass), toast());
		type(one, R.id.register_one_password, "abc12345");
		// A valid password with the agreement unticked is refused on the screen too.
		tick(one, R.id.register_one_checkbox, false);
		tap(one, R.id.register_one_submit);
		assertEquals(string(R.string.register_earnagree_null), toast());

		String code = smsCode(one);
		tick(one, R.id.register_one_checkbox, true);
		// Picks a six-digit code that surely differs from the one sent: 000001 if the server sent
		// 000000, otherwise 000000.
		type(one, R.id.register_one_validatecode, code.equals("000000") ? "000001" : "000000");
		tap(one, R.id.register_one_submit);
		Screens.waitForToast("短信验证码错误");
		// No record is created for a refused code.
		assertFalse(server.state.users.containsKey(MOBILE));
		assertNull(shadowOf(one).getNextStartedActivity());
	}

	@Test
	public void theRealNameStepChecksTheIdCardAndCanBeSkipped() throws Exception {
		// Registers the user without screens, so the test starts right at the real-name step; code
		// 0 is success, and sending first puts a code in smsCodes.
		UserDateBaseOperation remote = UserDateBaseOperation.getInstance();
		SendVerifyCodeParam send = new SendVerifyCodeParam();
		send.setMobile(MOBILE);
		assertEquals(0, remote.sendVerifyCode(send).getCode());
		RegisterParam register = new RegisterParam();
		register.setMobile(MOBILE);
		register.setNickName(MOBILE);
		register.setPasswd("abc12345");
		register.setInvitedCode("");
		register.setVerifyCode(server.state.smsCodes.get(MOBILE));
		assertEquals(0, remote.registerNewUser(register).getCode());

		RegisterTwoActivity two = AppHost.launch(Screens.intent(RegisterTwoActivity.class)
				.putExtra("username", MOBILE).putExtra("password", "abc12345").putExtra("amount", ""));
		AppHost.waitFor(() -> GlobalVariables.personAccount != null);
		assertTrue(Screens.text(two).contains(string(R.string.register_send_money)));
		tap(two, R.id.register_two_submit);
		assertEquals(string(R.string.name_null), toast());
		type(two, R.id.register_name, "李四");
		tap(two, R.id.register_two_submit);
		assertEquals(string(R.string.idcard_null), toast());
		// This number differs from the next only at the month digits (13 instead of 03), and it is
		// refused for its format.
		type(two, R.id.register_id_number, "110101199013071234");
		tap(two, R.id.register_two_submit);
		assertEquals(string(R.string.idcard_geshi_null), toast());
		// The ID number the existing user's login saves in LoginTest; the server refuses it and
		// realName stays empty.
		type(two, R.id.register_id_number, "110101199003071234");
		tap(two, R.id.register_two_submit);
		Screens.waitForToast("该身份证号已被认证");
		assertEquals("", server.state.user(MOBILE).getString("realName"));

		// The skip button goes to MainActivity and closes the page.
		tap(two, R.id.register_two_register);
		assertEquals(MainActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
		assertTrue(two.isFinishing());
	}

	@Test
	public void anUnreadableLogInAfterRegisteringIsReportedAndNotUsed() throws Exception {
		// The server answers the login with a non-numeric userId, so the app cannot read it.
		server.on("loginUser", request -> new JSONObject().element("user", new JSONObject().element("userId", "x")));
		AppHost.launch(Screens.intent(RegisterTwoActivity.class)
				.putExtra("username", MOBILE).putExtra("password", "abc12345").putExtra("amount", ""));
		Screens.waitForToast(string(R.string.parse_err));
		// After the unreadable login the app makes no account request.
		assertEquals(0, server.requests("personalAccount"));
	}

	@Test
	public void onePageRegisterLeadsToTheLoginScreen() throws Exception {
		RegisterActivity page = AppHost.launch(Screens.intent(RegisterActivity.class));
		// A name starting with a digit is refused.
		type(page, R.id.register_inputname, "9ming");
		tap(page, R.id.register_button);
		assertEquals(string(R.string.register_inputname_regular), toast());
		type(page, R.id.register_inputname, "xiaoming");
		type(page, R.id.register_inputpass, "abc12345");
		type(page, R.id.register_verifypass, "abc12346");
		tap(page, R.id.register_button);
		assertEquals(string(R.string.register_liangciverifypass_null), toast());
		type(page, R.id.register_verifypass, "abc12345");
		type(page, R.id.register_inputphone, MOBILE);
		tap(page, R.id.register_validate);
		// The countdown text shows the send request has come back, so the code can be read from
		// the server's map.
		AppHost.waitFor(() -> Screens.text(page).contains("60秒后重新获取"));
		type(page, R.id.register_inputmessagecode, server.state.smsCodes.get(MOBILE));
		tick(page, R.id.register_earnagree, false);
		tap(page, R.id.register_button);
		assertEquals(string(R.string.register_earnagree_null), toast());
		tick(page, R.id.register_earnagree, true);
		// while the answer is on its way, a countdown tick leaves the register button off
		CountDownLatch answer = new CountDownLatch(1);
		server.hold("registerNewUser", answer);
		tap(page, R.id.register_button);
		// Taken right after the tap, so any later change of the text is a countdown tick that
		// happened while the answer was held back.
		String shown = Screens.text(page);
		AppHost.waitFor(() -> !Screens.text(page).equals(shown));
		assertFalse(page.findViewById(R.id.register_button).isEnabled());
		answer.countDown();

		// Once released, the answer leads to the login screen.
		Intent next = AppHost.nextStarted(page);
		assertEquals(string(R.string.register_success), toast());
		// The record is keyed by the chosen user name, with the phone number kept in its "mobile"
		// field.
		assertEquals(MOBILE, server.state.user("xiaoming").getString("mobile"));
		LoginActivity login = AppHost.launch(next);
		// The new name is prefilled as the first line of the login screen.
		assertTrue(Screens.text(login).startsWith("xiaoming\n"));
	}
}
