/*
 * Checks the settings hub opened from row 1 of the my tab. It covers the masked phone and name and
 * the version it shows, which screen each row of its lists opens, the version check on tap, and
 * logout. A second test builds the push adapter on rows of its own. It checks that switching one
 * off leaves the right jpush string on the server.
 */
package com.fentavo.my;

import static com.fentavo.my.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MyNewActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.BindBankCardActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.activity.my.account.EditLoginPassActivity;
import com.fentavo.activity.my.account.MySettingActivity;
import com.fentavo.activity.my.account.MySettingTuisongActivity;
import com.fentavo.adapter.my.setting.MySettingTuisongAdapter;
import com.fentavo.config.GlobalVariables;

import net.sf.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings hub the my tab opens, its rows, the version check and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	@Test
	public void theSettingsHubOpensItsScreensChecksTheVersionAndLogsOut() throws Exception {
		logIn("13800000001", "abc123");
		MyNewActivity my = Robolectric.buildActivity(MyNewActivity.class).setup().get();
		Intent next = opens(my, R.id.mynew_list, 1);
		MySettingActivity settings = AppHost.launch(next);
		// Waiting for the version message means the check made on opening has replied before the
		// text is read.
		shows(settings, "已是最新版本");
		String text = text(settings);
		// The phone keeps its first three and last four digits, as in 138****0001, and the name
		// keeps only its first character.
		assertTrue(text, text.contains("138****0001") && text.contains("张**") && text.contains("当前版本号1.0"));

		// opens returns the started intent without launching it, so the hub stays in front for
		// every following row tap.
		assertEquals(CertificationActivity.class.getName(), target(opens(settings, R.id.my_setting_zjxx, 2)));
		assertEquals(BindBankCardActivity.class.getName(), target(opens(settings, R.id.my_setting_zjxx, 3)));
		assertEquals(EditLoginPassActivity.class.getName(), target(opens(settings, R.id.my_setting_aqsz, 0)));
		assertEquals(MySettingTuisongActivity.class.getName(), target(opens(settings, R.id.my_setting_qxsz, 0)));
		Intent about = opens(settings, R.id.my_setting_qxsz, 1);
		assertEquals(HtmlActivity.class.getName(), target(about));
		assertEquals("my_gywm", about.getStringExtra("type"));

		// The reset makes the wait below match only the toast from this tap.
		ShadowToast.reset();
		tapRow(settings, R.id.my_setting_xtsz, 0);
		AppHost.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// Raising the server's version to 2 makes the same row tap show a dialog instead of the
		// up-to-date toast.
		server.state.version.put("version", 2);
		tapRow(settings, R.id.my_setting_xtsz, 0);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);

		settings.findViewById(R.id.my_setting_button).performClick();
		// Logout clears the global user at once and starts login.
		assertNull(GlobalVariables.loginUser);
		assertEquals(LoginActivity.class.getName(), target(AppHost.nextStarted(settings)));
	}

	@Test
	public void switchingOffAPushIdKeepsAnIdItEnds() throws Exception {
		logIn("lisi", "abc123");
		MySettingTuisongActivity push = Robolectric.buildActivity(MySettingTuisongActivity.class).setup().get();
		// Three rows with ids 0, 15 and 5, all switched on; the adapter is built from these rows,
		// not from the user's settings.
		JSONArray rows = JSONArray.fromObject("[{left:'a',flag:true,id:'0'},{left:'b',flag:true,id:'15'},{left:'c',flag:true,id:'5'}]");
		new MySettingTuisongAdapter(push, rows).getView(2, null, null).findViewById(R.id.my_setting_tuisong_info_right).performClick();
		AppHost.waitFor(() -> !GlobalVariables.loginUser.getJpush().startsWith("cz1"));
		// Switching off id 5 must not cut the trailing 5 out of 15, so 15 survives in the stored
		// 15_.
		assertEquals("15_", server.state.user("lisi").getString("jpush"));
		// idle drains the remaining callbacks before the test ends.
		AppHost.idle();
	}
}
