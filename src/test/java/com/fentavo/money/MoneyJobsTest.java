/*
 * Robolectric tests of the "my" account screens run against a test server whose per-user JSON
 * record is seeded and inspected directly. Most tests log in through the real login form, open the
 * "my" tab and then walk to a screen with click-and-check helpers. Each test asserts on the
 * visible window text, on toasts and on the server record after the action. Several tests hold a
 * server reply with a latch, or move the clock on, to observe a screen while a request is still in
 * flight. Investments and flow entries are written into the record before the screens that read
 * them are opened.
 */
package com.fentavo.money;

import static com.fentavo.AppHost.launch;
import static com.fentavo.AppHost.nextStarted;
import static com.fentavo.AppHost.visibleText;
import static com.fentavo.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.MyNewActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.MyLicaiActivity;
import com.fentavo.activity.my.TopupActivity;
import com.fentavo.activity.my.TopupNextActivity;
import com.fentavo.activity.my.TopupSuccessActivity;
import com.fentavo.activity.my.WithdrawalDetailActivity;
import com.fentavo.activity.my.account.AccountTotalActivity;
import com.fentavo.activity.my.account.BindBankCardActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.activity.my.licai.XiaoDaiBaoActivity;
import com.fentavo.activity.my.licai.XiaoDaiBaoDetailMainActivity;
import com.fentavo.activity.revenue.RevenueActivity;
import com.fentavo.activity.revenue.RevenueCalendarActivity;
import com.fentavo.custom.ui.MonthDateView;
import com.fentavo.custom.ui.popdialog.RightPopDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My-account jobs, part 1 (issue 7): the account hub, top up, withdraw, revenue, fund flow and my investments. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends AppTest {

	/**
	 * Login of the seeded user. As the hub and top-up checks show, this user starts with a
	 * 10000.00 balance and a bound card.
	 */
	private static final String USER = "13800000001";
	/**
	 * Milliseconds in a day, used to date investments and flow entries relative to now.
	 */
	private static final long DAY = 86400000L;

	/**
	 * Reads the whole window, so header titles and list rows appear together in one newline-joined
	 * string.
	 */
	private static String text(Activity a) {
		return visibleText(a.getWindow().getDecorView());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads the balance kept by the test server rather than the one on screen, so it shows only
	 * what the server has credited or debited.
	 */
	private double cash() {
		return server.state.user(USER).getDouble("cash");
	}

	/** Logs in through the login screen and opens the "my" tab. */
	private MyNewActivity myTab(String user, String password) throws Exception {
		// Logs in through the real form so that the app's own session is set up, then launches the
		// MainActivity that the login started.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, user);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_button).performClick();
		MainActivity main = launch(nextStarted(login));
		main.findViewById(R.id.radio_button_my).performClick();
		MyNewActivity my = AppHost.tab(main, MyNewActivity.class);
		// mynew_kyje stays empty until the account reply is shown. Waiting here keeps the tests
		// from reading the hub before its numbers arrive.
		waitFor(() -> ((TextView) my.findViewById(R.id.mynew_kyje)).getText().length() > 0);
		return my;
	}

	/** Opens the screen that a click on the view starts; checks its class. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws Exception {
		// Fails straight away if the click starts a different screen, before that intent is
		// launched.
		from.findViewById(id).performClick();
		Intent next = nextStarted(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	/** An investment of the seeded user, as the invest area writes it, made daysAgo days ago. */
	private void invest(String loanId, String title, double rate, int count, int unit, int product, double amount, int daysAgo) {
		// The record is read when a screen loads, so this must run before the screen that lists it
		// is opened. Term count, unit and product are stored as strings; rate and amount are
		// stored as numbers.
		JSONObject investment = new JSONObject();
		investment.put("loanId", loanId);
		investment.put("title", title);
		investment.put("annualInterestRate", rate);
		investment.put("termCount", String.valueOf(count));
		investment.put("termUnit", String.valueOf(unit));
		investment.put("productId", String.valueOf(product));
		investment.put("amount", amount);
		// The product daysAgo * DAY is a long, so spans of many days do not overflow.
		investment.put("time", System.currentTimeMillis() - daysAgo * DAY);
		server.state.user(USER).getJSONArray("investments").add(investment);
	}

	/**
	 * Returns null when no toast has been shown since the last reset.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void overviewShowsTheAccountOpensItsRowsAndShares() throws Exception {
		invest("102", "车贷宝 CD018", 9.6, 3, 3, 2, 1000, 0);
		MyNewActivity my = myTab(USER, "abc123");
		String hub = text(my);
		// 1000 at 9.6% over three months earns 1000 × 0.096 × 3/12 = 24, so 1024.00 is due. The
		// total of 11024.00 adds the 10000.00 balance.
		assertTrue(hub, hub.contains("11024.00\n累计收益(元)：\n0.00"));
		assertTrue(hub, hub.contains("1024.00\n待收金额\n10000.00\n可用余额"));
		// Each hub row starts its own screen. startedBy only reads the started intent and does not
		// launch it.
		assertEquals(RevenueActivity.class.getName(), startedBy(my, R.id.layout_wait).getComponent().getClassName());
		assertEquals(WithdrawalDetailActivity.class.getName(), startedBy(my, R.id.layout_canuse).getComponent().getClassName());
		assertEquals(XiaoDaiBaoActivity.class.getName(), startedBy(my, R.id.layout_total).getComponent().getClassName());

		my.findViewById(R.id.tv_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.img_weixin).performClick();
		// The share reply arrives asynchronously, so the toast is awaited; by then the dialog must
		// be closed.
		waitFor(() -> "分享成功啦".equals(toast()));
		assertFalse(share.isShowing());
	}

	private static Intent startedBy(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return nextStarted(from);
	}

	@Test
	public void topUpIsPaidWithTheSmsCodeAndRaisesTheBalance() throws Exception {
		MyNewActivity my = myTab(USER, "abc123");
		TopupActivity topup = open(my, R.id.mynew_topup, TopupActivity.class);
		waitFor(() -> text(topup).contains("招商银行"));
		assertTrue(text(topup), text(topup).contains("中国工商银行  尾号4567\n可用余额：10000.00元"));
		TextView bank = ((ListView) topup.findViewById(R.id.my_withdrawal_topup_list)).getChildAt(0).findViewById(R.id.bankcard_limit_bankname);
		// The first row of the bank limit list draws its bank name in black.
		assertEquals(Color.BLACK, bank.getCurrentTextColor());
		type(topup, R.id.my_withdrawal_topup_money, "500");
		TopupNextActivity next = open(topup, R.id.my_withdrawal_topup_button, TopupNextActivity.class);
		// The code issued while the top-up was prepared is read from the server's state, so the
		// test knows it without an SMS.
		String code = server.state.smsCodes.get(USER);

		next.findViewById(R.id.my_withdrawal_topup_next_button).performClick();
		// An empty code is refused on the device, so the toast is checked without waiting.
		assertEquals("请输入短信验证码", toast());
		// Picks whichever of two fixed codes differs from the real one, so this try is sure to be
		// wrong. The server gives the refusal, hence the wait.
		type(next, R.id.my_withdrawal_topup_next_edit, code.equals("111111") ? "222222" : "111111");
		next.findViewById(R.id.my_withdrawal_topup_next_button).performClick();
		waitFor(() -> "短信验证码错误".equals(toast()));
		type(next, R.id.my_withdrawal_topup_next_edit, code);
		next.findViewById(R.id.my_withdrawal_topup_next_button).performClick();
		// With the right code, the success screen is started with the amount as a string.
		Intent done = nextStarted(next);
		assertEquals("500", done.getStringExtra("money"));
		TopupSuccessActivity success = launch(done);
		// The credit lands only once the success screen has loaded, so the balance is awaited
		// here.
		waitFor(() -> cash() == 10500);
		assertTrue(text(success), text(success).contains("充值成功"));
		JSONObject flow = server.state.user(USER).getJSONArray("flow").getJSONObject(0);
		assertEquals(100, flow.getInt("type"));
		assertEquals(500, flow.getDouble("amount"), 0);

		launch(done); // opened (or pulled down) again: the top-up is not credited twice
		// The second load sends a second chongzhi request, yet the balance stays at 10500.
		waitFor(() -> server.requests("chongzhi") == 2);
		assertEquals(10500, cash(), 0);
		assertEquals(MainActivity.class.getName(), startedBy(success, R.id.my_topupsuccessbutton).getComponent().getClassName());
	}

	@Test
	public void aCodeRetriedWithinThirtySecondsKeepsItsWaitUntilTheReply() throws Exception {
		MyNewActivity my = myTab(USER, "abc123");
		TopupActivity topup = open(my, R.id.mynew_topup, TopupActivity.class);
		type(topup, R.id.my_withdrawal_topup_money, "500");
		TopupNextActivity next = open(topup, R.id.my_withdrawal_topup_button, TopupNextActivity.class);
		String code = server.state.smsCodes.get(USER);
		android.view.View button = next.findViewById(R.id.my_withdrawal_topup_next_button);
		type(next, R.id.my_withdrawal_topup_next_edit, code.equals("111111") ? "222222" : "111111");
		button.performClick();
		waitFor(() -> "短信验证码错误".equals(toast()));
		CountDownLatch open = new CountDownLatch(1);
		// The server does not answer fastPayRechargPaid until the latch opens, so the button's
		// state can be seen while that request is pending.
		server.hold("fastPayRechargPaid", open);
		// The 20 seconds here and the 15 below place the first try 35 seconds back and the second
		// try 15 seconds back.
		AppHost.later(20);
		type(next, R.id.my_withdrawal_topup_next_edit, code);
		button.performClick();
		AppHost.later(15); // the first try's 30 seconds are over, the second's are not
		// The button is still disabled, so the second try's wait, not the first try's, governs it
		// until the reply comes.
		assertFalse(button.isEnabled());
		open.countDown();
		// Opening the latch lets the held reply through, and the success screen starts.
		assertEquals(TopupSuccessActivity.class.getName(), nextStarted(next).getComponent().getClassName());
	}

	@Test
	public void withdrawalLowersTheBalanceAndNeverGoesBeyondIt() throws Exception {
		MyNewActivity my = myTab(USER, "abc123");
		// Withdrawal uses the same TopupActivity opened from another button; its title and the
		// same-card note tell the two modes apart.
		TopupActivity withdraw = open(my, R.id.mynew_withdrawal, TopupActivity.class);
		waitFor(() -> text(withdraw).contains("同卡进出"));
		assertTrue(text(withdraw), text(withdraw).startsWith("提现\n"));
		// One cent above the 10000.00 balance is refused on the device. The toast appears at once
		// and no withdrawals request is sent.
		type(withdraw, R.id.my_withdrawal_topup_money, "10000.01");
		withdraw.findViewById(R.id.my_withdrawal_topup_button).performClick();
		assertEquals("提现金额不能大于可用余额", toast());
		assertEquals(0, server.requests("withdrawals"));

		type(withdraw, R.id.my_withdrawal_topup_money, "300");
		Intent done = startedBy(withdraw, R.id.my_withdrawal_topup_button);
		assertTrue(done.getBooleanExtra("iswithdrawal", false));
		// Unlike a top-up, the debit is done before the success screen opens, so the balance is
		// checked right after the click.
		assertEquals(9700, cash(), 0);
		TopupSuccessActivity success = launch(done);
		assertTrue(text(success), text(success).contains("提现成功"));
		// In the flow, 1100 marks a withdrawal, as 100 marks a top-up.
		assertEquals(1100, server.state.user(USER).getJSONArray("flow").getJSONObject(0).getInt("type"));

		// the balance fell elsewhere since the screen was opened: the server refuses
		server.state.user(USER).put("cash", 100.0);
		TopupActivity again = open(my, R.id.mynew_withdrawal, TopupActivity.class);
		type(again, R.id.my_withdrawal_topup_money, "200");
		// The reset stops the earlier refusal toast, which has the same text, from satisfying the
		// wait.
		ShadowToast.reset();
		again.findViewById(R.id.my_withdrawal_topup_button).performClick();
		waitFor(() -> "提现金额不能大于可用余额".equals(toast()));
		// There are two requests: the earlier withdrawal and this one. This one passed the device
		// check but was refused by the server, so the balance stays at 100.
		assertEquals(2, server.requests("withdrawals"));
		assertEquals(100, cash(), 0);
	}

	@Test
	public void amountsAreCheckedAndOnlyAPaidTopUpIsCredited() throws Exception {
		MyNewActivity my = myTab(USER, "abc123");
		TopupActivity topup = open(my, R.id.mynew_topup, TopupActivity.class);
		// Empty, zero and a lone dot are all refused on the device with the same message, with no
		// wait.
		for (String amount : new String[] {"", "0", "."}) {
			type(topup, R.id.my_withdrawal_topup_money, amount);
			topup.findViewById(R.id.my_withdrawal_topup_button).performClick();
			assertEquals(amount, "请输入充值金额", toast());
		}
		// Three decimal places are refused only after an asynchronous check, hence the wait.
		type(topup, R.id.my_withdrawal_topup_money, "1.005");
		topup.findViewById(R.id.my_withdrawal_topup_button).performClick();
		waitFor(() -> "金额有误".equals(toast()));

		// a top-up prepared but not paid with the SMS code: the success page credits nothing
		type(topup, R.id.my_withdrawal_topup_money, "800");
		Intent sms = startedBy(topup, R.id.my_withdrawal_topup_button);
		// Launches the success screen directly with the prepared amount, skipping the SMS payment.
		// The server finds nothing pending, and the balance stays at 10000.
		launch(new Intent(topup, TopupSuccessActivity.class).putExtra("money", sms.getStringExtra("money")));
		waitFor(() -> "没有待入账的充值".equals(toast()));
		assertEquals(10000, cash(), 0);
	}

	@Test
	public void withoutACardOrARealNameTheUserIsSentToBindOrCertifyFirst() throws Exception {
		// The bare user copies the seeded record and then overrides its id, nickname and mobile.
		// It also clears the real name and ID card, empties the history, and stores JSONNull as
		// the card.
		JSONObject bare = JSONObject.fromObject(server.state.user(USER));
		bare.putAll(JSONObject.fromObject("{userId:1101, nickName:'13900000011', mobile:'13900000011', realName:'', idCardNo:'',"
				+ " investments:[], flow:[]}"));
		bare.put("bankcard", JSONNull.getInstance());
		server.state.add(bare);
		// The carded user is the bare one given the seeded user's card, so it has a card but still
		// no real name.
		JSONObject carded = JSONObject.fromObject(bare).element("userId", 1102).element("nickName", "13900000012").element("mobile", "13900000012");
		carded.put("bankcard", server.state.user(USER).get("bankcard"));
		server.state.add(carded);

		MyNewActivity my = myTab("13900000011", "abc123");
		// Without a card, both buttons show the same alert, and its positive button leads to card
		// binding.
		for (int button : new int[] {R.id.mynew_topup, R.id.mynew_withdrawal}) {
			my.findViewById(button).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("为保障您的资金安全，App采用同卡进出，请先进行银行卡验证。", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertEquals(BindBankCardActivity.class.getName(), nextStarted(my).getComponent().getClassName());
		}

		my = myTab("13900000012", "abc123");
		for (int button : new int[] {R.id.mynew_topup, R.id.mynew_withdrawal}) {
			// With a card but no real name, both buttons go straight to certification, with flag
			// 4.
			Intent certify = startedBy(my, button);
			assertEquals(CertificationActivity.class.getName(), certify.getComponent().getClassName());
			assertEquals(4, certify.getIntExtra("flag", 0));
		}
	}

	@Test
	public void revenueAndItsCalendarShowTheRepaymentsDayByDay() throws Exception {
		// 1200 at 12% over three monthly terms gives 12.00 interest a month, 36.00 in all. The
		// 30-day loan of 3000, made 40 days ago, was repaid ten days ago with 3000 × 12% × 30/360
		// = 30 interest.
		invest("102", "车贷宝 CD018", 12, 3, 3, 1, 1200, 0);
		invest("101", "新手专享标 XS001", 12, 30, 1, 1, 3000, 40);
		MyNewActivity my = myTab(USER, "abc123");
		RevenueActivity revenue = open(my, R.id.layout_wait, RevenueActivity.class);
		waitFor(() -> text(revenue).contains("月份"));
		String shown = text(revenue);
		// Only the car loan is still due: 1200 principal and 36 interest.
		assertTrue(shown, shown.contains("待收总额(元)\n1236.00\n待收本金：\n1200.00\n待收收益：\n36.00"));
		Calendar first = Calendar.getInstance();
		first.add(Calendar.MONTH, 1);
		// The month after now holds the first repayment, 12.00 followed by 0.00.
		assertTrue(shown, shown.contains(String.format("%tY-%<tm\n12.00\n0.00", first)));
		Calendar paid = Calendar.getInstance();
		paid.add(Calendar.DAY_OF_MONTH, -10);
		// The month ten days back holds the finished loan, 0.00 followed by 3030.00.
		assertTrue(shown, shown.contains(String.format("%tY-%<tm\n0.00\n3030.00", paid)));

		// The header's share button opens the calendar, which starts on the current month.
		RevenueCalendarActivity calendar = open(revenue, R.id.custom_header_share, RevenueCalendarActivity.class);
		waitFor(() -> text(calendar).contains("待收款"));
		calendar.findViewById(R.id.iv_right).performClick();
		// The month title drops a leading zero, hence the replace. 1/3 is the first of the car
		// loan's three periods.
		waitFor(() -> text(calendar).contains(String.format("%tY年%<tm月", first).replace("年0", "年")) && text(calendar).contains("1/3"));
		assertTrue(text(calendar), text(calendar).contains("待收款：12.00元"));
		// %tF formats the repayment date as year-month-day.
		assertTrue(text(calendar), text(calendar).contains(String.format("车贷宝 CD018\n利息\n待收金额：12.00元\n%tF", first)));

		MonthDateView month = calendar.findViewById(R.id.monthDateView);
		int day = first.get(Calendar.DAY_OF_MONTH);
		// Taps any day except the repayment day: day 2 when the repayment falls on the 1st, and
		// day 1 otherwise.
		tap(month, day == 1 ? 2 : 1);
		assertTrue(text(calendar), text(calendar).contains("当日无回款") && !text(calendar).contains("1/3"));
		tap(month, day);
		assertTrue(text(calendar), text(calendar).contains("收益期数：1/3") && !text(calendar).contains("当日无回款"));
	}

	@Test
	public void revenueShowsZeroWhenNothingIsToBeCollected() throws Exception {
		MyNewActivity my = myTab(USER, "abc123");
		// The profit reply is replaced with an empty account and no months, and every total must
		// still show as 0.00.
		server.on("profit", request -> JSONObject.fromObject("{userAccountInfo:{}, yueList:[]}"));
		RevenueActivity revenue = open(my, R.id.layout_wait, RevenueActivity.class);
		waitFor(() -> text(revenue).contains("待收总额(元)\n0.00\n待收本金：\n0.00\n待收收益：\n0.00"));
	}

	@Test
	public void revenueCalendarStopsAfterTheLastRepaymentMonthThoughOneFallsInADecember() throws Exception {
		// the last repayment a month from now, another in the last December up to it
		Calendar last = Calendar.getInstance();
		last.add(Calendar.MONTH, 1);
		Calendar december = (Calendar) last.clone();
		// Steps back (MONTH + 1) % 12 months to the December of last's year or of the year before.
		// For example, last in March (MONTH 2) steps back 3 months, and last in December stays
		// put.
		december.add(Calendar.MONTH, -(last.get(Calendar.MONTH) + 1) % 12);
		december.set(Calendar.DAY_OF_MONTH, 15);
		invest("102", "车贷宝 CD018", 12, 1, 3, 1, 1200, 0);
		// The new-user loan is dated so that its 30-day term ends around that December 15th. The
		// car loan's single term falls in last's month.
		invest("101", "新手专享标 XS001", 12, 30, 1, 1, 3000, (int) ((System.currentTimeMillis() - december.getTimeInMillis()) / DAY) + 30);
		MyNewActivity my = myTab(USER, "abc123");
		RevenueActivity revenue = open(my, R.id.layout_wait, RevenueActivity.class);
		RevenueCalendarActivity calendar = open(revenue, R.id.custom_header_share, RevenueCalendarActivity.class);
		waitFor(() -> text(calendar).contains("待收款"));
		String lastMonth = String.format("%tY年%<tm月", last).replace("年0", "年");
		calendar.findViewById(R.id.iv_right).performClick();
		// One step forward reaches last's month, showing its only period as 1/1.
		waitFor(() -> text(calendar).contains(lastMonth) && text(calendar).contains("1/1"));
		ShadowToast.reset();
		calendar.findViewById(R.id.iv_right).performClick();
		// A further step only shows a toast, and the title stays on last's month.
		waitFor(() -> "后面月份无回款项。".equals(toast()));
		assertTrue(text(calendar), text(calendar).contains(lastMonth));
	}

	@Test
	public void myInvestmentsOfferAReloadWhenTheServerDoesNotAnswer() throws Exception {
		MyNewActivity my = myTab(USER, "abc123");
		// With the server stopped, the investment list cannot load and must offer a reload.
		server.stop();
		XiaoDaiBaoActivity mine = open(my, R.id.layout_total, XiaoDaiBaoActivity.class);
		waitFor(() -> text(mine).contains("重新加载"));
	}

	/** Taps a day of the month grid, as a finger would. */
	private static void tap(MonthDateView month, int day) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(month.getmDate());
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The grid starts on Sunday. DAY_OF_WEEK of the 1st minus one gives its column, and the
		// later days follow on. For example, a month starting on a Wednesday (4) puts day 10 in
		// cell 12, which is row 1, column 5.
		int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
		// Aims at the centre of that cell in a grid of 7 columns and 6 rows, scaled to the view's
		// size.
		float x = (cell % 7 + 0.5f) * month.getWidth() / 7, y = (cell / 7 + 0.5f) * month.getHeight() / 6;
		long t = SystemClock.uptimeMillis();
		month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at the same point 50 ms apart make a tap; idling then runs the work the
		// tap posted.
		month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHost.idle();
	}

	@Test
	public void fundFlowListsTopUpsWithdrawalsAndInvestmentsByType() throws Exception {
		JSONArray flow = server.state.user(USER).getJSONArray("flow");
		long now = System.currentTimeMillis();
		// Three entries are dated three, two and one days back. Each holds a type, a signed amount
		// and the balance after it.
		flow.add(JSONObject.fromObject("{type:100, amount:500, cash:10500, time:" + (now - 3 * DAY) + "}"));
		flow.add(JSONObject.fromObject("{type:1350, amount:1000, cash:9500, time:" + (now - 2 * DAY) + "}"));
		flow.add(JSONObject.fromObject("{type:1100, amount:-300, cash:9200, time:" + (now - DAY) + "}"));
		MyNewActivity my = myTab(USER, "abc123");
		WithdrawalDetailActivity detail = open(my, R.id.layout_canuse, WithdrawalDetailActivity.class);
		waitFor(() -> text(detail).contains("充值"));
		String all = text(detail);
		// (?s) lets the dot span lines. The newest entry comes first, so the withdrawal, the
		// investment and the top-up appear in that order, and the text ends with the signed top-up
		// amount.
		assertTrue(all, all.matches("(?s).*提现\n.*-300.00\n投资\n.*-1000.00\n充值\n.*\\+500.00\n"));

		detail.findViewById(R.id.custom_header_share).performClick();
		// The filter menu is held in a private field and is read by reflection.
		RightPopDialogView pop = ReflectionHelpers.getField(detail, "popview");
		ListView rows = pop.rightpopdialog_listview;
		// performItemClick needs a row view, so the adapter builds one for position 2, the entry
		// that limits the list to withdrawals.
		rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 0);
		waitFor(() -> !text(detail).contains("充值\n"));
		String withdrawals = text(detail);
		assertTrue(withdrawals, withdrawals.contains("-300.00") && !withdrawals.contains("投资"));
	}

	@Test
	public void myInvestmentsInThreeTabsAndOneRepaymentPlan() throws Exception {
		invest("102", "车贷宝 CD018", 12, 3, 3, 1, 1200, 0);
		invest("101", "新手专享标 XS001", 12, 30, 1, 1, 3000, 40);
		MyNewActivity my = myTab(USER, "abc123");
		XiaoDaiBaoActivity mine = open(my, R.id.layout_total, XiaoDaiBaoActivity.class);
		// The default tab shows the car loan, which is still being repaid, but not the finished
		// new-user loan.
		waitFor(() -> text(mine).contains("车贷宝 CD018"));
		assertFalse(text(mine).contains("新手专享标"));
		// The takeback tab shows only the finished loan with its 3000.00.
		mine.findViewById(R.id.my_licai_detail_takeback).performClick();
		waitFor(() -> text(mine).contains("新手专享标 XS001"));
		assertTrue(text(mine), text(mine).contains("3000.00元") && !text(mine).contains("车贷宝"));
		// The invest tab lists both loans.
		mine.findViewById(R.id.my_licai_detail_invest).performClick();
		waitFor(() -> text(mine).contains("车贷宝 CD018") && text(mine).contains("新手专享标 XS001"));

		mine.findViewById(R.id.my_licai_detail_returnmonry).performClick();
		waitFor(() -> text(mine).contains("车贷宝 CD018") && !text(mine).contains("新手专享标"));
		XiaoDaiBaoDetailMainActivity plan = open(mine, R.id.loanFundraising_detail, XiaoDaiBaoDetailMainActivity.class);
		waitFor(() -> text(plan).contains("本息"));
		assertTrue(text(plan), text(plan).contains("应收总额(元)\n1236.00\n应收本金：\n1200.00\n应收收益：\n36.00"));
		// The plan shows period 1 as interest only and period 3 as principal plus interest, 1200 +
		// 12 = 1212.00, which is the last row.
		assertTrue(text(plan), text(plan).contains("1\n利息\n") && text(plan).contains("\n12.00\n3\n本息\n") && text(plan).endsWith("1212.00\n"));
	}

	@Test
	public void myInvestmentsOutliveARotationAndAPullDownWhileTheServerIsSlow() throws Exception {
		invest("102", "车贷宝 CD018", 12, 3, 3, 1, 1200, 0);
		myTab(USER, "abc123");
		ActivityController<XiaoDaiBaoActivity> controller = Robolectric.buildActivity(XiaoDaiBaoActivity.class).setup();
		waitFor(() -> text(controller.get()).contains("车贷宝 CD018"));
		XiaoDaiBaoActivity mine = controller.recreate().get();
		// The new instance reloads its list. The test also waits until loanPayment has been
		// requested three times in all before holding the next reply.
		waitFor(() -> text(mine).contains("车贷宝 CD018") && server.requests("loanPayment") == 3);

		CountDownLatch open = new CountDownLatch(1);
		// Holds the next loanPayment reply so that the emptied list can be checked while the
		// pull-down's reload is pending.
		server.hold("loanPayment", open);
		PullToRefreshListView pull = mine.findViewById(R.id.my_licai_list_listview);
		ListView rows = pull.getRefreshableView();
		android.widget.Adapter before = rows.getAdapter();
		AppHost.pull(pull, true);
		// A ListView whose adapter count changed without a notification throws on its next layout,
		// so its own count must already match the adapter's.
		assertEquals("the list view is told of the emptied rows", rows.getAdapter().getCount(), rows.getCount());
		open.countDown();
		// The reply brings a new adapter and the row back.
		waitFor(() -> rows.getAdapter() != before && text(mine).contains("车贷宝 CD018"));
	}

	@Test
	public void accountTotalsAndTheLicaiMenuOpenByIntent() throws Exception {
		invest("102", "车贷宝 CD018", 12, 3, 3, 1, 1200, 0);
		MyNewActivity my = myTab(USER, "abc123");
		AccountTotalActivity totals = launch(new Intent(my, AccountTotalActivity.class));
		waitFor(() -> text(totals).contains("理财基金"));
		String shown = text(totals);
		// These totals match the revenue screen: 1200 principal and 36 interest due.
		assertTrue(shown, shown.contains("待收本金（元）\n1200.00\n待收收益（元）\n36.00\n"));

		MyLicaiActivity licai = launch(new Intent(my, MyLicaiActivity.class));
		assertTrue(text(licai), text(licai).contains("小贷宝\n增利宝\n商户宝\n活期宝"));
		ListView list = licai.findViewById(R.id.my_licai_list);
		// The first menu entry opens the investment list.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(XiaoDaiBaoActivity.class.getName(), nextStarted(licai).getComponent().getClassName());
	}
}
