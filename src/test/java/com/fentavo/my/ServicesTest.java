/*
 * Covers the my tab's service screens against the server's state. That means customer service rows
 * and the phone dialog, invite rewards and sharing, and progress dialogs after failed invite
 * replies. It also covers folding of reused complaint rows, complaint and borrowing request
 * submission, and binding a VIP invitation code. Most tests log in through Steps and build a
 * screen directly; the complaint-row test drives only the adapter on a plain activity. Checks are
 * met by tapping the same button after each field change and waiting for the exact toast. Results
 * are read back from the server's per-user JSON.
 */
package com.fentavo.my;

import static com.fentavo.my.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.VIPInvitationCodeActivity;
import com.fentavo.activity.MyNewActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.BindVIPInvitationCodeActivity;
import com.fentavo.activity.my.complain.MyComplainActivity;
import com.fentavo.activity.my.jiekuan.AddActivity;
import com.fentavo.activity.my.jiekuan.MyJieKuanActivity;
import com.fentavo.activity.my.kefu.MyKefuActivity;
import com.fentavo.activity.my.tuijian.MyRecommendActivity;
import com.fentavo.adapter.my.ComplainFeedbackAdapter;
import com.fentavo.info.ComplaintFeedback;
import com.fentavo.info.FeedBack;
import com.fentavo.server.StandInServer;

import java.util.Arrays;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Customer service, invite friends, complaints, borrowing requests and the VIP invitation code. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {

	@Test
	public void customerServiceRowsOpenTheirPagesAndThePhoneRowOffersACall() throws Exception {
		logIn("13800000001", "abc123");
		MyNewActivity my = Robolectric.buildActivity(MyNewActivity.class).setup().get();
		// Row 2 of the my list opens customer service.
		MyKefuActivity kefu = AppHost.launch(opens(my, R.id.mynew_list, 2));
		String[] types = {"accountQuestion", "investQuestion", "borrowQuestion", "zxkf"};
		// Each of the four rows passes its own type extra, in list order.
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], opens(kefu, R.id.my_kefu_list, i).getStringExtra("type"));
		}
		kefu.findViewById(R.id.layout_phone).performClick();
		// The phone row opens an alert dialog, and the dialog's text must hold the service number.
		assertTrue(AppHost.visibleText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("400-555-0100"));
	}

	@Test
	public void invitedFriendsBringRewardsByLevelAndTheLinkIsSharedAndCopied() throws Exception {
		JSONObject friend = server.state.user("lisi");
		// Two investments by the invited friend lisi: one stamped now and one at a fixed earlier
		// time. The period reward expected below differs from the cumulative one, which counts
		// both.
		friend.getJSONArray("investments").add(new JSONObject().element("amount", 20000).element("time", System.currentTimeMillis()));
		friend.getJSONArray("investments").add(new JSONObject().element("amount", 50000).element("time", 1700000000000L));
		logIn("13800000001", "abc123");
		MyRecommendActivity recommend = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
		// Waiting for the period reward line means the screen's loads have answered before its
		// text is read.
		shows(recommend, "本期推荐奖励:160.00元");
		String text = text(recommend);
		// The friend's nickname is masked to its first and last letters, so lisi shows as l**i.
		assertTrue(text, text.contains("本期推荐好友:1人") && text.contains("l**i") && text.contains("投资奖励"));
		assertTrue(text, text.contains("您已获得700.00元"));
		// tv_total switches the header from the period reward to the cumulative one.
		recommend.findViewById(R.id.tv_total).performClick();
		shows(recommend, "累计推荐奖励:700.00元");

		tapForToast(recommend.findViewById(R.id.tv_copy), "复制成功！");
		ClipboardManager clipboard = (ClipboardManager) recommend.getSystemService(Context.CLIPBOARD_SERVICE);
		String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// The copied link must be https, with the logged-in nickname as its invitedCode parameter.
		assertTrue(link, link.startsWith("https://") && link.endsWith("?invitedCode=13800000001"));
		// The img_share_weixin tap must end with the success toast.
		tapForToast(recommend.findViewById(R.id.img_share_weixin), "分享成功啦");
	}

	@Test
	public void failedInviteRepliesCloseTheProgressDialogs() throws Exception {
		// Both invite endpoints are made to refuse with a busy message, so every reply this screen
		// gets is a failure.
		server.on("sponsoredLink", request -> { throw new StandInServer.Refusal("系统繁忙"); });
		server.on("inviteFriends", request -> { throw new StandInServer.Refusal("系统繁忙"); });
		logIn("13800000001", "abc123");
		// The reset comes after login, so the count below sees only the two failure toasts.
		ShadowToast.reset();
		MyRecommendActivity recommend = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
		Dialog own = ReflectionHelpers.getField(recommend, "pDialog");
		// The activity and the fragment in R.id.layout each hold their own pDialog, read here by
		// reflection.
		Dialog list = ReflectionHelpers.getField(recommend.getSupportFragmentManager().findFragmentById(R.id.layout), "pDialog");
		// Once both failure toasts have shown, neither progress dialog may still be showing.
		AppHost.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(own.isShowing());
		assertFalse(list.isShowing());
	}

	@Test
	public void aComplaintRowReusedForAnotherStartsFolded() {
		ComplaintFeedback[] complaints = {new ComplaintFeedback(), new ComplaintFeedback()};
		for (ComplaintFeedback complaint : complaints) {
			// An empty image URL and no feedback keep both rows minimal, so only the fold state
			// matters.
			complaint.setImageurl("");
			complaint.setFeedbackList(new FeedBack[0]);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ComplainFeedbackAdapter adapter = new ComplainFeedbackAdapter(activity, Arrays.asList(complaints));
		// A null convertView builds a fresh row; tapping its button unfolds the detail.
		View row = adapter.getView(0, null, null);
		row.findViewById(R.id.complain_info_button).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.complian_info_detail).getVisibility());
		// Passing the same row back as convertView reuses it for position 1. That must reset
		// detail to GONE and the button rotation to 0 rather than carry the unfolded state over.
		adapter.getView(1, row, null);
		assertEquals(View.GONE, row.findViewById(R.id.complian_info_detail).getVisibility());
		assertEquals(0f, row.findViewById(R.id.complain_info_button).getRotation(), 0f);
	}

	@Test
	public void aComplaintAndABorrowingRequestAreCheckedAndKept() throws Exception {
		logIn("13800000001", "abc123");
		MyComplainActivity complain = Robolectric.buildActivity(MyComplainActivity.class).setup().get();
		View send = complain.findViewById(R.id.my_complain_button);
		// Empty content is refused first.
		tapForToast(send, R.string.mycomplaim_null);
		type(complain, R.id.my_complain_edit, "页面加载太慢");
		// The counter shows the six characters typed out of 200.
		assertTrue(text(complain).contains("6/200"));
		tapForToast(send, "提交成功");
		assertTrue(complain.isFinishing());
		// Submitting finishes the screen and stores the text as the first complaint in the
		// server's state.
		assertEquals("页面加载太慢", server.state.user("13800000001").getJSONArray("complaints").getJSONObject(0).getString("content"));

		MyJieKuanActivity borrows = Robolectric.buildActivity(MyJieKuanActivity.class).setup().get();
		borrows.findViewById(R.id.my_jiekuan_main_button).performClick();
		AddActivity add = AppHost.launch(AppHost.nextStarted(borrows));
		View submit = add.findViewById(R.id.my_jiekuan_info_button);
		tapForToast(submit, R.string.myjiekuan_phone_null);
		// A seven-digit phone passes the empty check, so the name check fails next. The phone
		// format is checked only once a name is present.
		type(add, R.id.my_jiekuan_add_phone, "1380000");
		tapForToast(submit, R.string.myjiekuan_name_null);
		type(add, R.id.my_jiekuan_add_name, "王五");
		tapForToast(submit, "手机号码不合法");
		type(add, R.id.my_jiekuan_add_phone, "13800000009");
		// With a valid phone and name, only the purpose is left, and it needs a checkbox ticked.
		tapForToast(submit, "请选择借款用途");
		((CheckBox) add.findViewById(R.id.my_jiekuan_add_qiye)).setChecked(true);
		submit.performClick();
		// The wait allows the borrows array to be missing as well as empty until the request
		// lands.
		AppHost.waitFor(() -> server.state.user("13800000001").optJSONArray("borrows") != null
				&& !server.state.user("13800000001").getJSONArray("borrows").isEmpty());
		JSONObject borrow = server.state.user("13800000001").getJSONArray("borrows").getJSONObject(0);
		// The sex and amount, left untouched by the test, are stored as the form's default choices
		// shown here.
		assertEquals("王五 13800000009 男 企业 20万以下", borrow.getString("name") + " " + borrow.getString("phone") + " "
				+ borrow.getString("sex") + " " + borrow.getString("use") + " " + borrow.getString("money"));
		// A fresh list screen reloads from the server and shows the new request by name.
		shows(Robolectric.buildActivity(MyJieKuanActivity.class).setup().get(), "王五");
	}

	@Test
	public void aBorrowingRequestTakesOnePurposeAndClosesWhenKept() throws Exception {
		logIn("13800000001", "abc123");
		AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
		type(add, R.id.my_jiekuan_add_phone, "13800000009");
		type(add, R.id.my_jiekuan_add_name, "王五");
		add.findViewById(R.id.my_jiekuan_add_oneself).performClick();
		add.findViewById(R.id.my_jiekuan_add_qiye).performClick();
		// Ticking qiye after oneself unticks oneself, so the two purposes exclude each other.
		assertFalse(((CheckBox) add.findViewById(R.id.my_jiekuan_add_oneself)).isChecked());
		AppHost.idle();
		// After layout, the selected amount's text shows in black.
		assertEquals(Color.BLACK, ((TextView) ((Spinner) add.findViewById(R.id.my_jiekuan_add_money)).getSelectedView()).getCurrentTextColor());
		tapForToast(add.findViewById(R.id.my_jiekuan_info_button), "提交成功");
		assertTrue(add.isFinishing());
		// The purpose kept on the server is the one ticked last.
		assertEquals("企业", server.state.user("13800000001").getJSONArray("borrows").getJSONObject(0).getString("use"));
	}

	@Test
	public void aVipInvitationCodeIsCheckedAndBoundOnce() throws Exception {
		logIn("13800000001", "abc123");
		BindVIPInvitationCodeActivity vip = Robolectric.buildActivity(BindVIPInvitationCodeActivity.class).setup().get();
		View bind = vip.findViewById(R.id.my_account_activecode_button);
		// Empty input is refused before anything else is checked.
		tapForToast(bind, R.string.my_account_activecode_null);
		type(vip, R.id.my_account_activecode_inputcode, "VIP0000");
		// An unknown code is refused, while the valid one below binds and finishes the screen.
		tapForToast(bind, "VIP邀请码无效");
		type(vip, R.id.my_account_activecode_inputcode, "VIP2026");
		tapForToast(bind, R.string.parse_succ);
		assertTrue(vip.isFinishing());
		// Tapping again on the finishing screen still reports that a code is already bound.
		tapForToast(bind, "您已绑定过VIP邀请码");
		assertTrue(text(Robolectric.buildActivity(VIPInvitationCodeActivity.class).setup().get()).contains("VIP邀请码"));
	}
}
