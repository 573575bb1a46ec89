/*
 * Robolectric tests drive the invest area's loan lists against the test server and row and text
 * helpers that the base class provides. Each test builds its own activity, waits for the first
 * page of loans to arrive, and then clicks, pulls or recreates the screen. It then checks the
 * rows, the intents started and any dialogs left showing. One test feeds two adapters directly, to
 * check that a reused row view's progress bar settles on the loan that the row now shows.
 */
package com.fentavo.licai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.fentavo.AppHost;
import com.fentavo.activity.InvestActivity;
import com.fentavo.activity.LicaiActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.adapter.HomepageLicaiXDLZAdapter;
import com.fentavo.adapter.licai.SmallFragmentAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 1: the loan lists of the invest tab, their paging and the row button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoanListTest extends InvestTestBase {

	@Test
	public void investTabListsCarAndPaperLoansAndOpensADetail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkId", R.id.radio_button_invest)).setup().get();
		LicaiActivity licai = AppHost.tab(main, LicaiActivity.class);
		// The list loads asynchronously. Ten rows is the first page; the pull-up test later grows
		// the same list to twelve.
		AppHost.waitFor(() -> rows(licai) == 10);
		AppHost.screenshot(main, "invest-1-car-list");
		String list = text(main);
		// Screen text joins each row's texts with newlines, so the title, category and rate must
		// sit together in this order.
		assertTrue(list, list.contains("车贷宝 CD018\n车贷\n9.60%"));
		assertTrue(list, list.contains("100元起投   | 一次性还本付息 | 可投金额380000.00元"));
		// Before the tab is switched, the car list must not mix in paper loans.
		assertFalse(list, list.contains("票据宝"));

		// findViewById returns the first such button in the view tree, and the detail intent
		// carries that row's loan.
		licai.findViewById(R.id.licai_smallloan_button).performClick();
		Intent detail = AppHost.nextStarted(licai);
		assertEquals(XDBDetailActivity.class.getName(), detail.getComponent().getClassName());
		// loanId and loanType travel as strings, while catagory, spelled as the screen reads it,
		// is an int.
		assertEquals("102", detail.getStringExtra("loanId"));
		assertEquals("2", detail.getStringExtra("loanType"));
		assertEquals(2, detail.getIntExtra("catagory", 0));

		licai.findViewById(R.id.tv_ticket).performClick();
		// Switching tabs starts a new load. Waiting for PJ008 makes sure the paper page has
		// replaced the car rows before they are counted.
		AppHost.waitFor(() -> text(main).contains("票据宝 PJ008"));
		assertTrue(text(main).contains("票据宝 PJ007\n票据\n8.50%\n预期年化收益率\n6个月\n投资期限\n未开始"));
		assertEquals(2, rows(licai));
	}

	@Test
	public void pullUpLoadsTheNextPageUntilAllAreListed() throws Exception {
		LicaiActivity licai = Robolectric.buildActivity(LicaiActivity.class, new Intent().putExtra("type", "homepage")).setup().get();
		AppHost.waitFor(() -> rows(licai) == 10);
		// Passing true pulls up, which asks for the next page; the second page adds the last two
		// loans.
		pull(licai, true);
		AppHost.waitFor(() -> rows(licai) == 12);
		// every loan is listed: no further request, no "no loans" hint over the rows
		pull(licai, true);
		// Once all twelve loans are shown, a further pull-up must open no loading dialog, keep the
		// rows, and leave the empty-list hint hidden.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AppHost.idle();
		assertEquals(12, rows(licai));
		assertEquals(View.GONE, licai.findViewById(R.id.layout_noloan).getVisibility());
		// A pull-down reloads from the first page, so the count drops back to ten.
		pull(licai, false);
		AppHost.waitFor(() -> rows(licai) == 10);
		// opened from the home page, the header's back button closes the list
		licai.findViewById(R.id.custom_header_back).performClick();
		assertTrue(licai.isFinishing());
	}

	@Test
	public void theSystemMayRecreateTheLoanList() throws Exception {
		ActivityController<LicaiActivity> screen = Robolectric.buildActivity(LicaiActivity.class, new Intent().putExtra("type", "homepage")).setup();
		AppHost.waitFor(() -> rows(screen.get()) == 10);
		// recreate destroys this instance and builds a new one, which screen.get() then returns.
		// The new instance must reload its first page, and no dialog from either instance may be
		// left showing.
		screen.recreate();
		AppHost.waitFor(() -> rows(screen.get()) == 10 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void aRecycledRowsBarEndsOnItsNewLoan() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject most = JSONObject.fromObject(server.state.loan("102"));
		// The second loan is built from the first, and only biddingAmount is changed afterwards.
		// The bars' targets are therefore all that tells the two rows apart.
		JSONObject few = JSONObject.fromObject(most);
		most.put("biddingAmount", "400000");
		few.put("biddingAmount", "50000");
		List<Map> loans = Arrays.asList(most, few);
		HomepageLicaiXDLZAdapter round = new HomepageLicaiXDLZAdapter(activity, loans);
		SmallFragmentAdapter small = new SmallFragmentAdapter(activity, loans);
		// No convertView is passed, so each adapter inflates a fresh row that starts filling
		// toward the first loan's value.
		View roundRow = round.getView(0, null, null);
		View smallRow = small.getView(0, null, null);
		// the rows scroll away and come back for the second loan while the first one's bars still fill
		round.getView(1, roundRow, null);
		small.getView(1, smallRow, null);
		// The bars fill over real time, so the test sleeps before running the posted work. By then
		// each bar must show 10, the second loan's value, and not keep going toward the first's.
		Thread.sleep(3000);
		AppHost.idle();
		// The round bar's progress is read by reflection from its field.
		assertEquals(10, (int) ReflectionHelpers.getField(roundRow.findViewById(R.id.homepage_licai_info1_text7), "progress"));
		assertEquals(10, ((ProgressBar) smallRow.findViewById(R.id.licai_smallloan_myProssBarhandle)).getProgress());
	}

	@Test
	public void investActivityPagesBetweenCarAndPaperLoans() throws Exception {
		InvestActivity invest = Robolectric.buildActivity(InvestActivity.class, new Intent().putExtra("type", "homepage")).setup().get();
		AppHost.waitFor(() -> text(invest).contains("车贷宝 CD018") && text(invest).contains("票据宝 PJ008"));
		invest.findViewById(R.id.tv_ticket).performClick();
		AppHost.idle();
		// Clicking the paper tab pages the ViewPager to its second item. The later pull-up loads
		// the next page of that list.
		assertEquals(1, ((android.support.v4.view.ViewPager) invest.findViewById(R.id.vpager)).getCurrentItem());
		pull(invest, true);
		AppHost.waitFor(() -> rows(invest) == 12);
		invest.findViewById(R.id.custom_header_back).performClick();
		assertTrue(invest.isFinishing());
		// Opened from the home page, back only finishes the screen and starts nothing else.
		assertEquals(null, shadowOf(invest).getNextStartedActivity());
	}
}
