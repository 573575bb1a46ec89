/*
 * Drives real-name certification through the app's screens, starting from a login made with the
 * Steps helpers. It checks both the server's stored user and the app's global login user. One test
 * walks the full path: from the my tab through settings and the certification form, on to the done
 * screen, and back to the main screen. There the masked name and the bank card screen show the new
 * real name. The other test taps submit once per bad input and expects each toast in turn, ending
 * in a success that finishes the screen. idBorn sets birth dates relative to today, so the age
 * checks hold whenever the tests run.
 */
package com.fentavo.my;

import static com.fentavo.my.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.MyNewActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.BindBankCardActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.activity.my.account.MySettingActivity;
import com.fentavo.activity.my.account.RealNameNextActivity;
import com.fentavo.config.GlobalVariables;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Real-name certification from the settings: the name and ID checks, then the certified user. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends AppTest {

	/** An ID number of someone born the given number of years and days before today. */
	private static String idBorn(int years, int days) {
		// The birth date counts back from the current clock. So idBorn(18, 0) is someone turning
		// eighteen today, and idBorn(18, -1) someone turning eighteen tomorrow, since a negative
		// day count moves the date forward.
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.YEAR, -years);
		birth.add(Calendar.DATE, -days);
		// The result is always 18 characters: a six-digit prefix, the eight-digit yyyyMMdd date,
		// then a fixed four-character tail. That is the length the format check below lets
		// through, while 17 characters fail it.
		return "110101" + new SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "1237";
	}

	@Test
	public void aUserCertifiesWithNameAndIdNumberAndHasARealNameAfterwards() throws Exception {
		logIn("lisi", "abc123");
		// The checkId extra names the my tab's radio button. setup() runs the full create, start
		// and resume cycle before the tab is read.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("checkId", R.id.radio_button_my)).setup();
		MySettingActivity settings = AppHost.launch(opens(AppHost.tab(main.get(), MyNewActivity.class), R.id.mynew_list, 1));
		// Row 2 of the zjxx list opens certification, the same position SettingsTest checks.
		CertificationActivity certification = AppHost.launch(opens(settings, R.id.my_setting_zjxx, 2));
		// Putting the whole screen text in the assertion message shows what was there if the phone
		// number is missing.
		assertTrue(text(certification), text(certification).contains("13800000008"));
		type(certification, R.id.my_account_certification_name, "李四");
		type(certification, R.id.my_account_certification_idcard, "110101199001011237");
		certification.findViewById(R.id.my_account_certification_button).performClick();
		// The done screen is launched from the intent certification started, and by then the
		// server already holds the real name.
		RealNameNextActivity done = AppHost.launch(AppHost.nextStarted(certification));
		assertEquals("李四", server.state.user("lisi").getString("realName"));

		done.findViewById(R.id.my_realname_next_button).performClick();
		// Delivering the started intent with newIntent reuses the existing main controller, so the
		// tab below is read from the same main activity.
		main.newIntent(AppHost.nextStarted(done));
		// The global login user is refreshed without blocking, so the test waits for its real name
		// instead of asserting at once.
		AppHost.waitFor(() -> "李四".equals(GlobalVariables.loginUser.getRealName()));
		settings = AppHost.launch(opens(AppHost.tab(main.get(), MyNewActivity.class), R.id.mynew_list, 1));
		// Waiting for the version message lets the reopened settings screen finish loading before
		// its masked name is read.
		shows(settings, "已是最新版本");
		assertTrue(text(settings), text(settings).contains("李**"));
		// Row 3 of the same list is bank card binding, which shows the certified name unmasked.
		BindBankCardActivity card = AppHost.launch(opens(settings, R.id.my_setting_zjxx, 3));
		assertTrue(text(card), text(card).contains("李四"));
		// its bank and area lists answered before the server stops
		AppHost.waitFor(() -> ((android.widget.Spinner) card.findViewById(R.id.my_account_bindbankcard_city)).getCount() > 0);
	}

	@Test
	public void theNameAndIdChecksSayTheirMessages() throws Exception {
		logIn("lisi", "abc123");
		// The screen is built directly with flag 4, not reached through settings, so each check
		// can be hit on its own.
		CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class,
				new Intent().putExtra("flag", 4)).setup().get();
		// tapForToast resets the toast record before each click, and inputs change one at a time,
		// so every step sees only the message of the first check that fails.
		android.view.View button = certification.findViewById(R.id.my_account_certification_button);
		tapForToast(button, R.string.name_null);
		type(certification, R.id.my_account_certification_name, "李四");
		tapForToast(button, R.string.idcard_null);
		type(certification, R.id.my_account_certification_idcard, "11010119900101123");
		tapForToast(button, R.string.idcard_geshi_null);
		// Right length, but a letter sits inside the date digits, so the format check rejects it.
		type(certification, R.id.my_account_certification_idcard, "1101011990A1011237");
		tapForToast(button, R.string.idcard_geshi_null);
		// Turning eighteen tomorrow is still under age, as is a ten-year-old below.
		type(certification, R.id.my_account_certification_idcard, idBorn(18, -1));
		tapForToast(button, "未成年的用户无法实名认证");
		type(certification, R.id.my_account_certification_idcard, idBorn(10, 0));
		tapForToast(button, "未成年的用户无法实名认证");
		// This fixed number is already certified in the server's state, so the duplicate message
		// is expected.
		type(certification, R.id.my_account_certification_idcard, "110101199003071234");
		tapForToast(button, "该身份证号已被认证");
		// Turning eighteen exactly today passes, which puts the age boundary on the birthday
		// itself.
		type(certification, R.id.my_account_certification_idcard, idBorn(18, 0));
		tapForToast(button, R.string.my_account_rz_succ);
		// With flag 4, success hands RESULT_OK back to the caller and finishes the screen.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(certification).getResultCode());
		assertTrue(certification.isFinishing());
	}
}
