/*
 * Tests two settings screens under a logged-in user. The password test fills the old, new and
 * confirmation fields and the picture code one at a time, expecting each check's toast in order.
 * Next it expects a rejection of a wrong old password, then a success that clears the global login
 * user and opens login. After that, the new password must work. The push test reads three toggles
 * and flips two, then checks the user's jpush string both in the global user and on the server.
 */
package com.fentavo.my;

import static com.fentavo.my.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.EditLoginPassActivity;
import com.fentavo.activity.my.account.MySettingTuisongActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.utils.Code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the login password (its rules, then a new login) and the push switches. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPushTest extends AppTest {

	@Test
	public void thePasswordChangesAfterItsChecksAndTheUserLogsInAgain() throws Exception {
		logIn("13800000001", "abc123");
		EditLoginPassActivity edit = Robolectric.buildActivity(EditLoginPassActivity.class).setup().get();
		// One button is reused. Each tapForToast resets the toast record first, so a step passes
		// only on its own message.
		View button = edit.findViewById(R.id.my_account_editloginpass_button);
		tapForToast(button, R.string.find_password_old_pass_null);
		type(edit, R.id.my_account_editloginpass_oldpass, "abc123");
		tapForToast(button, R.string.find_password_new_pass_null);
		type(edit, R.id.my_account_editloginpass_newpass, "123456");
		// The new password 123456 is refused by a rule that abc123 then passes.
		tapForToast(button, R.string.find_password_pass_jiandan);
		type(edit, R.id.my_account_editloginpass_newpass, "abc123");
		tapForToast(button, R.string.find_password_verify_pass_null);
		type(edit, R.id.my_account_editloginpass_verifypass, "xyz789");
		tapForToast(button, R.string.new_verify_pass_err);
		type(edit, R.id.my_account_editloginpass_verifypass, "abc123");
		// With the confirmation now matching, a new password equal to the old one is refused.
		tapForToast(button, R.string.new_old_new_pass_err);
		type(edit, R.id.my_account_editloginpass_newpass, "xyz789");
		type(edit, R.id.my_account_editloginpass_verifypass, "xyz789");
		tapForToast(button, R.string.validateCode_null);
		type(edit, R.id.my_account_editloginpass_txyzm, "!!!!");
		// Any wrong picture code is refused before the old password is judged.
		tapForToast(button, "验证码错误！");
		type(edit, R.id.my_account_editloginpass_oldpass, "abc124");
		// The expected code comes from the Code singleton in lowercase, so the comparison must
		// accept it in that case.
		type(edit, R.id.my_account_editloginpass_txyzm, Code.getInstance().getCode().toLowerCase());
		// With the code right, the wrong old password is what fails.
		tapForToast(button, "原密码错误");

		type(edit, R.id.my_account_editloginpass_oldpass, "abc123");
		button.performClick();
		// Success starts LoginActivity and clears the global login user, so the user must log in
		// again.
		assertEquals(LoginActivity.class.getName(), target(AppHost.nextStarted(edit)));
		assertNull(GlobalVariables.loginUser);
		// Logging in with the new password shows the server stored it.
		logIn("13800000001", "xyz789");
		assertEquals("13800000001", GlobalVariables.loginUser.getNickName());
	}

	private static ToggleButton toggle(MySettingTuisongActivity push, int row) {
		ListView list = (ListView) push.findViewById(R.id.my_setting_tuisong_list);
		// Rows come from the list's laid-out children by position, so getChildAt only finds a row
		// that is on screen; a row off screen gives null and a NullPointerException.
		return (ToggleButton) list.getChildAt(row).findViewById(R.id.my_setting_tuisong_info_right);
	}

	@Test
	public void aPushSwitchIsSavedAndSent() throws Exception {
		logIn("lisi", "abc123");
		MySettingTuisongActivity push = Robolectric.buildActivity(MySettingTuisongActivity.class).setup().get();
		// idle lets the list lay out its rows before toggle reads them.
		AppHost.idle();
		// lisi's initial setting turns rows 1 and 2 on and row 3 off.
		assertTrue(toggle(push, 1).isChecked());
		assertTrue(toggle(push, 2).isChecked());
		assertFalse(toggle(push, 3).isChecked());

		toggle(push, 3).performClick();
		AppHost.waitFor(() -> GlobalVariables.loginUser.getJpush().contains("tz1"));
		// The server stores underscore-joined tokens; switching row 3 on adds tz1, giving
		// cz1_tx1_tz1.
		assertEquals("cz1_tx1_tz1", server.state.user("lisi").getString("jpush"));
		// idle lets the list redraw from the updated user before the toggle state is read again.
		AppHost.idle();
		assertTrue(toggle(push, 3).isChecked());

		toggle(push, 1).performClick();
		// Row 1 controls cz1, so switching it off removes that token from the global user.
		AppHost.waitFor(() -> !GlobalVariables.loginUser.getJpush().contains("cz1"));
		AppHost.idle();
		assertFalse(toggle(push, 1).isChecked());
		assertTrue(toggle(push, 2).isChecked() && toggle(push, 3).isChecked());
	}
}
