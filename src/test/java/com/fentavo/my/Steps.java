package com.fentavo.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fentavo.AppHost;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.R;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.PersonalAccount;
import com.fentavo.remote.model.PersonalAccountParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a person does on these screens: log in, type, tap, read the screen and its toasts. */
final class Steps {

	private Steps() {
	}

	/** Logs in through the app's LoginActivity, then loads the account summary as the my tab does. */
	static void logIn(String nickName, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, nickName);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_button).performClick();
		AppHost.nextStarted(login);
		PersonalAccountParam param = new PersonalAccountParam();
		param.setNickName(GlobalVariables.loginUser.getNickName());
		GlobalVariables.personAccount = JSONHelper.parseObject(
				UserDateBaseOperation.getInstance().userAccount(param).getData(), PersonalAccount.class);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity) {
		return AppHost.visibleText(activity.getWindow().getDecorView());
	}

	/** Waits until the screen shows the text. */
	static void shows(Activity activity, String text) throws Exception {
		AppHost.waitFor(() -> text(activity).contains(text));
	}

	/** Taps the view and waits for the toast (text, or a string resource id). */
	static void tapForToast(View view, Object toast) throws Exception {
		ShadowToast.reset();
		view.performClick();
		String expected = toast instanceof Integer ? RuntimeEnvironment.getApplication().getString((Integer) toast) : (String) toast;
		AppHost.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void tapRow(Activity activity, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	/** Taps row position of the list and returns the screen it opens. */
	static Intent opens(Activity activity, int listId, int position) throws Exception {
		tapRow(activity, listId, position);
		return AppHost.nextStarted(activity);
	}

	/** The row of the list whose visible text holds the text. */
	static View row(ListView list, String text) throws Exception {
		View[] row = new View[1];
		AppHost.waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (AppHost.visibleText(list.getChildAt(i)).contains(text)) {
					row[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return row[0];
	}

	/** The list of the PullToRefreshListView of that id. */
	static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}
}
