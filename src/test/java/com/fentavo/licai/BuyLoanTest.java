/*
 * Drives the investment screens end to end and checks both what they show and what changes in the
 * server's state. confirm opens a loan's detail, types an amount and follows the started intent to
 * the confirmation screen, where choosePacket picks a red packet from the dialog's list. The tests
 * then check the verification-code messages, the deduction passed on to the result screen, cash,
 * bidding amount, investments, flow and packet status. buyLoan feeds a prepared BuyLoanInfo to the
 * pay-password screen. Other tests cover a pair of timed-out and held requests, the amount
 * stepper, the interest calculator, the contract PDF download and the dialog widths, which rely on
 * native graphics mode.
 */
package com.fentavo.licai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentavo.AppHost;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.BuyLoanActivity;
import com.fentavo.activity.licai.BuyLoanSuccessActivity;
import com.fentavo.activity.licai.LoanBuyVerifyActivity;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.activity.my.licai.XiaoDaiBaoActivity;
import com.fentavo.config.ConstantsMethod;
import com.fentavo.custom.ui.AddAndSubNewView;
import com.fentavo.info.BuyLoanInfo;
import com.fentavo.utils.Code;
import com.fentavo.utils.CustomDialogForInterest;
import com.fentavo.utils.CustomDialogForLoanBuy;
import com.fentavo.utils.PDFUtils;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9-13: confirming an investment, its result, the pay-password purchase, the calculator, the contract. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyLoanTest extends InvestTestBase {

	/** The confirmation screen for the amount, reached from the loan's detail. */
	private static LoanBuyVerifyActivity confirm(String loanId, String loanType, int catagory, String amount) throws Exception {
		// detail waits until the loan, the account and the share image have all loaded, so the buy
		// button's checks see real numbers.
		XDBDetailActivity detail = detail(loanId, loanType, catagory);
		type(detail, R.id.hp_lc_dtm_editext, amount);
		click(detail, R.id.hp_lc_dtm_button);
		// Tapping buy only records a started intent, so the confirmation screen has to be launched
		// from it by hand.
		LoanBuyVerifyActivity verify = AppHost.launch(AppHost.nextStarted(detail));
		AppHost.idle();
		return verify;
	}

	private static void choosePacket(Activity verify, int row) {
		click(verify, R.id.tv_packet);
		// The packet picker is the latest dialog, and its choices sit in the list with id list.
		ListView packets = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		shadowOf(packets).performItemClick(row);
		AppHost.idle();
	}

	@Test
	public void confirmingWithARedPacketBuysIntoTheLoan() throws Exception {
		login("13800000001", "abc123");
		LoanBuyVerifyActivity verify = confirm("102", "2", 2, "1000");
		// The packet hint appears only after the packet list has arrived, so waiting for it keeps
		// choosePacket from opening an empty dialog.
		AppHost.waitFor(() -> text(verify).contains("请选择红包"));
		AppHost.screenshot(verify, "invest-3-confirm");
		// 1000 at 9.60% a year for 3 months gives 1000 × 0.096 × 3 / 12 = 24.00 expected income.
		assertTrue(text(verify), text(verify).contains("车贷宝 CD018\n预计年化\n9.60%\n投资期限\n3月\n投标金额\n1000.00元\n预计收益\n24.00元"));
		choosePacket(verify, 0);
		assertEquals("50元红包", ((TextView) verify.findViewById(R.id.tv_packet)).getText().toString());

		// An empty code and a wrong code each give their own toast and stay on this screen.
		assertEquals("请输入验证码！", click(verify, R.id.licai_buylianverify_button));
		type(verify, R.id.licai_buyloanverify_edittext, "wrong");
		assertEquals("验证码错误！", click(verify, R.id.licai_buylianverify_button));
		// The uppercased code is accepted, which shows the comparison ignores letter case.
		type(verify, R.id.licai_buyloanverify_edittext, Code.getInstance().getCode().toUpperCase());
		click(verify, R.id.licai_buylianverify_button);
		Intent result = AppHost.nextStarted(verify);
		// The deduction is 1% of 1000, which is 10.00 and below the 50 yuan packet, so the smaller
		// amount is used.
		assertEquals("10.00", result.getStringExtra("dikou"));

		// 1% of 1000 comes off the payment; the loan, the user's investments, flow and packets change
		JSONObject user = server.state.user("13800000001");
		// Cash goes from 10000 to 10000 − (1000 − 10) = 9010.
		assertEquals(9010.0, user.getDouble("cash"), 0.001);
		// The loan had 500000 − 380000 = 120000 already bid, and this purchase adds 1000.
		assertEquals("121000", server.state.loan("102").getString("biddingAmount"));
		assertEquals(1000.0, user.getJSONArray("investments").getJSONObject(0).getDouble("amount"), 0.001);
		assertEquals(990.0, user.getJSONArray("flow").getJSONObject(0).getDouble("amount"), 0.001);
		assertEquals(1, user.getJSONArray("redMoney").getJSONObject(0).getInt("status"));
		// The new investment shows up as the record at index 2 under the buyer's nickname.
		assertEquals("13800000001", server.state.loan("102").getJSONArray("records").getJSONObject(2).getString("nickName"));

		BuyLoanSuccessActivity success = AppHost.launch(result);
		AppHost.screenshot(success, "invest-4-success");
		assertTrue(text(success), text(success).contains("产品名称\n车贷宝 CD018\n年化收益\n9.60%\n投资期限\n3月\n支付金额\n1000元\n抵扣红包\n10.00元\n交易时间\n"));
		assertTrue(text(success), text(success).contains("预期收益\n24.00元"));
		click(success, R.id.img_showoff);
		ShadowDialog.getLatestDialog().findViewById(R.id.img_weixin_circle).performClick();
		AppHost.idle();
		// Sharing to the WeChat circle reports success with a toast.
		assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

		click(success, R.id.custom_header_back);
		Intent back = AppHost.nextStarted(success);
		// Back starts an intent and finishes the result screen, and MainActivity then opens on the
		// "my" tab.
		assertTrue(success.isFinishing());
		MainActivity main = AppHost.launch(back);
		assertEquals(R.id.radio_button_my, ((RadioGroup) main.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
	}

	@Test
	public void aPacketTakesItsShareOfThePaymentUpToItsAmount() throws Exception {
		login("13800000001", "abc123");
		// Cash is raised so that a 10000 purchase is affordable.
		server.state.user("13800000001").put("cash", 100000.0);
		LoanBuyVerifyActivity verify = confirm("102", "2", 2, "10000");
		AppHost.waitFor(() -> text(verify).contains("请选择红包"));
		choosePacket(verify, 0);
		// 1% of 10000 is 100, more than the 50 yuan packet
		type(verify, R.id.licai_buyloanverify_edittext, Code.getInstance().getCode());
		click(verify, R.id.licai_buylianverify_button);
		// 1% of 10000 is 100, so the deduction stops at the packet's 50.00.
		assertEquals("50.00", AppHost.nextStarted(verify).getStringExtra("dikou"));
		// Cash goes from 100000 to 100000 − (10000 − 50) = 90050.
		assertEquals(90050.0, server.state.user("13800000001").getDouble("cash"), 0.001);

		// the used packet is gone; "不使用红包" buys without one
		LoanBuyVerifyActivity again = confirm("102", "2", 2, "1000");
		AppHost.waitFor(() -> text(again).contains("请选择红包"));
		click(again, R.id.tv_packet);
		// Only one packet is left, because the used one no longer appears in the list.
		assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter().getCount());
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertEquals("不使用红包", ((TextView) again.findViewById(R.id.tv_packet)).getText().toString());
		type(again, R.id.licai_buyloanverify_edittext, Code.getInstance().getCode());
		click(again, R.id.licai_buylianverify_button);
		// With no packet chosen, the result intent carries no dikou extra.
		assertEquals(null, AppHost.nextStarted(again).getStringExtra("dikou"));
		// The full 1000 is paid this time: 90050 − 1000 = 89050.
		assertEquals(89050.0, server.state.user("13800000001").getDouble("cash"), 0.001);
	}

	@Test
	public void aDirectedLoanNeedsItsSubscriptionCode() throws Exception {
		login("13800000001", "abc123");
		// Loan 104 in category 5 asks for a subscription code in the input field and offers no red
		// packet.
		LoanBuyVerifyActivity verify = confirm("104", "1", 5, "500");
		assertTrue(text(verify), text(verify).contains("认购码:"));
		assertFalse(text(verify), text(verify).contains("红包"));
		assertEquals("请输入认购码！", click(verify, R.id.licai_buylianverify_button));
		type(verify, R.id.licai_buyloanverify_edittext, "FT2025");
		// The rejection comes from the server's answer later on, so this tap skips click and the
		// test polls for the toast.
		verify.findViewById(R.id.licai_buylianverify_button).performClick();
		AppHost.waitFor(() -> "认购码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves the loan's bidding amount unchanged at 50000.
		assertEquals("50000", server.state.loan("104").getString("biddingAmount"));
		type(verify, R.id.licai_buyloanverify_edittext, "FT2026");
		click(verify, R.id.licai_buylianverify_button);
		assertEquals(BuyLoanSuccessActivity.class.getName(), AppHost.nextStarted(verify).getComponent().getClassName());
		// The accepted code adds the 500 to the bidding amount.
		assertEquals("50500", server.state.loan("104").getString("biddingAmount"));
	}

	/** The pay-password purchase of 800 from the balance and 200 from 活期宝 into loan 102. */
	private static BuyLoanActivity buyLoan() throws Exception {
		BuyLoanInfo info = new BuyLoanInfo();
		// Every display field is set to its own name so that none of them is null when the screen
		// binds them.
		for (String field : new String[] {"jkje", "jkzq", "hkfs", "yqnhsy", "syje", "tbje", "sjtzje", "qtje"}) {
			org.robolectric.util.ReflectionHelpers.setField(info, field, field);
		}
		info.setZjztz("800");
		info.setHqbzhtz("200");
		info.setLoanId("102");
		info.setType(1);
		// The info goes to the screen through the buyLoanInfo extra.
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), BuyLoanActivity.class).putExtra("buyLoanInfo", info));
	}

	@Test
	public void buyLoanActivityPaysWithThePayPassword() throws Exception {
		login("13800000001", "abc123");
		BuyLoanActivity buy = buyLoan();
		// The validateCode field takes the pay password, and empty input is rejected before any
		// request is sent.
		assertEquals("请输入验证码", click(buy, R.id.licai_loan_buy_buyButton));
		type(buy, R.id.licai_loan_buy_validateCode, "abc124");
		// The agreement box starts ticked, so this tap unticks it and the next tap ticks it again.
		click(buy, R.id.licai_loan_buy_checkbox);
		assertEquals("请先阅读并同意相关协议", click(buy, R.id.licai_loan_buy_buyButton));
		click(buy, R.id.licai_loan_buy_checkbox);
		click(buy, R.id.licai_loan_buy_buyButton);
		// A wrong pay password is refused by the server, so the test polls for its toast.
		AppHost.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(buy, R.id.licai_loan_buy_validateCode, "abc123");
		click(buy, R.id.licai_loan_buy_buyButton);
		assertEquals(XiaoDaiBaoActivity.class.getName(), AppHost.nextStarted(buy).getComponent().getClassName());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Cash ends 1000 below the 10000 shown on the detail screen.
		assertEquals(9000.0, server.state.user("13800000001").getDouble("cash"), 0.001);

		click(buy, R.id.licai_loan_buy_fwxy);
		// The service-agreement link opens a page started with type registerfwxy.
		assertEquals("registerfwxy", AppHost.nextStarted(buy).getStringExtra("type"));

		// the purchase dialog splits the amount: balance part = amount - 活期宝 part
		CustomDialogForLoanBuy.Builder builder = new CustomDialogForLoanBuy.Builder(buy);
		// create must run before the edit fields are used.
		builder.create();
		builder.tzjeEditText.setText("1000");
		assertEquals("1000", builder.zjzhtzeEditText.getText().toString());
		builder.hqbzhtzeEditText.setText("300.5");
		// Typing the total and the 活期宝 part fills in the balance part: 1000 − 300.5 = 699.5.
		assertEquals("699.5", builder.zjzhtzeEditText.getText().toString());
	}

	@Test
	public void anEarlierPurchasesTimeoutLeavesTheNextOneRunning() throws Exception {
		login("13800000001", "abc123");
		BuyLoanActivity buy = buyLoan();
		type(buy, R.id.licai_loan_buy_validateCode, "abc124");
		click(buy, R.id.licai_loan_buy_buyButton);
		AppHost.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Moves 15 s past the first, already answered request.
		AppHost.later(15);
		CountDownLatch reply = new CountDownLatch(1);
		// Holds the server's userInvest reply until the latch is released, so the second purchase
		// stays pending.
		server.hold("userInvest", reply);
		click(buy, R.id.licai_loan_buy_buyButton);
		// the first request's timeout comes due 30 s after the first tap, mid-way through this request
		AppHost.later(20);
		// At 15 + 20 = 35 s the first request's 30 s timeout has passed, but the button stays
		// disabled while the second request is still waiting.
		assertFalse(buy.findViewById(R.id.licai_loan_buy_buyButton).isEnabled());
		reply.countDown();
		// Once the held reply arrives, the button is enabled again.
		AppHost.waitFor(() -> buy.findViewById(R.id.licai_loan_buy_buyButton).isEnabled());
	}

	@Test
	public void theAmountStepperBuildsWithoutAPriceViewAndTakesLongInput() {
		Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
		// The stepper can be built both with an attribute set and without one.
		new AddAndSubNewView(activity, org.robolectric.Robolectric.buildAttributeSet().build());
		AddAndSubNewView stepper = new AddAndSubNewView(activity);
		stepper.editText.setText("12345678901");
		// An 11-digit entry is rejected, and the field is reset to 0.
		assertEquals("0", stepper.editText.getText().toString());
	}

	@Test
	public void interestCalculatorAndContractPdf() throws Exception {
		Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
		boolean[] closed = {false};
		// The calculator's rate comes from ConstantsMethod.jixifangshi for a 3-month term at 9.6%.
		CustomDialogForInterest dialog = new CustomDialogForInterest.Builder(activity)
				.setInterestRate(ConstantsMethod.jixifangshi(3, 3, new BigDecimal("9.6")))
				.setCloseButton((d, which) -> closed[0] = true).create();
		dialog.show();
		EditText input = (EditText) dialog.findViewById(R.id.dialog_loan_interest_edit);
		TextView interest = (TextView) dialog.findViewById(R.id.dialog_loan_interest_text);
		input.setText("1000");
		// 1000 × 9.6% × 3 / 12 = 24.00, recalculated as the text changes.
		assertEquals("24.00", interest.getText().toString());
		input.setText("");
		// Empty input gives 0.00 instead of failing.
		assertEquals("0.00", interest.getText().toString());
		dialog.findViewById(R.id.dialog_loan_interest_closeButton).performClick();
		assertTrue(closed[0]);

		new PDFUtils(activity).openPDF(server.url() + "openpdf?url=42");
		Intent[] viewer = new Intent[1];
		AppHost.waitFor(() -> {
			// Each poll advances the main looper by 500 ms, until the download has finished and a
			// viewer has been started.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return (viewer[0] = shadowOf(activity).getNextStartedActivity()) != null;
		});
		// The file is named after the url parameter, 42, under Fentavo/pdf in external storage.
		File pdf = new File(Environment.getExternalStorageDirectory(), "Fentavo/pdf/42.pdf");
		assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
		assertEquals("application/pdf", viewer[0].getType());
		assertEquals(pdf.getPath(), viewer[0].getData().getPath());
		// The saved bytes start with the PDF header, which shows the download was written whole
		// rather than as an error page.
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF-"));
	}

	@Test
	public void droppingAChosenPacketDropsItsDeduction() throws Exception {
		login("13800000001", "abc123");
		LoanBuyVerifyActivity verify = confirm("102", "2", 2, "1000");
		AppHost.waitFor(() -> text(verify).contains("请选择红包"));
		// The packet is chosen first and then dropped through the dialog's negative button.
		choosePacket(verify, 0);
		click(verify, R.id.tv_packet);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		type(verify, R.id.licai_buyloanverify_edittext, Code.getInstance().getCode());
		click(verify, R.id.licai_buylianverify_button);
		BuyLoanSuccessActivity success = AppHost.launch(AppHost.nextStarted(verify));
		assertFalse(text(success), text(success).contains("抵扣红包"));
		// Without the packet the whole 1000 comes off: 10000 − 1000 = 9000.
		assertEquals(9000.0, server.state.user("13800000001").getDouble("cash"), 0.001);
	}

	@Test
	public void theCalculatorAndPurchaseDialogsAreReadablyWide() throws Exception {
		Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
		// A bare activity's decor view gives the screen width for comparison.
		int screen = activity.getWindow().getDecorView().getWidth();
		for (android.app.Dialog dialog : new android.app.Dialog[] {new CustomDialogForInterest.Builder(activity).create(),
				new CustomDialogForLoanBuy.Builder(activity).create()}) {
			dialog.show();
			AppHost.idle();
			// Each dialog must be wider than 80% of the screen once shown and laid out.
			assertTrue(dialog.getWindow().getDecorView().getWidth() + " of " + screen, dialog.getWindow().getDecorView().getWidth() > screen * 0.8);
		}
	}
}
