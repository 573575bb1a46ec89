/*
 * Robolectric tests of binding and unlinking a bank card run against the test server, with the
 * Steps helpers used for login, typing and expected messages. One flow unlinks a user's card and
 * then walks the current form's checks one field at a time. It searches for a branch and binds,
 * then checks the stored card. Another flow takes a user without a real name through both forms
 * and feeds the bank list's result back to the older form. It then certifies the user through the
 * remote call and binds. The last test holds the bank list's reload reply to check the list view's
 * count during a pull-down.
 */
package com.fentavo.my;

import static com.fentavo.my.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.DeleteActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.BankCardActivity;
import com.fentavo.activity.my.account.BankcardListActivity;
import com.fentavo.activity.my.account.BindBankCardActivity;
import com.fentavo.activity.my.account.MyBankcardActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.UserRealNameParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.CountDownLatch;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a bank card (the current form with its branch search, the older form with the bank list) and unlinking it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends AppTest {

	/**
	 * A card number that the form accepts. The similar number typed first passes the empty-field
	 * checks but is refused at submit.
	 */
	private static final String CARD = "6217000000008888889";

	private static BindBankCardActivity bindForm() throws Exception {
		BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
		// The city spinner fills from an asynchronous load, so waiting for it means the form is
		// ready before fields are typed or submitted.
		AppHost.waitFor(() -> ((Spinner) bind.findViewById(R.id.my_account_bindbankcard_city)).getCount() > 0);
		return bind;
	}

	@Test
	public void aBoundCardIsUnlinkedAndANewOneBoundAfterTheChecks() throws Exception {
		logIn("13800000001", "abc123");
		BindBankCardActivity bound = bindForm();
		assertTrue(text(bound), text(bound).contains("6222020200001234567"));
		// A user who already has a card sees its number, and the submit button is hidden.
		assertEquals(View.INVISIBLE, bound.findViewById(R.id.my_account_bindbankcard_submit).getVisibility());
		// Unlinking runs through DeleteActivity with the card number as id. Afterwards the server
		// record holds JSONNull instead of a card.
		DeleteActivity unlink = AppHost.launch(new Intent(bound, DeleteActivity.class).putExtra("id", "6222020200001234567"));
		tapForToast(unlink.findViewById(R.id.delete_delete), R.string.submit_success);
		assertTrue(server.state.user("13800000001").get("bankcard") instanceof net.sf.json.JSONNull);

		// Logging in again reloads the account, so the form no longer shows the old card.
		logIn("13800000001", "abc123");
		BindBankCardActivity bind = bindForm();
		View submit = bind.findViewById(R.id.my_account_bindbankcard_submit);
		// Each tapForToast names the message the form must give at that stage, so the checks are
		// passed one field at a time.
		tapForToast(submit, R.string.my_account_card_null);
		type(bind, R.id.my_account_bindbankcard_number, "6217000000008888888");
		type(bind, R.id.my_account_bindbankcard_verifynumber, "6217000000008888888");
		tapForToast(submit, R.string.my_khh_null);
		type(bind, R.id.my_account_bindbankcard_khh, "朝外");
		// A search with no matching branch gives a toast, while a matching search opens a dialog
		// with the branch list.
		tapForToast(bind.findViewById(R.id.my_account_bindbankcard_khhbutton), "未找到相关开户行");
		type(bind, R.id.my_account_bindbankcard_khh, "海淀");
		bind.findViewById(R.id.my_account_bindbankcard_khhbutton).performClick();
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bankcard_khh_list) != null);
		ListView branches = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bankcard_khh_list);
		// Idling lets the dialog's list lay out its rows before the first row is clicked.
		AppHost.idle();
		branches.performItemClick(branches.getChildAt(0), 0, 0);
		// The chosen branch name is copied into the form.
		assertTrue(text(bind), text(bind).contains("中国工商银行北京海淀支行"));
		// Submitting with the first number is refused. With CARD in the number field only, the two
		// fields differ, and that is refused too.
		tapForToast(submit, R.string.bankcard_geshi_null);
		type(bind, R.id.my_account_bindbankcard_number, CARD);
		tapForToast(submit, R.string.bankcard_geshi_error);
		type(bind, R.id.my_account_bindbankcard_verifynumber, CARD);
		submit.performClick();
		Intent next = AppHost.nextStarted(bind);
		// On success the app returns to MainActivity with the my tab checked.
		assertEquals(MainActivity.class.getName(), target(next));
		assertEquals(R.id.radio_button_my, next.getIntExtra("checkId", 0));
		JSONObject card = server.state.user("13800000001").getJSONObject("bankcard");
		// The stored card holds the number, the bank code and branch from the search, and the
		// province and city codes.
		assertEquals(CARD + " ICBC 中国工商银行北京海淀支行 11 1101", card.getString("cardNo") + " " + card.getString("bankCode") + " "
				+ card.getString("accountBankName") + " " + card.getString("provinceCode") + " " + card.getString("cityCode"));

		logIn("13800000001", "abc123");
		// After a fresh login, the global account holds the new card.
		assertEquals(CARD, GlobalVariables.personAccount.getBankcard().getCardNo());
	}

	@Test
	public void theOlderFormPicksABankFromTheListAndBindsOnceTheUserIsCertified() throws Exception {
		logIn("lisi", "abc123");
		ShadowToast.reset();
		Robolectric.buildActivity(MyBankcardActivity.class).setup();
		// This user has no real name yet, so the card screen gives a toast, and the current form
		// below refuses to submit.
		assertEquals("您还未实名认证，请先实名认证", ShadowToast.getTextOfLatestToast());
		BindBankCardActivity bind = bindForm();
		type(bind, R.id.my_account_bindbankcard_number, CARD);
		type(bind, R.id.my_account_bindbankcard_verifynumber, CARD);
		type(bind, R.id.my_account_bindbankcard_khh, "中国工商银行北京海淀支行");
		tapForToast(bind.findViewById(R.id.my_account_bindbankcard_submit), "请先实名认证！");

		BankCardActivity form = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		View submit = form.findViewById(R.id.my_account_bankcard__button);
		// The older form needs a bank picked from the list before it checks anything else.
		tapForToast(submit, R.string.my_account_bank_null);
		form.findViewById(R.id.my_account_bankcard_bankcard).performClick();
		Intent pick = AppHost.nextStarted(form);
		BankcardListActivity banks = AppHost.launch(pick);
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) banks.findViewById(R.id.base_listandheader_listview))
				.getRefreshableView();
		AppHost.waitFor(() -> rows.getChildCount() > 2);
		rows.performItemClick(rows.getChildAt(2), 2, 0);
		// The bank list was launched apart from the form, so its result is handed back to the form
		// here.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		tapForToast(submit, R.string.my_account_card_null);
		type(form, R.id.my_account_bankcard_card, CARD);
		tapForToast(submit, R.string.my_account_inputBankPhone_null);
		type(form, R.id.my_account_bankcard_inputBankPhone, "13800000008");
		// Even with every field filled, the form refuses until the user is certified.
		tapForToast(submit, "请先实名认证");

		UserRealNameParam param = new UserRealNameParam();
		param.setRealName("李四");
		param.setIdCardNo("110101199001011237");
		param.setUserId(GlobalVariables.loginUser.getUserId());
		// Certifies the user directly through the remote call; a code of 0 marks success, after
		// which the next submit binds and closes the form.
		assertEquals(0, UserDateBaseOperation.getInstance().userRealName(param).getCode());
		tapForToast(submit, R.string.my_account_rz_succ);
		assertTrue(form.isFinishing());
		JSONObject card = server.state.user("lisi").getJSONObject("bankcard");
		// Row 2 of the bank list is stored as the bank with code CCB.
		assertEquals(CARD + " CCB 中国建设银行", card.getString("cardNo") + " " + card.getString("bankCode") + " " + card.getString("accountBankName"));
	}

	@Test
	public void aPullDownReloadsTheBankListWhileTheServerIsSlow() throws Exception {
		BankcardListActivity banks = Robolectric.buildActivity(BankcardListActivity.class).setup().get();
		ListView rows = list(banks, R.id.base_listandheader_listview);
		AppHost.waitFor(() -> rows.getChildCount() > 2);
		int count = rows.getAdapter().getCount();
		CountDownLatch open = new CountDownLatch(1);
		// Holds the bank list reply so that the emptied list can be checked while the pull-down's
		// reload is pending.
		server.hold("bankCardMobile", open);
		android.widget.Adapter before = rows.getAdapter();
		AppHost.pull((PullToRefreshListView) banks.findViewById(R.id.base_listandheader_listview), true);
		// The ListView must already have been told that the adapter emptied, or its count would
		// differ from the adapter's.
		assertEquals("the list view is told of the emptied rows", rows.getAdapter().getCount(), rows.getCount());
		open.countDown();
		AppHost.waitFor(() -> rows.getAdapter() != before && rows.getChildCount() > 2);
		// After the reply, a new adapter holds as many banks as before.
		assertEquals(count, rows.getAdapter().getCount());
	}
}
