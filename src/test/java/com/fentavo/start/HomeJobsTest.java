/*
 * Exercises the home tab and the screens it leads to: the share board, sign-in gated on a login,
 * `HtmlActivity` titles, bridge calls and link routing, notice-list paging, the version check,
 * newcomer tasks, a failing newcomer-loan request, and the newcomer rate format. `homeTab` builds
 * `MainActivity` and returns its home tab only after the home data is on screen, so later clicks
 * land on a loaded page. A login is simulated by putting the fixed `user()` into
 * `GlobalVariables.loginUser` between clicks. Each test checks the intent started with
 * `nextStarted`, the toasts and dialogs from the Robolectric shadows, and the request counts and
 * state that `server` records.
 */
package com.fentavo.start;

import static com.fentavo.AppHost.idle;
import static com.fentavo.AppHost.nextStarted;
import static com.fentavo.AppHost.visibleText;
import static com.fentavo.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.HomepageActivity;
import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.InvestActivity;
import com.fentavo.activity.LicaiActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.NewPersonActivity;
import com.fentavo.activity.NoticeListActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home jobs (issue 4): share, sign-in, web pages, notices, version check, newcomer tasks. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTest {

	/**
	 * The Robolectric application, used to build intents and to write shared preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The home tab, as the app opens it in the main tabs. */
	private HomepageActivity homeTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The newcomer card text appears only after the home page's asynchronous load, so waiting
		// for it keeps clicks from hitting an empty page.
		waitFor(() -> visibleText(main.getWindow().getDecorView()).contains("新手专享标"));
		return AppHost.tab(main, HomepageActivity.class);
	}

	/** The rows a pulled list shows, its header and footer aside. */
	private static int rows(ListView list) {
		// When headers or footers are present, the adapter count includes them, so they are
		// subtracted. For example, 12 entries with 1 header and 1 footer give 10 rows. A null
		// adapter counts as 0, so `waitFor` can poll before any data loads.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * The user id 1001 is what the sign-in URL check below looks for as "userId=1001".
	 */
	private static LoginUser user() {
		LoginUser user = new LoginUser();
		user.setUserId(1001);
		user.setNickName("13800000001");
		user.setMobile("13800000001");
		return user;
	}

	@Test
	public void homeSharesTheAppAndSignInNeedsALogin() throws Exception {
		HomepageActivity main = homeTab();
		main.findViewById(R.id.tv_share).performClick();
		Dialog board = ShadowDialog.getLatestDialog();
		// Tapping the `img_weixin` share target should end in the success toast and at least one
		// `sponsoredLink` request.
		board.findViewById(R.id.img_weixin).performClick();
		waitFor(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.requests("sponsoredLink") > 0);

		// With no one logged in, the sign-in button opens `LoginActivity`. After `user()` is set,
		// the same click starts the sign-in page with type "qiandao" and the user id in its URL.
		main.findViewById(R.id.header_jtd_right).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		GlobalVariables.loginUser = user();
		main.findViewById(R.id.header_jtd_right).performClick();
		Intent signIn = nextStarted(main);
		assertEquals("qiandao", signIn.getStringExtra("type"));
		assertTrue(signIn.getStringExtra("htmlStr").contains("userId=1001"));
	}

	@Test
	public void webPageTitlesByTypeAndItsBridgeOpensScreens() throws Exception {
		// The "notice" type picks the title that contains "公告", and the URL in `htmlStr` is what
		// the WebView loads.
		HtmlActivity page = AppHost.launch(new Intent(app, HtmlActivity.class).putExtra("type", "notice")
				.putExtra("htmlStr", "https://www.lending.example:443/static/notice2_1"));
		assertTrue(visibleText(page.getWindow().getDecorView()).contains("公告"));
		assertEquals("https://www.lending.example:443/static/notice2_1",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.my_aboutus_webview)).getLastLoadedUrl());
		// `startFunction` is the page's bridge entry. It is expected to start `InvestActivity` and
		// finish the page.
		page.startFunction();
		Intent invest = nextStarted(page);
		assertEquals(InvestActivity.class.getName(), invest.getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void webPageLinksToOtherSitesGoToTheBrowserAndOtherKeysLeaveItOpen() throws Exception {
		HtmlActivity page = AppHost.launch(new Intent(app, HtmlActivity.class).putExtra("type", "notice")
				.putExtra("htmlStr", "https://www.lending.example:443/static/notice2_1"));
		WebView web = (WebView) page.findViewById(R.id.my_aboutus_webview);
		// The WebView client is called directly. A link on the same host, here without the
		// explicit port, loads in the WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.lending.example/static/notice2_2");
		assertEquals("https://www.lending.example/static/notice2_2", shadowOf(web).getLastLoadedUrl());
		// A link to another host leaves the last loaded URL unchanged and instead starts an
		// `ACTION_VIEW` intent for the browser.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
		assertEquals("https://www.lending.example/static/notice2_2", shadowOf(web).getLastLoadedUrl());
		Intent browser = nextStarted(page);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://elsewhere.example/", browser.getDataString());

		// A key other than back, here volume-up, must not finish the page.
		page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(page.isFinishing());
	}

	@Test
	public void noticeListPagesAndOpensANotice() throws Exception {
		HomepageActivity main = homeTab();
		main.findViewById(R.id.img_notice).performClick();
		NoticeListActivity notices = AppHost.launch(nextStarted(main));
		PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.pulltorefresh);
		ListView list = pull.getRefreshableView();
		// At least 10 entries are awaited rather than exactly 10, because the adapter count can
		// include header and footer views.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10);
		assertTrue(visibleText(notices.getWindow().getDecorView()).contains("平台系统升级公告"));
		// a second notice list, opened and paged on its own, leaves this one's page count alone
		NoticeListActivity other = AppHost.launch(new Intent(app, NoticeListActivity.class));
		PullToRefreshListView otherPull = (PullToRefreshListView) other.findViewById(R.id.pulltorefresh);
		waitFor(() -> rows(otherPull.getRefreshableView()) == 10);
		// The `false` pull on the second list adds rows, taking it from 10 to 12. Its paging runs
		// on its own.
		AppHost.pull(otherPull, false);
		waitFor(() -> rows(otherPull.getRefreshableView()) == 12);
		AppHost.pull(pull, false);
		// Four `noticeList` requests means two per list. Twelve rows in the first list shows it
		// asked for its own second page and was not moved along by the other list's paging.
		waitFor(() -> server.requests("noticeList") == 4 && rows(list) == 12);
		// The position counts header views, so it points at the second data row. `getChildAt`
		// takes an index among visible children only, hence the subtraction of the first visible
		// position.
		int position = list.getHeaderViewsCount() + 1;
		android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
		String title = ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
		list.performItemClick(row, position, 0);
		Intent page = nextStarted(notices);
		assertEquals("notice", page.getStringExtra("type"));
		String id = null;
		// The tapped title is matched back to a notice's id in the server state. With duplicate
		// titles the last match wins, and with no match `id` stays null and the check fails.
		for (Object notice : server.state.notices) {
			if (((net.sf.json.JSONObject) notice).getString("title").equals(title)) {
				id = ((net.sf.json.JSONObject) notice).getString("id");
			}
		}
		assertTrue(title + " " + page.getStringExtra("htmlStr"), page.getStringExtra("htmlStr").endsWith("notice2_" + id));
	}

	@Test
	public void versionCheckOffersANewerVersionOnly() throws Exception {
		homeTab();
		// With the server's default version, the home page only shows the up-to-date toast.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// Raising the server's version to 2 makes the next home tab offer the update in a dialog.
		// That dialog is awaited because it appears after the asynchronous check.
		server.state.version.put("version", 2);
		homeTab();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("发现新版本，是否下载更新？", message.getText().toString());
	}

	@Test
	public void newcomerTasksLeadToTheirScreens() throws Exception {
		// The "redcon" preference is written before the launch, so the screen starts with it in
		// place. The test then expects the task count to read "4" and the first task to count as
		// done.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("redcon", "1").commit();
		NewPersonActivity tasks = AppHost.launch(new Intent(app, NewPersonActivity.class));
		assertEquals("4", ((TextView) tasks.findViewById(R.id.tv_num)).getText().toString());
		tasks.findViewById(R.id.layout_first).performClick();
		idle();
		assertEquals("a done task does nothing", null, shadowOf(tasks).getNextStartedActivity());
		tasks.findViewById(R.id.layout_second).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(tasks).getComponent().getClassName());
		GlobalVariables.loginUser = user();
		// After a login, the second task opens the detail of the newcomer loan that the server
		// serves, with loan id "101".
		tasks.findViewById(R.id.layout_second).performClick();
		Intent novice = nextStarted(tasks);
		assertEquals(XDBDetailActivity.class.getName(), novice.getComponent().getClassName());
		assertEquals("101", novice.getStringExtra("loanId"));
		tasks.findViewById(R.id.layout_three).performClick();
		assertEquals(LicaiActivity.class.getName(), nextStarted(tasks).getComponent().getClassName());
	}

	@Test
	public void aFailedNewcomerLoanRequestClosesTheWaitDialog() throws Exception {
		// Every `novice` request is refused with the given message, so the newcomer loan load
		// fails at startup.
		server.on("novice", request -> {
			throw new StandInServer.Refusal("系统繁忙");
		});
		Robolectric.buildActivity(MainActivity.class).setup();
		// Both the failure toast and the version toast are awaited, so the startup requests have
		// finished before the dialogs are inspected.
		waitFor(() -> ShadowToast.showedToast("系统繁忙") && ShadowToast.showedToast("已是最新版本"));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// No progress dialog may still be showing after the failed request.
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}

	@Test
	public void theNewcomerCardShowsTheRateWithItsDecimals() throws Exception {
		// The rate is set on each loan flagged as novice before the home tab loads. The card must
		// then show 13.5 with two decimals, as "13.50%".
		for (Object loan : server.state.loans) {
			if (((net.sf.json.JSONObject) loan).getBoolean("novice")) {
				((net.sf.json.JSONObject) loan).put("annualInterestRate", 13.5);
			}
		}
		assertEquals("13.50%", ((TextView) homeTab().findViewById(R.id.tv_new_rate)).getText().toString());
	}
}
