package com.fentavo.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentavo.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do on a screen: type, tap, tick, read the toast. */
final class Screens {

	static final String ACCOUNT_TYPE = "com.fentavo.activity.account";

	private Screens() {
	}

	static Intent intent(Class<? extends Activity> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void tick(Activity activity, int id, boolean checked) {
		((CheckBox) activity.findViewById(id)).setChecked(checked);
	}

	static boolean ticked(Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	/** Taps the view with no toast showing yet, and lets the main looper run. */
	static void tap(Activity activity, int id) {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		AppHost.idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the toast the server's answer brings. */
	static void waitForToast(String text) throws Exception {
		AppHost.waitFor(() -> text.equals(toast()));
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String text(Activity activity) {
		return AppHost.visibleText(activity.getWindow().getDecorView());
	}
}
