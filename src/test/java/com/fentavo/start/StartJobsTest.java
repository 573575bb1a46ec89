/*
 * Covers the start flow against the test server. It routes the splash screen by saved credentials
 * and the gesture row, checks the gesture lock and its forgotten-gesture path, and tests main-tab
 * selection and back handling. It also covers the home page's re-login and loan list, push and
 * launch-link routing, and the ticket list under a pull and a failed reply. `laterStart` and
 * `splashTarget` set up and run the splash: the first writes the preferences and credentials it
 * reads, the second returns the single intent it started. Push and link routing keep static state
 * in `LinkOrJPushUtils`, so these tests set or check that state directly.
 */
package com.fentavo.start;

import static com.fentavo.AppHost.idle;
import static com.fentavo.AppHost.nextStarted;
import static com.fentavo.AppHost.visibleText;
import static com.fentavo.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.BeginActivity;
import com.fentavo.activity.HomepageActivity;
import com.fentavo.activity.InvestActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.NoticeListActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.activity.my.account.GestureVerifyActivity;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.GlobalVariables;
import com.fentavo.fragment.TicketFragment;
import com.fentavo.server.StandInServer;
import com.fentavo.sqlite.UserDBManager;
import com.fentavo.sqlite.model.UserTable;
import com.fentavo.utils.CustomDialogForGesture;
import com.fentavo.utils.LinkOrJPushUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import cn.jpush.android.api.JPushInterface;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Start and home jobs (issue 4), from the launcher and the home tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTest {

	private static final String USER = "13800000001";

	private final Application app = RuntimeEnvironment.getApplication();

	/** As a later start finds things: the guide seen, and (optionally) a user remembered by auto-login. */
	private void laterStart(boolean remembered) {
		// Writes `FIRST` as false to the preferences named by the string resource, so the splash
		// treats the guide as already seen.
		app.getSharedPreferences(app.getString(R.string.FENTAVO_ACCCOUNT_TYPE), 0).edit().putBoolean("FIRST", false).commit();
		if (remembered) {
			// Stores the user name, password and an id string as the remembered auto-login.
			CooperativeConfigure.getInstance(app).setPrivateUserUsernamepassword(USER, "abc123", "110101199003071234");
		}
	}

	private Intent splashTarget(Intent launch) throws Exception {
		// The launch intent goes to the splash, so its push extras or link data reach it. The
		// splash must start one screen and finish itself.
		BeginActivity begin = Robolectric.buildActivity(BeginActivity.class, launch).setup().get();
		Intent next = nextStarted(begin);
		assertTrue(begin.isFinishing());
		return next;
	}

	@Test
	public void splashRoutesByGestureRowAndKeepsPushExtras() throws Exception {
		laterStart(false);
		assertEquals(MainActivity.class.getName(), splashTarget(new Intent()).getComponent().getClassName());

		laterStart(true);
		// A remembered user without a stored gesture still goes straight to `MainActivity`.
		assertEquals("no gesture stored", MainActivity.class.getName(), splashTarget(new Intent()).getComponent().getClassName());
		// A gesture row for `USER` holding "0124" is what sends the splash to the lock screen.
		UserTable row = new UserTable();
		row.setSusername(USER);
		row.setSgesturepass("0124");
		new UserDBManager(app).add(row);
		Intent push = new Intent().putExtra(JPushInterface.EXTRA_ALERT, "您有新消息").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"notice\"}");
		assertEquals(GestureVerifyActivity.class.getName(), splashTarget(push).getComponent().getClassName());
		// The push alert the splash received stays in `LinkOrJPushUtils.bundle`, to be handled
		// after the lock.
		assertEquals("您有新消息", LinkOrJPushUtils.bundle.getString(JPushInterface.EXTRA_ALERT));
	}

	/** Draws a pattern through the lock's points (0-8), as a finger would. */
	private static void draw(Activity lock, int... points) {
		// The lock's drawing view is the container's first child, and its private `cx` and `cy`
		// arrays hold the centres of points 0 to 8.
		View board = ((ViewGroup) lock.findViewById(R.id.gesture_container)).getChildAt(0);
		float[] x = ReflectionHelpers.getField(board, "cx");
		float[] y = ReflectionHelpers.getField(board, "cy");
		long t = SystemClock.uptimeMillis();
		// Every event shares one timestamp. DOWN on the first point, a MOVE through each point in
		// turn and UP on the last traces the pattern. An empty `points` throws at `points[0]`.
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x[points[0]], y[points[0]], 0));
		for (int p : points) {
			board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x[p], y[p], 0));
		}
		int last = points[points.length - 1];
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x[last], y[last], 0));
	}

	@Test
	public void gestureLockChecksTheStoredPattern() throws Exception {
		laterStart(true);
		UserTable row = new UserTable();
		row.setSusername(USER);
		row.setSgesturepass("0124");
		new UserDBManager(app).add(row);
		GestureVerifyActivity lock = AppHost.launch(new Intent(app, GestureVerifyActivity.class));
		// The pattern 0-1-2 does not match the stored "0124", so the screen shows the error text
		// and starts nothing.
		draw(lock, 0, 1, 2);
		assertTrue(visibleText(lock.getWindow().getDecorView()).contains("密码错误"));
		assertNull(shadowOf(lock).getNextStartedActivity());
		// The pattern 0-1-2-4 matches the stored value and opens `MainActivity`.
		draw(lock, 0, 1, 2, 4);
		assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

		// a forgotten gesture: the login password instead
		GestureVerifyActivity forgot = AppHost.launch(new Intent(app, GestureVerifyActivity.class));
		forgot.findViewById(R.id.text_forget_gesture).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(USER, ((TextView) dialog.findViewById(R.id.dialog_loan_gesture_username)).getText().toString());
		EditText password = (EditText) dialog.findViewById(R.id.dialog_loan_gesture_edit);
		password.setText("abc999");
		dialog.findViewById(R.id.dialog_loan_gesture_ok).performClick();
		// A wrong login password only shows a toast and leaves the dialog open, so the same field
		// can be filled again.
		assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
		password.setText("abc123");
		dialog.findViewById(R.id.dialog_loan_gesture_ok).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGestureDialogsCloseButtonWithoutAListenerIsHarmless() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The dialog is built with no close listener set, and clicking its close button must not
		// throw.
		new CustomDialogForGesture.Builder(activity).create().findViewById(R.id.dialog_loan_gesture_closeButton).performClick();
	}

	@Test
	public void forgottenGestureTakesTheLoginPasswordOfALoginWithoutAutoLogin() throws Exception {
		// The login here is made through the screen with no remembered auto-login. The
		// forgotten-gesture dialog must still show `USER` and accept that login's password.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(USER);
		((EditText) login.findViewById(R.id.login_password)).setText("abc123");
		login.findViewById(R.id.login_button).performClick();
		nextStarted(login);
		GestureVerifyActivity forgot = AppHost.launch(new Intent(app, GestureVerifyActivity.class));
		forgot.findViewById(R.id.text_forget_gesture).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(USER, ((TextView) dialog.findViewById(R.id.dialog_loan_gesture_username)).getText().toString());
		((EditText) dialog.findViewById(R.id.dialog_loan_gesture_edit)).setText("abc123");
		dialog.findViewById(R.id.dialog_loan_gesture_ok).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainTabsPickByCheckIdAskForLoginAndQuitOnBack() throws Exception {
		// The `checkId` extra picks the invest tab at start.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("checkId", R.id.radio_button_invest)).setup();
		MainActivity main = controller.get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_radio);
		assertEquals(R.id.radio_button_invest, tabs.getCheckedRadioButtonId());
		// Tapping the My tab while logged out opens `LoginActivity`, and the checked tab stays on
		// invest.
		main.findViewById(R.id.radio_button_my).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertEquals(R.id.radio_button_invest, tabs.getCheckedRadioButtonId());
		// Back on the main screen finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeReLogsInTheRememberedUserAndListsLoansThatOpenTheirDetail() throws Exception {
		laterStart(true);
		// An investment in loan 102 is added to the user before the app starts.
		server.state.user(USER).getJSONArray("investments").add(JSONObject.fromObject("{\"loanId\":\"102\",\"amount\":1000}"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView rows = (ListView) AppHost.tab(main, HomepageActivity.class).findViewById(R.id.homepage_xiaodaibao);
		// the home page runs its re-login thread twice: wait for both
		waitFor(() -> server.requests("home") == 2 && rows.isShown() && rows.getChildCount() == 3);
		assertEquals(USER, GlobalVariables.loginUser.getNickName());
		String home = visibleText(main.getWindow().getDecorView());
		assertTrue(home, home.contains("车贷宝 CD018") && home.contains("票据宝 PJ007"));
		// The first row is expected to open the detail of loan "102".
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent detail = nextStarted(main);
		assertEquals(XDBDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("loanId"));
	}

	@Test
	public void aPushTargetOpensOnceFromTheHomePage() throws Exception {
		// The bundle is set up here the way the splash leaves it after a push, so `MainActivity`
		// starts with a pending target.
		LinkOrJPushUtils.bundle = new android.os.Bundle();
		LinkOrJPushUtils.bundle.putString(JPushInterface.EXTRA_ALERT, "您有新消息");
		LinkOrJPushUtils.bundle.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"notice\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> visibleText(main.getWindow().getDecorView()).contains("新手专享标"));
		assertEquals(NoticeListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		waitFor(() -> server.requests("home") == 2);
		// The `true` pull refreshes the home page, causing a third `home` request. The push target
		// must not open again, which shows the bundle was used once.
		AppHost.pull((PullToRefreshScrollView) AppHost.tab(main, HomepageActivity.class).findViewById(R.id.homepage_scrollview), true);
		waitFor(() -> server.requests("home") == 3);
		idle();
		assertNull("opened once", shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aPushWithoutExtrasRoutesByLogin() {
		LinkOrJPushUtils.bundle = new android.os.Bundle();
		LinkOrJPushUtils.bundle.putString(JPushInterface.EXTRA_ALERT, "您有新消息");
		// A push with an alert but no extras resolves to `LoginActivity`. `setIntentForJPush` on a
		// plain intent must not throw.
		assertEquals(LoginActivity.class, LinkOrJPushUtils.getClassValueForJPush());
		LinkOrJPushUtils.setIntentForJPush(new Intent());
	}

	@Test
	public void aPushTappedWhileTheAppRunsOpensItsTargetAtOnce() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> visibleText(main.get().getWindow().getDecorView()).contains("新手专享标"));
		// `laterStart` runs after the main screen exists, so the splash sends the push on to
		// `MainActivity`.
		laterStart(false);
		// The splash's result reaches the running main screen through `newIntent`, which must open
		// the notice list at once.
		main.newIntent(splashTarget(new Intent().putExtra(JPushInterface.EXTRA_ALERT, "您有新消息")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"notice\"}")));
		assertEquals(NoticeListActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
	}

	@Test
	public void aLaunchLinkOpensItsTargetOnceFromTheHomePage() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fentavo://open?type=notice"));
		// The link scheme resolves to `BeginActivity` through the manifest.
		assertEquals(BeginActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		laterStart(false);
		MainActivity main = AppHost.launch(splashTarget(link));
		assertEquals(NoticeListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// After the link's target opens, `linkUri` is cleared, so a later home load does not open
		// it again.
		assertNull(LinkOrJPushUtils.linkUri);
	}

	@Test
	public void theTicketListSurvivesAPullDownAndAFailedReply() throws Exception {
		InvestActivity invest = Robolectric.buildActivity(InvestActivity.class).setup().get();
		TicketFragment tickets = ReflectionHelpers.getField(invest, "ticketFragment");
		PullToRefreshListView pull = tickets.getView().findViewById(R.id.base_list__listview);
		waitFor(() -> visibleText(invest.getWindow().getDecorView()).contains("车贷宝 CD018") && pull.getRefreshableView().getChildCount() > 2);
		// The `true` pull asks for the ticket list again.
		AppHost.pull(pull, true);
		// what a layout pass or a touch while the reply is awaited does
		ReflectionHelpers.callInstanceMethod(pull.getRefreshableView(), "layoutChildren");
		waitFor(() -> server.requests("paperLoan") == 2 && pull.getRefreshableView().getChildCount() > 2);

		// From here every `paperLoan` request is refused, and the toast record is cleared so the
		// wait sees only this failure.
		server.on("paperLoan", request -> { throw new StandInServer.Refusal("系统繁忙"); });
		ShadowToast.reset();
		InvestActivity failed = Robolectric.buildActivity(InvestActivity.class).setup().get();
		TicketFragment none = ReflectionHelpers.getField(failed, "ticketFragment");
		waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()) && visibleText(failed.getWindow().getDecorView()).contains("车贷宝 CD018"));
		// After the failure, the fragment's wait dialog is closed and the reload text is on
		// screen.
		assertFalse(((Dialog) ReflectionHelpers.getField(none, "pDialog")).isShowing());
		assertTrue(visibleText(none.getView()).contains("重新加载"));
		// A `false` pull on the list that failed must not throw.
		AppHost.pull((PullToRefreshListView) none.getView().findViewById(R.id.base_list__listview), false);
	}
}
