package com.fentavo.licai;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.activity.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.sf.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in server, a logged-in user and small moves on the invest screens. */
abstract class InvestTestBase extends AppTest {

	/** Logs in through the app's LoginActivity. */
	static void login(String nickName, String passwd) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, nickName);
		type(login, R.id.login_password, passwd);
		login.findViewById(R.id.login_button).performClick();
		AppHost.nextStarted(login);
	}

	/** A copy of the seeded user under another mobile, changed by the given keys, then logged in. */
	void loginAs(String mobile, String key, String value) throws Exception {
		JSONObject user = JSONObject.fromObject(server.state.user("13800000001"));
		user.put("userId", 2000 + server.state.users.size());
		user.put("nickName", mobile);
		user.put("mobile", mobile);
		user.put(key, value);
		server.state.add(user);
		GlobalVariables.clearAllGlobalVariables();
		login(mobile, "abc123");
	}

	/** The loan's detail, opened as a list row's button opens it, with its detail loaded. */
	static XDBDetailActivity detail(String loanId, String loanType, int catagory) throws Exception {
		XDBDetailActivity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), XDBDetailActivity.class)
				.putExtra("loanId", loanId).putExtra("loanType", loanType).putExtra("catagory", catagory));
		AppHost.waitFor(() -> loaded(detail));
		return detail;
	}

	/** The detail's loan, the account and the share link have all arrived. */
	static boolean loaded(XDBDetailActivity detail) {
		return ((TextView) detail.findViewById(R.id.hp_lc_dtm_title)).length() > 0 && GlobalVariables.personAccount != null
				&& ReflectionHelpers.getField(detail, "shareImage") != null;
	}

	static String text(Activity activity) {
		return AppHost.visibleText(activity.getWindow().getDecorView());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		AppHost.idle();
	}

	/** Clicks the view and returns the toast it gives. */
	static String click(Activity activity, int id) {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		AppHost.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static void pull(Activity activity, boolean up) {
		PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.base_list__listview);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(view, "mOnRefreshListener2");
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
	}

	static int rows(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.base_list__listview)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
