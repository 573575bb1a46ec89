/*
 * Opens a loan's detail screen through InvestTestBase, after logging in, and checks what it shows
 * and what its controls do. The checks cover the loan figures, the borrower, the picture grid, the
 * records and repayment tabs, and the rules the buy button enforces on amount, login,
 * certification and age. Other tests tap before the detail has arrived, recreate the screen on
 * each tab, and follow the share and agreement links. Each check reads the screen's visible text,
 * the latest toast, the next started intent or the server's state.
 */
package com.fentavo.licai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.fentavo.AppHost;
import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.ImagePagerActivity;
import com.fentavo.activity.licai.LoanBuyVerifyActivity;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.info.BuyLoanNewInfo;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-8: a loan's detail, its amount checks, its tabs, sharing and agreements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoanDetailTest extends InvestTestBase {

	@Test
	public void detailShowsTheLoanItsBorrowerRecordsAndPlan() throws Exception {
		login("13800000001", "abc123");
		XDBDetailActivity detail = detail("102", "2", 2);
		AppHost.screenshot(detail, "invest-2-detail");
		String shown = text(detail);
		// The loan's total is 500000 with 380000 still open, which is why 400000 fails the amount
		// check further down.
		assertTrue(shown, shown.contains("车贷宝 CD018\n9.60%\n预期年化收益率\n3\n投资期限(月)\n100.00\n起投金额(元)\n380000.00\n可投金额(元)"));
		assertTrue(shown, shown.contains("账户余额：10000.00元"));
		assertTrue(shown, shown.contains("融资总额：\n500000.00"));
		assertTrue(shown, shown.contains("姓名:李**") && shown.contains("车牌号:京A1****") && shown.contains("评估价格:15.00万元"));

		// "." or a leading 0 clears the field
		type(detail, R.id.hp_lc_dtm_editext, ".");
		// A lone "." is removed from the amount field as it is typed.
		assertEquals("", ((EditText) detail.findViewById(R.id.hp_lc_dtm_editext)).getText().toString());
		detail.findViewById(R.id.hp_lc_dtm_yeqt).performClick();
		// This button fills in the whole account balance, 10000.
		assertEquals("10000", ((EditText) detail.findViewById(R.id.hp_lc_dtm_editext)).getText().toString());

		GridView pictures = (GridView) detail.findViewById(R.id.grid_list);
		shadowOf(pictures).performItemClick(1);
		Intent pager = AppHost.nextStarted(detail);
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The pager opens at the tapped cell, index 1 of two pictures, with full-size prototype
		// urls, while the grid itself loads 140px thumbnails.
		assertEquals(1, pager.getIntExtra("image_index", -1));
		assertEquals(server.url() + "showMinPic/prototype/2001/loanCreditMaterial/licence.jpg/",
				((ArrayList<?>) pager.getSerializableExtra("image_urls")).get(1));
		AppHost.waitFor(() -> server.requests("showMinPic/140px/2001/loanCreditMaterial/licence.jpg/") > 0);
		// The launched pager shows its position as 2/2.
		assertEquals("2/2", text(AppHost.launch(pager)).trim());

		click(detail, R.id.homepage_licai_detailmain_textView2);
		AppHost.waitFor(() -> text(detail).contains("投资时间"));
		// The records tab loads on tap, so the test waits for its header before reading the rows.
		assertTrue(text(detail), text(detail).contains("投资人\n投资金额\n投资时间\n13****03\n20000.00元\n"));

		click(detail, R.id.homepage_licai_detailmain_textView3);
		// Repaid in one sum: 500000 + 500000 × 9.6% × 3 / 12 = 512000.
		assertTrue(text(detail), text(detail).contains("还款计划（一次性还本付息）\n此为计划表（具体到账日以银行实际到账时间为准）\n期数\n回款金额(元)\n回款日期\n1/1\n512000.00\n"));

		// a refused record request only says so
		server.state.loans.remove(server.state.loan("102"));
		click(detail, R.id.homepage_licai_detailmain_textView2);
		// With the loan removed from the server, the records request gets only a toast.
		AppHost.waitFor(() -> "标的不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void buyButtonChecksTheAmountAndOpensTheConfirmation() throws Exception {
		login("13800000001", "abc123");
		XDBDetailActivity detail = detail("102", "2", 2);
		assertEquals("请输入投资金额", click(detail, R.id.hp_lc_dtm_button));
		// Each case runs against balance 10000 and 380000 still open: 150 is not a multiple of
		// 100, 400000 is more than remains open, and 30000 and 15000 both exceed the balance but
		// give different messages.
		String[][] cases = {{"150", "输入金额不合法，请输入100的整数倍"}, {"400000", "投资金额不能大于剩余可投金额"},
				{"30000", "投资金额超过账户可用余额"}, {"15000", "资金账户可用金额不足"}};
		for (String[] c : cases) {
			type(detail, R.id.hp_lc_dtm_editext, c[0]);
			assertEquals(c[0], c[1], click(detail, R.id.hp_lc_dtm_button));
		}
		type(detail, R.id.hp_lc_dtm_editext, "1000");
		click(detail, R.id.hp_lc_dtm_checkbox);
		assertEquals("请选择已阅读！", click(detail, R.id.hp_lc_dtm_button));
		click(detail, R.id.hp_lc_dtm_checkbox);
		// A valid amount with the box ticked gives no toast, only a started intent.
		assertNull(click(detail, R.id.hp_lc_dtm_button));
		Intent verify = AppHost.nextStarted(detail);
		assertEquals(LoanBuyVerifyActivity.class.getName(), verify.getComponent().getClassName());
		BuyLoanNewInfo info = (BuyLoanNewInfo) verify.getSerializableExtra("info");
		// The info passed on holds amount, payment, the 24.00 income, the loan id, the term and
		// the yjdq value.
		assertEquals("1000 1000 24.00 102 3月 89", info.getTbje() + " " + info.getZfje() + " " + info.getYqsy() + " " + info.getLoanId() + " " + info.getTzqx() + " " + info.getYjdq());
		assertEquals(2, verify.getIntExtra("catagory", 0));

		// start amount 1000 and step 1000
		XDBDetailActivity paper = detail("105", "2", 4);
		type(paper, R.id.hp_lc_dtm_editext, "500");
		// Loan 105 starts at 1000, so 500 is too low, and 1500 is not a whole number of 1000
		// steps.
		assertEquals("投资金额不能小于起投金额", click(paper, R.id.hp_lc_dtm_button));
		type(paper, R.id.hp_lc_dtm_editext, "1500");
		assertEquals("请输入递增金额的整数倍", click(paper, R.id.hp_lc_dtm_button));
	}

	@Test
	public void onlyALoggedInCertifiedAdultMayBuy() throws Exception {
		XDBDetailActivity anonymous = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), XDBDetailActivity.class).putExtra("loanId", "102"));
		// Without a login, the screen sends the user to LoginActivity and closes itself.
		assertEquals(LoginActivity.class.getName(), AppHost.nextStarted(anonymous).getComponent().getClassName());
		assertTrue(anonymous.isFinishing());

		// A copy of the seeded user with an empty realName counts as uncertified.
		loginAs("13900000011", "realName", "");
		XDBDetailActivity uncertified = detail("102", "2", 2);
		type(uncertified, R.id.hp_lc_dtm_editext, "1000");
		click(uncertified, R.id.hp_lc_dtm_button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's button leads to CertificationActivity.
		dialog.findViewById(R.id.btn_blog).performClick();
		assertEquals(CertificationActivity.class.getName(), AppHost.nextStarted(uncertified).getComponent().getClassName());

		// The ID number's birth date is 1 January of the year 17 years back, so the holder is 17
		// at most, below 18.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 17;
		loginAs("13900000012", "idCardNo", "110101" + year + "01011234");
		XDBDetailActivity minor = detail("102", "2", 2);
		type(minor, R.id.hp_lc_dtm_editext, "1000");
		assertEquals("未成年的用户无法投资", click(minor, R.id.hp_lc_dtm_button));
	}

	@Test
	public void typingOrBuyingBeforeTheDetailArrivesIsHarmless() throws Exception {
		login("13800000001", "abc123");
		// created but not yet idled: the detail's reply waits in the main looper
		XDBDetailActivity detail = Robolectric.buildActivity(XDBDetailActivity.class, new Intent()
				.putExtra("loanId", "102").putExtra("loanType", "2")).create().get();
		((EditText) detail.findViewById(R.id.hp_lc_dtm_editext)).setText("1000");
		// Typing and tapping before the detail's reply is processed must not start any screen.
		detail.findViewById(R.id.hp_lc_dtm_button).performClick();
		AppHost.waitFor(() -> text(detail).contains("车贷宝 CD018") && loaded(detail));
		// Nothing was started, even after the detail arrived.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void theBorrowersOwnSexShowsAndTheSystemMayRecreateAnyTab() throws Exception {
		login("13800000001", "abc123");
		// The car owner's gender is set to 2, and the screen then shows both sexes.
		server.state.loan("102").getJSONObject("personcarInfo").put("carOwnerGender", "2");
		ActivityController<XDBDetailActivity> screen = Robolectric.buildActivity(XDBDetailActivity.class, new Intent()
				.putExtra("loanId", "102").putExtra("loanType", "2").putExtra("catagory", 2)).setup();
		AppHost.waitFor(() -> loaded(screen.get()));
		assertTrue(text(screen.get()), text(screen.get()).contains("性别:男") && text(screen.get()).contains("性别:女"));
		// After recreation the screen loads again and still shows the second sex.
		screen.recreate();
		AppHost.waitFor(() -> loaded(screen.get()) && text(screen.get()).contains("性别:女"));
		// Each tab is selected and the screen recreated, so the tab being shown at recreation
		// cannot break the reload.
		for (int tab : new int[] {R.id.homepage_licai_detailmain_textView3, R.id.homepage_licai_detailmain_textView2}) {
			click(screen.get(), tab);
			screen.recreate();
			AppHost.waitFor(() -> loaded(screen.get()) && text(screen.get()).contains("性别:女"));
		}
	}

	@Test
	public void shareAndAgreements() throws Exception {
		login("13800000001", "abc123");
		XDBDetailActivity detail = detail("102", "2", 2);
		click(detail, R.id.custom_header_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.img_weixin).performClick();
		AppHost.idle();
		assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

		// Each row holds the view's id name, the page's title and the url ending the page must
		// load.
		String[][] links = {{"hp_lc_dtm_tzfwxy", "投资服务协议", "/common/serviceRegister"}, {"hp_lc_dtm_jkht", "隐私条款", "/common/privacy"}};
		for (String[] link : links) {
			// The id is looked up by name at run time.
			click(detail, detail.getResources().getIdentifier(link[0], "id", detail.getPackageName()));
			Intent html = AppHost.nextStarted(detail);
			// The html page's address must end in the agreement's path, and the launched page must
			// begin with its title.
			assertTrue(html.getStringExtra("htmlStr").endsWith(link[2]));
			HtmlActivity page = AppHost.launch(html);
			assertTrue(text(page), text(page).startsWith(link[1]));
		}
	}
}
