/*
 * Drives the welfare screen through Robolectric for two users and checks each outcome: the screen
 * a row's button opens, the dialog it raises, the toast it shows, the new button label and the
 * server-side record. `use` finds a row's action button. The helpers it relies on, such as
 * `logIn`, `row`, `opens`, `target` and `tapForToast`, come from the static import of `Steps`.
 * Tests that reuse one screen depend on the order of their clicks, since the labels and tab
 * contents change as they go.
 */
package com.fentavo.my;

import static com.fentavo.my.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.InvestActivity;
import com.fentavo.activity.MyNewActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.MyFuliActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.activity.my.tuijian.MyRecommendActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.UserRealNameParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.ScoreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My welfare: red packets and tiyanjin, used from their rows. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends AppTest {

	/**
	 * Goes through `list` and `row` from `Steps` to reach the row for the given text in the
	 * pull-to-refresh list, then returns that row's `my_tyj_info_button`. The cast assumes the
	 * view is a `Button`; any other view type throws `ClassCastException`.
	 */
	private static Button use(MyFuliActivity fuli, String row) throws Exception {
		return (Button) row(list(fuli, R.id.pulltorefresh_forfragment_pulltorefresh), row).findViewById(R.id.my_tyj_info_button);
	}

	@Test
	public void aCashRedPacketAsksForARealNameThenReachesTheBalance() throws Exception {
		// Before the real-name step, using the cash packet only raises a dialog; its `btn_blog`
		// button is expected to start `CertificationActivity` instead of paying out.
		logIn("lisi", "abc123");
		MyNewActivity my = Robolectric.buildActivity(MyNewActivity.class).setup().get();
		MyFuliActivity fuli = AppHost.launch(opens(my, R.id.mynew_list, 0));
		use(fuli, "自动发放至账户").performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_blog).performClick();
		assertEquals(CertificationActivity.class.getName(), target(AppHost.nextStarted(fuli)));

		// The real-name record is written straight through `UserDateBaseOperation`, so the
		// certification screen itself is skipped. The user id comes from the login above.
		UserRealNameParam param = new UserRealNameParam();
		param.setRealName("李四");
		param.setIdCardNo("110101199001011237");
		param.setUserId(GlobalVariables.loginUser.getUserId());
		UserDateBaseOperation.getInstance().userRealName(param);
		// A new login and a newly built screen let the row render again now that the real-name
		// record exists; the first screen is not reused.
		logIn("lisi", "abc123");
		MyFuliActivity again = Robolectric.buildActivity(MyFuliActivity.class).setup().get();
		Button button = use(again, "自动发放至账户");
		tapForToast(button, "恭喜，现金红包已到账");
		assertEquals("已经使用", button.getText().toString());
		// Logging in again reloads `GlobalVariables.personAccount`, so the cash check reads the
		// balance after the packet was paid. The 0.001 delta is there because the amount is a
		// double.
		logIn("lisi", "abc123");
		assertEquals(20.0, GlobalVariables.personAccount.getUserAccountInfo().getCash(), 0.001);
		MyFuliActivity later = Robolectric.buildActivity(MyFuliActivity.class).setup().get();
		// Once the packet is used, its row is found by the usage-time label instead of the
		// original issue text.
		assertEquals("已经使用", use(later, "使用时间：").getText().toString());
	}

	@Test
	public void tiyanjinIsUsedAndOtherRedPacketsLeadToInvesting() throws Exception {
		logIn("13800000001", "abc123");
		MyFuliActivity fuli = Robolectric.buildActivity(MyFuliActivity.class).setup().get();
		// A red-packet row's button does not use the packet here; it starts `InvestActivity` with
		// type "homepage".
		use(fuli, "￥50.00").performClick();
		Intent invest = AppHost.nextStarted(fuli);
		assertEquals(InvestActivity.class.getName(), target(invest));
		assertEquals("homepage", invest.getStringExtra("type"));

		// `my_fuli_textView2` switches to the second tab. Its rows load asynchronously, and `idle`
		// lets them arrive before the rows are looked up.
		fuli.findViewById(R.id.my_fuli_textView2).performClick();
		AppHost.idle();
		assertEquals("已经到账", use(fuli, "￥2000.00").getText().toString());
		Button button = use(fuli, "￥5000.00");
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm dialog must show the amount "3.29元" before the positive button is pressed.
		assertTrue(AppHost.visibleText(dialog.getWindow().getDecorView()).contains("3.29元"));
		// The toast record is cleared first, so the wait below matches only the toast caused by
		// confirming.
		ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> "恭喜，体验金已成功使用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已经使用", button.getText().toString());
		// Server-side, the user's first tiyanjin entry must now have status 1.
		assertEquals(1, server.state.user("13800000001").getJSONArray("tiyanjin").getJSONObject(0).getInt("status"));
	}

	@Test
	public void bothWelfareTabsComeBackWhenTheSystemRecreatesTheScreen() throws Exception {
		logIn("13800000001", "abc123");
		ActivityController<MyFuliActivity> fuli = Robolectric.buildActivity(MyFuliActivity.class).setup();
		// Each `use` call here checks that the row exists after a create or a recreate, and
		// `recreate` rebuilds the screen the way the system does.
		use(fuli.get(), "￥50.00");
		fuli.recreate();
		use(fuli.get(), "￥50.00");
		fuli.get().findViewById(R.id.my_fuli_textView2).performClick();
		AppHost.idle();
		use(fuli.get(), "￥2000.00");
		fuli.recreate();
		use(fuli.get(), "￥50.00");
		// The exact totals pin how many loads the creates, the tab switch and the recreates
		// caused. Because the checks are equalities, one load too many or too few keeps the
		// condition false.
		AppHost.waitFor(() -> server.requests("investRedMoney") == 4 && server.requests("myTiyanjin") == 2);
		AppHost.idle();
	}

	@Test
	public void eachScreenSharesItsOwnLinkAndAScoreAwardIsKept() throws Exception {
		logIn("13800000001", "abc123");
		MyNewActivity my = Robolectric.buildActivity(MyNewActivity.class).setup().get();
		MyRecommendActivity recommend = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
		// The share link is read from each screen's private `url` field, which is filled
		// asynchronously, so the test waits until both fields are non-null.
		AppHost.waitFor(() -> ReflectionHelpers.getField(my, "url") != null && ReflectionHelpers.getField(recommend, "url") != null);
		assertEquals("https://www.lending.example/full/myAccount?invitedCode=13800000001", ReflectionHelpers.getField(my, "url"));
		assertEquals("https://www.lending.example/full/inviteFriends?invitedCode=13800000001", ReflectionHelpers.getField(recommend, "url"));

		// `addSocre` is called with the account screen as its context. The test then waits for the
		// server to record a `scores` array, and its first entry must be 10.
		new ScoreUtil().addSocre(my);
		AppHost.waitFor(() -> server.state.user("13800000001").has("scores"));
		assertEquals(10, server.state.user("13800000001").getJSONArray("scores").getJSONObject(0).getInt("score"));
	}
}
